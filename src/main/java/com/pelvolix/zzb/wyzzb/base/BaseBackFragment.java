/*
 * Base class for swipe-back fragments that adds a toolbar back button, a shared error logger and a
 * holder for Rx subscriptions tied to the fragment's life. Subclasses register each subscription
 * through addSubscription, and onDestroy unsubscribes all of them before the superclass teardown
 * runs.
 */
package com.pelvolix.zzb.wyzzb.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import cn.bmob.v3.exception.BmobException;

import com.pelvolix.zzb.wyzzb.R;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseBackFragment extends SwipeBackFragment {
    private static final String TAG = "Fragmentation";

    private CompositeSubscription mCompositeSubscription;

    /**
     * Logs a separator at info level, then the message at error level, adding the server error
     * code when the throwable is a BmobException; e must not be null, because getMessage is called
     * on it in both branches.
     */
    public static void loge(Throwable e){
        Log.i(TAG, "===============================================================================");
        if(e instanceof BmobException){
            BmobException bq=(BmobException)e;
            Log.e(TAG,"错误码："+bq.getErrorCode()+",错误描述："+bq.getMessage());
        }else {
            Log.e(TAG,"错误描述："+e.getMessage());
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 滑动Fragment时产生视差效果
        setParallaxOffset(0.5f);
    }

    /**
     * Routes a tap on the arrow to the host activity's onBackPressed, so the toolbar button pops
     * the fragment the same way as the system back key.
     */
    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }
    /**
     * The composite is created on the first add, so a fragment that never subscribes allocates
     * none.
     */
    protected void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    /**
     * Answers still on their way are dropped with the screen, so none reaches a closed fragment.
     */
    @Override
    public void onDestroy() {
        // Still null when addSubscription was never called.
        if (this.mCompositeSubscription != null) {
            this.mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
