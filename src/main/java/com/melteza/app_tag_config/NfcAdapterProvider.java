package com.melteza.app_tag_config;

import android.nfc.NfcAdapter;

import g.r.c.l;

final class NfcAdapterProvider extends l implements g.r.b.a {
    final MainActivity activity;

    NfcAdapterProvider(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        // Null on devices without NFC; callers check for null before use.
        return NfcAdapter.getDefaultAdapter(this.activity);
    }
}
