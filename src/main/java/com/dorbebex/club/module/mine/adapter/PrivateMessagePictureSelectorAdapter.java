/*
 * Feeds a RecyclerView grid of pictures for choosing images in private messages, with an optional
 * camera tile in front. setPictures stores the list and calls updateData, which leads to
 * onDataUpdata building one item per picture. The camera item carries no data, and
 * PictureSelectorHolder uses the null picture to tell the camera tile apart in both bind and
 * click. Selection state lives on the PictureMode objects, and clicks and long clicks are passed
 * to PictureCallback.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.PictureMode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.ClickUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PictureCallback;

/**
 * 图片选择器
 */
public class PrivateMessagePictureSelectorAdapter extends BaseRecyclerAdapter<PictureMode> {
    /**
     * View type of the camera item; only onDataUpdata builds this item, and it has no data.
     */
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_PICTURE = 1;
    /**
     * onDataUpdata reads this when it rebuilds the items, so it must be set before setPictures for
     * the camera tile to appear; setCallback alone does not rebuild them.
     */
    public PictureCallback callback;
    public List<PictureMode> pictures;

    /**
     * 设置图片列表
     */
    public void setPictures(List<PictureMode> thePictures) {
        pictures = thePictures;
        updateData();
    }

    @Override
    public void onDataUpdata() {
        // The camera item goes first, so when it is shown each picture sits one position after its
        // index in pictures.
        if (callback != null && callback.isCameraVisible()) {
            ListItem<PictureMode> pictureModeListItem = new ListItem<>(TYPE_CAMERA);
            mDatas.add(pictureModeListItem);
        }
        int count1 = pictures != null ? pictures.size() : 0;
        for (int i = 0; i < count1; i++) {
            ListItem<PictureMode> pictureModeListItem = new ListItem<>(TYPE_PICTURE);
            pictureModeListItem.setData(pictures.get(i));
            mDatas.add(pictureModeListItem);
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<PictureMode> pictureModeListItem = getItemData(position);
        int itemViewType = pictureModeListItem.viewType;
        // Null for the camera item.
        final PictureMode pictureMode = pictureModeListItem.getData();
        holder.setTagUICallback(getTagUICallback());
        // Both types use the same holder class, and bind tells them apart by the null picture.
        switch (itemViewType) {
            case TYPE_CAMERA:
                PictureSelectorHolder cameraHolder = (PictureSelectorHolder) holder;
                cameraHolder.bind(pictureMode);
                break;
            case TYPE_PICTURE:
                PictureSelectorHolder pictureSelectorHolder = (PictureSelectorHolder) holder;
                pictureSelectorHolder.bind(pictureMode);
                break;
            default:
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CAMERA:
                return new PrivateMessagePictureSelectorAdapter.PictureSelectorHolder(parent);
            case TYPE_PICTURE:
                return new PrivateMessagePictureSelectorAdapter.PictureSelectorHolder(parent);
            default:
                return null;
        }
    }

    /**
     * 照片选择
     */
    public PrivateMessagePictureSelectorAdapter setCallback(PictureCallback cb) {
        callback = cb;
        return this;
    }

    public class PictureSelectorHolder extends AbstractBaseViewHolder {
        public final ImageView pictureView;
        public final ImageView checkBox;
        public PictureMode picture;
        public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // A null picture marks the camera tile.
                if (picture == null) {
                    // 照相功能
                    if (callback != null) {
                        callback.openCamera();
                    }
                } else {
                    // 照片选择逻辑
                    if (callback != null) {
                        // isSelectable()表示能不能被选中
                        if (picture.isSelectable()) {
                            // In single-selection mode every picture in the list is cleared before
                            // the clicked one is set, so at most one stays selected; in the other
                            // mode this code changes no flag and only passes the click on.
                            if (callback.isSingleSelection(true)) {
                                int size = ListUtils.getSize(pictures);
                                for (int i = 0; i < size; i++) {
                                    PictureMode pictureMode = pictures.get(i);
                                    pictureMode.setSelected(false);
                                }
                                picture.setSelected(true);
                            }
                            callback.onPictureClicked(picture);
                            // Redraws every tile because clearing the list in single-selection
                            // mode changes other tiles' check marks.
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The instrumentation enter and exit calls bracket the handler.
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (callback != null && picture != null) {
                    callback.onPictureLongClicked(picture);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press, so no ordinary click follows it, even on
                // the camera tile.
                return true;
            }
        };
        public final View rootView;

        public PictureSelectorHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_private_message_picture_selector);
            rootView = itemView;
            pictureView = (ImageView) rootView.findViewById(R.id.iv_picture);
            checkBox = (ImageView) rootView.findViewById(R.id.cb_checkbox);
            // The listeners are set once per holder and read picture when the event happens, so
            // they follow whatever was bound last.
            rootView.setOnClickListener(clickListener);
            rootView.setOnLongClickListener(longClickListener);
        }

        public void bind(PictureMode thePicture) {
            picture = thePicture;
            if (thePicture == null) {
                // Camera tile: the check box is hidden and cleared, the camera icon is shown, and
                // the tile is fully opaque.
                checkBox.setVisibility(View.GONE);
                checkBox.setSelected(false);
                // 照相功能
                pictureView.setImageResource(R.mipmap.icon_camera);
                itemView.setAlpha(1.0f);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setSelected(thePicture.isSelected());
                // The check box is disabled for pictures that cannot be selected, matching the
                // click handler that ignores them.
                checkBox.setEnabled(thePicture.isSelectable());

                if (callback != null) {
                    callback.onPictureBound(thePicture);
                }

                // The check icon follows the same isSelected flag used for the check box's
                // selected state above.
                if (thePicture.isSelected()) {
                    checkBox.setImageResource(R.mipmap.ic_pm_select);
                } else {
                    checkBox.setImageResource(R.mipmap.ic_pm_noselect);
                }
                ImageLoadUtils.loadCenterCropNoPlaceholder(getUIContextTag(), thePicture.getPath(), pictureView);
            }
        }
    }
}
