package app.nfc.pigeon;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class ErrorWrapper {
   /**
    * The error map that the Dart side reads under "error": message, code and details.
    */
   public static Map wrap(Throwable exception) {
      HashMap map = new HashMap();
      map.put("message", exception.toString());
      map.put("code", exception.getClass().getSimpleName());
      map.put("details", "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
      return map;
   }
}
