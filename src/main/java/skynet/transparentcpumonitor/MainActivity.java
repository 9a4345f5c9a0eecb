/*
 * Keeps the sensor settings in public static fields that outlive any one screen, so the
 * configuration screen and later screens in the process all see the same values. On the first
 * creation of the screen, termal.txt is loaded over the defaults. The two check boxes are then
 * bound to their flags: the resize box goes through ResizeCheckBoxListener and the Fahrenheit box
 * writes fahrenheit directly. The third button hands off to SensorConfigButtonListener.
 */
package skynet.transparentcpumonitor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Main screen. It holds the settings that SensorConfigurator edits and saves: the thermal zone of
 * each core and of the GPU, the sensor path templates and the scaling modes. The defaults are the
 * ones the configurator's reset button restores; a saved termal.txt replaces them at start.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Cores of this device, at most the 32 rows of the configurator.
     */
    public static int brojCpu = Math.min(Runtime.getRuntime().availableProcessors(), 32);
    /**
     * Thermal zone index per core slot, and the GPU's zone: core i on zone i, the GPU on zone
     * brojCpu, or 10 if brojCpu is 10 or less.
     */
    public static int[] nizZaTermalneSenzore = new int[32];
    public static int gpuSenzor = brojCpu > 10 ? brojCpu : 10;
    /**
     * Each template pair is joined around an index, so with cpuS1 set to sys + "/cpu" and cpuS2
     * set to "/freq", core 0 reads sys + "/cpu0/freq".
     */
    public static String cpuS1 = "/sys/devices/system/cpu/cpu";
    public static String cpuS2 = "/cpufreq/scaling_cur_freq";
    public static String gpuSF = "/sys/class/kgsl/kgsl-3d0/gpuclk";
    public static String gpuSU = "/sys/class/kgsl/kgsl-3d0/gpubusy";
    public static String temperaturaS1 = "/sys/class/thermal/thermal_zone";
    public static String temperaturaS2 = "/temp";
    /**
     * 2 is Auto, any other value a divisor. kalibracijaT1 is the unit of the raw temperature: 0
     * Celsius, 1 Kelvin, 2 Fahrenheit.
     */
    public static int cpuFKalibracija = 2;
    public static int gpuFKalibracija = 2;
    public static int kalibracijaT1 = 0;
    public static int kalibracijaT2 = 2;
    /**
     * Neither flag is stored in termal.txt, so both start false in each process and change only
     * through the check boxes.
     */
    public static boolean fahrenheit;
    public static boolean resizeNaKorak;

    static {
        // This fills all 32 slots with zone i even when brojCpu is smaller, so every configurator
        // row has a valid starting zone until termal.txt replaces the mapping.
        for (int i = 0; i < 32; i++) {
            nizZaTermalneSenzore[i] = i;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only at start: a screen rebuilt later keeps this session's unsaved edits.
        if (savedInstanceState == null) {
            ucitajTermal();
        }

        CheckBox resize = (CheckBox) findViewById(R.id.checkBox);
        // Boxes take their state from the static fields before their listeners attach, so a second
        // main screen shows what the first one set.
        resize.setChecked(resizeNaKorak);
        resize.setOnClickListener(new ResizeCheckBoxListener(this));

        CheckBox checkBoxF = (CheckBox) findViewById(R.id.checkBox2);
        checkBoxF.setChecked(fahrenheit);
        checkBoxF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View checkBox) {
                fahrenheit = ((CheckBox) checkBox).isChecked();
            }
        });

        Button button = (Button) findViewById(R.id.button3);
        button.setOnClickListener(new SensorConfigButtonListener(this));
    }

    // Reads termal.txt in the line order that SensorConfigurator's reset and save buttons write.
    // A missing, short or unparsable file changes nothing, so the values in force stay.
    private void ucitajTermal() {
        String[] linije = new String[43];
        int[] zone = new int[33];
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput("termal.txt")))) {
            for (int i = 0; i < 43; i++) {
                // At end of file readLine gives null, and Integer.parseInt(null) throws
                // NumberFormatException, so a short file ends in the same catch as a bad number.
                linije[i] = reader.readLine();
            }
            for (int i = 0; i < 33; i++) {
                zone[i] = Integer.parseInt(linije[i]);
            }
            int cpuF = Integer.parseInt(linije[37]);
            int gpuF = Integer.parseInt(linije[38]);
            int t1 = Integer.parseInt(linije[41]);
            int t2 = Integer.parseInt(linije[42]);
            System.arraycopy(zone, 0, nizZaTermalneSenzore, 0, 32);
            gpuSenzor = zone[32];
            // Path lines are taken exactly as read, with no check that the file exists.
            cpuS1 = linije[33];
            cpuS2 = linije[34];
            gpuSF = linije[35];
            gpuSU = linije[36];
            cpuFKalibracija = cpuF;
            gpuFKalibracija = gpuF;
            temperaturaS1 = linije[39];
            temperaturaS2 = linije[40];
            kalibracijaT1 = t1;
            kalibracijaT2 = t2;
        } catch (IOException | NumberFormatException e) {
        }
    }
}
