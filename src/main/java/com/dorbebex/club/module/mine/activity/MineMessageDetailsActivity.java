/*
 * Chat screen for private messages with one other user, whose uid, avatar and nickname come from
 * the intent. initViews requests the user's info under the "gethome" tag and the first history
 * page. Pages travel through LoadMessagesCallback and ParseMessagesTask into onMessagesLoaded,
 * which adds each page to the front of the shared messages and imageUrls lists that the adapter
 * displays. A send goes through sendMessage, SendMessageTask, SendMessageCallback and
 * SendSuccessRunnable, which reloads the page. The isSending flag is set before a send starts and
 * cleared when it ends, and the progress dialog covers an image upload until the reload. The
 * options menu adds or removes the user from the blacklist and files reports.
 */
package com.dorbebex.club.module.mine.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.bean.UploadUrlInfo;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.parser.GifEditText;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.mine.adapter.MineMessageDetailsAdapter;
import com.dorbebex.club.module.mine.adapter.TabPMEmojiPagerAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.module.mine.bean.MineMessageDetailsBean;
import com.dorbebex.club.module.mine.utils.MineHisCenterPopupWindow;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.footer.MessageFooter;
import com.dorbebex.club.view.refresh.header.MessageHeader;
import com.dorbebex.club.widget.TabPagerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.BaseDialog;
import unnamed.BlogDetailView;
import unnamed.DensityUtils;
import unnamed.LayoutDialogFactory;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageUploader;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.LoginNavigator;
import unnamed.Nullable;
import unnamed.NonNull;
import unnamed.PopupMenuItem;
import unnamed.PopupActionListener;
import unnamed.PopupWindowUtils;
import unnamed.PublishPageListener;
import unnamed.RefreshLayout;
import unnamed.ReportRemindDialog;
import unnamed.RequestFactory;
import com.dorbebex.club.module.mine.utils.RewardOfReplyOrPost;
import unnamed.AnimationStyle;
import unnamed.StringUtils;
import unnamed.TextInputFilters;
import unnamed.ToastUtils;
import unnamed.UploadCallbacks;
import unnamed.UrlProvider;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * Acts as the PublishPageCallback that emojiSelectListener is built with; inputEmoji below is the
 * callback method overridden here.
 */
@NBSInstrumented
public class MineMessageDetailsActivity extends MineBaseActivity implements PublishPageListener.PublishPageCallback {
    /**
     * Load modes passed through loadMessages, LoadMessagesCallback and ParseMessagesTask: refresh
     * clears the held list when a page arrives, while "more" puts the page in front and skips
     * messages already held.
     */
    public static final int LOAD_MODE_REFRESH = 0;
    public static final int LOAD_MODE_MORE = 1;
    /**
     * Send result for a message rejected for its wording; SendMessageCallback matches it as the
     * literal 5.
     */
    public static final int RESULT_ILLEGAL_WORD = 5;
    /**
     * Request code for the picture picker started from the image button; handleActivityResult
     * processes only results carrying it.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 11001;

    public static final String TAG = "MineMessageDetailsActivity";
    /**
     * Interface action names: mypm builds history URLs in buildHistoryUrl, and sendpm is the
     * endpoint that SendMessageTask posts to.
     */
    public static final String PM_ACTION = "mypm";
    public static final String ACTION_SEND_PM = "sendpm";
    public static final String ACTION_CHAT_MSG_RECORD = "forum.chatmsgrecord";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NICKNAME = "user_nickname";
    /**
     * Result codes of the send endpoint, matched in SendMessageCallback; 0 is success, and codes
     * without their own case, such as 41001 and 41008, fall to the generic failure toast.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NO_TIP = 2;
    public static final int RESULT_SERVER_MSG = 4;
    public static final int RESULT_SERVER_NOTICE = 6206;
    public static final int RESULT_NEED_ACCOUNT = 10000;
    public static final int RESULT_SEND_FAILED = 41001;
    public static final int RESULT_NO_PRIVILEGE = 41002;
    public static final int RESULT_NO_IS_BLACKLIST = 41003;
    public static final int RESULT_AIR_NEWS = 41004;
    public static final int RESULT_ONLY_FRIEND = 41005;
    public static final int RESULT_BAD_TOUID = 41006;
    public static final int RESULT_CUSTOM_MSG = 41007;
    public static final int RESULT_SEND_REFUSED = 41008;
    /**
     * msgType of messages received from the other user; reportUser compares against the literal 0.
     */
    public static final int MSG_TYPE_RECEIVED = 0;

    /**
     * The adapter gets this same list: onMessagesLoaded changes it in place and then notifies, so
     * reassigning the field would cut the adapter off from later pages.
     */
    public List<MineMessageDetailsBean> messages = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MineMessageDetailsAdapter adapter;
    /**
     * Serves as the num parameter of each history request and as the threshold in onLoadMore; with
     * fewer messages held than this, no older page is requested.
     */
    public int pageSize = 20;
    /**
     * Read by showLoading, which swaps the refresh layout for the loading layout only while this
     * is true.
     */
    public boolean isFirstLoad = true;

