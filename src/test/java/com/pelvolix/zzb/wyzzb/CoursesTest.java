/*
 * Robolectric tests that drive the course tab of MainActivity against data saved through TestData
 * and the Bmob SDK. They cover course grid filtering and order, live video taps, chapter lists
 * behind a purchase, login, the goods detail and shop link, the player, the device lock, refresh
 * and reselect, and the long screenshot. Most tests follow one order: save rows, start the app
 * with startMain, then lay out a list with recy and tap its rows by text. Shared state between
 * helpers is only the lessonId field, which liveGrid sets for later assertions.
 */
package com.pelvolix.zzb.wyzzb;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Video;
import com.pelvolix.zzb.wyzzb.entity.category;
import com.pelvolix.zzb.wyzzb.entity.chaptersumy;
import com.pelvolix.zzb.wyzzb.entity.good;
import com.pelvolix.zzb.wyzzb.entity.lesson;
import com.pelvolix.zzb.wyzzb.entity.province;
import com.pelvolix.zzb.wyzzb.entity.summary;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.AdvancedPlayActivity;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseExpandableFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseForFiveFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseFourFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseMainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.four.CourseTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuMainFragment;
import com.pelvolix.zzb.wyzzb.util.ScreenshotUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelvolix.zzb.wyzzb.TestData.choose;
import static com.pelvolix.zzb.wyzzb.TestData.idle;
import static com.pelvolix.zzb.wyzzb.TestData.province;
import static com.pelvolix.zzb.wyzzb.TestData.save;
import static com.pelvolix.zzb.wyzzb.TestData.startMain;
import static com.pelvolix.zzb.wyzzb.TestData.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    static final String T = "2027-06-01 09:00:00";
    static final String QQ = "请检查是否已安装QQ，并安装QQ";

    /**
     * The helper takes objectid before isfree, but the Video constructor takes isfree, liveid and
     * objectid in that order. It also fills the first and fifth constructor arguments with null.
     */
    static Video video(String name, String small, String flag, String objectid, String isfree, String liveid, String goodid) {
        return new Video(null, name, small, flag, null, isfree, liveid, objectid, goodid);
    }

    /**
     * Saves a category tied to p's objectId. The tests expect isshow "0" to hide it, property "1"
     * and "2" to place it in different course fragments, and lower orderby to come first.
     */
    static category category(province p, String name, String isshow, String property, int orderby, Video... videos) {
        category c = new category();
        c.setName(name);
        c.setProvince_id(p.getObjectId());
        c.setIsshow(isshow);
        c.setProperty(property);
        c.setOrderby(orderby);
        c.setVideo(Arrays.asList(videos));
        return save(c);
    }

    /**
     * Not saved on its own; the summaries are stored inside a chapter row by chapter below.
     */
    static summary summary(String title, String titleid, String isfree) {
        summary s = new summary();
        s.setTitle(title);
        s.setTitleid(titleid);
        s.setIsfree(isfree);
        return s;
    }

    /** Signs a user up as the console would (which logs it in). */
    static MyUser signUp(String name, String password) {
        MyUser u = new MyUser();
        u.setUsername(name);
        u.setPassword(password);
        // The listener ignores errors, so a failed sign-up shows up only as a null or earlier
        // current user in the return value.
        u.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
            }
        });
        idle();
        return BmobUser.getCurrentUser(MyUser.class);
    }

    /** The console's own update of a user row (the only way a purchase is set). */
    static void update(MyUser u) {
        // Errors are dropped here as well; callers check the result through later screen
        // behaviour.
        u.update(u.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
    }

    static List<String> shown(View v) {
        List<String> out = new ArrayList<>(texts(v));
        // removeAll drops every empty string, not just the first, so blank placeholder views never
        // appear in the expected lists.
        out.removeAll(Arrays.asList(""));
        return out;
    }

    static RecyclerView recy(Fragment f) {
        RecyclerView r = f.getView().findViewById(R.id.recy);
        // The list has no child views until it is measured and laid out. A fixed 1080 x 1920 area
        // means only rows inside that height exist for tap and shown.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /** Taps the row of f's list that shows text. */
    static void tap(Fragment f, String text) {
        RecyclerView r = recy(f);
        for (int i = 0; i < r.getChildCount(); i++) {
            // Matches any text inside the row, so the first laid-out row holding text wins. A row
            // below the 1920 px area cannot be found and ends in the AssertionError below.
            if (texts(r.getChildAt(i)).contains(text)) {
                r.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + shown(r));
    }

    static Fragment child(Fragment parent, Class<?> c) {
        // Returns the first child fragment of the class, or null when none is attached.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (c.isInstance(f)) return f;
        return null;
    }

    static String title(Fragment f) {
        return ((TextView) f.getView().findViewById(R.id.toolbar_title)).getText().toString();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static void back(MainActivity a) {
        a.onBackPressed();
        idle();
    }

    static void bottomTab(MainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.bottomBar)).getChildAt(i).performClick();
        idle();
    }

    private String lessonId;

    /** A property "1" exam whose course grid holds live videos; answers the grid. */
    private CourseMainFragment liveGrid() {
        province p = choose(province("北京", T, "1", "1", 1));
        lesson l = new lesson();
        l.setUrl("http://video.example/l1.mp4");
        lessonId = save(l).getObjectId();
        good g = new good();
        g.setMenu_name("Java 全程班");
        g.setPrice("199");
        g.setSalesum(12);
        g.setState1("热卖");
        g.setButton1("直播");
        g.setMenu_logo(new BmobFile("logo.png", "", "file:///logo.png"));
        g.setWeburl("https://shop.example/java");
        String goodId = save(g).getObjectId();
        good bare = new good();
        String bareGoodId = save(bare).getObjectId();
        category(p, "直播", "1", "1", 1,
                video("公开课", "每周一", "5", null, "1", null, null),
                video("直播课", "今晚", "5", null, "1", lessonId, null),
                video("坏链接", "", "5", null, "1", "gone", null),
                video("VIP直播", "", "5", null, "0", null, goodId),
                video("Go直播", "", "5", null, "0", null, bareGoodId));
        // Reaches the grid through MainFragment, so the app must already open on the course tab
        // after startMain.
        return startMain().findFragment(MainFragment.class).findChildFragment(CourseMainFragment.class);
    }

    @Test
    public void courseGrid() {
        // The other province's category, the hidden one and the property "2" one must all be left
        // out of the first list.
        province p = choose(province("湖南", T, "2", "1", 2));
        category(p, "数学", "1", "1", 2, video("高数", "第一讲", "1", "m", "1", null, null));
        category(p, "英语", "1", "1", 1, video("阅读", "精讲", "2", "e", "1", null, null), video("写作", "范文", "2", "w", "1", null, null));
        category(p, "隐藏", "0", "1", 0, video("旧课", "", "1", "o", "1", null, null));
        category(p, "政治", "1", "2", 3, video("马原", "", "1", "z", "1", null, null));
        category(province("四川", T, "2", "1", 1), "他省", "1", "1", 0);
        MainActivity a = startMain();
        CourseTabFragment tab = a.findFragment(MainFragment.class).findChildFragment(CourseTabFragment.class);
        Fragment four = child(tab, CourseFourFragment.class);
        // English comes before maths because its orderby is 1 against 2, and each category name is
        // followed by its videos' names and subtitles.
        assertEquals(Arrays.asList("英语", "阅读", "精讲", "写作", "范文", "数学", "高数", "第一讲"), shown(recy(four)));
        assertEquals(Arrays.asList("政治", "马原"), shown(recy(child(tab, CourseForFiveFragment.class))));

        tap(four, "高数");
        // Tapping a video opens the chapter screen titled with that video's name.
        assertEquals("高数", title(a.findFragment(CourseExpandableFragment.class)));
    }

    @Test
    public void sectionHeaderSpansItsGridRow() {
        RecyclerView r = recy(liveGrid());
        // The section header takes the full width while a video cell takes half, so the grid has
        // two columns and the first cell starts on the next line.
        assertEquals(r.getWidth(), r.getChildAt(0).getWidth());
        assertEquals(r.getWidth() / 2, r.getChildAt(1).getWidth());
        assertTrue(r.getChildAt(1).getTop() >= r.getChildAt(0).getBottom());
    }

    @Test
    public void liveVideos() {
        CourseMainFragment grid = liveGrid();
        // Signing up logs the user in, so the free videos below are played or refused without the
        // login screen.
        signUp("alice", "secret");
        tap(grid, "公开课");
        assertEquals("直播还未开始哦~请稍等", ShadowToast.getTextOfLatestToast());
        tap(grid, "直播课");
        Intent play = shadowOf(grid.getActivity()).getNextStartedActivity();
        assertEquals(AdvancedPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the video name and the lesson objectId in the "arges" string array.
        assertArrayEquals(new String[]{"直播课", lessonId}, play.getExtras().getStringArray("arges"));
    }

    @Test
    public void courseChapters() {
        province p = choose(province("北京", T, "1", "1", 1));
        // The subject category sits in another province, so it never shows in the grid. It only
        // holds the chapters that the grid video points to through its objectid.
        category subject = category(province("四川", T, "1", "1", 1), "高数", "1", "1", 1);
        category c = category(p, "数学", "1", "1", 1, video("高数", "", "1", subject.getObjectId(), "1", null, "g1"));
        chapter(subject, "第二章", "1", 2);
        chapter(subject, "第一章", "1", 1, summary("1.1 导论", "l1", "1"), summary("1.2 极限", "l2", "0"));
        // The chapter with courseflag "5" is expected to be left out of the list; the other two
        // appear by orderby, not by save order.
        chapter(subject, "直播章", "5", 0);
        MainActivity a = startMain();
        tap(a.findFragment(MainFragment.class).findChildFragment(CourseMainFragment.class), "高数");
        Fragment chapters = a.findFragment(CourseExpandableFragment.class);
        assertEquals(Arrays.asList("第一章", "第二章"), shown(recy(chapters)));
        tap(chapters, "第一章");
        // Expanding shows the chapter's summaries in saved order. Only the free one carries an
        // extra label, and the following chapter stays below them.
        assertEquals(Arrays.asList("第一章", "1.1 导论", "免费", "1.2 极限", "第二章"), shown(recy(chapters)));

        tap(chapters, "1.1 导论");
        // A free summary plays at once, with its title and titleid (twice) as extras.
        assertArrayEquals(new String[]{"1.1 导论", "l1", "l1"}, shadowOf(a).getNextStartedActivity().getExtras().getStringArray("arges"));
        tap(chapters, "1.2 极限");
        // A paid summary while logged out opens the login screen instead of playing.
        assertNotNull(a.findFragment(LoginFragment.class));
        back(a);
        MyUser u = signUp("bob", "pw");
        tap(chapters, "1.2 极限");
        click(ShadowDialog.getLatestDialog(), R.id.dialog_sure);
        // Logged in but without a purchase, confirming the dialog must start no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The purchase is granted on the grid category c, not on the subject category that holds
        // the chapters.
        u.setLessoncategoryid(Arrays.asList(c.getObjectId()));
        update(u);
        tap(chapters, "1.2 极限");
        assertArrayEquals(new String[]{"1.2 极限", "l2", "l2"}, shadowOf(a).getNextStartedActivity().getExtras().getStringArray("arges"));

        tap(chapters, "第一章");
        // A second tap on an expanded chapter collapses it again.
        assertEquals(Arrays.asList("第一章", "第二章"), shown(recy(chapters)));
    }

    private static void chapter(category c, String title, String flag, int orderby, summary... summaries) {
        chaptersumy s = new chaptersumy(title);
        s.setCategoryid(c);
        s.setCourseflag(flag);
        s.setOrderby(orderby);
        s.setSummary(Arrays.asList(summaries));
        save(s);
    }

    @Test
    public void login() {
        signUp("alice", "secret");
        // The account exists but nobody is logged in, so the first free tap opens the login
        // screen.
        BmobUser.logOut();
        CourseMainFragment grid = liveGrid();
        MainActivity a = (MainActivity) grid.getActivity();
        tap(grid, "公开课");
        LoginFragment login = a.findFragment(LoginFragment.class);
        login(login.getView(), "alice", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        login(login.getView(), "alice", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        assertTrue(login.isVisible());
        login(login.getView(), "alice", "secret");
        assertEquals("alice", BmobUser.getCurrentUser(MyUser.class).getUsername());
        // A correct login closes the login screen by itself and returns to the grid.
        assertNull(a.findFragment(LoginFragment.class));
        assertTrue(grid.isVisible());

        // Back before the answer arrives: the late answer must not press back a second time.
        BmobUser.logOut();
        tap(grid, "公开课");
        View v = a.findFragment(LoginFragment.class).getView();
        ((EditText) v.findViewById(R.id.username)).setText("alice");
        ((EditText) v.findViewById(R.id.password)).setText("secret");
        v.findViewById(R.id.login).performClick();
        // Pressing back before idle() delivers the login answer closes the login screen first.
        // executePendingTransactions applies that pop before the answer arrives.
        a.onBackPressed();
        a.getSupportFragmentManager().executePendingTransactions();
        idle();
        // If the late answer pressed back again, it would pop the grid and finish the activity.
        assertFalse(a.isFinishing());
        assertTrue(grid.isVisible());
    }

    private static void login(View v, String name, String password) {
        ((EditText) v.findViewById(R.id.username)).setText(name);
        ((EditText) v.findViewById(R.id.password)).setText(password);
        v.findViewById(R.id.login).performClick();
        idle();
    }

    @Test
    public void goodsDetail() {
        CourseMainFragment grid = liveGrid();
        MainActivity a = (MainActivity) grid.getActivity();
        signUp("alice", "secret");
        tap(grid, "VIP直播");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？", ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
        // The cancel button of this dialog is the one that opens the goods detail.
        click(d, R.id.dialog_cancle);
        View detail = a.findFragment(SchoolFirstDetailFragment.class).getView();
        // The price gets a currency sign in front and the sales count a prefix; all texts come
        // from the good saved in liveGrid.
        assertEquals(Arrays.asList("商品详情", "Java 全程班", "￥199", "已售12", "热卖", "直播", "立即购买"), shown(detail));
        detail.findViewById(R.id.buy).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // Buying opens the good's weburl in any app that handles ACTION_VIEW.
        assertEquals("https://shop.example/java", shop.getDataString());

        back(a);
        tap(grid, "Go直播");
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancle);
        // With an empty good, only the fixed labels remain visible.
        assertEquals(Arrays.asList("商品详情", "立即购买"), shown(a.findFragment(SchoolFirstDetailFragment.class).getView()));
        a.findFragment(SchoolFirstDetailFragment.class).getView().findViewById(R.id.buy).performClick();
        assertEquals("该商品暂未开放购买", ShadowToast.getTextOfLatestToast());
        // Without a weburl, buying shows a toast and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void player() {
        CourseMainFragment grid = liveGrid();
        signUp("alice", "secret");
        tap(grid, "直播课");
        // Builds the player from the very intent the grid started, so its extras reach the
        // activity as in the app.
        AdvancedPlayActivity player = Robolectric.buildActivity(AdvancedPlayActivity.class, shadowOf(grid.getActivity()).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("直播课", ((TextView) player.findViewById(R.id.toolbar_title)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("http://video.example/l1.mp4", video.getVideoPath());
        // The VideoView gets the lesson's URL and is started.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        tap(grid, "坏链接");
        player = Robolectric.buildActivity(AdvancedPlayActivity.class, shadowOf(grid.getActivity()).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        // The liveid "gone" matches no lesson, so the player reports it and finishes.
        assertTrue(player.isFinishing());
    }

    @Test
    public void deviceLock() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        choose(province("北京", T, "1", "1", 1));
        signUp("alice", "secret");
        MainActivity a = startMain();
        // Starting the app records the current ANDROID_ID on the logged-in user.
        assertEquals("dev-1", BmobUser.getCurrentUser(MyUser.class).getDeviceId());

        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-2");
        // Once the device id differs, switching tabs must show the lock dialog.
        bottomTab(a, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shown(d.getWindow().getDecorView()).get(0).startsWith("该账号已绑定一台手机号"));
        assertEquals(View.GONE, d.findViewById(R.id.dialog_sure).getVisibility());
        assertEquals("联系客服解锁", ((TextView) d.findViewById(R.id.dialog_cancle)).getText().toString());
        // With checkActivities(true), Robolectric throws when no activity resolves an intent. The
        // contact action therefore falls back to the QQ toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(d, R.id.dialog_cancle);
        assertEquals(QQ, ShadowToast.getTextOfLatestToast());
        // The lock must leave the stored device id unchanged.
        assertEquals("dev-1", BmobUser.getCurrentUser(MyUser.class).getDeviceId());
    }

    @Test
    public void qqContact() {
        CourseMainFragment grid = liveGrid();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getView().findViewById(R.id.fab).performClick();
        assertEquals(QQ, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullAndReselect() {
        province p = choose(province("北京", T, "1", "1", 1));
        // Eighty videos make the grid far taller than the 1920 px layout area, so scrolling is
        // possible.
        Video[] many = new Video[80];
        for (int i = 0; i < many.length; i++) many[i] = video("课" + i, "", "1", "v" + i, "1", null, null);
        category(p, "全部", "1", "1", 9, many);
        MainActivity a = startMain();
        CourseMainFragment grid = a.findFragment(MainFragment.class).findChildFragment(CourseMainFragment.class);
        category(p, "新课", "1", "1", 8);
        // The new category has orderby 8, lower than 9, so a reload puts it first.
        grid.onRefresh();
        idle();
        assertEquals("新课", shown(recy(grid)).get(0));
        category(p, "再新", "1", "1", 7);
        // Reselecting the tab while at the top reloads, showing the orderby 7 category first.
        bottomTab(a, 0);
        assertEquals("再新", shown(recy(grid)).get(0));

        RecyclerView r = recy(grid);
        r.scrollBy(0, 600);
        category(p, "不该出现", "1", "1", 0);
        bottomTab(a, 0);
        // Reselecting while scrolled only returns to the top. The orderby 0 category would lead if
        // a reload happened, so the first row must still be the earlier one.
        assertEquals(0, ((LinearLayoutManager) r.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals("再新", shown(recy(grid)).get(0));

        bottomTab(a, 1);
        QuestionBankTest.tiku(p, "新题", "1", "1", 0);
        bottomTab(a, 1);
        // The question bank tab reloads on reselect in the same way.
        assertEquals("新题", shown(recy(a.findFragment(MainFragment.class).findChildFragment(TikuMainFragment.class))).get(0));
    }

    @Test
    public void longScreenshot() {
        LinearLayout top = block(300, 100, 50);
        // The bottom block is 150 wide with one 40 px child, half the width of the 300 px top
        // block.
        LinearLayout bottom = block(150, 40);
        Bitmap header = BitmapFactory.decodeResource(top.getResources(), R.drawable.share_term_table_header);
        Bitmap footer = BitmapFactory.decodeResource(top.getResources(), R.drawable.share_term_table_footer);
        Bitmap shot = ScreenshotUtil.getBitmapByLY1(top.getContext(), top, bottom);
        assertEquals(300, shot.getWidth());
        // The shot keeps the top's 300 px width. The expected 150 is the top's measured height
        // (100 + 50), and 80 equals the bottom's 40 times 300/150.
        assertEquals(header.getHeight() + 150 + 80 + footer.getHeight(), shot.getHeight());
    }

    private static LinearLayout block(int width, int... heights) {
        LinearLayout l = new LinearLayout(RuntimeEnvironment.getApplication());
        l.setOrientation(LinearLayout.VERTICAL);
        for (int h : heights) l.addView(new View(l.getContext()), new LinearLayout.LayoutParams(width, h));
        // An UNSPECIFIED height lets the layout measure to the sum of its children's heights.
        l.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        l.layout(0, 0, width, l.getMeasuredHeight());
        return l;
    }
}
