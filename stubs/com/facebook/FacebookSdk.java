/*
 * Stand-in for the Facebook SDK, whose sign-in service is not here. Sign-in results come back as
 * activity results that the host gives (see LoginManager and CallbackManager).
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
