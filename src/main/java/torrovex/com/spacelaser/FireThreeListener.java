/*
 * Click handler for one game fire button: it adds a shot from the left edge with colour 3 (red).
 * It then starts the FireTask redraw loop unless the surface is already firing.
 */
package torrovex.com.spacelaser;

import android.view.View;

class FireThreeListener implements View.OnClickListener {
    final PaintSurface surface;

    FireThreeListener(PaintSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onClick(View view) {

        surface.gameView.fireShot(1,3);
        // firing is cleared only by stopGame, so only the first shot of a game starts a FireTask.
        if (!surface.firing) {
            surface.firing = true;
            new FireTask(surface).execute(new String[]{""});

        }
    }
}
