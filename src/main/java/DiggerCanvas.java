/*
 * Drives every screen of the game except the play field itself: a splash and loading animation, a
 * scripted intro, a character showcase, the main and in-game menus, text and score pages, a
 * country picker, a level banner, and animated win and lose scenes. The string field state names
 * the current screen, and paint compares it on each call to pick what to animate and draw, so each
 * paint is exactly one animation frame. Touch input is split across three calls: pointerPressed
 * records which button was hit, pointerReleased marks the release, and paint carries out the
 * action a few frames later. keyPressed acts on a few soft keys at once, showNotify rewinds the
 * showcase and the scenes, and run loads the images on a worker thread that paint starts during
 * loading.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Implements Runnable only so that run can load the menu, button and background images on a
 * separate thread while paint keeps showing the splash. Every screen choice is made by comparing
 * the state string with equals, so a mistyped state name matches no branch and leaves the canvas
 * showing only the white fill and the edge bands.
 */
public final class DiggerCanvas extends GameCanvas implements Runnable
{
    /** the MIDlet owning this canvas. */
    Digger_M4           midlet;

    /** image containing background. */
    private Image             bgImages[] = new Image[5];

    /** image containing menu graphics. */
    private Image             menuImages[] = new Image[8];

    /** image containing buttons. */
    private Image             buttonImages[] = new Image[4];

    /** image containing sound off for setting menu item. */
    private Image             soundOffImage;

    /** image containing sound on for setting menu item. */
    private Image             soundOnImage;

    /** image containing strip for menu item. */
    private Image             stripImage;

    /** random number generator. */
    private Random            random;

    /** back button image. */
    private Image             backImage;

    /** continue button image. */
    private Image             continueImage;

    /** yes button image. */
    private Image             yesImage;

    /** no button image. */
    private Image             noImage;

    /** image for "you lose" text. */
    private Image             loseImage;

    /** image for "you win" text. */
    private Image             winImage;

    /** image for skip button. */
    private Image             skipImage;

    /** screen width. */
    private int               screenWidth, screenHeight;

    /** flag to determine loading progress. */
    private int               loadProgress = 0;

    /** image loader thread, started with the splash. */
    private Thread            loader;

    /** spare flag, not read by this canvas. */
    boolean                   spare        = false;

    /** string containing the main menu items. */
    String[]                  mainMenuItems = { "Start Game", "Instructions", "Sound(on)", "Top Score", "Global Score", "About", "Exit" };

    /** string containing the continue menu items. */
    String[]                  continueMenuItems = { "Continue", "New Game", "Menu", "Exit" };

    /** string containing state. */
    String                    state        = "loading";

    /** index of the selected menu item. */
    int                       selected     = 0;

    /** scroll offset for long texts. */
    int                       scrollOffset;

    /** direction to scroll, 0- no scroll, 1- up, 2- down. */
    int                       scrollDirection = 0;

    /** variable to count button press time. */
    private int               pressTimer;

