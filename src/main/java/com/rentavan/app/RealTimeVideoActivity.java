/*
 * Logs into the device and plays its live main stream on channel 0 into a GL surface added to the
 * layout's frame, all in onCreate. onDestroy stops that playback. Each of the extras sn, devName,
 * loginName and loginPsd loses its first and last character. The SDK result callback registered
 * for this screen returns 0.
 */
package com.rentavan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.video.opengl.GLSurfaceView20;

/**
 * Plays the live main stream of the device whose serial, name and login are passed in the intent.
 */
public class RealTimeVideoActivity extends Activity implements IFunSDKResult {

    private GLSurfaceView20 glsViewRealTimeVideoActivity;
    private int userId;
    private int playHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "real_time_video_activity"));
        // 与回放页相同的SDK初始化
        new AlermPlayBackActivity().init(this);

        findViewById(MResource.getIdByName(this, "id", "iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each extra keeps its JSON quotes, which are stripped here.
        Intent intent = getIntent();
        String devSn = unquote(intent.getStringExtra("sn"));
        ((TextView) findViewById(MResource.getIdByName(this, "id", "tv_dev_name_real_time_video_activity")))
                .setText(unquote(intent.getStringExtra("devName")));
        // The login is handed to the SDK before playback starts, with user and password unquoted
        // the same way.
        FunSDK.DevLogin(devSn, unquote(intent.getStringExtra("loginName")),
                unquote(intent.getStringExtra("loginPsd")));

        glsViewRealTimeVideoActivity = new GLSurfaceView20(this);
        ((FrameLayout) findViewById(MResource.getIdByName(this, "id", "fl_real_time_video_activity")))
                .addView(glsViewRealTimeVideoActivity);
        // userId is still 0 here, so GetId registers this activity as a new result receiver and
        // returns its id, which the play call uses.
        userId = FunSDK.GetId(userId, this);
        // 主码流
        playHandle = FunSDK.MediaRealPlay(userId, devSn, 0, 0, glsViewRealTimeVideoActivity, 0);
    }

    /**
     * Drops the first and last character, so "\"SN2\"" becomes "SN2". A null string, or one
     * shorter than two characters, throws.
     */
    private static String unquote(String s) {
        return s.substring(1, s.length() - 1);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // playHandle stays 0 if onCreate never assigned it, and then there is no playback to stop.
        if (playHandle != 0) {
            FunSDK.MediaStop(playHandle);
        }
        super.onDestroy();
    }
}
