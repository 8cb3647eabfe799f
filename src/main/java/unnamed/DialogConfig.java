/*
 * Plain holder for a dialog's texts and display flags: title, message, button labels, and whether
 * it shows a title or close button, can be cancelled, or closes on an outside touch. Every field
 * is public and also has a getter and a setter that read or write it directly. Nothing is
 * initialised, so texts start null and flags start false until set. No setter validates its
 * argument, and no method reads one field to decide another.
 */
package unnamed;

public class DialogConfig {

    public String title; //标题
    public String message; //提示内容
    public String cancelText; //取消按钮文字
    public String confirmText; //确认按钮文字
    public boolean cancelOnTouchOutside; //点击空白处是否消失
    public boolean showTitle; // 是否展示标题
    public boolean showCloseButton; //是否显示右上角关闭按钮
    public boolean cancelable; //是否可以取消

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

}
