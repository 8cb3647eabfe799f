/*
 * Lists photo folders for a picture picker and remembers which folder was chosen last. loadGroups
 * turns a folder-to-pictures map into GroupItems, pins the well-known folders to the top, resolves
 * the stored "last_pic_group" name into selectedIndex, and then calls updateData; onDataUpdata
 * emits one TYPE_GROUP row per group. Each PictureGroupHolder shows a folder's cover, localized
 * name, picture count and selected count. A click writes that folder to the same preference,
 * updates selectedIndex and reports the choice through callback.
 */
package com.dorbebex.club.module.forum.adapter;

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
import unnamed.PictureSelectCallback;
import unnamed.PrefsCache;
import unnamed.StringUtils;

public class PictureGroupAdapter extends BaseRecyclerAdapter<PictureGroupAdapter.GroupItem> {
    public static final int TYPE_GROUP = 1;

    /**
     * These names are lowercase, while loadGroups compares them against map keys with
     * equalsIgnoreCase.
     */
    public static final String CAMERA_DIR = "Camera".toLowerCase();

    public static final String SCREENSHOTS_DIR = "Screenshots".toLowerCase();

    public static final String SCREENSHOT_DIR = "Screenshot".toLowerCase();

    public static final String WEIXIN_DIR = "weixin".toLowerCase();

    public static final String WEIBO_DIR = "weibo".toLowerCase();

    public PictureSelectCallback callback;

    public List<GroupItem> groups;

    /**
     * -1 means no folder is selected.
     */
    public int selectedIndex = -1;

    public PictureGroupAdapter() {
    }

    @Nullable
    public static String localizeGroupName(String dir) {
        // 当图库为特定名称的文件夹时，需要翻译相关的名字
        String result = dir;
        if (StringUtils.isMatch(result, CAMERA_DIR)) {
            result = HwFansApplication.getInstance().getString(R.string.pic_group_name_camera);
        } else if (StringUtils.isMatch(result, SCREENSHOTS_DIR)) {
            result = HwFansApplication.getInstance().getString(R.string.pic_group_name_screenshots);
        } else if (StringUtils.isMatch(result, SCREENSHOT_DIR)) {
            result = HwFansApplication.getInstance().getString(R.string.pic_group_name_screenshot);
        } else if (StringUtils.isMatch(result, WEIXIN_DIR)) {
            result = HwFansApplication.getInstance().getString(R.string.pic_group_name_weixin);
        } else if (StringUtils.isMatch(result, WEIBO_DIR)) {
            result = HwFansApplication.getInstance().getString(R.string.pic_group_name_weibo);
        }
        return result;
    }

