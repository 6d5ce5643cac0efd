// Stand-in for the Seiko thermal printer SDK: character scales, in both spellings the app uses.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum CharacterScale {
    VARTICAL_1_HORIZONTAL_1, VERTICAL_1_HORIZONTAL_1, VARTICAL_2_HORIZONTAL_1, VARTICAL_2_HORIZONTAL_2
}
