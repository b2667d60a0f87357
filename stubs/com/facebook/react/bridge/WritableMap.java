/*
 * Stand-in for React Native's bridge WritableMap, backed by a hash map (the bridge is native code
 * that can't load on the JVM).
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> {

    public void putString(String key, String value) {
        put(key, value);
    }
}
