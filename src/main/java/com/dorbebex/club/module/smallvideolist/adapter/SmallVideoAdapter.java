/*
 * Binds a list of ParseRecommenBean posts to cards in a RecyclerView laid out with
 * StaggeredGridLayoutManager, with an optional header view first and an optional footer view last.
 * getItemCount, getItemViewType and convertPosition agree that the header shifts item positions by
 * one and the footer sits at the final position. Binding fills the author, subject, medal, VIP
 * mark, praise count and state, image size and image, and avatar, and attaches click handlers that
 * open the post detail, open the author's center, or toggle praise through PraiseHelper. The
 * public praise method sends an add-recommend HTTP request and updates the given views from the
 * JSON result, and getRectTop looks up a stored rectangle by post id.
 */
package com.dorbebex.club.module.smallvideolist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import unnamed.Logger;
import unnamed.PraiseHelper;
import unnamed.NetworkUtil;
import unnamed.ResponseCallback;
import unnamed.PraiseCallback;
import unnamed.CollectionUtil;
import unnamed.NumberUtil;
import unnamed.ColorUtil;
import unnamed.HttpRequest;
import unnamed.StringUtils;
import unnamed.EventBus;
import unnamed.ToastUtil;
import unnamed.CornerTransform;
import unnamed.LoginUtil;
import unnamed.Response;
import unnamed.ImageLoaderUtil;
import unnamed.UrlUtil;

/**
 * The dataList reference and the header and footer fields are shared by the counting, typing and
 * binding methods, so changing them needs notifying the adapter before the RecyclerView asks
 * again.
 */
