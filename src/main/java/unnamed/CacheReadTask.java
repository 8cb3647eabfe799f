/*
 * Loads cached experiment data: decrypts the stored string with the cache manager's content key
 * and hands the result to ABTestDataManager.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;

public class CacheReadTask implements Runnable {

    public Context context;
    public CacheReadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        HaLog.info("ABTest/ReadCacheDataTask", "read cache task running");
        String dataStr = ConfigHelper.getString("abtest", "exp_data", "");
        try {
            String contentKey = CacheManager2.getInstance(context).getContentKey();
            // 刷新数据
            ABTestDataManager.getInstance().updateData(CipherUtil.decryptPayload(dataStr, contentKey));
        } catch (JSONException e) {
            HaLog.error("ABTest/ReadCacheDataTask", "experiment data error");
        }
        // Only a JSONException is caught, so these flags are set after malformed data but not
        // after other failures.
        ABTestDataManager.getInstance().setCacheLoaded(true);
        ABTestDataManager.getInstance().setLoading(false);
    }
}
