/*
 * Holds the login module's global settings as mutable statics. Built-in defaults can be overridden
 * by an optional classpath resource, loginconfig.properties, which is read once when the class is
 * first loaded. Other code, such as LoginManager.setLoginHost, may overwrite the values later.
 */
package com.jd.android.login;

import java.io.InputStream;
import java.util.Properties;

public class LoginConfig {
    public static String loginHost = "http://login-gateway.example";
    public static String loginHostTest = "http://10.10.224.43:8793";
    public static String appId = "1";
    public static String appType = "3";
    public static boolean promotionVersion = false;
    public static boolean printLog = false;
    public static boolean testMode = false;
    private static Properties properties;

    static {
        try {
            InputStream inStream = LoginConfig.class.getClassLoader().getResourceAsStream("loginconfig.properties");
            if (inStream != null) {
                properties = new Properties();
                properties.load(inStream);
                if (properties != null) {
                    // A flag is on only for the exact text true, so True or yes leave it false.
                    // testMode decides which host key is read.
                    testMode = getProperty("testMode", "false").equals("true");
                    if (testMode) {
                        loginHost = getProperty("login_host_test", loginHost);
                    } else {
                        loginHost = getProperty("login_host", loginHost);
                    }
                    appId = getProperty("appId", appId);
                    appType = getProperty("appType", appType);
                    promotionVersion = getProperty("pomotion_version", "false").equals("true");
                    printLog = getProperty("printLog", "false").equals("true");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the default when no properties were loaded or the key is absent. An empty value in
     * the file is kept as empty.
     */
    private static String getProperty(String key, String defaultValue) {
        String value = null;
        if (properties != null) {
            value = properties.getProperty(key);
        }
        return value != null ? value : defaultValue;
    }
}
