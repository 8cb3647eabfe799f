/*
 * Carries one request's details to HttpMonitor callbacks: the event, the response and the
 * HttpContext, an error code string, and a map of extra string pairs. addHttpInfo is the only way
 * to set the context.
 */
package com.huawei.hvi.ability.component.http.accessor.intercept;

import androidx.annotation.NonNull;

import com.huawei.hvi.ability.component.http.accessor.InnerEvent;
import com.huawei.hvi.ability.component.http.accessor.InnerResponse;
import com.huawei.hvi.ability.component.http.transport.HttpContext;
import com.huawei.hvi.ability.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知框架时，传递的数据类型
 */
public class MonitorData {

  /**
   * Starts as an empty string rather than null.
   */
  private String errCode = "";
  private InnerEvent event;
  private InnerResponse rsp;
  private HttpContext context;
  /**
   * getCustomData returns this live map itself, never null, so callers see and change the same
   * entries.
   */
  private Map<String,Object> customData=new HashMap<>();


  public void addHttpInfo(InnerEvent event, InnerResponse rsp,HttpContext context){
    this.event=event;
    this.rsp=rsp;
    this.context=context;
  }



  public String getErrCode() {
    return errCode;
  }

  public void setErrCode(String errCode) {
    this.errCode = errCode;
  }

  public void setEvent(InnerEvent event) {
    this.event = event;
  }

  public void setResponse(InnerResponse rsp) {
    this.rsp = rsp;
  }

  public InnerEvent getEvent(){
    return event;
  }

  public InnerResponse getRsp(){
    return rsp;
  }

  public HttpContext getContext() {
    return context;
  }

  @NonNull
  public Map<String, Object> getCustomData() {
    return customData;
  }

  /**
   * Skips the call when the key or the value is empty per StringUtils.isEmpty. A repeated key
   * overwrites the earlier value.
   */
  public void addCustomData(String key, String value){
    if(StringUtils.isEmpty(key)||StringUtils.isEmpty(value)){
      return;
    }
    customData.put(key,value);
  }
}
