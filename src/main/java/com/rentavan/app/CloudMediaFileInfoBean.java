package com.rentavan.app;

/**
 * 云回放文件信息: one cloud recording, by its start time "yyyy-MM-dd HH:mm:ss".
 */
public class CloudMediaFileInfoBean {

    private final String startTime;

    public CloudMediaFileInfoBean(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Seconds from midnight of the start day.
     */
    public long getStartTimes() {
        String[] hms = startTime.split(" ")[1].split(":");
        return Integer.parseInt(hms[0]) * 3600L + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }
}
