package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.petalshop.fragment.PetalShopTabFragment;

import java.util.ArrayList;

/**
 * 抽奖活动页：PetalShopTabFragment 的容器，标题由调用方给出
 */
public class PetalShopTabFragmentContainerActivity extends BaseFragmentContainerActivity<PetalShopTabFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PetalShopTabFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public PetalShopTabFragment createFragment(String data) {
        // The same three sub tabs as the shop tab of the first page: all, exchange and auction.
        ArrayList<MineSubTabBean> subTabs = new ArrayList<>();
        subTabs.add(new MineSubTabBean("petalshop", "all", getString(R.string.name_forum_topic_all)));
        subTabs.add(new MineSubTabBean("petalshop", "exchange", getString(R.string.text_duihuan)));
        subTabs.add(new MineSubTabBean("petalshop", "auction", getString(R.string.text_jingpai)));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("fragments", subTabs);
        PetalShopTabFragment fragment = PetalShopTabFragment.newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }
}
