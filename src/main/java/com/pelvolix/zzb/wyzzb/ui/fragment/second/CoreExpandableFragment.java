/*
 * Lists the key-point chapters of one exam category as an expandable two-level list. The string
 * array given to newInstance supplies the toolbar title at index 0, the category id at index 3 and
 * a goods id at index 4. querydata loads the category's core records, turns each into a level-0
 * item with its summaries as level-1 children, and hands them to ExpandableItemAdapter. Tapping a
 * child opens CoreDetailFragment directly for free items. For paid items it first checks the login
 * and whether the user's category ids contain this category, and otherwise offers a purchase
 * dialog that leads to SchoolFirstDetailFragment.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.second;

import android.app.Dialog;
import android.content.Context;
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
import com.pelvolix.zzb.wyzzb.entity.LevelcoreItem;
import com.pelvolix.zzb.wyzzb.entity.MyUser;
import com.pelvolix.zzb.wyzzb.entity.core;
import com.pelvolix.zzb.wyzzb.entity.summary;
import com.pelvolix.zzb.wyzzb.ui.fragment.first.SchoolFirstDetailFragment;
import com.pelvolix.zzb.wyzzb.ui.view.LabelView;

import java.util.ArrayList;
import java.util.List;

public class CoreExpandableFragment extends BaseBackFragment {

    /**
     * Key for the string array passed to newInstance and read in initView and querydata.
     */
    private static final String ARG_MSG = "arg_msg";

    private Toolbar mToolbar;
    private TextView textView;

    private RecyclerView mRecyclerView;
    private static Bundle args ;
    private ExpandableItemAdapter mAdapter;

    List<MultiItemEntity> list;
    /**
     * The array must have at least five elements, since indexes 0, 3 and 4 are all read.
     */
    public static CoreExpandableFragment newInstance(String[] which) {
        args = new Bundle();
        args.putStringArray(ARG_MSG,which);
        CoreExpandableFragment fragment = new CoreExpandableFragment();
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

        textView.setText(getArguments().getStringArray(ARG_MSG)[0]);
        initToolbarNav(mToolbar);

        // Looked up before querydata starts, so the asynchronous callback has a view to attach the
        // adapter to.
        mRecyclerView = view.findViewById(R.id.recy);
        querydata();
    }


    private void querydata() {
        BmobQuery<core> bmobQuery = new BmobQuery<>();
        //获取考试类型的id
        String tikucategoryid=getArguments().getStringArray(ARG_MSG)[3];
        // Restricts the query to cores of this category, returned in ascending orderby order.
        bmobQuery.addWhereEqualTo("tikucategoryid", tikucategoryid);

        bmobQuery.order("orderby");
        bmobQuery.findObjects(new FindListener<core>() {
            @Override
            public void done(List<core> object, BmobException e) {
                if (e == null) {
                    // For example, two cores with three summaries and one summary give two level-0
                    // entries carrying four level-1 children in all; each level-0 subtitle is left
                    // empty.
                    List<MultiItemEntity> res = new ArrayList<>();
                    for (int i = 0; i < object.size(); i++) {
                        LevelcoreItem level = new LevelcoreItem(object.get(i).getTitle(), "");
                        for (int j = 0; j < object.get(i).getSummary().size(); j++) {
                            level.addSubItem(object.get(i).getSummary().get(j));
                        }
                        res.add(level);
                    }
                    // The adapter is built only after the data arrives. It receives the category
                    // id for the purchase check and the goods id from index 4 for the buy dialog.
                    mAdapter = new ExpandableItemAdapter(res, _mActivity,tikucategoryid,getArguments().getStringArray(ARG_MSG)[4]);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    Log.e("bmob", e.toString());
                }
            }
        });
    }




    /**
     * Renders chapters and their summaries with one layout per item type, and decides per summary
     * row what a tap does.
     */
    public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        private Context context;
        private String categoryid;
        /**
         * Goods id that the buy dialog's purchase button opens.
         */
        private String goodid;
        /**
         * Reassigned for every bound summary row, so it only refers to the row being bound at that
         * moment.
         */
        private LabelView labelview;

        /**
         * Two-level list of chapters and their summaries.
         *
         * @param data the chapter items with their summaries as sub items
         */
        public ExpandableItemAdapter(List<MultiItemEntity> data,Context context,String categoryid,String goodid) {
            super(data);
            this.context = context;
            this.categoryid=categoryid;
            this.goodid=goodid;
            // Each item must report one of these two types to get a layout: chapters use lv0 and
            // summaries use lv1.
            addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final LevelcoreItem lv0 = (LevelcoreItem) item;
                    // The arrow shows up when the chapter is expanded and down when it is
                    // collapsed.
                    holder.setText(R.id.tv_content, lv0.title)
                            .setText(R.id.tv_detail, lv0.subTitle)

                            .setImageResource(R.id.list_item_genre_arrow, lv0.isExpanded() ? R.drawable.up : R.drawable.down);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than bind time, because
                            // expanding an earlier chapter shifts the rows below it.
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

                    // isfree selects the row's behaviour. "1" shows the label and opens the detail
                    // freely, "0" shows the download icon and gates access, and any other value
                    // shows the download icon but opens freely. A null value sets neither
                    // visibility nor a click handler.
                    if (lv1.getIsfree() != null) {
                        labelview = holder.getView(R.id.labelview).findViewById(R.id.labelview);
                        if (lv1.getIsfree().equals("1")) {
                           holder.getView(R.id.download).findViewById(R.id.download).setVisibility(View.GONE);
                           labelview.setVisibility(View.VISIBLE);


                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = holder.getAdapterPosition();

                                    // CoreDetailFragment reads index 0 as the title and index 1 as
                                    // the object id; index 2 repeats the id.
                                    String []a=new String[]{lv1.getTitle(),lv1.getTitleid(),lv1.getTitleid()};
                                    start(CoreDetailFragment.newInstance(a));
                                }
                            });

                        } else if (lv1.getIsfree().equals("0")) {
                            holder.getView(R.id.download).findViewById(R.id.download).setVisibility(View.VISIBLE);
                            labelview.setVisibility(View.GONE);

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Bmob会保存一些登录信息到app磁盘上，因此再次进入app不需要重新登录
                                    //通过该静态方法知道用户是否登陆
                                    final MyUser u=BmobUser.getCurrentUser(MyUser.class);
                                    // With no logged-in user, the tap goes to the login screen
                                    // instead.
                                    if(u==null){

                                        //跳转到登录界面
                                        start(LoginFragment.newInstance());}
                                    else{
                                            //用户未购买该商品
                                            if(u.getTikucategoryid()==null){
                                                // A user with no category ids has bought nothing, so
                                                // the purchase dialog is shown.
                                                showTimeOutDialog("您还不是我们的学员哦，您可以到商城自助下单购买哦？",context,goodid);
                                            }
                                            else{
                                            //判断用户是否购买了该考试种类
                                               if(u.getTikucategoryid().contains(categoryid)){

                                                   // Five slots, with indexes 3 and 4 left null;
                                                   // CoreDetailFragment reads only the first two.
                                                   String []a=new String[5];
                                                   a[0]=lv1.getTitle();
                                                   a[1]=lv1.getTitleid();
                                                   a[2]=lv1.getTitleid();
                                                   start(CoreDetailFragment.newInstance(a));
                                                }
                                               else{
                                                   // Logged in, but this category is not among the
                                                   // user's ids, so the purchase prompt appears.
                                                   showTimeOutDialog("您还不是我们的课程学员哦，您可以到商城自助下单购买哦？",context,goodid);
                                                }
                                            }
                                        }
                                }
                            });



                        } else {
                            holder.getView(R.id.download).findViewById(R.id.download).setVisibility(View.VISIBLE);
                            labelview.setVisibility(View.GONE);

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int pos = holder.getAdapterPosition();

                                    String []a=new String[]{lv1.getTitle(),lv1.getTitleid(),lv1.getTitleid()};
                                    start(CoreDetailFragment.newInstance(a));
                                }
                            });

                        }
                    }


                    break;
            }
        }


        /**
         * Builds a fresh dialog on every call; touching outside it does not close it.
         */
        public void showTimeOutDialog(String s, Context context,final String goodid) {
            final Dialog dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(R.layout.answer_dialog);
            TextView sure = dialog.findViewById(R.id.dialog_sure);
            TextView content = dialog.findViewById(R.id.dialog_content);
            TextView cancle = dialog.findViewById(R.id.dialog_cancle);
            content.setText(s);
            // The dialog_sure view is labelled cancel and only dismisses, while dialog_cancle is
            // labelled buy now and opens the goods page for goodid.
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
                    start(SchoolFirstDetailFragment.newInstance(goodid));
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        /**
         * Item types registered in the constructor and switched on in convert.
         */
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }
}
