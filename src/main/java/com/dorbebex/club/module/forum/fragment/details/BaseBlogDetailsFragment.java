/*
 * Runs a forum thread details page. It loads pages of floors through ForumRequests and merges them
 * into one BlogDetailInfo, while subclasses supply the layout through refreshList,
 * getRecyclerView, createPresenter and showPagePopup. Replies, comment replies and edits go
 * through the ImagePickerDialog editor, whose ReplyDraft holds the target floor, comment, pictures
 * and attachment ids. publishOrEdit picks one of three publish paths from that draft, and the
 * publishing flag blocks a second send while one is in flight. Follow, favourite and delete
 * requests answer result 2 by starting login and repeating the same action. BottomActionsHolder
 * inflates the bottom bar and forwards its taps to a BlogFloorData host such as this fragment.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.UploadUrlInfo;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.BlogPublisResult;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.Recommendshopdetail;
import com.dorbebex.club.bean.forum.ShopGuide;
import com.dorbebex.club.bean.forum.SpecialStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.forum.activity.BlogRewardUserActivity;
import com.dorbebex.club.module.forum.activity.PictureBrowseActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogPKHolder;
import com.dorbebex.club.module.forum.dialog.BaseDialog;
import com.dorbebex.club.module.forum.dialog.BlogCommentOperationDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageBumpListDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageCloseDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageDeleteListDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageMovePlateDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageSubmitListDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageTypeListDialog;
import com.dorbebex.club.module.forum.dialog.BlogReportListDialog;
import com.dorbebex.club.module.forum.dialog.RemindWithoutTitleDialog;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.dialog.picker.DateTimePickerBuilder;
import com.dorbebex.club.module.forum.dialog.picker.DateTimePickerDialog;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dorbebex.club.utils.BlogHistoryUtil;
import com.dorbebex.club.utils.ConfigUtils;
import com.dorbebex.club.module.forum.spans.FriendReplacementSpan;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumBaseElementText;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.BlogFloorPopupWindow;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityCallback;
import unnamed.ActivityStateUtils;
import com.dorbebex.club.utils.AnimationUtils;
import unnamed.HttpResponse;
import unnamed.BlogActionHost;
import unnamed.BlogEditUnit;
import unnamed.BlogEventListener;
import unnamed.BlogFloorData;
import unnamed.BlogFloorDataDefaults;
import unnamed.BlogHostCallback;
import unnamed.BlogHostListener;
import unnamed.BlogStatsTracker;
import unnamed.ForumUrls;
import unnamed.BlogViewDelegate;
import unnamed.BundleUtils;
import unnamed.ClickHandler;
import unnamed.ShareCreditHelper;
import unnamed.DateUtil;
import unnamed.DebugLog;
import unnamed.DensityUtils;
import unnamed.DeviceInfo2;
import unnamed.StoragePaths;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.FloorSpan;
import unnamed.FocusUserSettingDialog;
import unnamed.ForumRequests;
import unnamed.GetRequest;
import unnamed.ImageLoadRecord;
import unnamed.ImagePickerDialog;
import unnamed.ImageUploader;
import unnamed.JsonCallback;
import unnamed.GsonUtils;
import unnamed.ListUtils;
import unnamed.LoginCallbackDefaults;
import unnamed.LoginStatus;
import unnamed.ModeSelectDialogsHelper;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PageNameUtils;
import unnamed.PageParams;
import unnamed.PermissionUtils;
import unnamed.PicItemList;
import unnamed.PopupActionListener;
import unnamed.PopupMenuItem;
import unnamed.PopupWindowUtils;
import unnamed.PreferenceHelper;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.ShareTextUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UploadCallbacks;
import unnamed.UrlUtils;
import unnamed.ViewTextUtils;

/**
 * 博客详情Fragment基类
 */
