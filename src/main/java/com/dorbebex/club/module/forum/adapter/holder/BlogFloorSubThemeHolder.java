/*
 * Renders theme details for a thread floor: a bold title, a line of file facts, and a freshly
 * built body TextView holding about and version text. bindTheme pulls the theme record from the
 * listener's blog detail and stops early if any step in that chain is null. renderThemeInfo
 * rebuilds the body view on every call, and the selection callback and click listener both act on
 * whichever TextView contentText currently holds. actionActive is raised by onClicked and lowered
 * when the body text itself is clicked.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import com.dorbebex.club.module.forum.spans.FloorSpannableFactory;
import android.content.Context;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.spans.FansURLSpan;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.BlogFloorData;
import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.FileUtils;
import unnamed.LayoutConstants;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.InputFilterUtils;
import unnamed.ViewTextUtils;

/**
 * @Description 主题贴的帖子楼层子类主题信息
 **/
public class BlogFloorSubThemeHolder extends AbstractBaseViewHolder implements FansURLSpan.SpanClickListener {
    public final Context context;
    private BlogFloorData listener;
    
    /**
     * One factory instance, shared by every body TextView that renderThemeInfo builds.
     */
    public Spannable.Factory spannableFactory = new FloorSpannableFactory();
    /**
     * Raised by onClicked and cleared by a click on contentText.
     */
    private boolean actionActive;

    public final LinearLayout contentContainer; // 内容区域容器
    public TextView titleText;
    public TextView infoText;
    /**
     * Null until renderThemeInfo first runs; it is replaced by a newly inflated view on every
     * render.
     */
    public TextView contentText; // 通用文本显示，包括某些文件的简介

