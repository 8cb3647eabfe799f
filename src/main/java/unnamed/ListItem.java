/*
 * A row that reports the viewType given to its constructor as its item type, with setters that
 * return the row so it can be built in one chain.
 */
package unnamed;

import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;

/**
 * One row of a list: its view type and its data (an ItemTypeData that names its type as a
 * MultiItem).
 */
public class ListItem<T> extends ItemTypeData<T> implements MultiItem {
    public ListItem(int viewType) {
        super(viewType);
    }

    @Override
    public ListItem<T> setData(T data) {
        super.setData(data);
        return this;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    /**
     * The row's index in the adapter's data list (rows such as headers hold none).
     */
    public int indexInDatas = -1;

    /**
     * indexInDatas stays -1 until this is called.
     */
    public ListItem<T> setIndexInDatas(int indexInDatas) {
        this.indexInDatas = indexInDatas;
        return this;
    }

    public int getIndexInDatas() {
        return indexInDatas;
    }
}
