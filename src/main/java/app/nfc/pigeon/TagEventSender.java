/*
 * Sends TransmissionStatus events to Flutter on the onCommunicationNFCTagListener channel, encoded
 * with TagMessageCodec.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.Arrays;

public class TagEventSender {
   private final BinaryMessenger messenger;

   public TagEventSender(BinaryMessenger messenger) {
      this.messenger = messenger;
   }

   /**
    * Builds a new channel on each call and sends the status as a one-element list. The callback
    * runs once Flutter replies.
    */
   public void sendTagEvent(TransmissionStatus status, TagEventCallback callback) {
      (new BasicMessageChannel(this.messenger, "dev.flutter.pigeon.FlutterEverything.onCommunicationNFCTagListener", TagMessageCodec.INSTANCE)).send(new ArrayList(Arrays.asList(status)), new ReplyAdapter(callback));
   }
}
