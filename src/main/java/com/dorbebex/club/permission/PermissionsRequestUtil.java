/*
 * Sorts Android runtime permissions into three groups and asks the system for the ones that are
 * missing. getNeedRequestPerimssions checks each permission once and returns a PermissionsMode
 * with the granted, the directly requestable and the rationale groups. isNeedRequestPerimssions
 * and requestMultiPermissions are both built on that result. A request started by
 * requestMultiPermissions finishes asynchronously, so its outcome arrives later in the activity's
 * permission-result callback, where dealRequestPermissionsResult can reduce the two arrays to one
 * boolean. The storage and phone helpers supply permission arrays to pass in.
 */
package com.dorbebex.club.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionsRequestUtil {

    /**
     * 默认请求
     */
    public static final int PERMISSION_REQUEST_DEFAULT_CODE = 1;
    /**
     * Request code 2, distinct from the default code 1, so a result callback can tell the two
     * requests apart by requestCode.
     */
    public static final int PERMISSION_REQUEST_CAMMERA = 2;


    /**
     * Returns true only if both arrays have the same length and every result is granted; e.g. two
     * permissions with one result fail at index 1, and two empty arrays return true because the
     * loop never runs.
     */
    public static boolean dealRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        int maxLength = Math.max(permissions.length, grantResults.length);
        for (int index = 0; index < maxLength; index++) {
            if (index < permissions.length && index < grantResults.length) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } else {
                // A length mismatch between the two arrays counts as a denial.
                return false;
            }
        }
        return true;
    }


    /**
     * 是否需要请求权限<br/>
     * true 需要， false 不需要
     *
     * @param context     上下文
     * @param permissions 权限
     */
    public static boolean isNeedRequestPerimssions(Activity context, String[] permissions) {
        // A null array means nothing to request; an empty array also gives false, because both
        // request groups come back empty.
        if (permissions == null) return false;
        PermissionsRequestUtil.PermissionsMode permissionsMode = getNeedRequestPerimssions(context, permissions);
        // A permission in the rationale group is still not granted, so either non-empty group
        // makes this true.
        return !CollectionUtils.isEmpty(permissionsMode.permissionRequest)
            || !CollectionUtils.isEmpty(permissionsMode.permissionRationale);
    }


    /**
     * 权限是否授权，并是否需要请求授权
     *
     * @param context     上下文
     * @param permissions 权限列表
     */
    public static PermissionsRequestUtil.PermissionsMode getNeedRequestPerimssions(Activity context, String[] permissions) {
        // Each permission lands in exactly one of these three lists, in input order.
        List<String> permissioned = new ArrayList<>();
        List<String> permissionRequest = new ArrayList<>();
        List<String> permissionRationale = new ArrayList<>();
        if (!CollectionUtils.isEmpty(permissions)) {
            for (String permission : permissions) {
                // Starts at -1, which is PERMISSION_DENIED, so a permission whose check throws is
                // treated as not granted and falls into one of the request lists.
                int checkResult = -1;
                //checkSelfPermission 可能抛出 RuntimeException
                try {
                    checkResult = ActivityCompat.checkSelfPermission(context, permission);
                } catch (RuntimeException re) {
                    LogUtil.SubLogUtil.printStackTrace(re);
                }
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    // Permissions for which the system advises showing a rationale are kept apart
                    // from those that are requested directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                        // Should we show an explanation?
                        permissionRationale.add(permission);
                    } else {
                        permissionRequest.add(permission);
                    }
                } else {
                    permissioned.add(permission);
                }
            }
        }
        // The lists become arrays for the result; an empty input gives three empty arrays.
        return new PermissionsRequestUtil.PermissionsMode(
            permissioned.toArray(new String[0]),
            permissionRequest.toArray(new String[0]),
            permissionRationale.toArray(new String[0]));
    }


    /**
     * 多权限同时申请
     *
     * @param context     上下文
     * @param permissions 权限
     * @return 返回 0 代表已授权；返回-1，代表未授权。
     */
    public static int requestMultiPermissions(Activity context, String[] permissions, int requestCode) {
        // Returns PERMISSION_GRANTED (0) when nothing is missing; otherwise it starts an
        // asynchronous system request and returns PERMISSION_DENIED (-1) at once, and the real
        // answer arrives later with requestCode.
        PermissionsRequestUtil.PermissionsMode permissionMode = getNeedRequestPerimssions(context, permissions);
        if (CollectionUtils.isEmpty(permissionMode.permissionRequest)
            && CollectionUtils.isEmpty(permissionMode.permissionRationale)) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // Only one group is requested per call: the directly requestable group goes first, and the
        // rationale group is asked for only when the other one is empty, so a mixed set needs a
        // second call to cover the rest.
        if (!CollectionUtils.isEmpty(permissionMode.permissionRequest)) {
            ActivityCompat.requestPermissions(context, permissionMode.permissionRequest,
                requestCode);
        } else {
            ActivityCompat.requestPermissions(context, permissionMode.permissionRationale,
                requestCode);
        }
        return PackageManager.PERMISSION_DENIED;
    }

    /**
     * Uses PERMISSION_REQUEST_DEFAULT_CODE, so the results arrive with request code 1.
     */
    public static int requestMultiPermissions(Activity context, String[] permissions) {
        return requestMultiPermissions(context, permissions, PERMISSION_REQUEST_DEFAULT_CODE);
    }

    /**
     * Holds the three groups that getNeedRequestPerimssions builds; the final fields keep the
     * arrays exactly as they were passed in.
     */
    public static class PermissionsMode {
        public final String[] permissioned;
        public final String[] permissionRequest;
        public final String[] permissionRationale;

        public PermissionsMode(
            String[] permissioned,
            String[] permissionRequest,
            String[] permissionRationale) {
            this.permissioned = permissioned;
            this.permissionRequest = permissionRequest;
            this.permissionRationale = permissionRationale;
        }
    }


    public static final String[] getPermissionStorage() {
        // READ_EXTERNAL_STORAGE exists from API 16 (JELLY_BEAN), so older devices get only the
        // write permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }


    public static final String[] getPermissionPhone() {
        // An empty array, so passing it to the request methods asks for nothing:
        // requestMultiPermissions returns PERMISSION_GRANTED and isNeedRequestPerimssions returns
        // false.
        return new String[0];
    }



}
