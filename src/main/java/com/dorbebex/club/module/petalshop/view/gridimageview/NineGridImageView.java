/*
 * Lays out up to nine ImageViews in three columns of square cells with a fixed gap. Image loading
 * and taps are left to a NineGridImageViewAdapter, which must be set before setImagesData.
 * setImagesData makes one view per item, wires the taps and asks for layout. onMeasure sizes the
 * cells from the width, and onLayout places them. onLayout then has the adapter show images when
 * the bounds changed or the data is new.
 */
package com.dorbebex.club.module.petalshop.view.gridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a grid of three columns of square cells; the adapter shows each image and
 * hears its taps.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;
    /**
     * 4dp in pixels; at density 3 it is 12.
     */
    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> images = new ArrayList<>();
    private ItemImageClickListener<T> clickListener;
    private ItemImageLongClickListener<T> longClickListener;
    private int mNum;
    private boolean needsDisplay;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * How many items there are in all; more than nine shows the first nine.
     */
    public void setmNum(int num) {
        this.mNum = num;
    }

    public int getmNum() {
        return mNum;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.clickListener = listener;
    }

    public void setItemImageLongClickListener(ItemImageLongClickListener<T> listener) {
        this.longClickListener = listener;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        images = data == null ? new ArrayList<>() : data;
        // Without an adapter the old views are gone and the data is kept, but nothing is shown.
        if (adapter == null) {
            return;
        }
        int count = Math.min(images.size(), MAX);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final ImageView image = adapter.generateImageView(getContext());
            // The adapter hears the tap first, then the listener, both with the item's index and
            // the whole list.
            image.setOnClickListener(v -> {
                adapter.onItemImageClick(getContext(), image, index, images);
                if (clickListener != null) {
                    clickListener.onItemImageClick(getContext(), image, index, images);
                }
            });
            image.setOnLongClickListener(v -> {
                // The adapter always runs first. The long tap counts as handled if either the
                // adapter or the listener returns true.
                boolean handled = adapter.onItemImageLongClick(getContext(), image, index, images);
                return longClickListener != null
                        ? longClickListener.onItemImageLongClick(getContext(), image, index, images) || handled
                        : handled;
            });
            addView(image);
        }
        // Makes the next onLayout show images even if the bounds did not change.
        needsDisplay = true;
        requestLayout();
    }

    private int cellSize(int width) {
        // Example: width 1000, no padding and a gap of 12 give (1000 - 24) / 3 = 325 per cell.
        return (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rows are rounded up: four images need two rows, so the height is 2 * 325 + 12 = 662 plus
        // padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cell i sits at column i % 3 and row i / 3, so the fifth image (i = 4) lands in the
            // middle of the second row.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
            if (adapter != null && (changed || needsDisplay)) {
                adapter.onDisplayImage(getContext(), (ImageView) child, images, i, cell, cell);
            }
        }
        needsDisplay = false;
    }
}
