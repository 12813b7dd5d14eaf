/*
 * Creates the value for MainActivity's lazy adapter field. invoke returns the activity's default
 * NFC adapter, or null on devices without NFC.
 */
package com.melteza.app_tag_config;

import android.nfc.NfcAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NfcAdapterProvider extends Lambda implements Function0 {
    final MainActivity activity;

    NfcAdapterProvider(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        return NfcAdapter.getDefaultAdapter(this.activity);
    }
}
