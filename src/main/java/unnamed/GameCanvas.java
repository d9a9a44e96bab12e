/*
 * Runs a side-scrolling game on a full-screen MIDP canvas. A java.util.Timer calls updateFrame and
 * then repaint every 50 or 100 ms: updateFrame scrolls the background and wraps positions, while
 * paint moves the player, obstacles and explosion, draws them, checks collisions and changes
 * state. The int field state picks play (1), game over (2), paused (7) or 11, which shows a
 * full-screen ad from AdManager; onAdFinished then copies pendingState into state. Taps are turned
 * into key codes (-1 jump, -6 pause/resume/restart, -7 back to the main canvas) and handled by
 * keyPressed. The static instance, screenWidth and screenHeight fields are read by other classes,
 * such as the Obstacle constructor.
 */
package unnamed;

import com.sensiblemobiles.SaveTheShips.Bootstrap;
import com.sensiblemobiles.SaveTheShips.GameConfig;
import com.sensiblemobiles.SaveTheShips.HudLayout;
import com.sensiblemobiles.SaveTheShips.SaveTheShips;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;

import smapps.AdListener;
import smapps.AdManager;

public final class GameCanvas extends Canvas implements CommandListener, AdListener {

    /**
     * Starts at 0 and the constructor sets it to play; commandAction treats 0 as the cue to stop
     * the midlet, and 11 is the full-screen ad state.
     */
    private int state = 0;
    /**
     * The state to enter once the ad shown in state 11 ends; onAdFinished reads it and then sets
     * it to -1.
     */
    private int pendingState;
    private int statePlaying = 1;
    private int stateGameOver = 2;
    private int statePaused = 7;
    /**
     * Counts updateFrame ticks; at 200 the star switches on, and paint sets it back to 0 on every
     * frame the star is drawn.
     */
    private int tickCounter;
    /**
     * Two copies of the background are drawn side by side, the second one screen width to the
     * right; both scroll left and snap back together when the second reaches x 0.
     */
    private int bgScrollX = 0;
    private int bgScrollX2 = getWidth();
    //score
    private boolean scoringPaused = false;
    private int score;
    private SkaterSprite player;
    /**
     * Passed to every new HelicopterSprite; shotsCreated counts how many have been made.
     */
    static int speedLevel = 1;
    static int shotsCreated;
    private HelicopterSprite shot;
    private Obstacle[] obstacles;
    /**
     * Shot hits on the player; the third hit ends the round through the ad, and each star pickup
     * subtracts one.
     */
    private int hitCount;
    private BlastSprite explosion;
    private AdManager adManager;
    private HudLayout hud;
    private int initialWidth;
    /**
     * Moves 15 pixels left per tick and jumps back to 700 once it reaches -45.
     */
    private int starX = 700;
    private int starY;
    /**
     * 5 while the star is collectible, 11 after it has been picked up, until starX wraps.
     */
    private int starFrameEnd;
    private Image backImage;
    private Image starImage;
    private Image cloudImage;
    private Image pauseButton;
    private Image exitButtonImage;
    private Image playButtonImage;
    private Image resumeImage;
    private Image gameOverImage;
    private Sprite starSprite;
    private int viewWidth;
    private int viewHeight;
    private NumberDrawer textRenderer;
    private Command backCommand;
    private SaveTheShips midlet;
    private static int topBarHeight;
    private static int bottomBarHeight;
    public static GameCanvas instance;
    private int cloudX;
    private int loopCounter;
    private int[] frameTimes;
    /**
     * True while the player's bounding box overlaps an obstacle sprite; bobbing stops and a tap
     * can start a jump only while it holds.
     */
    private boolean collided;
    private boolean fireRequested;
    private boolean rising;
    private boolean touchDown;
    /**
     * rising picks the bob direction: paint moves the player up while true and flips it to false
     * at a size-dependent top limit; only keyPressed(-1) and resetGame make it true again.
     */
    private boolean bobEnabled;
    private boolean collisionLatched;
    private boolean resetFlag;
    /**
     * Vertical value for the next shot, picked anew on every play frame in the range 10..49.
     */
    private int nextShotY;
    public static int screenWidth;
    public static int screenHeight;
    //stars for bonus
    private boolean starActive;
    private int starFrame;
    private int starFrameStart;

