package calnenix.parking.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend replacement runs, then the app starts as Android starts it,
 * from the manifest's launcher, goes through the splash to the main screen and prints what that
 * screen shows. Not a test: run it with `mvn -q test -Dtest=AppStart`.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("backend replacement: " + server.baseUrl());
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // The splash asks the backend for the version, then waits two seconds for a logged-out user.
        for (int i = 0; i < 50 && screen != null; i++) {
            waitFor("the backend", () -> true);
            idleFor(500);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println(screen.getClass().getSimpleName() + " → " + next.getComponent().getShortClassName());
                Activity nextScreen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                screen = nextScreen;
                break;
            }
        }
        idleFor(1000);
        waitFor("the main screen", () -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        System.out.print(texts(screen.getWindow().getDecorView()));
        System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
