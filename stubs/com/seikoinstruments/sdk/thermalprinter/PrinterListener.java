// Stand-in for the Seiko thermal printer SDK: told when a discovery finishes.
package com.seikoinstruments.sdk.thermalprinter;

public interface PrinterListener {
    void finishEvent(PrinterEvent printerEvent);
}
