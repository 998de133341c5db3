package fr.velnerel.androkit.log;

/**
 * Switch for androkit's own logs: they are written only while DEBUG is set.
 */
public class OKLog {

    public static boolean DEBUG = false;
}
