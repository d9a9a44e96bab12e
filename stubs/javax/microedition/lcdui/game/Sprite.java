/*
 * Stand-in for the phone's Sprite (MIDP 2.0), with only what the game calls. MicroEmulator
 * 2.0.4's own Sprite takes a frame's source row and column the wrong way round in pixel-level
 * collisions, so any frame but the first of a strip throws; this one finds the frame by its
 * column. Reference pixel at the top-left corner, no transforms. It must come before
 * microemu-midp on the class path.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

    private final Image image;
    private final int columns;
    private final int frameCount;
    private int frame;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
                || image.getHeight() % frameHeight != 0) {
            throw new IllegalArgumentException("the image does not divide into whole frames");
        }
        this.image = image;
        columns = image.getWidth() / frameWidth;
        frameCount = columns * (image.getHeight() / frameHeight);
    }

    public void setFrame(int index) {
        if (index < 0 || index >= frameCount) {
            throw new IndexOutOfBoundsException("no frame " + index);
        }
        frame = index;
    }

    public void setRefPixelPosition(int x, int y) {
        setPosition(x, y);
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(),
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Whether the two frames overlap; at pixel level, whether an opaque pixel of each lies on the
     * same spot.
     */
    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        if (!isVisible() || !other.isVisible()) {
            return false;
        }
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int[] mine = pixels(left, top, width, height);
        int[] theirs = other.pixels(left, top, width, height);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    private int[] pixels(int left, int top, int width, int height) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, frameX() + left - getX(), frameY() + top - getY(), width, height);
        return rgb;
    }

    private int frameX() {
        return frame % columns * getWidth();
    }

    private int frameY() {
        return frame / columns * getHeight();
    }
}