    public void loadGroups(Map<String, List<PictureMode>> groups) {
        final List<GroupItem> result = new ArrayList<>();
        // With no stored choice, the camera folder is treated as the previous selection.
        final String prev = PrefsCache.getStringSafe(PrefsCache.getFansSettingsPrefs(), "last_pic_group", CAMERA_DIR);
        GroupItem special = null;
        GroupItem specialScreenshots = null;
        GroupItem specialScreenshot = null;
        GroupItem specialWeixin = null;
        GroupItem specialWeibo = null;
        GroupItem selectedItem = null;
        if (groups != null) {
            boolean found = false;
            int index = 0;
            // Ordinary folders keep the map's key iteration order, and only the pinned folders are
            // moved.
            for (String name : groups.keySet()) {
                if (!TextUtils.isEmpty(name)) {
                    final List<PictureMode> models = groups.get(name);
                    // Folders with an empty name or no pictures are skipped entirely, so every
                    // GroupItem has a non-null first picture.
                    final PictureMode model = models != null && models.size() > 0 ? models.get(0) : null;
                    if (model != null) {
                        final boolean selected = name.equalsIgnoreCase(prev);
                        final GroupItem item = new GroupItem(name, model, models, models.size());
                        // If several keys match the stored name ignoring case, the first one
                        // encountered wins.
                        if (selected && !found) {
                            found = true;
                            selectedItem = item;
                        }
                        // A pinned folder is held aside instead of going into result; if two keys
                        // differ only in case, the later one takes the slot.
                        if (CAMERA_DIR.equalsIgnoreCase(name)) {
                            special = item;
                        } else if (SCREENSHOTS_DIR.equalsIgnoreCase(name)) {
                            specialScreenshots = item;
                        } else if (SCREENSHOT_DIR.equalsIgnoreCase(name)) {
                            specialScreenshot = item;
                        } else if (WEIXIN_DIR.equalsIgnoreCase(name)) {
                            specialWeixin = item;
                        } else if (WEIBO_DIR.equalsIgnoreCase(name)) {
                            specialWeibo = item;
                        } else {
                            result.add(item);
                        }
                    }
                    index++;
                }
            }
            // Without a match, the first ordinary folder is chosen and its name is stored. If
            // there are only pinned folders, selectedIndex becomes -1 and nothing is stored. The
            // index 0 set here is recomputed once the pinned folders are inserted.
            if (!found) {
                selectedIndex = result.size() > 0 ? 0 : -1;
                selectedItem = result.size() > 0 ? result.get(0) : null;
            }
            if (!found && result.size() > 0) {
                final String name = GroupItem.getRawName(result.get(0));
                PrefsCache.putString(PrefsCache.getFansSettingsPrefs(), "last_pic_group", name);
            }
        }
        // 微博、微信、截屏、相机的文件夹统一放在顶部
        if (specialWeibo != null) {
            // Inserting each pinned folder at index 0, in reverse order, gives the final order
            // camera, Screenshots, Screenshot, weixin, weibo, then the rest. Example: weixin,
            // Pictures and Downloads with no stored match selects Pictures, which ends at index 1.
            result.add(0, specialWeibo);
        }
        if (specialWeixin != null) {
            result.add(0, specialWeixin);
        }
        if (specialScreenshot != null) {
            result.add(0, specialScreenshot);
        }
        if (specialScreenshots != null) {
            result.add(0, specialScreenshots);
        }
        if (special != null) {
            result.add(0, special);
        }
        if (selectedItem != null) {
            // indexOf finds the selected item again after the pinned folders have shifted
            // positions; GroupItem does not override equals, so this matches the same instance.
            // When groups is null, selectedIndex keeps its earlier value.
            selectedIndex = result.indexOf(selectedItem);
        }
        this.groups = result;
        updateData();
    }

