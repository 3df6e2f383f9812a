/*
 * Standard Base64 text coding: encoding the bytes 1, 2, 3 gives AQID, and decoding malformed text
 * raises a checked exception.
 */
package com.quavoro.core.utility;

import java.util.Base64;

/**
 * Base64 coding of the byte payloads that travel between Unity and Java as strings.
 */
public class AN_Base64 {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) throws AN_Base64DecoderException {
        try {
            // Only IllegalArgumentException is converted; any other failure propagates unchanged.
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new AN_Base64DecoderException("Malformed Base64: " + text, e);
        }
    }
}
