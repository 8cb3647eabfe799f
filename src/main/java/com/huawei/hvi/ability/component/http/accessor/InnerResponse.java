package com.huawei.hvi.ability.component.http.accessor;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * Http Response for Component Inner Call
 */
public abstract class InnerResponse {
    /**
     * Not set by this class itself; it stays 0 until setCacheTime is called.
     */
    private long mCacheTime;

    /**
     * result whether from Network or not
     */
    private boolean isFromNetWork = false;

    /**
     * map to add more msg
     */
    private HashMap<String, Object> moreMsg;

    /**
     * Get Cache Time
     * @return - Cache Time
     */
    public long getCacheTime() {
        return mCacheTime;
    }

    /**
     * Set Cache Time
     * @param cacheTime - Cache Time
     */
    public void setCacheTime(long cacheTime) {
        mCacheTime = cacheTime;
    }

    /**
     * is http response result from net work?
     * @return - yes or no
     */
    public boolean isFromNetWork() {
        return isFromNetWork;
    }

    /**
     * Set is http response result from net work
     * @param fromNetWork - is from net work
     */
    public void setFromNetWork(boolean fromNetWork) {
        isFromNetWork = fromNetWork;
    }

    /**
     * add more msg
     * @param key key
     * @param value value
     */
    public void addMoreMsg(String key, Object value) {
        // The map is created on the first add, so responses that never carry extra messages
        // allocate nothing; a repeated key replaces the earlier value.
        if (null == moreMsg) {
            moreMsg = new HashMap<>();
        }
        moreMsg.put(key, value);
    }

    /**
     * get more msg
     * @param key key
     * @return obj
     */
    @Nullable
    public Object getMoreMsg(String key) {
        // Returns null both when nothing was ever added and when the key is absent; callers cannot
        // tell the two apart.
        return moreMsg == null ? null : moreMsg.get(key);
    }

    /**
     * Check whether the response has any errors or not.
     *
     * @return If the return value is true, it means that the response is invalid;otherwise, the response is valid.
     */
    public boolean isRespOccurError() {
        // Defaults to false, so a response counts as valid unless a subclass overrides this check.
        return false;
    }

    /**
     * whether need cache response result
     *
     * @return true/false
     */
    public abstract boolean isNeedResponseCache();

    /**
     * Http Response Result Code
     *
     * @return result code
     */
    public abstract String getResponseResultCode();

    /**
     * Http Response Result Message
     *
     * @return result detail message
     */
    public abstract String getResponseResultMsg();

    /**
     * is response Success
     *
     * @return true or false
     */
    public abstract boolean isResponseSuccess();

    /**
     * is response Have last Modify
     *
     * @return true or false
     */
    public abstract boolean isResponseHavelastModify();

}
