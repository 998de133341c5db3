/*
 * Reads a whole InputStream as UTF-8 text into a String and closes the stream when done; a null
 * stream gives an empty string.
 */
package fr.velnerel.androkit.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class InputStreamUtils {

    /**
     * Convert inputstream to string
     *
     * @param is InputStream response
     * @return String from InputStream
     * @throws IOException error during convertion
     */
    public static String convertStreamToString(InputStream is) throws IOException {

        String result;

        if (is != null) {
            Writer writer = new StringWriter();

            // Text is copied in 512-char chunks through a 2048-char buffered reader until read
            // returns -1.
            char[] buffer = new char[512];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"), 2048);
                int charSize;
                while ((charSize = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, charSize);
                }
                reader.close();
            } finally {
                // The finally closes the caller's stream even if reading or decoding throws, and
                // that IOException still propagates.
                is.close();
            }
            result = writer.toString();
        } else {
            result = "";
        }
        return result;
    }

}
