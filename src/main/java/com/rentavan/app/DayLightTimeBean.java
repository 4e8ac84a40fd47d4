/*
 * Holds public fields for one year's daylight-saving window: an on/off flag plus start and end
 * month, day, hour and minute.
 */
package com.rentavan.app;

/**
 * 夏令时bean
 */
public class DayLightTimeBean {

    public boolean useDLT;
    public int year;
    public int beginMonth;
    public int beginDay;
    public int beginHour;
    public int beginMinute;
    public int endMonth;
    public int endDay;
    public int endHour;
    public int endMinute;

}
