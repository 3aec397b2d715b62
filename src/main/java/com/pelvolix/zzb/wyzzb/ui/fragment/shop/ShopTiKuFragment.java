package com.pelvolix.zzb.wyzzb.ui.fragment.shop;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class ShopTiKuFragment extends SupportFragment {
    public static ShopTiKuFragment newInstance(String keyword) {
        return new ShopTiKuFragment();
    }
}
