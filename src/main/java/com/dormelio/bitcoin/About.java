/*
 * Builds one centered TextView at text size 20 that shows the app name and, on the next line, the
 * installed version name, then makes that view the whole screen.
 */
package com.dormelio.bitcoin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class About extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = "";
        // If the package lookup throws, version stays empty and the screen reads "Version " with
        // nothing after it.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(20);
        tv.setText(getString(R.string.app_name) + "\nVersion " + version);
        setContentView(tv);
    }
}
