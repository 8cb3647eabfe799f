/*
 * Sends a praise toggle request for a tid and plays the praise animation on an icon and its
 * background image. requestParise needs a login cookie and a network connection, then issues a GET
 * to the addpraise URL. Its callback reads "result", "status" and "resultmsg" from the reply,
 * updates the icon, runs startPraiseAnim on a new praise and reports the outcome to the
 * PariseListener.
 */
package com.dorbebex.club.module.photograph.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PariseAnimUtils {

    /**
     * The icon gets a short tilt and a spring scale bounce while the background, made visible
     * first, grows and fades; the three run in parallel since none waits for another.
     */
    public static void startPraiseAnim(ImageView praiseIc, ImageView praiseBg) {
        praiseBg.setVisibility(View.VISIBLE);
        srartSpringAnimation2(praiseIc);
        srartViewAnimation(praiseIc);
        srartSpringAnimation(praiseBg);
    }

    /**
     * Tilts the view about its centre to -20 degrees in 200 ms; REVERSE with one repeat plays it
     * back, so the tilt lasts 400 ms and ends upright.
     */
    private static void srartSpringAnimation2(View imageView) {

        //创建集合
        AnimationSet set = new AnimationSet(true);

        //以自身中心为旋转中心
        RotateAnimation rotate = new RotateAnimation(0, -20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(1);
        rotate.setDuration(200);

        set.addAnimation(rotate);
        imageView.startAnimation(set);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Expands the view to five times its size about its centre while fading it from half to zero
     * opacity, both over 300 ms; fillAfter holds the faded end state until the listener runs.
     */
    private static void srartSpringAnimation(View imageView) {
        final AnimationSet animationSet = new AnimationSet(true);// 通过Flag设置共享Interpolator
        // 以自身中心为旋转中心
        RotateAnimation ra = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 5.0f, 1.0f, 5.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        alphaAnimation.setDuration(300);
        animationSet.setFillAfter(true);// 设置动画结束做停留

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        imageView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cancelling the set and clearing the view's animation drops the held end state
                // once it finishes, so the view is drawn untransformed again.
                animationSet.cancel();
                imageView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Both axes start at 1.4 and spring back to a final scale of 1 at stiffness 200; a damping
     * ratio of 0.5 is below 1, so the scale overshoots below 1 and oscillates before settling.
     */
    private static void srartViewAnimation(View v) {
        //大小缩放
        SpringAnimation springAnimationY = new SpringAnimation(v, SpringAnimation.SCALE_Y, 1f);
        SpringAnimation springAnimationX = new SpringAnimation(v, SpringAnimation.SCALE_X, 1f);

        springAnimationY.getSpring().setStiffness(200f);
        springAnimationY.getSpring().setDampingRatio(0.5f);
        springAnimationY.setStartValue(1.4f);

        springAnimationX.getSpring().setStiffness(200f);
        springAnimationX.getSpring().setDampingRatio(0.5f);
        springAnimationX.setStartValue(1.4f);

        springAnimationY.start();
        springAnimationX.start();


    }

    /**
     * Example: tid "42" appends "&tid=42" to the base JSON URL for "addpraise".
     */
    private static String initPerfectProcess(String tid) {
        return ConstantURL.getBaseJsonUrl("addpraise") + "&tid=" + tid;
    }


    public static  void requestParise(String tid, final ImageView icon, final ImageView imageIc, final PariseListener pariseListener,boolean isBbs) {
        requestParise(tid, icon, imageIc, pariseListener);
    }

    public static void requestParise(String tid, final ImageView icon, final ImageView imageIc, final PariseListener pariseListener) {
        // Without the login cookie, the login flow is started and no request is sent; the listener
        // is not called.
        if (!FansCommon.hasFansCookie()) {//非登录用户
            FansLoginUtils.loginAccount();
            return;
        }

        //网络不通
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(HwFansApplication.getContext().getResources().getString(R.string.net_no_available));
            return;
        }

        final String url = initPerfectProcess(tid);

        String tag = null;
        HttpRequest.get(url).tag(tag)
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        String result ="";
                        LogUtil.e("pariseanimutilsrequest = " + response.body());
                        // getResult yields -1 when the body is not a JSON object or lacks an
                        // integer "result", which sends the reply to the error branch.
                        int reslut = getResult(response.body());
                        int status = -1;
                        try {
                            // optInt returns 0 for a missing "status", which counts as a cancelled
                            // praise below; only a body that fails to parse keeps -1 and matches
                            // neither case.
                            status = new JSONObject(response.body()).optInt("status");
                        }catch (JSONException e) {
                        }
                        // Example: {"result":0,"status":1} sets the pressed icon, plays the
                        // animation and reports true; {"result":0,"status":0} sets the plain icon,
                        // hides the background and reports false.
                        if (reslut == 0) {//成功
                            if (status == 1) {//点赞成功
                                icon.setImageResource(R.drawable.ic_zan_press);
                                startPraiseAnim(icon, imageIc);
                                result = getResultMsg(response.body());
                                pariseListener.onSuccess(true);
                            } else if (status == 0) {//取消点赞成功
                                icon.setImageResource(R.drawable.ic_zan);
                                imageIc.setVisibility(View.GONE);
                                result = getResultMsg(response.body());
                                pariseListener.onSuccess(false);
                            }
                        } else {
                            // Any non-zero result reports an error, but the server's message is
                            // still shown.
                            pariseListener.onError();
                            result = getResultMsg(response.body());
                        }
                        // When result is 0 but status is neither 0 nor 1, the message shown stays
                        // the empty string.
                        ToastUtils.show(result);
                    }
                });
    }

    public static int getResult(String str) {
        int result = -1;
        try {
            JSONObject json = new JSONObject(str);
            result = json.optInt("result", -1);
        } catch (JSONException e) {
            result = -1;
        }
        return result;
    }

    public static String getResultMsg(String str) {
        String msg = "";
        try {
            JSONObject json = new JSONObject(str);
            msg = json.optString("resultmsg");
        } catch (JSONException e) {
            msg = "";
        }
        return msg;
    }
}
