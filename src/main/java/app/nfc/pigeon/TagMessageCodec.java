/*
 * Extends the standard codec for the event channel so that a TransmissionStatus travels as the
 * marker byte 128 followed by its map.
 */
package app.nfc.pigeon;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

class TagMessageCodec extends StandardMessageCodec {
   public static final TagMessageCodec INSTANCE = new TagMessageCodec();

   private TagMessageCodec() {
   }

   @Override
   protected Object readValueOfType(byte type, ByteBuffer buffer) {
      // The marker 128 reads back as the signed byte -128. Every other type falls through to the
      // standard codec.
      return type != -128 ? super.readValueOfType(type, buffer) : TransmissionStatus.fromMap((Map)this.readValue(buffer));
   }

   @Override
   protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof TransmissionStatus) {
         stream.write(128);
         this.writeValue(stream, ((TransmissionStatus)value).toMap());
      } else {
         super.writeValue(stream, value);
      }
   }
}
