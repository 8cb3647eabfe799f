/*
 * Resolves a channel string into a shared static field and reports it. The OAID is read
 * synchronously, and only when that is empty is the asynchronous loader tried.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ChannelManager {

    public static String channel = "";
    public static ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }


    public void fetchChannel(Context context, final StringCallback2 callback) {
        channel = OaidManager.getOaid(context);
        // The field already holds the synchronous result, even when empty. On the async path the
        // callback fires only for a non-empty value, so an empty result never reaches it.
        if (TextUtils.isEmpty(channel)) {
            AsyncIdLoader.load(context, new IdCallback() {
                @Override
                public void onResult(String channel) {
                    if (!TextUtils.isEmpty(channel)) {
                        setChannel(channel);
                        if (callback != null) {
                            callback.onResult(getChannel());
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(channel);
            }
        }
    }

    public static String setChannel(String channelTemp) {
        channel = channelTemp;
        return channelTemp;
    }

    public static String getChannel() {
        return channel;
    }
}
