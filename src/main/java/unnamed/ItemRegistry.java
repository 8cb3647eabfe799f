/*
 * Indexes the provider's items by key once, at construction. A later item with a duplicate key
 * replaces the earlier one. getAllItems returns a fresh list in hash-map order, not the provider's
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemRegistry {
    public ItemProvider provider;
    public Map<String, CacheTask> itemsByKey = new HashMap<String, CacheTask>();

    public ItemRegistry(ItemProvider itemProvider) {
        this.provider = itemProvider;
        List<CacheTask> items = provider.getItems();
        for (CacheTask item : items) {
            itemsByKey.put(item.getKey(), item);
        }
    }

    public CacheTask getItem(String key) {
        return itemsByKey.get(key);
    }

    public List<CacheTask> getAllItems() {
        return new ArrayList<CacheTask>(itemsByKey.values());
    }


    public interface ItemProvider {
        List<CacheTask> getItems();
    }
}
