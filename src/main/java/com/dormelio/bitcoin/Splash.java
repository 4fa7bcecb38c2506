/*
 * Runs the start-up screen. onCreate sets up the static ac, pb and load, starts the registration
 * check and shows a checking message. Feedback parses a JSON reply: a satochi of "update" blocks
 * start-up behind an update dialog, and any other value fills the progress bar and then opens
 * MainActivity with the parsed fields. Feedback_Error offers a retry of the check or exit. Both
 * are static and reach the screen only through those static fields.
 */
package com.dormelio.bitcoin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class Splash extends AppCompatActivity  {

    static Activity ac;
    static ProgressBar pb;
    static TextView load;

    /**
     * Progress step shared with the static runnable. It is reset to 0 after launch and in
     * onDestroy, so a new splash starts its bar empty.
     */
    static int counter = 0;
    static Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        ac = this;
        pb = findViewById(R.id.upload_progress);
        load = findViewById(R.id.loading);


        new phoneid(getApplicationContext());
        Server.checkregister();
        load.setText("Checking your information ..");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its progress is full opens nothing, and the next one starts from 0.
        handler.removeCallbacksAndMessages(null);
        counter = 0;
    }

    public static void Feedback(final String fd) {
        final String satochi = Json.getonejson(fd, "satochi");
        // The value "update" stops start-up: Update opens the store page, Cancel closes the
        // splash, and neither starts MainActivity.
        if (satochi.equals("update")) {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(ac);
            dialogBuilder
                    .withTitle("Need to Update")
                    .withTitleColor("#FFFFFF")
                    .withDividerColor("#11000000")
                    .withMessage("Application Need to update")
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#5f0f18")
                    .withDuration(700)
                    .withEffect(Effectstype.Shake)
                    .withButton1Text("Update")
                    .withButton2Text("Cancel")
                    .isCancelableOnTouchOutside(true)
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dormelio.bitcoin"));
                            ac.startActivity(i);
                            dialogBuilder.dismiss();
                        }
                    })
                    .setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                            ac.finish();
                        }
                    })
                    .show();
            // Called after show so that back presses and outside touches cannot dismiss the
            // dialog, overriding the isCancelableOnTouchOutside(true) in the builder chain.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setCanceledOnTouchOutside(false);
        } else {

            // All fields are read once up front and captured by the runnable, which forwards them
            // unchanged as extras.
            final String email = Json.getonejson(fd, "email");
            final String r1 = Json.getonejson(fd, "r1");
            final String r2 = Json.getonejson(fd, "r2");
            final String r3 = Json.getonejson(fd, "r3");
            final String r4 = Json.getonejson(fd, "r4");
            final String r5 = Json.getonejson(fd, "r5");
            final String accesstoken = Json.getonejson(fd, "accesstoken");
            load.setText("Game Loading ..");
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // The pre-increment feeds counter values 1 through 100 to the bar at 20 ms
                    // each, about 2 seconds in all. The 101st run launches MainActivity instead.
                    if (++counter < 101) {
                        pb.setProgress(counter);
                        handler.postDelayed(this, 20);
                    } else {
                        Intent it = new Intent(ac, MainActivity.class);
                        // Extra keys: "a" holds satochi and "b" holds email, while r1 to r5 and
                        // accesstoken keep their JSON names.
                        it.putExtra("a", satochi);
                        it.putExtra("b", email);
                        it.putExtra("r1", r1);
                        it.putExtra("r2", r2);
                        it.putExtra("r3", r3);
                        it.putExtra("r4", r4);
                        it.putExtra("r5", r5);
                        it.putExtra("accesstoken", accesstoken);


                        ac.startActivity(it);
                        ac.finish();
                        // Reset so that a later splash starts its bar from 0. This run posts no
                        // successor, so removeCallbacks finds nothing of its own to remove.
                        counter = 0;
                        handler.removeCallbacks(this);
                    }
                }
            }, 20);
        }
    }


    /**
     * The failure dialog cannot be dismissed by back or an outside touch. Retry repeats the
     * registration check and then dismisses, and Cancel closes the splash.
     */
    public static void Feedback_Error() {


        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(ac);
        dialogBuilder
                .withTitle("Connection Problem")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage("Network Fail. Please Check Your Network")
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#5f0f18")
                .withDuration(700)
                .withEffect(Effectstype.Shake)
                .withButton1Text("Retry")
                .withButton2Text("Cancel")
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Server.checkregister();
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        ac.finish();
                    }
                })
                .show();
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
    }

}
