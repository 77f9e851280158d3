/*
 * Click handler for the menu's Exit button: it calls the activity's onDestroy, which in
 * MainActivity finishes the activity and exits the process.
 */
package torrovex.com.spacelaser;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onDestroy();
    }
}
