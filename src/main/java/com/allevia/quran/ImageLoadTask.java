package com.allevia.quran;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the image at url with the app's HTTP client and shows it in imageView; a failed
 * download leaves the view as it was.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final String url;
    private final ImageView imageView;

    public ImageLoadTask(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        try {
            App app = (App) imageView.getContext().getApplicationContext();
            try (Response response = app.getNewHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap result) {
        if (result != null) {
            imageView.setImageBitmap(result);
        }
    }
}
