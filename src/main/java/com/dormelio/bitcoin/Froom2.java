/*
 * Runs a prize-wheel screen for wheel "2". onCreate reads a countdown in milliseconds from the
 * arguments and preloads two sounds and an interstitial ad. onCreateView binds the views into
 * static fields and wires the buttons. A spin tap locks the screen and asks Server for a result;
 * Server answers through Feedback, which animates the wheel and later turns the two lower buttons
 * into retry and claim. A claim goes through Server.claim and comes back through Feedback_claim,
 * which shows the payout and starts the next wait once the user confirms; Feedback_Error unlocks
 * the controls after a failed request.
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

public class Froom2 extends Fragment {

    static Button spinbtn;
    static ImageView wheel;
    static RotateAnimation ra;
    /**
     * Stop angle in degrees for each result index from Server. Spin adds 3600, which is ten full
     * turns, so index 2 stops at 45 degrees after ten turns.
     */
    static int[] degree = {315, 225, 45, 135, 180, 90, 270, 0};
    /**
     * Label shown for each result index, matched to degree by position. Index 0 is the no-prize
     * slot, and for it Spin hides the claim button.
     */
    static String[] price = {"Thank You", "10", "30","50", "70", "100","200", "400"};
    static TextView price_tv;
    static Animation zoomout;
    static Activity ac;
    static int side;
    static MediaPlayer mp;
    static MediaPlayer winner;
    static CountDownTimer cdt;
    /**
     * Wait before the next spin, in milliseconds, parsed from the "time" argument. The value 1
     * means no wait, so onCreateView leaves the spin button enabled.
     */
    static long remain;
    static TextView timer_txt;
    static LinearLayout tans_layout;
    /**
     * Payment threshold in satoshi for the percentage bar: percent = satoshi*100/amount, clamped
     * to 100. For example, 50000 gives 25, and 300000 gives 150, which is clamped to 100.
     */
    static int amount = 200000;
    static TextView percent_txt;
    static TextView infopercent_txt;
    static ProgressBar percent_pg;
    static LinearLayout claimlayout;
    static ProgressBar mypg;
    static TextView claiminfo;
    static Button claimokay;
    static Button rsandclaim;
    static Button wdandretry;
    static RelativeLayout light;
    /**
     * True from the end of a spin until the next retry or claim answer. While it is true, the two
     * lower buttons act as retry and claim instead of withdraw and rate.
     */
    static Boolean spfinished=false;
    static InterstitialAd mInterstitialAd;
    /**
     * Puts only the countdown, as a string, under "time". onCreate parses it with Long.parseLong,
     * so it must be a whole number of milliseconds.
     */
    public static Fragment newInstance(String time) {
        Bundle args=new Bundle();
        args.putString("time",time);
        Froom2 fragment = new Froom2();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held statically because the static callbacks use it to create media players, ads and
        // toasts.
        ac=getActivity();
        Bundle args=getArguments();
        side=args.getInt("po");
        remain=Long.parseLong(args.getString("time"));
        mp=MediaPlayer.create(ac,R.raw.leverclick);
        winner=MediaPlayer.create(ac,R.raw.winner);
        mInterstitialAd = new InterstitialAd(ac);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
        // A newly created ad object is neither loading nor loaded, so the request goes out here.
        // Spin shows the ad only if loading has finished by then.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.wheel,container,false);
        wheel=v.findViewById(R.id.innerwheel);
        spinbtn=v.findViewById(R.id.spsp);
        light=v.findViewById(R.id.light);
        price_tv=v.findViewById(R.id.price);
        timer_txt=v.findViewById(R.id.timer_txt);
        tans_layout=v.findViewById(R.id.back_tran);
        claimlayout=v.findViewById(R.id.claimlayout);
        mypg=v.findViewById(R.id.mypg);
        claiminfo=v.findViewById(R.id.infoclaim);
        claimokay=v.findViewById(R.id.claimokay);
        rsandclaim=v.findViewById(R.id.wdandretry);
        wdandretry=v.findViewById(R.id.rsandclaim);


        // Before a spin result this button opens withdrawal. After a result it acts as retry: it
        // hides the prize overlay, unlocks the spin button and other clicks, loads a new ad, and
        // restores the withdraw and rate images.
        wdandretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!spfinished)
                {
                    MainActivity.showwithdrawl();
                }
                else
                {
                    spfinished=false;
                    light.clearAnimation();
                    light.setVisibility(View.GONE);
                    price_tv.setVisibility(View.GONE);
                    MainActivity.disable_enable_click(true);
                    MainActivity.openads();
                    spinbtn.setEnabled(true);
                    tans_layout.setVisibility(View.GONE);
                    timer_txt.setVisibility(View.GONE);

                    // A new ad object replaces the one Spin may have just shown, so the next
                    // result has a fresh ad ready.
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
        // Before a spin result this button opens rating; after a result it claims the prize for
        // wheel "2".
        rsandclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!spfinished)
                {
                    MainActivity.rateus(); }
                else
                {
                    // Both buttons stay disabled while Server.claim runs; it receives them and the
                    // progress bar.
                    wdandretry.setEnabled(false);
                    rsandclaim.setEnabled(false);
                    mypg.setVisibility(View.VISIBLE);
                    Server.claim("2",getActivity(),mypg,wdandretry,rsandclaim);
                }
            }
        });
        infopercent_txt=v.findViewById(R.id.paymentinfoprecent);
        percent_txt=v.findViewById(R.id.paymentprecent);
        percent_pg=v.findViewById(R.id.paymentinfoprecent_pg);
        // Fills the threshold bar from the balance held by MainActivity. onResume and Claim repeat
        // the same clamp-to-100 calculation.
        int mysatoshi=MainActivity.getsatoshi();
        int percent=(mysatoshi*100/amount);
        if(percent>100)
            percent=100;
        percent_pg.setProgress(percent);
        percent_txt.setText(percent+" %");
        infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");

        zoomout = AnimationUtils.loadAnimation(getActivity(),R.anim.zzz);
        // Any wait other than 1 ms starts the countdown and keeps the spin button disabled behind
        // the overlay until Timer's onFinish releases it.
        if(remain!=1)
        {
            Timer(remain);
            timer_txt.setVisibility(View.VISIBLE);
            tans_layout.setVisibility(View.VISIBLE);
            spinbtn.setEnabled(false);
        }
        // Restarts the click sound, locks all controls and asks Server for a result. The wheel
        // does not move until Feedback arrives.
        spinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheel.clearAnimation();
                MainActivity.cloasads();
                try {
                    // A player that is still sounding is stopped, released and recreated, because
                    // MediaPlayer.create returns a prepared player that can start again. Sound
                    // errors are only printed and do not block the spin.
                    if(mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp=MediaPlayer.create(ac,R.raw.leverclick);
                    }
                    mp.start();
                }catch (Exception x)
                {
                    x.printStackTrace();
                }
                // Everything stays locked until Server answers through Feedback or Feedback_Error.
                mypg.setVisibility(View.VISIBLE);
                MainActivity.disable_enable_click(false);
                spinbtn.setEnabled(false);
                wdandretry.setEnabled(false);
                rsandclaim.setEnabled(false);
                // The Handler is bound to the main thread that runs onClick, so
                // Server.spinandgetnumber runs there one second after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Server.spinandgetnumber("2");
                    }
                }, 1000);
            }
        });
        return v;
    }

    /**
     * Refreshes the threshold bar whenever the fragment comes back to the foreground, so a balance
     * changed elsewhere shows up.
     */
    @Override
    public void onResume() {
        super.onResume();
        int mysatoshi=MainActivity.getsatoshi();
        int percent=(mysatoshi*100/amount);
        if(percent>100)
            percent=100;
        percent_pg.setProgress(percent);
        percent_txt.setText(percent+" %");
        infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");
    }

    /**
     * Counts down from timed milliseconds, ticking once a second, and shows mm:ss. Minutes are
     * taken within the hour, so 3725000 ms (3725 s) shows 02:05. Each call replaces cdt, so
     * onDestroy can cancel only the latest timer.
     */
    private static void Timer(long timed)
    {
        cdt=new CountDownTimer(timed,1000) {
            @Override
            public void onTick(long l) {
                long exactsecond=(l/1000);
                timer_txt.setText(String.format("%02d:%02d", exactsecond % 3600 / 60,exactsecond % 60));
            }
            @Override
            public void onFinish() {
                spinbtn.setEnabled(true);
                tans_layout.setVisibility(View.GONE);
                timer_txt.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Receives Server's spin response, hides the progress bar and passes the data to Spin.
     */
    public static void Feedback(String r)
    {
        mypg.setVisibility(View.GONE);
        Spin(r);
    }

    /**
     * Receives Server's claim response, hides the progress bar and passes the data to Claim.
     */
    public static void Feedback_claim(String r)
    {
        mypg.setVisibility(View.GONE);
        Claim(r);
    }

    /**
     * Releases the click sound and stops any running countdown, so its ticks no longer update
     * views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mp.release();
        try {
            cdt.cancel();
        }catch (Exception x)
        {
            //ti e cdt ne nil
        }
    }

    /**
     * Reads the result index from the "ran" field and spins the wheel over 9 seconds to 3600 +
     * degree[index]. Index 7 ends at 3600, upright again. An index outside 0..7 throws when the
     * array is read.
     */
    private static void Spin(String data)
    {
        // The wheel sound uses its own player, which its completion listener releases.
        MediaPlayer wheelsong=MediaPlayer.create(ac,R.raw.wheel);
        wheelsong.start();
        wheelsong.setOnCompletionListener(MediaPlayer::release);
        String ran=Json.getonejson(data,"ran");
        final int radomnumber=Integer.parseInt(ran);
        ra = new RotateAnimation(0f, degree[radomnumber]+3600,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(9000);
        // setFillAfter keeps the wheel at its stop angle until the next spin tap or claim
        // confirmation clears the animation.
        ra.setFillAfter(true);
        wheel.startAnimation(ra);
        // At 9 seconds, as the wheel stops, plays the winner sound and shows the prize label over
        // a light that turns once in 5 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                winner.start();
                tans_layout.setVisibility(View.VISIBLE);
                price_tv.setVisibility(View.VISIBLE);
                light.setVisibility(View.VISIBLE);
                price_tv.setText(price[radomnumber]);
                final RotateAnimation lightspin= new RotateAnimation(0f, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                lightspin.setDuration(5000);
                lightspin.setFillAfter(true);
                light.startAnimation(lightspin);
                price_tv.startAnimation(zoomout);
            }
        },9000);
        // At 13 seconds the lower buttons switch to retry and claim, and the claim button is
        // hidden for index 0. Until then both buttons stay disabled from the spin tap, so nothing
        // can be claimed mid-spin. The ad shows only if it has loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wdandretry.setBackgroundResource(R.drawable.retry);
                rsandclaim.setBackgroundResource(R.drawable.claim);
                if(radomnumber==0)
                    rsandclaim.setVisibility(View.GONE);
                else
                    rsandclaim.setVisibility(View.VISIBLE);
                spfinished=true;
                wdandretry.setEnabled(true);
                rsandclaim.setEnabled(true);
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        },9000+4000);
    }


    /**
     * Restores the idle buttons and sends the new balance from "satochi" to MainActivity. It shows
     * "usergot" in the claim panel and redraws the bar. The "remm" field gives the next wait in
     * milliseconds.
     */
    private static void Claim(String data)
    {
        wdandretry.setBackgroundResource(R.drawable.withdraw);
        rsandclaim.setBackgroundResource(R.drawable.rateus);
        wdandretry.setEnabled(true);
        rsandclaim.setEnabled(true);
        spfinished=false;
        String satochi=Json.getonejson(data,"satochi");
        String usergot=Json.getonejson(data,"usergot");
        final long remain1=Long.parseLong(Json.getonejson(data,"remm"));
        light.clearAnimation();
        claimlayout.setVisibility(View.VISIBLE);
        light.setVisibility(View.GONE);
        price_tv.setVisibility(View.GONE);
        MainActivity.sendrealsatochi(satochi);
        claiminfo.setText(usergot+" SATOSHI");
        int mysatoshi=Integer.parseInt(satochi);
        int percent=(mysatoshi*100/amount);
        if(percent>100)
            percent=100;
        percent_pg.setProgress(percent);
        percent_txt.setText(percent+" %");
        infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");

        // Each claim sets a new listener that replaces the last one. OK starts the countdown from
        // the latest claim, and the spin button stays disabled until that countdown finishes.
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
     * Called when a spin or claim request fails, and re-enables every control the tap locked.
     * spfinished is left unchanged, so after a failed claim the buttons still act as retry and
     * claim.
     */
    public static void Feedback_Error()
    {
        mypg.setVisibility(View.GONE);
        spinbtn.setEnabled(true);
        wdandretry.setEnabled(true);
        rsandclaim.setEnabled(true);
        MainActivity.disable_enable_click(true);
        Toast.makeText(ac,"Network Fail, Please Try again!!!",Toast.LENGTH_SHORT).show();
    }
}
