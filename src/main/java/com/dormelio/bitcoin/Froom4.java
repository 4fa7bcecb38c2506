/*
 * Runs a prize wheel for slot "4". The spin button asks Server for a result after one second. The
 * public static methods Feedback, Feedback_claim and Feedback_Error take the replies and drive the
 * views. Feedback parses the wheel index and spins the wheel to it, shows the prize at 9 s, and at
 * 13 s turns the two lower buttons from withdraw and rate-us into retry and claim; spfinished
 * records which mode is active. A claim goes back to Server. Claim then updates the balance bar
 * and starts the cooldown once OK is tapped. All views and state sit in static fields, so onCreate
 * and onCreateView must run before any of these static methods touch them.
 */
package com.dormelio.bitcoin;

import android.app.Activity;
import android.media.MediaPlayer;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Froom4 extends Fragment {
    /**
     * Static so the static methods below can reach them; each call of onCreateView replaces these
     * references with the new view's widgets.
     */
    static Button spinbtn, wdandretry, rsandclaim,claimokay;
    static Animation zoomout;
    static ImageView wheel;
    static TextView price_tv, timer_txt,infopercent_txt, percent_txt, claiminfo;
    static ProgressBar mypg, percent_pg;
    /**
     * amount is the payment threshold used as the divisor for every percent bar: a balance of
     * 50000 gives 50000 * 100 / 200000 = 25 %.
     */
    static int amount = 200000, side;
    static InterstitialAd mInterstitialAd;
    static MediaPlayer mp, winner;
    /**
     * Prize labels indexed by the "ran" value in the spin reply; index 0 is the no-prize case,
     * which also hides the claim button.
     */
    static String[] price = {"Thank You", "10", "30", "50", "70", "100", "200", "400"};
    static RelativeLayout light;
    static LinearLayout tans_layout, claimlayout;
    static Activity ac;
    static CountDownTimer cdt;
    static long remain;
    /**
     * Final wheel angle for each index, read in step with price, so both arrays must keep the same
     * order and length of eight.
     */
    static int[] degree = {315, 225, 45, 135, 180, 90, 270, 0};
    static RotateAnimation ra;
    /**
     * False while the lower buttons act as withdraw and rate-us, true after a spin result when
     * they act as retry and claim.
     */
    static Boolean spfinished = false;

    /**
     * Stores the cooldown as a string; onCreate parses it with Long.parseLong, so it must be a
     * whole number of milliseconds.
     */
    public static Fragment newInstance(String time) {
        Bundle args = new Bundle();
        args.putString("time", time);
        Froom4 fragment = new Froom4();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = getActivity();
        Bundle args = getArguments();
        side = args.getInt("po");
        // A value of exactly 1 here later means no cooldown countdown is started.
        remain = Long.parseLong(args.getString("time"));
        mp = MediaPlayer.create(ac, R.raw.leverclick);
        winner = MediaPlayer.create(ac, R.raw.winner);
        // Starts loading the interstitial at creation, so it can be ready when a spin ends 13 s
        // later.
        mInterstitialAd = new InterstitialAd(ac);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wheel, container, false);

        wheel = v.findViewById(R.id.innerwheel);
        spinbtn = v.findViewById(R.id.spsp);
        light = v.findViewById(R.id.light);
        price_tv = v.findViewById(R.id.price);
        timer_txt = v.findViewById(R.id.timer_txt);
        tans_layout = v.findViewById(R.id.back_tran);
        claimlayout = v.findViewById(R.id.claimlayout);
        mypg= v.findViewById(R.id.mypg);
        claiminfo= v.findViewById(R.id.infoclaim);
        claimokay = v.findViewById(R.id.claimokay);
        rsandclaim = v.findViewById(R.id.wdandretry);
        wdandretry = v.findViewById(R.id.rsandclaim);
        // In retry mode this click puts the screen back in its ready state: it hides the prize
        // overlay, re-enables spin and MainActivity clicks, loads a fresh interstitial for the
        // next spin, and restores the withdraw and rate-us backgrounds.
        wdandretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!spfinished){
                MainActivity.showwithdrawl();
                } else{
                    spfinished=false;
                    light.clearAnimation();
                    light.setVisibility(View.GONE);
                    price_tv.setVisibility(View.GONE);
                    MainActivity.disable_enable_click(true);
                    MainActivity.openads();
                    spinbtn.setEnabled(true);
                    tans_layout.setVisibility(View.GONE);
                    timer_txt.setVisibility(View.GONE);
                    mInterstitialAd = new InterstitialAd(ac);
                    mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
                    if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                    wdandretry.setBackgroundResource(R.drawable.withdraw);
                    rsandclaim.setBackgroundResource(R.drawable.rateus);
                    rsandclaim.setVisibility(View.VISIBLE);
                }
            }
        });
        // In claim mode both lower buttons are disabled and the progress bar shown while Server
        // handles the claim; Server also receives these views.
        rsandclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!spfinished) {
                    MainActivity.rateus();
                } else{
                    wdandretry.setEnabled(false);
                    rsandclaim.setEnabled(false);
                    mypg.setVisibility(View.VISIBLE);
                    Server.claim("4",getActivity(),mypg,wdandretry,rsandclaim);
                }
            }
        });
        infopercent_txt= v.findViewById(R.id.paymentinfoprecent);
        percent_txt= v.findViewById(R.id.paymentprecent);
        percent_pg = v.findViewById(R.id.paymentinfoprecent_pg);
        int mysatoshi = MainActivity.getsatoshi();
        // Integer division floors and the result is capped at 100: a balance of 1999 gives 0 %,
        // and 250000 gives 125, which becomes 100.
        int percent = (mysatoshi * 100) / amount;
        if( percent > 100){
            percent=100;
        }
        percent_pg.setProgress(percent);
        percent_txt.setText(percent+" %");
        infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");
        zoomout = AnimationUtils.loadAnimation(getActivity(), R.anim.zzz);
        // Any remaining time other than exactly 1 starts the countdown and keeps the spin button
        // locked until the timer's onFinish runs.
        if(remain!= 1){
            Timer(remain);
            timer_txt.setVisibility(View.VISIBLE);
            tans_layout.setVisibility(View.VISIBLE);
            spinbtn.setEnabled(false);
        }
        spinbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wheel.clearAnimation();
                MainActivity.cloasads();
                try {
                    // A stopped MediaPlayer cannot start again without being prepared, so a click
                    // sound that is still playing is released and recreated before start; failures
                    // are only logged and the spin goes on.
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp = MediaPlayer.create(ac, R.raw.leverclick);
                    }
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Locks the spin button, both lower buttons and MainActivity's clicks until one of
                // the Feedback methods opens them again.
                mypg.setVisibility(View.VISIBLE);
                MainActivity.disable_enable_click(false);
                spinbtn.setEnabled(false);
                wdandretry.setEnabled(false);
                rsandclaim.setEnabled(false);
                // The server request is posted one second later through a Handler on the main
                // thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Server.spinandgetnumber("4");
                    }
                }, 1000);

            }
        });

        return v;
    }

    @Override
    public void onResume() {
        // Recomputes the threshold bar from MainActivity.getsatoshi() on every resume, using the
        // same floor-and-cap rule as onCreateView.
        super.onResume();
        int mysatoshi = MainActivity.getsatoshi();
        int percent = (mysatoshi * 100) / amount;
        if( percent > 100){
            percent=100;
        }
        percent_pg.setProgress(percent);
        percent_txt.setText(percent+" %");
        infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");
    }

    /**
     * Counts down in one-second ticks; cdt keeps the latest timer so onDestroy can cancel it.
     */
    private static void Timer(long timed) {
        cdt=new CountDownTimer(timed, 1000) {
            @Override
            public void onTick(long millis) {
                long seconds = millis / 1000;
                // Shows only minutes and seconds: 125000 ms gives 125 s and "02:05"; whole hours
                // are left out of the display.
                timer_txt.setText(String.format("%02d:%02d", (seconds % 3600) / 60, (seconds % 60)));
            }

            // Ends the cooldown, so spinning is allowed again and the dark overlay and timer text
            // are hidden.
            public void onFinish() {
                spinbtn.setEnabled(true);
                tans_layout.setVisibility(View.GONE);
                timer_txt.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Hides the progress bar and plays out a spin reply; feedback is the JSON text that holds
     * "ran".
     */
    public static void Feedback(String feedback) {
        mypg.setVisibility(View.GONE);
        Spin(feedback);
    }
    /**
     * Hides the progress bar and applies a claim reply to the balance views.
     */
    public static void Feedback_claim(String feedback) {
        mypg.setVisibility(View.GONE);
        Claim(feedback);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cdt is null when no timer has been started, so cancel is wrapped and any exception is
        // ignored.
        mp.release();
        try {
            cdt.cancel();
        }catch (Exception e){}
    }

    private static void Spin(final String feedbc) {
        // Each spin gets its own sound player, which is released when it completes.
        final MediaPlayer wheelsong = MediaPlayer.create(ac, R.raw.wheel);
        wheelsong.start();
        wheelsong.setOnCompletionListener(MediaPlayer::release);
        final String ran = Json.getonejson(feedbc,"ran");
        // The index must lie from 0 to 7, since it selects both the stop angle and the prize
        // label.
        final int radomnumber = Integer.parseInt(ran);
        // Rotates ten full turns plus the target angle around the image centre: index 2 gives 45 +
        // 3600 = 3645 degrees, stopping at 45°, and price[2] shows "30".
        ra = new RotateAnimation(0f, degree[radomnumber] + 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(9000);
        // Fill-after keeps the wheel at its final angle until the next spin click clears the
        // animation.
        ra.setFillAfter(true);
        wheel.startAnimation(ra);

            // Runs when the 9 s rotation ends and shows the prize with the winner sound, a 5 s
            // spinning light and the zoom animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    winner.start();
                    tans_layout.setVisibility(View.VISIBLE);
                    price_tv.setVisibility(View.VISIBLE);
                    light.setVisibility(View.VISIBLE);
                    price_tv.setText(price[radomnumber]);
                    RotateAnimation lightspin = new RotateAnimation(0f, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    lightspin.setDuration(5000);
                    lightspin.setFillAfter(true);
                    light.startAnimation(lightspin);
                    price_tv.startAnimation(zoomout);
                }
            }, 9000);

            // Four seconds after the prize appears, this switches the lower buttons to retry and
            // claim; a "Thank You" result (index 0) hides claim so only retry is offered, and the
            // interstitial shows only if it has loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wdandretry.setBackgroundResource(R.drawable.retry);
                    rsandclaim.setBackgroundResource(R.drawable.claim);
                    if(radomnumber == 0){
                        rsandclaim.setVisibility(View.GONE);
                    } else{
                        rsandclaim.setVisibility(View.VISIBLE);
                    }
                    spfinished = true;
                    wdandretry.setEnabled(true);
                    rsandclaim.setEnabled(true);
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }, 13000);

    }

    private static void Claim(String feedb) {
        // Goes back to withdraw and rate-us mode, because a claim ends the retry and claim cycle.
        wdandretry.setBackgroundResource(R.drawable.withdraw);
        rsandclaim.setBackgroundResource(R.drawable.rateus);
        wdandretry.setEnabled(true);
        rsandclaim.setEnabled(true);
        spfinished = false;
        // The reply holds the new balance (satochi), the amount won (usergot) and the next
        // cooldown in milliseconds (remm); satochi and remm must be numeric, since they are
        // parsed.
        String satochi = Json.getonejson(feedb,"satochi");
        String usergot = Json.getonejson(feedb,"usergot");
        final long remain1 = Long.parseLong(Json.getonejson(feedb,"remm"));
        light.clearAnimation();
        claimlayout.setVisibility(View.VISIBLE);
        light.setVisibility(View.GONE);
        price_tv.setVisibility(View.GONE);
        // satochi goes to MainActivity as text before it is parsed here for the threshold bar.
        MainActivity.sendrealsatochi(satochi);
        claiminfo.setText(usergot+" SATOSHI");
        int mysatoshi= Integer.parseInt(satochi);
        int percent = (mysatoshi * 100) / amount;
        if( percent > 100){
            percent=100;
        }
        percent_pg.setProgress(percent);
        percent_txt.setText(percent+" %");
        infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");
        // The OK listener is replaced on every claim, so only the latest remm is used. Tapping OK
        // starts the cooldown and re-enables outer clicks; the spin button stays disabled from the
        // spin click until that countdown finishes.
        claimokay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer_txt.setVisibility(View.VISIBLE);
                claimlayout.setVisibility(View.GONE);
                Timer(remain1);
                MainActivity.disable_enable_click(true);
                wheel.clearAnimation();
                MainActivity.openads();
            }
        });

    }

    /**
     * Undoes the locks set by the spin click after a failed request so the user can try again;
     * spfinished and the button backgrounds are left as they were.
     */
    public static void Feedback_Error() {
        mypg.setVisibility(View.GONE);
        spinbtn.setEnabled(true);
        wdandretry.setEnabled(true);
        rsandclaim.setEnabled(true);
        MainActivity.disable_enable_click(true);
        Toast.makeText(ac, "Network Fail, Please Try again!!!", Toast.LENGTH_SHORT).show();
    }
}
