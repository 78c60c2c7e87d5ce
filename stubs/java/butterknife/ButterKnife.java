// Stand-in for the ButterKnife runtime (the served one cannot compile this code). bind finds the app's own
// <Target>_ViewBinding class for the target (or its nearest superclass that has one) and runs its (Target, View)
// constructor.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class ButterKnife {
    private static final Unbinder NO_BINDING = new Unbinder() {
        @Override
        public void unbind() {
        }
    };

    private ButterKnife() {
    }

    /** Sets one value on each view of a list. */
    public interface Setter<T extends View, V> {
        void set(T view, V value, int index);
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    public static Unbinder bind(Object target, View source) {
        Constructor<?> constructor = findBindingConstructor(target.getClass());
        if (constructor == null) {
            return NO_BINDING;
        }
        try {
            return (Unbinder) constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        }
    }

    /**
     * Searches by reflection on every bind; ButterKnife itself keeps each constructor it finds,
     * misses included, in a static cache.
     */
    private static Constructor<?> findBindingConstructor(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                return null;
            }
            try {
                Class<?> binding = Class.forName(name + "_ViewBinding", true, c.getClassLoader());
                return binding.getConstructor(c, View.class);
            } catch (ClassNotFoundException e) {
                // no binding for this class: try its superclass
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + name, e);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View, V> void apply(List<T> views, Setter<? super T, V> setter, V value) {
        for (int i = 0; i < views.size(); i++) {
            setter.set(views.get(i), value, i);
        }
    }
}
