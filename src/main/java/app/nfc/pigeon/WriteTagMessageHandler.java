/*
 * Handles the onWriteDataFromNFCTag host channel. It takes the WriteNfcTagBean from the argument
 * list and starts writeTag with a WriteResultReply, which answers after a tag is handled.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class WriteTagMessageHandler implements BasicMessageChannel.MessageHandler {
   public final NfcHostApi host;

   public WriteTagMessageHandler(NfcHostApi host) {
      this.host = host;
   }

   @Override
   public final void onMessage(Object message, final BasicMessageChannel.Reply reply) {
      NfcHostApi api = this.host;
      final HashMap resultMap = new HashMap();

      try {
         // The bean arrives already decoded by NfcMessageCodec as the first element of the list.
         WriteNfcTagBean writeNFCTagBean = (WriteNfcTagBean)((ArrayList)message).get(0);
         if (writeNFCTagBean == null) {
            throw new NullPointerException("writeNFCTagBeanArg unexpectedly null.");
         }

         api.writeTag(writeNFCTagBean, new WriteResultReply(resultMap, reply));
      } catch (Error | RuntimeException e) {
         // Only a throw while starting is answered here; later failures on the reader thread do
         // not come back to this handler.
         resultMap.put("error", ErrorWrapper.wrap(e));
         reply.reply(resultMap);
      }

   }
}
