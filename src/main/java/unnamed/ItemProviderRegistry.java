package unnamed;

import com.dorbebex.club.base.base_recycler_adapter.util.ItemProviderException;

import com.dorbebex.club.base.base_recycler_adapter.provider.BaseItemProvider;

import android.util.SparseArray;

public class ItemProviderRegistry {



    public SparseArray<BaseItemProvider> providers = new SparseArray<>();

    public void register(BaseItemProvider provider) {
        // A null provider is rejected with ItemProviderException.
        if (provider == null) {
            throw new ItemProviderException("ItemProvider can not be null");
        }
        int type = provider.viewType();
        // The first provider for a type wins; later ones with the same viewType() are silently ignored.
        if (providers.get(type) == null) {
            providers.put(type, provider);
        }
    }

    public SparseArray<BaseItemProvider> getProviders() {
        return providers;
    }
}
