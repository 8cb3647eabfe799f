/*
 * Lets JavaScript set the host activity's title, close the activity, or return to the main page.
 * Each call posts its work to the WebView's thread. Title changes are applied only for pages that
 * UrlUtils.isTrusted accepts.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import unnamed.NavigationUtils;
import unnamed.OnScriptActionListener;
import unnamed.UrlUtils;

public class ScriptToAll implements INoProguard {

	public static final String JS_NAME = "ScriptToAll";

	private Activity activity;
	private WebView webView;

	private OnScriptActionListener actionListener;

	public ScriptToAll(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@JavascriptInterface
	public void setTitle(final String title) {
		if (activity == null) {
			return;
		}
		webView.post(new Runnable() {
			@Override
			public void run() {
				// The URL is read on the WebView's thread, so the check applies to the page loaded
				// when the task runs.
				String url = webView.getUrl();
				if (!UrlUtils.isTrusted(url)) {
					return;
				}
				activity.setTitle(title);
			}
		});

	}

	/**
	 * js调用安卓退出activity的方法
	 */
	@JavascriptInterface
	public void existActivity() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// A null or already finishing activity is left alone, so repeated calls finish the
				// activity only once.
				if (activity == null || activity.isFinishing()) {
					return;
				}
				activity.finish();
			}
		});
	}

	//跳转到主页
	@JavascriptInterface
	public void jumpToMainPage() {
		// Which branch runs depends on the activity given at construction, not on the page that
		// calls.
		webView.post(new Runnable() {
			@Override
			public void run() {
				// On the main page, only the WebView reloads. Elsewhere, the activities above it
				// are finished. Both paths post event CODE_TO_MAIN_RECOMMEND_PAGE.
				if(activity instanceof HwFansActivity)   //如果在主页，刷新下数据
				{
                    webView.reload();
                    Event e = new Event(CommonEvent.EventCode.CODE_TO_MAIN_RECOMMEND_PAGE);
                    BusFactory.getBus().post(e);
				}
				else
				{
					//跳转到主页
					NavigationUtils.finishActivitiesAboveFans(activity);
					Event e = new Event(CommonEvent.EventCode.CODE_TO_MAIN_RECOMMEND_PAGE);
					BusFactory.getBus().post(e);
				}
			}
		});
	}

	/**
	 * Stores the listener and returns this, so construction and setup can be chained.
	 */
	public ScriptToAll setActionListener(OnScriptActionListener actionListener) {
		this.actionListener = actionListener;
		return this;
	}
}