    /**
     * The other user's uid from the hisUid extra, -1 when absent; SendMessageTask abandons a send
     * when it is 0 or below.
     */
    public int hisUid;
    public String hisHeadUrl;
    public String nickName;
    public GifEditText inputEditText;
    public TabPagerView emojiPager;
    public TabPMEmojiPagerAdapter emojiAdapter;
    public ImageView sendButton;
    public LinearLayout loadingLayout;
    public RelativeLayout messageDetailsLayout;
    public ImageView sendImageButton;
    public ImageView sendExpressionButton;
    public MineAndHisCenterBean userInfo;
    public LinearLayoutManager layoutManager;
    public View optionsView;
    public MineHisCenterPopupWindow menuPopupWindow;
    public TextView customTitleView;
    public final PublishPageListener.PublishPageCallback.EmojiClickListener emojiSelectListener =
            new PublishPageListener.PublishPageCallback.EmojiClickListener(this);
    public LayoutInflater layoutInflater;
    /**
     * Set by sendMessage and cleared by resetSendingFlag, both synchronized on the activity, so a
     * second tap while a send is running is dropped.
     */
    public boolean isSending = false;
    public TextView titleTextView;
    /**
     * Menu actions: adding to the blacklist asks for confirmation first, removing is requested at
     * once under the "del" tag, and report opens the report dialog. The popup is dismissed after
     * any item, including ones with no case.
     */
    public PopupActionListener<PopupMenuItem> menuItemListener = new PopupActionListener<PopupMenuItem>() {
        @Override
        public void onItemClick(BasePopupWindow popup, PopupMenuItem item, int position) {
            switch (item.getTextResId()) {
                case R.string.add_black_list:
                    MineMessageDetailsActivity.showAddBlacklistDialogStatic(MineMessageDetailsActivity.this);
                    break;
                case R.string.del_black_list:
                    requestDataByTag(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return MineMessageDetailsActivity.buildDelBlacklistUrlStatic(MineMessageDetailsActivity.this);
                        }
                    }, "del");
                    break;
                case R.string.report:
                    MineMessageDetailsActivity.showReportDialogStatic(MineMessageDetailsActivity.this);
                    break;
                default:
                    break;
            }
            PopupWindowUtils.dismissListPopup(popup);
        }
    };
    /**
     * Height of the window's visible frame at the last keyboard change; 0 means not yet measured.
     * The decor layout listener compares new heights against it to tell when the keyboard opens or
     * closes.
     */
    public int lastKeyboardHeight = 0;
    /**
     * URLs of the image messages in list order; onMessagesLoaded rebuilds it and gives each image
     * message its index into it through setImgindex. The adapter holds the same list.
     */
    public List<String> imageUrls;
    public String pendingText;
    public AlertDialog alertDialog;
    public PicItem picItem;
    /**
     * Progress dialog for image upload and send; it is created and dismissed only inside posted
     * runnables, and nulled when hidden so the next show builds a new one.
     */
    public Dialog progressDialog;
    public NBSTraceUnit traceUnit;

    /**
     * Handles the replies of requests started with requestDataByTag; each case string must match
     * the tag passed at its call site. The blacklist cases update userInfo.isblack, which decides
     * whether showMoreMenu offers adding or removing next time.
     */
    @Override
    public void onRequestSuccess(HttpResponse<String> response, String tag) {
        String respBody;
        int retCode = 0;
        switch (tag) {
            case "del":
                respBody = response.getBody();
                retCode = parseResult(respBody);
                if (retCode == 0) {
                    userInfo.setIsblack(0);
                    ToastUtils.showToast("移出黑名单成功");
                } else {
                    respBody = parseResultMsg(respBody);
                    ToastUtils.showToast(respBody);
                }
                break;
            case "add":
                respBody = response.getBody();
                retCode = parseResult(respBody);
                if (retCode == 0) {
                    userInfo.setIsblack(1);
                    ToastUtils.showToast("添加黑名单成功");
                } else {
                    respBody = parseResultMsg(respBody);
                    ToastUtils.showToast(respBody);
                }
                break;
            // The user info reply sets the blacklist flag and replaces the intent nickname in the
            // title with the server's nickname, shortened by buildChatTitle.
            case "gethome":
                respBody = response.getBody();
                try {
                    JSONObject json = new JSONObject(respBody);
                    retCode = json.optInt("result");
                    if (retCode == 0) {
                        int isBlack = json.optInt("isblack");
                        userInfo.setIsblack(isBlack);
                        String title = json.optString("nickname", "");
                        setTitleText(buildChatTitle(title));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Only success gives feedback here; a non-zero result shows nothing.
            case "addpmreport":
                retCode = MineBaseActivity.parseResult(response.getBody());
                if (retCode == 0) {
                    ToastUtils.showToast("举报成功");
                }
                break;
        }
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    /**
     * Entry point for text and image sends. While a send is running the call is ignored; otherwise
     * a SendMessageTask is queued with postToQueueUnique. For text sends text is null and the task
     * reads the input box when it runs.
     */
    public synchronized void sendMessage(boolean isImage, String text, int width, int height) {
        if (!isSending) {
            isSending = true;
            postToQueueUnique(new SendMessageTask(this, isImage, text, width, height));
        }
    }

    /**
     * The popup is built once and reused, but its items are rebuilt on each call so they follow
     * the current blacklist state: isblack 1 offers removal and any other value offers adding.
     * Report is always the second item.
     */
    public final void showMoreMenu() {
        if (this.menuPopupWindow == null) {
            this.menuPopupWindow = new MineHisCenterPopupWindow(this);
            this.menuPopupWindow.setListener(this.menuItemListener);
            this.menuPopupWindow.setAnchorView(optionsView);
        }
        final List<MineHisCenterPopupWindow.PopupOption> items = new ArrayList<MineHisCenterPopupWindow.PopupOption>();
        if (userInfo.getIsblack() == 1) {
            items.add(new MineHisCenterPopupWindow.PopupOption(R.string.del_black_list));
        } else {
            items.add(new MineHisCenterPopupWindow.PopupOption(R.string.add_black_list));
        }
        items.add(new MineHisCenterPopupWindow.PopupOption(R.string.report));
        menuPopupWindow.setItems(items);
        // Popup offsets of 6 dp and 16 dp, converted to pixels for the screen density.
        int vOffSet = DensityUtils.dp2px(6.0F);
        int hOffSet = DensityUtils.dp2px(16.0F);
        PopupWindowUtils.show(menuPopupWindow, vOffSet, hOffSet);
    }

    /**
     * Splits the text at emoji codes of the form {:digits_digits:}. Runs of plain text go through
     * UrlUtils.wrapUrlsWithTags and each code is appended unchanged. For "hi {:1000_9:} see" the
     * result is wrap("hi "), "{:1000_9:}", wrap(" see"). Text with no codes is wrapped as one run,
     * and empty text gives an empty builder.
     */
    public final SpannableStringBuilder buildMessageText(String text) {
        Pattern pattern = Pattern.compile("\\{:((\\d+)_(\\d+)):\\}");
        Matcher matcher = pattern.matcher(text);
        int start = 0;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // find(start) resumes after the previous match, so each code is consumed once and the
        // plain text between codes is picked up in order.
        while (matcher.find(start)) {
            String group = matcher.group();
            int currStart = matcher.start();
            int currEnd = matcher.end();
            if (start < currStart) {
                String normalText = text.substring(start, currStart);
                stringBuilder.append(UrlUtils.wrapUrlsWithTags(normalText));
            }

            new SpannableString(group);
            EmojiMap.getEmoji(group, true);
            stringBuilder.append(group);

            start = currEnd;
        }
        // Appends the plain text after the last code, if there is any.
        if (start < text.length()) {
            stringBuilder.append(UrlUtils.wrapUrlsWithTags(text.substring(start, text.length())));
        }
        return stringBuilder;
    }

    /**
     * Only results with REQUEST_CODE_PICK_IMAGE and result code 10 that carry data continue, and
     * results that arrive after the activity is destroyed are dropped. The extra holds a JSON list
     * of PictureMode. Only the first picture is uploaded, and on success it is sent as an image
     * message with the size the server reports.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (ActivityStateUtils.isDestroyed(getActivity())) {
                return;
            }
            if (resultCode != 10) {
                return;
            }
            if (data == null) {
                return;
            }
            String str = data.getStringExtra("PictureMode_Local ");
            Type type = new TypeToken<List<PictureMode>>() {
            }.getType();
            List<PictureMode> picList = JsonUtils.fromJson(str, type);
            if (picList != null && picList.size() > 0) {
                String path = picList.get(0).getPath();
                picItem = PicItem.create();
                picItem.setUserOrignal(picList.get(0).isUseOrignal());
                // The progress dialog stays up through upload and send. It is hidden here when the
                // upload fails; otherwise SendMessageCallback hides it on a non-zero result, or
                // onMessagesLoaded hides it after the reload.
                setUploading(true);
                ImageUploader.uploadPrivateMessagePhoto(picItem, this, path, new UploadCallbacks<UploadUrlInfo>() {
                    @Override
                    public void onUploadSuccess(UploadUrlInfo info, int totalUpload, int currUploadIndex) {
                        String imgUrl = info.getUrl();
                        sendImageMessage(imgUrl, info.getWidth(), info.getHeight());
                        Logger2.info("uploadImageToServerPrivateMessage  onUploadSuccess = ");
                    }

                    @Override
                    public void onUploadFailed(boolean b, boolean b1, boolean b2, Throwable throwable, String msg) {
                        Logger2.info("uploadImageToServerPrivateMessage  onUploadFailed = " + msg);
                        if (b2) {
                            ToastUtils.showToast(msg);
                            setUploading(false);
                        } else if (b1) {
                            ToastUtils.showToastRes(R.string.msg_share_input_type_unsport);
                            setUploading(false);
                        } else {
                            ToastUtils.showToastRes(R.string.msg_upload_image_fail);
                            setUploading(false);
                        }
                    }

                    @Override
                    public void onThumbCreated(String thumbUrl) {
                        Logger2.info("uploadImageToServerPrivateMessage  onThumbCreated = " + thumbUrl);
                    }

                    @Override
                    public void onUploadStep(String step) {
                        Logger2.info("uploadImageToServerPrivateMessage  onUploadStep = " + step);
                    }
                });
                Logger2.info("message onDealActivityResult  " + path);
                Logger2.info("message onDealActivityResult  json   " + str);
            }
        }
    }

    public final void setUploading(boolean isUploading) {
        if (isUploading) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Confirmation dialog whose onSure sends the add request under the "add" tag, so
     * onRequestSuccess sets isblack to 1 when the server accepts.
     */
    public final void showAddBlacklistDialog() {
        Dialog dialog = LayoutDialogFactory.create(this, R.layout.add_black_list_dialog, new BaseDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onSure(Dialog dialog) {
                super.onSure(dialog);
                requestDataByTag(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return MineMessageDetailsActivity.buildAddBlacklistUrlStatic(MineMessageDetailsActivity.this);
                    }
                }, "add");
            }
        });
        DialogUtils.show(dialog, true);
    }

    /**
     * Toasts the prefix followed by each reward as three spaces, the key, "+" and the value; for
     * prefix "P" and {coins=5} the text is "P   coins+5". A null or empty reward map shows
     * nothing. The toast is built and shown in a posted runnable.
     */
    public void showRewardMessage(RewardOfReplyOrPost reward, String perix, Context context) {
        if (reward == null || reward.getmRewardsMap().isEmpty()) {
            return;
        }
        postToQueue(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder(perix);
                for (Map.Entry<String, Integer> etry : reward.getmRewardsMap().entrySet()) {
                    stringBuilder.append("   ").append(etry.getKey()).append("+").append(etry.getValue());
                }
                String message = stringBuilder.toString();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Only onSure does anything: it reports the other user through reportUser. The other callbacks
     * do nothing, and getWindowSize returns an empty array.
     */
    public final void showReportDialog() {
        ReportRemindDialog dialog = new ReportRemindDialog(this, new BaseDialog.ConfirmListener() {
            @Override
            public void onSure(Dialog dialog) {
                MineMessageDetailsActivity.reportUserStatic(MineMessageDetailsActivity.this);
            }

            @Override
            public void onShow(Dialog dialog) {

            }

            @Override
            public void onSelectedChanged(Dialog dialog, Object selected, int selectIndex) {

            }

            @Override
            public void onOtherOption(Dialog dialog, Object option, int optionIndex) {

            }

            @Override
            public void onManage(Dialog dialog, Object manageItem, String id) {

            }

            @Override
            public void onDismiss(Dialog dialog) {

            }

            @Override
            public void onCancleDialog(Dialog dialog) {

            }

            @Override
            public void onCancle(Dialog dialog) {

            }

            @Override
            public int[] getWindowSize() {
                return new int[0];
            }
        });
        DialogUtils.show(dialog);
    }


    /**
     * Shortens the nickname so the title fits: while the view's width minus the name's width is
     * smaller than the width of a fixed reference string, characters are removed from the end, and
     * then "..." is added. Example: view 300 px, name 280 px, reference 100 px gives 20 < 100, so
     * trimming continues until the name measures at most 200 px. Before layout the width is 0 and
     * the name stays whole. The result is formatted into R.string.chat_msg_title.
     */
    public final String buildChatTitle(String nickName) {
        if (titleTextView != null && !TextUtils.isEmpty(nickName)) {
            float textWidth = titleTextView.getPaint().measureText(nickName);
            String chatName = "与的对话...";
            float chatNameWidth = titleTextView.getPaint().measureText(chatName);
            float totalTextWidth = titleTextView.getWidth();
            if (totalTextWidth > 0 && totalTextWidth - textWidth < chatNameWidth) {
                String newNickName = nickName;
                do {
                    newNickName = newNickName.substring(0, newNickName.length() - 1);
                    textWidth = titleTextView.getPaint().measureText(newNickName);
                } while (totalTextWidth - textWidth < chatNameWidth);
                nickName = newNickName + "...";
            }
        }
        return this.getString(R.string.chat_msg_title, nickName);
    }

    /**
     * Writes into the custom action bar title, which exists only after initData2 has inflated it;
     * until then the call does nothing.
     */
    public void setTitleText(String nickName) {
        if (this.customTitleView != null) {
            this.customTitleView.setText(nickName);
        }
    }

    /**
     * Requests one history page. start counts from 1: refresh asks from 1, and "more" asks from
     * one past the number of messages held, so with 20 held it requests start=21 and num=20. The
     * reply goes to a new LoadMessagesCallback with an empty list. Nothing is requested once the
     * activity is destroyed.
     */
    public final void loadMessages(int mode) {
        if (ActivityStateUtils.isDestroyed(getActivity())) {
            return;
        }
        final ArrayList<MineMessageDetailsBean> messages = new ArrayList<MineMessageDetailsBean>();
        int start = 1;
        if (LOAD_MODE_MORE == mode) {
            start += this.messages.size();
        }
        final String requestUrl = buildHistoryUrl(start, pageSize);
        RequestFactory.get(requestUrl).tag(this).execute(new LoadMessagesCallback(this, mode, messages));
    }

    /**
     * Reads the other user from the intent; hisUid falls back to -1, and with that value no
     * message can be sent.
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        this.hisUid = intent.getIntExtra("hisUid", -1);
        this.hisHeadUrl = intent.getStringExtra("headUrl");
        this.nickName = intent.getStringExtra("nickName");
    }

    /**
     * Replaces the standard action bar title with a custom view holding back, title and options.
     * Back and options use this activity as their click listener, and widgetClick checks their
     * ids.
     */
    @Override
    public void initData2() {
        super.initData2();
        if (this.actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            View customView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            this.actionBar.setCustomView(customView, layoutParams);
            this.optionsView = customView.findViewById(R.id.ab_options);
            View backView = customView.findViewById(R.id.back_layout);
            this.customTitleView = (TextView) customView.findViewById(R.id.noedit_title);
            this.optionsView.setVisibility(View.VISIBLE);
            this.optionsView.setOnClickListener(this);
            this.optionsView.setContentDescription("选项按钮");

            backView.setOnClickListener(this);
            this.setTitleText(this.nickName);
        }
    }

    /**
     * Order matters: userInfo must exist before the "gethome" reply or the menu reads it, and
     * imageUrls must exist before initAdapter passes it to the adapter. initAdapter also uses
     * recyclerView, which initActionBar assigns. The user info request and the first page load are
     * started one after the other without waiting.
     */
    @Override
    public void initViews() {
        this.userInfo = new MineAndHisCenterBean();
        this.imageUrls = new ArrayList<String>();
        this.initAdapter();
        this.showLoading();
        this.requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return MineMessageDetailsActivity.buildUserInfoUrlStatic(MineMessageDetailsActivity.this);
            }
        }, "gethome");
        this.loadMessages(LOAD_MODE_REFRESH);
    }

    /**
     * Stores the toolbar title view so buildChatTitle can measure text against it, then builds the
     * title from the intent nickname.
     */
    @Override
    public String getTitleText() {
        this.titleTextView = (TextView) findViewCached(R.id.to_toolbar);
        return buildChatTitle(nickName);
    }

    /**
     * Handles a pick in the emoji pager: an emoji inserts its code name at the cursor, and null
     * acts as the delete key.
     */
    @Override
    public void inputEmoji(EmojiMap.EMOJI emoji) {
        if (emoji != null) {
            ViewTextUtils.insertTextAtCursor(inputEditText, emoji.emojiName);
        } else {
            ViewTextUtils.deleteBackward(this.inputEditText);
        }
    }

    /**
     * Binds the chat views and sets up refresh, input and keyboard handling. The send button
     * starts disabled, and the text watcher enables it only while the input is not empty.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        this.loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        this.messageDetailsLayout = (RelativeLayout) findViewCached(R.id.message_details_layout);
        this.sendButton = (ImageView) findViewCached(R.id.iv_send);
        this.sendButton.setOnClickListener(this);
        this.inputEditText = (GifEditText) findViewCached(R.id.et_input_text);
        this.emojiPager = (TabPagerView) findViewCached(R.id.tpv_emoji);
        this.emojiPager.setVisibility(View.GONE);
        this.refreshLayout = (SmartRefreshLayout) findViewCached(R.id.smartrefresh_layout);
        this.sendImageButton = (ImageView) findViewCached(R.id.send_img);
        this.sendExpressionButton = (ImageView) findViewCached(R.id.send_expression);
        this.recyclerView = (RecyclerView) findViewCached(R.id.recycler_list);
        layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        // Items are stacked from the bottom only when the content is taller than the list, so a
        // short conversation starts at the top and a long one keeps its last rows at the bottom.
        // The state checks stop the flag from being set again on every layout pass.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isOverflow = recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
                if (isOverflow && !layoutManager.getStackFromEnd()) {
                    layoutManager.setStackFromEnd(true);
                } else if (isOverflow == false && layoutManager.getStackFromEnd()) {
                    layoutManager.setStackFromEnd(false);
                }
            }
        });
        this.refreshLayout.setOnRefreshLoadMoreListener(new BlogDetailView() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Holding fewer messages than one page means the history has run out, so the
                // load-more animation is ended without a request.
                if (MineMessageDetailsActivity.getMessages(MineMessageDetailsActivity.this).size() < MineMessageDetailsActivity.getPageSize(MineMessageDetailsActivity.this)) {
                    ToastUtils.showToast(MineMessageDetailsActivity.this.getString(R.string.load_more_fail_no_more_data));
                    MineMessageDetailsActivity.finishRefreshStatic(MineMessageDetailsActivity.this);
                } else {
                    // 1 is LOAD_MODE_MORE; onRefresh below passes 0, which is LOAD_MODE_REFRESH.
                    MineMessageDetailsActivity.loadMessagesStatic(MineMessageDetailsActivity.this, 1);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MineMessageDetailsActivity.loadMessagesStatic(MineMessageDetailsActivity.this, 0);
            }
        });
        this.refreshLayout.setRefreshHeader(new MessageHeader(this).setSpinnerStyle(AnimationStyle.Scale).setEnableLastTime(false));
        this.refreshLayout.setRefreshFooter(new MessageFooter(this).setSpinnerStyle(AnimationStyle.Scale));

        this.sendButton.setEnabled(false);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    MineMessageDetailsActivity.getSendButton(MineMessageDetailsActivity.this).setEnabled(false);
                } else {
                    MineMessageDetailsActivity.getSendButton(MineMessageDetailsActivity.this).setEnabled(true);
                }
            }
        });
        // Filters set here are an emoji filter, a blank filter and an 800-character limit;
        // initEmojiPager, called below, sets its own filter set on the same input.
        inputEditText.setFilters(new InputFilter[]{TextInputFilters.emojiFilter(false), TextInputFilters.blankFilter(), new InputFilter.LengthFilter(800)});
        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The picker is started with REQUEST_CODE_PICK_IMAGE so handleActivityResult picks
                // up its result.
                PrivateMessagePictureSelectorActivity.startPicker(MineMessageDetailsActivity.this, MineMessageDetailsActivity.getEditTextString(MineMessageDetailsActivity.this), null, 0, true, REQUEST_CODE_PICK_IMAGE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        sendExpressionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hides the keyboard but gives the input focus so picked emojis go in at the
                // cursor, then shows the emoji pager where the keyboard was.
                ViewTextUtils.hideKeyboard(MineMessageDetailsActivity.getInputEditText(MineMessageDetailsActivity.this));
                MineMessageDetailsActivity.getInputEditText(MineMessageDetailsActivity.this).requestFocus();
                MineMessageDetailsActivity.this.emojiPager.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (emojiPager.getVisibility() == View.VISIBLE) {
                    emojiPager.setVisibility(View.GONE);
                }
                // Tapping the input replaces the emoji pager with the keyboard again.
                ViewTextUtils.showKeyboardDelayed(MineMessageDetailsActivity.getInputEditText(MineMessageDetailsActivity.this));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        initEmojiPager();
        final View decorView = getWindow().getDecorView();
        // Detects the keyboard from changes of more than 200 px in the visible frame height; the
        // first layout only records a starting height. A drop means the keyboard opened, so the
        // emoji pager is hidden. A rise means it closed, and if the pager is not showing the input
        // loses focus. Example: 2000 to 1200 px is a drop of 800, so the pager hides and 1200
        // becomes the stored height. Changes of 200 px or less leave the stored height as it is.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int dif = r.height();
                if (lastKeyboardHeight == 0) {
                    lastKeyboardHeight = dif;
                    return;
                }
                if (lastKeyboardHeight == dif) {
                    return;
                }
                if (lastKeyboardHeight - dif > 200) {
                    if (emojiPager.getVisibility() == View.VISIBLE) {
                        emojiPager.setVisibility(View.GONE);
                    }
                    lastKeyboardHeight = dif;
                } else if (dif - lastKeyboardHeight > 200) {
                    if (emojiPager.getVisibility() == View.GONE) {
                        MineMessageDetailsActivity.getInputEditText(MineMessageDetailsActivity.this).clearFocus();
                    }
                    lastKeyboardHeight = dif;
                }
            }
        });
    }

    public final String wrapUrlTag(String url) {
        url = "[url = " + url + "]" + url + "[/url]";
        return url;
    }

    /**
     * Finds URL-like text with the pattern below (optional scheme, then an IPv4 address or host
     * name, then a path) and replaces each found text with its wrapUrlTag form. The matcher keeps
     * scanning the original message while the replacements build new strings.
     */
    public final String linkifyUrls(String msg) {
        String urlRegex = "((https?|s?ftp|irc[6s]?|git|afp|telnet|smb)://)?((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})|((www\\.|[a-zA-Z\\.\\-]+\\.)?[a-zA-Z0-9\\-]+\\.(:[0-9]{1,5})?))((/[a-zA-Z0-9\\./,;\\?'\\+&%\\$#=~_\\-]*)|([^\\u4e00-\\u9fa5\\s0-9a-zA-Z\\./,;\\?'\\+&%\\$#=~_\\-]*))";
        Pattern pattern = Pattern.compile(urlRegex);
        Matcher matcher = pattern.matcher(msg);
        while (matcher.find()) {
            msg = msg.replace(matcher.group(), wrapUrlTag(matcher.group()));
        }
        return msg;
    }

    /**
     * Called by SendMessageTask and SendMessageCallback when a send finishes or is abandoned, so
     * that the next sendMessage can go ahead.
     */
    public final synchronized void resetSendingFlag() {
        isSending = false;
    }

    /**
     * Example: hisUid 42, start 21, num 20 appends "&do=view&touid=42&start=21&num=20" to the mypm
     * interface URL.
     */
    public final String buildHistoryUrl(int start, int num) {
        String requestUrl = ServerUrls.buildDefaultInterfaceUrl(PM_ACTION);
        requestUrl += ("&do=view&touid=" + hisUid + "&start=" + start + "&num=" + num);
        return requestUrl;
    }

    /**
     * The adapter receives the shared messages and imageUrls lists, so later changes to them
     * appear after notifyDataSetChanged. A touch-down on the list clears any text selection in the
     * focused TextView and hides the input panel. The listener returns false, so the list still
     * scrolls and its rows still receive the touch.
     */
    public final void initAdapter() {
        this.adapter = new MineMessageDetailsAdapter(
                this.messages,
                this.hisHeadUrl,
                this,
                hisUid, imageUrls);
        this.adapter.setTagUICallback(getTagUICallback());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        View view = v.findFocus();
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            if (textView != null) {
                                textView.setSelected(false);
                                CharSequence seq = textView.getText();
                                if (!StringUtils.isEmpty(seq)) {
                                    if (seq instanceof Spannable) {
                                        Spannable span = (Spannable) seq;
                                        Selection.setSelection(span, 0, 0);
                                    }
                                }
                            }
                        }
                        MineMessageDetailsActivity.hideInputPanelStatic(MineMessageDetailsActivity.this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                    default:
                        break;
                }
                return false;
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Adding and removing name the other uid with different parameters: black_uid here and del_uid
     * below.
     */
    public final String buildAddBlacklistUrl() {
        String url = ServerUrls.buildDefaultInterfaceUrl("setblacklist");
        url += ("&flag=add&black_uid=" + hisUid);
        return url;
    }

    public final String buildDelBlacklistUrl() {
        String url = ServerUrls.buildDefaultInterfaceUrl("setblacklist");
        url += ("&flag=del&del_uid=" + hisUid);
        return url;
    }

    /**
     * Clears input focus, applies the filter set for emoji input (length, line, emoji, blank and
     * gif filters) to the input, and gives the pager an adapter whose picks go to
     * emojiSelectListener.
     */
    public final void initEmojiPager() {
        inputEditText.clearFocus();
        InputFilter[] filters = new InputFilter[]{TextInputFilters.lengthFilter(), TextInputFilters.lineFilter(), TextInputFilters.emojiFilter(false), TextInputFilters.blankFilter(), TextInputFilters.gifFilter(inputEditText, inputEditText)};
        TextInputFilters.setFilters(inputEditText, filters);
        this.emojiAdapter = new TabPMEmojiPagerAdapter(this).setListener(this.emojiSelectListener);
        this.emojiPager.setAdapter(this.emojiAdapter);
    }

    /**
     * URL for the "gethome" request; its reply is handled in onRequestSuccess under that tag.
     */
    public final String buildUserInfoUrl() {
        String url = ServerUrls.buildDefaultInterfaceUrl("gethome");
        url += ("&uid=" + hisUid);
        return url;
    }


    /**
     * True only when v is an EditText and the event point lies outside its window bounds; because
     * the comparisons are strict, a point on an edge counts as outside. Any other view, and null,
     * give false.
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] location = new int[]{0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;

    }

    /**
     * Brings position n to the top. If n is at or above the first visible row, or past the last,
     * it jumps with scrollToPosition; if n is visible it scrolls by that child's top offset.
     * Example: rows 5 to 12 visible and n = 8 scrolls by the top of child 3.
     */
    public void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int n) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
        }
    }

    /**
     * Options require a logged-in user; otherwise the login screen is opened instead of the menu.
     */
    @Override
    public void widgetClick(View v2) {
        if (v2.getId() == R.id.iv_send) {
            sendTextMessage();
        } else if (v2.getId() == R.id.back_layout) {
            this.finish();
        } else if (v2.getId() == R.id.ab_options) {
            if (!UserSession.isLogin()) {
                LoginNavigator.startLogin(null, true);
            } else {
                showMoreMenu();
            }
        }
    }

    /**
     * Collects the messages with msgType 0, received from the other user, and reports the pmid of
     * the last one in list order. If none was received, it only shows a failure toast and sends
     * nothing.
     */
    public final void reportUser() {
        List<MineMessageDetailsBean> elist = new ArrayList<>();
        if (!ListUtils.isEmpty(messages)) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgType() == 0) {
                    elist.add(messages.get(i));
                }
            }
        }
        if (ListUtils.isEmpty(elist)) {
            ToastUtils.showToast("举报失败，对方没有给您发送过消息");
        } else {
            ForumRequests.addPmReport(this, hisUid + "", elist.get(elist.size() - 1).getPmid() + "", new JsonCallback<String>() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    int result = MineBaseActivity.parseResult(response.getBody());
                    if (result ==0){
                        ToastUtils.showToast("举报成功");
                    }else {
                        ToastUtils.showToast(MineBaseActivity.parseResultMsg(response.getBody()));
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_message_details;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses a progress dialog that is still showing before teardown; exceptions from dismiss
     * are caught so destruction goes on.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }


    /**
     * On a pause that is not the activity finishing, a visible progress dialog is dismissed; when
     * finishing, onDestroy dismisses it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Static forwarders that let LoadMessagesCallback, ParseMessagesTask, the send classes and the
     * inner listeners reach this activity's fields and methods.
     */
    public static void loadMessagesStatic(MineMessageDetailsActivity mineMessageDetailsActivity, int i) {
        mineMessageDetailsActivity.loadMessages(i);
    }

    public static List getMessages(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.messages;
    }

    public static void showReportDialogStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        mineMessageDetailsActivity.showReportDialog();
    }

    public static void reportUserStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        mineMessageDetailsActivity.reportUser();
    }

    public static String buildAddBlacklistUrlStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.buildAddBlacklistUrl();
    }

    public static void hideInputPanelStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        mineMessageDetailsActivity.hideInputPanel();
    }

    public static boolean isFirstLoad2(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.isFirstLoad;
    }

    public static boolean setFirstLoad(MineMessageDetailsActivity mineMessageDetailsActivity, boolean z) {
        mineMessageDetailsActivity.isFirstLoad = z;
        return z;
    }

    public static void setUploadingStatic(MineMessageDetailsActivity mineMessageDetailsActivity, boolean z) {
        mineMessageDetailsActivity.setUploading(z);
    }

    public static String getHisHeadUrl(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.hisHeadUrl;
    }

    public static String setHisHeadUrl(MineMessageDetailsActivity mineMessageDetailsActivity, String str) {
        mineMessageDetailsActivity.hisHeadUrl = str;
        return str;
    }

    public static int getHisUid(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.hisUid;
    }

    public static void scrollToPositionStatic(MineMessageDetailsActivity mineMessageDetailsActivity, int i) {
        mineMessageDetailsActivity.scrollToBottom(i);
    }

    public static void onMessagesLoadedStatic(MineMessageDetailsActivity mineMessageDetailsActivity, ArrayList arrayList, int i) {
        mineMessageDetailsActivity.onMessagesLoaded(arrayList, i);
    }

    public static int getPageSize(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.pageSize;
    }

    public static void resetSendingFlagStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        mineMessageDetailsActivity.resetSendingFlag();
    }

    public static SpannableStringBuilder buildMessageTextStatic(MineMessageDetailsActivity mineMessageDetailsActivity, String str) {
        return mineMessageDetailsActivity.buildMessageText(str);
    }

    public static void clearInputStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        mineMessageDetailsActivity.clearInput();
    }

    public static void sendImageMessageStatic(MineMessageDetailsActivity mineMessageDetailsActivity, String url, int imgWidth, int imgHeight) {
        mineMessageDetailsActivity.sendImageMessage(url, imgWidth, imgHeight);
    }

    public static void finishRefreshStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        mineMessageDetailsActivity.finishRefresh();
    }

    public static ImageView getSendButton(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.sendButton;
    }

    public static String getEditTextString(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.getSessionId();
    }

    public static GifEditText getInputEditText(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.inputEditText;
    }

    public static String buildUserInfoUrlStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.buildUserInfoUrl();
    }

    public static void showAddBlacklistDialogStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        mineMessageDetailsActivity.showAddBlacklistDialog();
    }

    public static String buildDelBlacklistUrlStatic(MineMessageDetailsActivity mineMessageDetailsActivity) {
        return mineMessageDetailsActivity.buildDelBlacklistUrl();
    }

    /**
     * Removes focus from the input, hides the emoji pager and closes the keyboard; runs when the
     * message list is touched.
     */
    public final void hideInputPanel() {
        this.inputEditText.clearFocus();
        if (this.emojiPager.getVisibility() == View.VISIBLE) {
            this.emojiPager.setVisibility(View.GONE);
        }
        ViewTextUtils.hideKeyboard(this.inputEditText);
    }

    /**
     * The lifecycle overrides report start, stop, restart, resume and create to the NBS monitoring
     * agent around the super calls.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Text sends pass no text, because SendMessageTask reads the input box when it runs.
     */
    public final void sendTextMessage() {
        sendMessage(false, null, 0, 0);
    }

    /**
     * Image sends carry the uploaded URL and its size, and are reached after a successful upload
     * in handleActivityResult.
     */
    public final void sendImageMessage(String url, int imgWidth, int imgHeight) {
        sendMessage(true, url, imgWidth, imgHeight);
    }

    public final void clearInput() {
        this.inputEditText.setText("");
    }

    /**
     * Posted to the queue; while isFirstLoad is true it shows the loading layout in place of the
     * refresh layout. onMessagesLoaded switches them back.
     */
    public final void showLoading() {
        postToQueue(new Runnable() {
            @Override
            public void run() {
                if (!isFirstLoad) {
                    return;
                }
                isFirstLoad = true;
                refreshLayout.setVisibility(View.GONE);
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Jumps to the position without animation; onMessagesLoaded uses it both for the last row and
     * for the load-more anchor.
     */
    public final void scrollToBottom(int n) {
        this.recyclerView.scrollToPosition(n);
    }

    /**
     * Ends only the load-more animation, in a posted runnable.
     */
    public final void finishRefresh() {
        postToQueue(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Applies a loaded page in a posted runnable. It always shows the list again and hides the
     * loading layout and the upload progress. Both refresh animations are ended only when an
     * adapter already exists. A null page, sent after a request error, leaves the list unchanged.
     */
    public final void onMessagesLoaded(ArrayList<MineMessageDetailsBean> messages, int mode) {
        MineMessageDetailsActivity.this.postToQueue(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                setUploading(false);
                if (mode == MineMessageDetailsActivity.LOAD_MODE_REFRESH && messages != null) {
                    // A refresh that returned a page replaces everything, so the list is cleared
                    // before the page is prepended.
                    getMessages(MineMessageDetailsActivity.this).clear();
                }
                // imageUrls is rebuilt from the whole list after the page is added, because adding
                // at the front moves every image's index. Example: held [text, img] plus page
                // [img] gives [img, text, img], with image indexes 0 and 1.
                if (imageUrls != null && messages != null && messages.size() > 0) {
                    imageUrls.clear();
                }
                // The page goes in front of the messages already held.
                if (messages != null && messages.size() > 0) {
                    getMessages(MineMessageDetailsActivity.this).addAll(0, messages);
                    for (int i = 0; i < getMessages(MineMessageDetailsActivity.this).size(); i++) {
                        MineMessageDetailsBean item = ((MineMessageDetailsBean) getMessages(MineMessageDetailsActivity.this).get(i));
                        if (item.isIsimg()) {
                            imageUrls.add(((MineMessageDetailsBean) getMessages(MineMessageDetailsActivity.this).get(i)).getImgUrl());
                            item.setImgindex(imageUrls.size()-1);
                        }
                    }
                }

                // initAdapter normally creates the adapter; this branch creates one on the same
                // shared lists if none exists yet.
                if (adapter == null) {
                    adapter = new MineMessageDetailsAdapter(MineMessageDetailsActivity.getMessages(MineMessageDetailsActivity.this), hisHeadUrl, MineMessageDetailsActivity.this,hisUid,imageUrls);
                    adapter.setTagUICallback(getTagUICallback());
                    recyclerView.setAdapter(adapter);
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    adapter.notifyDataSetChanged();
                }
                // Refresh scrolls to the last row. Load more scrolls to the index equal to the
                // page's size, the row that was first before the page was added, so the reader
                // keeps their place.
                if (mode == MineMessageDetailsActivity.LOAD_MODE_REFRESH) {
                    MineMessageDetailsActivity.scrollToPositionStatic(MineMessageDetailsActivity.this, getMessages(MineMessageDetailsActivity.this).size() - 1);
                } else {
                    if (messages != null) {
                        scrollToPositionStatic(MineMessageDetailsActivity.this, messages.size());
                    }
                }
            }
        });
    }

    @Override
    public Toolbar createToolbar() {
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }

    /**
     * Dismisses and nulls the dialog so the next show creates a new one; dismiss errors are
     * caught.
     */
    public void hideProgress() {
        postToQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shows the progress dialog with no cancel listener.
     */
    public void showProgress() {
        showProgress2(null);
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * From API level Q (29) on, UserSession.applyWindowStyle is applied to the window after the
     * super call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Posted to the queue. It does nothing while a dialog is already showing, so repeated calls
     * create only one dialog. The dialog can be cancelled with back but not by a touch outside it,
     * and the optional listener runs on cancel. Errors while creating it are caught.
     */
    public void showProgress2(DialogInterface.OnCancelListener cancelListener) {
        postToQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        return;
                    }
                    progressDialog = ProgressDialog.show(MineMessageDetailsActivity.this, null, getResources().getString(R.string.pm_loading_progress_tip));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    if (cancelListener != null) {
                        progressDialog.setOnCancelListener(cancelListener);
                    }
                } catch (Exception e2) {
                }
            }
        });
    }

    /**
     * Reward toast after a successful send, called by SendMessageCallback with the reward prefix
     * string.
     */
    public void showSendReward(RewardOfReplyOrPost rewardInfo, String str) {
        showRewardMessage(rewardInfo, str, this);
    }

    /**
     * Called by SendMessageTask when no user is logged in; it only calls LoginNavigator.login().
     */
    public void dismissToast() {
        LoginNavigator.login();
    }

    /**
     * Smooth scroller that lines the target item up with the start edge on both axes.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Once the list leaves the idle state, any text selection in the focused TextView is collapsed
     * to position 0, as the touch listener does on touch-down.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                View view = recyclerView.findFocus();
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (textView != null) {
                        textView.setSelected(false);
                        CharSequence seq = textView.getText();
                        if (!StringUtils.isEmpty(seq)) {
                            if (seq instanceof Spannable) {
                                Spannable span = (Spannable) seq;
                                Selection.setSelection(span, 0, 0);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Sample history reply with a result field and a list of message objects, in the shape
     * ParseMessagesTask reads.
     */
    public String sampleMessagesJson = "{\n" +
            "\t\"ver\": \"10\",\n" +
            "\t\"seq\": \"1\",\n" +
            "\t\"result\": \"0000\",\n" +
            "\t\"loginuid\": \"100000064\",\n" +
            "\t\"total\": 32,\n" +
            "\t\"list\": [{\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"\u8fd9\u4e2a\u662f\u6d4b\u8bd5\u8868\u60c5\u5c55\u793a{:1000_9:}\u4e00\u4e2a\u8868\u60c5{:1000_17:}\u4e24\u4e2a\u8868\u60c5[img]https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png[/img]\",\n" +
            "\t\t\"dateline\": 1588932317000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"[img]https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png[/img][img]https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png[/img]\",\n" +
            "\t\t\"dateline\": 1588932319000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"{:1000_17:}\",\n" +
            "\t\t\"dateline\": 1588932320000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
            "\t\t\"dateline\": 1588932321000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
            "\t\t\"dateline\": 1588932322000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
            "\t\t\"dateline\": 1588932323000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
            "\t\t\"dateline\": 1588932327000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
            "\t\t\"dateline\": 1588933642000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
            "\t\t\"dateline\": 1588933644000\n" +
            "\t}, {\n" +
            "\t\t\"msgfromid\": \"100000064\",\n" +
            "\t\t\"msgfrom\": \"demo_user\",\n" +
            "\t\t\"subject\": \"https:\\/\\/m.fanclub.example\\/\",\n" +
            "\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
            "\t\t\"dateline\": 1588933712000\n" +
            "\t}]\n" +
            "}";

}
