/*
 * Lists another user's posts. Each row shows the title, counts, time and board name, plus the
 * avatar and nickname passed to the constructor, and up to three thumbnails. The thumbnails are
 * sized by loadThumbnail from the screen width and the number of images. Tapping the like area
 * calls praisePost with that row's bean and views. praisePost first checks login and connectivity,
 * then sends an addrecommend request for the post. On success it updates only the tapped row's
 * count and icon, and it shows a toast chosen by the server's result code.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.HisPostBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorbebex.club.ServerUrls;
import unnamed.HttpRequest;
import unnamed.ImageLoaderUtil;
import unnamed.LoginUtil;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.Nullable;
import unnamed.ResponseCallback;
import unnamed.Response;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

public class HisCenterAdapter extends MineBaseAdapter<HisPostBean> {
    /**
     * These two values are shared by every row; the one-argument constructor leaves both null, so
     * rows then get no nickname and a null avatar URL.
     */
    public String avatarUrl;
    public String nickName;
    public HisCenterAdapter(@Nullable List<HisPostBean> data) {
        super(R.layout.fans_mine_item_his, data);
    }

    public HisCenterAdapter(@Nullable List<HisPostBean> data, String avatarUrl, String nickName) {
        super(R.layout.fans_mine_item_his, data);
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
    }

    @Override
    public void convert(BaseViewHolder holder, final HisPostBean item) {
        holder.setText(R.id.title,item.getTitle());
        holder.setText(R.id.tv_usercenter_nickname, nickName);
        holder.setText(R.id.views_num,String.valueOf(item.getViews()));
        // Reply and like counts go through formatCount, while view and share counts are shown as
        // plain integers.
        holder.setText(R.id.replies_num,StatusBarUtil.formatCount(item.getReplies()));
        holder.setText(R.id.zan_num,StatusBarUtil.formatCount(item.getRecommend_add()));
        holder.setText(R.id.share_num,String.valueOf(item.getSharetimes()));
        holder.setText(R.id.publishtime,item.getPublishtime());
        holder.setText(R.id.plate_name,item.getFidname());
        // Attitude 1 marks a post the viewer has already liked; any other value shows the plain
        // icon.
        if (item.getAttitude() == 1){
            holder.setImageResource(R.id.zan_icon,R.mipmap.ic_like_hl);
        }else {
            holder.setImageResource(R.id.zan_icon,R.mipmap.ic_like);
        }
        // A new listener is set on every bind, so a recycled row always praises the post it
        // currently shows, not the one it was first created for.
        holder.getView(R.id.zan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                praisePost(item,(TextView) holder.getView(R.id.zan_num),
                        (ImageView) holder.getView(R.id.zan_icon));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ImageLoaderUtil.loadCircleImage(mContext,avatarUrl,(ImageView) holder.getView(R.id.nomorl_circle));
        // The image count selects the layout. A count outside 0–3 matches no case, so a recycled
        // row keeps the thumbnails and visibility of its previous post. Each case reads thumbnails
        // up to index count − 1, so the thumb list must hold at least that many URLs. A single
        // image gets an 8-pixel corner radius, and two or three get 4.
        switch (item.getImgcount()){
            case 0:
                holder.getView(R.id.post_iv1).setVisibility(View.GONE);
                holder.getView(R.id.post_iv2).setVisibility(View.GONE);
                holder.getView(R.id.post_iv3).setVisibility(View.GONE);
                break;
            case 1:

                holder.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                holder.getView(R.id.post_iv2).setVisibility(View.GONE);
                holder.getView(R.id.post_iv3).setVisibility(View.GONE);
                holder.getView(R.id.his_msg).setVisibility(View.GONE);

                loadThumbnail((ImageView) holder.getView(R.id.post_iv1),item.getImgcount(), item.getThumb().get(0),8);

                break;
            case 2:
                holder.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                holder.getView(R.id.post_iv2).setVisibility(View.VISIBLE);
                holder.getView(R.id.post_iv3).setVisibility(View.GONE);
                holder.getView(R.id.his_msg).setVisibility(View.GONE);

                loadThumbnail((ImageView) holder.getView(R.id.post_iv1), item.getImgcount(),item.getThumb().get(0), 4);
                loadThumbnail((ImageView) holder.getView(R.id.post_iv2),item.getImgcount(), item.getThumb().get(1), 4);
                break;
            case 3:
                holder.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                holder.getView(R.id.post_iv2).setVisibility(View.VISIBLE);
                holder.getView(R.id.post_iv3).setVisibility(View.VISIBLE);
                holder.getView(R.id.his_msg).setVisibility(View.GONE);

                loadThumbnail((ImageView) holder.getView(R.id.post_iv1),item.getImgcount(), item.getThumb().get(0), 4);
                loadThumbnail((ImageView) holder.getView(R.id.post_iv2), item.getImgcount(),item.getThumb().get(1), 4);
                loadThumbnail((ImageView) holder.getView(R.id.post_iv3), item.getImgcount(),item.getThumb().get(2), 4);
                break;
        }

    }
    public void praisePost(final HisPostBean item, final TextView zan_num, final ImageView zan_icon){
        // The post id goes in as the tid query parameter; the URL is built before the checks
        // below, so it is logged even when no request is sent.
        String url = ServerUrls.buildDefaultInterfaceUrl("addrecommend")
                +"&tid="+item.getTid();
        Logger.debug("addPerfectProcess 推荐 "+url);
        // Without a login, the user is sent to the login flow and nothing is requested.
        if(!StatusBarUtil.isLogin()){
            LoginUtil.startLogin();
            return ;
        }
        if(!NetworkUtil.isConnected()){
            ToastUtil.show(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        HttpRequest.create(url).tag(mContext)
                .execute(new ResponseCallback<String>() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.debug("addPerfectProcess error ");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.debug("addPerfectProcess result  "+response.body());
                        try {
                            JSONObject result = new JSONObject(response.body());
                            int rst = result.getInt("result");
                            String msg = null;
                            // Result 0 shows the bean's like count plus one and the highlighted
                            // icon, and 7101 shows the already-praised text. Any other code shows
                            // the server's resultmsg. For example, a bean count of 12 displays 13.
                            if(rst==0){
                                zan_num.setText(String.valueOf(item.getRecommend_add()+1));
                                zan_icon.setImageResource(R.drawable.ic_like_hl);
                                msg = mContext.getString(R.string.msg_praise_host_success);
                            }else if(rst == 7101){
                                msg = mContext.getString(R.string.pic_praised);
                            }else{
                                msg = result.getString("resultmsg");
                            }
                            // A null or empty message, such as an empty resultmsg from the server,
                            // shows no toast.
                            if(msg !=null && !"".equals(msg)){
                                ToastUtil.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Sets the view's size so that count images fill one row, then loads the URL at that exact
     * size with the given corner radius.
     */
    private void loadThumbnail( ImageView imgview ,int count,String url, int radius) {
        final ViewGroup.LayoutParams lp;
        // A view with no layout params yet gets new wrap-content ones, which are overwritten with
        // the computed size below.
        if (imgview.getLayoutParams() == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = imgview.getLayoutParams();
        }
        int width = StatusBarUtil.getScreenWidth(mContext);
        int imagemargin = 8;
        // The space left is the screen width minus a fixed 32 dp and 8 dp per gap between images.
        // For example, at 1080 px wide and density 3, three images give 1080 − 144 = 936 px, so
        // each is 312 px.
        int spacelen = width - StatusBarUtil.dip2px(mContext,(count - 1) * imagemargin + 16 + 16);
        // Integer division drops any remainder, so the images can leave a few pixels unused at the
        // row's end.
        int realw  = spacelen / count;
        // Height/width ratio depends on how many images share the row
        float ratio = 1.0f;
        if(count == 2){
            // With two images, the height is 9/16 of the width: at 1080 px and density 3 each is
            // 480 × 270. A single image is 984 px wide and rounds to 393 px tall, and three images
            // stay square.
            ratio = 0.5625f;
        }
        if(count ==1){
            ratio = 0.39939025f;
        }
        int realh = Math.round(realw*ratio);

        lp.width = realw;
        lp.height = realh;

        imgview.setLayoutParams(lp);
        ImageLoaderUtil.loadRoundedImage(mContext,url,imgview,realw,realh,radius);

    }
}
