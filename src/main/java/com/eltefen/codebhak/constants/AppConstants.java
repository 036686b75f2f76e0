/*
 * Holds app-wide static values: four Integer codes, two Integer limits, two int codes and two
 * boolean flags. Only debugMode and verboseMode are not final, so any class can change them and
 * every reader sees the change.
 */
package com.eltefen.codebhak.constants;

public class AppConstants {

    public static final Boolean isEnabled = true;
    public static final Integer errorCodeFirst = 9991;
    public static final Integer errorCodeSecond = 9992;
    public static final Integer errorCodeThird = 9993;
    public static final Integer errorCodeFourth = 6661;

    public static final Integer maxLimit = 10000;
    public static final Integer maxRetries = 6;

    public static final int Settings_CONFIGURATION_REQUSET = 101;
    public static final int REQUEST_HOME_CODE = 102;

    public static boolean debugMode = false;
    public static boolean verboseMode = false;
}
