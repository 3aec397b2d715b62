/*
 * Reuses SchoolFirstFragment and changes only menuType, which returns "tag"; the keyword is passed
 * through withKeyword.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.shop;

import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstFragment;

/**
 * 商城的题库页
 */
public class ShopTiKuFragment extends SchoolFirstFragment {
    public static ShopTiKuFragment newInstance(String keyword) {
        return withKeyword(new ShopTiKuFragment(), keyword);
    }

    @Override
    protected String menuType() {
        return "tag";
    }
}
