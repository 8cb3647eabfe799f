/*
 * Keeps forum post drafts in the forum preferences as JSON and carries the state of one publish
 * session. One working draft sits under its own key and is tagged with the current user id. Each
 * time a different draft replaces it, or when the list is read, the working draft moves into a
 * capped draft list ordered newest first. Drafts that belong to another user are dropped when
 * read. An instance holds a copy of the record being edited plus flags and extras that tell the
 * editor where that record came from.
 */
package com.dorbebex.club.module.forum.parser;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.LockItem;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.PreferenceHelper;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * Description : 发帖保存
 */
public class PublishRecoder {

    /**
     * Preference key for the JSON draft list, stored as one RecordsOfDraftWithUser.
     */
    public static final String SP_KEY_DRAFTS = "blog_publish_drafts";
    /**
     * Preference key for the single working draft, stored as one TempRecordOfDraftWithUser.
     */
    public static final String SP_KEY_TEMP_DRAFT = "blog_temp_draft";
    public static final boolean CLEAR_UN_UPLOADED_PIC = true;

    /**
     * The same array is passed to every toJson and fromJson call in this class, so reads and
     * writes of drafts use one consistent set of class settings.
     */
    public static final JsonUtils.JumpClass[] GSON_JUMP_CLASSES = new JsonUtils.JumpClass[]{
            new JsonUtils.JumpClass(ForumBaseElement.class),
            new JsonUtils.JumpClass(SpannableStringBuilder.class),
            new JsonUtils.JumpClass(AbPublishUnitHolder.class, true),
            new JsonUtils.JumpClass(Intent.class),
            new JsonUtils.JumpClass(Drawable.class),
            new JsonUtils.JumpClass(Uri.class)};

    /**
     * Removes every draft whose saveId matches, then writes the list back. With no stored list, or
     * an empty one, the write stores the empty value instead.
     */
    public static void deleteDraftsById(long saveId) {
        RecordsOfDraftWithUser draft = readRecordsOfDraft();
        if (draft == null || ListUtils.isEmpty(draft.records)) {
            writeRecordsOfDraft(draft);
        } else {
            List<Record> records = draft.records;
            // This branch is only reached with a non-empty list, so the empty-list reset here has
            // no effect on the result.
            if (ListUtils.isEmpty(records)) {
                draft.records = records = new ArrayList<>();
            }
            // Matches are gathered first and removed after the loop, so the list never changes
            // while it is being indexed.
            List<Record> tempList = new ArrayList<>();
            for (int i = 0, size = ListUtils.size(records); i < size; i++) {
                Record record = records.get(i);
                if (record.getSaveId() == saveId) {
                    tempList.add(record);
                }
            }
            records.removeAll(tempList);
            writeRecordsOfDraft(draft);
        }
    }

    /**
     * Takes the newest entry, at index 0, off the list read from preferences. The change is not
     * written back, so the stored list is left as it was.
     */
    public static Record readLastRecordFromDrafts() {
        RecordsOfDraftWithUser draft = readRecordsOfDraft();
        if (draft == null) {
            return null;
        }
        List<Record> records = draft.records;
        if (ListUtils.isEmpty(records)) {
            return null;
        }
        return records.remove(0);
    }

    /**
     * Flushes the working draft into the list first, so it shows up in the result. If the list is
     * missing or belongs to another uid, the stored list is cleared and null is returned.
     */
    public static List<Record> readRecords() {
        saveTempToDrafts();
        RecordsOfDraftWithUser draft = readRecordsOfDraft();
        if (draft == null || draft.uid != ViewTextUtils.getCurrentUserId()) {
            writeRecordsOfDraft(null);
            return null;
        } else {
            return draft.records;
        }
    }

    private static RecordsOfDraftWithUser readRecordsOfDraft() {
        String json = PreferenceHelper.getForumPrefs().getString(SP_KEY_DRAFTS);
        return JsonUtils.fromJson(json, RecordsOfDraftWithUser.class, GSON_JUMP_CLASSES);
    }

    /**
     * Gives back the working draft only if its uid matches the current user. Otherwise the stored
     * working draft is deleted and null is returned.
     */
    public static Record readTempRecord() {
        TempRecordOfDraftWithUser draft = readTempRecordWithUser();
        if (draft == null || draft.uid != ViewTextUtils.getCurrentUserId()) {
            delTempDraft();
            return null;
        }
        return draft.record;
    }

