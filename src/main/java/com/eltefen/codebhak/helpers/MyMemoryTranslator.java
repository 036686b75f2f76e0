/*
 * Translates text through the MyMemory web service in the background and reports the outcome
 * through a TranslationCallback. translateText checks the input, builds the request URL and hands
 * it to fetchUrl, which opens an HTTP connection and uses readStream to collect the body as a
 * String. The JSON reply is checked for its status and its translated text, and a failed check
 * calls translateText again, so retries run as a chain of new background tasks. The retry count
 * and the current callback are fields of the single shared instance, so they carry over between
 * calls on it.
 */
package com.eltefen.codebhak.helpers;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mymemory 翻译助手
 * 实现了：对要翻译的文字的处理、结果的处理
 * 提供：异步翻译文字的接口
 */
public class MyMemoryTranslator {

    /**
     * Created eagerly; every caller of sharedInstance shares its retryCount and callback.
     */
    private static final MyMemoryTranslator instance = new MyMemoryTranslator();
    // 防止翻译出错，记录了重试的次数
    Integer retryCount = 0;
    // 记录当前系统的 linseparator
    private final String lineSeparator = System.getProperty("line.separator");
    // 翻译之后的 回调函数
    TranslationCallback callback;

    /**
     * 从 InputStream 输入流中提取信息，保存为 String
     */
    private String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();

        BufferedReader reader;

        try {
            reader = new BufferedReader(new InputStreamReader(is));
            try {
                String line;
                // 读取一整行，储存到 sb 里面
                while ((line = reader.readLine()) != null) {
                    // Each line gets a separator, the last one included, so a one-line body
                    // "{...}" comes back as "{...}" plus one separator.
                    sb.append(line).append(lineSeparator);
                }
            } finally {
                reader.close();
            }
            // 捕获读取和 reader.close() 可能发生的异常
        } catch (IOException ex) {
            // On a read failure the lines read so far are still returned.
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 指定网址，返回网页中的数据，如果不需要请求，也会返回一段固定的字符串内容
     */
    private String fetchUrl(String url_str) {
        // Stays "" when the request fails or the device is below KITKAT, and translateText treats
        // an empty result as a download error.
        String result = "";
        URL url = null;
        try {
            url = new URL(url_str);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        try {
            // HttpURLConnection 为客户端发出请求
            conn = (HttpURLConnection) url.openConnection();
            // 配置请求头
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
            // 读取这个请求的 数据
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // For an HTTP error status getInputStream throws IOException, so the result stays
                // "".
                InputStream is = conn.getInputStream();
                result = readStream(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the connection of an error status, whose body is not read.
            if (conn != null) conn.disconnect();
        }
        return result;
    }

    public static MyMemoryTranslator sharedInstance() {
        return instance;
    }

    /**
     * 翻译文字的接口
     */
    public void translateText(String text, ArrayList<String> languagePair, TranslationCallback callback) {
        // Every call, including each retry, counts one attempt; each terminal outcome resets the
        // count to 0.
        this.callback = callback;
        //Count retry
        retryCount += 1;

        //如果要翻译的文本是空的
        if (text == null || text.length() == 0) {
            // Empty text is reported at once on the caller's thread with an empty message, and no
            // request is made.
            retryCount = 0;
            callback.onError("");
            return;
        }

        // Everything below runs on a background thread, so onFinish and onError reach the callback
        // off the main thread and any UI work there must be moved to it.
        AsyncTask.execute(() -> {

            // The list needs at least two entries: the source language first, then the target.
            String lang1 = languagePair.get(0);
            String lang2 = languagePair.get(1);

//            把换行的符号 给改成一个换行的字符串，将会把要翻译的源文本，保存在 params 中
            String params = text.replace("\n", " ^ ");

            // The base address can be overridden by the system property mymemory.url; for
            // "Hello\nworld" with pair en and it, q becomes "Hello ^ world" and langpair "en|it",
            // both encoded by appendQueryParameter, and the time value makes every request URL
            // different.
            String requestUrl = Uri.parse(System.getProperty("mymemory.url", "https://mymemory.translated.net") + "/api/ajaxfetch").buildUpon()
                    .appendQueryParameter("q", params)
                    .appendQueryParameter("langpair", lang1 + "|" + lang2)
                    .appendQueryParameter("time", String.valueOf(System.currentTimeMillis()))
                    .build().toString();

//          请求的结果存在 rawData 里面
            String rawData = fetchUrl(requestUrl);

//            为空直接返回 空错误
            if (rawData == null || rawData.length() == 0) {
                retryCount = 0;
                this.callback.onError("Application cannot download resources");
                return;
            }

            try {
//                选择一种写法，生成 jsonobject，请求的结果是一段字符串
                JSONObject json = new JSONObject(rawData);
//                要获取的是 id 为 responseStatus 中的内容
                Integer resCode = json.getInt("responseStatus");

//                这个错误执行的只是 HTTP 的错误
                if (resCode < 200 || resCode > 204) { //HTTP error codes
                    // First call sets the count to 1, its retry sets 2, so a second bad status
                    // ends in onError after two attempts.
                    if (retryCount >= 2) {
                        retryCount = 0;
                        this.callback.onError("Application cannot download resources");
                    } else {
                        translateText(text, languagePair, callback);
                    }
                    return;
                }
                String translatedText = json.getJSONObject("responseData").getString("translatedText");
                // The literal text "null" counts as no translation and allows up to five calls;
                // the count is shared with status retries, so one status retry followed by "null"
                // answers also stops at the fifth call overall.
                if (translatedText.equals("null")) {
                    if (retryCount >= 5) {
                        retryCount = 0;
                        this.callback.onError("Application cannot download resources");
                    } else {
                        translateText(text, languagePair, callback);
                    }
                    return;
                }
                // Reset before reporting success so the next translation starts counting from
                // zero.
                retryCount = 0;
                // Turns the markers back into line breaks, which works only if the service keeps "
                // ^ " unchanged.
                String newTranslatedText = translatedText.replace(" ^ ", "\n");
                this.callback.onFinish(newTranslatedText);
            } catch (JSONException e) {
                // Also covers a reply that lacks responseStatus, responseData or translatedText.
                retryCount = 0;
                this.callback.onError("Application cannot download resources");
                e.printStackTrace();
            }
        });
    }
}
