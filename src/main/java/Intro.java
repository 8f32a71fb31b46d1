/*
 * Drives a 240x320 MIDP canvas that shows the loading screen, two animated intro sequences, the
 * main and pause menus, text and score pages, a level banner and the win and lose endings, and
 * switches among them through the string Menupage. Every call to paint clears the screen and
 * advances any pending touch action. It then bumps the frame counter introcnt and draws the
 * current page; the animations step their own position fields once per frame and change Menupage
 * when they finish. Images are loaded on a background thread started from the first loading frame.
 * The midlet's game canvas supplies the sprite sheet, the frame tables and the game state that
 * menu choices reset or resume, while key and touch handlers edit the selection, scroll and page
 * fields that paint reads.
 */
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The Runnable side serves only the loader thread: run() loads the images while paint keeps
 * drawing the logo.
 */
public class Intro extends Canvas implements Runnable {
    /**
     * Owning midlet; through it the code reaches the Display, the logo images and the game canvas
     * with its sprite sheet, frame tables, level, lives, scores and reset methods.
     */
    Digger_M4 midlet;
    /**
     * Current page key, compared with equals by paint, pointerPressed and keyPressed; the pages
     * handled are loading, intro, diggermenu, menu, submenu, instruction, topscore, about,
     * wannacompete, levelchange, gamesuccess and gameunsuccess.
     */
    String Menupage = "loading";
    /**
     * Highlighted row in menu (0–4) or submenu (0–3); UP/DOWN and keys 2/8 wrap it, touch sets it
     * directly, and FIRE, key 5 or a completed tap act on it.
     */
    int mitem = 0;
    /**
     * Logo progress on the loading page: it is zero only on the first loading frame, which is what
     * starts the loader, then rises by 5 per frame.
     */
    int count = 0;
    /** The image loader, started on the first loading frame. */
    Thread loader;
    /**
     * Vertical text offset for the scrolling pages, 0 at the top and negative when scrolled down;
     * reset to 0 whenever instruction or about opens.
     */
    int scrolly;
    /**
     * Held scroll direction, 1 up, 2 down, 0 none; set by keyPressed, cleared by keyReleased, and
     * applied by paint as 5 pixels per frame.
     */
    int press = 0;
    /**
     * Frame counter incremented once per paint; modulo tests on it pace sprite frames, dot and
     * arrow blinking and the exit from diggermenu.
     */
    int introcnt = 0;

    /**
     * Scroll hint arrows for the text pages, blinked off one frame in eight.
     */
    Image arrup, arrdown;
    /**
     * Main menu labels; only the array length drives navigation and the row loop, while menuImgs
     * supplies what is drawn. Entry 0 is relabelled by paint once a game has been entered.
     */
    String[] mmenu = {"Start Game", "Instructions", "Top Score", "About", "Exit"};
    /**
     * Pause menu labels; the four rows match submenuImgs and the four pause touch boxes in
     * pointerPressed.
     */
    String[] submenu = {"Continue", "New Game", "Menu", "Exit"};

    public String about[] = {"Digger On Mobile", "Version 1.0.1"};

    /**
     * Instruction page text, drawn in 15-pixel lines from y 90.
     */
    public String instruction[] = {
        "Join the search for buried",
        "treasures of sparkling gold",
        "and shining emeralds. With",
        "chomping front jaws, your",
        "motorized Digger Mobile puts ",
        "you in the driver's seat.",
        "Tunnerl out free form mazes,",
        "outsmart the wide-eyed",
        "Nobbins and race to collect",
        "precious gems. Count on your",
        "wits - you'll need them!"
    };

    public String global[] = {
        "Retrieval of",
        "Global Scorecard",
        "will depend on ",
        "carrier networks",
        "and handset",
        "compatibility ."
    };

    /**
     * Text of the wannacompete page, drawn in 15-pixel lines from y 65 above the yes and no
     * buttons.
     */
    public String submit[] = {
        "Submit your",
        "score to compete",
        "with gamers all",
        "round the globe.",
        "( This feature",
        "will depend on",
        "carrier networks",
        "and handset",
        "compatibility . )"
    };
    /**
     * 0 while the logo shows; 1 once the logo has had its frames and the loader has finished,
     * after which dig_loading runs.
     */
    int dig_flag;
    /**
     * Digger facing in the intro dig: 1 left, 2 right, 3 up, 4 down, matching the char_l, char_r,
     * char_u and char_d tables chosen when drawing; in path 5 it is loaded straight from digbg
     * cell values.
     */
    int d = 4;
    /**
     * Digger animation frame 0–3; shared by every page that draws the digger.
     */
    int cid;

