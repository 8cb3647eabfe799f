package com.dorbebex.club.module.forum.activity.publish.video.video_cover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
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
import com.dorbebex.club.bean.UploadCoverUrlInfo;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.FileMode;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.PublishStateInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.PictureBrowseAtPublishActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectVideoCoverActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectVideoPreviewActivity;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishFragment;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.video.PublishVideoHolder;
import com.dorbebex.club.module.forum.activity.publish.video.VideoPublishCallbacks.VideoPublishCallbackExt;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.AtUserSpan;
import unnamed.BaseDialog;
import unnamed.ContentLimitUtils;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.ForumRequests;
import unnamed.FrameExtractor;
import unnamed.FrameRequest;
import unnamed.HttpResponse;
import unnamed.ImageUploader;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.PublishOfCoverUnit;
import unnamed.PublishOfVideoController;
import unnamed.StringUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.UploadCallbacks;
import unnamed.UploadTransferHelper;
import unnamed.VideoTransferCallback;
import unnamed.VideoUploader;
import unnamed.ViewTextUtils;
import unnamed.FileUtils;

/**
 * Ties the generic publish fragment to cover units, their holders and the video controller; the
 * fragment is also the video-with-cover callback that initPublishAgent registers, so video and
 * cover actions come back to these overrides.
 */
public class PublishOfVideoWithCoverFragment extends BasePublishFragment<PublishOfCoverUnit, PublishOfCoverUnitHolder, PublishOfVideoController> implements VideoPublishCallbackExt {

    /**
     * These views are looked up in initView, and initHolders hands the containers to the
     * controller, so initView must run first; bottomLayout also bounds the touch test that hides
     * the emoji pager.
     */
    public Toolbar toolbar;
    public ViewGroup editRoot;
    public ViewGroup bottomLayout;
    public LinearLayout talkContainer;
    public LinearLayout unitContainer;
    public LinearLayout videoContainer;
    public LinearLayout coverContainer;
    public LinearLayout plateAndTopicContainer;

    /**
     * Set to true only on a fresh post that was not shared in; needAutoToAddAnnexAfterInited
     * reports it, and autoAddAnnex then opens the video selector.
     */
    public boolean needAutoAddAnnex = false;//是否需要自动添加视频

    /**
     * Stores the recorder before the fragment is attached, because initHolders and initData both
     * read getRecorder() to decide how to fill the editor.
     */
    public static PublishOfVideoWithCoverFragment newInstance(PublishRecoder recoder) {
        PublishOfVideoWithCoverFragment fragment = new PublishOfVideoWithCoverFragment();
        fragment.setRecorder(recoder);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_video_mode;
    }


