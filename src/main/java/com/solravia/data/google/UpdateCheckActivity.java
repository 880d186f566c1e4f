package com.solravia.data.google;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.bantajweed.R;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Starts the expansion file download and shows its state. The button opens the store listing when
 * the licence check refused, or restarts this screen when a retry can fix the state.
 */
public class UpdateCheckActivity extends AppCompatActivity implements Handler.Callback {

    public int mState;
    public boolean toRestart;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_check);
        statusText = findViewById(R.id.statusText);
        findViewById(R.id.updateButton).setOnClickListener(new UpdateButtonClickListener(this));

        // The service tells the download's state through this messenger.
        Intent intent = new Intent(this, ExpansionDownloadService.class);
        intent.putExtra(DownloaderService.EXTRA_MESSAGE_HANDLER, new Messenger(new Handler(Looper.getMainLooper(), this)));
        startService(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        mState = msg.arg1;
        toRestart = mState == IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE;
        statusText.setText(mState == IDownloaderClient.STATE_FAILED_UNLICENSED
                ? R.string.state_failed_unlicensed : R.string.state_paused_network_unavailable);
        return true;
    }
}
