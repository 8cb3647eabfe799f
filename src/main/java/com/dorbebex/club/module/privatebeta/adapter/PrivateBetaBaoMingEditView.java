/*
 * A form row for the private-beta sign-up screen, inflated into itself. After construction,
 * callers set checkClickListener and then call setData. setData picks one of three layouts by
 * field name: an account field with an edit box and a register link, a log-type field with two
 * checkboxes acting as one choice, or a plain edit field. It also shows error or helper text,
 * marks required fields, fills the edit box, and wires listeners that report each value change to
 * checkClickListener as title, name and value. For log-type rows, setChose syncs the checkboxes to
 * the bean and posts a bus event for values "1" and "2".
 */
package com.dorbebex.club.module.privatebeta.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.privatebeta.bean.PrivateBaomingBean;

import unnamed.LogUtils;
import unnamed.StringUtils;

public class PrivateBetaBaoMingEditView extends RelativeLayout {
    public TextView nameView;
    public TextView typeView;
    public TextView editText;
    public TextView wrongText;
    public TextView registerText;
    public TextView typeMsgView;
    public View lineView;
    public LinearLayout noLogLayout;
    public LinearLayout logLayout;
    public CheckBox noLogCheck;
    public CheckBox logCheck;
    public RelativeLayout editLayout;
    public RelativeLayout typeLayout;
    /**
     * Read only by the log line in afterTextChanged.
     */
    public int activityId;
    public Activity activity;
    /**
     * Receives the field title, the field name used as a key, and the new value as a string.
     */
    public interface OnCheckClickListener {
        void onItemChanged(String itemTitle, String bbsMethDesKey, String value);
    }

    public interface OnPlayClickListener {
        void onItemChanged(String itemTitle, String bbsMethDesKey, String value);
    }

    /**
     * Target of every change report made in setData and its listeners; while it is null, nothing
     * is reported.
     */
    public OnCheckClickListener checkClickListener;
    public OnPlayClickListener playClickListener;

