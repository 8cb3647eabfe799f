/*
 * Sends a like toggle for a thread to the server and turns the JSON reply into icon changes,
 * animations, a toast and callback calls. praise checks login and network first, reports an
 * analytics event, then requests the URL from buildPraiseUrl. Its response callback reads result
 * and status through the parse helpers and picks a branch. A like that succeeds runs
 * showLikeResult, which combines a shake, a spring scale-up and a fly-out fade on the two image
 * views. The send and toggle methods all reach praise through praiseWithFlag.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞请求
 *
 */
public class LikeRequest {
	/**
	 * 解析点赞结果码
	 *
	 * @param object
	 *            服务器返回json
	 */
	public static int parseResult(String object) {
		try {
			JSONObject jsonObject = new JSONObject(object);
			// A missing result key and unparseable text both give -1, so only a body whose result
			// is 0 counts as success in praise.
			return jsonObject.optInt("result", -1);
		} catch (JSONException e) {
			return -1;
		}
	}

	/**
	 * 解析点赞结果提示文本
	 *
	 * @param objects
	 *            服务器返回json
	 */
	public static String parseResultMsg(String objects) {
		try {
			JSONObject jsonObject = new JSONObject(objects);
			// A missing resultmsg key and unparseable text both end up as an empty message.
			return jsonObject.optString("resultmsg");
		} catch (JSONException e) {
			return "";
		}
	}

	public static String buildPraiseUrl(String param) {
		// The thread id is appended as a tid parameter to the addpraise interface URL.
		return ServerUrls.buildDefaultInterfaceUrl("addpraise") + "&tid=" + param;
	}

	public static void praise(String tid, final ImageView likeView, final ImageView flyView , final LikeCallback callback) {

		// Each early exit reports onLikeFailed then onFinish, so callers can end a loading state
		// even when no request is sent.
		if (!UserSession.isLoggedIn()) {
			LoginNavigator.startLogin();
			if (callback != null) {
				callback.onLikeFailed();
				callback.onFinish();
			}
			return;
		}

		if (!NetUtil.isConnected()) {
			ToastUtils.show(HwFansApplication.getInstance().getResources().getString(R.string.net_no_available));
			if (callback != null) {
				callback.onLikeFailed();
				callback.onFinish();
			}
			return;
		}

        Map<String, Object> params = new HashMap<>();
        params.put("帖子id",tid);
        // The analytics event is recorded before the request goes out, so it counts attempts,
        // including those that later fail.
        AnalyticsReporter.reportShare("ListThreadBitLike", params);

		RequestFactory.newRequest(buildPraiseUrl(tid)).setTag(null)
						 .execute(new JsonCallback<String>() {
							 @Override
							 public void onSuccess(final HttpResponse<String> response) {
						 		 Logger2.logError("pariseanimutilsrequest = "+ response.getBody());
								 String resultmsg = "";
								 int result = parseResult(response.getBody());

								 int status = -1;
								 try {
									 JSONObject jsonObject = new JSONObject(response.getBody());
									 // optInt without a default gives 0 for a missing status,
									 // which sends a parsed reply lacking status down the unlike
									 // branch.
									 status = jsonObject.optInt("status");
								 }catch (JSONException e) {

								 }

								 // result 0 with status 1 fills the icon and animates; status 0
								 // restores the plain icon and hides the fly view; any other
								 // status changes no view, calls no callback and leaves resultmsg
								 // empty for the toast.
								 if(result==0){//result 成功或者失败   0 成功
									 if(status == 1){//1  已点赞  0 取消赞
										 likeView.setImageResource(R.mipmap.ic_like_hl);
										 showLikeResult(likeView, flyView);
										 resultmsg = parseResultMsg(response.getBody());
										 if(callback != null){
											 callback.onLikeResult(true);
											 callback.onFinish();
										 }
									 }
									 else if (status == 0){
										 likeView.setImageResource(R.mipmap.ic_like);
										 //点赞动效隐藏
										 flyView.setVisibility(View.GONE);
										 resultmsg = parseResultMsg(response.getBody());
										 if(callback != null){
											 callback.onLikeResult(false);
											 callback.onFinish();
										 }
									 }

								 }
								 else {
									 if(callback != null){
										 callback.onLikeFailed();
										 callback.onFinish();
									 }
									 resultmsg = parseResultMsg(response.getBody());
								 }
								 // The toast is shown for every successful HTTP reply, whichever
								 // branch ran.
								 ToastUtils.show(resultmsg);
							 }

							 @Override
							 public void onError(final HttpResponse<String> response) {
								 // Transport errors only report failure and finish through the
								 // callback; the views keep their current icons.
								 super.onError(response);
								 if(callback != null){
									 callback.onLikeFailed();
									 callback.onFinish();
								 }
							 }
						 });
	}

