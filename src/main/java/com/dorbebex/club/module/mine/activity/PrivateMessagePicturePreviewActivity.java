/*
 * Pages through a list of pictures full screen, optionally letting the user tick pictures to send
 * and choose the original-size option. Callers build the launch intent with createIntent or
 * createPreviewIntent, which serialize the list to JSON; parseIntent reads it back and clamps the
 * start index, and initData2 builds the action bar, the pager and its adapter. Selection state
 * lives on the PictureMode objects, so the checkbox, the send button and the posted events all
 * read the same list. Results leave as bus events tagged with getEventTag(), posted from back,
 * home, send and the original-photo toggle, while tapping a page toggles full-screen mode.
 */
package com.dorbebex.club.module.mine.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.widget.ZoomImageView;
import com.dorbebex.club.view.SafeViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.ViewTextUtils;
import unnamed.ImageLoadListener;
import unnamed.DensityUtils;
import unnamed.ImageLoadConfig;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.BasePagerAdapter;
import unnamed.ImageLoadUtils;
import unnamed.StatusBarUtils;
import unnamed.UserSession;
import unnamed.NonNull;
import unnamed.ClickUtils;

@NBSInstrumented
public class PrivateMessagePicturePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Keys shared by the static builders and parseIntent; changing one side alone makes
     * parseIntent fall back to its defaults.
     */
    public static final String PIC_LIST_KEY = "pic_list";                                      //预览图集
    public static final String PIC_COUNT_KEY = "pic_count";//图集总数
    public static final String PIC_MAX_COUNT_KEY = "pic_max_count";//最多选择图片
    public static final String PIC_INDEX_KEY = "pic_index";                                //图集当前索引
    public static final String JUST_PREVIEW_KEY = "just_preview";                        //只做预览，不从中选择
    public static final String ORIGINAL_CAN_SELECT_KEY = "orignal_can_selector";    //是否可以选择原图
    public static final String ORIGINAL_SELECTED_KEY = "orignal_selected";    //是否选择原图
    public SafeViewPager viewPager;
    public ImageView backButton;
    public TextView titleView;
    public TextView sendView;
    public List<PictureMode> pictures;
    public View selectionCheckBox; //图片是否选中框
    public View originalPhotoView; //是否勾选原图
    public View bottomStatusBar;
    /**
     * currentPosition is the page shown, picCount the list size sent by the builder, and maxCount
     * the cap on how many pictures can be ticked.
     */
    public int currentPosition, picCount, maxCount;
    public boolean justPreview, originalCanSelect;
    public boolean originalSelected = false;  //是否选择原图
    public NBSTraceUnit _nbs_trace;

    /**
     * 是否全屏显示状态。
     */
    public boolean fullscreen = false;

    /**
     * A null or empty list is rejected with NullPointerException before any intent is built. The
     * list travels as a JSON string, so PictureMode must survive a JsonUtils round trip, and the
     * activity works on objects rebuilt from that string; the caller learns of changes only
     * through the posted events.
     */
    public static Intent createIntent(Activity activity, @NonNull List<PictureMode> list, int index, int maxCount,
                                      boolean originalCanSelect, boolean originalSelected, String tag) {
        if (ListUtils.isEmpty(list)) {
            throw new NullPointerException("There has no pic to preview.");
        }

        int size = ListUtils.size(list);
        Intent intent = new Intent(activity, PrivateMessagePicturePreviewActivity.class);
        intent.putExtra(PIC_INDEX_KEY, index);
        intent.putExtra(PIC_COUNT_KEY, size);
        intent.putExtra(PIC_MAX_COUNT_KEY, maxCount);
        intent.putExtra(PIC_LIST_KEY, JsonUtils.toJson(list));
        intent.putExtra(ORIGINAL_CAN_SELECT_KEY, originalCanSelect);
        intent.putExtra(ORIGINAL_SELECTED_KEY, originalSelected);
        intent.putExtra("event_tag", tag);
        return intent;
    }

    public static Intent createPreviewIntent(Activity activity, @NonNull List<PictureMode> list, String tag) {
        // Starts at the first picture, sets maxCount to the list size and disables the original
        // option; JUST_PREVIEW_KEY later hides the checkbox and stops sendSelectionEvent from
        // posting.
        Intent intent = createIntent(activity, list, 0, ListUtils.size(list), false, false, tag);
        intent.putExtra(JUST_PREVIEW_KEY, true);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.private_message_activity_pics_preview;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The anonymous subclass keeps the generic List<PictureMode> type at runtime so the JSON
        // is read back as PictureMode elements.
        TypeToken typeToken = new TypeToken<List<PictureMode>>() {
        };
        justPreview = intent.getBooleanExtra(JUST_PREVIEW_KEY, false);
        String listJson = intent.getStringExtra(PIC_LIST_KEY);
        picCount = intent.getIntExtra(PIC_COUNT_KEY, 0);
        // Missing extras fall back to maxCount 10, false for the flags, and the field's current
        // value for the index, which is 0 on a fresh instance.
        maxCount = intent.getIntExtra(PIC_MAX_COUNT_KEY, 10);
        currentPosition = intent.getIntExtra(PIC_INDEX_KEY, currentPosition);
        originalCanSelect = intent.getBooleanExtra(ORIGINAL_CAN_SELECT_KEY, false);
        originalSelected = intent.getBooleanExtra(ORIGINAL_SELECTED_KEY, false);
        pictures = (List<PictureMode>) JsonUtils.fromJson(listJson, typeToken.getType());
        // Clamps the start page: with 3 pictures an index of 5 or -1 becomes 0, while 2 is kept.
        currentPosition = currentPosition >= 0 && currentPosition < ListUtils.size(pictures) ? currentPosition : 0;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (toolbar != null) {
            // Pushes the toolbar below the status bar by its height, because the system UI flags
            // let content draw under the status bar; this assumes the toolbar's layout params are
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams marginmarginLayoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            marginmarginLayoutParams.topMargin = ViewTextUtils.getStatusBarHeight(this);
            setSupportActionBar(toolbar);

        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            // Replaces the default title and home icon with a custom view holding a back arrow, an
            // emptied title and the send button.
            ActionBar.LayoutParams actionbarLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            View actionbar_v = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom,
                    null);
            actionBar.setCustomView(actionbar_v, actionbarLayoutParams);
            backButton = (ImageView) actionbar_v.findViewById(R.id.noedit_break);
            titleView = (TextView) actionbar_v.findViewById(R.id.noedit_title);
            titleView.setText("");
            // Back posts the selection with the non-continue event code, then finishes without
            // setting a result code.
            backButton.setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    sendSelectionEvent(false);
                    finish();
                }

            });
            sendView = (TextView) actionbar_v.findViewById(R.id.ab_sure);
            sendView.setVisibility(View.VISIBLE);
            sendView.setOnClickListener(clickListener5);

            // Sets the send button's initial state, enabled only if some picture arrived already
            // ticked.
            updateSendButton();
        }

    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData2() {
        // initActionBar runs first so actionBar is set before setFullscreen shows or hides it;
        // bottomStatusBar is still null here and is skipped by its null check.
        initActionBar();
        setFullscreen(fullscreen);
        bottomStatusBar = findViewCached(R.id.rl_bottom_status_bar);
        selectionCheckBox = findViewCached(R.id.cb_selection);
        originalPhotoView = findViewCached(R.id.rb_orignal_photo);
        originalPhotoView.setSelected(originalSelected ? true : false);
        viewPager = (SafeViewPager) findViewCached(R.id.vp_photo_preview);
        selectionCheckBox.setVisibility(justPreview ? View.INVISIBLE : View.VISIBLE);
        // The original-size view is hidden when it cannot be chosen, but its selected state was
        // still set from the intent above.
        originalPhotoView.setVisibility(!originalCanSelect ? View.INVISIBLE : View.VISIBLE);
        viewPager.addOnPageChangeListener(this);

        adapter = new PicturePreviewAdapter(this, pictures);
        viewPager.setAdapter(adapter);
        // For a start of 0 the pager reports no page change, so onPageSelected is called directly
        // below to sync the checkbox with the starting picture.
        if (!ListUtils.isEmpty(pictures)) {
            viewPager.setCurrentItem(currentPosition, true);
        }

        onPageSelected(currentPosition);

        selectionCheckBox.setOnClickListener(clickListener5);
        originalPhotoView.setOnClickListener(clickListener5);
        viewPager.setOnClickListener(clickListener5);
    }

    // 发送选择图片事件
    public final void sendSelectionEvent(boolean toContinue) {
        // Posts the whole list with each picture's selected flag, not just the ticked ones. True
        // picks CODE_DO_PIC_PREVIEW_DEALED (send), false picks CODE_DO_PIC_PREVIEW (back or home);
        // nothing is posted in preview-only mode or for an empty list.
        if (!justPreview && !ListUtils.isEmpty(pictures)) {
            ForumEvent<List<PictureMode>> event = new ForumEvent<List<PictureMode>>(getEventTag()).setData(pictures);
            Event eventBus = new Event(toContinue ? CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_DEALED : CommonEvent.EventCode.CODE_DO_PIC_PREVIEW);
            eventBus.setData(event);
            BusFactory.getBus().post(eventBus);
        }
    }

    /**
     * 全屏显示
     */
    public final void setFullscreen(final boolean fullscreen) {
        // The mode is stored first so the page tap listener, which passes !fullscreen, flips
        // correctly on the next tap.
        this.fullscreen = fullscreen;
        if (fullscreen) {

            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            if (actionBar != null) {
                actionBar.hide();
            }
            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.GONE);
            }

            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // On Android P and later the window may also extend into a short-edge display cutout;
            // the attributes must be written back with setAttributes to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attrs);


        } else {
            int uiOptions;
            // Leaving full screen keeps the layout-under-status-bar flags, so the toolbar margin
            // set in initActionBar still lines up. If day and night colors are not different the
            // light-status-bar flag is added; otherwise the status bar is made translucent
            // instead.
            if (!ViewTextUtils.isDayNightColorDifferent()) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                StatusBarUtils.setTranslucentStatusBar(this);
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            if (actionBar != null) {
                actionBar.show();
            }

            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dispatches by comparing the clicked view with the stored fields; any other view, including
     * the pager, matches no branch and does nothing.
     */
    public View.OnClickListener clickListener5 = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (v == sendView) {
                sendSelectionEvent(true);
                setResultCode(RESULT_OK);
            } else if (v == originalPhotoView) {
                // The original-size toggle is posted to the bus on every tap, separately from the
                // send or back events.
                originalSelected = !originalSelected;
                originalPhotoView.setSelected(originalSelected);
                ForumEvent<Boolean> event = new ForumEvent<Boolean>(getEventTag()).setData(originalSelected);
                Event eventBus = new Event(CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_ORIGINAL_SELECTED);
                eventBus.setData(event);
                BusFactory.getBus().post(eventBus);
            } else if (v == selectionCheckBox) {
                resetTime();
                int index = viewPager.getCurrentItem();
                // Ticking is refused once getSelectedCount reaches maxCount: with maxCount 9 and 9
                // ticked, a tap on an unticked picture returns with nothing changed, while
                // unticking is never blocked.
                if (index >= 0) {
                    PictureMode picture = pictures.get(index);
                    boolean isChecked = !picture.isSelected();
                    if (isChecked && getSelectedCount() >= maxCount) {
                        return;
                    }
                    picture.setSelected(isChecked);
                    selectionCheckBox.setSelected(isChecked);
                    // Unticking also clears the picture's use-original flag so it does not stay
                    // set on a deselected picture.
                    if (!isChecked) {
                        picture.setUseOrignal(false);
                    }
                    updateSendButton();
                }
            }

        }
    });

    /**
     * Returns early until initActionBar has created the button. Enables send only when at least
     * one picture is ticked: 2 of 5 ticked enables it, 0 disables it; the label is fixed text
     * without the count.
     */
    public final void updateSendButton() {
        if (sendView == null) {
            return;
        }
        int size = ListUtils.size(pictures);
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (pictures.get(i).isSelected()) {
                count++;
            }
        }
        sendView.setText("发送");
        sendView.setEnabled(count != 0);
    }

    private int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < ListUtils.size(pictures); i++) {
            if (pictures.get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Records the page and syncs the checkbox: disabled for pictures that are not selectable,
        // checked to match the picture's flag.
        if (position >= 0) {
            currentPosition = position;
            if (pictures != null) {
                PictureMode fileIndo = pictures.get(position);
                selectionCheckBox.setEnabled(fileIndo.isSelectable());
                selectionCheckBox.setSelected(fileIndo.isSelected());
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        switch (item.getItemId()) {
            // Home behaves like the custom back button; each return path calls the exit hook so
            // enter and exit stay paired.
            case android.R.id.home:
                sendSelectionEvent(false);
                finish();
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            default:
                boolean handled = super.onOptionsItemSelected(item);
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return handled;
        }
    }

    public PicturePreviewAdapter adapter;

    /**
     * Builds one ZoomImageView per page on demand; that view is itself the page key, which is why
     * isViewFromObject compares by identity and destroyItem removes the object as a view.
     */
    public class PicturePreviewAdapter extends BasePagerAdapter {

        public List<PictureMode> pictures;
        public Context context;
        public int currentPosition = 0;
        public ZoomImageView currentView;

        public PicturePreviewAdapter(Context context, List<PictureMode> list) {
            this.context = context;
            this.pictures = list;
        }

        /**
         * Tapping the shown page flips full-screen mode through the outer setFullscreen.
         */
        public View.OnClickListener pageClickListener = new ClickUtils.SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                setFullscreen(!fullscreen);
                resetTime();
            }
        };

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ZoomImageView) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView imageView = new ZoomImageView(container.getContext());
            container.addView(imageView);

            PictureMode imageInfo = pictures.get(position);

            String imagePath = imageInfo.getPath();
            // Each page loads the picture's path into a fresh view through an ImageLoadListener,
            // bounded by the screen's width and height.
            int maxWidth = DensityUtils.getScreenWidth();
            int maxHeight = DensityUtils.getScreenHeight();
            ImageLoadUtils.DrawableLoader.loadDrawableWithTransform(PrivateMessagePicturePreviewActivity.this, imagePath, 0, 0, maxWidth, maxHeight, new ImageLoadListener(imageView),
                    null, new ImageLoadConfig());
            return imageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentPosition = position;
            // The cast relies on instantiateItem returning a ZoomImageView; attaching the listener
            // here means taps are handled on the page the pager treats as current.
            currentView = (ZoomImageView) object;
            currentView.setOnClickListener(pageClickListener);
            currentView.setJumpClick(true);
        }

        @Override
        public int getCount() {
            return ListUtils.size(pictures);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On Android Q and later a window style is applied after super.onCreate, inside the same
        // tracing bracket as the rest of creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
