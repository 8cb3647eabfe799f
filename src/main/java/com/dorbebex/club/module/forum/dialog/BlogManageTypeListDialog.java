/*
 * Shows a list of moderation actions for a forum post and reports the one the user taps. Static
 * helpers turn a map from action key to sub-menu items into ManageMode rows, ordered by the fixed
 * ModeMenu sequence kept in ManageMode. The caller gives that list to the base list dialog, which
 * asks getItemView for each row. Each row's holder is stored as its view's tag, so a tap reaches
 * onClickItem, which reads the row back, dismisses the dialog and passes the row and its position
 * to the callback.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.transform.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlogManageTypeListDialog extends BaseListDialog<BlogManageTypeListDialog.ManageMode> {
    private static final int ViewTypeItem = 0;
    /**
     * Floor the actions apply to; it is only stored and returned here, never read by the dialog
     * itself.
     */
    private BlogFloorInfo mFloorInfo;

    /**
     * When the host is a BaseActivity, a destroy listener dismisses the dialog along with its
     * activity; other activities get no such hook.
     */
    public static BlogManageTypeListDialog create(Activity activity) {
        final BlogManageTypeListDialog dialog = new BlogManageTypeListDialog(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    protected BlogManageTypeListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onClickItem(View view) {
        // Only row views built by ItemManangeHolder carry a holder tag, so any other view is
        // ignored. Without a callback the choice is kept in mSelectedData, but the dialog stays
        // open.
        if (view.getTag() instanceof ItemManangeHolder) {
            ItemManangeHolder holder = (ItemManangeHolder) view.getTag();
            mSelectedData = holder.data;
            if (mCallback != null) {
                DialogHelper.dismissDialog(this);
                mCallback.onSelectedChanged(this, mSelectedData, holder.position);
            }
        }
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent, ItemTypeData<ManageMode> data) {
        // Only view type 0 is built; for any other type the recycled view, possibly null, is
        // returned untouched.
        if (data.getViewType() == ViewTypeItem) {
            ManageMode info = data.getData();
            ItemManangeHolder holder;
            View itemView;
            // A fresh row inflates its own holder, while a recycled row gets its holder back from
            // the tag set in the holder's constructor.
            if (convertView == null) {
                holder = new ItemManangeHolder(parent);
                itemView = holder.itemView;
            } else {
                holder = (ItemManangeHolder) convertView.getTag();
                itemView = convertView;
            }
            // Rebinding on every call refreshes the stored row and position that onClickItem later
            // reads from the tag.
            holder.bind(info, position, mClick);
            convertView = itemView;
        }
        return convertView;
    }

    private class ItemManangeHolder {
        public final LinearLayout itemView;
        private ManageMode data;
        private int position;
        private TextView textView;

        public ItemManangeHolder(ViewGroup parent) {
            itemView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_single_title , parent ,false);
            textView = itemView.findViewById(R.id.text);
            // Tagging the view with its holder lets both view recycling and onClickItem find the
            // row data.
            itemView.setTag(this);
        }

        public void bind(ManageMode info, int position, View.OnClickListener mClick) {
            this.data = info;
            this.position = position;
            itemView.setOnClickListener(mClick);
            // The label comes from the menu's string resource, so actions that share a titleId,
            // such as WARN and WARNCOMENT, show the same text.
            textView.setText(info.menuInfo.titleId);
        }
    }

    /**
     * Works like getDatas with two exclusions: TYPE never appears, and MOVE_BLOG is dropped when
     * the post is in the hand-photo forum, is a hand-photo activity, is feedback, has forum status
     * "group" in any letter case, or is under examination. topicDetail is read only when the map
     * holds a list for "move". Example: keys warn, type and move with forumstatus "Group" yield a
     * single WARN row.
     */
    public static List<ManageMode> getDatasByDetails(Map<String, List<ModeItemMenu>> itemMap, BlogDetailInfo topicDetail) {
        List<ManageMode> datas = new ArrayList<>();
        if (CollectionUtils.isEmpty(itemMap)) return datas;
        for (ModeMenu menu : ManageMode.getModeMenus()) {
            // A key that maps to an empty list still produces a row; only a missing key or a null
            // list skips the menu.
            List<ModeItemMenu> items = itemMap.get(menu.action);
            if (items != null) {
                if (menu == ModeMenu.MOVE_BLOG) {
                    boolean isHandPhotoBlog = CorelUtils.isHandphotoFid(topicDetail.getFid());
                    boolean isHasHandPhoto = CorelUtils.isValueTrueOnlyOne(topicDetail.getHandphoto_activity());
                    boolean isFeedback = CorelUtils.isValueTrueOnlyOne(topicDetail.getIsfeedback());
                    boolean isGroup = StringUtil.equalsIgnoreCase(topicDetail.getForumstatus(), "group");
                    boolean isCollect = CorelUtils.isValueTrueNotZero(topicDetail.getIsexamine());
                    if (isHandPhotoBlog || isHasHandPhoto || isFeedback || isGroup || isCollect) { //满足任一条件时不显示移动按钮
                        continue;
                    }
                } else if (menu == ModeMenu.TYPE) {
                    continue;
                }
                datas.add(new ManageMode(menu.action, items));
            }
        }
        return datas;
    }

    /**
     * Builds one row for each known menu whose action key maps to a non-null list, in ModeMenuList
     * order rather than map order, and ignores keys that match no ModeMenu. Example: a map holding
     * delete and warn gives WARN, then DELETE.
     */
    public static List<ManageMode> getDatas(Map<String, List<ModeItemMenu>> itemMap) {
        List<ManageMode> datas = new ArrayList<>();
        if (CollectionUtils.isEmpty(itemMap)) return datas;
        for (ModeMenu menu : ManageMode.getModeMenus()) {
            List<ModeItemMenu> items = itemMap.get(menu.action);
            if (items != null) {
                datas.add(new ManageMode(menu.action, items));
            }

        }
        return datas;
    }

    public void setFloorInfo(BlogFloorInfo floorInfo) {
        this.mFloorInfo = floorInfo;
    }

    public BlogFloorInfo getFloorInfo() {
        return mFloorInfo;
    }

    /**
     * One list row, holding the fixed menu metadata for an action and the sub-items supplied for
     * it.
     */
    public static class ManageMode {

        private final static Map<String, ModeMenu> ModeMenuMap = new HashMap<>();
        private final static List<ModeMenu> ModeMenuList = new ArrayList<>();

        static {
            // The list must be filled first, because the map is built by walking the list; in the
            // reverse order the map would stay empty and every lookup would return null.
            initModeMenuList();
            initModeMenuMap();
        }

        public final ModeMenu menuInfo;
        public final List<ModeItemMenu> itemMenu;

        public ManageMode(String action, List<ModeItemMenu> items) {
            // An action with no ModeMenu leaves menuInfo null. The data helpers only pass actions
            // taken from ModeMenu, so their rows always have one.
            this.menuInfo = getModeMenu(action);
            this.itemMenu = items;
        }

        public static ModeMenu getModeMenu(String action) {
            return ModeMenuMap.get(action);
        }

        /**
         * Returns a fresh copy, so callers cannot reorder or change the shared static list.
         */
        public static List<ModeMenu> getModeMenus() {
            List<ModeMenu> menus = new ArrayList<>();
            menus.addAll(ModeMenuList);
            return menus;
        }

        private static void initModeMenuMap() {
            for (ModeMenu info : ModeMenuList) {
                ModeMenuMap.put(info.action, info);
            }
        }

        /**
         * This order is the order in which rows appear in the dialog.
         */
        private static void initModeMenuList() {
            ModeMenuList.add(ModeMenu.WARN);
            ModeMenuList.add(ModeMenu.BANPOST);
            ModeMenuList.add(ModeMenu.STAMP);
            ModeMenuList.add(ModeMenu.BUMP);
            ModeMenuList.add(ModeMenu.TYPE);
            ModeMenuList.add(ModeMenu.CONCEAL);
            ModeMenuList.add(ModeMenu.DELETE);
            ModeMenuList.add(ModeMenu.MOVE_BLOG);
            ModeMenuList.add(ModeMenu.CLOSE);
            ModeMenuList.add(ModeMenu.DELPOST);
            ModeMenuList.add(ModeMenu.STICKREPLY);
            ModeMenuList.add(ModeMenu.WARNCOMENT);
            ModeMenuList.add(ModeMenu.BANCOMMENT);
            ModeMenuList.add(ModeMenu.DELCOMMENT);
        }

    }

    /**
     * Each moderation action: the key used in the item map, its label resource and three flags,
     * each false unless given.
     */
    public enum ModeMenu {
        WARN("warn", R.string.blog_manange_warn, true, false),//警告
        BANPOST("banpost", R.string.blog_manange_banpost, true, false),//禁言
        STAMP("stamp", R.string.blog_manange_stamp),//博文状态标签
        /**
         * BUMP is the only entry with hasSubInfo set.
         */
        BUMP("bump", R.string.blog_manange_bump, false, false, true),//博文顶贴
        TYPE("type", R.string.blog_manange_type),//博文分类
        CONCEAL("conceal", R.string.blog_manange_conceal),//博文隐藏
        DELETE("delete", R.string.blog_manange_delete, true, true),//删除博文
        MOVE_BLOG("move", R.string.blog_manange_move, true, false),//移动博文
        CLOSE("close", R.string.blog_manange_close, true, false),//关闭博文
        DELPOST("delpost", R.string.blog_manange_delpost, true, true),//删除回帖
        STICKREPLY("stickreply", R.string.blog_manange_stickreply),//回帖精华
        WARNCOMENT("warncomment", R.string.blog_manange_warn, true, false),//评论警告
        BANCOMMENT("bancomment", R.string.blog_manange_banpost, true, false),//评论禁言
        DELCOMMENT("delcomment", R.string.blog_manange_delete, true, true),;//删除评论

        public final String action;
        public final int titleId;
        public final boolean notifyAuthor;
        public final boolean count;
        public final boolean hasSubInfo;

        /**
         * The shorter constructors chain down, setting every flag they don't take to false.
         */
        ModeMenu(String action, int titleId) {
            this(action, titleId, false, false);
        }

        ModeMenu(String action, int titleId, boolean notifyAuthor, boolean count) {
            this(action, titleId, notifyAuthor, count, false);
        }

        ModeMenu(String action, int titleId, boolean notifyAuthor, boolean count, boolean hasSubInfo) {
            this.action = action;
            this.titleId = titleId;
            this.notifyAuthor = notifyAuthor;
            this.count = count;
            this.hasSubInfo = hasSubInfo; //是否有下级数据
        }
    }

}
