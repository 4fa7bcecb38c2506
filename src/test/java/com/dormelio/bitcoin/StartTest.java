/*
 * Starts the game the way a launcher does and checks Splash's registration step. On success Splash
 * finishes and MainActivity opens with the server's balance and five rooms. On an outdated client
 * it shows an update dialog that opens the store page, and on a failed request it shows a retry
 * dialog.
 */
package com.dormelio.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void splashRegistersTheDeviceAndOpensTheRooms() throws Exception {
        serve(1500, false);
        Splash splash = launch();
        MainActivity game = enter(splash);

        // Splash finishes itself once it has opened MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals("1500 satoshi", text(game.findViewById(R.id.sato)));
        assertEquals(5, MainActivity.vp.getAdapter().getCount());
        assertEquals(0, MainActivity.vp.getCurrentItem());
        assertEquals(View.VISIBLE, game.findViewById(R.id.chain1).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.chain2).getVisibility());
        assertEquals("0 %", Froom1.percent_txt.getText().toString());
        assertTrue(Froom5.spinbtn.isEnabled());
    }

    @Test
    public void anOutdatedClientIsAskedToUpdate() throws Exception {
        serve(0, true);
        Splash splash = launch();
        await(() -> dialog() != null && dialog().isShowing());
        assertEquals("Need to Update", title(dialog()));

        press(dialog());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dormelio.bitcoin", store.getDataString());
    }

    @Test
    public void aFailedRegistrationOffersRetry() throws Exception {
        // With no server listening, registration fails and Splash offers a retry.
        server.stop();
        Splash splash = launch();
        await(() -> dialog() != null && dialog().isShowing());
        assertEquals("Connection Problem", title(dialog()));

        // The new server runs before the press, so the retried registration reaches it and its
        // balance of 42 appears.
        serve(42, false);
        press(dialog());
        MainActivity game = enter(splash);
        assertEquals("42 satoshi", text(game.findViewById(R.id.sato)));
    }
}
