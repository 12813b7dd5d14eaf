// Stand-in for Flutter's ActivityAware (no registry serves Flutter's engine): onAttachedToActivity
// when attached to the activity, onDetachedFromActivity when detached; the configuration-change
// pair is never raised by this stand-in.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
   void onAttachedToActivity(ActivityPluginBinding binding);

   void onDetachedFromActivity();

   void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

   void onDetachedFromActivityForConfigChanges();
}
