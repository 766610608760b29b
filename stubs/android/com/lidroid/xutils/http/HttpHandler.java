// A small working replacement for xUtils 2's HttpHandler: one request running on its own background thread
// over java.net.HttpURLConnection, reporting to its RequestCallBack on the main thread; cancel() stops it and
// drops any report not yet delivered. A POST body is multipart/form-data when a File parameter is present,
// application/x-www-form-urlencoded otherwise; a download streams into its target file.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpHandler<T> {

    private final HttpRequest.HttpMethod mMethod;
    private final String mUrl;
    private final RequestParams mParams;
    private final String mTarget;
    private final RequestCallBack<T> mCallBack;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, String target,
            RequestCallBack<T> callBack) {
        mMethod = method;
        mUrl = url;
        mParams = params;
        mTarget = target;
        mCallBack = callBack;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        }, "HttpHandler").start();
    }

    /**
     * Only closes the connection and drops later callbacks; xUtils 2 would also call the
     * callback's onCancelled.
     */
    public void cancel() {
        mCancelled = true;
        HttpURLConnection conn = mConnection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private void execute() {
        String charset = mParams != null ? mParams.mCharset : "UTF-8";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(buildUrl(charset)).openConnection();
            mConnection = conn;
            conn.setRequestMethod(mMethod.name());
            if (mMethod == HttpRequest.HttpMethod.POST && mParams != null) {
                writeBody(conn, charset);
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                String message = conn.getResponseMessage();
                // The status code survives only in the message text, while xUtils 2's
                // HttpException also keeps it as an exception code.
                fail(new HttpException(code + " " + message), message);
                return;
            }
            InputStream in = conn.getInputStream();
            Object result;
            if (mTarget != null) {
                result = download(in, conn.getContentLengthLong());
                if (result == null) {
                    return; // cancelled
                }
            } else {
                result = readString(in, responseCharset(conn.getContentType(), charset));
            }
            final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
            post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onSuccess(info);
                }
            });
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String buildUrl(String charset) throws IOException {
        if (mParams == null || mParams.mQueryParams.isEmpty()) {
            return mUrl;
        }
        StringBuilder sb = new StringBuilder(mUrl);
        char sep = mUrl.indexOf('?') >= 0 ? '&' : '?';
        for (String[] p : mParams.mQueryParams) {
            sb.append(sep).append(encode(p[0], charset)).append('=').append(encode(p[1], charset));
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * No upload progress is reported, unlike xUtils 2, which calls onLoading with isUploading true
     * while a multipart body is sent.
     */
    private void writeBody(HttpURLConnection conn, String charset) throws IOException {
        conn.setDoOutput(true);
        if (mParams.hasFile()) {
            String boundary = "----HttpHandlerBoundary" + Long.toHexString(System.currentTimeMillis());
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            for (Object[] p : mParams.mBodyParams) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
                head.append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
                if (p[1] instanceof File) {
                    File file = (File) p[1];
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n");
                    head.append("Content-Type: application/octet-stream\r\n\r\n");
                    out.write(head.toString().getBytes(charset));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=").append(charset).append("\r\n\r\n");
                    head.append(p[1] == null ? "" : p[1]);
                    out.write(head.toString().getBytes(charset));
                }
                out.write("\r\n".getBytes(charset));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(charset));
            out.close();
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object[] p : mParams.mBodyParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode((String) p[0], charset)).append('=').append(encode((String) p[1], charset));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            OutputStream out = conn.getOutputStream();
            out.write(sb.toString().getBytes(charset));
            out.close();
        }
    }

    /** Streams the reply into the target file; returns null when cancelled meanwhile. */
    private File download(InputStream in, final long total) throws IOException {
        File file = new File(mTarget);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        long current = 0;
        long lastReport = 0;
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (mCancelled) {
                    return null;
                }
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    reportLoading(total, current);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        reportLoading(total, current);
        return file;
    }

    private void reportLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onFailure(error, msg);
            }
        });
    }

    private void post(final Runnable r) {
        if (mCancelled) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled) {
                    r.run();
                }
            }
        });
    }

    private static String encode(String s, String charset) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, charset);
    }

    private static String responseCharset(String contentType, String fallback) {
        if (contentType != null) {
            int i = contentType.toLowerCase().indexOf("charset=");
            if (i >= 0) {
                return contentType.substring(i + 8).split(";")[0].trim().replace("\"", "");
            }
        }
        return fallback;
    }

    private static String readString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toString(charset);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
