/*
 * Singleton canvas that starts a GameModel and blocks the calling thread in runGame until another
 * thread calls notifyWaiter. It then hands back the results vector only for engine states 0 and 3.
 * paint shows the engine's result image centered, stretched to the full screen when it is taller
 * than 100 pixels. A press inside that image, the OK command, or FIRE after RIGHT opens the
 * engine's URL through the MIDlet. EXIT, or FIRE in any other case, removes the canvas from the
 * display. The static flags waiting, running and playFrames, guarded by lock where needed, tie
 * runGame, notifyWaiter and run together.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas2 extends Canvas implements Runnable, CommandListener {
    /**
     * Eagerly created; the constructor copies getWidth and getHeight into the static screen size
     * that runGame passes to the engine and paint scales to.
     */
    private static GameCanvas2 instance = new GameCanvas2();
    private static int screenWidth, screenHeight;
    protected static MIDlet midlet;

    private GameModel engine;
    private static Object lock = new Object(); 
    private int pointerX;
    private int pointerY;

    private Image image;
    
    protected Vector results; 
    private int imageWidth;
    private int imageHeight;
    private int offsetX;
    private int offsetY;

    private static boolean waiting = false;
    static boolean playFrames = false;
    static boolean running = false; 
    private int navState;
    private GameCanvas2() { 
        screenWidth = getWidth();
        screenHeight = getHeight();
        addCommand(new Command("OK", Command.OK, 1));
        addCommand(new Command("Exit", Command.EXIT, 1));
        setCommandListener(this);
    }
    /**
     * Returns results when the engine ends in state 0 or 3, and null for any other state or if
     * anything throws along the way.
     */
    public static Vector runGame(MIDlet midlet) { 
        try {
            GameCanvas2.midlet = midlet;
             
            GameCanvas2 canvas = GameCanvas2.getInstance();
             
            GameCanvas2.getInstance().results = null;
            canvas.results = new Vector(2);
            
             playFrames = false;
            GameCanvas2.getInstance().engine = new GameModel(midlet, screenWidth, screenHeight);
             
            // Set before the engine starts, so a notifyWaiter that arrives during start clears it
            // and the loop below skips the wait instead of missing the wakeup.
            waiting = true;
            GameCanvas2.getInstance().engine.start(false);

            // block until notifyWaiter() is called
            synchronized (lock) {
                try {
                    if (-1L > 0L) { 
                        lock.wait(-1L);
                    } else {
                        // Rechecking waiting after each wakeup keeps a spurious wakeup from
                        // letting runGame return early.
                        while (waiting) {
                            lock.wait();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (GameCanvas2.getInstance().engine.getState() == 0
                    || GameCanvas2.getInstance().engine.getState() == 3) {
                return GameCanvas2.getInstance().results;
            } else {
                return null;
            }
        } catch (Exception e) {
            
        }
        return null;
    }
    static GameCanvas2 getInstance() {
        if (instance != null) { 
            return instance;
        } else { 
            return instance = new GameCanvas2();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            openUrlAndExit();
        }
        else if (c.getCommandType() == Command.EXIT) {
            hideDisplay();
        }
        
    }

    /**
     * Clearing running ends run's frame loop after its current pass. When platformRequest returns
     * true the platform needs the MIDlet to exit before it can handle the URL, so the MIDlet is
     * destroyed. If no exception is thrown, the display is cleared either way.
     */
    private void openUrlAndExit() {
        running = false;
        String url = engine.getUrl();
        try {
            if (midlet.platformRequest(url)) {
                midlet.notifyDestroyed();
            }
            clearDisplay();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void hideDisplay() {
        running = false;
        Display.getDisplay(midlet).setCurrent(null);
    }

    /**
     * Clears waiting, so a call made before runGame reaches its wait releases it too.
     */
    protected static void notifyWaiter() { 
        synchronized (lock) {
            try {
                // notify wakes one thread waiting on lock. Because waiting is cleared inside the
                // same lock, the woken runGame sees false when it reacquires the lock and
                // rechecks.
                lock.notify();
                waiting = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    /**
     * The caller's clip is saved here and restored at the end, since the background fill and
     * drawing widen it to the whole canvas.
     */
    public final void paint(Graphics g) {
        int[] clip = new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() };

        g.setColor(0x00f5f5f5);
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        

        // With no engine only the light grey background is drawn.
        if (null != getInstance().engine) {
            getInstance().image = getInstance().engine.getResultImage();
            if (null != getInstance().image) { 
                imageWidth = getInstance().image.getWidth();
                imageHeight = getInstance().image.getHeight();
                Image shown;
                // Images up to 100 pixels tall are drawn at their own size; taller ones are
                // stretched to exactly screenWidth by screenHeight.
                if (imageHeight > 100) { 
                    // stretch horizontally, then vertically, to the screen size
                    Image src = getInstance().image;
                    int width = src.getWidth();
                    int height = src.getHeight();
                    Image tmp =Image.createImage(screenWidth, height);
                    Graphics tmpG = tmp.getGraphics();

                    // Nearest-neighbour scaling in 16.16 fixed point: step is source columns per
                    // screen column, and starting at half a step samples pixel centres. Each
                    // one-pixel clip shows source column t>>16. For width 120 and screenWidth 240,
                    // step is 32768 (0.5), so screen columns 0 and 1 show source column 0, and
                    // columns 2 and 3 show source column 1.
                    int step = (width << 16) / screenWidth;
                    int t = step / 2; 
                    
                    for (int i = 0; i < screenWidth; i++) {
                        tmpG.setClip(i, 0, 1, height);
                        tmpG.drawImage(src, i - (t >> 16), 0, Graphics.LEFT | Graphics.TOP);
                        t += step;
                    }

                    Image dst = Image.createImage(screenWidth, screenHeight);
                    Graphics dstG = dst.getGraphics();

                    // The same sampling is applied to rows, reading from the horizontally
                    // stretched tmp image.
                    step = (height << 16) / screenHeight;
                    t = step / 2;
                    
                    for (int i = 0; i < screenHeight; i++) {
                        dstG.setClip(0, i, screenWidth, 1);
                        dstG.drawImage(tmp, 0, i - (t >> 16), Graphics.LEFT | Graphics.TOP);
                        t += step;
                    }

                    shown = dst;
                    imageWidth = shown.getWidth();
                    imageHeight = shown.getHeight();
                } else {
                    shown = getInstance().image;
                }

                // These bounds are kept for the hit test in pointerPressed.
                offsetX = (screenWidth  - imageWidth)  / 2;
                offsetY = (screenHeight - imageHeight) / 2;

                g.drawImage(shown, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);

            } else { 
                // When the engine has no result image, the canvas is taken off the display.
                clearDisplay();
            }
        }
        
        g.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * The hit test is inclusive on all edges. Before any image is painted the offsets and sizes
     * are zero, so only a press at (0,0) matches.
     */
    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;

        if (pointerX >= offsetX              &&
            pointerX <= offsetX + imageWidth &&
            pointerY >= offsetY              &&
            pointerY <= offsetY + imageHeight) {

            openUrlAndExit();
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        pointerX = x;                     
        pointerY = y;                      

        repaint();                        
    }

    protected final void keyReleased(int keyCode) { 
    }

    /**
     * navState remembers the last RIGHT or LEFT press. FIRE opens the URL only if RIGHT came last;
     * at the start (state 0) or after LEFT it hides the display.
     */
    protected final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
        case Canvas.RIGHT:
            navState = 1;
            break;

        case Canvas.LEFT:
            navState = 2;
            break;

        case Canvas.FIRE:
            if (navState == 1) {
                openUrlAndExit();
            } else
            {
                hideDisplay();
            }
            break;
        }
        repaint();
    }
    private static void clearDisplay(){
    	Display.getDisplay(midlet).setCurrent(null);
    }
    /**
     * With playFrames set, frames play in order with their own delays until running is cleared.
     * running is checked only after a full pass. Otherwise it repaints every 50 ms and never
     * returns.
     */
    public final void run() {
        if (playFrames) {
            if (engine != null && getInstance().engine.getResultImage() != null) {
                while (running) {
                    // The count is read at the start of every pass through the frames.
                    int numFrames = engine.frames.count();
                     
                    for (int i = 0; i < numFrames; i++) {
                        engine.showFrame(engine.frames.frameAt(i));
                        int delay = engine.frames.delayAt(i);
                        repaint();
                        // Forcing the paint before sleeping keeps each frame on screen for its own
                        // delay.
                        serviceRepaints();
                        
                        try {
                             
                            Thread.sleep(delay);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else {
            while (true) {
                try {
                    do {
                        repaint();
                        // wait needs this canvas's monitor; waiting 50 ms acts as the repaint
                        // interval, and a notify on the canvas would cut it short.
                        synchronized (this) {
                            this.wait(50);
                        }
                         
                    } while (true);
                } catch (Exception e) {
                    // Any exception from the wait is printed and the repaint loop starts again.
                    e.printStackTrace();
                }
            }
        }
    }
     
}
