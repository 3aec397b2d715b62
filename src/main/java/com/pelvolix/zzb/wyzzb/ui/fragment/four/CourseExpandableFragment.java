/*
 * Shows one course's chapters as a two-level expandable list fetched from Bmob. newInstance stores
 * a string array whose entries drive everything: entry 0 becomes the toolbar title, and entries 1
 * and 2 filter the chaptersumy query. Entries 3 and 4 are handed to the adapter for its enrolment
 * check and purchase link. When the query returns, each chapter becomes a collapsible Level0Item
 * holding its summary rows, and the inner adapter binds both levels. Tapping a chapter toggles it;
 * tapping a lesson opens AdvancedPlayActivity, either directly or after login and enrolment
 * checks, depending on its isfree value.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.four;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.account.LoginFragment;
import com.pelvolix.zzb.wyzzb.base.BaseBackFragment;
import com.pelvolix.zzb.wyzzb.entity.Level0Item;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.chaptersumy;
import com.pelvolix.zzb.wyzzb.entity.summary;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.ui.view.LabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：  课程细分
 */
public class CourseExpandableFragment extends BaseBackFragment {
    private RecyclerView mRecyclerView;
    private ExpandableItemAdapter mAdapter;
    private TextView textView;
    private Toolbar mToolbar;
    /**
     * Static, so it holds the Bundle from the most recent newInstance call across all instances;
     * initView and querydata read the fragment's own arguments through getArguments() instead.
     */
    private static Bundle args;
    private static final String ARG_MSG = "arg_msg";
    List<MultiItemEntity> list;
    public CourseExpandableFragment() {
    }
    /**
     * The array needs at least five entries, since index 4 is read when the adapter is built;
     * CourseForFiveFragment passes name, category id, course flag, object id and goods id in that
     * order.
     */
    public static CourseExpandableFragment newInstance(String[] coursevideo) {
        args = new Bundle();
        args.putStringArray(ARG_MSG, coursevideo);
        CourseExpandableFragment fragment = new CourseExpandableFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.four_fragment_expandable, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        textView = view.findViewById(R.id.toolbar_title);
        // Entry 0 is the course name shown in the toolbar.
        textView.setText(getArguments().getStringArray(ARG_MSG)[0]);
        initToolbarNav(mToolbar);
        mRecyclerView = view.findViewById(R.id.recy);
        // The query starts only after mRecyclerView has been looked up, because the callback
        // attaches the adapter to it.
        querydata();

    }

