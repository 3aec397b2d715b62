/*
 * Reuses SchoolFirstFragment and changes only menuType, which returns "book"; the keyword is
 * passed through withKeyword.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.shop;

import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstFragment;

/**
 * 商城的图书页
 */
public class ShopBookFragment extends SchoolFirstFragment {
    public static ShopBookFragment newInstance(String keyword) {
        return withKeyword(new ShopBookFragment(), keyword);
    }

    @Override
    protected String menuType() {
        return "book";
    }
}
