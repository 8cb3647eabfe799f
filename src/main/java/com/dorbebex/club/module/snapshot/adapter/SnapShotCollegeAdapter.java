/*
 * Turns a list of college threads into RecyclerView rows and picks one of several blog-item
 * holders for each thread. setItems stores the list and calls updateData; onDataUpdata appends a
 * header placeholder when a header holder exists, then one ListItem per thread holding its chosen
 * view type and its index in items. onCreateViewHolder and onBindViewHolder map each view type to
 * the same holder class, so the two switches must change together, and any other type, including
 * the header's, goes to the base adapter. The PostCallback from setListener is handed to each
 * holder at bind time and is told before each data update.
 */
package com.dorbebex.club.module.snapshot.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgOneWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgSnapWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgThreeWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemPkWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemTextWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemVideoWithBottomAvatarListHolder;

import java.util.List;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import unnamed.SnapShotCollegeBean;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.PostCallback;
import unnamed.ViewTextUtils;

public class SnapShotCollegeAdapter extends BaseRecyclerHeaderFooterAdapter<SnapShotCollegeBean.CollegeThread> {
    /**
     * View types chosen in onDataUpdata. TYPE_TEXT and TYPE_TEXT_SECOND share the text holder, and
     * of the two, onDataUpdata only ever assigns TYPE_TEXT_SECOND.
     */
    public static final int TYPE_IMG_THREE = 0;
    public static final int TYPE_IMG_SNAP = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_PK = 4;
    public static final int TYPE_IMG_ONE = 5;
    public static final int TYPE_TEXT_SECOND = 6;
    public Activity activity;
    public List<SnapShotCollegeBean.CollegeThread> items;
    public PostCallback listener;

    public SnapShotCollegeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, and onDataUpdata reads this field, so it must be set before
     * updateData runs.
     */
    public void setItems(List<SnapShotCollegeBean.CollegeThread> items) {
        this.items = items;
        updateData();
    }

    @Override
    public void onDataUpdata() {
        List<ListItem<SnapShotCollegeBean.CollegeThread>> datas = mDatas;
        if (getHeaderHolder() != null){
            // Integer.MAX_VALUE matches no case in this adapter's switches, so the base adapter
            // creates and binds the header row.
            ListItem<SnapShotCollegeBean.CollegeThread> header = new ListItem<>(Integer.MAX_VALUE);
            datas.add(header);
        }
        List<SnapShotCollegeBean.CollegeThread> items = this.items;
        for (int i = 0, count = ListUtils.size(items); i < count; i++) {
            SnapShotCollegeBean.CollegeThread item = items.get(i);
            int type = item.getType();
            // The snap layout is the default. It stays when ViewTextUtils.isNonZero reports a
            // non-zero order index, or when type is 10 with no images. Otherwise type 11 is video
            // and type 5 is PK, and every other type goes by image count: none gives text, one or
            // two give a single image, three or more give three images. Example: order index zero,
            // type 10 and four images give TYPE_IMG_THREE.
            int viewType = TYPE_IMG_SNAP;
            if (!ViewTextUtils.isNonZero(item.getOrderIndex())) {
                if (type == 11) {
                    viewType = TYPE_VIDEO;
                } else if (type != 10 || ListUtils.isNotEmpty(item.getImages())) {
                    if (type == 5) {
                        viewType = TYPE_PK;
                    } else {
                        int imageCount = ListUtils.size(item.getImages());
                        viewType = imageCount == 0
                                ? TYPE_TEXT_SECOND
                                : imageCount == 1 || imageCount == 2
                                ? TYPE_IMG_ONE
                                : TYPE_IMG_THREE;
                    }
                }
            }
            // setIndexInDatas records the position in items, not in mDatas, so when a header
            // exists the two differ by one.
            ListItem<SnapShotCollegeBean.CollegeThread> data = new ListItem<SnapShotCollegeBean.CollegeThread>(viewType)
                    .setData(item).setIndexInDatas(i);
            datas.add(data);
        }
    }