@NBSInstrumented
public abstract class BaseBlogDetailsFragment<AG extends BlogViewDelegate> extends BaseActionFragment implements BlogFloorData,
        BlogEventListener, BlogHostListener, ConfigUtils.ConfigCallback, ShareDialog.ShareContent {

    /**
     * Bundle key for the DetailsInitDataAgent JSON. createArgs writes it, and dealArgs reads it
     * and writes it back in simplified form, so the key always holds JSON of the agent rather than
     * a parcelable.
     */
    public static final String BLOG_DETAILS_INFO_KEY = "blog_details_info";

    /**
     * Request code of the camera capture started by openCamera. When it comes back with RESULT_OK,
     * onDealActivityResult turns attachedFile into a PicItem of the current draft and queues its
     * upload.
     */
    public static final int REQUEST_CODE_PICTURE = 11000;
    /**
     * Request code of the picture browser. onDealActivityResult acts on it only when the result
     * code is 10 and the intent carries the JSON list of PictureMode.
     */
    public static final int REQUEST_CODE_PICTURE_BROWSE = 11001;

    /**
     * Only written by setVisibleFlag and read by isVisibleFlag in this class; the interface
     * callers give it its meaning.
     */
    public boolean visibleFlag;
    public NBSTraceUnit traceUnit;
    /**
     * Optional logger. onHostBind writes to it only when one has been set, so leaving it null
     * silences the log.
     */
    public DebugLog.Tracker hostBindTracker;
    /**
     * Created lazily by showFloorMenu and reused for every floor, with only its anchor, floor and
     * items replaced. releaseHost sets it to null, so the next showFloorMenu after a detach builds
     * a fresh popup and registers new lifecycle callbacks.
     */
    public BlogFloorPopupWindow floorPopup;
    /**
     * Created lazily by showTopMenu with the order items. The order-menu handler compares the
     * clicked window with this field and ignores clicks from any other popup.
     */
    public BasePopupWindow<PopupMenuItem> actionPopup;
    /**
     * Built once by showManageMenu together with its selection callback. Later calls only replace
     * the floor and the item list, and dismissManageMenu closes it before each moderation request
     * goes out.
     */
    public BlogManageTypeListDialog manageMenu;
    /**
     * The reply editor. Each editor helper below returns early, or returns null or 0, when this is
     * null, so with no editor, drafting calls either do nothing or hand back null.
     */
    public ImagePickerDialog editor;
    /**
     * Set by subclasses. refreshAdapter and the scroll helpers ignore a null adapter instead of
     * failing.
     */
    public BaseBlogDetailsAdapter adapter;
    /**
     * Filled by updatePlateInfos when the plate-list event for this page arrives, and handed to
     * the move dialog. It stays null until then, and a failed parse keeps the previous list.
     */
    public List<PlateItemInfo> plateInfos;
    /**
     * Set asynchronously by onConfigGeted after onCreateView asks ConfigUtils for it.
     * checkPublishInterval, the emoji map and showPublishResult read it and may run while it is
     * still null.
     */
    public FansConfigInfo fansConfig;
    /**
     * Set to true just before a publish request is sent. The three publish paths return at once
     * while it is true, and publishEdit's callback clears it in onFinish whatever the outcome.
     */
    public boolean publishing;
    /**
     * Report reasons cached after the first successful fetch. While the list is null or empty,
     * reportFloor fetches it first and then calls itself again.
     */
    public List<String> reportReasons;
    /**
     * Parsed from the arguments in dealArgs. getTid, getPosition, getPage2, getInitPid and
     * isToCommentTag fall back to 0 or false when it is null.
     */
    public DetailsInitDataAgent initData;
    /**
     * Accumulated thread state. Write it through setBlogDetail, because that setter fires
     * trackEnter on the first null-to-non-null change.
     */
    public BlogDetailInfo blogDetail;
    /**
     * File the camera writes into. openCamera sets it before the camera starts, and the
     * REQUEST_CODE_PICTURE result reads it.
     */
    public File attachedFile;
    /**
     * The activity, when it implements BlogHostCallback, bound once by initSubFragmentHost.
     * handleHostResult and notifyHost depend on it, and releaseHost clears it on detach.
     */
    public BlogHostCallback host;
    /**
     * The open text-selection mode and the TextView it belongs to. onActionModeDestroyed clears
     * both only when the destroyed mode is this one, so a late callback from an older mode leaves
     * a newer selection alone.
     */
    public ActionMode actionMode;
    public TextView selectedText;
    public boolean replyMode;
    public boolean pendingScroll;
    /**
     * Only stored by setLastPosition and returned by getLastPosition here.
     */
    public int lastPosition;
    public boolean commentsVisible;
    /**
     * 页面首次加载
     */
    public boolean firstLoad = true;
    /**
     * Image sizes keyed by URL. onImageLoaded fills it and getImageLoaded reads it.
     * onRootViewSizeChanged and releaseHost empty it, the first followed by a partial adapter
     * rebind.
     */
    public final HashMap<String, ImageLoadRecord.ImageSizeInfo> imageCache = new HashMap<>();
    /**
     * Paging state handed to loadPage and the menus. setPageParams ignores null, so only a
     * non-null value can replace it.
     */
    public PageParams pageState = PageParams.from(null);
    /**
     * Set through setCanReplyFlag and read by canReplyFlag. publishEdit checks it after a
     * successful post.
     */
    public boolean canReply = false;
    /**
     * Cleared by onLoadFailed. onShareAction refuses to open the share dialog while it is false.
     */
    public boolean allowPost = true;
    /**
     * Set back to true when the first page of all floors loads. onRefresh scrolls to the top only
     * while it is true.
     */
    public boolean hasMore = true;
    /**
     * Created through the subclass's createPresenter while this class's fields are initialised. At
     * that moment the subclass's own fields are still unset, so createPresenter must not read
     * them.
     */
    public final AG presenter = createPresenter();
    /**
     * Upload queue for draft pictures. Each task queued with addNewTask is started through
     * toStartLoading, which uploads the item's file into the BlogEditUnit it was queued with.
     */
    public final PicItemList imageUploader = new PicItemList<PicItem, BlogEditUnit>() {
        @Override
        public void toStartLoading(PicItem data, BlogEditUnit requestTask) {
            // The local path of the picture is what gets uploaded; the item and unit travel along
            // so the callbacks can tag or remove the item.
            String filepath = data.getFilePath();
            BaseBlogDetailsFragment.this.uploadPicture(filepath, requestTask, data);
        }
    };
    /**
     * Wraps the floor-popup handler; showFloorMenu installs this holder on floorPopup, and the
     * activity-destroy callbacks clear it.
     */
    public PopupActionListener.Holder<PopupMenuItem> floorMenuListener = new PopupActionListener.Holder<>(createFloorPopupListener());
    /**
     * Despite its name, this holder wraps the order-menu handler from createOrderPopupHolder, and
     * showTopMenu installs it on actionPopup.
     */
    public PopupActionListener.Holder<PopupMenuItem> actionMenuListener = new PopupActionListener.Holder<>(createOrderPopupHolder());
    /**
     * Holds the handler built by createMainPopupListener, which dispatches the top menu items such
     * as edit, favourite, report, share, jump page and delete.
     */
    public PopupActionListener.Holder<PopupMenuItem> orderMenuListener = new PopupActionListener.Holder<>(createMainPopupListener());
    /**
     * Built by the overridable createStatsTracker during field initialisation. trackEnter,
     * trackShare and trackExit pass codes 1, 2 and 3 with the thread id.
     */
    public final BlogStatsTracker statsTracker = createStatsTracker();
    /**
     * Makes updateTitle switch the title into a polite accessibility live region only once, on the
     * first detail that arrives.
     */
    public boolean accessibilityAnnounced = false;

    /**
     * Builds the fragment arguments. With a null agent the bundle carries no details key at all;
     * otherwise the agent goes in as its full JSON, which dealArgs later rewrites.
     */
    public static Bundle createArgs(DetailsInitDataAgent initData) {
        Bundle args = new Bundle();

        if (initData != null) {
            args.putString(BLOG_DETAILS_INFO_KEY, GsonUtils.toJson(initData));
        }
        return args;
    }

    /**
     * Enforces the flood interval by comparing the time since the last successful publish, in
     * milliseconds, with the config's flood value in seconds. Example: a flood value of 15 and a
     * post 10 s ago give 10000 < 15000, so a toast shows and false is returned. Math.abs also
     * blocks when the stored time lies ahead of the device clock by less than the interval.
     */
    public final boolean checkPublishInterval() {
        if (Math.abs(System.currentTimeMillis() - PreferenceHelper.getForumPrefs().getLong("last_success_publish_time", 0L))
                < ConfigUtils.getFloodctrl(fansConfig) * 1000L) {
            ToastUtils.showText(getResources().getQuantityString(R.plurals.msg_post_fail, 30, Integer.valueOf(30)));
            return false;
        }
        return true;
    }

    /**
     * The share title is the host floor's subject, or an empty string while the detail has not
     * loaded.
     */
    @Override
    public String getTitleFor(ShareDialog.ShareTarget item, ResolveInfo info) {
        BlogFloorInfo floor = getHostFloorInfo();
        return StringUtils.valueOf(floor != null ? floor.getSubject() : "");
    }

    /**
     * Caps the draft at the smaller of 10 and the remaining upload allowance. Example: 4 remaining
     * uploads and 4 pictures in the draft give 4 - 4 = 0, so the toast names 4 and false is
     * returned; with 3 pictures, 1 slot is left and true is returned.
     */
    public boolean checkPicCount() {
        int picsCount = getPicsCount();
        int max = Math.min(10, ImageUploader.getRemainingUploadCount());
        if (max - picsCount <= 0) {
            ToastUtils.showText(getString(R.string.msg_max_pic_selectable, Integer.valueOf(max)));
            return false;
        }
        return true;
    }

    /**
     * Parses the detail's floors on a background thread, then rebinds the list at the initial
     * position from the arguments. An activity-destroy callback cancels the task, and a cancelled
     * AsyncTask does not call onPostExecute, so no refresh runs on a dead page.
     */
    public void parseFloorsAsync(BlogDetailInfo detail) {
        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The root view is null once the view has been destroyed while parsing ran; in
                // that case the parsed data is kept but nothing is drawn.
                if (BaseBlogDetailsFragment.this.getRootView() != null) {
                    BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                    fragment.refreshList(true, fragment.getPosition());
                }
            }

            @Override
            public Void doInBackground(Void... params) {
                BlogDetailInfo.parserFloors(detail);
                return null;
            }
        }.execute(new Void[0]);

        addLifecycleCallback(new ActivityCallback() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    /**
     * Only writes a log line, and only when hostBindTracker has been set.
     */
    @Override
    public void onHostBind() {
        DebugLog.Tracker tracker = this.hostBindTracker;
        if (tracker != null) {
            tracker.log("onHostBind  ");
        }
    }

    /**
     * Asks for the next page when the params say so. preloadPage ignores the page number and loads
     * the next page from the stored params.
     */
    public final void preloadNextIfNeeded(PageParams params, int page) {
        if (params.shouldPreloadNext()) {
            preloadPage(page + 1);
        }
    }

    /**
     * Runs from onDetach. It drops the detail, host and floor popup, empties the image cache and
     * detaches the presenter. setBlogDetail(null) does not fire trackEnter, since only a change
     * from null to non-null does.
     */
    @UiThread
    public void releaseHost() {
        setBlogDetail(null);
        host = null;
        floorPopup = null;
        imageCache.clear();
        AG delegate = presenter;
        if (delegate != null) {
            delegate.detachAll();
        }
    }

    /**
     * Toggles following of the author from the detail's isfollow value. After a follow request is
     * sent, and only while push is on, the follow-setting dialog opens at once without waiting for
     * the server's answer.
     */
    @Override
    public void onFollowClick() {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (blogDetail.getIsfollow() > 0) {
            unfollowAuthor();
        } else {
            followAuthor();
            if (!PushTokenManager.isPushOn()) {
                return;
            }
            DialogUtils.show(FocusUserSettingDialog.createWithoutCallback(mContext, "follow_setting"), true);
        }
    }

    /**
     * Returns false with a toast when the host floor's invisible value is -2. A missing host floor
     * passes this check, and callers test for it separately.
     */
    public final boolean checkNotApplying() {
        BlogFloorInfo floor = getHostFloorInfo();
        // 如果需要审核的帖子，提示
        if (floor != null && floor.getInvisible() == -2) {
            ToastUtils.showRes(R.string.msg_circle_status_applyed);
            return false;
        }
        return true;
    }

    /**
     * Called on pause and whenever the page becomes visible to the user. It closes the floor popup
     * and ends any text selection so neither stays over a page that is no longer in front.
     */
    public void dismissPopups() {
        PopupWindowUtils.dismissListPopup(floorPopup);
        dismissActionMode();
    }

    /**
     * Runs the network and login check and the -2 check, then lets ModeSelectDialogsHelper.check
     * confirm before opening a reply to the host floor. The host floor is read again in onPassed,
     * so the floor current at that moment is the one replied to.
     */
    @Override
    public void onReplyClick(View anchor) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (!checkNotApplying()) {
            return;
        }
        BlogFloorInfo hostFloor = getHostFloorInfo();
        if (blogDetail != null && hostFloor != null) {
            ModeSelectDialogsHelper.check(this, new ModeSelectDialogsHelper.Callback(this) {
                @Override
                public void onPassed() {
                    BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                    fragment.replyToFloor(fragment.getHostFloorInfo());
                }
            }, anchor);
        }
    }

    /**
     * Builds a new comment dialog on each call, or returns null when the activity is gone. Its
     * controller sends each action to the fragment method of the same purpose; ban and warn both
     * go through showModeMenu with a different ModeMenu value.
     */
    public BlogCommentOperationDialog createCommentMenu() {
        BaseActivity baseActivity = getBaseActivity();
        if (ActivityStateUtils.isInvalid(baseActivity)) {
            return null;
        }
        BlogCommentOperationDialog popup = BlogCommentOperationDialog.createDialog((com.dorbebex.club.base.BaseActivity) baseActivity);
        popup.setControllerCallback(new BlogCommentOperationDialog.Controller() {
            // Manager buttons need no extra work here; the dialog decides itself which ones to
            // show.
            @Override
            public void showManagerButtons() {}

            @Override
            public void reply(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
                BaseBlogDetailsFragment.this.onReplyToFloor(floor, comment);
            }

            @Override
            public void ban(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
                BaseBlogDetailsFragment.this.showModeMenu(item, floor, comment, BlogManageTypeListDialog.ModeMenu.BANPOST);
            }

            // Deletion of a floor or comment goes through the moderator delete list, with the
            // comment passed along so the request targets it.
            @Override
            public void delete(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment,
                    boolean flag) {
                BaseBlogDetailsFragment.this.showDeleteMenu(item, floor, comment);
            }

            @Override
            public void warn(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
                BaseBlogDetailsFragment.this.showModeMenu(item, floor, comment, BlogManageTypeListDialog.ModeMenu.WARN);
            }

            // Reporting goes through reportFloor, which fetches the report reasons first when none
            // are cached.
            @Override
            public void report(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean flag) {
                BaseBlogDetailsFragment.this.reportFloor(floor, comment);
            }

            // Sticking applies to a whole floor, so no comment is passed to the mode menu.
            @Override
            public void stick(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor) {
                BaseBlogDetailsFragment.this.showFloorModeMenu(item, floor, BlogManageTypeListDialog.ModeMenu.STICKREPLY);
            }

            @Override
            public void copy(String text) {
                BaseBlogDetailsFragment.this.copyText(text);
            }
        });
        return popup;
    }

    /**
     * With partial true the adapter rebinds through its updateData; otherwise notifyDataSetChanged
     * rebinds every item. A missing adapter is ignored.
     */
    @Override
    public void refreshAdapter(boolean partial) {
        final BaseBlogDetailsAdapter baseBlogDetailsAdapter = adapter;
        if (baseBlogDetailsAdapter != null) {
            if (partial) {
                baseBlogDetailsAdapter.updateData();
            } else {
                baseBlogDetailsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks for confirmation before deleteThread. A successful delete finishes the host activity,
     * so nothing on this page is updated afterwards.
     */
    public final void confirmDeleteThread() {
        DialogUtils.show(RemindWithoutTitleDialog.create(getActivity(), R.string.msg_of_del_my_thread, R.string.dialog_btn_sure,
                R.string.dialog_btn_cancle, new BaseDialog.OnDialogActionListener.OnDialogListener() {
            @Override
            public void onSure(Dialog dialog) {
                super.onSure(dialog);
                BaseBlogDetailsFragment.this.deleteThread();
            }
        }), true);
    }

    /**
     * Redraws the editor's picture strip after the draft's picture list changes.
     */
    public void refreshEditorView() {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return;
        }
        picker.refreshPicItems();
    }

    /**
     * Only the floor's own author can edit, and only while a host floor is loaded. The floor's
     * edit elements are built on a pool thread; onPostExecute then shows the editor for that
     * floor, installs an edit draft, writes the FloorSpan marker, appends the draft unit's text
     * and binds its pictures. An activity-destroy callback cancels the task.
     */
    @Override
    public void editFloor(BlogFloorInfo hostFloorInfo) {
        if (getHostFloorInfo() != null && hostFloorInfo != null) {
            if (!isSelf(hostFloorInfo.getAuthorid())) {
                return;
            }
            if (!checkNetAndLoginState()) {
                return;
            }
            AsyncTask task = new AsyncTask<Void, Void, List<ForumBaseElement>>() {
                @Override
                public void onPostExecute(List<ForumBaseElement> list) {
                    super.onPostExecute(list);
                    // Shows the editor targeting this floor before the draft and text are set
                    // below.
                    BaseBlogDetailsFragment.this.setFloorInfo(hostFloorInfo);

                    // An edit draft keeps the floor it edits; publishOrEdit reads floorInfo and
                    // isEdit from it to choose the publish path.
                    ImagePickerDialog.ReplyDraft draft = new ImagePickerDialog.ReplyDraft();
                    draft.floorInfo = hostFloorInfo;
                    // The unit built from the elements supplies both the text appended after the
                    // marker and the pictures bound at the end.
                    draft.pics = BlogEditUnit.fromElements(list);
                    // For a non-host floor, isEdit routes publishOrEdit to publishQuoteInternal,
                    // which sends editPost; for the host post, publishEdit still sends it.
                    draft.isEdit = true;

                    FloorSpan span = new FloorSpan(hostFloorInfo);
                    // The editor text starts with a single tab carrying a FloorSpan at index 0.
                    // The publish methods strip this first character whenever that span is
                    // present. The span is exclusive at both ends, so typed text does not extend
                    // the marker.
                    SpannableString content = new SpannableString("\t");
                    content.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    EditText editText = BaseBlogDetailsFragment.this.getEditText();
                    editText.setText(content);
                    // Puts the cursor after the marker so that typed text lands outside the span.
                    editText.setSelection(editText.getText().length());
                    BaseBlogDetailsFragment.this.setEditorInfo(draft);
                    BaseBlogDetailsFragment.this.refreshEditorView();

                    BlogEditUnit unit = draft.pics;
                    SpannableStringBuilder spanned;
                    if (unit != null) {
                        spanned = unit.getText();
                    } else {
                        spanned = null;
                    }
                    // A unit without text leaves the editor holding only the marker.
                    if (spanned != null) {
                        editText.append(spanned);
                    }
                    BaseBlogDetailsFragment.this.bindEditContent(draft.pics);
                    BaseBlogDetailsFragment.this.refreshEditor();
                }

                @Override
                public List<ForumBaseElement> doInBackground(Void... params) {
                    return hostFloorInfo.getEditElements();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            ((BaseActionActivity) getActivity()).addActivityCallback(new ActivityCallback() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    // Cancelling once is enough; a cancelled task stays cancelled.
                    if (!task.isCancelled()) {
                        task.cancel(true);
                    }
                }
            });
        }
    }

    /**
     * A non-zero result from loadPage ends the page: posting is disabled, the server message is
     * shown and the hosting activity finishes.
     */
    public void onLoadFailed(String msg) {
        setAllowPost(false);
        ToastUtils.showText(msg);
        finishActivity();
    }

    /**
     * Shows the given unit's pictures in the editor; a null unit is passed on as it is.
     */
    public void bindEditContent(BlogEditUnit unit) {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return;
        }
        picker.setPics(unit);
    }

    /**
     * Creates the popup once, with lifecycle callbacks that close it on pause and close it and
     * clear the floor listener on destroy. Edit is offered only for the current user's own floor
     * with a non-empty mtype. Manage is offered only to moderators when the floor carries reply
     * menus.
     */
    @Override
    public void showFloorMenu(View anchor, BlogFloorInfo floor) {
        if (getActivity() == null) {
            return;
        }
        if (floorPopup == null) {
            floorPopup = new BlogFloorPopupWindow((BaseActionActivity) getActivity());
            addLifecycleCallback(new ActivityCallback() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    PopupWindowUtils.dismissListPopup(BaseBlogDetailsFragment.this.floorPopup);
                    BaseBlogDetailsFragment.this.floorMenuListener.clear();
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    super.onActivityPaused(activity);
                    PopupWindowUtils.dismissListPopup(BaseBlogDetailsFragment.this.floorPopup);
                }
            });
            floorPopup.setListener(floorMenuListener);
        }
        // A null floor offers neither edit nor manage; the popup still shows the remaining items.
        boolean editable = floor != null && isSelf(floor.getAuthorid()) && !TextUtils.isEmpty(floor.getMtype());
        floorPopup.setAnchorView(anchor);
        floorPopup.setFloorInfo(floor);
        BlogDetailInfo detail = blogDetail;
        // Moderator rights come from the thread detail, while the menus come from the floor, so
        // both must be present.
        boolean canManage = detail != null && ViewTextUtils.isNonZero(detail.getIsmoderator()) && floor != null
                && !ListUtils.isEmptyMap(floor.getGetrepliesmenus());
        floorPopup.setItems(BlogFloorPopupWindow.createMenuItems(editable, canManage));
        PopupWindowUtils.show(floorPopup, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /**
     * True only for a loaded thread that is none of PK, feedback, special, auction, heyshow or
     * theme. Each flag is tested with isNonZero, except special, which counts only when positive.
     */
    @Override
    public boolean isPlainBlog() {
        final BlogDetailInfo info = getBlogDetail();
        if (info == null) {
            return false;
        }
        if (ViewTextUtils.isNonZero(info.getIspk())) {
            return false;
        }
        if (ViewTextUtils.isNonZero(info.getIsfeedback())) {
            return false;
        }
        if (info.getSpecial() > 0) {
            return false;
        }
        if (ViewTextUtils.isNonZero(info.getIsauction())) {
            return false;
        }
        if (ViewTextUtils.isNonZero(info.getIsheyshow())) {
            return false;
        }
        return !ViewTextUtils.isNonZero(info.getIstheme());
    }

    /**
     * Calls showProgress on the editor. It runs after each draft change and when publishing starts
     * or ends.
     */
    public void refreshEditor() {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return;
        }
        picker.showProgress();
    }

    /**
     * Result 0 sets isfollow to 0 and refreshes the follow views and the action bar. Result 2
     * starts login and repeats unfollowAuthor after a successful login. Any other code shows the
     * server message or the generic failure text.
     */
    public void unfollowAuthor() {
        final BlogFloorInfo hostFloor = getHostFloorInfo();
        if (hostFloor != null) {
            ForumRequests.deleteFollow(getActivity(), hostFloor.getAuthorid(), new ForumRequests.TimedRequestCallback<BaseStateInfo>() {
                @Override
                public void onSuccess(HttpResponse<BaseStateInfo> response) {
                    if (BaseBlogDetailsFragment.this.isDestroyed()) {
                        return;
                    }
                    final BaseStateInfo info = response.body();
                    final int code = info.getResult();
                    final String msg = info.getMsg();
                    if (code != 0) {
                        if (code != 2) {
                            BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                        } else {
                            // Login needs a live activity; with a finished one, the request ends
                            // without any message.
                            if (ActivityStateUtils.isInvalid(BaseBlogDetailsFragment.this.getActivity())) {
                                return;
                            }
                            LoginStatus.login(BaseBlogDetailsFragment.this.getActivity(), true, new LoginStatus.Listener() {
                                @Override
                                public void onLoginStart() {
                                    LoginCallbackDefaults.onLoginStart(this);
                                }

                                @Override
                                public void onLoginFailed() {
                                    BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                                }

                                @Override
                                public void onLoginCanceled() {
                                    LoginCallbackDefaults.onLoginCanceled(this);
                                }

                                @Override
                                public void onLoginResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        BaseBlogDetailsFragment.this.unfollowAuthor();
                                    }
                                }
                            });
                        }
                    } else if (BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this) != null) {
                        BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this).setIsfollow(0);
                        BaseBlogDetailsFragment.this.refreshFollowState();
                        BaseBlogDetailsFragment.this.refreshActionBar();
                        ToastUtils.showText(msg);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Sends share code 2 only once a detail exists.
     */
    public void trackShare() {
        if (getBlogDetail() != null) {
            getStatsTracker().track(getTid(), 2);
        }
    }

    /**
     * Without network or login, the picture is removed from its unit and from the queue at once.
     * Otherwise a successful upload tags the PicItem with the returned attachment id and records
     * that id in the draft. A failure picks a toast and drops the item. Both outcomes remove the
     * item from imageUploader and redraw the editor.
     */
    public void uploadPicture(String filePath, BlogEditUnit unit, PicItem item) {
        if (!checkNetAndLoginState()) {
            unit.removePic(item);
            refreshEditorView();
            imageUploader.remove(item);
            refreshEditor();
            return;
        }
        ImageUploader.uploadImage(item, getActivity(), filePath, new UploadCallbacks.UploadCallback<UploadUrlInfo>() {
            @Override
            public void onUploadSuccess(UploadUrlInfo info, int width, int height) {
                // The temporary thumbnail is removed before either branch updates the draft.
                deleteThumb();
                long aid = info.getAid();
                // A picture deleted from the draft during upload must not add its attachment id to
                // the draft's list.
                if (BaseBlogDetailsFragment.this.getDraft() != null && !item.isDeleted()) {
                    BaseBlogDetailsFragment.this.getDraft().addedAids.add(Long.valueOf(aid));
                }
                // The tag built from the attachment id is what the publish methods later append
                // through getEditContent.
                item.updateTag(ForumBaseElementTagGroup.createByAid(aid));
                BaseBlogDetailsFragment.this.refreshEditorView();
                BaseBlogDetailsFragment.this.imageUploader.remove(item);
                BaseBlogDetailsFragment.this.refreshEditor();
            }

            @Override
            public void onUploadFailed(boolean flag, boolean unsupported, boolean hasMessage, Throwable error, String msg) {
                deleteThumb();
                // The server message comes first, then the unsupported-type text, then the generic
                // upload failure.
                if (hasMessage) {
                    ToastUtils.showText(msg);
                } else if (unsupported) {
                    ToastUtils.showRes(R.string.msg_share_input_type_unsport);
                } else {
                    ToastUtils.showRes(R.string.msg_upload_image_fail);
                }
                unit.removePic(item);
                BaseBlogDetailsFragment.this.refreshEditorView();
                BaseBlogDetailsFragment.this.imageUploader.remove(item);
                BaseBlogDetailsFragment.this.refreshEditor();
                // The error report carries the unsupported-type text instead of the server message
                // for unsupported files.
                ErrorReporter.report(true, error,
                        unsupported ? BaseBlogDetailsFragment.this.getString(R.string.msg_share_input_type_unsport) : msg);
            }
        });
    }

    /**
     * Result 0 and result 3203 both count as favourited: the returned favid is stored, isfavorite
     * is set and the action bar refreshes. Result 2 starts login and repeats on success. Any other
     * code shows a message.
     */
    @Override
    public void onFavoriteClick() {
        if (!checkNetAndLoginState()) {
            return;
        }
        final long tid = getTid();
        ForumRequests.favoriteThread(getActivity(), tid, new JsonCallback<SpecialStateInfo>() {
            @Override
            public void onSuccess(HttpResponse<SpecialStateInfo> response) {
                if (BaseBlogDetailsFragment.this.isDestroyed()) {
                    return;
                }
                final SpecialStateInfo result = response.body();
                final int code = result.getResult();
                if (code != 0) {
                    if (code == 2) {
                        if (ActivityStateUtils.isInvalid(BaseBlogDetailsFragment.this.getActivity())) {
                            return;
                        }
                        LoginStatus.login(BaseBlogDetailsFragment.this.getActivity(), true, new LoginStatus.Listener() {
                            @Override
                            public void onLoginStart() {
                                LoginCallbackDefaults.onLoginStart(this);
                            }

                            @Override
                            public void onLoginFailed() {
                                BaseBlogDetailsFragment.this.showMessage(result.getMsg(), R.string.msg_operation_fail);
                            }

                            @Override
                            public void onLoginCanceled() {
                                LoginCallbackDefaults.onLoginCanceled(this);
                            }

                            @Override
                            public void onLoginResult(boolean isSuccess) {
                                if (isSuccess) {
                                    BaseBlogDetailsFragment.this.onFavoriteClick();
                                }
                            }
                        });
                        return;
                    }
                    // Code 3203 is not an error here; it falls through to the success branch
                    // below.
                    if (code != 3203) {
                        BaseBlogDetailsFragment.this.showMessage(result.getMsg(), R.string.msg_operation_fail);
                        return;
                    }
                }
                BaseBlogDetailsFragment.this.getStatsTracker();
                BlogStatsTracker.trackFavorite(BaseBlogDetailsFragment.this.getTid());
                if (BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this) != null) {
                    BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this).setFavid(result.getFavid());
                    BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this).setIsfavorite(true);
                }
                ToastUtils.showRes(R.string.msg_favor_add_success);
                BaseBlogDetailsFragment.this.refreshActionBar();
            }
        });
    }

    /**
     * Called from setBlogDetail when the first detail arrives, so nothing is sent before the
     * thread exists.
     */
    public void trackEnter() {
        if (getBlogDetail() != null) {
            getStatsTracker().track(getTid(), 1);
        }
    }

    /**
     * Ends any text-selection mode; the fields themselves are cleared in onActionModeDestroyed.
     */
    public void dismissActionMode() {
        ActionMode mode = this.actionMode;
        if (mode != null) {
            mode.finish();
        }
    }

    /**
     * 回到顶部
     */
    public void scrollToTop(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The adapter reports the top position, and offset 0 aligns that item with the list's top
        // edge.
        int pos = adapter.getTopPosition();
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    public void scrollToTop() {
        scrollToTop(getRecyclerView(), adapter);
    }

    /** The comments button of the bottom bar: the list moves to where the replies start. */
    @Override
    public void switchToComments(boolean toComments) {
        scrollToBottom(getRecyclerView(), adapter);
    }

    /**
     * Only floors flagged sd_added are scrolled to. The scroll is posted to the main thread with a
     * 500 ms delay, and it is skipped if the activity is gone or finishing by then.
     */
    public void scrollToFloorIfAdded(BlogFloorInfo floor) {
        if (floor != null && floor.isSd_added()) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    if (BaseBlogDetailsFragment.this.getActivity() != null
                            && !BaseBlogDetailsFragment.this.getActivity().isFinishing()) {
                        BaseBlogDetailsFragment.this.scrollToPosition(floor.getPosition(), 0);
                    }
                }
            }, 500L);
        }
    }

    /**
     * openUrl gets the first chance. When it returns false, the same URL opens in WebActivity with
     * the app name as the title.
     */
    @Override
    public void onShopGuideClick() {
        ShopGuide guide = getShopGuide();
        if (guide != null) {
            String url = guide.getUrl();

            if (!UrlUtils.openUrl(getActivity(), url, null)) {
                WebActivity.start(getActivity(), url, getContext().getString(R.string.fans_app_name));
            }
        }
    }

    /**
     * 滑到某个位置（基于第一个view的位置）
     */
    public void scrollToBottom(RecyclerView recyclerView, BaseBlogDetailsAdapter baseBlogDetailsAdapter) {
        if (recyclerView == null) {
            return;
        }
        if (baseBlogDetailsAdapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Acts as a toggle between the reply start and the top. If the list cannot scroll further
        // down, or the first visible item is at or past the replies, it goes to 0; otherwise to
        // the reply start. Example: replies start at 5 and item 2 is first visible with more
        // below, so it goes to 5; tapping again with item 5 first goes back to 0.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int itemCount = baseBlogDetailsAdapter.getReplyStartPosition();
        int position = !recyclerView.canScrollVertically(1) || firstVisibleItemPosition >= itemCount ? 0 : itemCount;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Sends a reply to a floor or comment through addComment. The guards run in order: flood
     * interval, in-flight flag, then network and login, so a blocked attempt never sets
     * publishing. Only the text is sent, unparsed; any draft pictures are left out.
     * CommentPublishCallback receives the floor and edit flag to handle the outcome.
     */
    public final void publishReplyInternal() {
        if (!checkPublishInterval()) {
            return;
        }
        if (publishing) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        ImagePickerDialog.ReplyDraft draft = getDraft();
        if (draft == null) {
            return;
        }
        BlogFloorInfo floor = draft.floorInfo;
        if (floor == null) {
            return;
        }
        floor.isHostPost();
        boolean isEdit = draft.isEdit;
        floor.getTid();
        floor.getPid();
        Editable editable = getEditText().getText();
        final StringBuffer content = new StringBuffer();
        if (!StringUtils.isEmpty(editable)) {
            // getSpans(0, 1) finds the FloorSpan only when it sits at index 0; starting the
            // subsequence at 1 cuts the tab it covers. Example: a tab followed by "hi" sends "hi".
            if (!ListUtils.isEmptyArray(editable.getSpans(0, 1, FloorSpan.class))) {
                content.append(editable.subSequence(1, editable.length()));
            } else {
                content.append(editable.toString());
            }
        }

        final String reply = content.toString();
        // Set before the request goes out so that a second tap stops at the check above.
        publishing = true;
        refreshEditor();
        CommentPublishCallback callback = new CommentPublishCallback(this, floor, isEdit);
        ForumRequests.addComment(getActivity(), draft.floorInfo, draft.commentInfo, reply, callback);
    }

    /**
     * The uid is narrowed to int for the bundle, so an id above Integer.MAX_VALUE arrives as a
     * wrapped value. Nothing starts when the activity is gone.
     */
    @Override
    public void onUserClick(long uid) {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, HisCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", (int) uid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sends an edit of a non-host floor through editPost. The text after the marker is parsed into
     * edit elements, URLs in text elements are wrapped in tags, and each picture's tag content
     * follows the text. Both the draft's addedAids and selectedAids go with the request.
     */
    public final void publishQuoteInternal() {
        if (!checkPublishInterval()) {
            return;
        }
        if (publishing) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        ImagePickerDialog.ReplyDraft draft = getDraft();
        if (draft == null) {
            return;
        }
        BlogFloorInfo floor = draft.floorInfo;
        boolean isEdit = draft.isEdit;
        Editable editable = getEditText().getText();
        final StringBuffer content = new StringBuffer();
        if (!StringUtils.isEmpty(editable)) {
            FloorSpan[] spans = editable.getSpans(0, 1, FloorSpan.class);
            CharSequence replyText;
            if (!ListUtils.isEmptyArray(spans)) {
                replyText = editable.subSequence(1, editable.length());
            } else {
                replyText = editable.toString();
            }
            List<ForumBaseElement> list = ForumParserUtils.parserToEditElements(replyText.toString());
            int size = ListUtils.size(list);
            for (int i = 0; i < size; i++) {
                ForumBaseElement element = list.get(i);
                // Only text elements get their URLs wrapped; the other elements already carry
                // their markup in getEditContent.
                if (element instanceof ForumBaseElementText) {
                    content.append(UrlUtils.wrapUrlsWithTags(((ForumBaseElementText) element).getEditContent()));
                } else {
                    content.append(element.getEditContent());
                }
            }
        }
        BlogEditUnit unit = draft.pics;
        List<PicItem> pics = unit == null ? null : unit.getPics();
        // This picture count, 0 when the draft has no unit, is handed to ReplyPublishCallback.
        int size = ListUtils.size(pics);
        if (pics != null) {
            for (int j = 0; j < size; j++) {
                PicItem item = pics.get(j);
                content.append(item.getTag().getEditContent());
            }
        }

        final String reply = content.toString();
        publishing = true;
        refreshEditor();
        ReplyPublishCallback callback =
                new ReplyPublishCallback(this, floor, size, isEdit);
        ForumRequests.editPost(getActivity(), draft.floorInfo.getTid(), draft.floorInfo.getPid(), reply, draft.addedAids, draft.selectedAids,
                callback);
    }

    /**
     * Null while the detail has not loaded.
     */
    @Override
    public String getAuthorName() {
        BlogFloorInfo floor = getHostFloorInfo();
        return floor != null ? floor.getAuthor() : null;
    }

    /**
     * Loads one page of floors described by params and merges it into blogDetail. A host-only load
     * needs the detail for the author id and completes at once without one; otherwise author id 0
     * is sent. On success the result is merged, the host may take it over, and otherwise the page
     * range, no-more toasts, list and preloading follow. onFinish always calls onLoadComplete.
     */
    public void loadPage(PageParams params) {
        if (params == null) {
            onLoadComplete();
            return;
        }
        BlogDetailInfo detail = getBlogDetail();
        int pageSize = params.getPageSize();
        boolean onlyHost = params.isOnlyHost();
        int page = params.getPage();
        int requestPage = params.getRequestPage();
        long authorid;
        if (onlyHost) {
            if (detail == null) {
                onLoadComplete();
                return;
            }
            authorid = detail.getAuthorid();
        } else {
            authorid = 0L;
        }
        // The params before this load; their page range is compared after params.update to see
        // whether a load-more brought anything.
        PageParams current = getPageParams();
        // Only page 1 of all floors, and not a load-more, counts as a first page; it is decided
        // before the request runs.
        boolean firstPage = params.getPage() == 1 && !params.isOnlyHost() && !params.isLoadMore();
        ForumRequests.loadBlogDetails(getActivity(), authorid, getTid(), requestPage, pageSize, params.getOrderBy(),
                new ForumRequests.TimedRequestCallback<BlogDetailInfo>() {
            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                BlogDetailInfo info = super.convertResponse(response);
                BlogDetailInfo.parserFloors(info);
                logTime("\u8bf7\u6c42\u6570\u636e\u5904\u7406\u8f6c\u6362\u6b65\u9aa4\u4e8c\uff08\u5e16\u5b50\uff0c\u56de\u5e16\u89e3\u6790\uff09--->");
                return info;
            }

            @Override
            public void onError(HttpResponse<BlogDetailInfo> response) {
                super.onError(response);
                BaseBlogDetailsFragment.this.onLoadError();
                ToastUtils.showRes(R.string.msg_load_more_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                BaseBlogDetailsFragment.this.onLoadComplete();
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                if (BaseBlogDetailsFragment.this.isDestroyed()) {
                    return;
                }
                BlogDetailInfo result = response.body();
                if (result != null && result.getPoll() != null) {
                    // 以服务器时间校正投票倒计时
                    long time = response.getHeaders().getDate("Date").getTime();
                    // A positive offset means the device clock is ahead of the server. Example:
                    // device time 5000 ms later than the Date header gives an offset of 5000,
                    // which the poll uses for its countdown.
                    long offset = System.currentTimeMillis() - time;
                    result.getPoll().setCs_OffsetTime(offset);
                }
                // A null body ends here without onLoadFailed, so the page stays as it was.
                if (result == null) {
                    return;
                }
                int code = result.getResult();
                String msg = result.getMsg();
                if (code != 0) {
                    BaseBlogDetailsFragment.this.onLoadFailed(msg);
                } else {
                    // update merges the new page into the existing detail according to params; the
                    // merged detail replaces the stored one.
                    BlogDetailInfo updated = BlogDetailInfo.update(BaseBlogDetailsFragment.this.getBlogDetail(), result, params);
                    BaseBlogDetailsFragment.this.setBlogDetail(updated);
                    // With no host bound, handleHostResult returns true and the load stops after
                    // the title update. With a host, it also stops when the host takes the detail.
                    if (params.isRefresh() || updated != null) {
                        BaseBlogDetailsFragment.this.updateTitle(updated);
                        if (BaseBlogDetailsFragment.this.handleHostResult(updated, page, params)) {
                            return;
                        }
                    }
                    BlogFloorInfo hostFloor = BaseBlogDetailsFragment.this.getHostFloorInfo();
                    boolean scroll = true;
                    // If the merged detail has no host floor, floor 1 is fetched separately by
                    // loadFloor.
                    if (hostFloor == null) {
                        BaseBlogDetailsFragment.this.loadFloor(1);
                    }
                    // The target position is taken before params.update runs on the merged detail.
                    int position = params.hasPosition() ? params.getPosition() : 0;
                    params.update(updated);
                    // A load-more that leaves both page bounds unchanged brought no pages, and a
                    // positive page with an empty post list brought no floors; either case shows
                    // the no-more-data toast.
                    if (current != null && params.isLoadMore() && current.getMinPage() == params.getMinPage()
                            && current.getMaxPage() == params.getMaxPage()) {
                        ToastUtils.showRes(R.string.msg_load_more_fail_no_more_data);
                    } else if (page > 0 && ListUtils.isEmpty(result.getPostlist())) {
                        ToastUtils.showRes(R.string.msg_load_more_fail_no_more_data);
                    }
                    if (firstPage) {
                        BaseBlogDetailsFragment.this.setHasMoreFlag(true);
                    }
                    BaseBlogDetailsFragment.this.onDetailsLoaded();
                    BaseBlogDetailsFragment.this.setPageParams(params);
                    // The list is rebound with rebind false when the params count no items.
                    BaseBlogDetailsFragment.this.refreshList(params.getItemCount() <= 0 ? false : scroll, position);
                    BaseBlogDetailsFragment.this.preloadNextIfNeeded(params, page);
                }
            }

            // Page loads show no loading dialog.
            @Override
            public Dialog initDialog() {
                return null;
            }
        });
    }

    @Override
    public void onActionModeDestroyed(ActionMode mode) {
        if (actionMode == mode) {
            actionMode = null;
            selectedText = null;
        }
    }

    /**
     * Posts a new reply through postReply. Pictures are appended only when the draft targets the
     * host post or no floor; without a floor, the page tid and pid 0 are used. On result 0 the
     * publish time is stored for checkPublishInterval, the editor is reset and the floor reloaded,
     * and the picture count goes to ImageUploader.addUploadCount. 3232 clears the draft and 10000
     * opens the account page.
     */
    public final void publishEdit() {
        if (!checkPublishInterval()) {
            return;
        }
        if (publishing) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        ImagePickerDialog.ReplyDraft draft = getDraft();
        if (draft == null) {
            return;
        }
        boolean hasPic = draft.floorInfo == null || draft.floorInfo.isHostPost();
        boolean isEdit = draft.isEdit;
        long pid = draft.floorInfo == null ? 0L : draft.floorInfo.getPid();
        long tid = draft.floorInfo == null ? getTid() : draft.floorInfo.getTid();
        Editable editable = getEditText().getText();
        final StringBuffer content = new StringBuffer();
        if (!StringUtils.isEmpty(editable)) {
            FloorSpan[] spans = editable.getSpans(0, 1, FloorSpan.class);
            // The FloorSpan marker at index 0, if present, is cut off before parsing.
            CharSequence replyText = ListUtils.isEmptyArray(spans) ? editable.toString() : editable.subSequence(1, editable.length());
            List<ForumBaseElement> list = ForumParserUtils.parserToEditElements(replyText.toString());
            int size = ListUtils.size(list);
            for (int i = 0; i < size; i++) {
                ForumBaseElement element = list.get(i);
                if (element instanceof ForumBaseElementText) {
                    String temp = ((ForumBaseElementText) element).getEditContent();
                    temp = UrlUtils.wrapUrlsWithTags(temp);
                    content.append(temp);
                } else {
                    content.append(element.getEditContent());
                }
            }
        }

        BlogEditUnit unit = draft.pics;
        List<PicItem> pics = unit == null ? null : unit.getPics();
        int picCount = ListUtils.size(pics);
        if (pics != null) {
            // With hasPic false, the loop condition fails at once, so no picture markup is added
            // for a non-host floor.
            for (int indexP = 0; hasPic && indexP < picCount; indexP++) {
                PicItem item = pics.get(indexP);
                content.append(item.getTag().getEditContent());
            }
        }

        final String reply = content.toString();
        publishing = true;
        refreshEditor();
        final boolean fIsEdit = isEdit;
        ForumRequests.TimedRequestCallback callback = new ForumRequests.TimedRequestCallback<BlogPublisResult>() {
            // Clears publishing and redraws the editor for every outcome, success or error.
            @Override
            public void onFinish() {
                super.onFinish();
                BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                fragment.publishing = false;
                fragment.refreshEditor();
            }

            @Override
            public void onSuccess(HttpResponse<BlogPublisResult> response) {
                if (BaseBlogDetailsFragment.this.isDestroyed()) {
                    return;
                }
                BlogPublisResult result = response.body();
                int code = result.getResult();
                long pid = result.getPid();
                int position = result.getPosition();

                switch (code) {
                    case 0:
                        BaseBlogDetailsFragment.this.getStatsTracker();
                        BlogStatsTracker.trackReply(BaseBlogDetailsFragment.this.getTid(), true);
                        // This stored time is what checkPublishInterval compares against on the
                        // next attempt.
                        PreferenceHelper.getForumPrefs().putLong("last_success_publish_time", System.currentTimeMillis());

                        BaseBlogDetailsFragment.this.onReplyPublished(true, pid);
                        if (BaseBlogDetailsFragment.this.canReplyFlag()) {
                            BaseBlogDetailsFragment.this.resetEditorAfterPublish(0L, 1, null, null);
                        }
                        BaseBlogDetailsFragment.this.resetEditorAfterPublish(pid, position, null, null);
                        ImageUploader.addUploadCount(picCount);
                        break;
                    case 3232:
                        BaseBlogDetailsFragment.this.getStatsTracker();
                        BlogStatsTracker.trackReplyDraft(BaseBlogDetailsFragment.this.getTid(), true, true);
                        BaseBlogDetailsFragment.this.resetEditor();
                        // The draft is cleared and the text emptied, leaving the editor with no
                        // target.
                        BaseBlogDetailsFragment.this.setEditorInfo(null);
                        BaseBlogDetailsFragment.this.getEditText().setText("");
                        break;
                    case 10000:
                        // Without an activity the account page cannot open, so the result message
                        // is not shown either.
                        if (BaseBlogDetailsFragment.this.getActivity() == null) {
                            return;
                        }
                        ModeSelectDialogsHelper.openAccountPage(BaseBlogDetailsFragment.this.getActivity(), result.getAccounturl());
                        break;
                    default:
                        break;
                }
                // Runs for every code except when the activity was missing for 10000;
                // showPublishResult itself ignores 10000.
                BaseBlogDetailsFragment.this.showPublishResult(result, fIsEdit, false);
            }

            @Override
            public Dialog initDialog() {
                // This publish shows a loading dialog while it runs.
                return DialogUtils.createLoadingDialog(BaseBlogDetailsFragment.this.getActivity());
            }
        };
        ForumRequests.postReply(getActivity(), tid, pid, reply, draft.addedAids, callback);
    }

    /**
     * Chooses the publish path. The host post or no floor goes to publishEdit; another floor with
     * an edit draft goes to publishQuoteInternal; everything else goes to publishReplyInternal.
     * Example: the draft editFloor builds for floor 5 goes to publishQuoteInternal.
     */
    public final void publishOrEdit() {
        if (!checkNetAndLoginState()) {
            return;
        }
        ImagePickerDialog.ReplyDraft draft = getDraft();
        if (draft == null) {
            return;
        }
        BlogFloorInfo floor = draft.floorInfo;
        // 1 when the draft targets the host post or no floor, 0 for any other floor.
        int hostReply = floor != null && !floor.isHostPost() ? 0 : 1;
        boolean isEdit = draft.isEdit;
        if (hostReply != 0) {
            publishEdit();
        } else if (isEdit) {
            publishQuoteInternal();
        } else {
            publishReplyInternal();
        }
    }

    /**
     * When hasPic is true, ModeSelectDialogsHelper.check must pass before publishOrEdit runs; when
     * false, it publishes directly.
     */
    public void onImageSelected(View anchor, boolean hasPic) {
        if (hasPic) {
            ModeSelectDialogsHelper.check(this, new ModeSelectDialogsHelper.Callback(this) {
                @Override
                public void onCanceled() {
                    super.onCanceled();
                }

                @Override
                public void onPassed() {
                    BaseBlogDetailsFragment.publishOrEditOf(BaseBlogDetailsFragment.this);
                }
            }, anchor);
        } else {
            publishOrEdit();
        }
    }

    /**
     * 在EditText获取焦点之前，首先检查是否可以进行操作
     *
     * @return true表示可以操作
     */
    @Override
    public boolean checkCanReply() {
        BlogFloorInfo floor = getHostFloorInfo();
        if (floor == null) {
            return false;
        }
        // 如果需要审核的帖子，提示
        if (floor.getInvisible() == -2) {
            ToastUtils.showRes(R.string.circle_status_applyed);
            return false;
        }
        return true;
    }

    /**
     * Example: null to a detail fires trackEnter; a detail to another detail, or a detail to null,
     * does not. The field is written before tracking, so trackEnter already sees the new detail.
     */
    public void setBlogDetail(BlogDetailInfo detail) {
        int firstSet = blogDetail == null && detail != null ? 1 : 0;
        blogDetail = detail;
        if (firstSet != 0) {
            trackEnter();
        }
    }

    /**
     * Sends the chosen side. On result 0 the returned vote counts and join value replace the
     * debate's, each defaulting to 0 when absent, and the holder animates. A non-zero result shows
     * its message, and a null body does nothing.
     */
    @Override
    public void onPkVote(BlogPKHolder holder, boolean affirm) {
        if (!checkNetAndLoginState()) {
            return;
        }
        Debate debate = holder.getDebate();
        ForumRequests.addDebateChoice(getActivity(), getTid(), affirm, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                JSONObject object = response.body();
                if (object == null) {
                    return;
                }
                // A missing result field reads as -1, which takes the error path.
                int result = object.optInt("result", -1);
                if (result != 0) {
                    ErrorHandler.showErrorMessage(result, object.optString("resultmsg"));
                } else if (debate != null) {
                    int affirmvotes = object.optInt("affirmvotes", 0);
                    int negavotes = object.optInt("negavotes", 0);
                    int join = object.optInt("join", 0);
                    debate.setAffirmvotes(affirmvotes);
                    debate.setNegavotes(negavotes);
                    debate.setJoin(join);
                    BlogPKHolder pkHolder = holder;
                    if (pkHolder != null) {
                        pkHolder.refreshPkWithAnim();
                    }
                }
            }
        });
    }

    @Override
    public void onRecommendBlogClick(BlogItemInfo info) {
        NavigationUtils.openBlogDetailsById(getActivity(), info.getTid());
    }

    /**
     * Rebinds the list at position 0 without a request; the scroll to the top happens only while
     * hasMore is true.
     */
    @Override
    public void onRefresh() {
        refreshList(false, 0);
        if (isHasMore()) {
            scrollToTop(getRecyclerView(), adapter);
        }
    }

    /**
     * Null without an editor.
     */
    public EditText getEditText() {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return null;
        }
        return picker.getReplyEditText();
    }

    /**
     * The editor's current draft, or null without an editor; every publish path stops on null.
     */
    public ImagePickerDialog.ReplyDraft getDraft() {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return null;
        }
        return picker.getDraft();
    }

    /**
     * Host floors, and floors that need hidden replies, get no menu. Manager actions show when the
     * user moderates and the floor has reply menus, or when a comment tapped outside the editor
     * has its own menus. The items come from that comment's menus in the latter case, and
     * otherwise from the floor's reply menus.
     */
    @Override
    public void onReplyTo(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean showWarnMenu, boolean fromEditor) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (floor != null && !floor.isHostPost()) {
            if (ViewTextUtils.isNonZero(floor.getNeedhiddenreply())) {
                return;
            }
            BlogDetailInfo detail = blogDetail;
            showCommentMenu(floor, comment,
                    detail != null && ViewTextUtils.isNonZero(detail.getIsmoderator()) && !ListUtils.isEmptyMap(floor.getGetrepliesmenus())
                    || !fromEditor && comment != null && !ListUtils.isEmptyMap(comment.getGetcommentmenus()),
                    BlogManageTypeListDialog.getDatas(!fromEditor && comment != null ? comment.getGetcommentmenus()
                    : floor.isHostPost() ? getBlogDetail().getModemenus() : floor.getGetrepliesmenus()),
                    showWarnMenu, fromEditor);
        }
    }

    @Override
    public void onRecommendShopClick(Recommendshopdetail recommendshopdetail) {
        // The shop link is dispatched only while the fragment is still valid.
        if (ActivityStateUtils.isFragmentInvalid(this)) {
            return;
        }
        UrlUtils.dispatchUrl(getActivity(), recommendshopdetail.getProducturl(), "", null);
    }

    /**
     * Installs the draft in the editor; null clears it.
     */
    public void setEditorInfo(ImagePickerDialog.ReplyDraft draft) {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return;
        }
        picker.setDraft(draft);
    }

    /**
     * DeleteFloorCallback receives the pid and handles the outcome.
     */
    public void requestDeleteFloor(long pid) {
        if (!checkNetAndLoginState()) {
            return;
        }
        ForumRequests.deletePost(getActivity(), getTid(), pid, new DeleteFloorCallback(this, pid));
    }

    /**
     * Menus come from the thread's modemenus for the host post and from the floor's reply menus
     * otherwise; a null map shows nothing. The dialog and its callback are created once, and each
     * call then sets the floor and items again.
     */
    public void showManageMenu(BlogDetailInfo detail, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (floor != null && detail != null) {
            Map<String, List<ModeItemMenu>> modemenus;
            if (floor.isHostPost()) {
                modemenus = detail.getModemenus();
            } else {
                modemenus = floor.getGetrepliesmenus();
            }
            if (modemenus == null) {
                return;
            }
            if (manageMenu == null) {
                (manageMenu = BlogManageTypeListDialog.create(getActivity())).setCallback(
                        new BaseDialog.OnDialogActionListener.OnDialogListener<BlogManageTypeListDialog, BlogManageTypeListDialog.ManageMode>() {
                    @Override
                    public void onSelectedChanged(BlogManageTypeListDialog dialog, BlogManageTypeListDialog.ManageMode item, int position) {
                        // BUMP and CLOSE get dialogs that can take an expiration date, DELETE and
                        // DELPOST the delete list, and MOVE_BLOG the plate picker; any other mode
                        // goes to the generic submit dialog.
                        switch (item.menuInfo) {
                            case BUMP:
                                BaseBlogDetailsFragment.this.showBumpMenu(item, dialog.getFloorInfo(), null, item.menuInfo);
                                break;
                            case DELETE:
                            case DELPOST:
                                BaseBlogDetailsFragment.this.showDeleteMenu(item, dialog.getFloorInfo(), comment);
                                break;
                            case MOVE_BLOG:
                                BaseBlogDetailsFragment.this.showMoveMenu(item);
                                break;
                            case CLOSE:
                                BaseBlogDetailsFragment.this.showCloseMenu(item, dialog.getFloorInfo(), item.menuInfo);
                                break;
                            default:
                                BaseBlogDetailsFragment.this.showModeMenu(item, dialog.getFloorInfo(), comment, item.menuInfo);
                                break;
                        }
                    }
                });
            }
            manageMenu.setFloorInfo(floor);
            manageMenu.setDatas(BlogManageTypeListDialog.getDatasByDetails(modemenus, detail));
            DialogUtils.show(manageMenu);
        }
    }

    /**
     * Needs network and login, a loaded detail and a floor. PraiseCallback receives the floor,
     * detail and tid to apply the result.
     */
    @Override
    public void onPraiseClick(BlogFloorInfo floor) {
        if (!checkNetAndLoginState()) {
            return;
        }
        BlogDetailInfo detail = getBlogDetail();
        if (detail == null) {
            return;
        }
        if (floor == null) {
            return;
        }
        long tid = getTid();
        ForumRequests.addPraise(getActivity(), tid, floor, new PraiseCallback(this, floor, detail, tid));
    }

    /**
     * The author id is narrowed to int before the profile opens.
     */
    @Override
    public void onBlogAuthorClick(BlogItemInfo info) {
        int uid = (int) (long) info.getAuthorid();
        NavigationUtils.openHisCenter(getActivity(), uid);
    }

    @Override
    public void dealArgs(Bundle args) {
        // The builder is parsed once: its simplified JSON goes back into args, while the full
        // build becomes initData.
        super.dealArgs(args);
        // 把页面传递的参数jsonString转成DetailsInitDataAgent，再以简化后的json字符串回写bundle
        DetailsInitDataAgent.Builder builder = DetailsInitDataAgent.fromJson(BundleUtils.getString(args, BLOG_DETAILS_INFO_KEY));
        BundleUtils.putString(args, BLOG_DETAILS_INFO_KEY,
                GsonUtils.toJson(DetailsInitDataAgent.createSimpleBuilder(builder).build()));
        try {
            // setArguments throws once the fragment's state has been saved; the exception is
            // swallowed and the old arguments stay.
            setArguments(args);
        } catch (Exception e) {
            // 忽略
        }

        // With no agent, initData and the detail stay null, so getTid returns 0.
        initData = builder == null ? null : builder.build();
        BlogDetailInfo detail = initData == null ? null : initData.detailsInfo;
        setBlogDetail(detail);

        // 分页页码
        int pageNo = initData == null ? 0 : initData.page;
        // 楼层位置
        int position = initData == null ? 0 : initData.position;

        // The page range starts as the single initial page, with the agent's floor position.
        // Without an agent both bounds and the position are 0.
        getPageParams()
                .setPageRange(pageNo, pageNo)
                .setPosition(position)
                .update(detail);
    }

    /**
     * Removes the favourite by its stored favid. Result 0 clears favid and isfavorite, result 2
     * logs in and repeats, and other codes show a message.
     */
    @Override
    public void onFavoriteRemove() {
        if (blogDetail == null) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        ForumRequests.removeFavorite(getActivity(), blogDetail.getFavid(), new JsonCallback<SpecialStateInfo>() {
            @Override
            public void onSuccess(HttpResponse<SpecialStateInfo> response) {
                if (BaseBlogDetailsFragment.this.isDestroyed()) {
                    return;
                }
                final SpecialStateInfo result = response.body();
                final int code = result.getResult();
                switch (code) {
                    case 0:
                        if (BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this) != null) {
                            BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this).setFavid(0L);
                            BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this).setIsfavorite(false);
                        }
                        BaseBlogDetailsFragment.this.showMessage(result.getMsg(), R.string.msg_favor_del_success);
                        BaseBlogDetailsFragment.this.refreshActionBar();
                        break;
                    case 2:
                        if (ActivityStateUtils.isInvalid(BaseBlogDetailsFragment.this.getActivity())) {
                            return;
                        }
                        LoginStatus.login(BaseBlogDetailsFragment.this.getActivity(), true, new LoginStatus.Listener() {
                            @Override
                            public void onLoginStart() {
                                LoginCallbackDefaults.onLoginStart(this);
                            }

                            @Override
                            public void onLoginFailed() {
                                BaseBlogDetailsFragment.this.showMessage(result.getMsg(), R.string.msg_operation_fail);
                            }

                            @Override
                            public void onLoginCanceled() {
                                LoginCallbackDefaults.onLoginCanceled(this);
                            }

                            @Override
                            public void onLoginResult(boolean isSuccess) {
                                if (isSuccess) {
                                    BaseBlogDetailsFragment.this.onFavoriteRemove();
                                }
                            }
                        });
                        break;
                    default:
                        BaseBlogDetailsFragment.this.showMessage(result.getMsg(), R.string.msg_operation_fail);
                        break;
                }
            }
        });
    }

    /**
     * Only the thread's author reaches the publish screen in edit mode, started from the activity
     * with request code 0.
     */
    public void editBlogEntry() {
        BlogDetailInfo detail = getBlogDetail();
        BlogFloorInfo floor = getHostFloorInfo();
        if (detail != null && floor != null) {
            if (!isSelf(detail.getAuthorid())) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            getActivity().startActivityForResult(BlogPublishActivity.createEditIntent(getActivity(), detail, floor, getEventTag()), 0);
        }
    }

    /**
     * needCheck runs ModeSelectDialogsHelper.check first, with no anchor view; false opens the
     * editor at once.
     */
    public void openEditBlog(boolean needCheck) {
        if (needCheck) {
            ModeSelectDialogsHelper.check(this, new ModeSelectDialogsHelper.Callback(this) {
                @Override
                public void onPassed() {
                    BaseBlogDetailsFragment.this.editBlogEntry();
                }
            }, null);
        } else {
            editBlogEntry();
        }
    }

    /**
     * Points the editor at a floor and comment without touching the draft.
     */
    public void setReplyTarget(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return;
        }
        picker.showReplyToComment(floor, comment);
    }

    /**
     * Hides the reply UI; resetEditorAfterPublish follows it with a new empty draft.
     */
    public void resetEditor() {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return;
        }
        picker.hideReply();
    }

    /**
     * An empty URL skips the lookup and returns null; an unknown URL also gives null.
     */
    @Override
    public ImageLoadRecord.ImageSizeInfo getImageLoaded(String url) {
        if (!StringUtils.isEmpty(url)) {
            return imageCache.get(url);
        }
        return null;
    }

    /**
     * Shows the editor replying to the floor without changing the draft.
     */
    public void setFloorInfo(BlogFloorInfo floor) {
        ImagePickerDialog picker = editor;
        if (picker == null) {
            return;
        }
        picker.showFloorReply(floor);
    }

    /**
     * Builds a code-to-pair map of the configured emoji for the dialog; a later duplicate code
     * overwrites an earlier one. Nothing shows when the activity is gone or no dialog could be
     * made.
     */
    public void showCommentMenu(BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo info, boolean isModerator,
            List<BlogManageTypeListDialog.ManageMode> modemenus, boolean editable, boolean canaddcomment) {
        if (ActivityStateUtils.isInvalid(getBaseActivity())) {
            return;
        }
        final List<FansConfigInfo.EmojiPair> codes = ConfigUtils.getEmojiPairs(fansConfig);
        final Map<String, FansConfigInfo.EmojiPair> map = new HashMap<>();
        final int count = ListUtils.size(codes);
        for (int i = 0; i < count; i++) {
            FansConfigInfo.EmojiPair pair = codes.get(i);
            map.put(pair.getCode(), pair);
        }

        final BlogCommentOperationDialog pop = createCommentMenu();
        if (pop == null) {
            return;
        }

        pop.showCommentTitle(floorInfo, info, isModerator, modemenus, editable, canaddcomment, map);
    }

    /**
     * Opens the list of users who rewarded this floor.
     */
    @Override
    public void onRewardUsersClick(BlogFloorInfo floor) {
        if (floor == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().startActivity(BlogRewardUserActivity.newIntent(getTid(), floor.getPid()));
    }

    /**
     * The thread's current plate and topic type, used as the move dialog's starting choice.
     */
    public final PublishPlateAndSubjectInfo createPlateAndSubject(BlogDetailInfo detail) {
        return PublishPlateAndSubjectInfo.createEdit(PlateItemInfo.createPlateItem(detail.getFid(), detail.getFname()),
                TopicTypeInfo.createItem(detail));
    }

    /**
     * The popup is created once with the order items and lifecycle callbacks, and on dismiss it
     * clears the selected state of the anchor. Each later call only moves the anchor.
     */
    @Override
    public void showTopMenu(final View anchor) {
        if (ActivityStateUtils.isFragmentInvalid(this)) {
            return;
        }
        if (actionPopup == null) {
            actionPopup = new BasePopupWindow<>((BaseActionActivity) getActivity());
            actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    anchor.setSelected(false);
                }
            });
            addLifecycleCallback(new ActivityCallback() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    PopupWindowUtils.dismissListPopup(BaseBlogDetailsFragment.this.actionPopup);
                    BaseBlogDetailsFragment.this.floorMenuListener.clear();
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(BaseBlogDetailsFragment.this.actionPopup);
                }
            });
            actionPopup.setListener(actionMenuListener);
            actionPopup.setItems(PopupMenuItem.createOrderItems());
        }
        actionPopup.setAnchorView(anchor);
        PopupWindowUtils.show(actionPopup, -DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /**
     * Shows the bump options. Another option closes the list and opens a date picker, which stores
     * a new expiration in the chosen menu and reopens this dialog. Cancel resets that expiration.
     * Manage sends the request: success reloads the affected floor, and result 2 or other failures
     * reset the expiration first.
     */
    public void showBumpMenu(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment,
            BlogManageTypeListDialog.ModeMenu type) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (getBlogDetail() == null) {
            return;
        }
        BlogManageBumpListDialog bumpDialog = BlogManageBumpListDialog.create(getActivity(), item.menuInfo.titleId, item.itemMenu,
                type != null && type.notifyAuthor);
        bumpDialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BaseDialog, ModeItemMenu>() {
            @Override
            public void onCancle(BaseDialog dialog) {
                // Cancel throws away any expiration picked earlier, so a reopened dialog starts
                // from the stored one.
                bumpDialog.getSelectedData().resetNewExpiration();
                DialogUtils.dismiss(dialog);
            }

            @Override
            public void onOtherOption(BaseDialog dialog, ModeItemMenu menu, int position) {
                super.onOtherOption(dialog, menu, position);
                DialogUtils.dismiss(dialog);
                BaseBlogDetailsFragment.this.showExpirationPicker(bumpDialog, item, menu);
            }

            @Override
            public void onManage(BaseDialog dialog, ModeItemMenu menu, String reason) {
                BaseBlogDetailsFragment.this.dismissManageMenu();
                DialogUtils.dismiss(dialog);
                if (menu == null) {
                    return;
                }
                ForumRequests.moderatePost(BaseBlogDetailsFragment.this.getActivity(), BaseBlogDetailsFragment.this.getTid(), floor,
                        comment, item.menuInfo, menu, reason, bumpDialog.isNotifyAuthor(),
                        new ForumRequests.TimedRequestCallback<JSONObject>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.hideLoading();
                    }

                    @Override
                    public void onError(HttpResponse<JSONObject> response) {
                        super.onError(response);
                        // A failed request also resets the picked expiration.
                        menu.resetNewExpiration();
                    }

                    @Override
                    public void onStart(GetRequest request) {
                        super.onStart(request);
                        dialog.showLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse<JSONObject> response) {
                        if (BaseBlogDetailsFragment.this.isDestroyed()) {
                            return;
                        }
                        JSONObject object = response.body();
                        String msg = object != null ? object.optString("resultmsg") : null;
                        int result = -1;
                        if (object != null) {
                            result = object.optInt("result", -1);
                        }
                        if (result != 0) {
                            if (result != 2) {
                                menu.resetNewExpiration();
                                BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                            } else {
                                menu.resetNewExpiration();
                                // Result 2 re-runs the login check instead of retrying the
                                // request.
                                BaseBlogDetailsFragment.this.checkNetAndLoginState();
                            }
                        } else {
                            DialogUtils.dismiss(dialog);
                            BlogFloorInfo info = floor;
                            // The host post, or a null floor, reloads floor 1; a reply reloads its
                            // own position.
                            int position = info != null && !info.isHostPost() ? floor.getPosition() : 1;
                            BaseBlogDetailsFragment.this.loadFloor(position);
                        }
                    }

                    @Override
                    public Dialog initDialog() {
                        return DialogUtils.createLoadingDialog(BaseBlogDetailsFragment.this.getActivity());
                    }
                });
            }

            @Override
            public void onSure(BaseDialog dialog) {
                super.onSure(dialog);
            }
        });
        DialogUtils.show(bumpDialog, true);
    }

    /**
     * Opens the plate page for fid with its title; onForumClick uses it for the thread's own
     * plate.
     */
    @Override
    public void onShareSuccess(long fid, String title) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(ForumPlateDetailsActivity.createIntentWithContext(activity, fid, title));
    }

    /**
     * Binds the host only once, and only when the activity implements BlogHostCallback; later
     * calls keep the first one.
     */
    public final void initSubFragmentHost() {
        if (host == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BlogHostCallback) {
                host = (BlogHostCallback) activity;
            }
        }
    }

    /**
     * Like the bump menu, but a close mode with an empty item list shows nothing, and success
     * shows a message and reloads the details on the current page instead of one floor.
     */
    public void showCloseMenu(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, BlogManageTypeListDialog.ModeMenu type) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (getBlogDetail() == null) {
            return;
        }
        if (ListUtils.isEmpty(item.itemMenu)) {
            return;
        }
        BlogManageCloseDialog closeDialog = BlogManageCloseDialog.create(getActivity(), item.menuInfo.titleId, item.itemMenu,
                type != null && type.notifyAuthor);
        closeDialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BaseDialog, ModeItemMenu>() {
            @Override
            public void onCancle(BaseDialog dialog) {
                closeDialog.getSelectedData().resetNewExpiration();
                DialogUtils.dismiss(dialog);
            }

            @Override
            public void onOtherOption(BaseDialog dialog, ModeItemMenu menu, int position) {
                super.onOtherOption(dialog, menu, position);
                DialogUtils.dismiss(dialog);
                BaseBlogDetailsFragment.this.showExpirationPicker(closeDialog, item, menu);
            }

            @Override
            public void onManage(BaseDialog dialog, ModeItemMenu menu, String reason) {
                BaseBlogDetailsFragment.this.dismissManageMenu();
                DialogUtils.dismiss(dialog);
                if (menu == null) {
                    return;
                }
                ForumRequests.moderatePost(BaseBlogDetailsFragment.this.getActivity(), BaseBlogDetailsFragment.this.getTid(), floor,
                        null, item.menuInfo, menu, reason, closeDialog.isNotifyAuthor(),
                        new ForumRequests.TimedRequestCallback<JSONObject>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.hideLoading();
                    }

                    @Override
                    public void onError(HttpResponse<JSONObject> response) {
                        super.onError(response);
                        menu.resetNewExpiration();
                    }

                    @Override
                    public void onStart(GetRequest request) {
                        super.onStart(request);
                        dialog.showLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse<JSONObject> response) {
                        if (BaseBlogDetailsFragment.this.isDestroyed()) {
                            return;
                        }
                        JSONObject object = response.body();
                        String msg;
                        if (object != null) {
                            msg = object.optString("resultmsg");
                        } else {
                            msg = null;
                        }
                        int result = -1;
                        if (object != null) {
                            result = object.optInt("result", -1);
                        }
                        if (result != 0) {
                            if (result != 2) {
                                menu.resetNewExpiration();
                                BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                            } else {
                                menu.resetNewExpiration();
                                BaseBlogDetailsFragment.this.checkNetAndLoginState();
                            }
                        } else {
                            BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_option_success);
                            DialogUtils.dismiss(dialog);
                            BaseBlogDetailsFragment.this.reloadDetails(false);
                        }
                    }

                    @Override
                    public Dialog initDialog() {
                        return DialogUtils.createLoadingDialog(BaseBlogDetailsFragment.this.getActivity());
                    }
                });
            }

            @Override
            public void onSure(BaseDialog dialog) {
                super.onSure(dialog);
            }
        });
        DialogUtils.show(closeDialog, true);
    }

    /**
     * Stores the new selection so dismissActionMode can end it later.
     */
    @Override
    public void onActionModeCreated(TextView textView, ActionMode actionMode) {
        selectedText = textView;
        this.actionMode = actionMode;
    }

    /**
     * An empty menu list shows nothing. The dialog lists the mode's options with the thread's
     * modreasons, and ManageCallback carries out the chosen deletion.
     */
    public void showDeleteMenu(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (getBlogDetail() == null) {
            return;
        }
        final List<ModeItemMenu> itemMenus = item.itemMenu;
        if (ListUtils.isEmpty(itemMenus)) {
            return;
        }
        final BlogManageDeleteListDialog dialog = BlogManageDeleteListDialog.create(getActivity(), item.menuInfo.titleId, item, blogDetail.getModreasons());

        dialog.setCallback(new ManageCallback(this, dialog, item, floor, comment));
        DialogUtils.show(dialog, true);
    }

    /**
     * Returns true once the vote request is sent, not when it succeeds; OperationCallback receives
     * the view and options to handle the result.
     */
    @Override
    public boolean submitPoll(View view, String options) {
        if (!checkNetAndLoginState()) {
            return false;
        }
        ForumRequests.votePoll(getActivity(), getTid(), options, new OperationCallback(this, view, options));
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initSubFragmentHost();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Asks for the fans config, which arrives later in onConfigGeted. The calls around it mark the
     * start and end of view creation for tracing.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment", container);
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        ConfigUtils.getFansConfig(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment");
        return view;
    }

    /**
     * The camera result becomes a PicItem in the draft's unit and is queued for upload; nothing
     * happens without a file or a draft unit. Browser result 10 carries a JSON list of PictureMode
     * that insertPictures adds. Other request codes go to the superclass.
     */
    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PICTURE:
                if (Activity.RESULT_OK == resultCode) {
                    ImagePickerDialog.ReplyDraft draft = getDraft();
                    BlogEditUnit unit = draft == null ? null : draft.pics;
                    File attachedFile = getAttachedFile();
                    if (attachedFile == null || unit == null) {
                        break;
                    }

                    PicItem item = PicItem.create(attachedFile.getPath());
                    unit.addPic(item);

                    refreshEditorView();
                    imageUploader.addNewTask(item, unit);
                    imageUploader.startLoading();
                    refreshEditor();
                }
                break;
            case REQUEST_CODE_PICTURE_BROWSE:
                // A missing intent returns without calling the superclass.
                if (10 == resultCode) {
                    if (data == null) {
                        return;
                    }
                    String paths = data.getStringExtra("PictureMode_Local ");
                    List<PictureMode> pairs = (List) GsonUtils.fromJson(paths, new TypeToken<List<PictureMode>>() {
                    }.getType());
                    insertPictures(pairs);
                }
                break;
            default:
                super.onDealActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * trackExit runs first, then the subclass hook, then the pending uploads are cleared, all
     * before the superclass destroys the fragment.
     */
    @Override
    public void onDestroy() {
        trackExit();
        onDetachHook();
        imageUploader.clearAll();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // releaseHost runs before the superclass detach, while the fragment still has its fields.
        releaseHost();
        super.onDetach();
    }

    /**
     * Records without a URL are ignored; a later record for the same URL replaces the earlier one.
     */
    @Override
    public void onImageLoaded(ImageLoadRecord.ImageSizeInfo record) {
        if (record != null && !StringUtils.isEmpty(record.url)) {
            imageCache.put(record.url, record);
        }
    }

    @Override
    public void onPause() {
        // Closes the popups so none stays over the paused page.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        dismissPopups();
        super.onPause();
    }

    /**
     * Sizes recorded at the old size no longer apply, so the cache is emptied and the adapter
     * rebinds partially.
     */
    @Override
    public void onRootViewSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        imageCache.clear();
        refreshAdapter(true);
    }

    /**
     * Prefers the host floor's tid, falling back to the page tid before the detail loads.
     */
    @Override
    public String getShareUrl() {
        BlogFloorInfo floor = getHostFloorInfo();
        return ForumUrls.viewThreadUrl(floor != null ? floor.getTid() : getTid());
    }

    /**
     * False without an editor.
     */
    public boolean isEditorVisible() {
        if (editor == null) {
            return false;
        }
        return editor.getReplyContainer().getVisibility() == View.VISIBLE;
    }

    /**
     * Generic moderation: the submit dialog lists the mode's options and an author-notice choice.
     * On manage the request is sent; success reloads the affected floor, and result 2 re-runs the
     * login check. Unlike bump and close, there is no date option and nothing to reset on failure.
     */
    public void showModeMenu(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment,
            BlogManageTypeListDialog.ModeMenu type) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (getBlogDetail() == null) {
            return;
        }
        BlogManageSubmitListDialog modeDialog = BlogManageSubmitListDialog.create(getActivity(), item.menuInfo.titleId, item.itemMenu,
                type != null && type.notifyAuthor);
        modeDialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BaseDialog, ModeItemMenu>() {
            @Override
            public void onManage(BaseDialog dialog, ModeItemMenu menu, String reason) {
                BaseBlogDetailsFragment.this.dismissManageMenu();
                DialogUtils.dismiss(dialog);
                if (menu == null) {
                    return;
                }
                ForumRequests.moderatePost(BaseBlogDetailsFragment.this.getActivity(), BaseBlogDetailsFragment.this.getTid(), floor,
                        comment, item.menuInfo, menu, reason, modeDialog.isNotifyAuthor(),
                        new ForumRequests.TimedRequestCallback<JSONObject>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.hideLoading();
                    }

                    @Override
                    public void onStart(GetRequest request) {
                        super.onStart(request);
                        dialog.showLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse<JSONObject> response) {
                        if (BaseBlogDetailsFragment.this.isDestroyed()) {
                            return;
                        }
                        JSONObject object = response.body();
                        String msg = object != null ? object.optString("resultmsg") : null;
                        int result = -1;
                        if (object != null) {
                            result = object.optInt("result", -1);
                        }
                        if (result != 0) {
                            if (result != 2) {
                                BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                            } else {
                                BaseBlogDetailsFragment.this.checkNetAndLoginState();
                            }
                        } else {
                            DialogUtils.dismiss(dialog);
                            BlogFloorInfo info = floor;
                            int position = info != null && !info.isHostPost() ? floor.getPosition() : 1;
                            BaseBlogDetailsFragment.this.loadFloor(position);
                        }
                    }

                    @Override
                    public Dialog initDialog() {
                        return DialogUtils.createLoadingDialog(BaseBlogDetailsFragment.this.getActivity());
                    }
                });
            }

            @Override
            public void onCancle(BaseDialog dialog) {
                DialogUtils.dismiss(dialog);
            }
        });
        DialogUtils.show(modeDialog, true);
    }

    /**
     * Shares only while posting is allowed and the thread is not being examined; otherwise a fixed
     * notice shows.
     */
    @Override
    public void onShareAction(Object data) {
        if (isAllowPost() && !ViewTextUtils.isNonZero(getBlogDetail().getIsexamine())) {
            getStatsTracker();
            BlogStatsTracker.trackShare(getTid());
            DialogUtils.show(ShareDialog.createShareDialogDefault(getActivity(), this));
            return;
        }
        ToastUtils.showText("\u5e16\u5b50\u6b63\u5728\u5ba1\u6838\u4e2d");
    }

    /**
     * Move needs a menu and a new plate choice, and either one missing just closes the dialog. The
     * request uses the page-wide loading dialog, and success reloads the details on the current
     * page.
     */
    public void showMoveMenu(BlogManageTypeListDialog.ManageMode item) {
        if (!checkNetAndLoginState()) {
            return;
        }
        BlogDetailInfo detail = getBlogDetail();
        if (detail == null) {
            return;
        }
        if (ListUtils.isEmpty(item.itemMenu)) {
            return;
        }
        BlogManageMovePlateDialog moveDialog = BlogManageMovePlateDialog.create((com.dorbebex.club.base.BaseActivity) getActivity(), item.menuInfo.titleId, item,
                createPlateAndSubject(detail), getEventTag());
        moveDialog.setPlateList(getPlateInfos());
        moveDialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BlogManageMovePlateDialog, ModeItemMenu>() {
            @Override
            public void onManage(BlogManageMovePlateDialog dialog, ModeItemMenu menu, String reason) {
                if (moveDialog == null) {
                    return;
                }
                BaseBlogDetailsFragment.this.dismissManageMenu();
                PublishPlateAndSubjectInfo plateInfo = dialog.getNewPlateAndSubject();
                if (menu == null) {
                    DialogUtils.dismiss(dialog);
                    return;
                }
                if (plateInfo == null) {
                    DialogUtils.dismiss(dialog);
                    return;
                }
                DialogUtils.dismiss(dialog);
                ForumRequests.moderateMove(BaseBlogDetailsFragment.this.getActivity(), BaseBlogDetailsFragment.this.getTid(),
                        plateInfo, item.menuInfo, menu, reason, moveDialog.isNotifyAuthor(), new JsonCallback<JSONObject>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        BaseBlogDetailsFragment.this.hideLoadingProgressDialog();
                    }

                    @Override
                    public void onStart(GetRequest request) {
                        super.onStart(request);
                        BaseBlogDetailsFragment.this.showLoadingProgressDialog();
                    }

                    @Override
                    public void onSuccess(HttpResponse<JSONObject> response) {
                        if (BaseBlogDetailsFragment.this.isDestroyed()) {
                            return;
                        }
                        JSONObject object = response.body();
                        String msg;
                        if (object != null) {
                            msg = object.optString("resultmsg");
                        } else {
                            msg = null;
                        }
                        int result = -1;
                        if (object != null) {
                            result = object.optInt("result", -1);
                        }
                        if (result != 0) {
                            if (result != 2) {
                                BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                            } else {
                                BaseBlogDetailsFragment.this.checkNetAndLoginState();
                            }
                        } else {
                            BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_option_success);
                            DialogUtils.dismiss(dialog);
                            BaseBlogDetailsFragment.this.reloadDetails(false);
                        }
                    }
                });
            }

            @Override
            public void onCancle(BlogManageMovePlateDialog dialog) {
                DialogUtils.dismiss(dialog);
            }
        });
        DialogUtils.show(moveDialog, true);
    }

    /**
     * Result 0 shows the matching success text with any credits earned. Code 10000 is skipped,
     * since publishEdit handles it by opening the account page. Every other code goes to
     * ErrorHandler with the fans config.
     */
    public final void showPublishResult(BlogPublisResult result, boolean isEdit, boolean withComment) {
        if (result == null) {
            return;
        }
        if (result.getResult() == 0) {
            // The comment text wins over the edit text, which wins over the reply text.
            String msg = getContext().getString(withComment ? R.string.msg_write_comment
                    : isEdit ? R.string.msg_edit_reply_blog : R.string.msg_write_reply_blog);
            showReplyRewarsDialog(result.getCredits(), msg);
        } else if (result.getResult() != 10000) {
            ErrorHandler.handleResult(result.getResult(), result.getMsg(), getReplyFansConfig());
        }
    }

    /**
     * Most events act only when their tag matches this page's event tag; the two follow codes
     * apply whatever the tag. Unhandled codes go to the superclass.
     */
    @Override
    public void receiveEvent(Event event) {
        final int code = event.getCode();
        int follow = 1;
        switch (code) {
            case CommonEvent.EventCode.CODE_DO_SCORE_RESULT:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    refreshDetails();
                }
                break;
            case CommonEvent.EventCode.CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA:
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    updatePlateInfos((String) ForumEventUtils.getForumEventData(event).getData());
                }
                break;
            case CommonEvent.EventCode.CODE_DO_AT_FOLLOW_USER_PUBLISH:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    // An empty user list returns without calling the superclass.
                    List users = (List) ((ForumEvent) event.getData()).getData();
                    if (ListUtils.isEmpty(users)) {
                        return;
                    }

                    EditText editText = getEditText();
                    if (editText != null) {
                        if (StringUtils.isEmpty(editText.getText())) {
                            editText.setText("");
                        }

                        for (UserInfo item : (List<UserInfo>) users) {
                            SpannableString spannableString = new SpannableString(item.getAtUserInfo());
                            // Each user is inserted as its at-text carrying a
                            // FriendReplacementSpan with the uid; flag 33 is
                            // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                            spannableString.setSpan(new FriendReplacementSpan(item.getAtUserInfo(), item.getUid()), 0,
                                    spannableString.length(), 33);
                            ViewTextUtils.insertText(editText, spannableString, false);
                        }
                    }
                }
                break;
            case CommonEvent.EventCode.CODE_DO_ADD_PIC:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    insertPictures((List) ((ForumEvent) event.getData()).getData());
                }
                break;
            case CommonEvent.EventCode.CODE_DO_PUBLISH_EDIT_SUCCESS:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    reloadDetails(true);
                }
                break;
            case CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS:
            // Both codes land here; only CODE_DO_FOCUS_ON_SUCCESS sets isfollow to 1, and any
            // other code sets it to 0.
            case 1069073:
                {
                    BlogDetailInfo detail = blogDetail;
                    if (detail != null) {
                        detail.setIsfollow(event.getCode() != CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS ? 0 : follow);
                        refreshFollowState();
                    }
                    break;
                }
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * Comment replies. If the current draft is already a comment draft for the same floor and
     * comment, only the target display refreshes and the typed text stays. Otherwise the text is
     * cleared and a comment draft without pictures is installed. Example: replying twice to
     * comment 42 on floor 7 keeps the text, while switching to comment 43 clears it.
     */
    @Override
    public void onReplyToFloor(BlogFloorInfo hostFloorInfo, CommentInfos.CommentItemInfo commentInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (hostFloorInfo == null) {
            return;
        }
        ImagePickerDialog.ReplyDraft draft = getDraft();
        if (draft != null) {
            BlogFloorInfo mFloor = draft.floorInfo;
            CommentInfos.CommentItemInfo mComment = draft.commentInfo;

            // The host post counts as pid 0, and a missing comment counts as id 0, so the
            // comparison works without the objects.
            long pid01 = hostFloorInfo.isHostPost() ? 0L : hostFloorInfo.getPid();
            long pid02 = mFloor != null && !mFloor.isHostPost() ? mFloor.getPid() : 0L;

            long commentId01 = commentInfo == null ? 0L : commentInfo.getId();
            long commentId02 = mComment != null ? mComment.getId() : 0L;

            // 正在回复同一条评论
            if (draft.isComment && pid01 == pid02 && commentId01 == commentId02) {
                setReplyTarget(hostFloorInfo, commentInfo);
                refreshEditor();
                return;
            }
        }

        getEditText().setText("");
        setReplyTarget(hostFloorInfo, commentInfo);
        ImagePickerDialog.ReplyDraft newDraft = new ImagePickerDialog.ReplyDraft();
        newDraft.floorInfo = hostFloorInfo;
        newDraft.commentInfo = commentInfo;
        newDraft.pics = null;
        newDraft.isComment = true;
        setEditorInfo(newDraft);
        refreshEditor();
    }

    /**
     * Copies through the application's clipboard service and shows one of two fixed messages.
     */
    public void copyText(String text) {
        if (text != null) {
            ((ClipboardManager) HwFansApplication.getInstance().getSystemService("clipboard"))
                    .setPrimaryClip(ClipData.newPlainText("Label", text));
            ToastUtils.showText("\u590d\u5236\u6210\u529f");
        } else {
            ToastUtils.showText("\u590d\u5236\u5931\u8d25");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible closes popups left from an earlier visit.
        if (isVisibleToUser) {
            dismissPopups();
        }
    }

    /**
     * With no credits no toast shows at all, even after a successful publish. Example: preTip "X"
     * with credits A=2 and B=1 gives "X   A+2   B+1".
     */
    public void showReplyRewarsDialog(List<BaseStateInfo.NameValue> credits, String preTip) {
        if (ListUtils.isEmpty(credits)) {
            return;
        }
        StringBuilder builder = new StringBuilder(preTip);

        for (BaseStateInfo.NameValue innerValue : credits) {
            builder.append("   ").append(innerValue.getName()).append("+").append(innerValue.getValue());
        }
        ToastUtils.showText(builder.toString());
    }

    @Override
    public void startActivity(Intent intent) {
        // Ignored unless the fragment is attached, so late callbacks cannot start screens from a
        // detached fragment.
        if (isAdded() && !isDetached()) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same guard for screens that return a result.
        if (isAdded() && !isDetached()) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A non-edit draft on the same floor, with the host post counted as pid 0, keeps its text and
     * pictures. Otherwise the text is cleared and a new draft with an empty picture unit is
     * installed. An edit draft is always replaced, so tapping reply after editing starts fresh.
     */
    @Override
    public void replyToFloor(BlogFloorInfo hostFloorInfo) {
        if (!checkNetAndLoginState()) {
            return;
        }
        ImagePickerDialog.ReplyDraft draft = getDraft();
        if (draft != null) {
            BlogFloorInfo floorInfo = draft.floorInfo;

            long pid01 = hostFloorInfo != null && !hostFloorInfo.isHostPost() ? hostFloorInfo.getPid() : 0L;
            long pid02 = floorInfo != null && !floorInfo.isHostPost() ? floorInfo.getPid() : 0L;

            // 正在回复同一层
            if (!draft.isEdit && pid01 == pid02) {
                setFloorInfo(hostFloorInfo);
                bindEditContent(draft.pics);
                refreshEditor();
                return;
            }
        }

        getEditText().setText("");
        ImagePickerDialog.ReplyDraft newDraft = new ImagePickerDialog.ReplyDraft();
        newDraft.floorInfo = hostFloorInfo;
        newDraft.pics = BlogEditUnit.create();
        setEditorInfo(newDraft);
        setFloorInfo(hostFloorInfo);
        bindEditContent(newDraft.pics);
        refreshEditor();
    }

    /**
     * Opens the thread's own plate.
     */
    @Override
    public void onForumClick() {
        BlogDetailInfo info = getBlogDetail();
        if (info == null) {
            return;
        }
        onShareSuccess(info.getFid(), info.getFname());
    }

    /**
     * Works in two steps. With no cached reasons, it fetches them, keeps the non-empty ones and
     * calls itself again only if any remain, so a failed or empty fetch shows nothing. With
     * reasons, the dialog sends the picked key or the typed reason; empty input shows a prompt and
     * keeps the dialog open.
     */
    public void reportFloor(final BlogFloorInfo hostFloorInfo, final CommentInfos.CommentItemInfo info) {
        if (!checkNetAndLoginState()) {
            return;
        }
        // 请求获取举报理由
        if (ListUtils.isEmpty(reportReasons)) {
            ForumRequests.getReportMsg(getActivity(), new JsonCallback<JSONObject>() {
                @Override
                public void onSuccess(HttpResponse<JSONObject> response) {
                    if (BaseBlogDetailsFragment.this.isDestroyed()) {
                        return;
                    }
                    JSONObject jo = response.body();
                    int resultCode = jo.optInt("result", -1);
                    jo.optString("resultmsg");
                    if (resultCode == 0) {
                        JSONArray array = jo.optJSONArray("messagearray");
                        // A fresh list replaces the cache on each successful fetch.
                        BaseBlogDetailsFragment.setReportReasons(BaseBlogDetailsFragment.this, new ArrayList<>());
                        int count = array != null ? array.length() : 0;
                        for (int i = 0; i < count; i++) {
                            String reason = array.optString(i);
                            if (!TextUtils.isEmpty(reason)) {
                                BaseBlogDetailsFragment.getReportReasons(BaseBlogDetailsFragment.this).add(reason);
                            }
                        }
                        if (!ListUtils.isEmpty(BaseBlogDetailsFragment.getReportReasons(BaseBlogDetailsFragment.this))) {
                            BaseBlogDetailsFragment.this.reportFloor(hostFloorInfo, info);
                        }
                    }
                }
            });
        } else {
            BlogReportListDialog dialog = BlogReportListDialog.create(getActivity(), reportReasons);
            dialog.setCallback(new BaseDialog.OnDialogActionListener.OnDialogListener<BlogReportListDialog, String>() {
                @Override
                public void onCancle(BlogReportListDialog reportDialog) {
                    ViewTextUtils.hideKeyboardOfWindow(reportDialog.getWindow());
                    super.onCancle(reportDialog);
                }

                @Override
                public void onManage(BlogReportListDialog reportDialog, String reasonKey, String reason) {
                    String content;
                    // A picked reason key takes precedence over free text.
                    if (!StringUtils.isEmpty(reasonKey)) {
                        content = reasonKey;
                    } else {
                        content = reason;
                    }
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils.showRes(R.string.msg_input_report_msg);
                        return;
                    }
                    BlogDetailInfo detail = BaseBlogDetailsFragment.this.getBlogDetail();
                    ForumRequests.addReport(BaseBlogDetailsFragment.this.getActivity(), detail, hostFloorInfo, info, content,
                            new JsonCallback<JSONObject>() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            reportDialog.hideLoading();
                        }

                        @Override
                        public void onStart(GetRequest request) {
                            super.onStart(request);
                            reportDialog.showLoading();
                        }

                        @Override
                        public void onSuccess(HttpResponse<JSONObject> response) {
                            if (BaseBlogDetailsFragment.this.isDestroyed()) {
                                return;
                            }
                            JSONObject jo = response.body();
                            String msg = jo != null ? jo.optString("resultmsg") : null;
                            int result = -1;
                            if (jo != null) {
                                result = jo.optInt("result", -1);
                            }
                            if (result != 0) {
                                if (result != 2) {
                                    BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_report_fail);
                                } else {
                                    BaseBlogDetailsFragment.this.checkNetAndLoginState();
                                }
                            } else {
                                // The keyboard is hidden before the dialog closes on success.
                                ViewTextUtils.hideKeyboardOfWindow(reportDialog.getWindow());
                                DialogUtils.dismiss(reportDialog);
                                ToastUtils.showRes(R.string.msg_report_success);
                            }
                        }
                    });
                }
            });
            DialogUtils.show(dialog, true);
        }
    }

    /**
     * Shows a date picker for a moderation expiration. The year range covers this year and next,
     * and the picker starts at the menu's current expiration. Closing the picker reopens the
     * owning dialog if the activity is still running.
     */
    public void showExpirationPicker(final BaseDialog dialog, final BlogManageTypeListDialog.ManageMode item, final ModeItemMenu menu) {
        OnTimeSelectListener pListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date picked, View v) {
                // Dates are stored in seconds; integer division drops the milliseconds. Example: a
                // time of 90500 ms stores 90.
                long newExpiration = picked.getTime() / 1000L;
                menu.setNew_expiration(newExpiration);
                dialog.refresh();
            }
        };

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Dialog picker = DateTimePickerDialog.create((com.dorbebex.club.base.BaseActivity) activity, menu, pListener, new DateTimePickerDialog.BuilderInitCallback() {
            @Override
            public void onBuiderInit(DateTimePickerBuilder pickerDialog) {
                if (pickerDialog == null) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                item.menuInfo.ordinal();
                pickerDialog.setYearRange(year, year + 1);
                calendar.setTimeInMillis(menu.getShowExpirationForSelector() * 1000L);
                pickerDialog.setSelectedDate(calendar);
            }
        });
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Activity current = activity;
                if (current != null && !current.isFinishing()) {
                    DialogUtils.show(dialog);
                }
            }
        });
        DialogUtils.show(picker);
    }

    /**
     * Keeps the old list when the result is not 0 or the JSON is invalid.
     */
    public void updatePlateInfos(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (CheckManagerBean.getResult(object) == 0) {
                plateInfos = PlateItemInfo.parserPlateItems(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the draft with an empty one for no floor, then reloads. A comment target just
     * rebinds the adapter, a positive position reloads that floor, and otherwise the floor's
     * position is looked up by pid and loaded.
     */
    public void resetEditorAfterPublish(long pid, int position, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if (editor == null) {
            return;
        }
        resetEditor();
        setEditorInfo(null);

        getEditText().setText("");
        ImagePickerDialog.ReplyDraft newDraft = new ImagePickerDialog.ReplyDraft();
        newDraft.floorInfo = null;
        newDraft.pics = BlogEditUnit.create();
        setEditorInfo(newDraft);

        if (floor != null && comment != null) {
            refreshAdapter(false);
        } else if (position > 0) {
            loadFloor(position);
        } else {
            loadFloorPosition(pid, true);
        }
    }

    public void showMessage(String message, int resId) {
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showRes(resId);
        }
        ToastUtils.showText(message);
    }

    /**
     * Does nothing until a host is bound.
     */
    public final void notifyHost(boolean fetchNew) {
        BlogHostCallback callback = host;
        if (callback == null) {
            return;
        }
        callback.setFetchNew(fetchNew);
    }

    /**
     * Needs a loaded detail; TopCallback receives the detail and the requested state.
     */
    public void setTopState(boolean topState) {
        final BlogDetailInfo detail = getBlogDetail();
        final BlogFloorInfo floor = getHostFloorInfo();

        if (detail == null) {
            return;
        }
        ForumRequests.setMyThreadStick(this, floor.getTid(), topState, new TopCallback(this, detail, topState));
    }

    /**
     * The author flag chooses between the comment's author and the user it replied to.
     */
    @Override
    public void onCommentUserClick(boolean isAuthor, CommentInfos.CommentItemInfo info) {
        onUserClick(isAuthor ? info.getAuthorid() : info.getTouid());
    }

    /**
     * Each picture becomes a PicItem that keeps the mode's isUseOrignal flag and is queued against
     * the draft's unit. The whole batch is added before uploading starts, and an empty list only
     * redraws the editor.
     */
    public final void insertPictures(List<PictureMode> modes) {
        List<PicItem> items = new ArrayList<>();
        BlogEditUnit unit = getDraft().pics;
        int size = ListUtils.size(modes);
        for (int i = 0; i < size; i++) {
            PictureMode mode = modes.get(i);
            PicItem item = PicItem.create(mode.getPath());
            item.setUserOrignal(mode.isUseOrignal());
            items.add(item);
            imageUploader.addNewTask(item, unit);
        }
        unit.addPics(items);
        refreshEditorView();
        imageUploader.startLoading();
        refreshEditor();
    }

    /**
     * An empty mtype on the host floor asks for confirmation first; otherwise editing opens
     * directly. Both skip the ModeSelectDialogsHelper check.
     */
    public void confirmEdit(BlogDetailInfo detail) {
        BlogFloorInfo hostFloorInfo = detail.getHostFloorInfo();
        if (hostFloorInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(hostFloorInfo.getMtype())) {
            DialogUtils.show(RemindWithoutTitleDialog.create(getBaseActivity(), R.string.msg_edit_sure, R.string.btn_edit_sure,
                    android.R.string.cancel, new BaseDialog.OnDialogActionListener.OnDialogListener() {
                @Override
                public void onSure(Dialog dialog) {
                    super.onSure(dialog);
                    BaseBlogDetailsFragment.this.openEditBlog(false);
                }
            }));
        } else {
            openEditBlog(false);
        }
    }

    /**
     * Target type 4 gets a message built from the subject and URL, other targets the subject
     * alone. With no target, the device-formatted share text is used.
     */
    @Override
    public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo info) {
        BlogFloorInfo floor = getHostFloorInfo();
        String subject = StringUtils.valueOf(floor != null ? floor.getSubject() : "");
        if (target != null) {
            if (target.type == 4) {
                return ShareTextUtils.getShareMessage(subject, getShareUrl(), false);
            }
            return subject;
        }
        return DeviceInfo2.formatShareText(subject, getShareUrl()).toString();
    }

    /**
     * Result 0 and RESULT_CODE_FOLLOWED set isfollow to 1 and refresh the views. Result 2 logs in
     * and repeats. The no-user and follow-self codes show their own fallback texts, and anything
     * else shows the generic failure.
     */
    public void followAuthor() {
        final BlogFloorInfo hostFloor = getHostFloorInfo();
        getHostFloorInfo();
        if (hostFloor != null) {
            ForumRequests.addFollow(getActivity(), hostFloor.getAuthorid(), new ForumRequests.TimedRequestCallback<BaseStateInfo>() {
                // Updates only a still-present detail, so a response after releaseHost changes
                // nothing.
                public final void applyFollow() {
                    if (BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this) != null) {
                        BaseBlogDetailsFragment.getBlogDetailOf(BaseBlogDetailsFragment.this).setIsfollow(1);
                        BaseBlogDetailsFragment.this.refreshFollowState();
                        BaseBlogDetailsFragment.this.refreshActionBar();
                    }
                }

                @Override
                public void onSuccess(HttpResponse<BaseStateInfo> response) {
                    if (BaseBlogDetailsFragment.this.isDestroyed()) {
                        return;
                    }
                    final BaseStateInfo result = response.body();
                    final int code = result.getResult();
                    final String msg = result.getMsg();
                    if (code == 0) {
                        applyFollow();
                        return;
                    }
                    switch (code) {
                        case 2:
                            if (ActivityStateUtils.isInvalid(BaseBlogDetailsFragment.this.getActivity())) {
                                return;
                            }
                            LoginStatus.login(BaseBlogDetailsFragment.this.getActivity(), true, new LoginStatus.Listener() {
                                @Override
                                public void onLoginStart() {
                                    LoginCallbackDefaults.onLoginStart(this);
                                }

                                @Override
                                public void onLoginFailed() {
                                    BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                                }

                                @Override
                                public void onLoginCanceled() {
                                    LoginCallbackDefaults.onLoginCanceled(this);
                                }

                                @Override
                                public void onLoginResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        BaseBlogDetailsFragment.this.followAuthor();
                                    }
                                }
                            });
                            break;
                        case ConstanceResultCode.RESULT_CODE_NO_USER:
                            BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_no_user);
                            break;
                        case ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR:
                            BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_follow_self_error);
                            break;
                        // RESULT_CODE_FOLLOWED shows its message and also marks the author as
                        // followed locally.
                        case ConstanceResultCode.RESULT_CODE_FOLLOWED:
                            BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_followed_error);
                            applyFollow();
                            break;
                        default:
                            BaseBlogDetailsFragment.this.showMessage(msg, R.string.msg_operation_fail);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows the plate name in the title once a detail exists.
     */
    public void updateTitle(BlogDetailInfo detail) {
        TextView titleView = this.mTitleView;
        if (titleView != null && detail != null) {
            titleView.setText(detail.getFname());
            if (!accessibilityAnnounced) {
                accessibilityAnnounced = true;
                this.mTitleView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
            }
        }
    }

    /**
     * Opens the topic page for the item's topic id.
     */
    @Override
    public void onTopicClick(LinkItem item) {
        if (item == null) {
            return;
        }
        TopicDetailsFragmentContainerActivity.start(getBaseActivity(), ResourceUtils.getString(R.string.input_topics),
                String.valueOf(item.getTopic_id()));
    }

    /**
     * Returns true when loadPage must stop. Without a host that is always the case. With one, it
     * is when the host's shouldHandle accepts the detail, and the host then gets the detail,
     * params, page and position.
     */
    public final boolean handleHostResult(BlogDetailInfo detail, int page, PageParams pageParams) {
        BlogHostCallback callback = host;
        if (callback == null) {
            return true;
        }
        if (callback.shouldHandle(detail, this)) {
            host.handleDetail(detail, pageParams, page, pageParams.getPosition());
            return true;
        }
        return false;
    }

    @Override
    public boolean isTextOnly() {
        return false;
    }

    /** The share credits for this post are claimed when the user comes back to the page. */
    @Override
    public void onShared() {
        ShareCreditHelper.setPendingCredits(getTid());
    }

    @Override
    public String getLink() {
        return getShareUrl();
    }

    @Override
    public String getDescription() {
        // No description of its own: the target's summary is shared.
        return null;
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public String getShareTag() {
        return getEventTag();
    }

    /**
     * Counts a share locally only for this thread's tid, then refreshes the action bar.
     */
    public void onShared(long tid) {
        BlogDetailInfo detail = getBlogDetail();
        if (detail == null) {
            return;
        }
        if (getTid() == tid) {
            detail.setSharetimes(detail.getSharetimes() + 1);
            refreshActionBar();
        }
    }

    /**
     * true goes to page 1, floor position 1; false reloads with params built from the current
     * ones.
     */
    public void reloadDetails(boolean toFirstPage) {
        if (toFirstPage) {
            loadPage(PageParams.toPage(getPageParams(), 1, 1));
        } else {
            loadPage(PageParams.from(getPageParams()));
        }
    }

    /**
     * Static accessors for the report cache, the detail and the publish paths, called from the
     * anonymous callbacks.
     */
    public static List getReportReasons(BaseBlogDetailsFragment baseBlogDetailsFragment) {
        return baseBlogDetailsFragment.reportReasons;
    }

    public static List setReportReasons(BaseBlogDetailsFragment baseBlogDetailsFragment, List list) {
        baseBlogDetailsFragment.reportReasons = list;
        return list;
    }

    public static void finishHostActivity(BaseBlogDetailsFragment baseBlogDetailsFragment) {
        baseBlogDetailsFragment.finishActivity();
    }

    public static BlogDetailInfo getBlogDetailOf(BaseBlogDetailsFragment baseBlogDetailsFragment) {
        return baseBlogDetailsFragment.blogDetail;
    }

    public static void publishOrEditOf(BaseBlogDetailsFragment baseBlogDetailsFragment) {
        baseBlogDetailsFragment.publishOrEdit();
    }

    public static void publishReplyOf(BaseBlogDetailsFragment baseBlogDetailsFragment) {
        baseBlogDetailsFragment.publishReplyInternal();
    }

    public static void publishQuoteOf(BaseBlogDetailsFragment baseBlogDetailsFragment) {
        baseBlogDetailsFragment.publishQuoteInternal();
    }

    public void bindHeaderView() {}

    public void updateHeaderViews() {}

    /**
     * Shows the floors now held in the detail; each kind of details page lays them out itself.
     */
    public void refreshList(boolean rebind, int position) {}

    /** The author's follow button sits in the list's host floor: the list is shown again. */
    public void refreshFollowState() {
        refreshAdapter(false);
    }

    @Override
    public void onFloorShown(BlogFloorInfo floor) {}

    /**
     * Called after follow, favourite and share counts change; empty in this class.
     */
    public void refreshActionBar() {}

    @Override
    public void onBottomActionClick() {
        BlogFloorDataDefaults.onBottomActionClick(this);
    }

    /**
     * Null is ignored, so pageState keeps its last value.
     */
    public void setPageParams(PageParams pageParams) {
        if (pageParams != null) {
            pageState = pageParams;
        }
    }

    public void onDetachHook() {}

    public void onDetailsLoaded() {}

    /**
     * Sent even when no detail has loaded, unlike trackEnter and trackShare.
     */
    public void trackExit() {
        getStatsTracker().track(getTid(), 3);
    }

    /**
     * Result 0 finishes the host activity. Result 2 logs in and repeats. Other codes go to
     * ErrorHandler, and network errors show the failure toast.
     */
    public void deleteThread() {
        ForumRequests.deleteMyThread(this, getTid(), new JsonCallback<BaseStateInfo>() {
            @Override
            public void onError(HttpResponse<BaseStateInfo> response) {
                super.onError(response);
                ToastUtils.showRes(R.string.msg_operation_fail);
            }

            @Override
            public void onSuccess(HttpResponse<BaseStateInfo> response) {
                BaseStateInfo info = response.body();
                int result = info.getResult();
                if (result != 0) {
                    if (result != 2) {
                        ErrorHandler.showErrorMessage(info.getResult(), info.getResultmsg());
                    } else {
                        if (ActivityStateUtils.isInvalid(BaseBlogDetailsFragment.this.getActivity())) {
                            return;
                        }
                        LoginStatus.login(BaseBlogDetailsFragment.this.getActivity(), true, new LoginStatus.Listener() {
                            @Override
                            public void onLoginStart() {
                                LoginCallbackDefaults.onLoginStart(this);
                            }

                            @Override
                            public void onLoginFailed() {
                                ErrorHandler.showErrorMessage(info.getResult(), info.getResultmsg());
                            }

                            @Override
                            public void onLoginCanceled() {
                                LoginCallbackDefaults.onLoginCanceled(this);
                            }

                            @Override
                            public void onLoginResult(boolean isSuccess) {
                                if (isSuccess) {
                                    BaseBlogDetailsFragment.this.deleteThread();
                                }
                            }
                        });
                    }
                } else {
                    BaseBlogDetailsFragment.finishHostActivity(BaseBlogDetailsFragment.this);
                }
            }
        });
    }

    /**
     * Fetches a floor's comments. Success stores them with their count, 0 for a null list, and
     * updates only that holder; a non-zero result collapses the floor again and shows the server
     * text.
     */
    @Override
    public void loadComments(AbstractBaseViewHolder holder, BlogFloorInfo floor) {
        ForumRequests.getComments(getActivity(), getTid(), floor.getPid(), new ForumRequests.TimedRequestCallback<CommentInfos>() {
            @Override
            public void onError(HttpResponse response) {
                super.onError(response);
                ToastUtils.showRes(R.string.msg_load_more_fail);
            }

            @Override
            public void onSuccess(HttpResponse<CommentInfos> response) {
                if (BaseBlogDetailsFragment.this.isDestroyed()) {
                    return;
                }
                CommentInfos infos = response.body();
                int result = infos.getResult();
                String resultmsg = infos.getResultmsg();
                int empty = 0;
                if (result == 0) {
                    List<CommentInfos.CommentItemInfo> comments = infos.getComments();
                    int count = comments != null ? comments.size() : empty;
                    floor.setCommentdata(comments);
                    floor.setCommentcount(count);
                    holder.justUpdate();
                } else {
                    floor.setOpenAll(false);
                    ToastUtils.showText(resultmsg);
                }
            }

            @Override
            public Dialog initDialog() {
                return DialogUtils.createLoadingDialog(BaseBlogDetailsFragment.this.getActivity());
            }
        });
    }

    /**
     * Closes the manage list before each moderation request goes out.
     */
    public void dismissManageMenu() {
        DialogUtils.dismiss(manageMenu);
    }

    /**
     * Only linear layout managers scroll; a missing list does nothing.
     */
    public void scrollToPosition(int position, int offset) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Null until a detail is loaded.
     */
    @Override
    public BlogFloorInfo getHostFloorInfo() {
        BlogDetailInfo detail = blogDetail;
        return detail != null ? detail.getHostFloorInfo() : null;
    }

    @Override
    public void onEditorToggled(boolean show) {}

    @Override
    public void setVisibleFlag(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public File getAttachedFile() {
        return attachedFile;
    }

    /** Takes a picture for the reply; the camera writes it to the attached file, added on return. */
    public void openCamera() {
        File file = StoragePaths.createPhotoFile();
        if (file == null || getActivity() == null) {
            return;
        }
        setAttachedFile(file);
        startActivityForResult(DeviceInfo2.createCameraIntent(getActivity(), file), REQUEST_CODE_PICTURE);
    }

    /** Loads the page after the loaded range ahead of the user's scrolling. */
    public void preloadPage(int page) {
        loadNextPage();
    }

    public void loadNextPage() {
        loadPage(PageParams.next(getPageParams(), false));
    }

    @Override
    public void onUserTap(long authorid) {
        onUserClick(authorid);
    }

    /**
     * 0 when no agent was passed in the arguments.
     */
    public long getTid() {
        DetailsInitDataAgent agent = initData;
        return agent == null ? 0L : agent.tid;
    }

    @Override
    public BlogDetailInfo getBlogDetail() {
        return blogDetail;
    }

    /**
     * The initial page number from the agent, 0 without one.
     */
    public int getPage2() {
        DetailsInitDataAgent agent = initData;
        return agent == null ? 0 : agent.page;
    }

    public int getPosition() {
        DetailsInitDataAgent agent = initData;
        return agent == null ? 0 : agent.position;
    }

    /**
     * Posts scrollToBottom to the main thread after delay milliseconds.
     */
    public void scrollToBottomDelayed(RecyclerView recyclerView, BaseBlogDetailsAdapter baseBlogDetailsAdapter, long delay) {
        postMainRunnable(new Runnable() {
            @Override
            public void run() {
                BaseBlogDetailsFragment.this.scrollToBottom(recyclerView, baseBlogDetailsAdapter);
            }
        }, delay);
    }

    @Override
    public ShopGuide getShopGuide() {
        BlogDetailInfo detail = blogDetail;
        return detail != null ? detail.getShopguide() : null;
    }

    public AG getPresenter() {
        return presenter;
    }

    public FansConfigInfo getReplyFansConfig() {
        return fansConfig;
    }

    @Override
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Posts a praise event with pid, state and count to the event bus.
     */
    public final void postPraiseEvent(long pid, boolean praised, int count) {
        BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE, new BlogPraiseInfo(pid, praised, count)));
    }

    /**
     * With autoScroll true, only that floor is loaded and errors stay silent. With false, the page
     * holding the floor is computed and the list reloads there. Example: position 23 with page
     * size 10 gives (23 - 1) / 10 + 1 = 3.
     */
    public void loadFloorPosition(long pid, final boolean autoScroll) {
        ForumRequests.getPosition(getActivity(), getTid(), pid, new ForumRequests.TimedRequestCallback<JSONObject>() {
            @Override
            public void onError(HttpResponse<JSONObject> response) {
                super.onError(response);
                if (!autoScroll) {
                    ToastUtils.showRes(R.string.msg_load_more_fail);
                }
            }

            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                if (BaseBlogDetailsFragment.this.isDestroyed()) {
                    return;
                }
                JSONObject jo = response.body();
                if (jo.optInt("result", -1) == 0) {
                    // A missing position reads as 1; zero or negative positions do nothing.
                    int position = jo.optInt("position", 1);
                    if (position > 0) {
                        if (autoScroll) {
                            BaseBlogDetailsFragment.this.loadFloor(position);
                        } else {
                            int page = (position - 1) / BaseBlogDetailsFragment.this.getPageParams().getPageSize() + 1;
                            BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                            fragment.loadPage(PageParams.toPage(fragment.getPageParams(), page, position));
                        }
                    }
                } else {
                    ToastUtils.showRes(R.string.msg_load_more_fail);
                }
            }
        });
    }

    @Override
    public void onStart2() {
        // Records this thread in the reading history each time the page starts.
        BlogHistoryUtil.updateHistory(getTid());
    }

    /**
     * Requests a single floor by sending the position as the page with page size 1, so page n is
     * floor n; values below 1 become 1. The result is merged with updateFloor, the list rebinds,
     * and a floor flagged sd_added is scrolled to.
     */
    public void loadFloor(int position) {
        int page = position > 0 ? position : 1;
        ForumRequests.viewThread(getActivity(), 0L, getTid(), page, 1, new JsonCallback<BlogDetailInfo>() {
            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                BlogDetailInfo info = super.convertResponse(response);
                BlogDetailInfo.parserFloors(info);
                return info;
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                if (BaseBlogDetailsFragment.this.isDestroyed()) {
                    return;
                }
                BlogDetailInfo info = response.body();
                if (info != null && info.getPoll() != null) {
                    // Same poll clock offset as in loadPage, from the response's Date header.
                    long time = response.getHeaders().getDate("Date").getTime();
                    long offset = System.currentTimeMillis() - time;
                    info.getPoll().setCs_OffsetTime(offset);
                }
                if (info != null) {
                    int result = info.getResult();
                    info.getMsg();
                    if (result == 0) {
                        // The single floor of the response, or null when the list is empty.
                        BlogFloorInfo floor = ListUtils.isEmpty(info.getPostlist()) ? null
                                : info.getPostlist().get(0);
                        BlogDetailInfo current = BaseBlogDetailsFragment.this.getBlogDetail();
                        BaseBlogDetailsFragment.this.setBlogDetail(BlogDetailInfo.updateFloor(current, info));
                        BaseBlogDetailsFragment.this.refreshList(false, 0);
                        BaseBlogDetailsFragment.this.scrollToFloorIfAdded(floor);
                    }
                }
            }
        });
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public DetailsInitDataAgent getDetailsInitAgent() {
        return initData;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 0 when no agent was passed.
     */
    public final long getInitPid() {
        DetailsInitDataAgent agent = initData;
        return agent == null ? 0L : agent.pid;
    }

    public List<PlateItemInfo> getPlateInfos() {
        return plateInfos;
    }

    public void setAllowPost(boolean allowPost) {
        this.allowPost = allowPost;
    }

    /**
     * Null here; subclasses with a list return it so the scroll helpers work.
     */
    public RecyclerView getRecyclerView() {
        return null;
    }

    public void setAttachedFile(File attachedFile) {
        this.attachedFile = attachedFile;
    }

    public void setPendingScroll(boolean pendingScroll) {
        this.pendingScroll = pendingScroll;
    }

    @Override
    public void onBlogItemTap(BlogItemInfo blogItemInfo) {
        BlogFloorDataDefaults.onBlogItemTap(this, blogItemInfo);
    }

    @Override
    public void onBlogItemLong(BlogItemInfo blogItemInfo) {
        BlogFloorDataDefaults.onBlogItemLong(this, blogItemInfo);
    }

    public void setCommentsVisible(boolean commentsVisible) {
        this.commentsVisible = commentsVisible;
    }

    public boolean areCommentsVisible() {
        return commentsVisible;
    }

    @Override
    public void onListScrolled(boolean flag, int dx, int dy) {}

    @Override
    public void setCanReplyFlag(boolean canReply) {
        this.canReply = canReply;
    }

    public final BlogStatsTracker getStatsTracker() {
        return statsTracker;
    }

    public void setReplyMode(boolean replyMode) {
        this.replyMode = replyMode;
    }

    /**
     * 0 without a host.
     */
    public long getHostScrollOffset() {
        BlogHostCallback callback = host;
        return callback != null ? callback.getScrollOffset() : 0L;
    }

    @Override
    public void onShareCopy(String url) {
        copyText(url);
    }

    /**
     * Jumps to page 1, floor position 1, only when the current page is not already 1.
     */
    @Override
    public ClickHandler createTopBtnClick() {
        return new ClickHandler(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket every path out of onClick for click tracing.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (BaseBlogDetailsFragment.this.getPageParams() != null
                        && BaseBlogDetailsFragment.this.getPageParams().getCurrentPage() != 1) {
                    BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                    fragment.loadPage(PageParams.toPage(fragment.getPageParams(), 1, 1));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A null floor is ignored; otherwise the delete request goes out by pid.
     */
    public void deleteFloor(BlogFloorInfo floor) {
        if (floor == null) {
            return;
        }
        requestDeleteFloor(floor.getPid());
    }

    public void manageFloor(BlogFloorInfo floor) {
        manageFloorComment(floor, null);
    }

    @Override
    public void onHeaderActionClick() {
        BlogFloorDataDefaults.onHeaderActionClick(this);
    }

    /**
     * Opens the manage menu for a floor, with the comment passed along to the menu's actions.
     */
    public void manageFloorComment(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        showManageMenu(getBlogDetail(), floor, comment);
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void refreshDetails() {
        reloadDetails(false);
    }

    /**
     * Handles the top menu. All and just-host reload from the current order, and edit checks the
     * forbidden and banpost states before confirmEdit. The popup closes after every item, except
     * when network, login or edit checks return early.
     */
    @NotNull
    public PopupActionListener createMainPopupListener() {
        return new PopupActionListener<PopupMenuItem>() {
            @Override
            public void onItemClick(BasePopupWindow window, PopupMenuItem item, int position) {
                switch (item.getTextId()) {
                    case R.string.popup_all:
                        {
                            BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                            fragment.loadPage(PageParams.create(fragment.getPageParams().getOrderBy(), false));
                            break;
                        }
                    case R.string.popup_edit:
                        {
                            if (!BaseBlogDetailsFragment.this.checkNetAndLoginState()) {
                                return;
                            }
                            BlogFloorInfo floor = BaseBlogDetailsFragment.this.getHostFloorInfo();
                            if (floor == null) {
                                return;
                            }
                            // A forbidden author or a banned post stops editing with a toast.
                            if (floor.isAuthorForbidden()) {
                                ToastUtils.showRes(R.string.msg_author_fobidden);
                                return;
                            }
                            if (BaseBlogDetailsFragment.this.getHostFloorInfo().isSd_is_banpost()) {
                                ToastUtils.showRes(R.string.msg_blog_unable_to_edit);
                                return;
                            }
                            BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                            fragment.confirmEdit(fragment.getBlogDetail());
                            break;
                        }
                    case R.string.popup_favorit_to_add:
                        BaseBlogDetailsFragment.this.onFavoriteClick();
                        break;
                    case R.string.popup_favorited_to_del:
                        BaseBlogDetailsFragment.this.onFavoriteRemove();
                        break;
                    case R.string.popup_follow_add:
                        BaseBlogDetailsFragment.this.onFavoriteClick();
                        break;
                    case R.string.popup_follow_cancel:
                        BaseBlogDetailsFragment.this.onFavoriteRemove();
                        break;
                    case R.string.popup_jubao:
                        {
                            BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                            fragment.reportFloorDirect(fragment.getHostFloorInfo());
                            break;
                        }
                    case R.string.popup_jump_page:
                        BaseBlogDetailsFragment.this.jumpPage();
                        break;
                    case R.string.popup_just_host:
                        {
                            BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                            fragment.loadPage(PageParams.create(fragment.getPageParams().getOrderBy(), true));
                            break;
                        }
                    case R.string.popup_mananger:
                        {
                            BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                            fragment.manageFloor(fragment.getHostFloorInfo());
                            break;
                        }
                    case R.string.popup_share:
                        {
                            BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                            fragment.onShareAction(fragment.getBlogDetail());
                            break;
                        }
                    case R.string.popup_to_del_my_thread:
                        BaseBlogDetailsFragment.this.confirmDeleteThread();
                        break;
                    case R.string.popup_top_self:
                        BaseBlogDetailsFragment.this.setTopState(true);
                        break;
                    case R.string.popup_top_self_cancle:
                        BaseBlogDetailsFragment.this.setTopState(false);
                        break;
                    default:
                        break;
                }
                PopupWindowUtils.dismissListPopup(window);
            }
        };
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    public int getPicsCount() {
        ImagePickerDialog picker = editor;
        return picker == null ? 0 : picker.getPicCount();
    }

    @Override
    public boolean canReplyFlag() {
        return canReply;
    }

    /**
     * Reacts only when the click came from floorPopup, using the floor set by the last
     * showFloorMenu. Edit returns early for a forbidden author or a banned post, without closing
     * the popup.
     */
    @NotNull
    public PopupActionListener createFloorPopupListener() {
        return new PopupActionListener<PopupMenuItem>() {
            @Override
            public void onItemClick(BasePopupWindow window, PopupMenuItem item, int position) {
                BlogFloorPopupWindow popup = BaseBlogDetailsFragment.this.floorPopup;
                if (window == popup) {
                    BlogFloorInfo floor = popup.getFloorInfo();
                    switch (item.getTextId()) {
                        case R.string.popup_edit:
                            if (floor.isAuthorForbidden()) {
                                ToastUtils.showRes(R.string.msg_author_fobidden);
                                return;
                            }
                            if (floor.isSd_is_banpost()) {
                                ToastUtils.showRes(R.string.msg_reply_unable_to_edit);
                                return;
                            }
                            BaseBlogDetailsFragment.this.editFloor(floor);
                            break;
                        case R.string.popup_jubao:
                            if (window instanceof BlogFloorPopupWindow) {
                                BaseBlogDetailsFragment.this.reportFloorDirect(((BlogFloorPopupWindow) window).getFloorInfo());
                            }
                            break;
                        case R.string.popup_mananger:
                            if (window instanceof BlogFloorPopupWindow) {
                                BaseBlogDetailsFragment.this.manageFloor(((BlogFloorPopupWindow) window).getFloorInfo());
                            }
                            break;
                        case R.string.reply_prefix:
                            BaseBlogDetailsFragment.this.onReplyToFloor(floor, null);
                            break;
                        default:
                            break;
                    }
                }
                PopupWindowUtils.dismissListPopup(window);
            }
        };
    }

    @Override
    public void onLoadComplete() {}

    @Override
    public void onAuthorAvatarClick(BlogFloorInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }
        onUserClick(itemInfo.getAuthorid());
    }

    /**
     * Runs during this class's field initialisation, before the subclass's fields are set.
     */
    public abstract AG createPresenter();

    /**
     * Tied to the activity, so callbacks check it before touching the page.
     */
    @Override
    public boolean isDestroyed() {
        return isActivityDestroyed();
    }

    /**
     * Each order item reloads only when it differs from the current order, keeping the host-only
     * filter. Example: with order by new, picking default reloads; picking default again does
     * nothing.
     */
    @NotNull
    public PopupActionListener.Holder<PopupMenuItem> createOrderPopupHolder() {
        return new PopupActionListener.Holder<>(new PopupActionListener.Adapter<PopupMenuItem>() {
            @Override
            public void onItemClick(BasePopupWindow window, PopupMenuItem item, int position) {
                BaseBlogDetailsFragment<AG> fragment = BaseBlogDetailsFragment.this;
                if (window == fragment.actionPopup) {
                    PageParams params = fragment.getPageParams();
                    boolean onlyHost = params.isOnlyHost();
                    boolean orderByNew = params.isOrderByNew();
                    switch (item.getTextId()) {
                        case R.string.item_orderby_default:
                            if (!orderByNew) {
                                break;
                            }
                            BaseBlogDetailsFragment.this.loadPage(PageParams.create(item.orderBy, onlyHost));
                            break;
                        case R.string.item_orderby_new:
                            if (orderByNew) {
                                break;
                            }
                            BaseBlogDetailsFragment.this.loadPage(PageParams.create(item.orderBy, onlyHost));
                            break;
                        default:
                            break;
                    }
                }
                PopupWindowUtils.dismissListPopup(window);
            }
        });
    }

    public abstract void showPagePopup(View anchor);

    @Override
    public boolean isDefaultEnabled() {
        return BlogFloorDataDefaults.isDefaultEnabled(this);
    }

    public void jumpPage() {}

    /**
     * Called from field initialisation, so an override runs before the subclass's fields exist.
     */
    public BlogStatsTracker createStatsTracker() {
        return new BlogStatsTracker();
    }

    @Override
    public void openPictureBrowser(List<BasePicBrowserViewPagerAdapter.BrowserPic> list,
            BasePicBrowserViewPagerAdapter.BrowserPic pic) {
        startActivity(PictureBrowseActivity.createIntentWithPics(getActivity(), list, pic));
    }

    @Override
    public PageParams getPageParams() {
        return pageState;
    }

    /**
     * The order item matching the current params, for the popup to mark.
     */
    @Override
    public PopupMenuItem getOrderMenuItem() {
        return PopupMenuItem.ofOrder(getPageParams().getOrderBy());
    }

    public boolean isAllowPost() {
        return allowPost;
    }

    @Override
    public void onBlogItemShown(BlogItemInfo info) {}

    @Override
    public void setHasMoreFlag(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isPendingScroll() {
        return pendingScroll;
    }

    /**
     * A floor-wide mode, so no comment is passed.
     */
    public void showFloorModeMenu(BlogManageTypeListDialog.ManageMode item, BlogFloorInfo floor, BlogManageTypeListDialog.ModeMenu type) {
        showModeMenu(item, floor, null, type);
    }

    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult request, Map<String, Boolean> map) {
        super.onActivityPermissionResult(request, map);
    }

    /**
     * Stores the config requested in onCreateView.
     */
    @Override
    public void onConfigGeted(FansConfigInfo config) {
        fansConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls wrap the superclass onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Passes multi-window changes on to the editor when one exists.
     */
    @Override
    public void onMultiWindowModeChangedByCheck(boolean inMultiWindow) {
        ImagePickerDialog picker = editor;
        if (picker != null) {
            picker.onMultiWindowModeChanged(inMultiWindow);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment");
    }

    @Override
    public void onBlogItemExposed(BlogItemInfo info, Object data, int position, int type) {
        BlogFloorDataDefaults.onBlogItemExposed(this, info, data, position, type);
    }

    @Override
    public boolean isVisibleFlag() {
        return visibleFlag;
    }

    public boolean isReplyMode() {
        return replyMode;
    }

    /**
     * false without an agent.
     */
    public boolean isToCommentTag() {
        DetailsInitDataAgent agent = initData;
        return agent == null ? false : agent.toCommentTag;
    }

    /**
     * Reports a floor without a comment.
     */
    public void reportFloor(BlogFloorInfo floor) {
        reportFloorDirect(floor);
    }

    public void reportFloorDirect(BlogFloorInfo floor) {
        reportFloor(floor, null);
    }

    public void onCommentScroll(long pid, CommentInfos.CommentItemInfo comment) {}

    /**
     * The thread URL is built from the page tid alone.
     */
    @Override
    public String getBlogUrl() {
        return ForumUrls.threadUrl(getTid());
    }

    public void onLoadError() {}

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public String getPageName() {
        return PageNameUtils.getPageName(this);
    }

    @Override
    public void onEditorClosed() {}

    @Override
    public boolean canOpenFloorPopup() {
        return true;
    }

    @Override
    public void widgetClick(View view) {}

    @Override
    public long getLoginUid() {
        // The current user's id, read from ViewTextUtils.
        return ViewTextUtils.getCurrentUid();
    }

    public void onReplyPublished(boolean success, long pid) {}

    /** A floor's praise changed; pages with a bottom bar refresh it too (the host floor's praise). */
    public void onFloorUpdated(BlogFloorInfo floor, boolean praise) {
        refreshAdapter(false);
    }

    /**
     * Inflates the actions layout into parent and wires each button to one single-click listener,
     * which dispatches by view id to the bound host. bind stores the host and refresh redraws
     * counts and states from its detail; with no host, taps and refreshes do nothing.
     */
    public static class BottomActionsHolder {
        public BlogFloorData host;
        public ClickHandler.SingleClickWrapper clickListener = new ClickHandler.SingleClickWrapper(new ClickHandler.SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Follow toggles the favourite, praise targets the host floor, reply needs
                // checkCanReply, and the comment switch calls resetTime before moving the list.
                switch (view.getId()) {
                    case R.id.follow:
                        BottomActionsHolder.this.toggleFavorite();
                        break;
                    case R.id.praise:
                        {
                            BlogActionHost actionHost = BottomActionsHolder.this.host;
                            if (actionHost != null) {
                                actionHost.onPraiseClick(actionHost.getHostFloorInfo());
                            }
                            break;
                        }
                    case R.id.reply:
                        {
                            BlogActionHost actionHost = BottomActionsHolder.this.host;
                            if (actionHost != null && actionHost.checkCanReply()) {
                                BlogActionHost replyHost = BottomActionsHolder.this.host;
                                replyHost.replyToFloor(replyHost.getHostFloorInfo());
                            }
                            break;
                        }
                    case R.id.share:
                        BottomActionsHolder.this.share();
                        break;
                    case R.id.swith_comment:
                        {
                            resetTime();
                            BlogActionHost actionHost = BottomActionsHolder.this.host;
                            if (actionHost != null) {
                                actionHost.switchToComments(true);
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
        });
        public final ViewGroup parent;
        public final View root;
        public final View menuLayout;
        public final View shareView;
        public final TextView shareCountView;
        public final View praiseView;
        public final TextView praiseCountView;
        public final View replyView;
        public final View followView;
        public final TextView followTextView;
        public final View commentSwitchView;
        public final TextView commentCountView;
        public final ImageView praiseIcon;
        public final ImageView shadowIcon;

        public BottomActionsHolder(Context context, ViewGroup parent) {
            this(context, parent, R.layout.view_blog_details_actions);
        }

        /**
         * Binding draws the bar at once from the host's detail.
         */
        public void bind(BlogFloorData host) {
            this.host = host;
            refresh();
        }

        /** The bar hides while a dialog covers the page or the page is in full screen. */
        public void setVisible(boolean visible) {
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Needs a loaded detail and chooses remove or add from its isfavorite flag.
         */
        public void toggleFavorite() {
            BlogActionHost actionHost = host;
            if (actionHost != null) {
                BlogDetailInfo info = actionHost.getBlogDetail();
                if (info == null) {
                    return;
                }
                if (info.isIsfavorite()) {
                    host.onFavoriteRemove();
                } else {
                    host.onFavoriteClick();
                }
            }
        }

        /**
         * Shares only once a detail exists.
         */
        public void share() {
            BlogActionHost actionHost = host;
            if (actionHost != null && actionHost.getBlogDetail() != null) {
                BlogFloorData data = host;
                data.onShareAction(data.getBlogDetail());
            }
        }

        /**
         * Hides parent for drafts. Reply and recommend counts are formatted, the share count is
         * blank at 0, and the follow button is selected when the thread is a favourite. A null
         * detail shows zeros.
         */
        public void refresh() {
            BlogActionHost actionHost = host;
            if (actionHost == null) {
                return;
            }
            BlogDetailInfo info = actionHost.getBlogDetail();
            // The bar is hidden for drafts.
            parent.setVisibility(ViewTextUtils.isNonZero(info != null ? info.getIsdrafts() : 0) ? View.GONE : View.VISIBLE);
            int replies = info == null ? 0 : info.getReplies();
            commentCountView.setText(StringUtils.formatCount(replies));
            int shareTimes;
            if (info == null) {
                shareTimes = 0;
            } else {
                shareTimes = info.getSharetimes();
            }
            boolean favorite;
            if (info == null) {
                favorite = false;
            } else {
                favorite = info.isIsfavorite();
            }
            followView.setSelected(favorite);
            followTextView.setText(favorite ? R.string.btn_blog_details_followed : R.string.btn_blog_details_follow);
            // A zero or negative share count shows no number.
            if (shareTimes > 0) {
                shareCountView.setText(StringUtils.valueOf(Integer.valueOf(shareTimes)));
            } else {
                shareCountView.setText(null);
            }
            int recommends = info == null ? 0 : info.getRecommendnums();
            praiseCountView.setText(StringUtils.formatCount(recommends));
            refreshPraise(false);
        }

        /**
         * Negative recommend counts show as 0. The animation plays only when animate is true and
         * the post is recommended.
         */
        public void refreshPraise(boolean animate) {
            BlogActionHost actionHost = host;
            if (actionHost == null) {
                return;
            }
            BlogDetailInfo info = actionHost.getBlogDetail();
            if (info == null) {
                return;
            }
            int max = Math.max(0, info.getRecommendnums());
            praiseCountView.setText(StringUtils.formatCount(max));
            boolean recommended = ViewTextUtils.isNonZero(info.getIsrecommend());
            praiseView.setSelected(recommended);
            if (recommended && animate) {
                AnimationUtils.startAnimation(praiseIcon);
                AnimationUtils.startShadowAnimaiton(shadowIcon);
            }
        }

        /**
         * Inflates with attachToRoot false, so root is the layout itself, then adds it to parent
         * at once.
         */
        public BottomActionsHolder(Context context, ViewGroup parent, int layoutId) {
            this.parent = parent;
            root = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, parent, false);
            parent.addView(root);
            menuLayout = root.findViewById(R.id.fl_menu_layout);
            shareView = root.findViewById(R.id.share);
            shareCountView = (TextView) root.findViewById(R.id.tv_share_count);
            praiseView = root.findViewById(R.id.praise);
            praiseCountView = (TextView) root.findViewById(R.id.tv_praise_count);
            replyView = root.findViewById(R.id.reply);
            followView = root.findViewById(R.id.follow);
            followTextView = (TextView) root.findViewById(R.id.tv_follow);
            commentSwitchView = root.findViewById(R.id.swith_comment);
            commentCountView = (TextView) root.findViewById(R.id.tv_comment_count);
            praiseIcon = (ImageView) root.findViewById(R.id.iv_praise);
            shadowIcon = (ImageView) root.findViewById(R.id.iv_shawdow);
            shareView.setOnClickListener(clickListener);
            praiseView.setOnClickListener(clickListener);
            replyView.setOnClickListener(clickListener);
            followView.setOnClickListener(clickListener);
            commentSwitchView.setOnClickListener(clickListener);
        }
    }

    // Fold states of the post's rows, toggled by the rows and read by the adapters.
    public boolean hotFloorFolded = true;
    public boolean floorUnfolded;
    public boolean hostExpanded;

    @Override
    public boolean isHotFloorFolded() {
        return hotFloorFolded;
    }

    @Override
    public void setHotFloorFolded(boolean folded) {
        hotFloorFolded = folded;
    }

    @Override
    public boolean isUnfolded() {
        return floorUnfolded;
    }

    @Override
    public void setUnfolded(boolean unfolded) {
        floorUnfolded = unfolded;
    }

    /**
     * Folded is the negation of hostExpanded, so a new page starts folded.
     */
    @Override
    public boolean isFolded() {
        return !hostExpanded;
    }

    @Override
    public void setExpandedState(boolean expanded) {
        hostExpanded = expanded;
    }

    @Override
    public BasePopupWindow<PopupMenuItem> getOrderPopup() {
        return actionPopup;
    }

    /**
     * The result of openUrl is ignored, so unlike onShopGuideClick there is no fallback to
     * WebActivity.
     */
    @Override
    public void openLink(String url) {
        UrlUtils.openUrl(getActivity(), url, null);
    }

    /** Asks for the scoring state of the floor; ScoreSubmitCallback opens the score screen when allowed. */
    public void showScoreSubmit(long pid) {
        ForumRequests.getRateComment(this, getTid(), pid, new ScoreSubmitCallback(this, pid));
    }

    // Set when a pager page is handed its post by the pager instead of loading it first.
    public boolean hasInitialInfo;

    /**
     * Only stored here; pager code sets it when it hands over the post.
     */
    public void setHasInitialInfo(boolean hasInitialInfo) {
        this.hasInitialInfo = hasInitialInfo;
    }
}
