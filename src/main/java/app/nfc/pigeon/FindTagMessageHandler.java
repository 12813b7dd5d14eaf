/*
 * Handles the onFindNFCTag host channel synchronously. It replies with a map holding findTag's
 * TagStatus under result, or a wrapped error under error if findTag threw.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;

public final class FindTagMessageHandler implements BasicMessageChannel.MessageHandler {
   public final NfcHostApi host;

   public FindTagMessageHandler(NfcHostApi host) {
      this.host = host;
   }

   @Override
   public final void onMessage(Object message, final BasicMessageChannel.Reply reply) {
      NfcHostApi api = this.host;
      final HashMap resultMap = new HashMap();

      try {
         resultMap.put("result", api.findTag());
      } catch (Error | RuntimeException e) {
         resultMap.put("error", ErrorWrapper.wrap(e));
      }

      reply.reply(resultMap);
   }
}
