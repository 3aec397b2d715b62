package com.pelvolix.zzb.wyzzb.util.searchdiolag;

import android.support.v4.app.DialogFragment;

/**
 * Skeleton; its issue completes this dialog.
 */
public class SearchFragment extends DialogFragment {
}
