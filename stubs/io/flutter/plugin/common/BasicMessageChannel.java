// Stand-in for Flutter's BasicMessageChannel (no registry serves Flutter's engine): a named channel
// on a BinaryMessenger whose codec encodes each message and reply that leaves and decodes each
// that arrives.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
   private final BinaryMessenger messenger;
   private final String name;
   private final StandardMessageCodec codec;

   public BasicMessageChannel(BinaryMessenger messenger, String name, StandardMessageCodec codec) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
   }

   public void send(Object message, Reply callback) {
      this.messenger.send(this.name, this.codec.encodeMessage(message),
            callback == null ? null : reply -> callback.reply(this.codec.decodeMessage(reply)));
   }

   // A null handler clears the channel.
   public void setMessageHandler(MessageHandler handler) {
      this.messenger.setMessageHandler(this.name, handler == null ? null
            : (message, reply) -> handler.onMessage(this.codec.decodeMessage(message),
                  result -> reply.reply(this.codec.encodeMessage(result))));
   }

   public interface MessageHandler {
      void onMessage(Object message, Reply reply);
   }

   public interface Reply {
      void reply(Object reply);
   }
}
