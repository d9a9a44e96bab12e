/*
 * One constant: the MIDP medium font size, for the HUD score.
 */
package com.sensiblemobiles.SaveTheShips;

import javax.microedition.lcdui.Font;

public final class GameConfig {

    public static final int HUD_SCORE_FONT_SIZE = Font.SIZE_MEDIUM;
}
