/*
 * Stand-in for React Native's bridge ReadableArray, backed by a list (the bridge is native code
 * that can't load on the JVM).
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableArray {

    protected final ArrayList<Object> values = new ArrayList<>();

    public int size() {
        return values.size();
    }

    public double getDouble(int index) {
        return ((Number) values.get(index)).doubleValue();
    }

    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(values);
    }
}
