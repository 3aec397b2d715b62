/*
 * Runs one chapter of questions either as practice or as a read-only review, and args[4] picks the
 * mode. onSupportVisible passes the first load through bought. querydata then fetches the
 * chapter's problems and, in practice, builds a parallel list of AnswerCards that keeps any saved
 * selections. show draws one problem and its card at the shared index current. In practice each
 * show saves that index in a DailyRecord so the chapter resumes there, and handIn scores the cards
 * and replaces the chapter's stored set.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.AnswerCard;
import com.pelvolix.zzb.wyzzb.entity.DailyRecord;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.problem;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.litepal.crud.DataSupport;

/**
 * 做题：args = {名称, isfree, courseflag, 章节(或题库分类) id, goodid}；
 * 解析：args = {"", 章节 id, 从第几题(0起), "1", "2"}，显示所选、正确答案和解析，不能交卷
 */
public class ComputerDailyFragment extends BaseBackFragment {
    /**
     * Key under which newInstance stores the argument array and initView reads it back.
     */
    private static final String ARG_MSG = "arg_msg";
    private Toolbar mToolbar;
    private TextView textView;
    private TextView tv_index;
    private TextView tv_title;
    private LinearLayout options;
    private TextView tv_analysis;
    private String[] args;
    /**
     * True only when args[4] is exactly "2": options can't be picked, hand-in is hidden and the
     * answers are shown.
     */
    private boolean review;
    /**
     * Chapter whose problems and local AnswerCards are used; it comes from args[1] in review and
     * from args[3] in practice.
     */
    private String chapterId;
    /**
     * problems and answerCards are parallel lists, and show reads entry i of both for question i.
     */
    private List<problem> problems = new ArrayList<>();
    private List<AnswerCard> answerCards = new ArrayList<>();
    /**
     * Holds the resume index for practice; it stays null in review and until querydata succeeds.
     */
    private DailyRecord record;
    /**
     * Index of the problem on screen; the prev and next buttons keep it between 0 and
     * problems.size() - 1.
     */
    private int current;
    /**
     * Set once the first purchase check has run, so a later visit rechecks only when a user is
     * logged in.
     */
    private boolean checked;

