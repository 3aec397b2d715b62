/*
 * Robolectric tests for the shop tab, the mine tab and the search dialog. Each test seeds records
 * with save(), starts MainActivity, opens a bottom-bar child and reads the rendered texts. Lists
 * are first measured and laid out by rows(), because a RecyclerView that has not been laid out
 * holds no row views. Shop pages are looked up by position through the shop fragment's child
 * FragmentManager. The expected shop rows come from row(), which mirrors the fixed values good()
 * stores.
 */
package com.pelvolix.zzb.wyzzb;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.Order;
import com.pelvolix.zzb.wyzzb.entity.OrderDetail;
import com.pelvolix.zzb.wyzzb.entity._Article;
import com.pelvolix.zzb.wyzzb.entity.good;
import com.pelvolix.zzb.wyzzb.entity.province;
import com.pelvolix.zzb.wyzzb.ui.MainFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.shop.ShopTabFragment;
import com.pelvolix.zzb.wyzzb.ui.fragment.third.MineThirdFragment;
import com.pelvolix.zzb.wyzzb.util.searchdiolag.IOnSearchClickListener;
import com.pelvolix.zzb.wyzzb.util.searchdiolag.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.pelvolix.zzb.wyzzb.TestData.choose;
import static com.pelvolix.zzb.wyzzb.TestData.idle;
import static com.pelvolix.zzb.wyzzb.TestData.province;
import static com.pelvolix.zzb.wyzzb.TestData.save;
import static com.pelvolix.zzb.wyzzb.TestData.startMain;
import static com.pelvolix.zzb.wyzzb.TestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopMineTest {

    /**
     * Fixes price, labels and sales count so every seeded row renders the six texts row() returns;
     * only province, type, order and name vary.
     */
    private static good good(province p, String type, int orderby, String name) {
        good g = new good();
        g.setProvince_id(p);
        g.setMenu_type(type);
        g.setOrderby(orderby);
        g.setMenu_name(name);
        g.setPrice("99");
        g.setState1("热卖");
        g.setButton1("直播");
        g.setButton2("答疑");
        g.setSalesum(12);
        return save(g);
    }

    /** Lays the list out and answers the texts of its rows. */
    private static List<String> rows(RecyclerView recycler) {
        // Exact 1080 by 1920 specs give the list a real size, so layout binds only the rows that
        // fit. A long list therefore yields just its first screen of texts.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return texts(recycler);
    }

    /**
     * Uses the tag format FragmentPagerAdapter gives its items, android:switcher:<pager
     * id>:<position>. If that page has not been created yet, page is null and getView() throws.
     */
    private static RecyclerView page(ShopTabFragment shop, int position) {
        Fragment page = shop.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return (RecyclerView) page.getView();
    }

    /**
     * Name, the escaped character followed by price 99, state, both button labels, and sales count
     * 12.
     */
    private static List<String> row(String name) {
        return Arrays.asList(name, "\uFFE599", "热卖", "直播", "答疑", "12");
    }

    /**
     * Builds a new list, so neither input changes.
     */
    private static List<String> join(List<String> a, List<String> b) {
        List<String> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    /**
     * Expected outcomes: the other province's 湖南课 is absent, and 英语课 (orderby 1) precedes 数学课
     * (orderby 2). The tag page holds twelve 题库卡 goods plus 新卷 at orderby 13.
     */
    @Test
    public void shopPagesListTheProvinceGoodsOfTheirTypeAndOpenOne() {
        province p = choose(province("北京", "2027-06-01 09:00:00", "1", "1", 1));
        province other = province("湖南", "2027-06-02 09:00:00", "2", "1", 2);
        good(p, "course", 2, "数学课");
        good(p, "course", 1, "英语课");
        good(other, "course", 0, "湖南课");
        good(p, "book", 1, "真题书");
        good(p, "tag", 1, "题库卡");
        for (int i = 2; i <= 12; i++) good(p, "tag", i, "题库卡" + i);
        // Price, state, buttons and sales stay unset, for the row-reuse check at the end.
        good bare = new good();
        bare.setProvince_id(p);
        bare.setMenu_type("tag");
        bare.setOrderby(13);
        bare.setMenu_name("新卷");
        save(bare);
        MainActivity activity = startMain();
        MainFragment main = activity.findFragment(MainFragment.class);
        ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        idle();
        ShopTabFragment shop = main.findChildFragment(ShopTabFragment.class);
        TabLayout tab = shop.getView().findViewById(R.id.tab);
        assertEquals(3, tab.getTabCount());
        assertEquals(Arrays.asList("课程", "图书", "题库"), Arrays.asList(
                tab.getTabAt(0).getText(), tab.getTabAt(1).getText(), tab.getTabAt(2).getText()));

        ViewPager pager = shop.getView().findViewById(R.id.viewPager);
        List<List<String>> pages = new ArrayList<>();
        // Visits positions 2, 1, 0 so every page gets created and bound. Inserting at index 0
        // makes pages.get(i) match position i. Ending on page 0 leaves the course page current for
        // the click below.
        for (int i = 2; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            idle();
            pages.add(0, rows(page(shop, i)));
        }
        assertEquals(join(row("英语课"), row("数学课")), pages.get(0));
        assertEquals(row("真题书"), pages.get(1));
        // Only the first six texts are compared: the 题库卡 row at orderby 1, since the first screen
        // holds more rows than one.
        assertEquals(row("题库卡"), pages.get(2).subList(0, 6));

        // Child 1 of the laid-out course page is its second row, 数学课.
        page(shop, 0).getChildAt(1).performClick();
        idle();
        assertNotNull(activity.findFragment(SchoolFirstDetailFragment.class));

        // A row reused for a good with empty fields shows nothing of the good it showed before.
        pager.setCurrentItem(2, false);
        idle();
        RecyclerView tiku = page(shop, 2);
        rows(tiku);
        // A scroll far past the content stops at the end, making the last child 新卷 (orderby 13)
        // bound into a recycled row. Its expected price text is empty, without the prefix row()
        // adds.
        tiku.scrollBy(0, 100000);
        assertEquals(Arrays.asList("新卷", "", "", "", "", ""), texts(tiku.getChildAt(tiku.getChildCount() - 1)));
    }

    /**
     * Before login, the tab is expected to hide the username, list the notice and show no orders.
     * After login, the login button is hidden and only the logged-in user's two orders appear,
     * with the notices unchanged.
     */
    @Test
    public void mineAsksForLoginThenShowsTheUsersOrdersAndTheNotices() {
        choose(province("北京", "2027-06-01 09:00:00", "1", "1", 1));
        _Article notice = new _Article();
        notice.setTitle("停课通知");
        notice.setDesc("周六停课");
        notice.setContent("本周六直播课停一次");
        notice.setPublishtime("2026-05-01");
        save(notice);
        // Saved directly rather than signed up; its order B001 must not be listed.
        MyUser stranger = new MyUser();
        stranger.setUsername("lisi");
        save(stranger);
        MyUser user = new MyUser();
        user.setUsername("zhangsan");
        user.setPassword("123456");
        // idle() lets the sign-up finish before logOut, so the tab starts with no current user.
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        idle();
        MyUser.logOut();
        // Orders reference already-saved users; in the expected rows, 免费 appears only for the
        // state 1 order.
        Order paid = order(user, "A001", 1, "高数班", "299");
        Order open = order(user, "A002", 0, "英语班", "199");
        order(stranger, "B001", 1, "政治班", "99");

        MainActivity activity = startMain();
        ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        idle();
        View mine = activity.findFragment(MainFragment.class).findChildFragment(MineThirdFragment.class).getView();
        assertEquals(View.GONE, mine.findViewById(R.id.username).getVisibility());
        List<String> notices = Arrays.asList("停课通知", "周六停课", "本周六直播课停一次", "2026-05-01");
        assertEquals(notices, rows((RecyclerView) mine.findViewById(R.id.recy_notify)));
        assertEquals(Collections.emptyList(), rows((RecyclerView) mine.findViewById(R.id.recy_order)));
        mine.findViewById(R.id.login).performClick();
        idle();
        assertNotNull(activity.findFragment(LoginFragment.class));

        MyUser login = new MyUser();
        login.setUsername("zhangsan");
        login.setPassword("123456");
        login.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });
        idle();
        // Back closes LoginFragment. The checks below read the same mine view, so the tab is
        // expected to refresh in place.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, mine.findViewById(R.id.login).getVisibility());
        assertEquals(Arrays.asList("我的", "zhangsan"), texts(mine).subList(0, 2));
        // Each order row holds 日期： plus the order's updatedAt, the orderId, 免费 for state 1 only,
        // the detail's name and price, then four empty texts.
        assertEquals(Arrays.asList("日期：" + paid.getUpdatedAt(), "A001", "免费", "高数班", "299", "", "", "", "",
                "日期：" + open.getUpdatedAt(), "A002", "英语班", "199", "", "", "", ""),
                rows((RecyclerView) mine.findViewById(R.id.recy_order)));
        assertEquals(notices, rows((RecyclerView) mine.findViewById(R.id.recy_notify)));
    }

    /**
     * Saves an order for user with exactly one OrderDetail holding name and price.
     */
    private static Order order(MyUser user, String orderId, int state, String name, String price) {
        OrderDetail detail = new OrderDetail();
        detail.setName(name);
        detail.setPrice(price);
        Order order = new Order();
        order.setUser_id(user);
        order.setOrderId(orderId);
        order.setState(state);
        order.setOrderDetail(Collections.singletonList(detail));
        return save(order);
    }

    /**
     * The dialog is shown straight on the activity. It should raise the soft keyboard, refuse an
     * empty key with a toast and no callback, then hand a typed key to the listener once and
     * dismiss itself.
     */
    @Test
    public void searchDialogRefusesAnEmptyKeyAndHandsOnAKey() {
        choose(province("北京", "2027-06-01 09:00:00", "1", "1", 1));
        MainActivity activity = startMain();
        // Final lists let the anonymous callbacks record events, since they cannot assign outer
        // locals.
        final List<Boolean> keyboard = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        // Robolectric reports soft-keyboard show and hide requests to this handler, which appends
        // each one to keyboard.
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.setSoftInputVisibilityHandler(new ShadowInputMethodManager.SoftInputVisibilityChangeHandler() {
            @Override
            public void handleSoftInputVisibilityChange(boolean softInputVisible) {
                keyboard.add(softInputVisible);
            }
        });
        SearchFragment search = SearchFragment.newInstance();
        search.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String key) {
                keys.add(key);
            }
        });
        search.show(activity.getSupportFragmentManager(), "search");
        // Runs the main looper's work due within 500 ms, so delayed work after show happens before
        // the checks.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(search.getDialog().isShowing());
        assertTrue(keyboard.contains(true));

        View dialog = search.getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(keys.isEmpty());
        ((EditText) dialog.findViewById(R.id.et_search_keyword)).setText("高数");
        dialog.findViewById(R.id.tv_search).performClick();
        assertEquals(Collections.singletonList("高数"), keys);
        // A further 500 ms lets the dismissal finish; a removed DialogFragment has no dialog and
        // is no longer added.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(search.getDialog());
        assertFalse(search.isAdded());
    }
}
