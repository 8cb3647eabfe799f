/*
 * Shows one honor certificate on screen. The certificate id arrives as the "hcid" extra, and
 * initViews requests the "honorcertshow" endpoint with it. A reply with result 0 goes through
 * parseCertificate into a MineCertificateBean, which bindCertificateData draws as one of two card
 * styles, chosen by the certificate key. Card sizes and margins are fractions of the screen width,
 * mostly n/1800. The card can be captured as a bitmap and saved through the storage-permission
 * flow in permissionTask, or passed to WxSdkUtil from the share dialog. Lifecycle overrides wrap
 * the base calls with NBS tracing hooks.
 */
package com.dorbebex.club.module.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineCertificateBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.DialogUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.PermissionUtils;
import com.dorbebex.club.module.mine.utils.QRCodeUtil;
import com.dorbebex.club.utils.WxSdkUtil;
import unnamed.StoragePermissionChecker;
import unnamed.UrlProvider;
import unnamed.UserSession;
import unnamed.ViewCapture;

/**
 * Activity that holds the view references, the parsed certificate and the pending save target;
 * every view field below is filled by initData2 and then read by bindCertificateData.
 */
@NBSInstrumented
public class MineCertificateActivity extends MineBaseActivity {
    public LinearLayout loadingProgressLayout;
    public RelativeLayout certificateImgLayout;
    public TextView repliesNum;
    public TextView likeNum;
    public TextView viewNum;
    public TextView repliesNumHot;
    public TextView likeNumHot;
    public TextView viewNumHot;
    public RelativeLayout qrCodeLayout;
    public RelativeLayout certificateImgChildLayoutHot;
    public RelativeLayout headerLayout;
    public LinearLayout certificateImgChildLayout;
    public ImageView headerImg;
    public TextView userName;
    public TextView userNameHot;
    public TextView threadCount;
    public ImageView keyIconImg;
    public ImageView subjectImg;
    public TextView threadSubject;
    public TextView qrCodeText;
    public ImageView bitmapQrCode;
    public ImageView fansLogo;
    public TextView dateTimeHot;
    public TextView dateLineTv;
    public Dialog shareDialog;
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    public void parseIntent(@NonNull Intent dataIntent) {
        super.parseIntent(dataIntent);
        // The -1 default matches the field's initial value, so a launch without the extra (see
        // launch) requests id=-1.
        certId = dataIntent.getIntExtra("hcid", -1);
    }

