/*
 * Binds each sign-up form field into a row with a title, an editable value and an optional error
 * line, and reports the field's title, name and typed text to the listener set through
 * setOnPlayClickListener. convert shows the error state, adds a link row to the field named
 * "betaaccount", marks required fields and swaps the row's text watcher so that edits reach the
 * current item. In edit mode each bind also reports the shown value, so the listener must be set
 * before any row binds.
 */
package com.dorbebex.club.module.privatebeta.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.GlobalAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.privatebeta.bean.PrivateBaomingBean;
import com.dorbebex.club.utils.StringUtil;

import java.util.List;

public class PrivateBaomingAdapter extends GlobalAdapter<PrivateBaomingBean.BetaBean.DataBean>
{
    private boolean comment;
    private boolean mIsedit;
    OnPlayClickListener onItemPlayClick;
    String mUrl;
    Activity mActivity;

    public PrivateBaomingAdapter(Activity activity, List<PrivateBaomingBean.BetaBean.DataBean> datas, int layoutId, boolean isedit, String url) {
        super(activity, datas, layoutId);
        this.mIsedit=isedit;
        this.mUrl=url;
        this.mActivity=activity;
    }

    /**
     * Receives the field's display title, its name key and the current text, both on edit-mode
     * binds and on each non-empty edit.
     */
    public interface OnPlayClickListener
    {
        void onItemClick(String title, String name, String value);
    }

    @Override
    public void convert(ViewHolder holder, final PrivateBaomingBean.BetaBean.DataBean itemBean) {
        // Rows are recycled, so both branches set the divider color and the error text visibility.
        // A field marked wrong gets a red divider and its message.
        if (itemBean.isIswrong()){
            holder.getWidget(R.id.baoming_line).setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.getWidget(R.id.wrong_text).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.wrong_text,itemBean.getWrongtext());
        }else {
            holder.getWidget(R.id.wrong_text).setVisibility(View.GONE);
            holder.getWidget(R.id.baoming_line).setBackgroundColor(mContext.getResources().getColor(R.color.line1));
        }
        holder.setTextView(R.id.baoming_name,itemBean.getTitle());

        TextView textZhuce=(TextView)holder.getWidget(R.id.text_zhuce);
        StringBuffer desc = new StringBuffer();
        // Only this field shows the extra description. Its second string is wrapped in a blue font
        // tag that Html.fromHtml renders, and a tap opens WebActivity on mUrl.
        if (itemBean.getName().equals("betaaccount")){
            textZhuce.setVisibility(View.VISIBLE);
            desc.append(mContext.getResources().getString(R.string.text_beta_description));
            desc.append("<font color=\"#11A3FF\">");
            desc.append(mContext.getResources().getString(R.string.text_beta_description_zhuce));
            desc.append("</font>");
            textZhuce.setText(Html.fromHtml(desc.toString()));
            textZhuce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.start(mActivity,mUrl,mContext.getResources().getString(R.string.fans_app_name));
                }
            });
        }else {
            // Hidden for other fields, because a recycled row may still show it from an earlier
            // bind.
            textZhuce.setVisibility(View.GONE);
        }

        TextView textView=(TextView)holder.getWidget(R.id.baoming_name);
        textView.setText(itemBean.getTitle());
        // An ismust of 0 shows the plain title; any other value prefixes a red asterisk.
        if (itemBean.getIsmust()==0){
            textView.setText(itemBean.getTitle());
        }else {
            textView.setText(Html.fromHtml("<font color=#FF1400>*</font>"+itemBean.getTitle()));
        }

        TextView editTextValue=(TextView) holder.getWidget(R.id.baoming_edittext);
        // The earlier bind's watcher is stored as a tag keyed by the edit text's id. Removing it
        // before setText stops the text reset from firing the old item's callback.
        Object oldWatcher = editTextValue.getTag(R.id.baoming_edittext);
        if (oldWatcher instanceof TextWatcher){
            editTextValue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // An empty value clears the view, so a recycled row never keeps the previous item's text.
        if (!StringUtil.isEmpty(itemBean.getValue())){
            editTextValue.setText(itemBean.getValue()+"");
        }else {
            editTextValue.setText("");
        }

        final EditText editText=(EditText)holder.getWidget(R.id.baoming_edittext);
        // Prefilled values reach the listener at bind time without any typing.
        if (mIsedit){
            holder.setTextView(R.id.baoming_edittext,itemBean.getValue());
            onItemPlayClick.onItemClick(itemBean.getTitle(),itemBean.getName(),editText.getText().toString()+"");
        }

        editTextValue.setHint(itemBean.getMsg());
        // The previous bind's watcher is removed above, so a recycled EditText reports edits only
        // under this item's title and name.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text cleared to empty sends no callback.
                if (TextUtils.isEmpty(s)){
                    return;
                }
                if (onItemPlayClick!=null){
                    onItemPlayClick.onItemClick(itemBean.getTitle(),itemBean.getName(),s+"");
                }
            }
        };
        editText.setTag(R.id.baoming_edittext, watcher);
        editText.addTextChangedListener(watcher);

    }


    @Override
    public void setList(List<PrivateBaomingBean.BetaBean.DataBean> list) {
        super.setList(list);
    }

    public void Comment(boolean comment) {
        this.comment = comment;
    }

    @Override
    public void widgetClick(View v) {

    }

    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick=onItemPlayClick;
    }
}
