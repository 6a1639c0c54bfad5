// Stand-in for xUtils 2 HttpUtils (not served): sends each request with Apache httpclient 4.5 on a
// background thread and reports onStart/onLoading/onSuccess/onFailure on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * An unbounded cached thread pool runs every request at once, while the xUtils HttpUtils
     * queues requests on a small priority executor.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final DefaultHttpClient httpClient;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
        configTimeout(connTimeout);
    }

    /** The client keeps this instance's cookies (getCookieStore() after a login). */
    public HttpClient getHttpClient() {
        return httpClient;
    }

    public HttpUtils configTimeout(int timeout) {
        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        return this;
    }

    /**
     * Returns nothing here, unlike xUtils, where send returns an HttpHandler that the caller can
     * use to cancel the request.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final HttpRequestBase request;
        try {
            request = buildRequest(method, url, params, callBack, main);
        } catch (RuntimeException e) {
            // a malformed url fails like a request that could not be sent
            postFailure(main, callBack, new HttpException(e), e.getMessage());
            return;
        }
        if (callBack != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(request, callBack, main);
            }
        });
    }

    private <T> HttpRequestBase buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params,
                                             RequestCallBack<T> callBack, Handler main) {
        if (params != null && !params.getQueryStringParams().isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params.getQueryStringParams(), UTF_8);
        }
        // No response cache is kept, unlike xUtils, which by default can answer a repeated GET
        // from its short-lived cache.
        if (method == HttpRequest.HttpMethod.GET) {
            return new HttpGet(url);
        }
        HttpPost post = new HttpPost(url);
        if (params != null) {
            if (!params.getFileParams().isEmpty()) {
                post.setEntity(new MultipartEntity(params, callBack, main));
            } else if (!params.getBodyParams().isEmpty()) {
                post.setEntity(new UrlEncodedFormEntity(params.getBodyParams(), UTF_8));
            }
        }
        return post;
    }

    private <T> void execute(HttpRequestBase request, final RequestCallBack<T> callBack, Handler main) {
        try {
            // One attempt only: an IOException goes straight to onFailure, where xUtils retries a
            // failed request a default number of times first.
            HttpResponse response = httpClient.execute(request);
            StatusLine status = response.getStatusLine();
            HttpEntity entity = response.getEntity();
            String body = entity == null ? "" : readBody(entity, callBack, main);
            if (status.getStatusCode() >= 300) {
                postFailure(main, callBack, new HttpException(status.getStatusCode(), status.getReasonPhrase()),
                        status.getReasonPhrase());
                return;
            }
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<T>(status.getStatusCode(), (T) body);
            if (callBack != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        } catch (IOException e) {
            request.abort();
            postFailure(main, callBack, new HttpException(e), e.getMessage());
        }
    }

    private static String readBody(HttpEntity entity, RequestCallBack<?> callBack, Handler main) throws IOException {
        ContentType type = ContentType.get(entity);
        Charset charset = type != null && type.getCharset() != null ? type.getCharset() : UTF_8;
        long total = entity.getContentLength();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = entity.getContent();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                // Posts onLoading after every read of up to 8192 bytes, while xUtils limits how
                // often onLoading is called.
                postLoading(main, callBack, total, out.size(), false);
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), charset);
    }

    private static void postLoading(Handler main, final RequestCallBack<?> callBack, final long total,
                                    final long current, final boolean uploading) {
        if (callBack == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, uploading);
            }
        });
    }

    private static void postFailure(Handler main, final RequestCallBack<?> callBack, final HttpException error,
                                    final String msg) {
        if (callBack == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** multipart/form-data body: the text parts, then each file, reporting upload progress. */
    private static class MultipartEntity extends AbstractHttpEntity {
        private final String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
        private final RequestParams params;
        private final RequestCallBack<?> callBack;
        private final Handler main;

        MultipartEntity(RequestParams params, RequestCallBack<?> callBack, Handler main) {
            this.params = params;
            this.callBack = callBack;
            this.main = main;
            setContentType("multipart/form-data; boundary=" + boundary);
        }

        private byte[] textParts() {
            StringBuilder sb = new StringBuilder();
            for (NameValuePair p : params.getBodyParams()) {
                sb.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(p.getName()).append("\"\r\n")
                        .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                        .append(p.getValue() == null ? "" : p.getValue()).append("\r\n");
            }
            return sb.toString().getBytes(UTF_8);
        }

        private byte[] fileHeader(String name, File file) {
            return ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8);
        }

        private byte[] end() {
            return ("--" + boundary + "--\r\n").getBytes(UTF_8);
        }

        @Override
        public long getContentLength() {
            long length = textParts().length + end().length;
            for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                length += fileHeader(e.getKey(), e.getValue()).length + e.getValue().length() + 2;
            }
            return length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            long total = getContentLength();
            long sent = 0;
            byte[] text = textParts();
            out.write(text);
            sent += text.length;
            byte[] buf = new byte[8192];
            for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                byte[] header = fileHeader(e.getKey(), e.getValue());
                out.write(header);
                sent += header.length;
                InputStream in = new FileInputStream(e.getValue());
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        sent += n;
                        postLoading(main, callBack, total, sent, true);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(UTF_8));
                sent += 2;
            }
            out.write(end());
            out.flush();
            postLoading(main, callBack, total, total, true);
        }

        @Override
        public InputStream getContent() {
            throw new UnsupportedOperationException("streamed multipart body");
        }

        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public boolean isStreaming() {
            return false;
        }
    }
}
