/*
 * Draws a vertical strip of 27 index keys, "#" then A to Z, and turns touches on it into key
 * selections for a listener. dispatchTouchEvent maps the finger's Y position to one of 27
 * equal-height slots, stores that slot in selectedIndex and calls the listener. onDraw reads the
 * same index to highlight that key. setSelectedIndex and selectLetter change the index from code
 * and report with isTouch false, so a listener can tell them apart from touches.
 */
package com.dorbebex.club.module.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorbebex.club.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarUtil;

/**
 * 侧边Bar关键字快速索引的View
 */
public class IndexBarView extends View {
    /**
     * Holds the 27 keys in display order; its size sets the slot count for both touch mapping and
     * drawing.
     */
    private List<String> letters = null;
    private Paint paint = new Paint();
    /**
     * -1 means no key is highlighted; a touch outside the strip resets it to -1.
     */
    private int selectedIndex = -1;
    private OnIndexBarTouchListener touchListener;

    public IndexBarView(Context context) {
        super(context);
        initLetters();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetters();
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLetters();
    }

    /**
     * Copies the fixed keys into letters by index, so letters.get(0) is "#" and letters.get(1) is
     * "A".
     */
    private void initLetters() {
        String[] keyKeywords = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                "S", "T", "U", "V", "W", "X", "Y", "Z"};
        this.letters = new ArrayList();
        for (int add : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
                26}) {
            this.letters.add(keyKeywords[add]);
        }
    }

    /**
     * Ignores the index already selected and anything outside 0 to 26, so selectLetter with an
     * unknown key (indexOf gives -1) does nothing. Otherwise it highlights the key and reports it
     * with isTouch false.
     */
    public void setSelectedIndex(int newSelectedIndex) {
        if (this.selectedIndex != newSelectedIndex && newSelectedIndex >= 0 && newSelectedIndex < this.letters.size()) {
            this.selectedIndex = newSelectedIndex;
            invalidate();
            if (this.touchListener != null) {
                this.touchListener.onLetterSelected(this.letters.get(this.selectedIndex), false);
            }
        }
    }

    public void selectLetter(String letter) {
        setSelectedIndex(this.letters.indexOf(letter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps Y to a slot: with a height of 540, y = 100 gives 100 / 540 * 27 = 5.0, which is
        // slot 5, "E". The int cast truncates toward zero, so a Y slightly above the top still
        // gives slot 0, while y = 540 gives 27 and counts as outside.
        int selectedIndex = (int) ((event.getY() / getHeight()) * this.letters.size());
        // Leaving the strip clears the highlight and tells the listener the gesture ended, the
        // same as a lift.
        if (selectedIndex < 0 || selectedIndex >= this.letters.size()) {
            this.selectedIndex = -1;
            if (this.touchListener != null) {
                this.touchListener.onTouchUp();
            }
        } else {
            switch (event.getAction()) {
                // Cancel and other actions only trigger a redraw.
                case MotionEvent.ACTION_DOWN:
                    if (this.touchListener != null) {
                        this.touchListener.onTouchDown();
                        this.touchListener.onLetterSelected(this.letters.get(selectedIndex), true);
                    }
                    this.selectedIndex = selectedIndex;
                    break;
                // A lift keeps the selected index, so the last key stays highlighted.
                case MotionEvent.ACTION_UP:
                    if (this.touchListener != null) {
                        this.touchListener.onTouchUp();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves report a letter only when the index differs from the stored one, and
                    // the new index is then stored.
                    if (this.selectedIndex != selectedIndex && this.touchListener != null) {
                        this.touchListener.onLetterSelected(this.letters.get(selectedIndex), true);
                    }
                    this.selectedIndex = selectedIndex;
                    break;
            }
        }
        // Every event redraws the strip and is consumed; super.dispatchTouchEvent is not called.
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer slot height: a height of 540 gives 540 / 27 = 20 and baselines at 20, 40, up to
        // 540. Any remainder of the height stays blank at the bottom.
        int singleHeight = getHeight() / this.letters.size();
        int width = getWidth();
        for (int i = 0; i < this.letters.size(); i++) {
            // The paint is reset at the end of each pass, so every setting is applied again for
            // each key.
            this.paint.setAntiAlias(true);
            this.paint.setTypeface(Typeface.DEFAULT);
            this.paint.setColor(Color.argb(153, 0, 0, 0));
            this.paint.setTextSize(StatusBarUtil.dp2px(getContext(), 10.0f));
            if (i == this.selectedIndex) {
                this.paint.setColor(getResources().getColor(R.color.paint_corlor));
                this.paint.setFakeBoldText(true);
            }
            // Centres the key horizontally by half its measured width and puts its baseline at the
            // bottom of its slot.
            canvas.drawText(this.letters.get(i), (width / 2.0f) - (this.paint.measureText(this.letters.get(i)) / 2.0f), (singleHeight * i) + singleHeight, this.paint);
            this.paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnIndexBarTouchListener(OnIndexBarTouchListener listener) {
        this.touchListener = listener;
    }

    public interface OnIndexBarTouchListener {
        /**
         * isTouch is true for touch-driven selections and false for setSelectedIndex and
         * selectLetter.
         */
        void onLetterSelected(String letter, boolean isTouch);

        void onTouchDown();

        void onTouchUp();
    }
}
