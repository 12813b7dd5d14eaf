/*
 * Handles the onReadDataFromNFCTag host channel by starting scanTag with a ReadResultReply that
 * answers once a tag is read. A wrapped error is replied here only if starting threw.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;

public final class ReadTagMessageHandler implements BasicMessageChannel.MessageHandler {
   public final NfcHostApi host;

   public ReadTagMessageHandler(NfcHostApi host) {
      this.host = host;
   }

   @Override
   public final void onMessage(Object message, final BasicMessageChannel.Reply reply) {
      NfcHostApi api = this.host;
      final HashMap resultMap = new HashMap();

      try {
         api.scanTag(new ReadResultReply(resultMap, reply));
      } catch (Error | RuntimeException e) {
         resultMap.put("error", ErrorWrapper.wrap(e));
         reply.reply(resultMap);
      }

   }
}
