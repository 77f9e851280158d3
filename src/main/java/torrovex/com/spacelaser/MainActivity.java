/*
 * Single activity that switches between two screens. The menu (screenState 1) hosts the banner ad
 * and the Start and Exit buttons. The game (screenState 2) hosts the PaintSurface camera view and
 * fire buttons. Screen changes go through MenuTransitionTask and StopGameTask, which call
 * startGame or showMenu on the main thread. Back and the options item exit from the menu or stop
 * the game, and lifecycle callbacks release the camera.
 */
package torrovex.com.spacelaser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity

{
    /**
     * Created by showMenu(true) and reused by showMenu(false) and AdLoadTask.
     */
    AdView adView;
    AdRequest.Builder adRequestBuilder;

    private Display display;

    boolean ready;
    boolean muted;

    int counter;
    boolean exiting;

    PaintSurface paintSurface;

    public boolean gameStarted;

    public static boolean adsEnabled=true;
    public boolean busy;
    /**
     * 1 means menu, 2 means game. It selects what back and the options item do and which title the
     * menu item shows.
     */
    int screenState;
    boolean visible=true;


    public MainActivity()
    {
        ready=false;
        counter=0;
        screenState=1;
        muted=false;
        exiting=false;
        gameStarted=false;
        busy=false;

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // On the menu, any open camera is released before the process exits. In a game, stopGame
        // returns to the menu.
        if (screenState==1) {
            try {
                if (paintSurface != null && paintSurface.camera != null) {
                    paintSurface.camera.stopPreview();
                    paintSurface.camera.release();
                    paintSurface = null;
                }
            } catch (Exception e) {
                /* ignore */
            }
            onDestroy();
        } else{
            paintSurface.stopGame();
        }


        return true;
    }


    @Override
    public void onBackPressed()
    {
        if (screenState==1) {
            onDestroy();
        } else{
            paintSurface.stopGame();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause and onStop both run this without clearing camera. The catch keeps a call on an
        // already released camera from propagating.
        try {
            if (paintSurface != null && paintSurface.camera != null) {
                paintSurface.camera.stopPreview();
                paintSurface.camera.release();
            }
        } catch (Exception e) {
            /* ignore */
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (paintSurface != null && paintSurface.camera != null) {
                paintSurface.camera.stopPreview();
                paintSurface.camera.release();
            }
        } catch (Exception e) {
            /* ignore */
        }
    }


    @Override
    protected void onDestroy() {
        // finish followed by System.exit(0) ends the whole process, so any code that calls
        // onDestroy directly quits the app.
        System.gc();
        super.onDestroy();
        super.finish();
        System.exit(0);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The title is reset each time the menu opens, because screenState may have changed since
        // onCreateOptionsMenu ran.
        if (screenState==1) {
            menu.getItem(0).setTitle("Exit");
        } else{
            menu.getItem(0).setTitle("Back Menu");
        }
        return true;
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.main, menu);

        if (screenState==1) {
            menu.getItem(0).setTitle("Exit");
        } else{
            menu.getItem(0).setTitle("Back Menu");
        }

        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests an ad on every resume. onCreate has already built adView and adRequestBuilder
        // through showMenu(true).
        new AdLoadTask(this).execute(new String[]{""});
    }





    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, which showMenu does next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        showMenu(true);
    }


    public void startGame(){
        // Called on the main thread by MenuTransitionTask. Inflating activity_main constructs
        // PaintSurface, which queues InitTask. Its onPostExecute runs only after this method
        // returns, so activity is assigned before openCamera uses it.
        gameStarted=false;
        setContentView(R.layout.activity_main);

        screenState=2;

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        paintSurface = findViewById(R.id.paint_surface);
        paintSurface.activity=this;
        // Needs activity set first, since the buttons are looked up through it.
        paintSurface.bindButtons();
    }

    /**
     * viewAds true creates the ad view and request builder. false reuses the existing adView, so
     * it requires an earlier call with true. A view can have only one parent, so the old parent
     * must drop it before adding it to the newly inflated layout.
     */
    public void showMenu(boolean viewAds){

        setContentView(R.layout.activity_menu);
        screenState=1;
        LinearLayout adLayout=findViewById(R.id.adMob);

        if (viewAds) {


            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            adRequestBuilder=new AdRequest.Builder();

            adLayout.addView(adView);
        } else{
            ((LinearLayout)adView.getParent()).removeView(adView);
            adLayout.addView(adView);
        }

        Button button=findViewById(R.id.btStartMenu);
        button.setOnClickListener(new StartClickListener(this));

        button=findViewById(R.id.btExitMenu);
        button.setOnClickListener(new ExitClickListener(this));



    }


}
