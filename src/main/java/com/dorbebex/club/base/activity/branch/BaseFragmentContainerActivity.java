/*
 * Hosts a single fragment that carries the screen's content, while the activity only supplies the
 * container, the toolbar and an optional no-network tip. Callers build the launch intent with
 * fillIntent, which stores a title and the extra data as JSON. parseIntent reads both back, and
 * the subclass turns the JSON into D through parseData. initData2 then sets the title, has the
 * subclass build the fragment from that data in createFragment, places it in fragment_container
 * and refreshes the tip. Activity results and network bus events are passed on to the fragment,
 * and onDestroy detaches it.
 */
package com.dorbebex.club.base.activity.branch;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.view.NetRemindTipsView;

import unnamed.FragmentHelper;
import unnamed.IntentExtras;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.NetUtil;
import unnamed.ResourceUtils;

/**
 * 带有唯一Fragment、且内容独立的Activity基类，如若做的Activity类似为目的的功能，那么生而为Fragment，Activity只是起到容器的作用
 */
public abstract class BaseFragmentContainerActivity<F extends BaseFragment, D> extends BaseActivity {

	/**
	 * Set by addFragment and cleared in onDestroy, so it is null before initData2 runs and after
	 * the activity is destroyed.
	 */
	public F fragment;

	/**
	 * Seeded from getTitleText() in the constructor and then overwritten by parseIntent with the
	 * intent's value; when that value is null, updateTitle falls back to getTitleText() again.
	 */
	public String title;

	/**
	 * Result of parseData on the JSON extra, handed unchanged to createFragment.
	 */
	public D data;

	public static final String TITLE_KEY = "title";
	public static final String EXTRA_JSON_DATA_KEY = "extra_json_data";

	public BaseFragmentContainerActivity(){
		title = getTitleText();
	}

	/**
	 * The title is stored even when it is null, but the JSON key is written only for non-null
	 * extraData, so parseData must cope with that key being absent. A null intent is returned as
	 * it is.
	 */
	public static final <D> Intent fillIntent(Intent intent, String title, boolean autoFinish, D extraData){
		if(intent != null){
			intent.putExtra(TITLE_KEY, title);
			if(extraData != null){
				intent.putExtra(EXTRA_JSON_DATA_KEY, JsonUtils.toJson(extraData));
			}
		}
		return intent;
	}

	public static final <D> Intent fillIntentSimple(Intent intent, String title, D extraData){
		return fillIntent(intent, title, false, extraData);
	}

	public abstract D parseData(String extraData);

	public F getCurrentFragment() {
		return fragment;
	}

	public abstract F createFragment(D data);

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		title = IntentExtras.getStringExtra(intent, TITLE_KEY);
		data = parseData(IntentExtras.getStringExtra(intent, EXTRA_JSON_DATA_KEY));
	}

	@Override
	public boolean shouldRegisterBus() {
		return true;
	}

	/**
	 * 是否显示无网tip
	 */
	public boolean shouldShowNetTip(){
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_with_fragment;
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		if(actionBar != null) {
			updateTitle();
		}
	}

	public void updateTitle(){
		if(actionBar != null) {
			if(title == null) {
				actionBar.setTitle(getTitleText());
			}
			else {
				actionBar.setTitle(title);
			}
		}
	}

	@Override
	public void initData2() {
		// The title is set before the fragment is created, and the tip is refreshed last, once the
		// fragment is in place.
		updateTitle();
		addFragment();
		updateNetTip();
	}

	@Override
	public Toolbar createToolbar() {
		return toolbar = (Toolbar) findViewCached(R.id.toolbar);
	}

	/**
	 * 刷新网络提示tip显示隐藏
	 */
	public final void updateNetTip(){
		// The tip is shown only when a subclass overrides shouldShowNetTip to return true and
		// there is no connection. In every other case it is set to GONE, and a layout without
		// net_tip is left untouched.
		boolean connected = NetUtil.isConnected(ResourceUtils.getContext());
		NetRemindTipsView remindTipsView = (NetRemindTipsView) findViewCached(R.id.net_tip);
		if(remindTipsView == null){
			return;
		}
		if(shouldShowNetTip() && connected == false) {
			Logger2.info("no net");
			remindTipsView.setVisibility(View.VISIBLE);
		}
		else{
			remindTipsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Results that arrive while the activity is finishing are dropped, so neither super nor
		// the fragment sees them.
		if(isFinishing()){
			return;
		}
		super.handleActivityResult(requestCode, resultCode, data);
		if(fragment != null){
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBusEvent(Event event) {
		super.onBusEvent(event);
		// Both network cases refresh the tip first and then notify the fragment, each inside a
		// Runnable handed to runOnMainDelayed with zero delay.
		switch (event.getCode()) {

			// network connected
			case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
				runOnMainDelayed(new Runnable() {
					@Override
					public void run() {
						updateNetTip();

						if(fragment != null && fragment instanceof BaseFragment){
							((BaseFragment) fragment).onNetConnected();
						}
					}
				}, 0);
				break;
			// network disconnected
			case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
				runOnMainDelayed(new Runnable() {
					@Override
					public void run() {
						updateNetTip();

						if(fragment != null && fragment instanceof BaseFragment){
							((BaseFragment) fragment).onNetUnConnect();
						}
					}
				}, 0);
				break;

			default:
				break;
		}

	}


	@Override
	public void widgetClick(View v) {
	}

	public void addFragment(){
		fragment = createFragment(data);
		// The flag is put on the fragment before the transaction is committed, so it is in place
		// before the fragment is attached.
		FragmentHelper.putBoolean(fragment, "fragment_init_title", false);

		// place the fragment in fragment_container
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(fragment != null){
			// release the fragment from the container
			getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
			fragment = null;
		}
	}
}
