/*
 * Turns a map of folder names to picture lists into a RecyclerView list of picture folders and
 * tracks which folder is selected. loadPictureGroups skips empty folders and wraps the others in
 * PictureGroup. It puts the camera, screenshot, weixin and weibo folders first in a fixed order,
 * works out selectedIndex, and then calls updateData, which leads to onDataUpdata turning groups
 * into list items. Each PictureGroupHolder draws one folder. Its click listener updates
 * selectedIndex and the "last_pic_group" preference, which the next loadPictureGroups reads back
 * to restore the selection.
 */
package com.dorbebex.club.module.mine.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.PictureMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ClickUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListItem;
import unnamed.Nullable;
import unnamed.NonNull;
import unnamed.PictureCallback;
import unnamed.PrefsCache;
import unnamed.StringUtils;

/**
 * 私信图片文件夹列表适配器
 */
public class PrivateMessagePictureGroupAdapter extends BaseRecyclerAdapter<PrivateMessagePictureGroupAdapter.PictureGroup> {
    /**
     * The only view type this adapter creates; onCreateViewHolder returns null for any other type,
     * and onBindViewHolder binds only this type.
     */
    public static final int ITEM_TYPE_GROUP = 1;

    /**
     * camera 照片
     */
    public static final String CAMERA_FOLDER = "Camera".toLowerCase();
    /**
     * 截图
     */
    public static final String SCREENSHOTS_FOLDER = "Screenshots".toLowerCase();
    /**
     * 截屏
     */
    public static final String SCREENSHOT_FOLDER = "Screenshot".toLowerCase();
    /**
     * 微信 微信图片
     */
    public static final String WEIXIN_FOLDER = "weixin".toLowerCase();
    /**
     * 微博图片
     */
    public static final String WEIBO_FOLDER = "weibo".toLowerCase();

    /**
     * Folders in display order, replaced as a whole by each loadPictureGroups call; it is null
     * until the first call, and onDataUpdata treats that as an empty list.
     */
    public List<PictureGroup> groups;
    /**
     * Receives folder clicks; when it is null, a click still updates selectedIndex and the stored
     * key.
     */
    public PictureCallback callback;
    /**
     * Index into groups of the selected folder, where -1 means none; it is set by
     * loadPictureGroups and by a row click, which stores the position the row was bound with.
     */
    public int selectedIndex = -1;

    /**
     * Maps each of the five special folder names to its localized label from the application
     * string resources and returns any other name unchanged, so a null name comes back as null.
     * The checks run in the order below and the first match wins.
     */
    @Nullable
    public static String localizeGroupName(String originalName) {
        String displayName;
        // camera : 相机
        if (StringUtils.isMatch(originalName, CAMERA_FOLDER)) {
            displayName = HwFansApplication.getInstance().getString(R.string.pic_group_name_camera);
        } else if (StringUtils.isMatch(originalName, SCREENSHOTS_FOLDER)) {
            // screenshots : 截图
            displayName = HwFansApplication.getInstance().getString(R.string.pic_group_name_screenshots);
        } else if (StringUtils.isMatch(originalName, SCREENSHOT_FOLDER)) {
            // screenshot : 截屏
            displayName = HwFansApplication.getInstance().getString(R.string.pic_group_name_screenshot);
        } else if (StringUtils.isMatch(originalName, WEIXIN_FOLDER)) {
            // 微信 : 微信
            displayName = HwFansApplication.getInstance().getString(R.string.pic_group_name_weixin);
        } else if (StringUtils.isMatch(originalName, WEIBO_FOLDER)) {
            // 微博 : 微博
            displayName = HwFansApplication.getInstance().getString(R.string.pic_group_name_weibo);
        } else {
            displayName = originalName;
        }
        return displayName;
    }

