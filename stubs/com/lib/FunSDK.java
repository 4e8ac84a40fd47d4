// Stand-in for the camera maker's SDK (no registry serves it): no device or cloud is reached. It keeps what
// it is given and what it is asked to play, so that a run can read that back.
package com.lib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class FunSDK {
    /** What the setup calls were given, by call name (attributes by call name and id). */
    public static final Map<String, Object> setup = new HashMap<>();
    /** The playbacks by handle. */
    public static final Map<Integer, Play> plays = new HashMap<>();
    /** The logins handed in, by device serial: {user, password}. */
    public static final Map<String, String[]> logins = new HashMap<>();
    private static final Map<Integer, IFunSDKResult> users = new HashMap<>();
    private static int lastId;

    public static class Play {
        public int user, chn, stream, from, to, seekTo, sound;
        public String devSn;
        public Object view;
        public boolean stopped;
        public final Map<Integer, Integer> attrs = new HashMap<>();
    }

    public static int Init(int n, byte[] param) {
        setup.put("Init", param);
        return 0;
    }

    public static void SetApplication(Application app) {
        setup.put("SetApplication", app);
    }

    public static void MyInitNetSDK() {
        setup.put("MyInitNetSDK", true);
    }

    public static void SetFunStrAttr(int id, String value) {
        setup.put("SetFunStrAttr" + id, value);
    }

    public static void SetFunIntAttr(int id, int value) {
        setup.put("SetFunIntAttr" + id, value);
    }

    public static void SysInitNet(String ip, int port) {
        setup.put("SysInitNet", ip + ":" + port);
    }

    public static void XMCloundPlatformInit(String uuid, String key, String secret, int moveCard) {
        setup.put("XMCloundPlatformInit", new Object[] {uuid, key, secret, moveCard});
    }

    public static void LogInit(int user, String ip, int port, String file, int level) {
        setup.put("LogInit", new Object[] {user, ip, port, file, level});
    }

    public static synchronized int RegUser(IFunSDKResult result) {
        users.put(++lastId, result);
        return lastId;
    }

    /** A new id for result when id is 0; else result takes id over. */
    public static synchronized int GetId(int id, IFunSDKResult result) {
        if (id == 0) {
            return RegUser(result);
        }
        users.put(id, result);
        return id;
    }

    /** Answers later on the main thread, to the result registered as user. */
    public static void post(int user, int what, int arg1, String str) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IFunSDKResult result = users.get(user);
            if (result != null) {
                MsgContent content = new MsgContent();
                content.str = str;
                result.OnFunSDKResult(Message.obtain(null, what, arg1, 0), content);
            }
        });
    }

    /** {year, month (1-based), day, hour, minute, second} as seconds. */
    public static int ToTimeType(int[] t) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(t[0], t[1] - 1, t[2], t[3], t[4], t[5]);
        return (int) (c.getTimeInMillis() / 1000);
    }

    private static synchronized int play(int user, String devSn, int chn, int stream, int from, int to, Object view) {
        Play p = new Play();
        p.user = user;
        p.devSn = devSn;
        p.chn = chn;
        p.stream = stream;
        p.from = p.seekTo = from;
        p.to = to;
        p.view = view;
        plays.put(++lastId, p);
        return lastId;
    }

    public static int MediaCloudRecordPlay(int user, String devSn, int chn, String stream, int from, int to, Object view, int seq) {
        return play(user, devSn, chn, 0, from, to, view);
    }

    /** stream 0 is the main stream. */
    public static int MediaRealPlay(int user, String devSn, int chn, int stream, Object view, int seq) {
        return play(user, devSn, chn, stream, 0, 0, view);
    }

    public static void DevLogin(String devSn, String user, String password) {
        logins.put(devSn, new String[] {user, password});
    }

    public static void MediaSeekToTime(int handle, int absolute, int time, int seq) {
        plays.get(handle).seekTo = time;
    }

    public static void MediaSetSound(int handle, int sound, int seq) {
        plays.get(handle).sound = sound;
    }

    public static void SetIntAttr(int handle, int id, int value) {
        plays.get(handle).attrs.put(id, value);
    }

    public static void MediaStop(int handle) {
        plays.get(handle).stopped = true;
    }
}
