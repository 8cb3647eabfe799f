/*
 * Runs the screen for writing and sending a feedback post, which holds a title, text and picture
 * units, at most one video, and feedback details such as type, usage frequency, app and contact
 * number. initData gets the publish info from an edit record, a restored record or a server
 * request, and initHolders builds the holders and then restores content in one of six ways.
 * Pictures split the current unit and are queued on the upload controller. A video goes through an
 * optional mobile-data prompt and then a VideoUploadTask, whose listener keeps progress, retry and
 * cancel state in fields shared with this fragment. checkSendState decides whether sending is
 * allowed, updateRecoder saves a snapshot, and getSpecialParams builds the extra request fields.
 */
package com.dorbebex.club.module.forum.activity.publish.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.PublishStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.publish.SelectVideoPreviewActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfAppToPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfFeedbackTypeToPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishFragment;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import unnamed.ViewTextUtils;
import unnamed.LeverSelector;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.ToastUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.ListDialog;
import unnamed.PublishNormalUnit;
import unnamed.FeedbackModeDialog;
import unnamed.PrefsCache;
import unnamed.StringUtils;
import unnamed.AtUserSpan;
import unnamed.ForumRequests;
import unnamed.DialogFactory;
import unnamed.LogUtils;
import unnamed.VideoUploadListener;
import unnamed.VideoUploadTask;
import unnamed.DeviceInfo;
import unnamed.DeviceInfo2;
import unnamed.TransferUtils;
import unnamed.DialogUtils;
import unnamed.BaseDialog;
import unnamed.NetUtil;

/**
 * Fragment for the feedback publish screen, built on the base publish fragment with normal units,
 * their holders and the feedback controller. It also serves as the callback that the feedback
 * holder uses to read device, app and contact details.
 */
public class PublishOfFeedbackFragment extends BasePublishFragment<PublishNormalUnit, PublishOfNormalUnitHolder, ControllerOfFeedback> implements FeedbackInfoCallback.FeedbackInfoCallbackBase
{
    public Toolbar toolbar;
    public ViewGroup editRoot;
    public ViewGroup bottomLayout;
    public LinearLayout titleContainer;
    public LinearLayout enclosureContainer;
    public LinearLayout unitContainer;
    public LinearLayout tipContainer;
    public LinearLayout feedbackContainer;

    /**
     * Created on the first call to showExitDialog and reused after that.
     */
    public FeedbackModeDialog feedbackModeDialog;
    /**
     * Created on the first call to toOpenLeverSelector. selectListener checks the dialog it gets
     * against this exact instance before acting.
     */
    public LeverSelector leverSelector;
    /**
     * Set to true only after the user confirms the mobile-data prompt. No shown code sets it back,
     * so later uploads from this fragment skip the prompt.
     */
    public boolean mobileDataAllowed = false;//限制wifi才能上传

    // ---------------- 反馈 ---------------//
    public TransferUtility transferUtility;
    /**
     * Counts failed upload attempts for the current video. It is reset to 0 when a new video comes
     * back from the selector, and automatic retries stop once it reaches 5.
     */
    public int retryCount = 0;
    /**
     * Holds the transfer id given to onTransferCreated, not a state value. It is passed with
     * transferUtility when a transfer is cancelled.
     */
    public int uploadState;

    /**
     * The recorder must be set before the fragment's lifecycle runs, because initData, initHolders
     * and most of the callbacks read it without a null check.
     */
    public static PublishOfFeedbackFragment newInstance(PublishRecoder recorder)
    {
        PublishOfFeedbackFragment instance = new PublishOfFeedbackFragment();
        instance.setRecorder(recorder);
        return instance;
    }

    @Override
    public int bindingView()
    {
        return R.layout.fragment_blog_publish_feedback_mode;
    }

    @Override
    public int initTitle()
    {
        return R.string.title_to_publish_feedback;
    }

    @Override
    public Toolbar initToolbar()
    {
        // Keeps the toolbar in the field and also returns it to the base class.
        return toolbar = $(R.id.toolbar);
    }

    @Override
    public void initData()
    {
        super.initData();

        // In edit mode the edit info that is already held becomes the active publish info, and
        // nothing is requested from the server.
        if (isEditMode())
        {
            setPublishInfo(getEditPublishInfo());
        }
        else
        {
            // A restored session takes its plate and subject info from the saved record. If that
            // info is null the method returns, so getPublishInfo stays null and checkSendState
            // keeps returning false.
            if (getRecorder().isFromNotify() || getRecorder().isFromDraft() || getRecorder().isFromSaveInstance())
            {
                PublishPlateAndSubjectInfo infoSl = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
                if (infoSl == null)
                {
                    return;
                }

                // A record that was saved while editing puts its info back into the edit slot, not
                // the active one.
                if (getRecorder().getSourceRecord().isEditMode())
                {
                    setEditPublishInfo(infoSl);
                }
                else
                {
                    setPublishInfo(infoSl);
                }
            }
            else
            {
                // A new post asks the server for plate and type data. When the record has no
                // plate, forum id 0 is sent.
                PlateItemInfo item = getRecorder().getSourceRecord().getPlateInfo();
                long forumId = item != null ? item.getFid() : 0;
                loadPublishInfo(forumId);
            }
        }
    }

