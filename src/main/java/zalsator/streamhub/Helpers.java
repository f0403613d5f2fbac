/*
 * Encodes a string's UTF-8 bytes as Base64; flag 2 (NO_WRAP) keeps output on one line.
 */
package zalsator.streamhub;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Helpers {
    public static String generateBase64String(String inString) throws UnsupportedEncodingException {
        return Base64.encodeToString(inString.getBytes("UTF-8"), 2);
    }


}
