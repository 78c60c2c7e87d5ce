// Stand-in for ButterKnife's @OnClick annotation: only marks the method. The app's own *_ViewBinding classes set the
// click listeners, so nothing reads it.
package butterknife;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value() default {View.NO_ID};
}
