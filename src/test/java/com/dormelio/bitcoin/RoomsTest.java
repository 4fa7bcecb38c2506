package com.dormelio.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RoomsTest extends GameTest {

    /** Taps spin and lets the request go out and its reply come in. */
    static void spin(Button spinbtn, ProgressBar mypg) {
        spinbtn.performClick();
        // One second of looper time lets the request go out before the wait for its reply begins.
        pass(1000);
        await(() -> mypg.getVisibility() == View.GONE);
    }

    /** Spins, and after a "Thank You" retries and spins again, until the wheel shows a prize. */
    static int spinForAPrize(Button spinbtn, Button retry, ProgressBar mypg, TextView price) {
        spin(spinbtn, mypg);
        // Thirteen seconds covers the whole wheel: aSpinTurnsTheWheelToItsPrizeAndRetryResetsIt
        // sees the prize at 1000 + 9000 ms and the retry and claim backgrounds 4000 ms later.
        pass(13000);
        // A "Thank You" result has no number to parse and no claim button, so the room is reset
        // with retry and spun again.
        while (price.getText().toString().equals("Thank You")) {
            retry.performClick();
            spin(spinbtn, mypg);
            pass(13000);
        }
        return Integer.parseInt(price.getText().toString());
    }

    static int background(View view) {
        // The shadow reports the drawable resource the background was inflated from, so it can be
        // compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static boolean swipeBlocked() {
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Calls the ViewPager's touch listener straight away with a fresh ACTION_DOWN at (10, 10);
        // true means the listener consumed it, so a swipe is blocked.
        return shadowOf(MainActivity.vp).getOnTouchListener().onTouch(MainActivity.vp, down);
    }

    @Test
    public void tabsAndSwipesSelectTheirRoomExceptWhileASpinRuns() {
        MainActivity game = startGame();
        game.findViewById(R.id.room3).performClick();
        assertEquals(2, MainActivity.vp.getCurrentItem());
        for (int i = 0; i < 5; i++) {
            int chain = new int[]{R.id.chain1, R.id.chain2, R.id.chain3, R.id.chain4, R.id.chain5}[i];
            // Only index 2, the chain under room3, may be visible.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, game.findViewById(chain).getVisibility());
        }
        MainActivity.vp.setCurrentItem(4);
        assertEquals(View.VISIBLE, game.findViewById(R.id.chain5).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.chain3).getVisibility());
        assertFalse(swipeBlocked());

        // No time passes after this tap, so the spin is still running for the checks that follow.
        Froom5.spinbtn.performClick();
        assertTrue(swipeBlocked());
        game.findViewById(R.id.room1).performClick();
        // The room1 tab is ignored while the spin runs, so the pager stays on item 4.
        assertEquals(4, MainActivity.vp.getCurrentItem());
        assertEquals(View.GONE, game.findViewById(R.id.chain1).getVisibility());
    }

    @Test
    public void aSpinTurnsTheWheelToItsPrizeAndRetryResetsIt() {
        MainActivity game = startGame();
        game.findViewById(R.id.room2).performClick();
        Froom2.spinbtn.performClick();
        assertFalse(Froom2.spinbtn.isEnabled());
        assertEquals(View.GONE, MainActivity.mAdView.getVisibility());
        pass(1000);
        await(() -> Froom2.mypg.getVisibility() == View.GONE);
        assertEquals(View.GONE, Froom2.price_tv.getVisibility());

        pass(9000);
        assertEquals(View.VISIBLE, Froom2.price_tv.getVisibility());
        String prize = Froom2.price_tv.getText().toString();
        pass(4000);
        assertEquals(R.drawable.retry, background(Froom2.wdandretry));
        assertEquals(R.drawable.claim, background(Froom2.rsandclaim));
        // A "Thank You" result hides the claim button, and a number shows it.
        assertEquals(prize.equals("Thank You") ? View.GONE : View.VISIBLE, Froom2.rsandclaim.getVisibility());
        assertTrue(Froom2.wdandretry.isEnabled());

        Froom2.wdandretry.performClick();
        assertEquals(View.GONE, Froom2.price_tv.getVisibility());
        assertTrue(Froom2.spinbtn.isEnabled());
        assertEquals(View.VISIBLE, MainActivity.mAdView.getVisibility());
        assertEquals(R.drawable.withdraw, background(Froom2.wdandretry));
        assertFalse(swipeBlocked());
    }

    @Test
    public void aClaimPaysThePrizeAndLocksTheRoomForItsCooldown() throws Exception {
        // The starting balance makes the room show 99 %, and any prize lifts it to 100 %, as the
        // later checks expect.
        serve(199990, false);
        MainActivity game = startGame();
        game.findViewById(R.id.room4).performClick();
        assertEquals("99 %", Froom4.percent_txt.getText().toString());
        int prize = spinForAPrize(Froom4.spinbtn, Froom4.wdandretry, Froom4.mypg, Froom4.price_tv);

        Froom4.rsandclaim.performClick();
        await(() -> Froom4.mypg.getVisibility() == View.GONE);
        assertEquals((199990 + prize) + " satoshi", text(game.findViewById(R.id.sato)));
        assertEquals(prize + " SATOSHI", Froom4.claiminfo.getText().toString());
        assertEquals("100 %", Froom4.percent_txt.getText().toString());
        assertEquals(100, Froom4.percent_pg.getProgress());

        Froom4.claimokay.performClick();
        assertEquals(View.GONE, Froom4.claimlayout.getVisibility());
        pass(1000);
        // One second into the cooldown, so it reads one hour minus a second.
        assertEquals("59:59", Froom4.timer_txt.getText().toString());
        assertFalse(Froom4.spinbtn.isEnabled());

        // The server counts this room's cooldown, so a new start opens the room locked.
        main.pause().stop().destroy();
        startGame();
        assertFalse(Froom4.spinbtn.isEnabled());
        assertEquals(View.VISIBLE, Froom4.timer_txt.getVisibility());
        assertTrue(Froom3.spinbtn.isEnabled());
        // 3600 × 1000 ms is the full hour that "59:59" counted down from, so the room unlocks and
        // its timer hides.
        pass(3600 * 1000L);
        assertTrue(Froom4.spinbtn.isEnabled());
        assertEquals(View.GONE, Froom4.timer_txt.getVisibility());
    }

    @Test
    public void aRefusedSpinAndAFailedClaimGiveTheControlsBack() throws Exception {
        startGame();
        // A fresh server took no part in this start, so the spin it receives is refused and gives
        // the Network Fail toast.
        serve(0, false);
        spin(Froom1.spinbtn, Froom1.mypg);
        assertEquals("Network Fail, Please Try again!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(Froom1.spinbtn.isEnabled());
        assertFalse(swipeBlocked());
        spin(Froom4.spinbtn, Froom4.mypg);
        // A refused spin still leaves both room buttons usable.
        assertTrue(Froom4.wdandretry.isEnabled() && Froom4.rsandclaim.isEnabled());

        // Starting again registers the device with the new server, so these spins are answered.
        startGame();
        spinForAPrize(Froom3.spinbtn, Froom3.wdandretry, Froom3.mypg, Froom3.price_tv);
        server.stop();
        // Clears the earlier toast, so the check below can only pass on the toast that the claim
        // produces.
        ShadowToast.reset();
        Froom3.rsandclaim.performClick();
        // The claim button stays disabled while its request is pending.
        assertFalse(Froom3.rsandclaim.isEnabled());
        await(() -> Froom3.mypg.getVisibility() == View.GONE);
        assertEquals("Network Fail, Please Try again!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(Froom3.rsandclaim.isEnabled());
        assertTrue(Froom3.wdandretry.isEnabled());
    }
}
