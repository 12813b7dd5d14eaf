// Stand-in for Flutter's BinaryMessenger (no registry serves Flutter's engine): sends encoded
// messages by channel name and keeps one handler per channel name.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
   void send(String channel, ByteBuffer message, BinaryReply callback);

   void setMessageHandler(String channel, BinaryMessageHandler handler);

   interface BinaryMessageHandler {
      void onMessage(ByteBuffer message, BinaryReply reply);
   }

   interface BinaryReply {
      void reply(ByteBuffer reply);
   }
}
