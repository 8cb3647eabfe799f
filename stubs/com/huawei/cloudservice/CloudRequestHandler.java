// Stand-in for the maker's account SDK: the outcome of an account-service request.
package com.huawei.cloudservice;

import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    void onFinish(Bundle bundle);

    void onError(ErrorStatus errorStatus);
}
