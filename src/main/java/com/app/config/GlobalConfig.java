/*
 * Exposes one eagerly built instance plus static settings; reset sets the shared static value to
 * an empty string, and getVersion returns the constant 1.
 */
package com.app.config;

public class GlobalConfig {

    private static GlobalConfig INSTANCE = new GlobalConfig();
    public static final String TAG = GlobalConfig.class.getName();
    private static String separator = "-";
    private static String value;
    private boolean enabled = false;

    GlobalConfig(){

    }

    public static int getVersion(){
        return 1;
    }
    public static GlobalConfig getInstance(){
        return INSTANCE;
    }

    public static void reset(){
        value = "";
    }
}
