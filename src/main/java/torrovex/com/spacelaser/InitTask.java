/*
 * Opens the camera and game overlay once PaintSurface is constructed. The background step does no
 * work. onPostExecute, on the main thread, calls openCamera and then the flash check, whose result
 * is not used here.
 */
package torrovex.com.spacelaser;

import android.os.AsyncTask;

class InitTask extends AsyncTask {
    final PaintSurface surface;

    public InitTask(PaintSurface surface){
        this.surface=surface;
    }
    @Override
    protected Object doInBackground(Object... params) {
        return prepareInit((String[])params);
    }

    protected void initCamera(String result){
        // By the time this runs, startGame has returned and set surface.activity, which openCamera
        // needs.
        surface.openCamera();
        surface.isFlashSupported();
    }

    @Override
    protected void onPostExecute(Object result) {
        initCamera((String)result);
    }

    protected String prepareInit(String... params)
    {
        return "";
    }

}
