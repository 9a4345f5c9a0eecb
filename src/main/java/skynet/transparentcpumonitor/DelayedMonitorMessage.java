package skynet.transparentcpumonitor;

import android.os.Handler;

/*
 Class: DelayedMonitorMessage
 Extends: -
 Implements: Runnable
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
