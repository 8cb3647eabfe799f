/*
 * BaseAdapter base that takes its header, footer, first and last counts from an optional data
 * source and its Context from an optional provider. Each getter falls back when its delegate is
 * unset: counts come from ScreenUtils defaults and the Context from ResourceUtils. The adapter
 * therefore works before either setter is called.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class ContextBaseAdapter extends BaseAdapter {
    public ItemSizeHelper dataSource;
    public TagUiCallback contextProvider;

    public int getHeaderCount() {
        if (dataSource == null) {
            return ScreenUtils.getLeadingDefault(null);
        }
        return dataSource.getHeaderCount();
    }

    public int getFooterCount() {
        if (dataSource == null) {
            return ScreenUtils.getTrailingDefault(null);
        }
        return dataSource.getFooterCount();
    }

    public Context getContext() {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        TagUiCallback provider = contextProvider;
        if (provider == null) {
            return ResourceUtils.getContext();
        }
        return provider.getContext();
    }

    public int getFirstCount() {
        if (dataSource == null) {
            return ScreenUtils.getLeadingDefault(null);
        }
        return dataSource.getFirstCount();
    }

    public int getLastCount() {
        if (dataSource == null) {
            return ScreenUtils.getTrailingDefault(null);
        }
        return dataSource.getLastCount();
    }

    public ItemSizeHelper getDataSource() {
        return dataSource;
    }

    public TagUiCallback getContextProvider() {
        return contextProvider;
    }

    public void setDataSource(ItemSizeHelper dataSource) {
        this.dataSource = dataSource;
    }

    public void setContextProvider(TagUiCallback contextProvider) {
        this.contextProvider = contextProvider;
    }
}
