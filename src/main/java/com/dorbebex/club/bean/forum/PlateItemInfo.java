/*
 * Models a forum board as a tree node and turns one JSON response into the board sections that a
 * picker or tab bar shows. The static parsers read "forumlist", "hotforumlist", "favoritelist" and
 * "grouplist" from the same JSONObject. Each synthetic section gets a negative fid, a type code
 * and its boards in the forum list. The private parserPlateItems combines hot, followed, regular
 * and circle sections in that order and filters child lists with getSkipItems. getSkipItems
 * depends on a hand-photo fid that parserPlateItems stores through ViewTextUtils first.
 * updatePlateSelected and closePlateAndSubTrees walk forum and sub children recursively to rewrite
 * the selected and open flags.
 */
package com.dorbebex.club.bean.forum;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.circle.bean.CircleItemInfo;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.view.smarttablayout.TabItemProvider;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.TabItemDefaults;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.StringUtils;

/**
 * 版块的对象信息（包含子版块）
 */
@NBSInstrumented
public class PlateItemInfo implements Serializable, TabItemProvider.TabItem, INoProguard {

    /**
     * Ids of the synthetic entries: 0 is the all-boards entry, and the negative values mark
     * section nodes built in this class rather than boards read from JSON.
     */
    public static final long PLATE_ID_ALL = 0L;//全部版块id

    public static final long PLATE_ID_FOLLOW = -1L;//关注版块id

    public static final long PLATE_ID_CIRCLE = -2L;//机型版块圈

    public static final long PLATE_ID_HOT = -3L;//热门版块id

    public static final long PLATE_ID_RECENTLY = -4;//最近浏览id


    /**
     * Type codes are set only by parserRecently, parserHot, parserFavor and parserCircle; nodes
     * from the other factories and parsers keep the default 0.
     */
    public static final int TYPE_RECENTLY = 1;//最近浏览

    public static final int TYPE_HOT = 2;//热门

    public static final int TYPE_FOLLOW = 3;//关注

    public static final int TYPE_FORUM_CIRCLE = 4;//机型版块圈

    /**
     * String resource ids, resolved to text by the getPlate*Name helpers through the application
     * instance.
     */
    public static final int PlateRecentlyName = R.string.plate_group_recently_browsed;//最近浏览

    public static final int PlateHotName = R.string.plate_group_hot_forum;//热门

    public static final int PlateFollowName = R.string.plate_group_follow;//关注

    public static final int PlateCircleName = R.string.plate_group_circle;//机型版块圈

    public static final int PlateAllName = R.string.plate_all;//全部版块


    private int type;//版块类型

    private String name;//名称

    private long fid;//版块id

    private long fup;//版块父id

    /**
     * getSkipItems treats a node as a group when either this value or forumstatus equals "group".
     */
    private String jump;//版块类型标识 forum为帖子列表，group为分组版块列表

    private Icon icon;//分组版块 分组图标列表
    private String iconurl;//分组版块 图标地址

    private String forumstatus;//分组版块 帖子列表标识 group为分组版块列表

    private int todayposts;//今日发帖数
    private String hotTodayPosts;//热门版块今日发帖数
    private int ismechine;//是否机型标识，分组专属
    private boolean selected;//是否选中
    private String circleclass;//版块类型
    private int iconResid;//版块分组图标

    /**
     * Child list; for section nodes it holds the boards, and the recursive walkers descend through
     * it and sub but never through groupfup.
     */
    private List<PlateItemInfo> forum;//帖子列表
    private List<PlateItemInfo> sub;//分组版块 版块子列表
    private List<PlateItemInfo> groupfup;//分组版块子列表
    private int is_group;//子版块是否为分组版块
    private boolean isprise;//是否为家族版块标识
    private boolean open;//是否打开
    /**
     * Defaults to true, and parserHotForumList also falls back to true when the "requiredclass"
     * key is absent.
     */
    private boolean requiredclass = true;//是否需要机型匹配

    /**
     * 解析版块列表
     */
    public static final List<PlateItemInfo> parserPlates(JSONObject forum) {
        // A null object gives null, and a missing "forumlist" array also ends as null through
        // parser.
        if (forum == null) {
            return null;
        }
        JSONArray jsonArray = forum.optJSONArray("forumlist");
        return parser(jsonArray);
    }

