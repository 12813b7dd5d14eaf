// Stand-in for Flutter's FlutterPlugin, under the name the app's files use (no registry serves
// Flutter's engine): f is called when the plugin is attached to the engine, j when it is detached.
package io.flutter.embedding.engine.q;

public interface c_2 {
   void f(b binding);

   void j(b binding);
}
