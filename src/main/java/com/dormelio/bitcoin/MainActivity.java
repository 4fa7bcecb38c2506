/*
 * Runs the app's main screen: a five-page pager chosen by room buttons, a satoshi balance label,
 * an ad banner, a slide-out menu and a withdrawal flow built from animated dialogs. Most views are
 * held in static fields, so the static methods can update the balance, hide the progress overlay
 * and fill the transaction list without an instance. The bitcoin address is kept in the "setting"
 * preferences under "address", where "no" means none is saved, and the withdrawal flow reads it to
 * choose between the address-entry panel and the confirm dialog. onCreate must run before any
 * static method, because it assigns activity and every static view those methods touch.
 */
package com.dormelio.bitcoin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ldoublem.loadingviewlib.view.LVBlock;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Five page selector buttons; index i selects pager page i through setbutton and onClick.
     */
    RelativeLayout room[] = new RelativeLayout[5];
    /**
     * Indicators paired with room by index; setbutton shows only the one for the current page and
     * hides the rest.
     */
    RelativeLayout chain[] = new RelativeLayout[5];
    /**
     * Four header cells, each sized in onCreate to a quarter of the screen width minus 10 pixels.
     */
    RelativeLayout title[] = new RelativeLayout[4];
    static ListView lv;
    ContextMenuDialogFragment mMenuDialogFragment;
    /**
     * Gate shared by the pager touch listener and setbutton: while it is false, swipes are
     * consumed and page selection does nothing. Changed only through disable_enable_click.
     */
    static Boolean click = true;
    /**
     * Values of the intent extras r1 to r5, handed to the pager adapter.
     */
    String roomStrings[] = new String[5];
    static TextView sato_tv, empty;
    RippleView setting,withdraw;
    Button set_bit, cancel_bit, close_btn;
    static EditText bited;
    static LinearLayout dialayout;
    private static int satoshi;
    /**
     * Display width in pixels from onCreate, kept so Feedback_trans can pass it to the list
     * adapter.
     */
    static int screenWidth;
    static ViewPager vp;
    /**
     * The running instance, set in onCreate; the static methods use it as the Context for dialogs,
     * toasts, preferences and intents.
     */
    private static Activity activity;
    static FrameLayout tran_frame;
    static AdView mAdView;
    static AdRequest adRequest;
    /**
     * Token, email and starting balance text from the launching intent's extras; email can later
     * be replaced through setemail.
     */
    static String Accesstoken, email, sato;
    /**
     * Last address read from preferences; the value "no" marks that none has been saved.
     */
    static String bit_address;
    /**
     * translayout is the address-entry overlay; trans_layout_pg is the progress overlay shown
     * while a withdrawal or history request is pending.
     */
    static RelativeLayout translayout, trans_layout_pg;
    /**
     * Loading animation inside the progress overlay, started when a request is sent.
     */
    static LVBlock bl;
    /**
     * Container around the ad view, made visible once an ad loads.
     */
    static FrameLayout fm;

    public static Activity getactivity() {
        return activity;
    }

    public static void setemail(String newEmail) {
        email = newEmail;
    }

    public static String gettoken() {
        return Accesstoken;
    }

    /**
     * Reads the balance back from the label text rather than from a field: strips the " satoshi"
     * suffix and parses the rest, so "1500 satoshi" gives 1500. Any other text left in the label
     * makes parseInt throw NumberFormatException.
     */
    public static int getsatoshi() {
        String ssto = sato_tv.getText().toString();
        if (ssto.contains(" satoshi")) {
            ssto = ssto.replace(" satoshi", "");
        }
        return Integer.parseInt(ssto);
    }


    /**
     * Hashes the platform-default bytes of s with MD5 and appends each digest byte through
     * Integer.toHexString, which adds no padding, so 0x0a adds "a" while 0xff adds "ff". Returns
     * an empty string when MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Extra "a" is the starting balance shown in the label and "b" the email passed on to the
        // login and bind screens.
        sato = getIntent().getExtras().getString("a");
        email = getIntent().getExtras().getString("b");
        // Assigned before any listener is wired, since every static helper relies on it for its
        // Context.
        activity = MainActivity.this;
        //google ad

        mAdView = findViewById(R.id.ad_view);
        fm = findViewById(R.id.ad_vi1ew);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The container is shown only when the first ad has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                fm.setVisibility(View.VISIBLE);

            }
        });
        // Checks for the preferences file on disk; on first run it writes "no" so that later reads
        // of "address" return "no" instead of null. commit writes synchronously, so the read just
        // below already sees the value.
        File ds = new File(getApplicationInfo().dataDir, "shared_prefs/setting.xml");
        if (!ds.exists()) {
            SharedPreferences.Editor editor = getSharedPreferences("setting", 0).edit();
            editor.putString("address", "no");
            editor.commit();
        }
        SharedPreferences prefs = getSharedPreferences("setting", 0);
        bit_address = prefs.getString("address", null);


        room[0] = findViewById(R.id.room1);
        room[1] = findViewById(R.id.room2);
        room[2] = findViewById(R.id.room3);
        room[3] = findViewById(R.id.room4);
        room[4] = findViewById(R.id.room5);

        chain[0] = findViewById(R.id.chain1);
        chain[1] = findViewById(R.id.chain2);
        chain[2] = findViewById(R.id.chain3);
        chain[3] = findViewById(R.id.chain4);
        chain[4] = findViewById(R.id.chain5);

        title[0] = findViewById(R.id.t1);
        title[1] = findViewById(R.id.t2);
        title[2] = findViewById(R.id.t3);
        title[3] = findViewById(R.id.t4);

        lv = findViewById(R.id.lv);
        close_btn = findViewById(R.id.close_btn);

        Accesstoken = getIntent().getExtras().getString("accesstoken");
        roomStrings[0] = getIntent().getExtras().getString("r1");
        roomStrings[1] = getIntent().getExtras().getString("r2");
        roomStrings[2] = getIntent().getExtras().getString("r3");
        roomStrings[3] = getIntent().getExtras().getString("r4");
        roomStrings[4] = getIntent().getExtras().getString("r5");

        vp = findViewById(R.id.vp);
        withdraw = findViewById(R.id.withdraw);
        setting = findViewById(R.id.setting);

        sato_tv = findViewById(R.id.sato);
        dialayout = findViewById(R.id.dialayout);
        trans_layout_pg = findViewById(R.id.trans_layout_pg);
        tran_frame = findViewById(R.id.tran_frame);
        empty = findViewById(R.id.empty);

        sato_tv.setText(sato + " satoshi");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        int screenheight = metrics.heightPixels;

        bl = findViewById(R.id.lv_block);
        bl.setViewColor(getResources().getColor(R.color.colorAccent));


        // Each room button and its chain indicator get the same size, computed by ratio from the
        // screen size with 140 and 44 as inputs, and each room button sends clicks to onClick.
        for (int i = 0; i < room.length; i++) {       //button room width & height distribution
            ViewGroup.LayoutParams roo = room[i].getLayoutParams();
            roo.width = ratio.getwidth(screenWidth, 140);
            roo.height = ratio.getheight(screenheight, 44);
            room[i].setLayoutParams(roo);

            ViewGroup.LayoutParams chianpa = chain[i].getLayoutParams();
            chianpa.width = ratio.getwidth(screenWidth, 140);
            chianpa.height = ratio.getheight(screenheight, 44);
            chain[i].setLayoutParams(chianpa);
            room[i].setOnClickListener(this);
        }
        for (int i = 0; i < title.length; i++) {       //title width distribution
            ViewGroup.LayoutParams roo = title[i].getLayoutParams();
            // Example: a 1080 pixel wide screen gives 1080 / 4 - 10 = 260 pixels per title.
            roo.width = screenWidth / 4 - 10;
            title[i].setLayoutParams(roo);
        }


        Fragmentadapter_Main adapter = new Fragmentadapter_Main(getSupportFragmentManager(), roomStrings);
        vp.setAdapter(adapter);      //set adapter
        // A limit of 5 on each side covers all five pages, so every page fragment stays alive
        // while swiping.
        vp.setOffscreenPageLimit(5);

        // Swipes also go through setbutton, so the chain indicator follows the page however it was
        // changed.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setbutton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first page with only the first indicator shown.
        setbutton(0);

        // Returning true consumes the touch, so while click is false the pager cannot be swiped.
        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return click == false;
            }
        });

        // Opens an info dialog whose first button rereads the saved address and then opens either
        // the confirm dialog or the empty address-entry panel when the value is "no".
        // showwithdrawl builds the same dialog for static callers.
        withdraw.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(MainActivity.this);
                dialogBuilder
                        .withTitle("WITHDRAWAL")
                        .withTitleColor("#FFFFFF")
                        .withDividerColor("#11000000")
                        .withMessage("If your balance is greater than 200,000 satoshi, we will paid out to your bitcoin wallet address in the coming Sunday. It takes time to process all transactions")
                        .withMessageColor("#FFFFFFFF")
                        .withDialogColor("#5f0f18")
                        .withDuration(700)
                        .withEffect(Effectstype.Slit)
                        .withButton1Text("Withdrawl")
                        .withButton2Text("Cancel")
                        .isCancelableOnTouchOutside(true)
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                // Reread here because the address can change after onCreate
                                // through the entry panel.
                                bit_address = getSharedPreferences("setting", 0).getString("address", null);
                                if (!bit_address.equals("no")) {
                                    Confirmdialog();
                                } else {
                                    Enterbitaddress("no");
                                }
                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .show();
            }
        });


        // The order items are added below defines the positions the item click listener switches
        // on: 0 close, 1 login, 2 bind, 3 address, 4 transactions, 5 rate, 6 about.
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_icn_close);
        close.setBgColor(getResources().getColor(R.color.titlebar));

        MenuObject login = new MenuObject("Login");
        login.setResource(R.drawable.ic_login);
        login.setBgColor(getResources().getColor(R.color.titlebar));

        MenuObject bind = new MenuObject("Bind Account");
        bind.setResource(R.drawable.ic_bintacc);
        bind.setBgColor(getResources().getColor(R.color.titlebar));

        MenuObject address = new MenuObject("Bitcoin Address");
        address.setResource(R.drawable.ic_email);
        address.setBgColor(getResources().getColor(R.color.titlebar));

        MenuObject tran = new MenuObject("Transitions");
        tran.setResource(R.drawable.ic_transistion);
        tran.setBgColor(getResources().getColor(R.color.titlebar));

        MenuObject rate = new MenuObject("Rate Us");
        rate.setResource(R.drawable.ic_rateus);
        rate.setBgColor(getResources().getColor(R.color.titlebar));

        MenuObject about = new MenuObject("About");
        about.setResource(R.drawable.ic_aboutus);
        about.setBgColor(getResources().getColor(R.color.titlebar));

        List<MenuObject> menuObjects = new ArrayList<>();
        menuObjects.add(close);
        menuObjects.add(login);
        menuObjects.add(bind);
        menuObjects.add(address);
        menuObjects.add(tran);
        menuObjects.add(rate);
        menuObjects.add(about);


        MenuParams menuParams = new MenuParams();
        // Menu item height follows the toolbar height dimension.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.toolbarheight));
        menuParams.setMenuObjects(menuObjects);
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);

        setting.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mMenuDialogFragment.show(getSupportFragmentManager(), "ContextMenuDialogFragment");
            }
        });

        bited = findViewById(R.id.ed_bit);
        set_bit = findViewById(R.id.bit_setup);
        cancel_bit = findViewById(R.id.bit_cancel);
        translayout = findViewById(R.id.trans_layout);


        // Saves the typed address only when it has more than one character; empty or
        // single-character input shows a toast and leaves the panel open. bit_address itself is
        // not updated here, so readers fetch it from preferences again.
        set_bit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bited.getText().toString().length() > 1) {
                    SharedPreferences sharedpreferences = getSharedPreferences("setting", 0);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("address", bited.getText().toString());
                    editor.commit();
                    translayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter some words", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancelling closes the panel without saving.
        cancel_bit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translayout.setVisibility(View.GONE);
            }
        });
        // Tapping the dim overlay outside the dialog also closes it without saving.
        translayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translayout.setVisibility(View.GONE);
            }
        });

        mMenuDialogFragment.setItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(View clickedView, int position) {
                // Position 0, the close item, matches no case and does nothing.
                switch (position) {
                    case 1:
                        Intent its = new Intent(getApplicationContext(), LOgin.class);
                        its.putExtra("email", email);
                        startActivity(its);
                        break;
                    case 2:
                        Intent itsa = new Intent(getApplicationContext(), Bind.class);
                        itsa.putExtra("email", email);
                        startActivity(itsa);
                        break;
                    case 3:
                        // Prefills the panel with the saved address unless it is "no".
                        bit_address = getSharedPreferences("setting", 0).getString("address", null);
                        Enterbitaddress(bit_address);
                        break;
                    case 4:
                        // Shows the progress overlay before the request; Feedback_trans hides it
                        // again when the history arrives.
                        trans_layout_pg.setVisibility(View.VISIBLE);
                        bl.startAnim();
                        Server.gettran_history();
                        break;
                    case 5:
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dormelio.bitcoin"));
                        startActivity(intent);
                        break;
                    case 6:
                        Intent it = new Intent(getApplicationContext(), About.class);
                        startActivity(it);
                        break;
                }
            }
        });

        // Hides the transaction list frame opened by Feedback_trans.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tran_frame.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the address-entry panel with the zoomout animation on its dialog body. Passing "no"
     * leaves the edit field with whatever text it already holds.
     */
    private static void Enterbitaddress(String address) {
        Animation zoomout = AnimationUtils.loadAnimation(activity, R.anim.zoomout);
        dialayout.clearAnimation();
        dialayout.setAnimation(zoomout);
        translayout.setVisibility(View.VISIBLE);
        if (!address.equals("no")) {
            bited.setText(address);
        }
    }

    /**
     * Asks for confirmation naming the current bit_address. Yes shows the progress overlay,
     * rereads the address and sends the withdrawal; the overlay stays up until Feedback_withdrawl
     * or Feedback_withdrawl_Error hides it.
     */
    private static void Confirmdialog() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder
                .withTitle("WITHDRAWAL")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage("Are you sure to withdrawal your satoshi to " + bit_address + "?")
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#5f0f18")
                .withDuration(700)
                .withEffect(Effectstype.Slit)
                .withButton1Text("Yes")
                .withButton2Text("No")
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trans_layout_pg.setVisibility(View.VISIBLE);
                        bl.startAnim();
                        dialogBuilder.dismiss();
                        bit_address = activity.getSharedPreferences("setting", 0).getString("address", null);
                        Server.withdrawl(bit_address);
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Moves the pager to position and shows only chain[position]; does nothing while click is
     * false. When the page actually changes, setCurrentItem fires onPageSelected, which calls this
     * again with the same position and repeats the same visibility changes.
     */
    private void setbutton(int position) {
        if (click) {
            vp.setCurrentItem(position);
            for (int i = 0; i < chain.length; i++) {
                if (position == i) {
                    chain[position].setVisibility(View.VISIBLE);
                } else {
                    chain[i].setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each room button id to its page index, room1 to 0 through room5 to 4.
        switch (view.getId()) {
            case R.id.room1:
                setbutton(0);
                break;
            case R.id.room2:
                setbutton(1);
                break;
            case R.id.room3:
                setbutton(2);
                break;
            case R.id.room4:
                setbutton(3);
                break;
            case R.id.room5:
                setbutton(4);
                break;
        }
    }

    /**
     * Sets the gate read by setbutton and the pager touch listener; false locks the current page.
     */
    public static void disable_enable_click(boolean b) {
        click = b;
    }

    /**
     * Writes the balance in the "N satoshi" form that getsatoshi parses back.
     */
    public static void sendrealsatochi(String satochi) {
        sato_tv.setText(satochi + " satoshi");
    }

    /**
     * Handles the withdrawal reply: a "status" of "0" shows a toast and keeps the balance, any
     * other status sets the label to zero and shows the reply's transactions through
     * Feedback_trans. Both paths end by hiding the progress overlay and stopping the animation.
     */
    public static void Feedback_withdrawl(String s) {
        if (Json.getonejson(s, "status").equals("0")) {
            Toast.makeText(getactivity(), "Insufficient Satoshi to can withdrawl", Toast.LENGTH_SHORT).show();
        } else {
            sato_tv.setText("0 satoshi");
            Feedback_trans(s);
        }
        trans_layout_pg.setVisibility(View.GONE);
        bl.stopAnim();
    }

    /**
     * Network failure path for a withdrawal: clears the progress overlay and animation, then tells
     * the user to retry.
     */
    public static void Feedback_withdrawl_Error() {
        trans_layout_pg.setVisibility(View.GONE);
        bl.stopAnim();
        Toast.makeText(getactivity(), "Network Fail,Please Try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the progress overlay, opens the transaction frame, and either fills lv from the parsed
     * list or shows the empty label when the list has no entries. The list adapter gets the stored
     * screen width.
     */
    public static void Feedback_trans(String s) {
        trans_layout_pg.setVisibility(View.GONE);
        tran_frame.setVisibility(View.VISIBLE);
        ArrayList<Transaction> list = Json.gettranlist(s);
        if (list.size() > 0) {
            Myadapter adapter = new Myadapter(getactivity(), list, screenWidth);
            lv.setAdapter(adapter);
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets other classes close this screen through the stored instance.
     */
    public static void finish_() {
        activity.finish();
    }

    /**
     * Hides only the ad view; its surrounding container keeps its own visibility.
     */
    public static void cloasads() {
        mAdView.setVisibility(View.GONE);
    }

    public static void openads() {
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Back opens an exit dialog instead of closing at once; returning true stops the default back
     * handling. Yes finishes the activity and No just dismisses the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
            dialogBuilder
                    .withTitle("Exit")
                    .withTitleColor("#FFFFFF")
                    .withDividerColor("#11000000")
                    .withMessage("Are you sure wanna exit?")
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#5f0f18")
                    .withDuration(700)
                    .withEffect(Effectstype.Slit)
                    .withButton1Text("Yes")
                    .withButton2Text("No")
                    .isCancelableOnTouchOutside(true)
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBuilder.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Server.clear();
    }

    /**
     * Static copy of the withdraw button's dialog using the stored activity, so code outside this
     * instance can start the same withdrawal flow.
     */
    public static void showwithdrawl() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
        dialogBuilder
                .withTitle("WITHDRAWAL")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage("If your balance is greater than 200,000 satoshi, we will paid out to your bitcoin wallet address in the coming Sunday. It takes time to process all transactions")
                .withMessageColor("#FFFFFFFF")
                .withDialogColor("#5f0f18")
                .withDuration(700)
                .withEffect(Effectstype.Slit)
                .withButton1Text("Withdrawl")
                .withButton2Text("Cancel")
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        bit_address = activity.getSharedPreferences("setting", 0).getString("address", null);
                        if (!bit_address.equals("no")) {
                            Confirmdialog();
                        } else {
                            Enterbitaddress("no");
                        }
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens the app's store listing through an ACTION_VIEW intent, the same target as menu
     * position 5.
     */
    public static void rateus() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dormelio.bitcoin"));
        activity.startActivity(intent);

    }
}
