package com.pelvolix.zzb.wyzzb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.province;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Test data saved as the backend's console would, and the app started as a user opens it.
 */
public class TestData {

    /** Saves o through the Bmob stand-in and waits for its answer; o then holds its objectId. */
    public static <T extends BmobObject> T save(T o) {
        o.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
            }
        });
        idle();
        return o;
    }

    /** Runs what is posted to the main looper (backend answers, dialogs, fragment transactions). */
    public static void idle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    public static province province(String name, String examtime, String property, String isshow, int order) {
        province p = new province();
        p.setName(name);
        p.setExamtime(examtime);
        p.setProperty(property);
        p.setIsshow(isshow);
        p.setOrder(order);
        return save(p);
    }

    /** Saves p as the chosen exam, as SelectProvinceActivity does. */
    public static province choose(province p) {
        Localprovince l = new Localprovince();
        l.setObjectId(p.getObjectId());
        l.setName(p.getName());
        l.setExamtime(p.getExamtime());
        l.setProperty(p.getProperty());
        l.save();
        return p;
    }

    /** Opens MainActivity with the chosen exam, its first tab shown. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The texts of the shown TextViews below v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
