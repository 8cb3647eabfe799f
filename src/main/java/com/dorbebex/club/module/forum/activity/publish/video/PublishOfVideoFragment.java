/*
 * Drives the screen for composing a forum post built around one uploaded video, alongside text
 * units, inline pictures, a topic link and plate/type selection. initHolders builds the editor or
 * restores it from a PublishRecoder, and initData loads the plate and type settings. A chosen
 * video goes through onVideoSelected into startVideoUpload, whose listener posts progress, success
 * and failure onto the main thread and into the controller's video holder. Shared fields track the
 * running transfer, a generation counter that retires stale uploads, a failure count that caps
 * automatic retries, and a progress value kept across retries. checkSendState gates sending, and
 * updateRecoder snapshots the editor into a record for later restoring.
 */
package com.dorbebex.club.module.forum.activity.publish.video;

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
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.PublishStateInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishFragment;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.normal.ControllerOfNormal;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ViewTextUtils;
import unnamed.VideoPublishController;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.CoverPublishUnit;
import unnamed.PublishNormalUnit;
import unnamed.StringUtils;
import unnamed.AtUserSpan;
import unnamed.ForumRequests;
import unnamed.DialogFactory;
import unnamed.VideoUploadListener;
import unnamed.VideoUploadTask;
import unnamed.TransferUtils;
import unnamed.DialogUtils;
import unnamed.BaseDialog;
import unnamed.NetUtil;

