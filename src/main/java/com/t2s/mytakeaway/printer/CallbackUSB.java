/*
 * Single-method callback interface that delivers one response string to its implementer.
 */
package com.t2s.mytakeaway.printer;

public interface CallbackUSB {
    void callback(String response);
}
