/*
 * Checks that SsManifestParser turns Smooth Streaming manifest XML into an SsManifest: root
 * attributes, a video and an audio stream element, quality levels, and chunk timelines with repeat
 * counts and inferred start times. A second test expects ParserException from each of four broken
 * manifests. Both tests go through parse, which runs the parser on the XML's UTF-8 bytes under one
 * fixed URI, with Robolectric supplying android.net.Uri.
 */
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManifestParserTest {
   private static final String URI = "https://media.example/clip.ism/Manifest";

   /**
    * The fixed URI is what each stream element should report as its baseUri.
    */
   private static SsManifest parse(String xml) throws IOException {
      return (SsManifest) new SsManifestParser().parse(Uri.parse(URI), new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
   }

   @Test
   public void parsesStreamsQualityLevelsAndChunks() throws IOException {
      SsManifest manifest = parse("<?xml version=\"1.0\"?>\n"
            + "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"60000000\" LookaheadCount=\"2\">\n"
            + " <Protection><ProtectionHeader SystemID=\"9a04f079\">AAAA</ProtectionHeader></Protection>\n"
            + " <StreamIndex Type=\"video\" Name=\"video\" Url=\"QualityLevels({bitrate})/Fragments(video={start time})\" TimeScale=\"1000\">\n"
            + "  <QualityLevel Bitrate=\"1500000\" FourCC=\"H264\" MaxWidth=\"1280\" MaxHeight=\"720\"/>\n"
            + "  <c t=\"0\" d=\"2000\" r=\"3\"/>\n"
            + "  <c d=\"1500\"/>\n"
            + " </StreamIndex>\n"
            + " <StreamIndex Type=\"audio\"><QualityLevel Bitrate=\"128000\" FourCC=\"AACL\"/><c t=\"100\" d=\"20000000\"/></StreamIndex>\n"
            + "</SmoothStreamingMedia>");
      // The root gives no TimeScale or DVRWindowLength, so 10,000,000 and 0 are the values
      // expected when those attributes are absent.
      assertEquals(Arrays.asList(2, 0, 10_000_000L, 60_000_000L, 0L, 2),
            Arrays.asList(manifest.majorVersion, manifest.minorVersion, manifest.timeScale, manifest.duration,
                  manifest.dvrWindowLength, manifest.lookAheadCount));
      assertFalse(manifest.isLive);
      assertEquals(2, manifest.streamElements.size());

      SsManifest.StreamElement video = manifest.streamElements.get(0);
      assertEquals(Arrays.asList(URI, "video", "video", "QualityLevels({bitrate})/Fragments(video={start time})", 1000L),
            Arrays.asList(video.baseUri, video.type, video.name, video.url, video.timeScale));
      SsManifest.QualityLevel level = video.qualityLevels.get(0);
      assertEquals(Arrays.asList(1_500_000, "H264", 1280, 720), Arrays.asList(level.bitrate, level.fourCC, level.maxWidth, level.maxHeight));
      // With t=0, d=2000 and r=3, the first c expands to starts 0, 2000 and 4000. The second c has
      // no t, so it starts at 4000 + 2000 = 6000 and keeps its own d of 1500.
      assertEquals(Arrays.asList(0L, 2000L, 4000L, 6000L), video.chunkStartTimes);
      assertEquals(Arrays.asList(2000L, 2000L, 2000L, 1500L), video.chunkDurations);

      SsManifest.StreamElement audio = manifest.streamElements.get(1);
      // This StreamIndex has no TimeScale, so it is expected to take the manifest's 10,000,000. A
      // QualityLevel without MaxWidth is expected to give -1.
      assertEquals(10_000_000L, audio.timeScale);
      assertEquals(-1, audio.qualityLevels.get(0).maxWidth);
      assertEquals(Arrays.asList(100L), audio.chunkStartTimes);
   }

   @Test
   public void malformedXmlMissingRequiredValuesAndBadNumbersEndInParserException() {
      // There is one input per failure kind: a document cut off inside a tag, a root without
      // Duration, a non-numeric Bitrate, and a stream whose only chunk has a duration but no start
      // time.
      String[] manifests = {
            "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"1\"><StreamIndex",
            "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\"/>",
            "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"1\"><StreamIndex Type=\"video\">"
                  + "<QualityLevel Bitrate=\"fast\"/></StreamIndex></SmoothStreamingMedia>",
            "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"1\"><StreamIndex Type=\"video\">"
                  + "<c d=\"1\"/></StreamIndex></SmoothStreamingMedia>"};
      for (String manifest : manifests) {
         // The input is passed as the assertion message, so a failure names the manifest that
         // parsed without an error.
         assertThrows(manifest, ParserException.class, () -> parse(manifest));
      }
   }
}
