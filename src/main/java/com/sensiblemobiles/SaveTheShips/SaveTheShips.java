package com.sensiblemobiles.SaveTheShips;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.GameCanvas2;

/**
 * The MIDlet: its main menu offers Play, which shows the game screen, and Exit, which shows the
 * result screen and then ends.
 */
public class SaveTheShips extends MIDlet implements CommandListener {

    public static SaveTheShips midlet;
    public static boolean isRFWP;
    public int fulladSkipAction;
    private List menu;
    private GameCanvas gameCanvas;

    public SaveTheShips() {
        midlet = this;
    }

    /**
     * True on a Nokia Asha 501, whose microedition.platform reads like "Nokia501/...".
     */
    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        return platform != null && platform.indexOf("Nokia") >= 0 && platform.indexOf("501") >= 0;
    }

    protected void startApp() {
        if (menu == null) {
            menu = new List("SaveTheShips", Choice.IMPLICIT, new String[]{"Play", "Exit"}, null);
            menu.setCommandListener(this);
        }
        callMainCanvas();
    }

    public void callMainCanvas() {
        Display.getDisplay(this).setCurrent(menu);
    }

    public void commandAction(Command c, Displayable d) {
        if (c != List.SELECT_COMMAND) {
            return;
        }
        if (menu.getSelectedIndex() == 0) {
            if (gameCanvas == null) {
                gameCanvas = new GameCanvas(this);
            }
            Display.getDisplay(this).setCurrent(gameCanvas);
        } else {
            // runGame blocks until the result screen is left, so it runs on a thread of its own.
            new Thread() {
                public void run() {
                    GameCanvas2.runGame(SaveTheShips.this);
                    midpStop();
                }
            }.start();
        }
    }

    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
