// Stand-in for Flutter's FlutterPlugin (no registry serves Flutter's engine): onAttachedToEngine
// is called when the plugin is attached to the engine, onDetachedFromEngine when it is detached.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
   void onAttachedToEngine(FlutterPluginBinding binding);

   void onDetachedFromEngine(FlutterPluginBinding binding);

   /** getBinaryMessenger() is the engine's BinaryMessenger. */
   final class FlutterPluginBinding {
      private final BinaryMessenger messenger;

      public FlutterPluginBinding(BinaryMessenger messenger) {
         this.messenger = messenger;
      }

      public BinaryMessenger getBinaryMessenger() {
         return this.messenger;
      }
   }
}
