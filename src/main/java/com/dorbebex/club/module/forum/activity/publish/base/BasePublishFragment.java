/*
 * Composes and sends a forum post. It holds the draft recorder, the chosen plate and topic, the
 * read lock, the link topic and the video data. Subclasses supply the controller of unit holders,
 * the agent, the send-state check and extra request parameters. Pictures and attachments go
 * through two upload queues; each upload that succeeds tags its item with a server aid, and
 * refreshSendState then re-checks sendability, saves a draft and enables the publish button.
 * publishBlog posts or edits the thread, then posts a bus event, opens the thread or notifies,
 * clears drafts and closes the page. Selector results arrive as activity results or as bus events
 * filtered by this page's event tag.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import com.dorbebex.club.FansCommon;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.base.activity.BaseLifeActivity;
import com.dorbebex.club.bean.UploadUrlInfo;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogPublisResult;
import com.dorbebex.club.bean.forum.ExtraTopicData;
import com.dorbebex.club.bean.forum.LockItem;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.PublishStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.bean.forum.UriMode;
import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureBrowseAtPublishActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfExtraTopicActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfPlateToPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfVideoToPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishEnclosureHolder;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;
import com.dorbebex.club.module.forum.dialog.BaseDialog;
import com.dorbebex.club.module.forum.dialog.ReadLockDialog;
import com.dorbebex.club.module.forum.dialog.RemindWithTitleDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.parser.PublishRecoder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountRedirectUtils;
import unnamed.AtUserSpan;
import unnamed.ClickUtils;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import com.dorbebex.club.utils.upload.FileUploadAgent;
import unnamed.FileUtils;
import unnamed.ForumRequests;
import unnamed.GetRequest;
import unnamed.HttpResponse;
import unnamed.ImageLoadRecord;
import unnamed.ImageUploader;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.NavigationUtils;
import androidx.annotation.NonNull;
import unnamed.PermissionUtils;
import unnamed.PicItemList;
import unnamed.PreferenceHelper;
import unnamed.PublishInputListener;
import unnamed.PublishPageListener;
import unnamed.StoragePermissionChecker;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UploadCallbacks;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * The type parameters tie together the unit type, its holder and the controller that owns the
 * units, so a subclass fixes all three at once. The fragment itself acts as the input, page, view
 * and config callback for those collaborators.
 */
