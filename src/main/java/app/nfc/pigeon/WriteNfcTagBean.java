/*
 * Carries the packs to write and their NDEF record type between the host-channel maps and Java.
 * fromMap reads the same two keys that toMap writes, so fromMap(toMap()) gives back the same two
 * references.
 */
package app.nfc.pigeon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteNfcTagBean {
   private List packList;
   private byte[] recordType;

   static WriteNfcTagBean fromMap(Map map) {
      WriteNfcTagBean bean = new WriteNfcTagBean();
      // Each pack is a byte[] from the standard codec; a missing entry stays null.
      bean.packList = (List)map.get("packList");
      // A missing recordType stays null as well; a value under either key that is not of the cast
      // type makes fromMap throw ClassCastException.
      bean.recordType = (byte[])map.get("recordType");
      return bean;
   }

   public List getPackList() {
      return this.packList;
   }

   public byte[] getRecordType() {
      return this.recordType;
   }

   public void setPackList(List packList) {
      this.packList = packList;
   }

   public void setRecordType(byte[] recordType) {
      this.recordType = recordType;
   }

   Map toMap() {
      HashMap map = new HashMap();
      map.put("packList", this.packList);
      map.put("recordType", this.recordType);
      return map;
   }
}
