/*
 * Stand-in for React Native's bridge WritableArray, backed by a list (the bridge is native code
 * that can't load on the JVM).
 */
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushString(String value) {
        values.add(value);
    }

    public void pushMap(WritableMap map) {
        values.add(map);
    }
}
