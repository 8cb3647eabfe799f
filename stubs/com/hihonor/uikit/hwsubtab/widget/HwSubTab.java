// Stand-in for the maker's UI kit sub-tab widget: one tab, with its text, place, tag and listener; the app's tab widget makes, places and selects them.
package com.hihonor.uikit.hwsubtab.widget;

public class HwSubTab {
    private final CharSequence text;
    private int position = -1;
    private Object tag;
    private HwSubTabListener callback;

    public HwSubTab(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public HwSubTabListener getCallback() {
        return callback;
    }

    public void setSubTabListener(HwSubTabListener listener) {
        callback = listener;
    }
}