public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.ViewHolder> {

    /**
     * One holder class serves headers, footers and items; for header and footer views the
     * findViewById lookups return null when those ids are absent, and binding never touches those
     * fields for them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageItem;
        public RelativeLayout praiseLayout;
        public TextView authorText;
        public TextView praiseCountText;
        public TextView subjectText;
        public CircleImageView avatarView;
        public ImageView praiseIcon;
        public ImageView medalIcon;
        public ImageView praiseIcon2;
        public ImageView vipIcon;

        public ViewHolder(View view) {
            super(view);
            imageItem = view.findViewById(R.id.image_item);
            praiseLayout = view.findViewById(R.id.praise);
            authorText = view.findViewById(R.id.picture_author);
            praiseCountText = view.findViewById(R.id.num_praise);
            subjectText = view.findViewById(R.id.text_subject);
            avatarView = view.findViewById(R.id.personal_image);
            praiseIcon = view.findViewById(R.id.picture_praise);
            medalIcon = view.findViewById(R.id.user_medal_img);
            praiseIcon2 = view.findViewById(R.id.picture_praise2);
            vipIcon = view.findViewById(R.id.is_vip);
        }
    }

    private Context context;
    /**
     * Kept by reference, not copied, so later changes to the caller's list change what the adapter
     * shows.
     */
    private List<ParseRecommenBean> dataList;
    /**
     * A non-null header or footer marks that section as present; both setters accept null to
     * remove it.
     */
    private ViewGroup headerView;
    private ViewGroup footerView;

    private boolean isLoading;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_ITEM = 3;

    public SmallVideoAdapter(Context context, List<ParseRecommenBean> list) {
        this.context = context;
        dataList = list;
    }

    /**
     * Turns an adapter position into a dataList index. With a header present, position 1 maps
     * to index 0.
     */
    private int convertPosition(int position) {
        // Both branches subtract one, because the footer sits after every item and never shifts an
        // index. With a header and three items, position 3 becomes index 2; without a header,
        // position 3 stays 3.
        if (hasHeader() && hasFooter()) {
            position = position - 1;
        } else if (hasHeader()) {
            position = position - 1;
        }
        return position;
    }

    public void setHeaderView(ViewGroup headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(ViewGroup footerView) {
        this.footerView = footerView;
    }

    /**
     * Not logged in sends the user to login; no network shows a toast; otherwise the request is
     * tagged with the context and the callback updates the passed views. On result 0 the count
     * text shows perfect plus one, but the icon, animation, color and the bean's state and count
     * change only if the post was not already praised. The perfect string must be a decimal number
     * for Integer.parseInt.
     */
    public void praise(final ParseRecommenBean topic, final TextView countTv, final ImageView isPraiseIv,
                       final ImageView praiseIcon) {
        String uri = UrlUtil.getUrl("addrecommend")
                + "&tid=" + topic.getTid();
        Logger.log("addPerfectProcess 发现 " + uri);
        if (!StatusBarUtil.isLoggedIn()) {
            LoginUtil.toLogin();
        } else {
            if (NetworkUtil.isNetworkAvailable()) {
                ((HttpRequest) EventBus.request(uri).tag(context)).execute(new ResponseCallback<String>() {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.log("addPerfectProcess error ");
                    }

                    @Override
                    @SuppressLint("ResourceAsColor")
                    public void onSuccess(Response<String> response) {
                        String result;
                        try {
                            JSONObject resultObject = new JSONObject(response.getBody());
                            // A missing "result" key throws JSONException, which is caught below,
                            // so nothing is shown.
                            int resultInt = resultObject.getInt("result");
                            if (0 == resultInt) {
                                result = context.getString(R.string.msg_praise_host_success);
                                // Example: perfect "12" gives 13, shown through formatCount with
                                // the "赞" unit.
                                int praiseCountInt = Integer.parseInt(topic.getPerfect()) + 1;
                                String praiseCountStr = String.valueOf(praiseCountInt);
                                countTv.setText(StatusBarUtil.formatCount(praiseCountStr, "赞"));
                                if (!topic.isPraised()) {
                                    isPraiseIv.setImageResource(R.drawable.ic_zan_press);
                                    PraiseHelper.playPraiseAnim(isPraiseIv, praiseIcon);
                                    countTv.setTextColor(ColorUtil.getColor(R.color.tab_select_text_color));
                                    topic.setPraised(true);
                                    topic.setPerfect(praiseCountStr);
                                }
                            } else {
                                Logger.log("addPerfectProcess result  " + response.getBody());
                                // Code 7101 maps to the local already-praised string; every other
                                // non-zero code, 2 included, shows the server's "resultmsg" text.
                                if (7101 == resultInt) {
                                    result = context.getString(R.string.pic_praised);
                                } else if (2 == resultInt) {
                                    result = resultObject.getString("resultmsg");
                                } else {
                                    result = resultObject.getString("resultmsg");
                                }
                            }
                            // A toast appears only for a non-null, non-empty message.
                            if (null != result && !"".equals(result)) {
                                ToastUtil.show(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ToastUtil.show(context.getResources().getString(R.string.net_no_available));
                return;
            }
        }
    }

    /**
     * Linear search comparing each bean's tid string with the decimal text of the int, so 42
     * matches "42" but not "042". Returns the first match's mRect.top, and 0 for a null or empty
     * list, no match, or a null rect, so 0 cannot tell these cases apart from a real top of 0.
     */
    public int getRectTop(int tid) {
        if (dataList == null || dataList.size() == 0 ) return 0;
        for (int i = 0; i< dataList.size(); i++) {
            ParseRecommenBean parseRecommenBean = dataList.get(i);
            if (parseRecommenBean.getTid().equals("" + tid)) {
                if (parseRecommenBean.mRect != null) {
                    return parseRecommenBean.mRect.top;
                } else {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Examples: header, footer and five items give 7; a null list with only a header gives 1; no
     * header or footer and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        if (hasHeader() && hasFooter()) {
            return dataList != null ? dataList.size() + 2 : 2;
        } else if (hasHeader() || hasFooter()) {
            return dataList != null ? dataList.size() + 1 : 1;
        } else {
            return dataList == null ? 0 : dataList.size();
        }
    }



    @Override
    public int getItemViewType(int position) {
        // The footer is only recognised at the last position, after every item.
        if (position == 0 && hasHeader()) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && hasFooter()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    /**
     * Header and footer views get fresh staggered-grid layout params marked full-span, so they
     * stretch across every column instead of taking one cell.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
            StaggeredGridLayoutManager.LayoutParams param = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(param);

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            layoutParams.setFullSpan(true);
            return;
        }
        // An empty or null list leaves item holders unbound.
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        // Turns the adapter position into a list index before the lookup.
        position = convertPosition(position);
        final ParseRecommenBean parseRecommenBean = dataList.get(position);
        holder.authorText.setText(parseRecommenBean.getUsername());
        holder.subjectText.setText(parseRecommenBean.getSubject());
        holder.authorText.setContentDescription("作者：" + parseRecommenBean.getUsername());
        holder.subjectText.setContentDescription("标题：" + parseRecommenBean.getSubject());
        String medal = parseRecommenBean.getWearmedal();
        if (!TextUtils.isEmpty(medal)) {
            holder.medalIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadMedal(context, parseRecommenBean.getWearmedal(), holder.medalIcon);
        } else {
            holder.medalIcon.setVisibility(View.GONE);
        }
        //加粗标题
        holder.subjectText.getPaint().setFakeBoldText(true);
        if (parseRecommenBean.getIsVGroup() == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        holder.authorText.setVisibility(View.VISIBLE);
        holder.praiseCountText.setText(StatusBarUtil.formatCount(parseRecommenBean.getPerfect(), "赞"));
        holder.praiseCountText.setContentDescription("点赞数：" + parseRecommenBean.getPerfect());
        holder.praiseIcon.setContentDescription("点赞按钮");
        holder.praiseIcon2.setContentDescription("点赞按钮");
        // The unpraised case hides the second praise icon and uses the plain icon and title color;
        // the praised case uses the pressed icon and the tab-select color.
        if (false == parseRecommenBean.isPraised()) {
            holder.praiseIcon.setImageResource(R.drawable.ic_zan);
            holder.praiseCountText.setTextColor(ColorUtil.getColor(R.color.title_color));
            holder.praiseIcon2.setVisibility(View.GONE);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.ic_zan_press);
            holder.praiseCountText.setTextColor(ColorUtil.getColor(R.color.tab_select_text_color));
        }
        // The image view takes the bean's width and height, so each staggered cell has its size
        // before the image arrives; wrap_content params are made first if the view has none.
        ViewGroup.LayoutParams lp = holder.imageItem.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = parseRecommenBean.getWidth();
        lp.height = parseRecommenBean.getHeight();
        holder.imageItem.setLayoutParams(lp);
        // The image loads only when the URL is non-empty, with the bean's color string parsed to
        // an int, top corners rounded, and the same width and height passed as the target size.
        if (!StringUtils.isEmpty(parseRecommenBean.getImgurl()) ) {
            ImageLoaderUtil.loadImage(context, parseRecommenBean.getImgurl(), holder.imageItem,
                    NumberUtil.parseInt(parseRecommenBean.getColor()),
                    CornerTransform.CornerType.TOP, new int[]{lp.width, lp.height});
        }
        ImageLoaderUtil.loadAvatar(context, parseRecommenBean.getAvatar(), holder.avatarView);
        holder.avatarView.setContentDescription("用户头像双击进入个人中心");
        // The isacitvity flag picks createActivityIntent or createIntent for the detail screen;
        // both parse tid as a long, so it must be numeric.
        if (parseRecommenBean.isIsacitvity()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    context.startActivity(BlogDetailsActivity.createActivityIntent(context,
                            Long.parseLong(parseRecommenBean.getTid()), 0, null, 0));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    context.startActivity(BlogDetailsActivity.createIntent(context, Long.parseLong(parseRecommenBean.getTid())));
                    Logger.logWithTag("DiscoverImgUrl=:", parseRecommenBean.getImgurl());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Opens HisCenterActivity with the author's uid parsed to an int and put in the bundle
        // under "uid".
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, HisCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("uid", Integer.parseInt(parseRecommenBean.getUid()));
                intent.putExtras(bundle);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // togglePraise receives the current praised state and reports the new one. The callback
        // moves the count by one in that direction and stores the state: "7" becomes "8" on true
        // and "6" on false. On error nothing changes.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PraiseHelper.togglePraise(String.valueOf(parseRecommenBean.getTid()),
                        holder.praiseIcon, holder.praiseIcon2, new PraiseCallback() {
                            @Override
                            public void onPraiseResult(boolean state) {
                                holder.praiseCountText.setTextColor(ColorUtil.getColor(state ? R.color.tab_select_text_color : R.color.title_color));
                                parseRecommenBean.setPerfect(state ? NumberUtil.parseInt(parseRecommenBean.getPerfect()) + 1 + "" : NumberUtil.parseInt(parseRecommenBean.getPerfect()) - 1 + "");
                                String praise = parseRecommenBean.getPerfect();
                                holder.praiseCountText.setText(StatusBarUtil.formatCount(praise,"赞"));
                                parseRecommenBean.setPraised(state);
                            }

                            @Override
                            public void onError() {

                            }
                        }, parseRecommenBean.isPraised());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Header and footer holders wrap the single stored views rather than inflating new ones; an
     * unknown view type returns null.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new ViewHolder(headerView);
            case TYPE_FOOTER:
                return new ViewHolder(footerView);
            case TYPE_ITEM:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.small_video_item_discover, parent, false));
            default:
                return null;
        }
    }

    /**
     * The Boolean argument is unboxed into the field, so it must not be null.
     */
    public void setLoading(Boolean values) {
        isLoading = values;
    }
}
