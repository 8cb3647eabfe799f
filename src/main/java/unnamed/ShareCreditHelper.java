/*
 * Holds one pending share reward in static fields and turns it into a single server claim.
 * setPendingCredits arms the reward, and claimShareCredits clears it before sending. On success
 * the returned credits are shown as a toast, and the claimed amount goes to the activity if the
 * activity is still running.
 */
package unnamed;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

public class ShareCreditHelper {
    public static long pendingCredits;
    public static boolean pending;

    public static void setPendingCredits(long credits) {
        pending = true;
        pendingCredits = credits;
    }

    public static void claimShareCredits(BaseActivity activity) {
        if (pending && pendingCredits > 0) {
            pending = false;
            // The amount is copied before zeroing because the callback runs later and still needs
            // it.
            final long tmp = pendingCredits;
            pendingCredits = 0;
            ForumRequests.shareThread(activity, tmp, new JsonCallback<BaseStateInfo>() {
                @Override
                public void onSuccess(HttpResponse<BaseStateInfo> response) {
                    showCredits(response.getBody().getCredits(), "分享成功");
                    if (activity != null && !activity.isFinishing()) {
                        activity.onTick2(tmp);
                    }
                }
            });
        } else {
            // If nothing is pending or the amount is not positive, nothing is sent, but both
            // fields are still reset.
            pending = false;
            pendingCredits = 0;
        }
    }

    public static void showCreditDetails(List<BaseStateInfo.NameValue> credits, String toast) {
        if (!ListUtils.isEmpty(credits)) {
            StringBuilder sb = new StringBuilder(toast);
            for (BaseStateInfo.NameValue nv : credits) {
                // With toast T and entries (a, 5) and (b, 2), the text becomes T   a+5   b+2.
                sb.append("   ").append(nv.getName()).append("+").append(nv.getValue());
            }
            toast = sb.toString();
        }

        ToastUtils.show(toast);
    }

    public static void showCredits(List credits, String toast) {
        showCreditDetails(credits, toast);
    }
}
