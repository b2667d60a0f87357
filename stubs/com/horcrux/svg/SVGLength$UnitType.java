/*
 * Stand-in for react-native-svg's SVGLength.UnitType, which ships only inside that React Native
 * package: the units that CommonUtils.convertLength names. It is a top-level enum of this exact
 * name because javac does not read the import of SVGLength$UnitType as a nested class.
 */
package com.horcrux.svg;

public enum SVGLength$UnitType {
    NUMBER,
    PERCENTAGE,
    EMS,
    EXS,
    PX,
    CM,
    MM,
    IN,
    PT,
    PC
}
