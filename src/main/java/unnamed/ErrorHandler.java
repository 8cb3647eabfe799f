/*
 * Maps server message ids to toasts. For a non-zero id, a non-empty server message always wins
 * over the built-in string. Otherwise each known id picks a resource string, and unknown ids fall
 * back to a generic failure text. Id 0 counts as success and shows nothing.
 */
package unnamed;

import android.view.ViewConfiguration;

import android.widget.Toast;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;

public class ErrorHandler {

    /**
     * Returns false only for id 2, and for id 3222 when there is no configInfo and no usable
     * message; every other path returns true. Example: id 5 with message "x" toasts "x"; id 5 with
     * an empty message toasts msg_illegal_word.
     */
    public static final boolean handleResult(int messageID,String message,FansConfigInfo configInfo){
        switch (messageID){
            case 5:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                ErrorHandler.showToastRes(R.string.msg_illegal_word);
                return true;
            case 3:
            case 4:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                ErrorHandler.showToastRes(R.string.msg_post_fail_without_authority);
                return true;
            case 2:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return false;
                }
                ErrorHandler.showToastRes(R.string.msg_post_fail_befor_login);
                return false;
            case 3219:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                ErrorHandler.showToastRes(R.string.msg_hour_limit);
                return true;
            case 3213:
            case 3214:
            case 3215:
            case 3216:
            case 3217:
            case 3310:
            case 3311:
            case 3312:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                ErrorHandler.showToastRes(R.string.msg_post_fail_without_authority);
                return true;
            case 3222:{
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                if (configInfo != null) {
                    // The flood-control value from configInfo both selects the plural form and is
                    // formatted into the text as the count.
                    String contentPublishLimit = HwFansApplication.getInstance().getResources().getQuantityString(R.plurals.msg_post_fail, configInfo.getFloodctrl(), configInfo.getFloodctrl());
                    ErrorHandler.showToast(contentPublishLimit);
                    return true;
                } else {
                    ErrorHandler.showToastRes(R.string.msg_operation_fail);
                    return false;
                }
            }
            case 3227:
            case 3226:
            case 3223:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                ErrorHandler.showToastRes(R.string.msg_operation_params_error);
                return true;
            case 3225:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                ErrorHandler.showToastRes(R.string.msg_operation_therad_not_exist);
                return true;
            case 3224:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return true;
                }
                ErrorHandler.showToastRes(R.string.msg_fail_group_right);
                return true;
            default:

                // Unlisted ids, including 0, continue below to the generic handling.
                break;
        }
        if (ErrorHandler.showErrorMessage(messageID, message)) {
            return true;
        }
        ErrorHandler.showToastRes(R.string.msg_operation_fail);
        return true;
    }

    /**
     * Gives the same result as showErrorMessage, including true for id 0.
     */
    public static boolean checkError(int messageID,String message){
        if(showErrorMessage(messageID,message)){
            return true;
        }
        return false;
    }

    /**
     * Returns true when the id is 0, with no toast, or when a non-zero id comes with a message
     * that StringUtils.isEmpty accepts, which is then toasted. It returns false only for a
     * non-zero id with an empty message, so the caller shows its fallback.
     */
    public static final boolean showErrorMessage(int messageID,String message){
        if(messageID!= 0){
            if(!StringUtils.isEmpty(message)){
                showToast(message);
                return true;
            }
            return false;
        }else {
            return true;
        }
    }

    /**
     * Unlike handleResult, the listed ids return false, and everything else, including id 0,
     * returns true. For example, 3313 with no message toasts msg_plate_not_exist and returns
     * false, while id 9 with no message toasts msg_load_more_fail and returns true.
     */
    public static boolean handleLoadError(int messageID, String message) {
        switch (messageID){
            case 8:
            case 3103:
            case 3218:
            case 3325:
            case 8121:
            case 8131:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return false;
                }
                ErrorHandler.showToastRes(R.string.msg_plate_spacial_user);
                return false;
            case 3313:
                if (ErrorHandler.showErrorMessage(messageID, message)) {
                    return false;
                }
                ErrorHandler.showToastRes(R.string.msg_plate_not_exist);
                return false;
            default:
                break;
        }
        if (ErrorHandler.showErrorMessage(messageID, message)) {
            return true;
        }
        ErrorHandler.showToastRes(R.string.msg_load_more_fail);
        return true;
    }

    public static void showToastRes(int strID){
        // The delay is ViewConfiguration.getTapTimeout(), the platform tap timeout in milliseconds.
        ToastUtils.showBottomResource(strID, Toast.LENGTH_LONG, ViewConfiguration.getTapTimeout());
    }

    /**
     * Shows raw text with the same long duration and tap-timeout delay as showToastRes.
     */
    public static void showToast(String content){
        ToastUtils.showBottomText(content, Toast.LENGTH_LONG, ViewConfiguration.getTapTimeout());
    }

}
