/*
 * Keeps this Flutter activity first in line for NFC tags while it is visible. onResume registers
 * foreground dispatch for NDEF, tech and tag discovery, using a pending intent that targets this
 * same activity, and onPause unregisters it. Both share one lazily created adapter and skip the
 * adapter call when the device has no NFC. Delivered tags arrive in onNewIntent, which only logs
 * them.
 */
package com.melteza.app_tag_config;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.util.Log;

import kotlin.Lazy;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {

    // Lazily resolves the device's default NFC adapter (null when the device has none)
    private final Lazy nfcAdapter = kotlin.LazyKt.lazy(new NfcAdapterProvider(this));

    @Override
    public void onNewIntent(Intent intent) {
        // Fails fast if the platform hands over a null intent.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        Log.i("Tester", "onNewIntent: 接收");
    }

    @Override
    protected void onPause() {
        try {
            NfcAdapter nfcAdapter = (NfcAdapter) this.nfcAdapter.getValue();
            if (nfcAdapter != null) {
                // Dispatch has to be disabled while the activity is still resumed, so this runs
                // before super.onPause. Any failure is logged, and the pause still completes.
                nfcAdapter.disableForegroundDispatch(this);
            }
        } catch (Exception e2) {
            Log.e("TAG", "onDisableForegroundDispatch: ", e2);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // SINGLE_TOP sends a discovered tag to the running instance through onNewIntent,
            // rather than starting a new one.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pendingIntent, "getActivity(this, 0, intent, 0)");
            // Because all three classes sit in one inner array, a tag matches only if it supports
            // all of them.
            String[][] techLists = {new String[]{Ndef.class.getName(), NfcA.class.getName(), IsoDep.class.getName()}};
            IntentFilter intentFilter = new IntentFilter("android.nfc.action.NDEF_DISCOVERED");
            try {
                // Accepts NDEF messages of any MIME type.
                intentFilter.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e2) {
                throw new RuntimeException("fail", e2);
            }
            IntentFilter[] intentFilters = {intentFilter, new IntentFilter("android.nfc.action.TECH_DISCOVERED"), new IntentFilter("android.nfc.action.TAG_DISCOVERED")};
            NfcAdapter nfcAdapter = (NfcAdapter) this.nfcAdapter.getValue();
            if (nfcAdapter != null) {
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
            }
        } catch (Exception e3) {
            Log.e("TAG", "onEnableForegroundDispatch: ", e3);
        }
    }
}
