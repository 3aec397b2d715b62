package com.pelvolix.zzb.wyzzb.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The id an account is bound to: the device's ANDROID_ID.
 */
public class GetDeviceId {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
