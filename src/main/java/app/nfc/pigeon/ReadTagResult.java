/*
 * Carries the payload bytes and TagCode of a read, and converts them to and from the map form that
 * NfcMessageCodec writes.
 */
package app.nfc.pigeon;

import java.util.HashMap;
import java.util.Map;

public class ReadTagResult {
   private byte[] data;
   private TagCode stateCode;

   static ReadTagResult fromMap(Map map) {
      ReadTagResult result = new ReadTagResult();
      Object value = map.get("stateCode");
      TagCode stateCode;
      if (value == null) {
         stateCode = null;
      } else {
         // The integer is used as an index into TagCode.copyValues(); an index out of range throws
         // ArrayIndexOutOfBoundsException.
         stateCode = TagCode.copyValues()[(Integer)value];
      }

      result.stateCode = stateCode;
      result.data = (byte[])map.get("data");
      return result;
   }

   public void setData(byte[] data) {
      this.data = data;
   }

   public void setStateCode(TagCode stateCode) {
      this.stateCode = stateCode;
   }

   Map toMap() {
      HashMap map = new HashMap();
      TagCode stateCode = this.stateCode;
      Object code = null;
      if (stateCode != null) {
         // A null stateCode is sent as null rather than as a number.
         code = stateCode.code;
      }

      map.put("stateCode", code);
      map.put("data", this.data);
      return map;
   }
}
