/*
 * A vertical LinearLayout that works as a collapsing header inside an AppBarLayout. On attach it
 * registers an offset listener that moves each child according to its collapse mode, using a
 * ViewOffsetHelper cached in the child's tag. Window insets are kept in lastInsets only when the
 * layout fits system windows. onMeasure then adds the inset's top to an unspecified height, and
 * onLayout pushes children that don't fit system windows below the inset. onLayout also resets
 * every helper's baseline before offsets are reapplied, and it sets the minimum height from the
 * view whose id is titleViewId.
 */
package com.dorbebex.club.module.forum.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dorbebex.club.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.MathUtils;
import unnamed.NonNull;
import unnamed.ObjectsCompat;
import unnamed.OnApplyWindowInsetsListener;
import unnamed.RestrictTo;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import unnamed.WindowInsetsCompat;

/**
 * Once the AppBarLayout reports offsets, each child's collapse mode decides whether it stays put,
 * moves with parallax, or scrolls normally.
 */
public class CollapsingPlateHeadLayout extends LinearLayout {

    public View targetView;
    public View directChild;

    public int expandedMarginStart;
    public int expandedMarginTop;
    public int expandedMarginEnd;
    public int expandedMarginBottom;
    public int titleViewId;

    public WindowInsetsCompat lastInsets;

    public AppBarLayout.OnOffsetChangedListener offsetListener;
    public int verticalOffset;

    public boolean needsUpdate = true;

    public CollapsingPlateHeadLayout(Context context) {
        this(context, null);
    }

    public CollapsingPlateHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingPlateHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Throws IllegalArgumentException when the theme lacks colorPrimary, so the layout can't
        // be built under such a theme.
        ThemeChecker.check(context);

