/*
 * Turns an object into a byte array with Java object serialization and turns such an array back
 * into an object. Neither static method throws a checked exception: on failure each returns null,
 * and it logs the error and stack trace only when OKLog.DEBUG is set.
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

    private static final String TAG = "BlobDatabaseHelper";

    /**
     * Uses Java serialization. On IOException the error is logged and null is returned.
     */
    public static byte[] toBytes(Object object) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Creating the stream and writing the object both sit inside the try. An object that
            // cannot be serialized raises NotSerializableException, which is an IOException, so
            // the caller gets null.
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(object);

        } catch (IOException e) {
            if (OKLog.DEBUG) {
                Log.e(TAG, "toBytes IOException message=" + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        return bos.toByteArray();
    }

    public static Object fromBytes(byte[] data) {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        try {
            ObjectInputStream in = new ObjectInputStream(bis);
            return in.readObject();

        } catch (IOException e) {
            if (OKLog.DEBUG) {
                Log.e(TAG, "fromBytes IOException message=" + e.getMessage());
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            if (OKLog.DEBUG) {
                Log.e(TAG, "fromBytes ClassNotFoundException message=" + e.getMessage());
                e.printStackTrace();
            }
        }
        // This is reached only after one of the two caught exceptions, so null means the bytes
        // could not be read back.
        return null;
    }

}
