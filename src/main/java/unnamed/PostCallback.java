/*
 * Defines callbacks that blog-list screens, adapters and holders invoke on items. Each has a
 * default body that does nothing or returns false, so implementers override only what they handle.
 * Delegate forwards the first group of callbacks and the active-state calls to a swappable target,
 * and does nothing or answers false while none is set. Builder extends Delegate to forward the
 * second group as well. The trailing defaults, from hasMore on, are overridden by neither class,
 * and hasMore simply asks canLoadMore.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;

/**
 * <p>
 * Callbacks on blog items
 */
public interface PostCallback<T> extends ActiveStateCallback {

    /**
     * Defaults here are no-ops. Because canLoadMore returns false, a list without an override
     * reports no further pages.
     */
    default void onStart() {}

    default void onBlogClick(BlogItemInfo item) {}

    default void onBlogLike(BlogItemInfo item) {}

    default void onBlogShare(BlogItemInfo item) {}

    default void onBlogReply(BlogItemInfo item) {}

    default void onRefresh() {}

    default boolean canLoadMore() { return false; }

    default void onBlogDelete(BlogItemInfo item) {}

    /**
     * This is the only callback in the first group that carries the generic payload. Delegate
     * passes all four arguments through unchanged.
     */
    default void onItemChanged(BlogItemInfo target, T data, int listIndex, int index) {}

    /**
     * Each override checks the target for null first, so calls made before setDelegate or after
     * clearDelegate are simply dropped.
     */
    class Delegate<T> implements PostCallback<T> {

        /**
         * Public and mutable, so callers may also swap the target directly. Null is the no-target
         * state that every method tests for.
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
            // Without a target, no more pages are reported.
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
            // Without a target, the callback reports itself inactive.
            if (delegate == null) {
                return false;
            }

            return delegate.isActive();
        }

        /**
         * After this, every forwarded call is a no-op until a new target is set.
         */
        public void clearDelegate() {
            delegate = null;
        }

        /**
         * Returns this so it can be chained after construction. Passing null has the same effect
         * as clearDelegate.
         */
        public Delegate<T> setDelegate(PostCallback<T> callback) {
            // Any previous target is replaced and no longer receives calls.
            delegate = callback;
            return this;
        }
    }

    /**
     * The list screens' callbacks under their own names; the list adapters and holders call the
     * ones that they know.
     */
    default void onRefreshItem() {}

    /**
     * Delegate does not override this group, so on a plain Delegate these stay defaults even with
     * a target set; only Builder forwards them.
     */
    default void onHideVideo() {}

    default void onListenerSelected(boolean isSelected) {}

    /**
     * Boolean queries in this group default to false, so a holder asking them gets the negative
     * answer unless the target overrides them.
     */
    default boolean isListenerSelected() { return false; }

    default boolean isAutoPlayBlocked() { return false; }

    default void onFidClick(BlogItemInfo item) {}

    default void onTopicClick(BlogItemInfo item) {}

    default void onAuthorClick(BlogItemInfo item) {}

    /**
     * This onItemClick and the single-argument one later in the group are separate overloads, and
     * Builder forwards each separately. The same holds for the two onItemAction overloads.
     */
    default void onItemClick(BlogItemInfo item, T data, int type, int position) {}

    default void onShare(BlogItemInfo item) {}

    default void onReport(BlogItemInfo item) {}

    default void setVideoStarted(boolean videoStarted) {}

    default boolean isVideoStarted() { return false; }

    default void onItemAction(BlogItemInfo item, T data, int position, int value) {}

    default boolean shouldIntercept() { return false; }

    default void onFollowSettingClick() {}

    default void onShareClick(BlogItemInfo item) {}

    default void onForumClick(BlogItemInfo item) {}

    default void onTopicPost(BlogItemInfo item) {}

    default void onItemTap(BlogItemInfo item) {}

    default void onPlayingChanged(boolean playing) {}

    default void onDefault() {}

    default void onAvatarClick(BlogItemInfo item) {}

    default void onItemLongTap(BlogItemInfo item) {}

    default boolean canAutoPlay() { return false; }

    default void onPlateClick(BlogItemInfo item) {}

    default boolean isPlaying() { return false; }

    default void onVideoClick(BlogItemInfo item, T data, int videoWidth, int videoHeight) {}

    default boolean hasVideo() { return false; }

    default void stopVideo() {}

    default void setPlaying(boolean playing) {}

    default void onItemClick(BlogItemInfo item) {}

    default boolean isEnabled() { return false; }

    default void setEnabled(boolean enabled) {}

    default void onItemAction(BlogItemInfo item) {}

    default void onItemSecondaryAction(BlogItemInfo item) {}

    default void onReset() {}

    default boolean isDefaultEnabled() { return false; }

    default void onBeforeUpdate() {}

    default void onPrepareUpdate() {}

    /**
     * The Delegate under the name that the list screens use: setCallback gives it the screen's
     * callback, and every callback above is forwarded to it as well.
     */
    class Builder<T> extends Delegate<T> {

        /**
         * Same as setDelegate, but typed to return Builder so that calls can keep chaining on the
         * Builder.
         */
        public Builder<T> setCallback(PostCallback<T> callback) {
            setDelegate(callback);
            return this;
        }

        /**
         * Every override below follows one pattern: forward when a target is set, else do nothing.
         */
        @Override
        public void onRefreshItem() {
            if (delegate != null) {
                delegate.onRefreshItem();
            }
        }

        @Override
        public void onHideVideo() {
            if (delegate != null) {
                delegate.onHideVideo();
            }
        }

