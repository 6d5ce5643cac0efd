// Stand-in for the Seiko thermal printer SDK: the CharacterBold values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum CharacterBold {
    BOLD, BOLD_CANCEL
}
