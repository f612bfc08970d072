/*
 * Static HTTP helpers built on HttpURLConnection: URL-encoding a parameter map, fetching a text
 * body with GET, posting a map as JSON, and streaming a response into a local file. Each request
 * opens its connection through ConnectionFactory.openConnection, which first reinstalls the
 * default TLS socket factory. Each request sends the user-agent string built once by
 * buildUserAgent and cached in a static field. Failures are logged through Tools and returned as
 * null, an empty string or false instead of being thrown. The shared logLevel field decides
 * whether response codes and bodies are also logged.
 */
package com.bokecc.ccdocview.update.service;

import android.os.Build;

import com.bokecc.common.utils.Tools;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public final class HttpRequest {
    private static final String logTag = HttpRequest.class.getSimpleName();
    /**
     * Filled by buildUserAgent on first use and reused for every later request.
     */
    private static String userAgent;
    private static final String GZIP_ENCODING = "gzip";
    /**
     * Public and mutable; the DETAIL value adds logs of response codes and bodies, while error
     * logs are written whatever its value.
     */
    public static HttpLogLevel logLevel = HttpLogLevel.GENERAL;

    public enum HttpLogLevel {
        GENERAL,//输出general日志
        DETAIL, //输出details日志
        CLOSE //关闭日志
    }

    /**
     * 将Map转换成UrlEncoded的String
     */
    public static String toQueryString(Map<String, String> paramMap) {

        // Null values are dropped in this form.
        return toQueryString(paramMap, false);
    }

    /**
     * 将Map转换成UrlEncoded的String
     *
     * @param includeEmpty 是否保留空值（例如将{a=1,b=null}转换成a=1&b=或a=1）
     */
    public static String toQueryString(Map<String, String> paramMap,
                                       boolean includeEmpty) {

        if (paramMap == null) {
            return null;
        }
        try {
            StringBuilder result = new StringBuilder();
            // Pairs come out in the map's own iteration order; keys are trimmed but not encoded,
            // and values are trimmed and UTF-8 URL-encoded.
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String key = entry.getKey().trim();

                if (includeEmpty) {

                    if (entry.getValue() == null) {
                        result.append(String.format("%s=&", key));
                    } else {
                        result.append(String.format("%s=%s&", key, URLEncoder.encode(entry.getValue().trim(), "utf-8")));
                    }
                } else {
                    if (entry.getValue() != null) {
                        result.append(String.format("%s=%s&", key, URLEncoder.encode(entry.getValue().trim(), "utf-8")));
                    }
                }
            }
            // Drops the trailing '&'. For {a=1, b=null} with includeEmpty the builder holds
            // "a=1&b=&" and this yields "a=1&b=". An empty map, or all-null values without
            // includeEmpty, leaves the builder empty, so index -1 throws and the catch returns
            // null.
            return result.substring(0, result.length() - 1);
        } catch (StringIndexOutOfBoundsException | UnsupportedEncodingException ex) {
            return null;
        }
    }

    /**
     * Get请求方法
     */
    public static String getText(final String url_string, int timeout) {

        int responseCode;
        InputStream responseStream = null;
        HttpURLConnection connection = null;
        URL url;
        BufferedReader reader = null;
        String res = null;
        try {
            url = new URL(url_string);
            connection = ConnectionFactory.openConnection(url_string, url);
            // The same timeout, in milliseconds, bounds both connecting and each read.
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
            connection.setRequestProperty("user-agent", buildUserAgent());
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestMethod("GET");
            connection.connect();
            responseCode = connection.getResponseCode();

            if (logLevel == HttpLogLevel.DETAIL) {
                Tools.logi(logTag, "Response Code = " + responseCode);
            }
            // Any status other than 200, including other 2xx codes such as 204, yields null.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Tools.loge(logTag, url_string + "," + "Request error，Response code: " + responseCode);
                return null;
            }
            String encoding = connection.getContentEncoding();
            // The match is case-sensitive, so only a lowercase gzip header triggers decompression
            // here.
            if (encoding != null && encoding.contains(GZIP_ENCODING)) {

                responseStream = new GZIPInputStream(connection.getInputStream());
            } else {
                responseStream = connection.getInputStream();
            }

            if (responseStream == null) {
                Tools.loge(logTag, "Request " + url_string + "Failed, NULL Entity Stream");
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(responseStream));
            String tmp;
            StringBuilder result = new StringBuilder();
            // Every line, the last included, is followed by CRLF, so a body "a\nb" comes back as
            // "a\r\nb\r\n".
            while ((tmp = reader.readLine()) != null) {
                result.append(tmp);
                result.append("\r\n");
            }
            if (logLevel == HttpLogLevel.DETAIL) {
                Tools.logi(logTag, "Response content = " + result.toString());
            }
            res = result.toString();

        } catch (Exception e) {
            Tools.loge(logTag, "Request:" + url_string + " Failed, Reason = "
                    + e.getLocalizedMessage());

        } finally {
            // The connection is released before the streams are closed; close errors are only
            // logged and do not change the result.
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                Tools.loge(logTag, "Request " + url_string + "Failed, Reason = "
                        + ex.getLocalizedMessage());
            }
        }
        return res;
    }

    /**
     * 发送post请求，json格式
     *
     * @param httpUrl    请求连接
     * @param timeout    超时时间
     * @param bodyParams 发送到服务器的数据
     * @return 返回response结果
     */
    public static String postJson(String httpUrl,
                                  int timeout, Map<String, Object> bodyParams) {
        // 如果没有数据则初始化
        if (bodyParams == null) {
            // A null body is therefore sent as the JSON text {}.
            bodyParams = new HashMap<>();
        }
        StringBuilder result = new StringBuilder();
        HttpURLConnection connection = null;
        URL url;
        try {
            url = new URL(httpUrl);
            connection = ConnectionFactory.openConnection(httpUrl, url);
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
            connection.setRequestProperty("user-agent", buildUserAgent());
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");
            connection.connect();
            // The body is the map serialised by JSONObject, and the writer is closed after
            // flushing.
            try (PrintWriter printWriter = new PrintWriter(connection.getOutputStream())) {
                printWriter.write(new JSONObject(bodyParams).toString());
                printWriter.flush();
            }
            //得到响应码
            int responseCode = connection.getResponseCode();
            // Only a 200 reply is read; any other code returns an empty string.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()))) {
                    //将返回的输入流转换成字符串
                    String inputLine;
                    // Lines are joined with no separator, so line breaks in the reply are lost.
                    while ((inputLine = reader.readLine()) != null) {
                        result.append(inputLine);
                    }
                }
            }

        } catch (Exception e) {
            // The method still returns whatever was appended before the exception, usually an
            // empty string.
            e.printStackTrace();
            Tools.loge(logTag, "post exec failed");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result.toString();
    }

    /**
     * 从网络Url中下载文件
     *
     * @param urlStr 文件地址
     * @param path   本地保存路径
     * @return 状态（成功或失败）
     */
    public static boolean downloadFile(String urlStr, String path) {

        URL url;
        HttpURLConnection conn = null;
        InputStream sin = null;
        InputStream in = null;
        BufferedInputStream bufferedInputStream = null;
        RandomAccessFile oSavedFile = null;
        long nPos = 0;

        try {
            url = new URL(urlStr);
            conn = ConnectionFactory.openConnection(urlStr, url);
            // Fixed 10-second connect and read timeouts, unlike getText and postJson, which take a
            // caller value.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("user-agent", buildUserAgent());
            conn.setRequestProperty("accept", "*/*");
            conn.connect();

            int responseCode = conn.getResponseCode();
            String responseMsg = conn.getResponseMessage();

            if (responseCode != 200) {
                Tools.loge(logTag, urlStr + " Response Code = "
                        + responseCode + "," + responseMsg);
                return false;
            }
            // This is -1 when the server sends no Content-Length; the value is only logged and
            // never used to check the download.
            long downloadLength = conn.getContentLength();
            if (logLevel == HttpLogLevel.DETAIL) {
                Tools.logd(logTag, "Response Code = " + responseCode + "," + responseMsg + ",downloadLength = " + downloadLength);
            }

            sin = conn.getInputStream();

            String contentEncoding = conn.getContentEncoding();

            // Lowercased before matching, so any casing of gzip enables decompression.
            if (contentEncoding != null && contentEncoding.toLowerCase(Locale.ENGLISH).contains("gzip")) {
                in = new GZIPInputStream(sin);
            } else {
                in = sin;
            }
            bufferedInputStream = new BufferedInputStream(in);
            // 创建本地文件失败时只记录异常信息
            try {
                File tmpFile = new File(path);
                File dirs = tmpFile.getParentFile();
                // If the directory cannot be made, createNewFile or the RandomAccessFile
                // constructor throws an IOException caught below, so the method returns false.
                if (dirs != null && !dirs.isDirectory()) {
                    dirs.mkdirs();
                }
                if (!tmpFile.exists()) {
                    tmpFile.createNewFile();
                }
                oSavedFile = new RandomAccessFile(tmpFile, "rw");
                // Truncates an existing file so no bytes of an older, longer copy remain past the
                // new content.
                oSavedFile.setLength(0);
                nPos = 0;
                oSavedFile.seek(nPos);
            } catch (IOException e) {
                Tools.loge(logTag, e.toString());
                return false;
            }

            // 1 << 20 gives a 1,048,576-byte (1 MiB) read buffer.
            byte[] b = new byte[1 << 20];
            int nRead;
            // nPos counts the bytes written so far, and each chunk lands right after the previous
            // one; the loop ends only at end of stream, after which true is returned.
            while ((nRead = bufferedInputStream.read(b, 0, b.length)) != -1) {
                oSavedFile.write(b, 0, nRead);
                nPos += nRead;
                oSavedFile.seek(nPos);
            }

            return true;
        } catch (Exception e) {
            Tools.loge(logTag, "Request " + urlStr + "Failed, Reason = "
                    + e.getLocalizedMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                // Close failures are only logged; they do not change the value already being
                // returned.
                if (in != null) {
                    in.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (oSavedFile != null) {
                    oSavedFile.close();
                }
            } catch (IOException ex) {
                Tools.loge(logTag, "Request " + urlStr + "Failed, Reason = "
                        + ex.getLocalizedMessage());
            }
        }
    }

    private static String buildUserAgent() {
        // Built once and cached; the string holds the VM name and version, then the Android
        // release, manufacturer and build ID.
        if (userAgent == null) {
            String osName = System.getProperty("java.vm.name");
            String vmVersion = System.getProperty("java.vm.version");
            userAgent = String.format("%s/%s (Linux; Android %s; %s Build/%s)", osName, vmVersion, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID);
        }
        return userAgent;
    }

    /**
     * Plain key/value holder with public mutable fields.
     */
    public static class NameValuePair2 {

        public String key;
        public String value;

        public NameValuePair2(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }


    public static class ConnectionFactory {

        /**
         * Defers to the platform default verifier, looked up at each verify call, so standard
         * hostname matching against the certificate applies.
         */
        static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                return hv.verify(hostname, session);
            }
        };

        public static HttpURLConnection openConnection(String urlStr, URL url)
                throws IOException {
            // Runs on every call, resetting the process-wide default socket factory before each
            // connection.
            initSslContext();

            // The scheme test is on the raw string and is case-sensitive; the cast relies on
            // urlStr being the text that url was built from.
            if (urlStr.startsWith("https")) {
                HttpsURLConnection conn = (HttpsURLConnection) url
                        .openConnection();

                conn.setHostnameVerifier(hostnameVerifier);
                return conn;
            } else {
                return (HttpURLConnection) url.openConnection();
            }
        }

        /**
         * 使用系统默认的证书校验
         */
        public static void initSslContext() {
            try {
                // Passing null key managers, trust managers and random source makes the context
                // use the platform defaults, so certificates are checked against the system trust
                // store.
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, null, null);
                // Changes the default for every HttpsURLConnection created afterwards in the
                // process, not only those opened by this class.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
