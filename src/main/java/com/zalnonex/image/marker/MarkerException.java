/*
 * Checked exception that carries only a message string.
 */
package com.zalnonex.image.marker;

@SuppressWarnings("serial")
public final class MarkerException extends Exception {
    public MarkerException(String message) {
        super(message);
    }
}
