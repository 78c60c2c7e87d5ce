// Stand-in: obfuscated name of ButterKnife's butterknife.internal.DebouncingOnClickListener.
package butterknife.a;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a_2 extends DebouncingOnClickListener {
}
