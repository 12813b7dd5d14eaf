// Stand-in for Flutter's ActivityPluginBinding, under the name the app's files use (no registry
// serves Flutter's engine): e() is the activity.
package io.flutter.embedding.engine.q.e;

import android.app.Activity;

public interface d_2 {
   Activity e();
}
