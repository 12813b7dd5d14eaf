/*
 * Turns a loaded Smooth Streaming manifest stream into an SsManifest: parse makes a fresh pull
 * parser from the factory built once in the constructor, feeds it the stream, and hands it to
 * SmoothStreamingMediaParser with the URI as base.
 */
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SsManifestParser implements ParsingLoadable.Parser {
    private final XmlPullParserFactory xmlParserFactory;

    public SsManifestParser() {
        try {
            this.xmlParserFactory = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
        }
    }

    @Override
    public Object parse(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParser xmlParser = this.xmlParserFactory.newPullParser();
            // A null encoding lets the pull parser detect it from the stream.
            xmlParser.setInput(inputStream, null);
            return new SmoothStreamingMediaParser(null, uri.toString()).parse(xmlParser);
        } catch (XmlPullParserException e) {
            // Rewrapping keeps every parse failure an IOException, as the Parser interface
            // declares.
            throw ParserException.createForMalformedManifest(null, e);
        }
    }
}
