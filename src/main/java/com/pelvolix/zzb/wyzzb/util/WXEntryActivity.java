package com.pelvolix.zzb.wyzzb.util;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * @desc 微信回调界面
 */

public class WXEntryActivity extends WXCallbackActivity {
}