@NBSInstrumented
public abstract class BasePublishFragment<U extends BasePublishUnit, H extends AbPublishUnitHolder<U>,
        C extends AbPublishController<U, H>> extends BaseActionFragment implements
        InputCallback.InputReal, PublishPageListener.PublishPageCallback, PublishView.PublishViewVariant<U>,
        ConfigUtils.ConfigCallback, PublishInputListener {
    /**
     * Request code for the picture selector; onDealActivityResult reads its data only when the
     * result code is 10.
     */
    public static final int ACTIVITY_REQUEST_PIC_SELECTOR_CODE = 11001;
    /**
     * Request code passed to the video selector in doOpenVideoSelector.
     */
    public static final int ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE = 11002;
    public static final int ACTIVITY_REQUEST_VIDEO_SELECTOR_COVER_CODE = 11004;
    /**
     * Notification id used by every success notification, so a newer success replaces an older
     * one; failures get a per-post id instead, as worked out in enableNotification.
     */
    public static final int FORUM_NOTIFICATION_ID_POST_SUCCESS = 10000;
    /**
     * Draft or edit state of this page, stored by setRecorder. Most save, delete and notification
     * paths dereference it without a null check.
     */
    private PublishRecoder mRecorder;
    /**
     * Forum config delivered to onConfigGeted; passed to ErrorHandler when a publish result
     * reports failure.
     */
    private FansConfigInfo mConfigInfo;
    /**
     * Plate and topic chosen for publishing; publishBlog sends nothing while this is null or its
     * plate id is 0.
     */
    private PublishPlateAndSubjectInfo mPublishInfo;
    private VideoShow mVideoshow;
    private boolean mHasFeedback_videoshow;
    private LinkItem mLinkItem;
    /**
     * Plates parsed in updatePlateInfos and handed to the plate selector.
     */
    private List<PlateItemInfo> mPlateList;
    /**
     * Set by setRecorder only when both a blog floor and a plate exist; isEditMode is true exactly
     * when this is non-null.
     */
    private PublishPlateAndSubjectInfo mEditPublishInfo;
    /**
     * Publish button inside the custom action bar view; created in initActionBar and enabled or
     * disabled by refreshSendState.
     */
    private TextView mCustomView;
    /**
     * True from the publish request's onStart until its onFinish.
     */
    private boolean mSending;
    /**
     * Makes autoAddAnnex run at most once for each fragment instance.
     */
    private boolean mSelectedAfterInit;
    private File mCammeraOutfile;
    private LockItem mCurrentLockItem;
    private U mCurrentUnit;
    private ReadLockDialog mReadLockDialog;
    /**
     * Last publish result from onSuccess; the notification permission callbacks read this field
     * because they receive no result argument.
     */
    private BlogPublisResult publisResult;
    /**
     * Image sizes keyed by URL, filled by onImageLoaded and read by getImageLoaded; entries with a
     * null or empty URL are never stored.
     */
    private final Map<String, ImageLoadRecord.ImageSizeInfo> mImageSizes = new HashMap<>();
    /**
     * Created while this base class initializes its fields, before any subclass field initializer
     * runs. It must exist before the controller on the next line, which receives it.
     */
    private final PublishCallback.Agent mPublishAgent = initPublishAgent();
    private final C mPublishController = initPublishController(mPublishAgent);
    /**
     * The input agent sends toolbar actions back to this fragment through InputCallback.InputReal.
     */
    private final InputCallback.Agent mInputAgent = new InputCallback.Agent().setInputReal(this);
    /**
     * getPublishType is also called during construction here, before subclass instance fields are
     * initialized.
     */
    private final InputController mInputController =
            new InputController(getPublishType()).setInputAgent(mInputAgent);
    /**
     * Queue of picture uploads. Each picture is uploaded together with its owning unit, and the
     * callbacks in uploadToServer remove it from this list when the upload succeeds.
     */
    private final PicItemList mUploadController =
            new PicItemList<PicItem, U>() {
        @Override
        public void toStartLoading(PicItem item, U ccontent) {
            String path = item.getFilePath();
            uploadToServer(path, ccontent, item);
        }
    };
    /**
     * Separate queue for file attachments, each paired with the enclosure holder that displays it;
     * uploadFileToServer removes the item on both success and failure.
     */
    private final PicItemList mFileUploadController =
            new PicItemList<UriItem, PublishEnclosureHolder>() {
        @Override
        public void toStartLoading(UriItem item, PublishEnclosureHolder publishEnclosureHolder) {
            uploadFileToServer(item, publishEnclosureHolder);
        }
    };
    /**
     * Storage permission flow for shared images. Its requests use code 8002, which
     * onActivityPermissionResult matches to rerun the check.
     */
    private final PermissionUtils.PermissionCallbackBuilder mStorageCallbackAgent =
            new PermissionUtils.PermissionCallbackBuilder<>()
                    .setDelegate(new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionGetted() {
            // Once access is granted, any shared intent still kept in the recorder is applied, and
            // the send state is refreshed with a draft save.
            PublishRecoder recoder = mRecorder;
            if (recoder != null && recoder.getShareInfo() != null) {
                initShareInfoByPermissionGetted(recoder.getShareInfo());
            }
            refreshSendState(true);
        }

        @Override
        public void toGetPermission(String... permissiones) {
            super.toGetPermission(permissiones);
            PermissionUtils.requestWith(getLauncherHelper(),
                    8002, permissiones);
        }

        @Override
        public int getRemindMsgResid() {
            return R.string.msg_of_storage_permission_for_read_photo;
        }

        @Override
        public void onPermissionRefused() {
            super.onPermissionRefused();
        }
    });

    /**
     * Notification permission flow used after a publish on Android 13 and later. Both outcomes
     * show the result message and close the page; only a grant also posts the system notification.
     */
    private final PermissionUtils.PermissionCallbackBuilder notificationCallBackAgent =
            new PermissionUtils.PermissionCallbackBuilder<>()
                    .setDelegate(new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionGetted() {
            super.onPermissionGetted();
            showMessage(publisResult);
            enableNotification(publisResult);
            toFinishEndAll(publisResult);
        }

        @Override
        public void onPermissionRefused() {
            super.onPermissionRefused();
            showMessage(publisResult);
            toFinishEndAll(publisResult);
        }

        @Override
        public void toGetPermission(String... permissiones) {
            super.toGetPermission(permissiones);
            PermissionUtils.requestWith(getLauncherHelper(),
                    getPermissionRequestCode(), permissiones);
        }

        @Override
        public int getPermissionRequestCode() {
            // Matched in both onActivityPermissionResult and onDealActivityResult to rerun
            // checkNotificationPermission.
            return 8007;
        }

        @Override
        public int getRemindMsgResid() {
            return 0;
        }
    });

    /**
     * Builds and posts a system notification for a publish result, using the application context
     * so that it does not depend on this page. A null result counts as a failure, with res set to
     * -1.
     */
    private void enableNotification(BlogPublisResult result) {
        final Context context = HwFansApplication.getContext();
        int res = result != null ? result.getResult() : -1;
        PublishRecoder.Record sourceRecord = mRecorder.getSourceRecord();
        // Thread id: the new tid on success; on failure the edited floor's tid, or the draft save
        // id when the post is new.
        long logicId = res == 0 ? result.getTid()
                : sourceRecord.getBlogFloorInfo() != null
                ? sourceRecord.getBlogFloorInfo().getTid() : sourceRecord.getSaveId();
        boolean isEdit = isEditMode();
        // Notification id: the fixed success id, or on failure the edited floor's fid, or else the
        // logic id cast to int. Example: a failed new post with save id 57 gets id 57, and 57 is
        // also the PendingIntent request code below, so failed drafts keep separate notifications
        // and separate intents.
        int localId = res == 0
                ? FORUM_NOTIFICATION_ID_POST_SUCCESS
                : (int) (isEdit ? sourceRecord.getBlogFloorInfo().getFid()
                : logicId);
        // Picks one of eight titles by success, snapshot mode and edit mode. For example, a failed
        // edit in snapshot mode uses notify_title_edit_handphoto_fail2.
        final int titleResId = res == 0
                ? isSnapshot()
                ? isEdit
                ? R.string.notify_title_edit_handphoto_success2
                : R.string.notify_title_write_new_handphoto_success2
                : isEdit
                ? R.string.notify_title_edit_my_post_title_success
                : R.string.notify_title_write_new_blog_success
                : isSnapshot()
                ? isEdit
                ? R.string.notify_title_edit_handphoto_fail2
                : R.string.notify_title_write_new_handphoto_fail2
                : isEdit
                ? R.string.notify_title_edit_my_post_title_fail
                : R.string.notify_title_write_new_blog_fail;
        String titleString = context.getResources().getString(titleResId);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The package name serves as the channel id. On Android 8 and later the channel has to be
        // registered before notifying, and registering the same id again does not duplicate it.
        String channelName = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channelName, "publish",
                            NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelName);
        builder.setSmallIcon(R.mipmap.icon_logo_shadow).setContentText(getBlogTitle())
                .setContentTitle(titleString).setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE).setAutoCancel(true);
        if (res == 0) {
            // Only a successful new post with a known id gets a tap action that opens the thread;
            // a successful edit gets no content intent.
            if (logicId != -1 && !isEdit) {
                Intent intent = BlogDetailsActivity.buildIntent(context, logicId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent op =
                        PendingIntent.getActivity(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                                        | PendingIntent.FLAG_MUTABLE);
                builder.setContentIntent(op);
            }
            // Success notifications are removed after 10 seconds.
            builder.setTimeoutAfter(10000L);
        } else {
            // Failure notifications reopen the composer with the recorder's saved state.
            Intent notifyIntent = createIntentFromNotify(mRecorder);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, localId, notifyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                                    | PendingIntent.FLAG_MUTABLE);
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(localId, notification);
    }

    /**
     * Builds a UriMode for a picked content URI. When the resolver returns no cursor, the URI path
     * is treated as a file path, and the name and size come from that file. Otherwise the first
     * row's display name and size columns are used. Returns null when the cursor has no rows; the
     * cursor is closed on both cursor paths.
     */
    private UriMode getRealPathFromURI(Uri contentUri) {
        Cursor cursor =
                HwFansApplication.getContext().getContentResolver()
                        .query(contentUri, null, null, null, null);
        if (cursor == null) {
            UriMode media = new UriMode();
            String filePath = contentUri.getPath();
            media.setUri(contentUri);
            File file = new File(filePath);
            media.setFileName(file.getName());
            media.setFileSize(file.length());
            return media;
        } else {
            if (cursor.moveToFirst()) {
                int index =
                        cursor.getColumnIndex("_display_name");
                String fileName = cursor.getString(index);
                int size = cursor.getColumnIndex("_size");
                long sizeNumber = cursor.getLong(size);
                cursor.close();
                UriMode media = new UriMode();
                media.setUri(contentUri);
                media.setFileSize(sizeNumber);
                media.setFileName(fileName);
                return media;
            }
            cursor.close();
            return null;
        }
    }

    /**
     * Opens the newly created thread. Does nothing without an activity, in edit mode, or for a
     * failed or null result.
     */
    private void gotoDetails(BlogPublisResult result) {
        if (getActivity() == null) {
            return;
        }
        if(isEditMode()){
            return;
        }
        int res = result != null ? result.getResult() : -1;
        if (res == 0) {
            long logicId = result.getTid();
            BlogDetailsActivity.openBlog(getActivity(), logicId);
        }
    }

    /**
     * Reads shared images at once when storage access is already granted; otherwise requests the
     * media-images permission. isFirst is true for the first call from initShareInfo and false
     * when retried from onActivityPermissionResult.
     */
    private void initShareImageByCheckPermission(boolean isFirst) {
        final PermissionUtils.PermissionCallbackAgent callback = this.mStorageCallbackAgent;
        if (StoragePermissionChecker.isGranted()) {
            callback.onPermissionGetted();
        } else {
            String storagePermission = PermissionUtils.getStoragePermission(Manifest.permission.READ_MEDIA_IMAGES);
            PermissionUtils.requestPermission(getActivity(), isFirst, callback, storagePermission);
        }
    }

    /**
     * On success shows a toast with the credits earned; no toast appears when no credits are
     * returned. Failures other than code 10000 go to ErrorHandler with the config; the publish
     * callback sends code 10000 to the account URL instead of calling this.
     */
    private void showMessage(BlogPublisResult result) {
        boolean isEdit = isEditMode();
        if (result != null) {
            if (result.getResult() == 0) {
                String msg = HwFansApplication.getContext().getString(isEdit ? R.string.msg_edit_blog
                        : R.string.msg_write_new_blog);
                showReplyRewarsDialog(result.getCredits(), msg);
            } else if (result.getResult()
                    != 10000) {
                ErrorHandler.handleResult(result.getResult(),
                        result.getMsg(), mConfigInfo);
            }
        }
    }

    /**
     * On Android 13 and later, the message, notification and page close are left to
     * notificationCallBackAgent, which reads the publisResult field rather than this argument.
     * Earlier versions run the three steps here in that order.
     */
    private void updateNotification(BlogPublisResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//android 13
            checkNotificationPermission(true);
        }else {
            showMessage(result);
            enableNotification(result);
            toFinishEndAll(result);
        }
    }

    /**
     * Uploads one attachment. On success the item is tagged with the returned aid and the holder
     * redraws; on failure a toast explains why and the item is removed from the holder. In both
     * cases the item leaves the upload queue and the send state is refreshed with a draft save.
     */
    private void uploadFileToServer(final UriItem item,
                                    final PublishEnclosureHolder unit) {
        if (getActivity() == null) {
            return;
        }
        FileUploadAgent.uploadFileToServer(item, getBaseActivity(),
                new UploadCallbacks.UploadCallback<UploadUrlInfo>() {
                    @Override
                    public void onUploadSuccess(UploadUrlInfo result,
                                                   int origin, int entity) {
                        long aid = result.getAid();
                        item.updateTag(ForumBaseElementTagGroup.createByAid(aid));
                        unit.updateUI();
                        mFileUploadController.remove(item);
                        refreshSendState(true);
                    }

                    @Override
                    public void onUploadFailed(boolean error,
                                                  boolean unSupport, boolean deleted, Throwable throwable,
                                                  String msg) {
                        deleteThumb();
                        if (deleted) {
                            ToastUtils.show(msg);
                        } else if (unSupport) {
                            ToastUtils.showRes(R.string.msg_share_input_type_unsport);
                        } else {
                            ToastUtils.showRes(R.string.msg_upload_image_fail);
                        }
                        unit.delFileItem(item);
                        unit.updateUI();
                        mFileUploadController.remove(item);
                        refreshSendState(true);
                    }
                });
    }
    /**
     * Runs the autoAddAnnex hook once, and only when needAutoToAddAnnexAfterInited returns true.
     */
    public void autoAddAnnexIfAnnexUnAdded() {
        if (needAutoToAddAnnexAfterInited() && !mSelectedAfterInit) {
            mSelectedAfterInit = true;
            autoAddAnnex();
        }
    }
    /**
     * Capacity is the smaller of 50 and the uploader's remaining quota. Example: a quota of 12
     * with 12 pictures already added leaves 0, so a toast showing 12 appears and false is
     * returned; a negative quota is shown as 0.
     */
    public boolean checkPicsCount() {
        int picsCount = getPicsCount();
        int maxCount = Math.min(50,
                ImageUploader.getRemainingUploadCount());
        int selectedCount = maxCount - picsCount;
        if (selectedCount <= 0) {
            ToastUtils.show(getString(R.string.msg_max_pic_selectable,
                    Math.max(0, maxCount)));
            return false;
        }
        return true;
    }

    /**
     * Removes every picture that still has no tag, meaning no upload success has tagged it, after
     * rebuilding each unit's text elements from its paragraphs. The units and pictures are copied
     * first because toDelPic changes the original lists during the loop.
     */
    public void dealUnUploadPics(AbPublishController<U, H> controller) {
        List<U> units = controller.getUnits();
        List<U> tempUnits = new ArrayList<>();
        if (!ListUtils.isEmpty(units)) {
            tempUnits.addAll(units);
        }
        int unitSize = ListUtils.size(tempUnits);
        for (int i = 0; i < unitSize; i++) {
            BasePublishUnit unit = tempUnits.get(i);
            unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
            List<PicItem> pics = unit.getPictures();
            List<PicItem> items = new ArrayList<>();
            if (!ListUtils.isEmpty(pics)) {
                items.addAll(pics);
            }
            int picsSize = ListUtils.size(items);
            for (int j = 0; j < picsSize; j++) {
                PicItem picItem = items.get(j);
                if (picItem.getTag() == null) {
                    toDelPic((U) unit, picItem);
                }
            }
        }
    }

    /**
     * Clearing the link topic rebinds the talk holder and resets the editor's minimum height, the
     * same steps onLinkSelected runs after storing a link.
     */
    @Override
    public void delOpenLinkTopic() {
        setLinkItem(null);
        mPublishController.getTalkHolder().bind(mPublishAgent);
        mPublishController.resetEditMinHeight();
        refreshSendState(true);
    }

    /**
     * Opening the emoji panel hides the goods panel; the other open actions likewise hide
     * whichever panels they do not show.
     */
    @Override
    public void doOpenEmojiLayout() {
        mInputController.showEmojisState();
        mInputController.hideLinkGoodsState();
    }

    @Override
    public void doOpenFollowUser() {
        mInputController.hideEmoji();
        mInputController.hideLinkGoodsState();
        // receiveEvent handles CODE_DO_AT_FOLLOW_USER_PUBLISH events that carry this page's event
        // tag by inserting the chosen users.
        startActivity(FollowUsersActivity.newIntent(
                getEventTag(),
                getFollowUserUids()));
    }

    @Override
    public void doOpenLinkGoods() {
        mInputController.hideEmoji();
        mInputController.showLinkGoodsState();
    }

    @Override
    public void doOpenLinkTopic() {
        mInputController.hideEmoji();
        mInputController.hideLinkGoodsState();
        // The current link item, if any, is converted to an extra topic and handed to the topic
        // selector along with the publish type.
        ExtraTopicData.ExtraTopic extraTopic = LinkItem.turnToExtraTopic(getLinkItem());
        SelectorOfExtraTopicActivity.start(getBaseActivity(), extraTopic,
                getPublishType(), getEventTag());
    }

    /**
     * Returns false without an activity or when checkPicsCount finds no room left. The selector
     * receives the current local paths and the current picture count.
     */
    @Override
    public boolean doOpenPictureSelector() {
        if (getActivity() == null) {
            return false;
        }
        mInputController.hideLinkGoodsState();
        mInputController.hideEmoji();
        ArrayList paths = getLocalPicsPaths();
        if (!checkPicsCount()) {
            return false;
        }
        int selectMax = getPicsCount();
        PictureSelectorActivity.startForResult(getActivity(), getEventTag(),
                paths, selectMax, false,
                ACTIVITY_REQUEST_PIC_SELECTOR_CODE);
        return true;
    }

    @Override
    public void doOpenPlateSelector() {
        if (getActivity() == null) {
            return;
        }
        startActivity(SelectorOfPlateToPublishActivity
                .createPublishIntent(getActivity(), mPlateList, getPublishType(), getEventTag()));
    }

    /**
     * Uses the chosen publish info and its subjects when it has a plate, otherwise only the edit
     * info's plate. When neither has a plate, nothing opens.
     */
    @Override
    public void doOpenSubjectSelector() {
        if (getActivity() == null) {
            return;
        }
        PublishPlateAndSubjectInfo publishInfo = mPublishInfo;
        if (publishInfo != null && publishInfo.getPlate() != null) {
            SelectorOfSubjectToPublishActivity.startWithSubjects(getActivity(),
                    publishInfo, getEventTag());
        } else {
            PublishPlateAndSubjectInfo editInfo = mEditPublishInfo;
            if (editInfo != null && editInfo.getPlate() != null) {
                SelectorOfSubjectToPublishActivity.start(getActivity(),
                        editInfo.getPlate(), getEventTag());
            }
        }
    }

    @Override
    public void doOpenVideoSelector() {
        if (getActivity() == null) {
            return;
        }
        getInputController().hideLinkGoodsState();
        getInputController().hideEmoji();
        SelectorOfVideoToPublishActivity.start(getActivity(), null,
                getEventTag(), ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE);
    }

    /**
     * Back handling. A title, or content when the title is empty, brings up a confirm dialog. An
     * empty new post deletes its saved draft and temp draft before finishing; an empty edit only
     * updates the recorder before finishing.
     */
    public void finishAndCheckState() {
        boolean doneWithTitle = !StringUtils.isEmpty(getBlogTitle());
        boolean doneWithContent = false;
        if (!doneWithTitle) {
            doneWithContent = !StringUtils.isEmpty(getContent());
        }
        if (doneWithTitle || doneWithContent) {
            showQuitConfirmDialog();
        } else if(!isEditMode()){
            PublishRecoder.deleteDraftsById(mRecorder.getSourceRecord().getSaveId());
            PublishRecoder.delTempDraft();
            if (getActivity()!=null){
                getActivity().finish();
            }
        }else {
            updateRecoder();
            if (getActivity()!=null){
                getActivity().finish();
            }
        }
    }

    /**
     * Loads the plates the user may post to and silently skips when offline. A 403 gets its own
     * toast, other errors a generic toast, and the response body is parsed by updatePlateInfos.
     */
    public void getAllPlateFromServer(boolean forcePublishPlate){
        if (!ViewTextUtils.checkNetworkAvailable(false)) {
            return;
        }
        ForumRequests.getPostForums(this, forcePublishPlate,
                new ForumRequests.TimedRequestCallback<String>() {
                    @Override
                    public void onError(HttpResponse<String> hr) {
                        super.onError(hr);
                        if (hr.getCode() == 403) {
                            ToastUtils.showRes(R.string.data_return_403);
                        } else {
                            ToastUtils.showRes(R.string.msg_load_more_fail);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> hr) {
                        updatePlateInfos(hr.getData());
                    }
                });
    }

    /**
     * Returns null when the controller has no title holder.
     */
    @Override
    public String getBlogTitle() {
        if (mPublishController.getTitleHolder() == null) {
            return null;
        }
        return mPublishController.getTitleHolder().getTitle();
    }

    /**
     * True as soon as any non-null unit has paragraph text or at least one picture.
     */
    public boolean hasPicOrTextContent() {
        List<U> units = getPublishController().getUnits();
        if(!ListUtils.isEmpty(units)){
            for (BasePublishUnit unit : units) {
                if(unit != null && !(StringUtils.isEmpty(unit.getParagraphs()) && ListUtils.isEmpty(unit.getPictures()))) {
                    return true;
                }
            }
        }

        return false;
    }

    public void hideSoftInput() {
        BaseLifeActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activity.hideKeyboard();
    }

    /**
     * Replaces the standard action bar content with a custom view holding the back, title and
     * publish controls. The back control runs the same quit check as the hardware back key.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        if (initToolbar() != null) {
            if ((AppCompatActivity) getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(initToolbar());
            }
        }
        if ((AppCompatActivity) getActivity() != null) {
            mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayShowTitleEnabled(false);
                mActionBar.setDisplayHomeAsUpEnabled(false);
                mActionBar.setDisplayShowHomeEnabled(false);
                mActionBar.setDisplayShowCustomEnabled(true);
                ActionBar.LayoutParams layoutParams =
                        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                                ActionBar.LayoutParams.MATCH_PARENT);
                View customview =
                        LayoutInflater.from(HwFansApplication.getContext())
                                .inflate(R.layout.view_actionbar_custom, null);
                mActionBar.setCustomView(customview,layoutParams);
                mBackView = (ImageView) customview.findViewById(R.id.noedit_break);
                mTitleView = (TextView) customview.findViewById(R.id.noedit_title);
                mTitleView.setText(initTitle());
                mBackView.setOnClickListener(new ClickUtils.SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        finishAndCheckState();
                    }
                });
                // The publish button starts disabled until refreshSendState finds the post
                // sendable. Its clicks go to this fragment's listener, and widgetClick publishes
                // when the clicked view is this button.
                mCustomView = (TextView) customview.findViewById(R.id.ab_sure);
                mCustomView.setEnabled(false);
                mCustomView.setText(R.string.ac_publish_new);
                mCustomView.setVisibility(View.VISIBLE);
                mCustomView.setOnClickListener(this);
            }
        }
    }

    /**
     * Disables the unit-dependent toolbar buttons until a unit gains focus and requests the
     * config, which arrives in onConfigGeted. It then lets the subclass build holders from
     * whatever recorder setRecorder stored.
     */
    @Override
    @UiThread
    public void initData() {
        onUnitFocused(false);
        ConfigUtils.getFansConfig(this);
        initHolders(mPublishController, mRecorder);
        // The one-time automatic attachment runs only on screens that are not large.
        if (!DensityUtils.isLargeScreen()) {
            autoAddAnnexIfAnnexUnAdded();
        }
    }

    public void initShareInfo(Intent intent) {
        if (intent == null) {
            return;
        }

        if (!StringUtils.isEqual(Intent.ACTION_SEND, intent.getAction())
                && !StringUtils.isEqual(
                Intent.ACTION_SEND_MULTIPLE, intent.getAction())) {
            toFinishEndAll(null);
            return;
        }

        if (intent.getClipData() == null) {
            ToastUtils.showRes(R.string.msg_share_input_type_unsport);
            toFinishEndAll(null);
            return;
        }

        ClipData data = intent.getClipData();
        String mimeType = intent.getType();
        int size;
        // Only the first clip item's text is used.
        if (mimeType != null && mimeType.startsWith("text/")) {
            size = data.getItemCount();
            CharSequence text =
                    size > 0 ? data.getItemAt(0).getText() : null;
            String sharedText =
                    StringUtils.asString(text);
            // A current unit with a holder must exist here, since the call chain dereferences it
            // directly.
            getCurrentUnit(true).getHolder().getEditText().setText(sharedText);
        } else if ((mimeType != null && mimeType.startsWith("image/"))
                || StringUtils.isEqual("*/*", mimeType)) {
            initShareImageByCheckPermission(true);
        } else {
            ToastUtils.showRes(R.string.msg_share_input_type_unsport);
        }
    }

    /**
     * Second stage of sharing, called with the intent kept in the recorder once storage access is
     * granted. It repeats the action and clip-data checks, then adds the shared images as
     * pictures.
     */
    public void initShareInfoByPermissionGetted(Intent intent){
        if (intent == null) {
            return;
        }
        if (!StringUtils.isEqual(
                Intent.ACTION_SEND, intent.getAction())
                && !StringUtils.isEqual(
                Intent.ACTION_SEND_MULTIPLE, intent.getAction())) {
            toFinishEndAll(null);
            return;
        }

        if (intent.getClipData() == null) {
            ToastUtils.showRes(R.string.msg_share_input_type_unsport);
            toFinishEndAll(null);
            return;
        }
        ClipData data = intent.getClipData();
        String mimeType = intent.getType();
        if (mimeType != null && mimeType.startsWith("text/")) {
            CharSequence text = data.getItemCount() > 0
                    ? data.getItemAt(0).getText() : null;
            String sharedText = StringUtils.asString(text);
            getCurrentUnit(true).getHolder().getEditText().setText(sharedText);
        } else if ((mimeType != null && mimeType.startsWith("image/"))
                || StringUtils.isEqual("*/*", mimeType)) {
            List<PictureMode> picModes = new ArrayList<>();
            // The number of images taken is capped by the uploader's remaining quota. Example: 5
            // shared images with a quota of 3 read only the first 3 items. Items whose URI gives
            // no path are skipped, and later items do not take their place.
            int maxShareCount =
                    Math.min(ImageUploader.getRemainingUploadCount(), data.getItemCount());
            for (int index = 0; index < maxShareCount; index++) {
                ClipData.Item item = data.getItemAt(index);
                if (item != null && item.getUri() != null) {
                    Uri imageUri = item.getUri();
                    String path = FileUtils.getPathFromUri(imageUri);
                    if (path==null){
                        continue;
                    }
                    PictureMode pic = new PictureMode();
                    pic.setPath(path);
                    picModes.add(pic);
                }
            }
            onPicsAdded(picModes);
            // Clearing the stored share info stops a later permission grant from adding the same
            // images again.
            getRecorder().setShareInfo(null);
        }else {
            ToastUtils.showRes(R.string.msg_share_input_type_unsport);
        }
    }

    /**
     * A null emoji acts as the delete key: deleteBackward runs on the editor instead of inserting
     * an emoji name at the cursor.
     */
    @Override
    public void inputEmoji(EmojiMap.EMOJI emoji) {
        U unit = getCurrentUnit(true);
        AbPublishUnitHolder holder = unit != null ? unit.getHolder() : null;
        EditText edit = holder != null ? holder.getEditText() : null;
        if (edit == null) {
            return;
        }
        if (emoji != null) {
            ViewTextUtils.insertTextAtCursor(edit, emoji.emojiName);
        } else {
            ViewTextUtils.deleteBackward(edit);
        }
    }

    /**
     * False while no recorder or source record exists.
     */
    @Override
    public boolean isSnapActive() {
        if (mRecorder !=null
        && mRecorder.getSourceRecord() !=null ){
            PublishRecoder.Record record = mRecorder.getSourceRecord();
            return record.isSnapActive();
        }
        return false;

    }

    /**
     * Code 8002 retries the storage check and code 8007 the notification check, both as non-first
     * requests.
     */
    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult permissionResult, Map<String, Boolean> result) {
        super.onActivityPermissionResult(permissionResult, result);
        int requestCode = permissionResult.requestCode;
        if(requestCode == 8002){
            initShareImageByCheckPermission(false);
        }else if (requestCode == 8007){
            checkNotificationPermission(false);
        }
    }

    /**
     * After the config arrives, the controller is notified so its units redraw.
     */
    @Override
    public void onConfigGeted(FansConfigInfo configInfo) {
        mConfigInfo = configInfo;
        mPublishController.notifyDataSetChanged();
    }

    /**
     * Picked pictures come back under result code 10 as a JSON list of PictureMode in the intent
     * extra. Other result codes and missing data are dropped, and unknown request codes go to the
     * base class.
     */
    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 8007) {
            checkNotificationPermission(false);
        }else if (requestCode == ACTIVITY_REQUEST_PIC_SELECTOR_CODE) {
            if (resultCode == 10) {
                if (data == null) {
                    return;
                }
                String json =
                        data.getStringExtra("PictureMode_Local ");
                List<PictureMode> modes =
                        (List<PictureMode>) JsonUtils.fromJson(json, new TypeToken<List<PictureMode>>() {
                        }.getType());
                onPicsAdded(modes);
            }
        } else {
            super.onDealActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Teardown order: hide the keyboard, reset both permission agents, release the input and
     * publish agents, then cancel pending picture uploads.
     */
    @Override
    public void onDestroy() {
        hideSoftInput();
        mStorageCallbackAgent.reset();
        notificationCallBackAgent.reset();
        mInputAgent.release();
        mPublishAgent.release();
        releasePicsUpload();
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        logCurrentMethod();
        updateRecorderAndSaveDraft(false);
        super.onDestroyView();
    }

    /**
     * Adds the attachment to the enclosure holder and queues its upload; without an enclosure
     * holder the file is not added.
     */
    @Override
    public void onEnclosureAdded(UriMode mode) {
        UriItem item = UriItem.createItem(mode);
        PublishEnclosureHolder holder =
                getPublishController().getEnclosureHolder();
        if (holder != null) {
            holder.addFileItem(item);
            mFileUploadController.addNewTask(item, holder);
            mFileUploadController.startLoading();
        }
    }

    @Override
    public void onImageLoaded(ImageLoadRecord.ImageSizeInfo info) {
        if (info == null || StringUtils.isEmpty(
                info.url)) {
            return;
        }
        mImageSizes.put(info.url, info);
    }

    /**
     * Moves focus to the first unit's editor; does nothing when there are no holders.
     */
    @Override
    public void onNextFocus() {
        List holders = mPublishController.getUnitHolders();
        if (ListUtils.isEmpty(holders)) {
            return;
        }
        AbPublishUnitHolder holder =
                (AbPublishUnitHolder) holders.get(0);
        holder.getEditText().requestFocus();
    }

    /**
     * The home item behaves like the back key. The instrumentation exit call is made on both
     * return paths.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == android.R.id.home) {
            finishAndCheckState();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean returnValue = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return returnValue;
    }

    /**
     * A unit gaining focus becomes current and enables the toolbar. A unit losing focus becomes
     * current only when none has been recorded yet, so inserts have a target even if no unit has
     * gained focus.
     */
    @Override
    public void onUnitFocusChanged(U unit, boolean focused) {
        if (unit == null) {
            return;
        }
        if (focused) {
            mCurrentUnit = unit;
            onUnitFocused(true);
        } else if (mCurrentUnit == null) {
            mCurrentUnit = unit;
        }
    }

    @Override
    public void onUnitFocused(boolean focused) {
        if (mInputController == null) {
            return;
        }
        mInputController.getBtnInputEmoji().setEnabled(focused);
        mInputController.getBtnInputEnclosure().setEnabled(focused);
        mInputController.getBtnInputCamera().setEnabled(focused);
        mInputController.getBtnInputPicture().setEnabled(focused);
        mInputController.getBtnInputUser().setEnabled(focused);
        mInputController.getBtnInputGoods().setEnabled(focused);
        // When a link item exists, the topic button is enabled only if that item is marked
        // deleted; with no link item it follows focus like the other buttons.
        mInputController.getBtnInputTopic().setEnabled(getLinkItem() != null ?
                getLinkItem().isDelete() : focused);
    }

    /**
     * Inserts each user as an AtUserSpan covering the whole mention text. With focus, a selected
     * range is replaced or the span is inserted at the cursor; without focus, it is appended at
     * the end.
     */
    @Override
    public void onUserAted(List<UserInfo> users) {
        U unit = getCurrentUnit(true);
        AbPublishUnitHolder holder =
                unit != null ? unit.getHolder() : null;
        EditText editText =
                holder != null ? holder.getEditText() : null;
        if (editText == null) {
            return;
        }
        if (StringUtils.isEmpty(editText.getText())) {
            editText.setText("");
        }
        for (UserInfo userInfo : users) {
            SpannableString userSpanned =
                    new SpannableString(userInfo.getAtUserInfo());
            userSpanned.setSpan(
                    new AtUserSpan(userInfo.getAtUserInfo(), userInfo.getUid()), 0, userSpanned.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            if (editText.hasFocus()) {
                if (selectionStart != selectionEnd) {
                    editText.getText().replace(selectionStart, selectionEnd,
                            userSpanned);
                } else {
                    editText.getText().insert(selectionStart, userSpanned);
                }
            } else {
                editText.append(userSpanned);
            }
        }
    }

    /**
     * Publishing this way goes through the button only when it exists and is enabled, so the same
     * send-state gate applies as for a tap.
     */
    public void performClickPublish() {
        if (mCustomView != null && mCustomView.isEnabled()) {
            mCustomView.performClick();
        }
    }

    /**
     * Opens the picture browser over all pictures except local ones that have no upload tag yet,
     * and does nothing while uploads are running. Browser indexes count only the included
     * pictures: for [untagged local, net, tagged local] they are 0 and 1. The tapped item becomes
     * the target when included; otherwise the target is null.
     */
    @Override
    public void preview(PicItem item) {
        if (getActivity() == null) {
            return;
        }
        PicItemList<PicItem, U> controller = getUploadController();
        if (controller != null && controller.isLoading()) {
            return;
        }
        C currentController = getPublishController();
        if (currentController == null) {
            return;
        }
        List<PicItem> pics = currentController.getPics();
        List<PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet> browsers = new ArrayList<>();
        PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet target = null;
        int index = 0;
        int browserIndex = 0;
        for (int size = ListUtils.size(pics); index < size;
             index++) {
            PicItem picItem = pics.get(index);
            boolean isLocal = picItem.isFromLocalOrNet();
            // local pictures that are not uploaded yet are skipped
            if (isLocal && picItem.getTag() == null) {
                continue;
            }
            String path = isLocal ? picItem.getFilePath() : picItem.getImageUrl();
            PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet browser =
                    PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet.create(path, isLocal, browserIndex++);
            browsers.add(browser);
            if (picItem == item) {
                target = browser;
            }
        }
        if (ListUtils.isEmpty(browsers)) {
            return;
        }
        NavigationUtils.openPictureBrowse(getActivity(), browsers, target);
    }

    /**
     * Sends a new post or an edit. Stops silently when the network and login check fails, no
     * publish info exists, or the plate id is 0.
     */
    public void publishBlog(Map<String, String> params) {
        if (!checkNetAndLoginState()) {
            return;
        }
        PublishPlateAndSubjectInfo info = getPublishInfo();
        if (info == null) {
            return;
        }
        PlateItemInfo plate = info.getPlate();
        long plateId = plate != null ? plate.getFid() : 0L;
        LinkItem linkItem = getLinkItem();
        long linkId = linkItem != null ? linkItem.getTopic_id() : 0L;
        if (plateId == 0) {
            return;
        }
        long topicId = 0L;
        boolean isEdit = isEditMode();
        // When editing in feedback mode, only an explicitly selected type is sent. Otherwise a
        // default type may be prepared, and an edit on a plate that requires a type with none
        // chosen shows a toast and stops.
        if (isEdit && getPublishType() == PublishType.Type.MODE_FEEDBACK) {
            TopicTypeInfo topic = info.getSelectedType();
            topicId = topic != null ? topic.getTypeid() : 0L;
        } else {
            TopicTypeInfo topic = info.getSelectedTypePrepareDefault();
            topicId = topic != null ? topic.getTypeid() : 0L;
            if (info.isRequiredclass() &&
                    topicId == 0 && isEdit) {
                ToastUtils.show("请重新选择主题分类");
                return;
            }
        }
        String title = getBlogTitle();
        String content = getContent();
        ForumRequests.TimedRequestCallback<BlogPublisResult> callback =
                new ForumRequests.TimedRequestCallback<BlogPublisResult>() {
            // On success records the time and adds the number of added attachment ids to the
            // uploader's count; on failure in snapshot mode it reports the failure.
            private void saveStateOfPubishResult(BlogPublisResult result) {
                if (result != null
                        && result.getResult() == 0) {
                    PreferenceHelper.getForumPrefs().putLong(
                            "last_success_publish_time", System.currentTimeMillis());
                    ImageUploader.addUploadCount(ListUtils.size(getAddIds()));
                } else {
                    if (isSnapshot()) {
                        ErrorReporter.reportPublishFailure();
                    }
                }
            }

            // A request error is treated as a null result, so the notification path reports
            // failure.
            @Override
            public void onError(HttpResponse<BlogPublisResult> hr) {
                super.onError(hr);
                saveStateOfPubishResult(null);
                updateNotification(null);
            }

            // Clears the sending flag and refreshes the button without saving a draft.
            @Override
            public void onFinish() {
                super.onFinish();
                mSending = false;
                refreshSendState(false);
            }

            // Marks sending before the base start handling and refreshes the button without a
            // draft save.
            @Override
            public void onStart(
                    GetRequest<BlogPublisResult, ? extends GetRequest> request) {
                mSending = true;
                refreshSendState(false);
                super.onStart(request);
            }

            // Result 0: when an activity exists, posts a new-success or edit-success bus event (an
            // edit carries the floor's tid, a new post 0) and opens a new post's thread. Drafts
            // are then deleted. With an activity, the message shows and the page closes at once;
            // without one, the notification path runs. Result 10000 opens the account URL; other
            // codes go through failure reporting and the notification path.
            @Override
            public void onSuccess(HttpResponse<BlogPublisResult> hr) {
                publisResult = hr.getData();
                if (publisResult.getResult() == 0) {
                    boolean isFinished = false;
                    if (getBaseActivity()!=null) {
                        ForumEvent<Long> event = new ForumEvent<>(getBaseActivity().getEventTag());
                        int code = CommonEvent.EventCode.CODE_DO_PUBLISH_NEW_SUCCESS;
                        long listCount = 0L;
                        PublishRecoder.Record record;
                        if (isEdit) {
                            code = CommonEvent.EventCode.CODE_DO_PUBLISH_EDIT_SUCCESS;
                            record = mRecorder.getSourceRecord();
                            BlogFloorInfo floorInfo =
                                    record.getBlogFloorInfo();
                            listCount = floorInfo != null ? floorInfo.getTid()
                                    : 0L;
                            isFinished = true;
                        }
                        event.setData(listCount);
                        Event<ForumEvent<Long>> forumEvent =
                                new Event<>(code);
                        forumEvent.setData(event);
                        BusFactory.getBus().post(forumEvent);
                        if (!isEdit) {
                            gotoDetails(publisResult);
                            isFinished = true;
                        }
                    }
                    // Both the temp draft and the saved draft are removed before the success state
                    // is recorded.
                    PublishRecoder.delTempDraft();
                    PublishRecoder.deleteDraftsById(mRecorder.getSourceRecord().getSaveId());
                    saveStateOfPubishResult(publisResult);
                    if (!isFinished) {
                        updateNotification(publisResult);
                    } else {
                        showMessage(publisResult);
                        toFinishEndAll(publisResult);
                    }
                } else {
                    if (publisResult.getResult() == 10000) {
                        if (getActivity() == null){
                            return;
                        }
                        AccountRedirectUtils.openAccountUrl(getActivity(),publisResult.getAccounturl());
                    }else{
                        saveStateOfPubishResult(publisResult);
                        updateNotification(publisResult);
                    }
                }
            }

            // Supplies the loading dialog for this request.
            @Override
            public Dialog initDialog() {
                return DialogUtils
                        .createLoadingDialog(getBaseActivity());
            }
        };
        // An edit sends the floor's tid and pid plus the deleted ids; a new post sends only the
        // added ids.
        LockItem cLockItem = LockItem.getLockItem(getCurrentLockItem());
        if (isEdit) {
            PublishRecoder.Record record = mRecorder.getSourceRecord();
            BlogFloorInfo floor = record.getBlogFloorInfo();
            ForumRequests
                    .editThread(this, plateId, topicId, floor.getTid(),
                            floor.getPid(), linkId, title,
                            content, cLockItem.lockState, getAddIds(),
                            getDelIds(), params, callback);
        } else {
            ForumRequests
                    .postThread(this, plateId, topicId,
                            linkId, title, content,
                            cLockItem.lockState, getAddIds(), params,
                            callback);
        }
    }

    /**
     * Most events are acted on only when tagged with this page's event tag, so results meant for
     * another page are ignored. Unhandled codes go to the base class.
     */
    @Override
    public void receiveEvent(Event event) {
        int code = event.getCode();
        switch (code) {
            case CommonEvent.EventCode.CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA:
                if(ForumEventUtils.isCurrentPageForumEvent(event,getEventTag())){
                    ForumEvent forumEvent = ForumEventUtils.getForumEventData(event);
                    updatePlateInfos((String) forumEvent.getData());
                }
                break;
            case CommonEvent.EventCode.CODE_DO_AT_FOLLOW_USER_PUBLISH:
                if(!ViewTextUtils.isCurrentPageEvent(event,getEventTag())){
                    return;
                }
                ForumEvent<List<UserInfo>> atidsSelected =
                        (ForumEvent<List<UserInfo>>)event.getData();
                List<UserInfo> userInfos = atidsSelected.getData();
                // An empty user list is ignored.
                if (ListUtils.isEmpty(userInfos)) return;
                onUserAted(userInfos);
                break;
            case CommonEvent.EventCode.CODE_DO_ADD_PIC:
                if(!ViewTextUtils.isCurrentPageEvent(event,getEventTag())){
                    return;
                }
                ForumEvent<List<PictureMode>> picsSelected =
                        (ForumEvent<List<PictureMode>>)event.getData();
                List<PictureMode> picModes = picsSelected.getData();
                onPicsAdded(picModes);
                break;
            case CommonEvent.EventCode.CODE_DO_ADD_TALK:
                if(!ViewTextUtils.isCurrentPageEvent(event,getEventTag())){
                    return;
                }
                ForumEvent<ExtraTopicData.ExtraTopic> linkSelected =
                        (ForumEvent<ExtraTopicData.ExtraTopic>)event.getData();
                ExtraTopicData.ExtraTopic topic = linkSelected.getData();
                LinkItem item = LinkItem.create(topic);
                // A topic that cannot be turned into a link item is ignored.
                if (item == null) return;
                onLinkSelected(item);
                break;
            case CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE:
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    ForumEvent selected = ForumEventUtils.getForumEventData(event);
                    PublishPlateAndSubjectInfo info = (PublishPlateAndSubjectInfo) selected.getData();
                    setPublishInfo(info);
                }
                break;
            case CommonEvent.EventCode.CODE_DO_PUBLISH_FINISH_AND_END_ACTION:
                ViewTextUtils.isCurrentPageEvent(event, getEventTag());
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * Order: the subclass send check runs first, then the recorder and draft update, then the
     * button state and the first unit's hint. The publish button from initActionBar must already
     * exist, since it is used without a null check.
     */
    @Override
    public void refreshSendState(boolean saveData) {
        boolean pass = checkSendState();
        updateRecorderAndSaveDraft(saveData);
        mCustomView.setEnabled(pass);
        if (!ListUtils.isEmpty(getPublishController().getUnitHolders())) {
            ((AbPublishUnitHolder) getPublishController().getUnitHolders().get(0)).getEditText().setHint(getEditUnitHint());
        }
    }

    /**
     * Clears the picture upload queue and cancels the outstanding requests tagged with the current
     * pictures.
     */
    public final void releasePicsUpload() {
        if (mUploadController != null) {
            mUploadController.clearAll();
            ForumRequests.cancelAllByTags(mPublishController.getPics());
        }
    }

    /**
     * Fetches the topic types for a chosen plate and silently skips when offline. Types are
     * filtered to the editable ones, and when a type is not required the 'other' type is
     * preselected before setPublishInfo.
     */
    public void requestTopicInfos(PlateItemInfo plate) {
        if (!ViewTextUtils.checkNetworkAvailable(false)) {
            return;
        }
        ForumRequests
                .getForumTypes(this, plate.getFid(), null,
                        new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
            @Override
            public void onError(
                    HttpResponse<PublishStateInfo> hr) {
                super.onError(hr);
                ToastUtils.showRes(R.string.msg_load_more_fail);
            }

            @Override
            public void onSuccess(
                    HttpResponse<PublishStateInfo> hr) {
                PublishStateInfo stateInfo = hr.getData();
                if (stateInfo == null) {
                    return;
                }
                int result = stateInfo.getResult();
                String msg = stateInfo.getMsg();
                if (result == 0) {
                    PublishPlateAndSubjectInfo info
                            = stateInfo.getForumtypes();
                    info.setThreadclass(TopicTypeInfo.getEditableTopics(info.getThreadclass()));
                    if(!info.isRequiredclass()){
                        info.setSelectedType(TopicTypeInfo.createOther());
                    }
                    setPublishInfo(info);
                } else {
                    ErrorHandler.handleLoadError(result, msg);
                }
            }
        });
    }

    /**
     * Edit variant: fetches the types for the plate being edited and keeps the post's existing
     * type. On an error or non-zero result it falls back to the edit info; the edit info and its
     * plate must be non-null.
     */
    public void requestTopicInfosByEdit() {
        if (!ViewTextUtils.checkNetworkAvailable(false)) {
            return;
        }
        PublishPlateAndSubjectInfo editInfo = getEditPublishInfo();
        ForumRequests
                .getForumTypes(this, editInfo.getPlate().getFid(),
                        null, new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
                    @Override
                    public void onError(
                            HttpResponse<PublishStateInfo> hr) {
                        super.onError(hr);
                        setPublishInfo(editInfo);
                        ToastUtils.showRes(R.string.msg_load_more_fail);
                    }

                    @Override
                    public void onSuccess(
                            HttpResponse<PublishStateInfo> hr) {
                        PublishStateInfo stateInfo = hr.getData();
                        if (stateInfo == null) {
                            return;
                        }
                        int result = stateInfo.getResult();
                        String msg = stateInfo.getMsg();
                        if (result == 0) {
                            PublishPlateAndSubjectInfo info
                                    = stateInfo.getForumtypes();
                            List<TopicTypeInfo> topics = TopicTypeInfo
                                    .getEditableTopics(info.getThreadclass());
                            boolean requiredClass = info.isRequiredclass();
                            info.setThreadclass(topics);
                            // indexOf matches by TopicTypeInfo equality. A found type is taken
                            // from the new list. A missing type with id 0 on a plate where a type
                            // is optional becomes 'other'. Any other old type is kept as it was.
                            int index = topics.indexOf(editInfo.getSelectedType());
                            if (index >= 0) {
                                info.setSelectedType(topics.get(index));
                            } else if(!requiredClass && editInfo.getSelectedType().getTypeid()==0){
                                info.setSelectedType(TopicTypeInfo.createOther());
                            }else{
                                info.setSelectedType(editInfo.getSelectedType());
                            }
                            setPublishInfo(info);
                        } else {
                            setPublishInfo(editInfo);
                            ErrorHandler.handleLoadError(result, msg);
                        }
                    }
                });
    }

    /**
     * Stores the info, redraws the controller, then refreshes the send state with a draft save.
     */
    public void setPublishInfo(PublishPlateAndSubjectInfo info) {
        mPublishInfo = info;
        if (mPublishController != null) {
            mPublishController.notifyDataSetChanged();
        }
        refreshSendState(true);
    }

    /**
     * Copies the recorder's added and deleted ids, link item, video, feedback flag and lock into
     * this fragment. Edit info, which turns on edit mode, is set only when both a blog floor and a
     * plate are present.
     */
    public void setRecorder(PublishRecoder recorder) {
        mRecorder = recorder;
        PublishRecoder.Record record = recorder.getSourceRecord();
        List<Long> pids = recorder.getSourceRecord().getAddIds();
        List<Long> dids = recorder.getSourceRecord().getDelIds();
        mPublishController.setAddAndDelIds(pids, dids);
        BlogFloorInfo blog = recorder.getSourceRecord().getBlogFloorInfo();
        LinkItem linkItem = recorder.getSourceRecord().getTalkItem();
        setLinkItem(linkItem);
        setVideoshow(recorder.getSourceRecord().getVideoshow());
        setHasFeedback_videoshow(recorder.getSourceRecord().isHasFeedback_videoshow());
        setCurrentLockItem(LockItem.getLockItem(recorder.getSourceRecord().getLockItem()));
        PlateItemInfo plate = record.getPlateInfo();
        if (blog == null || plate == null) {
            return;
        }
        TopicTypeInfo subject = record.getSubject();
        PublishPlateAndSubjectInfo info = PublishPlateAndSubjectInfo.createEdit(plate, subject);
        setEditPublishInfo(info);
    }

    /**
     * Dialog for leaving a new post. The negative button deletes the saved and temp drafts, and
     * the positive button moves the temp draft into drafts. Both cancel picture uploads and close
     * the page, and the window is moved 16dp on its y offset.
     */
    public final void showDraftDialog(int quitMsgResId) {
        if (getActivity() == null) {
            return;
        }
        Dialog dialog =
                RemindWithTitleDialog.create(getBaseActivity(),
                        R.string.dialog_title_of_save_draft, quitMsgResId,
                        R.string.btn_of_save_draft,
                        R.string.btn_of_del_draft, new BaseDialog.OnDialogActionListener.OnDialogListener<Dialog, Object>() {
            @Override
            public void onCancle(Dialog dialog) {
                DialogUtils.dismiss(dialog);
                releasePicsUpload();
                toFinishEndAll(null);
                PublishRecoder.deleteDraftsById(mRecorder.getSourceRecord().getSaveId());
                PublishRecoder.delTempDraft();

            }

            @Override
            public void onSure(Dialog dialog) {
                DialogUtils.dismiss(dialog);
                releasePicsUpload();
                PublishRecoder.saveTempToDrafts();
                toFinishEndAll(null);
            }
        });
        Window dw = dialog.getWindow();
        WindowManager.LayoutParams lp = dw.getAttributes();
        lp.y = FansCommon.dip2px(mContext, 16.0F);
        dw.setAttributes(lp);
        DialogUtils.show(dialog, true);
    }

    /**
     * An edit gets the discard dialog; a new post gets the save-draft dialog.
     */
    public void showQuitConfirmDialog() {
        if (isEditMode()) {
            showQuitDialog();
        } else {
            showDraftDialog(R.string.msg_of_save_draft);
        }
    }

    /**
     * Discard dialog for edits: abandon cancels uploads and closes without saving anything, while
     * cancel only dismisses.
     */
    public final void showQuitDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle(R.string.abandon_edit)
                .setMessage(R.string.msg_discard_input_dlg)
                .setPositiveButton(R.string.abandon,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        releasePicsUpload();
                        toFinishEndAll(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        Dialog ad = builder.create();
        Window dw = ad.getWindow();
        WindowManager.LayoutParams lp = dw.getAttributes();
        lp.y = FansCommon.dip2px(mContext, 16.0F);
        dw.setAttributes(lp);
        DialogUtils.show(ad, true);
    }

    /**
     * The dialog is created once and reused, and every show preselects the current lock item.
     * Choosing a lock stores it and saves the draft.
     */
    public void showReadLockDialog() {
        if (mReadLockDialog == null) {
            mReadLockDialog = ReadLockDialog.create(getBaseActivity());
            mReadLockDialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<Dialog, Object>() {
                @Override
                public void onManage(Dialog dialog, Object selected, String key) {
                    super.onManage(dialog, selected, key);
                    Object lock = mReadLockDialog.getSelectedData();
                    LockItem lockItem = (LockItem) lock;
                    setCurrentLockItem(lockItem);
                    updateRecorderAndSaveDraft(true);
                    DialogUtils.dismiss(dialog);
                }
            });
        }
        mReadLockDialog.setSelectedData(getCurrentLockItem());
        DialogUtils.show(mReadLockDialog, true);
    }

    /**
     * Example: message "Posted" with one reward named coins valued 5 gives "Posted   coins+5". No
     * toast appears when the reward list is empty.
     */
    public void showReplyRewarsDialog(List<BaseStateInfo.NameValue> rewars,
                                      String message) {
        if (ListUtils.isEmpty(rewars)) {
            return;
        }
        StringBuilder builder = new StringBuilder(message);
        for (BaseStateInfo.NameValue value : rewars) {
            builder
                    .append("   ")
                    .append(value.getName())
                    .append("+")
                    .append(value.getValue());
        }
        ToastUtils.show(builder.toString());
    }

    public void showSoftInput() {
        BaseLifeActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activity.showKeyboard();
    }

    /**
     * Closing goes through the activity's close event and does nothing without an activity.
     */
    public void toFinishEndAll(BlogPublisResult result) {
        if (getBaseActivity() == null) {
            return;
        }
        getBaseActivity().postCloseEvent();
    }

    /**
     * Parses the plate response. Result 0 stores the plate list and sets a default publish info
     * only when none is chosen yet. Result 10000 opens the account URL, and other results show the
     * server message if there is one. Malformed JSON is printed and otherwise ignored.
     */
    public void updatePlateInfos(String plates) {
        try {
            JSONObject json = new JSONObject(plates);
            int result = CheckManagerBean.getResult(json);
            if (result == 0) {
                mPlateList =
                        PlateItemInfo.parserPlateItems(json,
                                true, getPublishType());
                PublishPlateAndSubjectInfo info =
                        getPublishInfo();
                if (info == null) {
                    info =
                            PublishPlateAndSubjectInfo.parserDefault(json);
                    setPublishInfo(info);
                }
            } else if (result == 10000) {
                if (getActivity() == null){
                    return;
                }
                String accounturl = CheckManagerBean.getAccounturl(json);
                AccountRedirectUtils.openAccountUrl(getActivity(),accounturl);
            }else{
                String msg =
                        CheckManagerBean.getResultMsg(json);
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils
                            .show(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * New posts that are not video posts update the recorder and write the temp draft; edits and
     * video posts only update the recorder. Nothing happens when checkDraft is false.
     */
    @Override
    public void updateRecorderAndSaveDraft(boolean checkDraft) {
        boolean checkLocalDraft = !isEditMode() && getPublishType() != PublishType.Type.MODE_VIDEO;
        if (checkLocalDraft) {
            if (checkDraft) {
                updateRecoder();
                PublishRecoder.saveToTempDraft(mRecorder.getSaveStateRecord());
            }
        } else if (checkDraft) {
            updateRecoder();
        }
    }

    /**
     * Uploads one picture from a local path. On success the aid joins the post's added ids unless
     * the picture was deleted meanwhile, and the picture gets its aid tag so preview and
     * dealUnUploadPics count it as uploaded. On failure a toast shows, and the picture is deleted
     * and reported.
     */
    public void uploadToServer(String path, final U unit, final PicItem pic) {
        if (getActivity() == null) {
            return;
        }
        ImageUploader.uploadImage(pic, getBaseActivity(), path,
                new UploadCallbacks.UploadCallback<UploadUrlInfo>() {
                    @Override
                    public void onUploadSuccess(UploadUrlInfo result,
                                                   int origin, int entity) {
                        deleteThumb();
                        long aid = result.getAid();
                        if (!pic.isDeleted()) {
                            mPublishController.addId(aid);
                        }
                        pic.updateTag(
                                ForumBaseElementTagGroup
                                        .createByAid(aid));
                        unit.updatePics(false);
                        mUploadController.remove(pic);
                        refreshSendState(true);
                    }

                    @Override
                    public void onUploadFailed(boolean error,
                                                  boolean unSupport, boolean deleted, Throwable throwable,
                                                  String msg) {
                        deleteThumb();
                        if (deleted) {
                            ToastUtils.show(msg);
                        } else if (unSupport) {
                            ToastUtils.showRes(R.string.msg_share_input_type_unsport);
                        } else {
                            ToastUtils.showRes(R.string.msg_upload_image_fail);
                        }
                        toDelPic(unit, pic);
                        ErrorReporter.reportUploadFailure(false, throwable, msg);
                    }
                });
    }

    /**
     * Only the publish button sends, using the subclass's extra parameters.
     */
    @Override
    public void widgetClick(View view) {
        if (view == mCustomView) {
            Map
                    params = getSpecialParams();
            publishBlog(params);
        }
    }

    /**
     * Stores the chosen link, then rebinds the talk holder so it shows the link.
     */
    @Override
    public void onLinkSelected(LinkItem linkItem) {
        setLinkItem(linkItem);
        mPublishController.getTalkHolder().bind(mPublishAgent);
        mPublishController.resetEditMinHeight();
        refreshSendState(true);
    }
    /**
     * Requests POST_NOTIFICATIONS through notificationCallBackAgent, whose grant and refusal paths
     * both finish the publish flow.
     */
    private void checkNotificationPermission(boolean isFirst) {
        final PermissionUtils.PermissionCallbackAgent callback = this.notificationCallBackAgent;
        PermissionUtils.requestPermission(mActivity, isFirst, callback, Manifest.permission.POST_NOTIFICATIONS);
    }
    /**
     * Builds the intent that reopens the composer from a failure notification, carrying the
     * recorder's saved state.
     */
    @NonNull
    public static final Intent createIntentFromNotify(
            PublishRecoder recorder) {
        return BlogPublishActivity.createNotifyIntent(HwFansApplication.getContext(),
                recorder.getSaveStateRecord());
    }
    private boolean isSnapshot() {
        return getPublishType() == PublishType.Type.MODE_SNAPSHOT;
    }

    public void autoAddAnnex() {
    }

    /**
     * Subclass rule for whether the post can be sent; refreshSendState uses its result to enable
     * the publish button.
     */
    public abstract boolean checkSendState();

    @Override
    public boolean dealCustomKeyBackUp() {
        finishAndCheckState();
        return true;
    }

    /**
     * The camera action returns false unless a subclass overrides it.
     */
    @Override
    public boolean doOpenCamera() {
        return false;
    }

    @Override
    public boolean doOpenEnclosureSelector() {
        return true;
    }

    @Override
    public void doOpenLinkTopicSelector() {
        doOpenLinkTopic();
    }

    @Override
    public void doOpenLock() {
        showReadLockDialog();
    }

    @Override
    public List<Long> getAddIds() {
        return mPublishController.getAddIds();
    }

    public FansConfigInfo getConfigInfo() {
        return mConfigInfo;
    }

    @Override
    public String getContent() {
        return mPublishController.getContent();
    }

    public LockItem getCurrentLockItem() {
        return mCurrentLockItem;
    }

    /**
     * Returns the unit last stored by onUnitFocusChanged or setCurrentUnit; null before any unit
     * has been seen.
     */
    public U getCurrentUnit(boolean checkFocus) {
        return mCurrentUnit;
    }

    @Override
    public List<Long> getDelIds() {
        return mPublishController.getDelIds();
    }

    public PublishPlateAndSubjectInfo getEditPublishInfo() {
        return mEditPublishInfo;
    }

    public PicItemList getFileUploadController() {
        return mFileUploadController;
    }

    public abstract List<Long> getFollowUserUids();

    @Override
    public ImageLoadRecord.ImageSizeInfo getImageLoaded(String pic) {
        return mImageSizes.get(pic);
    }

    public final InputController getInputController() {
        return mInputController;
    }

    @Override
    public LinkItem getLinkItem() {
        return mLinkItem;
    }

    public abstract ArrayList getLocalPicsPaths();

    /**
     * Counts the pictures held by the controller; checkPicsCount and doOpenPictureSelector both
     * use it.
     */
    public int getPicsCount() {
        return ListUtils.size(getPublishController().getPics());
    }

    public C getPublishController() {
        return mPublishController;
    }

    @Override
    public PublishPlateAndSubjectInfo getPublishInfo() {
        return mPublishInfo;
    }

    public PublishRecoder getRecorder() {
        return mRecorder;
    }

    public PublishRecoder.Record getSaveStateRecord() {
        return mRecorder != null ? mRecorder.getSaveStateRecord() : null;
    }

    public abstract Map<String, String> getSpecialParams();

    /**
     * Title length limits reported to the view: 2 to 30.
     */
    @Override
    public int getTitleMaxLenght() {
        return 30;
    }

    @Override
    public int getTitleMinLenght() {
        return 2;
    }

    public PicItemList getUploadController() {
        return mUploadController;
    }

    public VideoShow getVideoshow() {
        return mVideoshow;
    }

    public abstract void initHolders(C controller, PublishRecoder recoder);

    public abstract PublishCallback.Agent initPublishAgent();

    @NonNull
    public abstract C initPublishController(PublishCallback mPublishAgent);

    /**
     * True exactly when edit info exists.
     */
    @Override
    public boolean isEditMode() {
        return mEditPublishInfo != null;
    }

    public boolean isHasFeedback_videoshow() {
        return mHasFeedback_videoshow;
    }

    public boolean isSending() {
        return mSending;
    }

    /**
     * Subclasses return true to have autoAddAnnex run once after initData.
     */
    public boolean needAutoToAddAnnexAfterInited() {
        return false;
    }

    public void setCurrentLockItem(LockItem currentLockItem) {
        mCurrentLockItem = currentLockItem;
    }

    public void setCurrentUnit(U unit) {
        mCurrentUnit = unit;
    }

    public void setEditPublishInfo(
            PublishPlateAndSubjectInfo editPublishInfo) {
        mEditPublishInfo = editPublishInfo;
    }

    public void setHasFeedback_videoshow(boolean hasFeedback_videoshow) {
        mHasFeedback_videoshow = hasFeedback_videoshow;
    }

    @Override
    public void setLinkItem(LinkItem linkItem) {
        mLinkItem = linkItem;
    }

    public void setVideoshow(VideoShow videoshow) {
        mVideoshow = videoshow;
    }

    @Override
    public void toDelPreUnitData(U unit) {
    }

    /**
     * Copies the editor state into the recorder; runs before every draft save and when quitting an
     * empty edit.
     */
    public abstract void updateRecoder();

    @Override
    public boolean useEventBus() {
        return true;
    }

}
