package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class RealComputerFragment extends BaseBackFragment {
    public static RealComputerFragment newInstance(String[] args) {
        return new RealComputerFragment();
    }
}
