package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * A loaded file that could not be parsed: malformed, missing a required value, or holding a bad
 * one.
 */
public class ParserException extends IOException {

    private ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParserException createForMalformedManifest(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
