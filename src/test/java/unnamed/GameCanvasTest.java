/*
 * Checks the game screen's rules through the GameCanvas that Play on the menu builds. These cover
 * hops, score, shots, hits and explosions, the star, pause, game over, the exit routes and the
 * Asha 501 case. Each test reads and sets the canvas's private fields through Emulator and calls
 * paint or updateFrame itself. It draws into an off-screen image of the canvas's size so single
 * pixels can be checked. GameCanvas.instance and speedLevel are static and shared by every test,
 * and the change made to speedLevel is undone in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import com.sensiblemobiles.SaveTheShips.SaveTheShips;

/**
 * The game screen's jobs, through the GameCanvas that Play builds. Each test starts from the menu
 * after -7, so only the test paints the game.
 */
public class GameCanvasTest {

    /**
     * Colours as Image.getRGB returns them, alpha included, so they compare directly with pixel().
     */
    private static final int EXIT_BUTTON_COLOUR = 0xFF800080;
    private static final int TEXT_COLOUR = 0xFF000080;
    /**
     * Static because JUnit makes a new instance for each test. The first player position seen is
     * kept as the ground line for all tests.
     */
    private static int groundY;
    private GameCanvas game;
    private Image screen;
    private Graphics g;

    @Before
    public void backToTheMenu() throws Exception {
        // Reset because the pause test sets it, and the value lives on the one shared MIDlet.
        Emulator.midlet().fulladSkipAction = 0;
        // Play is chosen only once; later tests reuse the same canvas.
        if (GameCanvas.instance == null) {
            Emulator.choose(0);
        }
        game = GameCanvas.instance;
        // The player only appears after the game's first tick.
        Emulator.await(() -> player() != null);
        if (groundY == 0) {
            groundY = player().yPos;
        }
        // Leaves for the menu, and the player is put back on the ground, so a test left mid-hop or
        // mid-fall does not carry over.
        game.keyPressed(-7);
        player().yPos = groundY;
        Emulator.await(() -> Emulator.current() instanceof List);
        // A fresh image per test, so pixel checks see only this test's frames.
        screen = Image.createImage(game.getWidth(), game.getHeight());
        g = screen.getGraphics();
    }

