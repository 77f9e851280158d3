/*
 * Starts one child JVM per exit way, running ExitRun through JUnitCore on this JVM's class path.
 * Each child must end with status 0 and must never print the marker that ExitRun writes when the
 * process survives the exit.
 */
package torrovex.com.spacelaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitButtonBackKeyAndOptionsItemEndTheProcessFromTheMenu() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (String way : new String[]{"button", "back", "item"}) {
            // The child reuses this JVM's class path so it sees the same tests and stubs; stderr
            // is merged so a failure message shows the whole run.
            Process child = new ProcessBuilder(java, "-Drobolectric.usePreinstrumentedJars=false", "-Dexit.way=" + way,
                    "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", ExitRun.class.getName())
                    .redirectErrorStream(true).start();
            // Reading all output before waitFor keeps the child from blocking on a full pipe.
            String output = new String(child.getInputStream().readAllBytes());
            assertEquals(way + ": " + output, 0, child.waitFor());
            assertFalse(way + ": " + output, output.contains("still running"));
        }
    }
}
