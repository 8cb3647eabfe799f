/*
 * Base for child pages of a tabbed screen that know their tab index. putPosition writes the index
 * into the fragment arguments, loadPosition reads it back into position during onCreate, and
 * onViewToSetTag uses it as the tag of a view. Network events are split into connect and
 * disconnect callbacks.
 */
package com.dorbebex.club.module.recommend.base;

import android.os.Bundle;
import android.view.View;

import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.utils.OnTabClickRefreshChildListener;

import unnamed.ForumRequests;
import unnamed.BaseUiCallback;
import unnamed.ArgumentUtils;

public abstract class TabClickRefreshChildFragment extends BaseActionFragment implements BaseUiCallback, OnTabClickRefreshChildListener {

	public int position = NO_POSITION;
	public static final int NO_POSITION = -1;
	public static final String POSITION_KEY = "position";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPosition();
	}

	public final void loadPosition() {
		Bundle args = getArguments();
		if (args != null) {
			// A missing key gives NO_POSITION; with no arguments at all the field keeps its
			// current value.
			position = args.getInt(POSITION_KEY, NO_POSITION);
		}
	}

	/**
	 * A tap on the tab that is already shown; pages that refresh on it override this.
	 */
	@Override
	public void onTabClickRefresh() {
	}

	/**
	 * The network came back (CODE_NETWORK_CONNECT) or went away.
	 */
	public void receiveNetEvent(Event event) {
		// Any code other than CODE_NETWORK_CONNECT is treated as a lost connection.
		if (event.getCode() == CommonEvent.EventCode.CODE_NETWORK_CONNECT) {
			onNetConnected();
		} else {
			onNetUnConnect();
		}
	}

	public final int getPosition() {
		return position;
	}

	@Override
	public void onViewToSetTag(View view) {
		if (view == null) {
			return;
		}
		// The tag is the boxed int, -1 when no position was given.
		view.setTag(getPosition());
	}

	/**
	 * The stored value is only seen after loadPosition runs, which onCreate does once.
	 */
	public static void putPosition(TabClickRefreshChildFragment fragment, int position) {
		ArgumentUtils.putInt(fragment, POSITION_KEY, position);
	}

	public void putStringArgument(String key, String value) {
		ForumRequests.postIdRequest(this,key,value);
	}

}
