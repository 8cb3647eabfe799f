// Stand-in for the maker's secure kit: its base activity, the plain Activity.
package com.hihonor.secure.android.common.activity;

import android.app.Activity;

public class SafeActivity extends Activity {
}
