package com.example.lin.myapp.Utils;

/**
 * App-wide constants: the source id sent with every API call, the preferences file and the
 * analytics settings.
 */
public class ConstantUtil {
    public static final String app_source_id = "1";
    /**
     * Renaming this file leaves existing values, USER_ID among them, behind in the old file.
     */
    public static final String SharedPreferences_file = "myapp_data";

    public static final String umeng_id = "umeng-app-key";
    public static final String umeng_channel = "default";
    public static final String umeng_push_secret = "";

    public static final String about_version = "v1.0";
}
