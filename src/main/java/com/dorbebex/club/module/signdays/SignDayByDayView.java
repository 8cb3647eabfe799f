/*
 * Draws a horizontal row of day cells, each with a line to the next cell, an icon, a "N天" label
 * above centre and a reward below, handing item creation, layout and drawing to a pluggable
 * DayHelper. The item list is built from the helper in the constructors and again in setDayHelper.
 * onLayout first splits the width evenly through layoutItem, then layoutItems shifts each item's
 * centre using the first and last items' measured widths, and onDraw passes each laid-out item to
 * drawItem. Height prefers 57dp and width follows the measure spec.
 */
package com.dorbebex.club.module.signdays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorbebex.club.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ViewTextUtils;

public class SignDayByDayView extends View {
    /**
     * Null until setDayHelper is called; readers go through getDayHelper, which falls back to a
     * new DefaultDayHelper.
     */
    public DayHelper dayHelper;
    /**
     * Replaced wholesale by initDayItems; onLayout and onDraw copy it into a new list and treat
     * null as empty.
     */
    public List<DayItem> dayItems;
    /**
     * One Paint shared by every drawItem call; the style setters overwrite colour, style, width
     * and size before each element is drawn.
     */
    public Paint paint;

    /**
     * Called by the view at fixed points: getDayCount and createItem when items are built,
     * layoutItem per item and then layoutItems once in onLayout, and drawItem per item in onDraw.
     * The constants are colour and mipmap resource ids shared by implementations.
     */
    public interface DayHelper<T> {
        public static final int DAY_COUNT = 7;
        public static final int COLOR_SIGN_LINE = R.color.color_4dFF2F39;
        public static final int COLOR_TEXT_DEFAULT = R.color.tc_dn_00_ff_transp69;
        public static final int COLOR_TEXT_RED = R.color.textcolor_red_ff4945;
        public static final int ICON_SIGN = R.mipmap.icon_sign;
        public static final int ICON_SIGNED = R.mipmap.icon_signed;
        public static final int ICON_SIGN_GIFT = R.mipmap.icon_sign_gift;

        /**
         * Called once for each index from 0 to getDayCount()-1, and the returned item is stored as
         * is, including null, which the base layout and draw methods skip.
         */
        DayItem<T> createItem(Context context, int i);

        void drawItem(Context context, DayItem<T> dayItem, int itemCount, int index, Canvas canvas, Paint paint);

        int getDayCount();

        int getItemWidth(Context context);

        void layoutItem(DayItem<T> dayItem, int overallItemCount, int itemIndex, boolean changed, int left, int top, int right, int bottom);

        void layoutItems(Context context, List<DayItem<T>> list);

        boolean isLayoutDone();

        void setLayoutDone(boolean done);

        int measureItemWidth(Context context, DayItem<T> dayItem);

    }

    // 自定义DayHelper
    public static abstract class BaseDayHelper<T> implements DayHelper<T> {

        /**
         * Read by isLayoutDone; onLayout recomputes item geometry whenever this is false.
         */
        public boolean layoutDone;

        /**
         * A constant 300 whatever the context; this view's layout takes cell widths from
         * layoutItem instead.
         */
        @Override
        public int getItemWidth(Context context) {
            return 300;
        }