    /**
     * 解析列表
     */
    public static final List<PlateItemInfo> parser(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        // The anonymous TypeToken subclass captures the full generic type List<PlateItemInfo>, so
        // the elements are built as PlateItemInfo rather than as untyped maps.
        Type type = new TypeToken<List<PlateItemInfo>>(){}.getType();
        // The array is turned back into JSON text through the instrumented toString wrapper and
        // handed to JsonUtils with that type, so nested forum and sub arrays come back as
        // PlateItemInfo too.
        return JsonUtils.fromJson(NBSJSONArrayInstrumentation.toString(jsonArray), type);
    }

    /**
     * 解析热门版块
     */
    public static final PlateItemInfo parserHot(JSONObject forum) {
        if (forum == null) {
            return null;
        }
        JSONArray jsonArray = forum.optJSONArray("hotforumlist");
        // An empty or missing "hotforumlist" gives a null list, but the section itself is still
        // returned.
        List<PlateItemInfo> list = parserHotForumList(jsonArray);
        PlateItemInfo sectionInfo = new PlateItemInfo();
        sectionInfo.setName(getPlateHotName());
        sectionInfo.setForum(list);
        sectionInfo.setFid(PLATE_ID_HOT);
        sectionInfo.type = TYPE_HOT;
        return sectionInfo;
    }

    /**
     * 解析热门版块列表
     */
    public static final List<PlateItemInfo> parserHotForumList(JSONArray hotForumArray) {
        // A list is created only for a non-empty array, so an empty or missing array yields null
        // rather than an empty list.
        List<PlateItemInfo> hotForumList = (hotForumArray != null && hotForumArray.length() > 0) ? new ArrayList<PlateItemInfo>() : null;

        if (hotForumList != null) {
            PlateItemInfo simpleInfo;
            JSONObject obj;
            int fid, size = hotForumArray.length();
            String name, todayposts;
            boolean requiredclass;
            for (int i = 0; i < size; i++) {
                obj = hotForumArray.optJSONObject(i);
                if (obj != null) {
                    // optInt and optString supply 0 and an empty string for missing keys, so a
                    // malformed entry still becomes a node.
                    fid = obj.optInt("fid");
                    name = obj.optString("name");
                    todayposts = obj.optString("todayposts");
                    requiredclass = obj.optBoolean("requiredclass", true);
                    simpleInfo = new PlateItemInfo();
                    simpleInfo.setFid(fid);
                    simpleInfo.setHotTodayposts(todayposts);
                    simpleInfo.setName(name);
                    simpleInfo.setRequiredclass(requiredclass);
                    // Every hot entry is marked as "forum", so getSkipItems can drop it only as
                    // the hand-photo board, never as a group.
                    simpleInfo.setJump("forum");
                    hotForumList.add(simpleInfo);
                }
            }
        }
        return hotForumList;
    }

    /**
     * 解析 关注列表
     */
    public static final PlateItemInfo parserFavor(JSONObject forum) {

        // Never returns null, unlike parserHot; a null object gives a section whose forum list is
        // null.
        PlateItemInfo sectionInfo = new PlateItemInfo();
        sectionInfo.setName(getPlateFollowName());
        sectionInfo.setForum(forum != null ? parser(forum.optJSONArray("favoritelist")) : null);
        sectionInfo.setFid(PLATE_ID_FOLLOW);
        sectionInfo.type = TYPE_FOLLOW;
        return sectionInfo;
    }

    /**
     * 解析最近访问
     */
    public static final PlateItemInfo parserRecently(String forumStr) {
        PlateItemInfo sectionInfo = new PlateItemInfo();
        sectionInfo.setName(getPlateRecentlyName());
        // Recent boards come from a JSON string instead of a JSONObject, and a null string leaves
        // the forum list null.
        sectionInfo.setForum(forumStr != null ? parserRecentlyStr(forumStr) : null);
        sectionInfo.setFid(PLATE_ID_RECENTLY);
        sectionInfo.type = TYPE_RECENTLY;
        return sectionInfo;
    }

    /**
     * 解析最近访问
     */
    public static final List<PlateItemInfo> parserRecentlyStr(String forumStr) {
        if (forumStr == null) {
            return null;
        }
        Type type = new TypeToken<List<PlateItemInfo>>() {}.getType();
        return JsonUtils.fromJson(forumStr, type);
    }

