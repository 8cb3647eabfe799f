/*
 * Maps item view types to layout resources and gets each item's type from the subclass's
 * getItemType. Layouts are registered either one type at a time or all at once by position, and
 * one registry cannot use both styles.
 */
package unnamed;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ViewTypeRegistry<T> {
    public static final int NO_TYPE = -255;

    public SparseIntArray layoutIds;
    public boolean singleMode;
    public boolean multiMode;

    public ViewTypeRegistry() {
    }

    public ViewTypeRegistry(SparseIntArray types) {
        this.layoutIds = types;
    }

    public final int getLayoutId(int itemType) {
        // Unregistered types return -404 rather than a layout id.
        return this.layoutIds.get(itemType, -404);
    }

    public final int getItemTypeAt(List<T> data, int pos) {
        T item = data.get(pos);
        // Null items get NO_TYPE without a call to getItemType.
        return item != null ? getItemType(item) : NO_TYPE;
    }

    public ViewTypeRegistry registerLayout(int type, @LayoutRes int layout) {
        singleMode = true;
        // The mode flag is set before the other mode is checked, so a registry used both ways
        // throws on the second style, for example registerLayouts after registerLayout.
        checkNotMixed(multiMode);
        putLayoutId(type, layout);
        return this;
    }

    public ViewTypeRegistry registerLayouts(@LayoutRes int... layouts) {
        multiMode = true;
        checkNotMixed(singleMode);
        for (int i = 0; i < layouts.length; i++) {
            // Types are positions: layouts A and B register as types 0 and 1.
            putLayoutId(i, layouts[i]);
        }
        return this;
    }

    public final void checkNotMixed(boolean mode) {
        if (mode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    public final void putLayoutId(int type, @LayoutRes int layout) {
        if (this.layoutIds == null) {
            this.layoutIds = new SparseIntArray();
        }
        this.layoutIds.put(type, layout);
    }

    public abstract int getItemType(T item);
}
