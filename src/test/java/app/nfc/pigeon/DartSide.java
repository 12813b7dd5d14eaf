package app.nfc.pigeon;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.melteza.app_tag_config.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the app's Dart side for the example and the tests: starts MainActivity as Flutter does,
 * sends on the host channels, keeps every event, and taps tags on the device's NFC adapter.
 */
public final class DartSide {
   public final ActivityController<MainActivity> controller;
   public final FlutterEngine engine;
   public final NfcAdapter adapter;
   /** Each event's TransmissionStatus, as its map. */
   public final List<Map> events = new ArrayList<>();
   /** Runs after each event is kept, before Dart answers it. */
   public Runnable onEvent = () -> { };

   public DartSide(boolean nfc) {
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, nfc);
      this.controller = Robolectric.buildActivity(MainActivity.class).setup();
      this.engine = this.controller.get().getFlutterEngine();
      this.adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
      new BasicMessageChannel(this.engine, "dev.flutter.pigeon.FlutterEverything.onCommunicationNFCTagListener", TagMessageCodec.INSTANCE)
            .setMessageHandler((message, reply) -> {
               this.events.add(((TransmissionStatus)((List)message).get(0)).toMap());
               this.onEvent.run();
               reply.reply(null);
            });
   }

   /** Sends on a host channel; the list gets the reply map when the host answers. */
   public List<Map> send(String channel, Object message) {
      List<Map> answers = new ArrayList<>();
      new BasicMessageChannel(this.engine, "dev.flutter.pigeon.HostEverything." + channel, NfcMessageCodec.INSTANCE)
            .send(message, reply -> answers.add((Map)reply));
      return answers;
   }

   /** A bean with record type "pack" and each pack's text as bytes. */
   public static WriteNfcTagBean bean(String... packs) {
      WriteNfcTagBean bean = new WriteNfcTagBean();
      bean.setRecordType("pack".getBytes(StandardCharsets.UTF_8));
      List list = new ArrayList();
      for (String pack : packs) {
         list.add(pack.getBytes(StandardCharsets.UTF_8));
      }
      bean.setPackList(list);
      return bean;
   }

   /** An event as its state, with the pack counts where it has them, such as "transmitting 1/3". */
   public static String describe(Map event) {
      return TransmissionState.copyValues()[(Integer)event.get("state")]
            + (event.get("packAllNum") == null ? "" : " " + event.get("packTargetNum") + "/" + event.get("packAllNum"));
   }

   public void tap(Tag tag) {
      shadowOf(this.adapter).dispatchTagDiscovered(tag);
   }
}
