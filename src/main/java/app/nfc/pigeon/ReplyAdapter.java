/*
 * Adapts a TagEventCallback to a channel reply; whatever Flutter answers, the callback receives
 * null.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

public final class ReplyAdapter implements BasicMessageChannel.Reply {
   public final TagEventCallback callback;

   public ReplyAdapter(TagEventCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void reply(Object result) {
      this.callback.onResult(null);
   }
}