    private static TempRecordOfDraftWithUser readTempRecordWithUser() {
        String json = PreferenceHelper.getForumPrefs().getString(SP_KEY_TEMP_DRAFT);
        return JsonUtils.fromJson(json, TempRecordOfDraftWithUser.class, GSON_JUMP_CLASSES);
    }

    /**
     * Adds a record to the draft list as its newest entry. If there is no list, or it belongs to
     * another user, a new list for the current uid with only this record replaces it.
     */
    private static void saveRecoderToDrafts(Record record) {
        RecordsOfDraftWithUser sourceDraft = readRecordsOfDraft();
        if (sourceDraft == null || sourceDraft.uid != ViewTextUtils.getCurrentUserId()) {
            RecordsOfDraftWithUser fileDraft = new RecordsOfDraftWithUser();
            fileDraft.uid = ViewTextUtils.getCurrentUserId();
            List<Record> recordList = new ArrayList<>();
            recordList.add(record);
            fileDraft.records = recordList;
            writeRecordsOfDraft(fileDraft);
        } else {
            List<Record> records = sourceDraft.records;
            if (ListUtils.isEmpty(records)) {
                sourceDraft.records = records = new ArrayList<>();
            }

            // Any entry with the same saveId is removed first, so a draft saved again replaces its
            // old copy and is not listed twice.
            List<Record> tempList = new ArrayList<>();
            for (int i = 0, size = ListUtils.size(records); i < size; i++) {
                Record temp = records.get(i);
                if (temp.getSaveId() == record.getSaveId()) {
                    tempList.add(temp);
                }
            }
            records.removeAll(tempList); // 冗余数据, 应该保证原本是没有的, 直接删除以覆盖最新

            // Index 0 holds the newest draft, which readLastRecordFromDrafts relies on.
            records.add(0, record);
            final int MAX_RECORDER = 5; // 保存的最大草稿数量
            // Keeps only the first MAX_RECORDER entries. For example, five stored drafts plus a
            // new one make six, and subList(5, 6) drops the oldest.
            if (ListUtils.size(records) > MAX_RECORDER) {
                records.removeAll(records.subList(MAX_RECORDER, records.size()));
            }
            writeRecordsOfDraft(sourceDraft);
        }
    }

    /**
     * Moves the working draft into the list if it has a title, text or pictures. The video upload
     * state and video mode are cleared first, so a resumed draft does not keep an unfinished
     * upload. An empty working draft instead deletes any list entry with its saveId. The
     * working-draft key is cleared in every case.
     */
    public static void saveTempToDrafts() {
        Record tempRecord = readTempRecord();
        if (tempRecord != null) {
            if (tempRecord.hasContent()) {
                tempRecord.setUploadStateInfo(null);
                tempRecord.setVideoMode(null);

                saveRecoderToDrafts(tempRecord);
            } else {
                deleteDraftsById(tempRecord.getSaveId());
            }
        }
        delTempDraft();
    }

    /**
     * Stores the record as the working draft, stamped with the current time. If the previous
     * working draft had another saveId, it is moved to the list, or its entry is deleted if it is
     * empty, so switching drafts does not lose it. A null record leaves both stored values
     * unchanged.
     */
    public static void saveToTempDraft(Record record) {
        if (record == null) {
            return;
        }
        record.setDraftUpdateTime(System.currentTimeMillis());
        Record tempRecord = readTempRecord();
        if (tempRecord != null && tempRecord.getSaveId() != record.getSaveId()) { // 不相同则是不可能再会使用到了 该存草稿了
            if (tempRecord.hasContent()) {
                saveRecoderToDrafts(tempRecord);
            } else {
                deleteDraftsById(tempRecord.getSaveId());
            }
        }
        TempRecordOfDraftWithUser tempWrapper = new TempRecordOfDraftWithUser();
        tempWrapper.uid = ViewTextUtils.getCurrentUserId();
        tempWrapper.record = record;
        writeTempRecordWithUser(tempWrapper);
    }

    /**
     * A null wrapper or an empty list stores an empty string instead of JSON. So deleting the last
     * draft removes the whole stored list, uid included.
     */
    private static void writeRecordsOfDraft(RecordsOfDraftWithUser record) {
        if (record == null || ListUtils.isEmpty(record.records)) {
            PreferenceHelper.getForumPrefs().putString(SP_KEY_DRAFTS, "");
        } else {
            String json = JsonUtils.toJson(record, GSON_JUMP_CLASSES);
            PreferenceHelper.getForumPrefs().putString(SP_KEY_DRAFTS, json);
        }
    }

