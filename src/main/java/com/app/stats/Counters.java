/*
 * Keeps per-instance string-keyed maps: one holding Long values, one holding raw Map values.
 */
package com.app.stats;

import java.util.HashMap;
import java.util.Map;

public class Counters {

    private static final String TAG = Counters.class.getName();
    private HashMap<String, Long> timestamps = new HashMap<>();
    private HashMap<String, Map> maps = new HashMap<>();
}
