/*
 * Bridges Flutter host calls to Android NFC reader mode to read and write NDEF tags.
 * onAttachedToEngine registers this plugin on the host channels through HostApiSetup and creates
 * the TagEventSender. onAttachedToActivity supplies the activity and adapter that writeTag and
 * scanTag need to start reader mode. The reader callback then runs writeToTag or readFromTag off
 * the UI thread, and these answer the pending Reply and turn reader mode off when an activity is
 * attached. During a write, progress and the outcome go to Flutter as TransmissionStatus events
 * posted on the UI thread, and suspend sets a flag that the write loop checks between passes.
 */
package app.nfc;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.util.Log;

import app.nfc.pigeon.HostApiSetup;
import app.nfc.pigeon.NfcHostApi;
import app.nfc.pigeon.ReadTagResult;
import app.nfc.pigeon.Reply;
import app.nfc.pigeon.TagCode;
import app.nfc.pigeon.TagEventCallback;
import app.nfc.pigeon.TagEventSender;
import app.nfc.pigeon.TagStatus;
import app.nfc.pigeon.TransmissionState;
import app.nfc.pigeon.TransmissionStatus;
import app.nfc.pigeon.WriteNfcTagBean;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Ref;

public final class NfcPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, NfcHostApi, ActivityAware {
   /**
    * Set on activity attach and cleared on detach. While it is null, write progress and results
    * are not posted and this code does not turn reader mode off after a tag.
    */
   private Activity activity;
   /**
    * Set by suspend() and checked by the write loop between passes. Cleared at the start of each
    * write. Volatile, as suspend() runs on the platform thread and the loop on the reader thread.
    */
   private volatile boolean cancelled;
   /**
    * Taken in onAttachedToActivity and not cleared afterwards. It is null on a device without NFC,
    * and then writeTag and scanTag start nothing.
    */
   private NfcAdapter nfcAdapter;
   /**
    * Exists only between onAttachedToEngine and onDetachedFromEngine, so each event send checks it
    * for null first.
    */
   private TagEventSender tagEventSender;

   /**
    * Runs on the UI thread, posted once per loop pass. For example, 3 of 5 means three packs have
    * been written out of five.
    */
   public static void sendProgress(NfcPlugin plugin, int sentCount, int totalCount) {
      TagEventSender sender = plugin.tagEventSender;
      if (sender != null) {
         TransmissionStatus status = new TransmissionStatus();
         status.setState(TransmissionState.transmitting);
         status.setPackTargetNum((long)sentCount);
         status.setPackAllNum((long)totalCount);
         sender.sendTagEvent(status, TransmittingCallback.INSTANCE);
      }

   }

   /**
    * Reports successful only if the last pass emptied the pack list. Otherwise it reports failure,
    * including when the loop never ran and the flag kept its default of false.
    */
   public static void sendWriteResult(Ref.BooleanRef sucTransmitting, NfcPlugin plugin) {
      TagEventSender sender;
      TransmissionStatus status;
      TagEventCallback callback;
      if (sucTransmitting.element) {
         sender = plugin.tagEventSender;
         if (sender == null) {
            return;
         }

         status = new TransmissionStatus();
         status.setState(TransmissionState.successful);
         callback = SuccessCallback.INSTANCE;
      } else {
         sender = plugin.tagEventSender;
         if (sender == null) {
            return;
         }

         status = new TransmissionStatus();
         status.setState(TransmissionState.failure);
         callback = FailureCallback.INSTANCE;
      }

      sender.sendTagEvent(status, callback);
   }

