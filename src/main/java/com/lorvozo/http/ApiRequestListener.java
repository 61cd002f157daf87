/*
 * Callback for a request's outcome: a result object or an error status code.
 */
package com.lorvozo.http;

/*
 * 请求结果回调
 */
public interface ApiRequestListener {
    void onSuccess(Object obj);

    void onError(int statusCode);
}
