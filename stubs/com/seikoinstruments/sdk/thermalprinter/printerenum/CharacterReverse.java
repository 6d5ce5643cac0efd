// Stand-in for the Seiko thermal printer SDK: the CharacterReverse values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum CharacterReverse {
    REVERSE_CANCEL
}
