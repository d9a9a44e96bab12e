/*
 * Stand-in for the ad SDK (an ad service, not rebuilt). It serves no ads: no banner takes room,
 * and a full ad is never painted, so the game goes straight on to the state after it.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdManager {

    public static final int AD_CLOSED = 1;

    protected AdManager() {
    }

    public static AdManager create(MIDlet midlet, int width, int height, Canvas canvas,
            AdListener listener, boolean rfwp) {
        return new AdManager();
    }

    public int getTopHeight() {
        return 0;
    }

    public int getBottomHeight() {
        return 0;
    }

    public void setBackgroundColor(int color) {
    }

    public void setFullAdVisible(boolean visible) {
    }

    /**
     * There is no ad to paint.
     */
    public boolean paintFullAd(Graphics g) {
        return false;
    }

    public void paintBanner(Graphics g, int x, int y) {
    }

    public void notifyInput(boolean up, boolean down) {
    }

    public void keyPressed(int key) {
    }

    public void pointerPressed(int x, int y) {
    }
}