    public BlogFloorSubThemeHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_sub_theme_info);
        context = itemView.getContext();
        contentContainer = (LinearLayout) $(R.id.ll_content_container);
        titleText = (TextView) $(R.id.tv_title);
        infoText = (TextView) $(R.id.tv_info);
        
        ViewTextUtils.setBoldOutline(titleText);
    }
    
    /**
     * Returns without touching the views when the listener, its blog detail or the theme thread is
     * missing, so a reused holder keeps its previous content in those cases. The top margin is a
     * fixed 16dp, while the bottom uses the host value for an appended floor.
     */
    public void bindTheme(BlogFloorInfo blogInfo, BlogFloorData listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = listener.getBlogDetail();
        if (blogDetailInfo == null) {
            return;
        }
        BlogDetailInfo.ThemeInfo themeInfo = blogDetailInfo.getTheme_thread();
        if (themeInfo == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
        layoutParams.leftMargin = DensityUtils.dp2px(LayoutConstants.getHostSideMargin());
        layoutParams.topMargin = DensityUtils.dp2px(16.f); // 固定上方有16dp的空隙
        layoutParams.bottomMargin = DensityUtils.dp2px(LayoutConstants.getHostBottomMargin(true));
        renderThemeInfo(blogInfo, themeInfo);
    }

    /**
     * onSingleClick is empty; the overridden onClick does the work, wrapped in instrumentation
     * enter and exit calls.
     */
    public TextView.OnClickListener textClickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // A tap on the body text ends the state raised by onClicked; clicks on other views
            // leave actionActive unchanged.
            if (v == contentText && actionActive) {
                actionActive = false;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 切换至文本选取状态回调，用于控制事件分发
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the selection mode, so no selection menu appears once the
            // listener is missing or reports itself destroyed.
            if (listener != null && !listener.isDestroyed()) {
                listener.onActionModeCreated(contentText, mode);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves every menu item to the TextView's own handling.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Note: 长按时唤起mode中的TextView为EditText或支持Spannable的不可编辑TextView，长按切换时不会触发
            if (listener != null)
                listener.onActionModeDestroyed(mode);
            // Putting a cursor at 0 clears the highlighted range left by the ended mode; empty or
            // non-Spannable text is skipped.
            CharSequence text = contentText.getText();
            if (!StringUtils.isNullOrEmpty(text) && text instanceof Spannable)
                Selection.setSelection((Spannable) (text), 0);
        }
    };
    
    /**
     * Clears the container first so each call leaves a single body TextView in it; the view is
     * inflated without a parent and then added before its remaining setup.
     */
    public final void renderThemeInfo(BlogFloorInfo blogInfo, BlogDetailInfo.ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }
        contentContainer.removeAllViews();

        contentText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_sub_text, null);
        // 需要加粗外边框
        ViewTextUtils.setBoldOutline(contentText);

        // 禁止或解禁emoji表情，现在的方式只解决输入
        InputFilterUtils.setFilters(contentText, new InputFilter[]{InputFilterUtils.createFilter(false)});
        contentContainer.addView(contentText);

        contentText.setLineSpacing(0, 1.3f);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // 设置自定义factory，禁止长按事件时Spannable变成Editable导致的检查
        contentText.setSpannableFactory(spannableFactory);
        // 重写游标的显示逻辑，替换原长按时的Callback，用于配合控制事件分发
        contentText.setCustomSelectionActionModeCallback(actionModeCallback);

        String titleStr = blogInfo.getSubject();
        int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, ResourceUtils.getResources().getDisplayMetrics());
        SpannableString titleSpannableString = new SpannableString(titleStr);
        titleSpannableString.setSpan(new AbsoluteSizeSpan(titleSize), 0, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Filled only when the hwt record exists: size, file type, download count and, if the date
        // text is non-empty, last update, joined by three spaces. Without hwt, the info line is
        // empty.
        StringBuffer infoStrBuffer = new StringBuffer();
        BlogDetailInfo.HWT hwtInfo = themeInfo.getHwt();
        if (hwtInfo != null) {
            String downloadNum = StringUtils.toCountText(hwtInfo.getDownnum(), true);
            String lastUpdate = StringUtils.textOf(hwtInfo.getDateline());
            infoStrBuffer.append(FileUtils.formatFileSize(hwtInfo.getFilesize(), " "))
                    .append("   ").append(ResourceUtils.getString(R.string.file_type_hwt))
                    .append("   ").append(ResourceUtils.getString(R.string.msg_download_num, downloadNum));
            if (!StringUtils.isNullOrEmpty(lastUpdate)) {
                infoStrBuffer.append("   ").append(ResourceUtils.getString(R.string.msg_file_update_data, lastUpdate));
            }
        }
        String infoStr = infoStrBuffer.toString();
        int infoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, ResourceUtils.getResources().getDisplayMetrics());
        SpannableString infoSpannableString = new SpannableString(infoStr);
        infoSpannableString.setSpan(new AbsoluteSizeSpan(infoSize), 0, infoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each part is empty when its source field is null or empty, and otherwise is formatted
        // through a string resource.
        String aboutStr = StringUtils.isNullOrEmpty(themeInfo.getAbout()) ? "" : ResourceUtils.getString(R.string.msg_tag_theme_info, themeInfo.getAbout());
        String versionStr = StringUtils.isNullOrEmpty(themeInfo.getVersion()) ? "" : ResourceUtils.getString(R.string.msg_tag_version_info, themeInfo.getVersion());

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        // Example: with both parts present, the text is about, newline, newline, version, so a
        // blank line separates them. About alone leaves a trailing newline, version alone a
        // leading one, and neither leaves the builder empty.
        if (!StringUtils.isNullOrEmpty(aboutStr)) {
            contentBuilder.append(aboutStr).append("\n");
        }
        if (!StringUtils.isNullOrEmpty(versionStr)) {
            contentBuilder.append("\n").append(versionStr);
        }
        
        // An empty body is hidden with GONE so it takes no space in the container.
        contentText.setVisibility(StringUtils.isNullOrEmpty(contentBuilder) ? View.GONE : View.VISIBLE);
        contentText.setText(contentBuilder);

        titleText.setText(titleStr);
        infoText.setText(infoStrBuffer);
    }

    /**
     * Callback from FansURLSpan.SpanClickListener; it only raises actionActive, which the next
     * click on contentText clears.
     */
    @Override
    public void onClicked() {
        actionActive = true;
    }
}
