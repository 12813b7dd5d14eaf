/*
 * Reads the file through SsManifestParser as the player would, with the file's URI as the base,
 * then prints the manifest's top-level values and, for each stream element, its quality levels and
 * its chunk start and duration lists. A parse error fails the test as a ParserException, which is
 * an IOException.
 */
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Parses the SmoothStreaming manifest file given by the system property "manifest" and prints what
 * it holds. Run: mvn -B -q test -Dtest=ManifestParserExample -Dmanifest=/path/to/Manifest
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestParserExample {
   @Test
   public void run() throws IOException {
      // Without -Dmanifest, getProperty returns null and new File(null) throws
      // NullPointerException.
      File file = new File(System.getProperty("manifest"));
      SsManifest manifest;
      // The stream closes as soon as parse returns, since parse reads the whole manifest first.
      try (InputStream stream = new FileInputStream(file)) {
         // Parser.parse returns Object; this parser returns an SsManifest.
         manifest = (SsManifest) new SsManifestParser().parse(Uri.fromFile(file), stream);
      }
      System.out.println("version " + manifest.majorVersion + "." + manifest.minorVersion + ", time scale " + manifest.timeScale
            + ", duration " + manifest.duration + ", DVR window " + manifest.dvrWindowLength + ", lookahead "
            + manifest.lookAheadCount + ", live " + manifest.isLive);
      for (SsManifest.StreamElement stream : manifest.streamElements) {
         System.out.println("stream " + stream.type + " name=" + stream.name + " url=" + stream.url + " time scale "
               + stream.timeScale + " base " + stream.baseUri);
         for (SsManifest.QualityLevel level : stream.qualityLevels) {
            // A level without MaxWidth and MaxHeight prints as -1x-1.
            System.out.println("  quality " + level.bitrate + " bit/s " + level.fourCC + " " + level.maxWidth + "x" + level.maxHeight);
         }
         // Lists print with their own toString, such as "[0, 20, 40]" for starts and "[20, 20,
         // 20]" for durations.
         System.out.println("  chunk starts " + stream.chunkStartTimes + ", durations " + stream.chunkDurations);
      }
   }
}
