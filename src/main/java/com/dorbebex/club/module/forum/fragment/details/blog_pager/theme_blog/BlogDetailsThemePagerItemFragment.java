/*
 * Shows one forum thread as a horizontally paged set of theme preview images, with an author
 * header, follow buttons, theme download and apply buttons, and a bottom floor dialog for replies.
 * initData either fetches a page through loadBlogData or parses already cached detail in the
 * background. Both paths end in refreshList, which feeds the theme images to ThemeImageAdapter and
 * rebuilds the pager, the blurred background and the header. A download runs from the download
 * button through a storage permission check to ThemeDownloader, which records pendingDownloadId.
 * DownloadReceiver turns the matching completion broadcast into a bus event, and receiveEvent then
 * copies the file and updates the buttons. The receiver is registered in onCreate and unregistered
 * in onDestroy, and pagerData must be set through newInstance before any of this runs.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.listener_agents.PageTransformerAgent;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.bean.forum.Wearmedal;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogThemeDetailsInPagerAdapter;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerItemFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.webloader.DownLoadMode;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.widget.PushImageView;
import com.dorbebex.club.view.SafeViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import unnamed.ActivityLifecycleAdapter;
import unnamed.ActivityStateUtils;
import unnamed.StoragePaths;
import unnamed.BaseDialog;
import unnamed.BlogDetailView;
import unnamed.BlogPagerPresenter;
import unnamed.BlogPagerPresenterImpl;
import unnamed.ClickUtils;
import unnamed.CommentTagProvider;
import unnamed.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import com.dorbebex.club.module.forum.dialog.ImageExifInfoDialog;
import unnamed.FileUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.ImagePickerDialog;
import unnamed.PictureSaver;
import unnamed.IntentExtras;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.LoadMoreListener;
import unnamed.Logger2;
import unnamed.LoginCallbackDefaults;
import unnamed.LongClickHolder;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PageParams;
import unnamed.PermissionUtils;
import unnamed.PopupActionListener;
import unnamed.PopupMenuItem;
import unnamed.ExecutorUtils;
import unnamed.BlogFloorData;
import unnamed.PopupWindowUtils;
import unnamed.PreferenceHelper;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;
import unnamed.StateListener;
import unnamed.StoragePermissionChecker;
import unnamed.StringUtils;
import unnamed.ThemeDownloadStore;
import unnamed.FloorController;
import unnamed.ThemeDownloader;
import unnamed.ToastUtils;
import unnamed.ViewDrawableTarget;
import unnamed.ViewTextUtils;

/**
 * 主题帖详情：横向翻页展示主题预览图
 */
