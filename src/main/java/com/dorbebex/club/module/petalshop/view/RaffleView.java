/*
 * Draws a 3×3 raffle board over an ImageView: eight prize cells run clockwise round the edge and
 * the centre cell is the draw button. SLOT_ORDER turns a ring position into a row-major cell
 * index, and getCellRect combines it with the rects from computeCellRects, so drawing, touch and
 * accessibility code all work in ring positions. onDraw paints prize cells from data and
 * prizeBitmaps, then labels on top. A press and release on the centre cell toggles the pressed
 * look and asks the listener whether another draw is allowed, so a listener must be set before
 * then. spin animates the highlight through several rounds to luckNum and reports the result to
 * OnLuckPanAnimEndListener.
 */
package com.dorbebex.club.module.petalshop.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.PetalShopScrollView;
import com.dorbebex.club.module.petalshop.bean.PetalShopRaffleBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.Nullable;
import unnamed.ResourceUtils;
import unnamed.UserSession;
import androidx.core.view.ViewCompat;
import unnamed.VirtualViewItem;

/**
 * -----------------------
 * 0 1 2
 *
 * 7 8 3
 *
 * 6 5 4
 * -----------------------
 * 8为中间的抽奖按钮
 */
@SuppressLint("AppCompatCustomView")
@NBSInstrumented
public class RaffleView extends ImageView {

    /**
     * Kept for dpToPx in the drawing code; each constructor sets it.
     */
    public Context context;
    /**
     * Built once on the first draw around the centre button's bounds and installed as the
     * accessibility delegate.
     */
    public CustomViewTouchHelper touchHelper;

    /**
     * When set, it receives the disallow-intercept requests on a button press instead of the
     * direct parent.
     */
    public PetalShopScrollView scrollView;
    /**
     * When set, pull-to-refresh is also switched off while the button is held; when null, the
     * grandparent gets the disallow-intercept request instead.
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 创建一个静态的slot顺序
     */
    public static final int[][] SLOT_ORDER = new int[][]{
            //position          slotIndex
            {0, 0}, {1, 1},
            {2, 2}, {3, 5},
            {4, 8},{5, 7},
            {6, 6}, {7, 3},
            {8, 4}
    };

    /**
     * Applied to the shared paint in init; drawPrizes and drawLabels make their own paints and
     * don't use it.
     */
    public float strokeWidth = 5;
    /**
     * 按下时是否落在按钮区域内
     */
    public boolean pressed = false;
    /**
     * Shared paint used by drawDebugCells and drawInvisibleCells; the alpha they set stays on it
     * between calls.
     */
    public Paint paint = null;
    /**
     * 旋转多少圈
     */
    public int spinRounds = 5;
    /**
     * 奖励图片数组
     */
    public Bitmap[] prizeBitmaps;
    /**
     * 选中的position
     */
    public int selectedPosition = -1;

    /**
     * 中奖的位置
     */
    public int luckNum = 0;

    /**
     * Length of one spin in milliseconds.
     */
    public int animDuration = 6000;
    /**
     * Start value for the next spin's animator; a finished spin sets it to luckNum so the next
     * spin begins on the cell where the last one stopped.
     */
    public int animPosition = 1;
    /**
     * Must be set before the button is released inside it, because that path calls canRaffleAgain
     * on it.
     */
    public OnLuckPanAnimEndListener onLuckPanAnimEndListener;
    /**
     * Side of one cell in whole pixels, min(width, height) / 3 with integer division; set in
     * onSizeChanged and on the first draw, and used for label offsets and the accessibility
     * bounds.
     */
    public int cellSize;
    /**
     * Indexed by row-major slot index 0–8, not by ring position; read through getCellRect.
     */
    public RectF[] cellRects;
    /**
     * Prize entries indexed by ring position; once non-empty, drawPrizes reads entries 0 to 7.
     */
    public List<PetalShopRaffleBean> data;

    /**
     * Points per draw, shown on the centre button.
     */
    public int price=0;

    /**
     * Optional button image; when null the built-in button drawable is decoded on each draw.
     */
    public Bitmap buttonImg;

