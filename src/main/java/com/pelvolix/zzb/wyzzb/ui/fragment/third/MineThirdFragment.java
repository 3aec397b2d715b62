package com.pelvolix.zzb.wyzzb.ui.fragment.third;

import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class MineThirdFragment extends BaseMainFragment {
    public static MineThirdFragment newInstance() {
        return new MineThirdFragment();
    }
}
