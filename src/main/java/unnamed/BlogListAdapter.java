/*
 * Adapts a list of post rows to a ListView. getView reuses the holder stored in a recycled view's
 * tag, or builds a new one, then wires the current listeners and binds the item. The item list,
 * listener, tag callback and size helper are plain fields that take effect on the next getView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgSnapWithBottomAvatarListHolder;

import java.util.List;

/**
 * A ListView's post rows (the picture card with the author below); each row's view carries its
 * holder as tag, and the holder hands taps to the page's item listener.
 */
public class BlogListAdapter<T extends BlogItemData> extends BaseAdapter {

    public List<T> items;
    public PostCallback<T> itemListener;
    public TagUiCallback tagUICallback;
    public ItemSizeHelper sizeCallback;

    /**
     * Returns this so the call can be chained.
     */
    public BlogListAdapter<T> setItemListener(PostCallback<T> itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    public void setTagUICallback(TagUiCallback tagUICallback) {
        this.tagUICallback = tagUICallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    /**
     * Shows the given list; notify redraws the rows at once.
     */
    public void updateItems(List<T> items, boolean notify) {
        this.items = items;
        // With notify false, the new list shows only after the next redraw or
        // notifyDataSetChanged.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows before updateItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogItemImgSnapWithBottomAvatarListHolder<T> holder;
        // A recycled view whose tag is not this holder type is not reused, and a new holder is
        // built from the parent.
        if (convertView != null && convertView.getTag() instanceof BlogItemImgSnapWithBottomAvatarListHolder) {
            holder = (BlogItemImgSnapWithBottomAvatarListHolder<T>) convertView.getTag();
        } else {
            holder = new BlogItemImgSnapWithBottomAvatarListHolder<>(parent);
            holder.itemView.setTag(holder);
        }
        // Listeners are set on every bind, so a reused holder always picks up the adapter's
        // current ones.
        holder.setTagUICallback(tagUICallback);
        holder.setListener(itemListener);
        holder.bindItem(getItem(position), position, position, sizeCallback);
        return holder.itemView;
    }
}
