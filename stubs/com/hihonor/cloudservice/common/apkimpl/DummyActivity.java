// Stand-in for the maker's account SDK: the screen that asks the account app to sign in. There is no account app here, so it answers "cancelled" at once.
package com.hihonor.cloudservice.common.apkimpl;

import android.app.Activity;
import android.os.Bundle;

public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
