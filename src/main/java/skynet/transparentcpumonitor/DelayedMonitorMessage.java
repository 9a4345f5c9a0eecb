package skynet.transparentcpumonitor;

import android.os.Handler;

/**
 * Waits 600 ms off the UI thread, then sends message 0 to the handler of the sensor configuration
 * button.
 */
class DelayedMonitorMessage implements Runnable {

    private final Handler handlerZaMonitor;
    final SensorConfigButtonListener outerListener;

    DelayedMonitorMessage(SensorConfigButtonListener outerListener, Handler handler) {
        this.outerListener = outerListener;
        handlerZaMonitor = handler;
    }

    public void run() {
        try {
            // Blocks 600 ms, so run off the UI thread; an interrupt is swallowed and message 0
            // still goes.
            Thread.sleep(600L);
        } catch (Exception e){}
        handlerZaMonitor.sendEmptyMessage(0);
    }
}
