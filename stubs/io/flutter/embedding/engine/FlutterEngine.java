// Stand-in for Flutter's engine (no registry serves it): one BinaryMessenger that keeps a handler
// per channel name and hands each message to the handler set for that name, whichever side set
// it; with no handler the reply is null. It also holds the plugins that the registrant adds.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlutterEngine implements BinaryMessenger {
   private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
   private final List<FlutterPlugin> plugins = new ArrayList<>();

   public List<FlutterPlugin> getPlugins() {
      return this.plugins;
   }

   @Override
   public void send(String channel, ByteBuffer message, BinaryReply callback) {
      BinaryReply reply = callback != null ? callback : ignored -> { };
      BinaryMessageHandler handler = this.handlers.get(channel);
      if (handler == null) {
         reply.reply(null);
      } else {
         handler.onMessage(message, reply);
      }
   }

   @Override
   public void setMessageHandler(String channel, BinaryMessageHandler handler) {
      if (handler == null) {
         this.handlers.remove(channel);
      } else {
         this.handlers.put(channel, handler);
      }
   }
}
