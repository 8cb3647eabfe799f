package com.huawei.hvi.ability.component.http.accessor;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hvi.ability.component.http.accessor.constants.InterfaceEnum;
import com.huawei.hvi.ability.component.http.transport.beans.HttpConfig;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.StringUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * ClassName: InnerEvent <br>
 * Function: 事件内部传递使用的对象定义.
 *
 */
public abstract class InnerEvent implements ValidatedBean {
    
    private static final String TAG = "InnerEvent";

    public static final int HTTP_NOT_NEED_LOGIN = 0;

    public static final int HTTP_NEED_LOGIN_NORMAL = 1;

    public static final int HTTP_NEED_LOGIN_USER = 2;

    public static final int HTTP_LOGIN_CODE_DEFAULT = -1;


    private final InterfaceEnum interfaceEnum;
    
    private final String eventID;
    
    private final boolean isHttps;
    
    /**
     * dataFrom starts at 1002 until setDataFrom changes it.
     */
    private int dataFrom = 1002;

    // 需要缓存数据
    private boolean needCache;

    // 需要加密缓存数据
    @JSONField(serialize = false)
    private boolean needEncryptCache;

    /**
     * loginCode starts at HTTP_LOGIN_CODE_DEFAULT (-1) rather than one of the HTTP_*_LOGIN values.
     */
    private int loginCode = HTTP_LOGIN_CODE_DEFAULT;
    
    private boolean needRetryAfterLogin = true;

    /**
     * It is true when the event uses http v2.
     */
    @JSONField(serialize = false)
    private boolean isHttpV2 = false;

    /**
     * Constructor definition for InnerEvent class.
     */
    public InnerEvent() {
        // Without an interface enum, getInterfaceName falls back to "" unless a name is set.
        this(null);
    }
    
    /**
     * Constructor definition for InnerEvent class.
     * 
     * @param interfaceEnum 接口描述
     */
    public InnerEvent(InterfaceEnum interfaceEnum) {
        // HTTPS is off by default. It is fixed at construction and has no setter.
        this(interfaceEnum, false);
    }
    
    /**
     * Constructor definition for InnerEvent class.
     * 
     * @param interfaceEnum 接口描述
     * @param isHttps excepted https
     */
    public InnerEvent(InterfaceEnum interfaceEnum, boolean isHttps) {
        this.interfaceEnum = interfaceEnum;
        // Each instance gets a random UUID as its id, so two events with equal fields still have
        // different ids.
        this.eventID = UUID.randomUUID().toString();
        this.isHttps = isHttps;
    }
    
    /**
     * Method definition: isNeedRetryAfterLogin <br>
     * Function: 返回是否在登录后需要刷新，需要刷新则刷新后回调事件，不需要直接回调事件
     *
     * @return needRetryAfterLogin
     */
    @JSONField(serialize = false)
    public boolean isNeedRetryAfterLogin() { return needRetryAfterLogin; }
    
    /**
     * Method definition: setNeedRetryAfterLogin <br>
     * Function: 在登录后是否需要重试 默认是true
     *
     * @param needRetryAfterLogin  是否需要重试
     */
    @JSONField(serialize = false)
    public void setNeedRetryAfterLogin(boolean needRetryAfterLogin) {
        this.needRetryAfterLogin = needRetryAfterLogin;
    }
    
    /**
     * Method definition: refresh <br>
     * Function: 刷新请求，如重新获取一个临时URL,重新拼装请求URL时根据需要进行重写。在登录后,callback中的成功方法将被调用。
     *
     * @param callback  刷新回调
     */
    public void refresh(IInnerEventRefreshCallback callback) {
        Logger.i(TAG, "refresh");
        // The default refresh does no work and calls refreshSuccess straight away. Subclasses
        // override it to rebuild their request. A null callback throws.
        callback.refreshSuccess();
    }
    
    /**
     * Method definition: getInterfaceEnum <br>
     * Function: interfaceEnum as getter.
     * 
     * @return the interfaceEnum
     */
    @JSONField(serialize = false)
    public InterfaceEnum getInterfaceEnum() {
        return this.interfaceEnum;
    }
    
    /**
     * Method definition: getEventID <br>
     * Function: eventID as getter.
     * 
     * @return the eventID
     */
    @JSONField(serialize = false)
    public String getEventID() {
        return this.eventID;
    }
    
    /**
     * Method definition: isHttps <br>
     * Function: isHttps as getter.
     * 
     * @return the isHttps
     */
    @JSONField(serialize = false)
    public boolean isHttps() {
        return this.isHttps;
    }
    