    /**
     * 解析机型版块圈
     */
    public static final PlateItemInfo parserCircle(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        List<PlateItemInfo> infoList = parserCircleList(jsonObject.optJSONArray("grouplist"));
        PlateItemInfo sectionInfo = new PlateItemInfo();
        sectionInfo.setName(getPlateCircleName());
        sectionInfo.setForum(infoList);
        sectionInfo.setFid(PLATE_ID_CIRCLE);
        sectionInfo.type = TYPE_FORUM_CIRCLE;
        return sectionInfo;
    }

    /**
     * 解析机型版块圈列表
     */
    public static final List<PlateItemInfo> parserCircleList(JSONArray circleListArray) {
        // Same convention as the hot list: a null or empty array returns null, which parserCircle
        // then stores as the section's forum list.
        List<PlateItemInfo> circleLists = (circleListArray != null && circleListArray.length() > 0) ? new ArrayList<PlateItemInfo>() : null;
        if (circleLists == null) {
            return null;
        }
        int size = circleListArray.length();
        JSONObject obj;
        PlateItemInfo simpleInfo;
        int fid;
        String iconurl;
        int isgroup;
        String name;
        Icon icon;
        int ismechine;
        int todayposts;
        String jump;
        List<PlateItemInfo> forums;
        List<PlateItemInfo> groupfups;
        for (int i = 0; i < size; i++) {
            obj = circleListArray.optJSONObject(i);
            fid = obj.optInt("fid");
            iconurl = obj.optString("iconurl");
            isgroup = obj.optInt("is_group");
            name = obj.optString("name");
            icon = Icon.parser(obj.optJSONObject("icon"));
            ismechine = obj.optInt("ismechine");
            todayposts = obj.optInt("todayposts");
            jump = obj.optString("jump");
            // The nested "forum" and "groupfup" arrays go through parser, so missing keys leave
            // those lists null.
            forums = parser(obj.optJSONArray("forum"));
            groupfups = parser(obj.optJSONArray("groupfup"));
            simpleInfo = new PlateItemInfo();
            simpleInfo.setIconurl(iconurl);
            simpleInfo.setFid(fid);
            simpleInfo.setIsmechine(ismechine);
            simpleInfo.setTodayposts(todayposts);
            simpleInfo.setJump(jump);
            simpleInfo.setIs_group(isgroup);
            simpleInfo.setName(name);
            simpleInfo.setIcon(icon);
            simpleInfo.setForum(forums);
            simpleInfo.setGroupfup(groupfups);
            // The JSON key "class" is stored in circleclass because class cannot be a field name.
            simpleInfo.setCircleClass(obj.optString("class"));
            circleLists.add(simpleInfo);
        }
        return circleLists;
    }

    /**
     * Copies only name and fid; every other field keeps its default, for example requiredclass
     * true and type 0.
     */
    public static final PlateItemInfo parserByCircleItem(CircleItemInfo circleItemInfo) {
        PlateItemInfo simpleInfo = new PlateItemInfo();
        simpleInfo.setName(circleItemInfo.getName());
        simpleInfo.setFid(circleItemInfo.getFid());
        return simpleInfo;
    }


    /**
     * 设置版块的选中状态
     */
    private static void updatePlateSelected(PlateItemInfo root, long fid) {
        if (root == null) {
            return;
        }
        // Every visited node is overwritten, not just the match, so one call also clears the
        // previous selection. For fid 12, only nodes with fid 12 end up selected, including the
        // same board repeated under several sections.
        root.setSelected(root.getFid() == fid);
        // Recurses through forum and sub; boards held only in groupfup are not updated.
        updatePlateSelected(root.getForum(), fid);
        updatePlateSelected(root.getSub(), fid);
    }

    /**
     * 设置版块的选中状态
     */
    public static void updatePlateSelected(List<PlateItemInfo> roots, long fid) {
        // Returns at once for an empty list; otherwise each element is passed to the single-node
        // overload, which tolerates null elements.
        if (ListUtils.isEmpty(roots)) {
            return;
        }
        int size = ListUtils.size(roots);
        for (int i = 0; i < size; i++) {
            updatePlateSelected(roots.get(i), fid);
        }
    }

    /**
     * 收起版块及其子树
     */
    public static void closePlateAndSubTrees(PlateItemInfo root) {
        // Precondition: root must be non-null, and the list overload passes its elements straight
        // in.
        root.setOpen(false);
        closePlateAndSubTrees(root.getForum());
        closePlateAndSubTrees(root.getSub());
    }

