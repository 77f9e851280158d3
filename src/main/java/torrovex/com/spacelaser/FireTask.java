/*
 * Drives the game's animation. A background loop publishes progress about every 10 ms while the
 * surface's firing flag is set. Each update runs on the main thread and re-attaches the GameView
 * overlay, which makes it draw its next frame.
 */
package torrovex.com.spacelaser;

import android.os.AsyncTask;

class FireTask extends AsyncTask {
    final PaintSurface surface;

    public FireTask(PaintSurface surface){
        this.surface=surface;
    }
    @Override
    protected Object doInBackground(Object... params) {
        return fireLoop((String[])params);
    }

    /**
     * Runs on the main thread through onProgressUpdate, so touching the view hierarchy is allowed
     * here.
     */
    protected void updateOverlay(Integer... params){
        surface.refreshOverlay();
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        updateOverlay((Integer[])progress);
    }

    protected String fireLoop(String... params)
    {
        // The loop ends only when stopGame clears firing. Until then this task keeps AsyncTask's
        // default serial executor busy.
        while (surface.firing) {
            publishProgress(new Integer[]{0});
            try {
                // An interrupt is ignored; the loop simply checks firing again.
                Thread.sleep(10);
            } catch (InterruptedException ex) {
            }
        }

        return "";
    }

    protected void onFireFinished(String result){

    }

    @Override
    protected void onPostExecute(Object result) {
        onFireFinished((String)result);
    }
}
