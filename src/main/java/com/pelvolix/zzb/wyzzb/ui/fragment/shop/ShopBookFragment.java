package com.pelvolix.zzb.wyzzb.ui.fragment.shop;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class ShopBookFragment extends SupportFragment {
    public static ShopBookFragment newInstance(String keyword) {
        return new ShopBookFragment();
    }
}
