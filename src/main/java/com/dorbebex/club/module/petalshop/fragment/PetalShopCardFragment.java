/*
 * Runs a prize-wheel and card-collection page inside a refreshable fragment. loadRaffleDetails
 * fetches the wheel details, and updateRaffleData reorders the prizes into eight wheel slots and
 * builds the marquee lists. bindRaffleDetails and renderCardsState then push that data into the
 * wheel, marquee, card strip and invite text. A draw starts from a wheel click or canRaffleAgain
 * and goes through drawLottery, which stores the server reward in rewardState, sets luckIndex and
 * spins the wheel; the spin-end listener or a 7-second fallback timer then shows a prize dialog or
 * card preview, with clickLocked and drawPending shared between these paths. Layout sizes come
 * from the window width in layoutViews, and previewed cards can be shared as a QR image or saved
 * after a storage permission check.
 */
package com.dorbebex.club.module.petalshop.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.petalshop.adapter.PetalShopCardAdapter;
import com.dorbebex.club.module.petalshop.bean.BackgroundDTO;
import com.dorbebex.club.module.petalshop.bean.PetalShopCardsStateBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopRaffleBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopRaffleDetalsBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopRewardStateBean;
import com.dorbebex.club.module.petalshop.view.MarqueeView;
import com.dorbebex.club.module.petalshop.view.RaffleView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HonorLoginHelper;
import unnamed.BaseDialog;
import unnamed.ActivityStateUtils;
import unnamed.AppPrefs;
import unnamed.BlogDetailView;
import unnamed.ClickUtils;
import unnamed.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.ErrorHandler;
import unnamed.EventBusHelper;
import unnamed.ForumRequests;
import unnamed.FileUtils;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.LoginNavigator;
import unnamed.LoginRequester;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.NonNull;
import unnamed.PermissionUtils;
import unnamed.PrefsCache;
import unnamed.PetalShopRaffleDialog;
import unnamed.RaffleDialog;
import unnamed.RefreshLayout;
import unnamed.RaffleRulesDialog;
import unnamed.ShareCardDialog;
import com.dorbebex.club.utils.WxSdkUtil;
import unnamed.StoragePermissionChecker;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserInfoLoader;
import unnamed.UserSession;
import unnamed.ViewCapture;
import unnamed.DialogUtils;

/**
 * 商城抽卡界面
 */
public class PetalShopCardFragment extends MineBaseFragment implements BlogDetailView {

    /**
     * Latest card-activity state. renderCardsState and loadCardsState replace it, and the share
     * getters and the card list read from it. convertRewardToCards reads its share URL, so it must
     * already be set when a real-goods prize is converted.
     */
    public PetalShopCardsStateBean cardsState;

    /**
     * Server answer to the most recent draw. drawLottery sets it to null before each request and
     * fills it in the callback, so null means no answer has arrived yet for the current draw.
     */
    public PetalShopRewardStateBean rewardState;

    /**
     * Filled from the "fragments" parcelable list in dealArgs when arguments are present.
     */
    public List<MineSubTabBean> fragments;

    /**
     * Taken from the "position" argument in dealArgs; onViewToSetTag writes it as the tag of views
     * passed to it.
     */
    public int position;

    // 轮播跑马灯控件
    public MarqueeView marqueeView;

    // 滚动文本列表
    public List<String> marqueeTexts = new ArrayList<>();

    /**
     * Seeded in dealArgs from AppPrefs.isVoiceStateOn().
     */
    public boolean isSettingOn = true;

    /**
     * Written into the saved-state bundle under prevSelIndexKey by onSaveInstanceState.
     */
    public int selIndex = 0;

    // 轮盘控件
    public RaffleView raffleView;

    public RelativeLayout loginHeadLayout;
    public RelativeLayout notLoginHeadLayout;

    /**
     * Eight wheel slots built by updateRaffleData, indexed by slot and not by show_order. Unfilled
     * slots hold null, so every reader has to tolerate null entries the way buildPromptText does.
     */
    public List<PetalShopRaffleBean> raffleItems = new ArrayList<>();
    // 抽奖次数
    public int lotteryNum = 0;

    // 滚动列表的头像列表
    public List<String> marqueeAvatars = new ArrayList<>();

    // 用来记录当前奖品在轮盘的位置
    public int luckIndex;

    // 转盘抽奖的详情数据
    public PetalShopRaffleDetalsBean raffleDetailsBean;

    // 是否已收到抽奖结果
    public boolean drawPending = false;

    /**
     * Login state at the last sync. checkLoginChanged compares it with UserSession.isLogin(), and
     * dealArgs seeds it when the fragment receives its arguments.
     */
    public boolean loggedIn;

    /**
     * Shown when the details load with result 0, and swapped with emptyLayout when the result is
     * non-zero.
     */
    public RelativeLayout raffleLayout;

    public View emptyLayout;

    public RecyclerView cardListView;
    public View bottomLayout;

    /**
     * Created lazily by refreshCardAdapter on the first successful card state and reused
     * afterwards.
     */
    public PetalShopCardAdapter cardAdapter;

    public ImageView bgImage;
    public ImageView hbImage;
    /**
     * Side of the square wheel in pixels, set only by layoutViews. loadPrizeImages derives the
     * prize bitmap size from it, so it stays 0 until layoutViews has run.
     */
    public int raffleSideLength;
    public ImageView inviteFriendsImage;
    public TextView inviteRulesText;
    public TextView luckyDrawOpportunityText;
    public TextView rulesText;

    public TextView petalsNumText;

    public LinearLayout marqueeLayout;

    /**
     * Card preview dialog, built once by showCardPreview and reused. dialogContentImage and
     * dialogShareButton are looked up inside it when it is first built.
     */
    public Dialog cardDialog;

    public ImageView dialogContentImage;

    public View dialogShareButton;

    /**
     * Image URL of the card last opened in the preview. requestExchange's callback hands it to the
     * share dialog, so the QR dialog always shows the most recently previewed card.
     */
    public String dialogImageUrl;

    /**
     * Share content handed to WxSdkUtil.sendToWx. Each getter reads cardsState at the moment it is
     * called, so the values follow the state at share time rather than at construction.
     */
    public ShareDialog.AbstractTextShareContent shareCallback
            = new ShareDialog.AbstractTextShareContent() {
        @Override
        public String getTitleFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
            String title = getShareTitle();
            // An empty or null share title falls back to the fixed text "集卡活动".
            return TextUtils.isEmpty(title) ? "集卡活动" : title;
        }

        @Override
        public String getLink() {
            // getShareUrl already returns "" when no state is loaded; this check also covers a
            // loaded state whose share_url is null.
            String url = getShareUrl();
            if (url == null) {
                return "";
            }
            return url + "";
        }

        @Override
        public String getCoverUrl() {
            // The cover uses the same share URL as the link, with the same null-to-empty handling.
            String url = getShareUrl();
            if (url == null) {
                return "";
            }
            return url + "";
        }

        @Override
        public void onShared() {

        }

        @Override
        public String getShareTag() {
            return null;
        }

        @Override
        public boolean isTextOnly() {
            // Returns true, so the share is text-only; the summary getter carries the share image
            // URL and the content getter carries the share remark.
            return true;
        }