    @Override
    public void initData2() {
        // These lookups must run before a successful response arrives, because bindCertificateData
        // dereferences every one of these fields without a null check.
        loadingProgressLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        certificateImgLayout = (RelativeLayout) findViewCached(R.id.certificate_img_layout);
        certificateImgChildLayout = (LinearLayout) findViewCached(R.id.certificate_img_childlayout);
        certificateImgChildLayoutHot = (RelativeLayout) findViewCached(R.id.certificate_img_childlayout_hot);
        headerLayout = (RelativeLayout) findViewCached(R.id.header_layout);
        repliesNum = (TextView) findViewCached(R.id.replies_num);
        likeNum = (TextView) findViewCached(R.id.like_num);
        viewNum = (TextView) findViewCached(R.id.view_num);
        repliesNumHot = (TextView) findViewCached(R.id.replies_num_hot);
        likeNumHot = (TextView) findViewCached(R.id.like_num_hot);
        viewNumHot = (TextView) findViewCached(R.id.view_num_hot);
        headerImg = (ImageView) findViewCached(R.id.header_img);
        userName = (TextView) findViewCached(R.id.user_name);
        dateLineTv = (TextView) findViewCached(R.id.date_line_tv);
        dateTimeHot = (TextView) findViewCached(R.id.date_time_hot);
        userNameHot = (TextView) findViewCached(R.id.user_name_hot);
        threadCount = (TextView) findViewCached(R.id.thread_count);
        keyIconImg = (ImageView) findViewCached(R.id.key_icon_img);
        threadSubject = (TextView) findViewCached(R.id.thread_subject);
        bitmapQrCode = (ImageView) findViewCached(R.id.bitmap_qr_code);
        fansLogo = (ImageView) findViewCached(R.id.fans_logo);
        qrCodeLayout = (RelativeLayout) findViewCached(R.id.qr_code_layout);
        subjectImg = (ImageView) findViewCached(R.id.subject_img);
        qrCodeText = (TextView) findViewCached(R.id.qr_code_text);

        //粗体
        setBold(repliesNum, likeNum, viewNum, repliesNumHot, likeNumHot, viewNumHot, threadCount, userName, userNameHot);

        //辅助布局
        LinearLayout childLayoutMagintop30 = (LinearLayout) findViewCached(R.id.child_layout_magintop_30);
        LinearLayout childLayoutMagintop30_2 = (LinearLayout) findViewCached(R.id.child_layout_magintop_30_2);
        LinearLayout childLayoutMagintop30_3 = (LinearLayout) findViewCached(R.id.child_layout_magintop_30_3);
        LinearLayout childLayoutMagintop60 = (LinearLayout) findViewCached(R.id.child_layout_magintop_60);
        LinearLayout threadSubjectLayout = (LinearLayout) findViewCached(R.id.thread_subject_layout);
        LinearLayout repliesText = (LinearLayout) findViewCached(R.id.replies_text);
        LinearLayout readText = (LinearLayout) findViewCached(R.id.read_text);
        LinearLayout likeText = (LinearLayout) findViewCached(R.id.like_text);

        // Each fraction is multiplied by the screen width. On a 1080 px wide screen, 250/1800
        // gives a top margin of round(1080 * 0.1389) = 150 px. Passing true makes the width
        // MATCH_PARENT, because no width ratio is given.
        setViewLayout(threadSubjectLayout, 250 / 1800F, 0, 0, 0, 0, 0, true);
        setViewLayout(repliesText, 80 / 1800F, 0, 0, 0, 0, 0);
        setViewLayout(readText, 165 / 1800F, 0, 0, 0, 0, 0);
        // The left margin uses a 2000 denominator rather than 1800. On a 1080 px screen it comes
        // to round(1080 * 0.075) = 81 px.
        setViewLayout(likeText, 80 / 1800F, 0, 150 / 2000F, 0, 0, 0);

        setViewLayout(userName, 130 / 1800F, 0, 0, 0, 0, 0);
        setViewLayout(userNameHot, 130 / 1800F, 0, 0, 0, 0, 0);

        setViewLayout(childLayoutMagintop60, 250 / 1800F, 0, 0, 0, 0, 0);
        setViewLayout(childLayoutMagintop30_3, 125 / 1800F, 0, 0, 0, 0, 0);
        setViewLayout(childLayoutMagintop30_2, 125 / 1800F, 0, 0, 0, 0, 0);
        setViewLayout(childLayoutMagintop30, 125 / 1800F, 0, 0, 0, 0, 0);

        // Width becomes the full screen width and height becomes width * 2000/1125, so a 1125 px
        // wide screen gives a 1125 x 2000 card.
        setSquareSize(certificateImgLayout, 2000 / 1125F);
        // Only the width and height ratios are set here, so all four margins become 0.
        setViewLayout(fansLogo, 0, 0, 0, 0, 80 / 1800F, 80 / 1800F);
        setViewLayout(headerLayout, 840 / 1800F, 0, 0, 0, 0, 0);

        // Both buttons are routed through setOnClick to widgetClick, which switches on their ids.
        setOnClick(findViewCached(R.id.certificate_download), findViewCached(R.id.certificate_share));
    }

