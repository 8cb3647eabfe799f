/*
 * Positions and shows BasePopupWindow instances relative to their anchor view, and dismisses popup
 * windows only when they are showing. showPopup centres the popup on the anchor and pulls it left
 * only when it would overflow the app window width; showPopupAlignRight lines up the right edges.
 * Both set the vertical offset and show only when not already showing and the anchor's window
 * token binder is alive.
 */
package com.dorbebex.club.module.forum.popup;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.dorbebex.club.view.refresh.util.DensityUtil;

/***
 * 一些关于Popup对象的操作能手
 *
 */
public class PopupUtils {

    public static void showPopup(BasePopupWindow window, int y, int xoff) {


        int[] outLocation = new int[2];
        View anchor = window.getAnchorView();
        anchor.getLocationInWindow(outLocation);
        Rect rect = new Rect();
        anchor.getLocalVisibleRect(rect);

        // Horizontal centre of the anchor in window coordinates: its left edge plus half of its
        // visible width.
        int startX = outLocation[0] + Math.abs(rect.left - rect.right) / 2;
        int wp = window.getWidth();


        final int windwoWidth = DensityUtil.getAppWindowWidth();

        // E.g. anchor at x=900 and 100 wide gives startX 950; a 300px popup with xoff 0 reaches
        // 1100, past a 1080px window, so the offset becomes 1080-(900+300) = -120.
        if (startX + wp / 2 + xoff > windwoWidth) {
            int width = windwoWidth - (outLocation[0] + wp + xoff);
            window.setHorizontalOffset(width);
        }

        //设置垂直的偏移量
        window.setVerticalOffset(y);
        // Showing needs an anchor that is still attached with a live window token; otherwise the
        // call is skipped.
        if (!window.isShowing() && window.getAnchorView() != null && window.getAnchorView().getWindowToken() != null && window.getAnchorView().getWindowToken().isBinderAlive()) {
            window.show();

        }
    }


    public static void showPopupAlignRight(BasePopupWindow window, int y, int xoff) {


        int[] outLocation = new int[2];
        View anchor = window.getAnchorView();
        anchor.getLocationInWindow(outLocation);
        Rect rect = new Rect();
        anchor.getLocalVisibleRect(rect);


        int wp = window.getWidth();


        final int windwoWidth = DensityUtil.getAppWindowWidth();

        // Aligns the right edges: e.g. an anchor 200 wide and a popup 300 wide give -100, shifting
        // the popup 100px left.
        int hoffset = anchor.getMeasuredWidth() - wp;

        window.setHorizontalOffset(hoffset);


        //设置垂直的偏移量
        window.setVerticalOffset(y);
        if (!window.isShowing() && window.getAnchorView() != null && window.getAnchorView().getWindowToken() != null && window.getAnchorView().getWindowToken().isBinderAlive()) {
            window.show();

        }
    }

    public static void dismiss(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public static void dismiss(final ListPopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