    /** country group start letters. */
    private String[]          countryLetters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
                                                 "t", "u", "v", "w", "x", "y", "z" };

    /** countries name as two dim array. */
    String                    countries[][];

    /** letter group index selected. */
    int                       countryLetterIndex;

    /** index of country selected. */
    int                       countryIndex;

    /** array containing about info strings as lines. */
    private String            aboutLines[] = { "Digger On Mobile", "Version 1.0" };

    /** array containing instructions info strings as lines. */
    private String            instructionLines[] = { "Join the search for buried",
                                                     "treasures of sparkling gold", 
                                                     "and shining emeralds. With", 
                                                     "chomping front jaws, your",
                                                     "motorized Digger Mobile puts ",
                                                     "you in the driver's seat.", 
                                                     "Tunnerl out free form mazes,",
                                                     "outsmart the wide-eyed", 
                                                     "Nobbins and race to collect",
                                                     "precious gems. Count on your",
                                                     "wits - you'll need them!" };

    /** array containing hall of fame info strings as lines. */
    private String            hofLines[] = { "Retrieval of", "Global Scorecard", "will depend on ", 
                                             "carrier networks", "and handset", "compatibility ." };

    /** array containing compete info strings as lines. */
    private String            competeLines[] = { "Submit your", "score to compete", "with gamers all", 
                                                "round the globe.", "( This feature", "will depend on",
                                                "carrier networks", "and handset", "compatibility . )" };

    /** loading screen phase, 0- splash, 1- loading animation. */
    private int               phase;

    /** loading screen animation digger position x. */
    private int               introX = 0, introY = 160;

    /** intro screen digger direction, 1- left, 2- right, 3- up, 4- down. */
    private int               diggerState = 4;

    /** digger animation frame. */
    private int               animFrame;

    /** loading screen bag position. */
    private int               bagX = 20, bagY = 160;

    /** frame number for counting the animation steps. */
    private int               frameCounter = 0;

    /** flag set once the loading screen bag has landed. */
    private boolean           bagLanded;

    /** digger intro screen model runner digger animation step. */
    private int               introStep;

    /** digger intro screen tunnel model runner x. */
    private int               diggerX = 24, diggerY = 0;

    /** digger idle timer. */
    private int               idleTimer;

    /** digger menu screen digger shown flag. */
    private int                diggerShown;

    /** digger menu screen hobbin shown flag. */
    private int               hobbinShown;

    /** digger menu screen nobbin shown flag. */
    private int               nobbinShown;

    /** digger menu screen emerald shown flag. */
    int                       emeraldShown;

    /** digger menu screen power shown flag. */
    private int               powerShown;

    /** digger menu screen nobbin frame. */
    private int               spriteFrame;

    /** digger menu screen hobbin frame. */
    private int               hobbinFrame;

    /** digger menu screen phase. */
    private int               menuPhase;

    /** digger menu screen sprite position. */
    private int               menuX = 360, menuY = 105;

    /** digger menu screen step timer. */
    private int               stepTimer = 0;

    /** digger intro screen tunnel model runner path index x. */
    private int               pathCol;

    /** digger intro screen tunnel model runner path index y. */
    private int               pathRow;

    /** digger intro screen step counter. */
    private int               stepCount;

    // win/lose scene digger x position.
    private int               diggerSpriteX;

    // win/lose scene digger y position.
    private int               diggerSpriteY;

    // win/lose scene digger path phase.
    private int               diggerSpritePath;

    // win/lose scene digger direction, 1- left, 2- right, 3- up.
    private int               diggerSpriteDir;

    /** win/lose scene nobbin start x. */
    private int               nobbinStartX[] = { 110, 20, 170, 95, 40, 135, 200, 15, 95, 175, 60, 135, 190, 25, 100 };

    /** win/lose scene nobbin start y. */
    private int               nobbinStartY[] = { 300, 330, 330, 350, 370, 380, 370, 410, 410, 410, 440, 440, 450, 460, 470 };

    /** win/lose scene nobbin start direction. */
    private int               nobbinStartDir[] = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };

    /** win/lose scene nobbin start step timer. */
    private int               nobbinStartTimer[]  = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /** win/lose scene nobbin steps before a turn, at the start. */
    private int               nobbinStartDelay[] = { 4, 8, 4, 8, 4, 8, 4, 8, 4, 8, 4, 8, 4, 8, 4 };

    /** win/lose scene nobbin start frame. */
    private int               nobbinStartFrame[] = { 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2 };

    /** win/lose scene nobbin x. */
    private int               nobbinX[] = new int[15];
    /** win/lose scene nobbin y. */
    private int               nobbinY[] = new int[15];
    /** win/lose scene nobbin direction. */
    private int               nobbinDir[] = new int[15];
    /** win/lose scene nobbin step timer. */
    private int               nobbinTimer[] = new int[15];
    /** win/lose scene nobbin steps before a turn. */
    private int               nobbinDelay[] = new int[15];
    /** win/lose scene nobbin frame. */
    private int               nobbinFrame[] = new int[15];

    /** lose scene flag that stops the movement. */
    boolean                   stopped;

    /** digger game success scene ended for the message to show. */
    boolean                   sceneEnded;

    /** digger intro screen tunnel array for running digger along the path. */ 
    private byte tunnelMap[][] = { { 4, 0, 0, 0, 4, 0, 0, 0, 0, 0,  0, 0,  0, 0, 1 },
                                   { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0,  0, 0, 3 },
                                   { 4, 0, 0, 0, 1, 2, 0, 0, 0, 0,  0, 0,  0, 0, 4 },
                                   { 2, 0, 0, 0, 0, 3, 5, 0, 0, 0,  0, 0,  0, 0, 1 } };

    /** skip hit button for touch screen. */
    private Image             skipHitImage;

    /** continue hit button for touch screen. */
    private Image             continueHitImage;

    /** back hit button for touch screen. */
    private Image             backHitImage;

    /** no hit button for touch screen. */
    private Image             noHitImage;

    /** yes hit button for touch screen. */
    private Image             yesHitImage;

    /** digger menu screen digger image. */
    private Image             menuDiggerImage;

    /** arrow up image for scrolling option. */
    private Image             arrowUp;

    /** arrow down image for scrolling option. */
    private Image             arrowDown;

    /** flag to check touch button for current state. */
    private boolean pressed;

    /** flag to check if touch button is released. */
    private boolean released;

    /** flag to check if user has pressed left OK button. */
    private boolean leftPressed;

    /** flag to check if user has pressed right continue/ back button. */
    private boolean rightPressed;

  /**
   * Sets the shared font metrics, loads the green and white font images, fixes a 360 by 360 layout
   * and builds the country table. None of the menu, button or background images is loaded here;
   * they stay null until run has finished, and paint does not leave the splash before then.
   */
  DiggerCanvas (Digger_M4 midlet)
  {
    // Passing true asks GameCanvas to suppress the regular key events for game-action keys, so
    // keyPressed below is meant for the other keys such as the soft keys, star and pound.
    super (true);
    this.midlet = midlet;
    /** initialise fonts. */
    DiggerFont.iWidth = 12;
    // These are static fields of the font class, so the 12 by 12 glyph size and the 1-pixel
    // spacing apply to every caller of the font class, not only to this canvas.
    DiggerFont.iHeight = 12;
    DiggerFont.iSpacing = 1;
    // If one font image fails to load, the assignments after it in this block are skipped and only
    // a message is printed; construction carries on either way.
    try
    {
      javax.microedition.lcdui.Image.createImage("/diggerfont/brown.png");
      DiggerFont.green = javax.microedition.lcdui.Image.createImage("/diggerfont/green.png");
      javax.microedition.lcdui.Image.createImage("/diggerfont/red.png");
      DiggerFont.white = javax.microedition.lcdui.Image.createImage("/diggerfont/white.png");
    }
    catch (Exception e)
    {
      System.out.println("Exception while loading font images...");
    }
    // All layout in this class uses this fixed 360 by 360 area instead of the real canvas size,
    // and the touch hit boxes in pointerPressed are written in the same coordinates.
    screenWidth = 360;
    screenHeight = 360;
    // The generator supplies the random turn delays and directions of the nobbins in the win and
    // lose scenes. The country table built next has one row per entry of countryLetters, in the
    // same order (26 rows, two of them holding only "other"), and every row ends with "other", so
    // no row is empty and countryIndex 0 is always valid for any row.
    random = new Random();

    /** all countries name as group start letter. */
    countries = new String[][]
                {
                  {"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"},
                  {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"},
                  {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"},
                  {"Denmark", "other"},
                  {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
                  {"Finland", "France", "other"},
                  {"Germany", "Ghana", "Greece", "other"},
                  {"Hong Kong", "Hungary", "other"},
                  {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"},
                  {"Jamaica", "Japan", "Jordan", "other"},
                  {"Kazakhstan", "Kenya", "Kuwait", "other"},
                  {"Latvia", "Lebanon", "Libya", "Lithuania", "other"},
                  {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
                  {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"},
                  {"Oman", "other"},
                  {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
                  {"Qatar", "other"},
                  {"Romania", "Russia", "other"},
                  {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},
                  {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"},
                  {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"},
                  {"Venezuela", "Vietnam", "other"},
                  {"other"},
                  {"other"},
                  {"Yemen", "other"},
                  {"Zambia", "Zimbabwe", "other"}
                };
  }

    /**
     * The platform calls this each time the canvas becomes visible. It restarts the character
     * showcase from its first phase and, when state already names a win or lose scene, rewinds
     * that scene's digger and all 15 nobbins to their start positions, so the scene replays from
     * the beginning every time the canvas is shown in that state.
     */
    public final void showNotify()
    {
        // Clearing the five shown flags empties the showcase list; menuX 360 puts the next
        // entering sprite at the right edge, and menuY 105 is the first (nobbin) row.
        nobbinShown = 0;
        hobbinShown = 0;
        diggerShown = 0;
        powerShown = 0;
        emeraldShown = 0;
        stepTimer = 0;
        menuX = 360;
        menuY = 105;
        menuPhase = 0;
        
        // In the win scene the digger starts at y 900, far below the 360-pixel area, and climbs 6
        // pixels per paint, so it takes 103 paints (900 - 6 * 103 = 282, clamped to 285) before
        // its first turn, which gives the nobbins time to rise first.
        if(state.equals("gamesuccess"))
        {
            diggerSpriteX = 40;
            diggerSpriteY = 900;
            diggerSpritePath = 0;
            diggerSpriteDir = 3;
            sceneEnded = false;
            // The start tables are copied element by element into the working arrays, which the
            // scene then changes every frame, so the start tables keep their values and the scene
            // can be replayed on the next showNotify.
            for(int i = 0; i < 15; i++)
            {
                nobbinX[i] = nobbinStartX[i];
                nobbinY[i] = nobbinStartY[i];
                nobbinDir[i] = nobbinStartDir[i];
                nobbinTimer[i] = nobbinStartTimer[i];
                nobbinDelay[i] = nobbinStartDelay[i];
                nobbinFrame[i] = nobbinStartFrame[i];
            }
        // Only drawLoseScreen reads and sets stopped; clearing it here lets a replayed lose scene
        // move again.
        stopped = false;
        }
        else if(state.equals("gameunsuccess"))
        {
            // In the lose scene the digger starts at y 365, just below the area, so it reaches its
            // first turn at y 285 after 14 paints (365 - 6 * 14 = 281, clamped to 285), much
            // sooner than in the win scene.
            diggerSpriteX = 40;
            diggerSpriteY = 365;
            diggerSpritePath = 0;
            diggerSpriteDir = 3;
            sceneEnded = false;
            for(int i = 0; i < 15; i++)
            {
                nobbinX[i] = nobbinStartX[i];
                // Each nobbin starts 50 pixels lower than in the win scene; for example nobbin 0
                // starts at 110, 350 instead of 110, 300, so it needs more upward steps before any
                // nobbin crosses the y 85 line that freezes them all.
                nobbinY[i] = nobbinStartY[i] + 50;
                nobbinDir[i] = nobbinStartDir[i];
                nobbinTimer[i] = nobbinStartTimer[i];
                nobbinDelay[i] = nobbinStartDelay[i];
                nobbinFrame[i] = nobbinStartFrame[i];
            }
        stopped = false;
        }
        try
        {
            System.out.println("images loaded");
        }
        catch (Exception e)
        {
            System.out.println("Exception caught " + e);
        }
    }

    /**
     * Nothing is paused here; the animation counters keep their values while the canvas is hidden,
     * so a screen resumes where it stopped unless showNotify resets it.
     */
    public final void hideNotify()
    {
    }

    /**
     * Body of the loader thread that paint starts on the first splash frame. It loads every image
     * the menu screens draw, and paint stays on the splash until this thread has ended, so the
     * screens after loading can rely on these fields. If one image fails, the loads after it are
     * skipped and only the exception is printed, leaving those fields null.
     */
    public final void run()
    {
        try
        {
            arrowUp = Image.createImage("/arrup.png");
            arrowDown = Image.createImage("/arrdown.png");
            // load bg, menu etc. images
            for (int i = 0; i < 5; i++)
            {
                // Loads /intro/bg0.png to bg4.png. In this class index 0 is drawn full screen
                // behind most screens, 1 and 2 are the intro layers, 3 is the 16-pixel tunnel
                // tile, and 4 is the picture drawn at the bottom of the showcase and the scenes.
                bgImages[i] = javax.microedition.lcdui.Image.createImage("/intro/bg" + i + ".png");
            }
            menuDiggerImage = javax.microedition.lcdui.Image.createImage("/intro/menudig.png");
            for (int i = 0; i < 8; i++)
            {
                // menuImages is indexed by main menu row, one picture per entry of mainMenuItems.
                // Index 7 is not a row: paint copies it into slot 0 as the Play Again label, and
                // slot 2 is swapped between the sound on and off pictures.
                menuImages[i] = javax.microedition.lcdui.Image.createImage("/menu/a" + i + ".png");
            }
            for (int i = 0; i < 4; i++)
            {
                // One button picture per row of continueMenuItems; index 0 is also reused by paint
                // as the Continue label in main menu slot 0.
                buttonImages[i] = javax.microedition.lcdui.Image.createImage("/menu/b" + i + ".png");
            }

            // The sound on picture is saved as a reference to the original slot 2 image before
            // paint starts writing soundOffImage into menuImages[2], so the on picture can be put
            // back when sound is switched on again.
            soundOffImage = javax.microedition.lcdui.Image.createImage("/menu/a31.png");
            soundOnImage = menuImages[2];
            stripImage = javax.microedition.lcdui.Image.createImage("/menu/strip.png");
            backImage = javax.microedition.lcdui.Image.createImage("/menu/back.png");
            continueImage = javax.microedition.lcdui.Image.createImage("/menu/cont.png");
            yesImage = javax.microedition.lcdui.Image.createImage("/menu/yes.png");
            noImage = javax.microedition.lcdui.Image.createImage("/menu/no.png");
            loseImage = javax.microedition.lcdui.Image.createImage("/menu/youlose.png");
            winImage = javax.microedition.lcdui.Image.createImage("/menu/youwin.png");
            skipImage = javax.microedition.lcdui.Image.createImage("/menu/skip.png");

            // The hit images are the pressed look of the touch buttons; paint draws them instead
            // of the normal images while pressed is true, until the delayed action in paint clears
            // it.
            skipHitImage = javax.microedition.lcdui.Image.createImage("/ptbutton/skiphit.png");
            continueHitImage = javax.microedition.lcdui.Image.createImage("/ptbutton/conthit.png");
            backHitImage = javax.microedition.lcdui.Image.createImage("/ptbutton/backhit.png");
            noHitImage = javax.microedition.lcdui.Image.createImage("/ptbutton/nohit.png");
            yesHitImage = javax.microedition.lcdui.Image.createImage("/ptbutton/yeshit.png");
            System.out.println("images loaded");
        }
        catch (Exception e)
        {
            System.out.println("Exception caught " + e);
        }
    }

    /** loading screen animation function. */
    private void drawLoading(Graphics g)
    {
        // Draws one frame of the loading animation: a row of tunnel tiles, the word Loading with
        // one to three cycling dots, a digger that drives right along the tunnel and then drops
        // down, and a bag that rolls right and falls. When the digger has dropped below the area
        // the state becomes intro, which ends this animation.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // 24 tiles 16 pixels wide (i shifted left by 4) span 384 pixels at y 162. Tile 18, at x
        // 288, is left out, which is where the digger turns down, since introX stops growing at
        // 290.
        for (int i = 0; i < 24; i++)
            if(i != 18)
                g.drawImage(bgImages[3], 0 + (i << 4), 162, Graphics.LEFT | Graphics.TOP);
        
        DiggerFont.drawHelpString(g, "Loading", screenWidth / 2 + 20 + 33 + 20, 320, 0, 0, DiggerFont.green);
        // frameCounter % 15 gives a 15-paint cycle: values 0 to 4 show one dot, 5 to 9 two dots,
        // and 10 to 14 three dots, each dot 8 pixels to the right of the last.
        if (frameCounter % 15 < 5)
            DiggerFont.drawHelpString(g, ".", screenWidth / 2 + 90 + 53, 320, 0, 0, DiggerFont.green);
        else if (frameCounter % 15 < 10)
        {
            DiggerFont.drawHelpString(g, ".", screenWidth / 2 + 90 + 53, 320, 0, 0, DiggerFont.green);
            DiggerFont.drawHelpString(g, ".", screenWidth / 2 + 98 + 53, 320, 0, 0, DiggerFont.green);
        }
        else if (frameCounter % 15 < 15)
        {
            DiggerFont.drawHelpString(g, ".", screenWidth / 2 + 90 + 53, 320, 0, 0, DiggerFont.green);
            DiggerFont.drawHelpString(g, ".", screenWidth / 2 + 98 + 53, 320, 0, 0, DiggerFont.green);
            DiggerFont.drawHelpString(g, ".", screenWidth / 2 + 106 + 53, 320, 0, 0, DiggerFont.green);
        }
        g.setClip(0, 0, screenWidth, screenHeight);

        // The digger frame advances every second paint and wraps after 3, giving four frames; with
        // one paint per frame a full walk cycle takes 8 paints.
        if (frameCounter % 2 == 0)
            animFrame ++;
        if (animFrame > 3)
            animFrame = 0;
        
        // The horizontal leg moves 2 pixels per paint from x 0 to 290, which takes 145 paints. The
        // black rectangle up to introX + 12 paints over the tiles already passed, so the digger
        // appears to leave a dug-out tunnel behind it.
        if(introX < 290)
        {
            introX += 2;
            g.setColor(0, 0, 0);
            g.fillRect(0, 160, introX + 12, 20);
            // A frame is drawn from the shared sprite sheet by clipping to a box at the sprite's
            // position, sized by columns 3 and 4 of the frame's row, and then drawing the whole
            // sheet shifted back by columns 1 and 2, so only that frame's region shows. The clip
            // is reset afterwards so later drawing is not cut off.
            g.setClip(introX, introY, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
            g.drawImage(midlet.game.char_img, introX - midlet.game.char_r[animFrame][1],
                introY - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        else
        {
            // The digger falls 4 pixels per paint; from y 160 it passes 360 after 51 paints (160 +
            // 4 * 51 = 364), and then the state switches to intro.
            introY += 4;
            if(introY > screenHeight)
                state = "intro";
            g.setColor(0, 0, 0);
            g.fillRect(0, 160, introX + 12, 20);
            g.setClip(introX, introY, midlet.game.char_d[animFrame][3], midlet.game.char_d[animFrame][4]);
            g.drawImage(midlet.game.char_img, introX - midlet.game.char_d[animFrame][1],
                introY - midlet.game.char_d[animFrame][2], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        // The bag is drawn only while the digger is still above y 310. It rolls 2 pixels per paint
        // from x 20 to 290, then falls 8 pixels per paint from y 160; after 19 falls it would
        // reach 312, so it is clamped to 305 and marked as landed.
        if(introY < 310)
        {
            if(bagX < 290)
                bagX += 2;
            else
                if(bagY < 305)
                {
                    bagY += 8;
                    if(bagY >= 305)
                    {
                        bagY = 305;
                        bagLanded = true;
                    }
                }
            if(!bagLanded)
            {
                // Once landed, the bag alternates between bag[4] and bag[5] every 3 paints
                // (frameCounter % 6 below 3 or not).
                g.drawImage(midlet.game.bag[0], bagX, bagY, Graphics.LEFT | Graphics.TOP);
            }
            else
                if(bagLanded)
                    if (frameCounter % 6 < 3)
                        g.drawImage(midlet.game.bag[4], bagX, bagY, Graphics.LEFT | Graphics.TOP);
                    else
                        g.drawImage(midlet.game.bag[5], bagX, bagY, Graphics.LEFT | Graphics.TOP);
        }
    }

    /** intro screen animation function. */
    private void drawIntro(Graphics g)
    {
        // Draws one intro frame: two background layers, a 15 by 4 grid of tunnel tiles and the
        // digger on a scripted route. introStep 0 to 4 are fixed moves, step 5 follows the
        // direction codes stored in tunnelMap, and step 7 drives right until the state becomes
        // diggermenu. Everything between the two translate calls is shifted by 60, 20.
        g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
        // The translation shifts all later coordinates by 60, 20, which is why bgImages[1] is
        // drawn at -60 to keep its left edge at screen x 0.
        g.translate(60, 20);
        g.drawImage(bgImages[1], -60, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(bgImages[2], 0, 132, Graphics.LEFT | Graphics.TOP);
        
        // Any code from 0 to 5 draws the same tile. Cells the route has already passed are set to
        // 9, which falls to the default branch and draws no tile, so the dug path shows through as
        // the background.
        for (int j = 0; j < 4; j++)
            for (int i = 0; i < 15; i++)
            {
                    switch(tunnelMap[j][i])
                    {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            g.drawImage(bgImages[3], (i << 4), 132 + (j << 4), Graphics.LEFT | Graphics.TOP);
                            break;
                        default:
                            break;
                    }
            }
        
        // The scripted start of the route, 4 pixels per paint, each leg clamped at its end: down
        // from y 0 to 89 (23 paints), right from x 24 to 72, down to 113, left to 54, and down to
        // 132. diggerState is both the facing used for drawing and the moving direction.
        if(diggerState == 4 && introStep == 0)
        {
            diggerY += 4;
            if(diggerY > 89)
            {
                diggerY = 89;
                introStep = 1;
                diggerState = 2;
            }
        }
        else if(diggerState == 2 && introStep == 1)
        {
            diggerX += 4;
            if(diggerX > 72)
            {
                diggerX = 72;
                introStep = 2;
                diggerState = 4;
            }
        }
        else if(diggerState == 4 && introStep == 2)
        {
            diggerY += 4;
            if(diggerY > 113)
            {
                diggerY = 113;
                introStep = 3;
                diggerState = 1;
            }
        }
        else if(diggerState == 1 && introStep == 3)
        {
            diggerX -= 4;
            if(diggerX < 54)
            {
                diggerX = 54;
                introStep = 4;
                diggerState = 4;
            }
        }
        else if(diggerState == 4 && introStep == 4)
        {
            diggerY += 4;
            if(diggerY > 132)
            {
                // At y 132 the digger reaches the top row of the tile grid, which starts at y 132
                // in translated coordinates. x is moved 5 left to line up with the grid, the route
                // starts at row 0, column 3 heading left, and that cell is marked 9 so it is not
                // drawn and not read as a turn.
                diggerY = 132;
                diggerState = 1;
                diggerX -= 5;
                introStep = 5;
                pathRow = 0;
                pathCol = 3;
                tunnelMap[pathRow][pathCol] = 9;
            }
        }
        else if(introStep == 5)
        {
            // Route following: each paint moves 4 pixels in the current direction, and after 4
            // paints (one 16-pixel tile) the cell index steps one cell the same way. A nonzero
            // cell other than 9 sets the new direction (1 left, 2 right, 3 up, 4 down) and 5 ends
            // the route. Trace: from row 0, col 3 heading left, col 0 holds 4 so it turns down;
            // row 1, col 0 holds 2, so it turns right and runs to col 14, which holds 3, and so on
            // until code 5 at row 3, col 6.
            stepCount ++;
            if(diggerState == 1)
            {
                diggerX -= 4;
                if(stepCount >= 4)
                {
                    pathCol --;
                    stepCount = 0;
                    if(tunnelMap[pathRow][pathCol] != 0 && tunnelMap[pathRow][pathCol] != 9)
                    {
                        diggerState = tunnelMap[pathRow][pathCol];
                        if(diggerState == 5)
                        {
                            introStep = 6;
                            diggerState = 4;
                        }
                    }
                    // Every entered cell is marked 9 whatever it held, so its tile disappears and
                    // it is never read again as a turn.
                    tunnelMap[pathRow][pathCol] = 9;
                }
            }
            else
                if(diggerState == 2)
                {
                    diggerX += 4;
                    if(stepCount >= 4)
                    {
                        pathCol ++;
                        stepCount = 0;
                        if(tunnelMap[pathRow][pathCol] != 0 && tunnelMap[pathRow][pathCol] != 9)
                        {
                            diggerState = tunnelMap[pathRow][pathCol];
                            if(diggerState == 5)
                            {
                                introStep = 6;
                                diggerState = 4;
                            }
                        }
                        tunnelMap[pathRow][pathCol] = 9;
                    }
                }
                else
                    if(diggerState == 3)
                    {
                        diggerY -= 4;
                        if(stepCount >= 4)
                        {
                            pathRow --;
                            stepCount = 0;
                            if(tunnelMap[pathRow][pathCol] != 0 && tunnelMap[pathRow][pathCol] != 9)
                            {
                                diggerState = tunnelMap[pathRow][pathCol];
                                if(diggerState == 5)
                                {
                                    introStep = 6;
                                    diggerState = 4;
                                }
                            }
                            tunnelMap[pathRow][pathCol] = 9;
                        }
                    }
                    else
                        if(diggerState == 4)
                        {
                            diggerY += 4;
                            if(stepCount >= 4)
                            {
                                pathRow ++;
                                stepCount = 0;
                                if(tunnelMap[pathRow][pathCol] != 0 && tunnelMap[pathRow][pathCol] != 9)
                                {
                                    diggerState = tunnelMap[pathRow][pathCol];
                                    if(diggerState == 5)
                                    {
                                        introStep = 6;
                                        diggerState = 4;
                                    }
                                }
                                tunnelMap[pathRow][pathCol] = 9;
                            }
                        }
        }
        else
            if(introStep == 6)
            {
                // Step 6 runs for one paint only: a 4-pixel nudge down, then the digger faces
                // right and step 7 begins.
                diggerY += 4;
                diggerState = 2;
                introStep = 7;
            }
            else
                if(introStep == 7)
                {
                    // Step 7 drives right while x is at most 180 (half of screenWidth), then
                    // counts 26 idle paints before switching to the character showcase.
                    if(diggerX <= screenWidth / 2)
                        diggerX += 4;
                    else
                    {
                        idleTimer ++;
                        if(idleTimer > 25)
                            state = "diggermenu";
                    }
                }

        if (frameCounter % 2 == 0)
            animFrame ++;
        if (animFrame > 3)
            animFrame = 0;

        // Chooses the frame table by direction: 1 uses char_l, 2 char_r, 3 char_u and 4 char_d.
        if(diggerState == 1)
        {
            g.setClip(diggerX, diggerY, midlet.game.char_l[animFrame][3], midlet.game.char_l[animFrame][4]);
            g.drawImage(midlet.game.char_img, diggerX - midlet.game.char_l[animFrame][1],
                diggerY - midlet.game.char_l[animFrame][2], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        else
            if(diggerState == 2)
            {
                g.setClip(diggerX, diggerY, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
                g.drawImage(midlet.game.char_img, diggerX - midlet.game.char_r[animFrame][1],
                    diggerY - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            else
                if(diggerState == 3)
                {
                    g.setClip(diggerX, diggerY, midlet.game.char_u[animFrame][3], midlet.game.char_u[animFrame][4]);
                    g.drawImage(midlet.game.char_img, diggerX - midlet.game.char_u[animFrame][1],
                        diggerY - midlet.game.char_u[animFrame][2], Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                else
                    if(diggerState == 4)
                    {
                        g.setClip(diggerX, diggerY, midlet.game.char_d[animFrame][3], midlet.game.char_d[animFrame][4]);
                        g.drawImage(midlet.game.char_img, diggerX - midlet.game.char_d[animFrame][1],
                            diggerY - midlet.game.char_d[animFrame][2], Graphics.LEFT | Graphics.TOP);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
        // Graphics translations add up, so the offset from the start of this method is undone
        // here; otherwise every later drawing in paint would be shifted by 60, 20.
        g.translate(-60, -20);
    }

    /** menu header including images and text. */
    private void drawMenuHeader(Graphics g, Image image)
    {
        // Shared header for the text and score pages: advances the digger and nobbin frames, draws
        // the strip, an animated digger at 67, 51 and a nobbin at 275, 52, and centres the page
        // title image at y 50 between them. Callers draw the background first and their text
        // after. The frames use the same counters as the menus, so the animation carries on
        // smoothly from screen to screen.
        if (frameCounter % 2 == 0)
            animFrame ++;
        if (animFrame > 3)
            animFrame = 0;
        if (frameCounter % 4 == 0)
            spriteFrame ++;
        if (spriteFrame > 3)
            spriteFrame = 0;
        g.drawImage(stripImage, screenWidth / 2, 62, Graphics.HCENTER | Graphics.TOP);
        g.setClip(67, 51, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
        g.drawImage(midlet.game.char_img, 67 - midlet.game.char_r[animFrame][1],
            51 - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setClip(275, 52, midlet.game.nob_id[spriteFrame][3], midlet.game.nob_id[spriteFrame][4]);
        g.drawImage(midlet.game.char_img, 275 - midlet.game.nob_id[spriteFrame][1],
            52 - midlet.game.nob_id[spriteFrame][2], Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(image, screenWidth / 2, 50, Graphics.HCENTER | Graphics.TOP);
    }

  /**
   * Called on every repaint, and does all the per-frame work: it first performs the action of a
   * finished touch press, then increments frameCounter and animates and draws whichever screen
   * state names. Every movement is a fixed step per paint, so animation speed depends entirely on
   * how often repaints are requested.
   */
  public final void paint (Graphics g)
  {
    // Clears the layout area to white before any screen is drawn; screens with a background image
    // cover it fully.
    g.setColor (0xffffff);
    g.fillRect (0, 0, screenWidth, screenHeight);

    // Touch action protocol: pointerPressed sets pressed (plus selected or a side flag) and
    // pointerReleased sets released. From then on pressTimer counts paints and the action runs on
    // the fourth one, so the pressed button image stays visible briefly. Both flags and the timer
    // are cleared before acting, so each press triggers its action only once.
    if(pressed && released)
    {
        pressTimer ++;
        if(pressTimer > 3)           // wait a few frames after release before acting on the press.
        {
            pressed = false;
            released = false;
            pressTimer = 0;
            // Skip from the intro or the showcase goes straight to the main menu.
            if (state.equals("intro") || state.equals("diggermenu"))
                state = "menu";
            else if (state.equals("submenu"))
            {
                if (selected == 0)        // continue selected from sub menu
                    midlet.display.setCurrent (midlet.game);
                else if (selected == 1)   // new game selected from sub menu
                {
                    midlet.game.Reset ();
                    midlet.game.ResetAll ();
                    midlet.game.level = 1;
                    midlet.game.t_score = 0;
                    midlet.game.score = 0;
                    midlet.game.gameend = 0;
                    midlet.display.setCurrent (midlet.game);
                }
                else if (selected == 2)   // menu selected from sub menu
                {
                    // selected is shared by the in-game menu and the main menu, so it is set back
                    // to 0 to start the main menu highlight on its first row.
                    state = "menu";
                    selected = 0;
                }
                else if (selected == 3)   // exit selected from sub menu
                    exitGame ();
            }
            else if (state.equals("menu"))
            {
                if (selected == 0)          // start game selected from main menu
                {
                    // gameentered 0 means no game has been started yet, so the game is marked as
                    // entered and shown as it is. Once entered, gameend 0 resumes the game (the
                    // row shows Continue) and gameend 1 restarts with 3 lives at level 1 (the row
                    // shows Play Again); these match the labels the menu drawing picks.
                    if (midlet.game.gameentered == 0)
                    {
                        midlet.game.gameentered = 1;
                        midlet.display.setCurrent (midlet.game);
                    }
                    else if (midlet.game.gameentered == 1)
                    {
                        if (midlet.game.gameend == 0)        // continue selected from main menu
                            midlet.display.setCurrent(midlet.game);
                        else if (midlet.game.gameend == 1)   // play again selected from main menu
                        {
                            midlet.game.level = 1;
                            midlet.game.lifecnt = 3;
                            midlet.game.Reset ();
                            midlet.game.ResetAll ();
                            midlet.game.t_score = 0;
                            midlet.game.score = 0;
                            midlet.game.gameend = 0;
                            midlet.display.setCurrent (midlet.game);
                        }
                    }
                }
                else if (selected == 1)   // instruction selected from main menu
                {
                    // Text pages start at the top, so the scroll offset is cleared on every entry.
                    scrollOffset = 0;
                    state = "instruction";
                }
                else if (selected == 2)   // sound selected from main menu
                {
                    // Toggles the label string and midlet.game.soundOn together; the menu drawing
                    // then picks the on or off picture from soundOn, so the label, the picture and
                    // the setting stay in step.
                    if (mainMenuItems[selected].equals("Sound(on)"))
                    {
                        mainMenuItems[selected] = "Sound(off)";
                        midlet.game.soundOn = false;
                    }
                    else
                        if (mainMenuItems[selected].equals("Sound(off)"))
                        {
                            mainMenuItems[selected] = "Sound(on)";
                            midlet.game.soundOn = true;
                        }
                }
                else if (selected == 3)   // top score selected from main menu
                    state = "topscore";
                else if (selected == 4)   // global score selected from main menu
                {
                    scrollOffset = 0;
                    state = "HOF";
                }
                else if(selected == 5)    // about selected from main menu
                {
                    scrollOffset = 0;
                    state = "about";
                }
                else if(selected == 6)    // exit selected from main menu.
                    exitGame();
            }
            else if(state.equals("instruction") || state.equals("topscore") || state.equals("about"))
                state = "menu";
            else if(state.equals("wannacompete"))
            {
                // These two pages use the side flags set in pointerPressed: the left button opens
                // a newly built screen, the right one returns to the menu. If neither flag is set,
                // the press is used up and nothing happens.
                if(leftPressed)
                {
                    midlet.compete = new CompeteScreen(midlet);
                    midlet.display.setCurrent(midlet.compete);
                    leftPressed = false;
                }
                else if(rightPressed)
                {
                    state = "menu";
                    rightPressed = false;
                }
            }
            else if(state.equals("HOF"))
            {
                if(leftPressed)
                {
                    midlet.hallOfFame = new HallOfFameScreen(midlet);
                    midlet.display.setCurrent(midlet.hallOfFame);
                    leftPressed = false;
                }
                else if(rightPressed)
                {
                    state = "menu";
                    rightPressed = false;
                }
            }
        }
    }
        
    // Incremented once per paint; every modulo-based timing in this class, such as frame steps and
    // blinking arrows, counts paints through this value.
    frameCounter ++; // increment framecounter for sprite animation steps.
    if (state.equals("loading"))
    {
        // Phase 0 shows the logo centred and the mobi picture in a black bar at the bottom. The
        // loader thread is started only while loadProgress is still 0, and loadProgress grows by 5
        // each paint right after, so it starts once. The splash lasts at least 40 paints (5 * 40 =
        // 200) and longer if the thread is still running.
        if (phase == 0)
        {
            g.setColor (255, 255, 255);
            g.fillRect (0, 0, screenWidth, screenHeight);
            g.drawImage(midlet.logo, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (loadProgress == 0)
            {
                loader = new Thread(this);
                loader.start();
            }
            g.setColor(0, 0, 0);
            g.fillRect(0, screenHeight - midlet.mobi.getHeight(), screenWidth, midlet.mobi.getHeight());
            g.drawImage(midlet.mobi, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
            loadProgress += 5;
            if (loadProgress >= 200 && !loader.isAlive())
                phase = 1;
        }
        else 
            if (phase == 1)
                drawLoading(g);
    }
    else
        if (state.equals("intro"))
        {
            // The splash pictures are only drawn in the loading phase, so the midlet's references
            // are dropped here and their memory can be reclaimed.
            midlet.logo = null;
            midlet.mobi = null;
            // Start is requested on every intro paint while sound is on; any exception only prints
            // a message.
            if (midlet.game.soundOn)
            {
                try
                {
                    midlet.soundIntro.start();
                }
                catch (Exception me)
                {
                    System.out.println("exception caught");
                }
            }
            drawIntro(g);
            // The skip button sits in the bottom-right corner; its hit box in pointerPressed
            // covers x 321 to 359 and y 346 to 359.
            if (pressed)    // draw skip hit image
                g.drawImage(skipHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
            else            // draw skip button image
                g.drawImage(skipImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
        }
        else 
            if (state.equals("diggermenu"))
            {
                // Character showcase: phases 0 to 4 each bring in one item. A sprite enters at x
                // 360 and moves left 6 pixels per paint to x 45 (53 paints, since 360 - 6 * 53 =
                // 42 is clamped to 45), waits 11 more paints, then its shown flag is set and the
                // next phase starts 40 pixels lower. The rows are nobbin 105, hobbin 145, digger
                // 185, power 225 and emerald 265.
                g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(menuDiggerImage, screenWidth / 2, 15, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(bgImages[4], screenWidth / 2, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
                
                if (menuPhase == 0)
                {
                    menuX -= 6;
                    if (menuX <= 45)
                    {
                        menuX = 45;
                        stepTimer ++;
                        if (stepTimer > 10)
                        {
                            nobbinShown = 1;
                            stepTimer = 0;
                            menuX = 360;
                            menuY = 145;
                            menuPhase = 1;
                        }
                    }
                    if (frameCounter % 4 == 0)
                        spriteFrame ++;
                    if (spriteFrame > 3)
                        spriteFrame = 0;
                    g.setClip(menuX, menuY, midlet.game.nob_id[spriteFrame][3], midlet.game.nob_id[spriteFrame][4]);
                    g.drawImage(midlet.game.char_img, menuX - midlet.game.nob_id[spriteFrame][1],
                        menuY - midlet.game.nob_id[spriteFrame][2], Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                else
                    if (menuPhase == 1)
                    {
                        menuX -= 6;
                        if (menuX <= 45)
                        {
                            menuX = 45;
                            stepTimer ++;
                            if (stepTimer > 10)
                            {
                                hobbinShown = 1;
                                stepTimer = 0;
                                menuX = 360;
                                menuY = 185;
                                menuPhase = 2;
                            }
                        }
                        if (frameCounter % 4 == 0)
                            hobbinFrame ++;
                        if (hobbinFrame > 3)
                            hobbinFrame = 0;
                        // The hobbin faces left while it is moving and switches to the
                        // right-facing frames once it has stopped at x 45.
                        if (menuX > 45)
                        {
                            g.setClip(menuX, menuY, midlet.game.hob_id_l[hobbinFrame][3], midlet.game.hob_id_l[hobbinFrame][4]);
                            g.drawImage(midlet.game.char_img, menuX - midlet.game.hob_id_l[hobbinFrame][1],
                                menuY - midlet.game.hob_id_l[hobbinFrame][2], Graphics.LEFT | Graphics.TOP);
                            g.setClip(0, 0, screenWidth, screenHeight);
                        }
                        else
                        {
                            g.setClip(menuX, menuY, midlet.game.hob_id_r[hobbinFrame][3], midlet.game.hob_id_r[hobbinFrame][4]);
                            g.drawImage(midlet.game.char_img, menuX - midlet.game.hob_id_r[hobbinFrame][1],
                                menuY - midlet.game.hob_id_r[hobbinFrame][2], Graphics.LEFT | Graphics.TOP);
                            g.setClip(0, 0, screenWidth, screenHeight);
                        }
                    }
                    else
                        if (menuPhase == 2)
                        {
                            menuX -= 6;
                            if (menuX <= 45)
                            {
                                menuX = 45;
                                stepTimer ++;
                                if (stepTimer > 10)
                                {
                                    diggerShown = 1;
                                    stepTimer = 0;
                                    menuX = 360;
                                    menuY = 225;
                                    menuPhase = 3;
                                }
                            }
                            if (frameCounter % 2 == 0)
                                animFrame ++;
                            if (animFrame > 3)
                                animFrame = 0;
                            if (menuX > 45)
                            {
                                g.setClip(menuX, menuY, midlet.game.char_l[animFrame][3], midlet.game.char_l[animFrame][4]);
                                g.drawImage(midlet.game.char_img, menuX - midlet.game.char_l[animFrame][1],
                                    menuY - midlet.game.char_l[animFrame][2], Graphics.LEFT | Graphics.TOP);
                                g.setClip(0, 0, screenWidth, screenHeight);
                            }
                            else
                            {
                                g.setClip(menuX, menuY, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
                                g.drawImage(midlet.game.char_img, menuX - midlet.game.char_r[animFrame][1],
                                    menuY - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
                                g.setClip(0, 0, screenWidth, screenHeight);
                            }
                        }
                        else
                            if (menuPhase == 3)
                            {
                                // The bag has no entry run: it appears at 45, 225 after 11 paints,
                                // and after 21 paints the power flag is set.
                                menuX = 45;
                                menuY = 225;
                                stepTimer ++;
                                if (stepTimer > 10)
                                {
                                    g.drawImage(midlet.game.bag[0], menuX, menuY, Graphics.LEFT | Graphics.TOP);
                                }
                                if (stepTimer > 20)
                                {
                                    powerShown = 1;
                                    stepTimer = 0;
                                    menuX = 360;
                                    menuY = 360;
                                    menuPhase = 4;
                                }
                            }
                            else
                                if (menuPhase == 4)
                                {
                                    // The emerald appears after 11 paints and its flag is set
                                    // after 21. menuPhase stays 4, so stepTimer restarts and keeps
                                    // cycling while the showcase waits to leave.
                                    menuX = 45;
                                    menuY = 265;
                                    stepTimer ++;
                                    if (stepTimer > 10)
                                    {
                                        g.drawImage(midlet.game.diamond, menuX, menuY, Graphics.LEFT | Graphics.TOP);
                                    }
                                    if (stepTimer > 20)
                                    {
                                        emeraldShown = 1;
                                        stepTimer = 0;
                                        menuX = 360;
                                        menuY = 360;
                                    }
                                }

                // Items already introduced are redrawn every paint at fixed positions with their
                // names beside them, so the list grows as the phases pass.
                if (nobbinShown == 1)
                {
                    if (frameCounter % 4 == 0)
                        spriteFrame ++;
                    if (spriteFrame > 3)
                        spriteFrame = 0;
                    g.setClip(45, 105, midlet.game.nob_id[spriteFrame][3], midlet.game.nob_id[spriteFrame][4]);
                    g.drawImage(midlet.game.char_img, 45 - midlet.game.nob_id[spriteFrame][1],
                        105 - midlet.game.nob_id[spriteFrame][2], Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    DiggerFont.drawHelpString(g, "Nobbin", screenWidth / 2 - 30, 108, 0, 0, DiggerFont.green);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (hobbinShown == 1)
                {
                    if (frameCounter % 4 == 0)
                        hobbinFrame ++;
                    if (hobbinFrame > 3)
                        hobbinFrame = 0;
                    g.setClip(45, 145, midlet.game.hob_id_r[hobbinFrame][3], midlet.game.hob_id_r[hobbinFrame][4]);
                    g.drawImage(midlet.game.char_img, 45 - midlet.game.hob_id_r[hobbinFrame][1],
                        145 - midlet.game.hob_id_r[hobbinFrame][2], Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    DiggerFont.drawHelpString(g, "Hobbin", screenWidth / 2 - 30, 146, 0, 0, DiggerFont.green);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (diggerShown == 1)
                {
                    if (frameCounter % 2 == 0)
                        animFrame ++;
                    if (animFrame > 3)
                        animFrame = 0;
                    g.setClip(45, 185, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
                    g.drawImage(midlet.game.char_img, 45 - midlet.game.char_r[animFrame][1],
                        185 - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    DiggerFont.drawHelpString(g, "Digger", screenWidth / 2 - 30, 188, 0, 0, DiggerFont.green);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (powerShown == 1)
                {
                    g.drawImage(midlet.game.bag[0], 45, 225, Graphics.LEFT | Graphics.TOP);
                    DiggerFont.drawHelpString(g, "Power", screenWidth / 2 - 30, 228, 0, 0, DiggerFont.green);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if (emeraldShown == 1)
                {
                    g.drawImage(midlet.game.diamond, 45, 265, Graphics.LEFT | Graphics.TOP);
                    DiggerFont.drawHelpString(g, "Emerald", screenWidth / 2 - 30, 269, 0, 0, DiggerFont.green);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                if(pressed) // draw skip hit image
                    g.drawImage(skipHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                else        // draw skip button image
                    g.drawImage(skipImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                // Once the emerald is listed, the state moves to the menu on the first paint where
                // frameCounter % 20 is 19, so at most 20 paints later.
                if(emeraldShown == 1)
                    if(frameCounter % 20 > 18)
                        state = "menu";

                if (midlet.game.soundOn)
                {
                    try
                    {
                        midlet.soundIntro.start();
                    }
                    catch (Exception me)
                    {
                        System.out.println("exception caught");
                    }
                }
            }
            else
            if (state.equals("submenu"))
            {
                // Every sound is stopped on each paint while this menu is open; if one stop
                // throws, the stops after it in this block are skipped and only the exception is
                // printed.
                try
                {
                    midlet.soundIntro.stop();
                    midlet.soundMenu.stop();
                    midlet.soundDigger.stop();
                    midlet.soundEnd.stop();
                }
                catch (Exception e)
                {
                    System.out.println("Exception in sound stop" + e);
                }
                g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                if (frameCounter % 2 == 0)
                    animFrame ++;
                if (animFrame > 3)
                    animFrame = 0;
                if (frameCounter % 4 == 0)
                    spriteFrame ++;
                if (spriteFrame > 3)
                    spriteFrame = 0;
                // Rows are 40 pixels apart from y 80. The selected row gets the strip 12 pixels
                // lower and an animated digger at x 67 and nobbin at x 275. The pointerPressed hit
                // boxes (y 83 to 101, 123 to 141 and so on) match these rows.
                for (int i = 0; i < continueMenuItems.length; i++)
                {
                    if (i == selected)
                    {
                        g.drawImage(stripImage, screenWidth / 2, 80 + (i * 40) + 12, Graphics.HCENTER | Graphics.TOP);
                        g.setClip(67, 80 + (i * 40) + 1, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
                        g.drawImage(midlet.game.char_img, 67 - midlet.game.char_r[animFrame][1],
                            80 + (i * 40) + 1 - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.setClip(275, 80 + (i * 40) + 2, midlet.game.nob_id[spriteFrame][3], midlet.game.nob_id[spriteFrame][4]);
                        g.drawImage(midlet.game.char_img, 275 - midlet.game.nob_id[spriteFrame][1],
                            80 + (i * 40) + 2 - midlet.game.nob_id[spriteFrame][2], Graphics.LEFT | Graphics.TOP);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                    // Draws button image i for row i, which relies on buttonImages having at least
                    // as many entries as continueMenuItems; both have 4.
                    g.drawImage(buttonImages[i], screenWidth / 2, 80 + (i * 40), Graphics.HCENTER | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
            else
                if (state.equals("menu"))
                {
                    try
                    {
                        midlet.soundIntro.stop();
                        midlet.soundMenu.stop();
                        midlet.soundDigger.stop();
                        midlet.soundEnd.stop();
                    }
                    catch (Exception e)
                    {
                        System.out.println("Exception in sound stop" + e);
                    }
                    g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                    // After a game has been entered, row 0 shows Continue (buttonImages[0]) while
                    // the game is running, or Play Again (menuImages[7]) once it has ended. The
                    // original row 0 image in menuImages is replaced and no later code shown here
                    // puts it back.
                    if (midlet.game.gameentered == 1 && midlet.game.gameend == 0)
                    {
                        mainMenuItems[0] = "Continue";
                        menuImages[0] = buttonImages[0];
                    }
                    else if (midlet.game.gameentered == 1 && midlet.game.gameend == 1)
                    {
                        mainMenuItems[0] = "Play Again";
                        menuImages[0] = menuImages[7];
                    }
                    // Slot 2 is set from soundOn on every paint, so the picture follows the
                    // setting even when it is changed from another screen.
                    if (!midlet.game.soundOn)
                        menuImages[2] = soundOffImage;
                    if (midlet.game.soundOn)
                        menuImages[2] = soundOnImage;
                    if (frameCounter % 2 == 0)
                        animFrame ++;
                    if (animFrame > 3)
                        animFrame = 0;
                    if (frameCounter % 4 == 0)
                        spriteFrame ++;
                    if (spriteFrame > 3)
                        spriteFrame = 0;
                    // Seven rows, 40 pixels apart from y 40 to 280; the pointerPressed hit boxes
                    // cover y 42 to 60, 82 to 100, and so on down to 282 to 300.
                    for (int i = 0; i < mainMenuItems.length; i++)
                    {
                        if (i == selected)
                        {
                            g.drawImage(stripImage, screenWidth / 2, 40 + (i * 40) + 12, Graphics.HCENTER | Graphics.TOP);
                            g.setClip(67, 40 + (i * 40) + 1, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
                            g.drawImage(midlet.game.char_img, 67 - midlet.game.char_r[animFrame][1],
                                40 + (i * 40) + 1 - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
                            g.setClip(0, 0, screenWidth, screenHeight);

                            g.setClip(275, 40 + (i * 40) + 2, midlet.game.nob_id[spriteFrame][3], midlet.game.nob_id[spriteFrame][4]);
                            g.drawImage(midlet.game.char_img, 275 - midlet.game.nob_id[spriteFrame][1],
                                40 + (i * 40) + 2 - midlet.game.nob_id[spriteFrame][2], Graphics.LEFT | Graphics.TOP);
                            g.setClip(0, 0, screenWidth, screenHeight); 
                        }
                        g.drawImage(menuImages[i], screenWidth / 2, 40 + (i * 40), Graphics.HCENTER | Graphics.TOP);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                }
                else
                    if (state.equals("instruction"))
                    {
                        // Lines are 15 pixels apart from y 90 plus scrollOffset. Only lines whose
                        // base y lies strictly between 80 and 325 (screenHeight - 35) are drawn,
                        // each 5 pixels lower. With 11 lines the text ends at 90 + 165 = 255,
                        // below 325, so for this text the scroll and arrow blocks never take
                        // effect.
                        int x = screenWidth / 2;
                        g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                        drawMenuHeader(g, menuImages[1]);

                        for (int i = 0; i < instructionLines.length; i++)
                        {
                            if ((90 + (i * 15) + scrollOffset) < screenHeight - 35 && (90 + (i * 15) + scrollOffset) > 80)
                                Fontclass.drawMenuString(g, instructionLines[i], x, 90 + (i * 15) + scrollOffset + 5, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                        }
                        g.setClip(0, 0, screenWidth, screenHeight);
                        // When the text is taller than the window, scrollDirection 1 moves it down
                        // 5 pixels per paint until the offset is back at 0, and 2 moves it up
                        // while the end of the text is still below the 325 limit.
                        if (90 + (instructionLines.length * 15) > screenHeight - 35)
                        {
                            if (scrollDirection == 1)
                            {
                                if (scrollOffset < 0)
                                    scrollOffset += 5;
                            }
                            else if (scrollDirection == 2)
                            {
                                if ((90 + ((instructionLines.length) * 15) + scrollOffset) > screenHeight - 35)
                                    scrollOffset -= 5;
                            }
                        }
                        if (90 + (instructionLines.length * 15) > screenHeight - 35)
                        {
                            // Each arrow is shown only while there is more text in its direction,
                            // and blinks by being hidden on one paint in 8.
                            if (scrollOffset < 0 && frameCounter % 8 != 0)
                                g.drawImage(arrowUp, screenWidth / 2, 78, Graphics.HCENTER | Graphics.TOP);
                            if ((90 + ((instructionLines.length) * 15) + scrollOffset) > screenHeight - 35 && frameCounter % 8 != 0)
                                g.drawImage(arrowDown, screenWidth / 2, screenHeight - 15, Graphics.HCENTER | Graphics.BOTTOM);
                        }
                        g.setClip(0, 0, screenWidth, screenHeight);
                        if(pressed) // draw back hit image
                            g.drawImage(backHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                        else        // draw back button image
                            g.drawImage(backImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                    }
                    else
                        if (state.equals("topscore"))
                        {
                            // The sort runs on every paint of this page, before the rows are read,
                            // so the rows are drawn in whatever order it leaves the two parallel
                            // arrays.
                            g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                            drawMenuHeader(g, menuImages[3]);
                            RMS.sort (RMS.names, RMS.scores);
                            Fontclass.drawMenuString(g, "Name", 130, 107, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
                            Fontclass.drawMenuString(g, "Score", 230, 107, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
                            g.setClip(0, 0, screenWidth, screenHeight);

                            // Rows are 15 pixels apart from y 125, names at x 130 and scores at x
                            // 230; the loop stops one short of the array length, so the last entry
                            // is not drawn.
                            for (int i = 0; i < RMS.scores.length - 1; i++)
                            {
                                Fontclass.drawMenuString(g, "" + RMS.names[i], 130, i * 15 + 125, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                                Fontclass.drawMenuString(g, "" + RMS.scores[i], 230, i * 15 + 125, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                                g.setClip(0, 0, screenWidth, screenHeight);
                            }
                            g.setClip(0, 0, screenWidth, screenHeight);
                            if(pressed) // draw back hit image
                                g.drawImage(backHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                            else        // draw back button image
                                g.drawImage(backImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        else if(state.equals("wannacompete"))
                        {
                            // Lines are 15 pixels apart from y 70 plus scrollOffset and are drawn
                            // only between 60 and 315. Scrolling is enabled only when the text
                            // reaches past 370 ((screenHeight - 70) + 80); the 9 lines end at 70 +
                            // 135 = 205, so they never scroll.
                            int x = screenWidth / 2;
                            g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);

                            for (int i = 0; i < competeLines.length; i++)
                            {
                                if ((70 + (i * 15) + scrollOffset) < screenHeight - 45 && (70 + (i * 15) + scrollOffset) > 80 - 20)
                                    Fontclass.drawMenuString(g, competeLines[i], x, 70 + (i * 15) + scrollOffset + 5, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                            }
                            g.setClip(0, 0, screenWidth, screenHeight);
                            if (70 + (competeLines.length * 15) > (screenHeight - 70) + 80)
                            {
                                if (scrollDirection == 1)
                                {
                                    if (scrollOffset < 0)
                                        scrollOffset += 5;
                                }
                                else if (scrollDirection == 2)
                                {
                                    if ((70 + ((competeLines.length) * 15) + scrollOffset) > (screenHeight - 70) + 80)
                                        scrollOffset -= 5;
                                }
                            }
                            if (70 + (competeLines.length * 15) > (screenHeight - 70) + 80)
                            {
                                if (scrollOffset < 0 && frameCounter % 8 != 0)
                                    g.drawImage(arrowUp, screenWidth / 2, 60, Graphics.HCENTER | Graphics.TOP);
                                if ((70 + ((competeLines.length) * 15) + scrollOffset) > (screenHeight - 70) + 80 && frameCounter % 8 != 0)
                                    g.drawImage(arrowDown, screenWidth / 2, screenHeight - 25, Graphics.HCENTER | Graphics.BOTTOM);
                            }
                            g.setClip(0, 0, screenWidth, screenHeight);
                            // Yes sits bottom left (hit box x 1 to 40) and No bottom right (x 323
                            // to 359), both for y 346 to 359; the side flag set by the touch picks
                            // which one takes its pressed look.
                            if(pressed) // draw hit images
                            {
                                if(leftPressed)
                                {
                                    g.drawImage(yesHitImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                                    g.drawImage(noImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                                }
                                else if(rightPressed)
                                {
                                    g.drawImage(noHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                                    g.drawImage(yesImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                                }
                            }
                            else if(!pressed)        // draw button images
                            {
                                g.drawImage(yesImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                                g.drawImage(noImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                            }
                        }
                        else if(state.equals("HOF"))
                        {
                            // Lines are 14 pixels apart from y 110 plus scrollOffset, with no
                            // visible-range test and no scroll step on this page.
                            int x = screenWidth / 2;
                            g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                            drawMenuHeader(g, menuImages[4]);

                            for (int i = 0; i < hofLines.length; i++)
                            {
                                Fontclass.drawMenuString(g, hofLines[i], x, 105 + (i * 14) + scrollOffset + 5, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                            }
                            g.setClip(0, 0, screenWidth, screenHeight);
                            if(leftPressed)
                            {
                                if(pressed)
                                    g.drawImage(continueHitImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                                else
                                    g.drawImage(continueImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                            }
                            else if(rightPressed)
                            {
                                if(pressed)
                                    g.drawImage(backHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                                else
                                    g.drawImage(backImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                            }
                            // Continue sits bottom left (hit box x 5 to 90) and Back bottom right
                            // (x 311 to 359). While pressed, the touched side uses its hit image
                            // and the other side its normal image.
                            if(pressed) // draw hit images
                            {
                                if(leftPressed)
                                {
                                    g.drawImage(continueHitImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                                    g.drawImage(backImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                                }
                                else if(rightPressed)
                                {
                                    g.drawImage(backHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                                    g.drawImage(continueImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                                }
                            }
                            else if(!pressed)        // draw button images
                            {
                                g.drawImage(continueImage, 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
                                g.drawImage(backImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                            }
                        }
                        else if(state.equals("about"))
                        {
                            // Same layout rules as the instructions page, starting at y 95 with a
                            // visible range of 85 to 325; two lines end at 95 + 30 = 125, so this
                            // page never scrolls.
                            int x = screenWidth / 2;
                            g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                            drawMenuHeader(g, menuImages[5]);

                            for (int i = 0; i < aboutLines.length; i++)
                            {
                                if ((95 + (i * 15) + scrollOffset) < screenHeight - 35 && (95 + (i * 15) + scrollOffset) > 85)
                                    Fontclass.drawMenuString(g, aboutLines[i], x, 95 + (i * 15) + scrollOffset + 5, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                            }
                            g.setClip(0, 0, screenWidth, screenHeight);
                            if (95 + (aboutLines.length * 15) > screenHeight - 35)
                            {
                                if (scrollDirection == 1)
                                {
                                    if (scrollOffset < 0)
                                        scrollOffset += 5;
                                }
                                else if (scrollDirection == 2)
                                {
                                    if ((95 + ((aboutLines.length) * 15) + scrollOffset) > screenHeight - 35)
                                        scrollOffset -= 5;
                                }
                            }
                            if (95 + (aboutLines.length * 15) > screenHeight - 35)
                            {
                                if (scrollOffset < 0 && frameCounter % 8 != 0)
                                    g.drawImage(arrowUp, screenWidth / 2, 83, Graphics.HCENTER | Graphics.TOP);
                                if ((95 + ((aboutLines.length) * 15) + scrollOffset) > screenHeight - 35 && frameCounter % 8 != 0)
                                    g.drawImage(arrowDown, screenWidth / 2, screenHeight - 15, Graphics.HCENTER | Graphics.BOTTOM);
                            }
                            g.setClip(0, 0, screenWidth, screenHeight);
                            if(pressed) // draw back hit image
                                g.drawImage(backHitImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                            else        // draw back button image
                                g.drawImage(backImage, screenWidth - 4, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        else
                            if (state.equals("setcountry"))
                            {
                                // Country picker, drawn from countryLetterIndex and countryIndex,
                                // which this class only reads. A strip shows 15 of the 26 letters,
                                // 15 pixels apart from x 76, and the selected entries are drawn in
                                // MenuFont1 and the rest in MenuFont2.
                                g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                                Fontclass.drawMenuString(g, "select your country", screenWidth / 2, 30, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                                Fontclass.drawMenuString(g, "{", 10, 30, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
                                Fontclass.drawMenuString(g, "}", screenWidth - 9, 30, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
                                for (int i = 0; i < 15; i++)
                                {
                                    // Below index 15 the first 15 letters show with the selected
                                    // one highlighted. From 15 on the strip slides so the selected
                                    // letter sits in the last slot: slot i shows letter i + index
                                    // - 14, so for index 20 slot 0 shows "g" and slot 14 shows
                                    // "u"; at index 25 the highest letter read is 25, still in
                                    // range.
                                    if (countryLetterIndex < 15)
                                    {
                                        if (i == countryLetterIndex)
                                            Fontclass.drawMenuString(g, countryLetters[i], 76 + (i * 15), 50, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                                        else
                                            Fontclass.drawMenuString(g, countryLetters[i], 76 + (i * 15), 50, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
                                    }
                                    else
                                        if (i == 14)
                                            Fontclass.drawMenuString(g, countryLetters[i + (countryLetterIndex - 14)], 76 + (i * 15), 50, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                                        else
                                            Fontclass.drawMenuString(g, countryLetters[i + (countryLetterIndex - 14)], 76 + (i * 15), 50, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
                                }
                                // Lists the countries of the selected letter, 18 pixels apart from
                                // y 70; the longest row, "s" with 12 entries, ends at y 268.
                                for (int i = 0; i < countries[countryLetterIndex].length; i++)
                                {
                                    if (i == countryIndex)
                                        Fontclass.drawMenuString(g, countries[countryLetterIndex][i], screenWidth / 2, 70 + (i * 18), Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                                    else
                                        Fontclass.drawMenuString(g, countries[countryLetterIndex][i], screenWidth / 2, 70 + (i * 18), Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
                                }
                            }
                            else
                                if (state.equals("levelchange"))
                                {
                                    // Level banner: a 20-pixel black band across the middle with
                                    // "LEVEL" and the game's current level number.
                                    g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                                    g.setColor(0, 0, 0);
                                    g.fillRect(0, (screenHeight / 2) - 15, screenWidth, 20);
                                    DiggerFont.drawHelpString(g, "LEVEL " + midlet.game.level, screenWidth / 2 - 20, (screenHeight / 2) - 11, 0, 0, DiggerFont.green);
                                    g.setClip(0, 0, screenWidth, screenHeight);
                                }
                                else
                                    if(state.equals("gamesuccess"))
                                    {
                                        g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                                        drawWinScreen(g);
                                    }
                                    else
                                        if(state.equals("gameunsuccess"))
                                        {
                                            g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
                                            drawLoseScreen(g);
                                        }
        // The clip is widened past the layout area so that 24-pixel black bands can be painted
        // just below and just right of the 360 by 360 area on every paint, whatever the state,
        // covering sprite parts that stray just past those edges.
        g.setClip(0, 0, 900, 900);
        g.setColor(0, 0, 0);
        g.fillRect(0, screenHeight, screenWidth, 24);
        g.setColor(0, 0, 0);
        g.fillRect(screenWidth, 0, 24, screenHeight);
  }

    /** lose scene animation. */
    private void drawLoseScreen(Graphics g)
    {
        // One frame of the lose scene. Fifteen nobbins zigzag upward with random turns until any
        // one passes above y 85, which freezes them all, while the digger climbs a fixed zigzag
        // path and then drives off to the right. The lose message appears once the digger is past
        // x 250. Nobbin positions are shifted 60 pixels right by the translation; the digger's are
        // not.
        g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuDiggerImage, screenWidth / 2, 15, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(bgImages[4], screenWidth / 2, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
        g.translate(60, 0);
        int i;
        for(i = 0; i < 15; i++)
        {
            // stopped is checked per nobbin, so once one nobbin passes y 85 the nobbins after it
            // in this loop stop on the same paint, while those before it have already moved one
            // step.
            if(!stopped)
            {
                nobbinTimer[i] ++;
                if(nobbinDir[i] == 1)
                    nobbinX[i] -= 4;
                else if(nobbinDir[i] == 2)
                    nobbinX[i] += 4;
                else if(nobbinDir[i] == 3)
                    nobbinY[i] -= 4;
                // A nobbin turns after its timer exceeds its delay, so it takes delay + 1 steps
                // per leg. The new delay is 4 or 8 at random, and the direction alternates: a
                // sideways leg becomes up, and an up leg becomes left (1) or right (2) at random.
                // Math.abs keeps the result 0 or 1, because nextInt can be negative and Java's %
                // keeps the sign (-7 % 2 is -1).
                if(nobbinTimer[i] > nobbinDelay[i])
                {
                    nobbinTimer[i] = 0;
                    int random1 = random.nextInt ();
                    int random2 = Math.abs (random1 % 2);
    
                    if(random2 == 0)
                        nobbinDelay[i] = 4;
                    else if(random2 == 1)
                        nobbinDelay[i] = 8;
                    if((nobbinDir[i] == 1) || (nobbinDir[i] == 2))
                        nobbinDir[i] = 3;
                    else
                        if(nobbinDir[i] == 3)
                        {
                            random1 = random.nextInt ();
                            random2 = Math.abs (random1 % 2);
                            nobbinDir[i] = random2 + 1;
                        }
                }
    
                if(nobbinY[i] < 85)
                    stopped = true;
            }
    
            // Each nobbin steps its own frame every 4 paints; the start frames are staggered 0 to
            // 3 so neighbours do not animate in step.
            if(frameCounter % 4 == 0)
                nobbinFrame[i] ++;
            if(nobbinFrame[i] > 3)
                nobbinFrame[i] = 0;
    
            g.setClip(nobbinX[i], nobbinY[i], midlet.game.nob_id[nobbinFrame[i]][3], midlet.game.nob_id[nobbinFrame[i]][4]);
            g.drawImage(midlet.game.char_img, nobbinX[i] - midlet.game.nob_id[nobbinFrame[i]][1],
                nobbinY[i] - midlet.game.nob_id[nobbinFrame[i]][2], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        g.translate(-60, 0);
        // The digger's path in legs of 6 pixels per paint, each clamped at its end: up to 285,
        // right to 175, up to 200, left to 85, up to 120, right to 130, up to 50, then right with
        // no end. diggerSpritePath is the leg number and diggerSpriteDir picks the sprite facing.
        if(diggerSpritePath == 0)
        {
            diggerSpriteY -= 6;
            if(diggerSpriteY < 285)
            {
                diggerSpriteY = 285;
                diggerSpritePath = 1;
                diggerSpriteDir = 2;
            }
        }
        else
            if(diggerSpritePath == 1)
            {
                diggerSpriteX += 6;
                if(diggerSpriteX > 175)
                {
                    diggerSpriteX = 175;
                    diggerSpritePath = 2;
                    diggerSpriteDir = 3;
                }
            }
            else
                if(diggerSpritePath == 2)
                {
                    diggerSpriteY -= 6;
                    if(diggerSpriteY < 200)
                    {
                        diggerSpriteY = 200;
                        diggerSpritePath = 3;
                        diggerSpriteDir = 1;
                    }
                }
                else
                    if(diggerSpritePath == 3)
                    {
                        diggerSpriteX -= 6;
                        if(diggerSpriteX < 85)
                        {
                            diggerSpriteX = 85;
                            diggerSpritePath = 4;
                            diggerSpriteDir = 3;
                        }
                    }
                    else
                        if(diggerSpritePath == 4)
                        {
                            diggerSpriteY -= 6;
                            if(diggerSpriteY < 120)
                            {
                                diggerSpriteY = 120;
                                diggerSpritePath = 5;
                                diggerSpriteDir = 2;
                            }
                        }
                        else
                            if(diggerSpritePath == 5)
                            {
                                diggerSpriteX += 6;
                                if(diggerSpriteX > 130)
                                {
                                    diggerSpriteX = 130;
                                    diggerSpritePath = 6;
                                    diggerSpriteDir = 3;
                                }
                            }
                            else
                                if(diggerSpritePath == 6)
                                {
                                    diggerSpriteY -= 6;
                                    if(diggerSpriteY < 50)
                                    {
                                        diggerSpriteY = 50;
                                        diggerSpritePath = 7;
                                        diggerSpriteDir = 2;
                                    }
                                }
                                else
                                    if(diggerSpritePath == 7)
                                    {
                                        diggerSpriteX += 6;
                                    }

        if (frameCounter % 2 == 0)
            animFrame ++;
        if (animFrame > 3)
            animFrame = 0;

        if(diggerSpriteDir == 1)
        {
            g.setClip(diggerSpriteX, diggerSpriteY, midlet.game.char_l[animFrame][3], midlet.game.char_l[animFrame][4]);
            g.drawImage(midlet.game.char_img, diggerSpriteX - midlet.game.char_l[animFrame][1],
                diggerSpriteY - midlet.game.char_l[animFrame][2], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        else
            if(diggerSpriteDir == 2)
            {
                g.setClip(diggerSpriteX, diggerSpriteY, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
                g.drawImage(midlet.game.char_img, diggerSpriteX - midlet.game.char_r[animFrame][1],
                    diggerSpriteY - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            else
                if(diggerSpriteDir == 3)
                {
                    g.setClip(diggerSpriteX, diggerSpriteY, midlet.game.char_u[animFrame][3], midlet.game.char_u[animFrame][4]);
                    g.drawImage(midlet.game.char_img, diggerSpriteX - midlet.game.char_u[animFrame][1],
                        diggerSpriteY - midlet.game.char_u[animFrame][2], Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
        // On the last leg the digger starts at x 130 and passes 250 after 21 paints (130 + 6 * 21
        // = 256); from then on the lose message is drawn.
        if(diggerSpriteX > 250)
            g.drawImage(loseImage, screenWidth / 2, 100, Graphics.HCENTER | Graphics.TOP);
    
    }

    /** win scene animation. */
    private void drawWinScreen(Graphics g)
    {
        // One frame of the win scene. Nobbins move as in the lose scene until they reach y 50;
        // they then stay on that row and run sideways, left if x is below 180 and right otherwise,
        // 4 pixels per paint, with no end. The digger follows the same legs as in the lose scene
        // but stops for good once its y drops below 100, and from then on the win message is
        // drawn.
        g.drawImage(bgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuDiggerImage, screenWidth / 2, 15, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(bgImages[4], screenWidth / 2, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
        g.translate(60, 0);
        int i;
        for(i = 0; i < 15; i++)
        {
            if(nobbinY[i] > 50)
            {
                nobbinTimer[i] ++;
                if(nobbinDir[i] == 1)
                    nobbinX[i] -= 4;
                else if(nobbinDir[i] == 2)
                    nobbinX[i] += 4;
                else if(nobbinDir[i] == 3)
                    nobbinY[i] -= 4;

                if(nobbinTimer[i] > nobbinDelay[i])
                {
                    nobbinTimer[i] = 0;
                    int random1 = random.nextInt ();
                    int random2 = Math.abs (random1 % 2);

                    if(random2 == 0)
                        nobbinDelay[i] = 4;
                    else if(random2 == 1)
                        nobbinDelay[i] = 8;
                    if((nobbinDir[i] == 1) || (nobbinDir[i] == 2))
                        nobbinDir[i] = 3;
                    else
                        if(nobbinDir[i] == 3)
                        {
                            random1 = random.nextInt ();
                            random2 = Math.abs (random1 % 2);
                            nobbinDir[i] = random2 + 1;
                        }
                }
            }
            else
                if(nobbinY[i] <= 50)
                {
                    // A nobbin that reaches the top row is pinned at y 50 and its side is picked
                    // from x on every paint, so it keeps heading toward the nearer edge and its
                    // turn timer no longer runs.
                    nobbinY[i] = 50;
                    if(nobbinX[i] < screenWidth / 2)
                        nobbinDir[i] = 1;
                    else if(nobbinX[i] >= screenWidth / 2)
                        nobbinDir[i] = 2;
                    if(nobbinDir[i] == 1)
                        nobbinX[i] -= 4;
                    else if(nobbinDir[i] == 2)
                        nobbinX[i] += 4;
                }

            if(frameCounter % 4 == 0)
                nobbinFrame[i] ++;
            if(nobbinFrame[i] > 3)
                nobbinFrame[i] = 0;

            g.setClip(nobbinX[i], nobbinY[i], midlet.game.nob_id[nobbinFrame[i]][3], midlet.game.nob_id[nobbinFrame[i]][4]);
            g.drawImage(midlet.game.char_img, nobbinX[i] - midlet.game.nob_id[nobbinFrame[i]][1],
                nobbinY[i] - midlet.game.nob_id[nobbinFrame[i]][2], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        g.translate(-60, 0);
        if(!sceneEnded)
        {
            if(diggerSpritePath == 0)
            {
                diggerSpriteY -= 6;
                if(diggerSpriteY < 285)
                {
                    diggerSpriteY = 285;
                    diggerSpritePath = 1;
                    diggerSpriteDir = 2;
                }
            }
            else
                if(diggerSpritePath == 1)
                {
                    diggerSpriteX += 6;
                    if(diggerSpriteX > 175)
                    {
                        diggerSpriteX = 175;
                        diggerSpritePath = 2;
                        diggerSpriteDir = 3;
                    }
                }
                else
                    if(diggerSpritePath == 2)
                    {
                        diggerSpriteY -= 6;
                        if(diggerSpriteY < 200)
                        {
                            diggerSpriteY = 200;
                            diggerSpritePath = 3;
                            diggerSpriteDir = 1;
                        }
                    }
                    else
                        if(diggerSpritePath == 3)
                        {
                            diggerSpriteX -= 6;
                            if(diggerSpriteX < 85)
                            {
                                diggerSpriteX = 85;
                                diggerSpritePath = 4;
                                diggerSpriteDir = 3;
                            }
                        }
                        else
                            if(diggerSpritePath == 4)
                            {
                                diggerSpriteY -= 6;
                                if(diggerSpriteY < 120)
                                {
                                    diggerSpriteY = 120;
                                    diggerSpritePath = 5;
                                    diggerSpriteDir = 2;
                                }
                            }
                            else
                                if(diggerSpritePath == 5)
                                {
                                    diggerSpriteX += 6;
                                    if(diggerSpriteX > 130)
                                    {
                                        diggerSpriteX = 130;
                                        diggerSpritePath = 6;
                                        diggerSpriteDir = 3;
                                    }
                                }
                                else
                                    if(diggerSpritePath == 6)
                                    {
                                        diggerSpriteY -= 6;
                                        if(diggerSpriteY < 50)
                                        {
                                            diggerSpriteY = 55;
                                            diggerSpritePath = 7;
                                            diggerSpriteDir = 2;
                                        }
                                    }
                                    else
                                        if(diggerSpritePath == 7)
                                        {
                                            diggerSpriteX += 6;
                                        }
                // The stop test runs right after the leg step. Leg 6 starts at y 120 and falls
                // below 100 on its fourth paint (120 - 24 = 96), so the scene ends there with the
                // digger facing right at x 130, y 96, before leg 6 reaches its own end.
                if(diggerSpriteY < 100)
                {
                    sceneEnded = true;
                    diggerSpriteDir = 2;
                }
        }
        if (frameCounter % 2 == 0)
            animFrame ++;
        if (animFrame > 3)
            animFrame = 0;

        if(diggerSpriteDir == 1)
        {
            g.setClip(diggerSpriteX, diggerSpriteY, midlet.game.char_l[animFrame][3], midlet.game.char_l[animFrame][4]);
            g.drawImage(midlet.game.char_img, diggerSpriteX - midlet.game.char_l[animFrame][1],
                diggerSpriteY - midlet.game.char_l[animFrame][2], Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        else
            if(diggerSpriteDir == 2)
            {
                g.setClip(diggerSpriteX, diggerSpriteY, midlet.game.char_r[animFrame][3], midlet.game.char_r[animFrame][4]);
                g.drawImage(midlet.game.char_img, diggerSpriteX - midlet.game.char_r[animFrame][1],
                    diggerSpriteY - midlet.game.char_r[animFrame][2], Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            else
                if(diggerSpriteDir == 3)
                {
                    g.setClip(diggerSpriteX, diggerSpriteY, midlet.game.char_u[animFrame][3], midlet.game.char_u[animFrame][4]);
                    g.drawImage(midlet.game.char_img, diggerSpriteX - midlet.game.char_u[animFrame][1],
                        diggerSpriteY - midlet.game.char_u[animFrame][2], Graphics.LEFT | Graphics.TOP);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }

        // The win message appears from the paint on which sceneEnded is set and stays while the
        // nobbins keep running off.
        if(sceneEnded)
            g.drawImage(winImage, screenWidth / 2, 115, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Records a touch. Only the hit boxes for the current state count; a hit sets pressed (plus
     * selected or a side flag) and returns, and paint runs the action after the release. released
     * and the timer are cleared first, so a new touch restarts the countdown; touches outside
     * every box change nothing else.
     */
    public final void pointerPressed(int x, int y)
    {
        released = false;
        pressTimer = 0;
        if(state.equals("intro") || state.equals("diggermenu"))   // skip menu animation
        {
            // The skip box is the bottom-right corner, x 321 to 359 and y 346 to 359, matching the
            // skip button drawn at the bottom right.
            if((x > 320 && x < screenWidth) && (y > screenHeight - 15 && y < screenHeight)) // skip animation
            {
                pressed = true;
                return;
            }
        }
        else if(state.equals("submenu"))
        {
            // One box per in-game menu row; the y ranges follow the rows drawn at 80 + 40 * i, and
            // the x ranges follow the width of each button picture.
            if ((x > 122) && (x < 240) && (y > 82) && (y < 102))            // visits menuItem 1
            {
                selected = 0;
                pressed = true;
                return;
            }
            if ((x > 119) && (x < 244) && (y > 122) && (y < 142))            // visits menuItem 2
            {
                selected = 1;
                pressed = true;
                return;
            }
            if ((x > 147) && (x < 215) && (y > 162) && (y < 182))            // visits menuItem 3
            {
                selected = 2;
                pressed = true;
                return;
            }
            if ((x > 154) && (x < 210) && (y > 202) && (y < 222))            // visits menuItem 4
            {
                selected = 3;
                pressed = true;
                return;
            }
        }
        else
        if(state.equals("menu"))
        {
            // One box per main menu row, y ranges following the rows drawn at 40 + 40 * i; row 0
            // is tested first, and the first match returns.
            if ((x > 120) && (x < 244) && (y > 41) && (y < 61))            // visits menuItem 1
            {
                selected = 0;
                pressed = true;
                return;
            }
            if ((x > 96) && (x < 266) && (y > 81) && (y < 101))            // visits menuItem 2
            {
                selected = 1;
                pressed = true;
                return;
            }
            if ((x > 122) && (x < 242) && (y > 121) && (y < 141))            // visits menuItem 3
            {
                selected = 2;
                pressed = true;
                return;
            }
            if ((x > 112) && (x < 252) && (y > 161) && (y < 181))            // visits menuItem 4
            {
                selected = 3;
                pressed = true;
                return;
            }
            if ((x > 94) && (x < 271) && (y > 201) && (y < 221))            // visits menuItem 5
            {
                selected = 4;
                pressed = true;
                return;
            }
            if ((x > 142) && (x < 222) && (y > 241) && (y < 261))            // visits menuItem 6
            {
                selected = 5;
                pressed = true;
                return;
            }
            if ((x > 155) && (x < 269) && (y > 281) && (y < 301))            // visits menuItem 7
            {
                selected = 6;
                pressed = true;
                return;
            }
        }
        else
        if(state.equals("instruction") || state.equals("topscore") || state.equals("about"))
        {
            // The back box, x 311 to 359 and y 346 to 359, is shared by the three pages whose only
            // button is Back.
            if((x > 310 && x < screenWidth) && (y > screenHeight - 15 && y < screenHeight)) // back to menu
            {
                pressed = true;
                return;
            }
        }
        else
        if(state.equals("wannacompete"))
        {
            // Right box for No (x 323 to 359) and left box for Yes (x 1 to 40); each sets its side
            // flag, which paint uses both for the button look and for the action.
            if((x > 322 && x < screenWidth) && (y > screenHeight - 15 && y < screenHeight)) // back to menu
            {
                pressed = true;
                rightPressed = true;
                return;
            }
            else if((x > 0 && x < 41) && (y > screenHeight - 15 && y < screenHeight)) // continue
            {
                pressed = true;
                leftPressed = true;
                return;
            }
        }
        else
        if(state.equals("HOF"))
        {
            // Left box for Continue (x 5 to 90) and right box for Back (x 311 to 359).
            if((x > 4 && x < 91) && (y > screenHeight - 15 && y < screenHeight)) // continue
            {
                pressed = true;
                leftPressed = true;
                return;
            }
            else if((x > 310 && x < screenWidth) && (y > screenHeight - 15 && y < screenHeight)) // back to menu
            {
                pressed = true;
                rightPressed = true;
            }
        }
    }

    /**
     * Only a release that follows a counted press arms the delayed action in paint; releases after
     * touches outside the boxes are ignored.
     */
    public final void pointerReleased(int x, int y)
    {
        if(pressed)
            released = true;
    }

    /**
     * Key presses act at once, with no pressed look and no delay. The left codes or star open a
     * newly built hall of fame or compete screen from those two pages, and the right codes or
     * pound return to the main menu; which physical keys send these codes depends on the handset.
     */
    public final void keyPressed (int keyCode)
    {
        if (keyCode == -6 || keyCode == KEY_STAR || keyCode == -21 || keyCode == 21)
        {   // left (-6) OK (-21)
            if (state.equals("HOF"))
            {
                midlet.hallOfFame = new HallOfFameScreen(midlet);
                midlet.display.setCurrent(midlet.hallOfFame);
            }
            else if(state.equals("wannacompete"))
            {
                midlet.compete = new CompeteScreen(midlet);
                midlet.display.setCurrent(midlet.compete);
            }
        }
        else
            // right (-7) BACK (-22)
            if (keyCode == -7 || keyCode == KEY_POUND || keyCode == -22 || keyCode == 22)
            {
                // Only these states go back to the menu; in the menus, the loading screen, the
                // level banner and the win and lose scenes this key does nothing.
                if (state.equals("diggermenu") || state.equals("intro") || state.equals("instruction") || state.equals("topscore") || state.equals("wannacompete") || state.equals("HOF") || state.equals("about") || state.equals("setcountry"))
                    state = "menu";
            }
    }

    /** function to exit the application. */
  final void exitGame ()
  {
    // destroyApp runs the midlet's own cleanup first, because notifyDestroyed only tells the
    // application manager that the midlet has finished and does not make it call destroyApp.
    midlet.destroyApp (false);
    midlet.notifyDestroyed ();
  }
}
