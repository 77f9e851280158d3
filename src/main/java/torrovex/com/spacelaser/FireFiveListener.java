/*
 * Click handler for one game fire button: it adds a shot from the right edge with colour 2
 * (yellow). It then starts the FireTask redraw loop unless the surface is already firing.
 */
package torrovex.com.spacelaser;

import android.view.View;

class FireFiveListener implements View.OnClickListener {
    final PaintSurface surface;

    FireFiveListener(PaintSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onClick(View view) {

        surface.gameView.fireShot(2,2);
        // firing is cleared only by stopGame, so only the first shot of a game starts a FireTask.
        if (!surface.firing) {
            surface.firing = true;
            new FireTask(surface).execute(new String[]{""});

        }
    }
}