    /**
     * 收起版块及其子树
     */
    public static void closePlateAndSubTrees(List<PlateItemInfo> roots) {
        if (ListUtils.isEmpty(roots)) {
            return;
        }
        int size = ListUtils.size(roots);
        for (int i = 0; i < size; i++) {
            closePlateAndSubTrees(roots.get(i));
        }
    }

    /**
     * 获取版块items
     */
    public static List<PlateItemInfo> parserPlateItems(JSONObject jsonObject) {
        // Defaults to the branch that needs no hand-photo board and uses normal publishing mode.
        return parserPlateItems(jsonObject, false, PublishType.Type.MODE_NORMAL);
    }

    /**
     * 获取版块items
     */
    public static List<PlateItemInfo> parserPlateItems(JSONObject jsonObject, boolean needHandPhoto, PublishType.Type publishType) {
        // In this branch, only the regular "forumlist" sections are returned, with both group and
        // hand-photo boards removed. Hot, followed and circle sections are left out, and the
        // result is an empty list when there are no sections.
        if (!needHandPhoto) {
            List<PlateItemInfo> rangeSubTrees;
            List<PlateItemInfo> forums;
            List<PlateItemInfo> hotInfoMaps = new ArrayList<>();
            forums = parserPlates(jsonObject);
            if (!ListUtils.isEmpty(forums)) {
                for (PlateItemInfo plateItemInfo : forums) {
                    rangeSubTrees = getSkipItems(plateItemInfo.getForum(), true, true);
                    plateItemInfo.setForum(rangeSubTrees);
                    hotInfoMaps.add(plateItemInfo);
                }
            }
            return hotInfoMaps;
        } else {
            // Snapshot and feedback modes get no boards. Video keeps the hand-photo board but
            // drops groups. Every other mode leaves the switch and drops both. Example:
            // needHandPhoto true with MODE_VIDEO calls parserPlateItems(json, false, true).
            switch (publishType) {
                case MODE_SNAPSHOT:
                case MODE_FEEDBACK:
                    return new ArrayList<>();

                case MODE_VIDEO:
                    return parserPlateItems(jsonObject, false, true);
            }
        }
        return parserPlateItems(jsonObject, true, true);
    }

    /**
     * 获取版块items
     */
    private static List<PlateItemInfo> parserPlateItems(JSONObject jsonObject, boolean skipHand, boolean skipGroup) {
        // Never returns null; a null object yields an empty list.
        List<PlateItemInfo> hotInfoMaps = new ArrayList<PlateItemInfo>();
        if (jsonObject == null) {
            return hotInfoMaps;
        }

        // A positive "handphotofid" is stored before any filtering, because getSkipItems asks
        // ViewTextUtils.isHandPhotoFid for each board; zero or missing leaves the stored value
        // unchanged.
        final long fid = jsonObject.optLong("handphotofid");

        if (fid > 0L) {
            ViewTextUtils.saveHandPhotoFid(fid);
        }

        PlateItemInfo hotInfo = parserHot(jsonObject);
        if (hotInfo != null) {
            // The hot section is added only if at least one board survives filtering.
            if (!ListUtils.isEmpty(hotInfo.getForum())) {
                List<PlateItemInfo> rangeSubTrees = getSkipItems(hotInfo.getForum(), skipHand, skipGroup);
                if (!ListUtils.isEmpty(rangeSubTrees)) {
                    hotInfo.setForum(rangeSubTrees);
                    hotInfoMaps.add(hotInfo);
                }
            }

        }

        PlateItemInfo followInfo = parserFavor(jsonObject);
        if (followInfo != null) {
            // Filtering runs when the favorites list is non-empty or the user is logged out, and
            // in either case the section is added only when filtering leaves at least one board.
            if (!ListUtils.isEmpty(followInfo.getForum()) || !ViewTextUtils.isLoggedIn()) {
                List<PlateItemInfo> rangeSubTrees = getSkipItems(followInfo.getForum(), skipHand, skipGroup);
                if (!ListUtils.isEmpty(rangeSubTrees)) {
                    followInfo.setForum(rangeSubTrees);
                    hotInfoMaps.add(followInfo);
                }
            }
        }

        List<PlateItemInfo> forums = parserPlates(jsonObject);


        // Regular sections are added even when filtering empties their forum list, unlike the hot
        // and followed sections.
        if (!ListUtils.isEmpty(forums)) {
            List<PlateItemInfo> rangeSubTrees;
            for (PlateItemInfo plateItemInfo : forums) {
                rangeSubTrees = getSkipItems(plateItemInfo.getForum(), skipHand, skipGroup);
                plateItemInfo.setForum(rangeSubTrees);
                hotInfoMaps.add(plateItemInfo);
            }
        }

        //添加机型版块圈
        PlateItemInfo circleInfo = parserCircle(jsonObject);
        // The circle section is added only when "grouplist" was non-empty, and its children are
        // not passed through getSkipItems.
        if (circleInfo != null && circleInfo.getForum() != null) {
            hotInfoMaps.add(circleInfo);
        }
        return hotInfoMaps;
    }

