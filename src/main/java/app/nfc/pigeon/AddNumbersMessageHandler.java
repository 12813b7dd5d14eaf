/*
 * Handles the onTest host channel. It reads two numbers from the argument list, passes them to
 * addNumbers, and replies with a map that holds the sum under result, or under error the failure
 * any step threw.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class AddNumbersMessageHandler implements BasicMessageChannel.MessageHandler {
   public final NfcHostApi host;

   public AddNumbersMessageHandler(NfcHostApi host) {
      this.host = host;
   }

   @Override
   public final void onMessage(Object message, final BasicMessageChannel.Reply reply) {
      NfcHostApi api = this.host;
      final HashMap resultMap = new HashMap();

      try {
         // Each argument is read as a Number, so both Integer and Long are accepted; 2 and 3 give
         // 5.
         ArrayList args = (ArrayList)message;
         Number a = (Number)args.get(0);
         if (a == null) {
            throw new NullPointerException("aArg unexpectedly null.");
         }

         Number b = (Number)args.get(1);
         if (b == null) {
            throw new NullPointerException("bArg unexpectedly null.");
         }

         resultMap.put("result", api.addNumbers(a.longValue(), b.longValue()));
      } catch (Error | RuntimeException e) {
         resultMap.put("error", ErrorWrapper.wrap(e));
      }

      // The reply goes out once, after either branch.
      reply.reply(resultMap);
   }
}
