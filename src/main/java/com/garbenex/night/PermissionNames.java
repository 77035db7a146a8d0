/*
 * Holds the string resource ids of the readable names of nine permission groups, each constant
 * copying the R.string id of the same name.
 */
package com.garbenex.night;

import com.talroria.screen.prank.bfun.R;

/**
 * String ids of the readable permission group names.
 */
public class PermissionNames {

    /**
     * These are resource ids, not text; getString on a Context turns one into the localized name.
     */
    public static final int permission_name_sms = R.string.permission_name_sms;
    public static final int permission_name_calendar = R.string.permission_name_calendar;
    public static final int permission_name_phone = R.string.permission_name_phone;
    public static final int permission_name_location = R.string.permission_name_location;
    public static final int permission_name_sensors = R.string.permission_name_sensors;
    public static final int permission_name_storage = R.string.permission_name_storage;
    public static final int permission_name_contacts = R.string.permission_name_contacts;
    public static final int permission_name_camera = R.string.permission_name_camera;
    public static final int permission_name_microphone = R.string.permission_name_microphone;
}
