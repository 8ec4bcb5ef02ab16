package fr.velnerel.androkit.log;

/**
 * Switch for androkit's debug logging; off unless set.
 */
public class OKLog {

    public static boolean DEBUG = false;
}
