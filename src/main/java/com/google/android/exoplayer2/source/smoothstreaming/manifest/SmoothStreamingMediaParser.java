package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the SmoothStreamingMedia element, its StreamIndex elements and their QualityLevel and c
 * (chunk) elements. Any other element, such as Protection, is skipped whole.
 */
public class SmoothStreamingMediaParser {
    private final String baseUri;

    /** parent is the enclosing element's parser; SmoothStreamingMedia, the root, has none. */
    public SmoothStreamingMediaParser(SmoothStreamingMediaParser parent, String baseUri) {
        this.baseUri = baseUri;
    }

    public SsManifest parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (!nextChild(parser) || !"SmoothStreamingMedia".equals(parser.getName())) {
            throw ParserException.createForMalformedManifest("Expected SmoothStreamingMedia, found " + parser.getName(), null);
        }
        int majorVersion = (int) number(parser, "MajorVersion", null);
        int minorVersion = (int) number(parser, "MinorVersion", null);
        long timeScale = number(parser, "TimeScale", 10_000_000L);
        long duration = number(parser, "Duration", null);
        long dvrWindowLength = number(parser, "DVRWindowLength", 0L);
        int lookAheadCount = (int) number(parser, "LookaheadCount", -1L);
        boolean isLive = Boolean.parseBoolean(parser.getAttributeValue(null, "IsLive"));
        List<SsManifest.StreamElement> streamElements = new ArrayList<>();
        while (nextChild(parser)) {
            if ("StreamIndex".equals(parser.getName())) {
                streamElements.add(streamElement(parser, timeScale));
            } else {
                skip(parser);
            }
        }
        return new SsManifest(majorVersion, minorVersion, timeScale, duration, dvrWindowLength, lookAheadCount,
                isLive, streamElements);
    }

    private SsManifest.StreamElement streamElement(XmlPullParser parser, long parentTimeScale)
            throws XmlPullParserException, IOException {
        String type = parser.getAttributeValue(null, "Type");
        if (type == null) {
            throw ParserException.createForMalformedManifest("Missing required field: Type", null);
        }
        String name = parser.getAttributeValue(null, "Name");
        String url = parser.getAttributeValue(null, "Url");
        long timeScale = number(parser, "TimeScale", parentTimeScale);
        List<SsManifest.QualityLevel> qualityLevels = new ArrayList<>();
        List<Long> starts = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        while (nextChild(parser)) {
            if ("QualityLevel".equals(parser.getName())) {
                qualityLevels.add(new SsManifest.QualityLevel((int) number(parser, "Bitrate", null),
                        parser.getAttributeValue(null, "FourCC"), (int) number(parser, "MaxWidth", -1L),
                        (int) number(parser, "MaxHeight", -1L)));
            } else if ("c".equals(parser.getName())) {
                // A chunk without t starts where the one before it ends; r is how many chunks of
                // duration d this element stands for.
                boolean hasStart = parser.getAttributeValue(null, "t") != null;
                long duration = number(parser, "d", -1L);
                long repeat = number(parser, "r", 1L);
                for (long i = 0; i < repeat; i++) {
                    int last = starts.size() - 1;
                    if (i == 0 && hasStart) {
                        starts.add(number(parser, "t", null));
                    } else if (last >= 0 && durations.get(last) >= 0) {
                        starts.add(starts.get(last) + durations.get(last));
                    } else {
                        throw ParserException.createForMalformedManifest("Unable to infer the start time of a chunk", null);
                    }
                    durations.add(duration);
                }
            }
            skip(parser);
        }
        return new SsManifest.StreamElement(baseUri, type, name, url, timeScale, qualityLevels, starts, durations);
    }

    // The attribute as a number; defaultValue where it is absent, and ParserException where it is
    // absent and defaultValue is null, or where it doesn't parse.
    private static long number(XmlPullParser parser, String name, Long defaultValue) throws ParserException {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            if (defaultValue == null) {
                throw ParserException.createForMalformedManifest("Missing required field: " + name, null);
            }
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest(null, e);
        }
    }

    // Moves to the next child's start tag and answers true, or to the end tag of the current
    // element and answers false.
    private static boolean nextChild(XmlPullParser parser) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.END_DOCUMENT) {
                throw ParserException.createForMalformedManifest("Unexpected end of document", null);
            }
            type = parser.next();
        }
        return type == XmlPullParser.START_TAG;
    }

    // Moves past the end tag of the current element, over all that it holds.
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (nextChild(parser)) {
            skip(parser);
        }
    }
}
