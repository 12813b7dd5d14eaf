package com.google.android.exoplayer2.source.smoothstreaming.j;

import android.net.Uri;

import d.c.a.a.w2.k0;
import d.c.a.a.z1;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class j implements k0 {
    private final XmlPullParserFactory a;

    public j() {
        try {
            // One factory serves every parse; if it cannot be created the object is unusable, so
            // construction fails with an unchecked exception.
            this.a = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e2) {
            throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e2);
        }
    }

    @Override
    public Object a(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParser newPullParser = this.a.newPullParser();
            // A null encoding lets the parser detect it from the stream itself.
            newPullParser.setInput(inputStream, null);
            return (c_2) new h(null, uri.toString()).e(newPullParser);
        } catch (XmlPullParserException e2) {
            throw z1.c(null, e2);
        }
    }
}