    @Override
    public void onPrepareUpdateData() {
        // The listener is told before the base class prepares the update.
        if (listener != null) {
            listener.onPrepareUpdate();
        }
        super.onPrepareUpdateData();
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        // Size and tag callbacks are set on every holder, the header included, before dispatching
        // by type.
        holder.setSizeCallback(getSizeCallback());
        holder.setTagUICallback(getTagUICallback());
        ListItem item = getItemData(position);
        // Each cast relies on onCreateViewHolder having built the matching holder class for this
        // view type.
        switch (item.getViewType()) {
            case TYPE_IMG_THREE:
                BlogItemImgThreeWithBottomAvatarListHolder BlogItemWithBottomAvatarListHolder2 = (BlogItemImgThreeWithBottomAvatarListHolder) holder;
                BlogItemWithBottomAvatarListHolder2.setListener(listener);
                // Assumes every SnapShotCollegeBean.CollegeThread is a BlogItemInfo; the cast fails otherwise.
                BlogItemWithBottomAvatarListHolder2.bindItem((BlogItemInfo) item.getData(), position, item.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_IMG_SNAP:
                BlogItemImgSnapWithBottomAvatarListHolder BlogItemWithBottomAvatarListHolder1 = (BlogItemImgSnapWithBottomAvatarListHolder) holder;
                BlogItemWithBottomAvatarListHolder1.setListener(listener);
                BlogItemWithBottomAvatarListHolder1.bindItem((BlogItemInfo) item.getData(), position, item.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_VIDEO:
                BlogItemVideoWithBottomAvatarListHolder BlogItemWithBottomAvatarListHolder3 = (BlogItemVideoWithBottomAvatarListHolder) holder;
                BlogItemWithBottomAvatarListHolder3.setListener(listener);
                BlogItemWithBottomAvatarListHolder3.bindItem((BlogItemInfo) item.getData(), position, item.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_PK:
                BlogItemPkWithBottomAvatarListHolder BlogItemWithBottomAvatarListHolder4 = (BlogItemPkWithBottomAvatarListHolder) holder;
                BlogItemWithBottomAvatarListHolder4.setListener(listener);
                BlogItemWithBottomAvatarListHolder4.bindItem((BlogItemInfo) item.getData(), position, item.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_TEXT:
            case TYPE_TEXT_SECOND:
                BlogItemTextWithBottomAvatarListHolder BlogTextItemWithBottomAvatarListHolder = (BlogItemTextWithBottomAvatarListHolder) holder;
                BlogTextItemWithBottomAvatarListHolder.setListener(listener);
                BlogTextItemWithBottomAvatarListHolder.bindItem((BlogItemInfo) item.getData(), position, item.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_IMG_ONE:
                BlogItemImgOneWithBottomAvatarListHolder BlogItemImgOneWithBottomAvatarListHolder = (BlogItemImgOneWithBottomAvatarListHolder) holder;
                BlogItemImgOneWithBottomAvatarListHolder.setListener(listener);
                BlogItemImgOneWithBottomAvatarListHolder.bindItem((BlogItemInfo) item.getData(), position, item.getIndexInDatas(), getSizeCallback());
                break;
            default:
                super.onBindViewHolder(holder,position);
                break;
        }
    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_IMG_THREE:
                return new BlogItemImgThreeWithBottomAvatarListHolder(parent);
            case TYPE_IMG_SNAP:
                return new BlogItemImgSnapWithBottomAvatarListHolder(parent);
            case TYPE_TEXT:
            case TYPE_TEXT_SECOND:
                return new BlogItemTextWithBottomAvatarListHolder(parent);
            case TYPE_VIDEO:
                return new BlogItemVideoWithBottomAvatarListHolder(parent);
            case TYPE_PK:
                return new BlogItemPkWithBottomAvatarListHolder(parent);
            case TYPE_IMG_ONE:
                return new BlogItemImgOneWithBottomAvatarListHolder(parent);

            default:
                return super.onCreateViewHolder(parent,viewType);
        }
    }


    /**
     * Returns this for chaining. Holders receive the listener only when bound, so rows already
     * bound keep the previous one until they are bound again.
     */
    public SnapShotCollegeAdapter setListener(PostCallback listener) {
        this.listener = listener;
        return this;
    }
}
