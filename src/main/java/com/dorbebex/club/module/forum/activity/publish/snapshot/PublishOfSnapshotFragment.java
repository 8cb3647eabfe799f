/*
 * Runs a snapshot-style publish screen: one unit holds the body text and a separate unit holds the
 * pictures, and both are created by SnapshotPublishController in initHolders. Pictures from the
 * selector or the camera go into the picture unit and are queued on the upload controller, and
 * every change recomputes whether sending is allowed. initData restores the plate and topic-type
 * info from a saved record or fetches it from the server, while initHolders restores the content
 * from a notify, saved-instance, draft, edit or share source. A fresh post is instead flagged so
 * the picture selector opens on its own. updateRecoder merges the text paragraphs and the pictures
 * into one unit of a record copy, and initHolders reads that unit back.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.PublishStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishFragment;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.InputController;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfSnapshotUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.parser.PublishRecoder;
import com.dorbebex.club.module.forum.parser.PublishRecoder.Record;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ViewTextUtils;
import unnamed.SnapshotPublishController;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.ToastUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.ListUtils;

import unnamed.StringUtils;
import unnamed.AtUserSpan;
import unnamed.ForumRequests;
import unnamed.NonNull;

/**
 * Function: 快照模式
 */
public class PublishOfSnapshotFragment extends BasePublishFragment<PublishOfSnapshotUnit, PublishOfSnapshotUnitHolder, SnapshotPublishController>
        implements PictureSelectorSupport.SnapshotPictureSupport {
    /**
     * Root under which hideSoftInput looks for the focused EditText; it stays null until initView
     * runs, and hideSoftInput does nothing while it is null.
     */
    public ViewGroup editRootView;
    /**
     * Given to the input controller as its container in initView, and treated as a touch area that
     * keeps the emoji pager open.
     */
    public ViewGroup bottomLayout;

    public LinearLayout talkContainer; // 话题
    public LinearLayout unitContainer; // 文本内容
    public LinearLayout picsContainer; // 图片

    public LinearLayout plateAndTopicContainer;
    public PublishOfSnapshotUnit snapshotUnit; // 快照编辑单元
    /**
     * While true, a selector result (request 11001) whose result code is not 10 finishes the
     * activity; every restore path in initHolders clears it.
     */
    public boolean shouldAutoAddAnnex = true; // 是否该自动添加附件
    /**
     * Set to true only on the fresh-post path of initHolders, and reported through
     * needAutoToAddAnnexAfterInited.
     */
    public boolean needAutoAddAnnex = false; // 需要自动添加附件

    public Toolbar toolbar;

    /**
     * The recorder is set before the fragment is returned, because initData and initHolders read
     * their source record and mode from it.
     */
    public static PublishOfSnapshotFragment newInstance(PublishRecoder recorder) {
        PublishOfSnapshotFragment fragment = new PublishOfSnapshotFragment();
        fragment.setRecorder(recorder);
        return fragment;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_snapshot;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_snapshort_mode;
    }

    @Override
    public String getEditUnitHint() {
        return HwFansApplication.getInstance().getString(R.string.msg_publish_content_hint);
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        // Passes 2 and 30 as the format arguments of the reminder string.
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_remind, 2, 30);
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        return null;
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_SNAPSHOT;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        return needAutoAddAnnex;
    }

    /**
     * Sets the flag before opening the selector, so that onDealActivityResult closes the screen
     * unless the selector returns result code 10.
     */
    @Override
    public void autoAddAnnex() {
        shouldAutoAddAnnex = true;
        doOpenPictureSelector();
    }

    /**
     * A camera photo is wrapped as a one-item list for the picture unit (getCurrentUnit(false)).
     * Its upload task is registered before the picture joins the unit, then loading starts and the
     * send button state is recomputed.
     */
    @Override
    public void onPhotoToken(File newFile) {
        PublishOfSnapshotUnit unit = getCurrentUnit(false);
        List<PicItem> list = new ArrayList<>();
        PicItem pic = PicItem.create(newFile.getPath());
        list.add(pic);
        getUploadController().addNewTask(pic, unit);
        unit.addPictures(list);
        getUploadController().startLoading();
        refreshSendState(true);
    }

    /**
     * Sending is allowed only with at least one image, every image uploaded, non-blank text and a
     * content length of at most the configured maximum. Example: three uploaded images, the text
     * "hi" and a length under the maximum give true. The same post with one image still uploading
     * gives false.
     */
    @Override
    public boolean checkSendState() {
        if (isSending()) {
            return false;
        }
        SnapshotPublishController publishController = getPublishController();
        if (publishController == null) {
            return false;
        }
        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
        if (publishInfo == null){
            return false;
        }
        // Outside edit mode a plate is required, and when the plate requires a class, the
        // default-prepared type must exist with a non-zero type id. Edit mode skips this check.
        if (!isEditMode()
                && (publishInfo.getPlate() == null
                || (publishInfo.isRequiredclass()
                && (publishInfo.getSelectedTypePrepareDefault() == null
                || publishInfo.getSelectedTypePrepareDefault().getTypeid() == 0)))){
            return false;
        }
        boolean hasImage = publishController.hasImage();
        boolean allImageUploaded = publishController.allImageUploaded();
        // Length is measured on the full content, while emptiness is judged on the text-only
        // content.
        int length = StringUtils.getLength(publishController.getContent());
        EditText editText = getCurrentUnit(true).getHolder().getEditText();
        String textContent = publishController.getJustTextContent();
        // 文本可直接去除空格回车空白字符
        boolean isContentEmpty = StringUtils.isBlank(textContent);
        int maxLength = ConfigUtils.getMaxpostsize(getConfigInfo());
        int minLength = ConfigUtils.getMinpostsize(getConfigInfo());
        return hasImage && !isContentEmpty && length <= maxLength && allImageUploaded && !StringUtils.isEmpty(textContent);
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        return false;
    }

    // 判断触摸是否是表情面板 如果触摸区域是表情面板 就忽略事件
    private boolean dispatchTouchWhenInputEmoji(MotionEvent ev) {
        Context context = getContext();
        if(context == null) {
            return false;
        }
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            if (ViewTextUtils.isKeyboardShowing(getBaseActivity())) {
                if (!ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputEmoji(), ev)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputPicture(), ev)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputCamera(), ev)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputUser(), ev)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputGoods(), ev)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputTopic(), ev)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputLock(), ev)) {
                    hideSoftInput();
                }
            } else {
                View emojiPager = getInputController().getEmojiPager();
                if (emojiPager.getVisibility() == View.VISIBLE && ViewTextUtils.isTouchOutsideView(context, emojiPager, ev)
                        && ViewTextUtils.isTouchOutsideView(context, bottomLayout, ev)) {
                    emojiPager.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return dispatchTouchWhenInputEmoji(ev);
    }

    @Override
    public void hideSoftInput() {
        // Guards against calls made before initView has bound the root view.
        if (editRootView == null) {
            return;
        }
        View focusView = editRootView.findFocus();
        // Only an EditText focused inside editRootView is used as the keyboard anchor; any other
        // focused view leaves the keyboard as it is.
        if (focusView != null && focusView instanceof EditText) {
            EditText editText = (EditText) focusView;
            ViewTextUtils.hideKeyboard(editText);
        }
    }

    @Override
    public void initView() {
        editRootView = (ViewGroup) $(R.id.edit_root);
        bottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);
        talkContainer = (LinearLayout) $(R.id.talk_container);
        unitContainer = (LinearLayout) $(R.id.unit_container);
        picsContainer = (LinearLayout) $(R.id.pics_container);
        plateAndTopicContainer = (LinearLayout) $(R.id.plate_and_topic_container);
        // The input controller lays its panels out inside bottomLayout, the same area the touch
        // handling treats as part of the input.
        getInputController().setContainer(bottomLayout);
    }

    /**
     * Edit mode refetches the types for the edited plate. Otherwise a notify, draft or
     * saved-instance record that carries plate info is reused, and a record flagged as edit mode
     * goes to setEditPublishInfo. In any other case the info is loaded from the server.
     */
    @Override
    public void initData() {
        super.initData();
        if (isEditMode()) {
            reloadEditPublishInfo();
        } else {
            // 帖子还是草稿重新打开
            if (getRecorder().isFromNotify() || getRecorder().isFromDraft() || getRecorder().isFromSaveInstance()){
                PublishPlateAndSubjectInfo plateAndSubjectInfo = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
                if (plateAndSubjectInfo != null){
                    if (getRecorder().getSourceRecord().isEditMode()) {
                        setEditPublishInfo(plateAndSubjectInfo);
                    }else {
                        setPublishInfo(plateAndSubjectInfo);
                    }
                }else {
                    loadPublishInfo(getRecorder());
                }
            }else {
                loadPublishInfo(getRecorder());
            }
        }
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        super.onDealActivityResult(requestCode, resultCode, data);
        // For the selector request, a still-set auto-add flag with a result code other than 10
        // closes the screen. Any other outcome clears the flag, so later selector results cannot
        // close it.
        if (requestCode == 11001){
            if (shouldAutoAddAnnex && resultCode != 10) {
                finishActivity();
            } else {
                shouldAutoAddAnnex = false;
            }
        }
    }

    /**
     * Each selection becomes a PicItem that keeps its use-original choice and is registered as an
     * upload task against the picture unit. The whole batch joins the unit in one call. With an
     * empty selection no task is added, but loading and the send-state refresh still run.
     */
    @Override
    public void onPicsAdded(List<PictureMode> selectList) {
        PublishOfSnapshotUnit unit = getCurrentUnit(false);
        List<PicItem> list = new ArrayList<>();
        int len = ListUtils.size(selectList);
        for (int i = 0; i < len; i++) {
            PictureMode item = selectList.get(i);
            PicItem pic = PicItem.create(item.getPath());
            pic.setUserOrignal(item.isUseOrignal());
            list.add(pic);
            getUploadController().addNewTask(pic, unit);
        }
        unit.addPictures(list);
        getUploadController().startLoading();
        refreshSendState(true);
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        super.onRootViewSizeChanged(w, h, oldw, oldh);
        // Called after super so the controller lays out against the new root size.
        getPublishController().refreshLayout();
    }

    /**
     * The six listed input buttons follow the text unit's focus state; the picture and lock
     * buttons are not changed here. It returns early when no input controller exists.
     */
    @Override
    public void onUnitFocused(boolean hasFocus) {
        InputController inputController = getInputController();
        if(inputController == null) {
            return;
        }
        inputController.getBtnInputEnclosure().setEnabled(hasFocus);
        inputController.getBtnInputEmoji().setEnabled(hasFocus);
        inputController.getBtnInputCamera().setEnabled(hasFocus);
        inputController.getBtnInputUser().setEnabled(hasFocus);
        inputController.getBtnInputTopic().setEnabled(hasFocus);
        inputController.getBtnInputGoods().setEnabled(hasFocus);
    }

    /**
     * Builds the text unit in unitContainer with its picture strip hidden, and the picture unit in
     * picsContainer with its edit text hidden. The picture unit is stored as snapshotUnit and the
     * text unit becomes current. getCurrentUnit(false) returns null until this runs.
     */
    @Override
    public void initHolders(SnapshotPublishController publishController, PublishRecoder recorder) {
        publishController.initTalkHolder(talkContainer);
        publishController.getTalkHolder().setSizeCallback(getSizeCallback());
        PublishOfSnapshotUnit textUnit = publishController.addOrInsertByUnit(unitContainer, null);
        textUnit.getHolder().getPictsContainer().setVisibility(View.GONE);
        PublishOfSnapshotUnit pictureUnit = publishController.bindSnapshot(picsContainer, getPublishController().getPublishCallback(), getTagForUICallback(), getSizeCallback());
        pictureUnit.getHolder().getEditText().setVisibility(View.GONE);
        snapshotUnit = pictureUnit;
        // 正文的提示
        textUnit.getHolder().getEditText().setHint(getEditUnitHint());
        publishController.initPlateAndTopicHolder(plateAndTopicContainer);
        setCurrentUnit(textUnit);

        // Restore branches, checked in order: notify, saved instance, draft, edit mode, share,
        // fresh. In the first three, the first unit's paragraphs are parsed back into edit
        // elements to recover the text, and its pictures go into the picture unit.
        if (recorder.isFromNotify()) {
            shouldAutoAddAnnex = false;
            Record record = recorder.getSourceRecord();
            // updateRecoder stores exactly one unit, so only the first unit of the record is read.
            BasePublishUnit unit_ = (BasePublishUnit) record.getUnits().get(0);
            BasePublishUnit fromEditElements = PublishOfSnapshotUnit.toEditSnapUnit(ForumParserUtils.parserToEditElements(unit_.getParagraphs()));
            List<PicItem> pictures = unit_.getPictures();
            snapshotUnit.addPictures(pictures);
            getCurrentUnit(true).getHolder().getEditText().setText(fromEditElements.getTextByElements());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
        }else  if (recorder.isFromSaveInstance()) {
            shouldAutoAddAnnex = false;
            Record record = recorder.getSourceRecord();
            BasePublishUnit unit_ = (BasePublishUnit) record.getUnits().get(0);
            BasePublishUnit fromEditElements = PublishOfSnapshotUnit.toEditSnapUnit(ForumParserUtils.parserToEditElements(unit_.getParagraphs()));
            List<PicItem> pictures = unit_.getPictures();
            snapshotUnit.addPictures(pictures);
            getCurrentUnit(true).getHolder().getEditText().setText(fromEditElements.getTextByElements());
            // Saved-instance and draft restores also drop pictures without an upload tag; the
            // notify branch does not.
            dealUnUploadPics(publishController);
            publishController.notifyDataSetChanged();
            refreshSendState(true);
        } else if (recorder.isFromDraft()) {
            shouldAutoAddAnnex = false;
            Record record = recorder.getSourceRecord();
            BasePublishUnit unit_ = (BasePublishUnit) record.getUnits().get(0);
            BasePublishUnit fromEditElements = PublishOfSnapshotUnit.toEditSnapUnit(ForumParserUtils.parserToEditElements(unit_.getParagraphs()));
            List<PicItem> pictures = unit_.getPictures();
            snapshotUnit.addPictures(pictures);
            getCurrentUnit(true).getHolder().getEditText().setText(fromEditElements.getTextByElements());
            dealUnUploadPics(publishController);
            publishController.notifyDataSetChanged();
            refreshSendState(true);
        } else if (isEditMode()) { // 编辑模式
            shouldAutoAddAnnex = false;
            Record record = recorder.getSourceRecord();
            // Edit mode takes both the text and the pictures from the edited floor's elements and
            // binds the talk holder to the publish callback.
            BasePublishUnit fromEditElements = PublishOfSnapshotUnit.toEditSnapUnit(record.getBlogFloorInfo().getEditElements());
            snapshotUnit.addPictures(fromEditElements.getPictures());
            getCurrentUnit(true).getHolder().getEditText().setText(fromEditElements.getTextByElements());
            publishController.getTalkHolder().bind(getPublishController().getPublishCallback());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
        } else if (recorder.getShareInfo() != null) { // 分享模式
            shouldAutoAddAnnex = false;
            initShareInfo(recorder.getShareInfo());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
        } else {
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            // Only a fresh post asks for the picture selector to open after initialisation.
            needAutoAddAnnex = true;
        }
    }

    /**
     * true returns the base class's current unit, which initHolders sets to the text unit; false
     * returns the picture unit. Picture operations therefore pass false.
     */
    @Override
    public PublishOfSnapshotUnit getCurrentUnit(boolean currentEditFocused) {
        return currentEditFocused ? super.getCurrentUnit(currentEditFocused) : snapshotUnit;
    }

    /**
     * 处理未上传的图片
     */
    @Override
    public void dealUnUploadPics(AbPublishController<PublishOfSnapshotUnit, PublishOfSnapshotUnitHolder> mPublishController) {
        // The pictures are copied first because toDelPic removes items from the unit's own list
        // while the loop runs. Example: of three pictures, only the second lacks a tag; the loop
        // still visits all three copies and deletes only the second.
        List<PicItem> pictures = snapshotUnit.getPictures();
        List<PicItem> currentPictures = new ArrayList<>();
        if (!ListUtils.isEmpty(pictures)) {
            currentPictures.addAll(pictures);
        }
        int len = ListUtils.size(currentPictures);
        PicItem item;
        for (int i = 0; i < len; i++) {
            item = currentPictures.get(i);
            if (item.getTag() == null) {
                toDelPic(snapshotUnit, item);
            }
        }
    }

    /**
     * Ignores a null picture or unit. Otherwise it marks the picture deleted, cancels requests
     * tagged with it, and removes it from the unit and the upload queue. If its tag carries an
     * attachment with a positive aid, that id is also removed from the controller.
     */
    @Override
    public void toDelPic(PublishOfSnapshotUnit unit, PicItem pic) {
        if (pic == null) {
            return;
        }
        if (unit == null) {
            return;
        }
        pic.setDeleted(true);
        ForumRequests.cancelByTag(pic);
        unit.removePicture(pic);
        unit.updatePics(true);
        getUploadController().remove(pic);

        // aid stays 0 when the picture has no tag or attachment info, so removeId is skipped.
        long aid = 0;
        if (pic.getTag() != null && pic.getTag().getAttachInfo() != null) {
            aid = pic.getTag().getAttachInfo().getAid();
        }
        if (aid > 0) {
            getPublishController().removeId(aid);
        }
        refreshSendState(true);
    }

    /**
     * 加载当前选中的板块信息
     */
    public final void loadPublishInfo(final PublishRecoder recorder) {
        long fid = 0;

        ForumRequests.getSpecialTypes(this, getPublishType(), fid, new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
            @Override
            public void onSuccess(HttpResponse<PublishStateInfo> response) {

                PublishStateInfo data = response.getData();
                if (data == null) {
                    return;
                }
                PublishPlateAndSubjectInfo info = data.getForumtypes();
                if (data.getResult() == 0) {
                    if (recorder != null && recorder.getSourceRecord() != null && recorder.getSourceRecord().getSubject() != null) {
                        info.setSelectedTypeById(recorder.getSourceRecord().getSubject().getTypeid());
                    }
                    if (info.getSelectedType() == null) {
                        info.setSelectedType(info.getSelectedTypePrepareDefault(true, true));
                    }
                    setPublishInfo(info);
                    getPublishController().getPlateAndTopicHolder().justUpdate();
                } else {
                    ErrorHandler.checkError(data.getResult(), data.getMsg());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<PublishStateInfo> resp) {
                super.onError(resp);
                // A 403 code shows its own message instead of the generic load failure.
                if (resp.getCode() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                    return;
                } else {
                    ToastUtils.show(R.string.msg_load_more_fail);
                }
            }
        });
    }

    /**
     * 加载当前选中的板块信息
     */
    public final void reloadEditPublishInfo() {

        if (!ViewTextUtils.checkNetworkAvailable(false)) {
        } else {
            final PublishPlateAndSubjectInfo editInfo = getEditPublishInfo();
            PlateItemInfo plate = editInfo.getPlate();

            ForumRequests.getSpecialTypes(this, getPublishType(), plate.getFid(), new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
                @Override
                public void onSuccess(HttpResponse<PublishStateInfo> response) {

                    PublishStateInfo data = response.getData();
                    if (data == null) {
                        return;
                    }
                    int result = data.getResult();
                    String msg = data.getMsg();

                    if (result == 0) {
                        PublishPlateAndSubjectInfo info = data.getForumtypes();
                        List<TopicTypeInfo> types = TopicTypeInfo.getEditableTopics(info.getThreadclass());
                        boolean requiredClass = info.isRequiredclass();
                        info.setThreadclass(types);

                        // indexOf relies on TopicTypeInfo equality to find the type selected in
                        // the edited post within the fresh list.
                        int i = types.indexOf(editInfo.getSelectedType());
                        if (i >= 0) {
                            info.setSelectedType(types.get(i));
                        } else {
                            // 当前类型被删除
                            if (!requiredClass && editInfo.getSelectedType().getTypeid() == 0) {
                                // 无类型
                                info.setSelectedType(TopicTypeInfo.createOther());
                            } else {
                                // Otherwise 'other' is chosen only if editable types remain.
                                // Example: with the old type removed and the list now empty, the
                                // selected type becomes null.
                                info.setSelectedType(ListUtils.isEmpty(types) ? null : TopicTypeInfo.createOther());
                            }
                        }

                        setPublishInfo(info);
                        getPublishController().getPlateAndTopicHolder().justUpdate();
                    } else {
                        // 失败就只有板块信息
                        setPublishInfo(editInfo);
                        getPublishController().getPlateAndTopicHolder().justUpdate();

                        ErrorHandler.handleLoadError(result, msg);
                    }
                }

                @Override
                public void onError(HttpResponse<PublishStateInfo> resp) {
                    super.onError(resp);
                    // 失败就只有板块信息
                    setPublishInfo(editInfo);
                    ToastUtils.show(R.string.msg_load_more_fail);
                }
            });
        }
    }

    /**
     * Builds a copy of the source record. In edit mode the save id becomes the edited thread's
     * tid. The copy gets the attachment add and delete ids, the publish info, the link and the
     * lock item.
     */
    @Override
    public void updateRecoder() {
        boolean isEditMode = isEditMode();
        PublishRecoder recorder = getRecorder();
        Record record = Record.copyRecord(recorder.getSourceRecord());
        record.setSaveId(isEditMode ? recorder.getSourceRecord().getBlogFloorInfo().getTid() : record.getSaveId());
        SnapshotPublishController publishController = getPublishController();
        List<Long> addIds = publishController.getAddIds();
        record.setAddIds(addIds);
        List<Long> delIds = publishController.getDelIds();
        record.setDelIds(delIds);
        record.setPlateAndSubjectInfo(getPublishInfo());
        record.setTalkItem(getLinkItem());

        record.setLockItem(getCurrentLockItem());
        List<BasePublishUnit> units = new ArrayList<>();
        BasePublishUnit currentUnit = getCurrentUnit(true);
        // A copy of the picture unit takes the text unit's paragraphs, so text and pictures are
        // saved as the record's only unit, the shape initHolders reads back.
        BasePublishUnit snapshotUnitTemp = new PublishOfSnapshotUnit(snapshotUnit);
        snapshotUnitTemp.setParagraphs(currentUnit == null ? null : currentUnit.getParagraphs());
        units.add(snapshotUnitTemp);
        record.setUnits(units);
        recorder.setSaveStateRecord(record);
    }

    /**
     * Collects the uid of every AtUserSpan in each holder's text, in holder order and then span
     * order. Duplicates are kept, and holders with empty text are skipped.
     */
    @Override
    public List<Long> getFollowUserUids() {
        List<Long> uids = new ArrayList<>();
        List<PublishOfSnapshotUnitHolder> holders = getPublishController().getUnitHolders();
        int length = ListUtils.size(holders);
        for (int i = 0; i < length; i++) {
            PublishOfSnapshotUnitHolder holder = holders.get(i);
            Editable text = holder.getEditText().getText();
            if(!StringUtils.isEmpty(text)) {
                AtUserSpan[] userSpans = text.getSpans(0, text.length(), AtUserSpan.class);
                if (userSpans != null) {
                    for (AtUserSpan item : userSpans) {
                        uids.add(item.getUid());
                    }
                }
            }
        }
        return uids;
    }

    @Override
    public Map<String, String> getSpecialParams() {
        List<PicItem> pictures = snapshotUnit.getPictures();
        Map<String, String> param = new HashMap<>();
        // This pair is always sent, whatever the pictures are.
        param.put("handphoto", "1");
        List<PicItem> currentPictures = new ArrayList<>();
        int len  = ListUtils.size(pictures);
        for (int i = 0; i < len; i++) {
            PicItem picItem = pictures.get(i);
            // Only the first picture is inspected: if it comes from local or net, white is sent as
            // the colour.
            if(i == 0) {
                if(picItem.isFromLocalOrNet()) {
                    param.put("color", StringUtils.toColorString(Color.WHITE));
                }
            }
        }
        return param;
    }

    /**
     * Returns true as soon as any unit has non-empty paragraphs. Pictures are not inspected, so a
     * unit holding only pictures gives false.
     */
    @Override
    public boolean hasPicOrTextContent() {
        SnapshotPublishController publishController = getPublishController();
        List<PublishOfSnapshotUnit> elements = publishController.getUnits();
        if (!ListUtils.isEmpty(elements)){
            for (BasePublishUnit unit : elements){
                if (unit != null && !StringUtils.isEmpty(unit.getParagraphs())){
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    @Override
    public SnapshotPublishController initPublishController(PublishCallback publishCallback) {
        // The listener is set before the controller is returned, so the controller can report to
        // the callback from its first use.
        SnapshotPublishController publishController = new SnapshotPublishController();
        publishController.setPublishListener(publishCallback);
        return publishController;
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        // The fragment is registered as both the normal and the snapshot receiver of publish
        // callbacks.
        return new PublishCallback.Agent().setRealOfNormal(this).setRealOfSnapshot(this);
    }
}