    @Override
    public int initTitle() {
        return R.string.title_to_publish_video;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {
        editRoot = $(R.id.edit_root);
        bottomLayout = $(R.id.fl_bottom_layout);
        talkContainer = $(R.id.talk_container);
        unitContainer = $(R.id.unit_container);
        videoContainer = $(R.id.video_container);
        coverContainer = $(R.id.cover_container);
        plateAndTopicContainer = $(R.id.plate_and_topic_container);
        // The bottom layout becomes the input controller's container; dispatchTouchEvent later
        // treats touches inside it as not dismissing the emoji pager.
        getInputController().setContainer(bottomLayout);
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        // The same fragment is registered as both the normal and the video-with-cover target, so
        // input-bar actions and video or cover actions both reach the overrides below.
        return new PublishCallback.Agent().setRealOfNormal(this).setRealOfVideoWithCover(this);
    }

    /**
     * 加载发贴的一些信息信息快照 板块名称 和 帖子分类可视供选择集合
     */
    public final void loadPublishInfoSnapshot(final PublishRecoder recoder) {
        // Requests the snapshot type with id 0. On error, a 403 code gets its own toast and any
        // other code gets the generic load-failure toast.
        ForumRequests.getSpecialTypes(this, PublishType.Type.MODE_SNAPSHOT, 0L, new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
            @Override
            public void onError(HttpResponse<PublishStateInfo> response) {
                super.onError(response);
                int code = response.getCode();
                if (code == 403) {
                    ToastUtils.showToastRes(R.string.data_return_403);
                } else {
                    ToastUtils.showToastRes(R.string.msg_load_more_fail);
                }
            }

            @Override
            public void onSuccess(HttpResponse<PublishStateInfo> response) {
                PublishStateInfo publishStateInfo = response.getData();
                PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = publishStateInfo.getForumtypes();

                // A result of 0 means the snapshot is usable; any other value goes to ErrorHandler
                // with the server message, and the host activity is finished when one is attached.
                int result = publishStateInfo.getResult();
                if (result == 0) {
                    // Preselects the subject carried by the source record, but only when the
                    // record, its source and its subject are all present.
                    if (recoder != null && recoder.getSourceRecord() != null && recoder.getSourceRecord().getSubject() != null) {
                        publishPlateAndSubjectInfo.setSelectedTypeById(recoder.getSourceRecord().getSubject().getTypeid());
                    }
                    if (publishPlateAndSubjectInfo.getSelectedType() == null) {
                        //在没有传递已选择分类或 传递过来的分类名称查找不到时 取默认分类作为选中分类
                        publishPlateAndSubjectInfo.setSelectedType(publishPlateAndSubjectInfo.getSelectedTypePrepareDefault(true, true));
                    }
                    // The info is stored first and then the plate/topic holder is redrawn, so the
                    // holder shows the chosen plate and type.
                    setPublishInfo(publishPlateAndSubjectInfo);
                    getPublishController().getPlateAndTopicHolder().justUpdate();
                } else {
                    ErrorHandler.checkError(result, publishStateInfo.getMsg());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    @Override
    public void initHolders(PublishOfVideoController controller, PublishRecoder recoder) {
        // Holders are created in display order: video, link, cover, the first text unit and
        // plate/topic. The first unit becomes the current one before any restored units replace
        // the holders.
        logCurrentMethod();

        controller.initVideoHolder(videoContainer);
        controller.initTalkHolder(talkContainer);
        controller.getTalkHolder().setSizeCallback(getSizeCallback());
        controller.initCoverHolder(coverContainer);

        // Adds the first text unit with no anchor unit. In the notify, edit and share branches the
        // keyboard is later shown on this unit's edit text.
        PublishOfCoverUnit unit = controller.addOrInsertByUnit(unitContainer, null);

        controller.resetEditMinHeight();

        //绑定默认输入框提示
        unit.getHolder().getEditText().setHint(getEditUnitHint());

        controller.initPlateAndTopicHolder(plateAndTopicContainer);

        setCurrentUnit(unit);

        // The source is chosen in this order: a notify record, a saved instance, editing an
        // existing post, and finally a fresh post, which may carry share info.
        if (recoder.isFromNotify()) {
            PublishRecoder.Record record = recoder.getSourceRecord();
            List<PublishOfCoverUnit> units = record.getUnits();
            int size = ListUtils.size(units);
            // The stored paragraphs are reparsed into edit elements before setUnits, so the
            // restored holders get editable text rather than raw paragraphs.
            for (int i = 0; i < size; i++) {
                BasePublishUnit pUnit = units.get(i);
                pUnit.setTextElements(ForumParserUtils.parserToEditElements(pUnit.getParagraphs()));
            }
            controller.setUnits(unitContainer, units);
            // The hint is applied again to the first holder after the units are replaced;
            // getEditUnitHint yields null when hasPicOrTextContent is true, so restored content
            // shows no hint.
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());

            // Editing an existing post hides the video and cover areas, leaving only the text
            // units, link and plate/topic to change.
            if (isEditMode()) {
                coverContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
            } else {
                // The record's video mode goes to both the cover holder and the video holder; here
                // the video holder is shown as uploaded with the stored state info, without
                // checking the mode's upload flag.
                PublishOfCoverUnitHolder coverHolder = controller.getCoverHolder();
                VideoMode mode = record.getVideoMode();
                coverHolder.setVideoMode(mode);
                PublishVideoHolder videoHolder = controller.getVideoHolder();
                VideoUploadStateInfo stateInfo = record.getUploadStateInfo();
                videoHolder.setVideoMode(record.getVideoMode());
                videoHolder.showUploadSuccess(stateInfo);

                // A cover is restored only if its upload had already returned cover URL info; the
                // local file path is what gets drawn.
                PicItem cover = record.getCoverItem();
                if (cover != null && cover.getCoverUrlInfo() != null) {
                    coverHolder.showCoverImage(mContext, cover.getFilePath());
                    PublishOfCoverUnit holder = controller.getCoverUnit();
                    holder.setCover(cover);
                    holder.updatePics(true);
                }
            }

            // The controller is notified only after the units, video and cover are all in place,
            // and the send button is then re-evaluated against the restored state.
            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewTextUtils.showKeyboardDelayed(unit.getHolder().getEditText());

        } else if (recoder.isFromSaveInstance()) {
            PublishRecoder.Record record = recoder.getSourceRecord();
            List<PublishOfCoverUnit> units = record.getUnits();
            int size = ListUtils.size(units);
            for (int i = 0; i < size; i++) {
                BasePublishUnit pUnit = units.get(i);
                pUnit.setTextElements(ForumParserUtils.parserToEditElements(pUnit.getParagraphs()));
            }
            controller.setUnits(unitContainer, units);
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());

            if (isEditMode()) {
                coverContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
            } else {
                PublishOfCoverUnitHolder coverHolder = controller.getCoverHolder();
                // In the saved-instance case the video holder shows success only when the mode
                // reports a finished upload, and shows failure otherwise; a null mode leaves the
                // holder untouched.
                VideoMode videoMode = record.getVideoMode();
                coverHolder.setVideoMode(videoMode);

                PublishVideoHolder videoHolder = controller.getVideoHolder();
                videoMode = record.getVideoMode();
                videoHolder.setVideoMode(videoMode);
                if (videoMode != null) {
                    if (videoMode.isUploadSuccess()) {
                        videoHolder.showUploadSuccess(record.getUploadStateInfo());
                    } else {
                        videoHolder.showUploadFailed();
                    }
                }

                PicItem cover = record.getCoverItem();
                if (cover != null && cover.getCoverUrlInfo() != null) {
                    coverHolder.showCoverImage(mContext, cover.getFilePath());
                    PublishOfCoverUnit holder = controller.getCoverUnit();
                    holder.setCover(cover);
                    holder.updatePics(true);
                }
            }

            // Runs only in the saved-instance branch, after the cover has been restored.
            dealUnUploadPics(controller);

            controller.notifyDataSetChanged();
        } else if (isEditMode()) {
            coverContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);

            // The edit branch builds its units from the floor's edit elements instead of reparsing
            // stored paragraphs, and it is the only branch that binds the link holder to the
            // publish callback.
            List<ForumBaseElement> elements = recoder.getSourceRecord().getBlogFloorInfo().getEditElements();
            //使用 elements 填充内容
            List<PublishOfCoverUnit> units = PublishOfCoverUnit.fromElements(elements);
            controller.setUnits(unitContainer, units);
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            controller.getTalkHolder().bind(getPublishController().getPublishCallback());
            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewTextUtils.showKeyboardDelayed(unit.getHolder().getEditText());
        } else {
            // Shared content is loaded into the units and the keyboard is opened; without share
            // info, the flag instead asks for the video selector to open automatically.
            if (recoder.getShareInfo() != null) {//分享进来
                initShareInfo(recoder.getShareInfo());
                controller.notifyDataSetChanged();
                refreshSendState(true);
                ViewTextUtils.showKeyboardDelayed(unit.getHolder().getEditText());
            } else {
                controller.notifyDataSetChanged();
                refreshSendState(true);
                needAutoAddAnnex = true;//默认自动添加一个视频
            }
        }
    }

    /**
     * Inserts a unit relative to the current unit and makes the new unit current; it returns null
     * and changes nothing while there is no controller.
     */
    public final PublishOfCoverUnit insertNewUnit() {
        PublishOfCoverUnit unit = null;
        PublishOfVideoController controller = getPublishController();
        if (controller != null) {
            unit = controller.addOrInsertByUnit(unitContainer, getCurrentUnit(true));
            setCurrentUnit(unit);
        }
        return unit;
    }

    @Override
    public PublishOfVideoController initPublishController(PublishCallback callback) {
        // The controller receives the publish callback so that events from its holders reach the
        // agent built in initPublishAgent.
        PublishOfVideoController controller = new PublishOfVideoController();
        controller.setPublishListener(callback);
        return controller;
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_VIDEO;
    }

    /**
     * Returns false on every path, so the touch keeps its normal dispatch; the method only hides
     * the keyboard or the emoji pager as a side effect, and does that only on ACTION_UP.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //软键盘消失
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ViewTextUtils.isKeyboardShowing(getBaseActivity())) {
                // isTouchOutsideView returning false means the touch landed on that button, so a
                // release on any of the seven input-bar buttons while the keyboard is up hides the
                // keyboard.
                if (!ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputEmoji(), ev) || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputPicture(), ev) || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputCamera(), ev) || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputUser(), ev) || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputGoods(), ev) || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputTopic(), ev) || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputLock(), ev)) {
                    hideSoftInput();
                }
            } else {
                View emojiPager = getInputController().getEmojiPager();
                if (emojiPager.getVisibility() == View.VISIBLE) {
                    // With the keyboard hidden, the emoji pager closes only when the touch is
                    // outside both the pager and the bottom layout, so touches on the input bar
                    // keep it open.
                    if (ViewTextUtils.isTouchOutsideView(context, emojiPager, ev) && ViewTextUtils.isTouchOutsideView(context, bottomLayout, ev)) {
                        emojiPager.setVisibility(View.GONE);
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void toDelCover(PublishOfCoverUnit unit, PicItem pic) {
        // Acts only when pic is the same object as the unit's current cover, so a late callback
        // for a cover that has since been replaced leaves the new cover alone.
        if (pic == unit.getCover()) {
            unit.setCover(null);
            unit.updatePics(true);
            refreshSendState(true);
        }
    }

    /**
     * Undoes an attached picture: it marks the picture deleted, cancels requests tagged with it,
     * removes it from the unit and the upload queue, and drops its attachment id. It then merges
     * the unit's text into the previous unit. Null arguments return at once.
     */
    @Override
    public void toDelPic(PublishOfCoverUnit unit, PicItem pic) {
        if (pic == null) {
            return;
        }
        if (unit == null) {
            return;
        }
        //标记是否删除
        pic.setDeleted(true);
        //取消网络请求
        ForumRequests.cancelByTag(pic);
        //在显示中去除图片
        unit.removePicture(pic);
        unit.updatePics(true);

        //如果包含在进度list中需要从进度list中删除
        getUploadController().remove(pic);
        //从id集合中删除
        long aid = (pic.getTag() != null && pic.getTag().getAttachInfo() != null) ? pic.getTag().getAttachInfo().getAid() : 0;
        if (aid > 0) {
            getPublishController().removeId(aid);
        }

        //删除空项
        PublishOfCoverUnitHolder holder = unit.getHolder();
        if (holder != null) {
            BasePublishController<PublishOfCoverUnit, PublishOfCoverUnitHolder> controller = getPublishController();
            List<PublishOfCoverUnitHolder> holders = controller.getUnitHolders();
            int index = holders.indexOf(holder);
            // The first unit (index 0) and a holder not found (index -1) are kept; only a later
            // unit is merged upward and removed.
            if (index > 0) {
                PublishOfCoverUnitHolder upHolder = holders.get(index - 1);

                Editable text = holder.getEditText().getText();
                EditText upEdit = upHolder.getEditText();
                // Example: if the upper text is "abc" (length 3) and this unit holds "de", the
                // result is "abcde" with the cursor at 3, where the moved text begins.
                if (!StringUtils.isEmpty(text)) {
                    int position = 0;
                    if (upEdit.getText() == null) {
                        upEdit.setText(text);
                        ViewTextUtils.setCursorPosition(upEdit, position);
                    } else {
                        position = StringUtils.length(upHolder.getEditText().getText());
                        upEdit.append(text);
                        ViewTextUtils.setCursorPosition(upEdit, position);
                    }
                } else {
                    // With no text to move, the cursor simply goes to the end of the upper unit,
                    // which then becomes current and takes focus.
                    ViewTextUtils.moveCursorToEnd(upEdit);
                }
                controller.removeUnitHolder(unitContainer, unit);
                setCurrentUnit(upHolder.getUnit());
                upHolder.getEditText().requestFocus();
            }
        }
        refreshSendState(true);
    }

    @Override
    public boolean checkSendState() {
        // Returns true only when every check passes: not already sending, a controller exists, and
        // a selectable type resolves; further checks depend on whether a post is being edited.
        if (isSending()) {
            return false;
        }
        final PublishOfVideoController controller = getPublishController();
        if (getPublishController() == null) {
            return false;
        }
        PublishPlateAndSubjectInfo info = getPublishInfo();
        if (info == null || info.getSelectedTypePrepareDefault() == null) {
            return false;
        }
        // Outside edit mode a plate must be chosen, a required class needs a non-zero type id, and
        // the video holder must exist, must not have failed, and must report progress exactly 100.
        if (!isEditMode()) {//编辑模式不用检查
            if (info.getPlate() == null) {
                return false;
            }
            if (info.isRequiredclass() && (info.getSelectedTypePrepareDefault() == null || info.getSelectedTypePrepareDefault().getTypeid() == 0)) {
                return false;
            }

            //检查视频状态
            PublishVideoHolder videoHolder = controller.getVideoHolder();
            // Progress 100 is reached through onProgress at percent 100: 2 + 100 × 98/100 = 100,
            // so any lower percent keeps sending disabled.
            if (videoHolder == null || videoHolder.isFailed() || videoHolder.getProgress() != 100) {
                return false;
            }
        }
        boolean isPicReady = controller.allImageUploaded();
        boolean isNotUploading = !controller.isUploading();
        String content = controller.getContent();
        String textOmit = controller.getJustTextContent();
        // Blankness is judged on the plain text, while the length limit is measured on the full
        // content from getContent.
        boolean isNoText = StringUtils.isBlank(textOmit);
        int minLen = ContentLimitUtils.getMinLength(getConfigInfo());
        int maxLen = ContentLimitUtils.getMaxLength(getConfigInfo());
        int len = StringUtils.contentLength(content);

        // Both ends are inclusive; for example, with a minimum of 5 and a maximum of 100, a length
        // of 4 or 101 fails and a length of 5 or 100 passes.
        boolean isTextLengthValidity = len >= minLen && len <= maxLen;
        if (!isNoText && isTextLengthValidity && isPicReady && isNotUploading) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doOpenCoverSelector() {
        if (getActivity() == null) {
            return;
        }
        getInputController().hideLinkGoodsState();
        getInputController().hideEmoji();
        PictureSelectorActivity.startForResult(getActivity(), getEventTag(), null, 0, true, 11001);
    }

    @Override
    public void uploadToServer(String coverPath, final PublishOfCoverUnit holder, final PicItem item) {
        if (getActivity() == null) {
            return;
        }
        ImageUploader.uploadCover(item, getBaseActivity(), coverPath, new UploadCallbacks.UploadCallback<UploadCoverUrlInfo>() {
            @Override
            public void onUploadSuccess(UploadCoverUrlInfo response, int width, int height) {
                // 上传成功后更新状态
                item.updateCoverImage(response);
                holder.updatePics(false);
                getUploadController().remove(item);
                refreshSendState(true);
            }

            @Override
            public void onUploadFailed(boolean isImageIssue, boolean isUnSportType, boolean hasMessage, Throwable throwable, String message) {
                // On failure the toast chosen is the server message if there is one, otherwise the
                // unsupported-type or generic upload message; the cover is then removed only if it
                // is still the unit's current cover, and the error is reported.
                deleteThumb();
                getUploadController().remove(item);
                if (hasMessage) {//明显经过返回消息检查的错误
                    ToastUtils.showToast(message);
                } else {
                    if (isUnSportType) {//类型错误
                        ToastUtils.showToastRes(R.string.msg_share_input_type_unsport);
                    } else {
                        ToastUtils.showToastRes(R.string.msg_upload_image_fail);
                    }
                }
                toDelCover(holder, item);
                ErrorReporter.report(false, throwable, message);
            }
        });
    }

    @Override
    public void hideSoftInput() {
        // Does nothing before initView; otherwise it hides the keyboard only when the focused view
        // inside editRoot is an EditText.
        if (editRoot == null) {
            return;
        }
        View focusView = editRoot.findFocus();
        if (focusView != null && focusView instanceof EditText) {
            ViewTextUtils.hideKeyboard((EditText) focusView);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (isEditMode()) {//编辑模式，需要单独处理
            requestTopicInfosByEdit();
        } else {
            // For a fresh post with known plate info, an active snapshot loads through
            // loadPublishInfoSnapshot and otherwise the plate's topics are requested; with no
            // plate info, every plate is fetched.
            if (!getRecorder().isFromNotify() && !getRecorder().isFromSaveInstance()) {
                if (getRecorder().getSourceRecord().getPlateInfo() != null) {
                    if (getRecorder().getSourceRecord().isSnapActive()) {
                        loadPublishInfoSnapshot(getRecorder());
                    } else {
                        requestTopicInfos(getRecorder().getSourceRecord().getPlateInfo());
                    }
                } else {
                    getAllPlateFromServer(false);
                }
            } else {
                // A restored record reuses its saved plate and subject info, applied through the
                // edit setter when the record was made in edit mode; if none was saved, every
                // plate is fetched.
                PublishPlateAndSubjectInfo publishInfo = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
                if (publishInfo != null) {
                    if (getRecorder().getSourceRecord().isEditMode()) {
                        setEditPublishInfo(publishInfo);
                    } else {
                        setPublishInfo(publishInfo);
                    }
                } else {
                    getAllPlateFromServer(false);
                }
            }
        }
    }


    @Override
    public void finishAndCheckState() {
        boolean confirm = false;
        String title = getBlogTitle();
        boolean textNotEmpty = title != null && !StringUtils.isEmpty(title);
        if (!textNotEmpty) {
            PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
            if (videoHolder != null && videoHolder.getVideoMode() != null && !videoHolder.isFailed()) {
                textNotEmpty = true;
            }
        }
        if (textNotEmpty) {
            confirm = true;
        } else {
            String content = getContent();
            boolean contentNotEmpty = content != null && !StringUtils.isEmpty(content);
            if (contentNotEmpty) {
                confirm = true;
            }
        }
        if (confirm) {
            showQuitConfirmDialog();
        } else {
            // The recorder is updated even on a silent exit, so the current state is stored before
            // the activity finishes.
            updateRecoder();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        return HwFansApplication.getInstance().getString(R.string.msg_publish_title_remind, 2, 30);
    }

    @Override
    public String getEditUnitHint() {
        // The hint is shown only while the editor has neither pictures nor text.
        if (hasPicOrTextContent()) {
            return null;
        } else {
            return HwFansApplication.getInstance().getString(R.string.msg_publish_video_hint);
        }
    }

    @Override
    public void updateRecoder() {
        // Builds a copy of the source record instead of changing it and fills in the live editor
        // state, then stores it as the save-state record. In edit mode the save id becomes the
        // edited post's tid; otherwise the copy keeps its own.
        logCurrentMethod();
        boolean isEditMode = isEditMode();

        PublishRecoder recoder = getRecorder();
        PublishRecoder.Record copy = PublishRecoder.Record.copyRecord(recoder.getSourceRecord());
        copy.setSaveId(isEditMode ? recoder.getSourceRecord().getBlogFloorInfo().getTid() : copy.getSaveId());

        PublishOfVideoController controller = getPublishController();

        copy.setAddIds(controller.getAddIds());
        copy.setDelIds(controller.getDelIds());

        copy.setPlateAndSubjectInfo(getPublishInfo());
        copy.setUnits(controller.getUnits());

        copy.setTalkItem(getLinkItem());
        copy.setLockItem(getCurrentLockItem());

        // The video holder is read without a null check, so this relies on initHolders having
        // created it.
        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
        copy.setUploadStateInfo(videoHolder.getUploadStateInfo());
        copy.setVideoMode(videoHolder.getVideoMode());

        // The cover item is saved even if its upload has not finished; initHolders restores it
        // only once it has cover URL info.
        PublishOfCoverUnit coverHolder = getPublishController().getCoverUnit();
        copy.setCoverItem(coverHolder == null ? null : coverHolder.getCover());
        recoder.setSaveStateRecord(copy);
    }

    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        return needAutoAddAnnex;
    }

    @Override
    public void autoAddAnnex() {
        autoAddingVideoAfterInited = true;
        doOpenVideoSelector();
    }

    @Override
    public void onDelVideo(VideoMode videoMode) {

    }

    @Override
    public void onModifyVideoCover(VideoMode videoMode) {
        // Opens the cover picker for the current video with this page's event tag and the cover
        // request code.
        SelectVideoCoverActivity.start(getActivity(), videoMode, getEventTag(), ACTIVITY_REQUEST_VIDEO_SELECTOR_COVER_CODE);
    }

    @Override
    public void previewVideo(VideoMode videoMode) {
        // Passes whether the post is sendable right now; a CODE_SELECT_VIDEO_PUBLISH event that
        // comes back is handled in receiveEvent by publishing.
        SelectVideoPreviewActivity.launch(getActivity(), videoMode, checkSendState(), getEventTag());
    }

    @Override
    public void onVideoSelected(VideoMode videoMode, boolean isCheckNetWork) {
        if (getBaseActivity() == null) {
            return;
        }
        if (videoMode == null) {
            return;
        }
        if (isCheckNetWork) {
            uploadVideoWithNetCheck(videoMode);
        } else {
            uploadVideo(videoMode);
        }
    }

    @Override
    public void preview(VideoMode videoMode) {
        if (videoMode != null && !StringUtils.isEmpty(videoMode.getPath())) {
            NavigationUtils.playLocalVideo(getContext(), videoMode.getPath());
        }
    }

    @Override
    public void showQuitConfirmDialog() {
        showQuitDialog();
    }

    @Override
    public List<Long> getFollowUserUids() {
        List<Long> uids = new ArrayList<>();
        List<PublishOfCoverUnitHolder> holders = getPublishController().getUnitHolders();
        int len = ListUtils.size(holders);
        for (int i = 0; i < len; i++) {
            PublishOfCoverUnitHolder holder = holders.get(i);
            Editable editable = holder.getEditText().getText();
            if (!StringUtils.isEmpty(editable)) {
                AtUserSpan[] spans = editable.getSpans(0, editable.length(), AtUserSpan.class);
                if (spans != null) {
                    for (AtUserSpan span : spans) {
                        uids.add(span.getUid());
                    }
                }
            }
        }
        return uids;
    }

    @Override
    public Map<String, String> getSpecialParams() {
        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
        VideoUploadStateInfo info = videoHolder.getUploadStateInfo();
        Map<String, String> params = new HashMap<>();
        if (info == null) {
            return params;
        }
        VideoMode videoMode = videoHolder.getVideoMode();
        params.put("videoshow", "1");
        params.put("videowidth", StringUtils.toText(videoMode.getVideoWidth()));
        params.put("videoheight", StringUtils.toText(videoMode.getVideoHeight()));
        params.put("videoname", StringUtils.toText(info.getVideoname()));
        params.put("bucket", StringUtils.toText(info.getBucket()));
        PublishOfCoverUnit holder = getPublishController().getCoverUnit();
        PicItem cover = holder == null ? null : holder.getCover();
        UploadCoverUrlInfo coverInfo = cover == null ? null : cover.getCoverUrlInfo();
        // The aid stays 0 when there is no cover unit, no cover, or a cover without upload info,
        // and in that case videocoveraid is left out.
        long aid = coverInfo == null ? 0 : coverInfo.getImageaid();
        if (aid > 0) {
            params.put("videocoveraid", StringUtils.toText(aid));
        }
        return params;
    }

    /**
     * 监听传回的信息
     *
     * @param event
     */
    @Override
    public void receiveEvent(Event event) {
        logCurrentMethod();
        int code = event.getCode();
        switch (code) {
            case CommonEvent.EventCode.CODE_SELECT_VIDEO_COVER:
                // A cover picked from the video is shown at once, saved as a JPEG and passed
                // through onPicsAdded like a picked picture, so it is queued for upload in the
                // same way.
                Bitmap bitmap = (Bitmap) event.getData();
                getPublishController().getCoverHolder().setCoverBitmap(bitmap);
                String cover = FileUtils.saveBitmapAsJpeg(AppContextHolder.get(), bitmap);
                FileMode mode = new PictureMode();
                mode.setPath(cover);
                List list = new ArrayList<>();
                list.add(mode);
                onPicsAdded(list);
                break;
            case CommonEvent.EventCode.CODE_DO_ADD_VIDEO:
                // Added-video events are handled only when tagged for this page, and a null video
                // mode is ignored.
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    ForumEvent<VideoMode> data = (ForumEvent<VideoMode>) event.getData();
                    VideoMode videoMode = data.getData();
                    if (videoMode != null) {
                        onVideoSelected(videoMode, false);
                        refreshSendState(true);
                    }
                }
                break;
            case CommonEvent.EventCode.CODE_SELECT_VIDEO_PUBLISH:
                performClickPublish();
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    @Override
    public void onPhotoToken(File file) {
        PublishOfCoverUnit holder = getPublishController().getCoverUnit();
        if (holder == null) {
            return;
        }
        PicItem item = PicItem.create(file.getPath());
        item.setUserOrignal(true);
        getUploadController().addNewTask(item, holder);
        holder.setCover(item);
        getUploadController().startLoading();
        refreshSendState(true);
    }

    @Override
    public void previewCover(PicItem pic) {
        boolean isFromLocalOrNet = pic.isFromLocalOrNet();
        if (isFromLocalOrNet && pic.getCoverUrlInfo() == null) {
            return;
        }
        PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet data = PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet.create(isFromLocalOrNet ? pic.getFilePath() : pic.getImageUrl(), isFromLocalOrNet, 0);
        List<PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet> list = new ArrayList<>();
        list.add(data);
        NavigationUtils.openPictureBrowse(getActivity(), list, data);
    }

    /**
     * Takes only key frames from the video's local path. The extraction is posted to a Handler on
     * the calling thread's looper, and each frame delivered is moved to the main thread before the
     * views are touched.
     */
    public final void extractCoverFromVideo(final VideoMode videoMode) {
        FrameRequest request = new FrameRequest();
        request.setOnlyKeyFrame(true);
        request.setSource(videoMode.getPath());
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoMode.getPath());
                request.extractFrames(0L, 2, new FrameExtractor.Callback() {
                    @Override
                    public void onFrame(int width, Bitmap bitmap) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                //提取到的封面
                                getPublishController().getCoverHolder().setCoverBitmap(bitmap);
                                String cover = FileUtils.saveBitmapAsJpeg(AppContextHolder.get(), bitmap);
                                FileMode mode = new PictureMode();
                                mode.setPath(cover);
                                List list = new ArrayList<>();
                                list.add(mode);
                                onPicsAdded(list);
                            }
                        });
                    }
                });
            }
        });
    }

    //数据处理
    @Override
    public void onPicsAdded(List<PictureMode> data) {
        // Only the first picture is used as the cover; an empty list, a null first item or a
        // missing cover unit returns without changes.
        PictureMode mode = ListUtils.isEmpty(data) ? null : data.get(0);
        if (mode == null) {
            return;
        }
        PublishOfCoverUnit holder = getPublishController().getCoverUnit();
        if (holder == null) {
            return;
        }
        PicItem item = PicItem.create(mode.getPath());
        item.setUserOrignal(mode.isUseOrignal());
        // The item is queued before it is set as the cover, and startLoading runs last, so the
        // upload begins with the unit already pointing at the new item.
        getUploadController().addNewTask(item, holder);
        holder.setCover(item);
        holder.updatePics(true);
        getUploadController().startLoading();
        refreshSendState(true);
    }

    @Override
    public void onResume() {
        // Redraws the video holder when the page returns to the foreground.
        super.onResume();
        getPublishController().getVideoHolder().justUpdate();
    }

    @Override
    public void onDestroy() {
        // Cancels the transfer recorded by onTransferStart before the base teardown; onFinish
        // clears that handle when an upload completes.
        UploadTransferHelper.cancel(transferUtility, transferState);
        super.onDestroy();
    }

    /**
     * Shared across every uploader uploadVideo creates: retryCount counts failed retries toward
     * the limit of five; progress is the highest value shown; lastProgress is the previous
     * computed value; stepCount counts rises toward the next 0.1 step; paused marks a relaunch by
     * retry.
     */
    public int retryCount = 0;
    public TransferUtility transferUtility;
    public int transferState;
    public float progress = 0.0f;
    public float lastProgress = 0.0f;
    public int stepCount = 0;
    public boolean paused = false;
    /**
     * A transfer callback with the same structure as the one uploadVideo builds, but it shows
     * integer progress and has no cancellation or pause handling.
     */
    public VideoTransferCallback uploadListener = new VideoTransferCallback() {
        public int maxValue = 100;
        public int baseStep = 1;
        public int extraStep = 1;
        public int lastValue;

        //创建失败状态
        public final void showFailed() {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    getPublishController().getVideoHolder().showUploadFailed();
                }
            }, 0);
        }

        //更新进度 0~100
        public final void updateProgressValue(final int value) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    getPublishController().getVideoHolder().setUploadingProgress(value);
                }
            }, 0);
        }

        //上传成功
        @Override
        public void onUploadState(final VideoUploadStateInfo info) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    getPublishController().getVideoHolder().showUploadSuccess(info);
                    refreshSendState(true);
                }
            }, 0);
        }

        //上传开始 设置进度为2
        @Override
        public void onUploadStart(VideoUploadStateInfo info) {
            // Shows 2 (baseStep + extraStep) as soon as the upload starts, before any transfer
            // percentage arrives.
            updateProgressValue(baseStep + extraStep);
        }

        @Override
        public void onVideoModeChanged(final VideoMode videoMode) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    getPublishController().getVideoHolder().startUploading(videoMode);
                }
            }, 0);
        }

        @Override
        public void onTransferStart(TransferUtility transferUtility, int transferState) {
            // Keeps the transfer handle and state on the fragment so that onDestroy can cancel the
            // upload in progress.
            PublishOfVideoWithCoverFragment.this.transferUtility = transferUtility;
            PublishOfVideoWithCoverFragment.this.transferState = transferState;
        }

        @Override
        public void onProgress(int percent) {
            //进度下限为 baseStep + extraStep
            int newValue = Math.round(baseStep + extraStep + percent * ((maxValue - (baseStep + extraStep)) * 1.0f / maxValue));
            updateProgressValue(newValue);
        }

        @Override
        public void onFinish() {
            transferUtility = null;
            transferState = 0;
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    refreshSendState(true);
                }
            }, 0);
        }

        @Override
        public void onRetry() {
            // onRetry leaves the counter unchanged, while onRetryFailed increments it; at five the
            // holder shows failure instead of scheduling another attempt.
            if (retryCount < 5) {
                checkofRepeat();
            } else {
                showFailed();
            }
        }

        @Override
        public void onRetryFailed() {
            retryCount++;
            if (retryCount < 5) {
                checkofRepeat();
            } else {
                showFailed();
            }
        }

        @Override
        public void onVideoInvalid() {
            // Marks the upload failed, then on the main thread shows the invalid-video toast and
            // reopens the video selector.
            showFailed();
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastRes(R.string.msg_video_type_error_or_unexist);
                    doOpenVideoSelector();
                }
            }, 0);
        }

        //失败延迟三秒重试
        public final void checkofRepeat() {
            LogUtils.debug("vup3", retryCount + "--vup3");
            // After 3 seconds, the holder's current video is selected again with the network
            // check, which starts a new upload.
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    PublishVideoHolder holder = getPublishController().getVideoHolder();
                    onVideoSelected(holder.getVideoMode(), true);
                    refreshSendState(true);
                }
            }, 3 * 1000);
        }
    };

    /**
     * Set to true by autoAddAnnex just before the selector opens on its own.
     */
    public boolean autoAddingVideoAfterInited = false;

    //移动网络上传已确认
    public boolean netConfirmed = false;

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the video selector other than RESULT_OK finishes the activity. An OK
        // result with data is parsed into a VideoMode, which is uploaded without the network check
        // and used as the source for a cover frame.
        if (requestCode == ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                finishActivity();
                return;
            }
            if (data == null) {
                return;
            }
            String json = data.getStringExtra("VideoMode_Local ");
            VideoMode info = JsonUtils.fromJson(json, new TypeToken<VideoMode>() {
            }.getType());
            // onVideoSelected ignores a null mode, and the null check below also skips cover
            // extraction when parsing gave nothing.
            onVideoSelected(info, false);
            if (info != null) {
                extractCoverFromVideo(info);
            }

        } else {
            super.onDealActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The confirmation dialog appears only when connected, not on WiFi and not already confirmed;
     * offline or on WiFi the upload starts at once.
     */
    public final void uploadVideoWithNetCheck(final VideoMode videoMode) {
        if (getActivity() == null) {
            return;
        }
        boolean isConnect = NetUtil.isConnected();
        boolean isWiFi = NetUtil.isWifi();
        if (!netConfirmed && isConnect && !isWiFi) {
            DialogUtils.showDialog(DialogFactory.createConfirmDialog(getBaseActivity(), R.string.msg_remind_of_net_to_upload, 0, 0, new BaseDialog.Callback2.ActionCallback() {
                @Override
                public void onSure(Dialog d) {
                    super.onSure(d);
                    netConfirmed = true;
                    uploadVideo(videoMode);
                }
            }));
        } else {
            uploadVideo(videoMode);
        }
    }

    /**
     * Each call builds a fresh VideoUploader whose callback writes to the shared progress fields;
     * callbacks that check isCancelled return early once it reports true, so the screen is not
     * updated.
     */
    public final void uploadVideo(final VideoMode videoMode) {
        if (videoMode == null) {
            return;
        }
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        VideoUploader videoUploader = new VideoUploader(activity, videoMode, new VideoTransferCallback() {
            public int maxValue = 100;
            public int baseStep = 1;
            public int extraStep = 1;

            //创建失败状态
            public final void showFailed() {
                // Clears paused on failure, so the next video chosen starts its bar from zero
                // instead of the kept progress.
                setUploadingState(true);
                paused = false;
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getPublishController().getVideoHolder().showUploadFailed();
                    }
                }, 0);
            }

            //更新进度 0~100
            public final void updateProgressValue(final float value) {
                if (isCancelled()) {
                    return;
                }
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getPublishController().getVideoHolder().setUploadingProgress(value);
                    }
                }, 0);
            }

            //上传成功
            @Override
            public void onUploadState(final VideoUploadStateInfo info) {
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getPublishController().getVideoHolder().showUploadSuccess(info);
                        refreshSendState(true);
                    }
                }, 0);
            }

            //上传开始 设置进度为2
            @Override
            public void onUploadStart(VideoUploadStateInfo info) {
                // Starts from 2, or from the progress kept by an earlier attempt when that is
                // higher, so a retry does not drop the bar.
                updateProgressValue(Math.max(progress, baseStep + extraStep));
            }

            @Override
            public void onVideoModeChanged(final VideoMode videoMode) {
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // On a retry (paused) the holder shows the upload again at the kept
                        // progress; otherwise progress resets to 0 and a new upload display
                        // begins. Either way the cover holder takes the mode.
                        if (paused) {
                            getPublishController().getVideoHolder().showUploading(videoMode, progress);
                        } else {
                            progress = 0.0f;
                            getPublishController().getVideoHolder().startUploading(videoMode);
                        }
                        getPublishController().getCoverHolder().setVideoMode(videoMode);
                    }
                }, 0);
            }

            @Override
            public void onTransferStart(TransferUtility transferUtility, int transferState) {
                PublishOfVideoWithCoverFragment.this.transferUtility = transferUtility;
                PublishOfVideoWithCoverFragment.this.transferState = transferState;
            }

            @Override
            public void onProgress(int percent) {
                if (isCancelled()) {
                    return;
                }
                setUploadingState(false);
                //进度下限为 baseStep + extraStep，显示的进度不回退
                float newValue = Math.round(baseStep + extraStep + percent * ((maxValue - (baseStep + extraStep)) * 1.0f / maxValue));
                updateProgressValue(Math.max(progress, newValue));
                // Once newValue reaches the kept progress, progress simply follows it; while
                // behind, the kept value only creeps forward and stops creeping at 99.9.
                if (progress <= newValue) {
                    progress = newValue;
                } else {
                    if (progress >= 99.9) {
                        return;
                    }
                    // Every fourth rise in newValue adds 0.1 to the kept value, so 51.0 becomes
                    // 51.1; the new value appears on the next call, because the display was
                    // already posted above.
                    if (newValue > lastProgress) {
                        stepCount++;
                        if (stepCount == 4) {
                            progress = progress + 0.1f;
                            // Rounds to one decimal so repeated float additions stay on tenths,
                            // for example 51.1 rather than 51.100002.
                            progress = Math.round(progress * 10) / 10f;
                            stepCount = 0;
                        }
                    }
                    lastProgress = newValue;
                }
            }

            @Override
            public void onFinish() {
                if (isCancelled()) {
                    return;
                }
                // Clears the transfer handle, the kept progress and paused, so the next upload
                // starts from a clean state, then re-evaluates sending on the main thread.
                transferUtility = null;
                transferState = 0;
                progress = 0.0f;
                paused = false;
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        refreshSendState(true);
                    }
                }, 0);
            }

            //失败就延迟3s重新上传这个视频
            @Override
            public void onRetry() {
                if (isCancelled()) {
                    return;
                }
                setUploadingState(true);
                if (retryCount < 5) {
                    checkofRepeat();
                } else {
                    showFailed();
                }
            }

            @Override
            public void onRetryFailed() {
                if (isCancelled()) {
                    return;
                }
                setUploadingState(true);
                retryCount++;
                if (retryCount < 5) {
                    checkofRepeat();
                } else {
                    showFailed();
                }
            }

            //            失败后再从新进去搜索视频选择
            @Override
            public void onVideoInvalid() {
                showFailed();
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastRes(R.string.msg_video_type_error_or_unexist);
                        doOpenVideoSelector();
                    }
                }, 0);
            }

            //失败延迟三秒重试
            public final void checkofRepeat() {
                // After 3000 ms on the main thread, sets paused and selects the holder's current
                // video again with the network check; the new uploader then resumes the display
                // from the kept progress.
                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        paused = true;
                        PublishVideoHolder holder = getPublishController().getVideoHolder();
                        onVideoSelected(holder.getVideoMode(), true);
                        refreshSendState(true);
                    }
                }, 3000);
            }
        });
        // The upload starts right away; its callbacks may arrive off the main thread, which is why
        // every view change is posted through postMainRunnable.
        videoUploader.start();
    }


    @Override
    public ArrayList getLocalPicsPaths() {
        return null;
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
