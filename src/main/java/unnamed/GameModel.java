package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The result screen's engine. It loads the frames /res/result/1.png, 2.png, ... up to the first
 * that is missing and the link from the application property Result-URL, shows GameCanvas2 until
 * it is hidden or its link followed, then releases runGame. States: 3 showing, 0 done, 2 nothing
 * to show.
 */
public final class GameModel implements Runnable {

    /**
     * The result image's frames, each shown for 200 ms.
     */
    static final class Frames {
        private final Vector images = new Vector();

        int count() {
            return images.size();
        }

        Image frameAt(int i) {
            return (Image) images.elementAt(i);
        }

        int delayAt(int i) {
            return 200;
        }
    }

    Frames frames = new Frames();
    private MIDlet midlet;
    private volatile int state;
    private String url;
    private Image resultImage;

    public GameModel(MIDlet midlet, int width, int height) {
        this.midlet = midlet;
    }

    /**
     * The work runs on a thread of its own, so that runGame, which passes false, reaches its wait.
     */
    public void start(boolean inCaller) {
        new Thread(this).start();
    }

    public void run() {
        try {
            for (int i = 1; ; i++) {
                frames.images.addElement(Image.createImage("/res/result/" + i + ".png"));
            }
        } catch (IOException e) {
            // the first missing frame ends the list
        }
        url = midlet.getAppProperty("Result-URL");
        if (frames.count() == 0) {
            state = 2;
        } else {
            resultImage = frames.frameAt(0);
            state = 3;
            GameCanvas2 canvas = GameCanvas2.getInstance();
            GameCanvas2.running = true;
            GameCanvas2.playFrames = frames.count() > 1;
            Display.getDisplay(midlet).setCurrent(canvas);
            new Thread(canvas).start();
            while (GameCanvas2.running) {
                pause();
            }
            state = 0;
        }
        GameCanvas2.notifyWaiter();
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
        }
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public Image getResultImage() {
        return resultImage;
    }

    public void showFrame(Image frame) {
        resultImage = frame;
    }
}
