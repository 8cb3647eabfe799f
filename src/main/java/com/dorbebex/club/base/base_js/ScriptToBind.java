/*
 * Lets a binding page either close its host activity or report that the binding changed. Reporting
 * a change refreshes the account info, closes the activity and shows a success toast. Both actions
 * run in tasks posted to the WebView and skip finishing an activity that is destroyed.
 */
package com.dorbebex.club.base.base_js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.INoProguard;

import unnamed.ConfigUtils;
import unnamed.ToastUtils;

public class ScriptToBind implements INoProguard {

	public static final String JS_NAME = "ScriptToSyncBind";

	private BaseActivity activity;
	private WebView webView;

	public ScriptToBind(BaseActivity activity, WebView webView) {
		// Delegates with receiveMedal set to true.
		this(activity, webView, true);
	}

	public ScriptToBind(BaseActivity activity, WebView webView, boolean receiveMedal) {
		this.activity = activity;
		this.webView = webView;
	}

	@JavascriptInterface
	public void toFinish() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if (activity == null || activity.isDestroyed())
					return;
				activity.finish();
			}
		});
	}

	@JavascriptInterface
	public void updateBindState() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// The account info is refreshed before the destroyed check, so the refresh still
				// runs when finishing the activity is skipped.
				ConfigUtils.onAccountInfoChanged(activity);
				if (activity == null || activity.isDestroyed())
					return;
				activity.finish();
				ToastUtils.show(R.string.msg_of_sync_success);
			}
		});
	}
}
