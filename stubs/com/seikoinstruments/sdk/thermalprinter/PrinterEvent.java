// Stand-in for the Seiko thermal printer SDK: a discovery event; type 1 is Bluetooth, 2 network.
package com.seikoinstruments.sdk.thermalprinter;

public class PrinterEvent {
    private final int eventType;

    public PrinterEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