        @Override
        public void drawItem(Context context,
                             DayItem<T> dayItem,
                             int itemCount,
                             int index,
                             Canvas canvas,
                             Paint paint) {
            if (dayItem == null) {
                return;
            }
            if (context == null) {
                return;
            }
            // A null Paint is replaced for this call only, so drawing still works without the
            // shared one.
            paint = (paint == null) ? new Paint() : paint;
            // This drawable is used only for its intrinsic width, which trims the connecting line
            // so it ends at the icon edges.
            Drawable drawable = context.getResources().getDrawable(ICON_SIGN, context.getTheme());
            // 设置线条样式
            setLineStyle(context, paint);
            int centerX = dayItem.getCenterX();
            int nextCenterX = dayItem.getNextCenterX();
            // cellHeight is the full view height from layoutItem, so this is the row's vertical
            // middle, e.g. 171px gives 85.
            int centerY = dayItem.getCellHeight() / 2;

            // 连接线
            if (index < itemCount - 1) {
                // Only items before the last draw a line, since the last has no next centre; e.g.
                // a 40px icon with centres 100 and 250 gives a line from 120 to 230.
                int iconHalfWidth = drawable.getIntrinsicWidth() / 2;
                canvas.drawLine(
                        centerX + iconHalfWidth,
                        centerY,
                        nextCenterX - iconHalfWidth,
                        centerY,
                        paint);
            }

            // 每日签到按钮
            Drawable icon = context.getResources().getDrawable(index < 4 ? ICON_SIGNED : ICON_SIGN, context.getTheme());
            // The first four positions (0–3) use the signed icon and the rest the unsigned one,
            // chosen by index alone; drawables that aren't bitmaps draw nothing.
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable iconBitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = iconBitmapDrawable.getBitmap();
                int bitmapHalfWidth = bitmap.getWidth() / 2;
                int bitmapHalfHeight = bitmap.getHeight() / 2;
                // The bitmap is drawn at its own pixel size, centred on (centerX, centerY).
                canvas.drawBitmap(bitmap, centerX - bitmapHalfWidth, centerY - bitmapHalfHeight, paint);
            }

            // 签到天数文本
            setDayTextStyle(context, paint);
            // The ternary is parenthesised, so 1 is added numerically before "天" is appended. With
            // data the label uses the dayIndex set by layoutItem, otherwise the draw index, e.g.
            // index 2 reads "3天".
            String dayText = (dayItem.getData() != null ? dayItem.getDayIndex() : index) + 1 + "天";
            int textWidth = ViewTextUtils.getTextWidthWithLimit(paint, dayText, dayText.length());
            int textHeight = ViewTextUtils.getTextHeightWithLimit(paint, dayText, dayText.length());
            // x moves left by half the measured width to centre the text; the baseline sits 8.5dp
            // above the row middle, so the label is above the icon.
            canvas.drawText(dayText, centerX - textWidth / 2, centerY - DensityUtils.dp2px(8.5f), paint);

            // 签到奖励文本
            setRewardTextStyle(context, paint);
            // Only odd indexes with data draw the gift bitmap 6.5dp below centre; every other case
            // draws "+4". DefaultDayHelper always sets data, so its row alternates "+4" (0, 2, 4,
            // 6) and gifts (1, 3, 5).
            if (dayItem.getData() != null) {
                // index 为奇数时奖励绘制为礼物图标，否则绘制为 +4
                boolean isGift = index % 2 == 1;
                if (isGift) {
                    Drawable rewardImage = context.getResources().getDrawable(ICON_SIGN_GIFT, context.getTheme());
                    if (rewardImage instanceof BitmapDrawable) {
                        BitmapDrawable rewardBitmapDrawable = (BitmapDrawable) rewardImage;
                        Bitmap bitmap = rewardBitmapDrawable.getBitmap();
                        int bitmapHalfWidth = bitmap.getWidth() / 2;
                        canvas.drawBitmap(bitmap, centerX - bitmapHalfWidth, centerY + DensityUtils.dp2px(6.5f), paint);
                    }
                } else {
                    String rewardText = "+4";
                    textWidth = ViewTextUtils.getTextWidthWithLimit(paint, rewardText, dayText.length());
                    textHeight = ViewTextUtils.getTextHeightWithLimit(paint, rewardText, dayText.length());
                    // The baseline is one text height plus 8.5dp below centre, so the reward sits
                    // under the icon.
                    canvas.drawText(rewardText, centerX - textWidth / 2, centerY + textHeight + DensityUtils.dp2px(8.5f), paint);
                }
            } else {
                String rewardText = "+4";
                textWidth = ViewTextUtils.getTextWidthWithLimit(paint, rewardText, dayText.length());
                textHeight = ViewTextUtils.getTextHeightWithLimit(paint, rewardText, dayText.length());
                canvas.drawText(rewardText, centerX - textWidth / 2, centerY + textHeight + DensityUtils.dp2px(8.5f), paint);
            }
        }

