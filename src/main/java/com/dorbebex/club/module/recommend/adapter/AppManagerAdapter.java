/*
 * Binds a list of AppManagerBean entries into item views, each showing the entry's name and an
 * icon, and routes a tap on an item by the entry's type string. Each icon comes from two chained
 * Glide loads, the normal image first and then the pressed image, and the two are joined into one
 * selector background. A per-bind token kept as a view tag lets late results for a recycled view
 * be dropped. The shared isload flag decides whether a new row first shows the disabled
 * placeholder. Click handlers read mData when tapped, not when bound.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.CommonAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.privatebeta.activity.PrivateBetaActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.utils.JumpUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.SelectorUtil;
import com.dorbebex.club.utils.UrlUtils;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

import unnamed.TagUiCallback;

public class AppManagerAdapter extends CommonAdapter {
    private Activity mActivity;
    private Context mContext;

    int type;
    List<AppManagerBean> mData;
    /**
     * When true, festival icons are ignored and every row uses its regular icon pair.
     */
    boolean mIsManager;
    /**
     * Shared by all rows: false until any row's pressed icon finishes loading, and while false
     * each bind first paints the disabled placeholder. Nothing in this class sets it back to
     * false, so later binds keep the view's existing background until their own selector arrives.
     */
    public boolean isload = false;

    public AppManagerAdapter(Context context, List<AppManagerBean> data, int type, Activity mActivity, boolean mIsManager) {
        super(context, data);

        this.mData = data;
        this.mContext = context;
        this.type = type;
        this.mActivity = mActivity;
        this.mIsManager = mIsManager;
    }

    /**
     * Counts from mData, so it follows any list set through setmData.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Replaces only the list this class reads in getCount, getView and the click handlers; the
     * list passed to the superclass constructor is not changed by this method.
     */
    public void setmData(List<AppManagerBean> mData) {
        this.mData = mData;
    }

    /**
     * The screen's context, for the entries that the grid opens.
     */
    public TagUiCallback uiCallback;

    public void setUICallback(TagUiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    /**
     * Shows a short toast only for the item container id; any other id is ignored.
     */
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.plugin_item_container:
                Toast.makeText(mContext, "点击了按钮", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder = ViewHolder.getLayout(mContext, convertView, parent, R.layout.appmanageritem, position);

        TextView textView = (TextView) viewHolder.getWidget(R.id.app_textview);
        final ImageView imageView = (ImageView) viewHolder.getWidget(R.id.app_imageView);
        LinearLayout app_item = (LinearLayout) viewHolder.getWidget(R.id.plugin_item_container);

        // With no data the item is returned right after its widgets are looked up, with no text,
        // icon or click handler set.
        if (mData == null || mData.size() == 0) {
            return viewHolder.getConvertView();
        }
        textView.setText(mData.get(position).getName());

        // Festival icons are used only when the entry has a festival and the adapter isn't in
        // manager mode; for example, hasfestival true with mIsManager true falls through to
        // getIcon and getPressicon.
        if (mData.get(position).isHasfestival() && !mIsManager) {
            setImageIcon(viewHolder, mContext, position, mData.get(position).getFestival_icon(), mData.get(position).getFestival_pressicon(), imageView);
        } else {
            setImageIcon(viewHolder, mContext, position, mData.get(position).getIcon(), mData.get(position).getPressicon(), imageView);
        }

        // The listener captures position and calls mData.get(position) on each tap, so a list
        // swapped in through setmData after binding is read at the same index.
        app_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogUtil.e("tester AppManagerAdapter   mData.get(position).getId()=" + mData.get(position).getId() + "  urlpath  " + mData.get(position).getUrlpath() + "  type " + mData.get(position).getType());
                // The activity type passes the entry's id to JumpUtil.switchmodle, while platepage
                // and topicrecommend pass the type string itself; any unlisted type opens
                // EmptyActivity with empty arguments.
                switch (mData.get(position).getType()) {
                    case "activity":
                        JumpUtil.switchmodle(mActivity, mData.get(position).getId(), mData.get(position).getName(), false, "", mData.get(position).getUrlpath());
                        break;
                    case "platepage":
                        JumpUtil.switchmodle(mActivity, mData.get(position).getType(), mData.get(position).getName(), false, "", mData.get(position).getUrlpath());
                        break;
                    // The webview and link types follow the same steps: a dogfooding.html path
                    // opens PrivateBetaActivity, the id shop opens the petalshop screen, and any
                    // other path goes to UrlUtils.openHyperLink first.
                    case "webview":
                        if (mData.get(position).getUrlpath().contains("dogfooding.html")) {
                            try {
                                // The flag is set before the start; if either call throws, the
                                // same entry opens as a plain WebActivity page instead.
                                FansCommon.setJunptoprivate(3);
                                PrivateBetaActivity.start(mActivity, mData.get(position).getName());
                            } catch (Exception e) {
                                WebActivity.start(mActivity, mData.get(position).getUrlpath(), mData.get(position).getName());
                            }

                        } else {
                            if (mData.get(position).getId().equals("shop")) {
                                mActivity.startActivity(MineUniversalActivity.createIntentForType(mActivity, "petalshop"));
                            } else {
                                if (UrlUtils.openHyperLink(mActivity, mData.get(position).getUrlpath(), mData.get(position).getName())) {
                                    LogUtil.i("url------" + mData.get(position).getUrlpath());
                                } else {
                                    LogUtil.e("WebActivity", "点击荣耀粉丝商店：" + System.currentTimeMillis());
                                    // Reached only when openHyperLink returns false; a path
                                    // beginning with http, which also covers https, opens in
                                    // WebActivity, and any other path does nothing.
                                    if (mData.get(position).getUrlpath().startsWith("http") || mData.get(position).getUrlpath().startsWith("https")) {
                                        WebActivity.start(mActivity, mData.get(position).getUrlpath(), mData.get(position).getName());
                                    }

                                }
                            }
                        }
                        break;
                    case "link":
                        if (mData.get(position).getUrlpath().contains("dogfooding.html")) {
                            try {
                                FansCommon.setJunptoprivate(3);
                                PrivateBetaActivity.start(mActivity, mData.get(position).getName());
                            } catch (Exception e) {
                                WebActivity.start(mActivity, mData.get(position).getUrlpath(), mData.get(position).getName());
                            }

                        } else {
                            if (mData.get(position).getId().equals("shop")) {
                                mActivity.startActivity(MineUniversalActivity.createIntentForType(mActivity, "petalshop"));
                            } else {
                                if (UrlUtils.openHyperLink(mActivity, mData.get(position).getUrlpath(), mData.get(position).getName())) {
                                    LogUtil.i("url------" + mData.get(position).getUrlpath());
                                } else {
                                    LogUtil.e("WebActivity", "点击荣耀粉丝商店：" + System.currentTimeMillis());
                                    if (mData.get(position).getUrlpath().startsWith("http") || mData.get(position).getUrlpath().startsWith("https")) {
                                        WebActivity.start(mActivity, mData.get(position).getUrlpath(), mData.get(position).getName());
                                    }

                                }
                            }
                        }
                        break;
                    case "topicrecommend":
                        JumpUtil.switchmodle(mActivity, mData.get(position).getType(), mData.get(position).getName(), false, "", mData.get(position).getUrlpath());
                        break;
                    default:
                        EmptyActivity.ComeIn(mActivity, "", "");
                        break;

                }
            }
        });

        return viewHolder.getConvertView();
    }

    OnItemClickListener onItemClickListener;

    private void setImageIcon(final ViewHolder viewHolder, final Context context, final int position, String icon, String pressicon, final ImageView imageView) {
        if(!isload){
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_appmanager_disable));
        }


        // A fresh object for each bind; a later bind of the same ImageView replaces the tag, so
        // results from this bind then fail the identity check below and are dropped.
        final Object loadToken = new Object();
        imageView.setTag(R.id.app_imageView, loadToken);
        // One-slot array so the normal-icon listener can hand its bitmap to the pressed-icon
        // listener.
        final Bitmap[] normalIcon = new Bitmap[1];

        final RequestListener pressicon1 = new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                // Reads the normal bitmap that icon1 loaded for this same bind.
                BitmapDrawable icon_drawable = new BitmapDrawable(normalIcon[0]);
                BitmapDrawable pressicon_drawable = new BitmapDrawable(resource);
                final Drawable selectDrable = SelectorUtil.getInstance().getSelectDrable(icon_drawable, pressicon_drawable);

                // The background is set through post so it runs on the view's UI thread, and only
                // if the view's tag is still this bind's token.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView.getTag(R.id.app_imageView) == loadToken) {
                            imageView.setBackground(selectDrable);
                        }
                    }
                });
                // Set by whichever row finishes first; from then on setImageIcon no longer paints
                // the placeholder for any row.
                isload=true;
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // A failed pressed load leaves the view as it was, and no selector is built.
                return false;
            }
        };

        //设置这两个icon size 45
        final RequestListener icon1 = new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The bitmap is stored before the pressed load starts, so it is always filled when
                // the pressed listener builds the selector.
                normalIcon[0] = resource;
                viewHolder.setIcon(resource);
                Glide.with(context).asBitmap().load(pressicon).listener(pressicon1).into(DensityUtil.dp2px(45), DensityUtil.dp2px(45));
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // If the normal icon fails, the pressed icon is never requested, and the row keeps
                // its placeholder or its previous background.
                return false;
            }
        };

        // Calling into with only a width and height just fetches the bitmap at 45 dp square; Glide
        // sets nothing on the view, so the listeners above do all the drawing.
        Glide.with(context).asBitmap().load(icon).listener(icon1).into(DensityUtil.dp2px(45), DensityUtil.dp2px(45));
    }

    /**
     * Callback for a tapped position together with the adapter's list, set through
     * setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onClick(int position, List<AppManagerBean> data);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
