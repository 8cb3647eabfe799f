/*
 * Two bold helpers for TextView, both of which ignore a null view, plus two app checks: dark mode
 * from DensityUtils and the login state from LoginStorage.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 文字样式与几个页面样式判断。
 */
public class TextStyles {

    public static void setBold(TextView textView, boolean bold) {
        if (textView == null) {
            return;
        }
        // Typeface.create keeps the view's current family and only switches the style between bold
        // and normal.
        textView.setTypeface(Typeface.create(textView.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /** 用描边加粗（对不支持粗体的字体也有效）。 */
    public static void setBoldOutline(TextView textView) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Stroking each glyph's outline at 0.8 px thickens it; invalidate makes the view redraw
        // with the changed paint.
        paint.setStrokeWidth(0.8f);
        textView.invalidate();
    }

    /** 夜间模式下状态栏等颜色与白天不同。 */
    public static boolean isDayNightColorDifferent() {
        return DensityUtils.isDarkMode();
    }

    /** 已登录时为 true；未登录且给了 requester 时去登录，登录结果交给它。 */
    public static boolean checkLogin(LoginRequester requester) {
        if (LoginStorage.isLoggedIn()) {
            return true;
        }
        // With no requester, false is returned without starting a login, so callers can use this
        // as a plain state test.
        if (requester != null) {
            LoginNavigator.login(requester);
        }
        return false;
    }
}
