/*
 * Declares the DBFlow database's name and schema version, and builds the content URI for the Poi
 * endpoint that the content provider serves.
 */
package fr.velnerel.zapmagazine.provider;

import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = ZMDatabase.NAME, version = ZMDatabase.VERSION, generatedClassSeparator = "_")
public class ZMDatabase {

    public static final String BASE_CONTENT_URI = "content://";
    public static final String AUTHORITY = "fr.velnerel.zapmagazine.provider";
    public static final String NAME = "ZapMagDataBase";
    public static final int VERSION = 2;

    public static class PoiEndPoint {
        public static final String ENDPOINT = "Poi";

        public static Uri CONTENT_URI = buildUri(ENDPOINT);

        private static Uri buildUri(String... paths) {
            // Each path is appended after the authority as its own encoded segment.
            Uri.Builder builder = Uri.parse(BASE_CONTENT_URI + ZMDatabase.AUTHORITY).buildUpon();
            for (String path : paths) {
                builder.appendPath(path);
            }
            return builder.build();
        }
    }
}
