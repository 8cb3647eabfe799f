/*
 * Binds each registration form field to a row. A field flagged wrong gets an error line and
 * message, a required title gets a red asterisk, the beta account row gets a signup link, and
 * every row gets an editable value. Typed text goes to the InputListener with the row's title and
 * name. The watcher kept in the view's tag lets a reused row drop the previous item's listener.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.privatebeta.bean.PrivateBaomingBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class RegistrationAdapter extends BaseListAdapter<PrivateBaomingBean.BetaBean.DataBean> {
    public InputListener inputListener;
    public boolean editable;
    public boolean prefillValues;
    public String url;
    public Activity activity;


    public RegistrationAdapter(Activity ac, List<PrivateBaomingBean.BetaBean.DataBean> data, int layoutResId, boolean prefillValues, String url) {
        super(ac, data, layoutResId);
        this.prefillValues = prefillValues;
        this.url = url;
        this.activity = ac;
    }

    @Override
    public void convert(ViewHolder holder, final PrivateBaomingBean.BetaBean.DataBean item) {
        if (item.isIswrong()) {
            // A wrong field turns the divider red and shows its message. The else branch restores
            // both, which a reused row needs.
            holder.getView(R.id.baoming_line).setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.getView(R.id.wrong_text).setVisibility(View.VISIBLE);
            holder.setText(R.id.wrong_text, item.getWrongtext());
        } else {
            holder.getView(R.id.wrong_text).setVisibility(View.GONE);
            holder.getView(R.id.baoming_line).setBackgroundColor(context.getResources().getColor(R.color.line1));
        }
        holder.setText(R.id.baoming_name, item.getTitle());
        TextView textView = (TextView) holder.getView(R.id.text_zhuce);

        // Only the row named betaaccount shows the link text, which opens url in WebActivity.
        // Every other row hides it, so a recycled row does not keep the link.
        if (item.getName().equals("betaaccount")) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(context.getResources().getString(R.string.text_beta_description) + "<font color=\"#11A3FF\">" + context.getResources().getString(R.string.text_beta_description_zhuce) + "</font>"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    WebActivity.start(activity, url, context.getResources().getString(R.string.fans_app_name));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            textView.setVisibility(View.GONE);
        }
        TextView t = (TextView) holder.getView(R.id.baoming_name);
        t.setText(item.getTitle());
        // Any nonzero getIsmust marks the field required, and the title gets a red asterisk prefix
        // through Html.fromHtml. A value of 0 shows the plain title.
        if (item.getIsmust() == 0) {
            t.setText(item.getTitle());
        } else {
            String s = "<font color=#FF1400>*</font>" + item.getTitle();
            t.setText(Html.fromHtml(s));
        }

        TextView t1 = (TextView) holder.getView(R.id.baoming_edittext);
        // The previous watcher must be removed before setText. Otherwise filling in this item's
        // value would fire the old item's watcher and report the value under that item's key.
        Object oldWatcher = t1.getTag(R.id.baoming_edittext);
        if (oldWatcher instanceof TextWatcher) {
            t1.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (!StringUtils.isEmpty(item.getValue())) {
            t1.setText("" + item.getValue());
        } else {
            t1.setText("");
        }
        // This is the same view as t1, read here as an EditText so a watcher can be attached.
        final EditText editText = (EditText) holder.getView(R.id.baoming_edittext);
        if (prefillValues) {
            holder.setText(R.id.baoming_edittext, item.getValue());
            // With prefillValues the current value is reported at once, with no null check, so
            // setInputListener must be called before rows bind.
            inputListener.onInputChanged(item.getTitle(),item.getName(),""+editText.getText().toString());
        }
        t1.setHint(item.getMsg());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is reported. Clearing a field sends nothing, so the listener
                // keeps the last value it received for that key.
                if (TextUtils.isEmpty(s)) {
                } else {
                    if (inputListener != null) {
                        inputListener.onInputChanged(item.getTitle(), item.getName(), "" + s);
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // The removal step above finds this stored watcher when the row is bound again.
        editText.setTag(R.id.baoming_edittext, watcher);
    }

    @Override
    public void onViewRecycled(View view) {
    }

    @Override
    public void replaceData(List<PrivateBaomingBean.BetaBean.DataBean> data) {
        super.replaceData(data);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        void onInputChanged(String title, String key, String value);
    }
}