    private SoundPlayer sound;

    /**
     * Starting y of the player, set from screen height further down.
     */
    private int groundY;   // normal ground height

    public GameCanvas(SaveTheShips m) {
         String[] levelMap={"/res/level/level_1.txt","/res/level/level_2.txt",
         "/res/level/level_3.txt","/res/level/level_4.txt","/res/level/level_5.txt",
         "/res/level/level_6.txt","/res/level/level_7.txt","/res/level/level_8.txt",
         "/res/level/level_9.txt","/res/level/level_10.txt"};

        // Places the cloud 40% of a screen width beyond the right edge, e.g. 336 on a 240-wide
        // screen.
        cloudX = getWidth() * 140 / 100;
        frameTimes = new int[]{1, 1, 1, 1};
        starFrameEnd = 5;

        setFullScreenMode(true);
        instance = this;
        // On a square screen neither branch runs and starY stays 0.
        if (getWidth() > getHeight()) {
            starY = getHeight() * 10 / 100;
        }
        if (getWidth() < getHeight()) {
            starY = getHeight() * 30 / 100;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        this.midlet = m;
        state = statePlaying;

        obstacles = new Obstacle[2];

        textRenderer = new NumberDrawer();
        bobEnabled = true;
        rising = true;

//hud
        hud = new HudLayout();

        // The bar heights the ad manager reports are taken off the view height to find the play
        // area used for the HUD positions.
        adManager = AdManager.create(this.midlet, viewWidth, viewHeight, this, this, SaveTheShips.isRFWP);

        topBarHeight = adManager.getTopHeight();
        bottomBarHeight = adManager.getBottomHeight();
        int gameplayHeight = viewHeight - (topBarHeight + bottomBarHeight);
        // Example: height 320 with bars of 50 and 30 gives a play area of 240, so the pause slot
        // sits at y 230 and x at 90% of the width.
        hud.setPausePosition(ImageUtil.percentOf(viewWidth, 90), gameplayHeight - 10);
        hud.setScorePosition(ImageUtil.percentOf(viewWidth, 2), topBarHeight + 6);
        hud.setFontSize(GameConfig.HUD_SCORE_FONT_SIZE);
        initialWidth = getWidth();
        screenWidth = getWidth();
        screenHeight = getHeight();

        // Created only after screenWidth and screenHeight are set, because the Obstacle
        // constructor scales its image from them; the second slot stays null and drawObstacles
        // skips it.
        obstacles[0] = new Obstacle(screenWidth + screenWidth);

        new Bootstrap();
        // A 160-high screen gives 160 / 7 = 22; others use height / 6 + 20, e.g. 320 gives 73.
        if (screenHeight == 160) {
            groundY = screenHeight / 7;
        } else {
            groundY = (screenHeight / 6) + 20;
        }

        // Audio setup has its own try, so a failed player only prints a trace and the images still
        // load; an IOException on any image skips every image after it.
        try {
            this.sound = new SoundPlayer(SaveTheShips.midlet);
            try {
                sound.player = Manager.createPlayer(sound.getClass().getResourceAsStream("/res/game/sound.mp3"), "audio/mp3");
                sound.player.setLoopCount(1);
                sound.player.realize();
                sound.player.prefetch();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            starImage = Image.createImage("/res/game/star.png");

            //Game play bg
            backImage = Image.createImage("/res/game/back2.png");
            cloudImage = Image.createImage("/res/game/Cloud.png");

            //Game over Image
            gameOverImage = Image.createImage("/res/game/gameover.png");
            //Pause Button
            pauseButton = Image.createImage("/res/game/pause.png");
            // Exit Button
            exitButtonImage = Image.createImage("/res/game/back_1.png");
            //Play Button
            playButtonImage = Image.createImage("/res/game/play.png");
            //Resume Button 
            resumeImage = Image.createImage("/res/game/puse_11.png");

        } catch (IOException ex4) {
            ex4.printStackTrace();
        }

        // On this device a soft BACK command replaces the drawn exit button, which paint and
        // pointerPressed skip for it.
        if (SaveTheShips.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);

            addCommand(backCommand);
            setCommandListener(this);
        }
        System.out.println("inside scalinggggggggggggggggggggggg");
        // Landscape scaling; a square screen matches neither branch and keeps the images at file
        // size.
        if (getWidth() > getHeight()) {
            backImage = ImageUtil.scale(backImage, getWidth(), getHeight());

            // The star strip is made 12 frames wide: a width of 320 gives 320 * 18 / 100 = 57 per
            // frame and 684 in all.
            starImage = ImageUtil.scale(starImage, getWidth() * 18 / 100 * 12, getHeight() * 30 / 100);
            cloudImage = ImageUtil.scale(cloudImage, getWidth() * 26 / 100, getHeight() * 20 / 100);
            gameOverImage = ImageUtil.scale(gameOverImage, getWidth() * 60 / 100, getHeight() * 25 / 100);
            resumeImage = ImageUtil.scale(resumeImage, getWidth() * 56 / 100, getHeight() * 55 / 100);

            //Common Buttons
            playButtonImage = ImageUtil.scale(playButtonImage, getWidth() * 12 / 100, getHeight() * 16 / 100);
            pauseButton = ImageUtil.scale(pauseButton, getWidth() * 12 / 100, getHeight() * 16 / 100);
            exitButtonImage = ImageUtil.scale(exitButtonImage, getWidth() * 12 / 100, getHeight() * 16 / 100);
        }

        // Portrait scaling leaves the star strip at file size.
        if (getWidth() < getHeight()) {
            backImage = ImageUtil.scale(backImage, getWidth(), getHeight());

            cloudImage = ImageUtil.scale(cloudImage, getWidth() * 26 / 100, getHeight() * 20 / 100);
            resumeImage = ImageUtil.scale(resumeImage, getWidth() * 94 / 100, getHeight() * 41 / 100);

            //GameOver
            gameOverImage = ImageUtil.scale(gameOverImage, getWidth() * 60 / 100, getHeight() * 25 / 100);
            //Common Buttons
            playButtonImage = ImageUtil.scale(playButtonImage, getWidth() * 12 / 100, getHeight() * 16 / 100);
            pauseButton = ImageUtil.scale(pauseButton, getWidth() * 12 / 100, getHeight() * 16 / 100);
            exitButtonImage = ImageUtil.scale(exitButtonImage, getWidth() * 12 / 100, getHeight() * 16 / 100);

        }
        System.out.println("after scalinggggggggggggggggggggggg");

        // faster tick on taller screens
        Timer gameTimer = new Timer();
        GameTickTask gameTickTask = new GameTickTask(this);
        // Screens taller than 220 pixels tick every 50 ms, others every 100 ms, so on short
        // screens every per-tick movement runs at half speed.
        if (getHeight() > 220) {
            gameTimer.schedule(gameTickTask, 0L, 50L);
        } else {
            gameTimer.schedule(gameTickTask, 0L, 100L);
        }

        // The strip is cut into 12 equal frames, matching the 0..11 range the star animation uses.
        starSprite = new Sprite(starImage, starImage.getWidth() / 12, starImage.getHeight());

        // Counts loopCounter from 0 up to 4 and leaves it there.
        resetCounter();

        // Makes the first shot before the timer's first tick.
        spawnShot();
    }

    /**
     * Called from the timer thread once per tick, just before repaint is requested.
     */
    protected final void updateFrame() {
        System.out.println("value of ycorsddddddddddd" + groundY);
        tickCounter++;
        if (tickCounter >= 200) {
            starActive = true;
        }

        // Landscape scrolls 5 pixels per tick, other screens 3.
        if (screenWidth > screenHeight) {
            bgScrollX -= 5;
            bgScrollX2 -= 5;
        } else {
            bgScrollX -= 3;
            bgScrollX2 -= 3;
        }

        if (bgScrollX2 <= 0) {
            bgScrollX = 0;
            bgScrollX2 = getWidth();
        }

        spawnShot();
        // The player is made on the first tick at x 25 and y groundY; until then paint draws
        // nothing of the play screen.
        if (player == null) {
            player = new SkaterSprite(25, groundY);
        }
        // Obstacles move left by 10 per paint; once past -200 they come back at x 500 in landscape
        // or one screen width plus 100 in portrait.
        if (screenWidth > screenHeight) {
            if (obstacles[0].xPos < -200) {
                obstacles[0].xPos = 500;
            }
            if (obstacles[0].anchorX < -200) {
                obstacles[0].anchorX = 500;
            }
        }

        if (screenWidth < screenHeight) {
            if (obstacles[0].xPos < -200) {
                obstacles[0].xPos = screenWidth + 100;
            }
            if (obstacles[0].anchorX < -200) {
                obstacles[0].anchorX = screenWidth + 100;
            }
        }

        // The cloud drifts 1 pixel per tick and goes back to its start once past -100.
        cloudX--;
        if (cloudX < -100) {
            cloudX = getWidth() * 140 / 100;
        }

        starX = starX - 15;
        // Wrapping also puts the star back on frames 0..5, which makes it collectible again.
        if (starX <= -45) {
            starX = 700;
            starFrameEnd = 5;
             
            starFrameStart = 0;
            starFrame = 0;
        }

    }

    /**
     * A shot is made only when the slot is empty; paint empties it when the shot leaves past x -65
     * or hits the player, and the next tick refills it at nextShotY.
     */
    private void spawnShot() {
        if (shot == null) {
            shot = new HelicopterSprite(screenWidth, nextShotY, speedLevel, fireRequested);
            shotsCreated++;
        }
    }

    protected final void paint(Graphics g) {
        // Until the first tick has made the player, play draws nothing.
        if (state == statePlaying && player != null) {
            //small screens
            if (screenHeight <= 160) {
                // While not on an obstacle, each size block moves the player up while rising and
                // down after the top limit. The blocks can overlap: on a 640x480 landscape screen
                // the landscape block and the 400+ block both run, moving the player 8 pixels per
                // frame.
                if (!collided && bobEnabled) {
                    if (!collided) {
                        if (player.yPos <= 40 && rising) {
                            rising = false; // started falling
                        }
                        if (rising) {
                            player.yPos -= 3;
                        } else {
                            player.yPos += 3;
                        }
                    }
                }
            }
            //for landscape
            if (screenWidth > screenHeight) {
                if (!collided && bobEnabled) {
                    if (!collided) {
                        if (player.yPos <= 40 && rising) {
                            rising = false; // started falling
                        }
                        if (rising) {
                            player.yPos -= 5;
                        } else {
                            player.yPos += 5;
                        }
                    }
                }
            }
            //portrait
            if (screenWidth < screenHeight && screenHeight >= 320) {
                if (!collided && bobEnabled) {
                    if (!collided) {
                        if (player.yPos <= 100 && rising) {
                            rising = false; // started falling
                        }
                        if (rising) {
                            player.yPos -= 5;
                        } else {
                            player.yPos += 5;
                        }
                    }
                }
            }

            //for bigger phones    
            if (screenHeight >= 400) {
                if (!collided && bobEnabled) {
                    if (!collided) {
                        if (player.yPos <= 120 && rising) {
                            rising = false; // started falling
                        }
                        if (rising) {
                            player.yPos -= 3;
                        } else {
                            player.yPos += 3;
                        }
                    }
                }
            } else {
                //jump
                if (collided && rising) {
                    if (collided) {
                        player.yPos -= 5;
                    }
                }
            }
            // Score goes up once per painted play frame, so it grows with the repaint rate rather
            // than with ticks.
            if (!scoringPaused) {
                score++;
            }

            g.drawImage(backImage, bgScrollX, 0, 0);
            g.drawImage(backImage, bgScrollX2, 0, 0);
            g.setColor(0xFF00FF);
            //for smallHeight
            if (screenWidth < screenHeight && screenHeight <= 160) {

                g.setColor(0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.drawString("Score:" + score, getWidth() * 5 / 100, getHeight() * 12 / 100, 0);
            }
            //for height greater than 160
            if (screenWidth < screenHeight && screenHeight > 160) {

                textRenderer.drawText(g, "score" + score, getWidth() * 5 / 100, getHeight() * 18 / 100, 0, 0);

            }
            if (screenWidth > screenHeight) {

                textRenderer.drawText(g, "score" + score, getWidth() * 32 / 100, getHeight() * 20 / 100, 0, 0);

            }

            //star
            if (starActive) {
                // The frame counts up to starFrameEnd and then jumps back to starFrameStart. That
                // gives 0..5 normally and 6..11 after a pickup, so the strip needs 12 frames.
                if (starFrame < starFrameEnd) {
                    starFrame++;
                } else {
                    starFrame = starFrameStart;
                }
                starSprite.setFrame(starFrame);
                starSprite.setRefPixelPosition(starX, starY);
                starSprite.paint(g);

                // starActive stays true after this, so once shown the star keeps being drawn until
                // resetGame.
                tickCounter = 0;
            }

            // Draw shot
            if (shot != null) {
                shot.drawFrame(g);
                if (shot.xPos < -65) {
                    shot = null;
                }
            }

            // gap before the next shot
            int minShotY = 10;
            Random rand = new Random();
            // nextShotY is 10..49 and feeds the next shot. If nextInt returns Integer.MIN_VALUE, abs
            // stays negative and the gap becomes 10 + (-8) = 2.
            nextShotY = minShotY + Math.abs(rand.nextInt()) % 40;

            //player collision

            if (player.imagePaths[0] != null && shot != null && shot.sprite.collidesWith(player.sprite, true)) {

                if (explosion == null) {
                    explosion = new BlastSprite(25, player.yPos);
                }

                hitCount++;
                if (hitCount == 3) {
                    pendingState = stateGameOver;
                    state = 11;
                    hitCount = 0;
                }
                shot = null;
            }

            //draw obstacles

            drawObstacles(g);

            //explosion sprite
            if (explosion != null) {
                // The explosion advances one frame every 3 paints through frames 0..5 and is
                // dropped after one full cycle, 18 paints in all.
                BlastSprite s = explosion;
                s.sprite.setFrame(s.frame);
                s.sprite.setPosition(s.xPos, s.yPos);
                s.counter++;

                if (s.counter == 3) {
                    s.counter = 0;
                    if (s.frame < 5) {
                        s.frame++;
                    } else {
                        s.frame = 0;
                        s.cycles++;
                    }
                }

                s.sprite.paint(g);
                if (explosion.cycles == 1) {
                    explosion.cycles = 0;
                    explosion = null;
                }
            }

            //player paint
            if (player != null) {
                SkaterSprite s = player;
                s.sprite.setFrame(0);
                s.sprite.setRefPixelPosition(s.xPos, s.yPos);
                s.frame++;
                s.sprite.paint(g);
            }

//player collision with obstacles
            SkaterSprite p = player;
            Obstacle r = obstacles[0];
            if (p.sprite.collidesWith(r.sprites[0], false) || p.sprite.collidesWith(r.sprites[1], false)) {
                collisionLatched = true;
                collided = true;
            } else {
                if (collisionLatched) {

                    collisionLatched = false;
                }
                collided = false;
                if (!collided) {
                    if ((player.yPos + player.getFrameHeight()) > (obstacles[0].yPos + 20)) {
                        state = stateGameOver;
                    }
                }
            }

            onStarCollected(g);

            // The bottom-left button shares its size with pauseButton, so pointerPressed's pause
            // hit box matches it.
            g.drawImage(playButtonImage, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            if (!SaveTheShips.isNokiaAsha501()) {
                g.drawImage(exitButtonImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }

        } else if (state == stateGameOver) {
            // Stops the score, which resetGame later sets back to 0.
            scoringPaused = true;
            g.drawImage(backImage, 0, 0, 0);
            g.drawImage(gameOverImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            
            g.drawImage(playButtonImage, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);

            if (!SaveTheShips.isNokiaAsha501()) {
                g.drawImage(exitButtonImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
            if (screenWidth < screenHeight && screenHeight <= 160) {
                g.setColor(0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                g.drawString("Score:" + score, getWidth() / 2 - 20, getHeight() / 2 - 40, 0);
            } else {

                textRenderer.drawText(g, "Score" + score, getWidth() / 3, getHeight() / 3 - 10, 0, 0);
            }
        } else if (state == statePaused) {
            g.drawImage(resumeImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

            g.drawImage(pauseButton, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);

            if (!SaveTheShips.isNokiaAsha501()) {
                g.drawImage(exitButtonImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            }
        } 
        else if (state == 11) {
            adManager.setBackgroundColor(0xFF009DF4);
            adManager.setFullAdVisible(true);
            if (!adManager.paintFullAd(g)) 
                onAdFinished(AdManager.AD_CLOSED); 
        }
        // All other states hide the full ad and draw the banner at the top-left.
        if (state !=11){
          
            adManager.setFullAdVisible(false); 
            adManager.paintBanner(g, 0, 0); 
        }
    }

    /**
     * A pickup of the shown star takes back one hit and switches it to frames 6..11; until the
     * star wraps it cannot be picked up again.
     */
    private void onStarCollected(Graphics g) {
        // The starFrameEnd check allows one pickup per pass, because a pickup moves the range to
        // 6..11 until starX wraps.
        boolean isStarCollected = starActive && starFrameEnd == 5 && player.sprite.collidesWith(starSprite, true);
        if (isStarCollected) {
            g.setColor(0);
            for (int i = 0; i < 5; i++) {
                g.drawString("life up", 200, 80, 0);
            }
            // play sound, if the player could be made (its VolumeControl may be missing)
            if (sound.player != null) {
                sound.volumeControl = (VolumeControl) sound.player.getControl("VolumeControl");
                if (sound.volumeControl != null) {
                    sound.volumeControl.setLevel(100);
                }
            }
            // Sound plays only when soundState is 1; stopping first lets a repeat pickup restart
            // the clip.
            if (sound.soundState == 1 && sound.player != null) {
                try {
                    sound.player.stop();
                    sound.player.setLoopCount(1);
                    sound.player.start();
                } catch (Exception ex) {
                }
            }
            starFrame = 6; 
            starFrameStart = 6;  
            starFrameEnd = 11;  
            hitCount--;
        }
    }

    /**
     * Each non-null obstacle draws its two sprites on one row at xPos and anchorX, then moves 10
     * pixels left per paint; updateFrame handles the wrap.
     */
    private void drawObstacles(Graphics g) {
        for (int i = 0; i < 2; i++) {
            if (obstacles[i] != null) {

                Obstacle r = obstacles[i];
                r.sprites[0].setRefPixelPosition(r.xPos, r.yPos);
                r.sprites[0].paint(g);
                r.sprites[1].setRefPixelPosition(r.anchorX, r.yPos);
                r.sprites[1].paint(g);
                r.xPos = r.xPos - 10;
                r.anchorX = r.anchorX - 10;
            }
        }
    }

    private void resetCounter() {
        loopCounter = 0;
        do {
            if (loopCounter >= 4) {
                break;
            }
            loopCounter++;
        } while (true);
    }

    /**
     * With fulladSkipAction 2 the static instance is updated instead of this object. Only play and
     * game over are copied from pendingState; any other value leaves state as it is. Setting -1
     * marks the pending state as used.
     */
    public final void onAdFinished(int reason) {
        GameCanvas target = this;

        if (SaveTheShips.midlet.fulladSkipAction == 2) {
            target = GameCanvas.instance;
        }
        if (target.pendingState == statePlaying) {
            target.state = statePlaying;
        } else if (target.pendingState == stateGameOver) {
            target.state = stateGameOver;
        }

        target.pendingState = -1;

        target.repaint();
    }

    /**
     * Negative codes are game keys. -6 pauses in play, goes to state 11 with play pending while
     * paused (the ad runs before resuming), and resets at game over. -7 resets from any state and
     * returns to the main canvas. Every key is also passed to the ad manager.
     */
    protected final void keyPressed(int key) {
        fireRequested = true;
        touchDown = true;

        if (state == statePlaying) {
            SkaterSprite p = player;
            if (key == -1) {
                if (p.counter == 0) {
                    p.visible = true;
                    p.counter = 1;
                }
            } else if (key == -2) {
                if (!p.visible) {
                }
            } else if (key == -3) {
                p.counter = 3;
            } else if (key == -4) {
                p.counter = 4;
            }

            if (key == -6) {

                state = statePaused;
            }
        } else if (state == statePaused) {
            if (key == -6) {
                pendingState = statePlaying;
                state = 11;
            }
        } else if (state == stateGameOver) {
            if (key == -6) {

                resetGame();

            }
        }
        // Up in play restarts the bob upward and tells the ad manager about input.
        if (state == statePlaying && key == -1) {
            System.out.println("inside up kryyyyyyyyyyyy");
            adManager.notifyInput(true, false);
            bobEnabled = true;
            rising = true;
        }
        if (key == -7) {
            state = statePlaying;
            resetGame();
            System.out.println("value of screen in keypressed" + state);
            midlet.callMainCanvas();
        }
        adManager.keyPressed(key);
    }

    protected final void keyReleased(int key) {
        player.frame = 0;

        touchDown = false;
    }

    /**
     * Puts scoring, star, player height, shot and state back to their start values; obstacles, the
     * explosion and pendingState are left as they are. It needs the player to exist.
     */
    private void resetGame() {
        scoringPaused = false;
        starActive = false;
        tickCounter = 0;
        bobEnabled = true;
        rising = true;

        // Later size checks override earlier ones: a 480x800 portrait screen first gets 59% and
        // then 63%, which is 504.
        if (screenWidth > screenHeight) {
            player.yPos = screenHeight * 43 / 100;
        }
        if (screenWidth < screenHeight && screenHeight >= 320) {
            player.yPos = screenHeight * 59 / 100;
        }
        if (screenHeight >= 400) {
            player.yPos = screenHeight * 63 / 100;
        }
        if (screenHeight <= 160) {
            player.yPos = screenHeight * 50 / 100;
        }

        resetFlag = false;
        if (shot != null) {
            shot = null;
        }

        collided = false;

        cloudX = getWidth() * 140 / 100;

        screenWidth = getWidth();
        screenHeight = getHeight();

        score = 0;
        hitCount = 0;
        state = statePlaying;

        // The star starts further off to the right than after a normal wrap, so it comes back
        // later.
        starX = 1500;
        if (screenWidth > screenHeight) {
            starY = getHeight() * 10 / 100;
        }

        if (screenWidth < screenHeight) {
            starY = getHeight() * 30 / 100;
        }

        starFrameEnd = 5;
    }

    protected final void pointerPressed(int xDot, int yDot) {

        if (state == statePlaying) {
            // A tap while on an obstacle starts a jump through the up key.
            if (collided) {
                bobEnabled = true;
                rising = true;
                keyPressed(-1);
            }
        }

        if (state == statePlaying) {
            //pause
            if (xDot >= 0 && xDot <= pauseButton.getWidth() && yDot > getHeight() - pauseButton.getHeight() && yDot <= getHeight()) {
                keyPressed(-6);
            }
            //resume
        } else if (state == statePaused) {
            if (xDot >= 0 && xDot <= playButtonImage.getWidth() && yDot >= getHeight() - playButtonImage.getHeight() && yDot <= getHeight()) {
                keyPressed(-6);
            }

        } else if (state == stateGameOver) {
            // resetGame puts state in play, so keyPressed(-6) then sets paused, and the next line
            // puts play back.
            if (xDot >= 0 && xDot <= playButtonImage.getWidth() && yDot >= getHeight() - playButtonImage.getHeight() && yDot <= getHeight()) {
                resetGame();
                keyPressed(-6);
                state = statePlaying;

            }
        }

        if (xDot > 0 && yDot > 0) {
            touchDown = true;
        }

        if (!SaveTheShips.isNokiaAsha501()) {
            // Exit hit box: the bottom-right rectangle the size of the exit image, handled as key
            // -7.
            if (xDot > getWidth() - exitButtonImage.getWidth() && xDot < getWidth() && yDot >= getHeight() - exitButtonImage.getHeight() && yDot < getHeight()) {
                keyPressed(-7);

            }
        }

        // Every tap also goes to the ad manager, and then a repaint is requested.
        adManager.pointerPressed(xDot, yDot);
        repaint();

    }

    protected final void pointerReleased(int x, int y) {
        player.frame = 0;

        touchDown = false;

    }

    public final void onRepaintRequest() {
        repaint();
    }

    public final void commandAction(Command c, Displayable d) {
        // Handles the BACK command: in any state other than 0 it returns to the main canvas and
        // resets the game; in state 0 it stops the midlet.
        if (state != 0) {

            SaveTheShips.midlet.callMainCanvas();
            resetGame();

        } else {
            SaveTheShips.midlet.midpStop();
        }
    }
}
