// Stand-in for Flutter's ActivityPluginBinding (no registry serves Flutter's engine):
// getActivity() is the activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
   Activity getActivity();
}