public class BlogDetailsThemePagerItemFragment extends BaseBlogPagerItemFragment<BlogPagerPresenter>
        implements BlogDetailView, CommentTagProvider {
    /**
     * Factor applied to the height left after both margin sums are subtracted, giving the preview
     * image height. calculateImageScale, adjustImageViewSize and ThemeImageAdapter.loadThumb all
     * use the same formula, so the page width and the image size stay consistent.
     */
    private static final float PAGE_SCALE_RATIO = 0.93f;
    /**
     * Sums to 97 dp. Together with BOTTOM_MARGIN_DP (180 dp), 277 dp is taken off the height
     * before PAGE_SCALE_RATIO is applied.
     */
    private static final int SIDE_MARGIN_DP = 16 + 16 + 6 + 23 + 36;
    private static final int BOTTOM_MARGIN_DP = 15 + 22 + 36 + 107;

    private ViewGroup webContainer;
    private View titleContainer;
    private TextView imgIndexView;
    private View actionBar;
    private View openDetailsBtn;
    private View hostInfoContainer;
    private View hostInfoLayout;
    private View moreBtnContainer;
    private ImageView hostHeadImage;
    private TextView groupNameView;
    private TextView hostNameView;
    private ImageView wearMedalImage;
    private ImageView bigVImage;
    private TextView remindInfoView;
    private TextView addFollowBtn;
    private TextView delFollowButton;
    private View followBtn;
    private TextView replyToLoadBtn;
    private TextView downloadBtn;
    private TextView setThemeBtn;
    private TextView themeInfoView;
    private BaseBlogDetailsFragment.BottomActionsHolder actionsLayout;

    /**
     * Set by newInstance. getTid, the first-item and first-action checks, the pager listener and
     * the comment-tag state all read it, and each of those reads falls back to a default when it
     * is null.
     */
    private BlogDetailsThemePagerFragment.ThemePagerItemData pagerData;
    private ImageView themeBgImage;
    private SafeViewPager themePager;
    private ThemeImageAdapter pagerAdapter;

    /**
     * downloadMode and pendingDownloadId are filled in when ThemeDownloader reports a started
     * download. A pendingDownloadId of 0 means no download is tracked. A nonzero value disables
     * the download button and is the only id that DownloadReceiver and receiveEvent accept.
     */
    private DownLoadMode downloadMode;
    private long pendingDownloadId;

    private ImageView guideButton;

    /**
     * Created lazily by showBottomDialog. Until then the reply, scroll, loading and error hooks
     * below return without doing anything.
     */
    private FloorController bottomDialog;

    private BlogPopupWindow popupWindow;

    private ThemeDownloader themeDownloader;

    private DownloadReceiver downloadReceiver;

    /**
     * True between onBindPage and onPageDetach. It gates the stats reports in onRefreshEnd,
     * trackPraiseClick and trackExit.
     */
    private boolean isResumed;
    /**
     * Set from outside through setReverseOrder and read only by updateLastPageState.
     */
    private boolean reverseOrder;
    private boolean reloadNeeded;

    /**
     * Last nonzero width of titleContainer, kept by layoutChangeListener. refreshBlogInfo compares
     * it with the host name's text width to choose between wrap and weighted width.
     */
    private int contentWidth;

    /**
     * Shifts every page right by half the width that the scaled page leaves unused, so the current
     * page sits in the middle while its neighbours show at the sides. For example, if dp2px(x)
     * gives x, with height 1000 and width 400 the scale is 0.8775 and the shift is 400 × 0.1225 /
     * 2 = 24.5 px. The delegate is cleared in onDestroy.
     */
    private PageTransformerAgent pageTransformer = new PageTransformerAgent()
            .setDelegate(new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    int pageHeight = getRootViewHeight();
                    int pageWidth = getWindowWidth();
                    float factor = pageWidth * (1 - calculateImageScale(pageWidth, pageHeight)) / 2;
                    page.setTranslationX(factor);
                    // The image size is recomputed from the current root height on every
                    // transform, so pages that already exist follow a change in root size.
                    adjustImageViewSize(page, pageHeight);
                }
            });

    /**
     * Used by saveImage. Once storage access is granted, it saves the picture the pager currently
     * shows, passing the load state its holder reports. Request code 8006 pairs this request with
     * the branch in onActivityPermissionResult.
     */
    private PermissionUtils.PermissionCallbackBuilder themePermissionCallback
            = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback() {
                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_storage_permission_for_store_image;
                }

                @Override
                public void onPermissionGetted() {
                    BasePicBrowserViewPagerAdapter.PicHolder holder = pagerAdapter.getCurrentHolder();
                    // There is nothing to save before the adapter has a current holder.
                    if (holder == null) return;
                    BasePicBrowserViewPagerAdapter.BrowserPic pic = holder.getPicData();
                    int state = holder.getState();
                    PictureSaver.save(getActivity(), pic, state);
                }

                @Override
                public void toGetPermission(String... permission) {
                    PermissionUtils.requestWith(getLauncherHelper(), 8006, permission);
                }
            });

    /**
     * Starts the theme download once storage access is available. Request code 8005 brings both
     * the runtime permission result and the return from the special permission screen back to this
     * callback.
     */
    private final PermissionUtils.PermissionCallbackBuilder storagePermissionCallback
            = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback() {
                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_storage_permission_for_store_theme;
                }

                @Override
                public void onPermissionGetted() {
                    BlogDetailInfo.HWT hwt = getHwt();
                    if (hwt == null) return;
                    // The local file is named from the tid and the HWT file name, so the same file
                    // name in two threads does not collide. A leftover copy in the theme dir is
                    // removed before downloading again.
                    String fileName = getThemeFileName();
                    File oldZipFile = new File(StoragePaths.getThemeDir(), fileName);
                    if (FileUtils.fileExists(oldZipFile)) FileUtils.deleteRecursively(oldZipFile);// 清除旧版本
                    String uri = hwt.getAttachment();
                    // The downloader is built once and reused for later downloads. onDestroy and
                    // the back key dismiss it.
                    if (themeDownloader == null)
                        themeDownloader = new ThemeDownloader(webContainer, getTid(), hwt);
                    themeDownloader.download(getBaseActivity(), uri, new ThemeDownloader.Callback() {
                        @Override
                        public void onDownloadStarted(DownLoadMode mode, long downloadId, boolean isNew) {
                            // Recording the id makes updateDownloadButton show the loading text
                            // and disable the button until the completion event carrying the same
                            // id arrives.
                            downloadMode = mode;
                            pendingDownloadId = downloadId;
                            updateDownloadButton();
                        }

                        @Override
                        public void onModeChosen(BaseActivity activity, DownLoadMode mode) {
                            ThemeDownloader.Callback.super.onModeChosen(activity, mode);
                        }
                    });
                }

                @Override
                public void toGetPermission(String... permission) {
                    PermissionUtils.requestWith(getLauncherHelper(), 8005, permission);
                }
            });

    /**
     * One listener serves every clickable view in the header and action area. The branch is picked
     * by comparing the clicked view with each field, and SingleClickListener2 wraps the delegate.
     */
    private ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(
            new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (view == mBackView) {
                        if (getActivity() == null) return;
                        getActivity().finish();
                    } else if (view == hostHeadImage) {
                        BlogFloorInfo host = getHostFloorInfo();
                        onAuthorAvatarClick(host);
                    } else if (view == delFollowButton || view == addFollowBtn) {
                        if (getBlogDetail() != null) {
                            onFollowClick();
                        }
                    } else if (view == openDetailsBtn) {
                        // Opens the bottom floor dialog and marks comments as visible, through
                        // shareVisibilityChanged's non-visible branch.
                        shareVisibilityChanged(false);
                    } else if (view == replyToLoadBtn) {
                        BlogDetailInfo currentBlog = getBlogDetail();
                        if (currentBlog == null) return;
                        // The reply action runs only while the thread's isdowntheme value is zero.
                        // Once it is nonzero, updateThemeButtons hides this button in favour of
                        // the download button.
                        if (!ViewTextUtils.isNonZero(currentBlog.getIsdowntheme()))
                            replyToFloor(null);
                    } else if (view == downloadBtn) {
                        requestDownloadPermission();
                    } else if (view == setThemeBtn) {
                        openThemeAttachment();
                    } else if (view == moreBtnContainer) {
                        showPagePopup(moreBtnContainer);
                    }
                }
            });


    /**
     * A long press on a preview asks for confirmation before saving the image. onDestroy detaches
     * the listener.
     */
    private final LongClickHolder longClickListener = new LongClickHolder()
            .setListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    confirmSaveImage();
                    return true;
                }

                private void confirmSaveImage() {
                    BasePicBrowserViewPagerAdapter.PicHolder holder = pagerAdapter.getCurrentHolder();
                    if (holder != null) {
                        BasePicBrowserViewPagerAdapter.BrowserPic pic = holder.getPicData();
                        int state = holder.getState();
                        // The original URL is chosen only when it is non-empty and the holder
                        // state is 3, 6 or 7; otherwise the thumbnail URL is used. With no usable
                        // URL the dialog is not shown. With no current holder at all, the dialog
                        // is still shown.
                        String url = StringUtils.isEmpty(pic.getOriginalUrl()) ? pic.getThumbUrl()
                                : (state == 3 || state == 6 || state == 7 ? pic.getOriginalUrl() : pic.getThumbUrl());
                        if (StringUtils.isEmpty(url)) {
                            return;
                        }
                    }

                    BaseDialog.ConfirmListener.DialogClickCallback listener = new BaseDialog.ConfirmListener.DialogClickCallback() {
                        @Override
                        public void onShow(Dialog dialog) {
                            super.onShow(dialog);
                            // Centring the message is best effort. Any failure while finding or
                            // changing the view is swallowed, and the dialog keeps its default
                            // layout.
                            try {
                                TextView remindView = (TextView) dialog.findViewById(R.id.remind_msg);
                                if (remindView != null)
                                    remindView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onSure(Dialog dialog) {
                            super.onSure(dialog);
                            // Passes true as the request flag, which saveImage forwards to
                            // PermissionUtils.requestPermission when access is still missing.
                            saveImage(true);
                        }
                    };
                    DialogUtils.show(DialogFactory.createConfirmDialog(getActivity(), R.string.popup_save_image,
                            android.R.string.ok, android.R.string.cancel, listener), true);
                }
            });

    /**
     * Attached to every preview image through ThemeImageAdapter.createImage. A long enough upward
     * drag or an upward fling opens the bottom dialog.
     */
    private final PushImageView.GestureDelegate pushGestureListener = new PushImageView.GestureDelegate()
            .setDelegate(new GestureDetector.OnGestureListener() {
                private int trigger;
                private int downX;
                private int downY;
                // Upward scroll distance collected since the last down event. onDown resets it to
                // 0.
                private int step = 0;

                @Override
                public boolean onDown(MotionEvent e) {
                    step = 0;
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // GestureDetector reports distanceY as previous minus current position, so it
                    // is positive while the finger moves up. Downward moves are ignored and do not
                    // reduce the sum. With a touch slop of 8 px the trigger is 160 px of upward
                    // travel.
                    if (distanceY > 0) {
                        step += distanceY;
                        trigger = ViewConfiguration.getTouchSlop() * 20;
                        if (step > trigger) {
                            showBottomDialog();
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // A positive velocityY is a downward fling and is left unhandled. Any other
                    // fling opens the dialog at once.
                    if (velocityY > 0) return false;
                    showBottomDialog();
                    return true;
                }
            });

    /**
     * Reacts only to width changes of titleContainer. It caches the new width in contentWidth and
     * re-runs refreshBlogInfo so the host name layout matches the real space.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            View relateView = titleContainer;
            if (v != relateView) return;
            int newWidth = right - left;
            // Zero and unchanged widths are skipped, so the header is rebound only on a real
            // resize. The width is still cached when no host floor exists yet.
            if (newWidth <= 0 || newWidth == contentWidth) return;
            contentWidth = newWidth;
            if (getHostFloorInfo() == null) return;
            refreshBlogInfo();
            // The relayout is posted so it is requested after the current layout pass, which lets
            // the host name params changed in refreshBlogInfo take effect.
            relateView.post(new Runnable() {
                @Override
                public void run() {
                    relateView.requestLayout();
                }
            });
        }
    };

    public BlogDetailsThemePagerItemFragment() {
        // Required empty public constructor
    }

    /**
     * The init data agent goes into the arguments bundle through createArgs, while pagerData is
     * stored in a field by setPagerData.
     */
    public static BlogDetailsThemePagerItemFragment newInstance(@NonNull BlogDetailsThemePagerFragment.ThemePagerItemData pagerData, DetailsInitDataAgent agent, int pageIndex) {
        BlogDetailsThemePagerItemFragment fragment = new BlogDetailsThemePagerItemFragment();
        fragment.setArguments(BaseBlogDetailsFragment.createArgs(agent));
        fragment.setPagerData(pagerData);
        return fragment;
    }

    /**
     * Returns the fraction of the screen width one page takes: the image width at a 258:517 aspect
     * for the computed height, plus 16 dp of padding. For example, if dp2px(x) gives x, with
     * height 1000 and width 400: round((1000 − 97 − 180) × 0.93) = 672, round(672 / 517 × 258) =
     * 335, and (335 + 16) / 400 = 0.8775.
     */
    private static float calculateImageScale(int screenWidth, int screenHeight) {
        int pageWidth = DensityUtils.dp2px(258);
        int pageHeight = DensityUtils.dp2px(517);
        int padding = DensityUtils.dp2px(16);
        int realHeight = Math.round((screenHeight - DensityUtils.dp2px(SIDE_MARGIN_DP) - DensityUtils.dp2px(BOTTOM_MARGIN_DP)) * PAGE_SCALE_RATIO);
        int targetWidth = Math.round((realHeight * 1f / pageHeight) * pageWidth) + padding;
        return targetWidth * 1f / screenWidth;
    }

    /**
     * Sizes the page's ziv image with the same height formula as calculateImageScale but without
     * the padding. A height of 672 gives a width of 335. The params are written in place, and only
     * when the stored width differs.
     */
    private static void adjustImageViewSize(View page, int screenHeight) {
        int pageWidth = DensityUtils.dp2px(258);
        int pageHeight = DensityUtils.dp2px(517);
        int imageHeight = Math.round((screenHeight - DensityUtils.dp2px(SIDE_MARGIN_DP) - DensityUtils.dp2px(BOTTOM_MARGIN_DP)) * PAGE_SCALE_RATIO);
        int imageWidth = Math.round((imageHeight * 1f / pageHeight) * pageWidth);
        ImageView imageView = (ImageView) page.findViewById(R.id.ziv);
        if (imageView.getLayoutParams().width != imageWidth) {
            imageView.getLayoutParams().width = imageWidth;
            imageView.getLayoutParams().height = imageHeight;
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_theme_pager_item;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    /**
     * Decides between a network load and parsing the detail already held. Only the first item
     * whose first action is still pending uses getPage2 and getPosition as its start page and
     * cursor floor; every other item starts from page 0 and cursor 0.
     */
    @Override
    public void initData() {
        BlogDetailInfo currentBlog = getBlogDetail();
        boolean directRequest = pagerData != null && pagerData.isFirstItem() && !pagerData.isFirstActionDone();
        int currentPage = directRequest ? getPage2() : 0;
        int cursorFloor = directRequest ? getPosition() : 0;
        // A start page above 1 cannot come from the cached detail, so the host floor is parsed in
        // the background and the requested page is fetched in parallel.
        if (currentPage > 1) {
            BlogFloorInfo floor = getHostFloorInfo();
            if (floor != null) parseHostFloor(floor);
            PageParams request = PageParams.forPage(getPageParams(), currentPage, cursorFloor);
            loadPage(request);
        } else if (currentBlog != null) {
            showBlogDetail(currentBlog);
        } else {
            PageParams request = PageParams.forPage(getPageParams(), currentPage, cursorFloor);
            loadPage(request);
        }
    }

    /**
     * Finds the views, wires the click listeners to clickListener, and sets up the theme pager,
     * its adapter and the page change handling. initPictureSelector and bindHeaderView run after
     * the header views are found.
     */
    @Override
    public void initView() {
        webContainer = (ViewGroup) $(R.id.web_container);
        hostInfoContainer = $(R.id.rl_host_info_container);
        actionBar = $(R.id.layout_actionbar);
        hostInfoLayout = $(R.id.ly_host_info);
        applyStatusBarMargin();
        mBackView = (ImageView) $(R.id.noedit_break);
        moreBtnContainer = $(R.id.ll_more_btn_container);
        titleContainer = $(R.id.title_container);
        hostHeadImage = (ImageView) $(R.id.iv_host_head_image);
        groupNameView = (TextView) $(R.id.tv_group_name);
        wearMedalImage = (ImageView) $(R.id.iv_wearmedal);
        bigVImage = (ImageView) $(R.id.iv_big_v);
        hostNameView = (TextView) $(R.id.tv_host_name);
        imgIndexView = (TextView) $(R.id.tv_blog_img_index);
        remindInfoView = (TextView) $(R.id.tv_remind_info);
        addFollowBtn = (TextView) $(R.id.btn_add_follow);
        delFollowButton = (TextView) $(R.id.btn_del_follow);
        followBtn = $(R.id.btn_follow);
        openDetailsBtn = $(R.id.btn_open_details);
        replyToLoadBtn = (TextView) $(R.id.btn_reply_to_load);
        downloadBtn = (TextView) $(R.id.btn_download);
        setThemeBtn = (TextView) $(R.id.btn_set_theme);
        themeInfoView = (TextView) $(R.id.tv_theme_info);

        // Starts in the reply state. updateThemeButtons swaps to the download button once the
        // detail grants a download right.
        replyToLoadBtn.setVisibility(View.VISIBLE);
        downloadBtn.setVisibility(View.GONE);
        setThemeBtn.setVisibility(View.GONE);
        ViewTextUtils.setOutlineStroke(addFollowBtn, 5);
        ViewTextUtils.setOutlineStroke(delFollowButton, 5);
        replyToLoadBtn.setOnClickListener(clickListener);
        downloadBtn.setOnClickListener(clickListener);
        setThemeBtn.setOnClickListener(clickListener);
        openDetailsBtn.setOnClickListener(clickListener);
        openDetailsBtn.setContentDescription("展开");
        delFollowButton.setOnClickListener(clickListener);
        addFollowBtn.setOnClickListener(clickListener);
        hostHeadImage.setOnClickListener(clickListener);
        mBackView.setOnClickListener(clickListener);
        moreBtnContainer.setOnClickListener(clickListener);
        // The bottom action bar is inflated into fl_bottom_layout_simple and bound to the
        // presenter. onPageResume and refreshActionBar refresh it later.
        actionsLayout = new BaseBlogDetailsFragment.BottomActionsHolder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout_simple), R.layout.view_blog_details_actions_translate);
        actionsLayout.bind(getPresenter());
        titleContainer.addOnLayoutChangeListener(layoutChangeListener);
        ViewTextUtils.enableLinkMovement(hostNameView);

        initPictureSelector();
        bindHeaderView();

        // A long press on the index text copies the thread subject to the clipboard. It returns
        // false, and so leaves the event unhandled, when there is no subject.
        imgIndexView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                BlogFloorInfo floor = getHostFloorInfo();
                String subject = floor == null ? null : floor.getSubject();
                if (!StringUtils.isEmpty(subject)) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, subject));
                    ToastUtils.show(R.string.msg_copy_success);
                    return true;
                }
                return false;
            }
        });

        themeBgImage = (ImageView) $(R.id.iv_theme_bg);
        themePager = (SafeViewPager) $(R.id.theme_blog_detail_pager);
        themePager.setNoNeedDescription(true);
        pagerAdapter = new ThemeImageAdapter(null, pushGestureListener);
        pagerAdapter.setConfig(getSizeCallback());
        pagerAdapter.setContextProvider(getTagForUICallback());
        pagerAdapter.setLongClickListener(longClickListener);
        // Four offscreen pages are kept, so the neighbouring pages peeking at the sides are
        // already instantiated.
        themePager.setOffscreenPageLimit(4);
        themePager.setAdapter(pagerAdapter);
        // When padding copies lead the list, the pager starts on the first real page at position
        // padCount rather than on a copy.
        if (pagerAdapter.isLooping())
            themePager.setCurrentItem(pagerAdapter.getLoopPadCount());
        themePager.setPageTransformer(false, pageTransformer);
        themePager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (scrollState != ViewPager.SCROLL_STATE_IDLE) return;
                int currentItem = themePager.getCurrentItem();
            }

            // 循环翻页时，停在补充页上则跳回对应的真实页
            private void adjustPageIndex(int position) {
                if (scrollState != ViewPager.SCROLL_STATE_IDLE)
                    return;
                if (!pagerAdapter.isLooping())
                    return;
                // Example with six pictures: 14 positions and padCount 4, with real pages at 4 to
                // 9. Resting on 3 (a copy of picture 5) jumps to 14 − 8 + 3 = 9. Resting on 11 (a
                // copy of picture 1) jumps to 11 − 6 = 5. The jump is made without animation.
                int padCount = pagerAdapter.getLoopPadCount();
                if (position < padCount) {
                    int index = pagerAdapter.getCount() - padCount * 2 + position;
                    themePager.setCurrentItem(index, false);
                } else if (position > pagerAdapter.getCount() - padCount) {
                    int index = position - (pagerAdapter.getCount() - padCount * 2);
                    themePager.setCurrentItem(index, false);
                }
            }

            // Each selection informs the pager listener held by pagerData, redraws the index text,
            // checks for the last page, and through onTipClick stores that the swipe guide is no
            // longer needed.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                notifyPagerListener();
                bindSubject(imgIndexView);
                updateLastPageState();
                onTipClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The state is stored before adjustPageIndex runs, because that method only jumps
                // once the pager has settled to idle.
                scrollState = state;
                int position = themePager.getCurrentItem();
                adjustPageIndex(position);
            }

            private void notifyPagerListener() {
                if (pagerData == null) return;
                LoadMoreListener listener = pagerData.getPagerListener();
                if (listener == null) return;
                listener.onPageSelected();
            }
        });
        guideButton = (ImageView) $(R.id.btn_guide);
        // The guide button uses the fragment itself as click listener, and getClickableView
        // exposes it.
        guideButton.setOnClickListener(this);
        updateTipVisibility();
    }

    /**
     * Floors are parsed on a background task, then refreshList rebuilds the pager on the main
     * thread. The task is cancelled when the activity is destroyed first.
     */
    @Override
    public void showBlogDetail(BlogDetailInfo host) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                BlogDetailInfo.parserFloors(host);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The stored cursor position is honoured only for the first item before its first
                // action. Every other case opens at cursor 0, so no floor scrolling is triggered.
                boolean scrolled = pagerData == null || !pagerData.isFirstItem() || pagerData.isFirstActionDone();
                int cursor = scrolled ? 0 : getPosition();
                refreshList(true, cursor);
            }
        };
        task.execute();
        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    /**
     * Rebinds the header from the current detail and host floor: index text, theme buttons, follow
     * state, avatar, medal, big V badge, host name and group title. Every field tolerates a null
     * detail or host.
     */
    @Override
    public void refreshBlogInfo() {
        BlogDetailInfo currentBlog = getBlogDetail();
        BlogFloorInfo host = getHostFloorInfo();
        bindSubject(imgIndexView);

        updateThemeButtons();

        // The follow area appears only when isself is 0. The add and remove buttons trade places
        // with INVISIBLE, not GONE, so the area keeps its width.
        followBtn.setVisibility(currentBlog != null && currentBlog.getIsself() == 0 ? View.VISIBLE : View.GONE);
        boolean followed = currentBlog != null && currentBlog.getIsfollow() > 0;
        addFollowBtn.setVisibility(followed ? View.INVISIBLE : View.VISIBLE);
        delFollowButton.setVisibility(followed ? View.VISIBLE : View.INVISIBLE);

        String headUrl = host == null ? null : host.getAvatar();
        ImageLoadUtils.loadAvatar(getActivity(), headUrl, hostHeadImage, true);
        Wearmedal medal = host == null ? null : host.getWearmedal();
        String medalUrl = medal == null ? null : medal.getImage();
        wearMedalImage.setVisibility(medal == null ? View.GONE : View.VISIBLE);
        if (medal != null)
            ImageLoadUtils.loadFitCenter(getActivity(), medalUrl, wearMedalImage);
        boolean isVGroup = host == null ? false : ViewTextUtils.isEqualToOne(host.getIsVGroup());
        bigVImage.setVisibility(isVGroup ? View.VISIBLE : View.GONE);
        String hostName = host == null ? null : host.getAuthor();
        // When a medal is shown, 19 dp is reserved for it. For example, with contentWidth 300 and
        // dp2px(19) at 19, the name gets 281 px. A 250 px name fits and wraps its content; a 290
        // px name gets width 0 and weight 1, so it takes only the space that remains.
        int hostNameWrap = contentWidth - (medal == null ? 0 : DensityUtils.dp2px(19));
        int titleTextWidth = ViewTextUtils.getTextWidthOfView(hostNameView, hostName);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hostNameView.getLayoutParams();
        if (hostNameWrap > titleTextWidth) {
            lp.weight = 0;
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            hostNameView.setText(hostName);
        } else {
            lp.weight = 1;
            lp.width = 0;
            hostNameView.setText(hostName);
        }
        String group = host != null ? host.getAuthortitle() : null;
        groupNameView.setText(group);
        groupNameView.requestLayout();
    }

    /**
     * Follows detail, then theme_thread, then HWT, returning null at the first missing link.
     */
    private BlogDetailInfo.HWT getHwt() {
        BlogDetailInfo info = getBlogDetail();
        if (info == null) return null;
        BlogDetailInfo.ThemeInfo ti = info.getTheme_thread();
        if (ti == null) return null;
        return ti.getHwt();
    }

    private String getHwtFileName() {
        BlogDetailInfo.HWT hwt = getHwt();
        if (hwt == null) return "";
        return hwt.getFilename();
    }

    /**
     * Builds "tid_filename", for example tid 42 with file name t gives 42_t. It falls back to an
     * empty name when there is no HWT.
     */
    private String getThemeFileName() {
        BlogDetailInfo.HWT hwt = getHwt();
        if (hwt == null) return "";
        return getTid() + "_" + hwt.getFilename();
    }

    /**
     * Chooses between the reply button and the download button from isdowntheme, and shows the
     * apply button only when themecourse is positive. It then works out whether a download is in
     * progress or already on disk, and writes the size, type and download count line.
     */
    private void updateThemeButtons() {
        BlogDetailInfo currentBlog = getBlogDetail();
        boolean hasIsDownTheme = currentBlog != null && ViewTextUtils.isNonZero(currentBlog.getIsdowntheme());// 是否有下载权限
        BlogDetailInfo.ThemeInfo themeInfo = currentBlog != null ? currentBlog.getTheme_thread() : null;
        BlogDetailInfo.HWT hwt = themeInfo != null ? themeInfo.getHwt() : null;
        StringBuffer remindInfoMsg = new StringBuffer();
        long themeCourse = currentBlog == null ? 0 : currentBlog.getThemecourse();
        boolean hasCourse = themeCourse > 0;
        setThemeBtn.setVisibility(hasCourse ? View.VISIBLE : View.GONE);
        if (hasIsDownTheme) {// 有下载权限
            updateDownloadButton();
            replyToLoadBtn.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.VISIBLE);
            // Passes false so that no permission prompt is forced here. Without access, the
            // download state is not re-checked and the button keeps its current text.
            requestStoragePermission(false, new PermissionUtils.EmptyPermissionCallback() {
                @Override
                public void onPermissionGetted() {
                    BlogDetailInfo.HWT hwt = getHwt();
                    boolean downloading = false;
                    long downloadId = 0;
                    if (hwt != null) {
                        String themeName = getHwtFileName();
                        downloadId = ThemeDownloadStore.getDownloadId(getTid(), themeName);
                        /** 1.检测是否正在下载 **/
                        if (downloadId > 0) {
                            // The stored id is looked up in DownloadManager. Paused, pending and
                            // running count as in progress; any other status, or a failed query,
                            // leaves downloading false.
                            DownloadManager dm = (DownloadManager) HwFansApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
                            try {
                                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                                Cursor c = dm.query(query);
                                c.moveToFirst();
                                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                downloading = status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING;
                                c.close();
                            } catch (Exception ex) {
                            }
                            // An id that is no longer downloading is dropped from the store, so a
                            // later visit does not treat it as pending.
                            if (!downloading) {// 清除记忆downloadId
                                ThemeDownloadStore.removeDownloadId(getTid(), themeName);
                            }
                        }
                        /** 2.检测本地是否已有下载文件 **/
                        if (!downloading) {
                            // A finished file in either place counts: the download location in the
                            // theme dir or the copy in the themes dir. Finding one marks the theme
                            // as downloaded in the store.
                            String fileName = getThemeFileName();
                            File oldZipFile = new File(StoragePaths.getThemesDir(), fileName);
                            File zipTargetFile = new File(StoragePaths.getThemeDir(), fileName);
                            boolean zipExists = FileUtils.fileExists(oldZipFile) || FileUtils.fileExists(zipTargetFile);
                            if (zipExists)
                                ThemeDownloadStore.saveDownloaded(getTid(), themeName);
                        }
                    }
                    // This resets the pending id to 0 whenever no download is in progress. The
                    // button text therefore switches between download and download-again from the
                    // store.
                    pendingDownloadId = downloading ? downloadId : 0;
                    updateDownloadButton();
                }
            });
        } else {// 无下载权限
            replyToLoadBtn.setVisibility(View.VISIBLE);
            downloadBtn.setVisibility(View.GONE);
        }
        // The info line combines the formatted file size, the file type label and the formatted
        // download count. It is left unchanged when there is no HWT.
        if (hwt != null) {
            String downloadCount = StringUtils.formatCount(hwt.getDownnum(), true);
            remindInfoMsg = remindInfoMsg
                    .append(FileUtils.formatFileSize(hwt.getFilesize(), " "))
                    .append("   ")
                    .append(ResourceUtils.getString(R.string.file_type_hwt))
                    .append("   ")
                    .append(ResourceUtils.getFormattedString(R.string.msg_download_num, downloadCount));
            themeInfoView.setText(remindInfoMsg.toString());
        }
    }

    /**
     * A pending download disables the button with the loading text. Otherwise the label depends on
     * whether the store already records this tid and file as downloaded.
     */
    private void updateDownloadButton() {
        if (pendingDownloadId != 0) {
            downloadBtn.setText(R.string.btn_loading);
            downloadBtn.setEnabled(false);
        } else {
            int textRes = ThemeDownloadStore.isDownloaded(getTid(), getHwtFileName())
                    ? R.string.btn_download_theme_again : R.string.btn_download_theme;
            downloadBtn.setText(textRes);
            downloadBtn.setEnabled(true);
        }
    }

    /**
     * Limits the shared page params to the single page [page, page] with the given cursor and
     * attaches the detail. It returns this so calls can be chained.
     */
    private BlogDetailsThemePagerItemFragment configureBlogRequest(BlogDetailInfo item, int page, int cursor) {
        getPageParams()
                .setRange(page, page)
                .setCursor(cursor);
        getPageParams().setBlogInfo(item);
        return this;
    }

    /**
     * Adopts the given detail only when none is held yet and it is not null, and marks that
     * initial info exists.
     */
    private void setInitialBlogInfo(BlogDetailInfo blogInfo) {
        if (getBlogDetail() == null && blogInfo != null) {
            setHasInitialInfo(true);
            setBlogDetail(blogInfo);
        }
    }

    /**
     * Builds the floor dialog on first use with this fragment, a new in-pager adapter and the
     * presenter, then shows it. Without detail it hides any open dialog instead.
     */
    @Override
    public void showBottomDialog() {
        if (getActivity() == null) return;
        BlogDetailInfo currentBlog = getBlogDetail();
        if (currentBlog == null) {
            hideBottomDialog();
            return;
        }
        if (bottomDialog == null) {
            bottomDialog = FloorController.create(getActivity(), this, new BlogThemeDetailsInPagerAdapter());
            bottomDialog.setPresenter(getPresenter());
        }
        DialogUtils.show(bottomDialog, true);
    }

    public void hideBottomDialog() {
        if (bottomDialog != null) {
            DialogUtils.dismissDialog(bottomDialog, true);
        }
    }

    public boolean isDialogShowing() {
        return bottomDialog != null && bottomDialog.isShowing();
    }

    @Override
    public void onPageAttached() {

    }

    @Override
    public void onDetailsLoaded() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Refreshes the action bar and the comment flag in the dialog without resetting the dialog.
     */
    @Override
    public void onPageResume() {
        actionsLayout.refresh();
        updateReplyButtons(false);
    }

    /**
     * Works only once the dialog exists. changed resets the dialog first. The comment flag is set
     * when the detail reports replies and its post list holds at least one non-host floor; it is
     * only ever set to true here, never cleared.
     */
    private void updateReplyButtons(boolean changed) {
        if (bottomDialog == null) return;
        if (changed) {
            bottomDialog.reset();
        }
        BlogDetailInfo currentBlog = getBlogDetail();
        if (currentBlog != null && currentBlog.getReplies() > 0) {
            List<BlogFloorInfo> postlist = currentBlog.getPostlist();
            if (!ListUtils.isEmpty(postlist)) {
                Iterator<BlogFloorInfo> it = postlist.iterator();
                while (it.hasNext()) {
                    BlogFloorInfo floor = it.next();
                    if (!floor.isHostPost()) {
                        bottomDialog.setHasComments(true);
                        break;
                    }
                }
            }
        }
        bottomDialog.notifyList(false, 0);
    }

    /**
     * Reply state is refreshed before the action bar, so the bar reads the current comment flag.
     * The changed argument is not forwarded.
     */
    @Override
    public void refreshAdapter(boolean changed) {
        // 预先配置 回复按钮状态
        updateReplyButtons(false);
        if (actionsLayout != null)
            actionsLayout.refresh();
    }

    /**
     * A non-host floor just refreshes the reply state. For the host floor, the dialog resets only
     * when it is open and show is true. The action bar follows show only while the dialog is
     * closed, so the two never overlap.
     */
    @Override
    public void onFloorShown(BlogFloorInfo floor, boolean show) {
        if (floor != null && !floor.isHostPost()) {
            refreshAdapter(false);
        } else {
            boolean dialogShowing = bottomDialog != null && bottomDialog.isShowing();
            updateReplyButtons(dialogShowing ? show : false);
            if (actionsLayout != null) {
                actionsLayout.setVisible(dialogShowing ? false : show);
            }
        }
    }

    /** The tid that the pager was opened with, from the pager's own start data. */
    public long getEntryTid() {
        // Any missing link from pagerData through the listener to the init agent gives 0.
        BlogFloorData pager = pagerData != null ? pagerData.getListener() : null;
        DetailsInitDataAgent agent = pager != null ? pager.getInitDataAgent() : null;
        return agent != null ? agent.tid : 0L;
    }

    /**
     * If the thread that opened the pager fails, the whole activity closes. Any other page is
     * marked deleted and emptied instead, the pager is rebuilt, posting is disabled, and the error
     * text is shown in its place.
     */
    @Override
    public void onLoadFailed(String errorReason) {
        if (getEntryTid() == getTid()) {
            finishActivity();
            return;
        }
        if (pagerData != null) {
            pagerData.setDeleted(true);
            pagerData.setBlogDetailInfo(null);
        }
        setBlogDetail(null);
        setPageParams(PageParams.create(null));
        refreshList(true, 0);
        setAllowPost(false);
        remindInfoView.setText(errorReason);
        remindInfoView.setVisibility(View.VISIBLE);
        BlogDetailInfo.ThemeInfo themeInfo = getBlogDetail() != null ? getBlogDetail().getTheme_thread() : null;
        pagerAdapter.setThemeInfo(themeInfo);
        loadThemeBackground(themeBgImage);
    }

    /**
     * Only the first item shows the swipe guide, and only until onTipClick stores false under
     * guide_snap. The stored value defaults to true.
     */
    @Override
    public boolean isSlideEnabled() {
        if (pagerData != null && pagerData.isFirstItem()) {
            return PreferenceHelper.getForumPrefs().getBoolean("guide_snap", true);
        }
        return false;
    }

    /**
     * The flag is global, so once the guide is dismissed on one thread it stays hidden for all
     * threads.
     */
    @Override
    public void onTipClick() {
        PreferenceHelper.getForumPrefs().putBoolean("guide_snap", false);
        updateTipVisibility();
    }

    @Override
    public void scrollToTop(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.scrollToTop();
        }
    }

    @Override
    public void scrollToBottom(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.scrollToBottom();
        }
    }

    /**
     * A horizontal offset above 1 counts as the user's first action and opens the dialog.
     * refreshList reuses this with the cursor floor as dx, so a stored floor above 1 opens the
     * dialog. The offsets are forwarded to the dialog either way.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        if (dx > 1) {
            if (pagerData != null)
                pagerData.setFirstActionDone(true);
            showBottomDialog();
        }
        if (bottomDialog != null) {
            bottomDialog.scrollTo(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (bottomDialog != null) {
            bottomDialog.onScrollStateChanged(state);
        }
    }

    @Override
    public void updateScrollState(boolean isSlideDown, int totalDy, int dy) {
        if (bottomDialog != null) {
            bottomDialog.updateScrollState(isSlideDown, totalDy, dy);
        }
    }

    @Override
    public void onShareChanged(RecyclerView recycler, BaseBlogDetailsAdapter adapter, long tid) {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.scrollToBottomDelayed(tid);
        }
    }

    /**
     * Marks the page active before re-applying the window mode, reporting the view and checking
     * the last page, because both reports require isResumed.
     */
    @Override
    public void onBindPage() {
        isResumed = true;
        onRelease();
        trackPraiseClick();
        updateLastPageState();
    }

    /**
     * isResumed is cleared first so that trackExit does not return early and the exit is reported.
     */
    @Override
    public void onPageDetach() {
        isResumed = false;
        onRelease();
        trackExit();
        onTipClick();
    }

    /**
     * Re-binding the adapter data on unbind refreshes the images of the pages already created.
     */
    @Override
    public void onUnbindPage() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the window mode chosen by the pager listener. Full screen hides the status bar,
     * extends the layout into the display cutout on Android P and later, and hides the action bar.
     * Otherwise only the layout flags are set and the header stays visible.
     */
    @Override
    public void onRelease() {
        if (getActivity() == null) return;
        if (pagerData == null) return;
        LoadMoreListener pagerListener = pagerData.getPagerListener();
        if (pagerListener == null) return;
        boolean fullScreen = pagerListener.isFullScreen();
        if (fullScreen) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(attributes);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        actionBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        hostInfoLayout.setVisibility(!fullScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateHeaderViews() {
        refreshBlogInfo();
    }

    /** The follow buttons are part of the host info that refreshBlogInfo shows. */
    @Override
    public void refreshFollowState() {
        refreshBlogInfo();
    }

    @Override
    public void refreshActionBar() {
        if (actionsLayout != null) {
            actionsLayout.refresh();
        }
    }

    @Override
    public void scrollToPosition(int position, int offset) {
        if (bottomDialog != null) {
            bottomDialog.scrollTo(position, offset);
        }
    }

    /**
     * Loads the given page with cursor 0 on top of the current params.
     */
    @Override
    public void preloadPage(int page) {
        loadPage(PageParams.create(getPageParams(), page, 0));
    }

    /**
     * Only a normal load mode of 1, without author filtering or load more, counts as a refresh;
     * the refresh flag later re-enables has-more in loadBlogData.
     */
    @Override
    public void loadPage(PageParams pageParams) {
        boolean refresh = pageParams.getLoadMode() == 1 && !pageParams.isAuthorOnly() && !pageParams.isLoadMore();
        loadBlogData(pageParams, refresh);
    }

    /**
     * Prefixes the subject with "current/total", with only the current number enlarged to 20 sp.
     * With looping on, the padding positions are mapped back to real picture numbers first.
     */
    @Override
    public void setSpannableText(TextView view, SpannableStringBuilder ssb) {
        BlogFloorInfo floor = getHostFloorInfo();
        String subject = floor != null ? floor.getSubject() : "";
        if (ssb == null) {
            ssb = new SpannableStringBuilder();
            ssb.append(subject);
        } else {
            int count;
            int position;
            if (pagerAdapter != null && pagerAdapter.isLooping()) {
                int totalCount = pagerAdapter.getCount();
                int padCount = pagerAdapter.getLoopPadCount();
                count = totalCount - padCount * 2;
                int currentPos = themePager.getCurrentItem();
                // Example with six pictures (14 positions, padCount 4): position 3 gives 3 + 2 =
                // 5, then 6/6. Position 4 gives 0, then 1/6. Position 11 gives 11 − 10 = 1, then
                // 2/6.
                if (currentPos < padCount) {
                    position = currentPos - (padCount - count);
                } else if (currentPos >= padCount && currentPos < count + padCount) {
                    position = currentPos - padCount;
                } else {
                    position = currentPos - (count + padCount);
                }
                position++;
            } else {
                position = themePager.getCurrentItem() + 1;
                count = pagerAdapter.getCount();
            }
            String countString = StringUtils.valueOf(position);
            String totalString = StringUtils.valueOf(count);
            // The two spaces go in first, and the counter is then inserted before them, giving for
            // example "1/6  subject".
            ssb.insert(0, "  ");
            StringBuffer sb = new StringBuffer();
            float fontSize = 20;
            sb.append(countString).append("/").append(count);
            SpannableString sp = new SpannableString(sb);
            sp.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            fontSize, ResourceUtils.getResources().getDisplayMetrics())),
                    0, countString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.insert(0, sp);
            view.setText(ssb);
            // The spoken text states picture number, total and subject. The polite live region
            // lets accessibility services announce each page change.
            view.setContentDescription("第" + countString + "张,共" + totalString + "张," + subject);
            view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        }
    }

    /**
     * When visible, scrolls the open dialog to its bottom, or opens it and scrolls after 50 ms so
     * the list has content. Otherwise it just opens the dialog. Both paths mark comments as
     * visible.
     */
    @Override
    public void shareVisibilityChanged(boolean visible) {
        if (visible) {
            if (bottomDialog != null && bottomDialog.isShowing()) {
                bottomDialog.scrollToBottom();
            } else {
                showBottomDialog();
                if (bottomDialog != null)
                    bottomDialog.scrollToBottomDelayed(50L);
            }
        } else {
            showBottomDialog();
        }
        setCommentsVisible(true);
    }

    /**
     * Clears the comment tag once comments are shown, so a later refreshList does not open the
     * comments again.
     */
    @Override
    public void setCommentsVisible(boolean visible) {
        super.setCommentsVisible(visible);
        if (pagerData == null) return;
        if (visible) {
            pagerData.setToCommentTag(false);
        }
    }

    /**
     * The download completion receiver lives from onCreate to onDestroy, so it can catch a
     * broadcast while the page is off screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDownloadReceiver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the window mode once the activity exists, since onRelease returns early without
        // one.
        onRelease();
    }

    /**
     * 8005 re-checks storage without forcing and continues the theme download. 8006 retries saving
     * the current image without forcing the prompt again.
     */
    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> grantResults) {
        int requestCode = result.requestCode;
        if (requestCode == 8005) {
            requestStoragePermission(false, storagePermissionCallback);
        } else if (requestCode == 8006) {
            saveImage(false);
        }
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        // 8005 returns here from the special storage permission screen started in
        // requestStoragePermission. Every other request code goes to the base handling.
        if (requestCode != 8005) {
            super.onDealActivityResult(requestCode, resultCode, data);
        } else {
            requestStoragePermission(false, storagePermissionCallback);
        }
    }

    /**
     * Unregisters the receiver and detaches the listener delegates, adapter images, permission
     * callbacks and downloader before the base teardown.
     */
    @Override
    public void onDestroy() {
        unregisterDownloadReceiver();
        longClickListener.setListener(null);
        pushGestureListener.setDelegate(null);
        if (pagerAdapter != null) {
            pagerAdapter.releaseAll();
        }
        pageTransformer.setDelegate(null);
        storagePermissionCallback.reset();
        themePermissionCallback.reset();
        if (themeDownloader != null) {
            themeDownloader.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status bar height is re-applied each time the page becomes visible to the user.
        if (isVisibleToUser)
            applyStatusBarMargin();
    }

    /**
     * Rebuilds the pager from the current detail's theme. A refresh re-sets the adapter and starts
     * at the first real page; otherwise the adapter data is replaced in place. It then reloads the
     * background and header, and does nothing once the fragment is destroyed.
     */
    @Override
    public void refreshList(boolean refresh, int cursorFloor) {
        if (isDestroyed()) return;
        remindInfoView.setVisibility(View.GONE);
        if (refresh) {
            BlogDetailInfo.ThemeInfo themeInfo = getBlogDetail() != null ? getBlogDetail().getTheme_thread() : null;
            pagerAdapter.setThemeInfo(themeInfo);
            themePager.setAdapter(pagerAdapter);
            if (pagerAdapter.isLooping())
                themePager.setCurrentItem(pagerAdapter.getLoopPadCount());
            resetPager();
        } else {
            BlogDetailInfo.ThemeInfo themeInfo = getBlogDetail() != null ? getBlogDetail().getTheme_thread() : null;
            pagerAdapter.setThemeInfo(themeInfo);
            resetPager();
        }
        loadThemeBackground(themeBgImage);
        onPageResume();
        refreshBlogInfo();
        updateLastPageState();
        // A nonzero cursor floor goes to onScrolled, which opens the dialog when it is above 1. A
        // pending comment tag opens the comments only if they are not visible yet. All three
        // branches refresh the reply state.
        if (cursorFloor != 0) {
            refreshAdapter(refresh);
            onScrolled(cursorFloor, 0);
        } else if (isToCommentTag()) {
            refreshAdapter(refresh);
            if (!areCommentsVisible()) {
                setCommentsVisible(true);
                shareVisibilityChanged(false);
            }
        } else {
            refreshAdapter(refresh);
        }
    }

    /**
     * Requests one thread page and merges it into the held detail. A null request, or an
     * author-only request without detail to take the author id from, only hides the loading state.
     */
    public void loadBlogData(PageParams pageParams, boolean refresh) {
        if (pageParams == null) {
            hideLoading();
            return;
        }
        BlogDetailInfo currentBlogInfo = getBlogDetail();
        int forumlist = pageParams.getPage();
        boolean needAuthor = pageParams.isAuthorOnly();
        boolean lookForAuthor = pageParams.isLookForAuthor();
        int extra = pageParams.getLoadMode();
        int tab = pageParams.getTab();
        long authorid = 0;
        if (needAuthor) {
            if (currentBlogInfo == null) {
                hideLoading();
                return;
            }
            authorid = currentBlogInfo.getAuthorid();
        }
        // The params held before the request are kept, so that a load-more returning the same page
        // range can be detected in onSuccess.
        final PageParams currentParams = getPageParams();
        ForumRequests.viewThread(getActivity(), authorid, getTid(), tab, forumlist, pageParams.getExtra(), new ForumRequests.TimedRequestCallback<BlogDetailInfo>() {
            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                // Floors are parsed during response conversion, so onSuccess receives a detail
                // that is already parsed.
                BlogDetailInfo blogDetailInfo = super.convertResponse(response);
                BlogDetailInfo.parserFloors(blogDetailInfo);
                logTime("请求数据处理转换步骤二（帖子，回帖解析）--->");
                return blogDetailInfo;
            }

            @Override
            public Dialog initDialog() {
                return null;
            }

            @Override
            public void onError(HttpResponse<BlogDetailInfo> response) {
                super.onError(response);
                BlogDetailsThemePagerItemFragment.this.onRequestError();
                ToastUtils.show(R.string.msg_load_more_fail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                BlogDetailsThemePagerItemFragment.this.hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                if (isDestroyed()) return;
                BlogDetailInfo blogInfo = response.getBody();
                // The offset between device and server clocks is stored on the poll. For example,
                // a local time of 10,005,000 ms against a server Date of 10,000,000 ms gives 5000.
                if (blogInfo != null && blogInfo.getPoll() != null) {
                    Date serviceDate = response.getRawResponse().headers().getDate("Date");
                    long serviceTime = serviceDate.getTime();
                    long localTime = System.currentTimeMillis();
                    long offset = localTime - serviceTime;
                    blogInfo.getPoll().setCs_OffsetTime(offset);
                }
                if (blogInfo == null) return;
                int result = blogInfo.getResult();
                String msg = blogInfo.getMsg();
                // A nonzero result is handled like any other load failure, including closing the
                // activity for the entry thread.
                if (result != 0) {
                    BlogDetailsThemePagerItemFragment.this.onLoadFailed(msg);
                    return;
                }
                BlogDetailInfo curInfo = BlogDetailInfo.update(getBlogDetail(), blogInfo, pageParams);
                setBlogDetail(curInfo);
                if (pageParams.isRefresh() || curInfo != null) {
                    updateTitle(curInfo);
                    // handleHostResult may take over the result completely, in which case nothing
                    // below runs.
                    if (handleHostResult(curInfo, extra, pageParams))
                        return;
                }
                BlogFloorInfo host = getHostFloorInfo();
                if (host == null) {
                    // Without a host floor in the merged detail, floor 1 is fetched separately.
                    loadFloor(1);
                }
                int cursorFloor = 0;
                if (pageParams.isLocateFloor()) {
                    cursorFloor = pageParams.getLocateFloor();
                }
                pageParams.setBlogInfo(curInfo);
                // Load-more with an unchanged page range, or a paged load that returns no posts,
                // is reported as no more data. The result is still applied below.
                if (currentParams != null && pageParams.isLoadMore() && currentParams.getStartPage() == pageParams.getStartPage() && currentParams.getEndPage() == pageParams.getEndPage()) {
                    ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                } else {
                    if (extra > 0 && ListUtils.isEmpty(blogInfo.getPostlist())) {
                        ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                    }
                }
                if (refresh)
                    setHasMoreFlag(true);
                onDetailsLoaded();
                setPageParams(pageParams);
                // The pager is fully rebuilt only when some pages are loaded. Preloading of the
                // next page is decided from the load mode.
                refreshList(pageParams.getLoadedCount() > 0, cursorFloor);
                preloadNextIfNeeded(pageParams, extra);
            }
        });
    }

    @Override
    public void onReplied(boolean result, long replyId) {
        BlogDetailInfo currentBlog = getBlogDetail();
        // Enables reply mode after a reply only for theme threads whose isdowntheme value is zero.
        if (currentBlog != null && ViewTextUtils.isNonZero(currentBlog.getIstheme())
                && !ViewTextUtils.isNonZero(currentBlog.getIsdowntheme())) {
            setReplyMode(true);
        }
    }

    @Override
    public void deleteThread() {
        // Result 0 removes the page through onLoadFailed with the not-exist message. Result 2 asks
        // for login and retries the delete after a successful login. Anything else shows the
        // server error.
        ForumRequests.deleteThread(this, getTid(), new JsonCallback<BaseStateInfo>() {
            @Override
            public void onError(HttpResponse<BaseStateInfo> response) {
                super.onError(response);
                ToastUtils.show(R.string.msg_operation_fail);
            }

            @Override
            public void onSuccess(HttpResponse<BaseStateInfo> response) {
                BaseStateInfo stateInfo = response.getBody();
                int result = stateInfo.getResult();
                if (result == 0) {
                    BlogDetailsThemePagerItemFragment.this.onLoadFailed(ResourceUtils.getString(R.string.msg_blog_error_or_unexist));
                } else if (result == 2) {
                    if (ActivityStateUtils.isInvalid(getActivity())) return;
                    ConfigUtils.login(getActivity(), true, new StateListener() {
                        @Override
                        public void onStart() {
                            LoginCallbackDefaults.onStart(this);
                        }

                        @Override
                        public void onFailure() {
                            ErrorHandler.showErrorMessage(stateInfo.getResult(), stateInfo.getResultmsg());
                        }

                        @Override
                        public void onComplete() {
                            LoginCallbackDefaults.onComplete(this);
                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                deleteThread();
                            }
                        }
                    });
                } else {
                    ErrorHandler.showErrorMessage(stateInfo.getResult(), stateInfo.getResultmsg());
                }
            }
        });
    }

    @Override
    public View getClickableView() {
        return guideButton;
    }

    @Override
    public long getTid() {
        // The tid comes from pagerData, not from the arguments, and is 0 without it.
        return pagerData != null ? pagerData.getTid() : 0L;
    }

    @Override
    public void onFloorChanged(BlogFloorInfo floor) {
        super.onFloorChanged(floor);
    }

    /**
     * Needs detail, a host floor and an activity. The popup is built once with its anchor fixed to
     * the first view passed in, and it is dismissed whenever the activity pauses.
     */
    @Override
    public void showPagePopup(View v) {
        BlogDetailInfo currentBlog = getBlogDetail();
        if (currentBlog == null) return;
        BlogFloorInfo floor = getHostFloorInfo();
        if (floor == null) return;
        if (getActivity() == null) return;
        if (popupWindow == null) {
            BlogPopupWindow popup = new BlogPopupWindow(getActivity());
            popup.setListener(orderMenuListener);
            popup.setAnchorView(v);
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(popup);
                }
            });
            popupWindow = popup;
        }
        BasePicBrowserViewPagerAdapter.PicHolder picHolder = pagerAdapter != null ? pagerAdapter.getCurrentHolder() : null;
        // A holder state of 2 is passed to the menu builder as reading the original.
        boolean isReadingOriginal = (picHolder != null ? picHolder.getState() : 0) == 2;
        BasePicBrowserViewPagerAdapter.PicHolder currentHolder = pagerAdapter.getCurrentHolder();
        boolean hasImage = currentHolder != null && currentHolder.getPicData() != null && !currentHolder.getPicData().isEmpty();
        boolean hasExif = !ListUtils.isEmpty(getExifList());
        String attachment = floor.getMtype();
        boolean noAttachment = StringUtils.isEmpty(attachment);
        boolean isAuthor = isSelf(floor.getAuthorid());
        boolean isDebate = currentBlog.getDebate() != null;
        // Delete is offered only to the author, and only for a non-debate thread whose host floor
        // has a non-empty mtype. Manage needs a moderator flag and at least one moderator menu.
        boolean canDel = !noAttachment && !isDebate && isAuthor;
        boolean isMaster = ViewTextUtils.isNonZero(currentBlog.getIsmoderator())
                && !ListUtils.isNullOrEmpty(currentBlog.getModemenus());
        popupWindow.setItems(BlogPopupWindow.buildImageMenu(isReadingOriginal, hasImage, hasExif,
                isAuthor, canDel, isMaster, currentBlog));
        PopupWindowUtils.show(popupWindow, -DensityUtils.dp2px(6), DensityUtils.dp2px(16));
    }

    /**
     * Dispatches on the item's text id. Most branches fall through to dismissing the popup.
     */
    @Override
    @Nullable
    public PopupActionListener createMainPopupListener() {
        return new PopupActionListener<PopupMenuItem>() {
            @Override
            public void onItemClick(BasePopupWindow window, PopupMenuItem item, int position) {
                switch (item.getTextId()) {
                    case R.string.popup_check_exif:
                        showExifDialog();
                        break;
                    case R.string.popup_edit:
                        // Editing needs network and login, a host floor whose author is not
                        // forbidden, and a floor that is not banned from posting.
                        if (!checkNetAndLoginState()) return;
                        BlogFloorInfo floor = getHostFloorInfo();
                        if (floor == null) return;
                        if (floor.isAuthorForbidden()) {
                            ToastUtils.show(R.string.msg_author_fobidden);
                            return;
                        }
                        if (getHostFloorInfo().isSd_is_banpost()) {
                            ToastUtils.show(R.string.msg_blog_unable_to_edit);
                            return;
                        }
                        confirmEdit(getBlogDetail());
                        break;
                    case R.string.popup_follow_add:
                        followAuthor();
                        break;
                    case R.string.popup_follow_cancel:
                        unfollowAuthor();
                        break;
                    case R.string.popup_jubao:
                        reportFloor(getHostFloorInfo());
                        break;
                    case R.string.popup_load_source_image:
                        if (pagerAdapter != null)
                            pagerAdapter.loadOriginalImage(pagerAdapter.getCurrentHolder());
                        break;
                    case R.string.popup_mananger:
                        manageFloor(getHostFloorInfo());
                        break;
                    case R.string.popup_save_image:
                        saveImage(true);
                        break;
                    //删除的处理
                    case R.string.popup_to_del_my_thread:
                        confirmDeleteThread();
                        break;
                    case R.string.popup_to_reward:
                        onRewardClick(null);
                        break;
                    case R.string.popup_top_self:
                        setTopState(true);
                        break;
                    case R.string.popup_top_self_cancle:
                        setTopState(false);
                        break;
                    default:
                        break;
                }
                PopupWindowUtils.dismissListPopup(window);
            }
        };
    }

    /**
     * With storage already granted, the current image is saved at once. Otherwise the request goes
     * through PermissionUtils with the caller's flag and themePermissionCallback.
     */
    private void saveImage(boolean requestStoragePermission) {
        if (StoragePermissionChecker.isGranted()) {
            themePermissionCallback.onPermissionGetted();
        } else {
            PermissionUtils.requestPermission(getActivity(), requestStoragePermission, themePermissionCallback, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    private void showExifDialog() {
        List<KeyValuePair<String>> exif = getExifList();
        DialogUtils.show(ImageExifInfoDialog.create(getActivity(), exif), true);
    }

    /**
     * EXIF entries of the picture currently shown. It is null when there is no adapter, holder or
     * picture, and showPagePopup then hides the EXIF item.
     */
    public List<KeyValuePair<String>> getExifList() {
        BasePicBrowserViewPagerAdapter.PicHolder holder = pagerAdapter != null ? pagerAdapter.getCurrentHolder() : null;
        return holder != null && holder.getPicData() != null ? holder.getPicData().getExif() : null;
    }

    @Override
    public void onActionModeCreated(TextView child, ActionMode mode) {
        super.onActionModeCreated(child, mode);
        applyStatusBarMargin();
    }

    @Override
    public void onRequestError() {
        if (bottomDialog == null) return;
        bottomDialog.setHasComments(false);
    }

    @Override
    public void hideLoading() {
        if (bottomDialog == null) return;
        bottomDialog.hideLoading();
    }

    @Override
    public void onRootViewSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onRootViewSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Re-binding the adapter after a size change lets getPageWidth and loadThumb use the new
        // dimensions while keeping the current position.
        refreshPagerPosition();
    }

    /**
     * Reports reaching the end when the pager holds a single page, or when its current item is the
     * last adapter position. It only does so while the page is visible to the user.
     */
    private void updateLastPageState() {
        if (themePager == null) return;
        int position = themePager.getCurrentItem();
        if (pagerAdapter == null) return;
        int count = pagerAdapter.getCount();
        if (!getUserVisibleHint()) return;
        if (count <= 1) {
            onRefreshEnd();
            return;
        }
        if (count > 1 && (reverseOrder && position == 0 || !reverseOrder && count > 1 && position == count - 1)) {
            if (position == count - 1) {
                onRefreshEnd();
            }
        }
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    /**
     * Moves the host info block below the status bar by setting its top margin to the status bar
     * height. It is a no-op before initView finds the view.
     */
    public void applyStatusBarMargin() {
        if (hostInfoContainer == null) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) hostInfoContainer.getLayoutParams();
        int statusBarHeight = ViewTextUtils.getStatusBarHeight(HwFansApplication.getInstance());
        layoutParams.topMargin = statusBarHeight;
        hostInfoContainer.requestLayout();
    }

    @Override
    public void onItemClick(BlogItemInfo item) {

    }

    @Override
    public void onItemLongClick(BlogItemInfo item) {

    }

    @Override
    public void setPageVisible(boolean isVisible, boolean isLastWorkState) {

    }

    @Override
    public void updateTipVisibility() {
        super.updateTipVisibility();
    }

    @Override
    public boolean dealCustomKeyBackUp() {
        // An open downloader dialog takes the back key first; only otherwise does the base
        // handling run.
        if (themeDownloader != null && themeDownloader.isShowing()) {
            themeDownloader.dismiss();
            return true;
        }
        return super.dealCustomKeyBackUp();
    }

    @Override
    public void receiveEvent(Event event) {
        // Events are ignored while the fragment is detached or hidden, so a page off screen does
        // not react.
        if (isDetached() || !isVisible()) return;
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_PUBLISH_EDIT_SUCCESS:
                if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                    Object data = ((ForumEvent) event.getData()).getData();
                    if (data instanceof Long && ((Long) data).longValue() == getTid()) {
                        reloadDetails(true);
                    }
                }
                break;
            case CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT:
                if (ConfigUtils.isLoggedIn()) {
                    resetEditorAfterPublish(0L, 1, null, null);
                }
                break;
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_THEME_DOWNLOADED: {
                // Event data is {tid, downloadId}. Only the pending download is accepted, and its
                // id is cleared even when the tid differs, which unlocks the button.
                Long[] result = (Long[]) ((ForumEvent) event.getData()).getData();
                if (result.length < 2) return;
                long tid = result[0], downloadId = result[1];
                if (pendingDownloadId != downloadId) break;
                pendingDownloadId = 0;
                if (tid != getTid()) break;
                String downloadTheme = getThemeFileName();
                File file = new File(StoragePaths.getThemeDir(), downloadTheme);
                // When the file landed in the theme dir, the shown download count is raised by one
                // locally, and the file is copied to the themes dir in the background.
                if (FileUtils.fileExists(file)) {// 状态栏或自定义进度框 下载
                    BlogDetailInfo.HWT hwt = getHwt();
                    if (hwt != null) hwt.setDownnum(hwt.getDownnum() + 1);
                    ToastUtils.show(R.string.msg_of_theme_loaded);
                    copyThemeFile();
                }
                updateDownloadButton();
                updateThemeButtons();
                break;
            }
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_THEME_DOWNLOADED_COPTYED:
                // The copy runs off the main thread, so the button refresh is posted back to the
                // main thread.
                if (((Long) event.getData()).longValue() == getTid()) {
                    postMainRunnable(new Runnable() {
                        @Override
                        public void run() {
                            updateThemeButtons();
                        }
                    }, 0L);
                }
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    private void resetPager() {
        refreshPagerPosition();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshDelegate) {
        // Both refresh and load-more derive the next request from the current params, differing
        // only in the flag passed to PageParams.next.
        loadPage(PageParams.next(getPageParams(), true));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshDelegate) {
        loadPage(PageParams.next(getPageParams(), false));
    }

    @Override
    public void trackExit() {
        // Reports the exit only when the page is no longer active or the fragment is destroyed.
        if (isResumed && !isDestroyed()) return;
        getStatsTracker().track(getTid(), 3);
    }

    @Override
    public void onRefreshEnd() {
        if (isResumed && getBlogDetail() != null)
            getStatsTracker().track(getTid(), 2);
    }

    @Override
    public void trackPraiseClick() {
        if (!isResumed || getBlogDetail() == null) return;
        getStatsTracker().track(getTid(), 1);
    }

    /**
     * A picture summary is returned only when the detail asks for image sharing and the target
     * type is 1 to 4. It is the thumbnail URL of the adapter's first position; every other case
     * returns null.
     */
    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
        BlogDetailInfo blogInfo = getBlogDetail();
        boolean usePic = blogInfo != null && blogInfo.isShareuseimg();
        if (!usePic) return null;
        boolean shareToFriendQ = target != null && target.type == 1;
        boolean shareToCoterieQ = target != null && target.type == 2;
        boolean shareToQQ = target != null && target.type == 3;
        boolean shareToWeBo = target != null && target.type == 4;
        boolean shareToSinaw = shareToFriendQ || shareToCoterieQ || shareToQQ || shareToWeBo;
        if (!shareToSinaw) return null;
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) return null;
        BasePicBrowserViewPagerAdapter.PicHolder holder = pagerAdapter.getHolder(0);
        if (holder == null) return null;
        if (holder.getPicData() == null) return null;
        return holder.getPicData().getThumbUrl();
    }

    @Override
    public boolean isToCommentTag() {
        if (pagerData == null) return false;
        return pagerData.isToCommentTag();
    }

    /**
     * The same fragment fills the detail view, pager view, comment provider and host roles of the
     * presenter.
     */
    @Override
    public BlogPagerPresenter createPresenter() {
        BlogPagerPresenterImpl presenter = new BlogPagerPresenterImpl();
        presenter.setDetailView(this);
        presenter.setPagerView(this);
        presenter.setCommentProvider(this);
        presenter.setHost(this);
        return presenter;
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    private void setPagerData(@NonNull BlogDetailsThemePagerFragment.ThemePagerItemData pagerData) {
        this.pagerData = pagerData;
    }

    private void requestDownloadPermission() {
        requestStoragePermission(true, storagePermissionCallback);
    }

    /**
     * Posted to the main thread. A positive themecourse opens that thread by id. Otherwise a toast
     * shows the path in the themes dir where the downloaded file is expected.
     */
    private void openThemeAttachment() {
        postMainRunnable(new Runnable() {
            @Override
            public void run() {
                BlogDetailInfo info = getBlogDetail();
                if (info != null) {
                    long themeCourse = info.getThemecourse();
                    if (themeCourse > 0) {
                        NavigationUtils.openBlogDetailsById(getContext(), themeCourse);
                        return;
                    }
                }
                String fileName = getThemeFileName();
                ToastUtils.showText("主题附件已下载：" + new File(StoragePaths.getThemesDir(), fileName).getAbsolutePath(), 3);
            }
        }, 0L);
    }

    /**
     * In special permission mode, a missing grant reports refusal and, when forced, opens the
     * system screen with 8005. Otherwise the normal runtime request for write storage is made with
     * the same callback and force flag.
     */
    private void requestStoragePermission(boolean forceRefusedRequest, PermissionUtils.PermissionCallbackAgent callback) {
        if (StoragePermissionChecker.isSpecialPermissionMode()) {
            if (StoragePermissionChecker.isSpecialPermissionGranted()) {
                if (callback != null) callback.onPermissionGetted();
            } else {
                if (callback != null) callback.onPermissionRefused();
                if (forceRefusedRequest) {
                    Intent storagePermissionIntent = StoragePermissionChecker.createPermissionIntent(getContext());
                    startActivityForResult(storagePermissionIntent, 8005);
                }
            }
        } else {
            PermissionUtils.requestPermission(getActivity(), forceRefusedRequest, callback, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Builds the reply editor used by the base class. Camera, picture selection, mention, send and
     * picture removal are routed to the matching base actions.
     */
    private void initPictureSelector() {
        if (getBaseActivity() == null) return;
        editor = ImagePickerDialog.create(getBaseActivity());
        editor.setListener(new ImagePickerDialog.ReplyActions() {
            @Override
            public void doOpenCamera() {
                if (!checkPicCount()) return;
                openCamera();
            }

            @Override
            public void submitPics(ArrayList<String> pictures, int selectedIndex) {
                PictureSelectorActivity.startForResult(getActivity(), getEventTag(), pictures, selectedIndex, false, 11001);
            }

            @Override
            public void onUsersMentioned(List<Long> users) {
                startActivityForResult(FollowUsersActivity.newIntent(getEventTag(), users), 0);
            }

            @Override
            public void onSendButtonClick(final View anchorView) {
                onImageSelected(anchorView, false);
            }

            @Override
            public void onPicRemoved(PicItem item) {
                imageUploader.remove(item);
            }

            @Override
            public FansConfigInfo getFansConfig() {
                return getReplyFansConfig();
            }

            @Override
            public boolean canSend() {
                return publishing;
            }
        });
    }

    /**
     * Copies the downloaded file from the theme dir to the themes dir on a worker thread. On
     * success it posts the copied event with the tid; an IOException is only printed, so no event
     * follows.
     */
    private void copyThemeFile() {
        String themeNewName = getThemeFileName();
        final File source = new File(StoragePaths.getThemeDir(), themeNewName);
        final File target = new File(StoragePaths.getThemesDir(), themeNewName);
        ExecutorUtils.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    long time = System.currentTimeMillis();
                    FileUtils.copy(source, target);
                    BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.CODE_DO_ACTION_OF_THEME_DOWNLOADED_COPTYED, Long.valueOf(getTid())));
                    Logger2.INSTANCE.debug("copy time = " + (System.currentTimeMillis() - time));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Parses the host floor on a background task, then rebuilds the list at the stored cursor
     * position. The task is cancelled when the activity is destroyed.
     */
    public void parseHostFloor(BlogFloorInfo floor) {
        if (floor == null) return;
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                floor.toParser();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshList(true, getPosition());
            }
        };
        task.execute();
        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        // Registers on the activity, so the receiver gets every download completion.
        // DownloadReceiver then filters by id.
        getActivity().registerReceiver(downloadReceiver, intentFilter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver == null) return;
        getActivity().unregisterReceiver(downloadReceiver);
    }

    /**
     * Forwards the completion broadcast of the pending download to the event bus, tagged for this
     * page. receiveEvent then handles it on the main flow.
     */
    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(IntentExtras.getAction(intent)))
                return;
            Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
            // Completions of other downloads are ignored. The id must match pendingDownloadId at
            // the moment the broadcast arrives.
            if (pendingDownloadId != downloadId.longValue()) return;
            ForumEvent event = new ForumEvent<>(getEventTag());
            event.setData(new Long[]{getTid(), downloadId});
            BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.CODE_DO_ACTION_OF_THEME_DOWNLOADED, event));
        }
    }

    /**
     * Setting the adapter again recreates the pages. The previous position is kept when it is
     * still valid; a looping pager falls back to the first real page when the old position is a
     * leading copy or out of range.
     */
    public void refreshPagerPosition() {
        if (pagerAdapter == null || themePager == null) return;
        int temp = themePager.getCurrentItem();
        themePager.setAdapter(pagerAdapter);
        if (pagerAdapter.isLooping()) {
            int padCount = pagerAdapter.getLoopPadCount();
            if (temp < padCount || temp >= pagerAdapter.getCount()) {
                themePager.setCurrentItem(padCount);
            } else {
                themePager.setCurrentItem(temp);
            }
        } else if (temp < pagerAdapter.getCount()) {
            themePager.setCurrentItem(temp);
        }
    }

    /**
     * Uses the first theme picture's thumbnail, blurred, as the view background at alpha 150 of
     * 255. A black background shows before loading, and any running request stored under the blur
     * tag is cleared first.
     */
    public void loadThemeBackground(ImageView imageView) {
        if (imageView == null) return;
        BasePicBrowserViewPagerAdapter.BrowserPic pic = pagerAdapter != null && !ListUtils.isEmpty(pagerAdapter.themePics) ? pagerAdapter.themePics.get(0) : null;
        if (pic == null) return;
        Target t = (Target) imageView.getTag(R.dimen.zimg_tag_blur_bg);
        if (t != null && t.getRequest() != null && t.getRequest().isRunning()) {
            t.getRequest().clear();
        }
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) imageView.getDrawable();
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
        String url = pic.getThumbUrl();
        ViewDrawableTarget thumbTarget = new ViewDrawableTarget(imageView) {
            @Override
            public void onDrawableReady(Drawable drawable) {
                View viewForDrawableLoad = getView();
                drawable.setAlpha(150);
                viewForDrawableLoad.setBackground(drawable);
            }

            @Override
            public void setDefaultState(Drawable placeholder) {
                getView().setBackgroundColor(Color.BLACK);
            }
        };
        thumbTarget.onResourceLoading(HwFansApplication.getInstance().getResources().getDrawable(R.drawable.fans_img_loading_animation_list));
        imageView.setTag(R.dimen.zimg_tag_blur_bg, ImageLoadUtils.loadBlurredImage(getActivity(), url, thumbTarget, null));
    }

    /**
     * Pager adapter for theme preview images. It pads the list for looping, sizes every image with
     * the shared formula, and loads rounded thumbnails instead of the base class's thumb and
     * original targets.
     */
    public static class ThemeImageAdapter extends BasePicBrowserViewPagerAdapter<ImageView, BasePicBrowserViewPagerAdapter.BrowserPic> {

        private BlogDetailInfo.ThemeInfo themeInfo;
        private View.OnLongClickListener longClickListener;
        private final GestureDetector.OnGestureListener gestureListener;
        private boolean isLooping;
        private int loopPadCount;
        private final List<BrowserPic> themePics = new ArrayList<>();

        public ThemeImageAdapter(List<BrowserPic> pics, GestureDetector.OnGestureListener listener) {
            super(pics);
            gestureListener = listener;
        }

        /**
         * Builds one holder per picture, then for more than two pictures adds up to four copies at
         * each end so swiping wraps around. Each holder keeps its real picture index, which the
         * content descriptions use.
         */
        @Override
        public void setItems(List<BrowserPic> pics) {
            super.setItems(pics);
            List<PicHolder<ImageView, BrowserPic>> holders = getHolders();
            holders.clear();
            int count = ListUtils.size(pics);
            for (int i = 0; i < count; i++) {
                PicHolder<ImageView, BrowserPic> holder = new PicHolder<>();
                holder.setPicData(pics.get(i));
                holder.setIndex(i);
                holders.add(holder);
            }
            // 多于2张时首尾各补充最多4张，用于循环翻页
            if (count > 2) {
                isLooping = true;
                // Example with six pictures: the front gets pictures 2, 3, 4 and 5, and the end
                // gets 0, 1, 2 and 3, for 14 positions. With three pictures padCount is 3, giving
                // 0, 1, 2 three times over.
                int padCount = Math.min(4, count);
                int added = 0;
                for (int i = count; i > 0 && added < padCount; i--) {
                    added++;
                    PicHolder<ImageView, BrowserPic> holder = new PicHolder<>();
                    int index = i - 1;
                    holder.setPicData(pics.get(index));
                    holder.setIndex(index);
                    holders.add(0, holder);
                }
                added = 0;
                for (int i = 0; i < count && added < padCount; i++) {
                    added++;
                    PicHolder<ImageView, BrowserPic> holder = new PicHolder<>();
                    holder.setPicData(pics.get(i));
                    holder.setIndex(i);
                    holders.add(holder);
                }
                loopPadCount = padCount;
            } else {
                isLooping = false;
                loopPadCount = 0;
            }
        }

        /**
         * Turns the theme's image URLs into browser pictures indexed from 0. When there are none,
         * a single empty picture stands in, so the list passed to setItems has at least one entry.
         */
        private void loadThemeImages(BlogDetailInfo.ThemeInfo themeInfo) {
            this.themeInfo = themeInfo;
            themePics.clear();
            int originCount = 0;
            if (this.themeInfo != null) {
                List<String> imgs = this.themeInfo.getImgs();
                int count = ListUtils.size(imgs);
                for (int i = 0, index = 0; i < count; i++, index++) {
                    BrowserPic pic = BrowserPic.createBrowserPic(imgs.get(i), index);
                    themePics.add(pic);
                }
                originCount = count;
            }
            if (ListUtils.isEmpty(themePics)) {
                themePics.add(BrowserPic.createEmptyPic(originCount));
            }
        }

        /**
         * Replaces the pictures and notifies the pager. Callers re-set the adapter afterwards to
         * reposition the pager.
         */
        private void setThemeInfo(BlogDetailInfo.ThemeInfo themeInfo) {
            loadThemeImages(themeInfo);
            setItems(themePics);
            notifyDataSetChanged();
        }

        /**
         * Each page takes the same fraction of the pager width that the page transformer assumes,
         * so neighbouring pages stay visible.
         */
        @Override
        public float getPageWidth(int position) {
            return calculateImageScale(getImageMaxWidth(), getImageMaxHeight());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            PicHolder holder = (PicHolder) item;
            // The description uses the real index plus one, so a padding copy reads the same as
            // its original.
            holder.getView().setContentDescription("第" + (holder.getIndex() + 1) + "张");
            return item;
        }

        @Override
        public ImageView createImage(PicHolder holder, View root) {
            ImageView imageView = (ImageView) root.findViewById(R.id.ziv);
            imageView.setOnLongClickListener(longClickListener);
            ((PushImageView) imageView).setGestureListener(gestureListener);
            return imageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            PicHolder holder = (PicHolder) object;
            // Loading the thumbnail when a page becomes primary refreshes the image after data
            // changes.
            loadThumb(holder);
            holder.getView().setContentDescription("第" + (holder.getIndex() + 1) + "张");
        }

        @Override
        public void refreshHolder(PicHolder holder, boolean reload) {
            if (holder == null || holder.getPicData() == null || holder.getPicData().isEmpty()) return;// 跳过空请求
            super.refreshHolder(holder, reload);
        }

        /**
         * Clears a running request stored on the view and stops a playing GIF before loading. It
         * then sizes the view with the shared formula and loads a rounded image with radius 16.
         * The new target is stored in the tag so the next call can cancel it.
         */
        @Override
        public void loadThumb(PicHolder holder) {
            ImageView imageView = holder.getImageView();
            if (imageView == null) return;
            Target t = (Target) imageView.getTag(R.dimen.zimg_tag);
            if (t != null && t.getRequest() != null && t.getRequest().isRunning()) {
                t.getRequest().clear();
            }
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) imageView.getDrawable();
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            }
            String url = holder.getPicData().getThumbUrl();
            int pageWidth = DensityUtils.dp2px(258);
            int pageHeight = DensityUtils.dp2px(517);
            int imageHeight = Math.round((getImageMaxHeight() - DensityUtils.dp2px(SIDE_MARGIN_DP) - DensityUtils.dp2px(BOTTOM_MARGIN_DP)) * PAGE_SCALE_RATIO);
            int imageWidth = Math.round((imageHeight * 1f / pageHeight) * pageWidth);
            imageView.getLayoutParams().width = imageWidth;
            imageView.getLayoutParams().height = imageHeight;
            imageView.setTag(R.dimen.zimg_tag, ImageLoadUtils.loadRoundedImage(getContext2(), url, imageView,
                    imageWidth, imageHeight, 16));
        }

        public int getLoopPadCount() {
            return loopPadCount;
        }

        public boolean isLooping() {
            return isLooping;
        }

        public void setLongClickListener(View.OnLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        @Override
        public ViewDrawableTarget createThumbTarget(ImageView target) {
            return null;
        }

        @Override
        public ViewDrawableTarget createOriginalTarget(ImageView target) {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public ViewDrawableTarget createTargetFor(PicHolder<ImageView, BrowserPic> holder) {
            return createOriginalTarget(holder.getImageView());
        }

        @Override
        public View createItemView(PicHolder holder, ViewGroup parent) {
            // Each page is inflated from view_blog_details_theme_iamge; createImage and
            // adjustImageViewSize expect it to contain the ziv image view.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blog_details_theme_iamge, null);
        }

        @Override
        public void loadBlurBackground(PicHolder holder) {

        }
    }

}
