/*
 * Drives MainActivity under Robolectric through its menu screen (screenState 1) and its game
 * screen (screenState 2), checking layout, listeners, camera, shots, sounds, menu titles and ads.
 * Every test starts the activity as the launcher would through launch(). Game tests go through
 * startGame(), which clicks start and then waits for the paint surface and game view to appear.
 * idleUntil() is the shared wait: it pumps the main looper so posted work lands while AsyncTasks
 * run elsewhere. endFiring() runs after each test so the fire loop stops before the next test
 * begins.
 */
package torrovex.com.spacelaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drive later lifecycle steps such as pause, resume and stop.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts the activity that the manifest's launcher entry names, as Android does. */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry, so the tests exercise whatever
        // activity that entry names.
        Class<MainActivity> type = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity comes back
        // already showing its menu.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds, while AsyncTasks work in the background. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second budget. The timeout assert runs only after a failed check, so a condition
        // that already holds returns without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs work posted to the main thread, such as AsyncTask results; the short
            // sleep gives background threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    void startActivity() throws Exception {
        controller = launch();
        activity = controller.get();
    }

    void startGame() throws Exception {
        // Reuses an activity that is already running, which lets one test play several games in
        // the same activity.
        if (activity == null) startActivity();
        click(R.id.btStartMenu);
        // Both the surface and its game view must exist before any game button or field is
        // touched.
        idleUntil(() -> activity.paintSurface != null && activity.paintSurface.gameView != null);
    }

    void click(int id) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(activity.findViewById(id).performClick());
    }

    View.OnClickListener listener(int id) {
        return shadowOf((View) activity.findViewById(id)).getOnClickListener();
    }

    ShadowSoundPool sounds() {
        return shadowOf(activity.paintSurface.gameView.soundPool);
    }

    @After
    public void endFiring() {
        // FireTask loops on AsyncTask's shared serial executor until firing is cleared.
        if (activity != null && activity.paintSurface != null) activity.paintSurface.firing = false;
    }

    @Test
    public void launchShowsMenu() throws Exception {
        startActivity();
        assertEquals(1, activity.screenState);
        assertTrue(listener(R.id.btStartMenu) instanceof StartClickListener);
        assertTrue(listener(R.id.btExitMenu) instanceof ExitClickListener);
        // The ad view must sit inside the adMob container of the menu layout.
        assertSame(activity.findViewById(R.id.adMob), activity.adView.getParent());
        // The banner leaves room for the buttons on the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect gives false when the exit button lies wholly off screen.
        assertTrue(activity.findViewById(R.id.btExitMenu).getGlobalVisibleRect(new Rect()));
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        int flags = window.getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void everyResumeLoadsAnAdIntoTheAdView() throws Exception {
        startActivity();
        // The stub AdView records each request passed to loadAd, so a non-null request shows that
        // a load happened.
        idleUntil(() -> activity.adView.request != null);

        // Clearing it first proves that the next request comes from this resume and not from
        // launch.
        activity.adView.request = null;
        controller.pause().resume();
        idleUntil(() -> activity.adView.request != null);
    }

    @Test
    public void startOpensGameWithCameraPreviewAndOverlayOnTop() throws Exception {
        startGame();
        assertEquals(2, activity.screenState);
        PaintSurface surface = activity.findViewById(R.id.paint_surface);
        assertSame(surface, activity.paintSurface);
        assertTrue(shadowOf(surface.camera).isPreviewing());
        // The preview must draw into the surface's own holder.
        assertSame(surface.getHolder(), shadowOf(surface.camera).getPreviewDisplay());
        FrameLayout frame = activity.findViewById(R.id.frame);
        // The game view must be the last, and so topmost, child so that its drawing lies over the
        // camera preview.
        assertSame(surface.gameView, frame.getChildAt(frame.getChildCount() - 1));
        // The play area lies between the two button columns.
        assertEquals(frame.getWidth(), surface.gameView.playWidth, 0f);

        // The two arrays pair by index: button i must carry listener class i, and assertSame on
        // the class rejects subclasses.
        int[] ids = {R.id.btExit, R.id.btFire, R.id.btL2Fire, R.id.btL3Fire, R.id.btFire2, R.id.btR2Fire, R.id.btR3Fire};
        Class<?>[] listeners = {StopGameClickListener.class, FireOneListener.class, FireTwoListener.class,
                FireThreeListener.class, FireFourListener.class, FireFiveListener.class, FireSixListener.class};
        for (int i = 0; i < ids.length; i++) {
            assertSame(listeners[i], listener(ids[i]).getClass());
        }
    }

    @Test
    public void fireButtonsAddShotsPlaySoundsAndKeepTheOverlayRedrawing() throws Exception {
        startGame();
        GameView view = activity.paintSurface.gameView;
        FrameLayout frame = activity.findViewById(R.id.frame);
        // A one-element array lets the anonymous listener change the count.
        final int[] overlayAdds = {0};
        frame.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            // Counts each time the game view itself is added to the frame again.
            @Override public void onChildViewAdded(View parent, View child) { if (child == activity.paintSurface.gameView) overlayAdds[0]++; }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });

        int[] ids = {R.id.btFire, R.id.btL2Fire, R.id.btL3Fire, R.id.btFire2, R.id.btR2Fire, R.id.btR3Fire};
        int[] sounds = {R.raw.l1, R.raw.l2, R.raw.l3, R.raw.l1, R.raw.l2, R.raw.l3};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(i + 1, view.shots.size());
            Shot shot = (Shot) view.shots.get(i);
            // The first three buttons fire direction 1 from x 0, the last three fire direction 2
            // from the right edge at playWidth; every shot starts at the bottom, screenHeight.
            int direction = i < 3 ? 1 : 2;
            assertEquals(direction, shot.direction);
            assertEquals(direction == 1 ? 0f : view.playWidth, shot.x, 0f);
            assertEquals(view.screenHeight, shot.y, 0f);
            // Colours cycle 1, 2, 3 on each side; for example i = 4 (btR2Fire) gives 4 % 3 + 1 =
            // 2.
            assertEquals(i % 3 + 1, shot.colour);
            // Sounds pair the same way, so each of l1, l2 and l3 plays once for a left button and
            // once more for its right twin.
            assertEquals(i < 3 ? 1 : 2, sounds().getResourcePlaybacks(sounds[i]).size());
        }
        assertTrue(activity.paintSurface.firing);
        // Three re-adds show that the overlay keeps being added again after the clicks are over.
        idleUntil(() -> overlayAdds[0] >= 3);
        assertSame(view, frame.getChildAt(frame.getChildCount() - 1));

        activity.paintSurface.stopGame();
        idleUntil(() -> activity.screenState == 1);
        // After the stop, waiting and idling again must add nothing more, so the re-adding ended
        // with the game.
        int addsAfterStop = overlayAdds[0];
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(addsAfterStop, overlayAdds[0]);
    }

    @Test
    @Config(qualifiers = "w480dp-h1200dp")
    public void shotClimbsShrinksSparksOnceAndIsRemoved() throws Exception {
        startGame();
        GameView view = activity.paintSurface.gameView;
        click(R.id.btFire2);
        Shot shot = (Shot) view.shots.get(0);
        // A small throwaway bitmap is enough, because ShadowCanvas records the drawn lines
        // whatever the size.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

        int frame = 0;
        while (shot.y > view.fireLine) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            frame++;
            ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(0);
            // The trail starts 30 long and loses 3 every 5 frames down to 6: frames 1 to 5 give
            // 30, frame 6 gives 27, frame 41 gives 30 - 3 * 8 = 6.
            float length = Math.max(6, 30 - 3 * ((frame - 1) / 5));
            // Start x moves 16 to the left on each frame from playWidth, and the line's end lies
            // the trail's length further left.
            assertEquals(view.playWidth - 16 * frame, line.startX, 0f);
            assertEquals(length, line.startX - line.stopX, 0f);
            // btFire2 fires colour 1, which is drawn green.
            assertEquals(Color.GREEN, line.paint.getColor());
        }
        // More than 45 frames means the length was checked for several frames at its floor of 6.
        assertTrue("the trail reached its shortest", frame > 45);
        // The explosion sound waits until the shot passes the fire line.
        assertEquals(0, sounds().getResourcePlaybacks(R.raw.ex).size());

        // Past the fire line the shot draws no line for four frames and stays in the list, and ex
        // plays only on the first of them.
        for (int spark = 0; spark < 4; spark++) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            assertEquals(0, shadowOf(canvas).getLinePaintHistoryCount());
            assertEquals(1, sounds().getResourcePlaybacks(R.raw.ex).size());
            assertEquals(1, view.shots.size());
        }
        // The fifth draw after the climb removes the shot.
        view.draw(new Canvas(bitmap));
        assertTrue(view.shots.isEmpty());
    }

    @Test
    public void fireShotWithAnotherDirectionAddsNoShotButPlaysItsSound() throws Exception {
        startGame();
        GameView view = activity.paintSurface.gameView;
        // A direction other than 1 or 2 adds no shot, yet the l2 sound still plays.
        view.fireShot(3, 2);
        assertTrue(view.shots.isEmpty());
        assertTrue(sounds().wasResourcePlayed(R.raw.l2));
    }

    @Test
    public void stopBackKeyAndOptionsItemReturnToTheMenuOnce() throws Exception {
        // way 0 uses the stop button, 1 the back key and 2 the options item; each way plays a full
        // game in the same activity.
        for (int way = 0; way < 3; way++) {
            startGame();
            PaintSurface surface = activity.paintSurface;
            // Firing first checks that a stop also clears the fire flag.
            click(R.id.btFire);
            Camera camera = surface.camera;
            // Pressing twice checks that a repeated stop returns to the menu only once.
            for (int press = 0; press < 2; press++) {
                if (way == 0) click(R.id.btExit);
                else if (way == 1) {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else assertTrue(shadowOf(activity).clickMenuItem(R.id.action_exit));
            }
            // firing drops at once, before the menu comes back.
            assertFalse(surface.firing);
            idleUntil(() -> activity.screenState == 1);
            // The camera was saved beforehand because paintSurface becomes null after the stop.
            assertTrue(shadowOf(camera).isReleased());
            assertNull(activity.paintSurface);
            View adMob = activity.findViewById(R.id.adMob);
            assertSame(adMob, activity.adView.getParent());
            // A second StopGameTask would lay out the menu again half a second later.
            Thread.sleep(700);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(adMob, activity.findViewById(R.id.adMob));
        }
        // A new game after three stops must still open the camera preview.
        startGame();
        assertTrue(shadowOf(activity.paintSurface.camera).isPreviewing());
    }

    @Test
    public void optionsItemReadsExitOnTheMenuAndBackMenuInTheGame() throws Exception {
        startActivity();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("Exit", menu.getItem(0).getTitle());
        startGame();
        // onMenuOpened renames the existing item to match the current screen.
        activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals("Back Menu", menu.getItem(0).getTitle());
        menu = new RoboMenu(activity);
        // A menu created during a game also starts as Back Menu.
        activity.onCreateOptionsMenu(menu);
        assertEquals("Back Menu", menu.getItem(0).getTitle());
        activity.paintSurface.stopGame();
        idleUntil(() -> activity.screenState == 1);
        activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals("Exit", menu.getItem(0).getTitle());
    }

    @Test
    public void pauseAndStopInAGameReleaseTheCamera() throws Exception {
        startGame();
        Camera camera = activity.paintSurface.camera;
        controller.pause();
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        // Stopping after the pause leaves the camera released.
        controller.stop();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void flashIsSupportedOnlyWithAFlashModeAndAModeOtherThanOff() throws Exception {
        startGame();
        PaintSurface surface = activity.paintSurface;
        Camera camera = surface.camera;
        assertTrue(surface.isFlashSupported());

        Camera.Parameters parameters = camera.getParameters();
        // A camera whose only supported flash mode is off counts as having no flash.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        assertFalse(surface.isFlashSupported());

        // Torch alone is enough to count as flash.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        assertTrue(surface.isFlashSupported());

        // With flash-mode removed from the parameters, flash is not supported whatever the
        // supported list says.
        parameters.remove("flash-mode");
        camera.setParameters(parameters);
        assertFalse(surface.isFlashSupported());

        // A null camera reports no flash rather than throwing.
        surface.camera = null;
        assertFalse(surface.isFlashSupported());
    }
}