	/**
	 * 点赞成功动画
	 */
	public static void showLikeResult(final ImageView likeView, final ImageView flyView) {
		// The fly view is made visible before its animation starts so the fade can be seen; the
		// shake and the spring scale both act on the like view at the same time.
		flyView.setVisibility(View.VISIBLE);
		shakeView(likeView);
		playSpringScale(likeView);
		showFlyOutAnimation(flyView);
	}

	/**
	 * 心飞出去的效果
	 */
	public static void showFlyOutAnimation(final View view) {
		final AnimationSet set = new AnimationSet(true);

		final RotateAnimation rotateAnimation = new RotateAnimation(0, 90,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);

		// The set fades from half opacity to clear while growing to five times its size about its
		// center, both over 300 ms; fill-after holds the faded state until the end listener clears
		// the animation.
		final Animation alphaAnimation = new AlphaAnimation(0.5F, 0.0f);
		final Animation scaleAnimation = new ScaleAnimation(1, 5, 1, 5, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);
		alphaAnimation.setDuration(300);

		set.setFillAfter(true);

		set.addAnimation(alphaAnimation);
		set.addAnimation(scaleAnimation);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				// Clearing drops the held fill-after transform, so the view returns to its normal
				// look.
				view.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}
		});

	}

	/**
	 * 晃动
	 *
	 */
	public static void shakeView(final View view) {
		final AnimationSet set = new AnimationSet(true);
		final Animation rotateAnimation = new RotateAnimation(0.0F, -20F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		// One reversing repeat tilts the view 20 degrees counterclockwise and back, 200 ms each
		// way, 400 ms in all.
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		rotateAnimation.setRepeatCount(1);
		rotateAnimation.setDuration(200);

		set.addAnimation(rotateAnimation);
		view.startAnimation(set);

		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationRepeat(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
			}
		});
	}

	/**
	 * 弹簧动画
	 *
	 */
	public static void playSpringScale(final View view) {

		// The springs are built with a rest target of 1 and then retargeted to 1.4, so the view
		// grows to 1.4 times its size; damping 0.5 lets it overshoot and settle, and nothing here
		// scales it back.
		final SpringAnimation scaleXAnim = new SpringAnimation(view, DynamicAnimation
				.SCALE_X, 1F);
		final SpringAnimation scaleYAnim = new SpringAnimation(view, DynamicAnimation
				.SCALE_Y, 1F);
		//配置scaleXAnim动画详细参数（ (stiffness) 刚度，(dampingRatio) 阻尼，）
		scaleXAnim.getSpring().setStiffness(200f);
		//弹性小球的范围  越大 移动基点越短
		scaleXAnim.getSpring().setDampingRatio(0.5f);
		// 1.4指要放大多少倍
		scaleXAnim.animateToFinalPosition(1.4f);

		scaleYAnim.getSpring().setStiffness(200f);
		scaleYAnim.getSpring().setDampingRatio(0.5f);
		scaleYAnim.animateToFinalPosition(1.4f);

		//开始动画
		scaleXAnim.start();
		scaleYAnim.start();
	}

    public static void praiseWithFlag(String tid, ImageView likeView, ImageView likeloading, LikeCallback likeCallback, boolean isSuccess) {
        praise(tid,likeView,likeloading,likeCallback);
    }

    // The list screens send the praise request under these names.
    public static void send(String tid, ImageView likeView, ImageView flyView, LikeCallback callback, boolean praised) {
        praiseWithFlag(tid, likeView, flyView, callback, praised);
    }

    public static void sendLike(String tid, ImageView likeView, ImageView flyView, LikeCallback callback, boolean praised) {
        praiseWithFlag(tid, likeView, flyView, callback, praised);
    }

    public static void requestLike(String tid, ImageView likeView, ImageView flyView, LikeCallback callback, boolean praised) {
        praiseWithFlag(tid, likeView, flyView, callback, praised);
    }

    public static void toggle(String tid, ImageView likeView, ImageView flyView, LikeCallback callback, boolean praised) {
        praiseWithFlag(tid, likeView, flyView, callback, praised);
    }

    public static void toggleLike(String tid, ImageView likeView, ImageView flyView, LikeCallback callback, boolean praised) {
        praiseWithFlag(tid, likeView, flyView, callback, praised);
    }

    public static void togglePraise(String tid, ImageView likeView, ImageView flyView, LikeCallback callback, boolean praised) {
        praiseWithFlag(tid, likeView, flyView, callback, praised);
    }

    /**
     * Plays the success animation without sending any request.
     */
    public static void playPraiseAnimation(ImageView likeView, ImageView flyView) {
        showLikeResult(likeView, flyView);
    }
}