    private SkaterSprite player() {
        try {
            return (SkaterSprite) Emulator.get(game, "player");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int state() throws Exception {
        return Emulator.getInt(game, "state");
    }

    /**
     * On a timeout the shot read is null, and the caller fails on it.
     */
    private HelicopterSprite awaitShot() throws Exception {
        Emulator.await(() -> {
            try {
                return Emulator.get(game, "shot") != null;
            } catch (Exception e) {
                return false;
            }
        });
        return (HelicopterSprite) Emulator.get(game, "shot");
    }

    @Test
    public void playShowsTheGameAndItsTimerRuns() throws Exception {
        Emulator.choose(0);
        Emulator.await(() -> Emulator.current() == game);
        assertSame(game, Emulator.current());
        int ticks = Emulator.getInt(game, "tickCounter");
        // tickCounter advances on the game's own timer, so half a second with no paints must still
        // raise it.
        Thread.sleep(500);
        assertTrue(Emulator.getInt(game, "tickCounter") > ticks);
    }

    @Test
    public void upOrATapOnAnObstacleStartsAHop() throws Exception {
        Emulator.set(game, "collided", Boolean.TRUE);
        Emulator.set(game, "rising", Boolean.FALSE);
        // collided stands for touching an obstacle; with no key and rising false, a paint leaves
        // the player in place.
        game.paint(g);
        assertEquals("no hop without a key", groundY, player().yPos);

        Emulator.set(game, "collided", Boolean.TRUE);
        game.keyPressed(-1);
        game.paint(g);
        // With the key, the paint lifts the player 5 px, to groundY - 5.
        assertEquals(groundY - 5, player().yPos);

        Emulator.set(game, "collided", Boolean.TRUE);
        Emulator.set(game, "rising", Boolean.FALSE);
        game.pointerPressed(game.getWidth() / 2, game.getHeight() / 2);
        game.paint(g);
        // The tap hops from where the last hop left the player, so one paint puts it 5 px higher,
        // at groundY - 10.
        assertEquals(groundY - 10, player().yPos);
    }

    @Test
    public void theScoreCountsPaintsAndFallingIntoAGapEndsTheGame() throws Exception {
        // a paint before the first tick has made the player
        Emulator.set(game, "player", null);
        // Painting with no player must not fail; the next tick makes one again.
        game.paint(g);
        Emulator.await(() -> player() != null);
        player().yPos = groundY;

        game.paint(g);
        game.paint(g);
        // Each paint while playing adds one to the score.
        assertEquals(2, Emulator.getInt(game, "score"));
        // Samples just inside 5% of the width and 18% of the height; on a 176 by 220 canvas that
        // is pixel (9, 40).
        assertEquals(TEXT_COLOUR, pixel(game.getWidth() * 5 / 100 + 1, game.getHeight() * 18 / 100 + 1));

        fallIntoAGap();
        assertEquals(2, state());
        game.paint(g);
        game.paint(g);
        // The fall and the two paints after it add only one, so the score stops counting at game
        // over, state 2.
        assertEquals(3, Emulator.getInt(game, "score"));
        // On a 176 by 220 canvas this is pixel (59, 64): a third across plus one, a third down
        // less nine.
        assertEquals(TEXT_COLOUR, pixel(game.getWidth() / 3 + 1, game.getHeight() / 3 - 9));
    }

    private void fallIntoAGap() {
        // Twice the canvas height is far below the ground, which the game treats as falling into a
        // gap.
        player().yPos = 2 * game.getHeight();
        game.paint(g);
    }

    /** A pixel of the last frame painted. */
    private int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void aShotFliesLeftAndTheNextComesOncePastTheEdge() throws Exception {
        HelicopterSprite shot = awaitShot();
        shot.xPos = 100;
        game.paint(g);
        // At speed level 1 a paint moves the shot 10 px left: 100 to 90.
        assertEquals(90, shot.xPos);
        GameCanvas.speedLevel = 5;
        try {
            game.paint(g);
        } finally {
            // speedLevel is static and shared, so it is put back even if the paint throws.
            GameCanvas.speedLevel = 1;
        }
        // At level 5 the step is 15 px: 90 to 75.
        assertEquals(75, shot.xPos);

        // At -60 the shot is past the left edge, so it is dropped and the next one starts at
        // screenWidth.
        shot.xPos = -60;
        game.paint(g);
        assertNull(Emulator.get(game, "shot"));
        assertEquals(GameCanvas.screenWidth, awaitShot().xPos);
    }

    @Test
    public void aHitShowsTheExplosionAndTheThirdGoesThroughTheFullAdToGameOver() throws Exception {
        Emulator.set(game, "explosion", null);
        game.paint(g);
        for (int hit = 1; hit <= 3; hit++) {
            HelicopterSprite shot = awaitShot();
            // Places the shot exactly on the player, so the next paint counts a hit.
            shot.xPos = player().xPos;
            Emulator.set(shot, "yPos", Integer.valueOf(player().yPos));
            game.paint(g);
            assertNull(Emulator.get(game, "shot"));
            assertNotNull(Emulator.get(game, "explosion"));
            if (hit == 1) {
                assertEquals(1, Emulator.getInt(game, "hitCount"));
                // six frames of three paints, counting the paint of the hit
                for (int paint = 2; paint <= 18; paint++) {
                    // The explosion still shows before each paint from the 2nd to the 18th, and is
                    // gone after the 18th.
                    assertNotNull(Emulator.get(game, "explosion"));
                    game.paint(g);
                }
                assertNull(Emulator.get(game, "explosion"));
            }
        }
        // The third hit leaves state 11. The stub AdManager paints no full ad, so one paint moves
        // on to state 2.
        assertEquals(11, state());
        game.paint(g);
        assertEquals(2, state());
    }

    @Test
    public void theStarShowsAfter200TicksAndCatchingItTakesOneHitBack() throws Exception {
        Emulator.set(game, "tickCounter", Integer.valueOf(199));
        // From 199, this update makes the 200th tick, which brings the star.
        game.updateFrame();
        assertTrue((Boolean) Emulator.get(game, "starActive"));

        game.paint(g);
        // Puts the star over the player, 10 px right and 5 down, so the next paints count a catch.
        Emulator.set(game, "starX", Integer.valueOf(player().xPos + 10));
        Emulator.set(game, "starY", Integer.valueOf(player().yPos + 5));
        game.paint(g);
        game.paint(g);
        // Catching takes one hit back from zero, so hitCount goes below zero, to -1.
        assertEquals(-1, Emulator.getInt(game, "hitCount"));
        assertEquals(11, Emulator.getInt(game, "starFrameEnd"));
        SoundPlayer sound = (SoundPlayer) Emulator.get(game, "sound");
        // The star's sound starts, here through the stub Manager's player.
        assertEquals(Player.STARTED, sound.player.getState());

        Emulator.set(game, "starX", Integer.valueOf(-40));
        game.updateFrame();
        // Off the left edge, the star is placed again beyond x 600 and starFrameEnd drops back
        // from 11 to 5.
        assertTrue(Emulator.getInt(game, "starX") > 600);
        assertEquals(5, Emulator.getInt(game, "starFrameEnd"));

        // a device that could not make the audio player
        Player made = sound.player;
        // With no player the catch must still count, taking hitCount to -2 without sound.
        sound.player = null;
        try {
            Emulator.set(game, "starX", Integer.valueOf(player().xPos + 10));
            game.paint(g);
        } finally {
            sound.player = made;
        }
        assertEquals(-2, Emulator.getInt(game, "hitCount"));
    }

    /**
     * The timeout turns a blocked key or wait into a failure instead of a hung run.
     */
    @Test(timeout = 10000)
    public void pauseAndResumeByKeyOrTap() throws Exception {
        game.keyPressed(-6);
        // -6 pauses, giving state 7; a second -6 gives state 11, and the next paint gives state 1.
        assertEquals(7, state());
        game.keyPressed(-6);
        assertEquals(11, state());
        game.paint(g);
        assertEquals(1, state());

        // A tap at the bottom-left corner toggles pause the same way.
        game.pointerPressed(1, game.getHeight() - 1);
        assertEquals(7, state());
        game.pointerPressed(1, game.getHeight() - 1);
        game.paint(g);
        assertEquals(1, state());

        // With fulladSkipAction 2, resuming still ends in state 1 after one paint.
        SaveTheShips.midlet.fulladSkipAction = 2;
        game.keyPressed(-6);
        game.keyPressed(-6);
        game.paint(g);
        assertEquals(1, state());
    }

    @Test
    public void gameOverRestartsByKeyOrTap() throws Exception {
        for (int tap = 0; tap < 2; tap++) {
            fallIntoAGap();
            assertEquals(2, state());
            // Back on the ground before the restart, or the new game would fall again.
            player().yPos = groundY;
            if (tap == 0) {
                game.keyPressed(-6);
            } else {
                game.pointerPressed(1, game.getHeight() - 1);
            }
            // The restart needs no paint: state 1 and score 0 at once.
            assertEquals(1, state());
            assertEquals(0, Emulator.getInt(game, "score"));
        }
    }

    @Test
    public void theExitKeyTapOrBackCommandResetAndShowTheMenu() throws Exception {
        // Three ways off the game: the -7 key, a tap at the bottom-right corner and a BACK
        // command.
        Runnable[] exits = {
            () -> game.keyPressed(-7),
            () -> game.pointerPressed(game.getWidth() - 1, game.getHeight() - 1),
            () -> game.commandAction(new Command("BACK", Command.BACK, 1), game)
        };
        for (int i = 0; i < exits.length; i++) {
            Emulator.choose(0);
            Emulator.await(() -> Emulator.current() == game);
            // Paused first, so state 1 afterwards shows that leaving also clears the pause.
            game.keyPressed(-6);
            exits[i].run();
            Emulator.await(() -> Emulator.current() instanceof List);
            assertTrue(Emulator.current() instanceof List);
            assertEquals(1, state());
        }
    }

    @Test
    public void onAnAsha501TheExitButtonIsNeitherDrawnNorTapped() throws Exception {
        int bottomRightX = game.getWidth() - 1;
        int bottomRightY = game.getHeight() - 1;
        String platform = System.getProperty("microedition.platform", "");
        // A platform string holding both Nokia and 501, so isNokiaAsha501 answers true.
        System.setProperty("microedition.platform", "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_0");
        try {
            game.paint(g);
            assertTrue(pixel(bottomRightX, bottomRightY) != EXIT_BUTTON_COLOUR);
            game.keyPressed(-6);
            game.pointerPressed(bottomRightX, bottomRightY);
            // The corner tap while paused leaves state 7, so it did not exit.
            assertEquals(7, state());
        } finally {
            // The property is global to the JVM, so the previous value is restored.
            System.setProperty("microedition.platform", platform);
        }
        game.keyPressed(-6);
        game.paint(g);
        // The first paint after resuming moves state 11 to 1, and the second's frame shows the
        // exit button at the corner again.
        game.paint(g);
        assertEquals(EXIT_BUTTON_COLOUR, pixel(bottomRightX, bottomRightY));
    }
}