        final TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.CollapsingToolbarLayout, defStyleAttr, R.style.Widget_Design_CollapsingToolbar);
        // The dimension at index 4 is the shared default for all four margins. Indices 7, 6, 8 and
        // 5 then override start, end, top and bottom separately, but only when present.
        int dimMarginSize = a.getDimensionPixelSize(4, 0);
        expandedMarginStart = dimMarginSize;
        expandedMarginEnd = dimMarginSize;
        expandedMarginTop = dimMarginSize;
        expandedMarginBottom = dimMarginSize;

        if (a.hasValue(7)) {
            expandedMarginStart =
                    a.getDimensionPixelSize(7, 0);
        }
        if (a.hasValue(6)) {
            expandedMarginEnd =
                    a.getDimensionPixelSize(6, 0);
        }
        if (a.hasValue(8)) {
            expandedMarginTop =
                    a.getDimensionPixelSize(8, 0);
        }
        if (a.hasValue(5)) {
            expandedMarginBottom =
                    a.getDimensionPixelSize(5, 0);
        }

        // -1 means no target view; updateTargetView and onLayout skip all target handling in that
        // case.
        titleViewId = a.getResourceId(16, -1);

        a.recycle();

        // Clears the no-draw flag so draw() actually runs; draw() is where updateTargetView gets
        // called besides onMeasure.
        setWillNotDraw(false);

        // Route window insets to onApplyInsets
        ViewCompat.setOnApplyWindowInsetsListener(
                this,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        return onApplyInsets(insets);
                    }
                });
    }

    /**
     * Finds the view with titleViewId, plus its ancestor that is a direct child of this layout.
     * After one run it returns early until needsUpdate is set to true again.
     */
    public final void updateTargetView() {
        if (!needsUpdate) {
            return;
        }

        targetView = null;
        directChild = null;

        if (titleViewId != -1) {
            // If we have an explicit target view ID set, try and find it
            targetView = findViewById(titleViewId);
            if (targetView != null) {
                directChild = findDirectChild(targetView);
            }
        }

        if (targetView == null) {
            // If we don't have an ID, or we couldn't find a target view, set it to null
            targetView = null;
        }

        needsUpdate = false;
    }

    /**
     * Walks up from the descendant and stops just below this layout. A direct child therefore
     * returns itself, and a deeper view returns its top-level child. If this layout is never
     * reached, the last View before the root is returned.
     */
    public final View findDirectChild(final View descendant) {
        View directChild = descendant;
        for (ViewParent p = descendant.getParent(); p != this && p != null; p = p.getParent()) {
            if (p instanceof View) {
                directChild = (View) p;
            }
        }
        return directChild;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after drawing, so a target found here first affects the minimum height on the next
        // layout pass.
        updateTargetView();
    }

    /**
     * Example: a view 48 px tall with 8 px top and 4 px bottom margins gives 60. Views without
     * margin params give just their height.
     */
    public static int getHeightWithMargins(@NonNull final View view) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            return view.getHeight() + mlp.topMargin + mlp.bottomMargin;
        }
        return view.getHeight();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Rejecting any other params makes the framework convert them through generateLayoutParams.
     * That conversion matters because getChildMaxOffset and the offset listener cast every child's
     * params to this LayoutParams.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Lazily creates one helper per view and keeps it in the view's tag. Later calls then share
     * the same saved baseline and offsets.
     */
    public static ViewOffsetHelper getOffsetHelper(View view) {
        ViewOffsetHelper offsetHelper = (ViewOffsetHelper) view.getTag(R.id.view_offset_helper);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(view);
            view.setTag(R.id.view_offset_helper, offsetHelper);
        }
        return offsetHelper;
    }

    /**
     * Largest downward shift a pinned child can take before its bottom margin reaches this
     * layout's bottom edge. Example: height 300, layoutTop 20, child height 100 and bottom margin
     * 10 give 300 - 20 - 100 - 10 = 170. It relies on the baseline saved in onLayout.
     */
    public final int getChildMaxOffset(View child) {
        final ViewOffsetHelper helper = getOffsetHelper(child);
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return getHeight() - helper.getLayoutTop() - child.getHeight() - lp.bottomMargin;
    }

    public WindowInsetsCompat onApplyInsets(WindowInsetsCompat insets) {
        // Insets are kept only when fitting system windows; otherwise lastInsets becomes null and
        // all inset adjustments below are skipped.
        final WindowInsetsCompat newInsets = ViewCompat.getFitsSystemWindows(this) ? insets : null;

        // Layout is requested only when the kept insets actually change, so repeated identical
        // dispatches cause no relayout.
        if (!ObjectsCompat.a(lastInsets, newInsets)) {
            lastInsets = newInsets;
            requestLayout();
        }

        return insets.c();
    }

    /**
     * Example: a minimum height of 56, an insetTop of 24 and a height of 300 give min(56 * 2 + 24,
     * 300) = 136. With no minimum height and a height of 300, the result is 100.
     */
    public int getScrimVisibleHeightTrigger() {
        final int insetTop = lastInsets != null ? lastInsets.r() : 0;
        final int minHeight = ViewCompat.getMinimumHeight(this);
        if (minHeight > 0) {
            // If we have a minHeight set, use twice the minHeight plus the inset, capped at our height
            return Math.min((minHeight * 2) + insetTop, getHeight());
        }

        // Otherwise we'll use a third of our height
        return getHeight() / 3;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Add an OnOffsetChangedListener if possible
        final ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            // Copy over from the ABL whether we should fit system windows
            ViewCompat.setFitsSystemWindows(this, ViewCompat.getFitsSystemWindows((View) parent));

            // One listener instance is reused across attaches, so onDetachedFromWindow can remove
            // exactly the instance that was added.
            if (offsetListener == null) {
                offsetListener = new OffsetChangedListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);
            // Asks for a fresh inset dispatch, because the fitsSystemWindows flag just copied from
            // the parent changes what onApplyInsets keeps.
            ViewCompat.requestApplyInsets(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Remove our OnOffsetChangedListener if possible and it exists
        final ViewParent parent = getParent();
        // This runs before super while the parent is still reachable, so the AppBarLayout stops
        // calling into a detached view.
        if (offsetListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Update the child's offset
        if (lastInsets != null) {
            final int insetTop = lastInsets.r();
            for (int i = 0, z = getChildCount(); i < z; i++) {
                final View child = getChildAt(i);
                if (!ViewCompat.getFitsSystemWindows(child)) {
                    // Example: with insetTop 24, a child laid out at top 10 is moved to 34, and a
                    // child at top 30 is left alone.
                    if (child.getTop() < insetTop) {
                        // If the child isn't set to fit system windows but is drawing within the inset
                        // offset it down
                        ViewCompat.offsetTopAndBottom(child, insetTop);
                    }
                }
            }
        }

        // Update our child view offset helpers
        for (int i = 0, z = getChildCount(); i < z; i++) {
            // Records each child's freshly laid-out top and left as its baseline, then reapplies
            // the current offsets. Without this, layout would wipe out the collapse positions.
            getOffsetHelper(getChildAt(i)).saveOffsets();
        }

        if (targetView != null) {
            // Prefers the direct child's height, so the minimum height covers the whole subtree
            // that holds the target.
            if (directChild != null && directChild != this) {
                setMinimumHeight(getHeightWithMargins(directChild));
            } else {
                setMinimumHeight(getHeightWithMargins(targetView));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ensure we update the targetView if needed
        updateTargetView();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Despite its name, this holds the measure mode, not a height.
        final int layoutHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int insetTop = lastInsets != null ? lastInsets.r() : 0;

        // Example: measured 200 with an insetTop of 24 is measured again at exactly 224.
        if (layoutHeight == MeasureSpec.UNSPECIFIED && insetTop > 0) {
            // If we have a top inset and we're set to wrap_content height we need to make sure
            // we add the top inset to our height, therefore we re-measure
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() + insetTop, MeasureSpec.EXACTLY));
        }
    }

    public int getExpandedTitleMarginBottom() {
        return expandedMarginBottom;
    }

    public int getExpandedTitleMarginEnd() {
        return expandedMarginEnd;
    }

    public int getExpandedTitleMarginStart() {
        return expandedMarginStart;
    }

    public int getExpandedTitleMarginTop() {
        return expandedMarginTop;
    }

    /**
     * Each margin setter only stores the value and requests a new layout.
     */
    public void setExpandedTitleMargin(int start, int top, int end, int bottom) {
        expandedMarginStart = start;
        expandedMarginTop = top;
        expandedMarginEnd = end;
        expandedMarginBottom = bottom;
        requestLayout();
    }

    public void setExpandedTitleMarginBottom(int margin) {
        expandedMarginBottom = margin;
        requestLayout();
    }

    public void setExpandedTitleMarginEnd(int margin) {
        expandedMarginEnd = margin;
        requestLayout();
    }

    public void setExpandedTitleMarginStart(int margin) {
        expandedMarginStart = margin;
        requestLayout();
    }

    public void setExpandedTitleMarginTop(int margin) {
        expandedMarginTop = margin;
        requestLayout();
    }

    /**
     * Per-child params carrying the collapse mode and parallax multiplier that the offset listener
     * reads on every AppBarLayout offset change.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        /**
         * Enum to control the type of a collapsing of children while scrolling for a given {@link View}.
         */
        @Retention(RetentionPolicy.SOURCE)
        @RestrictTo(RestrictTo.a.LIBRARY_GROUP)
        public @interface LibraryGroupScope {
        }

        /**
         * The view will act as normal with no collapsing behavior.
         */
        public static final int COLLAPSE_MODE_OFF = 0;

        /**
         * The view will pin in place until it reaches the bottom of the {@link
         * CollapsingPlateHeadLayout}.
         */
        public static final int COLLAPSE_MODE_PIN = 1;

        /**
         * The view will scroll in a parallax fashion. See {@link #setParallaxMultiplier(float)} to
         * change the multiplier used.
         */
        public static final int COLLAPSE_MODE_PARALLAX = 2;

        public static final float DEFAULT_PARALLAX_MULTIPLIER = 0.5f;

        @LibraryGroupScope
        public int collapseMode = COLLAPSE_MODE_OFF;

        public float parallaxMultiplier = DEFAULT_PARALLAX_MULTIPLIER;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a =
                    c.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarLayout_Layout);
            // Index 0 gives the collapse mode and index 1 the parallax multiplier. They default to
            // off and 0.5 when missing.
            collapseMode = a.getInt(0,
                    COLLAPSE_MODE_OFF);
            setParallaxMultiplier(
                    a.getFloat(
                            1,
                            DEFAULT_PARALLAX_MULTIPLIER));
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int weight) {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @RequiresApi(19)
        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        /**
         * Returns the requested collapse mode.
         */
        @LibraryGroupScope
        public int getCollapseMode() {
            return collapseMode;
        }

        /**
         * Set the collapse mode.
         */
        public void setCollapseMode(@LibraryGroupScope int collapseMode) {
            this.collapseMode = collapseMode;
        }

        /**
         * Returns the parallax scroll multiplier used in conjunction with {@link #COLLAPSE_MODE_PARALLAX}.
         */
        public float getParallaxMultiplier() {
            return parallaxMultiplier;
        }

        /**
         * Set the parallax scroll multiplier used in conjunction with {@link #COLLAPSE_MODE_PARALLAX}.
         */
        public void setParallaxMultiplier(float multiplier) {
            parallaxMultiplier = multiplier;
        }
    }

    /**
     * Keeps a view's laid-out position as a baseline and holds its desired shift from that
     * baseline, so shifts survive re-layout.
     */
    public static class ViewOffsetHelper {

        public final View view;

        public int layoutTop;
        public int layoutLeft;
        public int topAndBottomOffset;
        public int leftAndRightOffset;

        public ViewOffsetHelper(View view) {
            this.view = view;
        }

        /**
         * Must run after each layout; otherwise applyOffsets would measure shifts against a stale
         * baseline.
         */
        public void saveOffsets() {
            layoutTop = view.getTop();
            layoutLeft = view.getLeft();
            applyOffsets();
        }

        /**
         * Returns true and moves the view only when the offset really changed; setting the same
         * value is a no-op.
         */
        public boolean setTopAndBottomOffset(int offset) {
            if (topAndBottomOffset != offset) {
                topAndBottomOffset = offset;
                applyOffsets();
                return true;
            }
            return false;
        }

        public boolean setLeftAndRightOffset(int offset) {
            if (leftAndRightOffset != offset) {
                leftAndRightOffset = offset;
                applyOffsets();
                return true;
            }
            return false;
        }

        /**
         * Moves the view by however much its current shift differs from the wanted one. Example:
         * layoutTop 20, current top 30 and a wanted offset of 25 move it by 25 - 10 = 15, to top
         * 45.
         */
        public final void applyOffsets() {
            ViewCompat.offsetTopAndBottom(
                    view, topAndBottomOffset - (view.getTop() - layoutTop));
            ViewCompat.offsetLeftAndRight(
                    view, leftAndRightOffset - (view.getLeft() - layoutLeft));
        }

        public int getTopAndBottomOffset() {
            return topAndBottomOffset;
        }

        public int getLeftAndRightOffset() {
            return leftAndRightOffset;
        }

        public int getLayoutTop() {
            return layoutTop;
        }

        public int getLayoutLeft() {
            return layoutLeft;
        }
    }

    public static class ThemeChecker {

        public static final int[] THEME_ATTRS = new int[]{R.attr.colorPrimary};

        /**
         * Raises the error only after recycling the TypedArray, so the array is released even when
         * the check fails.
         */
        public static void check(Context context) {
            final TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
            final boolean failed = !a.hasValue(0);
            a.recycle();

            if (failed) {
                throw new IllegalArgumentException(
                        "You need to use a Theme.AppCompat theme "
                                + "(or descendant) with the design library.");
            }
        }
    }

    public class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // AppBarLayout reports 0 when fully expanded and negative values while collapsing.
            verticalOffset = offset;

            final int insetTop = lastInsets != null ? lastInsets.r() : 0;

            for (int i = 0, z = getChildCount(); i < z; i++) {
                final View child = getChildAt(i);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final ViewOffsetHelper offsetHelper = getOffsetHelper(child);

                switch (lp.collapseMode) {
                    case LayoutParams.COLLAPSE_MODE_PIN:
                        // Negating the offset cancels the upward scroll, so the child stays in
                        // place. The limits passed along are 0 and the child's maximum offset.
                        offsetHelper.setTopAndBottomOffset(
                                MathUtils.e(-offset, 0, getChildMaxOffset(child)));
                        break;
                    case LayoutParams.COLLAPSE_MODE_PARALLAX:
                        // Example: an offset of -100 with a multiplier of 0.5 gives 50, so the
                        // child's net upward movement is 50 px instead of 100.
                        offsetHelper.setTopAndBottomOffset(Math.round(-offset * lp.parallaxMultiplier));
                        break;
                    default:
                        break;
                }
            }

            final int expandRange = getHeight() - ViewCompat.getMinimumHeight(CollapsingPlateHeadLayout.this) - insetTop;
        }
    }

}
