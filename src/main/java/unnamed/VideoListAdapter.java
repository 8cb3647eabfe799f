/*
 * Binds each ParseRecommenBean to a post_list_item row. On every bind it attaches click handlers
 * that convert the bean once to a BlogItemInfo and hand it to the item listener. The listener and
 * the UI context callback are set after construction. The list is shared with the caller, who
 * changes it and then calls notifyDataChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;

import java.util.List;

/**
 * The short-video list's rows: cover, title, author, topic, plate and views. A tap on the row
 * opens the video, the other parts open the author, topic and plate, or share, all through the
 * page's item listener.
 */
public class VideoListAdapter extends BaseAdapter {

    /**
     * The caller's own list, not a copy; null is allowed and shows no rows.
     */
    public final List<ParseRecommenBean> items;
    /**
     * Read when a click happens, so a listener set after rows are bound still receives their
     * clicks.
     */
    public PostCallback<ParseRecommenBean> itemListener;
    public TagUiCallback tagForUICallback;
    public ItemSizeHelper sizeCallback;

    public VideoListAdapter(List<ParseRecommenBean> items) {
        this.items = items;
    }

    public VideoListAdapter setItemListener(PostCallback<ParseRecommenBean> itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    public void setTagForUICallback(TagUiCallback tagForUICallback) {
        this.tagForUICallback = tagForUICallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public ParseRecommenBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Images load with the UI context from tagForUICallback when one is set, while the row is
        // always inflated with the parent's context.
        Context context = tagForUICallback == null ? parent.getContext() : tagForUICallback.getUIContextTag();
        // A recycled row keeps its old views; every text and listener below is set again so
        // nothing from the previous item remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.post_list_item, parent, false);
        final ParseRecommenBean item = getItem(position);
        // Converted once per bind and captured by all the click handlers below.
        final BlogItemInfo info = item.translate();
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getSubject());
        ((TextView) view.findViewById(R.id.picture_author)).setText(item.getUsername());
        ((TextView) view.findViewById(R.id.topic_name)).setText(item.getTopicname());
        ((TextView) view.findViewById(R.id.group_name)).setText(item.getGroupname());
        ((TextView) view.findViewById(R.id.views_num)).setText(String.valueOf(item.getViews()));
        ImageLoadUtils.loadCenterCrop(context, item.getImgurl(), (ImageView) view.findViewById(R.id.image_item));

        // Passes the bean's width and height along with both forms of the item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onVideoClick(info, item, item.getWidth(), item.getHeight());
                }
            }
        });
        view.findViewById(R.id.picture_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onAvatarClick(info);
                }
            }
        });
        view.findViewById(R.id.topic_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onTopicClick(info);
                }
            }
        });
        view.findViewById(R.id.group_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onForumClick(info);
                }
            }
        });
        view.findViewById(R.id.share_linearlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onShareClick(info);
                }
            }
        });
        return view;
    }
}
