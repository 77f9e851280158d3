/*
 * Draws laser shots over the camera preview and plays their sounds. fireShot appends a Shot at a
 * bottom corner and plays a laser sound. Each onDraw pass, triggered when PaintSurface re-attaches
 * this view, moves every shot one step diagonally toward the fire line. It then plays a four-frame
 * spark explosion and finally removes the shot. Play-area geometry and the background offsets are
 * computed once in the constructor from the display size.
 */
package torrovex.com.spacelaser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Display;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GameView extends SurfaceView {
    public final int lane;

    public Paint greenPaint;
    public Paint redPaint;
    public Paint yellowPaint;


    public Canvas canvas;

    /**
     * Geometry in pixels, fixed after construction: screenHeight is the display height, and
     * fireLine is the height where shots stop and explode.
     */
    public float screenHeight;
    public float playWidth;
    public float fireLine;
    public float centerX;



    public int spacing;



    MainActivity activity;

    public GameView(Context context, final MainActivity activity) {
        super(context);
        lane=0;
        greenPaint=new Paint();
        redPaint=new Paint();
        yellowPaint=new Paint();

        mode=1;
        spacing=6;
        idle=false;
        shotCount=0;
        maxFrames=4;
        this.activity=activity;

        // At most two sounds can play at once; the load calls return the IDs later passed to play.
        // StopGameTask releases this pool when the game ends.
        soundPool=new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        laserSound1=soundPool.load(activity, R.raw.l1,1);
        laserSound2=soundPool.load(activity,R.raw.l2,1);
        laserSound3=soundPool.load(activity,R.raw.l3,1);
        explosionSound=soundPool.load(activity, R.raw.ex, 1);

        greenPaint.setColor(Color.GREEN);
        greenPaint.setStrokeWidth(5);

        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(5);

        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setStrokeWidth(5);


        LinearLayout mainLayout=activity.findViewById(R.id.layout);


        // SurfaceView skips onDraw by default; clearing willNotDraw lets onDraw paint the shots.
        this.setWillNotDraw(false);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenHeight=size.y;
        // The play width excludes two widths of the side layout. Example: a 1920-wide display with
        // a 240-wide layout gives 1440, then spacing 96 and centerX 720.
        playWidth=size.x-(mainLayout.getWidth()*2);
        spacing=(int)(playWidth/15);
        fireLine=screenHeight/3;
        centerX=playWidth/2;



        shots=new ArrayList();

        splashBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.splash);
        // A wider bitmap is centred horizontally. Example: a 1600-wide bitmap with playWidth 1440
        // gives bgX = -80.
        if((splashBitmap.getWidth()-playWidth)>0) {
           bgX = (splashBitmap.getWidth() - playWidth) / 2;
            bgX=bgX*-1f;
       } else{
            bgX=0f;
        }

        // A taller bitmap is shifted up by the whole excess, so its bottom edge meets the screen
        // bottom. Example: 2000 high on an 1800 screen gives bgY = -200.
        if((splashBitmap.getHeight()-screenHeight)>0) {
            bgY = (splashBitmap.getHeight() - screenHeight);
            bgY=bgY*-1f;
        } else{
            bgY=0f;
        }

    }
    float bgX;
    float bgY;
    /**
     * Holds Shot objects in firing order. shotCount mirrors its size for the onDraw loop.
     */
    ArrayList shots;
    Bitmap splashBitmap;
    public int mode;

    /**
     * Pixels a flying shot moves per frame on each axis, so shots travel at 45 degrees.
     */
    public static int step=16;



    /**
     * Direction 1 starts at the bottom-left corner moving right, and direction 2 starts at the
     * bottom-right corner moving left. Any other direction adds no shot but still plays a sound.
     * Colour 1 and 2 pick their own laser sound; any other colour uses the third.
     */
    public void fireShot(int direction,int colour){
        if (direction==1) shots.add(new Shot(this,0,screenHeight,30,direction,colour));
        else if (direction==2) shots.add(new Shot(this,playWidth,screenHeight,30,direction,colour));
        // onDraw loops up to shotCount, so this must be updated or the new shot is never drawn.
        shotCount=shots.size();
        if (colour==1) soundPool.play(laserSound1, 1, 1, 0, 0, 1);
        else if (colour==2)soundPool.play(laserSound2,1,1,0,0,1);
        else soundPool.play(laserSound3,1,1,0,0,1);
    }


    int shotCount;
    public boolean idle;
    public int maxFrames;
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas=canvas;
        Paint shotPaint;
        // Each pass advances each shot through one stage: flight while above fireLine, then
        // explosion while phase < 4, then removal.
        for(int i=0; i<shotCount;i++) {
            Shot shot = (Shot) shots.get(i);

            // Example: with screenHeight 1800, fireLine is 600. Starting at y = 1800 and losing 16
            // per frame, a shot reaches 600 after 75 frames and stops flying.
            if (shot.y>fireLine){

                shot.y=shot.y-step;

                if (shot.colour==1) shotPaint=greenPaint;
                else if (shot.colour==2)shotPaint=yellowPaint;
                else shotPaint=redPaint;

                if (shot.direction==1){
                    shot.x=shot.x+step;
                    canvas.drawLine(shot.x,shot.y, shot.x+shot.length,shot.y-shot.length,shotPaint);
                } else{
                    shot.x=shot.x-step;
                    canvas.drawLine(shot.x,shot.y, shot.x-shot.length,shot.y-shot.length,shotPaint);
                }
                // Every fifth frame the line shortens by 3 while it is longer than 8: 30, 27, and
                // so on down to 9, then 6, where it stays.
                shot.frame++;
                if ((shot.frame>4)){
                    shot.frame=0;
                    if (shot.length>8) shot.length=shot.length-3;
                }
            } else if (shot.phase<4){
                // explosion: four spark points spreading over four frames
                if (shot.phase==0){
                    // Plays only on the first explosion frame. It also anchors the sparks at the
                    // far tip of the shot's line.
                    soundPool.play(explosionSound, 1, 1, 0, 0, 1);
                    if (shot.direction==1){
                        shot.sparkX=shot.x+shot.length;
                        shot.sparkY=shot.y-shot.length;
                        shot.sparkStartX=shot.sparkX;
                    } else{
                        shot.sparkX=shot.x-shot.length;
                        shot.sparkY=shot.y-shot.length;
                        shot.sparkStartX=shot.sparkX;
                    }
                }
                    // Each of the four frames draws two points at the rising height y - length and
                    // two at the sinking sparkY. Their x values move apart by 12 pixels per frame.
                    canvas.drawPoint(shot.sparkX, shot.y - shot.length, redPaint);
                    canvas.drawPoint(shot.sparkStartX, shot.y - shot.length, redPaint);

                    canvas.drawPoint(shot.sparkX, shot.sparkY, redPaint);
                    canvas.drawPoint(shot.sparkStartX, shot.sparkY, redPaint);
                    shot.x=shot.x+6;
                    shot.y=shot.y-6;
                    shot.sparkX=shot.sparkX+6;
                    shot.sparkStartX=shot.sparkStartX-6;
                    shot.sparkY=shot.sparkY+6;

                shot.phase++;
            } else {
                // Removing shifts the next shot into index i. Stepping i and shotCount back keeps
                // that shot from being skipped.
                shots.remove(i);
                i --;
                shotCount--;
                if(shotCount<1) {
                    activity.paintSurface.gameView.idle = false;
                }
            }
        }


        // Drawn after the shots, so wherever the bitmap is opaque it covers them.
        canvas.drawBitmap(splashBitmap,bgX,bgY,null);

    }

    SoundPool soundPool;
    int laserSound1;
    int laserSound2;
    int laserSound3;
    int explosionSound;


}
