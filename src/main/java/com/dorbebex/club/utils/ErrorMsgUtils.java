/*
 * Turns server result codes into toasts and a boolean for the caller. showMsg and showMsgLong
 * carry the shared rule: result 0 shows nothing and returns true, a non-zero result with a
 * non-empty msg toasts that server text and returns true, and a non-zero result without text
 * returns false so the caller toasts its own fallback string. The public methods pick that
 * fallback by result code.
 */
package com.dorbebex.club.utils;

import android.widget.Toast;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;

public class ErrorMsgUtils {
    /**
     * Returns the result of showMsgLong: false only for a non-zero code with an empty msg, where
     * nothing is shown.
     */
    public static boolean showErrorMsg(int result, String msg) {
        boolean isOK = false;
        if (showMsgLong(result, msg)) {
            isOK = true;
        }
        return isOK;
    }

    public static final boolean showBlogSendErrorMsg(int result, String msg, FansConfigInfo configInfo) {
        boolean isOK = false;
        // Returns true after showing a message for every code except code 2, which always returns
        // false, and code 3222 without configInfo.
        switch (result) {
        case 0:
            isOK = true;
            break;
        case 5:
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_illegal_word);
            isOK = true;
            break;
        case 3:// 没有权限
        case 4:
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_post_fail_without_authority);
            isOK = true;
            break;
        case 2:// 请先登录
            if (showMsgLong(result, msg)) {
                // Code 2 returns false even when the server message was shown.
                isOK = false;
            } else {
                showToastLong(R.string.msg_post_fail_befor_login);
                isOK = false;
            }
            break;
        case 3224:// 此版块不允许该账号发帖
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_fail_group_right);
            isOK = true;
            break;
        case 3225:// 操作失败，该帖子不存在
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_operation_therad_not_exist);
            isOK = true;
            break;
        case 3219:// 发帖一小时限制
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_hour_limit);
            isOK = true;
            break;
        case 3226:// 参数错误
        case 3227:
        case 3223:
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_operation_params_error);
            isOK = true;
            break;
        case 3213: // 版块状态异常 不可发帖
        case 3214: // 无法发表投票主题
        case 3215: // 该版块不可以发帖
        case 3216: // 该版块不支持 游客发帖
        case 3217: // 参与主题 发帖时间限制异常
        case 3310: // 不是版主
        case 3311:
        case 3312:
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_post_fail_without_authority);
            isOK = true;
            break;
        case 3222:
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            // 没有达到发帖灌水时间。
            if (configInfo != null) {
                // Both the plural form and the number come from the flood-control value; for
                // example 30 selects the quantity form for 30 and fills in 30.
                String sendMsg = HwFansApplication.getContext().getResources().getQuantityString(R.plurals.msg_post_fail, configInfo.getFloodctrl(),
                        configInfo.getFloodctrl());
                showToastLong(sendMsg);
                isOK = true;
            } else {
                showToastLong(R.string.msg_operation_fail);
                isOK = false;
            }
            break;
        // Unlisted non-zero codes without a message get the generic failure toast and still return
        // true.
        default:
            if (showMsgLong(result, msg)) {
                isOK = true;
                break;
            }
            showToastLong(R.string.msg_operation_fail);
            isOK = true;
            break;
        }
        return isOK;
    }

    public static boolean showPlateDetailsErrorMsg(int result, String msg) {
        boolean isOK = false;
        // Only the default branch sets isOK, so every listed code returns false whether or not a
        // toast appeared.
        switch (result) {
        case 8: // 没权限
        case 3218: // 小版块不允许部分用户查看
        case 3103: // 必须是指定用户，才可以查看和返回版块列表
            // showMsg calls ToastUtils.show without a duration argument, unlike the long toasts
            // used for posting errors.
            if (showMsg(result, msg)) {
                break;
            }
            ToastUtils.show(R.string.msg_plate_spacial_user);
            break;
        case 3313:
            if (showMsg(result, msg)) {
                break;
            }
            ToastUtils.show(R.string.msg_plate_not_exist);
            break;
        case 3325: // 版块不能访问
        case 8131: // 版块不能访问
        case 8121: // 没有批量进入版块的权限
            if (showMsg(result, msg)) {
                break;
            }
            ToastUtils.show(R.string.msg_plate_spacial_user);
            break;
        default:
            // Code 0 ends up here: showMsg returns true without a toast, so the result is true.
            if (showMsg(result, msg)) {
                isOK = true;
                break;
            }
            ToastUtils.show(R.string.msg_load_more_fail);
            isOK = true;
            break;
        }
        return isOK;
    }

    private static final boolean showMsg(int result, String msg) {
        if (0 != result) {
            if (!StringUtil.isEmpty(msg)) {
                ToastUtils.show(msg);
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private static final boolean showMsgLong(int result, String msg) {
        if (0 != result) {
            if (!StringUtil.isEmpty(msg)) {
                showToastLong(msg);
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * A null stateInfo shows nothing and returns false; otherwise the showMsg rule applies to its
     * result and msg.
     */
    private static final boolean showBaseMsg(BaseStateInfo stateInfo) {
        if (stateInfo != null) {
            return showMsg(stateInfo.getResult(), stateInfo.getMsg());
        }
        return false;
    }

    public static void showToastLong(int resId) {
        ToastUtils.show(resId, Toast.LENGTH_LONG);
    }

    public static void showToastLong(String msg) {
        ToastUtils.show(msg, Toast.LENGTH_LONG);
    }
}
