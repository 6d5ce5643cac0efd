// Stand-in for the Seiko thermal printer SDK: the ModuleSize values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum ModuleSize {
    QR_MODULE_SIZE_16
}
