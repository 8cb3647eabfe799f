/*
 * Builds and drives the publish input bar. It inflates or takes a bar view, looks up its buttons
 * and emoji pager, and wires every button to one click listener that forwards to the input agent.
 * Button visibility is then set from the publish mode. The agent can be set before or after the
 * view, since the emoji adapter picks it up either way. setContainer or setContentView must run
 * before the show and hide methods, which touch the pager directly.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.adapter.TabEmojiPagerAdapter;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.widget.TabPagerView;

import unnamed.ClickUtils;
import unnamed.ContextUtils;

public class InputController {


    /**
     * Built from the application instance, not an Activity, and used for inflation and the emoji
     * adapter.
     */
    public final Context mContext;
    private TabPagerView mEmojiPager;
    private TabEmojiPagerAdapter mEmojiPagerAdapter;
    private View mBtnInputEmoji, mBtnInputEnclosure, mBtnInputPicture, mBtnInputCamera, mBtnInputVideo, mBtnInputLinkTopic,
            mBtnInputLinkGoods,
            mBtnInputUser, mBtnInputLock;

    private InputCallback.InputReal mInputAgent;

    private PublishType.Type mInputMode;
    /**
     * Dispatches by comparing the clicked view with each stored button; each branch ignores the
     * click while no agent is set, and the boolean results of the open calls are discarded.
     */
    private View.OnClickListener mClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mBtnInputEmoji) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenEmojiLayout();
            } else if (v == mBtnInputEnclosure) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenEnclosureSelector();
            } else if (v == mBtnInputPicture) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenPictureSelector();
            } else if (v == mBtnInputCamera) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenCamera();
            } else if (v == mBtnInputVideo) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenVideoSelector();
            } else if (v == mBtnInputLinkTopic) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenLinkTopic();
            } else if (v == mBtnInputLinkGoods) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenLinkGoods();
            } else if (v == mBtnInputUser) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenFollowUser();
            } else if (v == mBtnInputLock) {
                if (mInputAgent == null) return;
                mInputAgent.doOpenLock();
            }
        }
    };

    public InputController(PublishType.Type inputMode) {
        // A null mode is accepted here and turned into MODE_NORMAL when the view is set up.
        mInputMode = inputMode;
        mContext = ContextUtils.wrap(HwFansApplication.getInstance());
    }

    private void initEmojiPager() {
        // Takes whatever agent is set at this moment; setInputAgent updates the adapter if the
        // agent changes later.
        mEmojiPagerAdapter = new TabEmojiPagerAdapter(mContext).setItemListener(mInputAgent);
        mEmojiPagerAdapter.setEmojiList(EmojiMap.getFaceEmoji());
        mEmojiPager.setAdapter(mEmojiPagerAdapter);
    }

    private void initMode() {
        if (mInputMode == null) {
            mInputMode = PublishType.Type.MODE_NORMAL;
        }
        // Enclosure is hidden for every mode, and lock and the emoji pager are never touched here,
        // so they keep their layout visibility. Shown buttons per mode: feedback has picture,
        // video and user; video has emoji, topic and user; normal and any other mode have emoji,
        // picture, topic and user.
        mBtnInputEnclosure.setVisibility(View.GONE);
        switch (mInputMode) {
            case MODE_FEEDBACK:
                mBtnInputEmoji.setVisibility(View.GONE);
                mBtnInputPicture.setVisibility(View.VISIBLE);
                mBtnInputCamera.setVisibility(View.GONE);
                mBtnInputVideo.setVisibility(View.VISIBLE);
                mBtnInputLinkTopic.setVisibility(View.GONE);
                mBtnInputLinkGoods.setVisibility(View.GONE);
                mBtnInputUser.setVisibility(View.VISIBLE);
                break;
            case MODE_VIDEO:
                mBtnInputEnclosure.setVisibility(View.GONE);
                mBtnInputEmoji.setVisibility(View.VISIBLE);
                mBtnInputPicture.setVisibility(View.GONE);
                mBtnInputCamera.setVisibility(View.GONE);
                mBtnInputVideo.setVisibility(View.GONE);
                mBtnInputLinkTopic.setVisibility(View.VISIBLE);
                mBtnInputLinkGoods.setVisibility(View.GONE);
                mBtnInputUser.setVisibility(View.VISIBLE);
                break;
            case MODE_NORMAL:
            default:
                mBtnInputEnclosure.setVisibility(View.GONE);
                mBtnInputEmoji.setVisibility(View.VISIBLE);
                mBtnInputPicture.setVisibility(View.VISIBLE);
                mBtnInputCamera.setVisibility(View.GONE);
                mBtnInputVideo.setVisibility(View.GONE);
                mBtnInputLinkTopic.setVisibility(View.VISIBLE);
                mBtnInputLinkGoods.setVisibility(View.GONE);
                mBtnInputUser.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView(View parent) {
        // The layout must provide every one of these ids, since each button gets a click listener
        // right away and initEmojiPager uses the pager.
        mBtnInputEmoji = parent.findViewById(R.id.btn_input_emoji);
        mBtnInputEnclosure = parent.findViewById(R.id.btn_input_enclosure);
        mBtnInputPicture = parent.findViewById(R.id.btn_input_pic);
        mBtnInputCamera = parent.findViewById(R.id.btn_input_camera);
        mBtnInputVideo = parent.findViewById(R.id.btn_input_video);
        mBtnInputLinkTopic = parent.findViewById(R.id.btn_input_topic);
        mBtnInputLock = parent.findViewById(R.id.btn_input_lock);
        mBtnInputLinkGoods = parent.findViewById(R.id.btn_input_goods);
        mBtnInputUser = parent.findViewById(R.id.btn_input_user);


        mEmojiPager = parent.findViewById(R.id.tpv_emoji);

        mBtnInputEmoji.setOnClickListener(mClickListener);
        mBtnInputEnclosure.setOnClickListener(mClickListener);
        mBtnInputPicture.setOnClickListener(mClickListener);
        mBtnInputCamera.setOnClickListener(mClickListener);
        mBtnInputVideo.setOnClickListener(mClickListener);
        mBtnInputLinkTopic.setOnClickListener(mClickListener);
        mBtnInputLinkGoods.setOnClickListener(mClickListener);
        mBtnInputUser.setOnClickListener(mClickListener);
        mBtnInputLock.setOnClickListener(mClickListener);

        // The pager must be found before initEmojiPager and the buttons before initMode, hence
        // this order at the end.
        initEmojiPager();
        initMode();
    }

    public void setContainer(ViewGroup container) {
        // Inflated without attaching so the bar can be added at index 0, ahead of the container's
        // other children. With a null container the bar is built and wired but not placed
        // anywhere.
        View inputView = LayoutInflater.from(mContext).inflate(R.layout.view_layout_publish_input, container, false);
        if (container != null) container.addView(inputView, 0);
        initView(inputView);
    }

    public InputController setInputAgent(InputCallback.InputReal inputAgent) {
        mInputAgent = inputAgent;
        // If the view isn't set up yet, the adapter is null and initEmojiPager picks up this agent
        // later.
        if (mEmojiPagerAdapter != null) mEmojiPagerAdapter.setItemListener(inputAgent);
        return this;
    }

    /**
     * Alternative to setContainer for a bar view that already exists; calling either again repeats
     * the lookups and makes a new emoji adapter.
     */
    public void setContentView(View parent) {
        initView(parent);
    }

    public View getBtnInputEmoji() {
        return mBtnInputEmoji;
    }

    public View getBtnInputEnclosure() {
        return mBtnInputEnclosure;
    }

    public View getBtnInputPicture() {
        return mBtnInputPicture;
    }

    public View getBtnInputCamera() {
        return mBtnInputCamera;
    }

    public View getBtnInputVideo() {
        return mBtnInputVideo;
    }

    public View getBtnInputTopic() {
        return mBtnInputLinkTopic;
    }

    public View getBtnInputGoods() {
        return mBtnInputLinkGoods;
    }

    public View getBtnInputUser() {
        return mBtnInputUser;
    }

    public View getBtnInputLock() {
        return mBtnInputLock;
    }

    public TabPagerView getEmojiPager() {
        return mEmojiPager;
    }

    public void showEmojisState() {
        // This and hideEmoji need the pager found by initView first.
        mEmojiPager.setVisibility(View.VISIBLE);
    }

    public void showLinkGoodsState() {

    }

    public void hideLinkGoodsState() {
    }

    public void hideEmoji() {
        mEmojiPager.setVisibility(View.GONE);
    }

}
