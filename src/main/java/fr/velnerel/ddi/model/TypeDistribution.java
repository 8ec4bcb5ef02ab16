/*
 * Holds only four int constants, numbered 1 to 4.
 */
package fr.velnerel.ddi.model;

public class TypeDistribution {

    public static final int RELIEF = 1;
    public static final int DAY_NIGHT = 2;
    public static final int ROAD = 3;
    public static final int WEATHER = 4;
}
