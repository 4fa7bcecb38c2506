/*
 * Checks the wallet side of MainActivity: the Bitcoin address form, withdrawals, the transaction
 * list, the Rate Us and About entries and the back key. Menu rows are reached by position, where 3
 * opens the address form, 4 the transactions, 5 Rate Us and 6 About. A withdrawal runs through two
 * dialogs: confirm() checks that the second dialog names the saved ADDRESS and waits for the
 * progress overlay. The tests that withdraw therefore save ADDRESS first.
 */
package com.dormelio.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.LockSupport;

public class WalletTest extends GameTest {
    /**
     * Only passed through as text, both in the form and in the expected dialog message and
     * transaction row.
     */
    static final String ADDRESS = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";

    /** Types into the Bitcoin address form and taps Setup. */
    void setUp(String address) {
        ((EditText) main.get().findViewById(R.id.ed_bit)).setText(address);
        // This overloads the inherited @Before setUp by its parameter, so JUnit still runs only
        // the no-argument one before each test.
        main.get().findViewById(R.id.bit_setup).performClick();
    }

    /** Confirms a withdrawal to the saved address and waits for the progress overlay to go. */
    void confirm() {
        assertEquals("Are you sure to withdrawal your satoshi to " + ADDRESS + "?", text(dialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message)));
        // The click is not followed by idle(), so the overlay can be seen as visible before the
        // reply hides it.
        dialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.trans_layout_pg).getVisibility());
        await(() -> main.get().findViewById(R.id.trans_layout_pg).getVisibility() == View.GONE);
    }

    @Test
    public void aWithdrawalAsksForAnAddressThenPaysTheBalanceOut() throws Exception {
        serve(250000, false);
        MainActivity game = startGame();
        tap(game.withdraw);
        assertEquals("WITHDRAWAL", title(dialog()));
        // With no address saved, the first button of the withdrawal dialog opens the address form
        // instead of paying out.
        press(dialog());
        assertEquals(View.VISIBLE, game.findViewById(R.id.trans_layout).getVisibility());
        setUp(ADDRESS);
        assertEquals(View.GONE, game.findViewById(R.id.trans_layout).getVisibility());

        // After a reset, the room's first button is the withdraw button and leads to the same
        // dialog as the toolbar button.
        Froom1.wdandretry.performClick();
        press(dialog());
        confirm();
        assertEquals("0 satoshi", text(game.findViewById(R.id.sato)));
        assertEquals(View.VISIBLE, game.findViewById(R.id.tran_frame).getVisibility());
        ListView list = game.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("250000", text(row.findViewById(R.id.tv1)));
        assertEquals(ADDRESS, text(row.findViewById(R.id.tv2)));
        // The row's date is compared with today's date from Robolectric's clock, the one the app
        // also reads.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis())), text(row.findViewById(R.id.tv3)));
        assertEquals("Pending", text(row.findViewById(R.id.tv4)));
    }

    @Test
    public void aWithdrawalUnderTheThresholdOrWithoutTheServerPaysNothing() throws Exception {
        serve(1200, false);
        MainActivity game = startGame();
        menu(3);
        setUp(ADDRESS);
        tap(game.withdraw);
        press(dialog());
        confirm();
        // The server refuses 1200 as too small, and the balance stays as it was.
        assertEquals("Insufficient Satoshi to can withdrawl", ShadowToast.getTextOfLatestToast());
        assertEquals("1200 satoshi", text(game.findViewById(R.id.sato)));

        // With the server gone, the withdrawal fails with the Network Fail toast and the
        // transaction list stays closed.
        server.stop();
        tap(game.withdraw);
        press(dialog());
        confirm();
        assertEquals("Network Fail,Please Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, game.findViewById(R.id.tran_frame).getVisibility());
    }

    @Test
    public void theBitcoinAddressFormSavesTwoOrMoreCharacters() {
        MainActivity game = startGame();
        View form = game.findViewById(R.id.trans_layout);
        menu(3);
        assertEquals(View.VISIBLE, form.getVisibility());
        // A single character is rejected, and the stored address keeps its default "no".
        setUp("x");
        assertEquals("Please enter some words", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("no", game.getSharedPreferences("setting", 0).getString("address", null));
        setUp("ab");
        assertEquals(View.GONE, form.getVisibility());
        assertEquals("ab", game.getSharedPreferences("setting", 0).getString("address", null));

        ((EditText) game.findViewById(R.id.ed_bit)).setText("");
        // Reopening the form refills the emptied field from the saved address.
        menu(3);
        assertEquals("ab", text(game.findViewById(R.id.ed_bit)));
        game.findViewById(R.id.bit_cancel).performClick();
        assertEquals(View.GONE, form.getVisibility());
        menu(3);
        // A tap on the form's own background closes it as well.
        form.performClick();
        assertEquals(View.GONE, form.getVisibility());
    }

    @Test
    public void transactionsListOrShowTheEmptyLabel() throws Exception {
        serve(200000, false);
        MainActivity game = startGame();
        menu(4);
        // The list is fetched from the server, so the test waits for the overlay before checking
        // the empty label.
        await(() -> game.findViewById(R.id.trans_layout_pg).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, game.findViewById(R.id.tran_frame).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.empty).getVisibility());
        game.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.tran_frame).getVisibility());

        menu(3);
        setUp(ADDRESS);
        tap(game.withdraw);
        press(dialog());
        confirm();
        game.findViewById(R.id.close_btn).performClick();
        menu(4);
        // This time the list frame opens on its own once the fetch returns the withdrawal that was
        // just made.
        await(() -> game.findViewById(R.id.tran_frame).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, game.findViewById(R.id.empty).getVisibility());
        assertEquals(1, ((ListView) game.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void rateUsOpensTheStorePageFromTheMenuAndFromARoom() {
        MainActivity game = startGame();
        menu(5);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dormelio.bitcoin", store.getDataString());
        // With no spin run yet, this room button opens the same store page.
        Froom3.rsandclaim.performClick();
        assertEquals(store.getDataString(), shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        MainActivity game = startGame();
        menu(6);
        Intent intent = shadowOf(game).getNextStartedActivity();
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        // About shows its text as the first child of the content view, and the check needs both
        // the app name and the version there.
        String shown = text(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(shown, shown.contains(game.getString(R.string.app_name)) && shown.contains("1.0"));
    }

    @Test
    public void theBackKeyAsksBeforeLeavingAndLeavingEndsTheSession() {
        MainActivity game = startGame();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key acts on its release, and it only brings up the Exit dialog.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        assertEquals("Exit", title(dialog()));
        press(dialog());
        assertTrue(game.isFinishing());
        main.pause().stop().destroy();
        // Waits a real second, since the request that ends the session goes over a real socket,
        // not through the paused looper.
        LockSupport.parkNanos(1000000000L);

        // The server has ended this device's access token, so a spin with it is refused.
        Server.spinandgetnumber("1");
        await(() -> "Network Fail, Please Try again!!!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
