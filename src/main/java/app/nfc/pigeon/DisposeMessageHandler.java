/*
 * Handles the onDispose host channel by calling dispose with a DisposeResultReply that answers
 * later. A reply is sent here only if the call throws, and it carries the wrapped error.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;

public final class DisposeMessageHandler implements BasicMessageChannel.MessageHandler {
   public final NfcHostApi host;

   public DisposeMessageHandler(NfcHostApi host) {
      this.host = host;
   }

   @Override
   public final void onMessage(Object message, final BasicMessageChannel.Reply reply) {
      NfcHostApi api = this.host;
      final HashMap resultMap = new HashMap();

      try {
         // The reply comes later through DisposeResultReply.
         api.dispose(new DisposeResultReply(resultMap, reply));
      } catch (Error | RuntimeException e) {
         resultMap.put("error", ErrorWrapper.wrap(e));
         reply.reply(resultMap);
      }

   }
}
