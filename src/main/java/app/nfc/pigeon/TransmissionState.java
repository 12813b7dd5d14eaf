/*
 * Lists the states of a tag write as reported to Flutter; each code equals the constant's
 * position.
 */
package app.nfc.pigeon;

public enum TransmissionState {
   unknown(0),
   transmitting(1),
   successful(2),
   failure(3);

   int code;

   private TransmissionState(int code) {
      this.code = code;
   }

   public static TransmissionState[] copyValues() {
      return values().clone();
   }
}
