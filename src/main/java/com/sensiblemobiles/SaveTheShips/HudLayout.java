package com.sensiblemobiles.SaveTheShips;

/**
 * Where the pause button and the score go, and the score's font size.
 */
public final class HudLayout {

    private int pauseX;
    private int pauseY;
    private int scoreX;
    private int scoreY;
    private int fontSize;

    public void setPausePosition(int x, int y) {
        pauseX = x;
        pauseY = y;
    }

    public void setScorePosition(int x, int y) {
        scoreX = x;
        scoreY = y;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }
}
