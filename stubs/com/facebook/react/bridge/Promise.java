// Stand-in for React Native's Promise: the host settles the JavaScript promise with what it is given.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, WritableMap userInfo);
}
