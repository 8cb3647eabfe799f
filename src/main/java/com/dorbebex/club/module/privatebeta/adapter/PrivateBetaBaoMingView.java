/*
 * Builds one row of a form from a DataBean: the constructor inflates a layout and looks up its
 * child views, then setData fills them and picks one of three layouts by the bean's name. A
 * "betaaccount" row shows the text input plus a register link that opens the given url in
 * WebActivity. A "logtype" row shows two check boxes of which one is checked at a time. Any other
 * name shows just the text input. Text edits reach inputChangeListener, while a check-box choice
 * is written into the bean with setValue and posted on the bus as an Event with code 1008801 or
 * 1008802.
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

import unnamed.Logger2;
import unnamed.StringUtils;

public class PrivateBetaBaoMingView extends RelativeLayout {
    /**
     * Set once by the constructor; when true, setData re-applies the field text and, for a
     * "logtype" row, calls setChose so the stored choice is shown and posted again.
     */
    public boolean initialized;

    /**
     * Checks the box matching the value, "1" for the no-log box and "2" for the log box, shows the
     * matching description, and posts an Event carrying the item. Any other non-null value changes
     * no view and posts nothing. Unlike the click handlers in setData, it neither writes the value
     * into the item nor resets the description colour.
     */
    public void setChose(PrivateBaomingBean.BetaBean.DataBean item) {
        // A switch on a String calls hashCode on it, so a null value returns before it.
        if (item.getValue() == null) {
            return;
        }
        switch (item.getValue()) {
            case "1":
                noLogCheck.setChecked(true);
                logCheck.setChecked(false);
                typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_nolog_description));
                Event noLogEvent = new Event<>(1008801);
                noLogEvent.setData(item);
                BusFactory.getBus().post(noLogEvent);
                break;
            case "2":
                noLogCheck.setChecked(false);
                logCheck.setChecked(true);
                typeMsgView.setText(activity.getResources().getString(R.string.text_neice_type_log_description));
                Event logEvent = new Event<>(1008802);
                logEvent.setData(item);
                BusFactory.getBus().post(logEvent);
                break;
        }
    }


    /**
     * Passing this as the inflate root attaches the layout to this view, so the findViewById calls
     * below must come after the inflate. Within this class, mode is read only by the log line in
     * afterTextChanged.
     */
    public PrivateBetaBaoMingView(Activity c, int mode, boolean initialized) {
        super(c);
        this.mode = mode;
        activity = c;
        this.initialized = initialized;
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.privatebaomingtestitem, this);

        nameView = findViewById(R.id.baoming_name);
        editText = findViewById(R.id.baoming_edittext);
        wrongText = findViewById(R.id.wrong_text);
        lineView = findViewById(R.id.baoming_line);

        typeView = findViewById(R.id.baoming_type);
        typeMsgView = findViewById(R.id.baoming_type_msg);
        noLogLayout = findViewById(R.id.layout_no_log);
        logLayout = findViewById(R.id.layout_log);
        noLogCheck = findViewById(R.id.private_check_no_log);
        logCheck = findViewById(R.id.private_check_log);
        editLayout = findViewById(R.id.layout_baoming_edit);
        typeLayout = findViewById(R.id.layout_private_type);
        registerView = findViewById(R.id.text_zhuce);


    }

    public Activity activity;
    public int mode;
    public TextView nameView, typeMsgView, wrongText, typeView, registerView;
    public TextView editText;//输入框
    public CheckBox noLogCheck, logCheck;//是否勾选的点
    public View lineView;//下划线
    public RelativeLayout typeLayout, editLayout;
    public LinearLayout noLogLayout, logLayout;

    /**
     * Binds one bean to the row and must follow the constructor, since it reads the child views.
     * It adds a new TextWatcher on every call, because addTextChangedListener adds rather than
     * replaces. url is used only by the register link, and isHaveInit lets a "logtype" row show
     * its stored value without posting an event.
     */
    public void setData(PrivateBaomingBean.BetaBean.DataBean data, String url, boolean isHaveInit) {

        // An error colours the underline and the type description red and shows the wrong text in
        // both places. Without an error, a non-null msgsp appears below the field in title_color;
        // otherwise that text is hidden.
        if (data.isIswrong()) {
            lineView.setBackgroundColor(activity.getResources().getColor(R.color.red));
            wrongText.setVisibility(VISIBLE);
            wrongText.setText(data.getWrongtext());
            typeMsgView.setTextColor(activity.getResources().getColor(R.color.red));
            typeMsgView.setText(data.getWrongtext());
        } else {
            if (data.getMsgsp() != null) {
                wrongText.setVisibility(VISIBLE);
                lineView.setBackgroundColor(activity.getResources().getColor(R.color.line1));
                wrongText.setText(data.getMsgsp());
                wrongText.setTextColor(activity.getResources().getColor(R.color.title_color));
            } else {
                wrongText.setVisibility(GONE);
                lineView.setBackgroundColor(activity.getResources().getColor(R.color.line1));
            }
        }
        // getName is called here and below with no null check, so every bean needs a name.
        if (data.getName().equals("betaaccount")) {
            typeLayout.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
            registerView.setVisibility(VISIBLE);
            // Html.fromHtml joins the description with the register text coloured #11A3FF; a click
            // opens url in WebActivity, titled with fans_app_name.
            Spanned spanned = Html.fromHtml(activity.getResources().getString(R.string.text_beta_description) + "<font color=\"#11A3FF\">" + activity.getResources().getString(R.string.text_beta_description_zhuce) + "</font>");
            registerView.setText(spanned);
            registerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(activity, url, activity.getResources().getString(R.string.fans_app_name));
                }
            });
        } else {
            if (data.getName().equals("logtype")) {
                typeLayout.setVisibility(VISIBLE);
                editLayout.setVisibility(GONE);
                registerView.setVisibility(GONE);
                // With isHaveInit and a non-empty value, only the boxes and the description are
                // set and nothing is posted, unlike setChose. A value other than "1" or "2" leaves
                // both boxes as they were.
                if (isHaveInit && !StringUtils.isEmpty(data.getValue())) {
                    switch (data.getValue()) {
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
            } else {
                typeLayout.setVisibility(GONE);
                editLayout.setVisibility(VISIBLE);
                registerView.setVisibility(GONE);

            }
        }
        // When ismust is non-zero, both labels get a red (#FF1400) asterisk before the title; for
        // example, the title "Phone" becomes "*Phone".
        nameView.setText(data.getTitle());
        if (data.getIsmust() == 0) {
            nameView.setText(data.getTitle());
            typeView.setText(data.getTitle());
        } else {
            nameView.setText(Html.fromHtml("<font color=#FF1400>*</font>" + data.getTitle()));
            typeView.setText(Html.fromHtml("<font color=#FF1400>*</font>" + data.getTitle()));
        }

        // The value becomes the field text only when it differs from the hint msg; for example,
        // value "abc" with msg "abc" leaves the field empty.
        if (!StringUtils.isEmpty(data.getValue())&&!data.getValue().equals(data.getMsg())) {
            editText.setText("" + data.getValue());
        }else {
            editText.setText("");
        }

        // A prefilled value is reported once here, before any watcher is added, so the listener
        // must be set before setData to receive it. "logtype" rows are skipped because their value
        // comes from the boxes.
        if (!TextUtils.isEmpty(editText.getText().toString()) && !data.getName().equals("logtype")) {
            if (inputChangeListener != null) {
                inputChangeListener.onValueChanged(data.getTitle(), data.getName(), "" + editText.getText().toString());
            }
        }


        // Re-setting the current text leaves it as it is; the step that matters is the "logtype"
        // call to setChose, which posts the stored choice again.
        if (initialized) {
            if (!StringUtils.isEmpty(editText.getText())) {
                editText.setText("" + editText.getText().toString());
            }else {
                editText.setText("");
            }
            if (data.getName().equals("logtype")) {
                setChose(data);
            }
        }
        // The hint is the same msg that the value was compared against above.
        editText.setHint(data.getMsg());

        // beforeTextChanged reports the old text when it is non-empty, and afterTextChanged
        // reports the new text, so a single keystroke can call the listener twice, old value
        // first. Clearing the field reports "" from afterTextChanged.
        TextWatcher t = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (inputChangeListener != null) {
                        inputChangeListener.onValueChanged(data.getTitle(), data.getName(), "" + editText.getText().toString());
                    }
                }
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger2.log(" editable: " + editable + mode);
                if (inputChangeListener != null) {
                    inputChangeListener.onValueChanged(data.getTitle(), data.getName(), "" + editable);
                }
            }
        };
        editText.addTextChangedListener(t);
        // Clicking the row that is already checked returns early, so no duplicate event is posted.
        // Otherwise the bean value is set to "1", the description loses any error red, and the
        // bean is posted with code 1008801.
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
                data.setValue("1");
                Event event = new Event<>(1008801);
                event.setData(data);
                BusFactory.getBus().post(event);
            }
        });
        // Mirror of the no-log handler: value "2" and event code 1008802.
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
                data.setValue("2");
                Event event = new Event<>(1008802);
                event.setData(data);
                BusFactory.getBus().post(event);
            }
        });
    }


    /**
     * Receives the field title, its name as key, and the current text.
     */
    public interface OnInputChangeListener {
        void onValueChanged(String title, String key, String value);
    }

    public interface OnCheckChangeListener {
        void onValueChanged(String title, String key, String value);
    }

    /**
     * setData and its watcher check this for null before each call.
     */
    public OnInputChangeListener inputChangeListener;
    public OnCheckChangeListener checkChangeListener;

    /**
     * Both setters store into inputChangeListener, so a later call replaces an earlier one.
     */
    public void setOnCheckClickListener(OnInputChangeListener listener) {
        this.inputChangeListener = listener;
    }

    public void setOnPlayClickListener(OnInputChangeListener listener) {
        this.inputChangeListener = listener;
    }


}
