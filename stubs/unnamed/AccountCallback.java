// Stand-in for the maker's account SDK: the callback its account requests answer through.
package unnamed;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;

public interface AccountCallback {
    void onLogin(AccountInfo[] accountInfoList, int type);

    void onLogout(AccountInfo[] accountInfoList, int type);

    void onFinish(AccountInfo[] accountInfoList);

    void onError(ErrorStatus errorStatus);
}
