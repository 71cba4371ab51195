/*
 * Groups the shared string constants in two sets. The first set names event codes for the pager
 * indicator, the blue-light tab, the filter app list, the button and app toggles, starting the
 * service and setting the filter. The PREF_ set names keys for the filter value, the running flag,
 * and start and end times split into hours and minutes.
 */
package com.syvorio.bookclublounge.eventbus;

public class Code {

    public static final String SET_PAGER_INDICATOR = "setPagerIndicator";
    public static final String CHANGE_BL_TAB = "changeBlueLightFilterTab";

    public static final String SET_FILTER_APP_LIST = "setFilterAppList";
    public static final String SET_BLUE_LIGHT_BUTTON_ENABLE = "setBlueLightButtonEnable";
    public static final String SET_BLUE_LIGHT_APP_ENABLE = "setBlueLightAppEnable";

    public static final String START_SERVICE = "startService";
    public static final String SET_FILTER = "setFilter";

    public static final String PREF_FILTER_VALUE = "filter";
    public static final String PREF_BLUE_LIGHT_RUNNING = "isBlueLightRunning";
    public static final String PREF_TIME_ON = "isTimeSettingOn";
    public static final String PREF_TIME_START_H = "startTimeH";
    public static final String PREF_TIME_START_M = "startTimeM";
    public static final String PREF_TIME_END_H = "endTimeH";
    public static final String PREF_TIME_END_M = "endTimeM";
}
