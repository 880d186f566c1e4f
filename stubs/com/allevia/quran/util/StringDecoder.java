// Stand-in for com.allevia.quran.util.StringDecoder, which is missing here. It decodes nothing:
// coco(s) returns the local address that a table maps the hidden string s to, else s unchanged.
// The table is a UTF-8 text file named by the JVM system property "stringdecoder.table" (for local
// runs and tests only), one entry a line: the hidden string, a TAB, the address. Lines without a TAB
// are skipped. With no property or an unreadable file every string is left as it is.
package com.allevia.quran.util;

import android.content.Context;

import com.allevia.quran.DecoderCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class StringDecoder {
    private static DecoderCallback callback;

    private StringDecoder() {
    }

    public static void initialize(Context context, DecoderCallback decoderCallback) {
        callback = decoderCallback;
    }

    public static String coco(String s) {
        String table = System.getProperty("stringdecoder.table");
        if (table != null) {
            try {
                for (String line : Files.readAllLines(Paths.get(table), StandardCharsets.UTF_8)) {
                    int tab = line.indexOf('\t');
                    if (tab > 0 && line.substring(0, tab).equals(s)) {
                        return line.substring(tab + 1).trim();
                    }
                }
            } catch (IOException ignored) {
            }
        }
        if (callback != null) {
            callback.onLeftAsIs(s);
        }
        return s;
    }
}
