/*
 * Receives the reply to each progress event NfcPlugin sends during a write and ignores it.
 */
package app.nfc;

import app.nfc.pigeon.TagEventCallback;

public final class TransmittingCallback implements TagEventCallback {
   public static final TransmittingCallback INSTANCE = new TransmittingCallback();

   private TransmittingCallback() {
   }

   @Override
   public final void onResult(Object result) {
   }
}
