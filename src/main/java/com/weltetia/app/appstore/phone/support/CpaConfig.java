/*
 * Loads the cpa.properties asset into one shared Properties object when the class is first used,
 * and answers lookups by key from it. getProperty returns the raw string and getBooleanProperty
 * parses a flag; both treat an empty or absent key as missing, giving null or false.
 */
package com.weltetia.app.appstore.phone.support;

import android.text.TextUtils;

import com.weltetia.app.appstore.phone.LeApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * CPA合作配置文件处理
 */
public final class CpaConfig {
    private static Properties properties;

    static {
        InputStream inputStream = null;

        try {
            inputStream = LeApplication.getAppContext().getAssets().open("cpa.properties");

            properties = new Properties();
            properties.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static String getProperty(String key) {
        String value = null;
        if (TextUtils.isEmpty(key) || !properties.containsKey(key)) {
            return value;
        }

        return properties.getProperty(key, null);
    }

    public static boolean getBooleanProperty(String key) {
        String value = null;
        if (TextUtils.isEmpty(key) || !properties.containsKey(key)) {
            return false;
        }

        // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "yes" or "1" give false.
        value = properties.getProperty(key, "false");

        return Boolean.parseBoolean(value);
    }
}
