/*
 * Exercises the XMVideoPlay plugin through a Cordova host. Each test calls coolMethod with an
 * array whose first element names the action. It then checks the Intent the plugin started and
 * builds that activity from it. replay and realPlay start screens directly. rule starts the
 * alert-setting screen for request code 1000, and that screen's result is fed back to the host.
 * The entity the plugin sends to JS is then parsed from the queued message.
 */
package com.rentavan.app;

import static com.rentavan.app.CordovaHost.playOf;
import static com.rentavan.app.CordovaHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import com.lib.FunSDK;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class XMVideoPlayTest {
    /**
     * A line rule: type 0 with a start and a stop point under RuleLine.
     */
    private static final String LINE = "{\"Enable\":true,\"ShowTrack\":false,\"RuleType\":0,\"RuleLine\":"
            + "{\"AlarmDirect\":1,\"Pts\":{\"StartX\":10,\"StartY\":20,\"StopX\":300,\"StopY\":400}}}";
    /**
     * A region rule: type 1 with three points under RuleRegion.
     */
    private static final String REGION = "{\"Enable\":true,\"ShowTrack\":true,\"RuleType\":1,\"RuleRegion\":"
            + "{\"AlarmDirect\":0,\"PtsNum\":3,\"Pts\":[{\"X\":1,\"Y\":2},{\"X\":3,\"Y\":4},{\"X\":5,\"Y\":6}]}}";

    @Test
    public void replayStartsThePlaybackScreenAndOtherActionsAreRefused() throws Exception {
        CordovaHost host = CordovaHost.start();
        host.exec("coolMethod", "[[\"replay\",\"2026-12-01 13:45:00\",\"7\",\"Cam 1\",\"SN1\"]]");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AlermPlayBackActivity.class.getName(), host.resolve(started));
        // Extras keep the JSON quotes of the array elements; the screens strip them.
        assertEquals("\"Cam 1\"", started.getStringExtra("devName"));
        assertEquals("\"2026-12-01 13:45:00\"", started.getStringExtra("time"));
        assertEquals("\"SN1\"", started.getStringExtra("devSn"));

        // Only coolMethod is served: replay called as an action itself gets an F07 error reply
        // with the text "Invalid action".
        assertTrue(host.exec("replay", "[]").endsWith("F07 cb1 sInvalid action"));
    }

    @Test
    public void realPlayPlaysTheLiveMainStreamUntilTheScreenCloses() throws Exception {
        CordovaHost host = CordovaHost.start();
        // After the serial come a "0", then the password and then the user; the comma in the
        // password must survive intact.
        host.exec("coolMethod", "[[\"realPlay\",\"online\",\"Cam 2\",\"SN2\",\"0\",\"pw,d2\",\"admin\"]]");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RealTimeVideoActivity.class.getName(), host.resolve(started));
        // the login goes to this app's screen only
        assertEquals(host.getPackageName(), started.getPackage());
        ActivityController<RealTimeVideoActivity> screen = Robolectric.buildActivity(RealTimeVideoActivity.class, started).setup();
        assertEquals("Cam 2", text(screen.get(), "tv_dev_name_real_time_video_activity"));
        // The login is stored as {user, password}, so "admin" comes first although the call passed
        // the password before it.
        assertArrayEquals(new String[] {"admin", "pw,d2"}, FunSDK.logins.get("SN2"));

        FunSDK.Play play = playOf(((FrameLayout) screen.get().findViewById(
                MResource.getIdByName(screen.get(), "id", "fl_real_time_video_activity"))).getChildAt(0));
        assertEquals("SN2", play.devSn);
        assertEquals(0, play.stream);
        // Finishing and then destroying the screen must stop its playback.
        screen.get().finish();
        screen.pause().stop().destroy();
        assertTrue(play.stopped);
    }

    /**
     * The intent the plugin started for the rule screen, kept so result() hands the answer back
     * against that same intent.
     */
    private Intent ruleIntent;

    /** The rule screen as the plugin starts it for result 1000, for the entity given as a string. */
    private Activity openRule(CordovaHost host, int ruleType, String entity) throws Exception {
        // The inner array holds the action, the rule type, the entity JSON as a string, the
        // serial, the user and the password.
        host.exec("coolMethod", new JSONArray().put(new JSONArray().put("rule").put(ruleType).put(entity)
                .put("SN3").put("admin").put("pwd3")).toString());
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals(AlertSetActivity.class.getName(), host.resolve(started.intent));
        assertEquals(ruleType, started.intent.getIntExtra("RuleType", -1));
        assertEquals(host.getPackageName(), started.intent.getPackage());
        ruleIntent = started.intent;
        // The screen is built from a copy, leaving ruleIntent as the plugin started it.
        Activity screen = Robolectric.buildActivity(AlertSetActivity.class, new Intent(started.intent)).setup().get();
        assertEquals("SN3", text(screen, "tv_dev_sn_alert_set_activity"));
        return screen;
    }

    /** Hands the screen's result to the host as Android does; the entity the web app's error callback gets. */
    private JSONObject result(CordovaHost host, Activity screen) throws Exception {
        // receiveResult delivers onActivityResult to the host, which routes it to the plugin that
        // asked.
        shadowOf(host).receiveResult(ruleIntent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        String toJs = host.messages();
        // The JSON after the 9-character "F09 cb1 s" prefix is the entity sent to the error
        // callback; no queued message means nothing was sent, as after back.
        return toJs == null || toJs.isEmpty() ? null : new JSONObject(toJs.substring(toJs.indexOf("F09 cb1 s") + 9));
    }

    @Test
    public void ruleLineComesBackEditedThroughTheErrorCallback() throws Exception {
        CordovaHost host = CordovaHost.start();
        Activity screen = openRule(host, 0, LINE);
        assertEquals("警戒线", text(screen, "tv_rule_type_alert_set_activity"));
        CheckBox enable = screen.findViewById(MResource.getIdByName(screen, "id", "cb_enable_alert_set_activity"));
        assertTrue(enable.isChecked());
        // One click unchecks Enable before saving, so Enable comes back false while the line
        // points come back unchanged.
        enable.performClick();
        screen.findViewById(MResource.getIdByName(screen, "id", "btn_save_alert_set_activity")).performClick();

        JSONObject entity = result(host, screen);
        assertFalse(entity.getBoolean("Enable"));
        assertEquals(0, entity.getInt("RuleType"));
        JSONObject pts = entity.getJSONObject("RuleLine").getJSONObject("Pts");
        assertArrayEquals(new int[] {10, 20, 300, 400}, new int[] {pts.getInt("StartX"), pts.getInt("StartY"),
                pts.getInt("StopX"), pts.getInt("StopY")});
    }

    @Test
    public void ruleRegionKeepsItsTypeAndBackSendsNothing() throws Exception {
        CordovaHost host = CordovaHost.start();
        Activity screen = openRule(host, 1, REGION);
        assertEquals("警戒区域", text(screen, "tv_rule_type_alert_set_activity"));
        // Saving without changes still writes RuleType 1 from the intent and keeps all three
        // region points.
        screen.findViewById(MResource.getIdByName(screen, "id", "btn_save_alert_set_activity")).performClick();
        JSONObject entity = result(host, screen);
        assertEquals(1, entity.getInt("RuleType"));
        assertEquals(3, entity.getJSONObject("RuleRegion").getJSONArray("Pts").length());
        assertEquals(5, entity.getJSONObject("RuleRegion").getJSONArray("Pts").getJSONObject(2).getInt("X"));

        screen = openRule(host, 1, REGION);
        // Back finishes without a result, so nothing reaches JS and result returns null.
        screen.onBackPressed();
        assertNull(result(host, screen));
    }

    @Test
    public void ownStartActivityForResultAnswersTheLastCall() throws Exception {
        CordovaHost host = CordovaHost.start();
        // The "none" call makes cb1 the last call; the plugin's own startActivityForResult then
        // answers it with the intent's entity over the error callback.
        host.exec("coolMethod", "[[\"none\"]]");
        XMVideoPlay plugin = host.plugin();
        plugin.startActivityForResult(plugin, new Intent().putExtra("entity", "{\"Enable\":true}"), 1000);
        assertTrue(host.messages().endsWith("F09 cb1 s{\"Enable\":true}"));
    }
}
