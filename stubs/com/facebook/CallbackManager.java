/*
 * Stand-in for the Facebook SDK's callback manager. The sign-in that LoginManager starts is answered
 * by the host as an activity result: RESULT_OK with the extras "id" and "name" is a success, which
 * goes to the callback registered on the LoginButton and then becomes the current Profile, as the
 * profile follows a fresh login; anything else is a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id") && data.hasExtra("name")) {
            callback.onSuccess(new LoginResult());
            Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("name")));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
