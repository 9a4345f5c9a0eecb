/*
 * Drives the sensor configuration screen on real files in a temporary folder. A saved termal.txt
 * points every path template there before the main screen loads it. Each test opens the screen
 * through the main screen's button, then repeatedly sleeps and idles the main looper, so the
 * screen's background polling thread can post readings that the test then reads back from the
 * views. After each test, stopPolling ends that thread so its messages do not reach the next test.
 */
package skynet.transparentcpumonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sensor configuration screen, reached from the main screen, on plain files standing in for /sys. */
@RunWith(RobolectricTestRunner.class)
public class SensorConfiguratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String sys;
    private SensorConfigurator screen;

    @Before
    public void sensorFiles() throws IOException {
        // Every path template in the saved termal.txt is rooted here instead of under /sys.
        sys = tmp.getRoot().getPath();
        write("cpu0/freq", "1958400");
        write("gpuclk", "450000000");
        // The leading space matters, as gpuBusySplit shows. With it, " 250 1000" yields a usage of
        // 250 out of 1000, which is 25%.
        write("gpubusy", " 250 1000");
        // The three zones hold three raw forms. Under Auto in Celsius, 45000 shows as 45, 318
        // shows as 31, and 52 is kept as it is. With the unit set to Kelvin, 318 shows as 45.
        write("thermal/thermal_zone0/temp", "45000");
        write("thermal/thermal_zone1/temp", "318");
        write("thermal/thermal_zone2/temp", "52");
        // Four cores means rows 0 to 3 are shown, and opensWithZonesRowsPathsAndModes expects row
        // 4 and row 31 to be gone.
        MainActivity.brojCpu = 4;
        MainActivity.fahrenheit = false;
        // Core 1 is stored on zone 7, which lies past the three zones found, and the GPU is on
        // zone 2. Both frequency modes are Auto, and the raw unit is Celsius with an Auto divisor.
        MainActivityTest.saveTermal(MainActivityTest.termal(7, 2, sys, 2, 2, 0, 2));
    }

    /** The polling thread checks radi before its sleep: its last pass and message come up to a second later. */
    @After
    public void stopPolling() throws InterruptedException {
        if (screen != null) {
            // Back clears SensorConfigurator.radi, as backStopsPollingAndWritesNothing checks.
            screen.onBackPressed();
            Thread.sleep(1100);
        }
        // Idling runs whatever the stopped thread posted, so those messages never reach the next
        // test's screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String path, String line) throws IOException {
        File file = new File(sys, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), line.getBytes());
    }

    /**
     * Each pass sleeps 50 ms and idles the main looper, so the delayed message from the button can
     * run and start the activity. Up to 100 passes give a five-second limit, and the result is
     * null if nothing started, which Launcher relies on.
     */
    static Intent awaitStart(MainActivity main) throws InterruptedException {
        Intent started = null;
        for (int waited = 0; started == null && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(main).getNextStartedActivity();
        }
        return started;
    }

    /** Starts the app and opens the screen with the main screen's button. */
    private SensorConfigurator open(boolean fahrenheitBox) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (fahrenheitBox) {
            main.findViewById(R.id.checkBox2).performClick();
        }
        main.findViewById(R.id.button3).performClick();
        // The intent captured from the main screen is passed on, so the screen is built as the
        // button would start it.
        screen = Robolectric.buildActivity(SensorConfigurator.class, awaitStart(main)).setup().get();
        return screen;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the polling thread's ticks until the view shows the expected text. */
    private void await(int id, String expected) throws InterruptedException {
        // This polls in the same 50 ms steps as awaitStart, because readings arrive on the polling
        // thread's ticks rather than at once. After five seconds the assertion reports the last
        // text shown.
        for (int waited = 0; !expected.equals(text(id)) && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, text(id));
    }

    private void select(int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        // Idling runs pending main-looper work, so the screen has reacted to the new selection
        // before the caller checks the static fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Spinner spinner(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String[] savedLines() throws IOException {
        // String.split drops trailing empty strings, so a file whose last line ends in a newline
        // gives exactly 43 entries.
        return new String(Files.readAllBytes(RuntimeEnvironment.getApplication().getFileStreamPath("termal.txt").toPath())).split("\n");
    }

    @Test
    public void opensWithZonesRowsPathsAndModes() throws InterruptedException {
        open(false);
        assertEquals("Number of thermal zones found 3. Remember to save new configuration before closing app.", text(R.id.textViewm));
        assertEquals(3, spinner(R.id.spinner32).getCount());
        // Items are labelled by zone index, so position n stands for zone n.
        assertEquals("Thermal_zone 2", spinner(R.id.spinner0).getItemAtPosition(2));
        // Core 1's stored zone 7 is past the 3 zones found: clamped to the last one.
        assertEquals(2, MainActivity.nizZaTermalneSenzore[1]);
        // Core 1's spinner shows the clamped zone 2, which is also the GPU's saved zone.
        assertEquals(2, spinner(R.id.spinner1).getSelectedItemPosition());
        assertEquals(2, spinner(R.id.spinner32).getSelectedItemPosition());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll3).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll4).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll31).getVisibility());
        assertEquals(sys + "/gpubusy", text(R.id.editText4));
        assertEquals(sys + "/thermal/thermal_zone", text(R.id.editText5));
        assertEquals("Auto", spinner(R.id.spinnerC1).getSelectedItem());
        assertEquals("Raw data in Celsius", spinner(R.id.spinnerC4).getSelectedItem());
    }

    @Test
    public void noZonesFound() throws IOException, InterruptedException {
        new File(sys, "empty").mkdir();
        // Only the temperature template contains "/thermal/", so the other paths still point at
        // real files while the zone scan finds nothing in the empty folder.
        MainActivityTest.saveTermal(MainActivityTest.termal(1, 2, sys, 2, 2, 0, 2).replace("/thermal/", "/empty/"));
        open(false);
        assertEquals("Number of thermal zones found 0. Unfortunately cannot display thermal data.", text(R.id.textViewm));
        // With no zones, each spinner holds a single "null" item and every core falls back to
        // position 0.
        assertEquals(1, spinner(R.id.spinner0).getCount());
        assertEquals("null", spinner(R.id.spinner0).getItemAtPosition(0));
        assertEquals(0, MainActivity.nizZaTermalneSenzore[1]);
        await(R.id.textView0, "Core 0 Data: null nullC");
        assertEquals("GPU Data: null nullC", text(R.id.textView32));
    }

    @Test
    public void liveReadingsInAutoMode() throws InterruptedException {
        open(false);
        // Auto turns 1958400 into 1958 and 450000000 into 450.
        await(R.id.textView37, "Value\n1958");
        assertEquals("Raw data\n1958400", text(R.id.textView36));
        assertEquals("Raw data\n450000000", text(R.id.textView42));
        assertEquals("Value\n450", text(R.id.textView43));
        assertEquals("Raw data\n 250 1000", text(R.id.textView47));
        assertEquals("Value\n25%", text(R.id.textView48));
        assertEquals("Core 0 Data: 45000 45C", text(R.id.textView0));
        // Core 1 reads zone 2 after the clamp, so it shows the same 52 as the GPU.
        assertEquals("Core 1 Data: 52 52C", text(R.id.textView1));
        assertEquals("GPU Data: 52 52C", text(R.id.textView32));
    }

    @Test
    public void fahrenheitBoxShowsFahrenheit() throws InterruptedException {
        open(true);
        // 45 C is 113 F; 52 C is 125.6 F, rounded to 126.
        await(R.id.textView0, "Core 0 Data: 45000 113F");
        assertEquals("GPU Data: 52 126F", text(R.id.textView32));
    }

    @Test
    public void zoneSpinnersStoreTheChosenZone() throws InterruptedException {
        open(false);
        // Choosing position 1 moves core 1 onto zone 1, whose 318 shows as 31 under Auto in
        // Celsius.
        select(R.id.spinner1, 1);
        assertEquals(1, MainActivity.nizZaTermalneSenzore[1]);
        select(R.id.spinner32, 0);
        assertEquals(0, MainActivity.gpuSenzor);
        await(R.id.textView1, "Core 1 Data: 318 31C");
        assertEquals("GPU Data: 45000 45C", text(R.id.textView32));
    }

    @Test
    public void scalingModeSpinners() throws InterruptedException {
        open(false);
        // Spinner positions map to modes. CPU position 2 divides by 10, so 1958400 becomes 195840,
        // and GPU position 6 divides by 100000, so 450000000 becomes 4500. Unit position 1 is
        // Kelvin, and temperature position 1 stores a divisor of 1.
        select(R.id.spinnerC1, 2);
        select(R.id.spinnerC2, 6);
        select(R.id.spinnerC4, 1);
        select(R.id.spinnerC5, 1);
        assertEquals(10, MainActivity.cpuFKalibracija);
        assertEquals(100000, MainActivity.gpuFKalibracija);
        assertEquals(1, MainActivity.kalibracijaT1);
        assertEquals(1, MainActivity.kalibracijaT2);
        await(R.id.textView37, "Value\n195840");
        assertEquals("Value\n4500", text(R.id.textView43));
        // Kelvin, not divided: 318 K is 45 C.
        select(R.id.spinner1, 1);
        await(R.id.textView1, "Core 1 Data: 318 45C");
    }

    @Test
    public void gpuPathPresetOnlyAfterATouch() throws InterruptedException {
        open(false);
        // A selection made without a touch leaves the GPU path as configured.
        select(R.id.spinnerC3, 1);
        assertEquals(sys + "/gpuclk", MainActivity.gpuSF);
        assertEquals(sys + "/gpuclk", text(R.id.editText3));
        long now = SystemClock.uptimeMillis();
        // After the touch, selecting a preset writes its path into both gpuSF and the text box and
        // clears the touch flag. A later selection without a touch therefore cannot overwrite the
        // path that was typed.
        spinner(R.id.spinnerC3).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        select(R.id.spinnerC3, 2);
        assertEquals("/sys/class/misc/mali0/device/clock", MainActivity.gpuSF);
        assertEquals("/sys/class/misc/mali0/device/clock", text(R.id.editText3));
        assertFalse(SensorConfigurator.spinnerC3Dodirnut);
    }

    @Test
    public void pathEditsAreUsedFromTheNextTick() throws IOException, InterruptedException {
        // These files sit beside the originals, with zone n here reading 6n (60, 61, 62), so any
        // reading from the new paths is distinguishable from the old ones.
        write("cpuB0/freq", "998400");
        for (int zone = 0; zone < 3; zone++) {
            write("other/zone" + zone + "/temp", "6" + zone);
        }
        open(false);
        // Typing alone updates cpuS1, and the next tick reads sys + "/cpuB0/freq", whose 998400
        // shows as 998.
        type(R.id.editText, sys + "/cpuB");
        await(R.id.textView37, "Value\n998");
        assertEquals(sys + "/cpuB", MainActivity.cpuS1);
        type(R.id.editText5, sys + "/other/zone");
        await(R.id.textViewm, "Number of thermal zones found 3. Remember to save new configuration before closing app.");
        // The rescan keeps core 1 on its zone 2.
        await(R.id.textView1, "Core 1 Data: 62 62C");
        assertEquals(2, spinner(R.id.spinner1).getSelectedItemPosition());
        assertEquals("Core 0 Data: 60 60C", text(R.id.textView0));
    }

    @Test
    public void resetRestoresDefaultsAndWritesTermal() throws IOException, InterruptedException {
        open(false);
        select(R.id.spinnerC1, 2);
        screen.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset clamps each default zone to the zones found. Here the last zone is 2, so core 3's
        // default of 3 becomes 2 and the GPU's default of 10 becomes 2.
        int zones = SensorConfigurator.brojTermalnihSenzora;
        int last = zones == 0 ? 0 : zones - 1;
        assertEquals(Math.min(1, last), MainActivity.nizZaTermalneSenzore[1]);
        assertEquals(Math.min(3, last), spinner(R.id.spinner3).getSelectedItemPosition());
        assertEquals(Math.min(3, last), MainActivity.nizZaTermalneSenzore[3]);
        assertEquals(Math.min(10, last), MainActivity.gpuSenzor);
        assertEquals("/sys/class/thermal/thermal_zone", text(R.id.editText5));
        assertEquals("/sys/devices/system/cpu/cpu", MainActivity.cpuS1);
        assertEquals(2, MainActivity.cpuFKalibracija);
        assertEquals("Auto", spinner(R.id.spinnerC1).getSelectedItem());
        String[] lines = savedLines();
        assertEquals(43, lines.length);
        assertEquals(String.valueOf(Math.min(3, last)), lines[3]);
        assertEquals("/sys/class/kgsl/kgsl-3d0/gpuclk", lines[35]);
        assertEquals("2", lines[37]);
        assertEquals("/temp", lines[40]);
    }

    @Test
    public void saveWritesTermalThatTheNextStartLoads() throws IOException, InterruptedException {
        open(false);
        select(R.id.spinner0, 1);
        select(R.id.spinnerC5, 4);
        type(R.id.editText4, sys + "/busy2");
        screen.findViewById(R.id.button2).performClick();
        // Saving also stops polling and closes the screen.
        assertFalse(SensorConfigurator.radi);
        assertTrue(screen.isFinishing());
        String[] lines = savedLines();
        assertEquals(43, lines.length);
        assertEquals("1", lines[0]);
        assertEquals("2", lines[32]);
        assertEquals(sys + "/busy2", lines[36]);
        assertEquals("1000", lines[42]);
        // The fields are cleared first, so the asserted values can only have come from the file
        // through a fresh MainActivity.
        MainActivity.gpuSU = "";
        MainActivity.kalibracijaT2 = 2;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(sys + "/busy2", MainActivity.gpuSU);
        assertEquals(1000, MainActivity.kalibracijaT2);
    }

    @Test
    public void backStopsPollingAndWritesNothing() throws IOException, InterruptedException {
        open(false);
        String[] before = savedLines();
        // This selection is never saved, so the file must match what it held before the screen
        // opened.
        select(R.id.spinner0, 1);
        screen.onBackPressed();
        assertFalse(SensorConfigurator.radi);
        assertTrue(screen.isFinishing());
        assertEquals(String.join("\n", before), String.join("\n", savedLines()));
    }

    @Test
    public void destroyingAnEarlierScreenKeepsTheNewOnePolling() throws IOException, InterruptedException {
        // The earlier screen is built without an intent and backed out before the new one opens.
        // Destroying it afterwards must not clear the shared radi that the new screen set, or the
        // fresh reading below would never arrive.
        ActivityController<SensorConfigurator> earlier = Robolectric.buildActivity(SensorConfigurator.class).setup();
        earlier.get().onBackPressed();
        open(false);
        earlier.destroy();
        write("cpu0/freq", "998400");
        await(R.id.textView37, "Value\n998");
    }

    @Test
    public void autoRules() throws IOException, InterruptedException {
        open(false);
        // Waiting for the first reading first makes each later write show up as a change on a
        // tick.
        await(R.id.textView37, "Value\n1958");
        // CPU: 3 to 6 characters keep 3. GPU: 1500 or less is kept. Temperature: over 8 characters
        // keep 6, then divided until 99 or less.
        write("cpu0/freq", "998400");
        // Under Auto, 998400 has six characters and keeps 998, and 600 is at most 1500 so it is
        // kept. 123456789 keeps 123456, then drops digits through 12345, 1234 and 123 down to 12.
        // The value -5 is already 99 or less.
        write("gpuclk", "600");
        write("thermal/thermal_zone0/temp", "123456789");
        write("thermal/thermal_zone2/temp", "-5");
        await(R.id.textView37, "Value\n998");
        assertEquals("Value\n600", text(R.id.textView43));
        assertEquals("Core 0 Data: 123456789 12C", text(R.id.textView0));
        assertEquals("GPU Data: -5 -5C", text(R.id.textView32));
        // CPU: 2 characters or fewer are kept whole; what does not parse gives 0.
        write("cpu0/freq", "45");
        await(R.id.textView37, "Value\n45");
        write("cpu0/freq", "abc");
        // The raw text is awaited instead of the value, because the value 0 alone would not prove
        // that the new file was read.
        await(R.id.textView36, "Raw data\nabc");
        assertEquals("Value\n0", text(R.id.textView37));
    }

    @Test
    public void divisorRulesAndFahrenheitRawData() throws IOException, InterruptedException {
        // In this configuration the CPU divisor is 1000000, the GPU divisor is 1, the raw unit is
        // Fahrenheit and the temperature divisor is 1.
        MainActivityTest.saveTermal(MainActivityTest.termal(7, 2, sys, 1000000, 1, 2, 1));
        write("cpu0/freq", "12345678901234567");
        write("gpuclk", "abc");
        write("thermal/thermal_zone0/temp", "100");
        write("thermal/thermal_zone2/temp", "-40");
        open(false);
        // Only the first 13 characters are divided.
        await(R.id.textView37, "Value\n1234567");
        assertEquals("Value\n0", text(R.id.textView43));
        // 100 F shows as 37 C, and -40 F is the same value in both scales.
        assertEquals("Core 0 Data: 100 37C", text(R.id.textView0));
        assertEquals("GPU Data: -40 -40C", text(R.id.textView32));
    }

    @Test
    public void gpuBusySplit() throws IOException, InterruptedException {
        open(false);
        await(R.id.textView48, "Value\n25%");
        // Without a leading space the numbers are elements 0 and 1: usage stays 0.
        write("gpubusy", "250 1000");
        await(R.id.textView47, "Raw data\n250 1000");
        assertEquals("Value\n0%", text(R.id.textView48));
        write("gpubusy", " 5 0");
        await(R.id.textView47, "Raw data\n 5 0");
        // A total of 0 also gives 0%, and the screen keeps polling.
        assertEquals("Value\n0%", text(R.id.textView48));
        // A field that does not parse leaves usage at 0, and polling goes on.
        write("gpubusy", " 25x 1000");
        await(R.id.textView47, "Raw data\n 25x 1000");
        assertEquals("Value\n0%", text(R.id.textView48));
    }

    @Test
    public void emptyOrMissingFiles() throws IOException, InterruptedException {
        open(false);
        await(R.id.textView0, "Core 0 Data: 45000 45C");
        new File(sys, "cpu0/freq").delete();
        new File(sys, "gpubusy").delete();
        new File(sys, "thermal/thermal_zone2/temp").delete();
        // An empty file gives a null line, which shows as "null" with a temperature of 0.
        write("thermal/thermal_zone0/temp", "");
        await(R.id.textView0, "Core 0 Data: null 0C");
        assertEquals("Raw data\nnull", text(R.id.textView36));
        // A missing frequency or busy file shows null as raw data and 0 as the value, rather than
        // keeping the last reading.
        assertEquals("Value\n0", text(R.id.textView37));
        assertEquals("Raw data\nnull", text(R.id.textView47));
        assertEquals("Value\n0%", text(R.id.textView48));
        // A temperature file that cannot be opened keeps the last reading.
        assertEquals("GPU Data: 52 52C", text(R.id.textView32));
        assertEquals("Core 1 Data: 52 52C", text(R.id.textView1));
    }
}
