// Stand-in: obfuscated name of ButterKnife's butterknife.internal.Utils; hands on to the stand-in there.
package butterknife.a;

import android.view.View;

import butterknife.internal.Utils;

import java.util.List;

public final class c_2 {
    private c_2() {
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T b(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    @SafeVarargs
    public static <T> List<T> a(T... views) {
        return Utils.listOf(views);
    }
}
