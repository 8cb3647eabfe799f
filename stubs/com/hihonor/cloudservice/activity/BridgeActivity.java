// Stand-in for the maker's update SDK: the screen that hands an update to the app market. There is no market here, so it answers "cancelled" at once.
package com.hihonor.cloudservice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BridgeActivity extends Activity {
    public static final String EXTRA_DELEGATE_CLASS_NAME = "intent.extra.DELEGATE_CLASS_OBJECT";

    public static Intent getIntentStartBridgeActivity(Context context, String delegateClassName) {
        Intent intent = new Intent(context, BridgeActivity.class);
        intent.putExtra(EXTRA_DELEGATE_CLASS_NAME, delegateClassName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate class named in the extra is never run, so every caller gets
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }
}
