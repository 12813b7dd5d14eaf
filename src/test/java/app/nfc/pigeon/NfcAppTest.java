/*
 * Drives the app through DartSide under Robolectric and checks each host channel's answers, the
 * progress events and what reaches the NdefTagDevice tags. A host call that needs a tag answers
 * only after a tap, so tests send first, then tap, then read the answer list. Events are compared
 * as one string of describe texts, each followed by ';'. Each test builds its own DartSide, and
 * the helpers only read state that DartSide and the devices keep.
 */
package app.nfc.pigeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import app.nfc.NfcPlugin;

import io.flutter.plugin.common.MethodCall;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nfcdevice.NdefTagDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class NfcAppTest {
   /**
    * Every host channel name that DartSide.send appends to its prefix; the destroy test checks
    * that none of them answers any more.
    */
   private static final String[] HOST_CHANNELS = {"onTest", "onInit", "onDispose", "onFindNFCTag",
         "onReadDataFromNFCTag", "onWriteDataFromNFCTag", "onSuspendNFCTagCommunication"};

   /**
    * Sends and taps at once, so on return the list holds the answer if the host has replied.
    */
   private static List<Map> write(DartSide dart, WriteNfcTagBean bean, NdefTagDevice device) {
      List<Map> answers = dart.send("onWriteDataFromNFCTag", new ArrayList(Arrays.asList(bean)));
      dart.tap(device.tag);
      return answers;
   }

   /**
    * Example: an unknown event and then one transmitting event give "unknown;transmitting 1/3;".
    * No events give "".
    */
   private static String events(DartSide dart) {
      StringBuilder text = new StringBuilder();
      for (Map event : dart.events) {
         text.append(DartSide.describe(event)).append(';');
      }
      return text.toString();
   }

   /**
    * One payload per written message, read from its first record; the record must be external-type
    * with type "pack", as DartSide.bean sets.
    */
   private static List<String> payloads(NdefTagDevice device) {
      List<String> payloads = new ArrayList<>();
      for (NdefMessage message : device.written()) {
         NdefRecord record = message.getRecords()[0];
         assertEquals(NdefRecord.TNF_EXTERNAL_TYPE, record.getTnf());
         assertEquals("pack", new String(record.getType(), StandardCharsets.UTF_8));
         payloads.add(new String(record.getPayload(), StandardCharsets.UTF_8));
      }
      return payloads;
   }

   /**
    * Throws IndexOutOfBoundsException when the host has not answered yet, so use it only after the
    * tap.
    */
   private static Map data(List<Map> answers) {
      return ((ReadTagResult)answers.get(0).get("result")).toMap();
   }

   @Test
   public void startRegistersNfcPluginAndFindTagAnswersAtOnce() {
      DartSide dart = new DartSide(true);
      // Exactly one plugin, the NfcPlugin that GeneratedPluginRegistrant adds.
      assertEquals(1, dart.engine.getPlugins().size());
      assertTrue(dart.engine.getPlugins().get(0) instanceof NfcPlugin);
      List<Map> answers = dart.send("onFindNFCTag", null);
      assertTrue(answers.get(0).get("result") instanceof TagStatus);
   }

   @Test
   public void resumeEnablesForegroundDispatchAndPauseDisablesIt() {
      DartSide dart = new DartSide(true);
      ShadowNfcAdapter adapter = shadowOf(dart.adapter);
      assertSame(dart.controller.get(), adapter.getEnabledActivity());
      // Three intent filters and a tech list of Ndef, NfcA and IsoDep, in that order.
      assertEquals(3, adapter.getFilters().length);
      assertArrayEquals(new String[]{Ndef.class.getName(), NfcA.class.getName(), IsoDep.class.getName()}, adapter.getTechLists()[0]);
      dart.controller.pause();
      assertSame(dart.controller.get(), adapter.getDisabledActivity());
   }

   /**
    * With NFC off there is no default adapter, and the lifecycle must still run to destroy without
    * throwing.
    */
   @Test
   public void withoutNfcTheAppStillStartsPausesAndStops() {
      DartSide dart = new DartSide(false);
      assertNull(dart.adapter);
      dart.controller.pause().stop().destroy();
   }

   @Test
   public void onTestAddsAndANullArgumentAnswersTheErrorMap() {
      DartSide dart = new DartSide(true);
      // 2 + 40 comes back as a Long, hence 42L.
      assertEquals(42L, dart.send("onTest", new ArrayList(Arrays.asList(2, 40))).get(0).get("result"));
      // A null first argument makes the host answer with the ErrorWrapper map under "error"
      // instead of "result"; its code is the exception's simple class name.
      Map error = (Map)dart.send("onTest", new ArrayList(Arrays.asList(null, 40))).get(0).get("error");
      assertEquals("NullPointerException", error.get("code"));
      assertTrue(((String)error.get("message")).contains("aArg unexpectedly null."));
   }

   @Test
   public void onInitAnswers() {
      DartSide dart = new DartSide(true);
      assertTrue(dart.send("onInit", null).get(0).get("result") instanceof TagStatus);
   }

   @Test
   public void onDisposeEndsReaderModeAndAnswers() {
      DartSide dart = new DartSide(true);
      // A read that no tag answers leaves reader mode on, which dispose must end.
      dart.send("onReadDataFromNFCTag", null);
      assertTrue(shadowOf(dart.adapter).isInReaderMode());
      assertTrue(dart.send("onDispose", null).get(0).get("result") instanceof TagStatus);
      assertFalse(shadowOf(dart.adapter).isInReaderMode());
   }

   @Test
   public void onReadDataAnswersTheFirstRecordsPayloadOrFailure() {
      DartSide dart = new DartSide(true);
      NdefRecord record = new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, "pack".getBytes(), null, "hello".getBytes());
      List<Map> answers = dart.send("onReadDataFromNFCTag", null);
      // Nothing is answered before the tap, because the read waits for a tag.
      assertTrue(answers.isEmpty());
      dart.tap(new NdefTagDevice(true, new NdefMessage(record)).tag);
      assertArrayEquals("hello".getBytes(), (byte[])data(answers).get("data"));
      assertEquals(TagCode.successful.code, data(answers).get("stateCode"));
      // Answering the read also ends reader mode.
      assertFalse(shadowOf(dart.adapter).isInReaderMode());

      // A tag with no NDEF, and one with NDEF but no message.
      Tag noNdef = Tag.createMockTag(new byte[]{1}, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 0L);
      // Both failure paths: a tag whose only tech is NfcA, and an NDEF tag with no message; each
      // answers failure with null data.
      for (Tag tag : new Tag[]{noNdef, new NdefTagDevice(true, null).tag}) {
         answers = dart.send("onReadDataFromNFCTag", null);
         dart.tap(tag);
         assertEquals(TagCode.failure.code, data(answers).get("stateCode"));
         assertNull(data(answers).get("data"));
      }
   }

   @Test
   public void writeSendsEachPackInOrderWithAnEventPerPass() {
      DartSide dart = new DartSide(true);
      NdefTagDevice device = new NdefTagDevice(true, null);
      List<Map> answers = dart.send("onWriteDataFromNFCTag", new ArrayList(Arrays.asList(DartSide.bean("a", "b", "c"))));
      // The first event, state unknown, goes out as soon as the write is sent, before any tag.
      assertEquals("unknown;", events(dart));
      assertTrue(shadowOf(dart.adapter).isInReaderMode());
      dart.tap(device.tag);
      // One transmitting event per pack, counting packs written from 1 to 3, then successful once
      // all three are on the tag.
      assertEquals("unknown;transmitting 1/3;transmitting 2/3;transmitting 3/3;successful;", events(dart));
      assertEquals(Arrays.asList("a", "b", "c"), payloads(device));
      assertTrue(answers.get(0).get("result") instanceof TagStatus);
      assertFalse(shadowOf(dart.adapter).isInReaderMode());
   }

   @Test
   public void writeHasTenFailedAttemptsInAll() {
      DartSide dart = new DartSide(true);
      NdefTagDevice failing = new NdefTagDevice(true, null);
      // Every write to this device fails.
      failing.failNextWrites(Integer.MAX_VALUE);
      write(dart, DartSide.bean("a", "b"), failing);
      // Ten attempts across the whole write, not ten per pack; after them the last event still
      // shows 0 of 2 packs written, then failure.
      assertEquals(10, failing.writeAttempts());
      assertTrue(events(dart).endsWith("transmitting 0/2;failure;"));

      dart.events.clear();
      NdefTagDevice flaky = new NdefTagDevice(true, null);
      // Two failures stay within the ten attempts, so both packs still land and the last pass
      // reports 2/2.
      flaky.failNextWrites(2);
      List<Map> answers = write(dart, DartSide.bean("a", "b"), flaky);
      assertEquals(Arrays.asList("a", "b"), payloads(flaky));
      assertTrue(events(dart).endsWith("transmitting 2/2;successful;"));
      assertTrue(answers.get(0).get("result") instanceof TagStatus);
   }

   @Test
   public void readOnlyTagOrNullPackListEndsInFailure() {
      DartSide dart = new DartSide(true);
      NdefTagDevice readOnly = new NdefTagDevice(false, null);
      List<Map> answers = write(dart, DartSide.bean("a"), readOnly);
      // A read-only tag fails at once: no write is attempted and the only events are unknown and
      // failure.
      assertEquals("unknown;failure;", events(dart));
      assertEquals(0, readOnly.writeAttempts());
      assertTrue(answers.get(0).get("result") instanceof TagStatus);

      dart.events.clear();
      NdefTagDevice device = new NdefTagDevice(true, null);
      // A bean made with the no-argument constructor has a null packList, which also ends in
      // failure without a write attempt.
      write(dart, new WriteNfcTagBean(), device);
      assertEquals("unknown;failure;", events(dart));
      assertEquals(0, device.writeAttempts());
   }

   @Test
   public void nullBeanAnswersTheErrorMapAtOnce() {
      DartSide dart = new DartSide(true);
      // A null bean answers the error map at once and never turns reader mode on.
      List<Map> answers = dart.send("onWriteDataFromNFCTag", new ArrayList(Arrays.asList((Object)null)));
      assertEquals("NullPointerException", ((Map)answers.get(0).get("error")).get("code"));
      assertFalse(shadowOf(dart.adapter).isInReaderMode());
   }

   @Test
   public void suspendDuringAWriteStopsItAfterThePass() {
      DartSide dart = new DartSide(true);
      // Dart answers the first progress event with a suspend.
      dart.onEvent = () -> {
         // Two events mean unknown plus the first transmitting event; the suspend goes out from
         // inside the event handler, before Dart answers that event.
         if (dart.events.size() == 2) {
            dart.send("onSuspendNFCTagCommunication", null);
         }
      };
      NdefTagDevice device = new NdefTagDevice(true, null);
      write(dart, DartSide.bean("a", "b", "c"), device);
      // The write stops after the pass in which the suspend came, so only "a" reaches the tag, and
      // it ends in failure.
      assertEquals("unknown;transmitting 1/3;failure;", events(dart));
      assertEquals(Arrays.asList("a"), payloads(device));
   }

   @Test
   public void destroyClearsEveryHostChannelAndStopsEvents() {
      DartSide dart = new DartSide(true);
      dart.send("onWriteDataFromNFCTag", new ArrayList(Arrays.asList(DartSide.bean("a"))));
      dart.controller.pause().stop().destroy();
      for (String channel : HOST_CHANNELS) {
         // Each send gets exactly one reply, and it is null, as for a channel that has no handler.
         assertEquals(Arrays.asList((Map)null), dart.send(channel, null));
      }
      // Reader mode was left on: the tag is still written, but no event goes out.
      NdefTagDevice device = new NdefTagDevice(true, null);
      dart.tap(device.tag);
      assertEquals(Arrays.asList("a"), payloads(device));
      // Only the event sent before destroy is kept.
      assertEquals("unknown;", events(dart));
   }

   @Test
   public void codecsRoundTripTheirTypes() {
      ReadTagResult read = new ReadTagResult();
      read.setData(new byte[]{1, 2});
      read.setStateCode(TagCode.failure);
      Map tagStatusMap = new java.util.HashMap();
      tagStatusMap.put("code", 1);
      tagStatusMap.put("msg", "done");
      TransmissionStatus status = new TransmissionStatus();
      status.setState(TransmissionState.transmitting);
      status.setPackTargetNum(2L);
      status.setPackAllNum(5L);
      // Each value goes through the codec of the channel that carries it: TransmissionStatus
      // through TagMessageCodec, as DartSide's event channel uses, and the rest through
      // NfcMessageCodec, as the host channels use.
      Object[][] cases = {{NfcMessageCodec.INSTANCE, read}, {NfcMessageCodec.INSTANCE, TagStatus.fromMap(tagStatusMap)},
            {NfcMessageCodec.INSTANCE, DartSide.bean("x", "y")}, {TagMessageCodec.INSTANCE, status}};
      for (Object[] c : cases) {
         io.flutter.plugin.common.StandardMessageCodec codec = (io.flutter.plugin.common.StandardMessageCodec)c[0];
         Object decoded = codec.decodeMessage(codec.encodeMessage(c[1]));
         // Decoding must give back the same class, not a plain map.
         assertEquals(c[1].getClass(), decoded.getClass());
         assertEquals(codec.encodeMessage(c[1]), codec.encodeMessage(decoded));
      }
   }

   @Test
   public void methodCallsAnswerNotImplemented() {
      DartSide dart = new DartSide(true);
      // An array, because the lambda below may only capture effectively final locals.
      boolean[] notImplemented = {false};
      ((NfcPlugin)dart.engine.getPlugins().get(0)).onMethodCall(new MethodCall("any", null), () -> notImplemented[0] = true);
      assertTrue(notImplemented[0]);
   }
}
