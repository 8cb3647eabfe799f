/*
 * Shows a user's medals as a list: a header row with avatar, name and medal count, then rows of up
 * to three medal cells. It also drives the dialogs for viewing, applying for, claiming, wearing,
 * sharing and saving a medal. The fragment loads medal state through ForumRequests.getMedalList
 * and hands it, with a click callback, to MedalListAdapter, which flattens it into header and row
 * items. Cell clicks come back through DelegatingMedalCallback into the fragment, and successful
 * medal actions reload the state. A position above -1 makes the page require login and use the
 * session user's id; position -1 uses the uid from the arguments and shows the header's own action
 * bar.
 */
package com.dorbebex.club.module.recommend.medal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.common.MedalActionInfo;
import com.dorbebex.club.bean.common.MedalStateInfo;
import com.dorbebex.club.bean.common.MedalWearInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.bean.MineMedalBean;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ViewTextUtils;
import unnamed.JsonCallback;
import unnamed.ListItem;
import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.PermissionUtils;
import unnamed.HttpResponse;
import com.dorbebex.club.utils.WxSdkUtil;
import unnamed.ListUtils;
import unnamed.StoragePermissionChecker;
import unnamed.ImageLoadUtils;
import unnamed.ForumRequests;
import unnamed.UserSession;
import unnamed.MedalShareDialog;
import unnamed.MedalApplyDialog;
import unnamed.MedalDetailDialog;
import unnamed.NonNull;
import unnamed.ClickUtils;
import unnamed.DialogUtils;
import unnamed.BaseDialog;
import unnamed.ViewCapture;

