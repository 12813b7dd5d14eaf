/*
 * Receives the reply to the success event NfcPlugin sends and ignores it through one shared
 * instance.
 */
package app.nfc;

import app.nfc.pigeon.TagEventCallback;

public final class SuccessCallback implements TagEventCallback {
   public static final SuccessCallback INSTANCE = new SuccessCallback();

   private SuccessCallback() {
   }

   @Override
   public final void onResult(Object result) {
   }
}
