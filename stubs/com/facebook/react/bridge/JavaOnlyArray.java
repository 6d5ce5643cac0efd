// Stand-in for React Native's JavaOnlyArray: a WritableArray kept in a plain Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> values = new ArrayList<>();

    @Override
    public void pushMap(ReadableMap map) {
        values.add(map);
    }

    public List<Object> toArrayList() {
        return new ArrayList<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
