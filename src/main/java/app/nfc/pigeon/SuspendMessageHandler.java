/*
 * Handles the onSuspendNFCTagCommunication host channel synchronously. It calls suspend, which
 * flags a running write to stop, and replies with its TagStatus or a wrapped error.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;

public final class SuspendMessageHandler implements BasicMessageChannel.MessageHandler {
   public final NfcHostApi host;

   public SuspendMessageHandler(NfcHostApi host) {
      this.host = host;
   }

   @Override
   public final void onMessage(Object message, final BasicMessageChannel.Reply reply) {
      NfcHostApi api = this.host;
      final HashMap resultMap = new HashMap();

      try {
         resultMap.put("result", api.suspend());
      } catch (Error | RuntimeException e) {
         resultMap.put("error", ErrorWrapper.wrap(e));
      }

      reply.reply(resultMap);
   }
}
