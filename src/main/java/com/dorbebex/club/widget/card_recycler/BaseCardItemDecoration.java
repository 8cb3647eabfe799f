/*
 * Turns list rows into cards by grouping consecutive rows whose styles share a group id.
 * getItemOffsets and onDraw both fetch styles through the subclass's getCardItem and compare each
 * row with its neighbours, so one first/last decision sets both the gaps and the background shape.
 * Offsets reserve padding plus margin outside a row, but the background covers only the padding.
 * That leaves the margin as empty space around each card.
 */
package com.dorbebex.club.widget.card_recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays list rows out as cards: consecutive rows whose styles share a group id form one card. The
 * card's margin and padding go around the group (left and right on every row, top on its first
 * row, bottom on its last), and the card's background is drawn behind the group with its corners.
 */
public abstract class BaseCardItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The paint and rectangle are reused for every row in every draw pass instead of being
     * allocated per row.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /** The row at this adapter position, or null where there is none. */
    public abstract CardItemProvider getCardItem(int position);

    private CardItemProvider.CardStyle styleAt(int position) {
        // Negative positions give null without calling the subclass. This covers NO_POSITION (-1)
        // and the neighbour before row 0. Positions past the end are passed through to
        // getCardItem.
        CardItemProvider item = position >= 0 ? getCardItem(position) : null;
        return item == null ? null : item.getCardStyle();
    }

    private static boolean sameGroup(CardItemProvider.CardStyle a, CardItemProvider.CardStyle b) {
        // A null style never joins a group. A row beside an unstyled row, or at either end of the
        // list, therefore counts as that edge of its card.
        return a != null && b != null && a.getGroupId() == b.getGroupId();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        CardItemProvider.CardStyle cs = styleAt(position);
        // Rows with no adapter position, or with no style, get no inset at all.
        if (position == RecyclerView.NO_POSITION || cs == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.left = cs.getPaddingLeft() + cs.getMarginLeft();
        outRect.right = cs.getPaddingRight() + cs.getMarginRight();
        // Only a group's first row reserves top space. With paddingTop 8 and marginTop 12, a row
        // whose previous row has the same group id gets 0, and any other row gets 20.
        outRect.top = sameGroup(styleAt(position - 1), cs) ? 0 : cs.getPaddingTop() + cs.getMarginTop();
        outRect.bottom = sameGroup(styleAt(position + 1), cs) ? 0 : cs.getPaddingBottom() + cs.getMarginBottom();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            CardItemProvider.CardStyle cs = styleAt(position);
            // A background color of 0 (fully transparent) would draw nothing, so the row is
            // skipped.
            if (cs == null || cs.getBackgroundColor() == 0) {
                continue;
            }
            boolean first = !sameGroup(styleAt(position - 1), cs);
            boolean last = !sameGroup(styleAt(position + 1), cs);
            // The rectangle grows into the padding but not into the margin. Top and bottom padding
            // are added only at the group's ends, and inner rows have zero offsets, so the
            // rectangles of neighbouring rows meet edge to edge.
            rect.left = child.getLeft() - cs.getPaddingLeft();
            rect.right = child.getRight() + cs.getPaddingRight();
            rect.top = child.getTop() - (first ? cs.getPaddingTop() : 0);
            rect.bottom = child.getBottom() + (last ? cs.getPaddingBottom() : 0);
            paint.setColor(cs.getBackgroundColor());
            float radius = cs.getCornerRadius();
            // Middle rows are plain rectangles, and so is any row when the radius is 0 or less. A
            // one-row group is both first and last, so it keeps all four corners rounded.
            if (radius <= 0 || (!first && !last)) {
                canvas.drawRect(rect, paint);
                continue;
            }
            // Round only the group's outer corners: draw rounded, then square off the joined side.
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (!first) {
                // A square band as tall as the radius covers the rounded top corners of a row that
                // continues a group. With radius 16, it fills rect.top to rect.top+16.
                canvas.drawRect(rect.left, rect.top, rect.right, rect.top + radius, paint);
            }
            if (!last) {
                canvas.drawRect(rect.left, rect.bottom - radius, rect.right, rect.bottom, paint);
            }
        }
    }
}
