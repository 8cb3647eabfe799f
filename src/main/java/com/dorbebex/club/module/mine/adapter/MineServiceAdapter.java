/*
 * Binds each service-menu entry: its name, plus an icon from a local resource for default entries
 * or from a URL for the others. A red dot appears only for a default entry whose red-point flag is
 * set and whose urlpath is "mineupdate". The "mineabout" entry has its bottom line hidden.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineServiceBean;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.Nullable;

public class MineServiceAdapter extends MineBaseAdapter<MineServiceBean>  {


    public MineServiceAdapter(int layoutResId, @Nullable List<MineServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final MineServiceBean item) {
        helper.setText(R.id.myservice_tv, item.getName());
        if (item.isIsdefault()) {
            helper.setImageResource(R.id.myservice_iv, item.getIconRes());
            // For example, a default entry with urlpath "mineupdate" and red point set shows the
            // dot, and any other default entry hides it.
            helper.setVisible(R.id.red_dot_updata, item.isRedPoint()&&"mineupdate".equals(item.getUrlpath()));
        } else {
            ImageLoadUtils.loadCenterCropDefault(getUIContextTag(), item.getIcon(), (ImageView) helper.getView(R.id.myservice_iv));
            helper.setVisible(R.id.red_dot_updata, false);
        }
        if ("mineabout".equals(item.getUrlpath())){
            ImageView bottom_line=((ImageView) helper.getView(R.id.bottom_line));
            // The null check allows layouts that have no bottom_line view.
            if(bottom_line!=null){
            bottom_line.setVisibility(View.GONE);

            }
        }
    }

}
