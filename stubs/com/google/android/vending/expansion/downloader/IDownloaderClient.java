// Stand-in for IDownloaderClient of Google Play's APK-expansion downloader library, which is not
// served here: only the download states that DownloaderService (its stand-in) reports.
package com.google.android.vending.expansion.downloader;

public interface IDownloaderClient {
    /** No active network: a retry once one is back can fix it. */
    int STATE_PAUSED_NETWORK_UNAVAILABLE = 6;
    /** Google Play's licence check refused this copy, so the file can't be downloaded. */
    int STATE_FAILED_UNLICENSED = 15;
}
