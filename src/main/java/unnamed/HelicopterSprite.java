/*
 * Loads the helicopter strip and resizes it to four side-by-side frames whose size depends on
 * screen orientation, then cuts it into a Sprite. Each drawFrame call paints the current frame at
 * xPos, yPos, moves the helicopter left and advances the frame, wrapping after frame 3. On a
 * square screen neither resize branch runs and the strip keeps its loaded size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HelicopterSprite {
    Sprite sprite;
    private Image image;
    int xPos;
    private int yPos;
    private int frame;  
    private int counter;

    public HelicopterSprite(int startX, int startY, int speedLevel, boolean fireRequested) {
        xPos = startX;
        yPos = startY;
        try {
            image = Image.createImage("/res/game/Helicopter.png");
            if (GameCanvas.screenWidth < GameCanvas.screenHeight) {
                // Four frames sit side by side, so the strip is four frame widths wide. Portrait
                // frames are 50% of the width by 12% of the height; landscape frames are 35% by
                // 16%.
                image=ImageUtil.resize(image, GameCanvas.screenWidth*50/100*4, GameCanvas.screenHeight*12/100);
            }
            if (GameCanvas.screenWidth > GameCanvas.screenHeight) {
                image=ImageUtil.resize(image, GameCanvas.screenWidth*35/100*4, GameCanvas.screenHeight*16/100);
            }
        } catch (Exception e) {
        e.printStackTrace();
        }
        sprite = new Sprite(image, image.getWidth() / 4, image.getHeight());
    }

    /**
     * Setting the reference pixel positions the frame's top-left corner, because the Sprite's
     * reference pixel is never moved from its default.
     */
    public final void drawFrame(Graphics g) {
        counter++;
        sprite.setFrame(frame);
        sprite.setRefPixelPosition(xPos, yPos);
        sprite.paint(g);
        System.out.println("value of couner" + counter);
        
        // Movement per call depends on GameCanvas.speedLevel: levels below 5 move 10 pixels, and
        // level 5 or above moves 15.
        if (GameCanvas.speedLevel < 5) {
            xPos -=10 ;
        }else{
            xPos -=15 ;
        }
        if (frame < 3) {
            frame++;

        } else {
            frame = 0;
        }
         
    }

}
