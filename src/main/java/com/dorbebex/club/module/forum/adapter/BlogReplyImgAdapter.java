/*
 * List adapter that shows the pictures of one edit unit as small rounded thumbnails, each with a
 * delete button. setUnit copies the unit's pictures into row data and picks one of two row types
 * from each picture's local flag, and getView then reuses or inflates a row holder and binds it.
 * Row clicks go back through the listener: delete removes the picture from the unit, marks it
 * deleted and cancels its network load, while tapping the row asks for a preview. The counting and
 * path helpers read the unit directly, not the row list.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.module.forum.activity.edit.controller.BlogEditUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.listeners.BlogEditContentUpdateListener;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ThemeStyleUtil;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;

import java.util.ArrayList;
import java.util.List;

public class BlogReplyImgAdapter extends BaseAdapter {
    /**
     * Type values must stay between 0 and getViewTypeCount() - 1, and that method returns 2.
     */
    private static final int PIC_TYPE_LOCAL = 0;
    private static final int PIC_TYPE_NETWORK = 1;
    /**
     * Row data is rebuilt only in setUnit, so removing a picture with the delete button changes
     * the unit but not this list.
     */
    private List<ItemTypeData<PicItem>> mDatas = new ArrayList<>();
    private BlogEditUnit mUnit;
    private BlogEditContentUpdateListener mListener;
    
    /**
     * Returns the adapter so the call can be chained.
     */
    public BlogReplyImgAdapter setListener(BlogEditContentUpdateListener listener) {
        mListener = listener;
        return this;
    }
    
    public void setUnit(BlogEditUnit unit) {
        mUnit = unit;
        
        mDatas = new ArrayList<>();
        // A null unit leaves an empty list, so the view shows no rows.
        if (unit != null) {
            List<PicItem> pics = unit.getPictures();
            int picSize = CollectionUtils.getSize(pics);
            for (int i = 0; i < picSize; i++) {
                PicItem item = pics.get(i);
                // A true local flag selects the local row type, and false selects the network one.
                ItemTypeData itemData = new ItemTypeData(item.isFromLocalOrNet() ? PIC_TYPE_LOCAL : PIC_TYPE_NETWORK)
                        .setData(item);
                mDatas.add(itemData);
            }
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        ItemTypeData item = getItem(position);
        return item.getViewType();
    }
    
    @Override
    public int getCount() {
        return mDatas.size();
    }
    
    @Override
    public ItemTypeData getItem(int position) {
        return mDatas.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemTypeData pic = getItem(position);
        View view;
        
        BlogEditSubImageHolder holder;
        
        // Both types share one holder class, and the row type only decides whether it binds a
        // local file or an image URL; a recycled view gives back its holder through the tag set in
        // the holder's constructor.
        switch (pic.getViewType()) {
            case PIC_TYPE_LOCAL: {
                if (convertView == null) {
                    holder = new BlogEditSubImageHolder();
                    view = holder.convertView;
                } else {
                    view = convertView;
                    holder = (BlogEditSubImageHolder) view.getTag();
                }
                if (holder != null) {
                    holder.bindLocal((PicItem) pic.getData());
                }
            }
            break;
            case PIC_TYPE_NETWORK:
                if (convertView == null) {
                    holder = new BlogEditSubImageHolder();
                    view = holder.convertView;
                } else {
                    view = convertView;
                    holder = (BlogEditSubImageHolder) view.getTag();
                }
                holder.bindNet((PicItem) pic.getData());
                break;
            default:
                view = convertView;
                break;
        }
        
        return view;
    }
    
    /**
     * Counts from the unit, not from the row list: a picture counts if it is local, or if its tag
     * is an image or attachment tag. Example: two local pictures, one network picture tagged as
     * image and one with another tag give 3. Tags are read only for pictures that are not local.
     */
    public int getPicsCount() {
        if (mUnit == null) {
            return 0;
        }
        int result = 0;
        List<PicItem> pics = mUnit.getPictures();
        int size = CollectionUtils.getSize(pics);
        for (int i = 0; i < size; i++) {
            PicItem pic = pics.get(i);
            if (pic.isFromLocalOrNet() ||
                    StringUtil.equals(pic.getTag().getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName) ||
                    StringUtil.equals(pic.getTag().getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName))
            {
                result++;
            }
        }
        return result;
    }
    
    /**
     * Collects the file paths of local pictures in unit order, and returns an empty list when no
     * unit is set.
     */
    public ArrayList<String> getLocalPaths() {
        ArrayList<String> result = new ArrayList<>();
        if (mUnit == null) {
            return result;
        }
        List<PicItem> pics = mUnit.getPictures();
        int size = CollectionUtils.getSize(pics);
        for (int i = 0; i < size; i++) {
            PicItem pic = pics.get(i);
            if (pic.isFromLocalOrNet()) {
                result.add(pic.getFilePath());
            }
        }
        return result;
    }
    
    // Inner Class
    private class BlogEditSubImageHolder {
        private PicItem mPic;
        
        /**
         * The delete steps run in this order: drop the picture from the unit, flag it deleted,
         * cancel requests tagged with this picture, then tell the listener.
         */
        private View.OnClickListener mClick = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (v == ivDelete) {
                    resetTime();

                    mUnit.removePicture(mPic);
                    mPic.setDeleted(true);
                    // 取消对应的网络图片加载
                    RequestAgent.cancleTag(mPic);

                    if (mListener != null) {
                        mListener.onDelPic(mPic);
                    }
                } else if (v == convertView) {
                    // 点击整个item时预览图片
                    if (mListener != null) {
                        mListener.preview(mPic);
                    }
                }
            }
        };
        
        private final ImageView ivPic;
        private final ImageView ivDelete;
        private final View progressBar;
        private final View convertView;
        
        public BlogEditSubImageHolder() {
            // Each holder inflates its own row with no parent, using a themed wrapper around the
            // application context.
            this.convertView = LayoutInflater.from(
                    ThemeStyleUtil.getContextThemeWrapper(HwFansApplication.getContext()))
                    .inflate(R.layout.item_blog_edit_sub_pic, null, false);
            // Storing the holder as the tag lets getView recover it when a row is recycled.
            convertView.setTag(this);
            
            ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) convertView.findViewById(R.id.iv_del);
            progressBar = convertView.findViewById(R.id.fl_loading);
            
            convertView.setOnClickListener(mClick);
            ivDelete.setOnClickListener(mClick);
        }
        
        public void bindLocal(PicItem pic) {
            mPic = pic;
            // The loading indicator stays visible while the local picture has no tag, and hides
            // once it has one.
            progressBar.setVisibility(pic.getTag() == null ?
                    View.VISIBLE : View.GONE);
            GlideLoaderAgent.loadRoundLocalSmall(HwFansApplication.getContext(), pic.getFilePath(),
                    ivPic, 8);
        }
        
        public void bindNet(PicItem pic) {
            mPic = pic;
            // Network pictures never show the loading indicator.
            progressBar.setVisibility(View.GONE);
            GlideLoaderAgent.loadRoundSmallIcon(HwFansApplication.getContext(), pic.getImageUrl(),
                    ivPic, 8);
        }
    }
    
}
