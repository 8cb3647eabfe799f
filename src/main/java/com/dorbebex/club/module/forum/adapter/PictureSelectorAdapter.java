/*
 * Shows local pictures as a multi-select grid, with a camera tile first when the callback reports
 * selection enabled. Rows in mDatas are ListItem wrappers: the camera row carries no data, and
 * each picture row carries a PictureMode whose index is set to its place in the source list. One
 * holder class serves both kinds and tells them apart by whether its PictureMode is null. Taps go
 * through PictureSelectCallback, which decides what may be selected and the order of selection.
 * After each change the adapter redraws either every row or only the picture holders it tracks in
 * holders.
 */
package com.dorbebex.club.module.forum.adapter;

import unnamed.ImageLoadUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.PictureMode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickHandler;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.ListItem;
import unnamed.NonNull;
import unnamed.PictureSelectCallback;
import unnamed.StringUtils;

/**
 * #DESCRIPTION:多图选择、添加
 */
public class PictureSelectorAdapter extends BaseRecyclerAdapter<PictureMode> {

    /**拍照选项**/
    private static final int TYPE_CAMERA = 0;
    /**选择图片**/
    private static final int TYPE_PICTURE = 1;
    /**
     * The source list. setPictures compares it by reference to choose between a full rebuild and
     * an append.
     */
    private List<PictureMode> pictures;
    private PictureSelectCallback selectCallback;

    /**
     * Picture holders that are currently bound. They are added on bind and removed on recycle, so
     * a selection change can refresh their badges without notifying the whole adapter.
     */
    private List<PictureSelectorHolder> holders = new ArrayList<>();

    /**
     * Returns this for chaining. Set it before data is loaded, because onDataUpdata checks it to
     * decide whether to add the camera row.
     */
    public PictureSelectorAdapter setSelectCallback(PictureSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
        return this;
    }

    /**
     * Does nothing when isRefresh is false.
     */
    public void updatePictures(List<PictureMode> pictures, boolean isRefresh) {
        if(isRefresh){
            setPictures(pictures);
        }
    }




    private void appendPictures() {
        // The offset is 1 when a camera row heads the list, so it is not counted as a picture.
        int offset = selectCallback!=null && selectCallback.isSelectionEnabled() ? 1 : 0;
        if (offset == 1) {
            if (mDatas.size() < 1) {
                ListItem<PictureMode> item = new ListItem<>(TYPE_CAMERA);
                mDatas.add(item);
            }
        }
        // This is the number of pictures already shown. With a camera row and 5 pictures, mDatas
        // holds 6 and the start is 5, so a list grown to 8 adds only entries 5 to 7, each with its
        // own insert notice.
        int startPosition = mDatas.size() - offset;
        int libSize = pictures != null ? pictures.size():0;
        for (int t = startPosition; t < libSize; t++) {
            PictureMode pic = pictures.get(t);
            pic.setIndex(t);
            ListItem<PictureMode> item = new ListItem<PictureMode>(TYPE_PICTURE).setData(pic);
            mDatas.add(item);
            notifyItemInserted(mDatas.size() - 1);
        }

    }

    /**
     * A different list object rebuilds all rows through updateData. Passing the same list again
     * only appends the entries past the count already shown.
     */
    public void setPictures(List<PictureMode> pictures) {
        if (this.pictures != pictures) {
            this.pictures = pictures;
            updateData();
        } else {
            appendPictures();
        }
    }

    /**
     * Appends the camera row first when selection is enabled, then one row per picture. Each
     * PictureMode is numbered from 0 to match its list position.
     */
    @Override
    public void onDataUpdata() {
        if (selectCallback!=null && selectCallback.isSelectionEnabled()) {
            ListItem<PictureMode> cameraItem = new ListItem<>(TYPE_CAMERA);
            mDatas.add(cameraItem);
        }
        int libSize = pictures != null ? pictures.size():0;
        for (int i = 0; i < libSize; i++) {
            PictureMode pic = pictures.get(i);
            pic.setIndex(i);
            ListItem<PictureMode> item = new ListItem<PictureMode>(TYPE_PICTURE).setData(pic);
            mDatas.add(item);
        }
    }

