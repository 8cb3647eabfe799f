/*
 * Forwards visibility callbacks to an optional LoadMoreListener delegate. While no delegate is
 * set, it answers with fixed defaults.
 */
package unnamed;

public class DelegatingController extends BlogDetailPresenter
        implements LoadMoreListener {
    public LoadMoreListener delegate;

    @Override
    public void onShow()
    {
        if(delegate==null)
        {
            return;
        }
        delegate.onShow();
    }

    @Override
    public void onHide()
    {
        if(delegate==null)
        {
            return;
        }
        delegate.onHide();
    }



    @Override
    public boolean isVisible()
    {
        // Without a delegate the view counts as visible, while isSelected falls back to false.
        if(delegate==null)return true;
        return delegate.isVisible();
    }

    @Override
    public void setVisible(boolean visible)
    {
        if(delegate==null)return;
        delegate.setVisible(visible);
    }

    @Override
    public boolean isSelected()
    {
        if(delegate==null)return false;
        return delegate.isSelected();
    }

    @Override
    public void onRelease()
    {
        // The superclass release runs first and then the delegate is cleared. After that,
        // callbacks do nothing and the queries return their defaults.
        super.onRelease( );
        setDelegate(null);
    }

    public void setDelegate(LoadMoreListener delegate) {
        this.delegate = delegate;
    }

}
