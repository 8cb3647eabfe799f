/*
 * Runs a points-based lucky draw: it fetches the raffle details, places up to eight prizes into
 * fixed wheel slots, sends a draw request, spins RaffleView to the returned slot and then opens a
 * result dialog. When the details flag the card activity as open, the page also shows a card strip
 * and an invite image, and offers share and save flows that request a code URL and capture a view
 * to the gallery after a storage permission check. Fields such as detailsBean, raffleList,
 * rewardState, rewardPending, luckyShowOrder and lotteryNum carry state between network callbacks
 * and delayed runnables. Sizes are derived from the window width.
 */
package com.dorbebex.club.module.petalshop.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.LotteryBgBean;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.petalshop.adapter.PetalShopCardAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopCardsStateBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopRaffleBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopRaffleDetalsBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopRewardStateBean;
import com.dorbebex.club.module.petalshop.view.MarqueeView;
import com.dorbebex.club.module.petalshop.view.RaffleView;
import com.dorbebex.club.module.petalshop.view.marqueelistview.MarqueeListView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HonorLoginHelper;
import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.PetalShopRaffleDialog;
import unnamed.RaffleDialog;
import unnamed.ActivityStateUtils;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.DensityUtils;
import unnamed.PermissionUtils;
import unnamed.ConfigUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import com.dorbebex.club.utils.WxSdkUtil;
import unnamed.MarqueeItem;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.StoragePermissionChecker;
import unnamed.RaffleRulesDialog;
import unnamed.ImageLoadUtils;
import unnamed.FileUtils;
import unnamed.BlogDetailView;
import unnamed.PrefsCache;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.ForumRequests;
import unnamed.AppPrefs;
import unnamed.ShareCardDialog;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.UserInfoLoader;
import unnamed.LoginNavigator;
import unnamed.ClickUtils;
import unnamed.LoginRequester;
import unnamed.DialogUtils;
import unnamed.BaseDialog;
import unnamed.NetUtil;
import unnamed.ViewCapture;
import unnamed.GlideRequestListener;

/**
 * Results arrive in two ways: through typed JsonCallback instances passed to ForumRequests, and
 * through the keyed loadDataSuccess and loadDataError overrides. The static helpers near the end
 * forward to instance members so that anonymous inner classes can reach them.
 */
public class PetalShopTabFragment extends MineBaseFragment implements BlogDetailView {

    public View goodsListLayout;//榜单layout
    public View marqueeEmptyLayout;//没有请求到榜单数据的缺省layout
    public String prevSelIndexKey = "PREV_SELINDEX";//上一次位置
    public List<MineSubTabBean> subTabs;
    /**
     * Filled from the "position" argument in dealArgs, and written as the tag of every non-null
     * view passed to onViewToSetTag.
     */
    public int position;//外部传递当前选定的位置
    /**
     * Set once in dealArgs from AppPrefs.isVoiceStateOn.
     */
    public boolean isAppSettingOn = true;//是否打开声音

    public RaffleView raffleView;

    /**
     * Before the first successful parseRaffleDetails this is an empty list. Afterwards it always
     * has exactly 8 entries indexed by wheel slot, and a slot that no prize was mapped to stays
     * null.
     */
    public List<PetalShopRaffleBean> raffleList = new ArrayList<>();//转盘8个格子的奖品数据
    /**
     * Login state as last recorded by dealArgs or by checkLoginChanged(true). A difference from
     * the live state is what makes updateLoginViews reload the details.
     */
    public boolean wasLoggedIn;
    public RelativeLayout loginHead, notLoginHead;
    public View scrollView, emptyLayout;
    public MarqueeView avatarMarquee;
    /**
     * Computed in updateLayoutSizes. loadRaffleImages also reads it to size the prize bitmaps, so
     * it must be set before those images load.
     */
    public int raffleSideLength;//转盘的边长，宽高一致
    public TextView luckyDrawOpportunity, rulesText, inviteRulesText, petalsNum;
    public LinearLayout marqueeLayout;
    /**
     * Holds the last body from loadCardActivity, stored even when its result is nonzero. All share
     * getters read through it at call time.
     */
    public PetalShopCardsStateBean cardsState;
    public PetalShopCardAdapter cardAdapter;

    public RecyclerView cardList;
    /**
     * Image URL of the card shown most recently in showCardDialog. It is read again when the code
     * URL returns in requestApplePurchaseUrl.
     */
    public String pendingImageUrl;

    /**
     * Built lazily on the first showCardDialog and reused afterwards. Only its image and share
     * button are updated on later calls.
     */
    public Dialog cardDialog;

    public RelativeLayout raffleLayout;

    public MarqueeListView marqueeList;
    /**
     * Latest body of loadRaffleDetails, null until the first success. requestRaffleReward,
     * showRules and isCardActivityOpen all treat null as "nothing loaded yet".
     */
    public PetalShopRaffleDetalsBean detailsBean;
    public int selIndex = 0;//选择的是第几个
    public ImageView bgImage;//背景图
    public ImageView hbImage;//红包图
    public ImageView inviteImage;//邀请朋友卡图

    /**
     * Set from getLottery_num in parseRaffleDetails. After a successful draw it is lowered locally
     * by one, never below 0, until the next details load replaces it.
     */
    public int lotteryNum = 0;//抽奖次数
    public List<String> marqueeTexts = new ArrayList<>();//所有获取有礼的内容
    public List<String> marqueeAvatars = new ArrayList<>();//所有获取有礼的头像
    public boolean rewardPending = false;//抽奖接口返回了中奖结果时为true
    public PetalShopRewardStateBean rewardState;//抽奖后的信息

    /**
     * After requestRaffleReward this is the remapped slot index (0 to 7) and indexes raffleList
     * directly. parseRaffleDetails also writes the unmapped show_order of a goods_type_v1 4 prize
     * here, and the next successful draw replaces that value.
     */
    public int luckyShowOrder;//转盘停下的位置

    public View dialogShareButton;
    public ImageView dialogImage;

    /**
     * 调用分享文字的callback
     */
    public ShareDialog.AbstractTextShareContent shareCallback = new ShareDialog.AbstractTextShareContent() {

        @Override
        public String getTitleFor(ShareDialog.ShareTarget target, ResolveInfo ri) {
            String title = getShareTitleOf(PetalShopTabFragment.this);
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // fixed title.
            return TextUtils.isEmpty(title) ? "集卡活动" : title;//分享的标题
        }

        @Override
        public String getLink() {
            String url = getShareUrlOf(PetalShopTabFragment.this);

            // A null URL becomes "", so callers of the link never receive null.
            if (url == null) {
                return "";
            }

            return new StringBuffer().append(url).toString();//分享的链接地址
        }

        @Override
        public String getCoverUrl() {
            // The cover slot is given the share link, the same value as getLink, and not the share
            // image.
            String url = getShareUrlOf(PetalShopTabFragment.this);

            if (url == null) {
                return "";
            }
            return new StringBuffer().append(url).toString();
        }

        @Override
        public boolean isTextOnly() {
            return true;
        }

        @Override
        public String getShareTag() {
            return null;
        }

        @Override
        public void onShared() {
        }

        @Override
        public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo ri) {
            return getShareImageOf(PetalShopTabFragment.this);//分享的图片的地址
        }

