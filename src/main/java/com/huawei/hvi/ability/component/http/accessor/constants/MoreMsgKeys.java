package com.huawei.hvi.ability.component.http.accessor.constants;

/**
 * 更多消息参数key
 *
 */
public interface MoreMsgKeys {
	
    
	
	/**
	 * 服务类型:0-忽略不处理，1-cloud， 2-hvs proxy, 3-新浪
	 */
	String SRV_TYPE = "ServerType";
	
	/**
	 * 不做处理
	 */
	int SRV_TYPE_IGNORE = 0;
	
	/**
	 * cloud
	 */
	int SRV_TYPE_CLOUD = 1;
	
	/**
	 * hvs proxy
	 */
	int SRV_TYPE_HVS_PROXY = 2;
	
	/**
	 * 新浪
	 */
	int SRV_TYPE_SINA = 3;
	
	
	/**
	 * Key under which a request's extra message map carries the target domain, read next to
	 * SRV_TYPE when choosing a server.
	 */
	String DOMAIN = "Domain";
	
	/**
	 * sp id
	 */
	String SP_ID = "SpId";

}
