package unnamed;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

import com.sensiblemobiles.SaveTheShips.SaveTheShips;

/**
 * Starts the MIDlet once in MicroEmulator (Default device, 176x220) and reads the game's fields.
 */
final class Emulator {

    static SaveTheShips midlet() {
        if (SaveTheShips.midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[]{"--appclassloader", "system", SaveTheShips.class.getName()});
            await(() -> current() instanceof List);
        }
        return SaveTheShips.midlet;
    }

    /** Waits up to five seconds for what the emulator does on its own threads. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    /** Shows the main menu and chooses an entry, as a tap on it does. */
    static void choose(int index) {
        midlet().callMainCanvas();
        await(() -> current() instanceof List);
        List menu = (List) current();
        menu.setSelectedIndex(index, true);
        midlet().commandAction(List.SELECT_COMMAND, menu);
    }

    static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static int getInt(Object target, String name) throws Exception {
        return ((Integer) get(target, name)).intValue();
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
