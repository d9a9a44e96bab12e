/*
 * Loads the skating image as a single frame scaled by screen orientation. It places the skater at
 * a fixed horizontal offset and at a vertical offset derived from startY and the screen height.
 * getFrameHeight exposes the scaled frame height for other code.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SkaterSprite {
    
    public int xPos; 
    public int yPos; 
    private int frameIndex;
    private int frameWidth;  
    private  int frameHeight; 
    public Sprite sprite;
    private Image image;
    public int frame;
    String[] imagePaths = {"/res/game/skating.png"}; 
    int  counter; 
    private int scaledWidth;  
    private int scaledHeight;  
    boolean visible; 

    public SkaterSprite(int startX, int startY) {
        // Portrait uses 20% of the width by 18% of the height, and landscape uses 12% by 25%; a
        // square screen leaves both sizes at zero.
        if(GameCanvas.screenWidth<GameCanvas.screenHeight){
            scaledWidth=ImageUtil.percentOf(GameCanvas.screenWidth, 20);
            scaledHeight=ImageUtil.percentOf(GameCanvas.screenHeight, 18);
        }
        if(GameCanvas.screenWidth>GameCanvas.screenHeight){
            scaledWidth=ImageUtil.percentOf(GameCanvas.screenWidth, 12);
            scaledHeight=ImageUtil.percentOf(GameCanvas.screenHeight, 25);
        }
        
        try {
            // frameIndex is never assigned, so it stays 0 and selects the only path.
            image = Image.createImage(imagePaths[frameIndex]);
            image=ImageUtil.resize(image, scaledWidth, scaledHeight);
            frameWidth  = image.getWidth();
            frameHeight = image.getHeight();
            sprite = new Sprite(image, frameWidth, frameHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // These checks run in order and later ones override earlier ones. For a 240x320 portrait
        // screen the offset is 320*36/100 = 115. For any screen at least 400 tall it becomes 42%;
        // at 640 tall that is 268.
        if (GameCanvas.screenWidth > GameCanvas.screenHeight) {
            yPos = startY + (scaledHeight / 2) + 15;
        }
        if (GameCanvas.screenWidth < GameCanvas.screenHeight) {
            System.out.println("valueofheight" + (GameCanvas.screenHeight * 40) / 100);
            yPos = startY + ((GameCanvas.screenHeight * 36) / 100);
        }
        if (GameCanvas.screenHeight >= 400) {
            System.out.println("valueofheight" + (GameCanvas.screenHeight * 40) / 100);
            yPos = startY + ((GameCanvas.screenHeight * 42) / 100);
        }

        // The skater sits one and a half frame widths to the right of x 25; with a 48-pixel frame
        // that gives 25+48+24 = 97.
        xPos = 25 + frameWidth + frameWidth / 2;
    }

    public final int getFrameHeight() {
        return frameHeight;

    }
}
