/*
 * Click handler for the menu's Start button: it queues a MenuTransitionTask with target 2, which
 * calls startGame on the main thread.
 */
package torrovex.com.spacelaser;

import android.view.View;

class StartClickListener implements View.OnClickListener
{
    final MainActivity activity;

    StartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        new MenuTransitionTask(activity,2).execute(new String[]{""});
    }
}