   // Writes the packs one by one as NDEF records, with at most 10 failed attempts in total.
   public static void writeToTag(NfcPlugin plugin, WriteNfcTagBean writeNFCTagBean, Reply reply, Tag tag) {
      try {
         // For a null tag nothing happens, and the reply is not answered.
         if (tag != null) {
            Log.i("阿强", "主动接收Tag");
            Log.i("YlNfcPlugin", "onWriteData2Tag: 有tag进来" + tag);
            byte[] recordType = writeNFCTagBean.getRecordType();
            List packList = writeNFCTagBean.getPackList();
            // Ndef.get returns null for a tag without NDEF support. That tag, or a read-only one,
            // skips the loop and is reported as failure.
            Ndef ndef = Ndef.get(tag);
            Ref.BooleanRef sucTransmitting = new Ref.BooleanRef();
            if (ndef != null && ndef.isWritable()) {
               Log.i("YlNfcPlugin", "onWriteData2Tag: Ndef:" + ndef);
               if (packList != null) {
                  plugin.cancelled = false;
                  // One budget covers every pack. A pass whose connect throws costs one, and so
                  // does a pass whose write throws, so three failures leave seven for the
                  // remaining packs.
                  int retriesLeft = 10;
                  // The pack count at the start; it is the total in every progress event.
                  int size = packList.size();
                  while (!packList.isEmpty() && retriesLeft > 0 && !plugin.cancelled) {
                     // The head pack is removed only after a successful write, so a failed pass
                     // retries the same pack.
                     byte[] pack = (byte[])packList.get(0);
                     Log.i("YlNfcPlugin", "onWriteData2Tag: 写入-->" + Arrays.toString(pack));

                     try {
                        // Each pass reconnects because the connection is closed at the end of the
                        // previous pass.
                        if (!ndef.isConnected()) {
                           ndef.connect();
                           Log.i("YlNfcPlugin", "onWriteData2Tag: 重新连接nfc");
                        }
                     } catch (Exception e) {
                        retriesLeft--;
                        Log.e("YlNfcPlugin", "onWriteData2Tag: 无法连接NFC tag\ud83c\ude1a\ufe0f");
                        e.printStackTrace();
                     }

                     try {
                        if (ndef.isConnected()) {
                           // Each pack becomes one external-type record, with recordType as its
                           // type and the pack as its payload, sent as its own NDEF message.
                           ndef.writeNdefMessage(new NdefMessage(new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, recordType, null, pack)));
                           kotlin.collections.CollectionsKt.removeFirst(packList);
                           Log.i("YlNfcPlugin", "onWriteData2Tag: NFC写入成功");
                        } else {
                           // A failed connect has already cost this pass one retry, so nothing
                           // more is deducted here.
                           Log.e("YlNfcPlugin", "onWriteData2Tag: NFC写入失败-->未连接");
                        }
                     } catch (Exception e) {
                        retriesLeft--;
                        Log.e("YlNfcPlugin", "onWriteData2Tag: 剩余尝试次数->" + retriesLeft);
                        e.printStackTrace();
                     } finally {
                        if (retriesLeft == 0) {
                           Log.e("YlNfcPlugin", "onWriteData2Tag: 重试过多，传输失败");
                        }
                     }

                     // The connection is closed after every pass, failed or not.
                     try {
                        if (ndef.isConnected()) {
                           ndef.close();
                           Log.i("YlNfcPlugin", "onWriteData2Tag: 断开NFC连接");
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     // Waits 500 ms after each pass, so five packs with no failures take at least
                     // 2.5 seconds.
                     Thread.sleep(500L);
                     // For example, a size of 5 with 2 packs left gives 3.
                     int sentCount = size - packList.size();
                     // Recomputed on every pass, so it ends true only if the list was emptied. A
                     // loop stopped by the retry limit or by suspend leaves it false.
                     sucTransmitting.element = packList.isEmpty();
                     Activity activity = plugin.activity;
                     // With no activity nothing is posted, but the loop keeps writing.
                     if (activity == null) {
                        continue;
                     }

                     // The counts are captured per pass, so each posted event carries that pass's
                     // numbers.
                     activity.runOnUiThread(() -> sendProgress(plugin, sentCount, size));
                  }
               }
            }

            // The outcome is posted even when the loop was skipped, so an unwritable tag still
            // yields a failure event.
            Activity activity = plugin.activity;
            if (activity != null) {
               activity.runOnUiThread(() -> sendWriteResult(sucTransmitting, plugin));
            }

            // Reader mode ends after one tag, so the next tag needs a new writeTag call. With no
            // activity left, there is none to end it for.
            NfcAdapter adapter = plugin.nfcAdapter;
            if (adapter != null && activity != null) {
               adapter.disableReaderMode(activity);
            }

            Log.i("YlNfcPlugin", "onWriteDataFromNFCTag: 关闭NFC通信");
            // The reply gets an empty TagStatus whether or not the write worked; the outcome goes
            // only through the event.
            if (reply != null) {
               reply.onResult(new TagStatus());
            }
         }
      } catch (Throwable throwable) {
         // Lets the InterruptedException from Thread.sleep, or any other throwable, leave without
         // a throws clause.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void onAttachedToActivity(ActivityPluginBinding binding) {
      this.activity = binding.getActivity();
      this.nfcAdapter = NfcAdapter.getDefaultAdapter(binding.getActivity().getApplication());
   }

   @Override
   public TagStatus findTag() {
      // Answers with an empty TagStatus without looking for a tag.
      return new TagStatus();
   }

   @Override
   public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
      // Registers this plugin on every host channel and creates the event sender;
      // onDetachedFromEngine undoes both.
      HostApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(), this);
      this.tagEventSender = new TagEventSender(flutterPluginBinding.getBinaryMessenger());
   }

