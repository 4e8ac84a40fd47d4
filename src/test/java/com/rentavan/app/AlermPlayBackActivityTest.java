/*
 * Drives the alarm playback screen end to end. Cloud recordings are registered for a serial, and
 * the plugin is called with a replay action through a Cordova host. The activity the plugin starts
 * is built from that intent. After the main looper is idled, the tests read back the playback the
 * screen asked for, the labels it set and the toasts it showed. Every time is a second count from
 * ToTimeType on the day the replay call names, so recordings and expected ranges line up.
 */
package com.rentavan.app;

import static com.rentavan.app.CordovaHost.playOf;
import static com.rentavan.app.CordovaHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.lib.FunSDK;
import com.lib.cloud.CloudDirectory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlermPlayBackActivityTest {
    /**
     * Seconds in UTC for the given time of day on the alarm's day.
     */
    private static int at(int hour, int minute, int second) {
        return FunSDK.ToTimeType(new int[] {2026, 12, 1, hour, minute, second});
    }

    /** The screen as the plugin opens it for an alarm at 2026-12-01 13:45:00 on sn, once the cloud has answered. */
    private static ActivityController<AlermPlayBackActivity> open(String sn, int... recordingStarts) throws Exception {
        // Each recording is registered as 600 s long from its given start; only starts are checked
        // below.
        for (int start : recordingStarts) {
            CloudDirectory.AddMedia(sn, start, start + 600);
        }
        CordovaHost host = CordovaHost.start();
        // The inner array holds the action, the alarm time, a type code, the device name and the
        // serial, each as a string.
        host.exec("coolMethod", "[[\"replay\",\"2026-12-01 13:45:00\",\"7\",\"Cam 1\",\"" + sn + "\"]]");
        ActivityController<AlermPlayBackActivity> screen = Robolectric.buildActivity(
                AlermPlayBackActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Idling runs what the SDK posted to the main thread, such as the search answer, before
        // the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View view(Activity screen, String id) {
        return screen.findViewById(MResource.getIdByName(screen, "id", id));
    }

    private static FunSDK.Play play(Activity screen) {
        // The playback is found by the video view the screen put first in its frame.
        return playOf(((FrameLayout) view(screen, "fl_alerm_play_back_activity")).getChildAt(0));
    }

    @Test
    public void playsTheRecordingThatStartsAtTheAlarm() throws Exception {
        AlermPlayBackActivity screen = open("SN1", at(13, 30, 0), at(13, 45, 0)).get();
        assertEquals("Cam 1", text(screen, "tv_dev_name_alerm_play_back_activity"));
        assertEquals("Cam 1", text(screen, "tv_video_dev_name_alerm_play_back_activity"));
        assertEquals("2026-12-01 13:45:00", text(screen, "tv_happen_time_alerm_play_back_activity"));
        assertEquals("疑似入侵", text(screen, "tv_type_alerm_play_back_activity"));
        FunSDK.Play play = play(screen);
        assertEquals("SN1", play.devSn);
        // Playback starts at the recording that begins at the alarm and runs to 23:59:59 of that
        // day, with sound at 100.
        assertEquals(at(13, 45, 0), play.from);
        assertEquals(at(23, 59, 59), play.to);
        assertEquals(100, play.sound);
    }

    @Test
    public void searchesTheAlarmsHourAndOtherwisePlaysTheFirstOrSaysWhy() throws Exception {
        // 12:59:59 and 14:00:00 lie outside 13:00:00 to 13:59:59: the one file left plays
        assertEquals(at(13, 10, 0), play(open("SN4", at(12, 59, 59), at(13, 10, 0), at(14, 0, 0)).get()).from);
        // none starts at the alarm: the first plays
        assertEquals(at(13, 20, 0), play(open("SN5", at(13, 20, 0), at(13, 50, 0)).get()).from);

        // The only recording, at 15:00, lies outside the alarm's hour, so nothing plays and the
        // first toast text is expected.
        open("SN6", at(15, 0, 0));
        assertEquals("无监控回放", ShadowToast.getTextOfLatestToast());
        // An empty serial ends in the other toast, so the screen tells a failed search apart from
        // an hour with no files.
        open("");
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceFullScreenAndClose() throws Exception {
        ActivityController<AlermPlayBackActivity> controller = open("SN7", at(13, 45, 0));
        AlermPlayBackActivity screen = controller.get();
        FunSDK.Play play = play(screen);
        View voice = view(screen, "iv_voice_alerm_play_back_activity");
        // Each click toggles sound between 0 and 100 and swaps the button background between the
        // two mipmaps.
        voice.performClick();
        assertEquals(0, play.sound);
        assertSame(screen.getDrawable(MResource.getIdByName(screen, "mipmap", "no_voice")).getConstantState(),
                voice.getBackground().getConstantState());
        voice.performClick();
        assertEquals(100, play.sound);
        assertSame(screen.getDrawable(MResource.getIdByName(screen, "mipmap", "voice")).getConstantState(),
                voice.getBackground().getConstantState());

        view(screen, "iv_full_alerm_play_back_activity").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        // The full-screen click only requests landscape; the test switches qualifiers and pushes
        // the configuration change itself before the title and bottom bars are checked as hidden.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, view(screen, "rl_title_alerm_play_back_activity").getVisibility());
        assertEquals(View.GONE, view(screen, "ll_bottom_view_alerm_play_back_activity").getVisibility());
        // Back while in landscape returns to portrait instead of finishing the screen.
        screen.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, view(screen, "rl_title_alerm_play_back_activity").getVisibility());

        // Tearing the screen down must stop the playback it started.
        controller.pause().stop().destroy();
        assertTrue(play.stopped);
    }
}