    public static void delTempDraft() {
        writeTempRecordWithUser(null);
    }

    /**
     * A wrapper with no record is stored as an empty string, the same way delTempDraft clears the
     * key.
     */
    private static void writeTempRecordWithUser(TempRecordOfDraftWithUser record) {
        if (record == null || record.record == null) {
            PreferenceHelper.getForumPrefs().putString(SP_KEY_TEMP_DRAFT, "");
        } else {
            String json = JsonUtils.toJson(record, GSON_JUMP_CLASSES);
            PreferenceHelper.getForumPrefs().putString(SP_KEY_TEMP_DRAFT, json);
        }
    }

    /**
     * These flags tell the editor where the session's content came from. Only their getters and
     * setters touch them here.
     */
    private boolean isFromDraft;
    private boolean isFromNotify;
    private boolean isFromSaveInstance;

    private Record mSaveStateRecord;
    private Intent mShareInfo;
    /**
     * This is set once in the constructor and never replaced. Its fields can still be changed
     * through the Record setters.
     */
    private final Record mSourceRecord;

    public PublishRecoder() {
        mSourceRecord = new Record();
    }

    /**
     * Works on a field-by-field copy, so replacing fields on this holder's record does not change
     * the caller's Record object. Lists and other objects are still shared by reference.
     */
    private PublishRecoder(Record sourceRecord) {
        mSourceRecord = Record.copyRecord(sourceRecord);
    }

    public static PublishRecoder create(Record sourceRecord) {
        return new PublishRecoder(sourceRecord);
    }

    public static PublishRecoder create() {
        return new PublishRecoder();
    }

    /**
     * Serializes with the same class array as the stored drafts, so the string matches what would
     * be persisted.
     */
    public static String getJsonString(Record record) {
        return JsonUtils.toJson(record, GSON_JUMP_CLASSES);
    }

    public Record getSaveStateRecord() {
        return mSaveStateRecord;
    }

    public Intent getShareInfo() {
        return mShareInfo;
    }

    public Record getSourceRecord() {
        return mSourceRecord;
    }

    public boolean isFromDraft() {
        return isFromDraft;
    }

    public boolean isFromNotify() {
        return isFromNotify;
    }

    public boolean isFromSaveInstance() {
        return isFromSaveInstance;
    }

    public void setFromDraft(boolean fromDraft) {
        isFromDraft = fromDraft;
    }

    public void setFromNotify(boolean fromNotify) {
        isFromNotify = fromNotify;
    }

    public void setFromSaveInstance(boolean fromSaveInstance) {
        this.isFromSaveInstance = fromSaveInstance;
    }

    public void setSaveStateRecord(Record saveStateRecord) {
        this.mSaveStateRecord = saveStateRecord;
    }

    public void setShareInfo(Intent shareInfo) {
        this.mShareInfo = shareInfo;
    }

    /**
     * A draft or edit of a post: title, body units, plate and subject choice, attachment id lists,
     * and video, link, lock and floor data. saveId is the draft's identity; the save and delete
     * helpers match drafts by it.
     */
    public static class Record implements INoProguard {
        private PublishType.Type publishType = PublishType.Type.MODE_NORMAL;
        private String title; // 标题
        private List<? extends BasePublishUnit> units; // 正文
        private PicItem coverItem;
        private PublishPlateAndSubjectInfo plateAndSubjectInfo;
        private long saveId; // 保存签名, 和 uid 结合判断草稿是否存在, 该唯一id由录入时间戳构成
        private List<Long> addIds; // 需要添加的附件
        private List<Long> delIds; // 需要删除的附件
        private String tel; // 电话

        private AppInfo mAppInfo;
        private List<BlogDetailInfo.NameContent> mFeedbackInfo;
        private TopicTypeInfo mSubject;
        private PlateItemInfo mPlateInfo;
        private List<PlateItemInfo> mPlateList;

        private VideoShow videoshow; // 视频秀
        private VideoMode videoMode; // 视频
        private boolean hasFeedback_videoshow; // 有咨询或者视频秀
        private VideoUploadStateInfo uploadStateInfo;

