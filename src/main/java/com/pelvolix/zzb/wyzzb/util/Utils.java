/*
 * Keeps a static application context for callers that have no context, such as ToastUtils, and
 * reports whether a network is connected.
 */
package com.pelvolix.zzb.wyzzb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Holds the application context, set once by MyApplication.
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so an activity passed here
        // is not kept.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * True when a network is connected.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
