package com.pelvolix.zzb.wyzzb.account;

import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;

/**
 * Skeleton; its issue completes this screen.
 */
public class LoginFragment extends BaseBackFragment {
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }
}
