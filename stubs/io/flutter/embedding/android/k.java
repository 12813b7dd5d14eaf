// Stand-in for Flutter's FlutterActivity, under the name the app's files use (no registry serves
// Flutter's engine): onCreate makes the engine, registers the app's plugins through
// io.flutter.plugins.GeneratedPluginRegistrant, found by name as Flutter finds it, and attaches
// each to the engine and, where it is ActivityAware, to this activity; onDestroy detaches them.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.q.b;
import io.flutter.embedding.engine.q.c_2;
import io.flutter.embedding.engine.q.e.a;

public class k extends Activity {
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
      for (c_2 plugin : this.engine.getPlugins()) {
         plugin.f(new b(this.engine));
         if (plugin instanceof a) {
            ((a)plugin).c(() -> this);
         }
      }
   }

   @Override
   protected void onDestroy() {
      for (c_2 plugin : this.engine.getPlugins()) {
         if (plugin instanceof a) {
            ((a)plugin).g();
         }
         plugin.j(new b(this.engine));
      }
      super.onDestroy();
   }
}
