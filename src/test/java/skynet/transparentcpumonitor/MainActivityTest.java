/*
 * Checks MainActivity through its static fields. A saved termal.txt must be loaded at start either
 * in full or not at all, and the check boxes and the configuration button must act on the shared
 * settings. The helpers saveTermal and termal also build the configuration files for
 * SensorConfiguratorTest. Building a new activity does not reset static values, so each test sets
 * the flags it checks before it builds a screen.
 */
package skynet.transparentcpumonitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Writes termal.txt into the app's files, as the configurator's save button does. */
    static void saveTermal(String text) throws IOException {
        // MODE_PRIVATE replaces any earlier termal.txt instead of appending to it.
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("termal.txt", Context.MODE_PRIVATE);
        out.write(text.getBytes());
        out.close();
    }

    /** 32 core zones (core i on zone i, core 1 on zone1), the GPU zone, then the 10 path and mode lines. */
    static String termal(int zone1, int gpuZone, String sys, int cpuMode, int gpuMode, int unit, int divisor) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            text.append(i == 1 ? zone1 : i).append('\n');
        }
        return text.append(gpuZone).append('\n').append(sys).append("/cpu\n/freq\n").append(sys).append("/gpuclk\n")
                .append(sys).append("/gpubusy\n").append(cpuMode).append('\n').append(gpuMode).append('\n')
                .append(sys).append("/thermal/thermal_zone\n/temp\n").append(unit).append('\n').append(divisor).append('\n')
                .toString();
    }

    @Test
    public void savedTermalIsLoadedAtStart() throws IOException {
        // Every value here differs from its default, so each assertion proves the field came from
        // the file.
        saveTermal(termal(5, 9, "/x", 1000, 10, 1, 100));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(5, MainActivity.nizZaTermalneSenzore[1]);
        assertEquals(31, MainActivity.nizZaTermalneSenzore[31]);
        assertEquals(9, MainActivity.gpuSenzor);
        assertArrayEquals(new String[] {"/x/cpu", "/freq", "/x/gpuclk", "/x/gpubusy", "/x/thermal/thermal_zone", "/temp"},
                new String[] {MainActivity.cpuS1, MainActivity.cpuS2, MainActivity.gpuSF, MainActivity.gpuSU,
                        MainActivity.temperaturaS1, MainActivity.temperaturaS2});
        assertArrayEquals(new int[] {1000, 10, 1, 100}, new int[] {MainActivity.cpuFKalibracija,
                MainActivity.gpuFKalibracija, MainActivity.kalibracijaT1, MainActivity.kalibracijaT2});
    }

    @Test
    public void brokenOrMissingTermalChangesNothing() throws IOException {
        saveTermal(termal(5, 9, "/before", 1000, 10, 1, 100));
        // This first build loads the "/before" values, and every later build in this test must
        // leave them in place.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Missing file.
        RuntimeEnvironment.getApplication().deleteFile("termal.txt");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("/before/cpu", MainActivity.cpuS1);
        // A bad last line: the good lines before it are not taken either.
        saveTermal(termal(3, 4, "/after", 10, 10, 0, 2).replaceFirst("2\n$", "x\n"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("/before/cpu", MainActivity.cpuS1);
        assertEquals(5, MainActivity.nizZaTermalneSenzore[1]);
        // A short file.
        saveTermal("1\n2\n");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(9, MainActivity.gpuSenzor);
    }

    @Test
    public void resizeBoxMirrorsResizeNaKorak() {
        MainActivity.resizeNaKorak = false;
        CheckBox box = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.checkBox);
        box.performClick();
        assertTrue(MainActivity.resizeNaKorak);
        box.performClick();
        assertFalse(MainActivity.resizeNaKorak);
    }

    @Test
    public void fahrenheitBoxSetsFahrenheitAndShowsIt() {
        MainActivity.fahrenheit = false;
        CheckBox box = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.checkBox2);
        box.performClick();
        assertTrue(MainActivity.fahrenheit);
        // The second screen shows the box checked only because onCreate copies the static flag
        // into it.
        CheckBox next = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.checkBox2);
        assertTrue(next.isChecked());
        next.performClick();
        assertFalse(MainActivity.fahrenheit);
    }

    @Test
    public void buttonOpensSensorConfiguratorAfterTheDelay() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button3).performClick();
        // Idling right after the click runs nothing yet, because the delayed message has not been
        // sent. This proves the screen does not open at once, and awaitStart then waits for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent started = SensorConfiguratorTest.awaitStart(main);
        assertEquals(SensorConfigurator.class.getName(), started.getComponent().getClassName());
    }
}
