/*
 * Builds a picker view with up to three wheel columns from a PickerOptions object, which is kept
 * in the inherited field e and read throughout. initViews either inflates the standard top bar
 * with submit and cancel buttons or hands the inflated layout to a custom listener. It then
 * creates WheelOptions on the optionspicker layout and copies the option values into it. Callers
 * supply items through setPicker, setNonLinkagePicker or setThreeLevelPicker. Each data or
 * selection change re-applies the values in e.j, e.k and e.l, which setSelectOptions writes.
 * Clicks are routed by view tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";
    public WheelOptions<T> wheelOptions;

    public OptionsPickerView(PickerOptions options) {
        super(options.Q);
        // e is assigned before initViews because initViews reads every setting from it.
        e = options;
        initViews(options.Q);
    }

    public final void initViews(Context context) {
        t();
        p();
        n();
        o();
        CustomViewListener mCustomViewListener = e.f;
        // Without a custom listener, the default layout's title, buttons and top bar are looked up
        // and styled. With a listener, the listener receives the inflated view and none of those
        // views are touched here.
        if (mCustomViewListener == null) {
            LayoutInflater.from(context).inflate(e.N, b);
            TextView tvTitle = (TextView) i(R.id.tvTitle);
            RelativeLayout rv_topbar = (RelativeLayout) i(R.id.rv_topbar);
            Button btnSubmit = (Button) i(R.id.btnSubmit);
            Button btnCancel = (Button) i(R.id.btnCancel);
            // The tags let onClick tell the two buttons apart.
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Null or empty button texts fall back to the library's string resources, and an unset
            // title becomes empty.
            btnSubmit.setText(TextUtils.isEmpty(e.R_2) ? context.getResources().getString(R.string.pickerview_submit) : e.R_2);
            btnCancel.setText(TextUtils.isEmpty(e.S) ? context.getResources().getString(R.string.pickerview_cancel) : e.S);
            tvTitle.setText(TextUtils.isEmpty(e.T) ? "" : e.T);
            btnSubmit.setTextColor(e.U);
            btnCancel.setTextColor(e.V);
            tvTitle.setTextColor(e.W);
            rv_topbar.setBackgroundColor(e.Y);
            btnSubmit.setTextSize(e.Z);
            btnCancel.setTextSize(e.Z);
            tvTitle.setTextSize(e.a0);
        } else {
            mCustomViewListener.a(LayoutInflater.from(context).inflate(e.N, b));
        }

        LinearLayout optionspicker = (LinearLayout) i(R.id.optionspicker);
        optionspicker.setBackgroundColor(e.X);
        // Both layout branches must contain optionspicker, because it is looked up after either
        // branch and used at once.
        wheelOptions = new WheelOptions<>(optionspicker, e.s);

        OnSelectChangeListener onSelectChangeListener = e.e;
        if (onSelectChangeListener != null) {
            wheelOptions.y(onSelectChangeListener);
        }
        wheelOptions.C(e.b0);
        wheelOptions.s(e.m0);
        wheelOptions.m(e.n0);
        wheelOptions.t(e.g, e.h, e.i);
        wheelOptions.D(e.m, e.n, e.o);
        wheelOptions.p(e.p, e.q, e.r);
        wheelOptions.E(e.k0);
        w(e.i0);
        wheelOptions.q(e.e0);
        wheelOptions.r(e.l0);
        wheelOptions.v(e.g0);
        wheelOptions.B(e.c0);
        wheelOptions.A(e.d0);
        wheelOptions.k(e.j0);
    }

    public void setPicker(List<T> optionsItems) {
        // For one-level data, the second and third levels are passed as null.
        setThreeLevelPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> op1Items, List<List<T>> op2Items) {
        setThreeLevelPicker(op1Items, op2Items, null);
    }

    /**
     * Takes three flat lists instead of setThreeLevelPicker's nested ones, and calls w(false) on
     * the wheels first.
     */
    public void setNonLinkagePicker(List<T> op1Items, List<T> op2Items, List<T> op3Items) {
        wheelOptions.w(false);
        wheelOptions.x(op1Items, op2Items, op3Items);
        applyCurrentItems();
    }

    public void setThreeLevelPicker(List<T> op1Items, List<List<T>> op2Items, List<List<List<T>>> op3Items) {
        wheelOptions.z(op1Items, op2Items, op3Items);
        applyCurrentItems();
    }

    public final void applyCurrentItems() {
        // Does nothing until initViews has created wheelOptions.
        if (wheelOptions != null) {
            wheelOptions.n(e.j, e.k, e.l);
        }
    }

    public void setSelectOptions(int option1) {
        // The value is stored in the options first, so it also applies to data that is set later.
        e.j = option1;
        applyCurrentItems();
    }

    public void setSelectOptions(int option1, int option2) {
        e.j = option1;
        e.k = option2;
        applyCurrentItems();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        e.j = option1;
        e.k = option2;
        e.l = option3;
        applyCurrentItems();
    }

    public void setTitleText(String text) {
        // The view is looked up at call time; with a custom layout that has no tvTitle, the call
        // does nothing.
        TextView textView = (TextView) i(R.id.tvTitle);
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag is read as a String, and both buttons get theirs in initViews. f() runs after
        // either branch.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            onSubmit();
        } else if (tag.equals(TAG_CANCEL)) {
            if (e.c_3 != null) {
                e.c_3.onClick(v);
            }
        }
        f();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onSubmit() {
        if (e.a != null) {
            // wheelOptions.i() must return at least three entries, since indices 0 to 2 are read.
            int[] optionsCurrentItems = wheelOptions.i();
            e.a.a(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], m);
        }
    }

    @Override
    public boolean q() {
        return e.h0;
    }
}
