package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class CollectionComputerFragment extends BaseBackFragment {
    public static CollectionComputerFragment newInstance(String[] args) {
        return new CollectionComputerFragment();
    }
}