    @Override
    public void onDataUpdata() {
        // A null groups list produces no rows.
        int size = this.groups != null ? groups.size() : 0;
        for (int i = 0; i < size; i++) {
            GroupItem item = this.groups.get(i);
            mDatas.add(new ListItem<GroupItem>(TYPE_GROUP).setData(item));
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<GroupItem> item = getItemData(position);
        holder.setTagUICallback(getTagUICallback());
        final int type = item.viewType;
        final GroupItem model = item.getData();
        switch (type) {
            case TYPE_GROUP:
                ((PictureGroupHolder)holder).bind(model, position);
                break;
            default:
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_GROUP:
                return new PictureGroupHolder(parent);
            default:
                break;
        }
        // An unknown view type yields a null holder.
        return null;
    }

    public PictureGroupAdapter setCallback(PictureSelectCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 图库数据类：文件夹名+文件夹中的图片
     */
    public static final class GroupItem {

        /**
         * This is the map key as given; it is stored in preferences and passed to the callback.
         */
        public final String rawName;

        /**
         * Localized once when the item is built.
         */
        public final String displayName;

        public final PictureMode firstMode;

        public final List<PictureMode> modes;

        /**
         * Captured at construction, while countSelected walks modes again on every bind.
         */
        public final int count;

        public GroupItem(String rawName, PictureMode firstMode, List<PictureMode> modes, int count) {
            this.rawName = rawName;
            this.displayName = PictureGroupAdapter.localizeGroupName(rawName);
            this.firstMode = firstMode;
            this.modes = modes;
            this.count = count;
        }

        public static String getRawName(GroupItem item) {
            return item.rawName;
        }

        public static String getDisplayName(GroupItem item) {
            return item.displayName;
        }

        public static List getModes(GroupItem item) {
            return item.modes;
        }

        public static int getCount(GroupItem item) {
            return item.count;
        }

        public static PictureMode getFirstMode(GroupItem item) {
            return item.firstMode;
        }
    }

    public class PictureGroupHolder extends AbstractBaseViewHolder {

        public GroupItem groupItem;

        public final View itemRoot;

        public final ImageView firstImage;

        public final ImageView multiIcon;

        public final TextView groupNameView;

        public final TextView countView;

        public final TextView selectedInfoView;

        public final ImageView selectedStateIcon;

        /**
         * Adapter position from the latest bind, read by the click listener.
         */
        public int position;

        /**
         * 单击监听
         */

        public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Computed before selectedIndex is overwritten, so tapping the folder that is
                // already selected reports false.
                final boolean selectedChanged = selectedIndex != PictureGroupHolder.this.position;
                selectedIndex = PictureGroupHolder.this.position;
                PrefsCache.putString(PrefsCache.getFansSettingsPrefs(), "last_pic_group", GroupItem.getRawName(PictureGroupHolder.this.groupItem));
                if (callback != null) {
                    callback.onGroupSelected(GroupItem.getRawName(PictureGroupHolder.this.groupItem), GroupItem.getDisplayName(PictureGroupHolder.this.groupItem), selectedChanged);
                }
            }
        };

        public PictureGroupHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_picture_group);
            this.itemRoot = itemView;
            this.firstImage = (ImageView) itemRoot.findViewById(R.id.iv_first_image);
            this.multiIcon = (ImageView) itemRoot.findViewById(R.id.iv_multi);
            this.groupNameView = (TextView) itemRoot.findViewById(R.id.tv_group_name);
            this.countView = (TextView) itemRoot.findViewById(R.id.tv_group_count);
            this.selectedInfoView = (TextView) itemRoot.findViewById(R.id.tv_selected_info);
            this.selectedStateIcon = (ImageView) itemRoot.findViewById(R.id.iv_selected_state);
            // A single listener per holder; it acts on whichever groupItem and position were bound
            // last.
            itemRoot.setOnClickListener(clickListener);
        }

        public void bind(GroupItem item, int position) {
            this.groupItem = item;
            this.position = position;

            // Reset to hidden on every bind because holders are reused between folders.
            selectedStateIcon.setVisibility(View.GONE);
            multiIcon.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);

            final int count = countSelected(GroupItem.getModes(item));

            // INVISIBLE keeps the view's layout space when no picture is selected, so the row does
            // not shift.
            selectedInfoView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            // getQuantityString picks the plural form for count and also formats count into the
            // text.
            selectedInfoView.setText(HwFansApplication.getInstance().getResources().getQuantityString(R.plurals.photo_group_selected_counts, count, count));
            countView.setText(HwFansApplication.getInstance().getResources().getQuantityString(R.plurals.photo_group_statistics, GroupItem.getCount(item), GroupItem.getCount(item)));
            groupNameView.setText(GroupItem.getDisplayName(item));
            // The cover is the folder's first picture, which loadGroups guarantees is non-null.
            ImageLoadUtils.loadCenterCropNoPlaceholder(getUIContextTag(), GroupItem.getFirstMode(item).getPath(), firstImage);
        }

        /**
         * This scans every picture on each bind; the list and its entries must be non-null, which
         * holds for lists that came through loadGroups.
         */
        public final int countSelected(List<PictureMode> models) {
            int count = 0;
            for (PictureMode model : models) {
                if (model.isSelected()) {
                    count++;
                }
            }
            return count;
        }
    }
}
