// Stand-in for the Seiko thermal printer SDK: character scales.
package com.seikoinstruments.sdk.thermalprinter.printerenum;

public enum CharacterScale {
    VARTICAL_1_HORIZONTAL_1, VARTICAL_2_HORIZONTAL_1, VARTICAL_2_HORIZONTAL_2
}
