// Stand-in for Flutter's StandardMessageCodec (no registry serves Flutter's engine): null, Integer,
// Long, String, byte[], List and Map, each behind a type byte below 128, so that subclasses can use
// 128 and up for their own types. Lengths and numbers are big-endian.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec {
   private static final byte NULL = 0;
   private static final byte INT = 3;
   private static final byte LONG = 4;
   private static final byte STRING = 7;
   private static final byte BYTE_ARRAY = 8;
   private static final byte LIST = 12;
   private static final byte MAP = 13;

   public ByteBuffer encodeMessage(Object message) {
      if (message == null) {
         return null;
      }
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      writeValue(stream, message);
      return ByteBuffer.wrap(stream.toByteArray());
   }

   /**
    * Flutter's decodeMessage throws "Message corrupted" when bytes remain after the first value.
    * This stub ignores any trailing bytes.
    */
   public Object decodeMessage(ByteBuffer message) {
      if (message == null) {
         return null;
      }
      return readValue(message);
   }

   /**
    * Flutter's codec also writes Booleans, doubles and typed numeric arrays. Here those values
    * reach the final else and throw.
    */
   protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value == null) {
         stream.write(NULL);
      } else if (value instanceof Integer) {
         stream.write(INT);
         stream.writeBytes(ByteBuffer.allocate(4).putInt((Integer)value).array());
      } else if (value instanceof Long) {
         stream.write(LONG);
         stream.writeBytes(ByteBuffer.allocate(8).putLong((Long)value).array());
      } else if (value instanceof String) {
         stream.write(STRING);
         writeBytes(stream, ((String)value).getBytes(StandardCharsets.UTF_8));
      } else if (value instanceof byte[]) {
         stream.write(BYTE_ARRAY);
         writeBytes(stream, (byte[])value);
      } else if (value instanceof List) {
         List list = (List)value;
         stream.write(LIST);
         writeSize(stream, list.size());
         for (Object item : list) {
            writeValue(stream, item);
         }
      } else if (value instanceof Map) {
         Map<?, ?> map = (Map)value;
         stream.write(MAP);
         writeSize(stream, map.size());
         for (Map.Entry entry : map.entrySet()) {
            writeValue(stream, entry.getKey());
            writeValue(stream, entry.getValue());
         }
      } else {
         throw new IllegalArgumentException("Unsupported value: " + value);
      }
   }

   protected final Object readValue(ByteBuffer buffer) {
      if (!buffer.hasRemaining()) {
         throw new IllegalArgumentException("Message corrupted");
      }
      return readValueOfType(buffer.get(), buffer);
   }

   protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
         case NULL:
            return null;
         case INT:
            return buffer.getInt();
         case LONG:
            return buffer.getLong();
         case STRING:
            return new String(readBytes(buffer), StandardCharsets.UTF_8);
         case BYTE_ARRAY:
            return readBytes(buffer);
         case LIST: {
            int size = buffer.getInt();
            ArrayList list = new ArrayList(size);
            for (int i = 0; i < size; i++) {
               list.add(readValue(buffer));
            }
            return list;
         }
         case MAP: {
            int size = buffer.getInt();
            HashMap map = new HashMap();
            for (int i = 0; i < size; i++) {
               map.put(readValue(buffer), readValue(buffer));
            }
            return map;
         }
         default:
            throw new IllegalArgumentException("Message corrupted");
      }
   }

   /**
    * Every size takes four bytes here. Flutter's codec writes sizes below 254 in a single byte and
    * uses the platform's native byte order.
    */
   private static void writeSize(ByteArrayOutputStream stream, int size) {
      stream.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
   }

   private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
      writeSize(stream, bytes.length);
      stream.writeBytes(bytes);
   }

   private static byte[] readBytes(ByteBuffer buffer) {
      byte[] bytes = new byte[buffer.getInt()];
      buffer.get(bytes);
      return bytes;
   }
}
