/*
 * Collects shared string keys for passing arguments, plus one request code. The key values mix
 * upper and lower case, so the code that writes a value and the code that reads it must use the
 * same constant, because a retyped literal in the other case would not match.
 */
package fr.velnerel.zapmagazine.utils;

/**
 * Arguments list
 */
public class ArgsUtils {
    public static final String ARG_PARENT_TYPE = "ARG_PARENT_TYPE";
    public static final String ARG_TYPE_UIDS = "ARG_TYPE_UIDS";
    public static final String ARG_TYPE_UID = "ARG_TYPE_UID";
    public static final String ARG_EVENT_DATE = "ARG_EVENT_DATE";

    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_POSITION = "arg_position";
    public static final String ARG_EVENT = "arg_event";
    public static final String ARG_GAME = "arg_game";
    public static final String ARG_UID = "arg_uid";
    public static final String ARG_POI = "arg_poi";

    // Request code
    public static final int REQUEST_CODE_LIKE = 100;
}
