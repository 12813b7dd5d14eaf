/*
 * Notified when Flutter answers an event from TagEventSender; ReplyAdapter passes it null.
 */
package app.nfc.pigeon;

public interface TagEventCallback {
   void onResult(Object result);
}
