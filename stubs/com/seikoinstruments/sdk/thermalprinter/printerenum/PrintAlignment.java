// Stand-in for the Seiko thermal printer SDK: the PrintAlignment values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum PrintAlignment {
    ALIGNMENT_LEFT, ALIGNMENT_CENTER
}
