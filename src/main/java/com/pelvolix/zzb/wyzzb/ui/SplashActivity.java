/*
 * Shows a splash screen for two seconds and then sends the user either to exam selection or to the
 * main screen. onCreate locks the screen to portrait, scales the bottom image to the screen width
 * through scaleImage, and calls openNextScreen. The boolean "isfer" in the preferences file "is"
 * marks a first launch. A first launch goes to SelectProvinceActivity. Later launches go there
 * only when no Localprovince row exists or the first row has a null objectId, and otherwise go to
 * MainActivity. Each path finishes the splash so that it is not left in the back stack.
 */
package com.pelvolix.zzb.wyzzb.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.MainActivity;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SplashActivity extends Activity {

    private TextView splash_tv_firstLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏

        setContentView(R.layout.activity_splash);

        scaleImage(this, findViewById(R.id.activity_splash_bottom), R.drawable.kaoyan_splash_bottom);

        openNextScreen();

    }

    private void openNextScreen() {

        final SharedPreferences preferences = getSharedPreferences("is", MODE_PRIVATE);

        // The default of true makes a fresh install count as a first launch.
        final boolean isFirst = preferences.getBoolean("isfer", true);

        final SharedPreferences.Editor editor = preferences.edit();

        if (isFirst) {

            // The Handler is created on the main thread, so the Runnable runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    Intent intent = new Intent(SplashActivity.this, SelectProvinceActivity.class);

                    startActivity(intent);

                    finish();

                    //记录已不是第一次启动APP
                    editor.putBoolean("isfer", false);

                    // commit() writes the flag synchronously, so the next launch takes the else
                    // branch.
                    editor.commit();


                }

            }, 2000);

        } else {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    List<Localprovince> localprovinces = DataSupport.findAll(Localprovince.class);

                    // An empty table and a row without an objectId both mean no usable stored
                    // choice, so both cases go back to selection.
                    if (localprovinces.isEmpty()) {

                        Intent intent = new Intent();

                        intent.setClass(SplashActivity.this, SelectProvinceActivity.class);

                        startActivity(intent);

                        finish();

                        editor.putBoolean("isfer", false);

                        editor.commit();

                    } else if (localprovinces.get(0).getObjectId() == null) {

                        Intent intent = new Intent();

                        intent.setClass(SplashActivity.this, SelectProvinceActivity.class);

                        startActivity(intent);

                        finish();

                        editor.putBoolean("isfer", false);

                        editor.commit();

                    } else {

                        Intent intent = new Intent();

                        intent.setClass(SplashActivity.this, MainActivity.class);

                        startActivity(intent);

                        finish();

                    }

                }

            }, 2000);

        }


    }








    public final static int MAIN_ACTIVITY = 0x03E8;// 主界切换
    public final static int GUIDE_ACTIVITY = 0x03E9;// 引导界面切换

    /**
     * 背景图片 设置缩放Center_Crop
     *
     * @param activity
     * @param view
     * @param id
     */
    public static void scaleImage(final Activity activity, final View view, final int id) {
        // getSize fills windowSize with the display width and height in pixels.
        Point windowSize = new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(windowSize);
        //屏幕分辨率
        final Bitmap src = BitmapFactory.decodeResource(activity.getResources(), id);
        if (src == null) return;
        // Picks the height that keeps the image's aspect ratio at full screen width. For example,
        // a 720x400 image on a 1080-wide screen gives h = round(1080 * 400 / 720) = 600.
        int h = Math.round(windowSize.x * src.getHeight() * 1F / src.getWidth());
        //计算出高度
        final Bitmap target = Bitmap.createScaledBitmap(src, windowSize.x, h, false);
        //按比例伸缩位图
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener stays registered and runs before every draw. After the first crop
                // has recycled target, later passes return at once and keep the background already
                // set.
                if (target.isRecycled()) return true;
                // from_y trims equal bands from the top and bottom, leaving a centred slice as
                // tall as the view. For example, a 600-high target in a 400-high view gives from_y
                // = 100 and a 400-pixel slice starting at y = 100.
                int from = view.getMeasuredHeight();
                //抓取当前视图高度
                int from_y = (target.getHeight() - from) / 2;
                //计算当前视图在原位图中截取区域
                Bitmap dest = Bitmap.createBitmap(target, 0, from_y, target.getWidth(), target.getHeight() - from_y * 2);
                // createBitmap can return the source itself when the slice covers the whole
                // bitmap. target is therefore recycled only when it is a different object, so dest
                // stays drawable.
                if (!dest.equals(target)) {
                    target.recycle();
                    System.gc();
                }
                view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), dest));
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });
    }


    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onStop() {

        super.onStop();
    }

}