    /**
     * get  版块列表 根据版块
     *
     * @param rangeSubTrees 子版块
     * @return 转换后
     */
    public static List<PlateItemInfo> getSkipItems(List<PlateItemInfo> rangeSubTrees, boolean skipHand, boolean skipGroup) {
        // Always returns a new list and leaves the input untouched. With both flags false, it is a
        // plain copy. Otherwise the group test comes first: a group is kept only when skipGroup is
        // false, even if it is the hand-photo board. A non-group hand-photo board is kept only
        // when skipHand is false, and every other board is kept. Example: skipHand true and
        // skipGroup false on [hand-photo forum A, group B, forum C] gives [B, C].
        List<PlateItemInfo> returnSubTrees = new ArrayList<>();
        if (skipHand || skipGroup) {
            PlateItemInfo phone = null;
            int size = ListUtils.size(rangeSubTrees);
            boolean isGroup = false;
            boolean isHandPhoto = false;
            for (int i = 0; i < size; i++) {
                // Each element must be non-null, since getFid is called on it directly.
                phone = rangeSubTrees.get(i);
                isHandPhoto = ViewTextUtils.isHandPhotoFid(phone.getFid());
                isGroup = StringUtils.equals(phone.getJump(), "group") || StringUtils.equals(phone.getForumstatus(), "group");
                if (isGroup) {
                    if (!skipGroup) {
                        returnSubTrees.add(phone);
                    }
                } else {
                    if (isHandPhoto) {
                        if (!skipHand) {
                            returnSubTrees.add(phone);
                        }
                    } else {
                        returnSubTrees.add(phone);
                    }
                }
            }
        } else {
            if (!ListUtils.isEmpty(rangeSubTrees)) {
                returnSubTrees.addAll(rangeSubTrees);
            }
        }
        return returnSubTrees;
    }

    /**
     * 创建机型版块
     */
    public static PlateItemInfo createCircle(List<PlateItemInfo> sub) {
        // Builds the same fid and name as parserCircle but leaves type at 0; a null list returns
        // null.
        if (sub == null) {
            return null;
        }
        PlateItemInfo sectionInfo = new PlateItemInfo();
        sectionInfo.setName(getPlateCircleName());
        sectionInfo.setForum(sub);
        sectionInfo.setFid(PLATE_ID_CIRCLE);
        return sectionInfo;
    }

    /**
     * 创建收藏的板块
     */
    public static PlateItemInfo createFavor(List<PlateItemInfo> listFovirtes) {
        // Unlike createCircle, accepts a null list and still returns a section; type stays 0.
        PlateItemInfo feedInfo = new PlateItemInfo();
        feedInfo.setName(getPlateFollowName());
        feedInfo.setForum(listFovirtes);
        feedInfo.setFid(PLATE_ID_FOLLOW);
        return feedInfo;
    }

    /**
     * ALL Plate simple info;
     * 创建全部版块
     */
    public static PlateItemInfo createAllPlateSimpleInfo() {
        PlateItemInfo feedInfo = new PlateItemInfo();
        feedInfo.setName(getPlateAllName());
        // The all-boards entry carries a local icon resource instead of an icon URL, with fid 0.
        feedInfo.setIconResid(R.mipmap.icon_all_plates);
        feedInfo.setFid(PLATE_ID_ALL);
        return feedInfo;
    }

    /**
     * 创建一个普通的板块
     */
    public static PlateItemInfo createPlateItem(long fid, String name) {
        PlateItemInfo feedInfo = new PlateItemInfo();
        feedInfo.setName(name);
        feedInfo.setFid(fid);
        return feedInfo;
    }

