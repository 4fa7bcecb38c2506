/*
 * Runs one prize-wheel room. The player spins, the server picks a slot, the wheel animates to it,
 * and the player can then claim the prize or reset for another spin. A spin tap posts to Server
 * after a one-second delay, and the reply returns through the static Feedback, Feedback_claim or
 * Feedback_Error; each view is held in a static field so these callbacks can reach it. spfinished
 * switches the two lower buttons between their idle roles (withdraw, rate) and their post-spin
 * roles (retry, claim). After a claim, a countdown locks the spin button until the wait given by
 * the server ends.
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

public class Froom1 extends Fragment {

	/**
	 * Static so the static server callbacks can reach them. They point at the views from the
	 * latest onCreateView.
	 */
	static Button spinbtn,wdandretry,rsandclaim,claimokay;
	static ProgressBar mypg,percent_pg;
	static TextView timer_txt, price_tv, infopercent_txt,percent_txt, claiminfo;
    static Animation zoomout;
	static RelativeLayout light;
	static ImageView wheel;
	static long remain;
	static CountDownTimer cdt;
	static LinearLayout tans_layout, claimlayout;
	static RotateAnimation ra ;
	static MediaPlayer mp,winner;
	static InterstitialAd mInterstitialAd;
    static Boolean spfinished=false;

	static int side;
	static Activity ac;
	/**
	 * Final rotation offset for each result index 0–7, in steps of 45°. The same index picks the
	 * label in price.
	 */
	static int[] degree ={(7*45),(5*45),(1*45),(3*45),(4*45),(2*45),(6*45),(0*45)};
	static String[] price={"Thank You","10","30","50","70","100","200","400"};
    /**
     * Payment threshold in satoshi for the progress figures. For example, 50000 gives
     * (50000*100)/200000 = 25 %. Integer division drops fractions, so 1999 shows 0 %.
     */
    static int amount=200000;

	public static Fragment newInstance( String timer){
		Bundle args = new Bundle();
		args.putString("time",timer);
		Froom1 fragment=new Froom1();
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = getActivity();
        Bundle args = getArguments();
        side = args.getInt("po");
        // The time argument is the remaining wait in milliseconds, stored as a string by
        // newInstance; parseLong throws if it is not a number.
        remain=Long.parseLong(args.getString("time"));
		mp = MediaPlayer.create(ac, R.raw.leverclick);
		winner=MediaPlayer.create(ac, R.raw.winner);
		// An interstitial is loaded up front so it can be shown when a spin finishes.
		mInterstitialAd = new InterstitialAd(ac);
		mInterstitialAd.setAdUnitId(getString(R.string.Interstitial));
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
    }
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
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

			wdandretry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Before a spin finishes, this button opens withdrawal. After a spin it resets
					// the screen for another round and loads a new interstitial, since the
					// previous one may have been shown at the end of the spin.
					if(!spfinished) {
						MainActivity.showwithdrawl();
					}
					else{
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
			rsandclaim.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// After a spin this acts as the claim button. Both buttons lock and the
					// progress bar shows until Feedback_claim or Feedback_Error replies.
					if(!spfinished) {
						MainActivity.rateus();
					}
					else{
						wdandretry.setEnabled(false);
						rsandclaim.setEnabled(false);
						mypg.setVisibility(View.VISIBLE);
						Server.claim("1",getActivity(),mypg,wdandretry,rsandclaim);
					}
				}
			});


			infopercent_txt=v.findViewById(R.id.paymentinfoprecent);
			percent_txt=v.findViewById(R.id.paymentprecent);
			percent_pg=v.findViewById(R.id.paymentinfoprecent_pg);
			int mysatoshi=MainActivity.getsatoshi();
			int percent=(mysatoshi*100)/amount;
			if(percent>100)
			{
				percent=100;
			}
			percent_pg.setProgress(percent);
			percent_txt.setText(percent+" %");
			infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");

			zoomout = AnimationUtils.loadAnimation(getActivity(), R.anim.zzz);
			// A remaining time of 1 means no wait is pending. Any other value starts the countdown
			// and locks the spin button until it ends.
			if (remain != 1) {
				Timer(remain);
				timer_txt.setVisibility(View.VISIBLE);
				tans_layout.setVisibility(View.VISIBLE);
				spinbtn.setEnabled(false);
			}
			spinbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					wheel.clearAnimation();
                    MainActivity.cloasads();

					try {
						// A stopped MediaPlayer cannot be started again without being prepared, so
						// a clip that is still playing is released and recreated.
						if(mp.isPlaying()){
							mp.stop(); mp.release();
							mp=MediaPlayer.create(ac, R.raw.leverclick);
						} mp.start();
					} catch (Exception e) { e.printStackTrace(); }

					mypg.setVisibility(View.VISIBLE);
					// All controls are locked until a reply; Feedback_Error or the end of the spin
					// in Spin unlocks them.
					MainActivity.disable_enable_click(false);
					spinbtn.setEnabled(false);
					wdandretry.setEnabled(false);
					rsandclaim.setEnabled(false);

					// The request goes out one second after the tap, and its reply lands in
					// Feedback or Feedback_Error.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Server.spinandgetnumber("1");
						}
					},1000);


				}
			});

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputed on each resume so the figure follows MainActivity's current total.
		int mysatoshi=MainActivity.getsatoshi();
		int percent=(mysatoshi*100)/amount;
		if(percent>100)
		{
			percent=100;
		}
		percent_pg.setProgress(percent);
		percent_txt.setText(percent+" %");
		infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");
	}

	/**
	 * Counts down from timed milliseconds and updates the label each second as minutes:seconds.
	 * Hours are dropped, so 3725 seconds shows 02:05. When the count ends, the spin button unlocks
	 * and the overlay hides.
	 */
	private static void Timer(long timed){
        cdt=new CountDownTimer(timed, 1000)
        {
            public void onTick(long millis)
            {
                long seconds = millis / 1000;
                String time = String.format("%02d:%02d", (seconds%3600)/60,(seconds % 60));
                timer_txt.setText(time);
            }

            public void onFinish()
            {
                spinbtn.setEnabled(true);
				tans_layout.setVisibility(View.GONE);
				timer_txt.setVisibility(View.GONE);
            }
        }.start();
    }

    public static void Feedback(String b)
    {
		mypg.setVisibility(View.GONE);
        Spin(b);
    }

    public static void Feedback_claim(String b)
    {
		mypg.setVisibility(View.GONE);
        Claim(b);
    }



	@Override
	public void onDestroy() {
		super.onDestroy();
		mp.release();
		// cdt is null if no countdown was ever started, hence the catch.
		try{cdt.cancel();}catch(Exception e){}
	}
    /**
     * Parses "ran" from the reply and turns the wheel to degree[ran] plus ten full turns; ran 2
     * gives 45 + 3600 = 3645° over 9 s. A non-numeric or out-of-range value throws before the
     * wheel moves.
     */
    private static void Spin(String b)
    {

		MediaPlayer wheelsong=MediaPlayer.create(ac, R.raw.wheel);
		wheelsong.start();
		// No field keeps this player, so it releases itself when the clip ends.
		wheelsong.setOnCompletionListener(MediaPlayer::release);
		String ran=Json.getonejson(b,"ran");
		final int radomnumber=Integer.parseInt(ran);
		ra = new RotateAnimation(0, degree[radomnumber]+3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(9000);
		ra.setFillAfter(true);
		wheel.startAnimation(ra);


		// Fires as the 9 s rotation ends. It plays the win sound and reveals the prize label with
		// a 5 s spin of the light.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				winner.start();
				tans_layout.setVisibility(View.VISIBLE);
				price_tv.setVisibility(View.VISIBLE);
				light.setVisibility(View.VISIBLE);
				price_tv.setText(price[radomnumber]);
				RotateAnimation lightspin = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
				lightspin.setDuration(5000);
				lightspin.setFillAfter(true);
				light.startAnimation(lightspin);
				price_tv.startAnimation(zoomout);
			}
		} ,9000);

		// Four seconds after the reveal, the buttons switch to retry and claim. Index 0 is the
		// "Thank You" slot with nothing to claim, so the claim button is hidden.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				wdandretry.setBackgroundResource(R.drawable.retry);
				rsandclaim.setBackgroundResource(R.drawable.claim);

				if(radomnumber==0){
					rsandclaim.setVisibility(View.GONE);
				}
				else {
					rsandclaim.setVisibility(View.VISIBLE);
				}

                spfinished=true;
				wdandretry.setEnabled(true);
				rsandclaim.setEnabled(true);
				if (mInterstitialAd != null && mInterstitialAd.isLoaded()){mInterstitialAd.show();}
			}
		} ,13000);


    }

    /**
     * Handles the claim reply. It restores the withdraw and rate roles, reports the new satoshi
     * total to MainActivity, shows what the user got and refreshes the threshold bar. The "remm"
     * wait is held for the OK button, so the countdown starts and MainActivity's controls unlock
     * only when the player dismisses the claim panel.
     */
    private static void Claim(String b)
    {
		wdandretry.setBackgroundResource(R.drawable.withdraw);
		rsandclaim.setBackgroundResource(R.drawable.rateus);
		wdandretry.setEnabled(true);
		rsandclaim.setEnabled(true);
        spfinished=false;
        String satochi=Json.getonejson(b,"satochi");
        String usergot=Json.getonejson(b,"usergot");
        // This local value shadows the static remain; only the OK button's Timer call uses it.
        final long remain= Long.parseLong(Json.getonejson(b,"remm"));
        light.clearAnimation();
		claimlayout.setVisibility(View.VISIBLE);
		light.setVisibility(View.GONE);
		price_tv.setVisibility(View.GONE);
		MainActivity.sendrealsatochi(satochi);
        claiminfo.setText(usergot+" SATOSHI");

		int mysatoshi=Integer.parseInt(satochi);
		int percent=(mysatoshi*100)/amount;
		if(percent>100)
		{
			percent=100;
		}
		percent_pg.setProgress(percent);
		percent_txt.setText(percent+" %");
		infopercent_txt.setText("You've reached "+percent+"% of your payment threshold");

		claimokay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				timer_txt.setVisibility(View.VISIBLE);
				claimlayout.setVisibility(View.GONE);
				Timer(remain);
				MainActivity.disable_enable_click(true);
				wheel.clearAnimation();
                MainActivity.openads();
			}
		});
	}

	/**
	 * After a failed request, undoes the lock set by a spin or claim tap and reports the failure.
	 */
	public static void Feedback_Error(){
		mypg.setVisibility(View.GONE);
		spinbtn.setEnabled(true);
		wdandretry.setEnabled(true);
		rsandclaim.setEnabled(true);
		MainActivity.disable_enable_click(true);
		Toast.makeText(ac,"Network Fail, Please Try again!!!",Toast.LENGTH_SHORT).show();
	}
}
