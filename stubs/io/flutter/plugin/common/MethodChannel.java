// Stand-in for Flutter's MethodChannel (no registry serves Flutter's engine): only the handler and
// result types that the plugin implements and calls.
package io.flutter.plugin.common;

public final class MethodChannel {
   public interface MethodCallHandler {
      void onMethodCall(MethodCall call, Result result);
   }

   public interface Result {
      void notImplemented();
   }
}
