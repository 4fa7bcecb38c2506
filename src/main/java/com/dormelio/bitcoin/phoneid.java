package com.dormelio.bitcoin;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id (ANDROID_ID), read once at start; Server sends it as the User-Agent and as the name.
 */
public class phoneid {
    private static String id;

    public phoneid(Context context) {
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getid() {
        return id;
    }
}