        private LinkItem talkItem; // 链接
        private LockItem mLockItem; // 锁
        private boolean isSnapActive;  // flat to indicate if sanpshoot photo is active.
        private BlogFloorInfo mBlogFloorInfo; // 正楼，编辑某个楼层信息的时候用到
        private long draftUpdateTime; // draft update timestamp

        /**
         * Trims pictures whose tag is still null from units that have no paragraph text. After
         * that, any picture-only unit left empty is dropped, except the first unit, which always
         * stays. Units with text are skipped whole.
         */
        private void clearUnUploadPics() {
            List<? extends BasePublishUnit> units = getUnits();
            if (ListUtils.isEmpty(units)) {
                return;
            }
            List<BasePublishUnit> needRemove = new ArrayList<>();
            for (int i = 0, size = ListUtils.size(units); i < size; i++) {
                BasePublishUnit unit = units.get(i);
                if (!StringUtils.isEmpty(unit.getParagraphs())) {
                    continue;
                }
                List<PicItem> pictures = unit.getPictures();
                List<PicItem> removeds = new ArrayList<>();
                if (!ListUtils.isEmpty(pictures)) {
                    for (int i1 = 0, size1 = ListUtils.size(pictures); i1 < size1; i1++) {
                        PicItem picItem = pictures.get(i1);
                        if (picItem.getTag() == null) { // 图片还没有上传完成的
                            removeds.add(picItem);
                        }
                    }
                    pictures.removeAll(removeds);
                }
                // The first unit is kept even when it ends up with no pictures, so the body never
                // loses its leading unit.
                if (i == 0) {
                    continue;
                }
                if (ListUtils.isEmpty(pictures)) {
                    needRemove.add(unit);
                }
            }
            // Units are removed after the loop, so the index-based loop above sees a stable list.
            units.removeAll(needRemove);
        }

