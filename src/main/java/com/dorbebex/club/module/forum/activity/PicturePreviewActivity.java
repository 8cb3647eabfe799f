/*
 * Shows a swipeable, zoomable preview of a list of pictures and lets the user mark pages as
 * selected, up to a maximum, and toggle an original-image flag. createIntent turns the list and
 * options into JSON and extras, and parseIntent reads them back into the fields. initViews and
 * initActionBar then build the pager, the page counter and the buttons. Selection taps change the
 * PictureMode objects in the shared pictures list, and refreshSureButton recounts them. Leaving by
 * back or home posts the list under CODE_DO_PIC_PREVIEW, while the confirm button posts it under
 * CODE_DO_PIC_PREVIEW_DEALED and finishes. Tapping the current image switches full screen on and
 * off.
 */
package com.dorbebex.club.module.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_pager_adapter.BaseWindowSizePagerAdapter;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.FileMode;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.widget.ZoomImageView;
import com.dorbebex.club.view.SafeViewPager;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ClickUtils;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.ImageLoadConfig;
import unnamed.ImageLoadListener;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

/**
 * 图片预览界面
 */
public class PicturePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String KEY_PIC_LIST = "pic_list";
    public static final String KEY_PIC_COUNT = "pic_count";
    public static final String KEY_PIC_INDEX = "pic_index";
    public static final String KEY_PIC_MAX_COUNT = "pic_max_count";
    public static final String KEY_ORIGINAL_CAN_SELECT = "orignal_can_selector";
    public static final String KEY_ORIGINAL_SELECTED = "orignal_selected";
    public static final String KEY_ONLY_ORIGINAL = "only_orignal";
    /**
     * Read by parseIntent with a default of false; createIntent does not put this key, so
     * preview-only mode needs the caller to add it to the intent.
     */
    public static final String KEY_JUST_PREVIEW = "just_preview";
    public View bottomStatusBar;
    public View selectionView;
    public TextView selectedNumView;
    public View originalPhotoView;
    public CheckedTextView originalTextView;
    /**
     * Index of the page being shown. It starts as the intent's index and is then updated by
     * onPageSelected on each page change.
     */
    public int picIndex;
    /**
     * Total shown in the counter. It comes from the intent extra, not from pictures.size(), though
     * createIntent fills it with the list size.
     */
    public int picCount;
    /**
     * Upper limit on selected pictures; parseIntent falls back to 10 when the extra is missing.
     */
    public int picMaxCount;
    public PicturePreviewAdapter previewAdapter;
    public SafeViewPager viewPager;
    public List<PictureMode> pictures;
    public boolean originalSelected = false;
    public boolean originalCanSelect;
    public boolean onlyOriginal = false;
    public boolean justPreview;
    public View backLayout;
    public TextView titleView;
    public ImageView breakButton;
    public TextView sureView;

    /**
     * @param activity      activity
     * @param picMode       当前数据
     * @param pictureIndex  图片下标
     * @param maxCount      最大张数
     * @param canSelect     可选原图
     * @param originalState 原图状态
     * @param onlyOriginal  只有原图
     * @param eventTag      事件TAG
     * @return Intent
     */
    public static Intent createIntent(Activity activity, @NonNull List<PictureMode> picMode, int pictureIndex,
        int maxCount, boolean canSelect, boolean originalState, boolean onlyOriginal, String eventTag) {
        // An empty list is rejected here with a NullPointerException, so the preview is never
        // opened with nothing to page through.
        if (ListUtils.isEmpty(picMode)) {
            throw new NullPointerException("There has no pic to preview.");
        }

        int count = ListUtils.size(picMode);
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(KEY_PIC_INDEX, pictureIndex);
        intent.putExtra(KEY_PIC_COUNT, count);
        intent.putExtra(KEY_PIC_MAX_COUNT, maxCount);
        // The list travels as a JSON string; parseIntent rebuilds it with a Gson TypeToken, so the
        // activity works on its own copy of the caller's objects.
        intent.putExtra(KEY_PIC_LIST, JsonUtils.toJson(picMode));
        intent.putExtra(KEY_ORIGINAL_CAN_SELECT, canSelect);
        intent.putExtra(KEY_ORIGINAL_SELECTED, originalState);
        intent.putExtra(KEY_ONLY_ORIGINAL, onlyOriginal);
        intent.putExtra("event_tag", eventTag);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pics_preview;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A hardware back press sends the current selections as an unconfirmed event before
            // the default back handling closes the screen.
            postSelectionEvent(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交结果到选择界面
     *
     * @param sure 是否为确认触发送出
     */
    public final void postSelectionEvent(boolean sure) {
        // Nothing is posted in preview-only mode or when the list is empty. Otherwise the whole
        // list goes out with each picture's selected and original flags as changed on this screen.
        if (!justPreview && !ListUtils.isEmpty(pictures)) {
            ForumEvent<List<PictureMode>> forumEvent =
                new ForumEvent<List<PictureMode>>(getEventTag()).setData(pictures);
            Event<ForumEvent<List<PictureMode>>> event = new Event<>(
                sure ? CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_DEALED : CommonEvent.EventCode.CODE_DO_PIC_PREVIEW);
            event.setData(forumEvent);
            BusFactory.getBus().post(event);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        Type type = new TypeToken<List<PictureMode>>() {
        }.getType();
        justPreview = intent.getBooleanExtra(KEY_JUST_PREVIEW, false);
        String picList = intent.getStringExtra(KEY_PIC_LIST);
        picCount = intent.getIntExtra(KEY_PIC_COUNT, 0);
        picMaxCount = intent.getIntExtra(KEY_PIC_MAX_COUNT, 10);
        picIndex = intent.getIntExtra(KEY_PIC_INDEX, picIndex);
        originalCanSelect = intent.getBooleanExtra(KEY_ORIGINAL_CAN_SELECT, false);
        onlyOriginal = intent.getBooleanExtra(KEY_ONLY_ORIGINAL, false);
        // onlyOriginal forces the original flag on, whatever the extra says.
        originalSelected =
            onlyOriginal ? true : intent.getBooleanExtra(KEY_ORIGINAL_SELECTED, false);
        pictures = JsonUtils.fromJson(picList, type);
        // Clamps an out-of-range index to the first page, e.g. index 7 with 5 pictures, or index
        // -1, becomes 0.
        picIndex = (picIndex >= 0 && picIndex < ListUtils.size(pictures)) ? picIndex : 0;
    }

    @Override
    public void initViews() {
        bottomStatusBar = findViewCached(R.id.rl_bottom_status_bar);
        selectionView = findViewCached(R.id.cb_selection);
        selectedNumView = findViewCached(R.id.tv_selected_num);
        originalPhotoView = findViewCached(R.id.rb_orignal_photo);
        originalTextView = findViewCached(R.id.tv_original);
        // Must come after originalPhotoView and originalTextView are looked up, since it writes to
        // both.
        updateOriginalState(originalSelected);
        viewPager = findViewCached(R.id.vp_photo_preview);
        // INVISIBLE rather than GONE keeps the bottom bar's layout unchanged in preview-only mode.
        selectionView.setVisibility(justPreview ? View.INVISIBLE : View.VISIBLE);
        originalPhotoView.setVisibility(originalCanSelect ? View.VISIBLE : View.INVISIBLE);
        viewPager.addOnPageChangeListener(this);
        previewAdapter = new PicturePreviewAdapter(this, pictures);
        previewAdapter.setSizeCallback(sizeCallback);
        viewPager.setAdapter(previewAdapter);
        if (!ListUtils.isEmpty(pictures)) {
            viewPager.setCurrentItem(picIndex, true);
        }
        // Called directly so the counter and selection check match picIndex at start, without
        // relying on the pager reporting a page change.
        onPageSelected(picIndex);
        // The selection box and the original toggle share one listener; onSingleClick tells them
        // apart by comparing the clicked view.
        ViewClickBinder.setOnClick(selectionView, selectionClickListener);
        ViewClickBinder.setOnClick(originalPhotoView, selectionClickListener);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Setup the toolbar
        toolbar = findViewCached(R.id.toolbar);
        if (toolbar != null) {
            // Runs only when a toolbar exists, because adjustToolbarMargin reads the toolbar's
            // layout params.
            adjustToolbarMargin();
            setSupportActionBar(toolbar);
        }

        // 设置ActionBar
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams abParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
            // The custom view fills the action bar; its back controls, title and confirm button
            // replace the standard title and home button disabled above.
            View abView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            actionBar.setCustomView(abView, abParams);
            backLayout = abView.findViewById(R.id.back_layout);
            breakButton = abView.findViewById(R.id.noedit_break);
            titleView = abView.findViewById(R.id.noedit_title);
            titleView.setText("");
            // Both back controls send the selection without confirming and then close the screen.
            ClickUtils.SingleClickListener listener = new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    postSelectionEvent(false);
                    finish();
                }
            };
            ViewClickBinder.setOnClick(breakButton, listener);
            ViewClickBinder.setOnClick(backLayout, listener);
            sureView = abView.findViewById(R.id.ab_sure);
            sureView.setVisibility(View.VISIBLE);
            ViewClickBinder.setOnClick(sureView, selectionClickListener);
            // Gives the confirm button its count and enabled state as soon as it exists.
            refreshSureButton();
        }
        // Applies the starting mode (false), which shows the bars and sets the status bar look.
        setFullScreen(fullScreen);
    }

    /**
     * Current full-screen state, flipped by tapping the image in the adapter.
     */
    public boolean fullScreen = false;

    public final void setFullScreen(boolean b) {
        this.fullScreen = b;
        if (fullScreen) {
            // Full screen hides the status bar and both top and bottom bars, so the picture uses
            // the whole window.
            this.getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (actionBar != null) {
                actionBar.hide();
            }
            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.GONE);
            }
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On Android P and later, LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES lets the picture
            // extend into a display cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(lp);
        } else {
            boolean isDiffColor = ViewTextUtils.isDayNightColorDifferent();
            int visibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            // When day and night colors differ, the status bar gets an explicit color. Otherwise
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is added so the status bar icons are drawn dark.
            if (isDiffColor) {
                StatusBarUtils.setStatusBarColor(this, getStatusBarColor(), 0);
            } else {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            this.getWindow().getDecorView().setSystemUiVisibility(visibility);
            if (actionBar != null) {
                actionBar.show();
            }
            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 容错机制，防止快速点击等状况
     */
    public View.OnClickListener selectionClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == sureView) {
                postSelectionEvent(true);
                // -1 is the value of Activity.RESULT_OK.
                finishWithResultCode(-1);
            } else if (view == originalPhotoView) {
                // With onlyOriginal set this always yields true, so the toggle cannot clear it;
                // otherwise it flips the current state before the new value is sent out under
                // event code CODE_DO_PIC_PREVIEW_ORIGINAL_SELECTED.
                originalSelected = onlyOriginal || !originalSelected;
                updateOriginalState(originalSelected);
                ForumEvent<Boolean> forumEvent =
                    new ForumEvent<Boolean>(getEventTag()).setData(originalSelected);
                Event<ForumEvent<Boolean>> event = new Event<>(CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_ORIGINAL_SELECTED);
                event.setData(forumEvent);
                BusFactory.getBus().post(event);
            } else if (view == selectionView) {
                resetTime();
                // Selection always applies to the page now on screen.
                final int currentItem = viewPager.getCurrentItem();
                if (currentItem >= 0) {
                    final PictureMode mode = pictures.get(currentItem);
                    boolean select = !mode.isSelected();
                    if (select) {
                        final int total = ListUtils.size(pictures);
                        int alreadySelectedNum = 0;
                        // Counts current selections across the whole list, e.g. with picMaxCount 9
                        // and 9 already selected, a 10th tap shows the limit toast and changes
                        // nothing.
                        for (int i = 0; i < total; i++) {
                            if (pictures.get(i).isSelected()) {
                                alreadySelectedNum++;
                            }
                        }

                        if (alreadySelectedNum < picMaxCount) {
                            mode.setSelected(select);
                            selectionView.setSelected(select);
                            refreshSureButton();
                        } else {
                            ToastUtils.show(getString(R.string.msg_pic_count_selectable, picMaxCount));
                        }
                    } else {
                        // Deselecting needs no limit check, and it also clears the picture's
                        // original flag so a deselected picture never keeps that flag.
                        mode.setSelected(select);
                        selectionView.setSelected(select);
                        mode.setUseOrignal(false);
                        refreshSureButton();
                    }
                }
            }
        }
    });

    /**
     * 设置状态
     *
     * @param select 是否选中
     */
    public final void updateOriginalState(boolean select) {
        originalPhotoView.setSelected(select);
        originalTextView.setChecked(select);
    }

    /**
     * 图片选择总数量以及确认按钮状态更新
     */
    public final void refreshSureButton() {
        // sureView is only set when initActionBar found an action bar, so without one this does
        // nothing.
        if (sureView == null) {
            return;
        }
        int numSelected = 0;
        final int total = ListUtils.size(pictures);
        for (int i = 0; i < total; i++) {
            if (pictures.get(i).isSelected()) {
                numSelected++;
            }
        }
        // The button is enabled only while at least one picture is selected, e.g. 3 of 5 selected
        // gives an enabled button whose text carries 3.
        sureView.setEnabled(numSelected > 0);

        sureView.setText(
            HwFansApplication.getInstance().getResources().getString(R.string.ac_btn_completed_with_info, numSelected));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The window setup here runs only on Android Q and later.
            UserSession.setupWindow(getWindow());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based, e.g. position 2 of 5 shows "3/5". The content description gives
        // the same numbers in Chinese for accessibility readers.
        if (position >= 0) {
            picIndex = position;
            selectedNumView.setText((picIndex + 1) + "/" + picCount);
            String s = "第" + (picIndex + 1) + "张;共" + picCount + "张";
            selectedNumView.setContentDescription(s);
            if (pictures != null) {
                PictureMode fileMode = pictures.get(position);
                // The check box follows the page's own picture, so it is disabled for pictures
                // marked not selectable.
                selectionView.setEnabled(fileMode.isSelectable());
                selectionView.setSelected(fileMode.isSelected());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onWindowSizeChanged(int windowWidth, int windowHeight, boolean require, boolean rectChange) {
        // The toolbar's top margin is recomputed whenever the window size or multi-window mode
        // changes, since the status bar height may differ.
        adjustToolbarMargin();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        adjustToolbarMargin();
    }

    /**
     * 调整toolbar到状态栏的距离
     */
    public final void adjustToolbarMargin() {
        // Pushes the toolbar down by the status bar height because the system UI flags lay content
        // out under the status bar. The layout params must be MarginLayoutParams for the cast to
        // work.
        int top = ViewTextUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) (toolbar.getLayoutParams())).topMargin = top;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item does the same as the custom back controls: send unconfirmed selections,
        // then close.
        if (item.getItemId() == android.R.id.home) {
            // 把选择内容传递回来更新view
            postSelectionEvent(false);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates one ZoomImageView per page and loads the picture's path into it at the current
     * window size.
     */
    public class PicturePreviewAdapter extends BaseWindowSizePagerAdapter {
        public Context context;
        public List<PictureMode> pictures;
        /**
         * Tracks the last position passed to setPrimaryItem.
         */
        public int currentPosition = 0;
        /**
         * Holds the view of the primary, on-screen page and is replaced each time setPrimaryItem
         * runs.
         */
        public ZoomImageView imageView;

        public PicturePreviewAdapter(Context context, List<PictureMode> pictures) {
            this.context = context;
            this.pictures = pictures;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added to the container and also returned as the page key, which
            // isViewFromObject checks by identity.
            ZoomImageView photoView = new ZoomImageView(container.getContext());
            container.addView(photoView);
            String url = pictures.get(position).getPath();
            int targetWidth = getWindowWidth();
            int targetHeight = getWindowHeight();
            // The target size is the window size, so each picture is decoded no larger than the
            // screen it is shown on.
            ImageLoadUtils.DrawableLoader.loadDrawableWithTransform(PicturePreviewActivity.this, url, 0, 0,
                targetWidth, targetHeight, new ImageLoadListener(photoView), null, new ImageLoadConfig());
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only ZoomImageView pages are removed; any other object passed here is ignored.
            if (object instanceof ZoomImageView) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            return ListUtils.size(pictures);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (currentPosition != position) {
                currentPosition = position;
            }
            // The cast holds because instantiateItem only ever returns ZoomImageView instances.
            imageView = (ZoomImageView) object;
            // The tap-to-full-screen listener and its accessibility label are attached to each
            // view that becomes primary, so the page on screen always responds to taps.
            ViewClickBinder.setOnClick(imageView, fullScreenClickListener);
            imageView.setJumpClick(true);
            AssistUtils.setAssist(imageView, R.string.ass_option_switch_fullscreen);
        }
        public View.OnClickListener fullScreenClickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Each tap flips the current state, so a second tap brings back the bars and the
                // normal status bar.
                setFullScreen(!fullScreen);
                resetTime();
            }
        };

    }
}
