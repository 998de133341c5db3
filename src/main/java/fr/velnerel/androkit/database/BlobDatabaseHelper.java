/*
 * Turns an object into a byte array and back with Java object serialization, so it can be stored
 * as a blob. Bytes from toBytes read back through fromBytes give an equal object graph, provided
 * its classes are still present when reading. Both methods report failure by returning null
 * instead of throwing. A serialized null also reads back as null, so a caller of fromBytes can't
 * tell a stored null from a failed read.
 */
package fr.velnerel.androkit.database;

import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BlobDatabaseHelper {

    // ************************************************************************************************ Constants

    private static final String TAG = BlobDatabaseHelper.class.getSimpleName();


    // ************************************************************************************************ Functions

    public static byte[] toBytes(Object source) {
        // Serializes source with Java serialization, so source and everything it references must
        // be Serializable. An IOException is logged only when OKLog.DEBUG is set, and null is
        // returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(source);
        } catch (IOException e) {
            if (OKLog.DEBUG) Log.e(TAG, "toBytes IOException message=" + e.getMessage());
            if (OKLog.DEBUG) e.printStackTrace();
            return null;
        }
        // toByteArray returns a copy of the buffer, so the caller owns the returned array.
        return bos.toByteArray();
    }

    public static Object fromBytes(byte[] source) {
        // A null source makes the ByteArrayInputStream constructor throw NullPointerException,
        // which neither catch block handles.
        ByteArrayInputStream bis = new ByteArrayInputStream(source);
        try {
            // Building the ObjectInputStream reads and checks the stream header at once, so bytes
            // that did not come from toBytes, or were truncated, fail here with an IOException.
            ObjectInputStream ois = new ObjectInputStream(bis);
            return ois.readObject();
        } catch (IOException e) {
            if (OKLog.DEBUG) Log.e(TAG, "fromBytes IOException message=" + e.getMessage());
            if (OKLog.DEBUG) e.printStackTrace();
        } catch (ClassNotFoundException e) {
            if (OKLog.DEBUG) Log.e(TAG, "fromBytes ClassNotFoundException message=" + e.getMessage());
            if (OKLog.DEBUG) e.printStackTrace();
        }

        // Reached only after one of the two caught failures.
        return null;
    }


}
