// Stand-in for an NFC tag device with NDEF (no registry serves one): builds an android.nfc.Tag whose
// tag service keeps the messages written to it in order, answers a read with the last of them (or
// the message it started with), may be read-only, and can be told to fail its next writes.
// Robolectric's ShadowNfcAdapter.dispatchTagDiscovered hands the tag to the reader callback.
package nfcdevice;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class NdefTagDevice implements InvocationHandler {
   private static final int SUCCESS = 0;
   private static final int ERROR_IO = -1;

   public final Tag tag;
   private final List<NdefMessage> written = new ArrayList<>();
   private NdefMessage message;
   private int failingWrites;
   private int writeAttempts;

   public NdefTagDevice(boolean writable, NdefMessage message) {
      this.message = message;
      Bundle extras = new Bundle();
      // Ndef reads these: card state 2 is read-write, 1 read-only.
      extras.putInt("ndefcardstate", writable ? 2 : 1);
      extras.putInt("ndefmaxlength", 8192);
      INfcTag service = (INfcTag)Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class}, this);
      this.tag = new Tag(new byte[]{4, 1, 2, 3}, new int[]{TagTechnology.NDEF}, new Bundle[]{extras}, 1, 1L, service);
      // Robolectric's connect() does not mark the tag connected, which Ndef's reads and writes check.
      this.tag.setConnectedTechnology(TagTechnology.NDEF);
   }

   public void failNextWrites(int count) {
      this.failingWrites = count;
   }

   // The messages written, in order.
   public List<NdefMessage> written() {
      return this.written;
   }

   public int writeAttempts() {
      return this.writeAttempts;
   }

   @Override
   public Object invoke(Object proxy, Method method, Object[] args) {
      switch (method.getName()) {
         case "ndefWrite":
            this.writeAttempts++;
            if (this.failingWrites > 0) {
               this.failingWrites--;
               return ERROR_IO;
            }
            this.message = (NdefMessage)args[1];
            this.written.add(this.message);
            return SUCCESS;
         case "ndefRead":
            return this.message;
         case "isNdef":
         case "isPresent":
         case "isTagUpToDate":
            return true;
         default:
            Class<?> type = method.getReturnType();
            return type == int.class ? 0 : type == boolean.class ? Boolean.FALSE : null;
      }
   }
}
