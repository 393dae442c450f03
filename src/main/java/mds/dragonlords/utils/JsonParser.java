/*
 * Reads an OkHttp response body as JSON and returns its message field; on any failure it returns
 * the exception's message instead.
 */
package mds.dragonlords.utils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JsonParser {
    public static String getErrorMessage(ResponseBody responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            return jsonObject.getString(CodingKeys.Message_KEY.getKey());
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