public class MineMedalFragment extends SubTabClickRefreshChildFragment {
    /**
     * Routes clicks from the list to this fragment. The inner callback is cleared in onDestroy, so
     * later clicks from cells hit the null checks in DelegatingMedalCallback and do nothing.
     */
    public final DelegatingMedalCallback clickCallback = new DelegatingMedalCallback().setCallback(new MedalClickCallback() {
        @Override
        public void onMedalClicked(MineMedalBean bean) {
            if (bean == null) {
                return;
            }
            // Owned medals open the detail dialog with no parent dialog. Any other medal goes to
            // showMedalDialog, which opens the apply or claim dialog.
            if (bean.isHaved()) {
                MineMedalFragment.this.showMedalDetail(null, bean, false);
            } else {
                MineMedalFragment.this.showMedalDialog(bean);
            }
        }

        @Override
        public void onBackRequested() {
            MineMedalFragment.this.finishActivity();
        }

        @Override
        public boolean isUidUnset() {
            // Reads the same position as hasUid and is true exactly when hasUid is false. The
            // header uses this to decide whether to show its own action bar.
            return MineMedalFragment.this.getPosition() == -1;
        }
    });
    /**
     * Holds the bitmap and medal to save while the storage permission is pending. saveMedalImage
     * fills it before any request, and the grant and refusal paths both clear it so a later grant
     * cannot save a stale image.
     */
    public final PermissionUtils.PermissionCallbackBuilder<Bitmap, MineMedalBean> imageSaver = new PermissionUtils.PermissionCallbackBuilder<Bitmap, MineMedalBean>().setDelegate(new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionGetted() {
            Bitmap bitmap = MineMedalFragment.this.imageSaver.getFirstData();
            MineMedalBean bean = MineMedalFragment.this.imageSaver.getSecondData();
            if (bitmap == null || bean == null) {
                return;
            }
            // The random suffix keeps file names apart when the same medal is saved twice. For
            // example, medal 12 is saved as fanapp_img12 followed by a random double.
            ViewCapture.saveBitmap(MineMedalFragment.this.getActivity(), bitmap, "fanapp_img" + bean.getMedalid() + Math.random(), "medal");
            MineMedalFragment.this.imageSaver.setData(null, null);
        }

        @Override
        public void onPermissionRefused() {
            super.onPermissionRefused();
            MineMedalFragment.this.imageSaver.setData(null, null);
        }

        @Override
        public void toGetPermission(String... permissions) {
            super.toGetPermission(permissions);
            // Request code 8002 is matched again in onActivityPermissionResult, which retries the
            // save with the stored data.
            PermissionUtils.requestWith(MineMedalFragment.this.getLauncherHelper(), 8002, permissions);
        }

        @Override
        public int getRemindMsgResid() {
            return R.string.msg_of_storage_permission_for_store_image;
        }
    });
    public LinearLayout loadingLayout;
    public MedalListAdapter mAdapter;
    public View mLoginButton;
    public View mLoginLayout;
    public View mMedalLayout;
    public RecyclerView mMedalList;
    public View mNoMedalView;
    /**
     * Uid read from the arguments. getUid returns it whenever the page does not use the session
     * user, and it stays 0 when no arguments were set.
     */
    public long mUid;

    /**
     * Passes position -1, so the page shows the given user's medals without requiring login.
     */
    public static MineMedalFragment newInstance(long uid) {
        return newInstance(uid, -1);
    }

    /**
     * The uid goes into the arguments under the key that onCreate reads back. The position is
     * stored by the base fragment and decides hasUid.
     */
    public static MineMedalFragment newInstance(long uid, int position) {
        MineMedalFragment fragment = new MineMedalFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        fragment.setArguments(args);
        TabClickRefreshChildFragment.putPosition(fragment, position);
        return fragment;
    }

    @Override
    public void onVisibilityChanged(boolean isOnce, int position, boolean isTop) {
        // Only the first time the page becomes visible does it prompt for login and load with a
        // full adapter reset.
        if (isOnce) {
            checkLogin();
            loadMedalState(true);
        }
    }

    /**
     * True when a position above -1 was given at creation; it looks only at the position, not at
     * mUid. In this mode login is required and getUid returns the session user's id.
     */
    public final boolean hasUid() {
        return getPosition() > -1;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mUid = bundle.getLong("uid");
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_of_my_medal;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void initView() {
        this.mLoginLayout = $(R.id.ll_login);
        this.mLoginButton = $(R.id.v_login);
        this.mMedalLayout = $(R.id.ll_medal);
        this.loadingLayout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        this.mNoMedalView = $(R.id.no_medal_view);
        this.mMedalList = (RecyclerView) $(R.id.medal_list);
        // Sets the login and medal visibility before any data arrives, so the correct area shows
        // from the start.
        refreshLoginState();
        this.mLoginButton.setOnClickListener(this);
        this.mMedalList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mMedalList.setVisibility(View.VISIBLE);
        this.mAdapter = new MedalListAdapter();
        // With no medal state yet, updateData adds no items, so the list stays empty until
        // loadMedalState succeeds.
        this.mAdapter.updateData();
        this.mMedalList.setAdapter(this.mAdapter);
    }

    @Override
    public void onTabClickRefresh() {
        // A tab re-click repeats the first-visibility work: a login prompt if needed and a load
        // with adapter reset.
        checkLogin();
        loadMedalState(true);
    }

    @Override
    public void initData() {
        UserSession.isLogin();
        // Starts a load with refill during data initialisation; visibility and tab clicks can
        // trigger further loads later.
        loadMedalState(true);
    }

    @Override
    public void widgetClick(View v) {
        // The login button only prompts when the page is in position mode and nobody is logged in.
        if (v.getId() == R.id.v_login) {
            checkLogin();
        }
    }

    public final void checkLogin() {
        // only the own medal page needs a logged-in user
        if (hasUid() && !UserSession.isLogin()) {
            checkNetAndLoginState();
        }
    }

    /**
     * The login prompt replaces the medal area only when a position is set and nobody is logged
     * in.
     */
    public void refreshLoginState() {
        boolean hasLogin = UserSession.isLogin();
        boolean uidNotSet = !hasUid();
        // Example: position 2 with no session makes both flags false, so the login prompt replaces
        // the medal area.
        if (uidNotSet || hasLogin) {
            this.mLoginLayout.setVisibility(View.GONE);
            this.mMedalLayout.setVisibility(View.VISIBLE);
        } else {
            this.mLoginLayout.setVisibility(View.VISIBLE);
            this.mMedalLayout.setVisibility(View.GONE);
        }
    }

    public final void refreshLoginStateLater() {
        // Posting with zero delay defers the visibility change to the main thread queue, after the
        // current event has been handled.
        postMainRunnable(new Runnable() {
            @Override
            public void run() {
                MineMedalFragment.this.refreshLoginState();
            }
        }, 0L);
    }

    /**
     * Fetches medal state for getUid and pushes it into the adapter. When refill is true, the
     * adapter is set on the RecyclerView again after the update, which rebinds every row;
     * otherwise only the adapter data is replaced. The fetch is skipped, and the login prompt
     * shown, when a position is set but nobody is logged in.
     */
    public final void loadMedalState(final boolean refill) {
        boolean hasLogin = UserSession.isLogin();
        boolean canLoad = !hasUid() || hasLogin;
        this.mLoginLayout.setVisibility(canLoad ? View.GONE : View.VISIBLE);
        if (!canLoad) {
            return;
        }
        ForumRequests.getMedalList(getActivity(), getUid(), new JsonCallback<MedalStateInfo>() {
            @Override
            public void onSuccess(HttpResponse<MedalStateInfo> response) {
                MedalStateInfo state = response.getData();
                // The empty-state view is set before the result code is checked, so it also
                // changes on a response with a non-zero result.
                MineMedalFragment.this.mNoMedalView.setVisibility(ListUtils.isEmpty(state.getList()) ? View.VISIBLE : View.GONE);
                // A non-zero result leaves the adapter and its current rows untouched.
                if (state.getResult() != 0) {
                    return;
                }
                if (refill) {
                    MineMedalFragment.this.mAdapter.setMedalState(state, MineMedalFragment.this.clickCallback);
                    MineMedalFragment.this.mMedalList.setAdapter(MineMedalFragment.this.mAdapter);
                    return;
                }
                MineMedalFragment.this.mAdapter.setMedalState(state, MineMedalFragment.this.clickCallback);
            }

            @Override
            public void onError(HttpResponse<MedalStateInfo> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so login visibility is re-evaluated and the
                // loading layout hidden in either case.
                MineMedalFragment.this.refreshLoginState();
                MineMedalFragment.this.loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the load with zero delay so the event handler returns before the request starts.
     */
    public final void postReloadMedalState(final boolean refill) {
        postMainRunnable(new Runnable() {
            @Override
            public void run() {
                MineMedalFragment.this.loadMedalState(refill);
            }
        }, 0L);
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Network recovery reloads only in position mode and keeps the adapter. A login
            // reloads with refill, and a login-state change only updates which area is visible.
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
                if (hasUid()) {
                    postReloadMedalState(false);
                    return;
                }
                return;
            case CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT:
                postReloadMedalState(true);
                return;
            case CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED:
                refreshLoginStateLater();
                return;
            default:
                return;
        }
    }

    /**
     * Example: position 0 and logged in returns the session user id. Position -1 returns mUid even
     * when someone is logged in. Position 0 while logged out also returns mUid, though
     * loadMedalState does not fetch in that case.
     */
    public final long getUid() {
        if (hasUid() && UserSession.isLogin()) {
            return UserSession.getUserId();
        }
        return this.mUid;
    }

    /**
     * Opens the detail dialog for a medal. medalDialog is the apply dialog that led here, or null;
     * it is passed on to wearMedal so both dialogs can be closed after wearing. isJustObtained is
     * forwarded to the dialog, and nothing happens when the activity is gone or the medal is null.
     */
    public final void showMedalDetail(final Dialog medalDialog, final MineMedalBean medal, final boolean isJustObtained) {
        final Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || medal == null) {
            return;
        }
        DialogUtils.show(MedalDetailDialog.showMedalDialog(getActivity(), medal, isJustObtained, getUid(), new BaseDialog.ConfirmListener.DialogClickCallback<MedalDetailDialog, MineMedalBean>() {
            @Override
            public void onOtherOption(MedalDetailDialog dialog, MineMedalBean bean, int option) {
                super.onOtherOption(dialog, bean, option);
                // Option 1 asks to wear the medal and is ignored when it is already worn. Option 2
                // closes the detail dialog and then opens the share dialog.
                if (option == 1) {
                    MineMedalBean mineMedalBean = medal;
                    if (mineMedalBean != null && !mineMedalBean.isWeared()) {
                        MineMedalFragment.this.wearMedal(medalDialog, dialog, medal);
                    }
                } else if (option == 2) {
                    DialogUtils.dismissDialog(dialog, true);
                    MineMedalFragment.this.shareMedal(medal);
                }
            }
        }), true);
    }

    /**
     * Sends an apply request for a medal that needs review. On result 0 with an apply-type
     * response, the medal is marked moderate in place and the dialog switches to its applied state
     * and stays open. updateData then rebuilds the rows so the cell shows the audit icon. Any
     * other outcome shows the server message and closes the dialog.
     */
    public final void applyForMedal(final MedalApplyDialog dialog, final MineMedalBean medal) {
        ForumRequests.applyMedal(getActivity(), medal.getMedalid(), new JsonCallback<MedalActionInfo>() {
            @Override
            public void onSuccess(HttpResponse<MedalActionInfo> response) {
                MedalActionInfo data = response.getData();
                if (data.getResult() == 0) {
                    ToastUtils.show(data.getMsg());
                    if (data.isApplyType()) {
                        medal.setDotype("moderate");
                        dialog.markApplied();
                        MineMedalFragment.this.mAdapter.updateData();
                        return;
                    }
                    DialogUtils.dismiss(dialog);
                    return;
                }
                ToastUtils.show(data.getMsg());
                DialogUtils.dismiss(dialog);
            }

            @Override
            public void onError(HttpResponse<MedalActionInfo> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Uses the same apply endpoint as applyForMedal but handles a medal that can be claimed
     * directly. On result 0 it reloads state without refill and shows the message. Any failure
     * result shows the message and dismisses the dialog.
     */
    public final void obtainMedal(final Dialog medalDialog, final MineMedalBean medal) {
        ForumRequests.applyMedal(getActivity(), medal.getMedalid(), new JsonCallback<MedalActionInfo>() {
            @Override
            public void onSuccess(HttpResponse<MedalActionInfo> response) {
                MedalActionInfo data = response.getData();
                if (data.getResult() == 0) {
                    MineMedalFragment.this.loadMedalState(false);
                    MineMedalFragment.this.mAdapter.updateData();
                    ToastUtils.show(data.getMsg());
                    // For a non-apply result the local bean is marked owned and not worn, and the
                    // detail dialog opens as just obtained. The apply dialog is dismissed only
                    // after that.
                    if (!data.isApplyType()) {
                        // Dateline is stored in seconds, so 5,250 ms of System.currentTimeMillis
                        // becomes 5.
                        medal.setDateline(System.currentTimeMillis() / 1000);
                        medal.setHaved(true);
                        medal.setWeared(false);
                        MineMedalFragment.this.showMedalDetail(medalDialog, medal, true);
                        DialogUtils.dismiss(medalDialog);
                        return;
                    }
                    DialogUtils.dismiss(medalDialog);
                    return;
                }
                ToastUtils.show(data.getMsg());
                DialogUtils.dismiss(medalDialog);
            }

            @Override
            public void onError(HttpResponse<MedalActionInfo> response) {
                super.onError(response);
            }
        });
    }

    /**
     * The server message is shown whatever the result. Only result 0 reloads the list without
     * refill and dismisses both dialogs passed in.
     */
    public final void wearMedal(final Dialog medalDialog, final Dialog detailDialog, final MineMedalBean medal) {
        ForumRequests.wearMedal(getActivity(), medal.getMedalid(), new JsonCallback<MedalWearInfo>() {
            @Override
            public void onSuccess(HttpResponse<MedalWearInfo> response) {
                MedalWearInfo data = response.getData();
                int state = data.getResult();
                ToastUtils.show(data.getMsg());
                if (state == 0) {
                    MineMedalFragment.this.loadMedalState(false);
                    DialogUtils.dismiss(medalDialog);
                    DialogUtils.dismiss(detailDialog);
                }
            }
        });
    }

    /**
     * Opens the share dialog for a medal with the rendered bitmap. Options 1 and 2 both send it
     * through WxSdkUtil; they differ in the Boolean flag and in whether the dialog closes after or
     * before sending. Option 3 saves the bitmap with isRationale true and then closes the dialog,
     * and any other option does nothing.
     */
    public final void shareMedal(MineMedalBean medal) {
        final MineMedalBean mineMedalBean = medal;
        final Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || mineMedalBean == null) {
            return;
        }
        DialogUtils.show(MedalShareDialog.create(getActivity(), medal, new BaseDialog.ConfirmListener.DialogClickCallback<MedalShareDialog, Bitmap>() {
            @Override
            public void onOtherOption(MedalShareDialog dialog, Bitmap bitmap, int position) {
                super.onOtherOption(dialog, bitmap, position);
                if (position != 1) {
                    if (position != 2) {
                        if (position == 3) {
                            MineMedalFragment.this.saveMedalImage(true, bitmap, mineMedalBean);
                            DialogUtils.dismissDialog(dialog, true);
                            return;
                        }
                        return;
                    }
                    DialogUtils.dismissDialog(dialog, true);
                    WxSdkUtil.sendMedalToWx(activity, Boolean.TRUE, bitmap);
                    return;
                }
                WxSdkUtil.sendMedalToWx(activity, Boolean.FALSE, bitmap);
                DialogUtils.dismissDialog(dialog, true);
            }
        }), true);
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        // Cell image sizes are computed from the root width on each bind in loadImage, so a full
        // rebind applies the new width.
        RecyclerView.Adapter<?> adapter = this.mAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> callbackMap) {
        super.onActivityPermissionResult(result, callbackMap);
        int requestCode = result.requestCode;
        // After the permission result, retries the save with the data still held in imageSaver,
        // this time without a rationale.
        if (requestCode == 8002) {
            saveMedalImage(false, this.imageSaver.getFirstData(), this.imageSaver.getSecondData());
        }
    }

    /**
     * Data is stored before the check so onPermissionGetted can read it, either right away or
     * after the request returns. When storage access is already granted, the save runs at once.
     * Otherwise PermissionUtils picks the storage permission name and requests it, passing
     * isRationale through.
     */
    public final void saveMedalImage(boolean isRationale, Bitmap bitmap, MineMedalBean mineMedalBean) {
        this.imageSaver.setData(bitmap, mineMedalBean);
        PermissionUtils.PermissionCallbackAgent callback = this.imageSaver;
        if (StoragePermissionChecker.isGranted()) {
            callback.onPermissionGetted();
            return;
        }
        String permission = PermissionUtils.getStoragePermission("android.permission.READ_MEDIA_IMAGES");
        PermissionUtils.requestPermission(getActivity(), isRationale, callback, permission);
    }

    /**
     * Owned medals go to the detail dialog. Otherwise the apply dialog opens, unless the activity
     * is destroyed. Button 1 applies for review and button 2 claims directly; both pass the apply
     * dialog on as the one to close.
     */
    public final void showMedalDialog(final MineMedalBean medal) {
        if (medal == null) {
            return;
        }
        if (medal.isHaved()) {
            showMedalDetail(null, medal, false);
        } else if (!getActivity().isDestroyed()) {
            DialogUtils.show(MedalApplyDialog.show(getActivity(), medal, getUid(), new BaseDialog.ConfirmListener.DialogClickCallback<MedalApplyDialog, MineMedalBean>() {
                @Override
                public void onOtherOption(MedalApplyDialog dialog, MineMedalBean bean, int confirmButtonId) {
                    super.onOtherOption(dialog, bean, confirmButtonId);
                    if (confirmButtonId == 1) {
                        MineMedalFragment.this.applyForMedal(dialog, medal);
                    } else if (confirmButtonId == 2) {
                        MineMedalFragment.this.obtainMedal(dialog, medal);
                    }
                }

                @Override
                public int[] getWindowSize() {
                    Activity activity = MineMedalFragment.this.getActivity();
                    if (activity == null) {
                        return super.getWindowSize();
                    }
                    return DensityUtils.getWindowSize(activity.getWindow());
                }
            }), true);
        }
    }

    @Override
    public void onDestroy() {
        // The pending save is reset before teardown. Clearing the inner click callback afterwards
        // stops list cells that outlive the fragment from calling into it.
        this.imageSaver.reset();
        super.onDestroy();
        this.clickCallback.callback = null;
    }

    /**
     * Flattens a MedalStateInfo into ListItems of type 0 and type 1. Type 0 is the header, whose
     * data is the state; type 1 is a list of up to three medals. setMedalState stores the state
     * and callback, and each bind passes the callback down to the holders.
     */
    public static class MedalListAdapter extends BaseRecyclerAdapter<List<MineMedalBean>> {
        public static final int COLUMN_COUNT = 3;
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_ROW = 1;
        public MedalClickCallback callback;
        public MedalStateInfo medalState;

        /**
         * One medal cell. bindMedal stores the medal and callback it was last bound with, and the
         * click listener reports that medal to that callback.
         */
        public static class MedalItemViewHolder extends AbstractBaseViewHolder {
            public MedalClickCallback callback;
            public MineMedalBean medal;
            public ImageView medalImage;
            public TextView nameText;
            public ImageView stateImage;
            public TextView stateText;
            public View.OnClickListener clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    MedalItemViewHolder.this.callback.onMedalClicked(MedalItemViewHolder.this.medal);
                }
            });

            public MedalItemViewHolder(@NonNull ViewGroup parent) {
                super(parent, R.layout.fans_mine_medal_grid_item);
                this.medalImage = (ImageView) this.itemView.findViewById(R.id.mymedal_iv);
                this.stateImage = (ImageView) this.itemView.findViewById(R.id.mymedal_state);
                this.stateText = (TextView) this.itemView.findViewById(R.id.state_tv);
                this.nameText = (TextView) this.itemView.findViewById(R.id.mymedal_tv);
                this.itemView.setOnClickListener(this.clickListener);
            }

            public final void bindMedal(MineMedalBean medal, MedalClickCallback callback) {
                String contentDescription;
                int visibility;
                // A null medal leaves the cell showing whatever it was last bound with.
                if (medal != null) {
                    this.medal = medal;
                    this.callback = callback;
                    this.nameText.setText(medal.getName());
                    Context context = HwFansApplication.getInstance();
                    // Owned medals use the colour image, hide the text button and show the wear
                    // icon only when the medal is worn.
                    if (this.medal.isHaved()) {
                        loadImage(this.medalImage, medal.getImage());
                        this.stateText.setVisibility(View.GONE);
                        this.stateImage.setImageResource(R.mipmap.icon_wear);
                        ImageView imageView = this.stateImage;
                        if (medal.isWeared()) {
                            visibility = View.VISIBLE;
                        } else {
                            visibility = View.GONE;
                        }
                        imageView.setVisibility(visibility);
                        contentDescription = "";
                    } else {
                        // Medals not yet owned use the grey image. The audit icon appears only for
                        // the moderate type, and the text button depends on the type.
                        loadImage(this.medalImage, medal.getGreyimage());
                        this.stateImage.setImageResource(R.mipmap.icon_audit);
                        this.stateImage.setVisibility("moderate".equals(medal.getDotype()) ? View.VISIBLE : View.GONE);
                        String dotype = medal.getDotype();
                        switch (dotype) {
                            case "moderate":
                                this.stateText.setText(R.string.medal_to_audit);
                                this.stateText.setBackgroundResource(R.drawable.medal_button_select);
                                this.stateText.setTextColor(context.getResources().getColor(R.color.tab_select_text_color));
                                // Pending review is shown by the audit icon, so the text stays
                                // hidden even though it has been styled.
                                this.stateText.setVisibility(View.GONE);
                                contentDescription = "待审核";
                                break;
                            // Both buy and apply show the same apply label and style.
                            case "buy":
                            case "apply":
                                this.stateText.setText(R.string.medal_apply_for);
                                this.stateText.setBackgroundResource(R.drawable.medal_button_select);
                                this.stateText.setTextColor(context.getResources().getColor(R.color.tab_select_text_color));
                                this.stateText.setVisibility(View.VISIBLE);
                                contentDescription = "可申请";
                                break;
                            case "draw":
                                this.stateText.setText(R.string.welfare_take_out);
                                this.stateText.setBackgroundResource(R.drawable.medal_button_normal);
                                this.stateText.setTextColor(Color.WHITE);
                                this.stateText.setVisibility(View.VISIBLE);
                                contentDescription = "可领取";
                                break;
                            default:
                                this.stateText.setVisibility(View.GONE);
                                contentDescription = "";
                                break;
                        }
                    }
                    // The accessibility text joins a fixed prefix with the per-state description.
                    // The description is empty for owned medals and for unknown types.
                    this.stateText.setContentDescription("勋章状态:" + contentDescription);
                }
            }

            public final void loadImage(ImageView imageView, String url) {
                // icon edge follows the root view width
                int halfTopMargin = Math.round(getRootViewWidth() * 0.19444445f);
                // Example: a root width of 1080 px gives round(1080 × 0.19444445) = 210, so the
                // image becomes 210 × 210. Layout is requested only when that differs from the
                // current size.
                if (imageView.getLayoutParams().width != halfTopMargin || imageView.getLayoutParams().height != halfTopMargin) {
                    imageView.getLayoutParams().width = halfTopMargin;
                    imageView.getLayoutParams().height = halfTopMargin;
                    imageView.requestLayout();
                }
                // Disk caching is turned off for these images, and the same drawable serves as
                // both placeholder and error image.
                RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_huafans_diable).error(R.mipmap.ic_huafans_diable);
                Glide.with(getUIContextTag()).load(url).apply(requestOptions).into(imageView);
            }
        }

        /**
         * A row of up to columnCount medal cells inside a horizontal container. The container's
         * weight sum equals the column count, so each weight-1 cell keeps a fixed share, one third
         * with three columns, even when fewer cells exist.
         */
        public static class MedalLineViewHolder extends AbstractBaseViewHolder {
            public int columnCount;
            public LinearLayout columnContainer;
            public final List<MedalItemViewHolder> medalViews = new ArrayList<>();

            public MedalLineViewHolder(@NonNull ViewGroup parent, int columnCount) {
                super(parent, R.layout.item_medal_line_columns);
                this.columnCount = columnCount;
                this.columnContainer = (LinearLayout) this.itemView.findViewById(R.id.ll_column_container);
                this.columnContainer.setWeightSum(columnCount);
            }

            public final void bindMedals(List<MineMedalBean> medals, MedalClickCallback callback) {
                if (ListUtils.isEmpty(medals)) {
                    this.columnContainer.setVisibility(View.GONE);
                    return;
                }
                this.columnContainer.setVisibility(View.VISIBLE);
                // Example: a last row of 2 medals gives bindSize 2. If this holder earlier built 3
                // cells, the third is made invisible rather than removed, so it keeps its space.
                int bindSize = Math.min(ListUtils.size(medals), this.columnCount);
                // item views are created lazily and reused across binds
                while (ListUtils.size(this.medalViews) < bindSize) {
                    // Each cell inflates against the row view and is then added to the column
                    // container with zero width and weight 1.
                    MedalItemViewHolder medalViewHolder = new MedalItemViewHolder((ViewGroup) this.itemView);
                    medalViewHolder.setTagUICallback(getTagUICallback());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
                    params.weight = 1.0f;
                    this.columnContainer.addView(medalViewHolder.itemView, params);
                    this.medalViews.add(medalViewHolder);
                }
                int i = 0;
                int size = ListUtils.size(this.medalViews);
                while (i < size) {
                    MedalItemViewHolder holder = this.medalViews.get(i);
                    if (i < bindSize) {
                        holder.itemView.setVisibility(View.VISIBLE);
                        // Each bound cell gets the row's current tag and size callbacks, so cells
                        // built in an earlier bind stay in step with the row.
                        holder.setTagUICallback(getTagUICallback());
                        holder.setSizeCallback(getSizeCallback());
                        holder.bindMedal(medals.get(i), callback);
                    } else {
                        holder.itemView.setVisibility(View.INVISIBLE);
                    }
                    i++;
                }
            }
        }

        /**
         * Header row with title, back button, avatar, user name and medal count. The back button
         * reports to the callback stored by the last bindHeader call.
         */
        public static class MedalHeaderViewHolder extends AbstractBaseViewHolder {
            public MedalClickCallback callback;
            public View.OnClickListener clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (MedalHeaderViewHolder.this.callback != null) {
                        MedalHeaderViewHolder.this.callback.onBackRequested();
                    }
                }
            });
            public View actionBarContainer;
            public View backLayout;
            public TextView titleText;
            public TextView usernameText;

            public MedalHeaderViewHolder(@NonNull ViewGroup parent) {
                super(parent, R.layout.view_medal_header);
                this.titleText = (TextView) this.itemView.findViewById(R.id.noedit_title);
                this.titleText.setText(R.string.title_medal_center);
                this.headContainer = this.itemView.findViewById(R.id.head_container);
                this.actionBarContainer = this.itemView.findViewById(R.id.action_bar_container);
                this.backLayout = this.itemView.findViewById(R.id.back_layout);
                this.usernameText = (TextView) this.itemView.findViewById(R.id.medal_username);
                this.headerImage = (ImageView) this.itemView.findViewById(R.id.medal_header_img);
                this.medalNumText = (TextView) this.itemView.findViewById(R.id.medal_num);
                ViewTextUtils.setBold(this.usernameText, true);
                this.backLayout.setOnClickListener(this.clickListener);
            }

            public View headContainer;
            public ImageView headerImage;
            public TextView medalNumText;

            /**
             * When the callback reports the uid unset, the action bar shows below the status bar
             * and the head area keeps its place. Otherwise the action bar is hidden and the head
             * area is pulled up by 50 dp. A null state leaves the header unchanged.
             */
            public final void bindHeader(MedalStateInfo medalState, MedalClickCallback callback) {
                if (medalState != null) {
                    boolean useAsActionBar = false;
                    this.callback = callback;
                    if (callback != null) {
                        useAsActionBar = callback.isUidUnset();
                    }
                    ((ViewGroup.MarginLayoutParams) this.actionBarContainer.getLayoutParams()).topMargin = ViewTextUtils.getStatusBarHeight(HwFansApplication.getInstance());
                    this.actionBarContainer.setVisibility(useAsActionBar ? View.VISIBLE : View.GONE);
                    ((ViewGroup.MarginLayoutParams) this.headContainer.getLayoutParams()).topMargin = useAsActionBar ? 0 : -DensityUtils.dp2px(50.0f);
                    this.itemView.requestLayout();
                    ImageLoadUtils.loadAvatar(getUIContextTag(), medalState.getAvatar(), this.headerImage);
                    this.usernameText.setText(medalState.getUsername());
                    this.usernameText.setContentDescription(medalState.getUsername());
                    // The total is both the plural selector and the format argument, so a total of
                    // 1 picks the singular form and prints 1.
                    this.medalNumText.setText(HwFansApplication.getInstance().getResources().getQuantityString(R.plurals.medal_obtain, medalState.getTotal(), Integer.valueOf(medalState.getTotal())));
                    this.medalNumText.setContentDescription(HwFansApplication.getInstance().getResources().getQuantityString(R.plurals.medal_obtain, medalState.getTotal(), Integer.valueOf(medalState.getTotal())));
                }
            }
        }

        @Override
        public void onDataUpdata() {
            // Without a state nothing is added. Example: 7 medals give rows [0,3), [3,6) and
            // [6,7), which with the header makes four items.
            if (this.medalState != null) {
                // one header row, then rows of three medals
                this.mDatas.add(new ListItem(0).setData(this.medalState));
                MedalStateInfo medalStateInfo = this.medalState;
                if (medalStateInfo != null && !ListUtils.isEmpty(medalStateInfo.getList())) {
                    List<MineMedalBean> medals = this.medalState.getList();
                    int count = ListUtils.size(medals);
                    for (int i = 0; i < count; i += 3) {
                        // Each row copies its slice, so it does not stay a view into the state's
                        // list.
                        List<MineMedalBean> maybeLine = new ArrayList<>();
                        maybeLine.addAll(medals.subList(i, Math.min(count, i + 3)));
                        this.mDatas.add(new ListItem(1).setData(maybeLine));
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            ListItem<List<MineMedalBean>> itemData = getItemData(position);
            int itemViewType = getItemViewType(position);
            holder.setTagUICallback(getTagUICallback());
            holder.setSizeCallback(getSizeCallback());
            // The header binds from the adapter's state and callback rather than from the item's
            // data.
            if (itemViewType == 0) {
                ((MedalHeaderViewHolder) holder).bindHeader(this.medalState, this.callback);
            } else if (itemViewType == 1) {
                ((MedalLineViewHolder) holder).bindMedals(itemData.getData(), this.callback);
            }
        }

        @Override
        @NonNull
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types match onDataUpdata: 0 builds the header and 1 builds a three-column row; any
            // other type yields null.
            if (viewType == 0) {
                return new MedalHeaderViewHolder(parent);
            }
            if (viewType != 1) {
                return null;
            }
            return new MedalLineViewHolder(parent, 3);
        }

        /**
         * Replaces the state and callback and rebuilds the items. The caller decides whether to
         * also reset the adapter on the RecyclerView.
         */
        public void setMedalState(MedalStateInfo medalState, MedalClickCallback callback) {
            this.medalState = medalState;
            this.callback = callback;
            updateData();
        }
    }

    /**
     * Forwards to a replaceable inner callback. With none set, clicks and back requests are
     * dropped and isUidUnset reports false.
     */
    public static class DelegatingMedalCallback implements MedalClickCallback {
        public MedalClickCallback callback;

        public DelegatingMedalCallback setCallback(MedalClickCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public void onMedalClicked(MineMedalBean medal) {
            MedalClickCallback medalClickCallback = this.callback;
            if (medalClickCallback == null) {
                return;
            }
            medalClickCallback.onMedalClicked(medal);
        }

        @Override
        public void onBackRequested() {
            MedalClickCallback medalClickCallback = this.callback;
            if (medalClickCallback == null) {
                return;
            }
            medalClickCallback.onBackRequested();
        }

        @Override
        public boolean isUidUnset() {
            MedalClickCallback medalClickCallback = this.callback;
            if (medalClickCallback == null) {
                return false;
            }
            return medalClickCallback.isUidUnset();
        }
    }

    /**
     * Implemented by the fragment's anonymous callback. The adapter's holders call it for cell
     * clicks and header back presses, and to choose the header layout.
     */
    public interface MedalClickCallback {
        boolean isUidUnset();

        void onBackRequested();

        void onMedalClicked(MineMedalBean mineMedalBean);
    }
}
