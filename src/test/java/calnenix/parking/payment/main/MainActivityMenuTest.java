/*
 * Robolectric tests of the main screen's logout menu item and of the forced re-login that follows
 * when the same account logs in again, leaving this device's stored token stale. Each test logs
 * in, drives the UI and then waits for an asynchronous toast or dialog. It then checks the locally
 * stored user, which menu items exist and, for logout, the backend store. The stale-token tests
 * call logIn twice and then re-save the first result, so the device holds the older token while
 * the server holds the newer one.
 */
package calnenix.parking.payment.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.mine.MyInformationActivity;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: logging out, and the forced re-login when the account logs in on another device. */
public class MainActivityMenuTest extends AppTestCase {

    @Test
    public void logoutClearsTheSessionAndTheMenu() {
        logIn();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.menu_logout).performClick();
        // The logout finishes after the click returns, so the test waits for its toast before
        // asserting anything.
        waitFor("the logout", () -> "登出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new SelectUserInformationByPhoneOrPwdResult().querySelf());
        assertNotNull(main.findViewById(R.id.menu_dl));
        assertNull(main.findViewById(R.id.menu_logout));
        // The server-side user row must also lose its token, not just the local copy.
        assertFalse(server.store().find("users", "phone", PHONE).has("token"));
    }

    @Test
    public void loginElsewhereMakesTheNextCallAskForANewLogin() {
        SelectUserInformationByPhoneOrPwdResult mine = logIn();
        MainActivity main = launch(MainActivity.class);
        logIn(); // the same account logs in elsewhere: a fresh token
        // Re-saving the first login's result puts the older token back into local storage, so the
        // next request the profile screen makes carries a token the server no longer accepts.
        mine.save(); // this device still holds the older one
        main.findViewById(R.id.menu_wdzl).performClick();
        MyInformationActivity profile = follow(main, MyInformationActivity.class);
        // On the profile screen button2 saves, and that save is the request that meets the stale
        // token.
        profile.findViewById(android.R.id.button2).performClick();

        String message = "您的账号已在其他设备登录，请确认并重新登陆";
        // A one-element array lets the lambda hand out the dialog it finds, since locals captured
        // by a lambda must be effectively final.
        AlertDialog[] relogin = new AlertDialog[1];
        waitFor("the dialog on the main screen", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Matching the hosting activity as well as the message ensures the dialog is
                // raised on the main screen and not on the profile screen, which is finishing.
                if (message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())) && activityOf(d) == main) {
                    relogin[0] = (AlertDialog) d;
                }
            }
            return relogin[0] != null;
        });
        assertTrue(profile.isFinishing());
        assertNull(new SelectUserInformationByPhoneOrPwdResult().querySelf());
        assertNotNull(main.findViewById(R.id.menu_dl));
        relogin[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        follow(main, LoginActivity.class);
    }

    @Test
    public void loginElsewhereWithoutTheMainScreenAsksForANewLogin() {
        SelectUserInformationByPhoneOrPwdResult mine = logIn();
        logIn();
        mine.save();
        MyInformationActivity profile = launch(MyInformationActivity.class);
        profile.findViewById(android.R.id.button2).performClick();
        // With no main screen to host a dialog, the notice arrives as a toast and the profile
        // screen itself goes to login.
        waitFor("the notice", () -> "您的账号已在其他设备登录，请确认并重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new SelectUserInformationByPhoneOrPwdResult().querySelf());
        follow(profile, LoginActivity.class);
    }

    /**
     * Peels ContextWrapper layers off the dialog's context until it reaches an Activity, or a
     * context that is not a wrapper, which is then returned instead.
     */
    private static Context activityOf(Dialog dialog) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }
}
