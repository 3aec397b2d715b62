package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class ComputerDailyFragment extends BaseBackFragment {
    public static ComputerDailyFragment newInstance(String[] args) {
        return new ComputerDailyFragment();
    }
}
