/*
 * Extends the standard Flutter codec with three custom types for the host channels. Each type is
 * written as a marker byte followed by its map form, and is read back by building the type from
 * that map. Any other value uses the standard encoding.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

class NfcMessageCodec extends StandardMessageCodec {
   public static final NfcMessageCodec INSTANCE = new NfcMessageCodec();

   private NfcMessageCodec() {
   }

   @Override
   protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
         // Bytes are signed, so the marker 128 that writeValue writes reads back as -128; likewise
         // 129 reads back as -127 and 130 as -126.
         case -128:
            // The map itself is read through this codec, so the values nested in it decode as
            // usual.
            return ReadTagResult.fromMap((Map)this.readValue(buffer));
         case -127:
            return TagStatus.fromMap((Map)this.readValue(buffer));
         case -126:
            return WriteNfcTagBean.fromMap((Map)this.readValue(buffer));
         default:
            return super.readValueOfType(type, buffer);
      }
   }

   @Override
   protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof ReadTagResult) {
         // ByteArrayOutputStream.write keeps only the low eight bits, so 128 goes out as a single
         // byte.
         stream.write(128);
         this.writeValue(stream, ((ReadTagResult)value).toMap());
      } else if (value instanceof TagStatus) {
         stream.write(129);
         this.writeValue(stream, ((TagStatus)value).toMap());
      } else if (value instanceof WriteNfcTagBean) {
         stream.write(130);
         this.writeValue(stream, ((WriteNfcTagBean)value).toMap());
      } else {
         super.writeValue(stream, value);
      }
   }
}