public class PublishOfVideoFragment extends BasePublishFragment<PublishNormalUnit,
        PublishOfNormalUnitHolder, VideoPublishController> implements VideoPublishCallback.VideoPublishCallbackExt {

    public Toolbar toolbar;
    /**
     * Views looked up in initView. editRoot bounds the search for a focused field in
     * hideSoftInput, and bottomLayout holds the input panel; dispatchTouchEvent treats it as
     * inside when deciding whether to close the emoji pager.
     */
    public ViewGroup editRoot, bottomLayout;
    public LinearLayout unitContainer, videoContainer,
            talkContainer, plateAndTopicContainer;

    //仅仅标记使用
    public boolean needAutoAddAnnex = false, annexRequested = false;
    /**
     * Set once the user accepts the mobile-data prompt in checkNetworkAndUpload. After that,
     * automatic retries upload without asking again.
     */
    public boolean networkConfirmed = false;
    /**
     * Counts only onUploadFailed calls. Both listeners stop retrying and show the failed state
     * once it reaches 5, and nothing in this class lowers it.
     */
    public int failCount = 0;
    /**
     * Handle and status of the transfer in flight, stored from onTransferCreated so that
     * startVideoUpload and onDestroy can cancel it. Both are cleared when an upload finishes.
     */
    public TransferUtility transferUtility;
    public int transferStatus;
    /**
     * Incremented for every upload started. Callbacks from an upload that is no longer the latest
     * are ignored.
     */
    public int uploadGeneration = 0;

    //未带取消判断的上传回调
    public VideoUploadListener defaultUploadListener = new VideoUploadListener() {

        // Listener without cancel or generation checks, so its callbacks act whenever they are
        // called. It maps progress the same way as the per-upload listener in startVideoUpload:
        // with start and step of 1, the bar runs from 2 to 100.
        public int currentProgress;
        public int maxProgress = 100;
        public int startProgress = 1, stepProgress = 1;

        @Override
        public void onVideoInvalid() {
            dismissUploadView();
            // Shows the failed state first, then on the main thread shows the message and reopens
            // the video selector.
            postVideoTypeError(PublishOfVideoFragment.this, new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(R.string.msg_video_type_error_or_unexist);
                    doOpenVideoSelector();
                }
            }, 0);
        }

        @Override
        public void onTransferCreated(TransferUtility utility, int status) {
            transferUtility = utility;
            transferStatus = status;
        }

        @Override
        public void onProgress(int progress) {
            // Reserves the first two points for the info step. For example, progress 50 gives
            // round(2 + 50 * 98 / 100) = 51, and progress 100 gives exactly 100.
            int baseProgress = startProgress + stepProgress;
            updateProgressView(Math.round(baseProgress +
                    progress * ((maxProgress - baseProgress) * 1f / maxProgress)));
        }

        @Override
        public void onNetworkFailed() {
            // Network failures retry without raising failCount, so they keep retrying until upload
            // failures alone have pushed the count to 5.
            if (failCount < 5) {
                selectVideoDelayed();
            } else {
                dismissUploadView();
            }
        }

        @Override
        public void onUploadFailed() {
            failCount++;
            if (failCount < 5) {
                selectVideoDelayed();
            } else {
                dismissUploadView();
            }
        }

        @Override
        public void onFinish() {
            // Drops the stored transfer so a later cancel in startVideoUpload or onDestroy does
            // not get this finished one.
            transferUtility = null;
            transferStatus = 0;
            postRefreshSend(PublishOfVideoFragment.this, new Runnable() {
                @Override
                public void run() {
                    refreshSendState(true);
                }
            }, 0);
        }

        @Override
        public void onUploadSuccess(final VideoUploadStateInfo info) {
            postUploadState(PublishOfVideoFragment.this, new Runnable() {
                @Override
                public void run() {
                    PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                    videoHolder.showUploadSuccess(info);
                    refreshSendState(true);
                }
            }, 0);
        }

        @Override
        public void onUploadInfoReceived(VideoUploadStateInfo info) {
            updateProgressView(startProgress + stepProgress);
        }

        @Override
        public void onVideoPrepared(final VideoMode mode) {
            postVideoModeSet(PublishOfVideoFragment.this, new Runnable() {
                @Override
                public void run() {
                    PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                    // Unlike the per-upload listener, this one always restarts the holder's bar;
                    // it has no pendingSelect handling.
                    videoHolder.startUploading(mode);
                }
            }, 0);
        }

        public final void dismissUploadView() {
            postDismissUpload(PublishOfVideoFragment.this, new Runnable() {
                @Override
                public void run() {
                    PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                    videoHolder.showUploadFailed();
                }
            }, 0);
        }

        // Waits three seconds, then re-enters onVideoSelected with auto set. That path goes
        // through the network check before uploading the holder's current video again.
        public final void selectVideoDelayed() {
            postDelayedVideoSelect(PublishOfVideoFragment.this, new Runnable() {
                @Override
                public void run() {
                    PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                    PublishOfVideoFragment.this.onVideoSelected(videoHolder.getVideoMode(), true);
                    refreshSendState(true);
                }
            }, 3 * 1000);
        }

        public final void updateProgressView(final int value) {
            postProgress(PublishOfVideoFragment.this, new Runnable() {
                @Override
                public void run() {
                    PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                    videoHolder.setUploadingProgress(value);
                }
            }, 0);
        }
    };

    /**
     * progressValue is the highest progress shown for the current video, and it survives retries
     * so the bar does not fall back. lastProgress and retryCount drive the slow creep applied
     * while a retried upload reports less than that value.
     */
    public int progressValue = 0, lastProgress = 0, retryCount = 0;
    /**
     * True while an automatic retry is starting, which tells onVideoPrepared to keep the existing
     * progress instead of restarting the bar. It is cleared on finish and when the upload is given
     * up.
     */
    public boolean pendingSelect = false;

    /**
     * Attaches the recorder at creation, since initHolders and initData read its source record.
     */
    public static PublishOfVideoFragment newInstance(PublishRecoder recoder) {
        PublishOfVideoFragment fragment = new PublishOfVideoFragment();
        fragment.setRecorder(recoder);
        return fragment;
    }

    @Override
    public void onPhotoToken(File file) {
        // Places a camera photo at the cursor. The text after the cursor is cut from the current
        // unit, a new unit holding the photo is inserted after it, and the cut text moves into
        // that unit, so the photo ends up between the two halves of the text. The picture is
        // queued on the upload controller before startLoading runs.
        CharSequence cuted = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        PublishNormalUnit toUnit = insertNewUnit();
        PicItem picItem = PicItem.create(file.getPath());
        //放入到指定的地方
        List<PicItem> pics = new ArrayList<>();
        pics.add(picItem);
        getUploadController().addNewTask(picItem, toUnit);//添加新任务
        toUnit.addPictures(pics);
        //重新设置文本并回复焦点
        toUnit.getHolder().getEditText().setText(cuted);
        toUnit.getHolder().getEditText().requestFocus();
        getUploadController().startLoading();
        refreshSendState(true);
        ViewTextUtils.showKeyboardDelayed(toUnit.getHolder().getEditText());
    }

    //向现在的位置增加一个item，同时将文本提前
    @Override
    public void onPicsAdded(List<PictureMode> pictureModes) {
        // Each picture gets its own unit. Because insertNewUnit makes the new unit current, every
        // next unit lands after the previous one, keeping the chosen order. With three pictures,
        // three units follow the cursor and the cut text goes into the third, with the cursor at
        // its start.
        CharSequence cuted = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        int size = ListUtils.getSize(pictureModes);
        for (int i = 0; i < size; i++) {
            PublishNormalUnit unit = insertNewUnit();
            // insertNewUnit returns null only when there is no publish controller; the loop then
            // stops without adding further pictures.
            if (unit == null) break;//安全跳出
            PictureMode mode = pictureModes.get(i);
            PicItem item = PicItem.create(mode.getPath());
            item.setUserOrignal(mode.isUseOrignal());
            List<PicItem> pics = new ArrayList<>();
            pics.add(item);
            getUploadController().addNewTask(item, unit);
            unit.addPictures(pics);
            //最后再重置文本
            if (i == size - 1) {
                //重新设置文本
                unit.getHolder().getEditText().setText(cuted);
                ViewTextUtils.setCursorPosition(unit.getHolder().getEditText(), 0);
                ViewTextUtils.showKeyboardDelayed(unit.getHolder().getEditText());
            }
        }
        // Loading starts once, after all tasks are queued.
        getUploadController().startLoading();
        refreshSendState(true);
    }

    /**
     * Inserts a unit relative to the current one through addOrInsertByUnit and makes it current,
     * so repeated calls chain in order. Returns null when there is no publish controller.
     */
    public final PublishNormalUnit insertNewUnit() {
        AbPublishController controller = getPublishController();
        PublishNormalUnit result = null;
        if (controller != null) {
            PublishNormalUnit base = getCurrentUnit(true);
            result = (PublishNormalUnit) controller.addOrInsertByUnit(unitContainer, base);
            setCurrentUnit(result);
        }
        return result;
    }

    //**********************************HOLDER设置**********************************//
    @Override
    public void initHolders(VideoPublishController controller, PublishRecoder recorder) {
        logCurrentMethod();
        // The video, talk and plate sections are set up, and one empty unit is created and made
        // current in every branch. The restore and edit branches then pass their own units to
        // setUnits.
        controller.initVideoContainer(videoContainer);//视频模式一直有
        controller.initTalkHolder(talkContainer);
        controller.getTalkHolder().setSizeCallback(getSizeCallback());
        PublishNormalUnit unit = controller.addOrInsertByUnit(unitContainer, null);
        //因为视频模式内容一开始为空，UNIT一直存在，有空就会变的很随意，这里为了统一，需要主动设置
        controller.resetEditMinHeight();
        //hint
        EditText editText = unit.getHolder().getEditText();
        editText.setHint(getEditUnitHint());
        controller.initPlateAndTopicHolder(plateAndTopicContainer);
        setCurrentUnit(unit);
        //看是不是从通知页面进来
        if (recorder.isFromNotify()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            //需要将UNIT转换为编辑样式
            int size = ListUtils.getSize(record.getUnits());
            BasePublishUnit tempUnit;
            for (int i = 0; i < size; i++) {
                tempUnit = (BasePublishUnit) record.getUnits().get(i);
                tempUnit.setTextElements(ForumParserUtils.parserToEditElements(tempUnit.getParagraphs()));
            }
            controller.setUnits(unitContainer, record.getUnits());
            PublishOfNormalUnitHolder holder = controller.getUnitHolders().get(0);
            holder.getEditText().setHint(getEditUnitHint());
            //对于VIDEO模式，编辑的时候是不能修改VIDEO的
            if (isEditMode()) {
                videoContainer.setVisibility(View.GONE);
            } else {
                PublishVideoHolder videoHolder = controller.getVideoHolder();
                VideoUploadStateInfo info = record.getUploadStateInfo();
                //返回不一定是传递结果，那么页面刷新的地方需要从VIDEOHOLDER中重新获取信息
                videoHolder.setVideoMode(record.getVideoMode());
                videoHolder.showUploadSuccess(info);
            }
            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewTextUtils.showKeyboardDelayed(unit.getHolder().getEditText());
        } else if (recorder.isFromSaveInstance()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            //需要将UNIT转换为编辑样式
            int size = ListUtils.getSize(record.getUnits());
            BasePublishUnit tempUnit;
            for (int i = 0; i < size; i++) {
                tempUnit = (BasePublishUnit) record.getUnits().get(i);
                tempUnit.setTextElements(ForumParserUtils.parserToEditElements(tempUnit.getParagraphs()));
            }
            controller.setUnits(unitContainer, record.getUnits());
            PublishOfNormalUnitHolder holder = controller.getUnitHolders().get(0);
            holder.getEditText().setHint(getEditUnitHint());
            //视频信息也需要重新传入
            if (isEditMode()) {
                videoContainer.setVisibility(View.GONE);
            } else {
                PublishVideoHolder videoHolder = controller.getVideoHolder();
                VideoMode mode = record.getVideoMode();
                videoHolder.setVideoMode(record.getVideoMode());
                if (mode != null) {
                    if (mode.isUploadSuccess()) {
                        videoHolder.showUploadSuccess(record.getUploadStateInfo());
                    } else {
                        videoHolder.showUploadFailed();
                    }
                }
            }
            //还原状态后，如果ID和本地图片没有上传，那么需要上传
            dealUnUploadPics(controller);
            controller.notifyDataSetChanged();
        } else {
            //编辑 不同模式
            if (isEditMode()) {
                // Editing an existing post: its units come from the first floor's edit elements,
                // which PublishNormalUnit.splitUnits splits into units, and the video section is
                // hidden.
                videoContainer.setVisibility(View.GONE);
                //现在直接获取第一楼的数据
                List<ForumBaseElement> elements = recorder.getSourceRecord()
                        .getBlogFloorInfo().getEditElements();
                List<PublishNormalUnit> units = PublishNormalUnit.splitUnits(elements);
                controller.setUnits(unitContainer, units);
                PublishOfNormalUnitHolder holder = controller.getUnitHolders().get(0);
                holder.getEditText().setHint(getEditUnitHint());
                controller.getTalkHolder().bind(getPublishController().getPublishCallback());
                controller.notifyDataSetChanged();
                refreshSendState(true);
                ViewTextUtils.showKeyboardDelayed(unit.getHolder().getEditText());
            } else if (recorder.getShareInfo() != null) {
                //检查是否是分享
                initShareInfo(recorder.getShareInfo());
                controller.notifyDataSetChanged();
                refreshSendState(true);
                ViewTextUtils.showKeyboardDelayed(unit.getHolder().getEditText());
            } else {
                //否则走原始的流程
                controller.notifyDataSetChanged();
                refreshSendState(true);
                //直接去选择视频
                needAutoAddAnnex = true;
            }
        }
    }

    @Override
    public VideoPublishController initPublishController(PublishCallback callback) {
        VideoPublishController controller = new VideoPublishController();
        controller.setPublishListener(callback);
        return controller;
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        // The same fragment is registered as both the normal-publish and the video-with-cover
        // callback, so picture and video callbacks all land on this class.
        return new PublishCallback.Agent()
                .setRealOfNormal(this)
                .setRealOfVideoWithCover(this);
    }
    //**********************************模式适配**********************************//

    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_video_mode;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_video;
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_VIDEO;
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_remind,
                2,
                30);
    }

    @Override
    public String getEditUnitHint() {
        // Returns no hint once the post has picture or text content, so the placeholder appears
        // only on an empty editor.
        return hasPicOrTextContent() ? null : HwFansApplication.getInstance().getString(
                R.string.msg_publish_video_hint);
    }

    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        return needAutoAddAnnex;
    }

    @Override
    public List<Long> getFollowUserUids() {
        // Collects the uid of every @-user span across all unit texts, in unit order. Blank units
        // are skipped, and a user mentioned twice appears twice.
        List<Long> result = new ArrayList<>();
        List<PublishOfNormalUnitHolder> units = getPublishController().getUnitHolders();
        int size = ListUtils.getSize(units);
        PublishOfNormalUnitHolder holder;
        Editable editable;
        for (int i = 0; i < size; i++) {
            holder = units.get(i);
            editable = holder.getEditText().getText();
            if (StringUtils.isEmpty(editable)) continue;//空白不处理
            AtUserSpan[] span = editable.getSpans(0, editable.length(), AtUserSpan.class);
            if (span != null) {
                for (AtUserSpan userSpan : span) {
                    result.add(userSpan.getUid());
                }
            }
        }
        return result;
    }

    @Override
    public Map<String, String> getSpecialParams() {
        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
        VideoUploadStateInfo info = videoHolder.getUploadStateInfo();
        Map<String, String> result = new HashMap<>();
        // Without upload info the map is empty, so no video fields are sent.
        if (info == null) {
            return result;
        }
        // The video's size comes from the holder's mode, and its name and bucket come from the
        // upload result; toSafeString turns each value into text.
        VideoMode mode = videoHolder.getVideoMode();
        result.put("videoshow", "1");
        result.put("videowidth", StringUtils.toSafeString(mode.getVideoWidth()));
        result.put("videoheight", StringUtils.toSafeString(mode.getVideoHeight()));
        result.put("videoname", StringUtils.toSafeString(info.getVideoname()));
        result.put("bucket", StringUtils.toSafeString(info.getBucket()));
        return result;
    }

    @Override
    public boolean checkSendState() {
        // Sending is allowed only when every check passes, in this order. First: not already
        // sending, a controller exists, and plate settings have loaded with a default type.
        // Outside edit mode, there must also be a chosen plate, a nonzero type id when a class is
        // required, and a video holder that has not failed and reports progress of exactly 100. In
        // every mode: all images uploaded, non-blank text, and a content byte length within the
        // configured minimum and maximum.
        if (isSending()) return false;
        VideoPublishController controller = getPublishController();
        if (getPublishController() == null) return false;
        PublishPlateAndSubjectInfo info = getPublishInfo();
        boolean result;
        //设置都没加载出来
        if (info == null || info.getSelectedTypePrepareDefault() == null)
            return false;
        //非编辑模式下，必选项不可空
        if (!isEditMode()) {
            //版块没选择
            if (info.getPlate() == null)
                return false;
            //是否选择分类
            if (info.isRequiredclass()) {
                if (info.getSelectedTypePrepareDefault() == null
                        || info.getSelectedTypePrepareDefault().getTypeid() == 0)
                    return false;
            }
            //视频信息，上传失败或未完成时不允许发送
        {
            // These video checks run only outside edit mode, which matches initHolders hiding the
            // video container when editing.
            PublishVideoHolder vMode = controller.getVideoHolder();
            if (vMode == null) return false;
            if (vMode.isFailed()) return false;
            if (vMode.getProgress() != 100) return false;
        }
        }
        boolean imageWell = controller.allImageUploaded();
        String baseContent = controller.getContent();
        boolean textContentEmpty = StringUtils.isBlank(controller.getJustTextContent());
        // Length is counted in bytes of the full content, not in characters, and compared with the
        // configured post size limits.
        int bytesLength = StringUtils.getByteLength(baseContent);
        boolean inRange = bytesLength >= ConfigUtils.getMinpostsize(getConfigInfo()) &&
                bytesLength <= ConfigUtils.getMaxpostsize(getConfigInfo());
        if (textContentEmpty || !inRange || !imageWell) result = false;
        else result = true;
        return result;
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        return null;
    }

    @Override
    public void autoAddAnnex() {
        //这个方法默认会在PUBLISH中调用，但是这个模式要自动到SELECT中去调用
        annexRequested = true;//标记已经调用
        doOpenVideoSelector();
    }

    @Override
    public void initData() {
        // Chooses where the plate and type settings come from. Edit mode requests them for the
        // edited post. A restored draft reuses its saved settings, through the edit or publish
        // setter according to the saved record's mode, and falls back to fetching all plates. A
        // fresh post with a preset plate either loads snapshot types or requests that plate's
        // topics, and without a plate it fetches all plates.
        super.initData();
        if (isEditMode()) {
            //强行获取版块信息
            requestTopicInfosByEdit();
        } else {
            //**********************************发布界面初始化**********************************//
            if (getRecorder().isFromNotify() || getRecorder().isFromSaveInstance()) {
                //直接为RECORDER指定版块
                PublishPlateAndSubjectInfo info = getRecorder()
                        .getSourceRecord().getPlateAndSubjectInfo();
                if (info != null) {
                    if (getRecorder().getSourceRecord().isEditMode()) {
                        setEditPublishInfo(info);
                    } else {
                        setPublishInfo(info);
                    }
                } else {
                    //从服务器获取板块信息
                    getAllPlateFromServer(false);
                }
            } else {
                if (getRecorder().getSourceRecord().getPlateInfo() != null) {
                    if (getRecorder().getSourceRecord().isSnapActive()) {
                        loadSnapshotInfo(getRecorder());
                    } else {
                        requestTopicInfos(getRecorder().getSourceRecord().getPlateInfo());
                    }
                } else {
                    //从服务器获取板块信息
                    getAllPlateFromServer(false);
                }
            }
        }
    }

    //加载快照信息
    public final void loadSnapshotInfo(PublishRecoder recorder) {
        // Fetches the snapshot type list and applies it as the publish settings. A 403 response
        // gets its own message; other errors get a generic failure toast.
        ForumRequests.getSpecialTypes(this, PublishType.Type.MODE_SNAPSHOT, 0L, new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
            @Override
            public void onError(HttpResponse<PublishStateInfo> response) {
                super.onError(response);
                if (response.getCode() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.msg_load_more_fail);
                }
            }

            @Override
            public void onSuccess(HttpResponse<PublishStateInfo> response) {
                PublishStateInfo info = response.getData();
                // A response without data leaves the settings unchanged.
                if (info == null) {
                    return;
                }
                PublishPlateAndSubjectInfo pinfo = info.getForumtypes();
                // Result 0 means the types are usable. The type saved in the record's subject is
                // preselected, falling back to the default type when none is selected, and the
                // plate holder is refreshed. Any other result goes to ErrorHandler, and the
                // activity finishes.
                if (info.getResult() == 0) {
                    if (recorder != null && recorder.getSourceRecord() != null && recorder.getSourceRecord().getSubject() != null) {
                        pinfo.setSelectedTypeById(recorder.getSourceRecord().getSubject().getTypeid());
                    }
                    if (pinfo.getSelectedType() == null) {
                        pinfo.setSelectedType(pinfo.getSelectedTypePrepareDefault(true, true));
                    }
                    setPublishInfo(pinfo);
                    getPublishController().getPlateAndTopicHolder().justUpdate();
                } else {
                    ErrorHandler.checkError(info.getResult(), info.getMsg());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_UP and always returns false, so touches still reach the views. With
        // the keyboard hidden, a tap outside both the emoji pager and the bottom layout closes a
        // visible pager. With the keyboard showing, a tap on any of the seven input buttons hides
        // the keyboard. A detached fragment has no context, and nothing is handled then.
        Context context = getContext();//避免后台泄漏
        if (context == null) return false;
        boolean needInterceptor = false;
        if (ev.getAction() == MotionEvent.ACTION_UP) {//抬起才有效
            if (!ViewTextUtils.isKeyboardShowing(getBaseActivity())) {
                View eView = getInputController().getEmojiPager();
                if (eView.getVisibility() == View.VISIBLE) {
                    //不处理 发表情 发图片 发链接 @ #话题 快捷登录 的地方
                    if (ViewTextUtils.isTouchOutsideView(context, eView, ev) &&
                            ViewTextUtils.isTouchOutsideView(context, bottomLayout, ev)) {
                        eView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputEmoji(), ev) ||
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputPicture(), ev) ||
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputCamera(), ev) ||
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputUser(), ev) ||
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputGoods(), ev) ||
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputTopic(), ev) ||
                        !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputLock(), ev)
                ) {
                    hideSoftInput();
                }
            }
        }
        return needInterceptor;
    }

    @Override
    public void initView() {
        editRoot = (ViewGroup) $(R.id.edit_root);
        bottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);
        talkContainer = (LinearLayout) $(R.id.talk_container);
        unitContainer = (LinearLayout) $(R.id.unit_container);
        videoContainer = (LinearLayout) $(R.id.video_container);
        plateAndTopicContainer = (LinearLayout) $(R.id.plate_and_topic_container);
        // Registers bottomLayout as the input controller's container.
        getInputController().setContainer(bottomLayout);
    }
    //**********************************输入布局处理**********************************//

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        //选择本地视频的返回
        if (requestCode == ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                // A picked video arrives as JSON in the intent extra and is parsed into a
                // VideoMode. auto is false, so a manual pick uploads without the mobile-data
                // prompt.
                VideoMode mode = (VideoMode) JsonUtils.fromJson(data.getStringExtra("VideoMode_Local "),
                        new TypeToken<VideoMode>() {
                        }.getType());
                onVideoSelected(mode, false);
            } else {
                // If this is a forced-selection page and the user did not pick a video, go back
                finishActivity();
            }
        } else {
            super.onDealActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the stored transfer before the fragment goes away.
        TransferUtils.cancelTransfer(transferUtility, transferStatus);
        super.onDestroy();
    }

    @Override
    public void onVideoSelected(VideoMode mode, boolean auto) {
        BaseActivity activity = getBaseActivity();
        if (activity == null) return;
        if (mode == null) return;
        // Within this class, auto is true only for the delayed retries, which check the network
        // first; a user's own pick uploads at once. Nothing happens without an activity or a mode.
        if (auto) {
            checkNetworkAndUpload(mode);
        } else {
            startVideoUpload(mode);
        }
    }

    //视频上传检查，已经同意过流量不提示
    public final void checkNetworkAndUpload(final VideoMode mode) {
        //已经同意，未绑定activity 网络良好，非流量的状态,直接待上传
        if (getActivity() == null) return;
        boolean wifiAvailable = NetUtil.isConnected();
        boolean isActiveNetWork = NetUtil.isWifiConnected();
        // Uploads straight away when the prompt was already accepted, when NetUtil.isConnected()
        // is false, or when NetUtil.isWifiConnected() is true. Only a connection that is not Wi-Fi
        // asks first, and accepting sets networkConfirmed so that later retries skip the dialog.
        if (networkConfirmed || !wifiAvailable || isActiveNetWork) {
            startVideoUpload(mode);
        } else {
            Dialog dialog = DialogFactory.createConfirmDialog(getBaseActivity(),
                    R.string.msg_remind_of_net_to_upload,
                    0,
                    0,
                    new BaseDialog.ConfirmListener.DialogClickCallback() {
                        @Override
                        public void onSure(Dialog dialog) {
                            super.onSure(dialog);
                            //记录第一确认已完成，无需再提示
                            networkConfirmed = true;
                            startVideoUpload(mode);
                        }
                    }
            );
            DialogUtils.show(dialog);//展示对话框
        }
    }

    //**********************************处理选择视频之后的逻辑**********************************//
    public final void startVideoUpload(VideoMode mode) {
        if (mode == null) return;
        //获取base activity
        BaseActivity activity = getBaseActivity();
        if (activity == null) return;
        // Each call takes a new generation. Listeners of earlier uploads compare their captured
        // value with uploadGeneration and drop their callbacks. The previous transfer is cancelled
        // and forgotten before the new task starts.
        final int generation = ++uploadGeneration;
        TransferUtils.cancelTransfer(transferUtility, transferStatus);
        transferUtility = null;
        transferStatus = 0;
        VideoUploadListener uploadListener = new VideoUploadListener() {

            public int maxProgress = 100;
            // Progress from 0 to 100 is mapped onto 2 to 100; the first two points stand for the
            // upload-info step.
            public int startProgress = 1, stepProgress = 1;//先统一设置1-1

            @Override
            public void onTransferCreated(TransferUtility utility, int status) {
                // A transfer created for an upload that has since been replaced is cancelled at
                // once instead of being stored, so only the latest transfer is kept for
                // cancelling.
                if (generation != uploadGeneration) {
                    TransferUtils.cancelTransfer(utility, status);
                    return;
                }
                transferUtility = utility;
                transferStatus = status;
            }

            @Override
            public void onUploadInfoReceived(VideoUploadStateInfo info) {
                int currentProgress = startProgress + stepProgress;
                // Shows at least progressValue, so a retried upload does not move the bar back.
                updateProgressView(Math.max(progressValue, currentProgress));
            }

            @Override
            public void onProgress(int progress) {
                // Ignores reports from a cancelled or replaced upload. Otherwise progress maps to
                // a bar value; for example, 50 gives round(2 + 50 * 98 / 100) = 51.
                if (isCancelled() || generation != uploadGeneration) return;//页面上未取消才允许继续动
                //保留MAX，从MAX-PROGRESS的值中获取
                // start + step + (maxProgress - start - step) * (progress / 100)
                int currentProgress = Math.round(startProgress + stepProgress +
                        progress * ((maxProgress - startProgress - stepProgress) * 1f / maxProgress));
                //如果处于卡上的插值，那么不覆盖了
                updateProgressView(Math.max(progressValue, currentProgress));
                // progressValue follows the real value whenever it is not ahead of it. When it is
                // ahead, as after a retry that restarted from 2, the bar holds at progressValue
                // and creeps up by 1 for every five reports that rise above the previous one,
                // stopping at 99. For example, with progressValue 60, lastProgress 0 and mapped
                // reports 12, 22, 32, 42, 52, the fifth rise lifts it to 61 and resets retryCount.
                if (progressValue <= currentProgress) {
                    //后台正常返回值，直接同步上去
                    progressValue = currentProgress;
                } else {
                    //如果处于卡上的插值，那么不覆盖了
                    if (progressValue < 99) {
                        //对错误的进度值进行设置
                        if (currentProgress > lastProgress) {
                            retryCount++;
                            if (retryCount == 5) {
                                progressValue++;
                                retryCount = 0;
                            }
                        }
                        lastProgress = currentProgress;//更新进度值
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clears the stored transfer and resets progressValue and pendingSelect, so the
                // next video starts its bar from zero.
                if (isCancelled() || generation != uploadGeneration) return;//页面上未取消才允许继续动
                transferUtility = null;
                transferStatus = 0;
                progressValue = 0;
                pendingSelect = false;
                postDownloadFinishedRefresh(PublishOfVideoFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        refreshSendState(true);
                    }
                }, 0);
            }

            @Override
            public void onNetworkFailed() {
                if (isCancelled() || generation != uploadGeneration) return;//页面上未取消才允许继续动
                //状态权限网络基本问题，作废后强制终端自动重试
                setCancelled(true);
                if (failCount < 5) {
                    selectVideoDelayed();
                } else {
                    dismissUploadView();
                }
            }

            @Override
            public void onUploadFailed() {
                if (isCancelled() || generation != uploadGeneration) return;//页面上未取消才允许继续动
                //后台服务器问题，传递问题，强制终端自动重试
                setCancelled(true);
                failCount++;
                if (failCount < 5) {
                    selectVideoDelayed();
                } else {
                    dismissUploadView();
                }
            }

            @Override
            public void onVideoInvalid() {
                // Checks only the generation, not the cancelled flag. The failed state is shown,
                // then the message appears and the selector opens again on the main thread.
                if (generation != uploadGeneration) return;
                //发现是文件类型不正确，提示用户进行处理，同时也重新选择视频
                dismissUploadView();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.msg_video_type_error_or_unexist);
                        doOpenVideoSelector();
                    }
                };
                postVideoTypeErrorRetry(PublishOfVideoFragment.this, runnable, 0);
            }

            public final void dismissUploadView() {
                // Gives up on this upload: it is marked cancelled, pendingSelect is cleared so the
                // next pick starts fresh, and the failed state is shown on the main thread.
                setCancelled(true);
                pendingSelect = false;
                postCancelUpload(PublishOfVideoFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                        videoHolder.showUploadFailed();
                    }
                }, 0);
            }

            public final void selectVideoDelayed() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The generation is checked again when the delay ends, so a video the user
                        // picked during the three seconds is not overridden. pendingSelect is set
                        // before re-entering onVideoSelected, so the new upload's onVideoPrepared
                        // keeps the shown progress. The mode is read from the video holder.
                        if (generation != uploadGeneration) return;
                        setPendingSelect(PublishOfVideoFragment.this, true);
                        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                        PublishOfVideoFragment.this.onVideoSelected(videoHolder.getVideoMode(), true);
                        refreshSendState(true);
                    }
                };
                //延迟3秒，再尝试重试
                postDelayedUploadSelect(PublishOfVideoFragment.this, runnable, 3 * 1000);
            }

            @Override
            public void onVideoPrepared(final VideoMode mode) {
                if (generation != uploadGeneration) return;
                postVideoModeUpdate(PublishOfVideoFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // On a retry, the holder shows uploading at the saved progressValue. On a
                        // fresh pick, progressValue is reset and the holder starts from the
                        // beginning.
                        if (isPendingSelect(PublishOfVideoFragment.this)) {
                            PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                            videoHolder.showUploading(mode, progressValue);
                        } else {
                            progressValue = 0;
                            PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                            videoHolder.startUploading(mode);
                        }
                    }
                }, 0);
            }

            @Override
            public void onUploadSuccess(final VideoUploadStateInfo info) {
                if (generation != uploadGeneration) return;
                //主线程配合UI层
                postUploadStateUpdate(PublishOfVideoFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Success fills the holder with the upload result and recomputes the send
                        // state, which can now pass the video checks.
                        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                        videoHolder.showUploadSuccess(info);
                        refreshSendState(true);
                    }
                }, 0);
            }

            public final void updateProgressView(final int value) {
                // Drops updates from a cancelled or replaced upload before posting to the main
                // thread.
                if (isCancelled() || generation != uploadGeneration) return;
                postProgressUpdate(PublishOfVideoFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
                        videoHolder.setUploadingProgress(value);
                    }
                }, 0);
            }
        };
        // The task receives the activity, the mode and the listener; every result comes back
        // through the listener above.
        VideoUploadTask uploader = new VideoUploadTask(activity, mode, uploadListener);
        uploader.start();//开始异步信息的传递与onVideoSelected分开
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新当前的视频状态，最够是否处于失败的形态
        getPublishController().getVideoHolder().justUpdate();
    }

    @Override
    public void receiveEvent(Event event) {
        logCurrentMethod();
        // Handles add-video events only when they are tagged for this page, and treats the carried
        // mode as a manual pick. All other codes go to the base class.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_ADD_VIDEO:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    ForumEvent forumEvent = (ForumEvent) event.getData();
                    VideoMode mode = (VideoMode) forumEvent.getData();
                    if (mode != null) {
                        onVideoSelected(mode, false);
                        refreshSendState(true);
                    }
                }
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    //处理手机键盘遮罩
    @Override
    public void hideSoftInput() {
        // Closes the keyboard for whichever EditText inside editRoot holds focus. Nothing happens
        // before initView has set editRoot, or when the focused view is not an EditText.
        if (editRoot == null) return;
        View view = editRoot.findFocus();
        if (view != null && view instanceof EditText) {
            ViewTextUtils.hideKeyboard((EditText) view);
        }
    }

    @Override
    public void updateRecoder() {
        logCurrentMethod();
        boolean isEditMode = isEditMode();
        PublishRecoder recorder = getRecorder();
        // Fills a record made by copyRecord from the source record with the current editor state,
        // then stores it as the save-state record.
        PublishRecoder.Record record = PublishRecoder.Record.copyRecord(recorder.getSourceRecord());
        // In edit mode the save id is the edited thread's tid; otherwise the record keeps its own
        // save id.
        long blogId = isEditMode ? recorder.getSourceRecord().getBlogFloorInfo().getTid() : record.getSaveId();
        record.setSaveId(blogId);
        //上传的ID和收集的单元格的标题
        VideoPublishController controller = getPublishController();
        record.setAddIds(controller.getAddIds());
        record.setDelIds(controller.getDelIds());
        record.setPlateAndSubjectInfo(getPublishInfo());
        //编辑文本、图片，视频 的 结果保存
        record.setUnits(controller.getUnits());
        record.setTalkItem(getLinkItem());
        //设置 可见属性
        record.setLockItem(getCurrentLockItem());
        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
        //视频上传状态记录，进度返回需要保存起来
        record.setUploadStateInfo(videoHolder.getUploadStateInfo());
        //视频MODE
        record.setVideoMode(videoHolder.getVideoMode());
        recorder.setSaveStateRecord(record);
    }

    @Override
    public void previewVideo(VideoMode mode) {
        //直接走通用的
    }

    @Override
    public void doOpenCoverSelector() {
        //直接选图
        doOpenPictureSelector();
    }

    @Override
    public void onDelVideo(VideoMode mode) {
        //原逻辑即可
    }

    @Override
    public void preview(final VideoMode mode) {
        // Plays the local file only when the mode has a non-empty path.
        if (mode == null || StringUtils.isEmpty(mode.getPath())) return;
        NavigationUtils.playLocalVideo(getContext(), mode.getPath());
    }

    @Override
    public void previewCover(PicItem item) {
        preview(item);
    }

    @Override
    public void onModifyVideoCover(VideoMode mode) {
        //直接去选择图片
    }

    @Override
    public void toDelCover(CoverPublishUnit unit, PicItem item) {
    }

    @Override
    public void  toDelPic(PublishNormalUnit unit,PicItem item){
        //对峙性去除已经上传的ID,设置失效并重算发送状态
        //对图片标记删除
        if (item == null) return;
        if (unit == null) return;
        item.setDeleted(true);
        //结束相关的任务
        ForumRequests.cancelByTag(item);
        unit.removePicture(item);
        unit.updatePics(true);
        getUploadController().remove(item);
        long id = 0;
        // The attachment id exists only once an upload has produced attach info; an id of 0 means
        // there is nothing to remove.
        if (item.getTag() != null && item.getTag().getAttachInfo() != null) {
            id = item.getTag().getAttachInfo().getAid();
        }
        if (id > 0) getPublishController().removeId(id);

        //********************保留原始的界面删除，同时删除合并删除的内容********************
        PublishOfNormalUnitHolder holder = unit.getHolder();

        if (holder != null) {
            ControllerOfNormal controller = getPublishController();
            int index = controller.getUnitHolders().indexOf(holder);
            // The first unit is never merged away, so the editor keeps at least one unit.
            if (index > 0) {
                List<PublishOfNormalUnitHolder> holders = controller.getUnitHolders();
                PublishOfNormalUnitHolder needDeleteHolder = holder;
                PublishOfNormalUnitHolder toDeleteHolder = holders.get(index - 1);
                //拿到删除的edittext对应的文字内容
                //跳转到上一个editext的结尾
                //拼接文字内容拼接，放入覆盖文字内容
                Editable willDeleteEditable = needDeleteHolder.getEditText().getText();
                EditText toDeltetEditext = toDeleteHolder.getEditText();
                if (!StringUtils.isEmpty(willDeleteEditable)) {
                    if (toDeltetEditext.getText() == null) {
                        toDeltetEditext.setText(willDeleteEditable);
                        ViewTextUtils.setCursorPosition(toDeltetEditext, 0);
                    } else {
                        //获取指定位置
                        int lastCursor = StringUtils.length(toDeleteHolder.getEditText().getText());
                        toDeltetEditext.append(willDeleteEditable);//同行插入
                        ViewTextUtils.setCursorPosition(toDeltetEditext, lastCursor);
                    }
                } else {
                    //为空，直接到上一行的结尾处
                    ViewTextUtils.moveCursorToEnd(toDeltetEditext);
                }
                //删除该行，以及更新相关的index
                controller.removeUnitHolder(unitContainer, unit);
                // The previous unit becomes current and takes focus, since the removed unit's
                // holder is gone.
                setCurrentUnit(toDeleteHolder.getUnit());
                toDeleteHolder.getEditText().requestFocus();
            }
        }
        refreshSendState(true);//重新计算发送状态
    }

    @Override
    public void showQuitConfirmDialog() {
        showQuitDialog();
    }

    @Override
    public void finishAndCheckState() {
        //对视频页面改写
        boolean canRecoder = false;
        // Asks before leaving when anything is worth keeping: a title, a video that has not
        // failed, or any content. Otherwise the state is still recorded through updateRecoder, and
        // the activity finishes without asking.
        boolean noTitle = StringUtils.isEmpty(getBlogTitle());
        if (!noTitle) {
            canRecoder = true;
        } else {
            PublishVideoHolder holder = getPublishController().getVideoHolder();
            if (holder != null && holder.getVideoMode() != null && !holder.isFailed()) {
                canRecoder = true;//有视频
            }
        }
        if (!canRecoder) {
            String content = getContent();
            if (!StringUtils.isEmpty(content)) {
                canRecoder = true;
            }
        }
        if (canRecoder) showQuitConfirmDialog();
        else {
            updateRecoder();
            if ((getActivity() != null)) getActivity().finish();
        }
    }

    /**
     * Each post helper forwards to postMainRunnable with the given delay; the listeners use them
     * to reach the main thread.
     */
    public static void postVideoModeUpdate(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postVideoTypeErrorRetry(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postUploadStateUpdate(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postDownloadFinishedRefresh(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    /**
     * Static accessors for the progress and retry fields; each setter returns the value it stored.
     */
    public static int getLastProgress(PublishOfVideoFragment fragment) {
        return fragment.lastProgress;
    }

    public static int setLastProgress(PublishOfVideoFragment fragment, int value) {
        fragment.lastProgress = value;
        return fragment.lastProgress;
    }

    public static int getRetryCount(PublishOfVideoFragment fragment) {
        return fragment.retryCount;
    }

    public static int setRetryCount(PublishOfVideoFragment fragment, int value) {
        fragment.retryCount = value;
        return fragment.retryCount;
    }

    /**
     * Post-increment: returns the count from before the increase. For example, with retryCount 4
     * it returns 4 and leaves the field at 5.
     */
    public static int incrementRetryCount(PublishOfVideoFragment fragment) {
        return fragment.retryCount++;
    }

    public static void postProgressUpdate(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static TransferUtility setTransferUtility(PublishOfVideoFragment fragment, TransferUtility utility) {
        fragment.transferUtility = utility;
        return fragment.transferUtility;
    }

    public static void postDelayedUploadSelect(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postCancelUpload(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static int setTransferStatus(PublishOfVideoFragment fragment, int status) {
        fragment.transferStatus = status;
        return fragment.transferStatus;
    }

    public static int getFailCount(PublishOfVideoFragment fragment) {
        return fragment.failCount;
    }

    /**
     * Returns failCount from before the increase, like incrementRetryCount.
     */
    public static int incrementFailCount(PublishOfVideoFragment fragment) {
        return fragment.failCount++;
    }

    public static void postUploadState(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postRefreshSend(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postProgress(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postDelayedVideoSelect(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postDismissUpload(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postVideoModeSet(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static void postVideoTypeError(PublishOfVideoFragment fragment, Runnable r, long delayed) {
        fragment.postMainRunnable(r, delayed);
    }

    public static boolean setNetworkConfirmed(PublishOfVideoFragment fragment, boolean value) {
        fragment.networkConfirmed = value;
        return fragment.networkConfirmed;
    }

    /**
     * Same as calling startVideoUpload directly, so it takes a new generation and cancels the
     * current transfer.
     */
    public static void startUploadAfterConfirm(PublishOfVideoFragment fragment, VideoMode mode) {
        fragment.startVideoUpload(mode);
    }

    /**
     * Returns progressValue from before adding one.
     */
    public static int incrementProgressValue(PublishOfVideoFragment fragment) {
        return fragment.progressValue++;
    }

    public static boolean isPendingSelect(PublishOfVideoFragment fragment) {
        return fragment.pendingSelect;
    }

    public static boolean setPendingSelect(PublishOfVideoFragment fragment, boolean value) {
        fragment.pendingSelect = value;
        return fragment.pendingSelect;
    }

    public static int getProgressValue(PublishOfVideoFragment fragment) {
        return fragment.progressValue;
    }

    public static int setProgressValue(PublishOfVideoFragment fragment, int value) {
        fragment.progressValue = value;
        return fragment.progressValue;
    }
}
