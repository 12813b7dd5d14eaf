package app.nfc.pigeon;

/**
 * Answers a host call that completes later, such as init or writeTag.
 */
public interface Reply {
   void onResult(Object result);
}
