/*
 * Shows the alert rule that arrives in the intent and fills two check boxes from its Enable and
 * ShowTrack values. The entity is read once in onCreate and is then changed only by the save
 * listener. That listener copies both boxes and the intent's rule type into the entity and returns
 * it. Fields the screen does not set are not touched by it.
 */
package com.rentavan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * Edits an alert rule's Enable and ShowTrack for the device passed in the intent; saving finishes
 * with result code 1000 and the rule as JSON in the extra "entity", back finishes without a result.
 */
public class AlertSetActivity extends Activity {

    private CheckBox cb_enable_alert_set_activity;
    private CheckBox cb_show_track_alert_set_activity;
    private Entity entity;
    /**
     * Read from the "RuleType" extra, 0 when the extra is absent; 0 picks the first label and any
     * other value picks the second.
     */
    private int ruleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "alert_set_activity"));

        Intent intent = getIntent();
        entity = (Entity) intent.getSerializableExtra("entity");
        ruleType = intent.getIntExtra("RuleType", 0);
        // The serial keeps its JSON quotes, which are stripped here.
        String devSn = intent.getStringExtra("devSn");
        ((TextView) findViewById(MResource.getIdByName(this, "id", "tv_dev_sn_alert_set_activity")))
                .setText(devSn.substring(1, devSn.length() - 1));
        ((TextView) findViewById(MResource.getIdByName(this, "id", "tv_rule_type_alert_set_activity")))
                .setText(ruleType == 0 ? "警戒线" : "警戒区域");

        cb_enable_alert_set_activity = findViewById(MResource.getIdByName(this, "id", "cb_enable_alert_set_activity"));
        // Both boxes start from the incoming entity, so saving without clicks returns the same
        // Enable and ShowTrack values.
        cb_enable_alert_set_activity.setChecked(entity.isEnable());
        cb_show_track_alert_set_activity = findViewById(MResource.getIdByName(this, "id", "cb_show_track_alert_set_activity"));
        cb_show_track_alert_set_activity.setChecked(entity.isShowTrack());

        findViewById(MResource.getIdByName(this, "id", "iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the default canceled result with no data, so
                // the caller gets no entity.
                finish();
            }
        });
        findViewById(MResource.getIdByName(this, "id", "btn_save_alert_set_activity")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setEnable(cb_enable_alert_set_activity.isChecked());
                entity.setShowTrack(cb_show_track_alert_set_activity.isChecked());
                // Overwrites whatever rule type the incoming entity held with the one from the
                // intent, so the JSON carries the type the caller asked for.
                entity.setRuleType(ruleType);
                // The entity goes back as a Gson JSON string in a new Intent, not as the
                // Serializable it arrived as.
                setResult(1000, new Intent().putExtra("entity", new Gson().toJson(entity)));
                finish();
            }
        });
    }
}
