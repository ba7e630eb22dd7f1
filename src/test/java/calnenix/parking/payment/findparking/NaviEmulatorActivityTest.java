/*
 * Starts navigation between two fixed points and checks, through Robolectric's TextToSpeech
 * shadow, the first and last spoken texts and that the screen's text follows the voice. It then
 * checks that destroying the screen shuts the voice down.
 */
package calnenix.parking.payment.findparking;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: navigation plans the route between the two points and drives it, the voice speaking its texts. */
public class NaviEmulatorActivityTest extends AppTestCase {

    @Test
    public void routeIsPlannedAndNavigationSpeaksItsTexts() {
        // The voice is one per process: a navigation that an earlier test left open would keep its own.
        TTSController.getInstance(RuntimeEnvironment.getApplication()).stopSpeaking();
        // The source is the fixed device position used elsewhere; the target is park 1's point.
        Intent intent = intent(NaviEmulatorActivity.class)
                .putExtra("sourceLatitude", 30.2741).putExtra("sourceLongitude", 120.1551)
                .putExtra("targetLatitude", 30.2790).putExtra("targetLongitude", 120.1580);
        ActivityController<NaviEmulatorActivity> controller = Robolectric.buildActivity(NaviEmulatorActivity.class, intent).setup();
        NaviEmulatorActivity navi = controller.get();
        View view = navi.findViewById(R.id.standernavimap);
        waitFor("the start of the drive", () -> texts(view).startsWith("开始导航"));
        // The last created instance is the voice of the navigation started above, since the
        // earlier one was stopped first.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("开始导航，向东北方向行驶，全程约612米", shadowOf(tts).getLastSpokenText());

        // Runs five seconds of delayed posts; the drive must have reached its end by then.
        idleFor(5000);
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals("到达目的地，本次导航结束", spoken.get(spoken.size() - 1));
        // The view then shows only the final spoken text and the exit button.
        assertEquals(texts(view), spoken.get(spoken.size() - 1) + "\n退出导航\n");

        // The full teardown is needed because the shutdown is checked only after destroy.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }
}
