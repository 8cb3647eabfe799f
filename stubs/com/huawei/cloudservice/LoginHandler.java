// Stand-in for the maker's account SDK: the outcome of asking for the signed-in accounts.
package com.huawei.cloudservice;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface LoginHandler {
    void onLogin(CloudAccount[] accounts, int loginIndex);

    void onLogout(CloudAccount[] accounts, int index);

    void onFinish(CloudAccount[] accounts);

    void onError(ErrorStatus errorStatus);
}
