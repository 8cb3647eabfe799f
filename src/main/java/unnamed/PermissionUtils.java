/*
 * Routes Android runtime-permission checks into a PermissionCallbackAgent: requestPermission and
 * requestPermissions read the grant and rationale state and call the matching outcome callbacks,
 * leaving the actual system request to the agent's toGetPermission. A second path registers a
 * ProtocolHandler through the activity or fragment helpers and wraps it in a PermissionLauncher.
 * requestWith then queues a PermissionResult before launching, so a result handler can pollRequest
 * the pending entries in order. PermissionCallbackBuilder forwards to a delegate while tracking
 * whether a rationale was offered, and PermissionCallback shows a settings reminder when a
 * permission stays blocked. Below API 23 every check is treated as granted.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorbebex.club.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PermissionUtils {

   public static void requestPermission(Activity activity, boolean autoRequest2, PermissionUtils.PermissionCallbackAgent permissionCallback, String permission) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         // When the permission is not granted and autoRequest2 is set, a pending rationale first
         // triggers onUserCanRequestOneTime, and toGetPermission always follows. Without
         // autoRequest2, a rationale means onPermissionRefused and no rationale means
         // onPermissionUnGettedByRequestResult.
         if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) {
               permissionCallback.onPermissionGetted();
            }
         } else {
            // The platform returns false both before the first request and after the user chose
            // not to be asked again, so the no-rationale branch only signals a blocked permission
            // once a request has been made.
            boolean canRequest = activity.shouldShowRequestPermissionRationale(permission);
            if (autoRequest2) {
               if (canRequest && permissionCallback != null) {
                  permissionCallback.onUserCanRequestOneTime();
               }

               if (permissionCallback != null) {
                  permissionCallback.toGetPermission(permission);
               }
            } else if (canRequest) {
               if (permissionCallback != null) {
                  permissionCallback.onPermissionRefused();
               }
            } else if (permissionCallback != null) {
               permissionCallback.onPermissionUnGettedByRequestResult(activity, permission);
            }
         }
      } else if (permissionCallback != null) {
         // Only on this pre-API-23 path are exceptions from the callback caught and logged; above
         // it they propagate to the caller.
         try {
            permissionCallback.onPermissionGetted();
         } catch (Exception e) {
            Logger2.Logger.logThrowable(e);
         }
      }

   }

   public static void requestPermissions(Activity activity, boolean autoRequest2, PermissionUtils.PermissionCallbackAgent permissionCallback, String... permissionArr) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         // A null or empty array is reported as granted.
         if (permissionArr != null && permissionArr.length != 0) {
            boolean hasGetted = true;

            // All permissions must be granted; the scan stops at the first missing one.
            for (String permission : permissionArr) {
               if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                  hasGetted = false;
                  break;
               }
            }

            if (hasGetted) {
               if (permissionCallback != null) {
                  permissionCallback.onPermissionGetted();
               }

            } else {
               boolean canRequest = false;

               // One permission with a rationale is enough to set canRequest; the whole array,
               // including entries already granted, is passed on to the callbacks.
               for (String p : permissionArr) {
                  if (activity.shouldShowRequestPermissionRationale(p)) {
                     canRequest = true;
                  }
               }

               if (autoRequest2) {
                  if (canRequest && permissionCallback != null) {
                     permissionCallback.onUserCanRequestOneTime();
                  }

                  if (permissionCallback != null) {
                     permissionCallback.toGetPermission(permissionArr);
                  }
               } else if (canRequest) {
                  if (permissionCallback != null) {
                     permissionCallback.onPermissionRefused();
                  }
               } else if (permissionCallback != null) {
                  permissionCallback.onPermissionUnGettedByRequestResult(activity, permissionArr);
               }

            }
         } else {
            if (permissionCallback != null) {
               permissionCallback.onPermissionGetted();
            }

         }
      } else if (permissionCallback != null) {
         try {
            permissionCallback.onPermissionGetted();
         } catch (Exception e) {
            Logger2.Logger.logThrowable(e);
         }
      }

   }

   public static String getStoragePermission(String permission) {
      // Only the three media permissions on API 33 or later map to themselves. Every other input
      // maps to WRITE_EXTERNAL_STORAGE, including those media permissions on earlier levels and
      // unrelated names such as CAMERA.
      return (!"android.permission.READ_MEDIA_IMAGES".equals(permission) && !"android.permission.READ_MEDIA_AUDIO".equals(permission) && !"android.permission.READ_MEDIA_VIDEO".equals(permission)) ? "android.permission.WRITE_EXTERNAL_STORAGE" : ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ? "android.permission.WRITE_EXTERNAL_STORAGE" : permission);
   }

   public static boolean isPermissionProtected(Context context, String permissionName) {
      boolean hEUIOpt = false;

      try {
         // Returns false unless this system property equals "156"; below API 28 the result also
         // stays false.
         String hEUIOptb = SystemPropertiesHelper.getSystemProperty("msc.config.optb", "0");
         if (!"156".equals(hEUIOptb)) {
            return false;
         }

         PackageManager packageManager = context.getPackageManager();
         PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName, 0);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getProtection() returns the base protection level, and 1 is PROTECTION_DANGEROUS. An
            // unknown permission name throws NameNotFoundException, which leaves the result false.
            hEUIOpt = permissionInfo.getProtection() == 1;
         }
      } catch (PackageManager.NameNotFoundException e) {
      }

      return hEUIOpt;
   }

   public static void requestRuntimePermissions(Activity activity, int requestCode, String... permissions) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         // The outcome arrives in the activity's onRequestPermissionsResult under requestCode;
         // below API 23 nothing is requested and nothing is reported.
         activity.requestPermissions(permissions, requestCode);
      }

   }

   /**
    * The handler may be null; the PermissionLauncher built from it tolerates this because
    * requestWith checks it.
    */
   @Nullable
   public static ProtocolHandler<String[]> registerActivityLauncher(AppCompatActivity activity, ValueConsumer<Map<String, Boolean>> allResult) {
      return ActivityStateUtils.register(activity, allResult);
   }

   public static final PermissionUtils.PermissionLauncher registerForActivity(AppCompatActivity activity, ValueConsumer<Map<String, Boolean>> allResult) {
      ProtocolHandler<String[]> handler = registerActivityLauncher(activity, allResult);
      return new PermissionUtils.PermissionLauncher(handler);
   }

   public static final PermissionUtils.PermissionLauncher registerForFragment(Fragment fragment, ValueConsumer<Map<String, Boolean>> allResult) {
      ProtocolHandler<String[]> handler = FragmentResultHelper.register(fragment, allResult);
      return new PermissionUtils.PermissionLauncher(handler);
   }

   public static final void requestWith(PermissionLauncher launcher, int requestCode, String... permissions) {
      // Does nothing when either the launcher or its handler is null. Otherwise the request is
      // queued before the launch, so its entry is already pending when the launch starts.
      if (launcher != null && launcher.launcher != null) {
         launcher.addRequest(requestCode, permissions);
         launcher.launcher.handle(permissions);
      }

   }

   public static class EmptyPermissionCallback implements PermissionUtils.PermissionCallbackAgent {
      @Override
      public void onPermissionGetted() {
      }

      @Override
      public void onPermissionRefused() {
      }

      @Override
      public void onPermissionUnGettedByRequestResult(Activity activity, String[] permissionArr) {
      }

      @Override
      public void onUserCanRequestOneTime() {
      }

      @Override
      public void toGetPermission(String... permissionArr) {
      }
   }

   public static class PermissionLauncher {
      public final ProtocolHandler<String[]> launcher;
      /**
       * Created on the first addRequest and used as a first-in, first-out queue; it is not
       * synchronized.
       */
      public List<PermissionUtils.PermissionResult> pendingRequests;

      public PermissionLauncher(ProtocolHandler<String[]> launcher) {
         this.launcher = launcher;
      }

      public void addRequest(int requestCode, String[] permissions) {
         if (this.pendingRequests == null) {
            this.pendingRequests = new ArrayList<>();
         }

         PermissionUtils.PermissionResult result = new PermissionUtils.PermissionResult(requestCode, permissions);
         this.pendingRequests.add(result);
      }

      public PermissionUtils.PermissionResult pollRequest() {
         // Returns null when nothing was ever queued or every entry has been taken.
         return this.pendingRequests != null && this.pendingRequests.size() != 0 ? this.pendingRequests.remove(0) : null;
      }
   }

   public static class PermissionResult {
      public final int requestCode;
      public final String[] permissions;

      public PermissionResult(int requestCode, String[] permissions) {
         this.requestCode = requestCode;
         this.permissions = permissions;
      }

      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (o != null && this.getClass() == o.getClass()) {
            PermissionUtils.PermissionResult that = (PermissionUtils.PermissionResult)o;
            // Two results are equal when the codes match and the arrays hold equal elements in the
            // same order; they need not be the same array object.
            return this.requestCode != that.requestCode ? false : Arrays.equals(this.permissions, that.permissions);
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         // Built from the same contents as equals, so equal results hash alike. For code 8001,
         // Objects.hash gives 31 + 8001 = 8032, and 8032 times 31 is 248992, to which the array's
         // content hash is added.
         return Objects.hash(this.requestCode) * 31 + Arrays.hashCode(this.permissions);
      }
   }

   public interface PermissionCallbackAgent {
      void onPermissionGetted();

      void onPermissionRefused();

      void onPermissionUnGettedByRequestResult(Activity activity, String... permissions);

      void onUserCanRequestOneTime();

      void toGetPermission(String... permissions);
   }

   /**
    * The userCanRequestOneTime flag is set by onUserCanRequestOneTime and cleared by
    * onPermissionRefused, so a later blocked result can be told apart from one that followed a
    * rationale. The two data slots are only carried for the caller.
    */
   public static class PermissionCallbackBuilder<D1, D2> implements PermissionUtils.PermissionCallbackAgent {
      public PermissionUtils.PermissionCallbackAgent delegate;
      public D1 firstData;
      public D2 secondData;
      public boolean userCanRequestOneTime;

      public PermissionCallbackBuilder() {
      }

      public void reset() {
         // Clears the delegate and both data slots but leaves userCanRequestOneTime as it is.
         this.setDelegate((PermissionUtils.PermissionCallbackAgent)null);
         this.setData((D1)null, (D2)null);
      }

      public void setData(D1 data1, D2 data2) {
         this.firstData = data1;
         this.secondData = data2;
      }

      public PermissionUtils.PermissionCallbackBuilder setDelegate(PermissionUtils.PermissionCallbackAgent delegate) {
         this.delegate = delegate;
         return this;
      }

      @Override
      public void onPermissionGetted() {
         if (this.delegate != null) {
            this.delegate.onPermissionGetted();
         }

      }

      @Override
      public void onPermissionRefused() {
         this.userCanRequestOneTime = false;
         if (this.delegate != null) {
            this.delegate.onPermissionRefused();
         }

      }

      @Override
      public void onPermissionUnGettedByRequestResult(Activity activity, String... permissionArr) {
         // After a rationale was offered, a blocked result is turned into onPermissionRefused,
         // which also clears the flag, so the delegate never sees the blocked callback for that
         // round.
         if (this.userCanRequestOneTime) {
            this.onPermissionRefused();
         } else if (this.delegate != null) {
            this.delegate.onPermissionUnGettedByRequestResult(activity, permissionArr);
         }

      }

      @Override
      public void onUserCanRequestOneTime() {
         this.userCanRequestOneTime = true;
         if (this.delegate != null) {
            this.delegate.onUserCanRequestOneTime();
         }

      }

      @Override
      public void toGetPermission(String... permissionArr) {
         if (this.delegate != null) {
            this.delegate.toGetPermission(permissionArr);
         }

      }

      public D1 getFirstData() {
         return this.firstData;
      }

      public D2 getSecondData() {
         return this.secondData;
      }
   }

   /**
    * Subclasses supply the reminder text. A blocked result, the only callback overridden here,
    * opens the settings reminder instead of doing nothing.
    */
   public abstract static class PermissionCallback extends PermissionUtils.EmptyPermissionCallback {
      @Override
      public void onPermissionUnGettedByRequestResult(Activity activity, String[] permissionArr) {
         this.showRemind(activity);
      }

      public abstract int getRemindMsgResid();

      public int getPermissionRequestCode() {
         // NO_REQUEST (-1) is passed to openAppDetailsSettings unless a subclass overrides this.
         return RequestCodes.NO_REQUEST;
      }

      // Offers to open the app settings; cancelling counts as a refusal.
      public void showRemind(Activity activity) {
         DialogUtils.setDialogShown(UntitledReminderDialog.create(activity, getRemindMsgResid(), R.string.dialog_btn_to_set, android.R.string.cancel, new ConfirmDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onCancle(Dialog dialog) {
               super.onCancle(dialog);
               // Both the cancel button and dismissing the dialog report a refusal, so the caller
               // gets an outcome on every exit except confirming.
               PermissionUtils.PermissionCallback.this.onPermissionRefused();
            }

            @Override
            public void onCancleDialog(Dialog dialogInterface) {
               super.onCancleDialog(dialogInterface);
               PermissionUtils.PermissionCallback.this.onPermissionRefused();
            }

            @Override
            public void onSure(final Dialog dialogInterface) {
               super.onSure(dialogInterface);
               // Falls back to ResourceUtils.getContext() when no activity was given.
               NavigationUtils.openAppDetailsSettings(activity != null ? activity : ResourceUtils.getContext(), PermissionUtils.PermissionCallback.this.getPermissionRequestCode());
            }
         }), true);
      }
   }

   public interface PermissionNames {
      String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
      String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
      String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
      String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
      String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";
      String CAMERA = "android.permission.CAMERA";
      String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
   }

   public interface RequestCodes {
      int NO_REQUEST = -1;
      int REQUEST_CODE_1 = 8001;
      int REQUEST_CODE_2 = 8002;
      int REQUEST_CODE_3 = 8003;
      int REQUEST_CODE_4 = 8004;
      int REQUEST_CODE_5 = 8005;
      int REQUEST_CODE_6 = 8006;
      int REQUEST_CODE_7 = 8007;
   }
}
