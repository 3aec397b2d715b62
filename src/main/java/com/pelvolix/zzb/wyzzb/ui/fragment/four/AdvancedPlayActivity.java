/*
 * Video player screen. The starting Intent carries a string array, arges, whose first element is
 * the title and second a lesson objectId. The lesson is fetched from Bmob and its url is played in
 * a VideoView, and a failed fetch shows a toast and closes the screen.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.four;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.VideoView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.entity.lesson;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;

/**
 * 播放：arges = {标题, lesson 的 objectId, ...}
 */
public class AdvancedPlayActivity extends AppCompatActivity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_play);
        // The extras must exist and the array must hold at least two elements: index 0 becomes the
        // toolbar title and index 1 the lesson id.
        String[] arges = getIntent().getExtras().getStringArray("arges");
        ((TextView) findViewById(R.id.toolbar_title)).setText(arges[0]);
        mVideoView = findViewById(R.id.video_view);
        querydata(arges[1]);
    }

    private void querydata(String lessonid) {
        BmobQuery<lesson> query = new BmobQuery<>();
        query.getObject(lessonid, new QueryListener<lesson>() {
            @Override
            public void done(lesson lesson, BmobException e) {
                if (e == null) {
                    // VideoView accepts start right after setVideoPath and begins playing once the
                    // stream is ready.
                    mVideoView.setVideoPath(lesson.getUrl());
                    mVideoView.start();
                } else {
                    // Every query error is reported as a missing video, and finish closes the
                    // player rather than leaving an empty screen.
                    ToastUtils.showLongToast("视频不存在");
                    finish();
                }
            }
        });
    }
}
