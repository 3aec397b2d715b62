package com.pelvolix.zzb.wyzzb.ui.fragment.first;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class SchoolFirstFragment extends SupportFragment {
    public static SchoolFirstFragment newInstance(String keyword) {
        return new SchoolFirstFragment();
    }
}
