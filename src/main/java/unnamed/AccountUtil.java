/*
 * A dialog that lists the permissions the app asks for, built in code as a vertical column of a
 * title, a list text and a confirm button that dismisses it. A static helper also gives the
 * account page address, read from a string resource. create and createDialog only construct the
 * dialog; the caller shows it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

/**
 * The dialog that lists the permissions the app asks for and why (privacy settings and the
 * splash agreement show it), and the address of the account page.
 */
public class AccountUtil extends Dialog {

    /**
     * Uses the default dialog theme of the given context.
     */
    public AccountUtil(Context context) {
        super(context);
    }

    public static AccountUtil create(Context context) {
        return new AccountUtil(context);
    }

    public static AccountUtil createDialog(Context context) {
        return create(context);
    }

    public static String getAccountPageUrl(Context context) {
        // The address lives in resources, so it follows the context's configuration.
        return context.getString(R.string.account_page_url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, which is the normal Dialog order.
        super.onCreate(savedInstanceState);
        // The views are built in code, so no layout file is needed, and they are rebuilt each time
        // the dialog is created.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(R.string.app_permission_title);
        TextView list = new TextView(getContext());
        list.setText(R.string.app_permission_list);
        Button ok = new Button(getContext());
        ok.setText(R.string.sure);
        // The button only dismisses the dialog and records no choice.
        ok.setOnClickListener(v -> dismiss());
        root.addView(title);
        root.addView(list);
        root.addView(ok);
        setContentView(root);
    }
}