    /**
     * True until the first onDraw has built the accessibility delegate.
     */
    public boolean needsInit = true;

    /**
     * Gates the press-and-release path in onTouchEvent: true after init, replaced by the
     * listener's canRaffleAgain answer on each accepted release, and set true again when a spin
     * ends with a listener present.
     */
    public boolean clickEnabled = false;

    /**
     * True while the button is held; the centre bitmap is then drawn over the whole cell instead
     * of inset.
     */
    public boolean scaled = false; // 按钮点击回弹效果

    public void bindActivity(Activity activity) {
    }

    public void release() {
    }

    /**
     * Chains to the two-argument constructor, which reaches the three-argument one; the lines
     * after the call set context, data and the paint state again to the same values.
     */
    public RaffleView(Context context) {
        this(context, null);
        this.context=context;
        data = new ArrayList<>();
        init();
    }

    public RaffleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
        data = new ArrayList<>();
        init();
    }

    public RaffleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        data = new ArrayList<>();
        // init runs after super, so setOnClickListener acts on a constructed view.
        init();
    }

    /**
     * 设置奖品图片，按位置映射到图片数组
     */
    public void setPrizeBitmap(int position, Bitmap bitmap) {
        // Callers pass a position from 1 to 8, and the switch maps it to the prizeBitmaps index
        // that drawPrizeImage reads by ring position: 2 goes to index 1, 5 to index 3, 8 to index
        // 4. A value of 0 or above 8 falls outside the eight-element array.
        switch (position) {
            case 4:
                prizeBitmaps[7] = bitmap;
                break;
            case 5:
                prizeBitmaps[3] = bitmap;
                break;
            case 6:
                prizeBitmaps[6] = bitmap;
                break;
            case 7:
                prizeBitmaps[5] = bitmap;
                break;
            case 8:
                prizeBitmaps[4] = bitmap;
                break;
            default:
                prizeBitmaps[position - 1] = bitmap;
                break;
        }
        // Redraws so the new image shows at once.
        invalidate();
    }

    /**
     * 选中位置的下标
     */
    public void setPosition(int selectedPosition) {
        // Invalidates only on a change, so animator frames that land on the same cell cause no
        // redraw.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            invalidate();
        }
    }

    /**
     * 初始化Paint和奖品图片数组
     */
    public final void init() {
        // Each constructor calls this, so a new view starts with draws enabled and an empty
        // prizeBitmaps array.
        clickEnabled = true;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        // One slot per ring position 0–7; the centre button has no entry.
        prizeBitmaps = new Bitmap[8];

        // The listener only wraps instrumentation hooks, but setting it makes the view clickable,
        // so super.onTouchEvent keeps the gesture and callOnClick from the accessibility helper
        // has a listener to run.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 根据width和height 分割区域
     */
    public final RectF[] computeCellRects(int width, int height) {
        // With gap at 1.0 the cells exactly fill the min(width, height) square at the top-left, so
        // a 300×360 view gets 100px cells and leaves its bottom 60px empty.
        float gap = 1.0f;
        // 计算每个单元格的大小（正方形）
        float cellSize = Math.min(width, height) * gap / 3;

        RectF[] rects = new RectF[9];
        for (int i = 0; i < 9; i++) {
            // 计算行列
            int row = i / 3;
            // Cell i sits at row i / 3 and column i % 3; for 100px cells the centre, cell 4, spans
            // (100,100)-(200,200).
            int col = i % 3;

            // 计算左上角坐标
            float left = col * cellSize;
            float top = row * cellSize;

            // 创建矩形（保持正方形大小）
            rects[i] = new RectF(left, top, left + cellSize, top + cellSize);
        }

        return rects;
    }

    /**
     * 获取对应slot的cellRectF
     */
    public RectF getCellRect(int position) {
        // position is a ring position and is mapped to a slot first.
        int slotIndex = getSlotIndex(position);
        // Built from the measured size when a caller arrives before onSizeChanged has filled
        // cellRects.
        if (cellRects == null) {
            cellRects = computeCellRects(getMeasuredWidth(), getMeasuredHeight());
        }
        return cellRects[slotIndex];
    }

    public int getSlotIndex(int position) {
        int i = 0;
        // Positions past the table clamp to its last row, so 8 and anything above resolve to the
        // centre slot 4; ring positions 0 to 7 map clockwise to slots 0, 1, 2, 5, 8, 7, 6, 3.
        if (SLOT_ORDER.length <= position) {
            i = SLOT_ORDER.length - 1;
        } else {
            i = position;
        }
        // Column 1 of each row holds the slot index.
        return SLOT_ORDER[i][1];
    }

    /**
     * Outlines each cell in red and writes "position-slotIndex" at its centre; setColor after
     * setAlpha(0) brings back full opacity, because a colour carries its own alpha.
     */
    public final void drawDebugCells(Canvas canvas) {
        int size = ListUtils.getSize(SLOT_ORDER);
        for (int position = 0; position < size; position++) {
            RectF cellRect = getCellRect(position);
            // 方格和文字居中的圆圈
            paint.setAlpha(0);
            // 画出每个方格的边框
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(cellRect, paint);

            // 画出方格中horizontal index
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(40);
            canvas.drawText(position + "-" + getSlotIndex(position),
                    cellRect.centerX(),
                    cellRect.centerY(), paint);
        }
    }

    @SuppressLint("ResourceAsColor")
    public final void drawInvisibleCells(Canvas canvas) {
        // Filled at alpha 0, the rects leave no mark. The pass still makes getCellRect build
        // cellRects if they are unset, and it leaves the shared paint at alpha 0.
        int size = ListUtils.getSize(SLOT_ORDER);
        for (int position = 0; position < size; position++) {
            RectF cellRect = getCellRect(position);
            // 方格和文字居中的圆圈
            paint.setAlpha(0);
            // 画出每个方格
            canvas.drawRect(cellRect, paint);
        }
    }

    /**
     * 绘制各个奖品方格和中间的按钮
     */
    public final void drawPrizes(Canvas canvas) {
        // A fresh paint per call keeps this pass independent of the shared paint's alpha and
        // style.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int size = ListUtils.getSize(SLOT_ORDER);
        for (int position = 0; position < size; position++) {
            RectF cellRect = getCellRect(position);
            float removePaddingCenterX = (cellRect.centerX()) / 4;
            float removePaddingCenterY = (cellRect.centerY()) / 4;

            // The return ends the whole loop on its first pass, so with empty data only the cell
            // at position 0 is painted, with the placeholder.
            if (ListUtils.isEmpty(data)) {  // 没有数据时绘制默认图
                RectF rectF = shrinkRect(cellRect, true);
                drawBitmapInRect(canvas, Bitmap.createScaledBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.ic_huafans_diable), (int) rectF.width(), (int) rectF.height(), false), rectF, paint, true);
                return;
            }

            // Position 8 is the centre button.
            if (position==8){
                boolean hasScaled = scaled;
                // The bitmap is scaled to the cell less 10dp on each side across and 7dp down,
                // then stretched into a rect inset by 5dp and 3.5dp, or into the full cell while
                // scaled. For a 100px cell at density 2 it is 60×72 and drawn at 80×86, or at
                // 100×100 while pressed.
                RectF baseCellRectF = insetRect(cellRect, dpToPx(context, 10), dpToPx(context, 7));
                float hasScaledDx = hasScaled ? 0 : dpToPx(context, 5);
                float hasScaledDy = hasScaled ? 0 : dpToPx(context, 3.5f);
                RectF cellRectF = insetRect(cellRect, hasScaledDx, hasScaledDy);
                Bitmap bitmap = buttonImg;
                if (bitmap == null) {
                   bitmap= NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_raffle_button);
                }
                drawBitmapInRect(canvas, Bitmap.createScaledBitmap(bitmap, (int) baseCellRectF.width(), (int) baseCellRectF.height(), false), cellRectF, paint, true);
            }else {
                //是否为选中的方格
                boolean isFocused = position == selectedPosition;  //true证明是被选中的
                // The highlighted cell's background gets no inset and so draws larger than the
                // rest, by the same sizes as the button; the prize image inside is not enlarged.
                RectF baseCellRectF = insetRect(cellRect, dpToPx(context, 10), dpToPx(context, 7));
                float baseDx = isFocused ? 0 : dpToPx(context, 5);  // 没有被选中就缩小
                float baseDy = isFocused ? 0 : dpToPx(context, 3.5f);
                RectF cellRectF = insetRect(cellRect, baseDx, baseDy);

                drawBitmapInRect(canvas, Bitmap.createScaledBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.ic_prize_bg), (int) baseCellRectF.width(), (int) baseCellRectF.height(), false), cellRectF, paint, true);

                // The prize image takes the middle half of the cell; cell 0 at 100px gives
                // (25,25)-(75,75).
                RectF prizeImgRect = shrinkRect(cellRect, true);

                // 根据奖品类型  加载不同的图片
                switch (data.get(position).getGoods_type_v1()) {
                    // data must hold an entry for each position 0 to 7 here. Types 1, 2, 5 and 6
                    // draw the prize image raised by a quarter of its height, 12.5px for a 50px
                    // rect; 3 draws the points icon, 4 the empty-prize image, and any other type
                    // the prize image unshifted.
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                        drawPrizeImage(position, paint, canvas, insetAndOffsetRect(prizeImgRect, 0, 0, 0, -prizeImgRect.height()/4));
                        break;
                    case 3:
                        drawPointsIcon(position, paint, canvas, prizeImgRect);
                        break;
                    case 4:
                        drawEmptyPrize(position, paint, canvas, prizeImgRect);
                        break;
                    default:
                        drawPrizeImage(position, paint, canvas, prizeImgRect);
                }
            }
        }

    }

    /**
     * 奖品文案 显示在方格底部
     */
    @SuppressLint("ResourceAsColor")
    public final void drawLabels(Canvas canvas) {
        // A fresh paint per call stops the centre label's colour and size, set on the last pass,
        // from carrying into the next call.
        Paint paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ResourceUtils.getColor(R.color.color_black_trasp99));
        paint.setTextSize(dpToPx(context, 8));

        int size = ListUtils.getSize(SLOT_ORDER);
        for (int position = 0; position < size; position++) {
            RectF cellRect = getCellRect(position);
            float labelX=cellRect.centerX();

            if (position==8){
                paint.setColor(Color.WHITE);
                paint.setTextSize(dpToPx(context, 10));
                // The button label sits cellSize / 6.7 below the cell centre, about 15px for 100px
                // cells.
                canvas.drawText(price+"积分/次", labelX, cellRect.centerY() + cellSize/6.7f, paint);
            }else {
                // cellSize / 3 is integer division, so a 100px cell puts the label 33px below
                // centre, less 2dp, near the cell's bottom edge.
                float labelY = cellRect.centerY() + (cellSize / 3) - DensityUtils.dp2px(2);
                // Spaces are stripped from the name and anything past 8 characters is cut, so a
                // 10-character name shows its first 8 followed by "...".
                if (data.size()>0 && data.get(position)!=null){
                    String goodsname = data.get(position).getGoodsname();
                    goodsname = goodsname.replace(" ","");
                    if (goodsname.length()>8){  // 超过8个字截断
                        goodsname=goodsname.substring(0,8)+"...";
                    }
                    canvas.drawText(goodsname, labelX, labelY, paint);
                }else {
                    canvas.drawText("", labelX, labelY, paint);
                }
            }

        }

    }


    /**
     * 绘制奖池图片
     */
    public final void drawPrizeImage(int position, Paint paint, Canvas canvas, RectF prizeImgRect) {

        // prizeBitmaps is indexed by ring position and filled by setPrizeBitmap; an empty slot
        // gets a placeholder that is decoded, scaled and recycled after drawing.
        Bitmap bitmap = prizeBitmaps[position];
        if (bitmap == null) {
            drawBitmapInRect(canvas,
                    Bitmap.createScaledBitmap(
                            NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                                    R.mipmap.ic_huafans_diable),
                            (int) prizeImgRect.width(),
                            (int) prizeImgRect.height(), false),
                    prizeImgRect,
                    paint, true);
        } else {
            // A supplied bitmap is drawn with recycling off so it stays usable for later frames.
            drawBitmapInRect(canvas, bitmap, prizeImgRect, paint, false);
        }

    }

    /**
     * 谢谢参与 图片
     */
    public final void drawEmptyPrize(int position, Paint paint, Canvas canvas, RectF prizeImgRect){
        // Decoded and scaled on each draw, then recycled once drawn.
        drawBitmapInRect(canvas, Bitmap.createScaledBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.ic_empty_prize), (int) prizeImgRect.width(), (int) prizeImgRect.height(), false), prizeImgRect, paint, true);
    }

    /**
     * 积分 图片
     */
    public final void drawPointsIcon(int position, Paint paint, Canvas canvas, RectF prizeImgRect){
        drawBitmapInRect(canvas, Bitmap.createScaledBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.points_icon), (int) prizeImgRect.width(), (int) prizeImgRect.height(), false), prizeImgRect, paint, true);
    }

    /**
     * Stretches the whole bitmap into rectF and skips a null one. Pass isRecycle only for bitmaps
     * made for this call, since a recycled bitmap can't be drawn again.
     */
    public final void drawBitmapInRect(Canvas canvas, Bitmap bitmap, RectF rectF, Paint paint, boolean isRecycle) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rectF, paint);
        if (isRecycle) {
            bitmap.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Setup waits for the first draw, when the view has a size and the centre cell's bounds
        // are known.
        if (needsInit) {
            drawInvisibleCells(canvas);
            RectF cellRect = getCellRect(8);  //按钮的
            // With false, shrinkRect keeps the full size, so this is the centre cell itself.
            RectF shrinkCellRect = shrinkRect(cellRect, false);

            cellSize = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 3;
            // The bounds are in view-local coordinates, matching the centre cell. With 100px
            // cells, the rect is (100,100)-(200,200).
            int left = (int) (shrinkCellRect.left);
            int top = (int) (shrinkCellRect.top);
            int right = left + cellSize;
            int bottom = top + cellSize;

            Rect buttonRect = new Rect(left, top, right, bottom);
            // The item carries the button bounds and label read by CustomViewTouchHelper; it is
            // built once, so later size changes don't move these bounds.
            VirtualViewItem virtualItem = new VirtualViewItem(5, "抽奖按钮", buttonRect);
            touchHelper = new CustomViewTouchHelper(this, virtualItem);
            ViewCompat.setAccessibilityDelegate(this,touchHelper);

            needsInit = false;
        }
        // Prizes first, then labels on top of them.
        drawPrizes(canvas);
        drawLabels(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on each size change and replaces any rects getCellRect built earlier from measured
        // sizes.
        cellSize = Math.min(w, h) / 3;
        cellRects = computeCellRects(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the centre cell reacts; with accessibility on, as UserSession reports it, touches
        // get the default ImageView handling.
        RectF cellRect = getCellRect(8);
        if (UserSession.isAccessibilityEnabled(context)){
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger2.logError("raffleevent MotionEvent.ACTION_DOWN");
                if (cellRect.contains(event.getX(),event.getY())) {
                    // The first press inside the button asks the scroll container and refresh
                    // layout, or the parent and grandparent when those are unset, to stop
                    // intercepting so the gesture stays here; it also disables pull-to-refresh and
                    // enlarges the button.
                    if (!scaled) {
                        if (scrollView!=null){
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        if (refreshLayout!=null){
                            refreshLayout.requestDisallowInterceptTouchEvent(true);
                            refreshLayout.setEnableRefresh(false);
                        }else {
                            getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        scaled = true;
                        invalidate();
                    }
                    pressed = true;
                    // The superclass keeps the gesture because the view is clickable, so the
                    // release arrives here.
                    return super.onTouchEvent(event);
                }else {
                    pressed = false;
                    // Returning false on the press declines the rest of the gesture, so a press
                    // outside the button does nothing here.
                    return false;
                }
            case MotionEvent.ACTION_UP:
                Logger2.logError("raffleevent MotionEvent.ACTION_UP");
                // The release undoes the press setup and shrinks the button back.
                if (scaled) {
                    if (scrollView!=null){
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    if (refreshLayout!=null){
                        refreshLayout.requestDisallowInterceptTouchEvent(false);
                        refreshLayout.setEnableRefresh(true);
                    }else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    scaled = false;
                    invalidate();
                }
                // A release counts only if the press began on the button while draws were allowed
                // and it ends on the button. clickEnabled then takes the listener's canRaffleAgain
                // answer, so false blocks further presses until setClick, refreshClickEnabled or a
                // finished spin sets it again.
                if (pressed && clickEnabled) {
                    if ( cellRect.contains(event.getX(),event.getY())) {
                        clickEnabled = onLuckPanAnimEndListener.canRaffleAgain();
                    }
                    pressed = false;
                }

                break;
        }
        // Moves and other actions fall through to the default handling.
        return super.onTouchEvent(event);
    }

    public static int dpToPx( Context context,float dp) {
        // Rounds to the nearest pixel: 3.5dp at density 3 gives (int)(10.5 + 0.5) = 11.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public RectF shrinkRect(RectF rectF, boolean onePoint) {
        // onePoint insets a quarter of the size on each side and leaves the middle half; false
        // returns a same-size copy; a null rect gives an empty one.
        if (rectF == null) return new RectF();
        float w = rectF.width();
        float h = rectF.height();
        return insetRect(rectF, onePoint ? w / 4 : 0, onePoint ? h / 4 : 0);
    }

    public RectF insetRect(RectF rectF, float dx, float dy) {
        return insetAndOffsetRect(rectF, dx, dy, 0, 0);
    }

    public RectF insetAndOffsetRect(RectF rectF, float insetX, float insetY, float dx, float dy) {
        // Shrinks by insetX and insetY on each side, then shifts by dx and dy, into a new rect:
        // (0,0,100,100) with insets 10 and 5 and dy -20 becomes (10,-15,90,75).
        if (rectF == null) return new RectF();
        return new RectF(rectF.left + insetX + dx, rectF.top + insetY + dy, rectF.right - insetX + dx, rectF.bottom - insetY + dy);
    }

    public void setScrollView(PetalShopScrollView scrollView){
        this.scrollView=scrollView;
    }
    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout){
        this.refreshLayout=smartRefreshLayout;
    }

    /**
     * 设置是否可以点击
     */
    public void setClick(boolean prizeClick) {
        this.clickEnabled = prizeClick;
    }

    /**
     * 设置按钮是否处于按下缩放状态
     */
    public void setScaleX(boolean hasScaled) {
        // A boolean overload of setScaleX that only sets the pressed flag; it does not redraw, so
        // the change shows on the next draw.
        this.scaled = hasScaled;
    }

    /**
     * 开始抽奖转动动画
     */
    public void spin() {
        // The animator counts from animPosition through spinRounds full rounds to luckNum, and
        // value % 8 is the highlighted ring position; with animPosition 1, 5 rounds and luckNum 3
        // it runs 1 to 43 and stops on 43 % 8 = 3.
        final int total = spinRounds * 8 + luckNum;
        final ValueAnimator animator = ValueAnimator.ofInt(animPosition, total).setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (onLuckPanAnimEndListener != null) {
                    onLuckPanAnimEndListener.onSpinUpdate(valueAnimator);
                }
                int value = (int) valueAnimator.getAnimatedValue();
                setPosition(value % 8);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animPosition = luckNum;
                if (onLuckPanAnimEndListener != null) {
                    // Reports the final cell and its data entry, so data must hold that position;
                    // draws are enabled again only when a listener is set.
                    onLuckPanAnimEndListener.onSpinEnd(selectedPosition, data.get(selectedPosition));
                    clickEnabled = true;
                }
            }
        });
        animator.start();
    }

    public OnLuckPanAnimEndListener getOnLuckPanAnimEndListener() {
        return onLuckPanAnimEndListener;
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener onLuckPanAnimEndListener) {
        this.onLuckPanAnimEndListener = onLuckPanAnimEndListener;
    }

    public void setData(List<PetalShopRaffleBean> data) {
        this.data = data;
    }

    public void setLuckNum(int luckNum) {
        this.luckNum = luckNum;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public void setButtonImg(Bitmap buttonImg) {
        this.buttonImg = buttonImg;
        invalidate();
    }

    public void refreshClickEnabled() {
        // Needs a listener; its answer replaces clickEnabled.
        this.clickEnabled=onLuckPanAnimEndListener.canRaffleAgain();
    }


    /**
     * In this view onSpinUpdate runs on each animator frame, onSpinEnd when the animator ends, and
     * canRaffleAgain on an accepted button release and in refreshClickEnabled.
     */
    public static interface OnLuckPanAnimEndListener {
        void onSpinStart(); //开始时的函数调用

        void onSpinEnd(int selectedPosition, PetalShopRaffleBean data); //结束时的函数调用 selectedPosition index

        void onSpinUpdate(ValueAnimator valueAnimator);  // 旋转

        boolean canRaffleAgain();

        void onReset();
    }

    /**
     * A no-op listener whose canRaffleAgain returns false, so one accepted release leaves the
     * button disabled until clickEnabled is set again.
     */
    public static class EmptyOnLuckPanAnimEndListener implements OnLuckPanAnimEndListener {

        @Override
        public void onSpinStart() {

        }

        @Override
        public void onSpinEnd(int selectedPosition, PetalShopRaffleBean data) {

        }

        @Override
        public void onSpinUpdate(ValueAnimator valueAnimator) {

        }

        @Override
        public void onReset() {

        }

        @Override
        public boolean canRaffleAgain() {
            return false;
        }
    }

    // 内部类 无障碍服务
    public class CustomViewTouchHelper extends ExploreByTouchHelper {

        /**
         * The single virtual view: the centre button's label and bounds in view coordinates.
         */
        public VirtualViewItem virtualItem;

        public CustomViewTouchHelper(RaffleView view, VirtualViewItem virtualItem) {
            super(view);
            this.virtualItem=virtualItem;
        }

        // 返回触摸位置的范围项
        @Override
        public int getVirtualViewAt(float x, float y) {
            // Hit-tests in view coordinates; a point outside the button maps to no virtual view.
            if (virtualItem==null){
                return ExploreByTouchHelper.INVALID_ID;
            }
            if (virtualItem.bounds.contains((int) x, (int) y)) {
                return virtualItem.id;
            }
            return ExploreByTouchHelper.INVALID_ID;
        }

        // 获取可见的虚拟视图
        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            if (virtualItem==null){
                return;
            }
            // Exactly one virtual view is reported.
            virtualViewIds.add(virtualItem.id);
        }


        // 处理点击事件
        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // Only the click action is handled, and it runs the click listener set in init.
            if (action != AccessibilityNodeInfo.ACTION_CLICK){
                return false;
            }
            if (virtualItem==null){
                return false;
            }
            callOnClick();
            return true;
        }


        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            if (virtualItem==null){
                return;
            }
            // The label serves as both the event text and its content description.
            event.getText().add(virtualItem.description);
            // 设置内容描述
            event.setContentDescription(virtualItem.description);
        }

        // 用于设置虚拟子View的可访问信息节点，每个子View的位置，大小，文本，以及Action都在这里进行配置
        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            if (virtualItem==null){
                return;
            }
            // 设置内容描述
            node.setContentDescription(virtualItem.description);
            node.setText(virtualItem.description);
            // 设置动作
            node.addAction(AccessibilityNodeInfo.ACTION_CLICK);
            // 设置边界
            Rect rect = virtualItem.bounds;
            node.setBoundsInScreen(rect);
            Logger2.logError("CustomViewTouchHelper"+rect);
            node.setBoundsInParent(rect);
        }
    }
}
