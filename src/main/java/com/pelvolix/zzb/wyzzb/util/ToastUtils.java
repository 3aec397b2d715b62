/*
 * Shows a long or short toast on Utils.getContext(), so Utils.init has to run before any toast.
 */
package com.pelvolix.zzb.wyzzb.util;

import android.widget.Toast;

/**
 * Toasts on the application context.
 */
public class ToastUtils {

    public static void showLongToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
