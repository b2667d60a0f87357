/*
 * Stand-in for React Native's bridge Arguments: React Native's bridge is native code that can't
 * load on the JVM, so its arrays and maps are plain list- and map-backed ones here.
 */
package com.facebook.react.bridge;

public class Arguments {

    public static WritableArray createArray() {
        return new WritableArray();
    }

    public static WritableMap createMap() {
        return new WritableMap();
    }
}