    /**
     * Asks the server for the special types of this publish type and forum. A null body is
     * ignored. Result 0 stores the returned info, first filling in a default selected type if none
     * is set. A network error or any other result code falls back to the held edit info, shows a
     * message and finishes the host activity.
     */
    public final void loadPublishInfo(final long forumId)
    {
        ForumRequests.getSpecialTypes(PublishOfFeedbackFragment.this, getPublishType(), forumId, new ForumRequests.TimedRequestCallback<PublishStateInfo>()
        {
            @Override
            public void onError(HttpResponse<PublishStateInfo> response)
            {
                super.onError(response);

                setPublishInfo(getEditPublishInfo());
                // HTTP 403 gets its own message, and every other failure shows the generic load
                // failure message.
                if (response.code() == 403)
                {
                    ToastUtils.showToastRes(R.string.data_return_403);
                }
                else
                {
                    ToastUtils.showToastRes(R.string.msg_load_more_fail);
                }

                if (getActivity() != null)
                {
                    getActivity().finish();
                }
            }

            @Override
            public void onSuccess(HttpResponse<PublishStateInfo> response)
            {
                PublishStateInfo item = response.body();
                if (item == null)
                {
                    return;
                }
                PublishPlateAndSubjectInfo plateAndSubjectInfo = item.getForumtypes();
                // Only result 0 counts as success. Any other code is passed to ErrorHandler
                // together with the server message.
                if (item.getResult() == 0)
                {
                    TopicTypeInfo selected = plateAndSubjectInfo.getSelectedType();
                    if (selected == null)
                    {
                        // With the arguments true and false the default type is picked, and it is
                        // stored back so that later code sees it as the selection.
                        selected = plateAndSubjectInfo.getSelectedTypePrepareDefault(true, false);
                        plateAndSubjectInfo.setSelectedType(selected);
                    }
                    setPublishInfo(plateAndSubjectInfo);
                }
                else
                {
                    ErrorHandler.checkError(item.getResult(), item.getMsg());
                    setPublishInfo(getEditPublishInfo());
                    if (getActivity() != null)
                    {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    public final boolean isFeedBackModuleEnable(String module)
    {
        // Reads a flag from the extended business preferences under the module name. It defaults
        // to true when the key is missing, so the screen stays usable unless false was stored.
        return PrefsCache.getBoolean(PrefsCache.getExtendBusinessPrefs(), module, true);
    }

    @Override
    public void initView()
    {
        editRoot = $(R.id.edit_root);
        bottomLayout = $(R.id.fl_bottom_layout);
        titleContainer = $(R.id.title_container);
        enclosureContainer = $(R.id.enclosure_container);
        unitContainer = $(R.id.unit_container);
        tipContainer = $(R.id.tip_container);
        feedbackContainer = $(R.id.feedback_container);
        // The input controller is given the bottom layout as its container. dispatchTouchEvent
        // later uses the bounds of that same view to decide when to hide the emoji pager.
        getInputController().setContainer(bottomLayout);
    }

    @Override
    public ControllerOfFeedback initPublishController(PublishCallback callback)
    {
        ControllerOfFeedback controller = new ControllerOfFeedback();
        controller.setPublishListener(callback);
        return controller;
    }

    @Override
    public PublishCallback.Agent initPublishAgent()
    {
        // One agent sends normal, feedback and video callbacks to this single fragment.
        return new PublishCallback.Agent().setRealOfNormal(this).setRealOfFeedback(this).setRealOfVideo(this);
    }

    @Override
    public void initHolders(ControllerOfFeedback controller, PublishRecoder recorder)
    {
        // The holders are built in screen order: title, enclosure, first text unit, feedback, then
        // tip. The first unit is made current at once, so getCurrentUnit has a target even on a
        // blank post.
        controller.initTitleHolder(titleContainer, null);
        controller.initEnclosureHolder(enclosureContainer);
        PublishNormalUnit firstUnit = controller.addOrInsertByUnit(unitContainer, null);
        firstUnit.getHolder().getEditText().setHint(getEditUnitHint());
        controller.resetEditMinHeight();
        controller.initFeedbackHolder(feedbackContainer);
        controller.initTipHolder(tipContainer);
        setCurrentUnit(firstUnit);

        // Opened from a notification: the saved units are restored and the keyboard opens on the
        // title.
        if (recorder.isFromNotify())
        {
            restoreNotifyUnits(controller, recorder);

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
        }
        else if (recorder.isFromSaveInstance())
        {
            restoreDraftUnits(controller, recorder);
        }
        else if (recorder.isFromDraft())
        {
            restoreDraftUnits(controller, recorder);

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
        }
        else if (isEditMode())
        {
            //编辑
            {
                BlogFloorInfo sourceFloor = recorder.getSourceRecord().getBlogFloorInfo();
                List<ForumBaseElement> originElements = sourceFloor.getEditElements();
                controller.getTitleHolder().setTitle(sourceFloor.getSubject());
                List<PublishNormalUnit> units = PublishNormalUnit.splitUnits(originElements);
                // setUnits replaces the placeholder unit that was added above with the units split
                // from the post.
                controller.setUnits(unitContainer, units);

                PublishOfNormalUnitHolder holder = controller.getUnitHolders().get(0);
                holder.getEditText().setHint(getEditUnitHint());
                controller.getFeedbackHolder().updateFeedbackInfo();
                controller.notifyDataSetChanged();
                restoreVideo(controller, recorder);//编辑模式下需要恢复视频
                refreshVideoInput();
                refreshSendState(true);
            }

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
        }
        else if (recorder.getShareInfo() != null)
        {
            // Shared content fills the editor first, and only then is the send state computed.
            initShareInfo(recorder.getShareInfo());

            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
        }
        else
        {
            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
        }

        // When the feedback module flag is false, the screen is still built and then covered by a
        // dialog whose cancel action closes the activity.
        if (!isFeedBackModuleEnable("feed_back_module"))
        {
            showExitDialog();
        }
    }

    /**
     * Inserts a unit after the current one, or as the controller decides when there is no current
     * unit, and makes it current. Returns null when there is no controller, and onPicsAdded stops
     * adding pictures in that case.
     */
    public final PublishNormalUnit addNewUnit()
    {
        PublishNormalUnit newUnit = null;

        AbPublishController<PublishNormalUnit, PublishOfNormalUnitHolder> controller = getPublishController();
        if (controller != null)
        {
            newUnit = controller.addOrInsertByUnit(unitContainer, getCurrentUnit(true));
            setCurrentUnit(newUnit);
        }

        return newUnit;
    }

    /**
     * Rebuilds units from a draft or a saved instance. Stored paragraphs are parsed into edit
     * elements twice: once on the record's units before setUnits, and once on the controller's
     * units after it. Pictures that never got an upload result are queued again before
     * dealUnUploadPics runs.
     */
    public final void restoreDraftUnits(ControllerOfFeedback controller, PublishRecoder recorder)
    {
        if (recorder == null)
        {
            return;
        }

        PublishRecoder.Record saveStateRecord = recorder.getSourceRecord();
        int size = ListUtils.size(saveStateRecord.getUnits());
        for (int i = 0; i < size; i++)
        {
            BasePublishUnit unit = (BasePublishUnit) saveStateRecord.getUnits().get(i);
            unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));//恢复草稿内容
        }
        controller.getTitleHolder().setTitle(saveStateRecord.getTitle());
        controller.setUnits(unitContainer, saveStateRecord.getUnits());
        // This line reads the holder at index 0, so setUnits must leave at least one unit holder.
        controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
        restoreVideo(controller, recorder);

        int count = ListUtils.size(controller.getUnits());
        for (int i = 0; i < count; i++)
        {
            PublishNormalUnit unit = controller.getUnits().get(i);
            unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));//恢复草稿内容

            List<PicItem> pics = unit.getPictures();
            int picCount = ListUtils.size(pics);
            for (int j = 0; j < picCount; j++)
            {
                PicItem picItem = pics.get(j);
                // A null tag means the picture has no upload result attached, so it gets a new
                // upload task. Pictures that already have a tag keep their attachment and are not
                // sent again.
                if (picItem.getTag() == null)
                { //还没有上传
                    getUploadController().addNewTask(picItem, unit);
                }
            }
        }

        dealUnUploadPics(controller);
        controller.notifyDataSetChanged();
        refreshVideoInput();
        refreshSendState(true);
    }

    /**
     * Same restore as restoreDraftUnits, but without queuing pictures again and without refreshing
     * the video input button.
     */
    public final void restoreNotifyUnits(ControllerOfFeedback controller, PublishRecoder recorder)
    {
        if (controller == null)
        {
            return;
        }

        PublishRecoder.Record saveStateRecord = recorder.getSourceRecord();
        int size = ListUtils.size(saveStateRecord.getUnits());
        for (int i = 0; i < size; i++)
        {
            BasePublishUnit unit = (BasePublishUnit) saveStateRecord.getUnits().get(i);
            unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));//恢复草稿内容
        }
        controller.getTitleHolder().setTitle(saveStateRecord.getTitle());
        controller.setUnits(unitContainer, saveStateRecord.getUnits());
        controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());