    public static String getPlateRecentlyName() {
        // Resolved on every call through the application instance, so that instance must exist
        // before any of these helpers runs.
        return HwFansApplication.getInstance().getString(PlateRecentlyName);
    }

    public static String getPlateFollowName() {
        return HwFansApplication.getInstance().getString(PlateFollowName);
    }

    public static String getPlateHotName() {
        return HwFansApplication.getInstance().getString(PlateHotName);
    }

    public static String getPlateCircleName() {
        return HwFansApplication.getInstance().getString(PlateCircleName);
    }

    public static String getPlateAllName() {
        return HwFansApplication.getInstance().getString(PlateAllName);
    }

    @Override
    public boolean isImageOrTitle() {
        // The tab-item methods delegate to TabItemDefaults with this node, except the title, which
        // is the board name.
        return TabItemDefaults.isImageOrTitle(this);
    }

    @Override
    public int getImageTitleWidth() {
        return TabItemDefaults.getImageTitleWidth(this);
    }

    @Override
    public int getImageTitleHeight() {
        return TabItemDefaults.getImageTitleHeight(this);
    }

    @Override
    public String getTabTitle() {
        return getName();
    }

    @Override
    public String getTabImageUrl() {
        return TabItemDefaults.getTabImageUrl(this);
    }

    public int getType() {
        return type;
    }



    public long getFid() {
        return fid;
    }

    public long getFup() {
        return fup;
    }

    public String getJump() {
        return jump;
    }

    public Icon getIcon() {
        return icon;
    }

    public int getTodayposts() {
        return todayposts;
    }

    public int getIsmechine() {
        return ismechine;
    }

    public List<PlateItemInfo> getForum() {
        return forum;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRequiredclass() {
        return requiredclass;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setFup(long fup) {
        this.fup = fup;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setTodayposts(int todayposts) {
        this.todayposts = todayposts;
    }

    public void setIsmechine(int ismechine) {
        this.ismechine = ismechine;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setForum(List<PlateItemInfo> forum) {
        this.forum = forum;
    }

    public void setRequiredclass(boolean requiredclass) {
        this.requiredclass = requiredclass;
    }

    public String getCircleClass() {
        return circleclass;
    }

    public void setCircleClass(String circleclass) {
        this.circleclass = circleclass;
    }

    public String getHotTodayposts() {
        return hotTodayPosts;
    }

    public void setHotTodayposts(String hotTodayPosts) {
        this.hotTodayPosts = hotTodayPosts;
    }

    public int getIconResid() {
        return iconResid;
    }

    public void setIconResid(int iconResid) {
        this.iconResid = iconResid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getForumstatus() {
        return forumstatus;
    }

    public void setForumstatus(String forumstatus) {
        this.forumstatus = forumstatus;
    }

    public boolean isIsprise() {
        return isprise;
    }

    public void setIsprise(boolean isprise) {
        this.isprise = isprise;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public List<PlateItemInfo> getSub() {
        return sub;
    }

    public void setSub(List<PlateItemInfo> sub) {
        this.sub = sub;
    }

    public List<PlateItemInfo> getGroupfup() {
        return groupfup;
    }

    public void setGroupfup(List<PlateItemInfo> groupfup) {
        this.groupfup = groupfup;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Three density-specific icon URLs read from the "hdpi", "xhdpi" and "xxhdpi" keys.
     */
    public static class Icon {

        private String hdpi;
        private String xhdpi;
        private String xxhdpi;


        public static Icon parser(JSONObject obj) {

            // A null object gives a null icon; missing keys become empty strings through
            // optString.
            if (obj == null) {
                return null;
            }
            Icon icon = new Icon();
            icon.setHdpi(obj.optString("hdpi"));
            icon.setXhdpi(obj.optString("xhdpi"));
            icon.setXxhdpi(obj.optString("xxhdpi"));
            return icon;
        }

        public String getHdpi() {
            return hdpi;
        }

        public void setHdpi(String hdpi) {
            this.hdpi = hdpi;
        }

        public String getXhdpi() {
            return xhdpi;
        }

        public void setXhdpi(String xhdpi) {
            this.xhdpi = xhdpi;
        }

        public String getXxhdpi() {
            return xxhdpi;
        }

        public void setXxhdpi(String xxhdpi) {
            this.xxhdpi = xxhdpi;
        }
    }


}
