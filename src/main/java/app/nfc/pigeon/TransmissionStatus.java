/*
 * Describes one write progress event: its state, the packs written and the packs in total. It
 * converts to and from the map that TagMessageCodec writes. NfcPlugin fills all three fields for
 * progress, and only the state for start, success and failure.
 */
package app.nfc.pigeon;

import java.util.HashMap;
import java.util.Map;

public class TransmissionStatus {
   private Long packAllNum;
   private Long packTargetNum;
   private TransmissionState state;

   static TransmissionStatus fromMap(Map map) {
      TransmissionStatus status = new TransmissionStatus();
      Object value = map.get("state");
      TransmissionState state;
      if (value == null) {
         state = null;
      } else {
         // The integer is used as an index into the constants, which matches toMap because each
         // code equals its position; 2 gives successful.
         state = TransmissionState.copyValues()[(Integer)value];
      }

      status.state = state;
      value = map.get("packTargetNum");
      Long number;
      if (value == null) {
         number = null;
      } else if (value instanceof Integer) {
         number = ((Integer)value).longValue();
      } else {
         number = (Long)value;
      }

      status.packTargetNum = number;
      value = map.get("packAllNum");
      if (value == null) {
         number = null;
      } else if (value instanceof Integer) {
         number = ((Integer)value).longValue();
      } else {
         number = (Long)value;
      }

      status.packAllNum = number;
      return status;
   }

   public void setPackAllNum(Long packAllNum) {
      this.packAllNum = packAllNum;
   }

   public void setPackTargetNum(Long packTargetNum) {
      this.packTargetNum = packTargetNum;
   }

   public void setState(TransmissionState state) {
      this.state = state;
   }

   Map toMap() {
      HashMap map = new HashMap();
      TransmissionState state = this.state;
      Integer code;
      if (state == null) {
         code = null;
      } else {
         code = state.code;
      }

      map.put("state", code);
      // A count that was never set is written as null.
      map.put("packTargetNum", this.packTargetNum);
      map.put("packAllNum", this.packAllNum);
      return map;
   }
}
