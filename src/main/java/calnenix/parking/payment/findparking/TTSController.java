/*
 * Speaks navigation prompts aloud. One shared instance, made by getInstance on the application
 * context, owns a TextToSpeech engine whose language is set to Chinese once it reports ready. Of
 * the navigation callbacks, only onGetNavigationText does anything: it queues the text for speech
 * while the flag raised by startSpeaking is on. stopSpeaking clears the flag, stops and shuts down
 * the engine and drops the shared instance, so the next getInstance builds a fresh one.
 */
package calnenix.parking.payment.findparking;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

import java.util.Locale;

/**
 * The navigation voice: NaviEmulatorActivity hands it every navigation callback, and it speaks
 * the navigation texts through Android's TextToSpeech between startSpeaking and stopSpeaking.
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {
    /**
     * Read and written under the class lock in both getInstance and stopSpeaking.
     */
    private static TTSController instance;

    private final TextToSpeech textToSpeech;
    private boolean speaking;

    /**
     * The engine is bound here, so it is usually ready by the time the route is planned.
     */
    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            // The shared instance outlives any one screen, so it is built on the application
            // context rather than the caller's.
            instance = new TTSController(context.getApplicationContext());
        }
        return instance;
    }

    private TTSController(Context context) {
        textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // After a failed init the engine keeps its default language.
            textToSpeech.setLanguage(Locale.CHINA);
        }
    }

    public void startSpeaking() {
        speaking = true;
    }

    /**
     * Stops the voice and releases the engine; the next getInstance binds a new one.
     */
    public void stopSpeaking() {
        synchronized (TTSController.class) {
            speaking = false;
            textToSpeech.stop();
            textToSpeech.shutdown();
            // Clears the shared slot only if it still holds this object, so an older instance
            // being stopped cannot drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void speak(String text) {
        // Null or empty texts, and any text arriving before startSpeaking or after stopSpeaking,
        // are ignored.
        if (speaking && text != null && text.length() > 0) {
            // QUEUE_ADD lets a new prompt wait behind the one being spoken instead of cutting it
            // off; the text also serves as the utterance id.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        speak(text);
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }
}
