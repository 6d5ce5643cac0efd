// Stand-in for the Seiko thermal printer SDK: the CuttingMethod values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum CuttingMethod {
    CUT_FULL
}
