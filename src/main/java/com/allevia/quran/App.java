/*
 * Application subclass that, at process start, installs a security provider, starts Firebase and
 * Crashlytics and, when a network is active, pulls remote settings into the default
 * SharedPreferences. onCreate assigns sharedPreferences before calling read_variables and
 * download_parameters, and both write through that field later and asynchronously; a write made
 * while it is null throws inside a try and is dropped. read_variables runs JsonTask, which fetches
 * text lines with a client from getNewHttpClient and then, on the main thread, turns each
 * "code,value" line into one preference. download_parameters registers Realtime Database listeners
 * that copy four strings into preferences whenever they change.
 */
package com.allevia.quran;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.allevia.quran.util.StringDecoder;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class App extends Application {
    public static boolean activityVisible;
    public SharedPreferences sharedPreferences;
    /**
     * Static and overwritten for every parsed line, so after JsonTask finishes it holds the fields
     * of the last line that reached the split.
     */
    public static String[] namesList;
    /**
     * Filled in onCreate from the stored preference, "" when the key is absent; all four stay null
     * when there was no network at startup.
     */
    public String native_adunit1;
    public String native_adunit2;
    public String native_adunit3;
    public String banner_ads_1;

    /**
     * Only below API 22 (SDK_INT < LOLLIPOP_MR1) does this change the builder; on newer devices it
     * is returned untouched. Any exception part way leaves the builder with whatever was already
     * set and returns it anyway.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder b) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sc.init(null, null, null);
                b.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // OkHttp uses the first spec that fits the socket, so TLS 1.2 is tried before the
                // compatible set. CLEARTEXT has to stay in the list, or OkHttp refuses plain http
                // URLs on these devices.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                b.connectionSpecs(specs);

            } catch (Exception exc) {
            }
        }
        return b;
    }

    /**
     * Returns true whenever an active NetworkInfo object exists, whatever its state; a null
     * service or any exception gives false.
     */
    public static boolean isConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                connected = cm.getActiveNetworkInfo() != null;
            }
            return connected;
        } catch (Exception e) { }
        return false;
    }

    @Override // android.app.Application
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs right after super so the secondary dex files are loadable before any other class
        // from them is touched.
        MultiDex.install(this);
    }

    /**
     * Drops the first 12 characters of the package name, e.g. "com.allevia.bantajweed" gives
     * "bantajweed" and the path "bantajweed/bantajweed_native1". A package name shorter than 12
     * characters throws here.
     */
    public final void download_parameters() {
        String package_name = getPackageName().substring(12);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Each of the four references sits under the node named by the shortened package, with a
        // suffix per ad slot.
        DatabaseReference native1_Ads = database.getReference(package_name+"/"+package_name+"_native1");
        DatabaseReference native2_Ads = database.getReference(package_name+"/"+package_name+"_native2");
        DatabaseReference native3_Ads = database.getReference(package_name+"/"+package_name+"_native3");
        DatabaseReference banner1_Ads = database.getReference(package_name+"/"+package_name+"_banner1");

        // addValueEventListener fires once with the current value and again on every later change,
        // overwriting the preference each time. A missing node gives null, and putString with null
        // removes the key.
        native1_Ads.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String data = snapshot.getValue(String.class);
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("native_ads_1", data);
                    editor.commit();
                } catch (Exception ignored) {}
            }

            // Errors are ignored, so the previously stored value remains.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        native2_Ads.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String data = snapshot.getValue(String.class);
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("native_ads_2", data);
                    editor.commit();
                } catch (Exception ignored) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        native3_Ads.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String data = snapshot.getValue(String.class);
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("native_ads_3", data);
                    editor.commit();
                } catch (Exception ignored) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        banner1_Ads.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String data = snapshot.getValue(String.class);
                try {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("banner_ads_1", data);
                    editor.commit();
                } catch (Exception ignored) {}
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * A new client on each call: no cache, 5-second connect, write and read timeouts, and
     * redirects followed even between http and https, then the TLS adjustment for old devices.
     */
    public final OkHttpClient getNewHttpClient() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().followRedirects(true)
                .followSslRedirects(true).retryOnConnectionFailure(true).cache(null)
                .connectTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);
        OkHttpClient.Builder b = enableTls12OnPreLollipop(okBuilder);
        return b.build();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        try {
            // Updates the platform security provider through Play services; any failure here or in
            // the SSLContext steps is only printed and startup carries on.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Firebase is initialised before Crashlytics is fetched, because Crashlytics needs the
        // default FirebaseApp.
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.sendUnsentReports();

        try {
            // Runs before read_variables, which builds its address with StringDecoder.coco; a
            // failure here is swallowed.
            StringDecoder.initialize(this, DecoderCallback.INSTANCE);
        } catch (Exception ignored){}

        try {
            // Offline, sharedPreferences stays null and nothing is fetched or registered during
            // this launch.
            if (isConnected(this)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.this);
                // The task is asynchronous, so the four reads below see values saved by earlier
                // launches, not by this fetch.
                read_variables();
                native_adunit1 = sharedPreferences.getString("native_ads_1","");
                native_adunit2 = sharedPreferences.getString("native_ads_2","");
                native_adunit3 = sharedPreferences.getString("native_ads_3","");
                banner_ads_1 = sharedPreferences.getString("banner_ads_1","");
                // Listeners are registered only if any slot is empty. On a first launch all four
                // read "" and the download runs; once all four hold values, later remote changes
                // are not picked up until one is empty again.
                if (native_adunit1.isEmpty() || native_adunit2.isEmpty() || native_adunit3.isEmpty() || banner_ads_1.isEmpty()){
                    download_parameters();
                }
            }
        } catch (Exception ignored) { }
    }

    public final void read_variables(){
        new JsonTask().execute(StringDecoder.coco("http://qurananowo.aHR0cHM6Ly9hZmdDgtqlhaWVsLmdpdGh1Yi5pby9xdXJhbi50eHQ=Dqquf.com:9704"));
    }

    /**
     * Reads the response body as lines in the background and parses them on the main thread in
     * onPostExecute.
     */
    private class JsonTask extends AsyncTask<String, String, ArrayList<String>>
    {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public ArrayList<String> doInBackground(String... params) {
            // Stays null unless every line was read; a null result makes result.size() throw in
            // onPostExecute, which is caught, so nothing is stored.
            ArrayList<String> list = null;
            BufferedReader reader = null;
            try {
                ArrayList<String> lines = new ArrayList<>();
                OkHttpClient client = getNewHttpClient();
                Request request = new Request.Builder().url(new URL(params[0])).build();
                Response response = client.newCall(request).execute();
                InputStream stream = response.body().source().inputStream();
                // InputStreamReader uses the platform default charset; readLine splits on \n, \r
                // or \r\n.
                reader = new BufferedReader(new InputStreamReader(stream));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    lines.add(line);
                }
                // Only a fully read response is handed on
                list = lines;
            } catch (MalformedURLException e) {
            } catch (IOException e2) {
                // On an I/O failure the reader is closed and the null list is returned.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                // Errors are rethrown after closing; any other exception returns the still-null
                // list.
                if (th instanceof Error) {
                    throw (Error) th;
                }
                return list;
            }
            // Success path: close the reader and hand the full list on.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                return list;
            }
            return list;
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            int i =-1;
            try {
                // Each line is "code,value". For example "2,5" stores splash_timer 5 and "4,30"
                // stores ads_timer 30; codes other than 0 to 4 are skipped. A line whose code
                // isn't an integer, including an empty line, throws into the outer catch and ends
                // processing of all later lines.
                if (result.size() > 0) {
                    for (String s : result) {
                        App.namesList = s.split(",");
                        // Strips a byte order mark, which can precede the first line of a UTF-8
                        // text.
                        i = Integer.parseInt(App.namesList[0].replace("\ufeff", "").trim());
                        if (i != 4) {
                            switch (i) {
                                case 0:
                                    try {
                                        // Not trimmed: "0,true" stores true, but "0, true" stores
                                        // false, since Boolean.valueOf is true only for "true" in
                                        // any case. A missing value field throws here and skips
                                        // only this line.
                                        Boolean use_splash_congrat = Boolean.valueOf(App.namesList[1]);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putBoolean("use_splash_congrat", use_splash_congrat);
                                        editor.commit();
                                        break;
                                    } catch (Exception ignored) {
                                        break;
                                    }
                                case 1:
                                    try {
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        // Because lines are split on every comma, only the text up
                                        // to the second comma is stored, and it is kept untrimmed.
                                        editor.putString("splash_congrat_url", App.namesList[1]);
                                        editor.commit();
                                    } catch (Exception ignored) { }
                                    break;
                                case 2:
                                    try {
                                        Integer splash_timer = Integer.parseInt(App.namesList[1].replace("\ufeff", "").trim());
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("splash_timer", splash_timer);
                                        editor.commit();
                                    } catch (Exception ignored) { }
                                    break;
                                case 3:
                                    try {
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        // "3,Hello, friend" stores only "Hello", as the text after
                                        // the next comma lands in later fields that are ignored.
                                        editor.putString("congrat_message", App.namesList[1]);
                                        editor.commit();
                                    } catch (Exception ignored) { }
                                    break;
                            }
                        } else {
                            try {
                                Integer ads_timer = Integer.parseInt(App.namesList[1].replace("\ufeff", "").trim());
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putInt("ads_timer", ads_timer);
                                editor.commit();
                            } catch (Exception ignored) { }
                        }
                    }
                }
            } catch (Exception ignored) { }
        }
    }
}
