package com.allevia.quran;

/**
 * One APK expansion file the app needs: main or patch, its version and its size in bytes.
 */
public class XFile {
    public final boolean mIsMain;
    public final int mFileVersion;
    public final long mFileSize;

    public XFile(boolean isMain, int fileVersion, long fileSize) {
        mIsMain = isMain;
        mFileVersion = fileVersion;
        mFileSize = fileSize;
    }
}
