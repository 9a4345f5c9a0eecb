/*
 * Copies the clicked checkbox's checked state into the static MainActivity.resizeNaKorak flag on
 * every click.
 */
package skynet.transparentcpumonitor;

import android.view.View;
import android.widget.CheckBox;

/**
 * Click listener of the main screen's resize checkbox.
 */
class ResizeCheckBoxListener implements android.view.View.OnClickListener {

    final MainActivity mainActivity;

    ResizeCheckBoxListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(View checkBox) {
        // The cast throws ClassCastException if this listener is attached to a view that is not a
        // CheckBox.
        MainActivity.resizeNaKorak = ((CheckBox)checkBox).isChecked();
    }
}
