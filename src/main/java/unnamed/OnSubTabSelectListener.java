package unnamed;

import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;

/** A page that hears the selection of its sub-tabs (HwSubTabListener under the name its pages use). */
public interface OnSubTabSelectListener extends HwSubTabListener {
}
