/*
 * Callback run once all image work is done.
 */
package com.t2s.mytakeaway.printer.callback;

public interface AllImageDoneCallback {
    void allImageDone();
}
