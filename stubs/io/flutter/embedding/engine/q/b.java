// Stand-in for Flutter's FlutterPluginBinding, under the name the app's files use (no registry
// serves Flutter's engine): b() is the engine's BinaryMessenger.
package io.flutter.embedding.engine.q;

import io.flutter.plugin.common.BinaryMessenger;

public final class b {
   private final BinaryMessenger messenger;

   public b(BinaryMessenger messenger) {
      this.messenger = messenger;
   }

   public BinaryMessenger b() {
      return this.messenger;
   }
}