        @Override
        public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo ri) {
            return getShareRemarkOf(PetalShopTabFragment.this);//分享的文字
        }
    };

    /**
     * 处理榜单数据
     */
    public List<MarqueeItem> latestList = new ArrayList<>();

    /**
     * 保存分享卡图到本地
     */
    public final PermissionUtils.PermissionCallbackBuilder<View, Void> permissionHelper = new PermissionUtils.PermissionCallbackBuilder<View, Void>()
            .setDelegate(new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionGetted() {
                    View captureView = (View) getPermissionHelper(PetalShopTabFragment.this).getFirstData();
                    if (captureView != null) {
                        Bitmap cat = ViewCapture.capture(captureView);
                        if (cat != null) {
                            // Appending System.currentTimeMillis gives each saved image a distinct
                            // file name, so repeated saves do not collide.
                            ViewCapture.saveToGallery(getSaveContext(PetalShopTabFragment.this), cat, "card_share_img" + System.currentTimeMillis(), "card");
                            getPermissionHelper(PetalShopTabFragment.this).setData(null, null);
                        }
                    }
                }

                @Override
                public void onPermissionRefused() {
                    super.onPermissionRefused();
                    getPermissionHelper(PetalShopTabFragment.this).setData(null, null);
                }

                @Override
                public void toGetPermission(String... needPermissions) {
                    super.toGetPermission(needPermissions);
                    // onActivityPermissionResult checks for the same request code 8002 and then
                    // reruns requestPermission(false, null), which reaches onPermissionGetted once
                    // access is granted.
                    PermissionUtils.requestWith(PetalShopTabFragment.this.getLauncherHelper(), 8002, needPermissions);
                }

                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_storage_permission_for_store_image;
                }
            });

    /**
     * optString returns "" when "resultmsg" is absent, and an unparseable string is caught and
     * also yields "". Callers therefore get a string in both failure modes.
     */
    public static String parseResultMsg(String json) {
        try {
            return new JSONObject(json).optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    //解析悬浮窗的内容
    public final PetalShopCardsStateBean.CardActivityData getCardData() {
        if (cardsState == null) {
            return null;
        }
        return cardsState.getCard_activity_data();
    }

    public PetalShopRaffleBean getRewardRaffleBean() {
        if (rewardState == null) {
            return null;
        }
        return rewardState.getData();
    }

    public PetalShopRewardStateBean.OrderData getRewardOrderData() {

        if (rewardState == null)
            return null;
        return rewardState.getOrderdata();
    }

    /**
     * Returns "" only when no card response exists. Otherwise it passes through whatever the bean
     * holds, and shareCallback.getLink maps a null from there to "".
     */
    public final String getShareUrl() {
        String shareUrl = "";
        if (cardsState == null) {
            return shareUrl;
        }
        return cardsState.getShare_url();
    }

    //分享的图片的地址
    public final String getShareImage() {
        String shareImg = "";
        PetalShopCardsStateBean.CardActivityData cardsData = getCardData();
        if (cardsData == null) {
            return shareImg;
        }
        return cardsData.getShare_img();
    }

    //分享的文字
    public final String getShareRemark() {
        String remark = "";
        PetalShopCardsStateBean.CardActivityData cardsData = getCardData();
        if (cardsData == null) {
            return remark;
        }
        return cardsData.getShare_remark();
    }

    public final String getShareTitle() {
        String shareTitle = "";
        PetalShopCardsStateBean.CardActivityData data = getCardData();
        if (data == null) {
            return shareTitle;
        }
        return data.getShare_title();//分享的标题
    }

    //设置卡片列表
    public void setCards() {
        PetalShopCardsStateBean.CardActivityData cardActivityData = getCardData();
        if (cardActivityData == null) {
            return;
        }

        List<PetalShopCardsStateBean.CardlistItem> cardlist = cardActivityData.getCardlist();

        if (cardAdapter == null) {
            cardAdapter = new PetalShopCardAdapter(R.layout.petalshop_card_item, cardlist);
            cardAdapter.setTagUICallback(getTagForUICallback());
            //点击卡图之后去大图展示
            cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PetalShopCardsStateBean.CardlistItem item = cardAdapter.getItem(position);
                    String cardBigimg = item.getCard_bigimg();
                    int ownNumber = item.getOwn_number();
                    // A card the user holds (own_number not 0) opens with its share button
                    // visible. For example, own_number 0 shows the big image with the share button
                    // gone.
                    showCardDialog(cardBigimg, ownNumber != 0, item.getCard_id());
                }
            });
            cardList.setAdapter(cardAdapter);
        } else {
            cardAdapter.setNewData(cardlist);
            // The adapter keeps a separate item count, so it is updated together with the new list
            // before notifying.
            cardAdapter.setItemCount(cardlist.size());
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the wheel's content description. Null slots are skipped, each prize name is followed
     * by six spaces, and the cost sentence ends it. Example: prizes "A", a no-prize entry and "B"
     * with expend 10 give "A      谢谢参与      B      点击抽奖  10积分一次".
     */
    public final String buildPrizeText(List<PetalShopRaffleBean> raffleList, int expendValue) {
        StringBuilder gname = new StringBuilder();

        //获奖列表
        for (PetalShopRaffleBean raffleItemBean : raffleList) {
            if (raffleItemBean == null) {
                continue;
            }
            //空奖显示为谢谢参与
            if (raffleItemBean.getGoods_type() == 4 || raffleItemBean.getGoods_type_v1() == 4) {
                gname.append("谢谢参与").append("      ");
                continue;
            }
            String goodsname = raffleItemBean.getGoodsname();
            gname.append(goodsname).append("      ");//获取到的奖品
        }
        gname.append("点击抽奖" + "  " + expendValue + "积分一次");
        return gname.toString();

    }

    /**
     * 奖结果
     *
     * @param raffleBean
     */
    public final void showRaffleResult(PetalShopRaffleBean raffleBean) {

        if (raffleBean == null) {
            return;
        }
        DialogUtils.show(PetalShopRaffleDialog.create(getActivity(), raffleBean, rewardState, new BaseDialog.ConfirmListener.DialogClickCallback<PetalShopRaffleDialog, PetalShopRaffleBean>() {
            @Override
            public void onSure(PetalShopRaffleDialog dialog) {
                super.onSure(dialog);
                switch (raffleBean.getGoods_type_v1()) {
                    case 1://跳转填写地址页面
                        // Stays 0 when no reward state is stored, so address entry still opens
                        // without an order.
                        int orderId = 0;
                        if (getRewardStateOf(PetalShopTabFragment.this) != null) {
                            orderId = getRewardStateOf(PetalShopTabFragment.this).getOrderid();
                        }
                        Logger2.log("auctiontodraw orderId = " + orderId);
                        NavigationUtils.openEditAddressForResult(getPurchaseActivity(PetalShopTabFragment.this), "", "", "", orderId, 2);
                        DialogUtils.dismissDialog(dialog, true);
                        break;
                    case 2://礼品
                        startActivity(PetalShopGiftActivity.class);
                        DialogUtils.dismissDialog(dialog, true);
                        break;
                    // Type 5 is left without action in this switch, so the dialog stays up after
                    // confirm.
                    case 5:
                        break;
                    case 6:
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isprop", true);
                        PetalShopTabFragment.this.startActivity(PetalShopGiftActivity.class, bundle);
                        DialogUtils.dismissDialog(dialog, true);
                        break;
                    default:
                        DialogUtils.dismissDialog(dialog, true);
                        break;

                }
            }
        }), true);
    }

    /**
     * Called when the draw request returns a nonzero result. The dialog gets the card data
     * (possibly null), the remaining lotteryNum and the result code. Option 1 shares the card
     * activity, option 2 opens the points web page in WebActivity, and other options do nothing
     * here.
     */
    public final void showCardResult(String msgStr, int resultCode) {
        //解析出来的悬浮窗的内容
        PetalShopCardsStateBean.CardActivityData data = getCardData();
        DialogUtils.show(RaffleDialog.create(getActivity(), data, lotteryNum, resultCode, msgStr, new BaseDialog.ConfirmListener.DialogClickCallback<RaffleDialog, PetalShopCardsStateBean.CardActivityData>() {
            @Override
            public void onOtherOption(RaffleDialog dialog, PetalShopCardsStateBean.CardActivityData data, int which) {
                super.onOtherOption(dialog, data, which);

                switch (which) {
                    case 1:
                        DialogUtils.dismissDialog(dialog, true);
                        shareCardActivityOf(PetalShopTabFragment.this);
                        break;
                    case 2:
                        DialogUtils.dismissDialog(dialog, true);
                        //进入积分乐园页面
                        WebActivity.start(getGardenActivity(PetalShopTabFragment.this), ServerUrls.getGardenUrl(), "积分乐园");
                        break;
                }
            }
        }), true);
    }

    /**
     * 初始化抽奖界面的一些view
     */
    public final void initRaffleViews() {
        avatarMarquee = (MarqueeView) $(R.id.marqueeView4);
        raffleView = (RaffleView) $(R.id.luckpan);
        raffleView.setClickable(true);

        raffleView.bindActivity(mActivity);

        marqueeLayout = (LinearLayout) $(R.id.marqueeView_layout);
        raffleLayout = (RelativeLayout) $(R.id.raffle_layout);  //抽奖layout
        scrollView = $(R.id.scrollview);
        emptyLayout = $(R.id.activity_empty_layout);

        //无障碍模式下点击转盘抽奖
        raffleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isAccessibilityEnabled(getRaffleContext(PetalShopTabFragment.this))) {
                    // Unlike canRaffleAgain, being offline here only shows a toast. The flow
                    // continues to the login check and the draw request.
                    if (!NetUtil.isConnected(getClickNetContext(PetalShopTabFragment.this))) {
                        ToastUtils.show(R.string.networking_tips);
                    }
                    // A logged-out user is sent to login and no draw is sent on this tap. Both
                    // login callbacks refresh the head views, and a successful login also
                    // refreshes the points.
                    if (!UserSession.isLoggedIn()) {
                        HonorLoginHelper.login(getMainActivity(PetalShopTabFragment.this), new UserInfoLoader() {
                            @Override
                            public void onLoaded(String msgStr, MineAndHisCenterBean masterData, boolean resultSuccess) {
                                //重新去更新当前的界面
                                updateLoginViews();
                                //登入成功后刷新拥有的花瓣数
                                loadRaffleState();
                            }

                            @Override
                            public void onFailed(int resultCode, String msg) {
                                updateLoginViews();
                            }
                        }, false);
                        return;
                    }
                    //点击抽奖事件
                    requestRaffleReward();

                    //延迟后显示抽奖结果
                    postDelayedMain(PetalShopTabFragment.this, new Runnable() {
                        @Override
                        public void run() {
                            loadRaffleState();
                            if (rewardPending) {
                                List<PetalShopRaffleBean> raffleList = getRaffleList();
                                showRaffleResult(raffleList.get(luckyShowOrder));
                            }
                        }
                    }, 7000L);
                }
            }
        });


        //当抽奖动画执行完毕时的回调
        raffleView.setOnLuckPanAnimEndListener(new RaffleView.EmptyOnLuckPanAnimEndListener() {
            @Override
            public void onSpinEnd(int position, final PetalShopRaffleBean raffleBean) {
                //动画执行完成时更新数据，而不是请求后就立即更新数据
                if (!UserSession.isAccessibilityEnabled(HwFansApplication.getInstance())) {
                    Logger2.log("auctiontodraw position = " + position);

                    postDelayedRaffle(PetalShopTabFragment.this, new Runnable() {
                        @Override
                        public void run() {
                            loadRaffleState();
                            boolean cardActivityOpen = isCardActivityOpenOf(PetalShopTabFragment.this);

                            // A card prize (type 5) with the card activity open reloads the card
                            // data. It shows an extra result dialog when the reward carried order
                            // data, then opens the card's big image with the share button visible.
                            // Every other case shows the plain result dialog.
                            if (raffleBean.getGoods_type_v1() == 5 && cardActivityOpen) {

                                loadCardActivityOf(PetalShopTabFragment.this);
                                PetalShopRewardStateBean.OrderData orderData = getRewardOrderData();
                                if (orderData != null) {
                                    // Builds a temporary bean from the order data so the same
                                    // result dialog and its goods_type_v1 switch can handle it.
                                    PetalShopRaffleBean orderRaffleBean = new PetalShopRaffleBean();
                                    orderRaffleBean.setGoods_type_v1(orderData.getGtype());
                                    orderRaffleBean.setGoodsname(orderData.getGoodsname());
                                    orderRaffleBean.setId(orderData.getUid());
                                    orderRaffleBean.setImg(orderData.getImg());
                                    showRaffleResult(orderRaffleBean);
                                }

                                //显示抽到的卡片大图
                                String cardBigimg = raffleBean.getBigimg();
                                boolean b = StringUtils.isEmpty(cardBigimg);
                                if (b) {//大图为空时用小图
                                    cardBigimg = raffleBean.getImg();
                                }

                                showCardDialogOf(PetalShopTabFragment.this, cardBigimg, true, raffleBean.getGoodsid());
                            } else {
                                //显示对应的结果
                                showRaffleResult(raffleBean);
                            }
                        }
                    }, (long) 1500);

                }
            }

            //动画开始前的判断
            @Override
            public boolean canRaffleAgain() {
                if (!UserSession.isAccessibilityEnabled(getCheckContext(PetalShopTabFragment.this))) {
                    if (!NetUtil.isConnected(getNetContext(PetalShopTabFragment.this))) {
                        ToastUtils.show(R.string.networking_tips);
                        return true;
                    }
                    if (!UserSession.isLoggedIn()) {
                        HonorLoginHelper.login(getActivityOf(PetalShopTabFragment.this), new UserInfoLoader() {
                            @Override
                            public void onLoaded(String msgStr, MineAndHisCenterBean masterData, boolean resultSuccess) {
                                //重新去更新当前的界面
                                updateLoginViews();
                                //登入成功后刷新拥有的花瓣数
                                loadRaffleState();
                            }

                            @Override
                            public void onFailed(int resultCode, String msg) {
                                updateLoginViews();
                            }
                        }, false);
                        return true;
                    }
                    //点击抽奖事件
                    requestRaffleReward();
                }
                return false;
            }
        });

        // Hands the refresh layout to the wheel so the two can coordinate their touch handling.
        raffleView.setSmartRefreshLayout(mSmartrefreshLayout);
    }

    /**
     * 判断是否有悬浮窗
     */
    public final boolean isCardActivityOpen() {
        return ViewTextUtils.isNonZero(detailsBean == null ? 0 : detailsBean.getCard_activity_open());
    }

    /**
     * Reports whether login state differs from the recorded one. With apply true, the new state is
     * recorded, so one login or logout is reported only once. Example: recorded false and the user
     * logs in, so the first call returns true and the next returns false.
     */
    public final boolean checkLoginChanged(boolean apply) {
        boolean login = UserSession.isLoggedIn();
        boolean changed = wasLoggedIn != login;

        if (apply) {
            wasLoggedIn = login;
        }

        return changed;
    }

    /**
     * 加载本地缓存的背景图片
     */
    public final void loadBackgroundImages() {

        // Disk and memory caches are both off for these local files, so a file rewritten at the
        // same path is decoded again and not served from Glide's caches.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        SharedPreferences prefs = PrefsCache.getPreferences();
        String background = prefs.getString("lottery_bg", "");
        if (TextUtils.isEmpty(background)) {
            Glide.with(this).asGif().load(R.mipmap.img_raffle_bg).into(bgImage);
        } else {
            if (FileUtils.isExistingPath(background) && background.contains(".")) {
                // The suffix is taken from the last dot. For example, "/x/bg.gif" gives ".gif" and
                // loads as a GIF, while "a.gif.png" gives ".png" and loads as a still image.
                String backgrounds = background.substring(background.lastIndexOf("."));
                if (backgrounds.contains("gif")) {// 如果有.gif后缀的地址
                    // If the local file fails to decode, the error request shows the bundled
                    // background GIF instead.
                    Glide.with(this).asGif().load(Uri.fromFile(new File(background))).apply(options).error(Glide.with(this).asGif().load(R.mipmap.img_raffle_bg)).into(bgImage);
                } else {
                    Glide.with(this).load(Uri.fromFile(new File(background))).apply(options).error(Glide.with(this).load(R.mipmap.img_raffle_bg)).into(bgImage);
                }
            } else {// 本地地址有问题，加载默认图
                Glide.with(this).asGif().load(R.mipmap.img_raffle_bg).into(bgImage);
            }
        }

        //邀请朋友卡图
        String share_icon_file = "share_icon";
        String shareIconText = prefs.getString(share_icon_file, "");
        Logger2.log("share_icon_file_text = " + shareIconText);

        if (TextUtils.isEmpty(shareIconText)) {
            Glide.with(this).load(R.mipmap.invite_friends).into(inviteImage);
        } else if (FileUtils.isExistingPath(shareIconText) && shareIconText.contains(".")) {
            String substring = shareIconText.substring(shareIconText.lastIndexOf("."));
            if (substring.contains("gif")) {
                Glide.with(this).asGif().load(Uri.fromFile(new File(shareIconText))).apply(options).error(Glide.with(this).asGif().load(R.mipmap.invite_friends)).into(inviteImage);
            } else {
                Glide.with(this).load(Uri.fromFile(new File(shareIconText))).apply(options).error(Glide.with(this).load(R.mipmap.invite_friends)).into(inviteImage);
            }
        } else {// 本地文件不可用时加载默认的gif
            Glide.with(this).asGif().load(R.mipmap.invite_friends).into(inviteImage);
        }

        String button_icon_file = "button_icon";
        String buttonIconText = prefs.getString(button_icon_file, "");
        // The button icon is taken only from an existing local file. Otherwise nothing is set
        // here, and loadButtonImage or loadLotteryBackground supply it.
        if (!TextUtils.isEmpty(buttonIconText) && FileUtils.isExistingPath(buttonIconText) && buttonIconText.contains(".")) {
            ImageLoadUtils.BitmapLoader.loadFile(getActivity(), new File(buttonIconText), 0, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, true, new GlideRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    getRaffleView(PetalShopTabFragment.this).setButtonImg(resource);
                    return true;
                }
            }, null);

        }

        // The red-packet image is always the bundled GIF.
        Glide.with(this).asGif().load(R.mipmap.hb).into(hbImage);

    }

    /**
     * 保存图片前检查存储权限
     */
    public final void requestPermission(boolean act, View view) {
        if (act) {
            permissionHelper.setData(view, null);
        }

        PermissionUtils.PermissionCallbackAgent permissionHelper2 = permissionHelper;
        if (StoragePermissionChecker.isGranted()) {
            permissionHelper2.onPermissionGetted();
            return;
        }
        String storagePermission = PermissionUtils.getStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.requestPermission(getActivity(), act, permissionHelper2, storagePermission);
    }

    /**
     * A null bean does nothing. A nonzero result shows the empty layout. Result 0 shows the
     * content, sizes the background, toggles the card views and feeds the wheel and marquee. It
     * reads raffleList, the marquee lists and lotteryNum, so parseRaffleDetails must run first, as
     * loadRaffleDetails does.
     */
    public final void bindRaffleDetails(PetalShopRaffleDetalsBean detailsBean) {
        if (detailsBean == null) {
            return;
        }

        if (detailsBean.getResult() != 0) {

            // 缺省界面
            scrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {

            // 显示正常内容
            scrollView.setVisibility(View.VISIBLE);
            raffleLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // The background height depends on the card flag, so it is recomputed on every bind in
            // case the flag changed.
            adjustBackgroundHeight();

            if (isCardActivityOpen()) {
                cardList.setVisibility(View.VISIBLE);
                inviteImage.setVisibility(View.VISIBLE);
                inviteRulesText.setVisibility(View.VISIBLE);

                //请求对应的数据
                loadCardActivity();
            } else {
                cardList.setVisibility(View.GONE);
                inviteImage.setVisibility(View.GONE);
                inviteRulesText.setVisibility(View.GONE);

            }

            //设置抽奖机会
            if (!UserSession.isLoggedIn()) {
                luckyDrawOpportunity.setVisibility(View.INVISIBLE);
            } else {
                luckyDrawOpportunity.setText(lotteryNum + "次\n抽奖机会");
                luckyDrawOpportunity.setVisibility(View.VISIBLE);
            }

            List<PetalShopRaffleBean> raffleList = getRaffleList();
            raffleView.setData(raffleList);

            avatarMarquee.setAvatar(marqueeAvatars);
            avatarMarquee.startWithList(marqueeTexts);

            // getExpend is the cost per draw. It sets the wheel's price and also the cost sentence
            // in the spoken content description.
            int itemIndex = detailsBean.getExpend();
            raffleView.setPrice(itemIndex);
            String content = buildPrizeText(raffleList, itemIndex);
            raffleView.setContentDescription(content);

        }
    }

    /**
     * Height is the window width times a ratio that depends on the card flag. For width 1080, open
     * gives round(1964.99995) = 1965 and closed gives round(1463.99994) = 1464. The width is set
     * to the full window width. Layout params are created if the view has none yet.
     */
    public final void adjustBackgroundHeight() {
        float floatValueOf = isCardActivityOpen() ? 1.8194444F : 1.3555555F;

        int screenWidth = getWindowWidth();
        int round = Math.round(screenWidth * floatValueOf);

        ViewGroup.LayoutParams lp = bgImage.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = round;
        lp.width = screenWidth;
        bgImage.setLayoutParams(lp);
    }

    //加载悬浮窗按钮图片
    public final void loadButtonImage(PetalShopCardsStateBean.CardActivityData data) {
        if (data.getButton_img() == null) {
            return;
        }
        String appbut = data.getButton_img().getAppbut();
        if (!StringUtils.isEmpty(appbut)) {
            ImageLoadUtils.BitmapLoader.loadBitmapWithSize(getActivity(), appbut, 246, 246, new GlideRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    getRaffleView(PetalShopTabFragment.this).setButtonImg(resource);
                    return true;
                }
            }, null, new CenterCrop());
        }
    }

    @Override
    public void dealArgs(Bundle bundle) {
        super.dealArgs(bundle);
        if (bundle != null) {
            subTabs = bundle.getParcelableArrayList("fragments");
            position = bundle.getInt("position");
        }

        wasLoggedIn = UserSession.isLoggedIn();

        AppPrefs appPrefs = AppPrefs.getInstance();
        isAppSettingOn = appPrefs.isVoiceStateOn();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetUtil.isConnected(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            //没办法请求接口
            mSmartrefreshLayout.finishLoadMore(false);
            return;
        }

        EventBusHelper.getDefault().post(new Event<>(1640455, true));
    }

    //根据屏幕宽度调整各部分尺寸
    public final void updateLayoutSizes() {
        float heightRatio;
        float scan;
        if (isCardActivityOpen()) {//有悬浮窗的时候
            heightRatio = 655f;
            scan = 1.8194444F;
        } else {//没有悬浮窗的时候
            heightRatio = 488f;
            scan = 1.3555555F;
        }

        float scan1 = 50f / heightRatio;

        int screenWidth = getWindowWidth();
        int bgHeight = Math.round((float) screenWidth * scan);
        float wheelOnImgWidth = bgHeight * scan1;

        //整个大图盘的宽度
        raffleSideLength = Math.round(screenWidth - wheelOnImgWidth * 2f);

        Logger2.log("raffleSideLength = " + raffleSideLength + "     screenWidth" + screenWidth + "     Math.round(bgHeight * scan1)" + Math.round(wheelOnImgWidth) + "     bgHeight" + bgHeight + "     scan1" + scan1);

        float marqueeWidth = (float) raffleSideLength - 1.5F * wheelOnImgWidth;
        marqueeWidth = Math.round(marqueeWidth);

        // For width 1080, the ratios below give 438 for the wheel's top margin, 99 for its bottom
        // margin, 336 for the marquee's top margin and 57 for the rules' bottom margin.
        int raffleTop = Math.round((float) screenWidth * 0.20555556F);
        //转盘上间距
        int marqueeTop = Math.round((float) screenWidth * 0.40555555F);
        //转盘下间距
        int marqueeBottom = Math.round((float) screenWidth * 0.09166667F);
        //跑马灯上间距
        int marqueeHeight = Math.round((float) screenWidth * 0.31111112F);
        //规则下间距
        int rulesBottom = Math.round((float) screenWidth * 0.05277778F);

        ViewGroup.LayoutParams bgLayoutParams = bgImage.getLayoutParams();
        if (bgLayoutParams == null) {
            bgLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置宽高
        bgLayoutParams.height = bgHeight;
        bgLayoutParams.width = screenWidth;
        bgImage.setLayoutParams(bgLayoutParams);

        // The wheel is square with side raffleSideLength. It is skipped if the view has no layout
        // params yet.
        ViewGroup.MarginLayoutParams luckyWheelLayoutParams = (ViewGroup.MarginLayoutParams) raffleView.getLayoutParams();

        if (luckyWheelLayoutParams != null) {
            int wheelW = raffleSideLength;

            luckyWheelLayoutParams.height = wheelW;
            luckyWheelLayoutParams.width = wheelW;
            luckyWheelLayoutParams.setMargins(0, marqueeTop, 0, marqueeBottom);
            raffleView.setLayoutParams(luckyWheelLayoutParams);
        }

        ViewGroup.MarginLayoutParams marqueeLayoutLayoutParams = (ViewGroup.MarginLayoutParams) marqueeLayout.getLayoutParams();

        if (marqueeLayoutLayoutParams != null) {
            marqueeLayoutLayoutParams.width = Math.round(marqueeWidth);
            marqueeLayoutLayoutParams.setMargins(0, marqueeHeight, 0, 0);
            marqueeLayout.setLayoutParams(marqueeLayoutLayoutParams);
        }

        ViewGroup.MarginLayoutParams rulesTextLayoutParams = (ViewGroup.MarginLayoutParams) rulesText.getLayoutParams();
        if (rulesTextLayoutParams != null) {
            rulesTextLayoutParams.setMargins(0, 0, 0, rulesBottom);
            rulesText.setLayoutParams(rulesTextLayoutParams);

        }

        //设置邀请卡片的宽高,原始宽度-边距的宽度px
        int originalInviteImgWidth1 = Math.round(screenWidth - UserSession.dp2px(mContext, 132f));
        //原始高度
        int originalInviteImgHeight = Math.round(originalInviteImgWidth1 * 0.27312776f);

        ViewGroup.MarginLayoutParams inviteParams = (ViewGroup.MarginLayoutParams) inviteImage.getLayoutParams();
        if (inviteParams != null) {

            inviteParams.width = originalInviteImgWidth1;
            inviteParams.height = originalInviteImgHeight;

            inviteParams.setMargins(0, UserSession.dp2px(mContext, 13f), 0, 0);
            inviteImage.setLayoutParams(inviteParams);

        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) inviteRulesText.getLayoutParams();

        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(0, UserSession.dp2px(mContext, 4f), 0, UserSession.dp2px(mContext, 19f));
            inviteRulesText.setLayoutParams(marginLayoutParams);
        }

        // The card items redraw so they pick up the new screen size.
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows exactly one of the two head views. When login state changed since it was last
     * recorded, it reloads the details so the chances and wheel match the new user. It runs from
     * initView, onResume and the login callbacks.
     */
    public final void updateLoginViews() {
        loginHead.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        notLoginHead.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
        notLoginHead.setContentDescription("立即登录查看您的积分余额;");
        if (checkLoginChanged(true)) {
            loadRaffleDetails();//刷新页面和花瓣
        }
    }

    /**
     * Only acts when "memext" is present; optInt reads it as a number. Both the visible text and
     * the spoken description of the head are updated.
     */
    public final void updatePetalsNum(JSONObject jsonObject) {
        if (jsonObject.has("memext")) {

            int petalsNum1 = jsonObject.optInt("memext");
            this.petalsNum.setText(String.valueOf(petalsNum1));

            //无障碍朗读内容
            loginHead.setContentDescription("积分余额;" + petalsNum1 + ";");
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        switch (event.getCode()) {
            case 1640456:
                mSmartrefreshLayout.finishRefresh();
                break;

            case 1640457:
                mSmartrefreshLayout.finishLoadMore();
                break;

        }
    }

    //分享集卡活动
    public final void shareCardActivity() {
        String shareUrl = getShareUrl();
        String shareImage = getShareImage();

        String url = shareUrl;
        WxSdkUtil.sendToWx(mActivity, false, getShareTitle(), new StringBuffer().append(url).toString(), shareImage, getShareRemark(), shareCallback);
    }

    /**
     * The URL is stored before the context check, so requestApplePurchaseUrl can pick it up later.
     * Without a context, nothing is shown.
     */
    public final void showCardDialog(final String imageurl, final Boolean useWindow, final int cardId) {
        this.pendingImageUrl = imageurl;
        if (mContext == null) {
            return;
        }

        if (cardDialog == null) {
            cardDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
            cardDialog.setContentView(R.layout.petalshop_card_dialog);

            dialogImage = (ImageView) cardDialog.findViewById(R.id.content_img);

            //设置好图片的最小宽高
            if (dialogImage != null) {
                // Minimum width is 80% of the window, capped at 291 dp, and height keeps a 291:375
                // ratio. For width 1080 at density 3, 864 < 873, so the size is 864 by 1113.
                int minW = (int) (getWindowWidth() * 0.8F);
                if (minW > DensityUtils.dp2px(291.0F)) {
                    minW = DensityUtils.dp2px(291.0F);
                }
                int minH = (int) (minW * 375.0F / 291.0F);

                dialogImage.setMinimumWidth(minW);
                dialogImage.setMinimumHeight(minH);
            }

            cardDialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog(getCardDialogOf(PetalShopTabFragment.this), true);
                }
            });

            dialogShareButton = cardDialog.findViewById(R.id.share_button);

            ImageLoadUtils.loadFitCenter(getActivity(), imageurl, dialogImage);
            cardDialog.setCanceledOnTouchOutside(true);

        } else {
            ImageLoadUtils.loadFitCenter(getActivity(), imageurl, dialogImage);
        }

        // The share button's visibility and listener are reset on every call, so the click uses
        // this call's cardId and not one from an earlier card.
        dialogShareButton.setVisibility(useWindow ? View.VISIBLE : View.GONE);

        dialogShareButton.setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Requests the code URL for this card. Its response opens showSaveOrShareDialog
                // with pendingImageUrl.
                shareCardOf(PetalShopTabFragment.this, cardId);
                DialogUtils.dismissDialog(getCardDialogOf(PetalShopTabFragment.this), true);
            }
        });

        DialogUtils.show(cardDialog, true);

    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        setCurvedSurfacePadding($(R.id.root_layout));//增加安全区域

        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);

        loginHead = (RelativeLayout) $(R.id.petalshop_login_head);
        notLoginHead = (RelativeLayout) $(R.id.petalshop_notlogin_head);

        marqueeEmptyLayout = $(R.id.marquee_listview_empty_layout);

        initRaffleViews();//初始化抽奖的布局view

        cardList = (RecyclerView) $(R.id.card_list);
        cardList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        bgImage = (ImageView) $(R.id.bg);
        hbImage = (ImageView) $(R.id.hb);
        inviteImage = (ImageView) $(R.id.invite_friends);
        inviteRulesText = (TextView) $(R.id.invite_friends_rules);

        luckyDrawOpportunity = (TextView) $(R.id.lucky_draw_opportunity);

        // Card-related views start hidden until bindRaffleDetails finds the activity open.
        cardList.setVisibility(View.GONE);
        inviteImage.setVisibility(View.GONE);
        inviteRulesText.setVisibility(View.GONE);

        marqueeList = (MarqueeListView) $(R.id.marquee_listview);//抽奖榜单
        goodsListLayout = $(R.id.goods_list_layout);//榜单layout

        rulesText = (TextView) $(R.id.rules);
        petalsNum = (TextView) $(R.id.petals_num);//花瓣数目
        updateLoginViews();

        // These views route their clicks to widgetClick, which dispatches on view id.
        setOnClick($(R.id.my_gift), $(R.id.go_login), hbImage);

        Logger2.log("ccccccccc5");

        setOnClick(rulesText, inviteImage);

        updateLayoutSizes();
    }

    /**
     * Does nothing before the first details load, because the rules dialog is built from
     * detailsBean.
     */
    public final void showRules() {
        if (detailsBean == null) {
            return;
        }
        DialogUtils.show(RaffleRulesDialog.create(getActivity(), detailsBean, new BaseDialog.ConfirmListener.DialogClickCallback<>()), true);
    }

    /**
     * Option 1 sends the bitmap with flag false and then dismisses. Option 2 dismisses first and
     * sends with flag true. Option 3 leaves the dialog open and starts the permission check that
     * captures the dialog's share content view into the gallery.
     */
    public final void showSaveOrShareDialog(String card_big_img, String appleUrl) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        DialogUtils.show(ShareCardDialog.create(getActivity(), card_big_img, appleUrl, new BaseDialog.ConfirmListener.DialogClickCallback<ShareCardDialog, Bitmap>() {
            @Override
            public void onOtherOption(final ShareCardDialog dialog, Bitmap bimg, int which) {
                super.onOtherOption(dialog, bimg, which);

                switch (which) {
                    case 1:
                        WxSdkUtil.sendMedalToWx(activity, false, bimg);
                        DialogUtils.dismissDialog(dialog, true);
                        break;
                    case 2:
                        DialogUtils.dismissDialog(dialog, true);
                        WxSdkUtil.sendMedalToWx(activity, true, bimg);
                        break;
                    case 3:
                        //下载图片之前先判断权限
                        requestPermissionOf(PetalShopTabFragment.this, true, dialog.getShareContentView());
                        break;
                }
            }
        }), true);
    }

    /**
     * 请求抽奖接口
     */
    public final void requestRaffleReward() {
        if (detailsBean == null) {
            return;
        }

        int setVer = detailsBean.getSet_ver();
        int price = detailsBean.getExpend();

        rewardPending = false;
        rewardState = null;
        ForumRequests.auctionToDraw(this, setVer, price, new JsonCallback<PetalShopRewardStateBean>() {
            @Override
            public void onSuccess(HttpResponse<PetalShopRewardStateBean> response) {
                PetalShopRewardStateBean mystate = response.body();
                if (mystate == null) {
                    return;
                }
                rewardState = mystate;

                if (mystate.getResult() != 0) {
                    showCardResult(mystate.getResultmsg(), mystate.getResult());
                    raffleView.setClick(true);
                    return;
                }
                PetalShopRaffleBean rewardRaffleBean = getRewardRaffleBean();//获取对应的抽奖的礼包信息

                if (rewardRaffleBean != null) {
                    rewardPending = true;

                    int show_order = rewardRaffleBean.getShow_order();

                    // Server show_order maps to wheel slots as 1→0, 2→1, 3→2, 4→7, 5→3, 6→6, 7→5
                    // and 8→4. This matches the placement in parseRaffleDetails, so luckyShowOrder
                    // indexes raffleList at the drawn prize.
                    int showOrder = 1;

                    //把后台的show_order换算成转盘上的位置
                    switch (show_order) {
                        case 5:
                            showOrder = 3;
                            break;
                        case 6:
                            showOrder = 6;
                            break;
                        case 7:
                            showOrder = 5;
                            break;
                        case 8:
                            showOrder = 4;
                            break;
                        case 4:
                            showOrder = 7;
                            break;
                        default:
                            showOrder = show_order - 1;
                            break;
                    }
                    luckyShowOrder = showOrder;
                    Logger2.log("auctiontodraw showOrder = " + luckyShowOrder);

                    // Counts down locally without going below 0. The next details load resets it
                    // from the server.
                    if (lotteryNum > 0) {
                        lotteryNum--;//减少一次
                    } else {
                        lotteryNum = 0;
                    }

                    luckyDrawOpportunity.setText(lotteryNum + "次\n抽奖机会");

                    //抽奖后旋转到对应的位置
                    raffleView.setLuckNum(luckyShowOrder);
                    raffleView.spin();

                } else {
                    // Without prize data in a successful response, the wheel is just made
                    // clickable again and no spin starts.
                    raffleView.setClick(true);
                }

            }
        });
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String key) {
        try {
            JSONObject newsJSONData = new JSONObject(response.body());
            int result = -1;
            if (newsJSONData.has("result")) {
                result = newsJSONData.optInt("result");
            }

            String resultmsg = "";
            if (newsJSONData.has("resultmsg")) {
                resultmsg = newsJSONData.optString("resultmsg");
            }
            switch (key) {

                case "createqrcode":
                    Logger2.log("AUCTIONLOTTERYCARD data = " + response.body());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> results) {
        super.onActivityPermissionResult(result, results);
        if (result.requestCode == 8002) {
            requestPermission(false, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateLayoutSizes();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        if (mContext == null) {
            mContext = getActivity();
        }
    }

    @Override
    public void onDestroy() {

        permissionHelper.reset();

        if (raffleView != null) {
            //取消动画相应事件
            raffleView.setOnLuckPanAnimEndListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onNetConnected() {
        if (detailsBean == null) {
            loadRaffleDetails();
        }

        loadRaffleState();//加载抽奖状态有关的内容
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginViews();
        loadRaffleState();
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        super.onRootViewSizeChanged(w, h, oldw, oldh);

        if (dialogImage != null) {
            int minW = (int) (getWindowWidth() * 0.8F);
            if (minW > DensityUtils.dp2px(291.0F)) {
                minW = DensityUtils.dp2px(291.0F);
            }
            int minH = (int) (minW * 375.0F / 291.0F);

            dialogImage.setMinimumWidth(minW);
            dialogImage.setMinimumHeight(minH);
        }

        //背景图片屏幕的适配
        adjustBackgroundHeight();

        updateLayoutSizes();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(prevSelIndexKey, selIndex);
    }

    ///下拉刷新的事件
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!NetUtil.isConnected(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            mSmartrefreshLayout.finishRefresh(false);
            return;
        }

        loadRaffleDetails();
        loadRaffleState();
        EventBusHelper.getDefault().post(new Event<>(1640454, true));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (marqueeTexts == null) {
                marqueeTexts = new ArrayList<>();
            }
            if (marqueeAvatars == null) {
                marqueeAvatars = new ArrayList<>();
            }
            loadRaffleDetails();
        }
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.rules:
                showRules();
                break;

            case R.id.my_gift:
                startActivity(PetalShopGiftActivity.class);
                break;
            case R.id.go_login:
                LoginNavigator.login(new LoginRequester() {
                    @Override
                    public void onLoginSuccess() {
                        Logger2.log("go_login loginAccountloginSuccess");

                        //重新去更新当前的界面
                        updateLoginViews();
                        //登入成功后刷新拥有的花瓣数
                        loadRaffleState();
                    }

                    @Override
                    public void onLoginFailed(int resultCode) {
                        updateLoginViews();
                    }
                });
                break;
            case R.id.hb:
                //领取红包
                BlogDetailsActivity.openBlog(mActivity, 26268988L);//页面传输tid
                break;
            case R.id.invite_friends:
                //分享集卡活动
                shareCardActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The name comes from uname, then username, then a fixed mask when both are empty. The avatar
     * is set only when the goods name is non-empty, because that check reads goodsname. An empty
     * result shows the empty layout. The list container is made visible in both cases.
     */
    public final void updateLatestList(PetalShopRaffleDetalsBean jsonObject) {
        latestList.clear();

        for (int i = 0, sizei = ListUtils.size(jsonObject.getLatest()); i < sizei; i++) {

            PetalShopRaffleDetalsBean.RaffleItemBean latestOne = jsonObject.getLatest().get(i);
            MarqueeItem mej = new MarqueeItem();

            String uname = latestOne.getUname();
            String username = latestOne.getUsername();

            //设置名字的信息
            if (!StringUtils.isEmpty(uname)) {
                mej.setName(uname);
            } else {
                if (!StringUtils.isEmpty(username)) {
                    mej.setName(username);
                } else {
                    mej.setName("******");
                }
            }

            //设置奖品
            String goodsname = latestOne.getGoodsname();
            if (!StringUtils.isEmpty(goodsname)) {
                mej.setGoodsName(goodsname);
            }

            //设置头像
            String avatar = latestOne.getAvatar();
            if (!StringUtils.isEmpty(goodsname)) {
                mej.setAvatar(avatar);
            }

            latestList.add(mej);
        }

        if (latestList == null || latestList.size() == 0) {
            marqueeEmptyLayout.setVisibility(View.VISIBLE);//显示空布局
            marqueeList.setVisibility(View.GONE);//隐藏原布局

        } else {
            marqueeList.setData(latestList, getTagForUICallback());
            marqueeEmptyLayout.setVisibility(View.GONE);//隐藏空布局
            marqueeList.setVisibility(View.VISIBLE);//显示原布局
        }
        goodsListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 解析整体的抽奖信息，整理成转盘需要的8个格子的列表
     *
     * @param jsonObject
     */
    public final void parseRaffleDetails(PetalShopRaffleDetalsBean jsonObject) {

        List<String> tempMarquees = new ArrayList<>();
        List<String> tempMarqueeAvatars = new ArrayList<>();

        //转盘内获奖信息的文字内容列表
        for (int i = 0, sizei = ListUtils.size(jsonObject.getLatest()); i < sizei; i++) {

            PetalShopRaffleDetalsBean.RaffleItemBean latestOne = jsonObject.getLatest().get(i);

            String username = latestOne.getUsername();

            StringBuffer content = new StringBuffer();//单行文字内容

            if (!StringUtils.isEmpty(username)) {
                content.append(username);//获取奖品的人
            }
            content.append("获得");
            String goodsname = latestOne.getGoodsname();
            if (!StringUtils.isEmpty(goodsname)) {
                content.append(goodsname);//获得的奖品
            }

            String avatar = latestOne.getAvatar();
            if (!StringUtils.isEmpty(goodsname)) {
                tempMarqueeAvatars.add(avatar);//获取头像
            }
            tempMarquees.add("  " + content.toString());//文字内容
        }

        marqueeTexts = tempMarquees;
        marqueeAvatars = tempMarqueeAvatars;

        updateLatestList(jsonObject);

        //设置剩余次数
        lotteryNum = jsonObject.getLottery_num();
        //每个格子的奖品列表
        List<PetalShopRaffleBean> itemsNew = jsonObject.getData();

        // With no prize data, the method returns before touching raffleList. The marquee lists and
        // lotteryNum set above stay updated, and the previous wheel list is kept.
        if (ListUtils.isEmpty(itemsNew)) {
            return;
        }

        List<PetalShopRaffleBean> data = new ArrayList<>();
        //转盘8个位置
        for (int i = 0; i < 8; i++) {
            data.add(null);
        }
        //按show_order放到转盘上对应的位置
        for (int i = 0, sizei = ListUtils.size(itemsNew); i < sizei; i++) {
            PetalShopRaffleBean petalShopRaffleBean = itemsNew.get(i);

            // Records the no-prize item's unmapped show_order. A successful draw later replaces it
            // with a mapped slot.
            if (petalShopRaffleBean != null && petalShopRaffleBean.getGoods_type_v1() == 4) {
                luckyShowOrder = petalShopRaffleBean.show_order;
            }
            switch (petalShopRaffleBean.getShow_order()) {
                case 4:
                    data.set(7, petalShopRaffleBean);
                    break;
                case 5:
                    data.set(3, petalShopRaffleBean);
                    break;
                case 6:
                    data.set(6, petalShopRaffleBean);
                    break;
                case 7:
                    data.set(5, petalShopRaffleBean);
                    break;
                case 8:
                    data.set(4, petalShopRaffleBean);
                    break;
                default:
                    data.set(petalShopRaffleBean.getShow_order() - 1, petalShopRaffleBean);
                    break;
            }
        }

        raffleList = data;
    }

    /**
     * The static helpers from here down forward to instance methods or read and write fields, with
     * no logic of their own.
     */
    public static void postDelayedMain(PetalShopTabFragment instance, Runnable t, long delayMillis) {
        instance.postMainRunnable(t, delayMillis);
    }

    public static boolean isCardActivityOpenOf(PetalShopTabFragment instance) {
        return instance.isCardActivityOpen();
    }

    public static void loadCardActivityOf(PetalShopTabFragment instance) {
        instance.loadCardActivity();
    }

    public static void showCardDialogOf(PetalShopTabFragment instance, String imageurl, Boolean useWindow, int cardId) {
        instance.showCardDialog(imageurl, useWindow, cardId);
    }

    public static void postDelayedRaffle(PetalShopTabFragment instance, Runnable t, long delayMillis) {
        instance.postMainRunnable(t, delayMillis);
    }

    public static String getShareImageOf(PetalShopTabFragment instance) {
        return instance.getShareImage();
    }

    public static Context getCheckContext(PetalShopTabFragment instance) {
        return instance.mContext;
    }

    public static Context getNetContext(PetalShopTabFragment instance) {
        return instance.mContext;
    }

    public static Activity getActivityOf(PetalShopTabFragment instance) {
        return instance.mActivity;
    }

    public static PetalShopRewardStateBean getRewardStateOf(PetalShopTabFragment instance) {
        return instance.rewardState;
    }

    public static PetalShopRewardStateBean setRewardStateOf(PetalShopTabFragment instance, PetalShopRewardStateBean state) {
        instance.rewardState = state;
        return state;
    }

    public static int getLotteryNumOf(PetalShopTabFragment instance) {
        return instance.lotteryNum;
    }

    public static int setLotteryNumOf(PetalShopTabFragment instance, int lotteryNum) {
        instance.lotteryNum = lotteryNum;
        return lotteryNum;
    }

    /**
     * Uses post-decrement, so it returns the value before lowering it. For example, lotteryNum 3
     * returns 3 and leaves 2.
     */
    public static int decrementLotteryNum(PetalShopTabFragment instance) {
        return instance.lotteryNum--;
    }

    public static TextView getLuckyDrawOpportunityOf(PetalShopTabFragment instance) {
        return instance.luckyDrawOpportunity;
    }

    public static void showCardResultOf(PetalShopTabFragment instance, String msgStr, int resultCode) {
        instance.showCardResult(msgStr, resultCode);
    }

    public static String getPendingImageUrl(PetalShopTabFragment instance) {
        return instance.pendingImageUrl;
    }

    public static void showSaveOrShareOf(PetalShopTabFragment instance, String card_big_img, String appleUrl) {
        instance.showSaveOrShareDialog(card_big_img, appleUrl);
    }

    public static PetalShopCardsStateBean setCardsStateOf(PetalShopTabFragment instance, PetalShopCardsStateBean cardsState) {
        instance.cardsState = cardsState;
        return cardsState;
    }

    public static String getShareRemarkOf(PetalShopTabFragment instance) {
        return instance.getShareRemark();
    }

    public static PetalShopCardsStateBean.CardActivityData getCardActivityDataOf(PetalShopTabFragment instance) {
        return instance.getCardData();
    }

    public static PetalShopTabFragment newInstance() {
        return new PetalShopTabFragment();
    }

    public static TextView getAddNumTextView(PetalShopTabFragment instance) {
        return instance.inviteRulesText;
    }

    public static void loadButtonImageOf(PetalShopTabFragment instance, PetalShopCardsStateBean.CardActivityData data) {
        instance.loadButtonImage(data);
    }

    public static Activity getPurchaseActivity(PetalShopTabFragment instance) {
        return instance.mActivity;
    }

    public static void shareCardActivityOf(PetalShopTabFragment instance) {
        instance.shareCardActivity();
    }

    public static Activity getGardenActivity(PetalShopTabFragment instance) {
        return instance.mActivity;
    }

    public static Activity getPermissionActivity(PetalShopTabFragment instance) {
        return instance.mActivity;
    }

    public static PetalShopRaffleDetalsBean setDetailsBeanOf(PetalShopTabFragment instance, PetalShopRaffleDetalsBean detailsBean) {
        instance.detailsBean = detailsBean;
        return detailsBean;
    }

    public static void loadBackgroundOf(PetalShopTabFragment instance) {
        instance.loadLotteryBackground();
    }

    public static void loadImagesOf(PetalShopTabFragment instance) {
        instance.loadBackgroundImages();
    }

    public static RaffleView getRaffleView(PetalShopTabFragment instance) {
        return instance.raffleView;
    }

    public static void parseRaffleDetailsOf(PetalShopTabFragment instance, PetalShopRaffleDetalsBean jsonObject) {
        instance.parseRaffleDetails(jsonObject);
    }

    public static void bindRaffleDetailsOf(PetalShopTabFragment instance, PetalShopRaffleDetalsBean detailsBean) {
        instance.bindRaffleDetails(detailsBean);
    }

    public static int getRaffleSideLength(PetalShopTabFragment instance) {
        return instance.raffleSideLength;
    }

    public static void updatePetalsNumOf(PetalShopTabFragment instance, JSONObject jsonObject) {
        instance.updatePetalsNum(jsonObject);
    }

    public static PermissionUtils.PermissionCallbackBuilder getPermissionHelper(PetalShopTabFragment instance) {
        return instance.permissionHelper;
    }

    public static Context getSaveContext(PetalShopTabFragment instance) {
        return instance.mContext;
    }

    public static Dialog getCardDialogOf(PetalShopTabFragment instance) {
        return instance.cardDialog;
    }

    public static void shareCardOf(PetalShopTabFragment instance, int cardId) {
        instance.requestApplePurchaseUrl(cardId);
    }

    public static void requestPermissionOf(PetalShopTabFragment instance, boolean act, View view) {
        instance.requestPermission(act, view);
    }

    public static ImageView getBgImageOf(PetalShopTabFragment instance) {
        return instance.bgImage;
    }

    public static Context getRaffleContext(PetalShopTabFragment instance) {
        return instance.mContext;
    }

    public static void saveLotteryBgOf(PetalShopTabFragment instance, String url) {
        instance.saveLotteryBg(url);
    }

    public static String getShareUrlOf(PetalShopTabFragment instance) {
        return instance.getShareUrl();
    }

    public static ImageView getInviteImageOf(PetalShopTabFragment instance) {
        return instance.inviteImage;
    }

    public static String getShareTitleOf(PetalShopTabFragment instance) {
        return instance.getShareTitle();
    }

    public static void saveShareIconOf(PetalShopTabFragment instance, String url) {
        instance.saveShareIcon(url);
    }

    public static void requestRaffleRewardOf(PetalShopTabFragment instance) {
        instance.requestRaffleReward();
    }

    public static void saveButtonIconOf(PetalShopTabFragment instance, String url) {
        instance.saveButtonIcon(url);
    }

    public static boolean isRewardPendingOf(PetalShopTabFragment instance) {
        return instance.rewardPending;
    }

    public static Context getClickNetContext(PetalShopTabFragment instance) {
        return instance.mContext;
    }

    public static boolean setRewardPendingOf(PetalShopTabFragment instance, boolean pending) {
        instance.rewardPending = pending;
        return pending;
    }

    public static Activity getMainActivity(PetalShopTabFragment instance) {
        return instance.mActivity;
    }

    public static List getRaffleListOf(PetalShopTabFragment instance) {
        return instance.getRaffleList();
    }

    public static void updateLoginViewsOf(PetalShopTabFragment instance) {
        instance.updateLoginViews();
    }

    public static int getLuckyShowOrderOf(PetalShopTabFragment instance) {
        return instance.luckyShowOrder;
    }

    public static void loadRaffleStateOf(PetalShopTabFragment instance) {
        instance.loadRaffleState();
    }

    public static int setLuckyShowOrderOf(PetalShopTabFragment instance, int showOrder) {
        instance.luckyShowOrder = showOrder;
        return showOrder;
    }

    public static void showRaffleResultOf(PetalShopTabFragment instance, PetalShopRaffleBean raffleBean) {
        instance.showRaffleResult(raffleBean);
    }

    //请求集卡活动数据
    public final void loadCardActivity() {
        ForumRequests.getAuctionLotteryCard(this, new JsonCallback<PetalShopCardsStateBean>() {
            @Override
            public void onSuccess(HttpResponse<PetalShopCardsStateBean> response) {
                PetalShopCardsStateBean bean = response.body();
                if (bean == null) {
                    return;
                }
                cardsState = bean;
                if (bean.getResult() == 0) {
                    PetalShopCardsStateBean.CardActivityData data = getCardData();
                    if (data != null) {
                        int addnum = data.getAddnum();
                        if (addnum == 0) {
                            inviteRulesText.setVisibility(View.GONE);
                        } else {
                            inviteRulesText.setVisibility(View.VISIBLE);
                            inviteRulesText.setText("每邀请一位好友可获得 " + addnum + " 次抽奖机会");
                        }
                        setCards();
                        loadButtonImage(data);
                    }
                }
            }
        });
    }

    //请求抽奖页背景、分享图标和按钮图标，并缓存到本地
    public final void loadLotteryBackground() {
        ForumRequests.getLotteryBackground(this, new ForumRequests.RequestCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Logger2.log("share_icon_file_text = " + response.body());
                    if (CheckManagerBean.getResult(jsonObject) == 0) {
                        LotteryBgBean bean = LotteryBgBean.parserLotteryBgStr(jsonObject.toString());
                        if (!TextUtils.isEmpty(bean.getBackground())) {
                            ImageLoadUtils.loadCenterCrop(PetalShopTabFragment.this.getActivity(), bean.getBackground(), bgImage);
                            saveLotteryBg(bean.getBackground());
                        }
                        if (!TextUtils.isEmpty(bean.getShareicon())) {
                            Glide.with(PetalShopTabFragment.this).load(bean.getShareicon()).into(inviteImage);
                            saveShareIcon(bean.getShareicon());
                        }
                        if (!TextUtils.isEmpty(bean.getButtonicon())) {
                            ImageLoadUtils.BitmapLoader.loadBitmapString(PetalShopTabFragment.this.getActivity(), bean.getButtonicon(), 0, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, true, new GlideRequestListener<Bitmap>() {
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    getRaffleView(PetalShopTabFragment.this).setButtonImg(resource);
                                    return true;
                                }
                            }, null);
                            saveButtonIcon(bean.getButtonicon());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求抽奖页面数据
    public final void loadRaffleDetails() {
        ForumRequests.getAuctionLottery(this, new JsonCallback<PetalShopRaffleDetalsBean>() {
            @Override
            public void onSuccess(HttpResponse<PetalShopRaffleDetalsBean> response) {

                if (ActivityStateUtils.isDestroyed(getPermissionActivity(PetalShopTabFragment.this))) {
                    return;
                }

                PetalShopRaffleDetalsBean raffleDetails = response.body();//拿到整个数据
                detailsBean = raffleDetails;

                String backgroundVersion = detailsBean.getBackground_ver();//图片版本号
                //背景图片版本更新时重新下载
                int newVersion = StringUtils.toInt(backgroundVersion);
                if (newVersion > PrefsCache.getIntDefault(PrefsCache.getCardActivityPrefs(), "background_ver")) {
                    PrefsCache.putInt(PrefsCache.getCardActivityPrefs(), "background_ver", newVersion);
                    //重新加载
                    loadBackgroundOf(PetalShopTabFragment.this);
                } else {
                    loadImagesOf(PetalShopTabFragment.this);
                }

                parseRaffleDetailsOf(PetalShopTabFragment.this, raffleDetails);

                //读取每个圆盘图片，便于动画展示
                loadRaffleImages(raffleDetails);

                //绑定数据
                bindRaffleDetailsOf(PetalShopTabFragment.this, raffleDetails);

                String background_color = raffleDetails.getBackground_color();

                if (!StringUtils.isEmpty(background_color)) {
                    goodsListLayout.setBackgroundColor(Color.parseColor(background_color));
                }
            }
        });
    }

    /**
     * 加载转盘上各奖品的图片
     *
     * @param jsonObject 包含了抽奖的全部圆盘图
     */
    private void loadRaffleImages(final PetalShopRaffleDetalsBean jsonObject) {

        final List<PetalShopRaffleBean> rblist = jsonObject.getData();
        for (int i = 0, sizei = ListUtils.size(rblist); i < sizei; i++) {

            final PetalShopRaffleBean item = rblist.get(i);

            if (item == null) {
                continue;
            }
            int goods_type_v1 = item.getGoods_type_v1();
            switch (goods_type_v1) {
                case 1:
                case 2:
                case 5:
                case 6:
                    int round = Math.round(Math.round(getRaffleSideLength(PetalShopTabFragment.this) / 7f) * 1.2883334f);
                    final String img = item.getImg();
                    ImageLoadUtils.BitmapLoader.loadBitmapWithSize(PetalShopTabFragment.this.getActivity(), img, round, round, new GlideRequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            getRaffleView(PetalShopTabFragment.this).setPrizeBitmap(item.getShow_order(), resource);
                            item.setResource(resource);
                            return true;
                        }
                    }, null, new CenterCrop());
                    break;
            }
        }
    }

    public final List<PetalShopRaffleBean> getRaffleList() {
        return raffleList;
    }

    /**
     * 请求卡片分享的小程序码地址
     *
     * @param shareType
     */
    public final void requestApplePurchaseUrl(int shareType) {
        ForumRequests.createQrCode(this, shareType, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {

                JSONObject jsonObject = response.body();

                if (jsonObject == null) {
                    return;
                }

                int result = jsonObject.optInt("result", -1);

                if (result == 0) {
                    String appleUrl = jsonObject.optString("appleturl");

                    showSaveOrShareOf(PetalShopTabFragment.this, getPendingImageUrl(PetalShopTabFragment.this), appleUrl);
                }
            }

        });
    }

    /**
     * 刷新花瓣数
     */
    public final void loadRaffleState() {
        ForumRequests.getDefaultData(this, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                JSONObject newsJSONData = response.body();
                int result = -1;
                if (newsJSONData.has("result")) {
                    result = newsJSONData.optInt("result");
                }

                String resultmsg = "";
                if (newsJSONData.has("resultmsg")) {
                    resultmsg = newsJSONData.optString("resultmsg");
                }
                if (result != 0) {
                    ErrorHandler.checkError(result, resultmsg);
                } else {
                    updatePetalsNumOf(PetalShopTabFragment.this, newsJSONData);
                }
            }
        });
    }

    /**
     * File writes run on M_WORKER_HANDLER, off the main thread. The button icon name gets a random
     * suffix, so each save produces a new file name, while the other two save methods reuse fixed
     * names.
     */
    public final void saveButtonIcon(String url) {
        M_WORKER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(url, "button_icon", "button_icon" + Math.random());
            }
        });
    }

    public final void saveLotteryBg(String url) {
        M_WORKER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(url, "lottery_bg", "lotteryBg");
            }
        });
    }

    public final void saveShareIcon(String url) {
        M_WORKER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(url, "share_icon", "share_icon");
            }
        });
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_tab_activity;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_petal_good_list);
    }

    @Override
    public void initData() {
        loadRaffleDetails();//加载抽奖的基本信息
    }

    @Override
    public int initTitle() {
        return R.string.petalshop_title;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String key) {
        raffleView.setClick(true);
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public void networkNotConnected() {
        //停止动画相应事件
        raffleView.setClick(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewToSetTag(View view) {
        if (view == null) {
            return;
        }

        view.setTag(position);
    }

}
