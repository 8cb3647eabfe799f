package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;

/**
 * <p>
 * Callbacks on blog items
 */
public interface PostCallback<T> extends ActiveStateCallback {

    void onStart();

    void onBlogClick(BlogItemInfo item);

    void onBlogLike(BlogItemInfo item);

    void onBlogShare(BlogItemInfo item);

    void onBlogReply(BlogItemInfo item);

    void onRefresh();

    boolean canLoadMore();

    void onBlogDelete(BlogItemInfo item);

    void onItemChanged(BlogItemInfo target, T data, int listIndex, int index);

    /**
     * Forwards every callback to delegate when one is set. With no delegate, void callbacks are
     * ignored and canLoadMore and isActive return false.
     */
    class Delegate<T> implements PostCallback<T> {

        /**
         * Raw type, so T is not checked when calls are forwarded. Public, so it can be replaced or
         * cleared at any time.
         */
        public PostCallback delegate;

        @Override
        public void onStart() {
            if (delegate == null) {
                return;
            }

            delegate.onStart();
        }

        @Override
        public void onActiveChanged(boolean active) {
            if (delegate == null) {
                return;
            }

            delegate.onActiveChanged(active);
        }

        @Override
        public void onBlogClick(BlogItemInfo item) {
            if (delegate == null) {
                return;
            }

            delegate.onBlogClick(item);
        }

        @Override
        public void onBlogLike(BlogItemInfo item) {
            if (delegate == null) {
                return;
            }

            delegate.onBlogLike(item);
        }

        @Override
        public void onBlogShare(BlogItemInfo item) {
            if (delegate == null) {
                return;
            }

            delegate.onBlogShare(item);
        }

        @Override
        public void onBlogReply(BlogItemInfo item) {
            if (delegate == null) {
                return;
            }

            delegate.onBlogReply(item);

        }

        @Override
        public void onRefresh() {
            if (delegate == null) {
                return;
            }

            delegate.onRefresh();
        }

        @Override
        public boolean canLoadMore() {
            if (delegate == null) {
                return false;
            }

            return delegate.canLoadMore();
        }

        @Override
        public void onBlogDelete(BlogItemInfo item) {
            if (delegate == null) {
                return;
            }

            delegate.onBlogDelete(item);

        }

        @Override
        public void onItemChanged(BlogItemInfo target, T data, int listIndex, int index) {
            if (delegate == null) {
                return;
            }

            delegate.onItemChanged(target, data, listIndex, index);
        }

        @Override
        public boolean isActive() {
            if (delegate == null) {
                return false;
            }

            return delegate.isActive();
        }

        /**
         * After this, every callback is a no-op until setDelegate is called again.
         */
        public void clearDelegate() {
            delegate = null;
        }

        /**
         * Returns this for chaining; passing null has the same effect as clearDelegate.
         */
        public Delegate<T> setDelegate(PostCallback<T> callback) {
            delegate = callback;
            return this;
        }
    }
}