    /**
     * Both view types use PictureSelectorHolder. A camera row's null data makes bind show the
     * camera tile. Only picture holders are tracked, for the rebinds that follow a tap.
     */
    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<PictureMode> item = getItemData(position);
        int viewType = item.viewType;
        holder.setTagUICallback(getTagUICallback());
        PictureMode pictureMode = item.getData();
        PictureSelectorHolder selHolder;
        switch (viewType) {
            case TYPE_CAMERA:
                selHolder = (PictureSelectorHolder) holder;
                selHolder.bind(pictureMode);
                break;
            case TYPE_PICTURE:
                selHolder = (PictureSelectorHolder) holder;
                selHolder.bind(pictureMode);
                holders.add(selHolder);
                break;
        }
    }

    /**
     * Returns null for any view type other than the two defined here.
     */
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CAMERA:
                return new PictureSelectorHolder(parent);
            case TYPE_PICTURE:
                return new PictureSelectorHolder(parent);
        }
        return null;
    }

    /**
     * Dropping recycled holders keeps the rebind loop in the click handler from touching views
     * that are off screen.
     */
    @Override
    public void onViewRecycled(@NonNull AbstractBaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof PictureSelectorHolder) {
            holders.remove(holder);
        }
    }

    class PictureSelectorHolder extends AbstractBaseViewHolder {

        private PictureMode pictureMode;
        private final View rootView;
        private final ImageView pictureView;
        private final FrameLayout checkLayout;
        private final TextView checkBox;

        /**
         * A camera tile calls onTakePhoto. A picture tile is ignored unless it is selectable.
         * Deselecting is always allowed, but selecting also requires checkSelectable(true).
         */
        private ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getPictureMode() == null) {
                    if (selectCallback != null) {
                        selectCallback.onTakePhoto();
                    }
                } else {
                    if (selectCallback != null && getPictureMode().isSelectable()) {
                        if (getPictureMode().isSelected()) {
                            getPictureMode().setSelected(false);
                        } else if (selectCallback.checkSelectable(true)) {
                            getPictureMode().setSelected(true);
                        }
                        // canSelectMore is read before and after onSelectionChanged. If it flips,
                        // for example to false as the last allowed pick is made, the dimming of
                        // every row can change, so all rows are redrawn. Otherwise only the
                        // tracked holders rebind, which renumbers their badges.
                        boolean needUpdateCount = !selectCallback.canSelectMore();
                        selectCallback.onSelectionChanged(getPictureMode());
                        if (needUpdateCount != !selectCallback.canSelectMore()) {
                            notifyDataSetChanged();
                        } else {
                            for (PictureSelectorHolder hd : holders) {
                                hd.bind(hd.getPictureMode());
                            }
                        }
                    }
                }
            }

        };

        /**
         * The instrumentation calls bracket the handler. Returning true consumes the long press,
         * so releasing it does not also fire the tap handler.
         */
        private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (selectCallback != null && getPictureMode() != null) {
                    selectCallback.onPictureClicked(getPictureMode());
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        };

        public PictureSelectorHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_picture_selector);
            rootView = itemView;
            pictureView = rootView.findViewById(R.id.iv_picture);
            checkLayout = rootView.findViewById(R.id.fl_check);
            checkBox = rootView.findViewById(R.id.cb_checkbox);

            rootView.setOnClickListener(clickListener);
            rootView.setOnLongClickListener(longClickListener);

        }

        public PictureMode getPictureMode() {
            return pictureMode;
        }

        public void bind(PictureMode pictureMode) {
            if (pictureMode == null) {
                bindCamera();
            } else {
                bindPicture(pictureMode);
            }
        }

        /**
         * Clearing pictureMode makes later taps on this holder go to onTakePhoto. The check
         * overlay is hidden for the camera tile.
         */
        private void bindCamera() {
            this.pictureMode = null;
            this.itemView.setAlpha(1f);
            pictureView.setImageResource(R.mipmap.icon_camera);
            checkLayout.setVisibility(View.GONE);
            AssistUtils.setAssist(rootView, R.string.ass_option_to_open_cammera);
            
        }

        private void bindPicture(PictureMode pictureMode) {
            this.pictureMode = pictureMode;
            StringBuilder name = new StringBuilder();
            // The accessibility label is 1-based, so index 0 reads as 图片1.
            name.append("图片").append(pictureMode.getIndex() + 1);
            AssistUtils.setAssist(rootView, name.toString());
            rootView.setSelected(pictureMode.isSelected());
            rootView.setEnabled(pictureMode.isSelectable());
            // The tile stays fully opaque while it is selected or while more can be selected.
            // Otherwise it is dimmed to 0.3.
            itemView.setAlpha(pictureMode.isSelected() || selectCallback.checkSelectable(false)?1f:0.3f);
            ImageLoadUtils.loadCenterCropFile(getUIContextTag(), pictureMode.getPath(), pictureView);
            checkLayout.setVisibility(View.VISIBLE);
            checkLayout.setSelected(pictureMode.isSelected());
            // The badge shows selectionIndex + 1, so a first pick (index 0) displays 1. Without a
            // callback the index is 0.
            int selectionIndex = selectCallback == null ? 0 : selectCallback.indexOfSelected(pictureMode);
            if (pictureMode.isSelected()) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setText(StringUtils.toText(selectionIndex + 1));
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

}
