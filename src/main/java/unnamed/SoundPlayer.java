package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * The star's sound: GameCanvas creates the player and plays it while soundState is 1 (on).
 */
public final class SoundPlayer {

    public Player player;
    public VolumeControl volumeControl;
    public int soundState = 1;

    public SoundPlayer(MIDlet midlet) {
    }
}
