/*
 * Starts an app update through a bridge activity, choosing update delegate types from the state of
 * the com.hihonor.appmarket package. startUpdate reads the install state and, when the package is
 * present, its version code through isSilentInstallSupported. It stores an ordered list of
 * delegate type ids in the PostDraft, then launches the bridge for the first id with the draft
 * attached as an extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hihonor.cloudservice.activity.BridgeActivity;

import java.util.ArrayList;

public class UpdateManager {
    private static final String TAG = "UpdateManager";

    public static PackageHelper.AppState queryInstallStatus(Context context) {
        PackageHelper packageInstall = new PackageHelper(context);
        return packageInstall.getAppState("com.hihonor.appmarket");
    }

    public static void startUpdate(Context context, int requestCode, PostDraft postDraft) {
        LogUtil.d(TAG, "startUpdate", true);
        if (context == null || postDraft == null) {
            LogUtil.d(TAG, "context or bean is null", true);
            return;
        }

        // Update delegate types, in order of preference.
        ArrayList<Integer> imageidlist = new ArrayList<>();
        PackageHelper.AppState appState = queryInstallStatus(context);
        LogUtil.d(TAG, "HiApp install status: " + appState, true);
        // Missing or disabled gives only 6; installed with silent install support gives 0 then 6;
        // otherwise 5 then 6, so 6 is the last entry in each case.
        if (appState == PackageHelper.AppState.NOT_INSTALLED || appState == PackageHelper.AppState.DISABLED) {
            imageidlist.add(Integer.valueOf(6));
        } else {
            boolean support = isSilentInstallSupported(context);
            LogUtil.d(TAG, "silentInstallSupport: " + support, true);
            if (support) {
                imageidlist.add(Integer.valueOf(0));
                imageidlist.add(Integer.valueOf(6));
            } else {
                imageidlist.add(Integer.valueOf(5));
                imageidlist.add(Integer.valueOf(6));
            }
        }
        postDraft.setImageIds(imageidlist);

        Intent intent;

        // Only the first id chooses the bridge target; the whole list travels inside the draft.
        intent = BridgeActivity.getIntentStartBridgeActivity(context, UpdateDelegates.getClassName(imageidlist.get(0)));
        intent.putExtra("intent.extra.update.info", postDraft);
        try {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity and cannot
            // receive a result, so requestCode is used only for an Activity context.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } catch (RuntimeException e) {
            // Launch failures are only logged, and the caller gets no signal that the update did
            // not start.
            LogUtil.e(TAG, "Silent can not start activity RuntimeException:", true);
        } catch (Exception e) {
            LogUtil.e(TAG, "Silent can not start activity:", true);
        }
    }

    public static boolean isSilentInstallSupported(Context context) {
        PackageHelper packageInstall = new PackageHelper(context);
        long versionCode = packageInstall.getVersionCode("com.hihonor.appmarket");
        // The check is inclusive, so a version code of exactly 70203000 counts as supporting
        // silent install.
        return versionCode >= 70203000L;
    }
}
