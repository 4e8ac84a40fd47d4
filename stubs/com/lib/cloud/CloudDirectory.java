// Stand-in for the camera maker's cloud (no registry serves it): the recordings are those that a run or a
// test puts in with AddMedia.
package com.lib.cloud;

import com.lib.FunSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDirectory {
    /** Each device's recordings as {start, stop}, in FunSDK.ToTimeType seconds. */
    private static final Map<String, List<int[]>> media = new HashMap<>();

    public static synchronized void AddMedia(String devSn, int start, int stop) {
        if (!media.containsKey(devSn)) {
            media.put(devSn, new ArrayList<int[]>());
        }
        media.get(devSn).add(new int[] {start, stop});
    }

    /**
     * Answers user with a message 6203: arg1 -1 without a device serial, else the count of the
     * recordings that start in [start, end], listed in str as {"files":[{"StartTime","StopTime"}]}.
     */
    public static synchronized void SearchMediaByTime(int user, String devSn, int chn, String stream, int start, int end, int seq) {
        if (devSn == null || devSn.isEmpty()) {
            FunSDK.post(user, 6203, -1, null);
            return;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONArray files = new JSONArray();
        try {
            for (int[] m : media.containsKey(devSn) ? media.get(devSn) : new ArrayList<int[]>()) {
                if (m[0] >= start && m[0] <= end) {
                    files.put(new JSONObject().put("StartTime", f.format(new Date(m[0] * 1000L)))
                            .put("StopTime", f.format(new Date(m[1] * 1000L))));
                }
            }
            FunSDK.post(user, 6203, files.length(), new JSONObject().put("files", files).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
