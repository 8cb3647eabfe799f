/*
 * A ListView adapter whose row data is the threads list, filled or extended by setData. getView
 * inflates or reuses a row, binds each field, loads the first image unless no-picture mode is on,
 * and sets fresh click listeners on every bind. The listeners report the BlogItemInfo translated
 * for that row to blogListener. refresh rereads the no-picture preference and redraws all rows.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The focus page's rows: the posts of the followed users, with title, author, topic, plate, views
 * and the first image (none in no-picture mode). Taps go to the page's blog listener.
 */
public class FocusAdapter extends BaseAdapter {

    public final Activity activity;
    public boolean noPictureMode;
    /**
     * Owned by the adapter; rows show it in order, and position indexes it directly.
     */
    public final List<FocusBean.RecommendedThreadsBean> threads = new ArrayList<>();
    public TagUiCallback tagForUICallback;
    public ItemSizeHelper sizeCallback;
    public PostCallback blogListener;

    public FocusAdapter(Activity activity, boolean noPictureMode) {
        this.activity = activity;
        this.noPictureMode = noPictureMode;
    }

    public void setTagForUICallback(TagUiCallback tagForUICallback) {
        this.tagForUICallback = tagForUICallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    public void setBlogListener(PostCallback blogListener) {
        this.blogListener = blogListener;
    }

    /**
     * Shows the bean's posts: in place of the list when replace is set, else after it.
     */
    public void setData(FocusBean bean, boolean replace) {
        // With replace, a null bean or a bean with no threads leaves the list empty; without
        // replace, the new threads are appended after the current ones.
        if (replace) {
            threads.clear();
        }
        if (bean != null && bean.getRecommended_threads() != null) {
            threads.addAll(bean.getRecommended_threads());
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the rows again with the no-picture setting as it stands now.
     */
    public void refresh() {
        // When the preferences are unavailable, the current mode stays as it is; otherwise the
        // stored flag is read, and a missing flag turns no-picture mode off.
        SharedPreferences preferences = PrefsCache.getFansSettingsPrefs();
        if (preferences != null) {
            noPictureMode = preferences.getBoolean("no_picture_module", false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return threads.size();
    }

    @Override
    public FocusBean.RecommendedThreadsBean getItem(int position) {
        return threads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when data is replaced or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // parent is passed only for layout parameters; with false, ListView attaches the row
        // itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.post_list_item, parent, false);
        final FocusBean.RecommendedThreadsBean thread = getItem(position);
        // Translated once per bind; all listeners of this row capture this same object, so a
        // recycled row never reports its previous thread.
        final BlogItemInfo info = thread.translate();
        ((TextView) view.findViewById(R.id.item_title)).setText(thread.getSubject());
        ((TextView) view.findViewById(R.id.picture_author)).setText(thread.getAuthor());
        ((TextView) view.findViewById(R.id.topic_name)).setText(thread.getTopicname());
        ((TextView) view.findViewById(R.id.group_name)).setText(thread.getForumname());
        ((TextView) view.findViewById(R.id.views_num)).setText(String.valueOf(thread.getViews()));
        ImageView image = view.findViewById(R.id.image_item);
        List<FocusBean.RecommendedThreadsBean.ImgurlBean> images = thread.getImgurl();
        // The image is hidden in no-picture mode and for threads without images; otherwise only
        // the first URL is loaded.
        if (noPictureMode || images == null || images.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // The load is tied to the UI tag from tagForUICallback when one is set, otherwise to
            // the activity.
            ImageLoadUtils.loadCenterCrop(tagForUICallback == null ? activity : tagForUICallback.getUIContextTag(),
                    images.get(0).getImgurl(), image);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setBlogListener is called.
                if (blogListener != null) {
                    blogListener.onBlogClick(info);
                }
            }
        });
        // These inner views get their own listeners, so a tap on one of them runs only its own
        // handler, not the row's.
        view.findViewById(R.id.picture_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogListener != null) {
                    blogListener.onAuthorClick(info);
                }
            }
        });
        view.findViewById(R.id.topic_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogListener != null) {
                    blogListener.onTopicClick(info);
                }
            }
        });
        view.findViewById(R.id.group_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogListener != null) {
                    blogListener.onForumClick(info);
                }
            }
        });
        view.findViewById(R.id.share_linearlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogListener != null) {
                    blogListener.onShareClick(info);
                }
            }
        });
        return view;
    }
}
