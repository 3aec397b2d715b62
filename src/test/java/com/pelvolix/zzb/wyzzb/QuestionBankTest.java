/*
 * Robolectric tests for the question-bank tab. Each test seeds tikucategory, core and coredetail
 * records through the TestData and CoursesTest helpers, starts MainActivity on bottom tab 1, and
 * checks what the lists show and what each tap opens. bank() builds the shared fixture and stores
 * an off-grid category in subject, so it must run before subject is read. keyPoints walks access
 * to a paid detail in a fixed order: logged out, then signed up without the category, then with
 * the category on the user.
 */
package com.pelvolix.zzb.wyzzb;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Video;
import com.pelvolix.zzb.wyzzb.entity.core;
import com.pelvolix.zzb.wyzzb.entity.coredetail;
import com.pelvolix.zzb.wyzzb.entity.province;
import com.pelvolix.zzb.wyzzb.entity.tikucategory;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.ComputerDailyFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.CoreDetailFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.CoreExpandableFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.SecondTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuFiveFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuFourFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.pelvolix.zzb.wyzzb.CoursesTest.QQ;
import static com.pelvolix.zzb.wyzzb.CoursesTest.T;
import static com.pelvolix.zzb.wyzzb.CoursesTest.back;
import static com.pelvolix.zzb.wyzzb.CoursesTest.bottomTab;
import static com.pelvolix.zzb.wyzzb.CoursesTest.child;
import static com.pelvolix.zzb.wyzzb.CoursesTest.click;
import static com.pelvolix.zzb.wyzzb.CoursesTest.recy;
import static com.pelvolix.zzb.wyzzb.CoursesTest.shown;
import static com.pelvolix.zzb.wyzzb.CoursesTest.signUp;
import static com.pelvolix.zzb.wyzzb.CoursesTest.summary;
import static com.pelvolix.zzb.wyzzb.CoursesTest.tap;
import static com.pelvolix.zzb.wyzzb.CoursesTest.title;
import static com.pelvolix.zzb.wyzzb.CoursesTest.update;
import static com.pelvolix.zzb.wyzzb.CoursesTest.video;
import static com.pelvolix.zzb.wyzzb.TestData.choose;
import static com.pelvolix.zzb.wyzzb.TestData.province;
import static com.pelvolix.zzb.wyzzb.TestData.save;
import static com.pelvolix.zzb.wyzzb.TestData.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    /**
     * Saves a tikucategory tied to p by its objectId. With no videos passed, Arrays.asList gives
     * an empty list, as for the bare categories in secondPagePractice.
     */
    static tikucategory tiku(province p, String name, String isshow, String property, int orderby, Video... videos) {
        tikucategory t = new tikucategory();
        t.setName(name);
        t.setProvince_id(p.getObjectId());
        t.setIsshow(isshow);
        t.setProperty(property);
        t.setOrderby(orderby);
        t.setVideo(Arrays.asList(videos));
        return save(t);
    }

    /**
     * Set by bank() to a category under a different province, so it is not among the expected grid
     * entries. The seeded videos carry its objectId, and keyPoints hangs core rows and the user's
     * tikucategoryid on it.
     */
    private tikucategory subject;

    /** A property "1" exam with a question-bank grid; answers the app on its question-bank tab. */
    private MainActivity bank() {
        // 要点 gets orderby 1 and 练习 orderby 2, so 要点 lists first. 要点 has "0" as its third argument,
        // yet bankGrid still expects it. The videos' third arguments "8", "11" and "1" are what
        // lead to the core list, the dialog and the daily practice screen.
        province p = choose(province("北京", T, "1", "1", 1));
        subject = tiku(province("四川", T, "1", "1", 1), "公共基础", "1", "1", 1);
        tiku(p, "练习", "1", "1", 2, video("每日一练", "", "1", subject.getObjectId(), "1", null, null));
        tiku(p, "要点", "0", "2", 1, video("考点精讲", "", "8", subject.getObjectId(), "1", null, "g1"),
                video("联系老师", "加QQ群领资料", "11", null, "1", null, null));
        MainActivity a = startMain();
        bottomTab(a, 1);
        return a;
    }

    /**
     * The expected grid has each heading followed by video titles and non-empty subtitles; 考点精讲's
     * empty subtitle adds no entry. back() after each tap returns to the grid before the next one.
     */
    @Test
    public void bankGrid() {
        MainActivity a = bank();
        Fragment grid = a.findFragment(MainFragment.class).findChildFragment(TikuMainFragment.class);
        assertEquals(Arrays.asList("要点", "考点精讲", "联系老师", "加QQ群领资料", "练习", "每日一练"), shown(recy(grid)));
        tap(grid, "考点精讲");
        assertEquals("考点精讲", title(a.findFragment(CoreExpandableFragment.class)));
        back(a);
        tap(grid, "每日一练");
        assertNotNull(a.findFragment(ComputerDailyFragment.class));
        back(a);

        tap(grid, "联系老师");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("加QQ群领资料", "知道了", "联系客服"), shown(d.getWindow().getDecorView()));
        // Robolectric now checks that started intents resolve, so startActivity with an unhandled
        // intent throws ActivityNotFoundException instead of being recorded. The dialog_cancle
        // click is then expected to toast QQ and close the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(d, R.id.dialog_cancle);
        assertEquals(QQ, ShadowToast.getTextOfLatestToast());
        assertTrue(!d.isShowing());
    }

    @Test
    public void secondPagePractice() {
        province p = choose(province("湖南", T, "2", "1", 2));
        tiku(p, "专业", "1", "2", 1, video("每日一练", "", "1", "t1", "1", null, null));
        MainActivity a = startMain();
        bottomTab(a, 1);
        Fragment tabs = a.findFragment(MainFragment.class).findChildFragment(SecondTabFragment.class);
        // Reselecting the tab refreshes both pages.
        tiku(p, "新专业", "1", "2", 0);
        tiku(p, "公共", "1", "1", 0);
        bottomTab(a, 1);
        assertEquals("新专业", shown(recy(child(tabs, TikuFiveFragment.class))).get(0));
        assertEquals("公共", shown(recy(child(tabs, TikuFourFragment.class))).get(0));
        tap(child(tabs, TikuFiveFragment.class), "每日一练");
        assertNotNull(a.findFragment(ComputerDailyFragment.class));
    }

    /**
     * 要点一's summary is flagged "1" and labelled 免费; 要点二's is flagged "0".
     */
    @Test
    public void keyPoints() {
        coredetail free = new coredetail();
        free.setDetail("<b>重点</b>内容");
        coredetail paid = new coredetail();
        paid.setDetail("<p>难点</p>");
        MainActivity a = bank();
        core c = new core();
        c.setTitle("第一章 要点");
        c.setTikucategoryid(subject);
        c.setSummary(Arrays.asList(summary("要点一", save(free).getObjectId(), "1"), summary("要点二", save(paid).getObjectId(), "0")));
        // Saved after the activity starts but before 考点精讲 is tapped, so the core list reads it
        // when it opens.
        save(c);
        tap(a.findFragment(MainFragment.class).findChildFragment(TikuMainFragment.class), "考点精讲");
        Fragment cores = a.findFragment(CoreExpandableFragment.class);
        // Tapping the chapter heading expands it to list its two summaries.
        tap(cores, "第一章 要点");
        assertEquals(Arrays.asList("第一章 要点", "要点一", "免费", "要点二"), shown(recy(cores)));

        tap(cores, "要点一");
        assertEquals("重点内容", detail(a, "要点一"));
        back(a);
        tap(cores, "要点二");
        assertNotNull(a.findFragment(LoginFragment.class));
        back(a);
        MyUser u = signUp("alice", "secret");
        tap(cores, "要点二");
        // A signed-up user whose tikucategoryid lacks subject gets a dialog instead of the detail.
        assertTrue(a.findFragment(CoreDetailFragment.class) == null);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancle);
        assertNotNull(a.findFragment(SchoolFirstDetailFragment.class));
        back(a);
        u.setTikucategoryid(Arrays.asList(subject.getObjectId()));
        update(u);
        tap(cores, "要点二");
        // trim drops the line breaks that rendering the <p> block adds.
        assertEquals("难点", detail(a, "要点二").trim());
    }

    /**
     * Asserts that the open CoreDetailFragment carries the given title, then returns the plain
     * text of its html_text view, with markup rendered rather than shown.
     */
    private static String detail(MainActivity a, String title) {
        CoreDetailFragment d = a.findFragment(CoreDetailFragment.class);
        assertEquals(title, title(d));
        return ((TextView) d.getView().findViewById(R.id.html_text)).getText().toString();
    }
}
