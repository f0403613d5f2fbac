/*
 * Decodes a byte array into a String by wrapping it in a reader and copying characters in 512-char
 * chunks into a StringBuilder until the reader reports end of input.
 */
package com.dallevik.canchallena.androidapp.util.NetworkResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamToStringConverter {



    public static String convert(byte[] byteResponse)
            throws IllegalStateException, IOException {
        StringBuilder stringBuilder = new StringBuilder("");
        InputStream stream = new ByteArrayInputStream(byteResponse);

        // InputStreamReader built without a charset decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

        char[] buffer = new char[512];
        int c = 0;
        while (true) {
            c = reader.read(buffer, 0, buffer.length);

            // read returns -1 only at end of input, so an empty array yields an empty string.
            if (c == -1) {
                break;
            }
            stringBuilder.append(buffer, 0, c);
        }
        String str = stringBuilder.toString();

        return str;
    }


}
