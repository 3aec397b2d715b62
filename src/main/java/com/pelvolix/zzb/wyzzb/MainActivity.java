package com.pelvolix.zzb.wyzzb;

import android.os.Bundle;

import com.pelvolix.zzb.wyzzb.ui.MainFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Holds MainFragment, and the screens started from its tabs above it.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }
}
