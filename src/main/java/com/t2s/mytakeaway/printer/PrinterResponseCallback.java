/*
 * Callbacks through which printer code reports connection, progress, completion and errors.
 */
package com.t2s.mytakeaway.printer;

public interface PrinterResponseCallback {
    void printCompleted();

    void printerConnected(String text);

    void showLoading();

    void hideLoading();

    void showErrorMessageToUser(String message);
}
