// Stand-in: ButterKnife's butterknife.internal.DebouncingOnClickListener under another name in butterknife.a.
package butterknife.a;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ClickListener extends DebouncingOnClickListener {
}
