package com.pelvolix.zzb.wyzzb.ui.fragment.first;

import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class SchoolFirstDetailFragment extends BaseBackFragment {
    public static SchoolFirstDetailFragment newInstance(String goodid) {
        return new SchoolFirstDetailFragment();
    }
}
