/*
 * Click handler for the game's exit button: it calls stopGame, which ignores repeats while a stop
 * is in progress.
 */
package torrovex.com.spacelaser;

import android.view.View;

class StopGameClickListener implements View.OnClickListener {
    final PaintSurface surface;

    StopGameClickListener(PaintSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onClick(View view) {
        surface.stopGame();
    }
}
