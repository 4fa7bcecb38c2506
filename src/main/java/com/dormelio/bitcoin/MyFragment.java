/*
 * Shows one page of a prize wheel. The spin button sends this page's position to the server, turns
 * the wheel to a randomly chosen stop and shows the matching prize 9 seconds later. Four seconds
 * after that, the page is locked behind a one-hour countdown. A page that is created with time
 * still left starts that countdown at once. The static Feedback and Feedback_Error act on
 * whichever page last pressed spin, through spinning. Pending steps and the countdown are stopped
 * when the page is destroyed.
 */
package com.dormelio.bitcoin;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class MyFragment extends Fragment {

    int side;
    /**
     * Eight stop angles 45 degrees apart. Index i pairs with price[i], so one random index picks
     * both where the wheel rests and which prize is shown.
     */
    int degree[] = {0, 45, 90, 135, 180, 225, 270, 315};
    static Activity ac;
    // The page whose spin request is out, so the static callbacks below act on its views.
    static MyFragment spinning;
    Handler handler = new Handler();
    Animation zoomout;
    ImageView wheel;
    RotateAnimation ra;
    Button spinbtn;


    CountDownTimer cdt;
    ProgressBar mypg;
    /**
     * Milliseconds left on the countdown when the page was built; the value 1 starts no countdown.
     */
    long remain;
    TextView price_tv,timer_txt;
    LinearLayout tans_layout;


    String price[] = {"500", "30", "100", "50", "70", "10", "200", "Thank You"};


    /**
     * The time goes in as a decimal string under "time", and onCreate parses it with
     * Long.parseLong, so a non-numeric string throws there.
     */
    public static Fragment newInstance(int position, String remaintimer) {
        Bundle bundle = new Bundle();
        bundle.putInt("po", position);
        bundle.putString("time", remaintimer);
        MyFragment mf = new MyFragment();
        mf.setArguments(bundle);

        return mf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = getActivity();
        Bundle b = getArguments();
        // Each page keeps its own position, and that value is what its spin request sends.
        side = b.getInt("po");
        remain = Long.parseLong(b.getString("time"));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wheel, container, false);

        wheel = v.findViewById(R.id.innerwheel);
        spinbtn = v.findViewById(R.id.spsp);
        final RelativeLayout light = v.findViewById(R.id.light);
        price_tv = v.findViewById(R.id.price);
        timer_txt = v.findViewById(R.id.timer_txt);
        tans_layout =v.findViewById(R.id.back_tran);
        mypg = v.findViewById(R.id.mypg);
        zoomout = AnimationUtils.loadAnimation(getActivity(), R.anim.zzz);

        // Any value but 1 resumes the countdown for that many milliseconds and shows the timer
        // over the covering layout.
        if(remain != 1 ) {
            Timer(remain);
            timer_txt.setVisibility(View.VISIBLE);
            tans_layout.setVisibility(View.VISIBLE);

        }

        spinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar stays visible until Feedback or Feedback_Error hides it. Clicks
                // disabled through MainActivity come back on in those callbacks or in the
                // 13-second step.
                mypg.setVisibility(View.VISIBLE);

                MainActivity.disable_enable_click(false);
                spinbtn.setEnabled(false);
                spinning = MyFragment.this;
                Server.request_spin("" + side);

                final Random rr = new Random();
                final int radomnumber = rr.nextInt(8);

                // Ten full turns plus the chosen angle, over 9000 ms; fillAfter keeps the wheel at
                // its end angle. For index 3 it turns from 0 to 3735 degrees and rests at 135.
                ra = new RotateAnimation(0, degree[radomnumber] + 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(9000);
                ra.setFillAfter(true);
                wheel.startAnimation(ra);


                //wait tilll wheel stop
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tans_layout.setVisibility(View.VISIBLE);
                        price_tv.setVisibility(View.VISIBLE);
                        light.setVisibility(View.VISIBLE);
                        price_tv.setText(price[radomnumber]);
                        RotateAnimation lightspin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        lightspin.setDuration(5000);
                        lightspin.setFillAfter(true);
                        light.startAnimation(lightspin);
                        price_tv.startAnimation(zoomout);
                    }
                }, 9000);

                // Four seconds after the prize appears, it is hidden and a 3,600,000 ms countdown
                // starts. The spin button stays disabled until that countdown finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        price_tv.setVisibility(View.GONE);
                        timer_txt.setVisibility(View.VISIBLE);
                        light.clearAnimation();
                        light.setVisibility(View.GONE);

                        Timer(3600000);
                        MainActivity.disable_enable_click(true);
                    }
                }, 13000);
            }
        });
        return v;
    }


    private void Timer(long timed){


        // Ticks every second and shows only minutes and seconds. 3,599,000 ms left gives sec 3599,
        // shown as 59:59; sec % 3600 drops whole hours.
        cdt =    new CountDownTimer(timed, 1000) {

            public void onTick(long millisUntilFinished) {
                long sec =  millisUntilFinished / 1000;
                timer_txt.setText(String.format("%02d:%02d",(sec % 3600)/60, (sec % 60)));
            }

            // Only the end of a countdown re-enables the spin button and uncovers the wheel.
            public void onFinish() {
                spinbtn.setEnabled(true);
                tans_layout.setVisibility(View.GONE);
                timer_txt.setVisibility(View.GONE);
            }
        };
        cdt.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 9 s and 13 s steps from touching the views of a destroyed page.
        handler.removeCallbacksAndMessages(null);
        try {
            // cdt is null when no countdown was started.
            cdt.cancel();
        } catch (Exception e) {}
    }


    /**
     * Only hides the progress bar and re-enables clicks; the wheel, prize and countdown go on by
     * their own timers.
     */
    public static void Feedback(String msg) {
        spinning.mypg.setVisibility(View.GONE);
        MainActivity.disable_enable_click(true);

    }


    /**
     * On a failed request, the page's wheel stops, its prize and countdown are called off, and its
     * spin button is re-enabled at once so the user can try again.
     */
    public static void Feedback_Error() {
        spinning.handler.removeCallbacksAndMessages(null);
        spinning.wheel.clearAnimation();
        spinning.mypg.setVisibility(View.GONE);
        spinning.spinbtn.setEnabled(true);
        MainActivity.disable_enable_click(true);
        Toast.makeText(ac, "Network Fail, Please Try again!!!", Toast.LENGTH_SHORT).show();
    }
}
