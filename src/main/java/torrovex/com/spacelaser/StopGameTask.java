/*
 * Ends a game. The background step waits 500 ms. onPostExecute, on the main thread, then releases
 * the sound pool and camera and returns the activity to the menu with its existing ad view.
 * stopGame starts it after clearing firing, so the fire loop can finish first.
 */
package torrovex.com.spacelaser;

import android.os.AsyncTask;

public class StopGameTask extends AsyncTask {
    final PaintSurface surface;
    int target=2;
    public StopGameTask(PaintSurface surface,int target){
        this.surface=surface;
        this.target=target;
    }
    @Override
    protected Object doInBackground(Object... params) {
        return waitBeforeStop((String[])params);
    }

    protected void resetGame(String result){
        // After this release, the GameView's sounds cannot be played again; a new game builds a
        // new GameView.
        surface.gameView.soundPool.release();
        if (surface.activity.paintSurface != null && surface.activity.paintSurface.camera != null) {
            surface.activity.paintSurface.camera.stopPreview();
            surface.activity.paintSurface.camera.release();
            // Clearing paintSurface lets menu-state handlers such as onPause and
            // onOptionsItemSelected skip the released camera.
            surface.activity.paintSurface = null;
        }
        // Reset before showing the menu, so the next stopGame call is accepted.
        surface.stopping=false;
        surface.activity.showMenu(false);
    }

    @Override
    protected void onPostExecute(Object result) {
        resetGame((String)result);
    }

    protected String waitBeforeStop(String... params)
    {
        try {
            // An interrupt only shortens the wait; cleanup still runs.
            Thread.sleep(500);
        } catch (InterruptedException ex) {}
        return "";
    }

}
