package com.sytevia;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Blocking GET of a JSON object; call it off the main thread.
 */
public class JSONfunctions {

    /**
     * Returns the answer as a JSONObject, or null when the request or the parsing fails.
     */
    public static JSONObject getJSONfromURL(String url) {
        try {
            HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
            return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