    public static ComputerDailyFragment newInstance(String[] args) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARG_MSG, args);
        ComputerDailyFragment fragment = new ComputerDailyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.second_fragment_computer, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        args = getArguments().getStringArray(ARG_MSG);
        // For example {"", "c1", "3", "1", "2"} opens review of chapter c1 at the fourth problem,
        // while RealComputerFragment puts its own args[4] value in this slot for practice.
        review = "2".equals(args[4]);
        chapterId = review ? args[1] : args[3];
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        tv_index = view.findViewById(R.id.tv_index);
        tv_title = view.findViewById(R.id.tv_title);
        options = view.findViewById(R.id.options);
        tv_analysis = view.findViewById(R.id.tv_analysis);
        textView.setText(review ? "解析" : args[0]);
        initToolbarNav(mToolbar);

        view.findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current > 0) show(current - 1);
            }
        });
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current < problems.size() - 1) show(current + 1);
            }
        });
        view.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the query returns, problems is empty and get(current) would have nothing
                // to read.
                if (!problems.isEmpty()) start(CommentFragment.newInstance(problems.get(current)));
            }
        });
        View hand = view.findViewById(R.id.btn_hand);
        // Hidden in review because the cards there are only read, never rescored.
        hand.setVisibility(review ? View.GONE : View.VISIBLE);
        hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!problems.isEmpty()) handIn();
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 每日一练从题库入口进入时先检查购买；登录后回到本页、还没有题目时再检查
        if (problems.isEmpty() && (!checked || BmobUser.getCurrentUser(MyUser.class) != null)) {
            // checked is set before the check, and bought may open the login page or a dialog and
            // return false; after that a visit tries again only once a user exists.
            checked = true;
            // Review skips the purchase check, while practice passes args[1] as isfree, args[3] as
            // the category and args[4] as goodid.
            if (review || bought(this, args[1], args[3], args[4])) querydata();
        }
    }

    private void querydata() {
        BmobQuery<problem> query = new BmobQuery<>();
        // Only this chapter's problems, sorted by orderby; card indexes below follow this order.
        query.addWhereEqualTo("chapterid", chapterId);
        query.order("orderby");
        query.findObjects(new FindListener<problem>() {
            @Override
            public void done(List<problem> list, BmobException e) {
                // On failure the lists stay empty, so the load is retried on a later visit only if
                // a user is logged in.
                if (e != null) {
                    loge(e);
                    return;
                }
                problems.addAll(list);
                if (review) {
                    // Review reads the cards that handIn stored for this chapter, and show pairs
                    // card i with problem i.
                    answerCards = DataSupport.where("chapterId = ?", chapterId).find(AnswerCard.class);
                    // args[2] is the 0-based problem to open first.
                    show(Integer.parseInt(args[2]));
                    return;
                }
                // 答题卡从这一章已保存的答案开始
                List<AnswerCard> saved = DataSupport.where("chapterId = ?", chapterId).find(AnswerCard.class);
                // One card per problem with a 1-based index, so the third problem gets index 3; a
                // saved card with the same objectId supplies the selection, otherwise it stays "".
                for (int i = 0; i < list.size(); i++) {
                    AnswerCard card = new AnswerCard();
                    card.setProblemid(list.get(i).getObjectId());
                    card.setIndex(i + 1);
                    card.setCorrecAnswer(list.get(i).getAnswer());
                    card.setMySelected("");
                    for (AnswerCard s : saved) {
                        if (list.get(i).getObjectId().equals(s.getProblemid())) card.setMySelected(s.getMySelected());
                    }
                    card.setChapterId(chapterId);
                    answerCards.add(card);
                }
                // 从上次做到的题继续
                List<DailyRecord> records = DataSupport.where("chapterId = ?", chapterId).find(DailyRecord.class);
                // The chapter's first stored record is reused, or a new one is made if none
                // exists; the chapter id is set either way before the first save.
                record = records.isEmpty() ? new DailyRecord() : records.get(0);
                record.setChapterId(chapterId);
                // min clamps a stored index that is past the end, so a record at 12 with 10
                // problems opens index 9; an empty chapter shows nothing.
                if (list.size() != 0) show(Math.min(record.getCurrentindex(), list.size() - 1));
            }
        });
    }

    /**
     * 显示第 index 题（0起）：题干、选项 A、B ...；解析时加上所选、正确答案和解析
     */
    private void show(int index) {
        // current is set first because option clicks, the comment button and prev/next all read
        // it.
        current = index;
        final problem p = problems.get(index);
        final AnswerCard card = answerCards.get(index);
        // For example index 2 of 10 shows "3/10".
        tv_index.setText((index + 1) + "/" + problems.size());
        tv_title.setText(p.getTitle());
        // Old option views are removed because show runs again after every pick.
        options.removeAllViews();
        for (int i = 0; i < p.getOptions().size(); i++) {
            // Option i is labelled 'A' + i, so 0 gives A and 2 gives C; selections and answers are
            // compared as these letters.
            final String letter = String.valueOf((char) ('A' + i));
            TextView option = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.item_text, options, false);
            option.setText(letter + ". " + p.getOptions().get(i));
            if (letter.equals(card.getMySelected())) {
                option.setTextColor(Color.WHITE);
                // In review a wrong pick gets the false background and a right pick gets the true
                // one; a correct option that was not picked is not highlighted.
                option.setBackgroundResource(review && !letter.equals(p.getAnswer()) ? R.drawable.choosed_bg_false : R.drawable.choosed_bg_true);
            }
            if (!review) {
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pick is stored only in the card, and show(current) repaints the
                        // highlight and saves the record again.
                        card.setMySelected(letter);
                        show(current);
                    }
                });
            }
            options.addView(option);
        }
        if (review) {
            tv_analysis.setVisibility(View.VISIBLE);
            // An empty selection is shown as unanswered.
            tv_analysis.setText("你的答案：" + (card.getMySelected().equals("") ? "未作答" : card.getMySelected())
                    + "  正确答案：" + p.getAnswer() + "\n解析：" + p.getAnalysis());
        } else {
            // The record is saved on every show so reopening the chapter resumes at this problem.
            record.setCurrentindex(index);
            record.setCreattime(new Date());
            record.save();
        }
    }

    /**
     * 交卷：每题一张答题卡（0没做 1错误 2正确），保存后打开答题报告
     */
    private void handIn() {
        // The chapter's stored cards are deleted before the current set is saved, so the chapter
        // keeps just this one set.
        DataSupport.deleteAll(AnswerCard.class, "chapterId = ?", chapterId);
        for (AnswerCard card : answerCards) {
            // For example "" scores 0, "B" with answer "B" scores 2, and "C" with answer "B"
            // scores 1.
            card.setCorrectSelected(card.getMySelected().equals("") ? 0 : card.getMySelected().equals(card.getCorrecAnswer()) ? 2 : 1);
            card.save();
        }
        // The report gets its own copy of the list.
        start(ResultCardFragment.newInstance(new ArrayList<>(answerCards)));
    }

    /**
     * 购买规则：isfree 为 "1" 免费；否则须登录（否则去登录），且已购该题库分类（否则提示现在购买）
     */
    static boolean bought(final SupportFragment from, String isfree, String categoryid, final String goodid) {
        // Free content returns true without looking at the user.
        if ("1".equals(isfree)) return true;
        MyUser u = BmobUser.getCurrentUser(MyUser.class);
        if (u == null) {
            // Returns false after opening login; onSupportVisible runs the check again when this
            // page shows with a user.
            from.start(LoginFragment.newInstance());
            return false;
        }
        // Access is granted when the user's tikucategoryid contains categoryid.
        if (u.getTikucategoryid() != null && u.getTikucategoryid().contains(categoryid)) return true;
        final Dialog dialog = new Dialog(from.getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.answer_dialog);
        TextView sure = dialog.findViewById(R.id.dialog_sure);
        TextView content = dialog.findViewById(R.id.dialog_content);
        TextView cancle = dialog.findViewById(R.id.dialog_cancle);
        content.setText("您还不是我们的学员哦，您可以到商城自助下单购买哦？");
        // The dialog_sure view carries the cancel label and only dismisses; dialog_cancle carries
        // the buy label and opens the goods detail for goodid.
        sure.setText("取消");
        cancle.setText("现在购买");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                from.start(SchoolFirstDetailFragment.newInstance(goodid));
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Returns false at once; the user's choice is handled later by the two listeners.
        return false;
    }
}
