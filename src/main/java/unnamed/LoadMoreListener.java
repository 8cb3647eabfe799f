package unnamed;

/**
 * Shared by the pages of a post pager (snapshots, videos, themes): asks for the next posts when
 * the last page is reached, and keeps what all pages show alike, such as full screen. Each pager
 * overrides what it handles; the rest keeps the state here.
 */
public class LoadMoreListener {
    public boolean fullScreen;
    public boolean selected;
    public boolean hasSelectedPage;
    public boolean userScrolled;
    public boolean scrolled;
    public boolean flag;

    /** Asks for the next posts of the pager. */
    public void loadMore() {
        onLoadMore();
    }

    public void onLoadMore() {
    }

    public void onRefresh() {
    }

    public boolean canLoadMore() {
        return true;
    }

    public void onPageChanged() {
    }

    public void onPageSelected() {
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Full screen hides the bars of every page. */
    public boolean isImmersive() {
        return isFullScreen();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasSelectedPage() {
        return hasSelectedPage;
    }

    public boolean isUserScrolled() {
        return userScrolled;
    }

    public void setUserScrolled(boolean userScrolled) {
        this.userScrolled = userScrolled;
    }

    public boolean isScrolled() {
        return scrolled;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
