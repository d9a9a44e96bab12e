/*
 * Timer task: on each tick it advances the canvas's game state with updateFrame and then asks for
 * a repaint.
 */
package unnamed;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {

    private GameCanvas screen;

    GameTickTask(GameCanvas canvas) {
        this.screen = canvas;
    }

    public final void run() {
        this.screen.updateFrame();
        this.screen.repaint();
    }
}
