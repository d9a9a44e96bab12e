/*
 * Loads the blast image and rescales it into a strip of six equal frames sized from the GameCanvas
 * screen dimensions. It then wraps the strip in a Sprite whose frame, counter and position fields
 * are public for other code to drive.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BlastSprite {
    public int xPos;
    public int yPos;
    private int frameWidth;
    private int frameHeight;
    public Sprite sprite;
    private Image image;
    public int frame; 
    public int counter;
    private String[] imagePaths = {"/res/game/blast.png" };
    /**
     * Field initializers run before the constructor body, so GameCanvas.screenWidth and
     * screenHeight must already hold the screen size when a BlastSprite is built.
     */
    private int  scaledWidth = ImageUtil.percentOf(GameCanvas.screenWidth, 16);
    private int  scaledHeight = ImageUtil.percentOf(GameCanvas.screenHeight, 31);
    int cycles;

    public BlastSprite(int startX, int startY) {

        try {
            image = Image.createImage(imagePaths[0]);
            // six frames laid out side by side
            image=ImageUtil.resize(image, scaledWidth*6, scaledHeight);
            frameWidth = image.getWidth()/6;
            frameHeight = image.getHeight();
            sprite = new Sprite(image, frameWidth, frameHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }

        yPos = startY;
        xPos = 25;
        frame=0;
    }
}
