/*
 * Mutable state of one laser shot, read and updated by GameView.onDraw. It tracks position, line
 * length, a frame counter for shrinking, direction, explosion phase, colour and spark points.
 */
package torrovex.com.spacelaser;

public class Shot {
    final GameView view;
    float x;
    float y;
    int length;
    int frame;
    int direction;
    int phase;
    int colour;
    float sparkX;
    float sparkY;
    float sparkStartX;
    public Shot(GameView view,float x,float y,int length,int direction,int colour){
        this.view=view;
        frame=0;
        this.x=x;
        this.y=y;
        this.length=length;
        this.direction=direction;
        phase=0;
        this.colour=colour;
    }



}
