package io.flutter.plugins;

import app.nfc.NfcPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin registrant, which Flutter's activity finds by name and calls with its engine.
 */
public final class GeneratedPluginRegistrant {
   public static void registerWith(FlutterEngine flutterEngine) {
      flutterEngine.getPlugins().add(new NfcPlugin());
   }
}
