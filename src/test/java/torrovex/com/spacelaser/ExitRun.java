/*
 * Launches the app through its launcher intent and triggers the exit picked by exit.way. A working
 * exit ends the JVM inside the click or key dispatch, so the test only reaches its last lines when
 * the exit failed.
 */
package torrovex.com.spacelaser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Run by ExitTest in a JVM of its own, since exiting ends the process; surefire's includes skip it.
 * The system property exit.way picks the button, the back key or the options item.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitRun {
    @Test
    public void exitFromTheMenu() throws Exception {
        MainActivity activity = MainActivityTest.launch().get();
        String way = System.getProperty("exit.way");
        // Any value other than button or back falls through to the options item.
        if (way.equals("button")) activity.findViewById(R.id.btExitMenu).performClick();
        else if (way.equals("back")) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else shadowOf(activity).clickMenuItem(R.id.action_exit);
        // ExitTest looks for this text in the child's output, so it is printed before fail ends
        // the test.
        System.out.println("still running");
        fail("the process did not end");
    }
}
