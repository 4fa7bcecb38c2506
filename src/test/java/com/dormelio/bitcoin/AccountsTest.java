/*
 * Robolectric tests for the Bind and LOgin screens. Each test opens a screen from the main menu
 * and fakes the sign-in by answering the screen's pending request for a result. It then checks the
 * toasts and the email the screen shows. It also checks that signing in to a bound account from
 * another device, or starting a new game, finishes the current game and reloads it through Splash
 * into a new MainActivity.
 */
package com.dormelio.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andexert.library.RippleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends GameTest {

    /** Opens the menu's screen at this position (1 Login, 2 Bind Account) from its intent. */
    <T extends Activity> T open(int position, Class<T> type) {
        menu(position);
        // Builds the screen from the intent that the menu tap made main start, so the tap must
        // have launched an activity.
        return Robolectric.buildActivity(type, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /** Answers the sign-in that the screen started for result, as the sign-in service would. */
    static void answer(Activity screen, Intent result) {
        // Waits until the screen has asked for a result, then replays that same intent with
        // RESULT_OK and the given extras.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    static void google(Activity screen, String id, String email) {
        tap((RippleView) screen.findViewById(R.id.gmail_login));
        answer(screen, new Intent().putExtra("id", id).putExtra("email", email));
    }

    static String shown(Activity screen) {
        return text(screen.findViewById(R.id.ed));
    }

    /** Starts a game whose player has bound ann@gmail.com with Google. */
    void startBoundGame() throws Exception {
        serve(300, false);
        startGame();
        google(open(2, Bind.class), "g-1", "ann@gmail.com");
        awaitToast("Sucessful bind account ");
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Follows the reload that LOgin starts: Splash again, then the MainActivity it opens. */
    MainActivity reload(LOgin login) {
        // The reload starts Splash before it finishes the login screen, so once isFinishing is
        // true the Splash intent is already queued.
        await(() -> login.isFinishing());
        Intent splash = shadowOf(login).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        shadowOf(login).clearNextStartedActivities();
        return enter(Robolectric.buildActivity(Splash.class, splash).setup().get());
    }

    @Test
    public void googleBindsAnEmailThatNoOtherPlayerHolds() {
        startGame();
        Bind bind = open(2, Bind.class);
        assertEquals("Not Set", shown(bind));
        google(bind, "g-1", "ann@gmail.com");
        awaitToast("Sucessful bind account ");
        assertEquals("ann@gmail.com", shown(bind));
        bind.finish();
        // Reopening a fresh Bind screen still shows the email, so the binding outlasts the screen.
        assertEquals("ann@gmail.com", shown(open(2, Bind.class)));

        device("device-2");
        startGame();
        Bind other = open(2, Bind.class);
        google(other, "g-2", "ann@gmail.com");
        // A second device can't bind an email that another player already holds, and its screen
        // stays "Not Set".
        awaitToast("This account already in used ");
        assertEquals("Not Set", shown(other));

        // With the server down, the bind request fails and the user sees the network error toast.
        server.stop();
        google(other, "g-2", "bob@gmail.com");
        awaitToast("Network Fail");
    }

    @Test
    public void facebookBindsThroughTheProfileThatFollowsTheLogin() {
        startGame();
        Bind bind = open(2, Bind.class);
        tap((RippleView) bind.findViewById(R.id.fb_login));
        answer(bind, new Intent().putExtra("id", "fb-7").putExtra("name", "Ann Lee"));
        awaitToast("Sucessful bind account ");
        assertEquals("Ann.Lee@facebook.com", shown(bind));
        assertEquals("Ann.Lee@facebook.com", open(1, LOgin.class).getIntent().getStringExtra("email"));
    }

    @Test
    public void anotherDeviceLogsInToTheBoundAccount() throws Exception {
        startBoundGame();
        RoomsTest.spinForAPrize(Froom1.spinbtn, Froom1.wdandretry, Froom1.mypg, Froom1.price_tv);
        Froom1.rsandclaim.performClick();
        // The claim has finished once the progress bar is gone, so the balance read next includes
        // the prize.
        await(() -> Froom1.mypg.getVisibility() == View.GONE);
        String balance = text(main.get().findViewById(R.id.sato));

        device("device-2");
        MainActivity second = startGame();
        // A new device starts a new player with 300 satoshi.
        assertEquals("300 satoshi", text(second.findViewById(R.id.sato)));
        LOgin login = open(1, LOgin.class);
        google(login, "g-9", "ann@gmail.com");
        // The right email with a different id is refused, so a login needs both the id and the
        // email to match.
        awaitToast("No account is bound to this login");
        google(login, "g-1", "ann@gmail.com");
        MainActivity reloaded = reload(login);
        assertTrue(second.isFinishing());
        // The reloaded game shows the first device's balance, which means this device now plays
        // the bound account.
        assertEquals(balance, text(reloaded.findViewById(R.id.sato)));
        assertEquals("ann@gmail.com", shown(open(2, Bind.class)));
    }

    @Test
    public void aNewGameReloadsIntoAFreshPlayer() throws Exception {
        startBoundGame();
        LOgin login = open(1, LOgin.class);
        ViewGroup controls = (ViewGroup) login.findViewById(R.id.close_btn).getParent();
        // The New Game button is expected to be the last child, because LOgin appends it to
        // close_btn's parent.
        TextView newgame = (TextView) controls.getChildAt(controls.getChildCount() - 1);
        assertEquals("New Game", newgame.getText().toString());
        newgame.performClick();
        MainActivity reloaded = reload(login);
        assertEquals("300 satoshi", text(reloaded.findViewById(R.id.sato)));
        // The new game is a fresh player: 300 satoshi and no bound email.
        assertEquals("Not Set", shown(open(2, Bind.class)));
    }
}
