package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.valvivio.gsdk.InitParam;
import com.valvivio.gsdk.LWSDK;
import com.valvivio.gsdk.R;
import com.valvivio.gsdk.api.APIResponse;
import com.valvivio.gsdk.api.IAPICallListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's part: a game activity starts the SDK, the player answers the two startup dialogs,
 * then the game logs in and makes a few calls, printing what the backend answered. Robolectric
 * plays the Android device; the backend is the stand-in that example/run.sh starts at gsdk.host.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LWSDK.setPrivacyUrl("https://example.com/privacy");
        InitParam param = new InitParam();
        param.host = System.getProperty("gsdk.host", "http://localhost:8765");
        param.chn = "example";

        call("init", l -> {
            LWSDK.init(param, activity, l);
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree).performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        call("login", LWSDK::login);
        call("reportEnterStage", l -> LWSDK.reportEnterStage(1, l));
        call("getServeTime", LWSDK::getServeTime);
        call("getClientIp", LWSDK::getClientIp);
        call("setUserLabels", l -> LWSDK.setUserLabels(new ArrayList<>(Arrays.asList("example")), l));
        call("getUserLabels", LWSDK::getUserLabels);
        call("incrDailyCount", l -> LWSDK.incrDailyCount("spin", l));
        LWSDK.onPause();
    }

    /** Makes one SDK call and prints its answer, running the main looper until it comes. */
    private static void call(String name, Consumer<IAPICallListener> request) {
        boolean[] done = new boolean[1];
        request.accept(new IAPICallListener() {
            @Override
            public void onSuccess(APIResponse res) {
                System.out.println(name + ": ok " + (res == null ? "" : res.data));
                done[0] = true;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                System.out.println(name + ": failed " + errCode + " " + errMsg);
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            idle();
        }
        if (!done[0]) {
            System.out.println(name + ": no answer");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
