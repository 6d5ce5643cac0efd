// Stand-in for React Native's Callback: the host hands the arguments to the JavaScript function.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
