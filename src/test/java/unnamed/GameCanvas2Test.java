/*
 * Drives the result screen through the real menu and checks each way off it. The frames take
 * turns. The Exit command and LEFT then FIRE end the MIDlet without a link request. A tap, RIGHT
 * then FIRE, or the OK command request the Result-URL link exactly once. Each case opens the
 * screen afresh through Exit on the menu and waits for the MIDlet's end. That end is then undone,
 * so the next case finds the same MIDlet registered again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;

/**
 * The result screen, reached by Exit on the main menu. The host is wrapped so that the test sees
 * the link requests and the MIDlet's end.
 */
public class GameCanvas2Test {

    /**
     * Answered for the Result-URL property in place of the descriptor's, so GameModel.run reads
     * this link and the tests can compare the request with it.
     */
    private static final String RESULT_URL = "http://localhost/result";
    /**
     * The platform requests the MIDlet makes, in order. Vector is synchronized, so adds from other
     * threads and reads here do not clash.
     */
    private static final Vector<String> requests = new Vector<>();
    /**
     * Counts notifyDestroyed calls. It is volatile because they arrive on the thread SaveTheShips
     * starts for Exit while the test thread polls.
     */
    private static volatile int ends;
    /**
     * The context passed with the last end, kept so awaitTheEnd can register it again.
     */
    private static volatile MIDletContext ended;

    @BeforeClass
    public static void watchTheHost() {
        // Starts the MIDlet first, so the emulator the bridge returns next is the one it runs
        // under.
        Emulator.midlet();
        MicroEmulator host = MIDletBridge.getMicroEmulator();
        // Every host call now goes through this proxy, and all but the three handled below pass to
        // the real host unchanged.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
                MicroEmulator.class.getClassLoader(), new Class<?>[]{MicroEmulator.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAppProperty":
                            return "Result-URL".equals(args[0]) ? RESULT_URL : method.invoke(host, args);
                        case "platformRequest":
                            // Recorded and answered with false, so no browser opens and the MIDlet
                            // is not asked to exit before the request.
                            requests.add((String) args[0]);
                            return Boolean.FALSE;
                        case "notifyDestroyed":
                            // Not passed on, so the emulator keeps running for the next case.
                            ended = (MIDletContext) args[0];
                            ends++;
                            return null;
                        default:
                            return method.invoke(host, args);
                    }
                }));
    }

    /** Chooses Exit on the menu and waits for the result screen to play. */
    private GameCanvas2 open() throws Exception {
        // Cleared here so each opening counts only its own requests.
        requests.clear();
        Emulator.choose(1);
        GameCanvas2 screen = GameCanvas2.getInstance();
        // GameModel.run shows the screen and sets running from its own thread, so the test waits
        // for both.
        Emulator.await(() -> Emulator.current() == screen && GameCanvas2.running);
        // await returns quietly on a timeout, so the condition is repeated as an assertion.
        assertTrue(Emulator.current() == screen && GameCanvas2.running);
        // Waits until the screen's private imageWidth is positive. A failed read counts as not
        // ready, and a timeout here does not fail the test.
        Emulator.await(() -> {
            try {
                return Emulator.getInt(screen, "imageWidth") > 0;
            } catch (Exception e) {
                return false;
            }
        });
        return screen;
    }

    /** Waits for the MIDlet to end, then loads it again for the next case. */
    private void awaitTheEnd(int endsBefore) {
        // Both must hold: notifyDestroyed was counted and the bridge finds no context for the
        // MIDlet.
        Emulator.await(() -> ends > endsBefore && MIDletBridge.getMIDletContext(Emulator.midlet()) == null);
        // Exactly one end per case.
        assertEquals(endsBefore + 1, ends);
        // Putting the recorded context back lets the next case show the menu again for the same
        // MIDlet.
        MIDletBridge.registerMIDletContext(ended);
    }

    /** Fires the screen's own command of that type, as its soft key does. */
    private static void fire(GameCanvas2 screen, int type) throws Exception {
        // MIDP has no public getter for a Displayable's commands or listener, so these declared
        // methods are opened by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        // Only the first command of the matching type is fired, with the screen as its source.
        for (Object command : (Vector<?>) commands.invoke(screen)) {
            if (((Command) command).getCommandType() == type) {
                ((CommandListener) listener.invoke(screen)).commandAction((Command) command, screen);
                return;
            }
        }
        // Reached only when the screen has no command of that type.
        throw new AssertionError("no command of type " + type);
    }

    @Test
    public void exitShowsTheResultScreenWhoseFramesTakeTurnsUntilItsExitCommand() throws Exception {
        int endsBefore = ends;
        GameCanvas2 screen = open();
        GameModel engine = (GameModel) Emulator.get(screen, "engine");
        // frameAt(1) fails unless at least two result frames were loaded, so this case needs a
        // second image.
        Image first = engine.frames.frameAt(0);
        Image second = engine.frames.frameAt(1);
        // Flags rather than an order: each frame shows for 200 ms while the wait polls, so each
        // only has to be seen once.
        boolean[] shown = new boolean[2];
        Emulator.await(() -> {
            shown[0] |= engine.getResultImage() == first;
            shown[1] |= engine.getResultImage() == second;
            return shown[0] && shown[1];
        });
        assertTrue(shown[0] && shown[1]);
        fire(screen, Command.EXIT);
        awaitTheEnd(endsBefore);
        // The Exit command ends without touching the link.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void aTapRightThenFireOrOkFollowsTheLinkAndEnds() throws Exception {
        // Three passes, each reopening the screen: a tap at the centre, RIGHT then FIRE, and the
        // OK command.
        for (int way = 0; way < 3; way++) {
            int endsBefore = ends;
            GameCanvas2 screen = open();
            if (way == 0) {
                screen.pointerPressed(screen.getWidth() / 2, screen.getHeight() / 2);
            } else if (way == 1) {
                screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
                screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
            } else {
                fire(screen, Command.OK);
            }
            awaitTheEnd(endsBefore);
            // open() cleared the list, so one entry means this pass followed the link exactly
            // once.
            assertEquals(1, requests.size());
            assertEquals(RESULT_URL, requests.get(0));
        }
    }

    @Test
    public void leftThenFireHidesItAndEnds() throws Exception {
        int endsBefore = ends;
        GameCanvas2 screen = open();
        screen.keyPressed(screen.getKeyCode(Canvas.LEFT));
        screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
        awaitTheEnd(endsBefore);
        // After LEFT, FIRE ends without following the link.
        assertTrue(requests.isEmpty());
        // running false is what lets GameModel.run leave its wait loop.
        assertTrue(!GameCanvas2.running);
    }
}