    private void querydata() {
        BmobQuery<chaptersumy> query = new BmobQuery<>();
      // Entry 3 is captured as final so the asynchronous callback can pass it on; it ends up in
      // the adapter's categoryid field, not in its goodid field.
      final String goodid=getArguments().getStringArray(ARG_MSG)[3];
        // Only chapters whose categoryid equals entry 1 and whose courseflag equals entry 2 are
        // returned, sorted by orderby.
        query.addWhereEqualTo("categoryid", getArguments().getStringArray(ARG_MSG)[1]);
        Log.i("categoryid", ""+getArguments().getStringArray(ARG_MSG)[1]);
        query.addWhereEqualTo("courseflag", getArguments().getStringArray(ARG_MSG)[2]);
        query.order("orderby");
        query.findObjects(new FindListener<chaptersumy>() {
            @Override
            public void done(List<chaptersumy> list, BmobException e) {
                // The adapter is created only on success, so a failed query leaves the list with
                // no adapter and only logs the error.
                if (e == null) {

                    List<MultiItemEntity> list1 = new ArrayList<MultiItemEntity>();
                    for (int i = 0; i < list.size(); i++) {

                        // Each chapter becomes a top-level row with an empty subtitle, and its
                        // summaries are attached as sub-items so expand can insert them below it.
                        // For example, two chapters with three and two summaries give two rows,
                        // growing to seven once both are expanded.
                        Level0Item level0Item = new Level0Item(list.get(i).getTitle(), "");
                        for (int j = 0; j < list.get(i).getSummary().size(); j++) {
                            level0Item.addSubItem(list.get(i).getSummary().get(j));
                        }

                        list1.add(level0Item);

                    }
                     // The argument order shifts meaning: goodid (entry 3) fills the constructor's
                     // categoryid parameter and entry 4 fills gooid. Enrolment checks therefore
                     // compare against entry 3, and the purchase dialog opens entry 4.
                     mAdapter = new ExpandableItemAdapter(list1,_mActivity,goodid,getArguments().getStringArray(ARG_MSG)[4]);
                    LinearLayoutManager manager = new LinearLayoutManager(_mActivity);

                    mRecyclerView.setLayoutManager(manager);
                    mRecyclerView.setAdapter(mAdapter);

                } else {
                    Log.e("bmob", e.toString());
                }
            }
        });
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * 实现二级列表
     */
    public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        /**
         * The items' getItemType values select which of these two registered layouts is inflated,
         * and convert switches on the same values.
         */
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;
        /**
         * Reassigned on every lesson bind with a non-null isfree, so it refers to the label of the
         * row currently being bound.
         */
        private LabelView labelview;
        private Context context;private String categoryid,goodid;

        public ExpandableItemAdapter(List<MultiItemEntity> data,Context context,String categoryid,String gooid) {
            super(data);
            this.context = context;this.categoryid=categoryid;
           this.goodid=gooid;
            addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        }
        /**
         * The button labelled cancel only dismisses. The button labelled buy now dismisses and
         * then starts SchoolFirstDetailFragment for objectid, which callers pass as the goods id.
         */
        public void showTimeOutDialog(String text, final Context context, final String objectid) {
            final Dialog builder = new Dialog(context, R.style.dialog);
            builder.setContentView(R.layout.answer_dialog);
            TextView txt_sure = builder.findViewById(R.id.dialog_sure);
            TextView txt_content = builder.findViewById(R.id.dialog_content);
            TextView txt_cancle = builder.findViewById(R.id.dialog_cancle);
            txt_content.setText(text);
            // dialog_sure carries the cancel label and dialog_cancle carries the buy label, so the
            // listeners below follow the labels rather than the view ids.
            txt_sure.setText("取消");
            txt_cancle.setText("现在购买");
            txt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            txt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                    start(SchoolFirstDetailFragment.newInstance(objectid));
                }
            });

            // Touches outside the dialog do not close it, so it is normally left through one of
            // its two buttons.
            builder.setCanceledOnTouchOutside(false);
            builder.show();
        }
        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final Level0Item lv0 = (Level0Item) item;
                    // The arrow image follows the current expanded state, so it flips each time
                    // the row is rebound after expand or collapse.
                    holder.setText(R.id.tv_content, lv0.title)
                            .setText(R.id.tv_detail, lv0.subTitle)
                            .setImageResource(R.id.list_item_genre_arrow, lv0.isExpanded() ? R.drawable.up : R.drawable.down);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than at bind time, because
                            // expanding or collapsing earlier chapters shifts this row's index.
                            int pos = holder.getAdapterPosition();
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    final summary lv1 = (summary) item;
                    holder.setText(R.id.tv_content, lv1.getTitle());
                    // When isfree is null, this bind changes no visibility and sets no click
                    // handler.
                    if(lv1.getIsfree()!=null) {
                        labelview = holder.getView(R.id.labelview).findViewById(R.id.labelview);
                        // Free lessons ("1") hide the download view, show the label and play
                        // straight away.
                        if (lv1.getIsfree().equals("1")) {
                            holder.getView(R.id.download).findViewById(R.id.download).setVisibility(View.GONE);
                            labelview.setVisibility(View.VISIBLE);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = holder.getAdapterPosition();
                                    // The title id fills both the second and third slots of the
                                    // array passed to the player under the key "arges".
                                    String[] courseflag = {lv1.getTitle(), lv1.getTitleid(), lv1.getTitleid()};
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArray("arges", courseflag);
                                    Intent intent = new Intent();
                                    intent.setClass(context, AdvancedPlayActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);

                                }
                            });
                    }else if(lv1.getIsfree().equals("0")){
                            // Paid lessons ("0") show the download view, hide the label and make
                            // playback depend on login and enrolment.
                            holder.getView(R.id.download).findViewById(R.id.download).setVisibility(View.VISIBLE);
                            labelview.setVisibility(View.GONE);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A user who is not logged in goes to the login screen. A
                                    // logged-in user with no lesson categories, or whose
                                    // categories do not contain categoryid, gets the purchase
                                    // dialog; otherwise the lesson plays.
                                    MyUser user = BmobUser.getCurrentUser(MyUser.class);
                                    if (user == null) {
                                        start(LoginFragment.newInstance());
                                    }else{
                                        if(user.getLessoncategoryid()==null){
                                            showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？", context, goodid);
                                        }else{
                                            if(user.getLessoncategoryid().contains(categoryid)){
                                                String[] courseflag = {lv1.getTitle(), lv1.getTitleid(), lv1.getTitleid()};
                                                Bundle bundle = new Bundle();
                                                bundle.putStringArray("arges", courseflag);
                                                Intent intent = new Intent();
                                                intent.setClass(context, AdvancedPlayActivity.class);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            }else{
                                                showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？",context,goodid);
                                            }
                                        }
                                    }


                                }
                            });
                        }else{
                            // Any other non-null isfree value looks like a paid lesson but plays
                            // without the login or enrolment check.
                            holder.getView(R.id.download).findViewById(R.id.download).setVisibility(View.VISIBLE);
                            labelview.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = holder.getAdapterPosition();
                                String[] courseflag = {lv1.getTitle(), lv1.getTitleid(), lv1.getTitleid()};
                                Bundle bundle = new Bundle();
                                bundle.putStringArray("arges", courseflag);
                                Intent intent = new Intent();
                                intent.setClass(context, AdvancedPlayActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            }
                        });
                    }
                    }

                    break;
            }
        }
    }
}
