// Stand-in for the maker's account SDK: the outcome of asking for an account page's intent.
package com.huawei.cloudservice;

import android.content.Intent;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface IntentResultHandler {
    void onFinish(Intent intent);

    void onError(ErrorStatus errorStatus);
}