    /**
     * Digger position in dig_digging, starting at the top of the screen at x 24.
     */
    int chx = 24;
    int chy = 0;
    /**
     * Phase of dig_digging: 0–4 are fixed approach legs, 5 follows digbg, 6 and 7 turn right and
     * walk to mid-screen.
     */
    int path;
    /**
     * Row and column of the digbg cell the digger occupies during path 5.
     */
    int rr, cc;
    /**
     * Frames spent in the current cell; after chcnt (4) frames at 4 pixels the digger has covered
     * 16 pixels and steps to the next cell.
     */
    int mcnt;
    /**
     * Frames waited once the intro digger passes mid-screen; above 25 the page switches to
     * diggermenu.
     */
    int delaycnt;
    /**
     * Nobbin and hobbin frame indices 0–3, advanced every fourth frame.
     */
    int nid, hid;
    /**
     * Each flag becomes 1 when its legend row in dig_menu (Nobbin, Hobbin, Digger, Power, Emerald)
     * has arrived and is drawn in place; elem4 also allows leaving diggermenu.
     */
    int elem0, elem1, elem2, elem3, elem4;
    /**
     * Frames a dig_menu stage has held at its resting spot; stages move on once it passes 10 or
     * 20.
     */
    int chnamecnt = 0;
    /**
     * Position of the item sliding in on dig_menu; x 260 starts it beyond the right edge.
     */
    int chxx = 260;
    int chyy = 90;
    /**
     * Current dig_menu stage 0–4, one legend item per stage.
     */
    int chr_in = 0;
    /**
     * Digger position on the loading animation: it rolls right along the y 140 row, then drops.
     */
    int dgx = 0;
    int dgy = 140;
    /**
     * Bag position on the loading animation; bagfl turns true when it lands at y 260 and switches
     * it to a two-frame settled animation.
     */
    int bagxx = 20;
    int bagyy = 140;
    boolean bagfl;
    /**
     * Start x of the 15 nobbins in the end animations; showNotify copies this and the next five
     * tables into the working arrays nxx to nnid each time an end page is shown, so these tables
     * stay unchanged between replays.
     */
    int dnxx[] = {110, 20, 170, 95, 40, 135, 200, 15, 95, 175, 60,
        135, 190, 25, 100};
    /**
     * Start y values, all below the 320-pixel screen so the nobbins climb into view; gameunsuccess
     * adds 50 more.
     */
    int dnyy[] = {300, 330, 330, 350, 370, 380, 370, 410, 410, 410, 440,
        440, 450, 460, 470};
    /**
     * Every nobbin starts moving up (direction 3).
     */
    int dld[] = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
    int dspcnt[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * First run lengths alternate 4 and 8 frames before the first turn.
     */
    int dnncnt[] = {4, 8, 4, 8, 4, 8, 4, 8, 4, 8, 4, 8, 4, 8, 4};
    /**
     * Staggered start frames 0–3 so neighbouring nobbins do not animate in step.
     */
    int dnnid[] = {0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2};
    /**
     * Working nobbin state for win_anim and lose_anim, indexed 0–14 like the start tables.
     */
    int nxx[] = new int[15];
    int nyy[] = new int[15];
    int ld[] = new int[15];
    int spcnt[] = new int[15];
    int nncnt[] = new int[15];
    int nnid[] = new int[15];
    /**
     * Set by lose_anim when any nobbin climbs above y 85; it freezes all nobbins and starts the
     * countdown to End in paint.
     */
    boolean nnstop;
    /**
     * Set by win_anim when the digger rises above y 100; it stops the digger, shows youwin and
     * starts the countdown to End.
     */
    boolean ddstop;
    /**
     * End-animation digger position, facing (1 left, 2 right, 3 up) and phase 0–7 of its fixed
     * route.
     */
    int dxx;
    int dyy;
    int dd;
    int dpath;
    /**
     * Tunnel map for dig_digging: 4 rows of 15 cells, 16 pixels each, spanning 240 pixels from y
     * 132. Value 0 keeps the heading, 1–4 turn left, right, up or down, and 5 ends the dig; passed
     * cells become 9. Route from row 0 column 3 heading left: column 0 (4, down), row 1 (2, right)
     * to column 14 (3, up), row 0 (1, left) to column 4 (4, down) to row 2 (1, left), column 0 (4,
     * down), row 3 (2, right) to column 5 (3, up), row 2 (2, right) to column 14 (4, down), row 3
     * (1, left) to column 6 (5).
     */
    byte[][] digbg = {
        {4, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3},
        {4, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 4},
        {2, 0, 0, 0, 0, 3, 5, 0, 0, 0, 0, 0, 0, 0, 1}
    };

    /**
     * bg[0] is drawn at the origin behind every menu and end page, and bg[3] is the 16-pixel tile
     * repeated by dig_loading and dig_digging.
     */
    Image bg[] = new Image[5];
    /**
     * Main menu row images: slots 0 and 1 from a0 and a1, 2–4 from a3–a5, and 5 from a7, which
     * paint copies into slot 0 for Play Again.
     */
    Image menuImgs[] = new Image[8];
    /**
     * Pause menu row images b0–b3; slot 0 also replaces the main menu's first row while a game can
     * be continued.
     */
    Image submenuImgs[] = new Image[4];

    Image image31;
    Image image32;
    Image strip;
    Image back;
    Image cont;
    Image yes;
    Image no;
    Image youwin, youlose;
    Image skip;

    boolean keyflag = false;

    /**
     * Frames counted since a button press was released; the action runs once it exceeds 3, so the
     * highlighted button image shows for a few frames first.
     */
    int ptcnt;
    /**
     * ptPressed marks a press inside a live button and ptReleased its release; leftsoftkey and
     * rightsoftkey record which wannacompete button was hit.
     */
    boolean ptPressed, ptReleased, leftsoftkey, rightsoftkey;
    /**
     * Highlighted button images, drawn while ptPressed is true.
     */
    Image skiphit, conthit, backhit, nohit, yeshit;
    /**
     * Fixed layout size, 240x320, set in the constructor; every coordinate and touch box in this
     * class is in this space.
     */
    int W, H;

    /**
     * Runs whenever this canvas becomes visible: it restarts the dig_menu legend from stage 0 and,
     * on an end page, resets the digger route and copies the nobbin start tables so the animation
     * replays from scratch. On gamesuccess the digger starts at y 900, about 103 frames of
     * climbing at 6 pixels before its first corner at 285; on gameunsuccess it starts at 265 and
     * the nobbins start 50 pixels lower.
     */
    public void showNotify() {
        elem0 = 0;
        elem1 = 0;
        elem2 = 0;
        elem3 = 0;
        elem4 = 0;
        chnamecnt = 0;
        chxx = 260;
        chyy = 90;
        chr_in = 0;
        if (Menupage.equals("gamesuccess")) {
            dxx = 40;
            dyy = 900;
            dd = 3;
            dpath = 0;
            ddstop = false;
            for (int i = 0; i < 15; i++) {
                nxx[i] = dnxx[i];
                nyy[i] = dnyy[i];
                ld[i] = dld[i];
                spcnt[i] = dspcnt[i];
                nncnt[i] = dnncnt[i];
                nnid[i] = dnnid[i];
            }
            nnstop = false;
        } else if (Menupage.equals("gameunsuccess")) {
            dxx = 40;
            dyy = 265;
            dd = 3;
            dpath = 0;
            ddstop = false;
            for (int i = 0; i < 15; i++) {
                nxx[i] = dnxx[i];
                nyy[i] = dnyy[i] + 50;
                ld[i] = dld[i];
                spcnt[i] = dspcnt[i];
                nncnt[i] = dnncnt[i];
                nnid[i] = dnnid[i];
            }
            nnstop = false;
        }
    }

    public void hideNotify() {
    }
    /**
     * Source of the 0-or-1 choices for nobbin run lengths and turns.
     */
    Random rnd;
    /**
     * Frame countdown shared by levelchange (exits above 8) and the end pages (exit above 5);
     * reset to 0 whenever it fires.
     */
    int firecnt;

    /**
     * Fixes the layout to 240x320, prepares the font pool and fills country with 26 rows in a–z
     * order, one per letter of mcountry, each ending with other; the W and X rows hold only other.
     */
    Intro(Digger_M4 midle) {
        midlet = midle;
        DiggerFont.initFontPool();
        W = 240;
        H = 320;
        rnd = new Random();
        country = new String[][]{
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
            {"Zambia", "Zimbabwe", "other"}};
    }

    /**
     * Loader thread body, started from the first loading frame; it loads the arrows, backgrounds,
     * menu rows and button images from resources, and paint leaves the logo only once this thread
     * is no longer alive.
     */
    public void run() {
        try {
            arrup = Image.createImage("/arrup.png");
            arrdown = Image.createImage("/arrdown.png");
            for (int i = 0; i < 5; i++) {
                bg[i] = Image.createImage("/intro/bg" + i + ".png");
            }
            // Indices 0 and 1 load a0 and a1; 2 to 4 skip a2 and load a3 to a5.
            for (int i = 0; i < 5; i++) {
                if (i <= 1) {
                    menuImgs[i] = Image.createImage("/menu/a" + i + ".png");
                } else {
                    menuImgs[i] = Image.createImage("/menu/a" + (i + 1) + ".png");
                }
            }
            // Slot 5 holds the Play Again row image that paint swaps into slot 0.
            menuImgs[5] = Image.createImage("/menu/a7.png");
            for (int i = 0; i < 4; i++) {
                submenuImgs[i] = Image.createImage("/menu/b" + i + ".png");
            }

            strip = Image.createImage("/menu/strip.png");
            back = Image.createImage("/menu/back.png");
            cont = Image.createImage("/menu/cont.png");
            yes = Image.createImage("/menu/yes.png");
            no = Image.createImage("/menu/no.png");
            youlose = Image.createImage("/menu/youlose.png");
            youwin = Image.createImage("/menu/youwin.png");
            skip = Image.createImage("/menu/skip.png");
            skiphit = Image.createImage("/ptbutton/skiphit.png");
            conthit = Image.createImage("/ptbutton/conthit.png");
            backhit = Image.createImage("/ptbutton/backhit.png");
            nohit = Image.createImage("/ptbutton/nohit.png");
            yeshit = Image.createImage("/ptbutton/yeshit.png");
        } catch (Exception e) {
        }
    }

    /**
     * Loading animation after the logo: a row of 15 tiles at y 142 with a gap at column 11 (x
     * 176), over which the digger rolls right 2 pixels a frame, 90 frames from x 0 to 180, then
     * drops 4 pixels a frame. Once it passes the bottom the page becomes intro. A bag rolls
     * alongside and falls into the gap while the digger is still above y 250.
     */
    public void dig_loading(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, W, H);
        for (int i = 0; i < 15; i++) {
            if (i != 11) {
                g.drawImage(bg[3], 0 + (i) * 16, 142, Graphics.TOP | Graphics.LEFT);
            }
        }
        DiggerFont.drawHelpString(g, "Loading", W / 2 + 20, 280, 0, 0, DiggerFont.green);
        // Dots cycle every 15 frames: one for remainders 0–4, two for 5–9, three for 10–14.
        if (introcnt % 15 < 5) {
            DiggerFont.drawHelpString(g, ".", W / 2 + 90, 280, 0, 0, DiggerFont.green);
        } else if (introcnt % 15 < 10) {
            DiggerFont.drawHelpString(g, ".", W / 2 + 90, 280, 0, 0, DiggerFont.green);
            DiggerFont.drawHelpString(g, ".", W / 2 + 98, 280, 0, 0, DiggerFont.green);
        } else if (introcnt % 15 < 15) {
            DiggerFont.drawHelpString(g, ".", W / 2 + 90, 280, 0, 0, DiggerFont.green);
            DiggerFont.drawHelpString(g, ".", W / 2 + 98, 280, 0, 0, DiggerFont.green);
            DiggerFont.drawHelpString(g, ".", W / 2 + 106, 280, 0, 0, DiggerFont.green);
        }
        g.setClip(0, 0, W, H);
        if (introcnt % 2 == 0) {
            cid++;
            if (cid > 3) {
                cid = 0;
            }
        }
        // The black strip, reaching 12 pixels past dgx, erases the tiles the digger has already
        // rolled over so the row behind it looks dug out.
        if (dgx < 180) {
            dgx += 2;
            g.setColor(0x000000);
            g.fillRect(0, 140, dgx + 12, 20);
            // Sprite drawing used throughout: clip to a box at the target sized by entries 3 and 4
            // of the frame's table row, draw the whole sheet shifted back by entries 1 and 2 so
            // only that frame lands in the box, then restore the full clip.
            g.setClip(dgx, dgy, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
            g.drawImage(midlet.game.char_img, dgx - midlet.game.char_r[cid][1], dgy - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else {
            // At 4 pixels per frame from y 140 the digger passes 320 after 46 frames, which ends
            // the loading page.
            dgy += 4;
            if (dgy > H) {
                Menupage = "intro";
            }
            g.setColor(0x000000);
            g.fillRect(0, 140, dgx + 12, 20);
            g.setClip(dgx, dgy, midlet.game.char_d[cid][3], midlet.game.char_d[cid][4]);
            g.drawImage(midlet.game.char_img, dgx - midlet.game.char_d[cid][1], dgy - midlet.game.char_d[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        }
        // The bag only appears while the digger is above y 250. It rolls from x 20 to 180 in 80
        // frames, then drops 8 pixels a frame and is clamped at 260 after 15 frames, where bagfl
        // switches it to bag[4] and bag[5] alternating every 3 frames.
        if (dgy < 250) {
            if (bagxx < 180) {
                bagxx += 2;
            } else if (bagyy < 260) {
                bagyy += 8;
                if (bagyy >= 260) {
                    bagyy = 260;
                    bagfl = true;
                }
            }
            if (bagfl == false) {
                g.drawImage(midlet.game.bag[0], bagxx, bagyy, Graphics.TOP | Graphics.LEFT);
            } else if (bagfl == true) {
                if (introcnt % 6 < 3) {
                    g.drawImage(midlet.game.bag[4], bagxx, bagyy, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(midlet.game.bag[5], bagxx, bagyy, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Intro dig: draws the scenery and the digbg grid, moves the digger one step of its scripted
     * route at 4 pixels per frame, then draws it facing d. Phases 0–4 bring it down and across to
     * the grid, phase 5 digs through digbg one 16-pixel cell every 4 frames, and phases 6–7 turn
     * it right and walk it to mid-screen before diggermenu starts.
     */
    public void dig_digging(Graphics g) {
        g.drawImage(bg[0], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[1], 0, 6, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[2], 0, 132, Graphics.TOP | Graphics.LEFT);

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 15; j++) {
                // Values 0–5 draw a dirt tile; 9 (passed) falls to default and leaves the layer
                // underneath showing, which is the visible tunnel.
                switch (digbg[i][j]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        g.drawImage(bg[3], 0 + (j) * 16, 132 + i * 16, Graphics.TOP | Graphics.LEFT);
                        break;
                    default:
                        break;
                }

            }
        }


        int chspd = 4;
        int chcnt = 4;

        // Approach legs, each clamping its overshoot: down to y 89 (23 frames from 0, since 92 >
        // 89), right to 72, down to 113, left to 54, down to 132.
        if (d == 4 && path == 0) {
            chy += chspd;
            if (chy > 89) {
                chy = 89;
                path = 1;
                d = 2;
            }
        } else if (d == 2 && path == 1) {
            chx += chspd;
            if (chx > 72) {
                chx = 72;
                path = 2;
                d = 4;
            }
        } else if (d == 4 && path == 2) {
            chy += chspd;
            if (chy > 113) {
                chy = 113;
                path = 3;
                d = 1;
            }
        } else if (d == 1 && path == 3) {
            chx -= chspd;
            if (chx < 54) {
                chx = 54;
                path = 4;
                d = 4;
            }
        } else if (d == 4 && path == 4) {
            // Reaching y 132 puts the digger in the grid's top row; it shifts left 5 pixels to x
            // 49, inside column 3 at x 48, enters path 5 at row 0, column 3 and marks that cell
            // passed.
            chy += chspd;
            if (chy > 132) {
                chy = 132;
                d = 1;
                chx -= 5;
                path = 5;
                rr = 0;
                cc = 3;
                digbg[rr][cc] = 9;

            }
        } else if (path == 5) {
            // Each heading moves 4 pixels a frame; after 4 frames it steps rr or cc, takes a new
            // heading from a cell value 1–4, or on 5 switches to path 6 heading down, and marks
            // the cell 9 so it never steers again. Example: leaving column 3 leftward, columns 2
            // and 1 hold 0 and keep d at 1; column 0 holds 4 and turns the digger down.
            mcnt++;
            if (d == 1) {
                chx -= chspd;
                if (mcnt >= chcnt) {
                    cc--;
                    mcnt = 0;
                    if (digbg[rr][cc] != 0 && digbg[rr][cc] != 9) {
                        d = digbg[rr][cc];
                        if (d == 5) {
                            path = 6;
                            d = 4;
                        }
                    }
                    digbg[rr][cc] = 9;
                }
            } else if (d == 2) {
                chx += chspd;
                if (mcnt >= chcnt) {
                    cc++;
                    mcnt = 0;
                    if (digbg[rr][cc] != 0 && digbg[rr][cc] != 9) {
                        d = digbg[rr][cc];
                        if (d == 5) {
                            path = 6;
                            d = 4;
                        }
                    }
                    digbg[rr][cc] = 9;
                }
            } else if (d == 3) {
                chy -= chspd;
                if (mcnt >= chcnt) {
                    rr--;
                    mcnt = 0;
                    if (digbg[rr][cc] != 0 && digbg[rr][cc] != 9) {
                        d = digbg[rr][cc];
                        if (d == 5) {
                            path = 6;
                            d = 4;
                        }
                    }
                    digbg[rr][cc] = 9;
                }
            } else if (d == 4) {
                chy += chspd;
                if (mcnt >= chcnt) {
                    rr++;
                    mcnt = 0;
                    if (digbg[rr][cc] != 0 && digbg[rr][cc] != 9) {
                        d = digbg[rr][cc];
                        if (d == 5) {
                            path = 6;
                            d = 4;
                        }
                    }
                    digbg[rr][cc] = 9;
                }
            }
        } else if (path == 6) {
            chy += chspd;
            d = 2;
            path = 7;
        } else if (path == 7) {
            if (chx <= W / 2) {
                chx += chspd;
            } else {
                delaycnt++;
                if (delaycnt > 25) {
                    Menupage = "diggermenu";
                }
            }
        }

        // cid advances on even frames only, so each of the 4 frames shows for 2 paints.
        if (introcnt % 2 == 0) {
            cid++;
            if (cid > 3) {
                cid = 0;
            }
        }

        // The facing picks the frame table: char_l, char_r, char_u or char_d.
        if (d == 1) {
            g.setClip(chx, chy, midlet.game.char_l[cid][3], midlet.game.char_l[cid][4]);
            g.drawImage(midlet.game.char_img, chx - midlet.game.char_l[cid][1], chy - midlet.game.char_l[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (d == 2) {
            g.setClip(chx, chy, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
            g.drawImage(midlet.game.char_img, chx - midlet.game.char_r[cid][1], chy - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (d == 3) {
            g.setClip(chx, chy, midlet.game.char_u[cid][3], midlet.game.char_u[cid][4]);
            g.drawImage(midlet.game.char_img, chx - midlet.game.char_u[cid][1], chy - midlet.game.char_u[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (d == 4) {
            g.setClip(chx, chy, midlet.game.char_d[cid][3], midlet.game.char_d[cid][4]);
            g.drawImage(midlet.game.char_img, chx - midlet.game.char_d[cid][1], chy - midlet.game.char_d[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        }
    }

    /**
     * Legend intro, one item per chr_in stage. Characters slide in from x 260 at 6 pixels a frame,
     * clamp at 30 after 39 frames ((260 − 30) / 6 rounded up), hold for 11 more, then set their
     * elem flag, reset the hold and place the next row. The bag and the emerald simply appear
     * after 10 frames of their stage and finish after 21. Rows whose flag is set are redrawn in
     * place further down with their names, so finished items stay on screen.
     */
    public void dig_menu(Graphics g) {
        g.drawImage(bg[0], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[2], 0, 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[4], W / 2, H - 5, Graphics.BOTTOM | Graphics.HCENTER);
        int sp = 6;
        if (chr_in == 0) {
            chxx -= sp;
            if (chxx <= 30) {
                chxx = 30;
                chnamecnt++;
                if (chnamecnt > 10) {
                    elem0 = 1;
                    chnamecnt = 0;
                    chxx = 260;
                    chyy = 130;
                    chr_in = 1;
                }
            }
            if (introcnt % 4 == 0) {
                nid++;
                if (nid > 3) {
                    nid = 0;
                }
            }
            g.setClip(chxx, chyy, midlet.game.nob_id[nid][3], midlet.game.nob_id[nid][4]);
            g.drawImage(midlet.game.char_img, chxx - midlet.game.nob_id[nid][1], chyy - midlet.game.nob_id[nid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (chr_in == 1) {
            chxx -= sp;
            if (chxx <= 30) {
                chxx = 30;
                chnamecnt++;
                if (chnamecnt > 10) {
                    elem1 = 1;
                    chnamecnt = 0;
                    chxx = 260;
                    chyy = 170;
                    chr_in = 2;
                }
            }
            if (introcnt % 4 == 0) {
                hid++;
                if (hid > 3) {
                    hid = 0;
                }
            }
            // While sliding the hobbin uses its left-facing frames; once clamped at 30 it faces
            // right, as in its finished row.
            if (chxx > 30) {
                g.setClip(chxx, chyy, midlet.game.hob_id_l[hid][3], midlet.game.hob_id_l[hid][4]);
                g.drawImage(midlet.game.char_img, chxx - midlet.game.hob_id_l[hid][1], chyy - midlet.game.hob_id_l[hid][2], Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, W, H);
            } else {
                g.setClip(chxx, chyy, midlet.game.hob_id_r[hid][3], midlet.game.hob_id_r[hid][4]);
                g.drawImage(midlet.game.char_img, chxx - midlet.game.hob_id_r[hid][1], chyy - midlet.game.hob_id_r[hid][2], Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, W, H);
            }
        } else if (chr_in == 2) {
            chxx -= sp;
            if (chxx <= 30) {
                chxx = 30;
                chnamecnt++;
                if (chnamecnt > 10) {
                    elem2 = 1;
                    chnamecnt = 0;
                    chxx = 260;
                    chyy = 210;
                    chr_in = 3;
                }
            }
            if (introcnt % 2 == 0) {
                cid++;
                if (cid > 3) {
                    cid = 0;
                }
            }
            if (chxx > 30) {
                g.setClip(chxx, chyy, midlet.game.char_l[cid][3], midlet.game.char_l[cid][4]);
                g.drawImage(midlet.game.char_img, chxx - midlet.game.char_l[cid][1], chyy - midlet.game.char_l[cid][2], Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, W, H);
            } else {
                g.setClip(chxx, chyy, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
                g.drawImage(midlet.game.char_img, chxx - midlet.game.char_r[cid][1], chyy - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, W, H);
            }
        } else if (chr_in == 3) {
            // Stage 3 pins the bag to its row, shows it after 10 frames and moves to stage 4 after
            // 20; the chyy 360 set on exit is overwritten by the next stage.
            chxx = 30;
            chyy = 210;
            chnamecnt++;
            if (chnamecnt > 10) {
                g.drawImage(midlet.game.bag[0], chxx, chyy, Graphics.TOP | Graphics.LEFT);
            }
            if (chnamecnt > 20) {
                elem3 = 1;
                chnamecnt = 0;
                chxx = 260;
                chyy = 360;
                chr_in = 4;
            }
        } else if (chr_in == 4) {
            chxx = 30;
            chyy = 250;
            chnamecnt++;
            if (chnamecnt > 10) {
                g.drawImage(midlet.game.diamond, chxx, chyy, Graphics.TOP | Graphics.LEFT);
            }
            if (chnamecnt > 20) {
                elem4 = 1;
                chnamecnt = 0;
                chxx = 260;
                chyy = 360;
            }
        }
        // Finished rows: sprite at x 30, label at x 90 (W/2 − 30), rows 40 pixels apart from y 90
        // down to 250.
        if (elem0 == 1) {
            if (introcnt % 4 == 0) {
                nid++;
                if (nid > 3) {
                    nid = 0;
                }
            }
            g.setClip(30, 90, midlet.game.nob_id[nid][3], midlet.game.nob_id[nid][4]);
            g.drawImage(midlet.game.char_img, 30 - midlet.game.nob_id[nid][1], 90 - midlet.game.nob_id[nid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
            DiggerFont.drawHelpString(g, "Nobbin", W / 2 - 30, 93, 0, 0, DiggerFont.green);
            g.setClip(0, 0, W, H);
        }
        if (elem1 == 1) {
            if (introcnt % 4 == 0) {
                hid++;
                if (hid > 3) {
                    hid = 0;
                }
            }
            g.setClip(30, 130, midlet.game.hob_id_r[hid][3], midlet.game.hob_id_r[hid][4]);
            g.drawImage(midlet.game.char_img, 30 - midlet.game.hob_id_r[hid][1], 130 - midlet.game.hob_id_r[hid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
            DiggerFont.drawHelpString(g, "Hobbin", W / 2 - 30, 131, 0, 0, DiggerFont.green);
            g.setClip(0, 0, W, H);
        }
        if (elem2 == 1) {
            if (introcnt % 2 == 0) {
                cid++;
                if (cid > 3) {
                    cid = 0;
                }
            }
            g.setClip(30, 170, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
            g.drawImage(midlet.game.char_img, 30 - midlet.game.char_r[cid][1], 170 - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
            DiggerFont.drawHelpString(g, "Digger", W / 2 - 30, 173, 0, 0, DiggerFont.green);
            g.setClip(0, 0, W, H);
        }
        if (elem3 == 1) {
            g.drawImage(midlet.game.bag[0], 30, 210, Graphics.TOP | Graphics.LEFT);
            DiggerFont.drawHelpString(g, "Power", W / 2 - 30, 213, 0, 0, DiggerFont.green);
            g.setClip(0, 0, W, H);
        }
        if (elem4 == 1) {
            g.drawImage(midlet.game.diamond, 30, 250, Graphics.TOP | Graphics.LEFT);
            DiggerFont.drawHelpString(g, "Emerald", W / 2 - 30, 254, 0, 0, DiggerFont.green);
            g.setClip(0, 0, W, H);
        }
    }

    /**
     * Page header: advances the digger and nobbin frames, draws the highlight strip flanked by a
     * walking digger at x 7 and a nobbin at x 215, then the title image centred at y 40 on top.
     */
    public void menutitle(Graphics g, Image img) {

        int initialy = 40;

        if (introcnt % 2 == 0) {
            cid++;
            if (cid > 3) {
                cid = 0;
            }
        }
        if (introcnt % 4 == 0) {
            nid++;
            if (nid > 3) {
                nid = 0;
            }
        }
        g.drawImage(strip, W / 2, initialy + 12, Graphics.TOP | Graphics.HCENTER);
        g.setClip(7, initialy + 1, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
        g.drawImage(midlet.game.char_img, 7 - midlet.game.char_r[cid][1], initialy + 1 - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, W, H);
        g.setClip(215, initialy + 2, midlet.game.nob_id[nid][3], midlet.game.nob_id[nid][4]);
        g.drawImage(midlet.game.char_img, 215 - midlet.game.nob_id[nid][1], initialy + 2 - midlet.game.nob_id[nid][2], Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, W, H);
        g.drawImage(img, W / 2, initialy, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Per frame: clears to white, then, if a button press has been released, counts ptcnt and on
     * the fourth such frame clears the touch flags and performs the page's action; then it
     * increments introcnt and draws the page named by Menupage. The touch actions mirror FIRE in
     * keyPressed, with the back and skip buttons returning to menu.
     */
    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, W, H);

        if (ptPressed && ptReleased) {
            ptcnt++;
            if (ptcnt > 3) {
                ptPressed = ptReleased = false;
                ptcnt = 0;
                if (Menupage.equals("intro") || Menupage.equals("diggermenu")) {
                    Menupage = "menu";
                } else if (Menupage.equals("submenu")) {
                    // Pause menu actions: 0 resumes the game canvas, 1 resets the game to level 1
                    // with 3 lives and zero scores before showing it, 2 returns to the main menu
                    // with the first row selected, 3 exits through destroy.
                    if (mitem == 0) {
                        midlet.display.setCurrent(midlet.game);
                    } else if (mitem == 1) {
                        midlet.game.Reset();
                        midlet.game.ResetAll();
                        midlet.game.level = 1;
                        midlet.game.lifecnt = 3;
                        midlet.game.t_score = 0;
                        midlet.game.score = 0;
                        midlet.game.gameend = 0;
                        midlet.display.setCurrent(midlet.game);
                    } else if (mitem == 2) {
                        Menupage = "menu";
                        mitem = 0;
                    } else if (mitem == 3) {
                        destroy();
                    }
                } else if (Menupage.equals("menu")) {
                    // Main menu row 0 has three cases: the first entry sets gameentered and shows
                    // the game, an unfinished game resumes as it is, and an ended game (gameend 1)
                    // is reset to level 1, 3 lives and zero scores first.
                    if (mitem == 0) {
                        if (midlet.game.gameentered == 0) {
                            midlet.game.gameentered = 1;
                            midlet.display.setCurrent(midlet.game);
                        } else if (midlet.game.gameentered == 1) {
                            if (midlet.game.gameend == 0) {
                                midlet.display.setCurrent(midlet.game);
                            } else if (midlet.game.gameend == 1) {
                                midlet.game.level = 1;
                                midlet.game.lifecnt = 3;
                                midlet.game.Reset();
                                midlet.game.ResetAll();
                                midlet.game.t_score = 0;
                                midlet.game.score = 0;
                                midlet.game.gameend = 0;
                                midlet.display.setCurrent(midlet.game);
                            }

                        }
                    } else if (mitem == 1) {
                        // Text pages open scrolled to the top.
                        scrolly = 0;
                        Menupage = "instruction";
                    } else if (mitem == 2) {
                        Menupage = "topscore";
                    } else if (mitem == 3) {
                        scrolly = 0;
                        Menupage = "about";
                    } else if (mitem == 4) {
                        destroy();
                    }
                } else if (Menupage.equals("instruction") || Menupage.equals("topscore") || Menupage.equals("about")) {
                    Menupage = "menu";
                } else if (Menupage.equals("wannacompete")) {
                    // Only the right (no) button leaves this page; a tap on yes completes without
                    // an action.
                    if (rightsoftkey) {
                        Menupage = "menu";
                        rightsoftkey = false;
                    }
                }
            }

        }

        introcnt++;
        if (Menupage.equals("loading")) {
            // At least 40 frames of logo (count rises by 5 up to 200), and until the loader has
            // finished, then the dig_loading animation.
            if (dig_flag == 0) {
                g.setColor(0xffffff);
                g.fillRect(0, 0, W, H);
                // The logo is centred, and the second image sits on a black band at the bottom as
                // tall as that image.
                g.drawImage(midlet.logo, W / 2, H / 2, Graphics.VCENTER | Graphics.HCENTER);
                if (count == 0) {
                    // Created only while count is still 0, so a single loader runs.
                    loader = new Thread(this);
                    loader.start();
                }
                g.setColor(0x000000);
                g.fillRect(0, H - midlet.mobi.getHeight(), W, midlet.mobi.getHeight());
                g.drawImage(midlet.mobi, W / 2, H, Graphics.BOTTOM | Graphics.HCENTER);
                count += 5;
                if (count >= 200 && !loader.isAlive()) {
                    dig_flag = 1;
                }
            } else if (dig_flag == 1) {
                dig_loading(g);
            }
        } else if (Menupage.equals("intro")) {
            // The logo images are drawn only on the loading page, so their references are dropped
            // once it is over.
            midlet.logo = null;
            midlet.mobi = null;
            dig_digging(g);
            // The skip button shows highlighted while a press on it is held.
            if (ptPressed) {
                g.drawImage(skiphit, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(skip, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (Menupage.equals("diggermenu")) {
            dig_menu(g);
            if (ptPressed) {
                g.drawImage(skiphit, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(skip, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            }
            // After the emerald row appears, the page moves to menu on the next frame whose
            // introcnt modulo 20 is 19, within 20 frames.
            if (elem4 == 1) {
                if (introcnt % 20 > 18) {
                    Menupage = "menu";
                }
            }
        } else if (Menupage.equals("submenu")) {
            // Pause rows at y 80, 120, 160 and 200; the selected row gets the strip and flanking
            // sprites, offset as in menutitle.
            int ygap = 40;
            int initialy = 80;
            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            if (introcnt % 2 == 0) {
                cid++;
                if (cid > 3) {
                    cid = 0;
                }
            }
            if (introcnt % 4 == 0) {
                nid++;
                if (nid > 3) {
                    nid = 0;
                }
            }
            for (int i = 0; i < submenu.length; i++) {
                if (i == mitem) {
                    g.drawImage(strip, W / 2, initialy + i * ygap + 12, Graphics.TOP | Graphics.HCENTER);
                    g.setClip(7, initialy + i * ygap + 1, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
                    g.drawImage(midlet.game.char_img, 7 - midlet.game.char_r[cid][1], initialy + i * ygap + 1 - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, W, H);
                    g.setClip(215, initialy + i * ygap + 2, midlet.game.nob_id[nid][3], midlet.game.nob_id[nid][4]);
                    g.drawImage(midlet.game.char_img, 215 - midlet.game.nob_id[nid][1], initialy + i * ygap + 2 - midlet.game.nob_id[nid][2], Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, W, H);
                }
                g.drawImage(submenuImgs[i], W / 2, initialy + i * ygap, Graphics.TOP | Graphics.HCENTER);
                g.setClip(0, 0, W, H);
            }
        } else if (Menupage.equals("menu")) {
            int ygap = 40;
            int initialy = 70;
            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            // Row 0 becomes Continue (the pause menu's image) while a game is in progress and Play
            // Again (menuImgs[5]) once it has ended.
            if (midlet.game.gameentered == 1 && midlet.game.gameend == 0) {
                mmenu[0] = "Continue";
                menuImgs[0] = submenuImgs[0];
            } else if (midlet.game.gameentered == 1 && midlet.game.gameend == 1) {
                mmenu[0] = "Play Again";
                menuImgs[0] = menuImgs[5];
            }
            if (introcnt % 2 == 0) {
                cid++;
                if (cid > 3) {
                    cid = 0;
                }
            }
            if (introcnt % 4 == 0) {
                nid++;
                if (nid > 3) {
                    nid = 0;
                }
            }
            // Rows at y 70 + 40 × i, from 70 to 230; the touch boxes in pointerPressed start 1
            // pixel below each row top.
            for (int i = 0; i < mmenu.length; i++) {
                if (i == mitem) {
                    g.drawImage(strip, W / 2, initialy + i * ygap + 12, Graphics.TOP | Graphics.HCENTER);
                    g.setClip(7, initialy + i * ygap + 1, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
                    g.drawImage(midlet.game.char_img, 7 - midlet.game.char_r[cid][1], initialy + i * ygap + 1 - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, W, H);
                    g.setClip(215, initialy + i * ygap + 2, midlet.game.nob_id[nid][3], midlet.game.nob_id[nid][4]);
                    g.drawImage(midlet.game.char_img, 215 - midlet.game.nob_id[nid][1], initialy + i * ygap + 2 - midlet.game.nob_id[nid][2], Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, W, H);
                }
                g.drawImage(menuImgs[i], W / 2, initialy + i * ygap, Graphics.TOP | Graphics.HCENTER);
                g.setClip(0, 0, W, H);
            }
        } else if (Menupage.equals("instruction")) {
            // Text from y 90 in 15-pixel lines; a line is drawn only while its scrolled top lies
            // between y 80 and H − 35 (285), which keeps it clear of the title and the back
            // button.
            int x = W / 2, y = 90;
            int ygap = 15;

            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            menutitle(g, menuImgs[1]);
            for (int i = 0; i < instruction.length; i++) {
                if (y + i * ygap + scrolly < H - 35 && y + i * ygap + scrolly > y - 10) {
                    Fontclass.drawMenuString(g, instruction[i], x, y + i * ygap + scrolly + 5, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                }
            }
            g.setClip(0, 0, W, H);
            // Scrolling engages only when the text would pass 285: 90 + 11 × 15 = 255 does not, so
            // with the current 11 lines press has no effect and no arrows show, while 14 or more
            // lines (300) would enable it. Up stops at scrolly 0; down stops once the text end is
            // within 285.
            if (y + instruction.length * ygap > H - 35) {
                if (press == 1) {
                    if (scrolly < 0) {
                        scrolly += 5;
                    }
                } else if (press == 2) {
                    if (y + instruction.length * ygap + scrolly > H - 35) {
                        scrolly -= 5;
                    }
                }
            }
            if (y + instruction.length * ygap > H - 35) {
                if (scrolly < 0) {
                    // The up arrow shows while scrolled down and the down arrow while text remains
                    // below.
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrup, W / 2, y - 12, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                if (y + instruction.length * ygap + scrolly > H - 35) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrdown, W / 2, H - 15, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                }
            }
            g.setClip(0, 0, W, H);
            if (ptPressed) {
                g.drawImage(backhit, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(back, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            }

        } else if (Menupage.equals("topscore")) {
            // Scores are read again through RMS on every frame and drawn in name and score columns
            // at x 90 and 150, 15 pixels apart from y 125, under headers at y 107; the loop draws
            // one row fewer than scores.length.
            int x = W / 2, y = 125;
            int ygap = 15;
            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            menutitle(g, menuImgs[2]);
            RMS.readscore(RMS.names, RMS.scores);
            Fontclass.drawMenuString(g, "Name", 90, y - 18, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
            Fontclass.drawMenuString(g, "Score", 150, y - 18, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont2);
            g.setClip(0, 0, W, H);
            for (int i = 0; i < RMS.scores.length - 1; i++) {
                Fontclass.drawMenuString(g, "" + RMS.names[i], 90, i * ygap + y, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                Fontclass.drawMenuString(g, "" + RMS.scores[i], 150, i * ygap + y, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                g.setClip(0, 0, W, H);
            }
            g.setClip(0, 0, W, H);
            if (ptPressed) {
                g.drawImage(backhit, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(back, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (Menupage.equals("wannacompete")) {
            // Same scrolling scheme as instruction, with lines kept between y 55 and H − 45 (275)
            // and the limit H − y + 80 = 335; 65 + 9 × 15 = 200, so this text does not scroll.
            int x = W / 2, y = 65;
            int ygap = 15;

            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            for (int i = 0; i < submit.length; i++) {
                if (y + i * ygap + scrolly < H - 45 && y + i * ygap + scrolly > y - 10) {
                    Fontclass.drawMenuString(g, submit[i], x, y + i * ygap + scrolly + 5, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                }
            }
            g.setClip(0, 0, W, H);
            if (y + submit.length * ygap > H - y + 80) {
                if (press == 1) {
                    if (scrolly < 0) {
                        scrolly += 5;
                    }
                } else if (press == 2) {
                    if (y + submit.length * ygap + scrolly > H - y + 80) {
                        scrolly -= 5;
                    }
                }
            }
            if (y + submit.length * ygap > H - y + 80) {
                if (scrolly < 0) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrup, W / 2, y - 10, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                if (y + submit.length * ygap + scrolly > H - y + 80) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrdown, W / 2, H - 25, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                }
            }
            g.setClip(0, 0, W, H);
            // While pressed, the touched button shows highlighted beside the plain other one;
            // otherwise both are plain.
            if (ptPressed) {
                if (leftsoftkey) {
                    g.drawImage(yeshit, 4, H - 4, Graphics.BOTTOM | Graphics.LEFT);
                    g.drawImage(no, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
                } else if (rightsoftkey) {
                    g.drawImage(nohit, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
                    g.drawImage(yes, 4, H - 4, Graphics.BOTTOM | Graphics.LEFT);
                }
            } else {
                if (!ptPressed) {
                    g.drawImage(yes, 4, H - 4, Graphics.BOTTOM | Graphics.LEFT);
                    g.drawImage(no, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
                }

            }
        } else if (Menupage.equals("about")) {
            // Same scheme as instruction from y 85; the two lines end at 115, far inside the 285
            // limit, so no scrolling.
            int x = W / 2, y = 85;
            int ygap = 15;
            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            menutitle(g, menuImgs[3]);
            for (int i = 0; i < about.length; i++) {
                if (y + i * ygap + scrolly < H - 35 && y + i * ygap + scrolly > y - 10) {
                    Fontclass.drawMenuString(g, about[i], x, y + i * ygap + scrolly + 5, Graphics.LEFT | Graphics.TOP, 0, Fontclass.MenuFont1);
                }
            }
            g.setClip(0, 0, W, H);
            if (y + about.length * ygap > H - 35) {
                if (press == 1) {
                    if (scrolly < 0) {
                        scrolly += 5;
                    }
                } else if (press == 2) {
                    if (y + about.length * ygap + scrolly > H - 35) {
                        scrolly -= 5;
                    }
                }
            }
            if (y + about.length * ygap > H - 35) {
                if (scrolly < 0) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrup, W / 2, y - 12, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                if (y + about.length * ygap + scrolly > H - 35) {
                    if (introcnt % 8 != 0) {
                        g.drawImage(arrdown, W / 2, H - 15, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                }
            }
            g.setClip(0, 0, W, H);
            if (ptPressed) {
                g.drawImage(backhit, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                g.drawImage(back, W - 4, H - 4, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (Menupage.equals("levelchange")) {
            // Level banner: LEVEL n in a black band at mid-screen; after 9 frames (firecnt above
            // 8) the game is reset for the new level and shown, and FIRE or key 5 in keyPressed
            // skips the wait.
            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            g.setColor(0x000000);
            g.fillRect(0, H / 2 - 15, W, 20);
            DiggerFont.drawHelpString(g, "LEVEL " + midlet.game.level, W / 2 - 20, H / 2 - 11, 0, 0, DiggerFont.green);
            g.setClip(0, 0, W, H);
            firecnt++;
            if (firecnt > 8) {
                firecnt = 0;
                midlet.game.Reset();
                midlet.game.ResetAll();
                midlet.display.setCurrent(midlet.game);
            }
        } else if (Menupage.equals("gamesuccess")) {
            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            win_anim(g);
            // Once the ending animation has stopped, 6 more frames pass before t_score is copied
            // into score and End is called; FIRE or key 5 does the same at once.
            if (nnstop || ddstop) {
                firecnt++;
                if (firecnt > 5) {
                    firecnt = 0;
                    midlet.game.score = midlet.game.t_score;
                    midlet.game.End();
                }
            }
        } else if (Menupage.equals("gameunsuccess")) {
            g.drawImage(bg[0], 0, 0, Graphics.LEFT | Graphics.TOP);
            lose_anim(g);
            if (nnstop || ddstop) {
                firecnt++;
                if (firecnt > 5) {
                    firecnt = 0;
                    midlet.game.score = midlet.game.t_score;
                    midlet.game.End();
                }
            }
        }
    }

    /**
     * Lose ending: 15 nobbins climb from below in random zigzags while the digger runs a fixed
     * route. Nobbins move 4 pixels a frame along ld (1 left, 2 right, 3 up); after more than nncnt
     * frames a sideways run turns up and an upward run turns left or right at random, and the next
     * run length is drawn as 4 or 8. The first nobbin above y 85 sets nnstop, and the digger keeps
     * moving.
     */
    public void lose_anim(Graphics g) {
        g.drawImage(bg[0], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[2], 0, 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[4], W / 2, H - 5, Graphics.BOTTOM | Graphics.HCENTER);
        for (int i = 0; i < 15; i++) {
            if (nnstop == false) {
                spcnt[i]++;
                if (ld[i] == 1) {
                    nxx[i] -= 4;
                } else if (ld[i] == 2) {
                    nxx[i] += 4;
                } else if (ld[i] == 3) {
                    nyy[i] -= 4;
                }
                if (spcnt[i] > nncnt[i]) {
                    spcnt[i] = 0;
                    // Math.abs of nextInt() % 2 gives 0 or 1 for either sign; this local cc is
                    // separate from the cc field.
                    int cc = Math.abs(rnd.nextInt() % 2);
                    if (cc == 0) {
                        nncnt[i] = 4;
                    } else if (cc == 1) {
                        nncnt[i] = 8;
                    }
                    if (ld[i] == 1 || ld[i] == 2) {
                        ld[i] = 3;
                    } else if (ld[i] == 3) {
                        ld[i] = Math.abs(rnd.nextInt() % 2) + 1;
                    }
                }
                // nnstop is tested per nobbin inside the loop, so nobbins after the trigger stop
                // in the same frame while earlier ones have already stepped.
                if (nyy[i] < 85) {
                    nnstop = true;

                }
            }
            // Frames keep cycling after nnstop, so frozen nobbins still animate in place.
            if (introcnt % 4 == 0) {
                nnid[i]++;
                if (nnid[i] > 3) {
                    nnid[i] = 0;
                }
            }
            g.setClip(nxx[i], nyy[i], midlet.game.nob_id[nnid[i]][3], midlet.game.nob_id[nnid[i]][4]);
            g.drawImage(midlet.game.char_img, nxx[i] - midlet.game.nob_id[nnid[i]][1], nyy[i] - midlet.game.nob_id[nnid[i]][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        }

        // Fixed digger route at 6 pixels a frame, clamping at each corner: up to 285, right to
        // 175, up to 200, left to 85, up to 120, right to 130, up to 50, then right with no end;
        // dd sets the facing for each leg.
        if (dpath == 0) {
            dyy -= 6;
            if (dyy < 285) {
                dyy = 285;
                dpath = 1;
                dd = 2;
            }
        } else if (dpath == 1) {
            dxx += 6;
            if (dxx > 175) {
                dxx = 175;
                dpath = 2;
                dd = 3;
            }
        } else if (dpath == 2) {
            dyy -= 6;
            if (dyy < 200) {
                dyy = 200;
                dpath = 3;
                dd = 1;
            }
        } else if (dpath == 3) {
            dxx -= 6;
            if (dxx < 85) {
                dxx = 85;
                dpath = 4;
                dd = 3;
            }
        } else if (dpath == 4) {
            dyy -= 6;
            if (dyy < 120) {
                dyy = 120;
                dpath = 5;
                dd = 2;
            }
        } else if (dpath == 5) {
            dxx += 6;
            if (dxx > 130) {
                dxx = 130;
                dpath = 6;
                dd = 3;
            }
        } else if (dpath == 6) {
            dyy -= 6;
            if (dyy < 50) {
                dyy = 50;
                dpath = 7;
                dd = 2;
            }
        } else if (dpath == 7) {
            dxx += 6;
        }
        if (introcnt % 2 == 0) {
            cid++;
            if (cid > 3) {
                cid = 0;
            }
        }
        // The route never sets dd to 4, so only the left, right and up frames are used here.
        if (dd == 1) {
            g.setClip(dxx, dyy, midlet.game.char_l[cid][3], midlet.game.char_l[cid][4]);
            g.drawImage(midlet.game.char_img, dxx - midlet.game.char_l[cid][1], dyy - midlet.game.char_l[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (dd == 2) {
            g.setClip(dxx, dyy, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
            g.drawImage(midlet.game.char_img, dxx - midlet.game.char_r[cid][1], dyy - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (dd == 3) {
            g.setClip(dxx, dyy, midlet.game.char_u[cid][3], midlet.game.char_u[cid][4]);
            g.drawImage(midlet.game.char_img, dxx - midlet.game.char_u[cid][1], dyy - midlet.game.char_u[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        }
        // youlose appears once dxx passes 250, beyond W = 240, after the digger has left the
        // screen in phase 7.
        if (dxx > 250) {
            g.drawImage(youlose, W / 2, 100, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Win ending: nobbins climb as in lose_anim until they reach y 50, then run along that line
     * toward the nearer side edge. The digger follows the lose route but stops facing right as
     * soon as it is above y 100 (ddstop), and youwin is drawn from then on. Worked stop: phase 4
     * ends at y 120 and phase 6 climbs 114, 108, 102, 96, so ddstop is set on its fourth frame and
     * phase 7 is never reached.
     */
    public void win_anim(Graphics g) {
        g.drawImage(bg[0], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[2], 0, 5, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bg[4], W / 2, H - 5, Graphics.BOTTOM | Graphics.HCENTER);
        for (int i = 0; i < 15; i++) {
            // Above y 50 a nobbin keeps climbing; at or past it the clamp holds it on that line.
            if (nyy[i] > 50) {
                spcnt[i]++;
                if (ld[i] == 1) {
                    nxx[i] -= 4;
                } else if (ld[i] == 2) {
                    nxx[i] += 4;
                } else if (ld[i] == 3) {
                    nyy[i] -= 4;
                }
                if (spcnt[i] > nncnt[i]) {
                    spcnt[i] = 0;
                    int cc = Math.abs(rnd.nextInt() % 2);
                    if (cc == 0) {
                        nncnt[i] = 4;
                    } else if (cc == 1) {
                        nncnt[i] = 8;
                    }

                    if (ld[i] == 1 || ld[i] == 2) {
                        ld[i] = 3;
                    } else if (ld[i] == 3) {
                        ld[i] = Math.abs(rnd.nextInt() % 2) + 1;
                    }
                }
            } else if (nyy[i] <= 50) {
                nyy[i] = 50;
                // Nobbins on the line head for the nearer edge: x below 120 goes left, the rest go
                // right.
                if (nxx[i] < W / 2) {
                    ld[i] = 1;
                } else if (nxx[i] >= W / 2) {
                    ld[i] = 2;
                }

                if (ld[i] == 1) {
                    nxx[i] -= 4;
                } else if (ld[i] == 2) {
                    nxx[i] += 4;
                }

            }
            if (introcnt % 4 == 0) {
                nnid[i]++;
                if (nnid[i] > 3) {
                    nnid[i] = 0;
                }
            }
            g.setClip(nxx[i], nyy[i], midlet.game.nob_id[nnid[i]][3], midlet.game.nob_id[nnid[i]][4]);
            g.drawImage(midlet.game.char_img, nxx[i] - midlet.game.nob_id[nnid[i]][1], nyy[i] - midlet.game.nob_id[nnid[i]][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        }

        if (ddstop == false) {
            if (dpath == 0) {
                dyy -= 6;
                if (dyy < 285) {
                    dyy = 285;
                    dpath = 1;
                    dd = 2;
                }
            } else if (dpath == 1) {
                dxx += 6;
                if (dxx > 175) {
                    dxx = 175;
                    dpath = 2;
                    dd = 3;
                }
            } else if (dpath == 2) {
                dyy -= 6;
                if (dyy < 200) {
                    dyy = 200;
                    dpath = 3;
                    dd = 1;
                }
            } else if (dpath == 3) {
                dxx -= 6;
                if (dxx < 85) {
                    dxx = 85;
                    dpath = 4;
                    dd = 3;
                }
            } else if (dpath == 4) {
                dyy -= 6;
                if (dyy < 120) {
                    dyy = 120;
                    dpath = 5;
                    dd = 2;
                }
            } else if (dpath == 5) {
                dxx += 6;
                if (dxx > 130) {
                    dxx = 130;
                    dpath = 6;
                    dd = 3;
                }
            } else if (dpath == 6) {
                dyy -= 6;
                if (dyy < 50) {
                    dyy = 55;
                    dpath = 7;
                    dd = 2;
                }
            } else if (dpath == 7) {
                dxx += 6;
            }
            // Tested after each move; only phase 6 climbs past 100, because phase 4 stops at 120.
            if (dyy < 100) {
                ddstop = true;
                dd = 2;
            }
        }
        if (introcnt % 2 == 0) {
            cid++;
            if (cid > 3) {
                cid = 0;
            }
        }
        if (dd == 1) {
            g.setClip(dxx, dyy, midlet.game.char_l[cid][3], midlet.game.char_l[cid][4]);
            g.drawImage(midlet.game.char_img, dxx - midlet.game.char_l[cid][1], dyy - midlet.game.char_l[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (dd == 2) {
            g.setClip(dxx, dyy, midlet.game.char_r[cid][3], midlet.game.char_r[cid][4]);
            g.drawImage(midlet.game.char_img, dxx - midlet.game.char_r[cid][1], dyy - midlet.game.char_r[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        } else if (dd == 3) {
            g.setClip(dxx, dyy, midlet.game.char_u[cid][3], midlet.game.char_u[cid][4]);
            g.drawImage(midlet.game.char_img, dxx - midlet.game.char_u[cid][1], dyy - midlet.game.char_u[cid][2], Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, W, H);
        }
        if (ddstop == true) {
            g.drawImage(youwin, W / 2, 115, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Hit-tests the press against the current page's buttons in the 240x320 layout and sets
     * ptPressed, plus the row or soft key, only when it lands in one; ptReleased and ptcnt are
     * cleared so each new press restarts the delay in paint. A press outside every box leaves
     * ptPressed and the selection as they were.
     */
    public void pointerPressed(int x, int y) {
        ptReleased = false;
        ptcnt = 0;
        if (Menupage.equals("intro") || Menupage.equals("diggermenu")) {
            // Skip button box in the bottom-right corner.
            if ((x > 200 && x < W) && (y > 305 && y < H)) {
                ptPressed = true;
            }
        } else if (Menupage.equals("submenu")) {
            // Boxes 20 pixels tall starting 2 pixels below each pause row top (80, 120, 160, 200),
            // with widths that differ per row.
            if ((x > 62 && x < 180) && (y > 82 && y < 102)) {
                mitem = 0;
                ptPressed = true;
            } else if ((x > 59 && x < 184) && (y > 122 && y < 142)) {
                mitem = 1;
                ptPressed = true;
            } else if ((x > 87 && x < 155) && (y > 162 && y < 182)) {
                mitem = 2;
                ptPressed = true;
            } else if ((x > 94 && x < 150) && (y > 202 && y < 222)) {
                mitem = 3;
                ptPressed = true;
            }
        } else if (Menupage.equals("menu")) {
            if ((x > 36 && x < 206) && (y > 71 && y < 91)) {
                mitem = 0;
                ptPressed = true;
            } else if ((x > 62 && x < 182) && (y > 111 && y < 131)) {
                mitem = 1;
                ptPressed = true;
            } else if ((x > 52 && x < 192) && (y > 151 && y < 171)) {
                mitem = 2;
                ptPressed = true;
            } else if ((x > 34 && x < 211) && (y > 191 && y < 211)) {
                mitem = 3;
                ptPressed = true;
            } else if ((x > 82 && x < 162) && (y > 231 && y < 251)) {
                mitem = 4;
                ptPressed = true;
            } else if ((x > 95 && x < 149) && (y > 271 && y < 291)) {
                mitem = 5;
                ptPressed = true;
            }
        } else if (Menupage.equals("instruction") || Menupage.equals("topscore") || Menupage.equals("about")) {
            // Back button box in the bottom-right corner.
            if ((x > 190 && x < W) && (y > 304 && y < H)) {
                ptPressed = true;
            }
        } else if (Menupage.equals("wannacompete")) {
            // The right box is the no button and the left box the yes button; only the right one
            // leads to an action in paint.
            if ((x > 212 && x < W) && (y > 304 && y < H)) {
                ptPressed = true;
                rightsoftkey = true;
            } else if ((x > 0 && x < 41) && (y > 304 && y < H)) {
                ptPressed = true;
                leftsoftkey = true;
            }
        }
    }

    public void pointerReleased(int x, int y) {

        // A release counts only after a press on a button; paint then waits more than 3 frames
        // before acting.
        if (ptPressed) {
            ptReleased = true;
        }

    }

    /**
     * Stops held scrolling on the text pages when a key is released.
     */
    public void keyReleased(int keyCode) {
        if (Menupage.equals("instruction") || Menupage.equals("about") || Menupage.equals("setcountry") || Menupage.equals("wannacompete")) {
            press = 0;
        }
    }

    String countrystr;
    String country[][];
    String mcountry[] = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
        "t", "u", "v", "w", "x", "y", "z"};
    int mci, ci;

    /**
     * Maps game actions and raw key codes onto page actions: UP/DOWN and keys 2/8 move the menu
     * selection with wrap-around or set the scroll direction on text pages, and FIRE and key 5
     * share one action table.
     */
    public void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                if (Menupage.equals("menu")) {
                    // Moving up from row 0 wraps to the last row, 4 on menu and 3 on submenu.
                    mitem--;
                    if (mitem < 0) {
                        mitem = mmenu.length - 1;
                    }
                } else if (Menupage.equals("submenu")) {
                    mitem--;
                    if (mitem < 0) {
                        mitem = submenu.length - 1;
                    }
                }
                if (Menupage.equals("instruction") || Menupage.equals("about") || Menupage.equals("setcountry") || Menupage.equals("wannacompete")) {
                    press = 1;
                }
                break;
            case Canvas.DOWN:
                if (Menupage.equals("menu")) {
                    mitem++;
                    if (mitem > mmenu.length - 1) {
                        mitem = 0;
                    }
                } else if (Menupage.equals("submenu")) {
                    mitem++;
                    if (mitem > submenu.length - 1) {
                        mitem = 0;
                    }
                }
                if (Menupage.equals("instruction") || Menupage.equals("about") || Menupage.equals("setcountry") || Menupage.equals("wannacompete")) {
                    press = 2;
                }
                break;
            case Canvas.LEFT:
                break;
            case Canvas.FIRE:
                // The legend page can only be left once the emerald row (elem4) is shown.
                if (Menupage.equals("diggermenu")) {
                    if (elem4 == 1) {
                        Menupage = "menu";
                    }
                } else if (Menupage.equals("menu")) {
                    if (mitem == 0) {
                        if (midlet.game.gameentered == 0) {
                            midlet.game.gameentered = 1;
                            midlet.display.setCurrent(midlet.game);
                        } else if (midlet.game.gameentered == 1) {
                            if (midlet.game.gameend == 0) {
                                midlet.display.setCurrent(midlet.game);
                            } else if (midlet.game.gameend == 1) {
                                midlet.game.level = 1;
                                midlet.game.lifecnt = 3;
                                midlet.game.Reset();
                                midlet.game.ResetAll();
                                midlet.game.t_score = 0;
                                midlet.game.score = 0;
                                midlet.game.gameend = 0;
                                midlet.display.setCurrent(midlet.game);
                            }

                        }
                    } else if (mitem == 1) {
                        scrolly = 0;
                        Menupage = "instruction";
                    } else if (mitem == 2) {
                        Menupage = "topscore";
                    } else if (mitem == 3) {
                        scrolly = 0;
                        Menupage = "about";
                    } else if (mitem == 4) {
                        destroy();
                    }
                } else if (Menupage.equals("submenu")) {
                    if (mitem == 0) {
                        midlet.display.setCurrent(midlet.game);
                    } else if (mitem == 1) {
                        midlet.game.Reset();
                        midlet.game.ResetAll();
                        midlet.game.level = 1;
                        midlet.game.lifecnt = 3;
                        midlet.game.t_score = 0;
                        midlet.game.score = 0;
                        midlet.game.gameend = 0;
                        midlet.display.setCurrent(midlet.game);
                    } else if (mitem == 2) {
                        Menupage = "menu";
                        mitem = 0;
                    } else if (mitem == 3) {
                        destroy();
                    }
                } else if (Menupage.equals("levelchange")) {
                    midlet.game.Reset();
                    midlet.game.ResetAll();
                    midlet.display.setCurrent(midlet.game);
                } else if (Menupage.equals("gamesuccess") || Menupage.equals("gameunsuccess")) {
                    if (nnstop || ddstop) {
                        midlet.game.score = midlet.game.t_score;
                        midlet.game.End();
                    }
                }
                break;
            case Canvas.RIGHT:

                break;
            default:
                // right soft key and '#' lead back to the main menu
                if (keyCode == -7 || keyCode == KEY_POUND || keyCode == -22 || keyCode == 22) {
                    if (Menupage.equals("diggermenu") || Menupage.equals("intro") || Menupage.equals("instruction") || Menupage.equals("topscore") || Menupage.equals("wannacompete") || Menupage.equals("about") || Menupage.equals("setcountry")) {
                        Menupage = "menu";
                    }
                } else if (keyCode == KEY_NUM8) {
                    if (Menupage.equals("menu")) {
                        mitem++;
                        if (mitem > mmenu.length - 1) {
                            mitem = 0;
                        }
                    } else if (Menupage.equals("submenu")) {
                        mitem++;
                        if (mitem > submenu.length - 1) {
                            mitem = 0;
                        }
                    }
                    if (Menupage.equals("instruction") || Menupage.equals("about") || Menupage.equals("setcountry") || Menupage.equals("wannacompete")) {
                        press = 2;
                    }
                } else if (keyCode == KEY_NUM6) {
                } else if (keyCode == KEY_NUM4) {
                } else if (keyCode == KEY_NUM5) {
                    // Key 5 repeats the FIRE actions.
                    if (Menupage.equals("diggermenu")) {
                        if (elem4 == 1) {
                            Menupage = "menu";
                        }
                    } else if (Menupage.equals("menu")) {
                        if (mitem == 0) {
                            if (midlet.game.gameentered == 0) {
                                midlet.game.gameentered = 1;
                                midlet.display.setCurrent(midlet.game);
                            } else if (midlet.game.gameentered == 1) {
                                if (midlet.game.gameend == 0) {
                                    midlet.display.setCurrent(midlet.game);
                                } else if (midlet.game.gameend == 1) {
                                    midlet.game.level = 1;
                                    midlet.game.lifecnt = 3;
                                    midlet.game.Reset();
                                    midlet.game.ResetAll();
                                    midlet.game.t_score = 0;
                                    midlet.game.score = 0;
                                    midlet.game.gameend = 0;
                                    midlet.display.setCurrent(midlet.game);
                                }

                            }
                        } else if (mitem == 1) {
                            scrolly = 0;
                            Menupage = "instruction";
                        } else if (mitem == 2) {
                            Menupage = "topscore";
                        } else if (mitem == 3) {
                            scrolly = 0;
                            Menupage = "about";
                        } else if (mitem == 4) {
                            destroy();
                        }
                    } else if (Menupage.equals("submenu")) {
                        if (mitem == 0) {
                            midlet.display.setCurrent(midlet.game);
                        } else if (mitem == 1) {
                            midlet.game.Reset();
                            midlet.game.ResetAll();
                            midlet.game.level = 1;
                            midlet.game.lifecnt = 3;
                            midlet.game.t_score = 0;
                            midlet.game.score = 0;
                            midlet.game.gameend = 0;
                            midlet.display.setCurrent(midlet.game);
                        } else if (mitem == 2) {
                            Menupage = "menu";
                            mitem = 0;
                        } else if (mitem == 3) {
                            destroy();
                        }
                    } else if (Menupage.equals("levelchange")) {
                        midlet.game.Reset();
                        midlet.game.ResetAll();
                        midlet.display.setCurrent(midlet.game);
                    } else if (Menupage.equals("gamesuccess") || Menupage.equals("gameunsuccess")) {
                        if (nnstop || ddstop) {
                            midlet.game.score = midlet.game.t_score;
                            midlet.game.End();
                        }
                    }
                } else if (keyCode == KEY_NUM0) {
                } else if (keyCode == KEY_NUM1) {
                } else if (keyCode == KEY_NUM3) {
                } else if (keyCode == KEY_NUM7) {
                } else if (keyCode == KEY_NUM9) {
                } else if (keyCode == KEY_NUM2) {
                    if (Menupage.equals("menu")) {
                        mitem--;
                        if (mitem < 0) {
                            mitem = mmenu.length - 1;
                        }
                    } else if (Menupage.equals("submenu")) {
                        mitem--;
                        if (mitem < 0) {
                            mitem = submenu.length - 1;
                        }
                    }
                    if (Menupage.equals("instruction") || Menupage.equals("about") || Menupage.equals("setcountry") || Menupage.equals("wannacompete")) {
                        press = 1;
                    }
                }
                break;
        }
    }

    void destroy() {
        // Exit path: after destroyApp(false) the static table is filled twice with key/value
        // settings, each time as a new table, and each is handed to a new object whose showAtEnd
        // is called.
        midlet.destroyApp(false);
        vservConfigHashTable = new Hashtable<String, String>();
        vservConfigHashTable.put("analyticsName", "GOLDMINER_others");
        vservConfigHashTable.put("propId", "PROP_ID");
        new VservAgent(midlet, vservConfigHashTable).showAtEnd();

        vservConfigHashTable = new Hashtable<String, String>();
        vservConfigHashTable.put("appId_end", "APP_ID");
        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("cancelLabel", "Continue");
        vservConfigHashTable.put("viewMandatory_end", "true");
        new VSERV_BCI_CLASS_000(midlet, vservConfigHashTable).showAtEnd();
    }

    static Hashtable vservConfigHashTable;
}
