/*
 * Looks up a search term with Wikipedia's opensearch API on a background thread and returns one
 * string from the reply through a WikiResultCallback. search encodes the term, picks the wiki by
 * the app's current language mode, and calls fetchUrl, which uses readStream to turn the response
 * body into a String. The body is parsed as a JSON array and the first entry of its last array is
 * passed to onFinish; every other outcome calls onError. The single shared instance keeps no state
 * between calls.
 */
package com.eltefen.codebhak.helpers;

import android.os.AsyncTask;
import android.os.Build;

import com.eltefen.codebhak.DataLoader.AppDataStore;
import com.eltefen.codebhak.data.Mode.ModeLanguage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通过 Wikipedia opensearch 查询关键词
 */
public class WikipediaSearcher {

    private static final WikipediaSearcher instance = new WikipediaSearcher();

    /**
     * Appends a separator after every line, the last one included; a read failure returns whatever
     * was read before it.
     */
    private String readStream(InputStream is) {
        String lineSeparator = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();

        BufferedReader reader;

        try {
            reader = new BufferedReader(new InputStreamReader(is));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append(lineSeparator);
                }
            } finally {
                reader.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    private String fetchUrl(String url_str) {
        // Stays "" when the request fails or the device is below KITKAT; null is returned only for
        // a malformed URL.
        String result = "";
        URL url = null;
        try {
            url = new URL(url_str);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // An HTTP error status makes getInputStream throw IOException, which leaves the
                // result as "".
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

    public static WikipediaSearcher sharedInstance() {
        return instance;
    }

    /**
     * 传入要请求的关键词，回调出结果
     */
    public void search(String text, WikiResultCallback callback) {
        // All work, including both callback calls, runs on a background thread, not the main
        // thread.
        AsyncTask.execute(() -> {
            String query = text;
            try {
                // Form encoding turns "New York" into "New+York"; if encoding fails the raw text
                // is used.
                query = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            String urlString;
            // The service address is a setting; %s stands for the language code.
            String wikipedia = System.getProperty("wikipedia.url", "https://%s.wikipedia.org");
            if (AppDataStore.sharedInstance().modeLanguage == ModeLanguage.MODE_MAIN_TO_ANOTHER) {
                // limit=1 asks for at most one match, and namespace=0 keeps the search to
                // articles.
                urlString = String.format(wikipedia, "en") + "/w/api.php?action=opensearch&search=" + query + "&limit=1&namespace=0&format=json";
            } else {
//                用户选择的语言查询地址
                urlString = String.format(wikipedia, AppDataStore.sharedInstance().anotherLanguageCode) + "/w/api.php?action=opensearch&search=" + query + "&limit=1&namespace=0&format=json";
            }
//            从网站请求到的数据
            String message = fetchUrl(urlString);
            try {
//                从要请求的数据中找到资源，
                JSONArray response = new JSONArray(message);
                // An opensearch reply has the layout [term, titles, descriptions, links], so the
                // last array holds the page links.
                if (response.length() > 0) {
//                    只取最后一个返回的内容
                    JSONArray jsonArray = response.getJSONArray(response.length() - 1);
                    // This array is empty when no page matches, which falls through to onError.
                    if (jsonArray.length() > 0) {
//                        返回最后一个元素中的 第一个元素
                        callback.onFinish((String) jsonArray.get(0));
                        return;
                    }
                }
                callback.onError();
            } catch (JSONException e) {
                e.printStackTrace();
                // An empty body from a failed fetch also ends here, because "" is not valid JSON.
                callback.onError();
            }
        });
    }
}