    public void setOnCheckClickListener(OnCheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    public void setOnPlayClickListener(OnCheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * Inflates the row layout with this view as its root, so the findViewById lookups below search
     * the inflated children. The activity supplies resources and is the context for
     * WebActivity.start.
     */
    public PrivateBetaBaoMingEditView(final Activity activity, int activityId) {
        super(activity);
        this.activityId = activityId;
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.privatebaomingtestitem, this);
        nameView = (TextView) findViewById(R.id.baoming_name);
        editText = (TextView) findViewById(R.id.baoming_edittext);
        wrongText = (TextView) findViewById(R.id.wrong_text);
        lineView = findViewById(R.id.baoming_line);
        typeView = (TextView) findViewById(R.id.baoming_type);
        typeMsgView = (TextView) findViewById(R.id.baoming_type_msg);
        noLogLayout = (LinearLayout) findViewById(R.id.layout_no_log);
        logLayout = (LinearLayout) findViewById(R.id.layout_log);
        noLogCheck = (CheckBox) findViewById(R.id.private_check_no_log);
        logCheck = (CheckBox) findViewById(R.id.private_check_log);
        editLayout = (RelativeLayout) findViewById(R.id.layout_baoming_edit);
        typeLayout = (RelativeLayout) findViewById(R.id.layout_private_type);
        registerText = (TextView) findViewById(R.id.text_zhuce);
    }
    /**
     * Syncs the two checkboxes and the description text to the bean's value. "1" and "2" check the
     * matching box, show its description and post an Event with a distinct code that carries the
     * bean. Any other value, or null, clears both boxes and the text and posts nothing.
     */
    public void setChose(final PrivateBaomingBean.BetaBean.DataBean bean){
        if(bean.getValue() != null){
            switch (bean.getValue()) {
                case "1":
                    noLogCheck.setChecked(true);
                    logCheck.setChecked(false);
                    typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_nolog_description));
                    Event<PrivateBaomingBean.BetaBean.DataBean> messageEvent = new Event<>(1008801);
                    messageEvent.setData(bean);
                    BusFactory.getBus().post(messageEvent);
                    break;
                case "2":
                    noLogCheck.setChecked(false);
                    logCheck.setChecked(true);
                    typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_log_description));
                    Event<PrivateBaomingBean.BetaBean.DataBean> messageEvent2 = new Event<>(1008802);
                    messageEvent2.setData(bean);
                    BusFactory.getBus().post(messageEvent2);
                    break;
                default:
                    noLogCheck.setChecked(false);
                    logCheck.setChecked(false);
                    typeMsgView.setText("");
            }
        }else {
            noLogCheck.setChecked(false);
            logCheck.setChecked(false);
            typeMsgView.setText("");
        }

    }

    /**
     * source is passed to WebActivity.start when the register link is tapped. isUp presets the
     * log-type checkboxes from a non-empty value before setChose runs.
     */
    public void setData(final PrivateBaomingBean.BetaBean.DataBean bean, final String source, boolean isUp) {
        // Error state: red underline, with wrongtext shown under the field and in red in the type
        // message. For a logtype row, setChose later replaces that type-message text but keeps the
        // red color.
        if (bean.isIswrong()) {
            lineView.setBackgroundColor(activity.getResources().getColor(R.color.red));
            wrongText.setVisibility(VISIBLE);
            wrongText.setText(bean.getWrongtext());
            typeMsgView.setTextColor(activity.getResources().getColor(R.color.red));
            typeMsgView.setText(bean.getWrongtext());
        } else {
            // With no error, msgsp, when present, shows as helper text in the title color;
            // otherwise the helper line is hidden.
            if(bean.getMsgsp() != null){
                wrongText.setVisibility(VISIBLE);
                lineView.setBackgroundColor(activity.getResources().getColor(R.color.line1));
                wrongText.setText(bean.getMsgsp());
                wrongText.setTextColor(activity.getResources().getColor(R.color.title_color));
            }else {
                wrongText.setVisibility(GONE);
                lineView.setBackgroundColor(activity.getResources().getColor(R.color.line1));
            }

        }
        // Branching on getName requires it to be non-null. "betaaccount" shows the edit box plus a
        // register link, and "logtype" shows the checkbox pair instead of the edit box.
        if (bean.getName().equals("betaaccount")) {
            typeLayout.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
            registerText.setVisibility(VISIBLE);
            // The register wording is wrapped in a font tag so it renders in a blue accent right
            // after the description text.
            Spanned description = Html.fromHtml(activity.getResources().getString(R.string.text_beta_description) + "<font color=\"#11A3FF\">" + activity.getResources().getString(R.string.text_beta_description_zhuce) + "</font>");
            registerText.setText(description);
            registerText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(activity, source, activity.getResources().getString(R.string.fans_app_name));
                }
            });
        } else if (bean.getName().equals("logtype")) {
            typeLayout.setVisibility(VISIBLE);
            editLayout.setVisibility(GONE);
            registerText.setVisibility(GONE);
            if(isUp){
                if(!StringUtils.isEmpty(bean.getValue())){
                    switch (bean.getValue()) {
                        case "1":
                            noLogCheck.setChecked(true);
                            logCheck.setChecked(false);
                            typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_nolog_description));
                            break;
                        case "2":
                            noLogCheck.setChecked(false);
                            logCheck.setChecked(true);
                            typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_log_description));
                            break;
                    }
                }
            }
        } else {
            typeLayout.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
            registerText.setVisibility(GONE);
        }
        nameView.setText(bean.getTitle());
        // ismust 0 means the field is optional. Any other value puts a red asterisk before the
        // title in both the edit and type headers.
        if(bean.getIsmust() == 0){
            nameView.setText(bean.getTitle());
            typeView.setText(bean.getTitle());
        }else {
            nameView.setText(Html.fromHtml("<font color=#FF1400>*</font>" + bean.getTitle()));
            typeView.setText(Html.fromHtml("<font color=#FF1400>*</font>" + bean.getTitle()));

        }
        // A value equal to msg, the hint text, counts as unset. The box then stays empty and the
        // hint set below shows instead.
        if(!StringUtils.isEmpty(bean.getValue())){
            if(bean.getValue().equals(bean.getMsg())){
                editText.setText("");
            }else {
                editText.setText(""+bean.getValue());
            }
        }else {
            editText.setText("");
        }
        // Reports a non-empty initial value right away, so the listener holds prefilled answers
        // without any edit; this needs the listener set before setData. logtype rows report only
        // through their checkbox taps.
        if (!TextUtils.isEmpty(editText.getText().toString()) && !bean.getName().equals("logtype")) {
            if (checkClickListener != null) {
                checkClickListener.onItemChanged(bean.getTitle(), bean.getName(), "" + editText.getText().toString());
            }
        }
        if(!StringUtils.isEmpty(editText.getText())){
            editText.setText(""+editText.getText().toString());
        }else {
            editText.setText("");
        }
        // Runs after the text setup so the checkboxes and the bus event follow the bean's stored
        // value.
        if(bean.getName().equals("logtype")){
            setChose(bean);
        }

        editText.setHint(bean.getMsg());

        // Each setData call adds one more watcher to editText, and earlier ones stay attached.
        // beforeTextChanged reports the old text when it is non-empty. afterTextChanged reports
        // the new text, even when empty, so after each edit the last report carries the current
        // text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              if( !TextUtils.isEmpty(editText.getText().toString())){
                  if (checkClickListener != null) {
                      checkClickListener.onItemChanged(bean.getTitle(), bean.getName(), "" + editText.getText().toString());
                  }
              }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.log(" editable: " + s + activityId);
                if (checkClickListener != null) {
                    checkClickListener.onItemChanged(bean.getTitle(), bean.getName(), "" + s);
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        // Tapping an option that is already checked returns early, so the listener hears only real
        // changes. A new choice resets typeMsgView from the red error color and reports "1", or
        // "2" in the matching handler below.
        noLogLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noLogCheck.isChecked()) {
                    return;
                }
                noLogCheck.setChecked(true);
                logCheck.setChecked(false);
                typeMsgView.setTextColor(activity.getResources().getColor(R.color.title_color));
                typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_nolog_description));
                if (checkClickListener != null) {
                    checkClickListener.onItemChanged(bean.getTitle(), bean.getName(), "1");
                }
            }
        });
        logLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logCheck.isChecked()) {
                    return;
                }
                noLogCheck.setChecked(false);
                logCheck.setChecked(true);
                typeMsgView.setTextColor(activity.getResources().getColor(R.color.title_color));
                typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_log_description));
                if (checkClickListener != null) {
                    checkClickListener.onItemChanged(bean.getTitle(), bean.getName(), "2");
                }

            }
        });


    }


}