    /**
     * Method definition: getDataFrom <br>
     * Function: dataFrom as getter.
     * 
     * @return the dataFrom
     */
    @JSONField(serialize = false)
    public int getDataFrom() {
        return this.dataFrom;
    }
    
    /**
     * Method definition: isNeedCache <br>
     * Function: needCache as getter.
     * 
     * @return the needCache
     */
    @JSONField(serialize = false)
    public boolean isNeedCache() {
        return this.needCache;
    }
    
    /**
     * Method definition: setNeedCache <br>
     * Function: needCache as setter.
     * 
     * @param needCache the needCache to set
     */
    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }
    
    /**
     * 父类传false,如果情况不一样,可以复写此方法.
     *
     * @return is need encrypt cache
     */
    @JSONField(serialize = false)
    public boolean isNeedEncryptCache() {
        return this.needEncryptCache;
    }
    
    /**
     * The flag is not serialized and defaults to false.
     */
    @JSONField(serialize = false)
    public void setNeedEncryptCache(boolean isNeedEncryptCache) {
        this.needEncryptCache = isNeedEncryptCache;
    }
    
    /**
     * Method definition: setDataFrom <br>
     * Function: dataFrom as setter.
     * 
     * @param dataFrom the dataFrom to set
     */
    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[InnerEvent]");
        builder.append("interfaceEnum: ").append(this.interfaceEnum);
        return builder.toString();
    }
    
    @JSONField(serialize = false)
    public int getLoginCode() {
        return loginCode;
    }
    
    /**
     * Method definition: getDomainName <br>
     * Function: 获取域名
     *
     * @return the string
     */
    @JSONField(serialize = false)
    public String getDomainName() {
        // The domain is stored under the "Domain" key in moreMsg, separate from the domain field
        // that getDomain returns.
        Object moreMsg = getMoreMsg("Domain");
        if (moreMsg instanceof String) {
            return (String) moreMsg;
        }
        return "";
    }
    
    /**
     * Method definition: getSrvType <br>
     * Function: 获取服务类型
     *
     * @return the server type
     */
    @JSONField(serialize = false)
    public int getSrvType() {
        Object moreMsg = getMoreMsg("ServerType");
        if (moreMsg instanceof Integer) {
            return (Integer) moreMsg;
        }
        // When "ServerType" is missing or is not an Integer, the result falls back to 1.
        return 1;
    }
    
    /**
     * Method definition: setDomainName <br>
     * Function: 设置域名
     * Param domainName 域名
     */
    @JSONField(serialize = false)
    public void setDomainName(String domainName) {
        // A blank name is ignored, so this cannot clear a domain that was set earlier.
        if (StringUtils.isNotBlank(domainName)) {
            addMoreMsg("Domain", domainName);
        }
    }

    @JSONField(serialize = false)
    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    /**
     * last modify header
     */
    @JSONField(serialize = false)
    private String lastModify;

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    /**
     * 保存更多信息的承载
     */
    private HashMap<String, Object> moreMsg;

    /**
     * set more msg
     *
     * @param key the key
     * @param data the data
     */
    public void addMoreMsg(String key, Object data) {
        // The map is created only on the first add, which is why getMoreMsg checks for null.
        if (moreMsg == null) {
            moreMsg = new HashMap<>();
        }
        moreMsg.put(key, data);
    }

    /**
     * get more msg
     * @param key  the key
     * @return  the msg
     */
    @JSONField(serialize = false)
    @Nullable
    public Object getMoreMsg(String key) {
        if (moreMsg == null) {
            return null;
        }
        return moreMsg.get(key);
    }

    /**
     * domain of the request
     */
    private String domain;
    @JSONField(serialize = false)
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    private String interfaceName;

    /**
     * @return the name of this interface
     */
    @JSONField(serialize = false)
    public String getInterfaceName() {
        // An explicit name set through setInterfaceName takes priority. Otherwise the interface
        // URI is used, or "" when interfaceEnum is null.
        if (StringUtils.isNotEmpty(interfaceName)) {
            return interfaceName;
        }

        return getInterfaceEnum() == null ? "" : getInterfaceEnum().getUri();
    }

    public void setInterfaceName(String name) {
        interfaceName = name;
    }

    /**
     * the config of the request
     */
    @JSONField(serialize = false)
    private HttpConfig httpConfig;

    @JSONField(serialize = false)
    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    /**
     * If it is true, the event use the http v2, else use the https.
     * @return httpv2.
     */
    @JSONField(serialize = false)
    public boolean isHttpV2() {
        return isHttpV2;
    }

    /**
     * @param httpV2 true use http v2, else use https
     */
    @JSONField(serialize = false)
    public void setHttpV2(boolean httpV2) {
        isHttpV2 = httpV2;
    }
}
