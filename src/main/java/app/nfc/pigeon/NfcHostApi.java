/*
 * Lists the operations the host channel handlers call; the void ones answer later through their
 * Reply.
 */
package app.nfc.pigeon;

public interface NfcHostApi {
   Long addNumbers(Long a, Long b);

   TagStatus findTag();

   void init(Reply reply);

   void dispose(Reply reply);

   void scanTag(Reply reply);

   TagStatus suspend();

   void writeTag(WriteNfcTagBean writeNFCTagBean, Reply reply);
}
