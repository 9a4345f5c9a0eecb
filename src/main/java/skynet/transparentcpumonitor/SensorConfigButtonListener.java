/*
 * Opens the sensor configuration screen a short delay after the button is pressed. The click
 * starts a DelayedMonitorMessage on a fresh thread, and that thread's message is handled on the
 * main looper, where it starts SensorConfigurator from the stored MainActivity.
 */
package skynet.transparentcpumonitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Click listener of the main screen's sensor configuration button.
 */
class SensorConfigButtonListener implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    SensorConfigButtonListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View button) {
        // DelayedMonitorMessage sends message 0 after 600 ms; it arrives here on the UI thread and
        // opens the sensor configuration screen.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mainActivity.startActivity(new Intent(mainActivity, SensorConfigurator.class));
            }
        };
        // Each click builds its own handler and thread, and the click itself returns at once.
        new Thread(new DelayedMonitorMessage(this, handler)).start();
    }
}
