/*
 * Holds one obstacle: one image is loaded, scaled by screen orientation and shared by two sprites
 * that GameCanvas draws on row yPos at xPos and anchorX, moving both left. The constructor reads
 * GameCanvas.screenWidth and screenHeight, so these must be set first.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Obstacle {
    public int xPos;
    public int yPos;
    private int spriteWidth;
    private int spriteHeight;
    public Sprite[] sprites;
    private Image[] images;

    private String[] imagePaths = {
        "/res/game/1.png", "/res/game/1.png"
    };
    
    /**
     * Starts at the screen width, while xPos starts at 0.
     */
    int anchorX = GameCanvas.screenWidth;

    public Obstacle(int startX) {
        images = new Image[1];
        sprites = new Sprite[2];
        try {
            images[0] = Image.createImage(imagePaths[0]);
            if(GameCanvas.screenWidth < GameCanvas. screenHeight){
               images[0]  = ImageUtil.scale(images[0],  GameCanvas. screenWidth*68/100,GameCanvas.screenHeight * 24/100);
            }
           
            if(GameCanvas.screenWidth > GameCanvas. screenHeight){
               images[0]  = ImageUtil.scale(images[0],  GameCanvas. screenWidth*41/100,GameCanvas.screenHeight * 32/100);
            }
        
            spriteWidth = images[0].getWidth();
            spriteHeight = images[0].getHeight();
        
            sprites[0] = new Sprite(images[0], spriteWidth, spriteHeight);
        
            sprites[1] = new Sprite(images[0], spriteWidth, spriteHeight);
           
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Puts the top of the sprite so its bottom meets the screen bottom, e.g. 320 - 77 = 243;
        // if the image failed to load, spriteHeight stays 0 and yPos equals the screen height.
        yPos=GameCanvas.screenHeight-spriteHeight;
    }

}
