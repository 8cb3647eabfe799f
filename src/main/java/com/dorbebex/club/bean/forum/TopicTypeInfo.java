/*
 * One topic type (thread category) of a board. Equality, hash and ordering all use typeid alone,
 * so items with different names but the same typeid are equal. The static factories build the
 * "all" and "other" items (both typeid 0, with names taken from string resources), items from an
 * id and a name, and items resolved from a post's moderator menus. editable combines the
 * availability flag with a moderator check, and getEditableTopics filters a list with it.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dorbebex.club.module.forum.dialog.BlogManageTypeListDialog;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;
import unnamed.NonNull;

public class TopicTypeInfo implements Comparable<TopicTypeInfo> {

    /**
     * Values for mFilterFlag. Every new item starts as FILTER_FLAG_UNCHECKED.
     */
    public static final int FILTER_FLAG_CHECKED/* 选中*/ = 1;
    public static final int FILTER_FLAG_UNCHECKED /*未 选中*/ = 0;

    private int avilable;
    private int feedback;

    private String name;
    private long fid;
    private int displayorder;
    private String icon;
    private String moderators;
    private int ismoderator;
    private long typeid;

    private int mFilterFlag = FILTER_FLAG_UNCHECKED;

    public static TopicTypeInfo createAll(){
        TopicTypeInfo topicTypeInfo = new TopicTypeInfo();
        topicTypeInfo.setName( HwFansApplication.getInstance().getString(R.string.name_forum_topic_all) );
        return topicTypeInfo;
    }

    public static TopicTypeInfo createItem(long typeId,String name){
        TopicTypeInfo topicTypeInfo = new TopicTypeInfo();
        topicTypeInfo.setTypeid(typeId);
        topicTypeInfo.setName(name);
        return topicTypeInfo;
    }

    /**
     * Resolves a post's type into an item. A null post gives "other". With no menu map, typeid 0
     * gives "other" and any other typeid gives an item with an empty name. Otherwise it searches
     * the list stored under the TYPE action key for a menu whose formvalue equals the typeid as a
     * string: typeid 12 matches formvalue "12" and becomes item (12, menu name). When no menu
     * matches, the result is "other" with typeid 0, so the post's original id is dropped.
     */
    public static TopicTypeInfo createItem(BlogDetailInfo blogDetailInfo){
        if(null == blogDetailInfo){
            return createOther();
        }
        int id =blogDetailInfo.getTypeid();
        Map<String, List<ModeItemMenu>> modemenus = blogDetailInfo.getModemenus();
        if(null == modemenus){
            if(blogDetailInfo.getTypeid() == 0) {
                return createOther();
            }
            return createItem(blogDetailInfo.getTypeid(),"");
        }
        List<ModeItemMenu> threadclazz = modemenus.get(BlogManageTypeListDialog.ModeMenu.TYPE.action);
        ModeItemMenu menu = null;
        final int size = ListUtils.size(threadclazz);
        for(int index = 0;index <size;index++){
            ModeItemMenu tmpmenu = threadclazz.get(index);
            if(StringUtils.isSame(tmpmenu.getFormvalue(),StringUtils.toLongString(id))){
               menu =tmpmenu;
               break;
            }
        }
        if(null == menu){
            return createOther();
        }else{
            return createItem(id,menu.getName());
        }
    }


    public static TopicTypeInfo createOther(){
        return createItem(0,HwFansApplication.getInstance().getString(R.string.name_forum_topic_other));
    }

    public static TopicTypeInfo createSnapActive(long id,String name){
        return createItem(id,name);
    }

    /**
     * Returns false when isAvilable is false. When moderators is exactly "1", the result also
     * requires ismoderator to satisfy ViewTextUtils.isEqualToOne. Otherwise the result is true.
     */
    public boolean editable(){
        if(!isAvilable()){
            return false;
        }
       if("1".equals(moderators)){
           return ViewTextUtils.isEqualToOne(ismoderator);
       }
        return true;
    }

    /**
     * Returns a new list and keeps the input order. A null input gives an empty list, and a null
     * element would throw when editable() is called on it.
     */
    public static List<TopicTypeInfo> getEditableTopics(List<TopicTypeInfo> origins){
        List<TopicTypeInfo> result = new ArrayList<>();
        final int size = null == origins ? 0 : origins.size();
        for(int index = 0;index< size;index++){
            TopicTypeInfo topic = origins.get(index);
            if(topic.editable()){
                result.add(topic);
            }

        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof TopicTypeInfo)) {
            return false;
        }
        TopicTypeInfo objItem = (TopicTypeInfo) obj;
        if (objItem.getTypeid() == typeid) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes typeid alone, so it matches equals.
        return new Long(typeid).hashCode();
    }


    public int getAvilable() {
        return avilable;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public int getFeedback() {
        return feedback;
    }

    public long getFid() {
        return fid;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsmoderator() {
        return ismoderator;
    }

    public String getModerators() {
        return moderators;
    }

    public String getName() {
        return name;
    }

    public long getTypeid() {
        return typeid;
    }

    public int getmFilterFlag() {
        return mFilterFlag;
    }

    /**
     * Returns the negation of ViewTextUtils.isNonZero(avilable). editable checks this first.
     */
    public boolean isAvilable() {
        return !ViewTextUtils.isNonZero(avilable);
    }

    public void setAvilable(int avilable) {
        this.avilable = avilable;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsmoderator(int ismoderator) {
        this.ismoderator = ismoderator;
    }

    public void setModerators(String moderators) {
        this.moderators = moderators;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeid(long typeid) {
        this.typeid = typeid;
    }

    public void setmFilterFlag(int mFilterFlag) {
        this.mFilterFlag = mFilterFlag;
    }

    @Override
    public int compareTo(@NonNull TopicTypeInfo o) {
        // Orders by typeid ascending. Comparing the longs directly avoids the overflow that
        // casting a subtraction to int could cause. Example: 5 against 9 gives -1, and 9 against 9
        // gives 0.
        return typeid == o.typeid ? 0 : (typeid > o.typeid ? 1 : -1);
    }
}
