// Stand-in for the Seiko thermal printer SDK: the CharacterUnderline values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum CharacterUnderline {
    UNDERLINE_CANCEL
}
