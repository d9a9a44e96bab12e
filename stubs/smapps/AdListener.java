/*
 * Stand-in for the ad SDK's listener (an ad service, not rebuilt): the two calls the game
 * implements for it.
 */
package smapps;

public interface AdListener {

    void onAdFinished(int reason);

    void onRepaintRequest();
}
