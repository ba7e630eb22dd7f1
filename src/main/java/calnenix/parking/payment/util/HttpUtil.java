/*
 * Sends POST requests through one lazily created, shared HttpUtils instance and passes the
 * response body as a string to the caller's callback.
 */
package calnenix.parking.payment.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtil {
    private static HttpUtils httpUtils;

    public static void send(String url, RequestParams params, RequestCallBack<String> callBack) {
        if(httpUtils == null) {
            httpUtils = new HttpUtils();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }
}