        @Override
        public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
            return getShareImg();
        }

        @Override
        public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
            return getShareRemark();
        }
    };
    /**
     * Bundle key under which onSaveInstanceState stores selIndex.
     */
    public String prevSelIndexKey = "PREV_SELINDEX";

    // 抽奖请求是否已发出，防止重复点击
    public boolean clickLocked = false;

    public static PetalShopCardFragment newInstance() {
        return new PetalShopCardFragment();
    }

    /**
     * Returns the "resultmsg" value of a JSON string. optString gives "" when the key is missing,
     * and malformed JSON also gives "". Example: {"result":1,"resultmsg":"busy"} returns "busy".
     */
    public static String parseResultMsg(String json) {
        try {
            return new JSONObject(json).optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Copies the reward fields one by one into a new card-state bean so a draw response can be
     * rendered by renderCardsState. A null reward yields a new bean with no fields set.
     */
    public final PetalShopCardsStateBean convertRewardToCards(PetalShopRewardStateBean rewardState) {
        PetalShopCardsStateBean cardsStateBean = new PetalShopCardsStateBean();

        if (rewardState == null) {
            return cardsStateBean;
        }

        cardsStateBean.setCard_activity_data(rewardState.getCard_activity_data());
        // The share URL is taken from the current cardsState rather than the reward, so cardsState
        // must be non-null here.
        cardsStateBean.setShare_url(cardsState.getShare_url());
        cardsStateBean.setAccounturl(rewardState.getAccounturl());
        cardsStateBean.setCredits(rewardState.getCredits());
        cardsStateBean.setLoginuid(rewardState.getLoginuid());
        cardsStateBean.setMsg(rewardState.getMsg());
        cardsStateBean.setResult(rewardState.getResult());
        cardsStateBean.setResultmsg(rewardState.getResultmsg());
        return cardsStateBean;
    }

    /**
     * Rebuilds the marquee lists, lotteryNum and the eight-slot raffleItems from a details
     * response. loadRaffleDetails calls it before bindRaffleDetails, which only reads these fields
     * and never the response itself.
     */
    public final void updateRaffleData(PetalShopRaffleDetalsBean data) {
        List<String> marqueeTextsLocal = new ArrayList<>();
        List<String> marqueeAvatarsLocal = new ArrayList<>();
        // 滚动的内容
        int size = ListUtils.size(data.getLatest());
        for (int i = 0; i < size; i++) {
            PetalShopRaffleDetalsBean.RaffleItemBean raffleItemBean = data.getLatest().get(i);
            String username = raffleItemBean.getUsername();
            StringBuffer stringBuffer = new StringBuffer();
            if (!StringUtils.isEmpty(username)) {
                stringBuffer.append(username);
            }
            stringBuffer.append("抽中了");
            String goodsname = raffleItemBean.getGoodsname();
            if (!StringUtils.isEmpty(goodsname)) {
                stringBuffer.append(goodsname);
            }
            String avatar = raffleItemBean.getAvatar();
            // The avatar is appended only when goodsname is non-empty, independently of the
            // marquee text, which is always appended.
            if (!StringUtils.isEmpty(goodsname)) {
                marqueeAvatarsLocal.add(avatar);
            }
            marqueeTextsLocal.add("  " + stringBuffer.toString());
        }
        // Both lists are built locally and assigned in one step, so readers see either the old
        // lists or the complete new ones.
        marqueeTexts = marqueeTextsLocal;
        marqueeAvatars = marqueeAvatarsLocal;

        // 抽奖次数
        lotteryNum = data.getLottery_num();


        // 轮盘的内容
        List<PetalShopRaffleBean> list = data.getData();
        // With no prize list, the method returns early, so raffleItems and luckIndex keep their
        // previous values.
        if (ListUtils.isEmpty(list)) {
            return;
        }

        // 占位符
        List<PetalShopRaffleBean> itemList = new ArrayList<>();
        // Eight null placeholders let list.set target any slot directly; slots no prize maps to
        // stay null.
        for (int i = 0; i < 8; i++) {
            itemList.add(null);
        }

        int listSize = ListUtils.size(list);

        for (int i = 0; i < listSize; i++) {
            PetalShopRaffleBean petalShopRaffleBean = list.get(i);
            // For the item whose goods_type_v1 is 4 (the type buildPromptText labels 谢谢参与),
            // luckIndex takes its raw show_order value.
            if (petalShopRaffleBean != null && (petalShopRaffleBean.getGoods_type_v1() == 4)) {
                luckIndex = petalShopRaffleBean.show_order;
            }

            // show_order to slot mapping: 1→0, 2→1, 3→2, 5→3, 8→4, 7→5, 6→6, 4→7. drawLottery
            // applies the same table to the reward, so the two must change together. Orders
            // outside 1 to 8 reach the default branch and list.set throws
            // IndexOutOfBoundsException.
            switch (petalShopRaffleBean.getShow_order()) {
                case 4: {
                    itemList.set(7, petalShopRaffleBean);
                    break;
                }
                case 5: {
                    itemList.set(3, petalShopRaffleBean);
                    break;
                }
                case 6: {
                    itemList.set(6, petalShopRaffleBean);
                    break;
                }
                case 7: {
                    itemList.set(5, petalShopRaffleBean);
                    break;
                }
                case 8: {
                    itemList.set(4, petalShopRaffleBean);
                    break;
                }
                default: {
                    int show_order = petalShopRaffleBean.getShow_order();
                    itemList.set(show_order - 1, petalShopRaffleBean);
                }
            }
        }

        raffleItems = itemList;
    }

    /**
     * Null-safe access to the activity data, used by every share getter and by the card list.
     */
    public final PetalShopCardsStateBean.CardActivityData getCardActivityData() {
        if (cardsState == null) {
            return null;
        }
        return cardsState.getCard_activity_data();
    }

    /**
     * Prize bean of the last draw, or null before any answer arrives, since drawLottery clears
     * rewardState.
     */
    public PetalShopRaffleBean getRewardData() {
        if (rewardState == null) {
            return null;
        }
        return rewardState.getData();
    }

    /**
     * Order data of the last draw; the real-goods branches turn it into a dialog bean when it is
     * present.
     */
    public PetalShopRewardStateBean.OrderData getOrderData() {
        if (rewardState == null) {
            return null;
        }
        return rewardState.getOrderdata();
    }

    /**
     * Returns "" when no state is loaded; a loaded state can still give null, which shareCallback
     * handles.
     */
    public final String getShareUrl() {
        if (cardsState == null) {
            return "";
        }
        return cardsState.getShare_url();
    }

    /**
     * Share image URL from the activity data, or "" when there is none.
     */
    public final String getShareImg() {
        PetalShopCardsStateBean.CardActivityData data = getCardActivityData();

        if (data == null) {
            return "";
        }

        return data.getShare_img();
    }

    /**
     * Share remark from the activity data, or "" when there is none.
     */
    public final String getShareRemark() {
        PetalShopCardsStateBean.CardActivityData data = getCardActivityData();

        if (data == null) {
            return "";
        }

        return data.getShare_remark();
    }

    /**
     * Share title from the activity data, or "" when there is none; shareCallback replaces "" with
     * its default title.
     */
    public final String getShareTitle() {
        PetalShopCardsStateBean.CardActivityData data = getCardActivityData();

        if (data == null) {
            return "";
        }

        return data.getShare_title();
    }

    /**
     * Shows the card list from the current activity data. The first call creates the adapter and
     * attaches it to cardListView; later calls swap in the new list, set the item count and
     * redraw.
     */
    public void refreshCardAdapter() {
        PetalShopCardsStateBean.CardActivityData data = getCardActivityData();

        if (data == null) {
            return;
        }

        List<PetalShopCardsStateBean.CardlistItem> cardlist = data.getCardlist();

        if (cardAdapter == null) {
            cardAdapter = new PetalShopCardAdapter(R.layout.petalshop_card_item, cardlist);
            cardAdapter.setTagUICallback(getTagForUICallback());
            cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click handler re-reads the list at click time rather than capturing it,
                    // so the position indexes the list currently shown.
                    PetalShopCardsStateBean.CardActivityData data = getCardActivityData();

                    if (data == null) {
                        return;
                    }

                    List<PetalShopCardsStateBean.CardlistItem> cardlist = data.getCardlist();

                    if (cardlist == null) {
                        return;
                    }

                    PetalShopCardsStateBean.CardlistItem cardlistItem = cardlist.get(position);

                    // A card counts as owned when own_number is non-zero, and only owned cards get
                    // the share button in the preview.
                    showCardPreview(cardlistItem.getCard_bigimg(),
                            cardlistItem.getOwn_number() != 0, cardlistItem.getCard_id());
                }
            });
            cardListView.setAdapter(cardAdapter);
        } else {
            cardAdapter.setNewData(cardlist);
            cardAdapter.setItemCount(cardlist.size());
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the given state even when its result is non-zero, but updates views only when result
     * is 0 and activity data exists. loadRaffleDetails and the real-goods draw branches feed it
     * converted beans.
     */
    public final void renderCardsState(PetalShopCardsStateBean stateBean) {
        if (stateBean == null) {
            return;
        }

        cardsState = stateBean;

        // 成功
        if (stateBean.getResult() == 0) {

            PetalShopCardsStateBean.CardActivityData data = getCardActivityData();

            if (data == null) {
                return;
            }

            // addnum 0 hides the invite hint; addnum 2 shows "每邀请一位好友可获得 2 次抽奖机会".
            int addnum = data.getAddnum();

            if (addnum == 0) {
                inviteRulesText.setVisibility(View.GONE);
            } else {
                inviteRulesText.setVisibility(View.VISIBLE);
                inviteRulesText.setText("每邀请一位好友可获得 " + addnum + " 次抽奖机会");
            }

            refreshCardAdapter();

            // The wheel's button image is loaded after the card list, from the same activity data.
            loadButtonImage(data);
        }
    }

    /**
     * 构建轮盘的内容描述文本
     */
    public final String buildPromptText(List<PetalShopRaffleBean> list, int amount) {
        StringBuilder promotContent = new StringBuilder();
        // Null slots are skipped, and items with goods_type or goods_type_v1 equal to 4 are spoken
        // as 谢谢参与. Example: slots [cup, null, type-4 item] with amount 10 give "cup      谢谢参与
        // 点击抽奖  10腰果一次", which bindRaffleDetails sets as the wheel's content description.
        for (PetalShopRaffleBean bean : list) {
            if (bean == null) {
                continue;
            }
            if (bean.getGoods_type() != 4 && bean.getGoods_type_v1() != 4) {
                promotContent.append(bean.getGoodsname()).append("      ");
            } else {
                promotContent.append("谢谢参与").append("      ");
            }
        }
        promotContent.append("点击抽奖" + " " + " " + amount + "腰果一次");
        return promotContent.toString();
    }

    /**
     * Opens the prize dialog for a bean together with the current rewardState; a null bean is
     * ignored. The confirm action depends on the bean's goods_type_v1.
     */
    public final void showRaffleDialog(PetalShopRaffleBean b) {
        if (b == null) {
            return;
        }
        DialogUtils.show(PetalShopRaffleDialog.create(getActivity(), b, rewardState,
                new BaseDialog.ConfirmListener.DialogClickCallback<PetalShopRaffleDialog, PetalShopRaffleBean>() {
                    @Override
                    public void onSure(PetalShopRaffleDialog dialog) {
                        super.onSure(dialog);
                        int orderId;
                        // Type 1 opens the address editor for the order, type 2 opens the gift
                        // page, and type 6 opens it with "isprop" set to true. Type 5 leaves the
                        // dialog open, and any other type just closes it.
                        switch (b.getGoods_type_v1()) {
                            //实物
                            case 1:
                                if (rewardState != null) {
                                    // Without a reward state the order id falls back to 0; the id
                                    // is passed to the address editor along with the order's
                                    // rtype.
                                    orderId = rewardState.getOrderid();
                                } else {
                                    orderId = 0;
                                }
                                Logger2.log("auctiontodraw orderId = " + orderId);
                                NavigationUtils.openEditAddressForResult(mActivity, "", "", "", orderId,
                                        rewardState.getOrderdata().getRtype());
                                DialogUtils.dismissDialog(dialog, true);
                                return;
                            case 2:
                                startActivity(PetalShopGiftActivity.class);
                                DialogUtils.dismissDialog(dialog, true);
                                return;
                            case 6:
                                //道具
                                Bundle bundle = new Bundle();
                                //"isprop" => true，道具
                                bundle.putBoolean("isprop", true);
                                startActivity(PetalShopGiftActivity.class, bundle);
                                DialogUtils.dismissDialog(dialog, true);
                                break;
                            case 5: {
                                break;
                            }
                            default: {
                                DialogUtils.dismissDialog(dialog, true);
                            }
                        }
                    }
                }), true);
    }

    /**
     * Shown when a draw returns a non-zero result, with the server message, the code and the
     * current lotteryNum. Option 1 closes it and starts an invite share, option 2 closes it and
     * opens the garden web page, and other options do nothing.
     */
    public final void showRedeemDialog(String message, int code) {
        PetalShopCardsStateBean.CardActivityData data = getCardActivityData();
        DialogUtils.show(RaffleDialog.create(getActivity(),
                data, lotteryNum, code, message,
                new BaseDialog.ConfirmListener.DialogClickCallback<RaffleDialog, PetalShopCardsStateBean.CardActivityData>() {
                    @Override
                    public void onOtherOption(RaffleDialog dialog, PetalShopCardsStateBean.CardActivityData data, int other) {
                        super.onOtherOption(dialog, data, other);
                        switch (other) {
                            case 1: {
                                DialogUtils.dismissDialog(dialog, true);
                                shareInvite();
                                break;
                            }
                            case 2: {
                                DialogUtils.dismissDialog(dialog, true);
                                WebActivity.start(mActivity, ServerUrls.getGardenUrl(), "腰果乐园");
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                }), true);
    }

    /**
     * Binds the wheel, marquee and empty views and installs the click and spin-end listeners. It
     * has to run after the root view is inflated and before layoutViews, which reads raffleView
     * and marqueeLayout.
     */
    public final void initRaffleView() {

        marqueeView = (MarqueeView) $(R.id.marqueeView4);
        raffleView = (RaffleView) $(R.id.luckpan);
        raffleView.setClickable(true);

        raffleView.bindActivity(mActivity);

        marqueeLayout = (LinearLayout) $(R.id.marqueeView_layout);
        raffleLayout = (RelativeLayout) $(R.id.raffle_layout);
        emptyLayout = $(R.id.activity_empty_layout);

        raffleView.setOnClickListener(v -> {

            // The click path continues only when isAccessibilityEnabled returns true; onSpinEnd
            // and canRaffleAgain handle the true and false cases the other way round.
            if (!UserSession.isAccessibilityEnabled(mContext)) {
                return; //不处理抽奖
            }

            // Being offline only shows a toast, and the flow still continues to the login and draw
            // steps.
            if (!NetUtil.isNetworkAvailable(mContext)) {
                ToastUtils.show(R.string.networking_tips);
            }

            // Not logged in: login starts and this click does not draw. A successful login
            // refreshes the head layouts and the petal count, and a failed one refreshes only the
            // head layouts.
            if (!UserSession.isLogin()) {
                HonorLoginHelper.login(mActivity, new UserInfoLoader() {
                    @Override
                    public void onSuccess(String daysVisitedBy,
                                          MineAndHisCenterBean mineAndHisCenterBean,
                                          boolean success) {
                        updateLoginViews();
                        refreshLoginViews();
                    }

                    @Override
                    public void onFailure(int code, String showText) {
                        updateLoginViews();
                    }
                }, false);
                return;
            }

            // clickLocked keeps a second click from sending another request while one is pending.
            // It is set even if drawLottery returns early because the details are not loaded yet,
            // and stays set until a timer or callback clears it.
            if (!clickLocked) {
                drawLottery();
                clickLocked = true;
            }

            //7秒以后解锁
            //如果此时已经收到抽奖数据信息，处理逻辑
            postMainRunnable(new Runnable() {

                @Override
                public void run() {
                    // Runs 7000 ms after the click and clears the lock. If drawLottery's callback
                    // has set drawPending, it shows the result for slot luckIndex without waiting
                    // for onSpinEnd.
                    refreshLoginViews();
                    clickLocked = false;
                    if (drawPending) {
                        PetalShopRaffleBean b = getRaffleItems().get(luckIndex);
                        // goods_type_v1 1 renders the reward as card state and shows an order
                        // dialog when order data exists. It also opens the card preview as owned,
                        // which makes its share button visible.
                        if (b.getGoods_type_v1() == 1) {

                            PetalShopCardsStateBean cardsState
                                    = convertRewardToCards(rewardState);
                            renderCardsState(cardsState);

                            PetalShopRewardStateBean.OrderData orderData
                                    = getOrderData();
                            if (orderData != null) {
                                PetalShopRaffleBean raffleBean = new PetalShopRaffleBean();
                                raffleBean.setGoods_type_v1(orderData.getGtype());
                                raffleBean.setGoodsname(orderData.getGoodsname());
                                raffleBean.setId(orderData.getUid());
                                raffleBean.setImg(orderData.getImg());
                                showRaffleDialog(raffleBean);
                            }

                            String bigimg = b.getBigimg();

                            // The preview uses bigimg when present and falls back to img; for
                            // example, an empty bigimg with img "a.png" previews "a.png".
                            String finalImaurl = StringUtils.isEmpty(bigimg) ? b.getImg() : bigimg;

                            showCardPreview(finalImaurl, Boolean.TRUE, b.getGoodsid());


                        } else {
                            showRaffleDialog(b);
                        }
                    }
                }
            }, 7000L);
        });

        // Runs when the wheel animation ends and receives the prize chosen by the wheel.
        raffleView.setOnLuckPanAnimEndListener(new RaffleView.EmptyOnLuckPanAnimEndListener() {

            @Override
            public void onSpinEnd(final int position, PetalShopRaffleBean prize) {

                // Returns without showing a result when isAccessibilityEnabled is true, the
                // opposite of the click guard.
                if (UserSession.isAccessibilityEnabled(HwFansApplication.getContext())) {
                    return; // 不处理抽奖
                }

                Logger2.log("auctiontodraw position = " + position);

                postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // After a 1500 ms delay it clears the lock and shows the prize passed in
                        // by the wheel, with the same branches as the 7-second fallback.
                        refreshLoginViews();
                        clickLocked = false;
                        isWideLayout();
                        if (prize.getGoods_type_v1() == 1) {

                            PetalShopCardsStateBean cardsState
                                    = convertRewardToCards(rewardState);
                            renderCardsState(cardsState);

                            PetalShopRewardStateBean.OrderData orderData
                                    = getOrderData();
                            if (orderData != null) {
                                PetalShopRaffleBean raffleBean = new PetalShopRaffleBean();
                                raffleBean.setGoods_type_v1(orderData.getGtype());
                                raffleBean.setGoodsname(orderData.getGoodsname());
                                raffleBean.setId(orderData.getUid());
                                raffleBean.setImg(orderData.getImg());
                                showRaffleDialog(raffleBean);
                            }

                            String bigimg = prize.getBigimg();

                            String finalImaurl = StringUtils.isEmpty(bigimg) ? prize.getImg() : bigimg;

                            showCardPreview(finalImaurl, Boolean.TRUE, prize.getGoodsid());


                        } else {
                            showRaffleDialog(prize);
                        }
                    }
                }, 1500L);

            }

            @Override
            public boolean canRaffleAgain() {
                if (UserSession.isAccessibilityEnabled(mContext)) {
                    return false;
                }

                if (!NetUtil.isNetworkAvailable(mContext)) {
                    ToastUtils.show(R.string.networking_tips);
                    return true;
                }

                if (!UserSession.isLogin()) {
                    HonorLoginHelper.login(mActivity, new UserInfoLoader() {
                        @Override
                        public void onSuccess(String daysVisitedBy,
                                              MineAndHisCenterBean mineAndHisCenterBean,
                                              boolean success) {
                            updateLoginViews();
                            refreshLoginViews();
                        }

                        @Override
                        public void onFailure(int code, String showText) {
                            updateLoginViews();
                        }
                    }, false);
                    return true;
                }

                if (!clickLocked) {
                    drawLottery();
                    clickLocked = true;
                }

                return false;
            }
        });

        // Passes the page's refresh layout to the wheel.
        raffleView.setSmartRefreshLayout(mSmartrefreshLayout);
    }

    /**
     * 返回登录状态是否改变，并可以选择同步登录状态到当前实例
     *
     * @param isNeedSync 是否同步记录本次登录状态
     * @return 登录状态是否有改变
     */
    public final boolean checkLoginChanged(boolean isNeedSync) {
        // Example: loggedIn false and the user now logged in gives true. With isNeedSync true,
        // loggedIn becomes true, so an immediate second call returns false.
        boolean isLoginedNow = UserSession.isLogin();
        boolean isLoginChanged = loggedIn != isLoginedNow;
        if (isNeedSync) { //需要同步
            loggedIn = isLoginedNow;
        }
        return isLoginChanged;
    }

    /**
     * Loads the page background and the invite image from file paths stored in the default prefs,
     * falling back to bundled resources. Memory and disk caching are off, so a replaced file at
     * the same path is read again.
     */
    public final void loadBackgroundImages() {
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        SharedPreferences prefs = PrefsCache.getDefaultPrefs();
        // The key "card_bg" is the same string that saveCardBgAsync passes to
        // FileUtils.saveCachedPath.
        String bg_image_file_path = prefs.getString("card_bg", "");
        if (TextUtils.isEmpty(bg_image_file_path)) {
            Glide.with(this).asGif().load(R.mipmap.img_raffle_bg).into(bgImage);
        } else {
            if (FileUtils.isExistingPath(bg_image_file_path)
                    && bg_image_file_path.contains(".")) {
                // The suffix runs from the last dot, so "/cache/card_bg.gif" gives ".gif" and is
                // loaded as an animated GIF. Other suffixes load as a still image; a missing file
                // or a path with no dot falls back to the bundled GIF.
                String suffix = bg_image_file_path.substring(bg_image_file_path.lastIndexOf("."));

                if (suffix.contains("gif")) {
                    Glide.with(this).asGif()
                            .load(Uri.fromFile(new File(bg_image_file_path)))
                            .apply(options)
                            .error(Glide.with(this).asGif().load(R.mipmap.img_raffle_bg)).into(bgImage);
                } else {
                    Glide.with(this)
                            .load(Uri.fromFile(new File(bg_image_file_path)))
                            .apply(options)
                            .error(Glide.with(this)
                                    .load(R.mipmap.img_raffle_bg)).into(bgImage);
                }
            } else {
                Glide.with(this).asGif().load(R.mipmap.img_raffle_bg).into(bgImage);
            }
        }

        // The invite image follows the same rules under the key "card_share_icon", which
        // saveShareIconAsync also uses.
        String share_icon_file_text = prefs.getString("card_share_icon", "");
        Logger2.log("share_icon_file_text = " + share_icon_file_text);
        if (TextUtils.isEmpty(share_icon_file_text)) {
            Glide.with(this).load(R.mipmap.invite_friends).into(inviteFriendsImage);
        } else {
            if (FileUtils.isExistingPath(share_icon_file_text)
                    && share_icon_file_text.contains(".")) {
                String suffix = share_icon_file_text.substring(share_icon_file_text.lastIndexOf("."));

                if (suffix.contains("gif")) {
                    Glide.with(this).asGif()
                            .load(Uri.fromFile(new File(share_icon_file_text)))
                            .apply(options)
                            .error(Glide.with(this).asGif().load(R.mipmap.invite_friends)).into(inviteFriendsImage);
                } else {
                    Glide.with(this).load(Uri.fromFile(new File(share_icon_file_text)))
                            .apply(options)
                            .error(Glide.with(this).load(R.mipmap.invite_friends)).into(inviteFriendsImage);
                }
            } else {
                Glide.with(this).asGif().load(R.mipmap.invite_friends).into(inviteFriendsImage);
            }
        }

        // The hb image is always the bundled GIF.
        Glide.with(this).asGif().load(R.mipmap.hb).into(hbImage);
    }


    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // The refresh layout and head layouts are bound first. initRaffleView must come before
        // layoutViews, and updateLoginViews needs the head layouts and text views bound above it.
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        // 登录头部
        loginHeadLayout = (RelativeLayout) $(R.id.petalshop_login_head);
        notLoginHeadLayout = (RelativeLayout) $(R.id.petalshop_notlogin_head);


        // 初始化转盘
        initRaffleView();

        cardListView = (RecyclerView) $(R.id.card_list);

        bottomLayout = $(R.id.bottom_layout);

        cardListView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));

        bgImage = (ImageView) $(R.id.bg);
        hbImage = (ImageView) $(R.id.hb);

        inviteFriendsImage = (ImageView) $(R.id.invite_friends);
        inviteRulesText = (TextView) $(R.id.invite_friends_rules);
        luckyDrawOpportunityText = (TextView) $(R.id.lucky_draw_opportunity);
        // The card list and invite views stay hidden until bindRaffleDetails receives result 0.
        cardListView.setVisibility(View.GONE);
        inviteFriendsImage.setVisibility(View.GONE);
        inviteRulesText.setVisibility(View.GONE);

        rulesText = (TextView) $(R.id.rules);

        petalsNumText = (TextView) $(R.id.petals_num);

        updateLoginViews();

        // Clicks on these views go to widgetClick, which switches on the view id.
        setOnClick($(R.id.my_gift), $(R.id.go_login), hbImage);
        Logger2.log("ccccccccc5");
        setOnClick(rulesText, inviteFriendsImage);

        // Sizes all views from the window width once they are bound.
        layoutViews();
    }

    /**
     * Sends the invite to WxSdkUtil with isShare false, using the share URL as the content plus
     * the share title, image and remark. shareCallback supplies the same values from cardsState.
     */
    public final void shareInvite() {
        String url = getShareUrl();
        Boolean isShare = false;
        String title = getShareTitle();
        String content = url + "";
        String imgUrl = getShareImg();
        String remark = getShareRemark();
        WxSdkUtil.sendToWx(mActivity, isShare, title, content, imgUrl, remark, shareCallback);
    }

    /**
     * 显示规则对话框
     */
    public final void showRules() {
        // Needs the details loaded by loadRaffleDetails; before that, the rules click does
        // nothing.
        if (raffleDetailsBean == null) {
            return;
        }
        DialogUtils.show(RaffleRulesDialog.create(getActivity(), raffleDetailsBean,
                new BaseDialog.ConfirmListener.DialogClickCallback<>()), true);
    }

    /**
     * Parses result and resultmsg from the raw response. Only the "createqrcode" key is handled
     * here, by logging the data; malformed JSON only prints the stack trace.
     */
    @Override
    public void loadDataSuccess(HttpResponse<String> task, String url) {
        try {
            JSONObject obj = new JSONObject(task.getData());
            final int result = (obj.has("result")) ? obj.optInt("result") : -1;
            final String msg = (obj.has("resultmsg")) ? obj.optString("resultmsg") : "";
            switch (url) {
                case "createqrcode": {
                    String data = task.getData();
                    Logger2.log("AUCTIONLOTTERYCARD data = " + data);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a QR code for the card. Only a JSON answer with result 0 opens the share
     * dialog; a missing result counts as -1 and is ignored.
     */
    public final void requestExchange(int card_id) {
        ForumRequests.createQrCode(this, card_id,
                new JsonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(HttpResponse<JSONObject> task) {
                        JSONObject json = task.getData();
                        if (json == null) {
                            return;
                        }

                        int result = json.optInt("result", -1);

                        if (result != 0) {
                            return;
                        }

                        // optString returns "" when "appleturl" is missing, and the dialog then
                        // gets an empty download URL.
                        String appleUrl = json.optString("appleturl");

                        showSaveShareDialog(dialogImageUrl, appleUrl);

                    }
                });
    }

    /**
     * Returns without showing anything when the fragment is no longer attached to an activity. The
     * choice codes decide between saving and two share modes.
     */
    public final void showSaveShareDialog(String previewUrl, String downloadUrl) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        DialogUtils.show(ShareCardDialog.create(getActivity(), previewUrl, downloadUrl,
                new BaseDialog.ConfirmListener.DialogClickCallback<ShareCardDialog, Bitmap>() {

                    @Override
                    public void onOtherOption(ShareCardDialog dialog, Bitmap b, int choice) {
                        super.onOtherOption(dialog, b, choice);
                        switch (choice) {
                            case 3: {
                                // Choice 3 stores the dialog's content view in storagePermission
                                // before the dialog is closed, so onPermissionGetted can still
                                // capture it after the permission is granted.
                                requestStoragePermission(true, dialog.getShareContentView());
                                DialogUtils.dismissDialog(dialog, true);
                                break;
                            }
                            case 2: {
                                DialogUtils.dismissDialog(dialog, true);
                                // Choices 2 and 1 both send the bitmap through
                                // WxSdkUtil.sendMedalToWx and differ only in the boolean flag,
                                // TRUE versus FALSE.
                                WxSdkUtil.sendMedalToWx(activity, Boolean.TRUE, b);
                                break;
                            }
                            case 1: {
                                WxSdkUtil.sendMedalToWx(activity, Boolean.FALSE, b);
                                DialogUtils.dismissDialog(dialog, true);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                }), true);
    }

    /**
     * Opens the card preview, building the dialog on the first call and reusing it afterwards.
     * dialogImageUrl is set before the context check, so requestExchange uses the last requested
     * image even if no dialog was shown.
     */
    public final void showCardPreview(String cardImage, Boolean cardOwn, int card_id) {
        dialogImageUrl = cardImage;
        if (mContext == null) {
            return;
        }

        if (cardDialog == null) {

            cardDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
            cardDialog.setContentView(R.layout.petalshop_card_dialog);

            dialogContentImage = (ImageView) cardDialog.findViewById(R.id.content_img);

            if (dialogContentImage != null) {
                // Width is 80% of the window, capped at 291dp, and height keeps a 291:375 ratio.
                // Example: a 1080 px window at density 3 gives 864 px (below the 873 px cap) and a
                // height of (int)(324000 / 291.0) = 1113.
                int total_width = (int) (getWindowWidth() * 0.8f);
                if (total_width > DensityUtils.dp2px(291)) {
                    total_width = DensityUtils.dp2px(291);
                }
                int total_height = (int) (total_width * 375 / 291.0f);

                dialogContentImage.setMinimumWidth(total_width);
                dialogContentImage.setMinimumHeight(total_height);
            }

            View close_button = cardDialog.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog(cardDialog, true);
                }
            });
            close_button.setContentDescription("关闭");

            // The share button is only looked up here, so later calls depend on this first build
            // having found it.
            dialogShareButton = cardDialog.findViewById(R.id.share_button);
            ImageLoadUtils.loadFitCenter(getActivity(), cardImage, dialogContentImage);
            cardDialog.setCanceledOnTouchOutside(true);
        } else {
            ImageLoadUtils.loadFitCenter(getActivity(), cardImage, dialogContentImage);
        }
        // The listener is replaced on every call so the share action uses this call's card_id; the
        // button shows only for owned cards.
        dialogShareButton.setVisibility(cardOwn ? View.VISIBLE : View.GONE);

        dialogShareButton.setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                requestExchange(card_id);
                DialogUtils.dismissDialog(cardDialog, true);
            }
        });


        DialogUtils.show(cardDialog, true);
    }

    // 加载轮盘
    public final void bindRaffleDetails(PetalShopRaffleDetalsBean data) {
        // Shows either the wheel or the empty layout depending on the details result. It reads
        // raffleItems, marquee lists and lotteryNum, which updateRaffleData must have filled
        // first.
        if (data == null) {
            return;
        }

        // 出错
        if (data.getResult() != 0) {
            raffleLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            raffleLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            adjustBgHeight();

            cardListView.setVisibility(View.VISIBLE);
            inviteFriendsImage.setVisibility(View.VISIBLE);
            inviteRulesText.setVisibility(View.VISIBLE);

            // The remaining-draw text is only shown to logged-in users; INVISIBLE keeps its space
            // in the layout.
            if (!UserSession.isLogin()) {
                //不显示
                luckyDrawOpportunityText.setVisibility(View.INVISIBLE);
            } else {
                luckyDrawOpportunityText.setText(lotteryNum + "次\n抽奖机会");
                luckyDrawOpportunityText.setVisibility(View.VISIBLE);
            }


            List<PetalShopRaffleBean> list = getRaffleItems();

            // 设置轮盘数据
            raffleView.setData(list);

            // 加载滚动字幕信息
            marqueeView.setAvatar(marqueeAvatars);
            marqueeView.startWithList(marqueeTexts);

            // The cost per draw becomes the wheel's price and also ends the spoken prompt text.
            int amount = data.getExpend();
            raffleView.setPrice(amount);

            String promptString = buildPromptText(list, amount);
            raffleView.setContentDescription(promptString);
        }
    }

    /**
     * Switches between the logged-in and logged-out head layouts. Raffle details are reloaded only
     * when the login state differs from the last synced one, which avoids a reload on every
     * resume.
     */
    public final void updateLoginViews() {
        loginHeadLayout.setVisibility(UserSession.isLogin() ? View.VISIBLE : View.GONE); // 更新登录态布局
        notLoginHeadLayout.setVisibility(UserSession.isLogin() ? View.GONE : View.VISIBLE); // 更新非登录态布局
        notLoginHeadLayout.setContentDescription("立即登录查看您的积分余额;");
        if (checkLoginChanged(true)) {
            loadRaffleDetails();
        }
    }

    /**
     * Only acts when "memext" is present: {"memext":120} shows "120" and sets the head description
     * to "积分余额;120;".
     */
    public final void bindPetalsNum(JSONObject object) {
        if (object.has("memext")) {
            int num = object.optInt("memext");
            petalsNumText.setText(String.valueOf(num));
            loginHeadLayout.setContentDescription("积分余额;" + String.valueOf(num) +";");
        }
    }

    // 刷新
    public final void refreshLoginViews() {

        // Fetches the petal count. A missing result counts as -1 and goes to ErrorHandler together
        // with the message; result 0 updates the count.
        ForumRequests.requestAuctionExt(this,
                new JsonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(HttpResponse<JSONObject> task) {
                        JSONObject resultObject = task.getData();
                        final int result
                                = resultObject.has("result") ? resultObject.optInt("result") : -1;
                        final String msg
                                = resultObject.has("resultmsg") ? resultObject.optString("resultmsg") : "";
                        if (result != 0) { //出错处理
                            ErrorHandler.checkError(result, msg);
                            return;
                        }

                        bindPetalsNum(resultObject);
                    }
                });
    }

    /**
     * Loads the card state on its own and applies the same view updates as renderCardsState.
     */
    public final void loadCardsState() {
        ForumRequests.getCardLottery(this,
                new JsonCallback<PetalShopCardsStateBean>() {
                    @Override
                    public void onSuccess(HttpResponse<PetalShopCardsStateBean> task) {
                        PetalShopCardsStateBean stateBean = task.getData();
                        if (stateBean == null) {
                            return;
                        }
                        cardsState = stateBean;
                        if (stateBean.getResult() == 0) {
                            PetalShopCardsStateBean.CardActivityData data = getCardActivityData();
                            if (data != null) {
                                int addnum = data.getAddnum();
                                if (addnum == 0) {
                                    inviteRulesText.setVisibility(View.GONE);
                                } else {
                                    inviteRulesText.setVisibility(View.VISIBLE);
                                    inviteRulesText.setText("每邀请一位好友可获得 " + addnum + " 次抽奖机会");
                                }
                                refreshCardAdapter();
                                loadButtonImage(data);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the wheel details and drives the whole page update in a fixed order: background,
     * wheel data, prize images, wheel views, card state, then bottom colour.
     */
    public final void loadRaffleDetails() {
        ForumRequests.getCardLottery(this,
                new JsonCallback<PetalShopRaffleDetalsBean>() {

                    // Loads bitmaps for prizes of types 1, 2, 5 and 6. The beans are the same
                    // objects updateRaffleData placed into raffleItems, so changes here also
                    // affect the wheel's items.
                    public final void loadPrizeImages(PetalShopRaffleDetalsBean data) {
                        List<PetalShopRaffleBean> list = data.getData();
                        int size = ListUtils.size(list);
                        for (int i = 0; i < size; i++) {
                            PetalShopRaffleBean b = list.get(i);
                            if (b == null) {
                                continue;
                            }

                            // goods_type is copied into goods_type_v1, so later checks on
                            // goods_type_v1 see the server's goods_type.
                            b.setGoods_type_v1(b.getGoods_type());
                            int goodsTypev1 = b.getGoods_type_v1();
                            switch (goodsTypev1) {
                                case 6:
                                case 1:
                                case 2:
                                case 5: {
                                    // Size derived from the wheel side: raffleSideLength 780 gives
                                    // round(780/7) = 111, then round(111 × 1.2883334) = 143 px
                                    // square.
                                    int preferSize =
                                            Math.round(Math.round(raffleSideLength / 7f) * 1.2883334f);
                                    ImageLoadUtils.BitmapLoader.loadBitmapWithSize(getActivity(),
                                            b.getImg(), preferSize, preferSize, new GlideRequestListener<Bitmap>() {
                                                @Override
                                                public boolean onResourceReady(Bitmap resource,
                                                                               Object model, Target<Bitmap> target, DataSource dataSource,
                                                                               boolean isFirstResource) {

                                                    // The bitmap goes to the wheel slot for this
                                                    // show_order and is also kept on the bean. Returning
                                                    // true tells Glide the resource was handled, so no
                                                    // target receives it.
                                                    raffleView.setPrizeBitmap(b.getShow_order(), resource);

                                                    b.setResource(resource);
                                                    return true;
                                                }
                                            }, null, new CenterCrop());
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<PetalShopRaffleDetalsBean> task) {
                        // Drops the response if the activity is already destroyed, since
                        // everything below touches views.
                        if (ActivityStateUtils.isDestroyed(mActivity)) {
                            return;
                        }
                        PetalShopRaffleDetalsBean responseBean = task.getData();
                        if (responseBean == null) {
                            return;
                        }
                        raffleDetailsBean = responseBean;

                        if (raffleDetailsBean.getBackground() != null) {
                            BackgroundDTO background = raffleDetailsBean.getBackground();
                            // A newer server background version is stored in the card-activity
                            // prefs, and its images are shown and cached. Equal or older versions
                            // load the cached files instead. A non-numeric version string makes
                            // Integer.valueOf throw NumberFormatException.
                            int card_background_ver = Integer.valueOf(responseBean.getBackground_ver());
                            int local_card_background_ver =
                                    PrefsCache.getIntDefault(PrefsCache.getCardActivityPrefs(), "background_ver_card");
                            if (card_background_ver > local_card_background_ver) {
                                PrefsCache.putInt(PrefsCache.getCardActivityPrefs(), "background_ver_card", card_background_ver);

                                if(!TextUtils.isEmpty(background.getBg())){
                                    ImageLoadUtils.loadFitCenter(getActivity(),background.getBg(),bgImage);
                                    saveCardBgAsync(background.getBg());
                                }
                                if(!TextUtils.isEmpty(background.getShare())){
                                    ImageLoadUtils.loadFitCenter(getActivity(),background.getShare(),inviteFriendsImage);
                                    saveShareIconAsync(background.getShare());
                                }
                            } else {
                                loadBackgroundImages();
                            }
                        } else {
                            loadBackgroundImages();
                        }

                        // updateRaffleData has to run before bindRaffleDetails, which reads only
                        // the fields it fills.
                        updateRaffleData(raffleDetailsBean);

                        // 查找用到的奖品图片
                        loadPrizeImages(raffleDetailsBean);

                        bindRaffleDetails(raffleDetailsBean);

                        PetalShopCardsStateBean cardsState = convertDetailsToCards(raffleDetailsBean);

                        renderCardsState(cardsState);

                        // 背景色
                        if (!StringUtils.isEmpty(raffleDetailsBean.getBackground_color())) {
                            // Color.parseColor throws IllegalArgumentException for strings it
                            // cannot parse, such as a colour without a leading #.
                            bottomLayout.setBackgroundColor(Color.parseColor(raffleDetailsBean.getBackground_color()));
                        }
                    }
                });
    }

    /**
     * Copies the card-related fields of a details response into a card-state bean, taking the
     * share URL from the details. The caller has already checked that the data is non-null.
     */
    public final PetalShopCardsStateBean convertDetailsToCards(PetalShopRaffleDetalsBean data) {
        PetalShopCardsStateBean cardsStateBean = new PetalShopCardsStateBean();

        cardsStateBean.setCard_activity_data(data.getCard_activity_data());
        cardsStateBean.setShare_url(data.getShare_url());
        cardsStateBean.setAccounturl(data.getAccounturl());
        cardsStateBean.setCredits(data.getCredits());
        cardsStateBean.setLoginuid(data.getLoginuid());
        cardsStateBean.setMsg(data.getMsg());
        cardsStateBean.setResult(data.getResult());
        cardsStateBean.setResultmsg(data.getResultmsg());
        return cardsStateBean;
    }

    public final List<PetalShopRaffleBean> getRaffleItems() {
        return raffleItems;
    }

    /**
     * Always returns true, so layoutViews and adjustBgHeight always use the 1.8194444 and 655
     * factors.
     */
    public final boolean isWideLayout() {
        return true;
    }

    /**
     * Sizes the page from the window width. Example at 1080 px: bgHeight = round(1080 × 1.8194444)
     * = 1965, scan1 = 50/655, and 1965 × scan1 = 150. That makes the wheel side 1080 − 300 = 780,
     * which raffleSideLength keeps for prize images.
     */
    public final void layoutViews() {
        boolean wide = isWideLayout();

        float cardsPadding = 50f;

        float factor = wide ? 1.8194444f : 1.3555555f;
        float tempFactor = wide ? 655f : 488f;
        float scan1 = cardsPadding / tempFactor;
        int screenWidth = getWindowWidth();
        int bgHeight = Math.round(screenWidth * factor);
        int raffle_side_length = Math.round(screenWidth - 2.0f * (bgHeight * scan1));
        raffleSideLength = raffle_side_length;

        Logger2.log("raffleSideLength = " + raffle_side_length + "     " +
                "screenWidth" + screenWidth + "     " +
                "Math.round(bgHeight * scan1)" + Math.round(bgHeight * scan1) + "     " +
                "bgHeight" + bgHeight + "     " +
                "scan1" + scan1);

        int rulesCardsGap = Math.round(screenWidth * 0.20555556f);
        int numbersRaffleGap = Math.round(screenWidth * 0.40555555f);
        int raffleMarqueeGap = Math.round(screenWidth * 0.09166667f);
        int marqueeRuleGap = Math.round(screenWidth * 0.31111112f);
        int ruleBottomGap = Math.round(screenWidth * 0.05277778f);

        ViewGroup.LayoutParams layoutParams;

        layoutParams = bgImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.height = bgHeight;
        layoutParams.width = screenWidth;
        bgImage.setLayoutParams(layoutParams);

        //raffleView
        ViewGroup.MarginLayoutParams marginLayoutParams;
        marginLayoutParams = (ViewGroup.MarginLayoutParams) raffleView.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.height = raffle_side_length;
            marginLayoutParams.width = raffle_side_length;
            // At 1080 px, the top margin is round(1080 × 0.40555555) = 438 and the bottom margin
            // is round(1080 × 0.09166667) = 99.
            marginLayoutParams.setMargins(0, numbersRaffleGap, 0, raffleMarqueeGap);
            raffleView.setLayoutParams(marginLayoutParams);
        }

        //marqueeLayout
        marginLayoutParams = (ViewGroup.MarginLayoutParams) marqueeLayout.getLayoutParams();
        if (marginLayoutParams != null) {
            // Marquee width is the wheel side minus 1.5 times the inset: 780 − 225 = 555 at 1080
            // px, with a top margin of round(1080 × 0.31111112) = 336.
            marginLayoutParams.width = Math.round(raffle_side_length - bgHeight * scan1 * 1.5f);
            marginLayoutParams.setMargins(0, marqueeRuleGap, 0, 0);
            marqueeLayout.setLayoutParams(marginLayoutParams);
        }

        //rulesText
        marginLayoutParams = (ViewGroup.MarginLayoutParams) rulesText.getLayoutParams();
        if (marginLayoutParams != null) {
            // The rules bottom margin is round(1080 × 0.05277778) = 57 at 1080 px.
            marginLayoutParams.setMargins(0, 0, 0, ruleBottomGap);
            rulesText.setLayoutParams(marginLayoutParams);
        }

        //inviteFriendsImage
        int screenWidthNew = Math.round(screenWidth - DensityUtils.dp2px(mContext, 132));
        // The invite image is the screen width minus 132dp, with a height ratio of 0.27312776. At
        // 1080 px and density 3 that is 684 px wide and round(186.8) = 187 px high.
        marginLayoutParams = (ViewGroup.MarginLayoutParams) inviteFriendsImage.getLayoutParams();
        int height = Math.round(screenWidthNew * 0.27312776f);
        if (marginLayoutParams != null) {
            marginLayoutParams.width = screenWidthNew;
            marginLayoutParams.height = height;
            marginLayoutParams.setMargins(0, DensityUtils.dp2px(mContext, 13), 0, 0);
            inviteFriendsImage.setLayoutParams(marginLayoutParams);
        }

        //inviteRulesText
        marginLayoutParams = (ViewGroup.MarginLayoutParams) inviteRulesText.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(0, DensityUtils.dp2px(mContext, 4), 0, DensityUtils.dp2px(mContext, 19));
            inviteRulesText.setLayoutParams(marginLayoutParams);
        }

        //card列表
        if (cardAdapter != null) {
            // Redraws existing cards so they pick up the new sizes.
            cardAdapter.notifyDataSetChanged();
        }

        layoutParams = bottomLayout.getLayoutParams();
        if (layoutParams != null) {
            // The bottom area fills what is left below the background minus 50dp: a 2340 px window
            // at density 3 gives 2340 − 1965 − 150 = 225.
            layoutParams.height = getWindowHeight() - bgHeight - DensityUtils.dp2px(50f);
            bottomLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sends a draw request with the set version, cost and activity id from the loaded details.
     * Returns silently when the details are not loaded yet.
     */
    public final void drawLottery() {
        PetalShopRaffleDetalsBean data = raffleDetailsBean;
        if (data == null) {
            return;
        }
        int setVer = data.getSet_ver();

        int expend = data.getExpend();

        // Both are cleared before the request, so the 7-second fallback shows a result only if
        // this request's callback sets drawPending again.
        drawPending = false;
        rewardState = null;

        // The activity id falls back to 0 when the details carry no activity data.
        ForumRequests.drawCard(this, setVer, expend, data.getCard_activity_data() != null
                ? data.getCard_activity_data().getActivity_id()
                : 0, new JsonCallback<PetalShopRewardStateBean>() {
            @Override
            public void onSuccess(HttpResponse<PetalShopRewardStateBean> task) {
                PetalShopRewardStateBean lotteryData = task.getData();

                if (lotteryData == null) {
                    return;
                }
                rewardState = lotteryData;
                int result = lotteryData.getResult();
                // A non-zero result opens the redeem dialog with the server message, re-enables
                // the wheel and clears the lock.
                if (result != 0) { //抽卡失败
                    showRedeemDialog(lotteryData.getResultmsg(), result);
                    raffleView.setClick(true);
                    clickLocked = false;
                } else { //抽卡成功
                    PetalShopRaffleBean rewardBean = getRewardData();
                    // A success without a prize bean also unlocks, and drawPending stays false, so
                    // the fallback timer shows nothing.
                    if (rewardBean == null) {
                        raffleView.setClick(true);
                        clickLocked = false;
                        return;
                    }

                    drawPending = true;
                    int showOrder = rewardBean.getShow_order();


                    // Same show_order to slot table as updateRaffleData. For example, showOrder 6
                    // gives slot 6 and showOrder 2 gives slot 1.
                    if (showOrder == 4) {
                        luckIndex = 7;
                    } else if (showOrder == 5) {
                        luckIndex = 3;
                    } else if (showOrder == 8) {
                        luckIndex = 4;
                    } else if (showOrder == 7) {
                        luckIndex = 5;
                    } else if (showOrder == 6) {
                        luckIndex = 6;
                    } else {
                        luckIndex = showOrder - 1;
                    }

                    Logger2.log("auctiontodraw showOrder = " + luckIndex);

                    // The local count never goes below 0, and the label is updated right away
                    // rather than waiting for the next details load.
                    if (lotteryNum > 0) {
                        lotteryNum--;
                    } else {
                        lotteryNum = 0;
                    }
                    luckyDrawOpportunityText.setText(lotteryNum + "次\n抽奖机会");

                    // The target slot must be set before spin so the wheel stops on it; onSpinEnd
                    // then reports the prize.
                    raffleView.setLuckNum(luckIndex);
                    raffleView.spin();
                }
            }
        });
    }

    /**
     * Request code 8002 is the code toGetPermission uses. It re-runs the check with force false,
     * keeping the view already stored for capture.
     */
    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> permissionGrantState) {
        super.onActivityPermissionResult(result, permissionGrantState);
        int requestCode = result.requestCode;
        switch (requestCode) {
            case 8002: {
                requestStoragePermission(false, (View) null);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * With force true, the view to capture is stored first. If storage access is already granted,
     * the image is saved immediately; otherwise a request is made.
     */
    public final void requestStoragePermission(boolean force, View shareView) {
        if (force) {
            storagePermission.setData(shareView, null);
        }
        PermissionUtils.PermissionCallbackAgent agent = storagePermission;
        if (StoragePermissionChecker.isGranted()) {
            agent.onPermissionGetted();
            return;
        }
        // The permission name comes from PermissionUtils based on WRITE_EXTERNAL_STORAGE, and the
        // request is made through the host activity.
        String storagePermissionName = PermissionUtils.getStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.requestPermission(getActivity(), force, agent, storagePermissionName);
    }

    /**
     * Permission callback that also holds the view to capture as its first data item between the
     * request and the grant.
     */
    public final PermissionUtils.PermissionCallbackBuilder<View, Void> storagePermission
                        = new PermissionUtils.PermissionCallbackBuilder<View, Void>().setDelegate(
            new PermissionUtils.PermissionCallback() {
                @Override
                public void toGetPermission(String... permissionArray) {
                    super.toGetPermission(permissionArray);
                    // Requests with code 8002, which onActivityPermissionResult matches to resume
                    // the save.
                    PermissionUtils.requestWith(getLauncherHelper(), 8002, permissionArray);
                }

                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_storage_permission_for_store_image;
                }

                @Override
                public void onPermissionRefused() {
                    super.onPermissionRefused();
                    // A refusal clears the stored view so a later grant does not save a stale
                    // view.
                    storagePermission.setData(null, null);
                }

                @Override
                public void onPermissionGetted() {
                    // Returns without saving when no view is stored or the capture yields no
                    // bitmap.
                    View shareView = storagePermission.getFirstData();
                    if (shareView == null) {
                        return;
                    }
                    Bitmap shareBitmap = ViewCapture.capture(shareView);
                    if (shareBitmap == null) {
                        return;
                    }
                    // The file name carries the current time in milliseconds, so repeated saves do
                    // not reuse a name. The stored view is cleared afterwards.
                    ViewCapture.saveToGallery(mContext, shareBitmap, "card_share_img" + System.currentTimeMillis(), "card");
                    storagePermission.setData(null, null);
                }
            });

    @Override
    public void onViewToSetTag(View view) {
        if (view == null) {
            return;
        }
        // Tags the view with the position read from the arguments, boxed as an Integer.
        view.setTag(Integer.valueOf(position));
    }

    @Override
    public int bindingView() {
        return R.layout.petalshop_card_fragment;
    }

    /**
     * Caches the share icon on the worker handler so the network and file work stays off the main
     * thread. It uses the key "card_share_icon" that loadBackgroundImages looks up.
     */
    public final void saveShareIconAsync(final String url) {
        M_WORKER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(url, "card_share_icon",
                        "card_share_icon");
            }
        });
    }

    /**
     * A random number appended to the name makes every call store under a new name.
     */
    public final void saveButtonIconAsync(final String url) {
        M_WORKER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(url, "button_icon",
                        "button_icon" + Math.random());
            }
        });
    }

    /**
     * Caches the background under "card_bg", the key loadBackgroundImages reads.
     */
    public final void saveCardBgAsync(final String url) {
        M_WORKER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(url, "card_bg",
                        "card_bg");
            }
        });
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_petal_good_list);
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public Toolbar initToolbar() {
        // Returning null means the base fragment gets no toolbar from this class.
        return null;
    }

    // 初始化标题
    @Override
    public int initTitle() {
        return R.string.petalshop_title;
    }

    // 初始化数据
    @Override
    public void initData() {

        // 加载抽卡数据
        loadRaffleDetails();
    }

    @Override
    public void networkNotConnected() {
        // Re-enables the wheel when the network is missing so a failed attempt does not leave it
        // disabled.
        raffleView.setClick(true);
    }

    // 下拉刷新数据
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //检查网路
        if (!NetUtil.isNetworkAvailable(mContext)) {
            // Offline refresh ends at once with a failure flag. Otherwise it reloads the details
            // and the petal count, then posts an Event with code 1640454.
            ToastUtils.show(R.string.networking_tips);
            mSmartrefreshLayout.finishRefresh(false);
            return;
        }
        loadRaffleDetails();
        refreshLoginViews();
        EventBusHelper.getInstance().post(new Event<>(1640454, Boolean.TRUE));
    }

    //加载更多数据
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //检查网路
        if (!NetUtil.isNetworkAvailable(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            mSmartrefreshLayout.finishLoadMore(false);
            return;
        }
        // Load-more only posts an Event with code 1640455; the loading indicator is closed in
        // getEventBus when code 1640457 arrives.
        EventBusHelper.getInstance().post(new Event<>(1640455, Boolean.TRUE));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        // Event code 1640456 ends the pull-to-refresh, and 1640457 ends load-more; other codes are
        // ignored.
        if (event.getCode() == 1640456) {
            mSmartrefreshLayout.finishRefresh();
        } else if (event.getCode() == 1640457) {
            mSmartrefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // Dispatches the click targets registered in initView by view id.
            case R.id.my_gift: {
                startActivity(PetalShopGiftActivity.class);
                break;
            }
            case R.id.go_login: {
                // A successful login refreshes both the head layouts and the petal count; a failed
                // login refreshes only the head layouts.
                LoginNavigator.navigateLogin(new LoginRequester() {
                    @Override
                    public void onLoginSuccess() {
                        Logger2.log("go_login loginAccountloginSuccess");
                        updateLoginViews();
                        refreshLoginViews();
                    }

                    @Override
                    public void onLoginFailed(int reasonCode) {
                        updateLoginViews();
                    }
                });
                break;
            }
            case R.id.rules: {
                showRules();
                break;
            }
            case R.id.hb: {
                // Opens a fixed blog post by id.
                long hbId = 26268988L;
                BlogDetailsActivity.openBlog(mActivity, hbId);
                break;
            }
            case R.id.invite_friends: {
                shareInvite();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is cleared before super.onCreate, so the base classes see no saved entries,
        // including the one stored under prevSelIndexKey.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (mContext == null) { //准备Context
            mContext = getActivity();
        }
    }

    @Override
    public void onResume() {
        // Each resume re-checks the login state, which may reload the wheel, and refreshes the
        // petal count.
        super.onResume();
        updateLoginViews(); //登录态刷新控制 - 登录和非登录状态显示不同的UI试图
        refreshLoginViews(); //登录态刷新数据
    }

    @Override
    public void onRootViewSizeChanged(int widthSpec, int heightSpec, int oldWidth, int oldHeight) {
        super.onRootViewSizeChanged(widthSpec, heightSpec, oldWidth, oldHeight);
        // Recomputes the preview image's minimum size with the same rule as showCardPreview, then
        // re-sizes the background and the rest of the page for the new window size.
        if (dialogContentImage != null) {
            int total_width = (int) (getWindowWidth() * 0.8f);
            if (total_width > DensityUtils.dp2px(291)) {
                total_width = DensityUtils.dp2px(291);
            }
            int total_height = (int) (total_width * 375 / 291.0f);

            dialogContentImage.setMinimumWidth(total_width);
            dialogContentImage.setMinimumHeight(total_height);
        }
        adjustBgHeight();
        //屏幕变化后的适配调整控件
        layoutViews();
    }

    /**
     * Applies only the background sizing from layoutViews; at 1080 px this gives 1080 × 1965.
     */
    public final void adjustBgHeight() {// 背景图尺寸调整
        boolean wide = isWideLayout();
        float factor = wide ? 1.8194444f : 1.3555555f;
        int screenWidth = getWindowWidth();
        int bgHeight = Math.round(screenWidth * factor);
        ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.height = bgHeight;
        layoutParams.width = screenWidth;
        bgImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-sizes the views before handing the new configuration to the base class.
        layoutViews();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void dealArgs(Bundle args) {
        super.dealArgs(args);
        // Arguments are optional; loggedIn and isSettingOn are seeded whether or not they are
        // present.
        if (args != null) {
            fragments = args.getParcelableArrayList("fragments");
            position = args.getInt("position");
        }
        loggedIn = UserSession.isLogin();
        isSettingOn = AppPrefs.getInstance().isVoiceStateOn();
    }

    @Override
    public void onDestroy() {
        // Detaches the spin-end listener so a running animation cannot call back into this
        // fragment after destruction.
        storagePermission.reset();
        if (raffleView != null) {
            raffleView.setOnLuckPanAnimEndListener(null);
        }
        super.onDestroy();
    }

    public final void loadButtonImage(final PetalShopCardsStateBean.CardActivityData dialogData) {
        // Callers pass non-null data; a missing button_img object or an empty "appbut" URL leaves
        // the wheel's current button image. Otherwise a 246 × 246 center-cropped bitmap is placed
        // on the wheel button.
        if (dialogData.getButton_img() == null) {
            return;
        }
        String appbut = dialogData.getButton_img().getAppbut();
        if (StringUtils.isEmpty(appbut)) {
            return;
        }
        ImageLoadUtils.BitmapLoader.loadBitmapWithSize(getActivity(),
                appbut, 246, 246, new GlideRequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        raffleView.setButtonImg(resource);
                        return true;
                    }
                }, null, new CenterCrop());
    }

    @Override
    public void loadDataError(HttpResponse<String> task, String UNIQUE_KEY_ACTION) {
        // Any failed request re-enables the wheel.
        raffleView.setClick(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves selIndex under prevSelIndexKey after the base class has written its own state.
        outState.putInt(prevSelIndexKey, selIndex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { //可见/不可见判断钩子
        // Becoming visible replaces null marquee lists with empty ones and reloads the wheel
        // details on every visit.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) { //可见
            if (marqueeTexts == null) {
                marqueeTexts = new ArrayList<>();
            }
            if (marqueeAvatars == null) {
                marqueeAvatars = new ArrayList<>();
            }
            loadRaffleDetails();
        }
    }
}
