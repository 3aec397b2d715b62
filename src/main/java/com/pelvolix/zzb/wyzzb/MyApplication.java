/*
 * Gives Utils the application context and initializes LitePal with it, once per process, so local
 * DataSupport queries can run.
 */
package com.pelvolix.zzb.wyzzb;

import android.app.Application;

import com.pelvolix.zzb.wyzzb.util.Utils;

import org.litepal.LitePal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LitePal.initialize(this);
    }
}
