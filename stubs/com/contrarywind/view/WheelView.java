// Stand-in for the Android-PickerView wheel (com.contrarywind.view, not served): a vertical wheel of text items that scrolls by drag and fling, snaps to the item under its centre line and reports it. The fling and snap steps are run by the program's WheelScrollTask, WheelSmoothScrollTask and WheelHandler.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.WheelHandler;
import unnamed.WheelScrollTask;
import unnamed.WheelSmoothScrollTask;

/**
 * Scrolling is kept in totalScrollY, in pixels away from initPosition. indexAt, onDraw and the
 * drag clamp turn that value into rows by dividing by the cached item height. b() cancels any
 * running fling or snap before another is scheduled, so at most one runs on the single daemon
 * thread.
 */
public class WheelView extends View {
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Handler handler = new WheelHandler(this);
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();

    private ScheduledFuture<?> future;
    private OnItemSelectedListener listener;
    private List<String> items = new ArrayList<>();
    private String label = "";
    private boolean loop;
    private boolean alphaGradient;
    private int visibleCount = 5;
    private float lineSpacingMultiplier = 1.6f;
    private float itemHeight;
    private float totalScrollY;
    private int initPosition;
    private int selectedItem;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setTextSize(15 * density);
        paintOuter.setColor(Color.GRAY);
        paintCenter.setColor(Color.BLACK);
        paintDivider.setColor(Color.LTGRAY);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        initPosition = Math.min(initPosition, Math.max(0, this.items.size() - 1));
        totalScrollY = 0;
        selectedItem = initPosition;
        invalidate();
    }

    public void setCurrentItem(int index) {
        b();
        initPosition = Math.max(0, Math.min(index, items.size() - 1));
        selectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    /** The index under the centre line. */
    public int getCurrentItem() {
        return selectedItem;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public void setTextSize(float pixels) {
        paintOuter.setTextSize(pixels);
        paintCenter.setTextSize(pixels);
        itemHeight = 0;
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        itemHeight = 0;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        if (itemHeight == 0) {
            Paint.FontMetrics metrics = paintCenter.getFontMetrics();
            itemHeight = Math.max(1f, (metrics.descent - metrics.ascent) * lineSpacingMultiplier);
        }
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** Whether the wheel goes round (cyclic). */
    public boolean j() {
        return loop;
    }

    /** Stops the running fling or snap. */
    public void b() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Snaps the item nearest the centre line onto it. */
    public void smoothScroll(ACTION action) {
        b();
        float height = getItemHeight();
        int offset = (int) ((totalScrollY % height + height) % height);
        if (offset > height / 2) {
            offset = (int) (height - offset);
        } else {
            offset = -offset;
        }
        future = executor.scheduleWithFixedDelay(new WheelSmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void scrollBy(float velocityY) {
        b();
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Takes the item under the centre line as selected and tells the listener. */
    public void onItemSelected() {
        selectedItem = indexAt(0);
        if (listener != null) {
            final int index = selectedItem;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onItemSelected(index);
                }
            });
        }
    }

    /** The item index drawn `row` rows below the centre line, -1 when that row is past either end. */
    private int indexAt(int row) {
        int count = items.size();
        if (count == 0) {
            return -1;
        }
        int index = initPosition + Math.round(totalScrollY / getItemHeight()) + row;
        if (loop) {
            return ((index % count) + count) % count;
        }
        if (row == 0) {
            return Math.max(0, Math.min(index, count - 1));
        }
        return index < 0 || index >= count ? -1 : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getItemHeight();
        float centerY = getHeight() / 2f;
        float shift = totalScrollY - Math.round(totalScrollY / height) * height;
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int half = visibleCount / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(row);
            if (index < 0) {
                continue;
            }
            float y = centerY + row * height - shift;
            Paint paint = row == 0 ? paintCenter : paintOuter;
            int alpha = alphaGradient ? Math.max(40, 255 - Math.abs(row) * 60) : 255;
            paint.setAlpha(alpha);
            String text = row == 0 ? items.get(index) + label : items.get(index);
            canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
        }
        canvas.drawLine(0, centerY - height / 2, getWidth(), centerY - height / 2, paintDivider);
        canvas.drawLine(0, centerY + height / 2, getWidth(), centerY + height / 2, paintDivider);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                b();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!loop) {
                    float height = getItemHeight();
                    float top = -initPosition * height;
                    float bottom = (items.size() - 1 - initPosition) * height;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }
}
