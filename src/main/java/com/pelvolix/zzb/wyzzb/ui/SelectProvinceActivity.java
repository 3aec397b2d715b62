/*
 * Lets the user pick an exam type from a wheel, stores that choice locally and then opens
 * MainActivity. onCreate calls querydata, which asks Bmob for province rows with isshow "1",
 * sorted by order, and fills the wheel when the results arrive. The wheel listener copies the
 * selected row's fields into this activity's fields. A button click checks that a row was chosen.
 * It replaces any stored Localprovince with one built from those fields, so the table holds only
 * this choice, and then moves on to MainActivity.
 */
package com.pelvolix.zzb.wyzzb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;

import com.pelvolix.zzb.wyzzb.MainActivity;
import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.Localprovince;
import com.pelvolix.zzb.wyzzb.entity.province;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;
import com.pelvolix.zzb.wyzzb.util.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Subscriber;

public class SelectProvinceActivity extends AppCompatActivity implements View.OnClickListener {


    private WheelView wheelView;
    private List<String> plan = new ArrayList<String>();
    private Toolbar mToolbar;


    private static final String TAG = "SelectProvinceActivity";

    private String objectid;
    private String name;
    private String examtime;
    private String property;
    private String qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectprovince);

        mToolbar = findViewById(R.id.toolbar);
        textView = findViewById(R.id.toolbar_title);
        textView.setText("请选择考试类型");



        wheelView = findViewById(R.id.main_wv);
        querydata();

        wheelView.setOffset(1);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, province exam) {
                // These fields stay null until a row is selected, and onClick relies on that to
                // detect that nothing was chosen.
                objectid = exam.getObjectId();
                examtime = exam.getExamtime();
                name = exam.getName();
                property = exam.getProperty();

            }
        });

        findViewById(R.id.main_show_dialog_btn).setOnClickListener(this);

    }


    private TextView textView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_show_dialog_btn:
                // With no selection, only a toast is shown and the activity stays open.
                if (objectid == null || "".equals(objectid)) {
                    ToastUtils.showLongToast("请选择你要参加的考试！");
                } else {
                    // Old rows are removed first, so MainFragment's findFirst and SplashActivity's
                    // list read only this new choice.
                    if (!DataSupport.findAll(Localprovince.class).isEmpty()) {
                        DataSupport.deleteAll(Localprovince.class);
                    }
                    Localprovince localprovince = new Localprovince();
                    localprovince.setObjectId(objectid);
                    localprovince.setName(name);
                    localprovince.setExamtime(examtime);
                    localprovince.setProperty(property);
                    localprovince.setQq(qq);
                    localprovince.save();

                    Intent intent = new Intent();
                    intent.setClass(SelectProvinceActivity.this, MainActivity.class);
                    startActivity(intent);

                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }


                break;
        }

    }

    /**
     * The query runs asynchronously, so the wheel stays empty until onNext delivers the rows.
     */
    private void querydata() {
        BmobQuery<province> query = new BmobQuery<>();
        query.addWhereEqualTo("isshow", "1");
        query.order("order");
        query.findObjectsObservable(province.class)
                .subscribe(new Subscriber<List<province>>() {

                    @Override
                    public void onCompleted() {
                        Log.i("goods2", "2");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the wheel is left without items.
                        Log.i("goods3", "3" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<province> provinces) {
                        // An empty result leaves the wheel unfilled.
                        if (provinces.size() == 0) {
                            Log.i("goods1", "" + provinces.size());
                        } else {
                            wheelView.setItems(provinces);
                            Log.i("goods", "" + provinces.get(0).getName());
                        }
                    }
                });

    }
}
