/*
 * Plain stand-in for Umeng's WeChat callback activity (com.umeng.weixin.callback), written for this
 * project: lets util.WXEntryActivity be declared and started; with no WeChat here it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
