/*
 * Carries a sign-in's result to the code that waits for it, through a chain of default methods and
 * two shared dispatchers. UserInfoLoaderBuilder forwards to one replaceable loader, and Builder
 * forwards to every loader added for the sign-in in progress. Both override onSuccess and
 * onFailure, so the default chain runs in the loaders they forward to, not in the dispatchers
 * themselves.
 */
package unnamed;

import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the outcome of a sign-in: the access token with the user's profile (null when it was not
 * fetched) and whether the account service supports the login, or an error. The three pairs of
 * names are the same two calls: onSuccess reaches onLoaded and then onLoginResult, onFailure
 * reaches onFailed and then onLoginError, so a loader overrides whichever pair it uses.
 */
public interface UserInfoLoader {

    /** The loader that HonorLoginHelper feeds; each login puts its caller's loader in it. */
    UserInfoLoaderBuilder DEFAULT_BUILDER = new UserInfoLoaderBuilder();

    /** The loaders waiting for the H5 sign-in in progress. */
    Builder BUILDER = new Builder();

    /**
     * Overriding any one of onSuccess, onLoaded or onLoginResult stops the chain there; overriding
     * onLoginResult hears all three entry points.
     */
    default void onSuccess(String accessToken, MineAndHisCenterBean bean, boolean supported) {
        onLoaded(accessToken, bean, supported);
    }

    default void onLoaded(String accessToken, MineAndHisCenterBean bean, boolean supported) {
        onLoginResult(accessToken, bean, supported);
    }

    /**
     * The end of the chain does nothing, so a loader that overrides none of the three ignores
     * success.
     */
    default void onLoginResult(String accessToken, MineAndHisCenterBean bean, boolean supported) {
    }

    /**
     * As on success: onLoginError is the last link, so overriding it hears onFailure, onFailed and
     * onLoginError alike.
     */
    default void onFailure(int code, String message) {
        onFailed(code, message);
    }

    default void onFailed(int code, String message) {
        onLoginError(code, message);
    }

    default void onLoginError(int code, String message) {
    }

    /**
     * Holds one loader and hands it the result; cancel and release drop it, so a finished or
     * destroyed caller gets nothing later.
     */
    class UserInfoLoaderBuilder implements UserInfoLoader {
        private UserInfoLoader loader;

        public UserInfoLoaderBuilder setLoader(UserInfoLoader loader) {
            this.loader = loader;
            return this;
        }

        public UserInfoLoaderBuilder setUserInfoLoader(UserInfoLoader loader) {
            return setLoader(loader);
        }

        /**
         * load is another name for onSuccess.
         */
        public void load(String accessToken, MineAndHisCenterBean bean, boolean supported) {
            onSuccess(accessToken, bean, supported);
        }

        /**
         * Only onSuccess and onFailure are forwarded; calling onLoaded or onFailed on the builder
         * itself ends in its own empty onLoginResult or onLoginError.
         */
        @Override
        public void onSuccess(String accessToken, MineAndHisCenterBean bean, boolean supported) {
            // Read into a local once, so a cancel between the check and the call cannot leave a
            // null to call through.
            UserInfoLoader current = loader;
            if (current != null) {
                current.onSuccess(accessToken, bean, supported);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            UserInfoLoader current = loader;
            if (current != null) {
                current.onFailure(code, message);
            }
        }

        public void cancel() {
            loader = null;
        }

        public void release() {
            loader = null;
        }
    }

    /**
     * Collects the loaders that wait for one sign-in, hands each the result, and lets them go when
     * the sign-in ends.
     */
    class Builder implements UserInfoLoader {
        private final List<UserInfoLoader> loaders = new ArrayList<>();

        public synchronized Builder addLoader(UserInfoLoader loader) {
            // Null, the Builder itself (which would make onSuccess call itself without end) and a
            // loader already added are ignored, so each loader hears a result once.
            if (loader != null && loader != this && !loaders.contains(loader)) {
                loaders.add(loader);
            }
            return this;
        }

        /**
         * A copy taken under the lock, so loaders are called outside it and may add loaders or end
         * the sign-in while results go out, without a ConcurrentModificationException.
         */
        private synchronized List<UserInfoLoader> waiting() {
            return new ArrayList<>(loaders);
        }

        @Override
        public void onSuccess(String accessToken, MineAndHisCenterBean bean, boolean supported) {
            // Loaders added during this loop miss this result, since they are not in the copy.
            for (UserInfoLoader loader : waiting()) {
                loader.onSuccess(accessToken, bean, supported);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            for (UserInfoLoader loader : waiting()) {
                loader.onFailure(code, message);
            }
        }

        /**
         * Same as onFailure.
         */
        public void onError(int code, String message) {
            onFailure(code, message);
        }

        /**
         * Without this call the loaders stay in the shared list and also receive the next
         * sign-in's result.
         */
        public synchronized void onLoginEnd() {
            loaders.clear();
        }
    }
}