        /**
         * True if the title is non-empty or any unit has paragraph text or at least one picture. A
         * null or empty unit list with no title gives false, and an empty draft like that is
         * deleted instead of saved.
         */
        public boolean hasContent() {
            if (!StringUtils.isEmpty(title)) {
                return true;
            }
            for (int i = 0, size = ListUtils.size(units); i < size; i++) {
                BasePublishUnit unit = units.get(i);
                if (!StringUtils.isEmpty(unit.getParagraphs())) {
                    return true;
                }
                if (!ListUtils.isEmpty(unit.getPictures())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The default saveId is the creation time in whole seconds. For example, 12,345,678 ms
         * gives 12345.
         */
        private Record() {
            saveId = System.currentTimeMillis() / 1000L;
        }

        /**
         * Copies field references, so both Records share the same unit and id lists. A null source
         * gives a Record with no saveId set, which stays 0, and the default publish type.
         */
        private Record(Record source) {
            if (source != null) {
                mFeedbackInfo = source.mFeedbackInfo;
                mSubject = source.mSubject;
                mPlateInfo = source.mPlateInfo;
                mPlateList = source.mPlateList;
                mBlogFloorInfo = source.mBlogFloorInfo;

                saveId = source.saveId;
                publishType = source.publishType;
                plateAndSubjectInfo = source.plateAndSubjectInfo;
                title = source.title;
                units = source.units;
                tel = source.tel;
                mAppInfo = source.mAppInfo;
                addIds = source.addIds;
                delIds = source.delIds;
                uploadStateInfo = source.uploadStateInfo;
                videoMode = source.videoMode;
                talkItem = source.talkItem;
                mLockItem = source.mLockItem;
                coverItem = source.coverItem;
                videoshow = source.videoshow;
            }
        }

        public static Record copyRecord(Record source) {
            return new Record(source);
        }

        public List<Long> getAddIds() {
            return addIds;
        }

        public AppInfo getAppInfo() {
            return mAppInfo;
        }

        public BlogFloorInfo getBlogFloorInfo() {
            return mBlogFloorInfo;
        }

        public PicItem getCoverItem() {
            return coverItem;
        }

        public List<Long> getDelIds() {
            return delIds;
        }

        public long getDraftUpdateTime() {
            return draftUpdateTime;
        }

        public List<BlogDetailInfo.NameContent> getFeedbackInfo() {
            return mFeedbackInfo;
        }

        public LockItem getLockItem() {
            return mLockItem;
        }

        public PublishPlateAndSubjectInfo getPlateAndSubjectInfo() {
            return plateAndSubjectInfo;
        }

        public PlateItemInfo getPlateInfo() {
            return mPlateInfo;
        }

        public List<PlateItemInfo> getPlateList() {
            return mPlateList;
        }

        public PublishType.Type getPublishType() {
            return publishType;
        }

        public long getSaveId() {
            return saveId;
        }

        public TopicTypeInfo getSubject() {
            return mSubject;
        }

        public LinkItem getTalkItem() {
            return talkItem;
        }

        public String getTel() {
            return tel;
        }

        public String getTitle() {
            return title;
        }

        public List<? extends BasePublishUnit> getUnits() {
            return units;
        }

        public VideoUploadStateInfo getUploadStateInfo() {
            return uploadStateInfo;
        }

        public VideoMode getVideoMode() {
            return videoMode;
        }

        public VideoShow getVideoshow() {
            return videoshow;
        }

        /**
         * A Record counts as an edit of an existing post only when floor info has been set.
         */
        public boolean isEditMode() {
            return mBlogFloorInfo != null;
        }

        public boolean isHasFeedback_videoshow() {
            return hasFeedback_videoshow;
        }

        public boolean isSnapActive() {
            return isSnapActive;
        }

        /**
         * The setters that return this can be chained, for example setTitle(t).setTel(n).
         */
        public Record setAddIds(List<Long> addIds) {
            this.addIds = addIds;
            return this;
        }

        public void setAppInfo(AppInfo appInfo) {
            this.mAppInfo = appInfo;
        }

        public void setBlogFloorInfo(BlogFloorInfo blogFloorInfo) {
            mBlogFloorInfo = blogFloorInfo;
        }

        public void setCoverItem(PicItem coverItem) {
            this.coverItem = coverItem;
        }

        public Record setDelIds(List<Long> delIds) {
            this.delIds = delIds;
            return this;
        }

        public void setDraftUpdateTime(long draftUpdateTime) {
            this.draftUpdateTime = draftUpdateTime;
        }

        public void setFeedbackInfo(List<BlogDetailInfo.NameContent> feedbackInfo) {
            mFeedbackInfo = feedbackInfo;
        }

        public void setHasFeedback_videoshow(boolean hasFeedback_videoshow) {
            this.hasFeedback_videoshow = hasFeedback_videoshow;
        }

        public void setLockItem(LockItem mLockItem) {
            this.mLockItem = mLockItem;
        }

        public Record setPlateAndSubjectInfo(PublishPlateAndSubjectInfo plateAndSubjectInfo) {
            this.plateAndSubjectInfo = plateAndSubjectInfo;
            return this;
        }

        public void setPlateInfo(PlateItemInfo plateInfo) {
            this.mPlateInfo = plateInfo;
        }

        public void setPlateList(List<PlateItemInfo> plateList) {
            this.mPlateList = plateList;
        }

        public Record setPublishType(PublishType.Type publishType) {
            this.publishType = publishType;
            return this;
        }

        public Record setSaveId(long saveId) {
            this.saveId = saveId;
            return this;
        }

        public void setSnapActive(boolean isActive) {
            this.isSnapActive = isActive;
        }

        public void setSubject(TopicTypeInfo subject) {
            this.mSubject = subject;
        }

        public void setTalkItem(LinkItem talkItem) {
            this.talkItem = talkItem;
        }

        public Record setTel(String tel) {
            this.tel = tel;
            return this;
        }

        public Record setTitle(String title) {
            this.title = title;
            return this;
        }

        public void setUnits(List<? extends BasePublishUnit> units) {
            this.units = units;
        }

        public void setUploadStateInfo(VideoUploadStateInfo uploadStateInfo) {
            this.uploadStateInfo = uploadStateInfo;
        }

        public void setVideoMode(VideoMode videoMode) {
            this.videoMode = videoMode;
        }

        public void setVideoshow(VideoShow videoshow) {
            this.videoshow = videoshow;
        }
    }

    /**
     * The draft list with the uid of the user who saved it. Readers compare this uid with the
     * current user before using the records.
     */
    public static class RecordsOfDraftWithUser implements INoProguard {
        public long uid;
        public List<Record> records;
    }

    /**
     * The working draft with its user's uid, checked the same way in readTempRecord.
     */
    public static class TempRecordOfDraftWithUser implements INoProguard {
        public long uid;
        public Record record;
    }
}
