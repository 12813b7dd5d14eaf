/*
 * Holds what SmoothStreamingMediaParser builds: one manifest, its stream elements, and for each
 * element its quality levels and chunk lists. Every field is public, final and set once by a
 * constructor. The lists are kept as passed, so the parser's ArrayLists are the ones read here.
 */
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import java.util.List;

/**
 * A SmoothStreaming client manifest. Times and durations are in the units of their time scale;
 * lookAheadCount, maxWidth and maxHeight are -1 where the manifest leaves them out.
 */
public class SsManifest {
    public final int majorVersion;
    public final int minorVersion;
    /**
     * The parser puts 10_000_000 here when the root has no TimeScale attribute.
     */
    public final long timeScale;
    /**
     * Required, so the parser fails rather than default it; it is in timeScale units.
     */
    public final long duration;
    /**
     * 0 when the DVRWindowLength attribute is absent.
     */
    public final long dvrWindowLength;
    public final int lookAheadCount;
    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so an absent or other IsLive
     * value is false.
     */
    public final boolean isLive;
    public final List<StreamElement> streamElements;

    public SsManifest(int majorVersion, int minorVersion, long timeScale, long duration, long dvrWindowLength,
            int lookAheadCount, boolean isLive, List<StreamElement> streamElements) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.timeScale = timeScale;
        this.duration = duration;
        this.dvrWindowLength = dvrWindowLength;
        this.lookAheadCount = lookAheadCount;
        this.isLive = isLive;
        this.streamElements = streamElements;
    }

    /** One StreamIndex element: its quality levels and its chunks, in order. */
    public static class StreamElement {
        /**
         * The manifest's URI string, the same for every stream element of one parse.
         */
        public final String baseUri;
        public final String type;
        public final String name;
        public final String url;
        /**
         * The StreamIndex's own TimeScale, or the manifest's when it has none; its chunk times are
         * in these units.
         */
        public final long timeScale;
        public final List<QualityLevel> qualityLevels;
        /**
         * chunkStartTimes and chunkDurations run in parallel, one index per chunk. Example: a c
         * element with t=0, d=20, r=3 gives starts 0, 20, 40 and durations 20, 20, 20; a chunk
         * without d has duration -1.
         */
        public final List<Long> chunkStartTimes;
        public final List<Long> chunkDurations;

        public StreamElement(String baseUri, String type, String name, String url, long timeScale,
                List<QualityLevel> qualityLevels, List<Long> chunkStartTimes, List<Long> chunkDurations) {
            this.baseUri = baseUri;
            this.type = type;
            this.name = name;
            this.url = url;
            this.timeScale = timeScale;
            this.qualityLevels = qualityLevels;
            this.chunkStartTimes = chunkStartTimes;
            this.chunkDurations = chunkDurations;
        }
    }

    /** One QualityLevel element. */
    public static class QualityLevel {
        /**
         * Required: a QualityLevel without Bitrate fails the parse.
         */
        public final int bitrate;
        public final String fourCC;
        public final int maxWidth;
        public final int maxHeight;

        public QualityLevel(int bitrate, String fourCC, int maxWidth, int maxHeight) {
            this.bitrate = bitrate;
            this.fourCC = fourCC;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }
}
