package com.dormelio.bitcoin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Runs the game as its host would: Splash started as a launcher activity, against the game's
 * server stand-in on a loopback port, with each started activity opened from its intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static {
        // Retrofit delivers replies on the main looper only on "Dalvik", as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    GameServer server;
    ActivityController<MainActivity> main;

    @Before
    public void setUp() throws IOException {
        // The game's state is static; a new process starts with it unlocked and before any spin.
        MainActivity.disable_enable_click(true);
        Froom1.spfinished = Froom2.spfinished = Froom3.spfinished = Froom4.spfinished = Froom5.spfinished = false;
        // View animations would otherwise move the clock on by themselves, frame after frame.
        ShadowChoreographer.setPaused(true);
        device("device-1");
        for (int raw : new int[]{R.raw.leverclick, R.raw.winner, R.raw.wheel}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dormelio.bitcoin/" + raw),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        serve(0, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** (Re)starts the server stand-in with this starting balance and points the app at it. */
    void serve(long balance, boolean update) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new GameServer(0, balance, update, 7).start();
        Constant.baseurl = "http://127.0.0.1:" + server.port() + "/btc/";
    }

    static void device(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Lets the main looper run until the condition holds, moving its clock a frame at a time so
     * that a layout pass can let replies through. Robolectric fakes System's clock here, so the
     * deadline and the pauses go by the real one.
     */
    static void await(BooleanSupplier condition) {
        Instant end = Instant.now().plusSeconds(10);
        while (!condition.getAsBoolean()) {
            if (Instant.now().isAfter(end)) {
                throw new AssertionError("timed out");
            }
            idle();
            LockSupport.parkNanos(5000000);
        }
        idle();
    }

    /** Lets a frame go by: due tasks run, and so does a pending layout pass that holds others back. */
    static void idle() {
        pass(20);
    }

    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Splash launch() {
        // The host records every started activity in one queue; start from an empty one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /** Waits for Splash to open MainActivity, then opens it from that intent. */
    MainActivity enter(Activity splash) {
        await(() -> {
            pass(50);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return main.get();
    }

    MainActivity startGame() {
        return enter(launch());
    }

    /** A tap on a RippleView: its listener runs once the ripple is drawn to the end. */
    static void tap(RippleView ripple) {
        ripple.animateRipple(1, 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            ripple.draw(canvas);
        }
        idle();
    }

    /** Opens the game's menu and taps its row at this position. */
    void menu(int position) {
        tap(main.get().setting);
        LinearLayout rows = (LinearLayout) main.get().mMenuDialogFragment.getView();
        rows.getChildAt(position).performClick();
        idle();
    }

    static NiftyDialogBuilder dialog() {
        return (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String title(Dialog dialog) {
        return text(dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.alertTitle));
    }

    /** Taps the dialog's first button (Update, Retry, Withdrawl, Yes). */
    static void press(Dialog dialog) {
        dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        idle();
    }
}
