/*
 * Draws strings from a glyph sheet cut into 26 columns by 4 rows. Each character's position in
 * charSet is its frame number. Glyphs are placed one column width apart starting at xPos.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class NumberDrawer {
    private Sprite sprite;
    private static Image fontImage;
    /**
     * Positions in this string map row by row onto the 26-wide sheet. indexOf finds the first
     * match, and a character that is missing gives -1, which setFrame rejects with an exception.
     */
    private String charSet="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<0123456789 "; 

    public NumberDrawer() {
        try {
            fontImage = Image.createImage("/res/game/numbers.png");
        } catch (Exception e) {
        }
        sprite=new Sprite(fontImage,fontImage.getWidth()/26,fontImage.getHeight()/4);
    }

    public final void drawText(Graphics g, String text, int xPos, int yPos,int x1,int y1) {

          for (int i = 0; i < text.length(); i++) {
            int frame = charSet.indexOf(text.charAt(i));
            sprite.setRefPixelPosition(xPos+(i*fontImage.getWidth()/26), yPos);
            sprite.setFrame(frame);
            sprite.paint(g);
        }
        
         
        
    }
}
