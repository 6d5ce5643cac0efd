// Stand-in for the Seiko thermal printer SDK: the CharacterFont values the app sends.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum CharacterFont {
    FONT_A, FONT_B
}
