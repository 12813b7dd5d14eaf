/*
 * Receives the reply to the failure event NfcPlugin sends and ignores it through one shared
 * instance.
 */
package app.nfc;

import app.nfc.pigeon.TagEventCallback;

public final class FailureCallback implements TagEventCallback {
   public static final FailureCallback INSTANCE = new FailureCallback();

   private FailureCallback() {
   }

   @Override
   public final void onResult(Object result) {
   }
}