    @Override
    public void initViews() {
        // The provider builds the URL only when it is asked for it, so it uses whatever certId
        // holds at that moment. CERT_SHOW doubles as the listener tag matched in onRequestSuccess.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return getShareUrl();
            }
        }, CERT_SHOW);
    }

    public final String getShareUrl() {
        // The certificate id is appended as a query parameter to the endpoint URL that ServerUrls
        // builds for CERT_SHOW; for id 7 the suffix is "&id=7".
        return ServerUrls.buildDefaultInterfaceUrl(CERT_SHOW) + "&id=" + certId;
    }

    public int certId = -1;
    public MineCertificateBean certificate;
    /**
     * Serves as both the endpoint name and the response tag, so the switch in onRequestSuccess
     * must use this same constant.
     */
    private static final String CERT_SHOW = "honorcertshow";

    /**
     * Holds the view to capture between the save request and the permission result, read back with
     * getFirstData. Every path that finishes, saved or refused, clears it with setData(null,
     * null).
     */
    public final PermissionUtils.PermissionCallbackBuilder<View, Void> permissionTask = new PermissionUtils.PermissionCallbackBuilder<View, Void>()
            .setDelegate(new PermissionUtils.PermissionCallback() {

                @SuppressWarnings("deprecation")
                @Override
                public void onPermissionGetted() {
                    Bitmap bitmap;
                    // The stored view may be null if no save was requested first; in that case
                    // nothing is captured or saved.
                    View certificateLayout = permissionTask.getFirstData();
                    if (certificateLayout != null) {
                        bitmap = ViewCapture.captureBitmap(certificateLayout); //通过绘图方式保存
                        // If ViewCapture cannot produce a bitmap, captureView draws the view onto
                        // a new canvas instead.
                        bitmap = bitmap == null ? captureView(certificateLayout) : bitmap;
                        String prefix = "honor_img_";
                        // The random suffix gives each save a different file name, so a second
                        // save of the same card does not reuse the first name.
                        ViewCapture.saveBitmap(MineCertificateActivity.this, bitmap, prefix + "test" + Math.random());
                        permissionTask.setData(null, null);
                    }
                }

                @Override
                public void onPermissionRefused() {
                    super.onPermissionRefused();
                    permissionTask.setData(null, null);
                }

                @Override
                public void toGetPermission(String... permissions) {
                    super.toGetPermission(permissions);
                    // Request code 8002 must match the check in handlePermissionResult, which
                    // resumes the save when the result comes back.
                    PermissionUtils.requestRuntimePermissions(MineCertificateActivity.this, 8002, permissions);
                }

                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_storage_permission_for_store_image;
                }
            });

    @SuppressLint("NonConstantResourceId")
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.certificate_download:
                // Passing true stores the whole card layout as the capture target and allows a
                // permission prompt if storage access is missing.
                saveCertificateImage(true, certificateImgLayout);
                break;
            case R.id.certificate_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(HttpResponse<String> apiResponse, String listenerTag) {
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> apiResponse, String listenerTag) {
        switch (listenerTag) {
            case CERT_SHOW:
                Logger2.log(CERT_SHOW + "  data = " + apiResponse.getData());
                // parseResult comes from the base class. Only a result of 0 leads to parsing and
                // drawing; any other value leaves the screen unchanged. The same check is repeated
                // inside parseCertificate.
                int result = parseResult(apiResponse.getData());
                if (result == 0) {
                    certificate = parseCertificate(apiResponse.getData());
                    bindCertificateData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handlePermissionResult(requestCode, permissions, grantResults);
        // Passing false keeps the view stored by the first call, since setData is skipped, so the
        // save resumes with the original target.
        if (requestCode == 8002) {
            saveCertificateImage(false, null);
        }
    }

    public final Bitmap createQrBitmap(String url) {
        // 0.23888889 equals 430/1800, the same ratio the hot style gives bitmapQrCode, so the
        // bitmap matches its view's size.
        return createScaledQrBitmap(url, 0.23888889F);
    }

    public final Bitmap createScaledQrBitmap(String url, float ratio) {
        int screenWidth = Math.round(UserSession.getScreenWidth(this));
        // The side is round(screenWidth * ratio), e.g. round(1080 * 410/1800) = 246 px. A ratio of
        // 0 passes 0 for both sides to QRCodeUtil.
        return QRCodeUtil.createQRCodeBitmap(url, ratio != 0 ? Math.round(screenWidth * ratio) : 0, ratio != 0 ? Math.round(screenWidth * ratio) : 0);
    }

    /**
     * 静态截屏-绘制截图
     */
    public Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }

        // A view that has not been laid out yet has zero width or height, and Bitmap.createBitmap
        // rejects a zero size, so null is returned first.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }

        // ARGB_8888 keeps an alpha channel, so transparent parts of the view stay transparent in
        // the capture.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    /**
     * 显示分享对话框
     */
    public final void showShareDialog() {
        // Each call builds a new dialog and overwrites the field, so onDestroy can only dismiss
        // the most recent one.
        shareDialog = new Dialog(MineCertificateActivity.this, R.style.edit_AlertDialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.certificate_share_dialog, null);
        shareDialog.setContentView(view);

        LinearLayout wxFriend = (LinearLayout) shareDialog.findViewById(R.id.wx_friend);
        LinearLayout wxCrile = (LinearLayout) shareDialog.findViewById(R.id.wx_crile);
        LinearLayout shareSave = (LinearLayout) shareDialog.findViewById(R.id.share_save);
        // The save row is hidden, so its listener below only fires if something makes the row
        // visible again.
        shareSave.setVisibility(View.GONE);
        TextView cencelBtn = (TextView) shareDialog.findViewById(R.id.cencel_btn);

        // The window spans the full screen width and the screen height minus the status bar,
        // anchored to the bottom; onWindowAttributesChanged applies the changed parameters to the
        // dialog.
        android.view.WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = UserSession.getScreenWidth(this); //宽度
        p.height = UserSession.getScreenHeight(this) - UserSession.getStatusBarHeight(this); //高度
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        p.x = 0;
        p.y = 0;
        shareDialog.onWindowAttributesChanged(p);
        cencelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        wxFriend.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bitmap bitmap;
                // The card layout, not the dialog, is captured, so the shared image is the
                // certificate as drawn behind the dialog.
                bitmap = ViewCapture.captureBitmap(certificateImgLayout); //通过绘图方式保存
                bitmap = bitmap == null ? captureView(certificateImgLayout) : bitmap;
                // The boolean is the only difference between this option and the next, which
                // passes true with the same captured bitmap.
                WxSdkUtil.sendMedalToWx(MineCertificateActivity.this, false, bitmap);
                shareDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        wxCrile.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bitmap bitmap;
                bitmap = ViewCapture.captureBitmap(certificateImgLayout); //通过绘图方式保存
                bitmap = bitmap == null ? captureView(certificateImgLayout) : bitmap;
                WxSdkUtil.sendMedalToWx(MineCertificateActivity.this, true, bitmap);
                DialogUtils.dismissDialog(shareDialog, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        shareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                saveCertificateImage(true, certificateImgLayout);
                DialogUtils.dismissDialog(shareDialog, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        shareDialog.show();
    }

    /**
     * 保存荣耀证书至系统相册
     *
     * @param requestPermission 没权限的时候是否请求权限
     */
    public final void saveCertificateImage(boolean requestPermission, View targetView) {
        if (requestPermission) {
            // Only calls that allow prompting replace the stored target; the resume call from
            // handlePermissionResult passes false so the earlier target survives.
            permissionTask.setData(targetView, null);
        }
        PermissionUtils.PermissionCallbackAgent task = permissionTask;
        // With storage access already granted, the capture and save run at once on this thread.
        if (StoragePermissionChecker.isGranted()) {
            task.onPermissionGetted();
            return;
        }
        // Without access, PermissionUtils decides whether to prompt, based on requestPermission,
        // and reports back through the permissionTask callbacks.
        PermissionUtils.requestPermission(this, requestPermission, task, PermissionUtils.getStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }


    public final MineCertificateBean parseCertificate(String json) {
        MineCertificateBean certificate = new MineCertificateBean();
        //制作数据
        try {
            // Only this constructor can throw JSONException, because the opt* getters return
            // defaults instead. Malformed JSON therefore yields an empty bean.
            JSONObject jSONObject = new JSONObject(json);

            // A missing "result" counts as -1, so the bean comes back empty unless the server sent
            // exactly 0.
            int result = jSONObject.optInt("result", -1);
            if (result != 0) {
                return certificate;
            }

            // Each section is optional. A missing object leaves those bean fields at their
            // defaults, and missing keys inside a section give "" for strings and 0 for numbers.
            JSONObject members = jSONObject.optJSONObject("memberinfo");
            if (members != null) {
                certificate.setHeadimg(members.optString("headimg"));
                certificate.setUsername(members.optString("username"));
                certificate.setUid(members.optInt("uid"));
            }

            JSONObject thread = jSONObject.optJSONObject("threadinfo");
            if (thread != null) {
                certificate.setTid(thread.optString("tid"));
                certificate.setSubject(thread.optString("subject"));
                certificate.setDateline(thread.optLong("dateline"));
                JSONObject thumb = thread.optJSONObject("thumb");
                if (thumb != null) {
                    certificate.setThumb(thumb.optString("thumb"));
                    certificate.setAttachment(thumb.optString("attachment"));
                    certificate.setWidth(thumb.optInt("width"));
                    certificate.setHeight(thumb.optInt("height"));
                }
            }

            JSONObject cert = jSONObject.optJSONObject("cert");
            if (cert != null) {
                certificate.setKey(cert.optString("key"));
                certificate.setName(cert.optString("name"));
                certificate.setValue(cert.optString("value"));
                certificate.setNotice(cert.optString("notice"));
                certificate.setTotal(cert.optString("total"));
                certificate.setImage(cert.optString("image"));
                certificate.setCertDateline(cert.optLong("dateline"));
            }

            JSONObject rel = jSONObject.optJSONObject("relateinfo");
            if (rel != null) {
                certificate.setMax_views(rel.optInt("max_views"));
                certificate.setMax_replies(rel.optInt("max_replies"));
                certificate.setMax_likes(rel.optInt("max_likes"));
                certificate.setTotal_views(rel.optInt("total_views"));
                certificate.setTotal_replies(rel.optInt("total_replies"));
                certificate.setTotal_likes(rel.optInt("total_likes"));
                certificate.setThread_count(rel.optInt("thread_count"));
            }
        } catch (JSONException e) {
        }
        return certificate;
    }


    /**
     * 设置粗体字
     */
    public final void setBold(TextView... textViews) {
        for (TextView textView : textViews) {
            // Requires every argument to be non-null; a null view here would throw
            // NullPointerException while iterating.
            textView.getPaint().setFakeBoldText(true);

        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public final void setSquareSize(@NonNull View view, float rectRatio) {
        // Despite the name, the shape is a rectangle: the ratio sets the height relative to a
        // width equal to the screen width.
        int squareSide = Math.round(DensityUtils.getScreenWidth());
        int extraSize = Math.round(squareSide * rectRatio);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params = params == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : params;
        params.height = extraSize;
        params.width = squareSide;
        view.setLayoutParams(params);
    }

    @SuppressWarnings({"DuplicatedCode", "SameParameterValue"})
    public final void setViewLayout(@NonNull View view, float top, float bottom, float left, float right, float wr, float lr){
        setViewLayout(view, top, bottom, left, right, wr, lr, false);
    }
    @SuppressWarnings({"DuplicatedCode", "SameParameterValue"})
    public final void setViewLayout(@NonNull View view, float top, float bottom, float left, float right, float wr, float lr, boolean isMatchWidth){
        // Every value, vertical margins included, is a fraction of the screen width, so the card
        // keeps its proportions on any screen.
        int pageWidth = Math.round(DensityUtils.getScreenWidth());
        int w = 0, h = 0, t = 0, b = 0, l = 0, r = 0;
        // A ratio of 0 means "not set", so the matching size stays 0 and is turned into
        // WRAP_CONTENT (or MATCH_PARENT for the width) below, and a zero margin stays 0.
        w = wr != 0 ? Math.round(pageWidth * wr) : w;
        h = lr != 0 ? Math.round(pageWidth * lr) : h;
        t = top != 0 ? Math.round(pageWidth * top) : t;
        b = bottom != 0 ? Math.round(pageWidth * bottom) : b;
        l = left != 0 ? Math.round(pageWidth * left) : l;
        r = right != 0 ? Math.round(pageWidth * right) : r;
        // The view's parent must give it MarginLayoutParams; if the view has no layout params yet,
        // nothing is changed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params != null) {
            params.height = h == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT: h;
            params.width = w == 0 ? isMatchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT: w;
            params.setMargins(l, t, r, b);
            view.setLayoutParams(params);
        }
    }

    public final void bindCertificateData() {
        ImageLoadUtils.loadAvatarImage(this, certificate.getHeadimg(), headerImg);
        // The ",###" pattern inserts grouping separators, so 1234567 is shown as 1,234,567.
        DecimalFormat formatter = new DecimalFormat(",###");
        // The "max_views" key selects the hot style, which shows the thread's max_* counters and a
        // QR code for the thread. Any other key, including an empty one, selects the totals style.
        if ("max_views".equals(certificate.getKey())) {
            userNameHot.setText(certificate.getUsername());
            repliesNumHot.setText(formatter.format(certificate.getMax_replies()));
            likeNumHot.setText(formatter.format(certificate.getMax_likes()));
            viewNumHot.setText(formatter.format(certificate.getMax_views()));

            keyIconImg.setImageResource(R.mipmap.max_view_icon);
            certificateImgLayout.setBackgroundResource(R.mipmap.hot_style_bg);
            threadSubject.setText(certificate.getSubject());
            setViewLayout(keyIconImg, 1835 / 1800F, 900 / 1800F, 815 / 1800F, 405 / 1800F, 575 / 1800F, 460 / 1800F);
            setViewLayout(qrCodeLayout, 2455 / 1800F, 310 / 1800F, 1220 / 1800F, 150 / 1800F, 430 / 1800F, 430 / 1800F);
            setViewLayout(qrCodeText, 2900 / 1800F, 0, 0, 200 / 1800F, 0, 0);
            setViewLayout(bitmapQrCode, 0, 0, 0, 0, 430 / 1800F, 430 / 1800F);
            // The QR code encodes the forum thread URL for this tid under the API host.
            Bitmap qrBitmap = createQrBitmap(ServerUrls.getApiHead() + "forum.php?mod=viewthread&tid=" + certificate.getTid());
            if (qrBitmap != null) {
                bitmapQrCode.setImageBitmap(qrBitmap);
            }
            certificateImgChildLayoutHot.setVisibility(View.VISIBLE);
            certificateImgChildLayout.setVisibility(View.GONE);

            dateTimeHot.setText(certificate.getDateline());

            // The visible child layout is sized to 1640 x 2075 units of the 1800-wide design, i.e.
            // 984 x 1245 px on a 1080 px screen.
            setViewLayout(certificateImgChildLayoutHot, 1040 / 1800F, 80 / 1800F, 0, 0, 1640 / 1800F, 2075 / 1800F);

            if (!TextUtils.isEmpty(certificate.getThumb())) {
                subjectImg.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = subjectImg.getLayoutParams();
                // The thumbnail width is a third of the screen width, and the height keeps a
                // 700:1080 ratio: 1080 / 3 = 360 wide, round(360 * 0.648) = 233 high.
                int layoutWidth = UserSession.getScreenWidth(this) / 3;
                int layoutHeight = Math.round(layoutWidth * (700 / 1080F));
                params = params == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : params;
                params.width = layoutWidth;
                params.height = layoutHeight;
                subjectImg.setLayoutParams(params);
                ImageLoadUtils.loadImageSized(this, certificate.getThumb(), subjectImg, layoutWidth, layoutHeight, 8);
            } else {
                subjectImg.setVisibility(View.GONE);
            }
            qrCodeText.setText("识别二维码阅读文章");
        } else {
            // The CJK characters are not pattern letters, so SimpleDateFormat copies them into the
            // output as they are and replaces only yyyy/MM/dd.
            SimpleDateFormat sdf = new SimpleDateFormat("截至yyyy/MM/dd共发帖");
            // The certificate dateline is in seconds; multiplying by 1000L converts it to the
            // milliseconds Date expects, using long arithmetic.
            String string = sdf.format(new Date(certificate.getCertDateline() * 1000L));
            dateLineTv.setText(string);
            userName.setText(certificate.getUsername());
            repliesNum.setText(formatter.format(certificate.getTotal_replies()));
            likeNum.setText(formatter.format(certificate.getTotal_likes()));
            viewNum.setText(formatter.format(certificate.getTotal_views()));
            threadCount.setText(String.valueOf(certificate.getThread_count()));

            keyIconImg.setImageResource(R.mipmap.total_view_icon);
            setViewLayout(keyIconImg, 1670 / 1800F, 1065 / 1800F, 1035 / 1800F, 185 / 1800F, 575 / 1800F, 460 / 1800F);
            certificateImgLayout.setBackgroundResource(R.mipmap.hardcore_bg);
            certificateImgChildLayoutHot.setVisibility(View.GONE);
            certificateImgChildLayout.setVisibility(View.VISIBLE);
            setViewLayout(qrCodeLayout, 2455 / 1800F, 310 / 1800F, 1220 / 1800F, 150 / 1800F, 410 / 1800F, 410 / 1800F);

            setViewLayout(qrCodeText, 2900 / 1800F, 0, 0, 200 / 1800F, 0, 0);
            setViewLayout(bitmapQrCode, 0, 0, 0, 0, 410 / 1800F, 410 / 1800F);
            // In this style the QR code encodes only the API host, and it is 410/1800 of the
            // screen width to match bitmapQrCode's size set just above.
            Bitmap mBitmap = createScaledQrBitmap(ServerUrls.getApiHead(), 410 / 1800F);
            if (mBitmap != null) {
                bitmapQrCode.setImageBitmap(mBitmap);
            }
            setViewLayout(certificateImgChildLayout, 1040 / 1800F, 80 / 1800F, 0, 0, 1640 / 1800F, 2075 / 1800F);
            qrCodeText.setText("识别二维码上荣耀俱乐部");
        }
        // The card is revealed and the spinner hidden only while the spinner is still visible, so
        // a later rebind does not toggle them again.
        if (loadingProgressLayout.getVisibility() == View.VISIBLE) {
            certificateImgLayout.setVisibility(View.VISIBLE);
            loadingProgressLayout.setVisibility(View.GONE);
        }
    }


    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, MineCertificateActivity.class);
        // NEW_TASK lets callers that are not an activity, such as an application context, start
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void launchWithId(Context mContext, int id) {
        Intent intent = new Intent(mContext, MineCertificateActivity.class);
        // The id travels under the "hcid" key that parseIntent reads.
        intent.putExtra("hcid", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The status bar is drawn transparent and the content is laid out behind it, using the
        // stable, fullscreen layout flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int visibility = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.TRANSPARENT);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Resetting drops any stored capture target so no pending save keeps this activity's view.
        // A showing share dialog is dismissed before the window goes away.
        permissionTask.reset();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkUnavailable() {

    }
}