        /**
         * Measures only the day label's pixel width in the day text style; a null item or one
         * without data gives 0, which layoutItems then treats as a label of zero width.
         */
        @Override
        public int measureItemWidth(Context context, DayItem<T> dayItem) {
            if (dayItem == null) {
                return 0;
            }
            if (dayItem.getData() == null) {
                return 0;
            }
            Paint paint = new Paint();
            setDayTextStyle(context, paint);
            return ViewTextUtils.getTextWidth(paint, dayItem.getDayIndex() + 1 + "天");
        }

        /**
         * Splits the full width into overallItemCount equal cells and stores them on the item.
         * startX and endX are rounded from the exact fractional boundaries, so rounding errors
         * don't build up, e.g. width 1000 and 7 items give cellWidth 143 and item 2 spans 286 to
         * 429. X values start from 0, while layoutTop and layoutBottom keep the raw parent
         * coordinates. onLayout calls this only while items exist, so the count is never 0 here.
         */
        @Override
        public final void layoutItem(DayItem<T> dayItem,
                                     int overallItemCount,
                                     int itemIndex,
                                     boolean changed,
                                     int left,
                                     int top,
                                     int right,
                                     int bottom) {
            if (dayItem == null) {
                return;
            }
            int deltaX = Math.abs(left - right);
            int deltaY = Math.abs(top - bottom);
            // 由浮点到整数，四舍五入取整
            int cellWidth = Math.round(deltaX * 1.f / overallItemCount);
            int startX = Math.round(itemIndex * (deltaX * 1.f / overallItemCount));
            int endX = Math.round((itemIndex + 1) * (deltaX * 1.f / overallItemCount));
            // The position overwrites any earlier dayIndex; drawItem and measureItemWidth read it
            // for the label.
            dayItem.setDayIndex(itemIndex);
            dayItem.setDeltaX(deltaX);
            dayItem.setDeltaY(deltaY);
            dayItem.setCellWidth(cellWidth);
            dayItem.setCellHeight(deltaY);
            dayItem.setStartX(startX);
            dayItem.setEndX(endX);
            dayItem.setLayoutTop(top);
            dayItem.setLayoutBottom(bottom);
        }

        /**
         * Must run after layoutItem has run on every item, since it reads the first item's cell
         * width and the StartX/EndX of each.
         */
        @Override
        public final void layoutItems(Context context, List<DayItem<T>> dayItems) {
            if (dayItems == null) {
                return;
            }
            int count = dayItems.size();
            // With zero or one item no centres are assigned, so centerX and nextCenterX keep their
            // earlier values.
            if (count <= 1) {
                return;
            }
            DayItem<T> firstDayItem = dayItems.get(0);
            DayItem<T> lastDayItem = dayItems.get(count - 1);

            int firstDayItemWidth = measureItemWidth(context, firstDayItem);
            int lastDayItemWidth = measureItemWidth(context, lastDayItem);

            int cellWidth = firstDayItem.getCellWidth();
            // Spare space on one side of a label within its cell, e.g. cell 143 and label 40 give
            // 51; a negative value means the label is wider than its cell.
            int firstDayItemLeftOverflow = (cellWidth - firstDayItemWidth) / 2;
            int lastDayItemRightOverflow = (cellWidth - lastDayItemWidth) / 2;

            // 按首尾项的空余宽度平移各项中心点，并把空余宽度均分到各项
            if (firstDayItemLeftOverflow > 0 || lastDayItemRightOverflow > 0) {

                // Negative spare space is clamped to 0 before summing; if neither end has any,
                // this block is skipped and the centres keep their earlier values.
                int totalOverflowWidth = (Math.max(0, firstDayItemLeftOverflow) + Math.max(0,lastDayItemRightOverflow));
                // The total is spread as a fixed increment per item, e.g. 51 + 51 = 102 gives
                // about 14.57px per step.
                float averageOverflowItemWidth = totalOverflowWidth * 1f / 7;

                for (int i = 0; i < count; i++) {
                    DayItem<T> dayItem = dayItems.get(i);
                    // Each centre starts at the cell midpoint, moves left by the first item's
                    // spare space and then right by i steps, e.g. item 1 (143–286): 214 − 51 +
                    // 14.57 rounds to 178.
                    int dayItemLeft = (dayItem.getStartX() + dayItem.getEndX()) / 2;
                    dayItemLeft -= Math.max(0, firstDayItemLeftOverflow);
                    dayItemLeft = Math.round(dayItemLeft + averageOverflowItemWidth * i);

                    // The midpoint plus a full cell and one more step, roughly the next item's
                    // centre, e.g. item 0: 71 − 51 + 143 + 14.57 rounds to 178, matching item 1's
                    // centerX.
                    int dayItemRight = (dayItem.getStartX() + dayItem.getEndX()) / 2;
                    dayItemRight -= Math.max(0, firstDayItemLeftOverflow);
                    dayItemRight +=  cellWidth;
                    dayItemRight = Math.round(dayItemRight + averageOverflowItemWidth * (i + 1));

                    dayItem.setCenterX(dayItemLeft);
                    dayItem.setNextCenterX(dayItemRight);
                }
            }
        }

