/*
 * Feeds a grid of picture thumbnails in a post editor from the picture list of a BlogEditUnit.
 * setData5 rebuilds the item list from that unit, marking each picture as local or remote and
 * appending one trailing add tile, then refreshes the grid; getView inflates or reuses a
 * PicViewHolder for each picture tile. Clicks on the add tile, a tile or its delete icon go to the
 * PublishView listener, and a delete also removes the picture from the shared BlogEditUnit.
 * getPicPaths and countPics read that unit directly, not the item list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseListAdapter {
    public PublishView picListener;
    public BlogEditUnit picData;
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_REMOTE = 1;
    public static final int TYPE_ADD = 2;
    public List<ListItem<PicItem>> items = new ArrayList<>();


    /**
     * Must match the three TYPE_ constants so the grid keeps a separate recycling pool for each
     * tile type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ListItem<PicItem> item = this.getItem(position);
        switch (item.getViewType()) {
            case TYPE_LOCAL:
                PicViewHolder holder;
                // A recycled view comes back only for the same view type, so its tag is the
                // PicViewHolder that the holder's constructor set.
                if (view == null) {
                    holder = new PicViewHolder();
                    view = holder.rootView;
                } else {
                    holder = (PicViewHolder) view.getTag();
                }
                if (holder != null)
                    holder.bindLocal(item.getData());
                break;
            case TYPE_REMOTE:
                PicViewHolder holderRemote;
                if (view == null) {
                    holderRemote = new PicViewHolder();
                    view = holderRemote.rootView;
                } else {
                    holderRemote = (PicViewHolder) view.getTag();
                }
                holderRemote.bindRemote(item.getData());
                break;
            // The add tile has no holder; its click listener is set once when it is inflated and
            // stays in place through recycling.
            case TYPE_ADD:
                if (view == null) {
                    view = LayoutInflater.from(HwFansApplication.getInstance()).inflate(
                            R.layout.item_blog_edit_sub_pic_add, null, false);
                    view.setOnClickListener(addClickListener);
                }
                break;
        }
        return view;
    }

    /**
     * Hands the whole BlogEditUnit to the listener; nothing happens when no listener is set.
     */
    public final ClickUtils.SingleClickListener addClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (picListener != null) {
                picListener.setPublishConfig(picData);
            }
        }
    };

    /**
     * Only pictures with isFromLocalOrNet set add a file path, and a null unit gives an empty
     * list.
     */
    public ArrayList<String> getPicPaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        if (picData == null) {
            return filePaths;
        }
        List<PicItem> pics = picData.getPics();
        int size = ListUtils.size(pics);
        for (int i = 0; i < size; i++) {
            PicItem item = pics.get(i);
            if (item.isFromLocalOrNet()) {
                filePaths.add(item.getFilePath());
            }
        }
        return filePaths;
    }

    /**
     * Counts local-or-net pictures plus any whose tag name matches the image or attach element
     * name; for example, two local pictures and one remote image give 3. getTag() is called for
     * every picture that is not local-or-net, so it must be non-null there.
     */
    public int countPics() {
        if (picData == null) {
            return 0;
        }
        int result = 0;
        List<PicItem> pics = picData.getPics();
        int size = ListUtils.size(pics);
        for (int i = 0; i < size; i++) {
            PicItem item = pics.get(i);
            if (item.isFromLocalOrNet() ||
                    StringUtils.isEqual(item.getTag().getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName) ||
                    StringUtils.isEqual(item.getTag().getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)
            ) {
                result++;
            }
        }
        return result;
    }

    public void setData5(BlogEditUnit publishData) {
        this.picData = publishData;
        // A fresh list replaces the old one, and the add tile is appended even when publishData is
        // null. For example, two pictures give [picture, picture, add] and a getCount of 3.
        this.items = new ArrayList<>();
        if (publishData != null) {
            List<PicItem> pics = publishData.getPics();
            int size = ListUtils.size(pics);
            for (int i = 0; i < size; i++) {
                PicItem item = pics.get(i);
                ListItem<PicItem> imageItem = new ListItem<PicItem>(item.isFromLocalOrNet() ? TYPE_LOCAL : TYPE_REMOTE).setData(item);
                items.add(imageItem);
            }
        }
        ListItem<PicItem> addItem = new ListItem<PicItem>(TYPE_ADD);
        items.add(addItem);
        notifyDataSetChanged();
    }

    /**
     * Returns this so the call can be chained.
     */
    public PicGridAdapter setPicListener(PublishView picListener) {
        this.picListener = picListener;
        return this;
    }


    /**
     * Each holder inflates its own tile and stores itself as the view's tag, which getView reads
     * back when the view is recycled.
     */
    public class PicViewHolder {

        public PicItem item;
        public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Order of a delete: reset the time, remove the picture from the shared unit, mark
                // it deleted, cancel requests tagged with it, then pass it to the listener's
                // addPicture.
                if (view == deleteView) {
                    resetTime();
                    picData.removePic(item);
                    item.setDeleted(true);
                    ForumRequests.cancelByTag(item);
                    if (picListener != null)
                        picListener.addPicture(item);
                } else if (view == imageView || view == rootView) {
                    // A click on the tile itself asks the listener to preview the bound picture.
                    if (picListener != null)
                        picListener.preview(item);
                }
            }
        };

        public final View rootView;

        public final ImageView deleteView;
        public final ImageView imageView;
        public final View loadingView;

        public PicViewHolder() {
            View view = LayoutInflater.from(ThemeHelper.createEmuiContext(HwFansApplication.getInstance())).inflate(R.layout.item_blog_edit_sub_pic, null, false);
            rootView = view;
            view.setTag(this);
            imageView = view.findViewById(R.id.iv_pic);
            deleteView = view.findViewById(R.id.iv_del);
            loadingView = view.findViewById(R.id.fl_loading);
            view.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
        }

        /**
         * A local picture without a tag keeps the loading overlay visible; once it has a tag the
         * overlay is hidden.
         */
        public void bindLocal(PicItem item) {
            this.item = item;
            if (item.getTag() == null) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            ImageLoadUtils.loadCenterCropDefault(rootView.getContext(), item.getFilePath(), imageView);
        }

        /**
         * Remote pictures never show the overlay and load from the image URL rather than a file
         * path.
         */
        public void bindRemote(PicItem item) {
            this.item = item;
            loadingView.setVisibility(View.GONE);
            ImageLoadUtils.loadCenterCropDefault(rootView.getContext(), item.getImageUrl(), imageView);
        }
    }


    public TagUiCallback activityProvider;

    public void setActivityProvider(TagUiCallback activityProvider) {
        this.activityProvider = activityProvider;
    }
}
