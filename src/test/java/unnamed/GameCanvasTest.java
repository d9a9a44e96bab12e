package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameCanvasTest {

    @Test
    public void playShowsTheGameAndItsTimerRuns() throws Exception {
        Emulator.midlet();
        Emulator.choose(0);
        GameCanvas game = GameCanvas.instance;
        Emulator.await(() -> Emulator.current() == game);
        assertSame(game, Emulator.current());
        int ticks = Emulator.getInt(game, "tickCounter");
        Thread.sleep(500);
        assertTrue(Emulator.getInt(game, "tickCounter") > ticks);
    }
}
