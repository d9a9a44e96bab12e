/*
 * Stand-in for the phone's audio (JSR-135, a device: not rebuilt). MicroEmulator 2.0.4 has no
 * player for "audio/mp3" and hands out no VolumeControl; this Manager gives a Player that keeps
 * its state, loop count and volume, and plays nothing aloud. It must come before microemu-midp
 * on the class path.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager {

    /**
     * This stub gives a player for any non-null stream, whatever the type; JSR-135's Manager
     * throws MediaException for a type it cannot play.
     */
    public static Player createPlayer(InputStream stream, String type) throws MediaException {
        if (stream == null) {
            throw new MediaException("no media stream");
        }
        return new SilentPlayer(type);
    }

    private static final class SilentPlayer implements Player, VolumeControl {

        private final String type;
        private int state = UNREALIZED;
        private int loopCount = 1;
        private int level = 100;
        private boolean muted;

        SilentPlayer(String type) {
            this.type = type;
        }

        public void realize() {
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }

        public void prefetch() {
            realize();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }

        /**
         * Plays nothing and ignores the loop count. Unlike JSR-135, it does not throw
         * IllegalStateException once closed.
         */
        public void start() {
            prefetch();
            state = STARTED;
        }

        public void stop() {
            if (state == STARTED) {
                state = PREFETCHED;
            }
        }

        public void deallocate() {
            if (state != CLOSED && state != UNREALIZED) {
                state = REALIZED;
            }
        }

        public void close() {
            state = CLOSED;
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return 0;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return type;
        }

        public void setLoopCount(int count) {
            loopCount = count;
        }

        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return new Control[]{this};
        }

        public Control getControl(String name) {
            return "VolumeControl".equals(name) ? this : null;
        }

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int newLevel) {
            level = Math.max(0, Math.min(100, newLevel));
            return level;
        }

        public int getLevel() {
            return level;
        }
    }
}
