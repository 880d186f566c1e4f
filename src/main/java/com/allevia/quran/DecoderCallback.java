package com.allevia.quran;

import android.util.Log;

/**
 * Told by StringDecoder of each string it leaves as it is; logs it.
 */
public final class DecoderCallback {
    public static final DecoderCallback INSTANCE = new DecoderCallback();

    private DecoderCallback() {
    }

    public void onLeftAsIs(String s) {
        Log.w("StringDecoder", "left as it is: " + s);
    }
}
