package app.nfc.pigeon;

public enum TagCode {
   successful(0),
   failure(1);

   /**
    * Must equal the ordinal, because ReadTagResult.fromMap and TagStatus.fromMap decode by
    * position.
    */
   int code;

   private TagCode(int code) {
      this.code = code;
   }

   public static TagCode[] copyValues() {
      return values().clone();
   }
}
