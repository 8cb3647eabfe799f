package com.huawei.hvi.ability.component.httpv2;

import com.huawei.hms.framework.network.restclient.Submit;
import com.huawei.hms.framework.network.restclient.annotate.Body;
import com.huawei.hms.framework.network.restclient.annotate.FieldMap;
import com.huawei.hms.framework.network.restclient.annotate.FormUrlEncoded;
import com.huawei.hms.framework.network.restclient.annotate.HeaderMap;
import com.huawei.hms.framework.network.restclient.annotate.POST;
import com.huawei.hms.framework.network.restclient.annotate.Url;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;

import java.util.Map;

/**
 * HTTP POST service.
 */
public interface HttpV2Service {
    /**
     * send form post request
     *
     * @param url     client address
     * @param headers header
     * @param datas   form fields
     * @return Submit
     */
    @FormUrlEncoded
    @POST
    Submit<ResponseBody> post(
            @Url String url,
            @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> datas);

    /**
     * send post request
     *
     * @param url     client address
     * @param headers header
     * @param body    request body
     * @return Submit
     */
    @POST
    Submit<ResponseBody> post(
            @Url String url,
            @HeaderMap Map<String, String> headers, @Body String body);
}
