package com.sensiblemobiles.SaveTheShips;

/**
 * GameCanvas builds one and drops it; it holds nothing.
 */
public class Bootstrap {
}
