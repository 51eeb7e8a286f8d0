/*
 * Reads a string field from a JSONObject, giving "" when the key is absent or JSON null, when the
 * stored text is "null", or when the read fails.
 */
package com.weltetia.app.appstore.phone.support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 数据操作
 */
public final class JsonUtils {

    /**
     * 获得json中的字符串
     * 
     * @return 字符串的值
     */
    public static String getJsonString(JSONObject jsonObject, String value) {
        if (!jsonObject.isNull(value)) {
            try {
                String str = jsonObject.getString(value);
                if (str.equals("null"))
                    str = "";
                return str;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
