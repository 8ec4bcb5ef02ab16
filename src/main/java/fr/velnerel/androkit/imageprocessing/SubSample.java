package fr.velnerel.androkit.imageprocessing;

/**
 * Only builds identification text, e.g. getIdentification(4) gives "SS_4".
 */
public class SubSample {
    public static final String identifier = "SS";

    /**
     * Get the process identification
     *
     * @return identification
     */
    public static String getIdentification(int sampleSize) {
        return identifier + "_" + sampleSize;
    }
}
