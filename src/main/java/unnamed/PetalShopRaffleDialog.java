/*
 * Dialog that shows the result of a petal shop reward claim. create stores the reward bean, the
 * submit state and a button callback, and for a BaseActionActivity host it dismisses the dialog
 * when that activity is destroyed. The constructor inflates the layout and routes both buttons
 * through one single-click listener to the callback's onCancle or onSure. show displays the window
 * first and then fills the title, image and buttons by goods type, so raffleBean must be set
 * before show. adjustWindow runs after construction, after each content bind, and whenever the
 * container changes size.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.petalshop.bean.PetalShopRaffleBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopRewardStateBean;

/**
 * 花瓣商店领取奖励结果
 */
public class PetalShopRaffleDialog extends BaseDialog {

    public PetalShopRaffleBean raffleBean;
    public PetalShopRewardStateBean rewardState;

    public ViewGroup container;
    public ImageView image;
    public TextView titleView;
    public TextView confirmButton;
    public TextView cancelButton;

    public PetalShopRaffleDialog(@NonNull Context context) {
        super(context, R.style.edit_AlertDialog_style);
        initViews();
    }

    /**
     * 创建领取奖励结果dialog
     *
     * @param activity 活动对象
     * @param rewardBean 奖励信息
     * @param submitState 提交结果
     * @param callback 按钮回调
     * @return 弹窗，activity 为空或已销毁时返回 null
     */
    public static PetalShopRaffleDialog create(
            Activity activity,
            PetalShopRaffleBean rewardBean,
            PetalShopRewardStateBean submitState,
            BaseDialog.ConfirmListener.DialogClickCallback<PetalShopRaffleDialog, PetalShopRaffleBean> callback) {
        // A missing or destroyed activity yields null instead of a dialog, so callers must
        // null-check before calling show.
        if (activity == null || activity.isDestroyed()) {
            return null;
        }

        PetalShopRaffleDialog dialog = new PetalShopRaffleDialog(activity);
        dialog.raffleBean = rewardBean;
        dialog.rewardState = submitState;
        dialog.setCallback(callback);
        dialog.setCanceledOnTouchOutside(true);

        // Ties the dialog's lifetime to the host; for any other Activity type no destroy hook is
        // registered.
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity) activity).registerLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity act) {
                    super.onActivityDestroyed(act);
                    DialogUtils.dismiss(dialog);
                }
            });
        }

        return dialog;
    }

    @Override
    public void show() {
        // Content is bound only after super.show(); a null raffleBean makes bindRewardContent
        // throw a NullPointerException on its first line.
        super.show();
        bindRewardContent();
    }

    /**
     * Returns the data carried by rewardState rather than the raffleBean field, and null when no
     * state was given; only goods type 6 reads it, for the name prefix.
     */
    public PetalShopRaffleBean getRaffleBean() {
        if (rewardState == null) {
            return null;
        }

        return rewardState.getData();
    }

    public final void initViews() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fans_petalshop_raffle_dialog, null);

        // Android requires window features to be requested before setContentView, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        container = (ViewGroup) findViewById(com.leaf.log.R.id.container);
        image = (ImageView) findViewById(R.id.img);
        titleView = (TextView) findViewById(com.leaf.log.R.id.title);
        confirmButton = (TextView) findViewById(R.id.edit_username_next);
        cancelButton = (TextView) findViewById(R.id.edit_username_cancel);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                // top - bottom is negative for a normal view; the abs calls below correct this.
                // For example, left 0, right 720, top 100 and bottom 500 give width 720 and height
                // -400, which becomes 400.
                int width = right - left;
                int height = top - bottom;
                int oldWidth = oldRight - oldLeft;
                int oldHeight = oldTop - oldBottom;

                width = Math.abs(width);
                height = Math.abs(height);
                oldWidth = Math.abs(oldWidth);
                oldHeight = Math.abs(oldHeight);
                // Only a real size change re-applies the window settings; a move that keeps the
                // same size does nothing.
                if (width != oldWidth || height != oldHeight) {
                    adjustWindow();
                }
            }
        });
        //重置弹窗位置
        adjustWindow();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to the buttons.
     */
    public ClickUtils.SingleClickListener2 clickListener =
            new ClickUtils.SingleClickListener2(
                    new ClickUtils.SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Views are matched by identity, and a click on any other view is
                            // ignored; with no callback set, both buttons do nothing.
                            if (v == cancelButton) {
                                if (callback != null) {
                                    callback.onCancle(PetalShopRaffleDialog.this);
                                }
                            } else if (v == confirmButton) {
                                if (callback != null) {
                                    callback.onSure(PetalShopRaffleDialog.this);
                                }
                            }
                        }
                    });

    public final void bindRewardContent() {
        // Types 1, 2 and 6 show the bean's bitmap when present and otherwise load its image URL.
        // Type 3 hides the image, type 5 leaves the layout unchanged, and any other value shows a
        // "try again" message.
        int raffleType = raffleBean.getGoods_type_v1();
        switch (raffleType) {
            case 1:
                if (raffleBean.getResource() != null) {
                    image.setImageBitmap(raffleBean.getResource());
                } else {
                    ImageLoadUtils.loadCenterCropDefault(getDialogContext(), raffleBean.getImg(), image);
                }
                titleView.setText(
                        "恭喜您获得"
                                + raffleBean.getGoodsname()
                                + "，请在" +
                                "1个工作日内到我的奖品确认收货地址");
                confirmButton.setText(R.string.to_confirm);
                cancelButton.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (raffleBean.getResource() != null) {
                    image.setImageBitmap(raffleBean.getResource());
                } else {
                    ImageLoadUtils.loadCenterCropDefault(getDialogContext(), raffleBean.getImg(), image);
                }

                // The prefix comes from the submit state's data, and StringUtils.orEmpty turns a
                // missing state, missing data or null name into an empty string.
                PetalShopRaffleBean bean = getRaffleBean();
                String goods =
                        StringUtils.orEmpty(bean != null ? bean.getPre_goodsname() : "");

                titleView.setText("恭喜您获得" + goods + raffleBean.getGoodsname());
                confirmButton.setText("去使用");
                cancelButton.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                break;
            case 5:
                // 该类型不修改弹窗内容
                break;
            case 3:
                titleView.setText("恭喜您获得" + raffleBean.getGoodsname());
                confirmButton.setText("好的");
                cancelButton.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                break;
            case 2:
                if (raffleBean.getResource() != null) {
                    image.setImageBitmap(raffleBean.getResource());
                } else {
                    ImageLoadUtils.loadCenterCropDefault(getDialogContext(), raffleBean.getImg(), image);
                }
                titleView.setText(
                        "恭喜您获得" + raffleBean.getGoodsname() + "，可点击我的奖品查看卡密详情");
                confirmButton.setText(R.string.go_see);
                // Type 2 is the only case that keeps the cancel button visible, giving two
                // choices.
                cancelButton.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                break;
            default:
                titleView.setText("别灰心，再来一次！");
                confirmButton.setText(R.string.okay);
                cancelButton.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                break;
        }
        // Re-applied after binding because the new text or image can change the content size.
        adjustWindow();
    }

    /** 重置弹窗位置 */
    public final void adjustWindow() {
        // Writes offset x 0, y 40, full width and centered gravity into the window's attribute
        // object.
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.x = 0;
        wl.y = 40;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
    }
}
