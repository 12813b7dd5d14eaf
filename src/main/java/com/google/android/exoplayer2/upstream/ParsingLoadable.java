package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A load whose stream is parsed into an object; only its Parser is needed here.
 */
public final class ParsingLoadable {
    /**
     * Parses the stream loaded from uri into the object that it describes.
     */
    public interface Parser {
        Object parse(Uri uri, InputStream inputStream) throws IOException;
    }

    private ParsingLoadable() {
    }
}
