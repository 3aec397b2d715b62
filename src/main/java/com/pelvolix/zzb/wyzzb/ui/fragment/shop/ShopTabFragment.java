package com.pelvolix.zzb.wyzzb.ui.fragment.shop;

import com.pelvolix.zzb.wyzzb.base.BaseMainFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class ShopTabFragment extends BaseMainFragment {
    public static ShopTabFragment newInstance() {
        return new ShopTabFragment();
    }
}
