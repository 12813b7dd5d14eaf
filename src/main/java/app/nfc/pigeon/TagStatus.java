/*
 * Holds a status with a TagCode and a message, converted to and from the map form NfcMessageCodec
 * uses. The instances NfcPlugin builds leave both fields null.
 */
package app.nfc.pigeon;

import java.util.HashMap;
import java.util.Map;

public class TagStatus {
   private TagCode code;
   private String msg;

   static TagStatus fromMap(Map map) {
      TagStatus status = new TagStatus();
      Object value = map.get("code");
      TagCode code;
      if (value == null) {
         code = null;
      } else {
         // The integer is used as an index into TagCode.copyValues(), so a value out of range
         // throws.
         code = TagCode.copyValues()[(Integer)value];
      }

      status.code = code;
      status.msg = (String)map.get("msg");
      return status;
   }

   Map toMap() {
      HashMap map = new HashMap();
      TagCode code = this.code;
      Object codeValue = null;
      if (code != null) {
         codeValue = code.code;
      }

      map.put("code", codeValue);
      map.put("msg", this.msg);
      return map;
   }
}
