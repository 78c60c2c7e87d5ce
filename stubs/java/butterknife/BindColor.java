// Stand-in for ButterKnife's @BindColor annotation: only marks the field. The app's own *_ViewBinding classes do the
// binding, so nothing reads it.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindColor {
    int value();
}
