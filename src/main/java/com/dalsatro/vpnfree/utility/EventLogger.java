package com.dalsatro.vpnfree.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows messages to the user and asks the system whether a network is up. The application hands
 * it its context at start.
 */
public final class EventLogger {

    private static final String TAG = "VPNFree";

    private static Context context;

    private EventLogger() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void log(String text) {
        Log.i(TAG, text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
