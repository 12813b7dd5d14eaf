/*
 * Receives the reply to the unknown-state event writeTag sends and ignores it through one shared
 * instance.
 */
package app.nfc;

import app.nfc.pigeon.TagEventCallback;

public final class UnknownCallback implements TagEventCallback {
   public static final UnknownCallback INSTANCE = new UnknownCallback();

   private UnknownCallback() {
   }

   @Override
   public final void onResult(Object result) {
   }
}
