/*
 * Resolves the app's launcher activity from the package manager and builds it through setup, so it
 * is created, started and resumed. It then prints its content view depth first with print. When a
 * click property is given, one view is clicked, SensorConfiguratorTest.awaitStart waits for any
 * activity that click starts, and that activity is built and printed in the same way.
 */
package skynet.transparentcpumonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: Robolectric plays Android, the launcher intent of the
 * manifest starts the app, and what its screen shows is printed. With -Dclick=TEXT the button or box
 * showing TEXT is clicked; a screen that the click opens is printed after its first reading.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws ClassNotFoundException, InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher intent rather than a fixed name. asSubclass
        // throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + screen.getTitle() + " (" + launcher.getSimpleName() + ")");
        print(screen.findViewById(android.R.id.content));
        String click = System.getProperty("click");
        if (click == null) {
            return;
        }
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case,
        // and only the first match is clicked. With no match, get(0) throws
        // IndexOutOfBoundsException.
        screen.getWindow().getDecorView().findViewsWithText(found, click, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The cast requires the launcher to be MainActivity. awaitStart polls for up to five
        // seconds, so a click that opens nothing costs that wait and reprints the same screen.
        Intent opened = SensorConfiguratorTest.awaitStart((MainActivity) screen);
        if (opened != null) {
            screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            // The sleep gives the new screen's polling thread time to post its first readings, and
            // idle runs those posts on the main looper before printing.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== after a click on " + click);
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The order of checks matters: CheckBox is a Button and Button is a TextView, so the
        // narrower types are tested first. Spinner is a ViewGroup, so it is printed as its
        // selected item before the child walk could reach it.
        if (view instanceof CheckBox) {
            System.out.println((((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) view).getText());
        } else if (view instanceof Spinner) {
            System.out.println("<" + ((Spinner) view).getSelectedItem() + ">");
        } else if (view instanceof Button) {
            System.out.println("(" + ((Button) view).getText() + ")");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
