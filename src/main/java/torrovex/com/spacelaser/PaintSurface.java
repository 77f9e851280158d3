/*
 * Game-screen view inflated from the layout. The constructor measures the screen and queues
 * InitTask, whose openCamera starts the camera preview on this surface's holder. The first time it
 * runs, it also adds a GameView to the frame layout. Redraws happen by re-attaching that GameView,
 * driven by RefreshTask and FireTask. stopGame clears firing and hands cleanup to StopGameTask.
 */
package torrovex.com.spacelaser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

public class PaintSurface extends SurfaceView implements SurfaceHolder.Callback{
    private SurfaceHolder holder;
    public FrameLayout cameraFrame;
    Context context;

    public Paint bluePaint;
    public Paint redPaint;

    boolean running=false;

    /**
     * True from the first fire click until stopGame. FireTask keeps looping while it is set.
     */
    public boolean firing=false;

    MainActivity activity;
    /**
     * Blocks repeated stopGame calls until StopGameTask resets it.
     */
    boolean stopping=false;
    boolean ready=true;

    GameView gameView;
    Camera camera;
    Camera.Parameters cameraParams;

    /**
     * Runs on the main thread from InitTask. Camera.open returns the first back-facing camera, or
     * null if there is none. Preview errors are ignored, so the overlay is still added without a
     * preview.
     */
    public void openCamera(){
        camera=Camera.open();
        if (camera!=null) {
            cameraParams= camera.getParameters();
            try{
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch(Exception ex){

            }
        }
        // The first call creates the GameView and adds it. Any later call, with both already set,
        // only refreshes the overlay.
        if ((cameraFrame==null)||(gameView==null)) {
            cameraFrame=activity.findViewById(R.id.frame);
            gameView =new GameView(context,activity);
            cameraFrame.addView(gameView);
            new RefreshTask(this).execute(new String[]{""});
        } else{
            refreshOverlay();
        }
    }

    /**
     * Removing and re-adding the GameView makes the frame lay it out and draw it again. Each call
     * produces one onDraw pass.
     */
    public void refreshOverlay(){
        cameraFrame.removeView(gameView);
        cameraFrame.addView(gameView);
    }

    /**
     * True only with an open camera, a non-null flash mode, and a supported-mode list other than
     * empty or just "off". Example: ["off"] gives false; ["off", "torch"] gives true.
     */
    public boolean isFlashSupported(){
        boolean result=false;

        if (camera == null) {
            result=false;
        } else{
            Camera.Parameters parameters = camera.getParameters();

            if (parameters.getFlashMode() == null) {
                result=false;
            } else {
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if (supportedFlashModes == null || supportedFlashModes.isEmpty() || ( supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
                    result=false;
                } else{
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * Computed once in the constructor: usableHeight is the display height minus a 50 dp title
     * area.
     */
    float screenWidth;
    float usableHeight;
    float halfHeight;

    Bitmap offBitmap;
    Bitmap onBitmap;

    float offX;
    float offY;


    /**
     * Needs activity set and the game layout inflated. The three left buttons fire direction 1
     * with colours 1 to 3, and the three right buttons fire direction 2 with colours 1 to 3.
     */
    public void bindButtons(){
    activity.findViewById(R.id.btExit).setOnClickListener(new StopGameClickListener(this));

        activity.findViewById(R.id.btFire).setOnClickListener(new FireOneListener(this));
        activity.findViewById(R.id.btL2Fire).setOnClickListener(new FireTwoListener(this));
        activity.findViewById(R.id.btL3Fire).setOnClickListener(new FireThreeListener(this));
        activity.findViewById(R.id.btFire2).setOnClickListener(new FireFourListener(this));
        activity.findViewById(R.id.btR2Fire).setOnClickListener(new FireFiveListener(this));
        activity.findViewById(R.id.btR3Fire).setOnClickListener(new FireSixListener(this));

    }




    public void stopGame(){
        if(!stopping){
            stopping=true;
            // Clearing firing first ends the FireTask loop. Under AsyncTask's default serial
            // executor, StopGameTask cannot start until that loop returns.
            firing=false;
            new StopGameTask(this,1).execute(new String[]{""});
        }
    }




    public PaintSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        holder = getHolder();
        initialized=false;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size= new Point();

        display.getSize(size);

        screenWidth=size.x;
        // Example: density 3 gives a 150 px title area, so a 1920-high display leaves usableHeight
        // 1770 and halfHeight 885.
        float titleHeight=50* this.context.getResources().getDisplayMetrics().density;
        usableHeight=size.y-titleHeight;
        halfHeight=usableHeight/2;

        bluePaint = new Paint();
        bluePaint.setTextSize(160);
        bluePaint.setColor(Color.BLUE);

        redPaint = new Paint();
        redPaint.setTextSize(120);
        redPaint.setColor(Color.RED);



        offBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.soff);
        onBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.son);

        // Places the bitmap 3 px in from the right and bottom edges. Example: a 100 px bitmap on a
        // 1080-wide screen gives offX 977.
        offX=screenWidth-offBitmap.getWidth()-3;
        offY=usableHeight-offBitmap.getHeight()-3;



        // onPostExecute runs later on the main thread, after the activity has linked itself to
        // this view.
        new InitTask(this).execute(new String[]{""});
    }



    boolean initialized=false;


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }
}