    /**
     * 加载图片并分组
     */
    public void loadPictureGroups(Map<String, List<PictureMode>> picturesMap) {
        // Holds only the ordinary folders while the map is scanned; the special folders are kept
        // aside in the five variables below and are put in front after the loop.
        List<PrivateMessagePictureGroupAdapter.PictureGroup> groups = new ArrayList<>();

        PrivateMessagePictureGroupAdapter.PictureGroup cameraGroup = null;
        PrivateMessagePictureGroupAdapter.PictureGroup screenshotsGroup = null;
        PrivateMessagePictureGroupAdapter.PictureGroup screenshotGroup = null;
        PrivateMessagePictureGroupAdapter.PictureGroup weixinGroup = null;
        PrivateMessagePictureGroupAdapter.PictureGroup weiboGroup = null;

        // The folder chosen last time, read from the settings preferences, with the camera folder
        // as the default when nothing is stored yet.
        String pictureGroupKey = PrefsCache.getStringSafe(PrefsCache.getFansSettingsPrefs(), "last_pic_group", CAMERA_FOLDER);
        PrivateMessagePictureGroupAdapter.PictureGroup pictureGroup;
        PrivateMessagePictureGroupAdapter.PictureGroup selectedGroup = null;
        // Set once a non-empty folder's key equals the stored key exactly.
        boolean find = false;
        if (picturesMap != null) {
            // i counts every non-empty key in map iteration order, including skipped empty
            // folders, so i is a position in the map's iteration, not in the final reordered
            // list; selectedIndex is resolved against the final list below.
            int i = 0;
            for (String key : picturesMap.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    List<PictureMode> pictures = picturesMap.get(key);
                    PictureMode firstPicture;
                    if (pictures != null && pictures.size() > 0) {
                        firstPicture = pictures.get(0);
                    } else {
                        firstPicture = null;
                    }
                    // A folder with a null or empty list gets no group, so every PictureGroup
                    // built here has a non-null firstPicture and at least one picture, which the
                    // holder's bind relies on.
                    if (firstPicture == null) {
                        i++;
                        continue;
                    }
                    boolean isSelected = key.equals(pictureGroupKey);
                    // count is the list size at this moment; displayName is resolved inside the
                    // constructor.
                    pictureGroup = new PrivateMessagePictureGroupAdapter.PictureGroup(key, firstPicture, pictures, pictures.size());
                    if (isSelected) {
                        find = true;
                        selectedGroup = pictureGroup;
                    }
                    // Special folders match ignoring case. If two keys differ only in case, the
                    // later one in iteration order replaces the earlier, and the earlier group is
                    // dropped.
                    if (CAMERA_FOLDER.equalsIgnoreCase(key)) {
                        // camera -> 相機
                        cameraGroup = pictureGroup;
                    } else if (SCREENSHOTS_FOLDER.equalsIgnoreCase(key)) {
                        // screenshots -> 截图
                        screenshotsGroup = pictureGroup;
                    } else if (SCREENSHOT_FOLDER.equalsIgnoreCase(key)) {
                        // screenshot -> 截屏
                        screenshotGroup = pictureGroup;
                    } else if (WEIXIN_FOLDER.equalsIgnoreCase(key)) {
                        // 微信图片
                        weixinGroup = pictureGroup;
                    } else if (WEIBO_FOLDER.equalsIgnoreCase(key)) {
                        // 微博图片
                        weiboGroup = pictureGroup;
                    } else {
                        // Ordinary folders keep the map's iteration order.
                        groups.add(pictureGroup);
                    }
                    i++;
                }
            }
            // When the remembered folder is absent, selection falls back to the first ordinary
            // group, or none if there are no ordinary groups.
            if (!find) {
                selectedGroup = (groups.size() > 0) ? groups.get(0) : null;
            }
            // The fallback folder's key is written back so later loads start from it; when there
            // are no ordinary folders, nothing is stored.
            if (!find && groups.size() > 0) {
                String key = groups.get(0).key;
                PrefsCache.putString3(PrefsCache.getFansSettingsPrefs(), "last_pic_group", key);
            }
        }

        // Each special folder is inserted at index 0, in the reverse of the wanted order, giving
        // camera, screenshots, screenshot, weixin, weibo, then the ordinary folders. Example: keys
        // a, Camera, weixin give [a], then [weixin, a], then [Camera, weixin, a].
        if (weiboGroup != null) {
            groups.add(0, weiboGroup);
        }
        if (weixinGroup != null) {
            groups.add(0, weixinGroup);
        }
        if (screenshotGroup != null) {
            groups.add(0, screenshotGroup);
        }
        if (screenshotsGroup != null) {
            groups.add(0, screenshotsGroup);
        }
        if (cameraGroup != null) {
            groups.add(0, cameraGroup);
        }
        // Runs after the reordering so the index refers to the final list. A null selectedGroup
        // gives -1 because the list holds no nulls. With a null map, selectedIndex keeps its old
        // value.
        if (picturesMap != null) {
            selectedIndex = groups.indexOf(selectedGroup);
        }