        restoreVideo(controller, recorder);
        controller.notifyDataSetChanged();
        refreshSendState(true);
    }


    /**
     * 恢复视频显示与内存数据
     */
    public final void restoreVideo(ControllerOfFeedback controller, PublishRecoder recorder)
    {
        if (controller == null)
        {
            return;
        }
        PublishRecoder.Record saveStateRecord = recorder.getSourceRecord();

        // A null source record means there is nothing to restore.
        if (saveStateRecord == null)
        {
            return;
        }

        VideoShow videoshow = saveStateRecord.getVideoshow();
        VideoUploadStateInfo uploadStateInfo = saveStateRecord.getUploadStateInfo();
        VideoMode videoMode = saveStateRecord.getVideoMode();

        if (videoshow != null)//已上传
        {
            if (controller.getVideoHolder() == null)
            {
                controller.initVideoHolder($(R.id.video_container));
            }
            refreshVideoInput();
        }
        else if (uploadStateInfo != null && videoMode != null)
        {
            if (controller.getVideoHolder() == null)
            {
                controller.initVideoHolder($(R.id.video_container));
                controller.getVideoHolder().showUploadedVideo(videoMode, uploadStateInfo);
            }
            refreshVideoInput();
        }

    }

    /**
     * Runs the checks in order and returns false at the first one that fails: sending in progress,
     * no controller, no publish info, missing plate or required type, video not ready, bad title,
     * pictures still uploading, content length, then the feedback fields.
     */
    @Override
    public boolean checkSendState()
    {
        if (isSending())
        {
            return false;
        }

        ControllerOfFeedback controller = getPublishController();
        if (getPublishController() == null)
        {
            return false;
        }

        PublishPlateAndSubjectInfo info = getPublishInfo();
        if (info == null)
        {
            return false;
        }

        //非编辑模式下
        if (!isEditMode() && (info.getPlate() == null || (info.isRequiredclass() && info.getSelectedTypePrepareDefault(true, false) == null)))
        {
            return false;
        }

        {//视频未上传处理
            PublishFeedbackVideoHolder videoHolder = controller.getVideoHolder();

            // The video check applies only when a holder exists and no videoshow is set yet. A
            // failed upload or an upload still running both block sending.
            if (videoHolder != null)
            {
                VideoShow videoshow = getVideoshow();
                if (videoshow == null)
                {//没有视频
                    if (videoHolder.isUploadFailed())
                    {
                        return false;//有视频,尚未上传，上传失败
                    }
                    else if (videoHolder.isRetryable())
                    {
                        return false;//有视频,尚未上传，处于上传进行中状态
                    }
                }
            }
        }

        //判断标题，各项都填充才能发布

        String title = controller.getTitleHolder().getTitle();

        int titleLength = StringUtils.length(title);
        // The title must fit within the min and max lengths and must not be blank. For example,
        // with bounds 2 and 30, "ab" passes and three spaces fail the blank check even though
        // their length is 3.
        boolean validTitle = titleLength >= getTitleMinLenght() && titleLength <= getTitleMaxLenght();
        validTitle = validTitle && !StringUtils.isBlank(title);
        if (!validTitle)
        {
            return false;
        }

        //判断上传图片情况
        boolean uploadComplete = controller.allImageUploaded();

        boolean validContent = true;

        int contentCount = StringUtils.count(controller.getContent());
        int maxLength = ConfigUtils.getMaxpostsize(getConfigInfo());
        // The counted content must be at least 1 and at most the configured maximum post size.
        // With a maximum of 10000, 0 fails and 10001 fails.
        validContent = validContent && (contentCount > 0 && contentCount <= maxLength);//字数限制为1到contentmax字

        BaseStateInfo.NameValue frequency = info.getFrequency();//使用频率
        BaseStateInfo.NameValue recode = info.getFeedbackType();//反馈类型

        boolean validTel = true;      //去除电话为必填选项

        // Because && binds tighter than ||, this fails when a contact number was typed but is
        // whitespace only, or when the frequency is missing, or when the feedback type is missing.
        // An empty contact number passes. The check is skipped in edit mode.
        if (!isEditMode() && (!StringUtils.isEmpty(controller.getTel()) && !StringUtils.isNotEmptyTrim(controller.getTel()) || frequency == null || recode == null))
        {
            validTel = false;
        }

        return validTitle && validContent && uploadComplete && validTel;
    }

    @Override
    public void updateRecoder()
    {
        boolean isEdit = isEditMode();

        PublishRecoder recorder = getRecorder();

        // The source record is copied and the copy is filled with the current screen state, then
        // stored as the save-state record, so the source record is left as it was.
        PublishRecoder.Record record = PublishRecoder.Record.copyRecord(recorder.getSourceRecord());
        // In edit mode the save id becomes the thread id of the post being edited. Otherwise the
        // copy keeps its own save id.
        record.setSaveId(isEdit ? recorder.getSourceRecord().getBlogFloorInfo().getTid() : record.getSaveId());
        ControllerOfFeedback controller = getPublishController();

        record.setAddIds(controller.getAddIds());
        record.setDelIds(controller.getDelIds());

        record.setPlateAndSubjectInfo(getPublishInfo());
        record.setTitle(controller.getTitleHolder().getTitle());
        record.setUnits(controller.getUnits());
        record.setTel(controller.getTel());
        record.setTalkItem(getLinkItem());
        record.setLockItem(getCurrentLockItem());

        // Only the app name from the controller goes into a new AppInfo, so no other app fields
        // are saved here.
        AppInfo appInfo = new AppInfo();
        appInfo.setAppName(controller.getAppName());
        record.setAppInfo(appInfo);


        PublishFeedbackVideoHolder videoHolder = getPublishController().getVideoHolder();

        // Without a video holder the upload state and video mode are saved as null, but any
        // videoshow is still kept.
        if (videoHolder != null)
        {
            record.setUploadStateInfo(videoHolder.getUploadState());
            record.setVideoMode(videoHolder.getVideoMode());
            record.setVideoshow(getVideoshow());
            record.setHasFeedback_videoshow(isHasFeedback_videoshow());//视频是否上传的
        }
        else
        {
            record.setUploadStateInfo(null);
            record.setVideoMode(null);
            record.setVideoshow(getVideoshow());
        }

        recorder.setSaveStateRecord(record);
    }

    // ----------以下是图片-------------

    @Override
    public void onPicsAdded(List<PictureMode> models)
    {
        // The text after the cursor is cut from the current unit. Each picture then gets its own
        // new unit, inserted after the current one. The cut text goes into the last new unit, with
        // the cursor at its start. For example, three pictures make three units, and the cut text
        // ends up under the third picture.
        CharSequence cutPosText = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        int size = ListUtils.size(models);
        for (int i = 0; i < size; i++)
        {
            PublishNormalUnit newUnit = addNewUnit();
            if (newUnit == null)
            {
                break;
            }

            PictureMode model = models.get(i);
            PicItem pic = PicItem.create(model.getPath());
            pic.setUserOrignal(model.isUseOrignal());
            List<PicItem> picsInNewUnit = new ArrayList<>();
            picsInNewUnit.add(pic);
            getUploadController().addNewTask(pic, newUnit);
            newUnit.addPictures(picsInNewUnit);

            if (i == size - 1)
            {
                newUnit.getHolder().getEditText().setText(cutPosText);
                ViewTextUtils.setCursorPosition(newUnit.getHolder().getEditText(), 0); //把光标设置到最前图片的后面，因为没内容所以对应位置是0
                ViewTextUtils.showKeyboardDelayed(newUnit.getHolder().getEditText());
            }
        }

        // Uploading starts once, after all tasks are queued, not once per picture.
        getUploadController().startLoading();
        refreshSendState(true);
    }

    @Override
    public void onPhotoToken(File file)
    {
        // Camera result: a single picture goes into a new unit that also takes the text cut after
        // the cursor. That unit gets focus and the keyboard.
        CharSequence cutPosText = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        PublishNormalUnit newUnit = addNewUnit();
        PicItem pic = PicItem.create(file.getPath());

        List<PicItem> picsInNewUnit = new ArrayList<>();
        picsInNewUnit.add(pic);
        getUploadController().addNewTask(pic, newUnit);
        newUnit.addPictures(picsInNewUnit);
        newUnit.getHolder().getEditText().setText(cutPosText);
        newUnit.getHolder().getEditText().requestFocus();
        getUploadController().startLoading();

        refreshSendState(true);
        ViewTextUtils.showKeyboardDelayed(newUnit.getHolder().getEditText());
    }


    @Override
    public void toDelPic(PublishNormalUnit unit, PicItem pic)
    {
        if (pic == null)
        {
            return;
        }

        if (unit == null)
        {
            return;
        }

        pic.setDeleted(true);
        ForumRequests.cancelByTag(pic);
        unit.removePicture(pic);
        unit.updatePics(true);

        getUploadController().remove(pic);
        // The id is 0 when the picture has no tag or no attachment info, so nothing is removed
        // from the controller's id lists.
        long id = pic.getTag() != null && pic.getTag().getAttachInfo() != null ? pic.getTag().getAttachInfo().getAid() : 0;
        if (id > 0)
        {
            getPublishController().removeId(id);
        }

        PublishOfNormalUnitHolder buddyHolder = unit.getHolder();
        if (buddyHolder != null)
        {
            AbPublishController<PublishNormalUnit, PublishOfNormalUnitHolder> controller = getPublishController();
            List<PublishOfNormalUnitHolder> holders = controller.getUnitHolders();
            int index = holders.indexOf(buddyHolder);
            // The first unit (index 0) is never merged or removed, so the editor always keeps at
            // least that unit.
            if (index > 0)
            {
                PublishOfNormalUnitHolder originHolder = holders.get(index - 1);
                Editable appendText = buddyHolder.getEditText().getText();
                EditText editText = originHolder.getEditText();
                if (!StringUtils.isEmpty(appendText))
                {
                    if (editText.getText() == null)
                    {
                        editText.setText(appendText);
                        ViewTextUtils.setCursorPosition(editText, 0);
                    }
                    else
                    {
                        // The cursor is placed at the old length, which is the join point. For
                        // example, "xy" plus "abc" gives "xyabc" with the cursor at 2.
                        int lenght = StringUtils.length(originHolder.getEditText().getText());
                        editText.append(appendText);
                        ViewTextUtils.setCursorPosition(editText, lenght);
                    }
                }
                else
                {
                    ViewTextUtils.moveCursorToEnd(editText);
                }

                controller.removeUnitHolder(unitContainer, unit);
                setCurrentUnit(originHolder.getUnit());
                originHolder.getEditText().requestFocus();
            }
        }

        refreshSendState(true);
    }

    // -----------------以下是视频--------------------//
    @Override
    public void onDelVideo(final VideoMode model)
    {
        LogUtils.logger.print("1----------------------------->");
        // The running transfer is cancelled before the holder is cleared. The saved handle and id
        // are still valid at this point.
        TransferUtils.cancelTransfer(transferUtility, uploadState);
        ControllerOfFeedback controller = getPublishController();
        if (controller == null)
        {
            return;
        }

        PublishFeedbackVideoHolder videoHolder = controller.getVideoHolder();
        if (videoHolder == null)
        {
            return;
        }

        // The video holder is cleared and the videoshow set to null, so refreshVideoInput enables
        // the video button again and checkSendState no longer looks at a video.
        controller.clearVideo();

        setVideoshow(null);
        refreshVideoInput();
        refreshSendState(true);
    }

    @Override
    public void onVideoSelected(VideoMode model, boolean shouldCheckNetState)
    {
        if (getBaseActivity() == null)
        {
            return;
        }

        if (model == null)
        {
            return;
        }

        if (shouldCheckNetState)
        {
            uploadVideoWithNetCheck(model);
        }
        else
        {
            startVideoUpload(model);
        }

        refreshSendState(true);
    }

    @Override
    public void preview(VideoMode model)
    {
        // Opens the preview only for a model with a path. The current send state is passed along,
        // and publishing from the preview comes back as the CODE_SELECT_VIDEO_PUBLISH event in
        // receiveEvent.
        if (model == null || StringUtils.isEmpty(model.getPath()))
        {
            return;
        }

        SelectVideoPreviewActivity.launch(getActivity(), model, checkSendState(), getEventTag());
    }

    /**
     * Upload progress state shared with the upload listener. progress is the highest value shown,
     * lastProgressMark and stallCount let it creep forward after a retry, and videoPending marks a
     * retry in progress.
     */
    public int progress = 0;
    public int lastProgressMark = 0;
    public int stallCount = 0;
    public boolean videoPending = false;

    /**
     * The video holder is created and the video button disabled before the model and activity are
     * checked, so the input state changes even when no upload starts. Listener callbacks update
     * the shared fields, and every view change is posted to the main thread.
     */
    public final void startVideoUpload(VideoMode model)
    {
        ControllerOfFeedback controller = getPublishController();
        if (controller == null)
        {
            return;
        }

        if (controller.getVideoHolder() == null)
        {
            controller.initVideoHolder($(R.id.video_container));
        }

        refreshVideoInput();
        refreshSendState(true);

        if (model == null)
        {
            return;
        }

        BaseActivity activity = getBaseActivity();
        if (activity == null)
        {
            return;
        }

        new VideoUploadTask(activity, model, VideoUploadTask.FEEDBACK_TYPE, new VideoUploadListener()
        {
            // The bar runs from 0 to 100. The first 2 points are reserved, and
            // onUploadInfoReceived shows them before any bytes move.
            public int maxProgress = 100;
            public int baseProgress = 1;
            public int extraProgress = 1;

            @Override
            public void onVideoInvalid()
            {
                resetProgress();
                postMainRunnable(() -> {
                    ToastUtils.showToastRes(R.string.msg_video_type_error_or_unexist);
                    doOpenVideoSelector();
                }, 0L);
            }

            @Override
            public void onTransferCreated(TransferUtility transferUtility, int id)
            {
                PublishOfFeedbackFragment.this.transferUtility = transferUtility;//用于取消网络请求
                uploadState = id;//用于取消网络请求
            }

            @Override
            public void onProgress(int progress)
            {
                LogUtils.logger.print("4----------------------------->" + progress);
                // Once the task is cancelled by a failure or a reset, late progress callbacks are
                // dropped.
                if (isCancelled())
                {
                    return;
                }

                int max = maxProgress;
                int offset = baseProgress + extraProgress;
                // Maps raw progress from 0 to 100 onto the range 2 to 100. The formula is p =
                // round(2 + raw × 98 / 100), so raw 0 gives 2, raw 50 gives 51 and raw 100 gives
                // 100.
                int p = Math.round(offset + progress * ((max - offset) * 1.0F / max));

                // The value shown never goes down. After a retry restarts the raw progress, the
                // bar stays at the highest value reached so far.
                updateProgress(Math.max(PublishOfFeedbackFragment.this.progress, p));

                // If the new value catches up with the stored one, it replaces it. Otherwise,
                // while the stored value is below 99, every rise in p over the last mark counts as
                // a stall step, and every fifth step adds 1 to the stored value. For example, from
                // 60, five rising callbacks raise it to 61.
                if (PublishOfFeedbackFragment.this.progress <= p)
                {
                    PublishOfFeedbackFragment.this.progress = p;
                }
                else if (PublishOfFeedbackFragment.this.progress < 99)
                {
                    if (p > lastProgressMark)
                    {
                        stallCount++;
                        if (stallCount == 5)
                        {
                            PublishOfFeedbackFragment.this.progress++;
                            stallCount = 0;
                        }
                    }

                    lastProgressMark = p;
                }
            }

            @Override
            public void onUploadSuccess(VideoUploadStateInfo model)
            {
                // The holder is read again on the main thread, because the video may have been
                // deleted while the upload was still running.
                postMainRunnable(() -> {
                    PublishFeedbackVideoHolder _videoHolder = controller.getVideoHolder();
                    if (_videoHolder == null)
                    {
                        return;
                    }

                    _videoHolder.onUploadSuccess(model);
                    refreshSendState(true);
                }, 0L);
            }

            @Override
            public void onUploadInfoReceived(VideoUploadStateInfo model)
            {
                updateProgress(Math.max(PublishOfFeedbackFragment.this.progress, baseProgress + extraProgress));
            }

            @Override
            public void onVideoPrepared(VideoMode model)
            {
                // After a retry, videoPending keeps the current progress and shows the uploading
                // state. On a first attempt the progress goes back to 0 and the local uploading
                // view is shown.
                postMainRunnable(() -> {
                    PublishFeedbackVideoHolder _videoHolder = controller.getVideoHolder();
                    if (_videoHolder == null)
                    {
                        return;
                    }

                    if (videoPending)
                    {
                        _videoHolder.showUploading(model, PublishOfFeedbackFragment.this.progress);
                    }
                    else
                    {
                        PublishOfFeedbackFragment.this.progress = 0;
                        _videoHolder.showLocalUploading(model);
                    }
                }, 0L);
            }

            @Override
            public void onUploadFailed()
            {
                // The cancelled flag makes sure each attempt's failure is handled once. Each
                // failure adds one to retryCount. Counts 1 to 4 schedule a retry, and the fifth
                // failure gives up through resetProgress.
                if (isCancelled())
                {
                    return;
                }

                setCancelled(true);
                retryCount++;

                PublishFeedbackVideoHolder _videoHolder = controller.getVideoHolder();
                if (_videoHolder == null)
                {
                    resetProgress();
                    return;
                }

                if (retryCount < 5)
                {
                    scheduleRetry();
                    return;
                }
                resetProgress();
            }

            @Override
            public void onNetworkFailed()
            {
                if (isCancelled())
                {
                    return;
                }

                setCancelled(true);
                PublishFeedbackVideoHolder _videoHolder = controller.getVideoHolder();
                if (_videoHolder == null)
                {
                    resetProgress();
                    return;
                }

                // Unlike onUploadFailed, this does not bump retryCount. Failures reported here only reach
                // the limit through counts already added by onUploadFailed.
                if (retryCount < 5)
                {
                    scheduleRetry();
                }
                else
                {
                    resetProgress();
                }
            }

            public final void scheduleRetry()
            {
                // Waits three seconds before starting again. videoPending is set first so that
                // onVideoPrepared keeps the current progress rather than resetting the bar to a
                // local-only state.
                postMainRunnable(() -> {
                    videoPending = true;
                    PublishFeedbackVideoHolder _videoHolder1 = controller.getVideoHolder();
                    if (_videoHolder1 == null)
                    {
                        return;
                    }

                    //超时重试
                    VideoMode model12 = _videoHolder1.getVideoMode();
                    // The retry goes through onVideoSelected with the network check on, which
                    // starts a new task with the same video mode taken from the holder.
                    onVideoSelected(model12, true);
                    refreshSendState(true);
                }, 3000L);
            }

            @Override
            public void onFinish()
            {
                // A cancelled task skips the cleanup, so a failed attempt does not clear the
                // handles while a retry is pending.
                if (isCancelled())
                {
                    return;
                }

                // Clears the handles saved in onTransferCreated. After this, onDelVideo and onDestroy pass
                // a null utility and id 0 to cancelTransfer, so nothing is left to cancel.
                PublishOfFeedbackFragment.this.transferUtility = null;
                uploadState = 0;
                // Progress and the pending flag are reset so that the next video starts from the
                // local uploading view at 0.
                PublishOfFeedbackFragment.this.progress = 0;
                videoPending = false;
                postMainRunnable(() -> {
                    refreshVideoInput();
                    refreshSendState(true);
                }, 0L);
            }

            // Final failure path. The task is marked cancelled so later callbacks are ignored, the
            // pending flag is cleared, and on the main thread the holder shows the failed state
            // and the input and send state are refreshed.
            public final void resetProgress()
            {
                setCancelled(true);
                videoPending = false;//视频没有在上传了，不然就直接 跳过发送
                postMainRunnable(() -> {
                    PublishFeedbackVideoHolder _videoHolder = controller.getVideoHolder();
                    if (_videoHolder == null)
                    {
                        return;
                    }

                    _videoHolder.onUploadFailed();
                    refreshVideoInput();
                    refreshSendState(true);
                }, 0L);
            }

            // Sends a progress value to the holder on the main thread. Nothing is sent once the
            // task is cancelled, and nothing is done when the holder is already gone.
            public final void updateProgress(final int progress)
            {
                LogUtils.logger.print("2----------------------------->" + progress);
                if (isCancelled())
                {
                    return;
                }

                postMainRunnable(() -> {
                    LogUtils.logger.print("3----------------------------->");
                    PublishFeedbackVideoHolder _videoHolder = controller.getVideoHolder();
                    if (_videoHolder == null)
                    {
                        return;
                    }

                    _videoHolder.updateUploadProgress(progress);
                }, 0L);
            }
        }).start();
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent event)
    {
        // Touches are never intercepted at this level.
        return false;
    }

    //点击键盘之外的地方，收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        Context context = getContext();
        if (context == null)
        {
            return false;
        }

        // Acts only on finger-up and always returns false, so the touch still reaches the views.
        // When the keyboard is open, a tap on any of the eight input toolbar buttons hides it.
        // When the keyboard is closed, a visible emoji pager is hidden if the tap is outside both
        // the pager and the bottom layout.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            boolean keyboardShow = ViewTextUtils.isKeyboardShowing(getBaseActivity());
            if (keyboardShow)
            {
                if (!ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputEmoji(), event) ||//表情按钮
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputPicture(), event) ||//图片
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputVideo(), event) ||//视频
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputCamera(), event) ||//相机
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputUser(), event) ||//@某人
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputGoods(), event) ||//商品
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputTopic(), event) ||//插话题
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputLock(), event))
                {//锁贴
                    hideSoftInput();
                }
            }
            else
            {
                View v = getInputController().getEmojiPager();
                if (v.getVisibility() == View.VISIBLE && ViewTextUtils.isTouchOutsideView(context, v, event) && ViewTextUtils.isTouchOutsideView(context, bottomLayout, event))
                {//点击表情框之外时隐藏表情框
                    v.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    // -----------------以下是反馈--------------------//

    @Override
    public List<Long> getFollowUserUids()
    {
        List<Long> uids = new ArrayList<>();
        List<PublishOfNormalUnitHolder> holders = getPublishController().getUnitHolders();
        int size = ListUtils.size(holders);
        for (int i = 0; i < size; i++)
        {
            Editable text = holders.get(i).getEditText().getText();
            if (!StringUtils.isEmpty(text))
            {
                AtUserSpan[] spans = text.getSpans(0, text.length(), AtUserSpan.class);
                if (spans != null)
                {
                    for (AtUserSpan span : spans)
                    {
                        uids.add(span.getUid());
                    }
                }
            }
        }

        return uids;
    }

    @Override
    public void hideSoftInput()
    {
        if (editRoot == null)
        {//避免 editRoot 未初始化崩溃问题
            return;
        }
        View focusView = editRoot.findFocus();//修改title占据焦点情况
        if (focusView != null && focusView instanceof EditText)
        {
            ViewTextUtils.hideKeyboard((EditText) focusView);
        }
    }

    @Override
    public void toOpenTypeSelector()
    {
        if (getActivity() == null)
        {
            return;
        }

        PublishPlateAndSubjectInfo info = getPublishInfo();
        if (info == null)
        {
            return;
        }

        List<BaseStateInfo.NameValue> types = info.getTypes();
        BaseStateInfo.NameValue feedbackType = info.getFeedbackType();
        SelectorOfFeedbackTypeToPublishActivity.launch(getBaseActivity(), types, feedbackType, getEventTag());
    }

    @Override
    public void toOpenLeverSelector()
    {
        // The keyboard is hidden first so the dialog is not covered. The list and the current
        // frequency are set on every call, and the dialog is shown only when the list is not
        // empty.
        hideSoftInput();
        if (getActivity() == null)
        {
            return;
        }

        PublishPlateAndSubjectInfo info = getPublishInfo();
        if (info == null)
        {
            return;
        }

        if (leverSelector == null)
        {
            leverSelector = LeverSelector.create(getActivity());
        }
        leverSelector.setOnSelectListener(selectListener);

        List<BaseStateInfo.NameValue> frequencyclass = info.getFrequencyclass();
        BaseStateInfo.NameValue frequency = info.getFrequency();
        leverSelector.setSelected(frequency);
        leverSelector.setData(frequencyclass);
        if (!ListUtils.isEmpty(frequencyclass))
        {
            DialogUtils.show(leverSelector);
        }
    }

    @Override
    public void toOpenAppSelector()
    {
        if (getActivity() == null)
        {
            return;
        }

        // The app picker gets the current app info. The chosen app comes back as
        // CODE_DO_SELECT_APP_INFO in receiveEvent.
        SelectorOfAppToPublishActivity.start(getActivity(), getFeedbackAppInfo(), getEventTag());
    }

    @Override
    public String getEditUnitHint()
    {
        // The hint is removed once any picture or text exists, and the feedback content hint is
        // shown only on an empty post.
        return hasPicOrTextContent() ? null : HwFansApplication.getInstance().getString(R.string.msg_publish_content_hint_of_feedback);
    }

    @Override
    public String getTitleRemindHint()
    {
        // Fills the title reminder with 2 and 30 as its format arguments.
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_remind, 2, 30);
    }

    @Override
    public void onAppInfoSelected(AppInfo model)
    {
        // The app is stored on the source record, which is where getFeedbackAppInfo reads it, and
        // the feedback holder then redraws.
        getRecorder().getSourceRecord().setAppInfo(model);
        ControllerOfFeedback controller = getPublishController();
        controller.getFeedbackHolder().updateFeedbackInfo();
    }

    @Override
    public VideoShow getVideoshow()
    {
        return super.getVideoshow();
    }

    @Override
    public AppInfo getFeedbackAppInfo()
    {
        return getRecorder().getSourceRecord().getAppInfo();
    }

    @Override
    public String getRomVersion()
    {
        return DeviceInfo2.getRomDisplayName();
    }

    @Override
    public String getTitleHint()
    {
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_hint_of_feedback);
    }

    @Override
    public String getTelNumber()
    {
        // Returns null when no recorder is set. Otherwise it returns the number stored on the
        // source record, not the text currently typed in the controller.
        return getRecorder() == null ? null : getRecorder().getSourceRecord().getTel();
    }

    @Override
    public String getDeviceMachineID()
    {
        return DeviceInfo.getAndroidIdHash();
    }

    @Override
    public List<BlogDetailInfo.NameContent> getFeedbackInfos()
    {
        PublishRecoder recorder = getRecorder();
        return recorder == null ? null : recorder.getSourceRecord().getFeedbackInfo();
    }

    /**
     * Set in an instance initializer, so it exists before toOpenLeverSelector first uses it. It
     * acts only on leverSelector: it stores the chosen frequency, closes the dialog, redraws the
     * feedback holder and refreshes the send state.
     */
    public BaseDialog.ConfirmListener.DialogClickCallback<ListDialog, Object> selectListener;

    {
        selectListener = new BaseDialog.ConfirmListener.DialogClickCallback<ListDialog, Object>()
        {
            @Override
            public void onSelectedChanged(ListDialog dialog, Object did, int selected)
            {
                if (leverSelector == dialog)
                {
                    getPublishInfo().setFrequency(leverSelector.getSelected());
                    DialogUtils.dismiss(dialog);

                    ControllerOfFeedback controller = getPublishController();
                    controller.getFeedbackHolder().updateFeedbackInfo();
                    refreshSendState(true);
                }
            }
        };
    }

    public final void showExitDialog()
    {
        if (feedbackModeDialog == null)
        {
            // The cancel action closes the dialog and finishes the host activity unless it is
            // already finishing.
            feedbackModeDialog = FeedbackModeDialog.create(getActivity(), "feed_back_module", new BaseDialog.ConfirmListener.DialogClickCallback()
            {
                @Override
                public void onCancle(Dialog dialog)
                {
                    DialogUtils.dismiss(dialog);
                    if (getActivity().isFinishing())
                    {
                        return;
                    }
                    getActivity().finish();
                }
            });
        }

        DialogUtils.show(feedbackModeDialog, true);
    }

    @Override
    public ArrayList getLocalPicsPaths()
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        // Cancels any transfer that is still running, using the handle and id saved by
        // onTransferCreated, before the base class tears down.
        TransferUtils.cancelTransfer(transferUtility, uploadState);
        super.onDestroy();
    }

    public final void uploadVideoWithNetCheck(VideoMode videoMode)
    {
        if (getActivity() == null)
        {
            return;
        }

        boolean isMobile = NetUtil.isMobileNetwork();
        boolean isWifi = NetUtil.isWifiNetwork();

        //手机网络且非wifi下首次上传视频时，需要弹框提示
        if (!mobileDataAllowed && isMobile && !isWifi)
        {
            DialogUtils.show(DialogFactory.createConfirmDialog(getBaseActivity(), R.string.msg_remind_of_net_to_upload, 0, 0, new BaseDialog.ConfirmListener.DialogClickCallback()
            {
                @Override
                public void onSure(Dialog dialog)
                {
                    super.onSure(dialog);

                    mobileDataAllowed = true;
                    startVideoUpload(videoMode);
                }
            }));
        }
        else
        {
            startVideoUpload(videoMode);
        }
    }

    public final void refreshVideoInput()
    {
        ControllerOfFeedback controller = getPublishController();
        PublishFeedbackVideoHolder holder = controller.getVideoHolder();
        if (holder != null)
        {
            holder.isRetryable();
        }
        // The video button is enabled only when no video holder exists, which keeps the post to
        // one video at a time.
        getInputController().getBtnInputVideo().setEnabled(holder == null);
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE:
                if (resultCode == Activity.RESULT_OK)
                {
                    if (data == null)
                        return;
                    // A fresh video choice resets the retry count, so a video that failed earlier
                    // can start again with a full set of retries.
                    retryCount = 0;//视频上传失败后再次上传时重置视频上传重试次数
                    VideoMode model = JsonUtils.fromJson(data.getStringExtra("VideoMode_Local "), new TypeToken<VideoMode>()
                    {
                    }.getType());
                    // The video mode is read from JSON in the result extras, and the upload starts
                    // without the mobile-data check.
                    onVideoSelected(model, false);
                }
                break;
            default:
                // Request codes not handled here go to the base class.
                super.onDealActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void doOpenSubjectSelector()
    {

    }

    @Override
    public void finishActivity()
    {
        super.finishActivity();
    }

    @Override
    public void finishAndCheckState()
    {
        // A non-empty title, or a video that has a mode and has not failed, counts as content.
        // Without either, the body text is checked. With any content a confirm dialog is shown.
        // With none, the state is saved by updateRecoder and the activity finishes.
        boolean hasTitle = !StringUtils.isEmpty(getBlogTitle());
        if (!hasTitle)
        {
            PublishFeedbackVideoHolder videoHolder = getPublishController().getVideoHolder();
            hasTitle = videoHolder != null && videoHolder.getVideoMode() != null && !videoHolder.isUploadFailed();
        }

        boolean hasContent = hasTitle;
        if (!hasContent)
        {
            hasContent = !StringUtils.isEmpty(getContent());
        }

        if (hasContent)
        {
            showQuitConfirmDialog();
        }
        else
        {
            updateRecoder();
            if (getActivity() != null)
            {
                getActivity().finish();
            }
        }
    }

    @Override
    public void showQuitConfirmDialog()
    {
        // In edit mode the plain quit dialog is shown. Otherwise the draft dialog is shown, with a
        // different message when a video is attached.
        if (isEditMode())
        {
            showQuitDialog();
        }
        else
        {
            PublishFeedbackVideoHolder videoHolder = getPublishController().getVideoHolder();
            int msgRes = videoHolder != null && videoHolder.getVideoMode() != null ? R.string.msg_of_save_draft_remove_video : R.string.msg_of_save_draft;
            showDraftDialog(msgRes);
        }
    }

    @Override
    public PublishType.Type getPublishType()
    {
        return PublishType.Type.MODE_FEEDBACK;
    }

    @Override
    public Map<String, String> getSpecialParams()
    {
        Map<String, String> params = new HashMap<>();

        PublishFeedbackVideoHolder videoHolder = getPublishController().getVideoHolder();

        // Outside edit mode, the feedback fields are added only when both the feedback type and
        // the frequency are set and the frequency value is not empty. The app fields are added
        // only when app info exists, and the Android ID is sent when present, with the serial
        // number used otherwise.
        if (!isEditMode())//发送帖子
        {
            // App info is read here from the save-state record, not from the source record that
            // onAppInfoSelected writes.
            AppInfo appInfo = getRecorder().getSaveStateRecord().getAppInfo();
            String tel = getPublishController().getTel();

            PublishPlateAndSubjectInfo info = getPublishInfo();
            BaseStateInfo.NameValue hehe = info == null ? null : info.getFrequency();
            BaseStateInfo.NameValue RecordType = info == null ? null : info.getFeedbackType();
            boolean hasFeedbackInfo = RecordType != null && hehe != null && !StringUtils.isEmpty(hehe.getValue());
            if (hasFeedbackInfo)
            {
                params.put("feedback", StringUtils.toStr(Integer.valueOf(1)));//为1
                params.put("backtype", StringUtils.toStr(RecordType.getValue()));//反馈类型
                params.put("frequency", StringUtils.toStr(hehe.getValue()));//使用频率

                if (appInfo != null)
                {
                    String appName = StringUtils.toStr(appInfo.getAppName());
                    String versionName = StringUtils.toStr(appInfo.getVersionName());
                    params.put("application", appName);//发生位置
                    params.put("application_versions", versionName);//应用版本
                }

                params.put("contact_information", StringUtils.toStr(tel));
                params.put("device_identification", DeviceInfo.getAndroidIdHash());
                params.put("rom", DeviceInfo2.getRomDisplayName());
                String android_id = DeviceInfo2.getAndroidId();
                if (!StringUtils.isEmpty(android_id))
                {
                    params.put("android_id", android_id);//以android_id为主，sn为辅
                }
                else
                {
                    params.put("sn", DeviceInfo2.getSerialNumber());//以android_id为主，sn为辅
                }
            }

            if (videoHolder != null)
            {
                VideoUploadStateInfo state = videoHolder.getUploadState();
                VideoMode videoMode = videoHolder.getVideoMode();

                // Video fields are sent only after an upload state exists, so a video that was
                // picked but never uploaded adds nothing.
                if (state != null)
                {
                    params.put("videowidth", StringUtils.toStr(videoMode.getVideoWidth()));
                    params.put("videoheight", StringUtils.toStr(videoMode.getVideoHeight()));
                    params.put("videoname", StringUtils.toStr(state.getVideoname()));
                    params.put("bucket", StringUtils.toStr(state.getBucket()));
                }
            }
        }
        else//编辑帖子,请求是否删除原来的视频
        {
            if (videoHolder != null)
            {
                VideoUploadStateInfo state = videoHolder.getUploadState();
                VideoMode videoMode = videoHolder.getVideoMode();

                if (state != null)
                {
                    params.put("videowidth", StringUtils.toStr(videoMode.getVideoWidth()));
                    params.put("videoheight", StringUtils.toStr(videoMode.getVideoHeight()));
                    params.put("videoname", StringUtils.toStr(state.getVideoname()));
                    params.put("bucket", StringUtils.toStr(state.getBucket()));
                }
            }
            else if (isHasFeedback_videoshow())
            {
                params.put("deletevideo", StringUtils.toStr(Integer.valueOf(1)));
            }
        }

        return params;
    }


    @Override
    public void receiveEvent(Event event)
    {
        // A publish request from the video preview is acted on without the page-tag check. The app
        // and feedback type events are handled only when they carry this page's tag, and a null
        // payload stops handling. All other codes go to the base class.
        switch (event.getCode())
        {
            case CommonEvent.EventCode.CODE_SELECT_VIDEO_PUBLISH:
                performClickPublish();
                break;

            case CommonEvent.EventCode.CODE_DO_SELECT_APP_INFO:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag()))
                {
                    AppInfo app = (AppInfo) ((ForumEvent) event.getData()).getData();
                    if (app == null)
                    {
                        return;
                    }
                    onAppInfoSelected(app);
                    refreshSendState(true);
                }
                break;

            case CommonEvent.EventCode.CODE_DO_SELECT_FEEDBACK_TYPE_INFO:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag()))
                {
                    BaseStateInfo.NameValue type = (BaseStateInfo.NameValue) ((ForumEvent) event.getData()).getData();
                    if (type == null)
                    {
                        return;
                    }
                    getPublishInfo().setFeedbackType(type);
                    getPublishController().getFeedbackHolder().updateFeedbackInfo();
                    refreshSendState(true);
                }
                break;

            default:
                super.receiveEvent(event);
        }
    }
}
