/*
 * Robolectric tests for the question bank tab. Each test saves one question bank entry with
 * objectid "tk1" and opens it with a chosen courseflag and isfree. Flag "2" lists real-paper
 * chapters, "1" opens daily practice on its problems, and "9" lists collected answer cards.
 * Progress and answers live in LitePal rows (AnswerCard, DailyRecord), while problem statistics
 * and comments are read back through Bmob queries. Helpers open screens by fragment tag, lay out
 * lists to reach their rows, and play a practice session through to its report.
 */
package com.pelvolix.zzb.wyzzb;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.entity.AnswerCard;
import com.pelvolix.zzb.wyzzb.entity.DailyRecord;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Video;
import com.pelvolix.zzb.wyzzb.entity.chapter;
import com.pelvolix.zzb.wyzzb.entity.comment;
import com.pelvolix.zzb.wyzzb.entity.problem;
import com.pelvolix.zzb.wyzzb.entity.tikucategory;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.CollectionComputerFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.CommentFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.ComputerDailyFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.RealComputerFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.ResultCardFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.second.TikuMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelvolix.zzb.wyzzb.TestData.choose;
import static com.pelvolix.zzb.wyzzb.TestData.idle;
import static com.pelvolix.zzb.wyzzb.TestData.province;
import static com.pelvolix.zzb.wyzzb.TestData.save;
import static com.pelvolix.zzb.wyzzb.TestData.startMain;
import static com.pelvolix.zzb.wyzzb.TestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    private MainActivity activity;

    /** Starts the app on an exam whose question bank holds one entry (objectid "tk1") and taps it. */
    private void tapEntry(String courseflag, String isfree) {
        // The entry's Video sets courseflag, isfree, objectid "tk1" and goodid "g1" in the
        // constructor's fourth, sixth, eighth and ninth places.
        tikucategory t = new tikucategory();
        t.setName("题库");
        t.setProvince_id(choose(province("北京", "2027-06-01 09:00:00", "1", "1", 1)).getObjectId());
        t.setOrderby(1);
        t.setVideo(Arrays.asList(new Video("", "入口", "", courseflag, "", isfree, "", "tk1", "g1")));
        save(t);
        activity = startMain();
        ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        idle();
        tapEntry();
    }

    private void tapEntry() {
        // Adapter position 1 is the entry row, after the category header at position 0.
        row(activity.findFragment(MainFragment.class).findChildFragment(TikuMainFragment.class).getView(), R.id.recy, 1).performClick();
        idle();
    }

    private static View row(View screen, int recyclerId, int position) {
        RecyclerView r = screen.findViewById(recyclerId);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for positions not laid out, so only rows
        // within the 1920 px area can be reached. Some callers use this call only to force layout
        // and drop the result.
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private static problem problem(String chapterid, int orderby, String answer) {
        problem p = new problem();
        p.setTitle("题" + orderby);
        p.setOptions(Arrays.asList("甲", "乙", "丙"));
        p.setAnswer(answer);
        p.setAnalysis("析" + orderby);
        p.setChapterid(chapterid);
        p.setOrderby(orderby);
        return save(p);
    }

    private static chapter chapter(String name, int orderby, int count) {
        chapter c = new chapter();
        c.setName(name);
        c.setTikucategoryid("tk1");
        c.setOrderby(orderby);
        c.setCount(count);
        return save(c);
    }

    private static MyUser user(String name, boolean login) {
        MyUser u = new MyUser();
        u.setUsername(name);
        u.setPassword("pw");
        u.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser o, BmobException e) {
            }
        });
        idle();
        // With login false, the user exists on the server but the app starts logged out.
        if (!login) BmobUser.logOut();
        return u;
    }

    /** The console grants the bought question bank. */
    private static void buy(MyUser u) {
        u.setTikucategoryid(Arrays.asList("tk1"));
        u.update(u.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
    }

    private static AnswerCard card(String chapterId, int index, int correctSelected) {
        AnswerCard c = new AnswerCard();
        c.setChapterId(chapterId);
        c.setIndex(index);
        // correctSelected follows 0 for unanswered, 1 for wrong and 2 for right in the tests
        // below. Only unanswered cards get an empty choice.
        c.setMySelected(correctSelected == 0 ? "" : "A");
        c.setCorrectSelected(correctSelected);
        c.save();
        return c;
    }

    private View screen(Class<? extends Fragment> c) {
        // Fragments are found by their class name used as the tag.
        return activity.getSupportFragmentManager().findFragmentByTag(c.getName()).getView();
    }

    private void click(Class<? extends Fragment> c, int id) {
        screen(c).findViewById(id).performClick();
        idle();
    }

    /** Picks option letter (0 = A) of the shown problem. */
    private void pick(int letter) {
        ((ViewGroup) screen(ComputerDailyFragment.class).findViewById(R.id.options)).getChildAt(letter).performClick();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void realPapersListChaptersWithProgressBehindThePurchase() {
        chapter two = chapter("第二章", 2, 5);
        chapter one = chapter("第一章", 1, 10);
        // Two of the three cards are answered (2 and 1), so the first chapter shows 2/10 and its
        // bar holds 2 of 10.
        card(one.getObjectId(), 1, 2);
        card(one.getObjectId(), 2, 1);
        card(one.getObjectId(), 3, 0);
        tapEntry("2", "0");
        View real = screen(RealComputerFragment.class);
        row(real, R.id.recy, 1);
        // Chapters appear by orderby even though the second was saved first. The list must be laid
        // out through position 1 before its texts are read.
        assertEquals(Arrays.asList("入口", "第一章", "2/10", "开始做题", "第二章", "0/5", "开始做题"), texts(real).subList(0, 7));
        View bar = row(real, R.id.recy, 0).findViewById(R.id.cpb_progresbar2);
        assertEquals(Arrays.asList(10, 2), Arrays.asList(getField(bar, "maxProgress"), getField(bar, "curProgress")));

        row(real, R.id.recy, 0).performClick();
        idle();
        // A logged-out tap opens the login screen.
        assertNotNull(activity.findFragment(LoginFragment.class));
        activity.onBackPressed();
        idle();

        MyUser u = user("小明", true);
        row(real, R.id.recy, 0).findViewById(R.id.report_comment_btn1).performClick();
        // Logged in without the purchase, the row's button raises a dialog whose cancel button
        // reads as buying.
        TextView buyNow = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle);
        assertEquals("现在购买", buyNow.getText().toString());
        buyNow.performClick();
        idle();
        assertNotNull(activity.findFragment(SchoolFirstDetailFragment.class));
        activity.onBackPressed();
        idle();

        buy(u);
        row(real, R.id.recy, 1).performClick();
        idle();
        // After buy, the chapter opens practice with its name as the title.
        assertEquals("第二章", text(screen(ComputerDailyFragment.class), R.id.toolbar_title));
    }

    @Test
    public void practiceResumesAnswersAndHandsIn() {
        chapter one = chapter("第一章", 1, 3);
        problem(one.getObjectId(), 3, "A");
        problem(one.getObjectId(), 1, "B");
        problem(one.getObjectId(), 2, "C");
        DailyRecord record = new DailyRecord();
        record.setChapterId(one.getObjectId());
        record.setCurrentindex(1);
        // currentindex 1 is zero-based, so practice resumes at the second problem, shown as 2/3.
        record.save();
        tapEntry("2", "1");
        row(screen(RealComputerFragment.class), R.id.recy, 0).performClick();
        idle();
        View practice = screen(ComputerDailyFragment.class);
        // Problems are shown by orderby, so the second one is the orderby 2 problem even though it
        // was saved last.
        assertEquals(Arrays.asList("2/3", "题2", "A. 甲", "B. 乙", "C. 丙"), texts(practice).subList(1, 6));
        click(ComputerDailyFragment.class, R.id.btn_prev);
        assertEquals("1/3", text(practice, R.id.tv_index));
        pick(1);
        click(ComputerDailyFragment.class, R.id.btn_next);
        click(ComputerDailyFragment.class, R.id.btn_next);
        pick(1);
        // Moving to the third problem saves index 2 in the chapter's DailyRecord.
        assertEquals(2, DataSupport.where("chapterId = ?", one.getObjectId()).find(DailyRecord.class).get(0).getCurrentindex());

        click(ComputerDailyFragment.class, R.id.btn_hand);
        List<AnswerCard> cards = DataSupport.where("chapterId = ?", one.getObjectId()).find(AnswerCard.class);
        assertEquals(3, cards.size());
        // Hand-in writes one card per problem in order. Problem 1 (answer B) was picked B and
        // scores 2, problem 2 (answer C) was left blank and scores 0, and problem 3 (answer A) was
        // picked B and scores 1.
        assertEquals(Arrays.asList("B", "", "B"), Arrays.asList(cards.get(0).getMySelected(), cards.get(1).getMySelected(), cards.get(2).getMySelected()));
        assertEquals(Arrays.asList(2, 0, 1), Arrays.asList(cards.get(0).getCorrectSelected(), cards.get(1).getCorrectSelected(), cards.get(2).getCorrectSelected()));
        assertEquals("C", cards.get(1).getCorrecAnswer());
        // One right answer out of three.
        assertEquals("1", text(screen(ResultCardFragment.class), R.id.correct_tv));
    }

    @Test
    public void reopenedChapterStartsFromItsSavedAnswers() {
        chapter one = chapter("第一章", 1, 3);
        for (int i = 1; i <= 3; i++) problem(one.getObjectId(), i, "A");
        tapEntry("2", "1");
        View real = screen(RealComputerFragment.class);
        // Each pass answers two problems with A and hands in. The second pass can reach 3 right
        // only if it reopens at the second problem with the first answer kept, so its two picks
        // land on problems 2 and 3.
        for (int answered = 2; answered <= 3; answered++) {
            row(real, R.id.recy, 0).performClick();
            idle();
            pick(0);
            click(ComputerDailyFragment.class, R.id.btn_next);
            pick(0);
            click(ComputerDailyFragment.class, R.id.btn_hand);
            assertEquals(String.valueOf(answered), text(screen(ResultCardFragment.class), R.id.correct_tv));
            activity.onBackPressed();
            // Two back presses close the report and the practice screen and return to the chapter
            // list.
            activity.onBackPressed();
            idle();
            assertEquals(answered + "/3", text(row(real, R.id.recy, 0), R.id.doc_item_purchase_price));
        }
    }

    @Test
    public void practiceScreenWithoutProblemsIgnoresCommentAndHandIn() {
        // The only card for "tk1" has no problem behind it; its count must stay 1, so hand-in
        // wrote nothing.
        card("tk1", 1, 2);
        tapEntry("1", "1");
        click(ComputerDailyFragment.class, R.id.btn_comment);
        click(ComputerDailyFragment.class, R.id.btn_hand);
        // Without problems, neither the comment screen nor the report opens.
        assertNull(activity.findFragment(CommentFragment.class));
        assertNull(activity.findFragment(ResultCardFragment.class));
        assertEquals(1, DataSupport.where("chapterId = ?", "tk1").find(AnswerCard.class).size());
    }

    @Test
    public void loginFromThePracticeScreenShowsTheProblems() {
        problem("tk1", 1, "A");
        problem("tk1", 2, "A");
        buy(user("小明", true));
        BmobUser.logOut();
        // The entry is paid and the user is logged out, so the login screen appears first.
        tapEntry("1", "0");
        View login = activity.findFragment(LoginFragment.class).getView();
        ((TextView) login.findViewById(R.id.username)).setText("小明");
        ((TextView) login.findViewById(R.id.password)).setText("pw");
        login.findViewById(R.id.login).performClick();
        idle();
        // Logging in from there goes straight on to the first of the two problems.
        assertEquals(Arrays.asList("1/2", "题1"), texts(screen(ComputerDailyFragment.class)).subList(1, 3));
    }

    @Test
    public void dailyPracticeAnswersTheBankBehindThePurchase() {
        problem("tk1", 1, "A");
        problem("other", 1, "A");
        tapEntry("1", "0");
        assertNotNull(activity.findFragment(LoginFragment.class));
        activity.onBackPressed();
        activity.onBackPressed();
        idle();

        buy(user("小明", true));
        tapEntry();
        // The problem under "other" is left out, so the bank shows 1/1.
        assertEquals(Arrays.asList("入口", "1/1", "题1"), texts(screen(ComputerDailyFragment.class)).subList(0, 3));
    }

    private static problem stored(String id) {
        // The one-slot array lets the anonymous listener hand back its result. It stays null if
        // the query fails.
        final problem[] out = new problem[1];
        new BmobQuery<problem>().getObject(id, new QueryListener<problem>() {
            @Override
            public void done(problem p, BmobException e) {
                out[0] = p;
            }
        });
        idle();
        return out[0];
    }

    /** Hands in with the first right problems right, the next wrong ones wrong, the rest unanswered. */
    private View handIn(int right, int wrong) {
        // Nine presses of prev reach the first problem from any of ten, as the bank holds exactly
        // ten.
        for (int i = 0; i < 9; i++) click(ComputerDailyFragment.class, R.id.btn_prev);
        for (int i = 0; i < 10; i++) {
            // handIn(6, 3) picks A on problems 0 to 5, B on 6 to 8, and leaves 9 blank; every
            // problem's answer is A.
            if (i < right + wrong) pick(i < right ? 0 : 1);
            click(ComputerDailyFragment.class, R.id.btn_next);
        }
        click(ComputerDailyFragment.class, R.id.btn_hand);
        View report = screen(ResultCardFragment.class);
        // Laying out through position 9 creates all ten report cells.
        row(report, R.id.recycler_view, 9);
        return report;
    }

    private static int image(View report) {
        return shadowOf(((ImageView) report.findViewById(R.id.new_report_failed)).getDrawable()).getCreatedFromResId();
    }

    private static int card(View report, int position) {
        return shadowOf(row(report, R.id.recycler_view, position).findViewById(R.id.choose).getBackground()).getCreatedFromResId();
    }

    @Test
    public void reportScoresColoursCountsAndOpensTheReview() {
        List<problem> problems = new ArrayList<>();
        for (int i = 0; i < 10; i++) problems.add(problem("tk1", i, "A"));
        tapEntry("1", "1");
        View report = handIn(9, 0);
        // Nine of ten right shows as 9 / 10.
        assertEquals(Arrays.asList("9", " / ", "10"), texts(report.findViewById(R.id.left_main_menu)));
        assertEquals(R.drawable.new_report_normal, image(report));
        assertEquals(Integer.valueOf(1), stored(problems.get(0).getObjectId()).getDosum());
        // dosum counts hand-ins that answered the problem, so the unanswered problem 9 keeps null.
        assertEquals(null, stored(problems.get(9).getObjectId()).getDosum());
        activity.onBackPressed();
        idle();

        report = handIn(6, 3);
        assertEquals(R.drawable.new_report_smail, image(report));
        assertEquals(R.drawable.choosed_bg_true, card(report, 0));
        assertEquals(R.drawable.choosed_bg_false, card(report, 6));
        assertEquals(R.drawable.choosed_bg_trans, card(report, 9));
        // Problem 6 was answered in both hand-ins and wrong in the second, giving dosum 2 and
        // wronsum 1.
        assertEquals(Integer.valueOf(2), stored(problems.get(6).getObjectId()).getDosum());
        assertEquals(Integer.valueOf(1), stored(problems.get(6).getObjectId()).getWronsum());
        activity.onBackPressed();
        idle();

        report = handIn(3, 7);
        assertEquals(R.drawable.new_report_failed, image(report));
        row(report, R.id.recycler_view, 4).performClick();
        idle();
        // Tapping report cell 4 opens the review at the fifth problem.
        assertEquals("5/10", text(screen(ComputerDailyFragment.class), R.id.tv_index));
    }

    @Test
    public void handInCountsEachAnsweredProblemOnceHoweverTheGridScrolls() {
        List<problem> problems = new ArrayList<>();
        for (int i = 0; i < 40; i++) problems.add(problem("tk1", i, "A"));
        tapEntry("1", "1");
        pick(0);
        for (int i = 0; i < 39; i++) click(ComputerDailyFragment.class, R.id.btn_next);
        pick(1);
        click(ComputerDailyFragment.class, R.id.btn_hand);
        RecyclerView grid = screen(ResultCardFragment.class).findViewById(R.id.recycler_view);
        // Position -1 checks the counts before any scroll. The later positions rebind cells at
        // both ends of the 40-cell grid, and the counts must stay the same after each.
        for (int position : new int[]{-1, 39, 0, 39}) {
            if (position >= 0) {
                grid.scrollToPosition(position);
                row(screen(ResultCardFragment.class), R.id.recycler_view, position);
            }
            assertEquals(Arrays.asList(1, null), Arrays.asList(stored(problems.get(0).getObjectId()).getDosum(), stored(problems.get(0).getObjectId()).getWronsum()));
            // Problem 39 was answered B against A, so it counts one attempt and one wrong.
            assertEquals(Arrays.asList(1, 1), Arrays.asList(stored(problems.get(39).getObjectId()).getDosum(), stored(problems.get(39).getObjectId()).getWronsum()));
            assertNull(stored(problems.get(1).getObjectId()).getDosum());
        }

        // The report rebuilt with the activity (as after a rotation) counts nothing again.
        activity.recreate();
        idle();
        assertEquals(Integer.valueOf(1), stored(problems.get(0).getObjectId()).getDosum());
        assertEquals(Integer.valueOf(1), stored(problems.get(39).getObjectId()).getWronsum());
    }

    @Test
    public void reviewShowsChoiceAnswerAndAnalysisWithoutHandIn() {
        problem("tk1", 1, "A");
        problem("tk1", 2, "C");
        tapEntry("1", "1");
        pick(1);
        click(ComputerDailyFragment.class, R.id.btn_hand);
        click(ResultCardFragment.class, R.id.tv_all);
        View review = screen(ComputerDailyFragment.class);
        // The analysis line gives the chosen letter, the right letter and the analysis text.
        // Hand-in is hidden in review.
        assertEquals("你的答案：B  正确答案：A\n解析：析1", text(review, R.id.tv_analysis));
        assertEquals(View.GONE, review.findViewById(R.id.btn_hand).getVisibility());
        click(ComputerDailyFragment.class, R.id.btn_next);
        pick(0);
        // A pick in review changes nothing, so the second problem still shows as unanswered.
        assertEquals(Arrays.asList("2/2", "题2", "A. 甲", "B. 乙", "C. 丙", "你的答案：未作答  正确答案：C\n解析：析2"), texts(review).subList(1, 7));
    }

    @Test
    public void collectionsListWrongOrRightCardsAndOpenTheirReview() {
        problem("c1", 1, "B");
        problem("c1", 2, "B");
        tapEntry("9", "1");
        // With no cards for "c1", the collection screen shows its empty view.
        assertEquals(View.VISIBLE, screen(CollectionComputerFragment.class).findViewById(R.id.tv_empty).getVisibility());
        activity.onBackPressed();
        idle();

        card("c1", 1, 2);
        card("c1", 2, 1);
        tapEntry();
        View wrong = screen(CollectionComputerFragment.class);
        row(wrong, R.id.recy, 0).performClick();
        idle();
        // Of card 1 (right) and card 2 (wrong), only card 2 is listed after the row tap. It opens
        // the review at 2/2.
        assertEquals(Arrays.asList("第2题"), texts(wrong.findViewById(R.id.recy)));
        assertEquals(Arrays.asList("2/2", "题2"), texts(screen(ComputerDailyFragment.class)).subList(1, 3));
    }

    @Test
    public void commentsByZanAndSendingNeedsTextAndLogin() {
        // Both users are logged out after sign-up, so the comment starts without a session.
        problem p = problem("tk1", 1, "A");
        MyUser ming = user("小明", false);
        MyUser hong = user("小红", false);
        for (Object[] c : new Object[][]{{ming, 1, "一般"}, {hong, 5, "好题"}}) {
            comment o = new comment();
            o.setUser_id((MyUser) c[0]);
            o.setZan((Integer) c[1]);
            o.setContent((String) c[2]);
            o.setProblem_id(p);
            save(o);
        }
        tapEntry("1", "1");
        click(ComputerDailyFragment.class, R.id.btn_comment);
        click(CommentFragment.class, R.id.btn_comment);
        View list = screen(CommentFragment.class);
        row(list, R.id.recy, 1);
        // Comments are listed by zan, highest first.
        assertEquals(Arrays.asList("小红", "5", "好题", "小明", "1", "一般"), texts(list.findViewById(R.id.recy)));

        // The write dialog is the DialogFragment tagged "comment", opened by the comment screen's
        // button.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
        View send = dialog.findViewById(R.id.comment_btn);
        // The send button stays disabled until text is entered.
        assertTrue(!send.isEnabled());
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("记住了");
        send.performClick();
        idle();
        // With text but no login, sending is refused with a toast.
        assertEquals("请登录后再提交哦..", ShadowToast.getTextOfLatestToast());

        MyUser login = new MyUser();
        login.setUsername("小明");
        login.setPassword("pw");
        login.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser o, BmobException e) {
            }
        });
        idle();
        send.performClick();
        idle();
        assertEquals("脚印已留~", ShadowToast.getTextOfLatestToast());
        row(list, R.id.recy, 2);
        // The sent comment comes third with zan 0. Its texts sit at places 6 to 8 after the two
        // older comments, and the layout through position 2 makes them visible.
        assertEquals(Arrays.asList("小明", "0", "记住了"), texts(list.findViewById(R.id.recy)).subList(6, 9));
    }
}