   @Override
   public void onDetachedFromActivity() {
      // From now on, write progress and results are not posted until an activity attaches again.
      this.activity = null;
   }

   @Override
   public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
   }

   @Override
   public void init(final Reply reply) {
      // Answers at once with an empty TagStatus and does no setup.
      reply.onResult(new TagStatus());
   }

   @Override
   public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
      HostApiSetup.setUp(binding.getBinaryMessenger(), null);
      this.tagEventSender = null;
   }

   @Override
   public Long addNumbers(Long a, Long b) {
      // Overflow wraps around, so Long.MAX_VALUE plus 1 gives Long.MIN_VALUE.
      return a + b;
   }

   @Override
   public void onDetachedFromActivityForConfigChanges() {
   }

   @Override
   public TagStatus suspend() {
      // Takes effect at the next loop check, so a pass already running, including its 500 ms wait,
      // still finishes.
      this.cancelled = true;
      return new TagStatus();
   }

   @Override
   public void onMethodCall(MethodCall call, MethodChannel.Result result) {
      // Every method-channel call is answered as not implemented.
      result.notImplemented();
   }

   @Override
   public void writeTag(final WriteNfcTagBean writeNFCTagBean, final Reply reply) {
      TagEventSender sender = this.tagEventSender;
      if (sender != null) {
         TransmissionStatus status = new TransmissionStatus();
         // This event goes out before reader mode starts, before any tag is seen.
         status.setState(TransmissionState.unknown);
         sender.sendTagEvent(status, UnknownCallback.INSTANCE);
      }

      Log.i("YlNfcPlugin", "onTestEvent: 发起NFC监听");
      NfcAdapter adapter = this.nfcAdapter;
      if (adapter != null) {
         // FLAG_READER_NFC_A limits discovery to NFC-A tags. The reply is answered later from
         // writeToTag, not here.
         adapter.enableReaderMode(this.activity, new NfcAdapter.ReaderCallback() {
            @Override
            public final void onTagDiscovered(Tag tag) {
               // The bean and the reply captured here serve the tag that is discovered.
               writeToTag(NfcPlugin.this, writeNFCTagBean, reply, tag);
            }
         }, NfcAdapter.FLAG_READER_NFC_A, new Bundle());
      }

   }

   @Override
   public void dispose(Reply reply) {
      // Serves onDispose: ends a reader mode that scanTag or writeTag left on.
      NfcAdapter adapter = this.nfcAdapter;
      if (adapter != null) {
         adapter.disableReaderMode(this.activity);
      }

      reply.onResult(new TagStatus());
   }

   @Override
   public void scanTag(final Reply reply) {
      NfcAdapter adapter = this.nfcAdapter;
      // As with writeTag, without an adapter no tag is discovered and reply is never answered.
      if (adapter != null) {
         adapter.enableReaderMode(this.activity, new NfcAdapter.ReaderCallback() {
            @Override
            public final void onTagDiscovered(Tag tag) {
               readFromTag(NfcPlugin.this, reply, tag);
            }
         }, NfcAdapter.FLAG_READER_NFC_A, new Bundle());
      }

   }

   // Answers with the first record's payload of the tag's NDEF message, or with failure where the
   // tag has no NDEF or no message or the read throws; then reader mode ends, if an activity is
   // still attached.
   public static void readFromTag(NfcPlugin plugin, Reply reply, Tag tag) {
      ReadTagResult result = new ReadTagResult();
      // The result starts as failure, so only reading a non-null message turns it into success.
      result.setStateCode(TagCode.failure);
      Ndef ndef = Ndef.get(tag);
      if (ndef != null) {
         try {
            ndef.connect();
            NdefMessage message = ndef.getNdefMessage();
            if (message != null) {
               // Only the first record's payload is returned; any later records are dropped.
               result.setData(message.getRecords()[0].getPayload());
               result.setStateCode(TagCode.successful);
            }
         } catch (Exception e) {
            Log.e("YlNfcPlugin", "onReadDataFromNFCTag: 读取失败", e);
         }

         try {
            // The tag is closed before the reply is sent, whether or not the read worked.
            if (ndef.isConnected()) {
               ndef.close();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      NfcAdapter adapter = plugin.nfcAdapter;
      Activity activity = plugin.activity;
      if (adapter != null && activity != null) {
         adapter.disableReaderMode(activity);
      }

      reply.onResult(result);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked, so nothing is checked at run time and the throwable leaves
      // unchanged.
      throw (T)thrown;
   }
}