        // The field is replaced before updateData because onDataUpdata reads it.
        this.groups = groups;
        this.updateData();
    }

    @Override
    public void onDataUpdata() {
        // Each group becomes one ITEM_TYPE_GROUP item appended to mDatas in the order of groups,
        // so the items follow the same list that selectedIndex indexes.
        int size = groups != null ? groups.size() : 0;
        for (int i = 0; i < size; i++) {
            PrivateMessagePictureGroupAdapter.PictureGroup pictureGroup = groups.get(i);
            ListItem<PictureGroup> listItem = new ListItem<>(ITEM_TYPE_GROUP);
            listItem.setData(pictureGroup);
            mDatas.add(listItem);
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<PrivateMessagePictureGroupAdapter.PictureGroup> listItem = getItemData(position);
        int itemViewType = listItem.viewType;
        PrivateMessagePictureGroupAdapter.PictureGroup pictureGroup = listItem.getData();
        holder.setTagUICallback(getTagUICallback());
        if (itemViewType == ITEM_TYPE_GROUP) {
            // The cast holds because onCreateViewHolder builds a PictureGroupHolder for this type.
            PictureGroupHolder pictureGroupHolder = (PictureGroupHolder) holder;
            pictureGroupHolder.bind(pictureGroup, position);
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractBaseViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_GROUP:
                viewHolder = new PictureGroupHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Returns this so calls can be chained.
     */
    public PrivateMessagePictureGroupAdapter setCallback(PictureCallback cb) {
        callback = cb;
        return this;
    }

    /**
     * 图片分组
     */
    public static final class PictureGroup {
        /**
         * The raw folder name from the map, used for matching and for the stored preference; the
         * row shows displayName instead.
         */
        public final String key;
        public final String displayName;
        public final PictureMode firstPicture;
        public final List<PictureMode> pictures;
        /**
         * loadPictureGroups passes the list size at the time the group is built.
         */
        public final int count;

        public PictureGroup(String key, PictureMode firstPicture, List<PictureMode> pictures, int count) {
            this.key = key;
            // Computed once here, so a group keeps the label it got at construction.
            this.displayName = localizeGroupName(key);
            this.firstPicture = firstPicture;
            this.pictures = pictures;
            this.count = count;
        }
    }

    /**
     * 图片分组Holder
     */
    public class PictureGroupHolder extends AbstractBaseViewHolder {
        public final ImageView coverImage;
        public final TextView nameView;
        public final TextView countView;
        public final TextView selectedInfoView;
        public final ImageView selectedStateView;
        public final ImageView multiIcon;
        public final View rootView;
        /**
         * Written by bind; the click listener reads group and position at click time, so it acts
         * on the row most recently bound to this holder.
         */
        public PrivateMessagePictureGroupAdapter.PictureGroup group;
        public int position;
        public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // 记录选中图片文件夹的index
                boolean different = selectedIndex != position;
                // different is computed before the overwrite so the callback can tell a newly
                // chosen folder from a repeat click on the selected one; nothing is redrawn here.
                selectedIndex = position;

                // Storing the key makes the next loadPictureGroups select this folder again.
                PrefsCache.putString3(PrefsCache.getFansSettingsPrefs(), "last_pic_group", group.key);

                // With no callback, only selectedIndex and the stored key change.
                if (callback != null)
                    callback.onPictureGroupSelected(group.key,
                            group.displayName, different);
            }
        };

        public PictureGroupHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_picture_group);
            rootView = itemView;
            coverImage = (ImageView) rootView.findViewById(R.id.iv_first_image);
            multiIcon = (ImageView) rootView.findViewById(R.id.iv_multi);
            nameView = (TextView) rootView.findViewById(R.id.tv_group_name);
            countView = (TextView) rootView.findViewById(R.id.tv_group_count);
            selectedInfoView = (TextView) rootView.findViewById(R.id.tv_selected_info);
            selectedStateView = (ImageView) rootView.findViewById(R.id.iv_selected_state);
            // The holder sets one listener once; recycled rows still work because the listener
            // reads the current group and position.
            rootView.setOnClickListener(clickListener);
        }

        public void bind(PrivateMessagePictureGroupAdapter.PictureGroup theGroup, int position) {
            group = theGroup;
            this.position = position;
            // 选中状态隐藏
            selectedStateView.setVisibility(View.GONE);
            multiIcon.setVisibility(View.GONE);
            // 不显示图片数量
            countView.setVisibility(View.GONE);
            // Counted on every bind, so the label follows selection changes whenever the row is
            // bound again.
            int selectedCount = countSelected(theGroup.pictures);
            // INVISIBLE rather than GONE keeps the label's space when nothing is selected, so
            // every row keeps the same layout.
            selectedInfoView.setVisibility(selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
            final Resources resources = HwFansApplication.getInstance().getResources();
            selectedInfoView.setText(resources.getQuantityString(R.plurals.photo_group_selected_counts, selectedCount, selectedCount));
            int count = theGroup.count;
            // The count text is still set even though countView was hidden above.
            countView.setText(resources.getQuantityString(R.plurals.photo_group_statistics, count, count));
            nameView.setText(theGroup.displayName);
            // firstPicture is non-null for groups from loadPictureGroups, because empty folders
            // are dropped there.
            ImageLoadUtils.loadCenterCropNoPlaceholder(getUIContextTag(), theGroup.firstPicture.getPath(), coverImage);
        }

        /**
         * Linear scan over the list: an empty list gives 0, and a null list throws.
         */
        public final int countSelected(List<PictureMode> pictures) {
            int selected = 0;
            for (PictureMode each : pictures) {
                if (each.isSelected()) {
                    selected++;
                }
            }
            return selected;
        }
    }
}
