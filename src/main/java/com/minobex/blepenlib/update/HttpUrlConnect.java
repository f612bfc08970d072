/*
 * Performs blocking HTTP GET requests, reading the body either as UTF-8 text or as raw bytes, and
 * returns null instead of throwing on failure. The two methods share no state, and each releases
 * its stream and connection in a finally block.
 */
package com.minobex.blepenlib.update;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUrlConnect {


    /**
     * Uses 3-second connect and read timeouts and joins lines without separators, so newlines in
     * the body are dropped. An HTTP error status makes getInputStream throw IOException, so it
     * also yields null.
     */
    public static String fetchString(String path) {
        StringBuilder sb = new StringBuilder();
        String result = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setReadTimeout(3000);
            conn.setConnectTimeout(3000);
            conn.setUseCaches(false);
            conn.connect();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            result = sb.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 下载
     */
    public static byte[] downloadBytes(String path) {
        // Uses 20-second timeouts and buffers the whole body in memory, 2048 bytes per read. It
        // returns null on a malformed URL or any I/O error, including an HTTP error status.
        HttpURLConnection connection = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        byte[] result = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setReadTimeout(20 * 1000);
            connection.setConnectTimeout(20 * 1000);
            connection.setUseCaches(false);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            is = new BufferedInputStream(inputStream);
            baos = new ByteArrayOutputStream();
            buffer = new byte[2048];

            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            result = baos.toByteArray();
            baos.flush();
            connection.disconnect();
            inputStream.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when the read fails partway, closing the buffered wrapper and
            // disconnecting while result is still null.
            try {
                if (is != null) {
                    is.close();

                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


}
