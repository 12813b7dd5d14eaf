// Stand-in for Flutter's FlutterActivity (no registry serves Flutter's engine): onCreate makes the
// engine, registers the app's plugins through io.flutter.plugins.GeneratedPluginRegistrant, found
// by name as Flutter finds it, and attaches each to the engine and, where it is ActivityAware, to this activity; onDestroy detaches them.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;

public class FlutterActivity extends Activity {
   private FlutterEngine engine;

   public FlutterEngine getFlutterEngine() {
      return this.engine;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.engine = new FlutterEngine();
      try {
         Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
               .getMethod("registerWith", FlutterEngine.class).invoke(null, this.engine);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException("GeneratedPluginRegistrant failed", e);
      }
      for (FlutterPlugin plugin : this.engine.getPlugins()) {
         plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(this.engine));
         if (plugin instanceof ActivityAware) {
            ((ActivityAware)plugin).onAttachedToActivity(() -> this);
         }
      }
   }

   @Override
   protected void onDestroy() {
      for (FlutterPlugin plugin : this.engine.getPlugins()) {
         if (plugin instanceof ActivityAware) {
            ((ActivityAware)plugin).onDetachedFromActivity();
         }
         plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(this.engine));
      }
      super.onDestroy();
   }
}
