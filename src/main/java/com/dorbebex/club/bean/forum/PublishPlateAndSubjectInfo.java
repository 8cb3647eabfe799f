/*
 * Holds the posting options for one forum board: the board, its topic-type list (threadclass),
 * frequency and feedback categories, and the entries currently chosen from them. An instance comes
 * from JSON through parserDefault, or is built directly by createEdit and createWithSubjectDefault
 * from an existing board and topic type. parserDefault reads the "default_info" sub-object and
 * then fills a missing selection through getSelectedTypePrepareDefault, which can fall back to the
 * first editable type or a typeid-0 "other" type. The copy constructor shares list and selection
 * references with its source and does not carry over phonename or types.
 */
package com.dorbebex.club.bean.forum;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.ListUtils;

/**
 * 发帖元信息
 */
@NBSInstrumented
public class PublishPlateAndSubjectInfo {


    private  List<BaseStateInfo.NameValue> types;

    public PublishPlateAndSubjectInfo() {
    }

    /**
     * Builds an instance for editing an existing post. requiredclass keeps its default true unless
     * the given type has typeid 0, the "other" type. selectedType must not be null, because
     * getTypeid is called on it.
     */
    public static final PublishPlateAndSubjectInfo createEdit(PlateItemInfo plateItemInfo,TopicTypeInfo selectedType){
        PublishPlateAndSubjectInfo info = new PublishPlateAndSubjectInfo();
        info.setPlate(plateItemInfo);
        info.setSelectedType(selectedType);
        if(selectedType.getTypeid()==0){
            info.setRequiredclass(false);
        }
        return info;

    }

    /**
     * Builds an instance with nothing required and the "other" type (typeid 0, from
     * TopicTypeInfo.createOther) already selected.
     */
    public static final PublishPlateAndSubjectInfo createWithSubjectDefault(PlateItemInfo plateItemInfo){
        PublishPlateAndSubjectInfo info = new PublishPlateAndSubjectInfo();
        info.setPlate(plateItemInfo);
        info.setRequiredclass(false);
        info.setSelectedType(TopicTypeInfo.createOther());
        info.setPlate(plateItemInfo);
        return info;
    }

    /**
     * Returns null when valObj is null or has no "default_info" object. Passing
     * ignoreRequired=true means a missing selection always becomes a fresh "other" item, whatever
     * requiredclass says.
     */
    public static final PublishPlateAndSubjectInfo parserDefault(JSONObject valObj){
        if (null == valObj) {
            return null;
        }
        PublishPlateAndSubjectInfo result =  parser(valObj.optJSONObject("default_info"));
        if(null != result) {
            result.setSelectedType(result.getSelectedTypePrepareDefault(true,true));
        }
        return result;
    }

    /**
     * With prepare=false no default is ever substituted, so this simply returns the stored
     * selection, which may be null.
     */
    public TopicTypeInfo getSelectedTypePrepareDefault(){
        return getSelectedTypePrepareDefault(false,false);
    }

    /**
     * Linear scan over threadclass in which the first item with the same typeid wins. When nothing
     * matches, the previous selection is left unchanged.
     */
    public void setSelectedTypeById(long id){
        final int size = ListUtils.size(threadclass);
        for(int index =0;index<size;index++){
            TopicTypeInfo typeInfo = threadclass.get(index);
            if(typeInfo.getTypeid() == id){
                mSelectedType = typeInfo;
                break;
            }
        }
    }

    /**
     * Computes a default but never stores it; callers such as parserDefault must pass the result
     * to setSelectedType. A default is produced only when nothing is selected and prepare is true.
     * If requiredclass is true and ignoreRequired is false, it returns the first editable topic;
     * when no topic is editable it falls through and returns null. In every other case it returns
     * a new "other" item with typeid 0.
     */
    public TopicTypeInfo getSelectedTypePrepareDefault(boolean prepare,boolean ignoreRequired) {
        if (mSelectedType == null && prepare) {
            if(isRequiredclass() && !ignoreRequired) {
                List<TopicTypeInfo> editable = TopicTypeInfo.getEditableTopics(threadclass);
                if (!ListUtils.isEmpty(editable)) {
                    return editable.get(0);
                }
            }else{
                return TopicTypeInfo.createOther();
            }

            }
        return mSelectedType;
    }