        @Override
        public void setLayoutDone(boolean done) {
        }

        @Override
        public boolean isLayoutDone() {
            return layoutDone;
        }

        @Override
        public int getDayCount() {
            return DAY_COUNT;
        }

        // 画签到天数时的text style
        public void setDayTextStyle(Context context, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(context.getResources().getColor(COLOR_TEXT_DEFAULT));
            paint.setStrokeWidth(1);
            // 12dp is converted to pixels with the display metrics, so labels scale with screen
            // density.
            paint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
        }

        // 画签到奖励时的text style
        public void setRewardTextStyle(Context context, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            // Differs from the day style only in the red colour resource, so both texts have the
            // same size.
            paint.setColor(context.getResources().getColor(COLOR_TEXT_RED));
            paint.setStrokeWidth(1);
            paint.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
        }

        // 画连接线时的line style
        public void setLineStyle(Context context, Paint paint) {
            // Antialiasing is switched on here and no style setter switches it off, so text drawn
            // later with the shared paint is antialiased too; the 1dp stroke width sets the
            // thickness of drawLine.
            paint.setAntiAlias(true);
            paint.setColor(context.getResources().getColor(COLOR_SIGN_LINE));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(DensityUtils.dp2px(1f));
        }

    }

    /**
     * Supplies items whenever no helper has been set; each item has non-null data, so
     * BaseDayHelper draws it in the with-data style and measureItemWidth returns a label width
     * instead of 0.
     */
    public static class DefaultDayHelper extends BaseDayHelper {

        @Override
        public DayItem createItem(Context context, int index) {
            DayItem item = new DayItem();
            // 仅设置占位数据，绘制时按有数据的样式显示
            item.setData(new Object());
            return item;
        }

    }

    /**
     * Mutable per-day record: data comes from createItem, cell geometry from layoutItem, and
     * centerX/nextCenterX from layoutItems; drawItem only reads it.
     */
    public static class DayItem<T> {
        public T data;
        public int dayIndex;
        /**
         * deltaX and deltaY hold the whole view's width and height, not this cell's.
         */
        public int deltaX;
        public int deltaY;
        public int cellWidth;
        public int cellHeight;
        public int startX;
        public int endX;
        /**
         * Written only by layoutItems and left unchanged when no end item has spare space.
         */
        public int centerX;
        public int nextCenterX;
        public int layoutTop;
        public int layoutBottom;

        public T getData() {
            return this.data;
        }

        public int getDeltaX() {
            return this.deltaX;
        }

        public int getCenterX() {
            return this.centerX;
        }

        public int getStartX() {
            return this.startX;
        }

        public int getNextCenterX() {
            return this.nextCenterX;
        }

        public int getLayoutTop() {
            return this.layoutTop;
        }

        public int getLayoutBottom() {
            return this.layoutBottom;
        }

        public int getEndX() {
            return this.endX;
        }

        public int getDeltaY() {
            return this.deltaY;
        }

        public int getCellHeight() {
            return this.cellHeight;
        }

        public int getDayIndex() {
            return this.dayIndex;
        }

        public int getCellWidth() {
            return this.cellWidth;
        }

        public void setNextCenterX(int nextCenterX) {
            this.nextCenterX = nextCenterX;
        }

        public void setCenterX(int centerX) {
            this.centerX = centerX;
        }

        public void setStartX(int startX) {
            this.startX = startX;
        }

        public void setDeltaX(int deltaX) {
            this.deltaX = deltaX;
        }

        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        public void setEndX(int endX) {
            this.endX = endX;
        }

        public void setLayoutTop(int layoutTop) {
            this.layoutTop = layoutTop;
        }

        public void setLayoutBottom(int layoutBottom) {
            this.layoutBottom = layoutBottom;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setDeltaY(int deltaY) {
            this.deltaY = deltaY;
        }

        public void setCellHeight(int cellHeight) {
            this.cellHeight = cellHeight;
        }

        public void setCellWidth(int cellWidth) {
            this.cellWidth = cellWidth;
        }

    }

    public SignDayByDayView(Context context) {
        super(context);
        initView(context);
    }

    public SignDayByDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignDayByDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SignDayByDayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Runs from every constructor, when dayHelper is still null, so the first items come from a
     * DefaultDayHelper.
     */
    public final void initView(Context context) {
        paint = new Paint();
        initDayItems(context);
    }

    /**
     * Builds getDayCount() fresh items from the current helper and replaces the list, dropping
     * earlier items and their layout geometry.
     */
    public final void initDayItems(Context context) {
        DayHelper dayHelper = getDayHelper();
        int count = dayHelper.getDayCount();

        List<DayItem> dayItems = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DayItem dayItem = dayHelper.createItem(context, i);
            dayItems.add(dayItem);
        }

        this.dayItems = dayItems;
    }

    /**
     * Without a set helper every call returns a new DefaultDayHelper, so its layoutDone state
     * isn't kept between calls.
     */
    public DayHelper getDayHelper() {
        return dayHelper != null ? dayHelper : new DefaultDayHelper();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DayHelper dayHelper = getDayHelper();
        // The list size is passed as itemCount, so drawItem's last-item check matches the number
        // drawn.
        List<DayItem> dayItems = new ArrayList<>();
        if (this.dayItems != null) {
            dayItems.addAll(this.dayItems);
        }
        int count = dayItems.size();
        for (int i = 0; i < count; i++) {
            DayItem dayItem = dayItems.get(i);
            dayHelper.drawItem(getContext(), dayItem, count, i, canvas, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        DayHelper dayHelper = getDayHelper();
        // layoutItem must cover every item before layoutItems runs, because the latter reads the
        // cell widths the former sets.
        if (changed || !dayHelper.isLayoutDone()) {
            dayHelper.setLayoutDone(true);
            List<DayItem> dayItems = new ArrayList<>();
            if (this.dayItems != null) {
                dayItems.addAll(this.dayItems);
            }
            int count = dayItems.size();
            for (int i = 0; i < count; i++) {
                DayItem dayItem = dayItems.get(i);
                dayHelper.layoutItem(dayItem, count, i, changed, l, t, r, b);
            }
            dayHelper.layoutItems(getContext(), dayItems);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // width
        int suggestedWidth = getSuggestedMinimumWidth();
        // getDefaultSize returns the spec size under AT_MOST and EXACTLY, and the suggested
        // minimum only under UNSPECIFIED.
        int width = getDefaultSize(suggestedWidth, widthMeasureSpec);

        // height
        int sign_days_height = DensityUtils.dp2px(57f);
        // Prefers 57dp, e.g. under AT_MOST 100px when 57dp is 171px the result is 100 with the
        // too-small flag set.
        int height = resolveSizeAndState(sign_days_height, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    // 按测量规格计算尺寸，并合并子视图的测量状态
    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | 0x01000000;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = size;
        }
        return result | (childMeasuredState & 0xff000000);
    }

    /**
     * Item geometry is only filled on the next onLayout, which invalidate alone doesn't trigger;
     * SignView.setSignData calls requestLayout afterwards when it shows the panel.
     */
    public void setDayHelper(DayHelper dayHelper) {
        this.dayHelper = dayHelper;
        initDayItems(getContext());
        invalidate();
    }

}
