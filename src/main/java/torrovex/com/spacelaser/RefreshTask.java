/*
 * Gives the newly added GameView one remove-and-add refresh on the main thread. openCamera starts
 * it after the first time it attaches the overlay.
 */
package torrovex.com.spacelaser;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask {
    final PaintSurface surface;

    public RefreshTask(PaintSurface surface){
        this.surface=surface;
    }
    @Override
    protected Object doInBackground(Object... params) {
        return prepare((String[]) params);
    }

    protected void refreshOverlay(String result){
        // Runs from onPostExecute, on the main thread.
        surface.refreshOverlay();
    }

    @Override
    protected void onPostExecute(Object result) {
        refreshOverlay((String)result);
    }

    protected String prepare(String... params)
    {
        return "";
    }

}
