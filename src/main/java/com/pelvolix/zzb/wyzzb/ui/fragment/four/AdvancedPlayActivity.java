package com.pelvolix.zzb.wyzzb.ui.fragment.four;

import android.support.v7.app.AppCompatActivity;

/**
 * Skeleton; its issue completes this screen.
 */
public class AdvancedPlayActivity extends AppCompatActivity {
}
