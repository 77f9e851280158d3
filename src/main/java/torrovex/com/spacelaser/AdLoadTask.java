/*
 * Requests a banner ad for MainActivity. The background step does no work. onPostExecute then runs
 * on the main thread and loads the activity's adView with a request built from its
 * adRequestBuilder. MainActivity starts one of these tasks on each resume.
 */
package torrovex.com.spacelaser;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Task for loading ad.
 */
class AdLoadTask extends AsyncTask {
    final MainActivity activity;

    public AdLoadTask(MainActivity activity){
        super();
        this.activity=activity;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    protected Object doInBackground(Object... params) {
        // prepare returns an empty string, so this step only hands control to onPostExecute on the
        // main thread, where the ad can be loaded.
        return prepare((String[])params);
    }

    protected String prepare(String... params)
    {
       return "";
    }

    protected void requestAd(String result){
        // Runs on the main thread. It needs adView and adRequestBuilder from showMenu(true).
        activity.adView.loadAd(activity.adRequestBuilder.build());
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result string is ignored by requestAd.
        requestAd((String)result);
    }
    private ProgressDialog progressDialog=null;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }




}
