/*
 * Runs one account-server request off the main thread and delivers the outcome on it.
 * doInBackground builds the request through ApiRequestFactory and sends it over a connection
 * manager that knows only https. It turns the JSON of a 200 answer into a ServiceInfo or a
 * LoginMessage. onPostExecute then passes an Integer to onError and anything else to onSuccess;
 * AsyncTask allows each instance to run only once.
 */
package com.lorvozo.http;

import android.os.AsyncTask;

import com.lorvozo.bean.LoginMessage;
import com.lorvozo.bean.ServiceInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*
 * 异步请求: 结果在主线程回调
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {
    /** 服务器无响应 */
    public static final int NO_ANSWER = -1;

    /**
     * Set once by the package-private constructor and read in doInBackground.
     */
    private String url;
    private int action;
    private HashMap<String, Object> params;
    private String appKey;
    private ApiRequestListener listener;

    ApiAsyncTask(String url, int action, HashMap<String, Object> params, String appKey,
                 ApiRequestListener listener) {
        this.url = url;
        this.action = action;
        this.params = params;
        this.appKey = appKey;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // action picks both the request that ApiRequestFactory builds and, further down, the type
        // the answer is parsed into.
        HttpUriRequest request = ApiRequestFactory.getRequest(url, action, params, appKey);
        // 账号服务器为https: 账号、密码只走加密连接
        BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("https", new TlsSocketFactory()).build());
        // A URL with any scheme other than https finds no registered socket factory, throws, and
        // ends as NO_ANSWER.
        try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(manager).build()) {
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            // A non-200 status is returned as an Integer, so onPostExecute reports it through
            // onError; for example, 500 becomes onError(500).
            if (status != HttpStatus.SC_OK) {
                return status;
            }
            JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
            // Only the service-info action yields a ServiceInfo; every other action is parsed as a
            // LoginMessage.
            if (action == SiJiuSDK.ACTION_SERVICE_INFO) {
                return new ServiceInfo(json);
            }
            return new LoginMessage(json);
        } catch (Exception e) {
            return NO_ANSWER;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // An Integer always means failure here, since a successful parse returns a bean; this runs
        // on the main thread, so listeners may touch views.
        if (result instanceof Integer) {
            listener.onError((Integer) result);
        } else {
            listener.onSuccess(result);
        }
    }

    /**
     * 平台的ssl: 校验证书和主机名 (不用httpclient的ssl类, 与系统自带的org.apache.http冲突)
     */
    private static class TlsSocketFactory extends PlainConnectionSocketFactory {
        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // The parent opens the plain TCP connection, and TLS is layered on top of it; passing
            // true makes closing the TLS socket also close this one.
            Socket plain = super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
            SSLSocket ssl = (SSLSocket) HttpsURLConnection.getDefaultSSLSocketFactory()
                    .createSocket(plain, host.getHostName(), remoteAddress.getPort(), true);
            SSLParameters parameters = ssl.getSSLParameters();
            // HTTPS endpoint identification makes the handshake check that the certificate matches
            // the host name, not only that it chains to a trusted root.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            // Handshaking here makes certificate or host-name errors fail the connect as an
            // IOException rather than on the first write.
            ssl.startHandshake();
            return ssl;
        }
    }
}
