/*
 * Callback contract for one login attempt: loginSuccess on success, loginError with a code
 * otherwise. SubListener is a base class whose default loginError can show a failure toast.
 */
package com.dorbebex.club.module.mine.utils;

import com.dorbebex.club.R;
import com.dorbebex.club.utils.ToastUtils;

public interface LoginAccountListener {
    void loginSuccess();

    void loginError(int errorcode);

    abstract class  SubListener implements LoginAccountListener {
        private final boolean showToastIfLoginError;

        protected SubListener() {
            super();
            showToastIfLoginError = false;
        }

        protected SubListener(boolean showToastIfLoginError) {
            super();
            this.showToastIfLoginError = showToastIfLoginError;
        }

        /**
         * Subclasses that keep this default get a login_fail toast only when built with true; the
         * no-argument constructor stays silent.
         */
        @Override
        public void loginError(int i) {
            if (showToastIfLoginError) {
                ToastUtils.show(R.string.login_fail);
            }
        }
    }
}