        /**
         * Only forwards; isListenerSelected afterwards returns whatever the target reports, not
         * the flag passed here.
         */
        @Override
        public void onListenerSelected(boolean isSelected) {
            if (delegate != null) {
                delegate.onListenerSelected(isSelected);
            }
        }

        /**
         * The && short-circuits, so with no target this returns false without touching the
         * delegate.
         */
        @Override
        public boolean isListenerSelected() {
            return delegate != null && delegate.isListenerSelected();
        }

        @Override
        public boolean isAutoPlayBlocked() {
            return delegate != null && delegate.isAutoPlayBlocked();
        }

        @Override
        public void onFidClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onFidClick(item);
            }
        }

        @Override
        public void onTopicClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onTopicClick(item);
            }
        }

        @Override
        public void onAuthorClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onAuthorClick(item);
            }
        }

        @Override
        public void onItemClick(BlogItemInfo item, T data, int type, int position) {
            if (delegate != null) {
                delegate.onItemClick(item, data, type, position);
            }
        }

        @Override
        public void onShare(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onShare(item);
            }
        }

        @Override
        public void onReport(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onReport(item);
            }
        }

        /**
         * The video-started flag is not stored here either; isVideoStarted reads it back from the
         * target.
         */
        @Override
        public void setVideoStarted(boolean videoStarted) {
            if (delegate != null) {
                delegate.setVideoStarted(videoStarted);
            }
        }

        @Override
        public boolean isVideoStarted() {
            return delegate != null && delegate.isVideoStarted();
        }

        /**
         * Forwards the four-argument overload; the single-argument onItemAction has its own
         * override further down.
         */
        @Override
        public void onItemAction(BlogItemInfo item, T data, int position, int value) {
            if (delegate != null) {
                delegate.onItemAction(item, data, position, value);
            }
        }

        @Override
        public boolean shouldIntercept() {
            return delegate != null && delegate.shouldIntercept();
        }

        @Override
        public void onFollowSettingClick() {
            if (delegate != null) {
                delegate.onFollowSettingClick();
            }
        }

        @Override
        public void onShareClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onShareClick(item);
            }
        }

        @Override
        public void onForumClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onForumClick(item);
            }
        }

        @Override
        public void onTopicPost(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onTopicPost(item);
            }
        }

        @Override
        public void onItemTap(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onItemTap(item);
            }
        }

        @Override
        public void onPlayingChanged(boolean playing) {
            if (delegate != null) {
                delegate.onPlayingChanged(playing);
            }
        }

        @Override
        public void onDefault() {
            if (delegate != null) {
                delegate.onDefault();
            }
        }

        @Override
        public void onAvatarClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onAvatarClick(item);
            }
        }

        @Override
        public void onItemLongTap(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onItemLongTap(item);
            }
        }

        @Override
        public boolean canAutoPlay() {
            return delegate != null && delegate.canAutoPlay();
        }

        @Override
        public void onPlateClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onPlateClick(item);
            }
        }

        @Override
        public boolean isPlaying() {
            return delegate != null && delegate.isPlaying();
        }

        @Override
        public void onVideoClick(BlogItemInfo item, T data, int videoWidth, int videoHeight) {
            if (delegate != null) {
                delegate.onVideoClick(item, data, videoWidth, videoHeight);
            }
        }

        @Override
        public boolean hasVideo() {
            return delegate != null && delegate.hasVideo();
        }

        @Override
        public void stopVideo() {
            if (delegate != null) {
                delegate.stopVideo();
            }
        }

        @Override
        public void setPlaying(boolean playing) {
            // Forwards the playing flag only. The Builder keeps no playing state, so isPlaying
            // comes from the target alone.
            if (delegate != null) {
                delegate.setPlaying(playing);
            }
        }

        @Override
        public void onItemClick(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onItemClick(item);
            }
        }

        /**
         * Falls back to false, so a Builder with no target reports disabled.
         */
        @Override
        public boolean isEnabled() {
            return delegate != null && delegate.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            if (delegate != null) {
                delegate.setEnabled(enabled);
            }
        }

        @Override
        public void onItemAction(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onItemAction(item);
            }
        }

        @Override
        public void onItemSecondaryAction(BlogItemInfo item) {
            if (delegate != null) {
                delegate.onItemSecondaryAction(item);
            }
        }

        @Override
        public void onReset() {
            if (delegate != null) {
                delegate.onReset();
            }
        }

        @Override
        public boolean isDefaultEnabled() {
            return delegate != null && delegate.isDefaultEnabled();
        }

        @Override
        public void onBeforeUpdate() {
            if (delegate != null) {
                delegate.onBeforeUpdate();
            }
        }

        @Override
        public void onPrepareUpdate() {
            if (delegate != null) {
                delegate.onPrepareUpdate();
            }
        }
    }

    /**
     * Goes through canLoadMore, so on a Delegate or Builder it reaches the target's canLoadMore,
     * and it is false without a target.
     */
    default boolean hasMore() {
        return canLoadMore();
    }

    /**
     * Neither Delegate nor Builder overrides this or the defaults after it, so calls on them do
     * nothing even with a target set.
     */
    default void onItemLongClick(BlogItemInfo itemInfo) {
    }

    default void onItemUpdate(BlogItemInfo itemInfo) {
    }

    default void onItemRemoved(BlogItemInfo itemInfo) {
    }

    default void onItemBound(BlogItemInfo itemInfo) {
    }

    /**
     * The default ignores the flag; nothing in this interface records it.
     */
    default void setPostSelected(boolean isSelected) {
    }

    /**
     * The default does nothing, and unlike onRefresh it is not forwarded by Delegate.
     */
    default void postRefresh() {
    }

}
