/*
 * Each step goes through call, which sends on a host channel, prints the events it caused, taps
 * the tag if one is given and prints the answer. The steps run in a fixed order, so the packs are
 * written before the tag is read back and the plugin is disposed before the activity ends.
 */
package app.nfc.pigeon;

import android.nfc.NdefMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nfcdevice.NdefTagDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on a device with NFC and plays Dart's part: writes the packs given by the system
 * property "packs" (comma-separated) to the tag stand-in, reads the tag back and prints every
 * answer and event. Run: mvn -B -q test -Dtest=NfcAppExample -Dpacks=one,two,three
 */
@RunWith(RobolectricTestRunner.class)
public class NfcAppExample {
   private DartSide dart;

   /**
    * answers fills only when the host replies, so a call that waits for a tag prints "(no answer
    * yet)" unless tapped is given. ReadTagResult and TagStatus answers are printed through their
    * toMap.
    */
   private void call(String channel, Object message, NdefTagDevice tapped) {
      List<Map> answers = this.dart.send(channel, message);
      printEvents();
      if (tapped != null) {
         System.out.println("tap the tag");
         this.dart.tap(tapped.tag);
         printEvents();
      }
      Object result = answers.isEmpty() ? "(no answer yet)" : answers.get(0).get("result");
      if (result instanceof ReadTagResult) {
         Map map = ((ReadTagResult)result).toMap();
         // stateCode is the TagCode ordinal, so 0 prints as successful and 1 as failure.
         result = "data=" + new String((byte[])map.get("data"), StandardCharsets.UTF_8) + ", stateCode=" + TagCode.copyValues()[(Integer)map.get("stateCode")];
      } else if (result instanceof TagStatus) {
         result = "TagStatus " + ((TagStatus)result).toMap();
      }
      System.out.println(channel + " -> " + result);
   }

   private void printEvents() {
      for (Map event : this.dart.events) {
         System.out.println("  event: " + DartSide.describe(event));
      }
      // Clearing keeps each call from printing the events of the calls before it.
      this.dart.events.clear();
   }

   @Test
   public void run() {
      this.dart = new DartSide(true);
      // Without -Dpacks this writes three packs, "pack-1", "pack-2" and "pack-3".
      WriteNfcTagBean bean = DartSide.bean(System.getProperty("packs", "pack-1,pack-2,pack-3").split(","));
      // A writable tag that starts with no message; the write below fills it for the read at the
      // end.
      NdefTagDevice tag = new NdefTagDevice(true, null);

      // 2 and 40 are the two addends; the answer printed is 42.
      call("onTest", new ArrayList(Arrays.asList(2, 40)), null);
      call("onInit", null, null);
      call("onFindNFCTag", null, null);
      call("onWriteDataFromNFCTag", new ArrayList(Arrays.asList(bean)), tag);
      call("onSuspendNFCTagCommunication", null, null);
      // One NdefMessage per pack written, in order.
      for (NdefMessage message : tag.written()) {
         System.out.println("the tag received: " + new String(message.getRecords()[0].getPayload(), StandardCharsets.UTF_8));
      }
      call("onReadDataFromNFCTag", null, tag);
      call("onDispose", null, null);
      // Ends the activity in lifecycle order, as the system would.
      this.dart.controller.pause().stop().destroy();
      System.out.println("activity destroyed");
   }
}
