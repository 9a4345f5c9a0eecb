/*
 * Lets the user choose which system files supply CPU frequency, GPU frequency, GPU load and
 * thermal-zone temperatures, and how their raw values are scaled, while showing the results live.
 * onCreate builds the spinners and fields from values held in MainActivity, then starts a
 * background loop that reads every configured file about once a second and signals a handler. The
 * handler draws the readings on the UI thread and copies the edit fields back into MainActivity.
 * funkcijaZone counts the zones and refills all 33 zone spinners whenever the thermal path
 * changes. The reset and save buttons write the same settings to termal.txt, and radi with
 * jedinstveniID ends the loop.
 */
package skynet.transparentcpumonitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Nearly all state here is static, so every instance of this screen and the polling thread share
 * the same fields. A second instance created before the first is destroyed overwrites what the
 * first one set.
 */
public class SensorConfigurator extends AppCompatActivity {
    /**
     * Number of entries brojSenzora matched in the thermal directory. The zone spinners offer
     * entries 0 up to this count minus 1, and stored zone indexes are clamped below it. A count of
     * 0 makes the handler print null placeholders instead of the arrays.
     */
    public static int brojTermalnihSenzora;
    /**
     * Last line read from the CPU frequency file. In the non-Auto branch it is cut to 13
     * characters before parsing, which is why sCPUFI keeps a separate full copy for display.
     */
    public static String sCPUF;
    public static String sGPUF;
    public static String sGPUU;
    /**
     * Parsed readings published by the polling thread and drawn by the handler. Each pass first
     * resets them to 0, so a missing or unparsable file shows 0.
     */
    public static int cpuFrekvencija;
    public static int gpuFrekvencija;
    public static int gpuIskoriscenost;
    /**
     * Untruncated copies of the three raw lines, taken right after each read and before any
     * substring, and shown under Raw data. They are null when the file could not be read.
     */
    public static String sCPUFI;
    public static String sGPUFI;
    public static String sGPUUI;
    /**
     * Per-core temperature in whole degrees Celsius after scaling and unit conversion, indexed by
     * core, not by zone. Only the first brojCpu slots are filled, and a core whose file cannot be
     * opened keeps its value from the previous pass.
     */
    public static int[] nizT = new int[32];
    /**
     * Raw line last read from each core's zone file, shown next to the converted value. It is set
     * to null when the file is empty.
     */
    public static String[] nizTS = new String[32];
    /**
     * Raw line and converted Celsius value for the zone chosen in spinner32, filled by the same
     * rules as nizTS and nizT.
     */
    public static String gpuTS;
    public static int gpuT;
    /**
     * Set by the handler when either thermal path field differs from the value stored in
     * MainActivity. The same handler call then rescans the zones.
     */
    public static boolean promena;
    /**
     * Loop counter and resource id used on the UI thread by onCreate, funkcijaZone and both
     * buttons. The handler declares its own i and id, and the polling Runnable its own i, and
     * these shadow the statics.
     */
    public static int i;
    public static int id;
    /**
     * linearLayout only holds the row being hidden in onCreate. tViewt is the status line that
     * funkcijaZone writes; the handler uses a local variable of the same name for the reading
     * views.
     */
    public static LinearLayout linearLayout;
    public static TextView tViewt;
    /**
     * Cleared by saving, going back or destroying the screen to stop the polling loop.
     */
    public static boolean radi;
    /**
     * Holds the time a poll pass ended. At the top of the next pass it is briefly turned into the
     * elapsed time, to work out how long to sleep.
     */
    public static long vreme;
    /**
     * Creation time of the newest instance. Each polling loop captures the value current when it
     * was built and exits once this changes, so opening the screen again stops the earlier loop.
     */
    public static long jedinstveniID;
    /**
     * This instance's jedinstveniID, so that onDestroy stops only the newest instance's polling.
     */
    private long mojID;

