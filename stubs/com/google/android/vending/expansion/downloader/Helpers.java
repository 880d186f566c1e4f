// Stand-in for Helpers of Google Play's APK-expansion downloader library, which is not served
// here: the standard name of an expansion file, and whether it is in the app's obb dir with its size.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

public class Helpers {

    /** main.<version>.<package>.obb, or patch.… for a patch file. */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static boolean doesFileExist(Context c, String fileName, long fileSize) {
        File file = new File(c.getObbDir(), fileName);
        return file.isFile() && file.length() == fileSize;
    }
}
