/*
 * Plays back the cloud recording around one alarm for one device. onCreate sets up the FunSDK
 * library through init and binds the views. initView then reads the device name, alarm time and
 * serial from the intent, fills the labels and asks CloudDirectory for recordings within the
 * alarm's hour. The answer arrives in OnFunSDKResult, which picks a file and passes its start to
 * seekToTime; that method starts playback into the GL surface the first time and afterwards only
 * seeks on the same playHandle. The fullscreen button and the back key switch orientation, and
 * onConfigurationChanged hides or shows the non-video areas to match.
 */
package com.rentavan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.cloud.CloudDirectory;
import com.video.opengl.GLSurfaceView20;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlermPlayBackActivity extends Activity implements IFunSDKResult {

    private FrameLayout fl_alerm_play_back_activity;
    private GLSurfaceView20 glsViewAlermPlayBackActivity;
    private LinearLayout ll_bottom_view_alerm_play_back_activity;
    private RelativeLayout rl_title_alerm_play_back_activity;
    private RelativeLayout rl_play_alerm_play_back_activity;
    private ImageView iv_full_alerm_play_back_activity;
    private ImageView iv_voice_alerm_play_back_activity;
    private ImageView iv_back;
    private TextView tv_video_dev_name_alerm_play_back_activity;
    private TextView tv_dev_name_alerm_play_back_activity;
    private TextView tv_happen_time_alerm_play_back_activity;
    private TextView tv_type_alerm_play_back_activity;
    private String alarmTime;
    private String devName;
    /**
     * Zero until seekToTime starts the first playback; seekToTime and onDestroy both treat zero as
     * nothing playing.
     */
    private int playHandle;
    /**
     * Set to the alarm's day in initView; searchFileByTime and seekToTime build their time arrays
     * from its year, month and day.
     */
    private Calendar calendar;
    private CloudMediaFilesBean cloudMediaFiles;
    private String devsn;

    /**
     * Filled in initView from FunSDK.GetId and passed as the user to the cloud search and to the
     * playback call.
     */
    private int userId;
    /**
     * Flipped on each tap of the voice icon, which sets the sound to 0 when muting and to 100 when
     * unmuting.
     */
    private boolean isMuted = false;

    public static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String APP_UUID = "YOUR_APP_UUID";

    private static final int APP_MOVECARD = 1;
    /**
     * Stays -1 until init stores the handle returned by FunSDK.RegUser.
     */
    private int mFunUserHandler = -1;

    /**
     * 是否自动登录
     */
    private boolean mAutoLoginWhenStartup;
    private final String SHARED_PARAM_KEY_AUTOLOGIN = "SHARED_PARAM_KEY_AUTOLOGIN";
    /**
     * 是否保存云密码
     */
    private boolean mSavePasswordAfterLogin;
    private final String SHARED_PARAM_KEY_SAVEPASSWORD = "SHARED_PARAM_KEY_SAVEPASSWORD";
    /**
     * 是否保存本地密码
     */
    private boolean mSaveNativePassword;
    private final String SHARED_PARAM_KEY_SAVENATIVEPASSWORD = "SHARED_PARAM_KEY_SAVENATIVEPASSWORD";

    private SharedParamMng mSharedParam;

    /**
     * Each flag defaults to true when no stored value exists. If a read throws, the trace is
     * printed and any flag not yet read keeps its prior value, which is false on first use.
     */
    private void loadParams() {
        try {
            mAutoLoginWhenStartup = mSharedParam.getBooleanUserValue(SHARED_PARAM_KEY_AUTOLOGIN, true);
            mSavePasswordAfterLogin = mSharedParam.getBooleanUserValue(SHARED_PARAM_KEY_SAVEPASSWORD, true);
            mSaveNativePassword = mSharedParam.getBooleanUserValue(SHARED_PARAM_KEY_SAVENATIVEPASSWORD, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate calls this before initView, so the SDK is set up before GetId, the media search or
     * playback are used. FunPath.init comes first, so the FunPath getters passed to SetFunStrAttr
     * below are read only after it.
     */
    public void init(Context context) {
        /**
         * 首先初始化资源路径
         */
        FunPath.init(context, context.getPackageName());

        //初始化SharedPreferences
        mSharedParam = new SharedParamMng(context);
        // loadParams dereferences mSharedParam, so it has to follow the assignment above.
        loadParams();

        SInitParam param = new SInitParam();
        param.st_0_nAppType = 4;
        FunSDK.Init(0, G.ObjToBytes(param));
        FunSDK.SetApplication((Application) context.getApplicationContext());

        FunSDK.MyInitNetSDK();
        FunSDK.SetFunStrAttr(1, FunPath.getDefaultPath());
        FunSDK.SetFunStrAttr(3,
                FunPath.getDeviceUpdatePath());
        FunSDK.SetFunStrAttr(2,
                FunPath.getDeviceConfigPath());
        FunSDK.SysInitNet("", 0);
        FunSDK.XMCloundPlatformInit(APP_UUID, APP_KEY, APP_SECRET,
                APP_MOVECARD);

        // The registered listener ignores every message and returns 0; only its handle is kept and
        // handed to SetFunIntAttr and LogInit.
        mFunUserHandler = FunSDK.RegUser(new IFunSDKResult() {
            @Override
            public int OnFunSDKResult(Message msg, MsgContent msgContent) {
                return 0;
            }
        });
        FunSDK.SetFunIntAttr(6, mFunUserHandler);
        FunSDK.LogInit(mFunUserHandler, "", 1,
                "", 1);

        FunSDK.SetFunStrAttr(10, FunPath.getConfigPassword());
        System.out.println("NativePasswordFileName" + FunPath.getConfigPassword());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name through MResource instead of generated R
        // constants.
        setContentView(MResource.getIdByName(this, "layout", "alerm_play_back_activity"));
        // Runs before any view lookup, since initView at the end of onCreate depends on the SDK
        // being set up.
        init(this);

        rl_title_alerm_play_back_activity = findViewById(MResource.getIdByName
                (this,"id","rl_title_alerm_play_back_activity"));

        iv_back = findViewById(MResource.getIdByName(this,"id","iv_back"));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_play_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","rl_play_alerm_play_back_activity"));

        fl_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","fl_alerm_play_back_activity"));

        tv_video_dev_name_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","tv_video_dev_name_alerm_play_back_activity"));

        iv_voice_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","iv_voice_alerm_play_back_activity"));

        // The icon drawable and the sound level change together, so the icon always reflects the
        // level last sent to playHandle.
        iv_voice_alerm_play_back_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMuted){
                    iv_voice_alerm_play_back_activity.setBackground(getResources().getDrawable(MResource.getIdByName(AlermPlayBackActivity.this,"mipmap",
                            "no_voice")));
                    FunSDK.MediaSetSound(playHandle,0,0);
                    isMuted = !isMuted;
                }else {
                    iv_voice_alerm_play_back_activity.setBackground(getResources().getDrawable(MResource.getIdByName(AlermPlayBackActivity.this,"mipmap",
                            "voice")));
                    FunSDK.MediaSetSound(playHandle,100,0);
                    isMuted = !isMuted;
                }
            }
        });

        iv_full_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","iv_full_alerm_play_back_activity"));
        // Only requests an orientation; the layout change itself happens in
        // onConfigurationChanged.
        iv_full_alerm_play_back_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchOrientation();
            }
        });

        ll_bottom_view_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","ll_bottom_view_alerm_play_back_activity"));

        tv_dev_name_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","tv_dev_name_alerm_play_back_activity"));

        tv_happen_time_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","tv_happen_time_alerm_play_back_activity"));

        tv_type_alerm_play_back_activity = findViewById(MResource.getIdByName(this,"id","tv_type_alerm_play_back_activity"));

        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        devName = intent.getStringExtra("devName");
        alarmTime = intent.getStringExtra("time");
        devsn = intent.getStringExtra("devSn");

        // Drops the first and last character of each extra; for example the text "cam1", including
        // its two quote marks, becomes cam1.
        alarmTime = alarmTime.substring(1,alarmTime.length()-1);
        devName = devName.substring(1,devName.length()-1);
        devsn = devsn.substring(1,devsn.length()-1);

        tv_dev_name_alerm_play_back_activity.setText(devName);
        tv_video_dev_name_alerm_play_back_activity.setText(devName);
        tv_happen_time_alerm_play_back_activity.setText(alarmTime);
        tv_type_alerm_play_back_activity.setText("疑似入侵");

        // Passes this activity, which implements IFunSDKResult, to FunSDK.GetId along with the
        // current userId.
        userId = FunSDK.GetId(userId, this);
        createSurfaceView();

        //加载云回放数据
        calendar = Calendar.getInstance();

        /**
         * 创建云回放文件搜信息对象
         */
        cloudMediaFiles = new CloudMediaFilesBean(calendar);

        // DateFormat.parse(String) reads only the leading date part and ignores the time text
        // after it. If parsing fails, d stays null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d =  df.parse(alarmTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.getYear counts from 1900 and getMonth from 0, which matches Calendar.MONTH, so
        // month is copied as is.
        int year  = d.getYear()+1900;   //得到年
        int month  = d.getMonth(); //得到月，从0开始
        int day  = d.getDate();    //得到天数
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // The hour is the text before the first colon after the space. For example "… 14:05:30"
        // yields "14", so the search covers that hour.
        searchFileByTime(alarmTime.split(" ")[1].split(":")[0], "0");
    }


    private void createSurfaceView(){
        if (glsViewAlermPlayBackActivity == null) {
            glsViewAlermPlayBackActivity = new GLSurfaceView20(this);
        }

        fl_alerm_play_back_activity.removeAllViews();
        fl_alerm_play_back_activity.addView(glsViewAlermPlayBackActivity);
    }

    /**
     * Searches one full hour of the calendar's day. Month gets +1 because Calendar months start at
     * 0, and hour "14" gives 14:00:00 through 14:59:59.
     */
    private void searchFileByTime(String hour, String channel) {
        int startTime[] = {calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), Integer.parseInt(hour), 0,
                0};
        int endTime[] = {calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), Integer.parseInt(hour), 59,
                59};

        CloudDirectory.SearchMediaByTime(userId,
                devsn, 0, "",
                FunSDK.ToTimeType(startTime), FunSDK.ToTimeType(endTime),
                0);

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        switch (msg.what) {

            // A negative arg1 means the search failed. Otherwise the JSON in msgContent.str is
            // parsed into cloudMediaFiles, and a null or empty file list gets the same no-playback
            // toast.
            case 6203:
                if (msg.arg1 < 0) {
                    Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
                } else {
                    cloudMediaFiles.parseJson(msgContent.str);
                    if (cloudMediaFiles.getFileList() == null) {
                        Toast.makeText(this, "无监控回放", Toast.LENGTH_SHORT).show();
                    } else {
                        if (cloudMediaFiles.getFileList().size() == 0) {
                            Toast.makeText(this, "无监控回放", Toast.LENGTH_SHORT).show();
                        } else {
                            /* 有文件数据 */
                            if (cloudMediaFiles.getFileList().size() == 1) {
                                CloudMediaFileInfoBean mediaFileInfoBean = cloudMediaFiles.getFileList().get(0);
                                seekToTime((int) mediaFileInfoBean.getStartTimes());
                            }else {
                                // With several files, the first whose start text equals the
                                // stripped alarmTime wins, and the method returns early so the
                                // fallback below is skipped.
                                for (int i = 0;i < cloudMediaFiles.getFileList().size();i++){
                                    CloudMediaFileInfoBean mediaFileInfoBean = cloudMediaFiles.getFileList().get(i);
                                    if (mediaFileInfoBean.getStartTime().equals(alarmTime)){
                                        seekToTime((int)mediaFileInfoBean.getStartTimes());
                                        return 0;
                                    }
                                }

                                // No exact match, so playback starts from the first file in the
                                // list.
                                CloudMediaFileInfoBean mediaFileInfoBean = cloudMediaFiles.getFileList().get(0);
                                seekToTime((int)mediaFileInfoBean.getStartTimes());
                            }

                        }

                    }
                }
                break;

        }
        return 0;
    }

    private int seekToTime(int time) {
        // Builds midnight of the calendar's day and adds the given start value to its converted
        // form.
        int ndate[] = {calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0,
                0};
        time = FunSDK.ToTimeType(ndate) + time;

        /**
         * 第一次播放
         */
        if (playHandle == 0) {
            // This local calendar shadows the field. The play range runs from the requested start
            // to 23:59:59 of the search calendar's day.
            Calendar calendar = cloudMediaFiles.getSearchCalendar();
            int endTime = FunSDK.ToTimeType(new int[] {
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    23, 59, 59});
            // Opens the "Main" stream of channel 0 into the GL surface; the returned handle is
            // reused for later seeks, sound changes and stopping.
            playHandle = FunSDK.MediaCloudRecordPlay(userId, devsn, 0,
                    "Main", time, endTime, glsViewAlermPlayBackActivity, 0);
            FunSDK.SetIntAttr(playHandle, 10012, 100);
            // Sound is set to 100 when playback starts, independent of isMuted.
            FunSDK.MediaSetSound(playHandle,100,0);
        } else {
            // Once playback exists, later files only move the position on the same handle instead
            // of opening a new one.
            FunSDK.MediaSeekToTime(playHandle, 0, time, 0);
        }
        return 0;

    }

    /**
     * 横竖屏切换
     */
    private void switchOrientation() {
        // Any requested orientation other than the two landscape values, including unspecified,
        // switches to sensor landscape; otherwise the activity goes back to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && getRequestedOrientation() !=
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            if (getRequestedOrientation() !=
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 修改视频全屏和非全屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the activity declares it handles itself; otherwise
        // the activity is recreated. The branch reads the current resources configuration rather
        // than newConfig.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            /* 隐藏非视频区域 */
            showAsLandscape();
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            /* 显示非视频区域 */
            showAsPortrait();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 横屏逻辑
     */
    private void showAsLandscape() {
        rl_title_alerm_play_back_activity.setVisibility(View.GONE);
        ll_bottom_view_alerm_play_back_activity.setVisibility(View.GONE);

        // The cast requires the play area's parent to be a LinearLayout; margins are cleared so
        // the video fills the screen.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rl_play_alerm_play_back_activity.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.setMargins(0,0,0,0);

        rl_play_alerm_play_back_activity.setLayoutParams(lp);
    }

    /**
     * 竖屏逻辑
     */
    private void showAsPortrait() {
        rl_title_alerm_play_back_activity.setVisibility(View.VISIBLE);
        ll_bottom_view_alerm_play_back_activity.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rl_play_alerm_play_back_activity.getLayoutParams();
        // The height is 200 dp converted to pixels, while setMargins takes raw pixels, so the 15
        // margins are pixels, not dp.
        lp.height = UIFactory.dip2px(this,200);
        lp.setMargins(15,15,15,15);

        rl_play_alerm_play_back_activity.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait first; a second back press then finishes the
        // activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // The player is stopped only if seekToTime ever opened one.
        if (playHandle != 0){
            FunSDK.MediaStop(playHandle);
        }
        super.onDestroy();
    }
}