    /**
     * spinner0 to spinner31 pick the zone for each core row and spinner32 the zone for the GPU.
     * spinnerC1 and spinnerC2 choose CPU and GPU frequency scaling, spinnerC3 offers preset GPU
     * frequency paths, spinnerC4 sets the unit of raw temperatures and spinnerC5 their scaling.
     * Each field is assigned in its addListener method, which must run before the field is used.
     */
    private Spinner spinner0, spinner1, spinner2, spinner3, spinner4, spinner5,
            spinner6, spinner7, spinner8, spinner9, spinner10, spinner11, spinner12,
            spinner13, spinner14, spinner15, spinner16, spinner17, spinner18, spinner19,
            spinner20, spinner21, spinner22, spinner23, spinner24, spinner25, spinner26,
            spinner27, spinner28, spinner29, spinner30, spinner31, spinner32, spinnerC1,
            spinnerC2, spinnerC3, spinnerC4, spinnerC5;
    /**
     * Set by a touch on spinnerC3 and cleared once its listener applies a preset. Without a touch,
     * the selection the spinner reports after setup or a reset does not overwrite the GPU
     * frequency path.
     */
    public static boolean spinnerC3Dodirnut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_configurator);
        // jedinstveniID must be set before the polling Runnable is built further down, so that the
        // loop captures this instance's value rather than an older one.
        jedinstveniID = System.currentTimeMillis();
        mojID = jedinstveniID;
        tViewt = (TextView) findViewById(R.id.textViewm);

        // The listener is attached first and the adapter and saved position after it. Once the
        // spinner is laid out it reports its selection to the listener, so cpuFKalibracija is
        // written again from the chosen entry's text.
        addListenerOnSpinnerItemSelectionC1();
        Spinner spinC1 = (Spinner) findViewById(R.id.spinnerC1);
        ArrayAdapter<CharSequence> spinC1adapter = ArrayAdapter.createFromResource(this, R.array.tipC1, R.layout.spinner3);
        spinC1adapter.setDropDownViewResource(R.layout.spinner3);
        spinC1.setAdapter(spinC1adapter);
        // Maps the stored value to a list position: 2 selects position 0, 1 selects position 1,
        // and 10 through 1000000 select positions 2 to 7. Example: 1000 selects position 4. A
        // value outside this set leaves the spinner on position 0, and the listener then stores
        // that entry's value.
        if (MainActivity.cpuFKalibracija == 1) {
            spinC1.setSelection(1);
        }
        if (MainActivity.cpuFKalibracija == 2) {
            spinC1.setSelection(0);
        }
        if (MainActivity.cpuFKalibracija == 10) {
            spinC1.setSelection(2);
        }
        if (MainActivity.cpuFKalibracija == 100) {
            spinC1.setSelection(3);
        }
        if (MainActivity.cpuFKalibracija == 1000) {
            spinC1.setSelection(4);
        }
        if (MainActivity.cpuFKalibracija == 10000) {
            spinC1.setSelection(5);
        }
        if (MainActivity.cpuFKalibracija == 100000) {
            spinC1.setSelection(6);
        }
        if (MainActivity.cpuFKalibracija == 1000000) {
            spinC1.setSelection(7);
        }

        addListenerOnSpinnerItemSelectionC2();
        Spinner spinC2 = (Spinner) findViewById(R.id.spinnerC2);
        ArrayAdapter<CharSequence> spinC2adapter = ArrayAdapter.createFromResource(this, R.array.tipC1, R.layout.spinner3);
        spinC2adapter.setDropDownViewResource(R.layout.spinner3);
        spinC2.setAdapter(spinC2adapter);
        // Same position mapping as spinnerC1, applied to the GPU frequency divisor. The same tipC1
        // list backs both spinners.
        if (MainActivity.gpuFKalibracija == 1) {
            spinC2.setSelection(1);
        }
        if (MainActivity.gpuFKalibracija == 2) {
            spinC2.setSelection(0);
        }
        if (MainActivity.gpuFKalibracija == 10) {
            spinC2.setSelection(2);
        }
        if (MainActivity.gpuFKalibracija == 100) {
            spinC2.setSelection(3);
        }
        if (MainActivity.gpuFKalibracija == 1000) {
            spinC2.setSelection(4);
        }
        if (MainActivity.gpuFKalibracija == 10000) {
            spinC2.setSelection(5);
        }
        if (MainActivity.gpuFKalibracija == 100000) {
            spinC2.setSelection(6);
        }
        if (MainActivity.gpuFKalibracija == 1000000) {
            spinC2.setSelection(7);
        }

        addListenerOnSpinnerItemSelectionC3();
        Spinner spinC3 = (Spinner) findViewById(R.id.spinnerC3);
        // Position 0 is selected without a touch, so the flag check in the listener keeps this
        // initial selection from changing gpuSF.
        ArrayAdapter<CharSequence> spinC3adapter = ArrayAdapter.createFromResource(this, R.array.tipC3, R.layout.spinner5);
        spinC3adapter.setDropDownViewResource(R.layout.spinner5);
        spinC3.setAdapter(spinC3adapter);
        spinC3.setSelection(0);
        // Returning false lets the spinner still handle the touch and open its list. The flag only
        // marks that the next selection comes from the user.
        spinC3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spinnerC3Dodirnut = true;
                return false;
            }
        });

        addListenerOnSpinnerItemSelectionC4();
        Spinner spinC4 = (Spinner) findViewById(R.id.spinnerC4);
        ArrayAdapter<CharSequence> spinC4adapter = ArrayAdapter.createFromResource(this, R.array.tipC4, R.layout.spinner3);
        spinC4adapter.setDropDownViewResource(R.layout.spinner3);
        spinC4.setAdapter(spinC4adapter);
        // kalibracijaT1 values 0, 1 and 2 are used directly as positions. The listener reads them
        // back as Celsius, Kelvin and Fahrenheit.
        if (MainActivity.kalibracijaT1 == 0) {
            spinC4.setSelection(0);
        }
        if (MainActivity.kalibracijaT1 == 1) {
            spinC4.setSelection(1);
        }
        if (MainActivity.kalibracijaT1 == 2) {
            spinC4.setSelection(2);
        }

        addListenerOnSpinnerItemSelectionC5();
        Spinner spinC5 = (Spinner) findViewById(R.id.spinnerC5);
        // spinnerC5 reuses the tipC1 list and the same position mapping, here for the temperature
        // divisor kalibracijaT2.
        ArrayAdapter<CharSequence> spinC5adapter = ArrayAdapter.createFromResource(this, R.array.tipC1, R.layout.spinner3);
        spinC5adapter.setDropDownViewResource(R.layout.spinner3);
        spinC5.setAdapter(spinC5adapter);
        if (MainActivity.kalibracijaT2 == 1) {
            spinC5.setSelection(1);
        }
        if (MainActivity.kalibracijaT2 == 2) {
            spinC5.setSelection(0);
        }
        if (MainActivity.kalibracijaT2 == 10) {
            spinC5.setSelection(2);
        }
        if (MainActivity.kalibracijaT2 == 100) {
            spinC5.setSelection(3);
        }
        if (MainActivity.kalibracijaT2 == 1000) {
            spinC5.setSelection(4);
        }
        if (MainActivity.kalibracijaT2 == 10000) {
            spinC5.setSelection(5);
        }
        if (MainActivity.kalibracijaT2 == 100000) {
            spinC5.setSelection(6);
        }
        if (MainActivity.kalibracijaT2 == 1000000) {
            spinC5.setSelection(7);
        }

        // These calls also assign spinner0 to spinner32, so they must run before the setSelection
        // calls below, which use those fields.
        addListenerOnSpinnerItemSelection0();
        addListenerOnSpinnerItemSelection1();
        addListenerOnSpinnerItemSelection2();
        addListenerOnSpinnerItemSelection3();
        addListenerOnSpinnerItemSelection4();
        addListenerOnSpinnerItemSelection5();
        addListenerOnSpinnerItemSelection6();
        addListenerOnSpinnerItemSelection7();
        addListenerOnSpinnerItemSelection8();
        addListenerOnSpinnerItemSelection9();
        addListenerOnSpinnerItemSelection10();
        addListenerOnSpinnerItemSelection11();
        addListenerOnSpinnerItemSelection12();
        addListenerOnSpinnerItemSelection13();
        addListenerOnSpinnerItemSelection14();
        addListenerOnSpinnerItemSelection15();
        addListenerOnSpinnerItemSelection16();
        addListenerOnSpinnerItemSelection17();
        addListenerOnSpinnerItemSelection18();
        addListenerOnSpinnerItemSelection19();
        addListenerOnSpinnerItemSelection20();
        addListenerOnSpinnerItemSelection21();
        addListenerOnSpinnerItemSelection22();
        addListenerOnSpinnerItemSelection23();
        addListenerOnSpinnerItemSelection24();
        addListenerOnSpinnerItemSelection25();
        addListenerOnSpinnerItemSelection26();
        addListenerOnSpinnerItemSelection27();
        addListenerOnSpinnerItemSelection28();
        addListenerOnSpinnerItemSelection29();
        addListenerOnSpinnerItemSelection30();
        addListenerOnSpinnerItemSelection31();
        addListenerOnSpinnerItemSelection32();
        // Counts the zones, gives every zone spinner the list Thermal_zone 0 up to count minus 1,
        // and clamps the saved indexes so the positions set below stay in range.
        funkcijaZone();

        // A spinner position equals the zone number because funkcijaZone lists the zones in order
        // from 0.
        spinner0.setSelection(MainActivity.nizZaTermalneSenzore[0]);
        spinner1.setSelection(MainActivity.nizZaTermalneSenzore[1]);
        spinner2.setSelection(MainActivity.nizZaTermalneSenzore[2]);
        spinner3.setSelection(MainActivity.nizZaTermalneSenzore[3]);
        spinner4.setSelection(MainActivity.nizZaTermalneSenzore[4]);
        spinner5.setSelection(MainActivity.nizZaTermalneSenzore[5]);
        spinner6.setSelection(MainActivity.nizZaTermalneSenzore[6]);
        spinner7.setSelection(MainActivity.nizZaTermalneSenzore[7]);
        spinner8.setSelection(MainActivity.nizZaTermalneSenzore[8]);
        spinner9.setSelection(MainActivity.nizZaTermalneSenzore[9]);
        spinner10.setSelection(MainActivity.nizZaTermalneSenzore[10]);
        spinner11.setSelection(MainActivity.nizZaTermalneSenzore[11]);
        spinner12.setSelection(MainActivity.nizZaTermalneSenzore[12]);
        spinner13.setSelection(MainActivity.nizZaTermalneSenzore[13]);
        spinner14.setSelection(MainActivity.nizZaTermalneSenzore[14]);
        spinner15.setSelection(MainActivity.nizZaTermalneSenzore[15]);
        spinner16.setSelection(MainActivity.nizZaTermalneSenzore[16]);
        spinner17.setSelection(MainActivity.nizZaTermalneSenzore[17]);
        spinner18.setSelection(MainActivity.nizZaTermalneSenzore[18]);
        spinner19.setSelection(MainActivity.nizZaTermalneSenzore[19]);
        spinner20.setSelection(MainActivity.nizZaTermalneSenzore[20]);
        spinner21.setSelection(MainActivity.nizZaTermalneSenzore[21]);
        spinner22.setSelection(MainActivity.nizZaTermalneSenzore[22]);
        spinner23.setSelection(MainActivity.nizZaTermalneSenzore[23]);
        spinner24.setSelection(MainActivity.nizZaTermalneSenzore[24]);
        spinner25.setSelection(MainActivity.nizZaTermalneSenzore[25]);
        spinner26.setSelection(MainActivity.nizZaTermalneSenzore[26]);
        spinner27.setSelection(MainActivity.nizZaTermalneSenzore[27]);
        spinner28.setSelection(MainActivity.nizZaTermalneSenzore[28]);
        spinner29.setSelection(MainActivity.nizZaTermalneSenzore[29]);
        spinner30.setSelection(MainActivity.nizZaTermalneSenzore[30]);
        spinner31.setSelection(MainActivity.nizZaTermalneSenzore[31]);
        spinner32.setSelection(MainActivity.gpuSenzor);

        // Hides the rows for cores beyond brojCpu, so the layout must define ll0 to ll31. Example:
        // brojCpu 4 hides ll4 to ll31, and brojCpu 32 or more hides none.
        i = MainActivity.brojCpu;
        while (i < 32) {
            id = getResources().getIdentifier("ll" + i, "id", getPackageName());
            linearLayout = (LinearLayout) findViewById(id);
            linearLayout.setVisibility(View.GONE);
            i++;
        }

        // Clears readings left in these static fields by an earlier visit before the polling loop
        // fills them again.
        sCPUF = null;
        sGPUF = null;
        sGPUU = null;
        sCPUFI = null;
        sGPUFI = null;
        sGPUUI = null;
        cpuFrekvencija = 0;
        gpuFrekvencija = 0;
        gpuIskoriscenost = 0;

        // Fills the path fields from MainActivity. The handler copies them back on every pass, so
        // an edit reaches the polling loop within about a second, even without saving.
        EditText eText = (EditText) findViewById(R.id.editText);
        eText.setText(MainActivity.cpuS1);
        EditText eText1 = (EditText) findViewById(R.id.editText2);
        eText1.setText(MainActivity.cpuS2);
        EditText eText2 = (EditText) findViewById(R.id.editText3);
        eText2.setText(MainActivity.gpuSF);
        EditText eText3 = (EditText) findViewById(R.id.editText4);
        eText3.setText(MainActivity.gpuSU);
        EditText eText4 = (EditText) findViewById(R.id.editText5);
        eText4.setText(MainActivity.temperaturaS1);
        EditText eText5 = (EditText) findViewById(R.id.editText6);
        eText5.setText(MainActivity.temperaturaS2);

        // Created on the UI thread in onCreate, so its messages are handled on that thread. The
        // polling thread only sends an empty message, and all view updates happen here.
        class handlerC extends Handler {
            /**
             * These fields shadow the static i and id, which this class never touches.
             */
            int i, id;

            @Override
            public void handleMessage(Message msg) {
                TextView tViewt = (TextView) findViewById(R.id.textView36);
                tViewt.setText("Raw data\n" + sCPUFI);
                tViewt = (TextView) findViewById(R.id.textView37);
                tViewt.setText("Value\n" + cpuFrekvencija);
                tViewt = (TextView) findViewById(R.id.textView42);
                tViewt.setText("Raw data\n" + sGPUFI);
                tViewt = (TextView) findViewById(R.id.textView43);
                tViewt.setText("Value\n" + gpuFrekvencija);
                tViewt = (TextView) findViewById(R.id.textView47);
                tViewt.setText("Raw data\n" + sGPUUI);
                tViewt = (TextView) findViewById(R.id.textView48);
                tViewt.setText("Value\n" + gpuIskoriscenost + "%");
                // Shows one row per core, from textView0 upward. The ids are found by name, so the
                // layout must contain a textView for every core index.
                i = 0;
                while (i < MainActivity.brojCpu) {
                    id = getResources().getIdentifier("textView" + i, "id", getPackageName());
                    tViewt = (TextView) findViewById(id);
                    if (MainActivity.fahrenheit) {
                        // With no zones found, the arrays are ignored and the row shows null
                        // placeholders.
                        if (brojTermalnihSenzora == 0) {
                            tViewt.setText("Core " + i + " Data: null nullF");
                        } else {
                            // Converts Celsius to Fahrenheit in integer math, where adding 2
                            // rounds the division by 5 to the nearest whole number. Example: 37C
                            // gives (333 + 2) / 5 = 67, plus 32 is 99F, against an exact 98.6.
                            tViewt.setText("Core " + i + " Data: " + nizTS[i] + " " + (((nizT[i] * 9) + 2) / 5 + 32) + "F");
                        }
                    } else {
                        if (brojTermalnihSenzora == 0) {
                            tViewt.setText("Core " + i + " Data: null nullC");
                        } else {
                            tViewt.setText("Core " + i + " Data: " + nizTS[i] + " " + nizT[i] + "C");
                        }
                    }
                    i++;
                }
                tViewt = (TextView) findViewById(R.id.textView32);
                if (MainActivity.fahrenheit) {
                    if (brojTermalnihSenzora == 0) {
                        tViewt.setText("GPU Data: null nullF");
                    } else {
                        // Same rounded conversion as the core rows. Example: 40C gives 362 / 5 =
                        // 72, plus 32 is 104F.
                        tViewt.setText("GPU Data: " + gpuTS + " " + (((gpuT * 9) + 2) / 5 + 32) + "F");
                    }
                } else {
                    if (brojTermalnihSenzora == 0) {
                        tViewt.setText("GPU Data: null nullC");
                    } else {
                        tViewt.setText("GPU Data: " + gpuTS + " " + gpuT + "C");
                    }
                }
                // Copies the four frequency and load paths into MainActivity on every pass, so the
                // polling thread opens the edited files on its next read.
                EditText eText = (EditText) findViewById(R.id.editText);
                MainActivity.cpuS1 = eText.getText().toString();
                EditText eText1 = (EditText) findViewById(R.id.editText2);
                MainActivity.cpuS2 = eText1.getText().toString();
                EditText eText2 = (EditText) findViewById(R.id.editText3);
                MainActivity.gpuSF = eText2.getText().toString();
                EditText eText3 = (EditText) findViewById(R.id.editText4);
                MainActivity.gpuSU = eText3.getText().toString();
                // promena is cleared first and set if either thermal path text differs from the
                // stored one. Both stored values are updated before funkcijaZone runs, because
                // brojSenzora reads MainActivity.temperaturaS1.
                promena = false;
                EditText eText4 = (EditText) findViewById(R.id.editText5);
                if (!MainActivity.temperaturaS1.equals(eText4.getText().toString())) {
                    promena = true;
                }
                MainActivity.temperaturaS1 = eText4.getText().toString();
                EditText eText5 = (EditText) findViewById(R.id.editText6);
                if (!MainActivity.temperaturaS2.equals(eText5.getText().toString())) {
                    promena = true;
                }
                MainActivity.temperaturaS2 = eText5.getText().toString();
                // Thermal zone path changed, so rescan the zones
                if (promena) {
                    funkcijaZone();
                }
            }
        }

        // radi is static, so setting it true would also let an older loop go on. The jedinstveniID
        // check in that loop's condition stops it instead.
        Handler handler = new handlerC();
        radi = true;
        // Starting from now makes the first pass wait close to a full second before its first
        // read.
        vreme = System.currentTimeMillis();

        // Polls the sensor files about once a second until this activity instance stops
        Runnable nit = new Runnable() {
            // Fields used only by the polling thread: i walks the cores, z holds a parsed
            // temperature and ss the last line read.
            int i, z;
            String ss;
            // Captured once when the Runnable is built, which happens after onCreate stored this
            // instance's ID.
            long mID = jedinstveniID;

            public void run() {
                while (radi && jedinstveniID == mID) {
                    // Turns vreme into the time since the last pass ended and sleeps for the rest
                    // of one second. Example: a pass that ended 300 ms ago leaves a sleep of 700
                    // ms, and 1000 ms or more means no sleep. An interrupt just ends the sleep
                    // early.
                    vreme = System.currentTimeMillis() - vreme;
                    if (vreme < 1000) {
                        try {
                            Thread.sleep(1000 - vreme);
                        } catch (InterruptedException e) {
                        }
                    }
                    sCPUF = null;
                    cpuFrekvencija = 0;
                    // Reads only core 0's file: cpuS1, the digit 0, then cpuS2, which with the
                    // defaults is /sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq. Only the
                    // first line is read, and a failed open leaves sCPUF null.
                    try (RandomAccessFile reader = new RandomAccessFile(MainActivity.cpuS1 + "0" + MainActivity.cpuS2, "r")) {
                        sCPUF = reader.readLine();
                    } catch (IOException e) {
                    }
                    sCPUFI = sCPUF;
                    if (sCPUF != null) {
                        // Auto mode keeps leading digits instead of dividing. Text longer than 6
                        // characters keeps 4, so 1804800 gives 1804. Text of 3 to 6 characters
                        // keeps 3, so 300000 gives 300, and shorter text is parsed whole. A parse
                        // failure sets 0.
                        if (MainActivity.cpuFKalibracija == 2) {
                            if (sCPUF.length() > 6) {
                                try {
                                    cpuFrekvencija = Integer.parseInt(sCPUF.substring(0, 4));
                                } catch (NumberFormatException e) {
                                    cpuFrekvencija = 0;
                                }
                            } else {
                                if (sCPUF.length() > 2) {
                                    try {
                                        cpuFrekvencija = Integer.parseInt(sCPUF.substring(0, 3));
                                    } catch (NumberFormatException e) {
                                        cpuFrekvencija = 0;
                                    }
                                } else {
                                    try {
                                        cpuFrekvencija = Integer.parseInt(sCPUF);
                                    } catch (NumberFormatException e) {
                                        cpuFrekvencija = 0;
                                    }
                                }
                            }
                        } else {
                            // Other modes cap the text at 13 characters, a length that always fits
                            // in a long, then divide by the chosen factor. Example: 1804800 with
                            // factor 1000 gives 1804. On a parse failure the 0 set above stays.
                            if (sCPUF.length() >= 13) {
                                sCPUF = sCPUF.substring(0, 13);
                            }
                            try {
                                cpuFrekvencija = (int) (Long.parseLong(sCPUF) / MainActivity.cpuFKalibracija);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    // Only the first line of the load file is used; the split below handles its
                    // fields.
                    sGPUU = null;
                    try (RandomAccessFile reader = new RandomAccessFile(MainActivity.gpuSU, "r")) {
                        sGPUU = reader.readLine();
                    } catch (IOException e) {
                    }
                    sGPUUI = sGPUU;
                    gpuIskoriscenost = 0;
                    if (sGPUU != null) {
                        // Splits on runs of spaces. A line with a leading space yields an empty
                        // first element, so delovi[1] and delovi[2] are the first two numbers.
                        // Example: " 250 1000" gives 250 * 100 / 1000 = 25%. A line with fewer
                        // than three elements, or a field that does not parse, leaves usage at 0.
                        String[] delovi = sGPUU.split(" +");
                        if (delovi.length > 2) {
                            if (delovi[1].length() > 0) {
                                if (delovi[2].length() > 0) {
                                    try {
                                        // A zero second field is skipped instead of being divided
                                        // by, which leaves usage at 0.
                                        if (Long.parseLong(delovi[2]) != 0) {
                                            gpuIskoriscenost = (int) ((Long.parseLong(delovi[1]) * 100) / Long.parseLong(delovi[2]));
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                }
                            }
                        }
                    }
                    sGPUF = null;
                    gpuFrekvencija = 0;
                    try (RandomAccessFile reader = new RandomAccessFile(MainActivity.gpuSF, "r")) {
                        sGPUF = reader.readLine();
                    } catch (IOException e) {
                    }
                    sGPUFI = sGPUF;
                    if (sGPUF != null) {
                        // Auto keeps at most the first 4 characters and drops one more digit if
                        // the result is above 1500. Example: 450000000 becomes 4500, then 450,
                        // while 600 stays 600. On a parse failure the 0 set above stays.
                        if (MainActivity.gpuFKalibracija == 2) {
                            if (sGPUF.length() >= 4) {
                                sGPUF = sGPUF.substring(0, 4);
                            }
                            try {
                                gpuFrekvencija = Integer.parseInt(sGPUF);
                            } catch (NumberFormatException e) {
                            }
                            if (gpuFrekvencija > 1500) {
                                gpuFrekvencija = gpuFrekvencija / 10;
                            }
                        } else {
                            // Other modes cap the text at 13 characters and divide by
                            // gpuFKalibracija, as for the CPU value. Example: 450000000 with
                            // factor 1000000 gives 450.
                            if (sGPUF.length() >= 13) {
                                sGPUF = sGPUF.substring(0, 13);
                            }
                            try {
                                gpuFrekvencija = (int) (Long.parseLong(sGPUF) / MainActivity.gpuFKalibracija);
                            } catch (NumberFormatException e) {
                            }
                        }
                    } else {
                        gpuFrekvencija = 0;
                    }
                    i = 0;
                    while (i < MainActivity.brojCpu) {
                        // Each core reads the zone chosen for it: temperaturaS1, the zone index,
                        // then temperaturaS2, such as /sys/class/thermal/thermal_zone3/temp with
                        // the defaults. A file that cannot be opened throws before any assignment,
                        // so that core keeps the values from the last pass.
                        try (RandomAccessFile reader = new RandomAccessFile(MainActivity.temperaturaS1 + MainActivity.nizZaTermalneSenzore[i] + MainActivity.temperaturaS2, "r")) {
                            ss = reader.readLine();
                            if (ss != null) {
                                nizTS[i] = ss;
                                // Auto keeps the first 6 characters of a line longer than 8, then
                                // divides by 10 until the value is 99 or less. Example: 45000
                                // becomes 4500, 450, then 45, while 38 stays 38. Negative values
                                // are not reduced, and unparsable text gives 0.
                                if (MainActivity.kalibracijaT2 == 2) {
                                    if (ss.length() > 8) {
                                        ss = ss.substring(0, 6);
                                    }
                                    try {
                                        z = Integer.parseInt(ss);
                                    } catch (NumberFormatException e) {
                                        z = 0;
                                    }
                                    while (z > 99) {
                                        z = z / 10;
                                    }
                                    nizT[i] = z;
                                } else {
                                    // Other modes cap the text at 13 characters and divide by
                                    // kalibracijaT2. Example: 45000 with factor 1000 gives 45, and
                                    // factor 1 keeps the raw number.
                                    if (ss.length() >= 13) {
                                        ss = ss.substring(0, 13);
                                    }
                                    try {
                                        z = (int) (Long.parseLong(ss) / MainActivity.kalibracijaT2);
                                    } catch (NumberFormatException e) {
                                        z = 0;
                                    }
                                    nizT[i] = z;
                                }
                                // Converts to Celsius by the unit chosen in spinnerC4, in integer
                                // math that truncates toward zero. Kelvin subtracts 273, so 318
                                // gives 45. Fahrenheit computes (F - 32) * 5 / 9, so 113 gives 81
                                // * 5 / 9 = 45. Celsius needs no change.
                                if (MainActivity.kalibracijaT1 == 1) {
                                    nizT[i] = nizT[i] - 273;
                                } else {
                                    if (MainActivity.kalibracijaT1 == 2) {
                                        nizT[i] = (nizT[i] - 32) * 5 / 9;
                                    }
                                }
                            } else {
                                // readLine returned null, meaning the file was empty, so the raw
                                // text is cleared and the value reset to 0.
                                nizTS[i] = null;
                                nizT[i] = 0;
                            }
                        } catch (IOException e) {
                        }
                        i++;
                    }
                    // The GPU zone uses the same path pattern, scaling and unit conversion as the
                    // cores, with the zone index from spinner32.
                    try (RandomAccessFile reader = new RandomAccessFile(MainActivity.temperaturaS1 + MainActivity.gpuSenzor + MainActivity.temperaturaS2, "r")) {
                        ss = reader.readLine();
                        if (ss != null) {
                            gpuTS = ss;
                            if (MainActivity.kalibracijaT2 == 2) {
                                if (ss.length() > 8) {
                                    ss = ss.substring(0, 6);
                                }
                                try {
                                    z = Integer.parseInt(ss);
                                } catch (NumberFormatException e) {
                                    z = 0;
                                }
                                while (z > 99) {
                                    z = z / 10;
                                }
                                gpuT = z;
                            } else {
                                if (ss.length() >= 13) {
                                    ss = ss.substring(0, 13);
                                }
                                try {
                                    z = (int) (Long.parseLong(ss) / MainActivity.kalibracijaT2);
                                } catch (NumberFormatException e) {
                                    z = 0;
                                }
                                gpuT = z;
                            }
                            if (MainActivity.kalibracijaT1 == 1) {
                                gpuT = gpuT - 273;
                            } else {
                                if (MainActivity.kalibracijaT1 == 2) {
                                    gpuT = (gpuT - 32) * 5 / 9;
                                }
                            }
                        } else {
                            gpuTS = null;
                            gpuT = 0;
                        }
                    } catch (IOException e) {
                    }
                    // This only signals the handler. The readings travel through the static
                    // fields, which the handler reads on the UI thread.
                    handler.sendEmptyMessage(0);
                    // Stamps the end of this pass for the sleep calculation at the top of the
                    // loop.
                    vreme = System.currentTimeMillis();
                }
            }
        };
        // The thread object is not kept anywhere; the thread ends only when the loop condition
        // fails. Priority 9 is one below Thread.MAX_PRIORITY.
        Thread nitR = new Thread(nit);
        nitR.setPriority(9);
        nitR.start();

        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Assigns core i to zone i, clamped to the last zone found, or to 0 if none was
                // found. Example: with 6 zones, cores 0 to 5 get zones 0 to 5 and cores 6 to 31
                // all get zone 5. This clamp uses the count from before the rescan below, which
                // clamps again.
                i = 0;
                while (i < 32) {
                    MainActivity.nizZaTermalneSenzore[i] = i;
                    if (MainActivity.nizZaTermalneSenzore[i] >= brojTermalnihSenzora) {
                        if (brojTermalnihSenzora == 0) {
                            MainActivity.nizZaTermalneSenzore[i] = 0;
                        } else {
                            MainActivity.nizZaTermalneSenzore[i] = brojTermalnihSenzora - 1;
                        }
                    }
                    i++;
                }
                // The GPU default is zone brojCpu when there are more than 10 cores and zone 10
                // otherwise, then clamped the same way. Example: 8 cores and 20 zones give zone
                // 10, while 8 cores and 6 zones give zone 5.
                if (MainActivity.brojCpu > 10) {
                    MainActivity.gpuSenzor = MainActivity.brojCpu;
                } else {
                    MainActivity.gpuSenzor = 10;
                }
                if (MainActivity.gpuSenzor >= brojTermalnihSenzora) {
                    if (brojTermalnihSenzora == 0) {
                        MainActivity.gpuSenzor = 0;
                    } else {
                        MainActivity.gpuSenzor = brojTermalnihSenzora - 1;
                    }
                }
                // Moves each spinner to its new default, so its listener stores the same index it
                // was given.
                spinner0.setSelection(MainActivity.nizZaTermalneSenzore[0]);
                spinner1.setSelection(MainActivity.nizZaTermalneSenzore[1]);
                spinner2.setSelection(MainActivity.nizZaTermalneSenzore[2]);
                spinner3.setSelection(MainActivity.nizZaTermalneSenzore[3]);
                spinner4.setSelection(MainActivity.nizZaTermalneSenzore[4]);
                spinner5.setSelection(MainActivity.nizZaTermalneSenzore[5]);
                spinner6.setSelection(MainActivity.nizZaTermalneSenzore[6]);
                spinner7.setSelection(MainActivity.nizZaTermalneSenzore[7]);
                spinner8.setSelection(MainActivity.nizZaTermalneSenzore[8]);
                spinner9.setSelection(MainActivity.nizZaTermalneSenzore[9]);
                spinner10.setSelection(MainActivity.nizZaTermalneSenzore[10]);
                spinner11.setSelection(MainActivity.nizZaTermalneSenzore[11]);
                spinner12.setSelection(MainActivity.nizZaTermalneSenzore[12]);
                spinner13.setSelection(MainActivity.nizZaTermalneSenzore[13]);
                spinner14.setSelection(MainActivity.nizZaTermalneSenzore[14]);
                spinner15.setSelection(MainActivity.nizZaTermalneSenzore[15]);
                spinner16.setSelection(MainActivity.nizZaTermalneSenzore[16]);
                spinner17.setSelection(MainActivity.nizZaTermalneSenzore[17]);
                spinner18.setSelection(MainActivity.nizZaTermalneSenzore[18]);
                spinner19.setSelection(MainActivity.nizZaTermalneSenzore[19]);
                spinner20.setSelection(MainActivity.nizZaTermalneSenzore[20]);
                spinner21.setSelection(MainActivity.nizZaTermalneSenzore[21]);
                spinner22.setSelection(MainActivity.nizZaTermalneSenzore[22]);
                spinner23.setSelection(MainActivity.nizZaTermalneSenzore[23]);
                spinner24.setSelection(MainActivity.nizZaTermalneSenzore[24]);
                spinner25.setSelection(MainActivity.nizZaTermalneSenzore[25]);
                spinner26.setSelection(MainActivity.nizZaTermalneSenzore[26]);
                spinner27.setSelection(MainActivity.nizZaTermalneSenzore[27]);
                spinner28.setSelection(MainActivity.nizZaTermalneSenzore[28]);
                spinner29.setSelection(MainActivity.nizZaTermalneSenzore[29]);
                spinner30.setSelection(MainActivity.nizZaTermalneSenzore[30]);
                spinner31.setSelection(MainActivity.nizZaTermalneSenzore[31]);
                spinner32.setSelection(MainActivity.gpuSenzor);

                EditText eText = (EditText) findViewById(R.id.editText);
                eText.setText("/sys/devices/system/cpu/cpu");
                EditText eText1 = (EditText) findViewById(R.id.editText2);
                eText1.setText("/cpufreq/scaling_cur_freq");
                EditText eText2 = (EditText) findViewById(R.id.editText3);
                eText2.setText("/sys/class/kgsl/kgsl-3d0/gpuclk");
                EditText eText3 = (EditText) findViewById(R.id.editText4);
                eText3.setText("/sys/class/kgsl/kgsl-3d0/gpubusy");
                EditText eText4 = (EditText) findViewById(R.id.editText5);
                eText4.setText("/sys/class/thermal/thermal_zone");
                EditText eText5 = (EditText) findViewById(R.id.editText6);
                eText5.setText("/temp");

                // MainActivity gets the default paths directly, not only through the fields,
                // because funkcijaZone below counts zones from MainActivity.temperaturaS1 before
                // the handler next copies the fields.
                MainActivity.cpuS1 = "/sys/devices/system/cpu/cpu";
                MainActivity.cpuS2 = "/cpufreq/scaling_cur_freq";
                MainActivity.gpuSU = "/sys/class/kgsl/kgsl-3d0/gpubusy";
                MainActivity.gpuSF = "/sys/class/kgsl/kgsl-3d0/gpuclk";
                MainActivity.temperaturaS1 = "/sys/class/thermal/thermal_zone";
                MainActivity.temperaturaS2 = "/temp";
                // 2 is Auto for both frequencies and for the temperature divisor, and
                // kalibracijaT1 0 means raw temperatures are already in Celsius.
                MainActivity.cpuFKalibracija = 2;
                MainActivity.gpuFKalibracija = 2;
                MainActivity.kalibracijaT1 = 0;
                MainActivity.kalibracijaT2 = 2;
                funkcijaZone();
                // Position 0 matches the values just set: Auto for C1, C2 and C5, and Celsius for
                // C4. spinnerC3 goes back to its first preset, which changes gpuSF only if the
                // spinner was touched.
                spinC1.setSelection(0);
                spinC2.setSelection(0);
                spinC3.setSelection(0);
                spinC4.setSelection(0);
                spinC5.setSelection(0);
                // Line order of termal.txt: 32 core zone indexes, the GPU zone, cpuS1, cpuS2,
                // gpuSF, gpuSU, the CPU and GPU frequency modes, temperaturaS1, temperaturaS2, the
                // temperature unit and the temperature divisor, 43 lines in all. The save in
                // button2's handler writes the same order, and both must stay in step.
                // MODE_PRIVATE truncates the file on open. Any failure is ignored.
                try {
                    FileOutputStream outputStream = openFileOutput("termal.txt", Context.MODE_PRIVATE);
                    i = 0;
                    while (i < 32) {
                        outputStream.write((MainActivity.nizZaTermalneSenzore[i] + "\n").getBytes());
                        i++;
                    }
                    outputStream.write((MainActivity.gpuSenzor + "\n").getBytes());
                    outputStream.write((MainActivity.cpuS1 + "\n").getBytes());
                    outputStream.write((MainActivity.cpuS2 + "\n").getBytes());
                    outputStream.write((MainActivity.gpuSF + "\n").getBytes());
                    outputStream.write((MainActivity.gpuSU + "\n").getBytes());
                    outputStream.write((MainActivity.cpuFKalibracija + "\n").getBytes());
                    outputStream.write((MainActivity.gpuFKalibracija + "\n").getBytes());
                    outputStream.write((MainActivity.temperaturaS1 + "\n").getBytes());
                    outputStream.write((MainActivity.temperaturaS2 + "\n").getBytes());
                    outputStream.write((MainActivity.kalibracijaT1 + "\n").getBytes());
                    outputStream.write((MainActivity.kalibracijaT2 + "\n").getBytes());
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        });

        Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cleared first so the polling loop ends after its current pass. The fields are
                // read here as well, because the handler may not have copied the latest edits yet.
                radi = false;
                EditText eText = (EditText) findViewById(R.id.editText);
                MainActivity.cpuS1 = eText.getText().toString();
                EditText eText1 = (EditText) findViewById(R.id.editText2);
                MainActivity.cpuS2 = eText1.getText().toString();
                EditText eText2 = (EditText) findViewById(R.id.editText3);
                MainActivity.gpuSF = eText2.getText().toString();
                EditText eText3 = (EditText) findViewById(R.id.editText4);
                MainActivity.gpuSU = eText3.getText().toString();
                EditText eText4 = (EditText) findViewById(R.id.editText5);
                MainActivity.temperaturaS1 = eText4.getText().toString();
                EditText eText5 = (EditText) findViewById(R.id.editText6);
                MainActivity.temperaturaS2 = eText5.getText().toString();
                // Same 43-line layout as the reset button writes. The scaling and zone values
                // already hold whatever the spinner listeners last stored.
                try {
                    FileOutputStream outputStream = openFileOutput("termal.txt", Context.MODE_PRIVATE);
                    i = 0;
                    while (i < 32) {
                        outputStream.write((MainActivity.nizZaTermalneSenzore[i] + "\n").getBytes());
                        i++;
                    }
                    outputStream.write((MainActivity.gpuSenzor + "\n").getBytes());
                    outputStream.write((MainActivity.cpuS1 + "\n").getBytes());
                    outputStream.write((MainActivity.cpuS2 + "\n").getBytes());
                    outputStream.write((MainActivity.gpuSF + "\n").getBytes());
                    outputStream.write((MainActivity.gpuSU + "\n").getBytes());
                    outputStream.write((MainActivity.cpuFKalibracija + "\n").getBytes());
                    outputStream.write((MainActivity.gpuFKalibracija + "\n").getBytes());
                    outputStream.write((MainActivity.temperaturaS1 + "\n").getBytes());
                    outputStream.write((MainActivity.temperaturaS2 + "\n").getBytes());
                    outputStream.write((MainActivity.kalibracijaT1 + "\n").getBytes());
                    outputStream.write((MainActivity.kalibracijaT2 + "\n").getBytes());
                    outputStream.close();
                } catch (Exception e) {
                }
                // finish ends the screen. onDestroy then clears radi again if this is still the
                // newest instance.
                finish();
            }
        });
    }

    // Counts the entries in the thermal directory whose names are the configured prefix followed by digits
    private static int brojSenzora() {
        File dir;
        int j;
        int i = 0, z;
        // Finds the last slash in temperaturaS1, splitting it into a directory and a file-name
        // prefix. Example: /sys/class/thermal/thermal_zone gives the directory /sys/class/thermal/
        // and the prefix thermal_zone.
        j = MainActivity.temperaturaS1.length();
        for (int i1 = j - 1; i1 >= 0; i1--) {
            if (MainActivity.temperaturaS1.substring(i1, i1 + 1).equals("/")) {
                j = i1;
                // Ends the loop at the first slash found from the end.
                break;
            }
        }
        // z copies the final index because j is reassigned in the loop, and the local class below
        // can only capture a variable that is assigned once.
        z = j;
        try {
            // With no slash, j stays equal to the length and substring(0, j + 1) throws. A missing
            // or unreadable directory makes listFiles return null and files.length throw. Both
            // cases land in the catch, giving 0.
            dir = new File(MainActivity.temperaturaS1.substring(0, j + 1));
            class ZoneFilter implements FileFilter {
                public boolean accept(File pathname) {
                    // The prefix is used as a regular expression followed by one or more digits
                    // and must match the whole name. So thermal_zone12 matches, while thermal_zone
                    // or cooling_device0 does not. Regex characters in the prefix keep their regex
                    // meaning.
                    return Pattern.matches(MainActivity.temperaturaS1.substring(z + 1, MainActivity.temperaturaS1.length()) + "[0-9]+", pathname.getName());
                }
            }
            File[] files = dir.listFiles(new ZoneFilter());
            // Only the number of matches is kept. Spinner entries are numbered from 0 up to this
            // count, and the polling loop builds paths from those numbers, not from the names
            // found.
            i = files.length;
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Finds which Thermal_zone h label is selected and stores h as core 0's zone. The null
     * placeholder shown when no zones exist matches nothing, so the stored index is left as it
     * was. The listener also receives the position funkcijaZone sets after each setAdapter.
     */
    public void addListenerOnSpinnerItemSelection0() {
        spinner0 = (Spinner) findViewById(R.id.spinner0);
        spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner0);
                String text = mySpinner.getSelectedItem().toString();
                // Only a label for an h below brojTermalnihSenzora is accepted, so any value
                // stored here is a listed zone.
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[0] = h;
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Same text-to-index mapping as spinner0, for core 1. The value is still saved when the row is
     * hidden because brojCpu is 1.
     */
    public void addListenerOnSpinnerItemSelection1() {
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner1);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[1] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection2() {
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner2);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[2] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection3() {
        spinner3 = (Spinner) findViewById(R.id.spinner3);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner3);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[3] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Core 4's zone. Hidden rows such as this one on a four-core device keep whatever index
     * funkcijaZone clamped, and that index is written to termal.txt.
     */
    public void addListenerOnSpinnerItemSelection4() {
        spinner4 = (Spinner) findViewById(R.id.spinner4);
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner4);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[4] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection5() {
        spinner5 = (Spinner) findViewById(R.id.spinner5);
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner5);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[5] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection6() {
        spinner6 = (Spinner) findViewById(R.id.spinner6);
        spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner6);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[6] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection7() {
        spinner7 = (Spinner) findViewById(R.id.spinner7);
        spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner7);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[7] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection8() {
        spinner8 = (Spinner) findViewById(R.id.spinner8);
        spinner8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner8);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[8] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Core 9's zone, stored in slot 9 of MainActivity.nizZaTermalneSenzore, which the polling loop
     * reads only when brojCpu is above 9.
     */
    public void addListenerOnSpinnerItemSelection9() {
        spinner9 = (Spinner) findViewById(R.id.spinner9);
        spinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner9);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[9] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection10() {
        spinner10 = (Spinner) findViewById(R.id.spinner10);
        spinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner10);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[10] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection11() {
        spinner11 = (Spinner) findViewById(R.id.spinner11);
        spinner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner11);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[11] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection12() {
        spinner12 = (Spinner) findViewById(R.id.spinner12);
        spinner12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner12);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[12] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection13() {
        spinner13 = (Spinner) findViewById(R.id.spinner13);
        spinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner13);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[13] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Core 14's zone. As with the other rows, a selection takes effect on the next poll pass, but
     * it is kept across app restarts only after saving.
     */
    public void addListenerOnSpinnerItemSelection14() {
        spinner14 = (Spinner) findViewById(R.id.spinner14);
        spinner14.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner14);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[14] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection15() {
        spinner15 = (Spinner) findViewById(R.id.spinner15);
        spinner15.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner15);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[15] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection16() {
        spinner16 = (Spinner) findViewById(R.id.spinner16);
        spinner16.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner16);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[16] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection17() {
        spinner17 = (Spinner) findViewById(R.id.spinner17);
        spinner17.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner17);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[17] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection18() {
        spinner18 = (Spinner) findViewById(R.id.spinner18);
        spinner18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner18);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[18] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Core 19's zone. The selected label, not the position argument, decides the stored index, so
     * the label format must stay Thermal_zone followed by the number.
     */
    public void addListenerOnSpinnerItemSelection19() {
        spinner19 = (Spinner) findViewById(R.id.spinner19);
        spinner19.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner19);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[19] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection20() {
        spinner20 = (Spinner) findViewById(R.id.spinner20);
        spinner20.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner20);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[20] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection21() {
        spinner21 = (Spinner) findViewById(R.id.spinner21);
        spinner21.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner21);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[21] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection22() {
        spinner22 = (Spinner) findViewById(R.id.spinner22);
        spinner22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner22);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[22] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection23() {
        spinner23 = (Spinner) findViewById(R.id.spinner23);
        spinner23.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner23);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[23] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Core 24's zone, mapped the same way as spinner0.
     */
    public void addListenerOnSpinnerItemSelection24() {
        spinner24 = (Spinner) findViewById(R.id.spinner24);
        spinner24.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner24);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[24] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection25() {
        spinner25 = (Spinner) findViewById(R.id.spinner25);
        spinner25.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner25);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[25] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection26() {
        spinner26 = (Spinner) findViewById(R.id.spinner26);
        spinner26.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner26);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[26] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection27() {
        spinner27 = (Spinner) findViewById(R.id.spinner27);
        spinner27.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner27);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[27] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection28() {
        spinner28 = (Spinner) findViewById(R.id.spinner28);
        spinner28.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner28);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[28] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Core 29's zone, mapped the same way as spinner0.
     */
    public void addListenerOnSpinnerItemSelection29() {
        spinner29 = (Spinner) findViewById(R.id.spinner29);
        spinner29.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner29);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[29] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelection30() {
        spinner30 = (Spinner) findViewById(R.id.spinner30);
        spinner30.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner30);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[30] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Core 31's zone, the last core slot. nizZaTermalneSenzore holds 32 entries, matching spinner0
     * to spinner31.
     */
    public void addListenerOnSpinnerItemSelection31() {
        spinner31 = (Spinner) findViewById(R.id.spinner31);
        spinner31.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner31);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.nizZaTermalneSenzore[31] = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Stores the GPU zone in MainActivity.gpuSenzor instead of the per-core array. The polling
     * loop reads it for the GPU temperature row.
     */
    public void addListenerOnSpinnerItemSelection32() {
        spinner32 = (Spinner) findViewById(R.id.spinner32);
        spinner32.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinner32);
                String text = mySpinner.getSelectedItem().toString();
                for (int h = 0; h < brojTermalnihSenzora; h++) {
                    if (text.equals("Thermal_zone " + h)) {
                        MainActivity.gpuSenzor = h;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Turns the chosen label back into cpuFKalibracija: Auto stores 2, Do nothing stores 1, and
     * each Divide by label stores its divisor. Since 2 stands for Auto, no divisor of 2 is
     * offered, and the polling loop checks for 2 before dividing. Any other label leaves the value
     * unchanged.
     */
    public void addListenerOnSpinnerItemSelectionC1() {
        spinnerC1 = (Spinner) findViewById(R.id.spinnerC1);
        spinnerC1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinnerC1);
                String text = mySpinner.getSelectedItem().toString();
                if (text.equals("Auto")) {
                    MainActivity.cpuFKalibracija = 2;
                }
                if (text.equals("Do nothing")) {
                    MainActivity.cpuFKalibracija = 1;
                }
                if (text.equals("Divide by 10")) {
                    MainActivity.cpuFKalibracija = 10;
                }
                if (text.equals("Divide by 100")) {
                    MainActivity.cpuFKalibracija = 100;
                }
                if (text.equals("Divide by 1000")) {
                    MainActivity.cpuFKalibracija = 1000;
                }
                if (text.equals("Divide by 10000")) {
                    MainActivity.cpuFKalibracija = 10000;
                }
                if (text.equals("Divide by 100000")) {
                    MainActivity.cpuFKalibracija = 100000;
                }
                if (text.equals("Divide by 1000000")) {
                    MainActivity.cpuFKalibracija = 1000000;
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Same label mapping as spinnerC1, stored in gpuFKalibracija. For the GPU, Auto means the
     * 4-digit rule with the 1500 cutoff.
     */
    public void addListenerOnSpinnerItemSelectionC2() {
        spinnerC2 = (Spinner) findViewById(R.id.spinnerC2);
        spinnerC2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinnerC2);
                String text = mySpinner.getSelectedItem().toString();
                if (text.equals("Auto")) {
                    MainActivity.gpuFKalibracija = 2;
                }
                if (text.equals("Do nothing")) {
                    MainActivity.gpuFKalibracija = 1;
                }
                if (text.equals("Divide by 10")) {
                    MainActivity.gpuFKalibracija = 10;
                }
                if (text.equals("Divide by 100")) {
                    MainActivity.gpuFKalibracija = 100;
                }
                if (text.equals("Divide by 1000")) {
                    MainActivity.gpuFKalibracija = 1000;
                }
                if (text.equals("Divide by 10000")) {
                    MainActivity.gpuFKalibracija = 10000;
                }
                if (text.equals("Divide by 100000")) {
                    MainActivity.gpuFKalibracija = 100000;
                }
                if (text.equals("Divide by 1000000")) {
                    MainActivity.gpuFKalibracija = 1000000;
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public void addListenerOnSpinnerItemSelectionC3() {
        spinnerC3 = (Spinner) findViewById(R.id.spinnerC3);
        spinnerC3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinnerC3);
                String text = mySpinner.getSelectedItem().toString();
                // Only apply a preset path when the user actually touched this spinner
                if (spinnerC3Dodirnut) {
                    // Each preset sets both the text field and gpuSF, so the new path is used on
                    // the next poll even before the handler copies the field back.
                    if (text.equals("/sys/class/kgsl/kgsl-3d0/gpuclk")) {
                        EditText eText2 = (EditText) findViewById(R.id.editText3);
                        eText2.setText("/sys/class/kgsl/kgsl-3d0/gpuclk");
                        MainActivity.gpuSF = "/sys/class/kgsl/kgsl-3d0/gpuclk";
                    }
                    if (text.equals("/sys/devices/platform/mali.0/clock")) {
                        EditText eText2 = (EditText) findViewById(R.id.editText3);
                        eText2.setText("/sys/devices/platform/mali.0/clock");
                        MainActivity.gpuSF = "/sys/devices/platform/mali.0/clock";
                    }
                    if (text.equals("/sys/class/misc/mali0/device/clock")) {
                        EditText eText2 = (EditText) findViewById(R.id.editText3);
                        eText2.setText("/sys/class/misc/mali0/device/clock");
                        MainActivity.gpuSF = "/sys/class/misc/mali0/device/clock";
                    }
                    if (text.equals("/sys/devices/soc.0/1c00000.qcom,kgsl-3d0/kgsl/kgsl-3d0/gpuclk")) {
                        EditText eText2 = (EditText) findViewById(R.id.editText3);
                        eText2.setText("/sys/devices/soc.0/1c00000.qcom,kgsl-3d0/kgsl/kgsl-3d0/gpuclk");
                        MainActivity.gpuSF = "/sys/devices/soc.0/1c00000.qcom,kgsl-3d0/kgsl/kgsl-3d0/gpuclk";
                    }
                    // Cleared after one selection, so later selections made in code, such as the
                    // reset button's, leave gpuSF alone.
                    spinnerC3Dodirnut = false;
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Stores the unit the raw temperature is in. The polling loop converts from Kelvin for 1 and
     * from Fahrenheit for 2, and leaves 0 unchanged.
     */
    public void addListenerOnSpinnerItemSelectionC4() {
        spinnerC4 = (Spinner) findViewById(R.id.spinnerC4);
        spinnerC4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinnerC4);
                String text = mySpinner.getSelectedItem().toString();
                if (text.equals("Raw data in Celsius")) {
                    MainActivity.kalibracijaT1 = 0;
                }
                if (text.equals("Raw data in Kelvin")) {
                    MainActivity.kalibracijaT1 = 1;
                }
                if (text.equals("Raw data in Fahrenheit")) {
                    MainActivity.kalibracijaT1 = 2;
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Same labels as spinnerC1, stored in kalibracijaT2. Auto (2) selects the rule in the polling
     * loop that divides by 10 until two digits remain.
     */
    public void addListenerOnSpinnerItemSelectionC5() {
        spinnerC5 = (Spinner) findViewById(R.id.spinnerC5);
        spinnerC5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                Spinner mySpinner = (Spinner) findViewById(R.id.spinnerC5);
                String text = mySpinner.getSelectedItem().toString();
                if (text.equals("Auto")) {
                    MainActivity.kalibracijaT2 = 2;
                }
                if (text.equals("Do nothing")) {
                    MainActivity.kalibracijaT2 = 1;
                }
                if (text.equals("Divide by 10")) {
                    MainActivity.kalibracijaT2 = 10;
                }
                if (text.equals("Divide by 100")) {
                    MainActivity.kalibracijaT2 = 100;
                }
                if (text.equals("Divide by 1000")) {
                    MainActivity.kalibracijaT2 = 1000;
                }
                if (text.equals("Divide by 10000")) {
                    MainActivity.kalibracijaT2 = 10000;
                }
                if (text.equals("Divide by 100000")) {
                    MainActivity.kalibracijaT2 = 100000;
                }
                if (text.equals("Divide by 1000000")) {
                    MainActivity.kalibracijaT2 = 1000000;
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Called from onCreate, from the handler when a thermal path field changes, and from the reset
     * button, each time on the UI thread. It rescans with brojSenzora, updates the status line,
     * rebuilds the zone lists and clamps the indexes stored in MainActivity to the new count.
     */
    public void funkcijaZone() {
        brojTermalnihSenzora = brojSenzora();
        if (brojTermalnihSenzora == 0) {
            tViewt.setText("Number of thermal zones found " + brojTermalnihSenzora + ". Unfortunately cannot display thermal data.");
        } else {
            tViewt.setText("Number of thermal zones found " + brojTermalnihSenzora + ". Remember to save new configuration before closing app.");
        }

        // One entry per zone, numbered from 0, or a single null entry when none are found, so the
        // spinners are never empty. The listeners ignore that entry.
        List<String> spinnerArray = new ArrayList<String>();
        i = 0;
        while (i < brojTermalnihSenzora) {
            spinnerArray.add("Thermal_zone " + i);
            i++;
        }
        if (brojTermalnihSenzora == 0) {
            spinnerArray.add("null");
        }
        // A single adapter serves all 33 spinners, since they all list the same zones.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinnert, spinnerArray);
        adapter.setDropDownViewResource(R.layout.spinnert);

        Spinner sItems = (Spinner) findViewById(R.id.spinner0);
        sItems.setAdapter(adapter);
        Spinner sItems1 = (Spinner) findViewById(R.id.spinner1);
        sItems1.setAdapter(adapter);
        Spinner sItems2 = (Spinner) findViewById(R.id.spinner2);
        sItems2.setAdapter(adapter);
        Spinner sItems3 = (Spinner) findViewById(R.id.spinner3);
        sItems3.setAdapter(adapter);
        Spinner sItems4 = (Spinner) findViewById(R.id.spinner4);
        sItems4.setAdapter(adapter);
        Spinner sItems5 = (Spinner) findViewById(R.id.spinner5);
        sItems5.setAdapter(adapter);
        Spinner sItems6 = (Spinner) findViewById(R.id.spinner6);
        sItems6.setAdapter(adapter);
        Spinner sItems7 = (Spinner) findViewById(R.id.spinner7);
        sItems7.setAdapter(adapter);
        Spinner sItems8 = (Spinner) findViewById(R.id.spinner8);
        sItems8.setAdapter(adapter);
        Spinner sItems9 = (Spinner) findViewById(R.id.spinner9);
        sItems9.setAdapter(adapter);
        Spinner sItems10 = (Spinner) findViewById(R.id.spinner10);
        sItems10.setAdapter(adapter);
        Spinner sItems11 = (Spinner) findViewById(R.id.spinner11);
        sItems11.setAdapter(adapter);
        Spinner sItems12 = (Spinner) findViewById(R.id.spinner12);
        sItems12.setAdapter(adapter);
        Spinner sItems13 = (Spinner) findViewById(R.id.spinner13);
        sItems13.setAdapter(adapter);
        Spinner sItems14 = (Spinner) findViewById(R.id.spinner14);
        sItems14.setAdapter(adapter);
        Spinner sItems15 = (Spinner) findViewById(R.id.spinner15);
        sItems15.setAdapter(adapter);
        Spinner sItems16 = (Spinner) findViewById(R.id.spinner16);
        sItems16.setAdapter(adapter);
        Spinner sItems17 = (Spinner) findViewById(R.id.spinner17);
        sItems17.setAdapter(adapter);
        Spinner sItems18 = (Spinner) findViewById(R.id.spinner18);
        sItems18.setAdapter(adapter);
        Spinner sItems19 = (Spinner) findViewById(R.id.spinner19);
        sItems19.setAdapter(adapter);
        Spinner sItems20 = (Spinner) findViewById(R.id.spinner20);
        sItems20.setAdapter(adapter);
        Spinner sItems21 = (Spinner) findViewById(R.id.spinner21);
        sItems21.setAdapter(adapter);
        Spinner sItems22 = (Spinner) findViewById(R.id.spinner22);
        sItems22.setAdapter(adapter);
        Spinner sItems23 = (Spinner) findViewById(R.id.spinner23);
        sItems23.setAdapter(adapter);
        Spinner sItems24 = (Spinner) findViewById(R.id.spinner24);
        sItems24.setAdapter(adapter);
        Spinner sItems25 = (Spinner) findViewById(R.id.spinner25);
        sItems25.setAdapter(adapter);
        Spinner sItems26 = (Spinner) findViewById(R.id.spinner26);
        sItems26.setAdapter(adapter);
        Spinner sItems27 = (Spinner) findViewById(R.id.spinner27);
        sItems27.setAdapter(adapter);
        Spinner sItems28 = (Spinner) findViewById(R.id.spinner28);
        sItems28.setAdapter(adapter);
        Spinner sItems29 = (Spinner) findViewById(R.id.spinner29);
        sItems29.setAdapter(adapter);
        Spinner sItems30 = (Spinner) findViewById(R.id.spinner30);
        sItems30.setAdapter(adapter);
        Spinner sItems31 = (Spinner) findViewById(R.id.spinner31);
        sItems31.setAdapter(adapter);
        Spinner sItems32 = (Spinner) findViewById(R.id.spinner32);
        sItems32.setAdapter(adapter);

        // Clamps stored indexes above the last zone down to it, or to 0 when there are no zones.
        // Example: with 4 zones a saved 7 becomes 3, and saved values below the count are kept.
        i = 0;
        while (i < 32) {
            if (MainActivity.nizZaTermalneSenzore[i] >= brojTermalnihSenzora) {
                if (brojTermalnihSenzora == 0) {
                    MainActivity.nizZaTermalneSenzore[i] = 0;
                } else {
                    MainActivity.nizZaTermalneSenzore[i] = brojTermalnihSenzora - 1;
                }
            }
            i++;
        }
        if (MainActivity.gpuSenzor >= brojTermalnihSenzora) {
            if (brojTermalnihSenzora == 0) {
                MainActivity.gpuSenzor = 0;
            } else {
                MainActivity.gpuSenzor = brojTermalnihSenzora - 1;
            }
        }
        // setAdapter moves every spinner to position 0, which its listener would then store, so
        // each one is put back on its clamped zone.
        i = 0;
        // The ids spinner0 to spinner32 are looked up by name, and index 32 is the GPU spinner.
        while (i < 33) {
            id = getResources().getIdentifier("spinner" + i, "id", getPackageName());
            ((Spinner) findViewById(id)).setSelection(i < 32 ? MainActivity.nizZaTermalneSenzore[i] : MainActivity.gpuSenzor);
            i++;
        }
    }

    /**
     * Stops the polling loop before closing. Unlike the save button, nothing is written, so
     * unsaved choices stay only in MainActivity's static fields.
     */
    @Override
    public void onBackPressed() {
        radi = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread when the screen goes without the back or save button. An
        // earlier instance destroyed after a newer one was created leaves the newer one polling.
        if (jedinstveniID == mojID) {
            radi = false;
        }
        super.onDestroy();
    }
}
