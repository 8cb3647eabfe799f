/*
 * Static helpers for the host app: install checks, ending the process, shell commands, readable
 * file sizes, share and camera intents, and ROM properties read through DeviceUtils.
 * listInstalledApps uses getAppLabel and formatSize to build one AppInfo per installed package,
 * sorted by label. clearAppDataWithCallback runs the privacy agreement check and its revocation
 * before clearAppData runs pm clear on this app. The nested SignatureVerifier reduces the first
 * signing certificate's public key to an MD5 hex string and compares it with fixed values.
 */
package unnamed;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DeviceInfo2 {
    /**
     * 判断指定包名的app是否已安装
     *
     * @param packageName 包名
     * @return true：是 false：否
     */
    public static boolean isAppInstalled(String packageName) {
        // A missing package shows up as NameNotFoundException, which is printed and turned into
        // false; any other failure propagates to the caller.
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = ResourceUtils.getPackageManager().getApplicationInfo(packageName, 8192);
            Logger2.logError("Installed = " + (applicationInfo != null));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return applicationInfo != null;
    }

    public static void exitApp() {
        // Config release and finishing every activity come first, because the process is killed
        // right after by its own pid.
        ConfigUtils.release();
        ExportBackHelper.finishAllActivities();
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(0);
    }

    public static final boolean alwaysTrue() {
        return true;
    }

    public static Process execCommand(String command) {
        Process process = null;
        try {
            // Returns the started process without waiting for it or reading its output. On
            // IOException the error is logged and null is returned, so callers must check for
            // null.
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            Logger2.printStackTrace(e);
        }
        return process;
    }

    public static String formatSize(long size) {
        String result = null;
        // Picks the largest unit the size reaches and keeps two decimals by cutting the text, not
        // by rounding. For example, 1536 gives 1.5f and the text "1.5" with its dot at index 1;
        // "1.5000" is cut to four characters, giving "1.50KB". The "000" padding gives short
        // values such as "1.5" enough characters to cut.
        if (size >= 1 << 30) {
            float gb = (float) size / (1 << 30);
            int index = String.valueOf(gb).indexOf(".");
            result = (gb + "000").substring(0, index + 3) + "GB";

        } else if (size >= 1 << 20) {
            float mb = (float) size / (1 << 20);
            int index = String.valueOf(mb).indexOf(".");
            result = (mb + "000").substring(0, index + 3) + "MB";

        } else if (size >= 1 << 10) {
            float kb = (float) size / (1 << 10);
            int index = String.valueOf(kb).indexOf(".");
            result = (kb + "000").substring(0, index + 3) + "KB";

        } else if (size < 1 << 10) {
            result = Long.toString(size) + "B";
        }
        return result;
    }

    public static String getAndroidId() {
        Context appContext = ResourceUtils.getContext();
        return Settings.System.getString(appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public static List<AppInfo> listInstalledApps(Context context) {
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> pkgInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        // Labels are compared with String.compareTo, which is case-sensitive and orders by
        // character code. Each label is looked up again on every comparison.
        Collections.sort(pkgInfoList, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo lhs, PackageInfo rhs) {
                return getLabelForSort(pm, lhs).compareTo(getLabelForSort(pm, rhs));
            }
        });
        List<AppInfo> list = new ArrayList<>();
        for (PackageInfo pInfo : pkgInfoList) {
            AppInfo appInfo = new AppInfo();
            String appName = getAppLabel(pm, pInfo);
            Drawable icon = pInfo.applicationInfo.loadIcon(pm);
            String packageName = pInfo.applicationInfo.packageName;
            String pkgPath = pInfo.applicationInfo.sourceDir;
            // Only the file at sourceDir is measured, then formatted by formatSize.
            String codeSize = formatSize(new File(pkgPath).length());
            String versionName = pInfo.versionName;
            // The install time is formatted in the device's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String appDate = sdf.format(new Date(pInfo.firstInstallTime));
            appInfo.setPackageName(packageName);
            appInfo.setAppIcon(icon);
            appInfo.setVersionName(versionName);
            appInfo.setAppName(appName);
            appInfo.setPkgPath(pkgPath);
            appInfo.setCodeSize(codeSize);
            appInfo.setAppDate(appDate);
            list.add(appInfo);
        }
        return list;
    }

    public static String getLabelForSort(
            PackageManager pm, PackageInfo pInfo) {
        return getAppLabel(pm, pInfo);
    }

    public static String getAppLabel(
            PackageManager pm, PackageInfo pInfo) {
        String appLabel = null;
        try {
            // getApplicationLabel returns a CharSequence. A value that is not a String fails the
            // cast, and that or any other exception falls back to the package name.
            appLabel = (String) pm
                    .getApplicationLabel(pInfo.applicationInfo);
        } catch (Exception e) {
            appLabel = pInfo.packageName;
        }
        return appLabel;
    }

    public static String getHostPackageName() {
        return ResourceUtils.getPackageName();
    }

    public static Process clearAppData() {
        // Runs pm clear on this app's own package, wiping its data; returns null if the command
        // could not start.
        return DeviceInfo2.execCommand("pm clear " + DeviceInfo2.getHostPackageName());
    }

    public static Intent createCameraIntent(final Context context, final File outputFile) {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final Uri uri;
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared by the app. FileProvider rejects a file outside its configured paths with
        // IllegalArgumentException.
        uri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider",
                outputFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    public static String getMachineModel() {
        String result = DeviceUtils.Property.MODELM_EMUI.getResult();

        Logger2.logInfo("MachineID ->model:" + DeviceUtils.Property.MODELM_EMUI.value);
        Logger2.logInfo("MachineID ->result:" + result);
        return result;
    }

    public static String getSerialNumber() {
        return DeviceUtils.Property.SERIAL.getResult();
    }

    public static String getRomDisplayName() {
        if (DeviceUtils.isMagicUi()) //如果是MAGIC系统，则单独取属性.
        {
            String value = DeviceUtils.Property.DISPLAY_MAGICUI.getResult();
            // The Magic UI property is used only when it is non-empty. Otherwise, and on any other
            // system, the EMUI display property is returned.
            if (!StringUtils.isEmpty(value)) {
                return value;
            }
        }
        return DeviceUtils.Property.DISPLAY_EMUI.getResult();
    }

    public static void clearAppDataWithCallback() {
        PrivacyProtocolManager.checkAgreement(new PrivacyCallback.Listener() {
            @Override
            public void onComplete() {
                // Data is cleared only after the agreement check and then its revocation have both
                // reported completion, with the agreed flag reset between them.
                PrivacyGate.setAgreed(false);
                PrivacyGate.revokeAgreement(new PrivacyCallback.Listener() {
                    @Override
                    public void onComplete() {
                        clearAppData();
                    }
                });
            }
        });
    }

    public static Intent createShareClipIntent(final String textContent) {
        final Context context = ResourceUtils.getContext();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_to));
        // The text travels only as ClipData, labelled with the EXTRA_TEXT key.
        // createShareTextIntent instead puts it in the EXTRA_TEXT extra.
        final ClipData data = ClipData.newPlainText(Intent.EXTRA_TEXT, textContent);
        share.setClipData(data);
        return share;
    }

    public static Intent createShareTextIntent(final String textContent) {
        Context context = ResourceUtils.getContext();
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_to));
        textIntent.putExtra(Intent.EXTRA_TEXT, textContent);
        return textIntent;
    }

    /**
     * 格式化要分享的文本
     *
     * @param title   标题
     * @param content 内容
     * @return 格式化后的要分享的文本
     */
    @NonNull
    public static StringBuilder formatShareText(String title, String content) {
        final Context context = ResourceUtils.getContext();
        StringBuilder shareLinkBuilder = new StringBuilder();
        // Wraps the title in 【】 brackets, then adds a newline and the content: "A" and "B" give
        // "【A】\nB". The builder itself is returned, so callers can keep appending.
        shareLinkBuilder.append("【")
                .append(title)
                .append("】")
                .append("\n")
                .append(content);
        return shareLinkBuilder;
    }

    public static class SignatureVerifier {

        /**
         * These are the expected results of computePublicKeyHash; verifyHostSignature accepts a
         * match with either one.
         */
        public static final String SIGNATURE_HASH = "3E7CA5B37DE5949442BCF5403470C40B";
        public static final String SIGNATURE_HASH_COPY = "3E7CA5B37DE5949442BCF5403470C40B";

        public static final boolean verifyHostSignature(Application application) {
            String hostPackageName = DeviceInfo2.getHostPackageName();
            PackageManager pm = application.getPackageManager();
            PackageInfo info;
            try {
                // Returns false when the package is missing, has no signatures, its certificate
                // fails to parse, or the hash matches neither constant.
                info = pm.getPackageInfo(hostPackageName, PackageManager.GET_SIGNATURES);
                if (info != null) {
                    android.content.pm.Signature[] apkPackageSignature = info.signatures;
                    if (apkPackageSignature != null) {
                        try {
                            String signatureHash = computePublicKeyHash(apkPackageSignature);
                            Logger2.instance.info(signatureHash);
                            if (SIGNATURE_HASH.equals(signatureHash) || SIGNATURE_HASH_COPY.equals(signatureHash)) {
                                return true;
                            }
                        } catch (CertificateException e) {
                            Logger2.instance.error("verifyHostApkSignatures fail: " + e);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        }

        public static String computePublicKeyHash(android.content.pm.Signature[] signatures) throws CertificateException {
            // get the public key from the first apk signature
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Only the first signer is read; an empty array throws ArrayIndexOutOfBoundsException.
            X509Certificate cert = (X509Certificate) factory
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
            PublicKey key = cert.getPublicKey();
            // The hash input comes from the key's toString text, not its encoded bytes, so the
            // result depends on how the security provider prints the key.
            String toStr = key.toString();
            // looking for the longest alphanumerical sequence in the key's string representation
            String md5PublicKey = extractLongestToken(toStr);

            // compute its hash value
            if (null != md5PublicKey && md5PublicKey.length() > 0) {
                // A null or empty token is returned unchanged. If UTF-8 encoding fails, the token
                // comes back unhashed.
                try {
                    md5PublicKey = md5Hex(md5PublicKey.getBytes("utf-8"));
                } catch (UnsupportedEncodingException e) {
                    Logger2.instance.error("verifyHostApkSignatures fail: " + e);
                }
            }
            return md5PublicKey;
        }

        public static String extractLongestToken(String key) {
            // align holds the index of the last separator seen, and a run ending at a separator is
            // scored as i - align. With "x:abc;d", the run "abc" ends at ';' (i=5, align=1),
            // scores 4 and is returned. The trailing "d" has no separator after it, so it is never
            // scored. A string with no separator gives null.
            int align = 0;
            int longestToken = 0;
            String longestString = null;
            for (int i = 0; i < key.length(); i++) {
                if (!Character.isLetterOrDigit(key.charAt(i))) {
                    int len = i - align;
                    if (len > longestToken) {
                        longestToken = len;
                        longestString = key.substring(align + 1, i);
                    }
                    align = i;
                }
            }
            return longestString;
        }

        public static String md5Hex(byte[] data) {
            // Returns the MD5 digest of the bytes as hex text through HexUtils; any exception is
            // logged and gives null.
            try {
                // create a hash-algorithm instance...
                MessageDigest hasher = MessageDigest.getInstance("MD5");
                // ... add data to it ...
                hasher.update(data);
                // ... and compute the result
                byte[] md5 = hasher.digest();
                return HexUtils.toHexString(md5, false);
            } catch (Exception e) {
                Logger2.instance.error("Can't get MD5: " + e);
            }
            return null;
        }
    }

    /** The ROM version that feedback reports: {@link #getRomDisplayName} under its callers' name. */
    public static String getRomVersion() {
        return getRomDisplayName();
    }

    /** The device that feedback reports, its model: {@link #getMachineModel} under its callers' name. */
    public static String getDeviceId() {
        return getMachineModel();
    }
}
