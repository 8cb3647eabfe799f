/*
 * Backs a ListView adapter with a list, using each row's position as its item id; subclasses build
 * the rows.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses make the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void replaceData(List<T> list) {
        // Copies the given list, so later changes by the caller don't show in the adapter, and
        // turns null into an empty list before telling the view to redraw.
        data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }
}
