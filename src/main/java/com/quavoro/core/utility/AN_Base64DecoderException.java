/*
 * Checked exception that keeps the underlying decoding failure as its cause.
 */
package com.quavoro.core.utility;

/**
 * Thrown when text handed over as Base64 is malformed.
 */
public class AN_Base64DecoderException extends Exception {
    public AN_Base64DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
