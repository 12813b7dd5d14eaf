/*
 * Handles the onInit host channel by calling init with an InitResultReply that sends the answer. A
 * wrapped error is replied here only if the call itself threw.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;

public final class InitMessageHandler implements BasicMessageChannel.MessageHandler {
   public final NfcHostApi host;

   public InitMessageHandler(NfcHostApi host) {
      this.host = host;
   }

   @Override
   public final void onMessage(Object message, final BasicMessageChannel.Reply reply) {
      NfcHostApi api = this.host;
      final HashMap resultMap = new HashMap();

      try {
         api.init(new InitResultReply(resultMap, reply));
      } catch (Error | RuntimeException e) {
         resultMap.put("error", ErrorWrapper.wrap(e));
         reply.reply(resultMap);
      }

   }
}
