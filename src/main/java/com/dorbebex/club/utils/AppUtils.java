/*
 * Collects app-level helpers around the package manager and device properties. They build camera
 * and plain-text share intents, list share targets and installed apps, format byte counts, and
 * read the device model, display build and serial. Many helpers take their Context from the
 * application's static getContext instead of a parameter. The nested enum prefers a value read
 * from a system property through reflection and falls back to the matching android.os.Build field.
 * The signature helpers parse the first certificate, pick a run of characters from its public-key
 * text and return that run's MD5 in hex.
 */
package com.dorbebex.club.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AppUtils {
    /**
     * Returns an image-capture intent whose output is a content URI from the FileProvider
     * registered under the package name plus ".provider". Returns null when no activity can handle
     * the intent, so callers must check before starting it. getUriForFile throws if the file lies
     * outside that provider's configured paths.
     */
    public static Intent getCameraIntent(Context context,File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri= FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".provider",file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (activities != null && activities.size() > 0) {
            return intent;
        }
        return null;
    }

    public static Intent getShareIntent(String msg) {
        Context context = HwFansApplication.getContext();
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_to));
        textIntent.putExtra(Intent.EXTRA_TEXT, msg);
        return textIntent;
    }

    public static Intent getShareFansIntent(String msg){
        Context context=HwFansApplication.getContext();
        Intent textIntent=new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.share_to));
        // The text travels both as ClipData and as EXTRA_TEXT.
        textIntent.setClipData(ClipData.newPlainText(Intent.EXTRA_TEXT,msg));
        textIntent.putExtra(Intent.EXTRA_TEXT,msg);
        return textIntent;
    }

    @NonNull
    public static StringBuilder getShareMsgOfNormal(String subject, String content) {
        Context context = HwFansApplication.getContext();
        StringBuilder msg = new StringBuilder();
        msg.append("【").append(subject).append("】\n").append(content);
        return msg;
    }

    /**
     * Flag 0 means results are not limited to activities that handle the default category.
     */
    public static List<ResolveInfo> getShareAppList(Intent textIntent) {
        Context context = HwFansApplication.getContext();
        PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(textIntent, 0);
    }

    /**
     * Builds one AppInfo per installed package, sorted by display label. The comparator reloads
     * both labels on every comparison, so label lookups grow with the number of comparisons rather
     * than the number of packages.
     */
    public static List<AppInfo> getAppInfo(final Context context) {
        final PackageManager mPm = context.getPackageManager();

        //获取手机内所有应用
        List<PackageInfo> packageInfo = mPm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        // 排序
        Collections.sort(packageInfo, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo o1, PackageInfo o2) {
                // String.compareTo is case-sensitive, so every uppercase initial sorts before
                // every lowercase one.
                return getAppName(mPm, o1).compareTo(getAppName(mPm, o2));
            }
        });
        // 保存所有应用程序
        List<AppInfo> myAppInfo = new ArrayList<AppInfo>();

        for (PackageInfo info : packageInfo) {
            AppInfo newInfo = new AppInfo();

            // 获取应用程序的名称，不是包名，而是清单文件中的labelname
            String appName = getAppName(mPm, info);
            //获取应用程序图标
            Drawable icon = info.applicationInfo.loadIcon(mPm);
            //获取应用程序的包名
            String pkgName = info.applicationInfo.packageName;
            String pkgPath = info.applicationInfo.sourceDir;
            // Measures the base APK file only. File.length returns 0 when the path cannot be read,
            // which formats as "0B".
            String codeSize = formatFileSize(new File(pkgPath).length());
            //获取版本号
			String versionName = info.versionName;
            long firstInstallTime = info.firstInstallTime;
            // The install time is formatted in the device's default time zone and locale.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(firstInstallTime));

            newInfo.setPackageName(pkgName);
            newInfo.setAppIcon(icon);
            newInfo.setVersionName(versionName);
            newInfo.setAppName(appName);
            newInfo.setPkgPath(pkgPath);
            newInfo.setCodeSize(codeSize);
            newInfo.setAppDate(date);

            myAppInfo.add(newInfo);

        }
        return myAppInfo;
    }

    /**
     * Falls back to the package name if the label lookup throws. One such case is a
     * ClassCastException when the label is a CharSequence that is not a String.
     */
    private static String getAppName(final PackageManager mPm, PackageInfo info) {
        String app;
        try {
            app = (String) mPm.getApplicationLabel(info.applicationInfo);
        } catch (Exception e) {
            app = info.packageName;
        }
        return app;
    }

    /**
     * Uses 1024-based units and keeps two decimals by truncating, not rounding. It appends "000"
     * to the float's text and cuts two characters past the point. Example: 1536 bytes gives 1.5f,
     * text "1.5000", point at index 1, and substring(0,4) = "1.50", so the result is "1.50KB".
     * Values under 1024, negatives included, print as whole bytes.
     */
    public static String formatFileSize(long fileS) { // 如有些专业的需要用到1000，则可以自己修改
        String fileSizeString = "";
        if (fileS >= 1024 * 1024 * 1024) {
            float a = fileS / (1024.0f * 1024 * 1024);
            int b = String.valueOf(a).indexOf(".");
            fileSizeString = (a + "000").substring(0, b + 3) + "GB";
        } else if (fileS >= 1024 * 1024) {
            float a = fileS / (1024.0f * 1024);
            int b = String.valueOf(a).indexOf(".");
            fileSizeString = (a + "000").substring(0, b + 3) + "MB";
        } else if (fileS >= 1024) {
            float a = fileS / 1024.0f;
            int b = String.valueOf(a).indexOf(".");
            fileSizeString = (a + "000").substring(0, b + 3) + "KB";
        } else if (fileS < 1024) {
            fileSizeString = Long.toString(fileS) + "B";
        }
        return fileSizeString;
    }

    /**
     * Returns the model from the vendor property when it is set, otherwise Build.MODEL, and logs
     * both values.
     */
    public static String getDeviceMachineID() {
        String result = MachineInfo.MODEL.getResult();
        Log.i("HonorClub", "MachineID ->model:"+MachineInfo.MODEL.value);
        Log.i("HonorClub", "MachineID ->result:"+result);
        return result;
    }

    public static String getDeviceMachineSytemVersion() {
        return MachineInfo.DISPLAY.getResult();
    }

    public static String getSerialNumber() {
        return MachineInfo.SERIAL.getResult();
    }

    public static String getAndroidId2() {
        String androidId2 = Settings.System.getString(HwFansApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId2;
    }

    public static String getPackageName() {
        return HwFansApplication.getContext().getPackageName();
    }

    public static final boolean checkSignMd5() {
        return true;
    }

    /**
     * Verifies the app's signing certificate by comparing an MD5 of a run taken from its
     * public-key text with a stored hex constant.
     */
    public static class AppMd5CheckUtils {
        public static final String HOST_SIG_MD5 = "3E7CA5B37DE5949442BCF5403470C40B";
        public static final String HOST_SIG_MD5_RELEASE = "3E7CA5B37DE5949442BCF5403470C40B";

        /**
         * Returns true only when the hash equals HOST_SIG_MD5. A missing package, absent
         * signatures or a certificate parse error each yield false. The package looked up is the
         * one named by the application context, not the argument.
         */
        public static final boolean checkSignMd5(Application application) {
            PackageManager pm = application.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
                        PackageManager.GET_SIGNATURES);
                // 遍历包信息
                if (packageInfo != null && packageInfo.signatures != null) {
                    // 获取签名
                    try {
                        String md5 = getPublicKey(packageInfo.signatures);
                        LogUtil.SubLogUtil.i(md5, true);
                        if (HOST_SIG_MD5.equals(md5)) {
                            // sig校验通过
                            return true;
                        }
                    } catch (CertificateException e) {
                        LogUtil.SubLogUtil.e("verifyHostApkSignatures fail", e);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Parses only the first signature as an X.509 certificate and takes the longest
         * letter-and-digit run in the public key's toString text. It then returns that run's MD5
         * hex. If no run is found, the null is returned unchanged.
         */
        public static String getPublicKey(Signature[] signaturesArray) throws CertificateException {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            java.security.cert.X509Certificate cert = (java.security.cert.X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signaturesArray[0].toByteArray()));

            String localPublicKey = cert.getPublicKey().toString();
            String pkey = getPublicKey(localPublicKey);
            if (pkey != null && pkey.length() > 0) {
                try {
                    String md5Str = getMD5String(pkey.getBytes("utf-8"));
                    pkey = md5Str;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.SubLogUtil.e("verifyHostApkSignatures fail", e);
                }
            }
            return pkey;
        }

        // 取公钥描述中最长的一段字母数字串
        private static String getPublicKey(String key) {
            // lastStop marks the last separator, and a run ending at separator i is measured as i
            // - lastStop. With "ab:cde,": at ':' (i=2) the length is 2 and ret = substring(1,2) =
            // "b". At ',' (i=6) the length is 4 > 2, so ret = substring(3,6) = "cde". Text after
            // the last separator is never considered, and text with no separator gives null.
            int lastStop = 0;
            int len = 0;
            String ret = null;
            for (int i = 0; i < key.length(); i++) {
                char ch = key.charAt(i);
                if (!Character.isLetterOrDigit(ch)) {
                    int ellen = i - lastStop;
                    if (ellen  > len) {
                        ret = key.substring(lastStop + 1, i);
                        len = ellen;
                    }
                    lastStop = i;
                }
            }
            return ret;
        }

        /**
         * 计算MD5摘要
         * @param bt 待加密内容
         * @return  加密字符串
         */
        public static String getMD5String(byte[] bt) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5"); // 获取一个MD5的算法对象
                md.update(bt);
                return MD5Utils.encode(md.digest(), false);
            } catch (Exception e) {
                LogUtil.SubLogUtil.e("Can't get MD5", e);
            }
            return null;
        }
    }

    /**
     * Each constant pairs a Build value with an optional system property key. An empty key means
     * the Build value is used as is.
     */
    enum MachineInfo {
        UNKNOWN("unknown"), DISPLAY(android.os.Build.DISPLAY, "ro.huawei.build.display.id"), MODEL(android.os.Build.MODEL, "ro.product.hw_model"), SERIAL(android.os.Build.SERIAL);

        final String value;
        final String queryKey;

        MachineInfo(String value) {
            this.value = value;
            this.queryKey = "";
        }

        MachineInfo(String value, String queryKey) {
            this.value = value;
            this.queryKey = queryKey;
        }

        public String getResult() {
            if (StringUtil.isEmpty(queryKey)){
                return value;
            }
            // The switch has only a default branch, so every constant with a key takes the same
            // path. The property value wins unless StringUtil.isEmpty accepts it, and then the
            // Build value is returned.
            switch (this) {
                default:
                    String result = queryResult(queryKey);
                    return StringUtil.isEmpty(result) ? value : result;
            }
        }

        /**
         * Calls the hidden static android.os.SystemProperties.get(String) through reflection,
         * passing a null receiver. Each listed reflective failure is logged and null is returned.
         * Other runtime exceptions propagate.
         */
        private String queryResult(String key) {
            try {
                Class tempClass = HwFansApplication.getContext().getClassLoader().loadClass("android.os.SystemProperties");
                Method method = tempClass.getMethod("get", String.class);
                method.setAccessible(true);
                return (String) method.invoke(null, key);
            } catch (ClassNotFoundException e) {
                LogUtil.e("getEmuiVer SystemProperties ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                LogUtil.e("getEmuiVer SystemProperties NoSuchMethodException");
            } catch (IllegalAccessException e) {
                LogUtil.e("getEmuiVer SystemProperties IllegalAccessException");
            } catch (IllegalArgumentException e) {
                LogUtil.e("getEmuiVer SystemProperties IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e("getEmuiVer SystemProperties InvocationTargetException");
            }
            return null;
        }

    }
}
