/*
 * Switches screens on the main thread after an empty background step. Target 2 calls startGame;
 * any other target calls showMenu(false), which reuses the existing ad view.
 */
package torrovex.com.spacelaser;

import android.os.AsyncTask;

/**
 * Task for switching between the menu and the game screen.
 */
public class MenuTransitionTask extends AsyncTask {
    final MainActivity activity;
    /**
     * 2 opens the game; every other value opens the menu.
     */
    int targetScreen=2;

    public MenuTransitionTask(MainActivity activity,int targetScreen){
        super();
        this.activity=activity;
        this.targetScreen=targetScreen;
   }


    @Override
    protected Object doInBackground(Object... params) {
        return prepare((String[])params);
    }

    protected String prepare(String... params)
    {
        return "";
    }

    protected void openScreen(String result){
        // Runs from onPostExecute, so the layout is replaced on the main thread.
        if (targetScreen==2)activity.startGame();
        else activity.showMenu(false);
    }

    @Override
    protected void onPostExecute(Object result) {
        openScreen((String) result);
    }



}
