/*
 * Robolectric tests for start-up and main navigation. They cover the splash screen's choice of
 * next activity, picking and saving a province on the wheel, and the bottom-bar screens for
 * property "1" and "2". They also check tab state across a recreated activity and the exam
 * countdown in the toolbar. splash() drives the splash's delayed start and serves two tests. For
 * one tab reselect, the test object subscribes itself to EventBus and records the event's position
 * in reselected.
 */
package com.pelvolix.zzb.wyzzb;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.province;
import com.pelvolix.zzb.wyzzb.event.TabSelectedEvent;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.SelectProvinceActivity;
import com.pelvolix.zzb.wyzzb.ui.SplashActivity;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseMainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.SecondTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuMainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.shop.ShopTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.third.MineThirdFragment;
import com.pelvolix.zzb.wyzzb.ui.view.BottomBar;
import com.pelvolix.zzb.wyzzb.util.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.pelvolix.zzb.wyzzb.TestData.choose;
import static com.pelvolix.zzb.wyzzb.TestData.idle;
import static com.pelvolix.zzb.wyzzb.TestData.province;
import static com.pelvolix.zzb.wyzzb.TestData.startMain;
import static com.pelvolix.zzb.wyzzb.TestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Opens the splash, waits 2 s and answers the activity it starts (null: none yet). */
    private Intent splash() {
        // 1900 ms stays just short of the delay, so nothing may have started yet. 200 ms more
        // passes 2 s, by which point the next activity must be started.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * With no saved province the splash leads to SelectProvinceActivity. That activity is then
     * built from the same intent, and its shown texts are printed.
     */
    @Test
    public void startPrintsTheScreenItReaches() {
        Intent next = splash();
        assertEquals(SelectProvinceActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SelectProvinceActivity.class, next).setup().get();
        idle();
        List<String> shown = texts(screen.getWindow().getDecorView());
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " " + shown);
        assertTrue(shown.contains("请选择考试类型"));
    }

    @Test
    public void laterStartOpensMainOnlyWithASavedProvince() {
        // Stores false under isfer in the is preferences before any splash run. commit() writes
        // synchronously, so all three runs below see it.
        RuntimeEnvironment.getApplication().getSharedPreferences("is", 0).edit().putBoolean("isfer", false).commit();
        assertEquals(SelectProvinceActivity.class.getName(), splash().getComponent().getClassName());
        // A Localprovince with no fields set still leads to selection. Only after it is deleted
        // and a real province is chosen does the splash open MainActivity.
        new Localprovince().save();
        assertEquals(SelectProvinceActivity.class.getName(), splash().getComponent().getClassName());
        DataSupport.deleteAll(Localprovince.class);
        choose(province("四川", "2027-06-01 09:00:00", "1", "1", 1));
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void provinceIsPickedOnTheWheelAndSaved() {
        // 隐藏 has "0" as its fourth argument and is expected off the wheel. The rest are expected
        // in order of their last argument, 1, 2, 3, not in creation order.
        province("湖南", "2027-06-02 09:00:00", "2", "1", 2);
        province("隐藏", "2027-06-03 09:00:00", "1", "0", 0);
        province p = province("北京", "2027-06-01 09:00:00", "1", "1", 1);
        province second = province("广东", "2027-06-04 09:00:00", "2", "1", 3);
        SelectProvinceActivity activity = Robolectric.buildActivity(SelectProvinceActivity.class).setup().get();
        idle();
        WheelView wheel = activity.findViewById(R.id.main_wv);
        ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
        // An empty row pads each end, so child 2 of rows is 湖南.
        assertEquals(Arrays.asList("", "北京", "湖南", "广东", ""), texts(rows));

        // Confirming before any row is picked must toast and start nothing.
        activity.findViewById(R.id.main_show_dialog_btn).performClick();
        assertEquals("请选择你要参加的考试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        rows.getChildAt(2).performClick();
        activity.findViewById(R.id.main_show_dialog_btn).performClick();
        // Exactly one Localprovince is saved, copying the picked row's name, exam time and
        // property. Its objectId matching neither 北京's nor 广东's shows it came from the clicked 湖南
        // rather than a neighbour.
        List<Localprovince> saved = DataSupport.findAll(Localprovince.class);
        assertEquals(1, saved.size());
        assertEquals("湖南", saved.get(0).getName());
        assertEquals("2027-06-02 09:00:00", saved.get(0).getExamtime());
        assertEquals("2", saved.get(0).getProperty());
        assertTrue(saved.get(0).getObjectId() != null && !saved.get(0).getObjectId().equals(p.getObjectId())
                && !saved.get(0).getObjectId().equals(second.getObjectId()));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Position from the TabSelectedEvent received while subscribed; null until one arrives.
     */
    private Integer reselected;

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        reselected = event.position;
    }

    @Test
    public void mainTabsFollowThePropertyAndSwitch() {
        choose(province("北京", "2027-06-01 09:00:00", "1", "1", 1));
        MainActivity activity = startMain();
        MainFragment main = activity.findFragment(MainFragment.class);
        BottomBar bar = activity.findViewById(R.id.bottomBar);
        assertEquals(Arrays.asList("课程", "题库", "商城", "我的"), texts(bar));
        Fragment first = main.findChildFragment(CourseMainFragment.class);
        assertTrue(first.isVisible());
        assertTrue(main.findChildFragment(TikuMainFragment.class) != null);

        ((ViewGroup) bar).getChildAt(2).performClick();
        idle();
        assertTrue(!main.findChildFragment(ShopTabFragment.class).isHidden());
        assertTrue(first.isHidden());

        // Registered only around the second click on the already selected child 2, so reselected
        // records just the reselection.
        EventBus.getDefault().register(this);
        ((ViewGroup) bar).getChildAt(2).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(Integer.valueOf(2), reselected);
    }

    @Test
    public void tabsSurviveARebuiltActivity() {
        choose(province("北京", "2027-06-01 09:00:00", "1", "1", 1));
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ((ViewGroup) controller.get().findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        idle();
        // recreate() replaces the activity, so main and bar below are read again from
        // controller.get(). The expected selection and visible fragment must carry over to the new
        // instance.
        controller.recreate();
        idle();
        MainFragment main = controller.get().findFragment(MainFragment.class);
        ViewGroup bar = controller.get().findViewById(R.id.bottomBar);
        assertTrue(bar.getChildAt(1).isSelected() && !bar.getChildAt(0).isSelected());
        assertTrue(main.findChildFragment(TikuMainFragment.class).isVisible());
        // Further clicks check that the rebuilt bar still switches fragments.
        bar.getChildAt(0).performClick();
        idle();
        assertTrue(main.findChildFragment(CourseMainFragment.class).isVisible());
        bar.getChildAt(3).performClick();
        idle();
        assertTrue(main.findChildFragment(MineThirdFragment.class).isVisible());
        assertTrue(main.findChildFragment(CourseMainFragment.class).isHidden());
    }

    @Test
    public void propertyTwoShowsTheTabbedScreens() {
        DataSupport.deleteAll(Localprovince.class);
        choose(province("湖南", "2027-06-02 09:00:00", "2", "1", 2));
        MainFragment main = startMain().findFragment(MainFragment.class);
        // Property "2" expects CourseTabFragment and SecondTabFragment where property "1" shows
        // CourseMainFragment and TikuMainFragment.
        CourseTabFragment course = main.findChildFragment(CourseTabFragment.class);
        assertTrue(course.isVisible());
        assertTrue(main.findChildFragment(SecondTabFragment.class) != null);
        TabLayout tab = course.getView().findViewById(R.id.tab);
        assertEquals("公共课", tab.getTabAt(0).getText());
        assertEquals("专业课", tab.getTabAt(1).getText());
    }

    @Test
    public void toolbarCountsTheDaysToTheExam() {
        // 10*24*60*60*1000 = 864000000 ms plus 3600000 ms. The extra hour keeps the gap above ten
        // whole days while the activity starts, so a count that drops the remainder still gives
        // 10.
        long tenDays = System.currentTimeMillis() + 10L * 24 * 60 * 60 * 1000 + 60 * 60 * 1000;
        // Formatting drops milliseconds, which the extra hour also absorbs.
        String examtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(tenDays));
        choose(province("北京", examtime, "1", "1", 1));
        MainActivity activity = startMain();
        Toolbar toolbar = activity.findFragment(MainFragment.class).findChildFragment(CourseMainFragment.class)
                .getView().findViewById(R.id.toolbar);
        assertEquals("距离北京考试还有10天", ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