    /**
     * Shallow copy: lists and selected items are the same objects as in origin, so changing an
     * element through one instance is seen through the other.
     */
    public PublishPlateAndSubjectInfo(PublishPlateAndSubjectInfo origin){
        plate = origin.plate;
        requiredclass = origin.requiredclass;
        threadclass = origin.threadclass;
        frequencyclass = origin.frequencyclass;
        feedbackTypes = origin.feedbackTypes;

        forumstatus = origin.forumstatus;
        inthisgroup = origin.inthisgroup;

        mSelectedType = origin.mSelectedType;

        mFrequency = origin.mFrequency;

        mFeedbackType = origin.mFeedbackType;
    }

    /**
     * Serialises the JSON object to text through the instrumentation wrapper, then deserialises
     * that text with JsonUtils into a new instance.
     */
    private static  PublishPlateAndSubjectInfo parser(JSONObject valObj) {
        if (null == valObj) {
            return null;
        }
        JSONObject dataJSONObject = valObj;
        return JsonUtils.fromJson( NBSJSONObjectInstrumentation.toString(dataJSONObject),  PublishPlateAndSubjectInfo.class );
    }

    /**
     * Defaults to true. createWithSubjectDefault clears it, and createEdit clears it when the
     * chosen type has typeid 0.
     */
    private boolean requiredclass = true;
    private PlateItemInfo plate;
    /**
     * Source list for setSelectedTypeById and for the editable-topic fallback in
     * getSelectedTypePrepareDefault.
     */
    private List<TopicTypeInfo> threadclass; //分类信息
    private List<BaseStateInfo.NameValue> frequencyclass;
    private List<BaseStateInfo.NameValue> feedbackTypes; // 反馈
    private int forumstatus;
    private int inthisgroup;

    /**
     * Null means no choice yet, which is the only state in which getSelectedTypePrepareDefault
     * substitutes a default.
     */
    private TopicTypeInfo mSelectedType;//当前选择的主题类型

    private BaseStateInfo.NameValue mFrequency;//当前选择的问题反馈分类

    private BaseStateInfo.NameValue mFeedbackType;

    public BaseStateInfo.NameValue getFeedbackType() {
        return mFeedbackType;
    }

    public List<BaseStateInfo.NameValue> getFeedbackTypes() {
        return feedbackTypes;
    }

    public int getForumstatus() {
        return forumstatus;
    }

    public BaseStateInfo.NameValue getFrequency() {
        return mFrequency;
    }

    public List<BaseStateInfo.NameValue> getFrequencyclass() {
        return frequencyclass;
    }

    public int getInthisgroup() {
        return inthisgroup;
    }

    public void setFeedbackType(BaseStateInfo.NameValue feedbackType) {
        mFeedbackType = feedbackType;
    }

    public void setFeedbackTypes(List<BaseStateInfo.NameValue> feedbackTypes) {
        this.feedbackTypes = feedbackTypes;
    }

    public void setForumstatus(int forumstatus) {
        this.forumstatus = forumstatus;
    }

    public void setFrequency(BaseStateInfo.NameValue frequency) {
        mFrequency = frequency;
    }

    public void setFrequencyclass(List<BaseStateInfo.NameValue> frequencyclass) {
        this.frequencyclass = frequencyclass;
    }

    public void setInthisgroup(int inthisgroup) {
        this.inthisgroup = inthisgroup;
    }

    public String getPhonename() {
        return phonename;
    }

    public void setPhonename(String phonename) {
        this.phonename = phonename;
    }

    private String phonename;


    public PlateItemInfo getPlate() {
        return plate;
    }

    public TopicTypeInfo getSelectedType() {
        return mSelectedType;
    }

    public List<TopicTypeInfo> getThreadclass() {
        return threadclass;
    }

    public List<BaseStateInfo.NameValue> getTypes() {
        return types;
    }

    public boolean isRequiredclass() {
        return requiredclass;
    }

    public void setPlate(PlateItemInfo plate) {
        this.plate = plate;
    }

    public void setRequiredclass(boolean requiredclass) {
        this.requiredclass = requiredclass;
    }

    public void setSelectedType(TopicTypeInfo selectedType) {

        mSelectedType = selectedType;
    }

    public void setThreadclass(List<TopicTypeInfo> threadclass) {
        this.threadclass = threadclass;
    }

    public void setTypes(List<BaseStateInfo.NameValue> types) {
        this.types = types;
    }




}
