import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas. The maze is a grid of 8 px cells drawn from y 16, under a 16 px status bar.
 * Each paint call is one step of everything that moves: bags, digger, nobbins, shot and point
 * displays.
 */
public class Game extends Canvas
{
	Digger_M4 midlet;
	/**
	 * Fixed at 240x320, as in Intro.
	 */
	int W = 240, H = 320;

	/**
	 * One sprite sheet. Each frame table has one row a frame: frame number, then x, y, width and
	 * height on the sheet.
	 */
	Image char_img;
	int char_r[][], char_l[][], char_u[][], char_d[][];
	int nob_id[][], hob_id_l[][], hob_id_r[][];
	/**
	 * [0] is the bag; [4] and [5] are the two frames of a burst bag, drawn for the power items.
	 */
	Image bag[] = new Image[6];
	Image diamond;

	/**
	 * 24 rows by 30 columns: 0 dirt, 1 frame, 2 tunnel, 5 emerald, 6 shield, 8 freeze. The frame
	 * is two cells thick, so the playfield is rows 2 to 21 and columns 2 to 27.
	 */
	int maze[][] = new int[24][30];
	int bgx = 0;

	/**
	 * Digger: grid cell, screen position (with the part of a move under way), and directions
	 * (1 left, 2 right, 3 up, 4 down). mcnt counts the steps of the cell move under way.
	 */
	int row, col;
	int charx, chary, fall_chary;
	int dir, mdir, ddir;
	int sp = 4, scnt = 2;
	int mcnt;
	boolean gublock;

	Nobbin nobbin[] = new Nobbin[4];
	GunnyBag gunnybag[] = new GunnyBag[0];
	Vector vec_pt = new Vector();
	Random rnd = new Random();
	int gc;

	int lifecnt = 3;
	boolean lifelost, chardeadflag, ripflg, nobin_user_col, nobbin_bul_col;
	boolean shieldflag, freezeflag, levelover;
	int shieldcnt, freezecnt;
	/**
	 * Frames shown since a life was lost or the level was cleared.
	 */
	int overcnt;
	int diamondcnt, diamondtotal;
	/**
	 * 0 until the first game is shown, which then plays the saved level.
	 */
	int level;
	int t_score, score;
	int gameentered, gameend;
	int bulx = 900, buly = 900, buldir;
	int startrow, startcol;
	/**
	 * Set by ResetAll: showNotify lays out the map for level.
	 */
	boolean newmap = true;
	/**
	 * The sound setting of DiggerCanvas's menu.
	 */
	boolean soundOn = true;

	/**
	 * Five levels of 10 rows by 13 blocks, each block 2x2 cells: 0 dirt, 2 tunnel, 5 an emerald,
	 * B a bag, D the digger's start. Block (2,0) is the nobbins' spawn at row 6, col 2.
	 */
	static String maps[][] = {
		{"0B000550000B0",
		 "0000055000000",
		 "2222222222222",
		 "0550002000550",
		 "05500B2B00550",
		 "0000002000000",
		 "00B0002000B00",
		 "0500552055050",
		 "0550002005500",
		 "000000D000000"},
		{"0000B0005500B",
		 "0550000055000",
		 "2222222200000",
		 "0000000200550",
		 "0B05500200550",
		 "0005500222222",
		 "00000B0000000",
		 "0550000005505",
		 "0550000B05505",
		 "000000D000000"},
		{"055000000B000",
		 "055000B000550",
		 "2222000000550",
		 "0002000550000",
		 "00B2000550B00",
		 "0002222222000",
		 "0550000002000",
		 "055B0000020B0",
		 "0000055002000",
		 "000005D222000"},
		{"B000550000550",
		 "0000550B00550",
		 "2220000000000",
		 "0020000000000",
		 "0022222222222",
		 "05500B0000020",
		 "055000055B020",
		 "0000000550020",
		 "0B00000000020",
		 "005500D222220"},
		{"0550B000B0550",
		 "0550000000550",
		 "2222222222222",
		 "0000B000B0000",
		 "0550000000550",
		 "0550005000550",
		 "0000005000000",
		 "00B0000000B00",
		 "0505000005050",
		 "055000D000550"}};

	Game(Digger_M4 midle)
	{
		midlet = midle;
		char_r = frames(0);
		char_l = frames(1);
		char_u = frames(2);
		char_d = frames(3);
		nob_id = frames(4);
		hob_id_l = frames(5);
		hob_id_r = frames(6);
		try
		{
			char_img = Image.createImage("/game/char.png");
			for (int i = 0; i < bag.length; i++)
			{
				bag[i] = Image.createImage("/game/bag" + i + ".png");
			}
			diamond = Image.createImage("/game/diamond.png");
		}
		catch (Exception e)
		{
			System.out.println("Image Not Found" + e);
		}
		for (int i = 0; i < nobbin.length; i++)
		{
			nobbin[i] = new Nobbin(6, 2, 2, this);
		}
	}

	/**
	 * Four 16x16 frames side by side in row r of the sheet.
	 */
	static int[][] frames(int r)
	{
		int f[][] = new int[4][5];
		for (int i = 0; i < 4; i++)
		{
			f[i][0] = i;
			f[i][1] = i * 16;
			f[i][2] = r * 16;
			f[i][3] = 16;
			f[i][4] = 16;
		}
		return f;
	}

	public void showNotify()
	{
		if (newmap)
		{
			if (level == 0)
			{
				level = RMS.varlevel;
			}
			layout();
			Reset();
			newmap = false;
		}
	}

	/**
	 * Builds the maze, emeralds and bags of the current level from its map.
	 */
	void layout()
	{
		String map[] = maps[level - 1];
		Vector bags = new Vector();
		diamondtotal = 0;
		for (int r = 0; r < 24; r++)
		{
			for (int c = 0; c < 30; c++)
			{
				maze[r][c] = 1;
			}
		}
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 13; j++)
			{
				int r = 2 + i * 2, c = 2 + j * 2;
				char ch = map[i].charAt(j);
				int v = (ch == '2' || ch == 'D') ? 2 : 0;
				maze[r][c] = maze[r][c + 1] = maze[r + 1][c] = maze[r + 1][c + 1] = v;
				if (ch == '5')
				{
					maze[r][c] = 5;
					diamondtotal++;
				}
				else if (ch == 'B')
				{
					bags.addElement(new GunnyBag(r, c, 0, this));
				}
				else if (ch == 'D')
				{
					startrow = r;
					startcol = c;
				}
			}
		}
		gunnybag = new GunnyBag[bags.size()];
		bags.copyInto(gunnybag);
	}

	/**
	 * After a lost life or a new level: the digger back on its start cell, still, and every
	 * nobbin back at its spawn.
	 */
	void Reset()
	{
		row = startrow;
		col = startcol;
		charx = bgx + col * 8;
		chary = row * 8;
		fall_chary = 0;
		dir = mdir = mcnt = 0;
		ddir = 2;
		sp = 4;
		scnt = 2;
		bulx = buly = 900;
		lifelost = chardeadflag = ripflg = nobin_user_col = nobbin_bul_col = false;
		shieldflag = freezeflag = levelover = false;
		shieldcnt = freezecnt = overcnt = 0;
		for (int i = 0; i < nobbin.length; i++)
		{
			nobbin[i].resetNobbin();
		}
		vec_pt.removeAllElements();
		gc = 0;
	}

	/**
	 * The level's maze, emeralds and bags afresh. They are laid out when the game is next shown,
	 * so that a level set after this call is the one played.
	 */
	void ResetAll()
	{
		newmap = true;
		diamondcnt = 0;
	}

	/**
	 * The game is over: the saved level goes back to 1, and a score that beats the fifth goes to
	 * the name entry.
	 */
	void End()
	{
		gameend = 1;
		RMS.varlevel = 1;
		RMS.savelevel();
		RMS.readscore(RMS.names, RMS.scores);
		if (score > RMS.scores[4])
		{
			midlet.topscore = new TopScore(midlet);
			midlet.display.setCurrent(midlet.topscore);
		}
		else
		{
			midlet.intro.Menupage = "menu";
			midlet.intro.mitem = 0;
			midlet.display.setCurrent(midlet.intro);
		}
	}

	boolean chkrect(Graphics g, int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
	{
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public void paint(Graphics g)
	{
		gc++;
		g.setClip(0, 0, W, H);
		g.setColor(0x000000);
		g.fillRect(0, 0, W, H);
		for (int r = 0; r < 24; r++)
		{
			for (int c = 0; c < 30; c++)
			{
				int v = maze[r][c];
				if (v == 1)
				{
					g.setColor(0x3050a0);
				}
				else if (v == 0 || v == 5)
				{
					g.setColor(0x8b5a2b);
				}
				else
				{
					g.setColor(0x000000);
				}
				g.fillRect(bgx + c * 8, 16 + r * 8, 8, 8);
			}
		}
		// Items are drawn over the cells to their right and below.
		for (int r = 0; r < 24; r++)
		{
			for (int c = 0; c < 30; c++)
			{
				if (maze[r][c] == 5)
				{
					g.drawImage(diamond, bgx + c * 8, 16 + r * 8, Graphics.TOP | Graphics.LEFT);
				}
				else if (maze[r][c] == 6)
				{
					g.drawImage(bag[4], bgx + c * 8, 16 + r * 8, Graphics.TOP | Graphics.LEFT);
				}
				else if (maze[r][c] == 8)
				{
					g.drawImage(bag[5], bgx + c * 8, 16 + r * 8, Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		gublock = false;
		for (int i = 0; i < gunnybag.length; i++)
		{
			gunnybag[i].gunnybagfunc(g, i);
		}
		if (!lifelost && !chardeadflag && !levelover)
		{
			movedigger();
		}
		if (ripflg)
		{
			DiggerFont.drawHelpString(g, "RIP", charx + 8, 16 + chary, 0, 0, DiggerFont.white);
			g.setClip(0, 0, W, H);
		}
		else
		{
			int f[][] = ddir == 1 ? char_l : ddir == 3 ? char_u : ddir == 4 ? char_d : char_r;
			int id = (gc / 2) % 4;
			g.setClip(charx, 16 + chary + fall_chary, f[id][3], f[id][4]);
			g.drawImage(char_img, charx - f[id][1], 16 + chary + fall_chary - f[id][2], Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, W, H);
		}
		// The nobbins enter one after another, 60 frames apart.
		for (int i = 0; i < nobbin.length; i++)
		{
			if (gc > i * 60)
			{
				nobbin[i].nobbinFunc(g, i);
			}
		}

		if (bulx != 900)
		{
			if (buldir == 1)
			{
				bulx -= 8;
			}
			else if (buldir == 2)
			{
				bulx += 8;
			}
			else if (buldir == 3)
			{
				buly -= 8;
			}
			else
			{
				buly += 8;
			}
			if (bulx < bgx || buly < 16 || bulx >= bgx + 240 || buly >= 16 + 192 || maze[(buly - 16) / 8][(bulx - bgx) / 8] != 2)
			{
				bulx = buly = 900;
			}
			else
			{
				g.setColor(0xffff00);
				g.fillRect(bulx - 2, buly - 2, 4, 4);
			}
		}

		for (int i = vec_pt.size() - 1; i >= 0; i--)
		{
			PointDisplay pd = (PointDisplay) vec_pt.elementAt(i);
			pd.pointdisplayfunc(g);
			if (pd.ptcnt > 10)
			{
				vec_pt.removeElementAt(i);
			}
		}

		g.setColor(0x000000);
		g.fillRect(0, 0, W, 16);
		DiggerFont.drawHelpString(g, "" + t_score, 40, 2, 0, 0, DiggerFont.white);
		DiggerFont.drawHelpString(g, "LIFE " + lifecnt, 100, 2, 0, 0, DiggerFont.white);
		DiggerFont.drawHelpString(g, "LEVEL " + level, 180, 2, 0, 0, DiggerFont.white);
		g.setClip(0, 0, W, H);

		if (shieldflag)
		{
			shieldcnt--;
			if (shieldcnt <= 0)
			{
				shieldflag = false;
				nobin_user_col = false;
			}
		}
		if (freezeflag)
		{
			freezecnt--;
			if (freezecnt <= 0)
			{
				freezeflag = false;
			}
		}

		if (lifelost || chardeadflag)
		{
			// A digger hit by a bag is carried down the tunnel under it.
			if (chardeadflag && maze[row + 2 + fall_chary / 8][col] == 2)
			{
				fall_chary += 8;
			}
			overcnt++;
			if (overcnt > 20)
			{
				overcnt = 0;
				if (lifecnt > 0)
				{
					Reset();
				}
				else
				{
					midlet.intro.Menupage = "gameunsuccess";
					midlet.display.setCurrent(midlet.intro);
				}
			}
		}
		else if (levelover)
		{
			overcnt++;
			if (overcnt > 20)
			{
				overcnt = 0;
				if (level >= maps.length)
				{
					midlet.intro.Menupage = "gamesuccess";
				}
				else
				{
					level++;
					RMS.varlevel = level;
					RMS.savelevel();
					midlet.intro.Menupage = "levelchange";
				}
				midlet.display.setCurrent(midlet.intro);
			}
		}
		else if (diamondcnt >= diamondtotal)
		{
			levelover = true;
		}
	}

	/**
	 * One step of the digger. At a cell boundary it takes dir unless that is into the frame or a
	 * bag blocks it; each completed cell is dug out and its emerald or power item taken.
	 */
	void movedigger()
	{
		if (mcnt == 0)
		{
			mdir = 0;
			if (dir != 0)
			{
				ddir = dir;
				if (!gublock && open(dir))
				{
					mdir = dir;
				}
			}
		}
		if (mdir != 0)
		{
			if (mdir == 1)
			{
				charx -= sp;
			}
			else if (mdir == 2)
			{
				charx += sp;
			}
			else if (mdir == 3)
			{
				chary -= sp;
			}
			else
			{
				chary += sp;
			}
			mcnt++;
			if (mcnt >= scnt)
			{
				mcnt = 0;
				if (mdir == 1)
				{
					col--;
				}
				else if (mdir == 2)
				{
					col++;
				}
				else if (mdir == 3)
				{
					row--;
				}
				else
				{
					row++;
				}
				charx = bgx + col * 8;
				chary = row * 8;
				sp = 4;
				scnt = 2;
				for (int r = row; r < row + 2; r++)
				{
					for (int c = col; c < col + 2; c++)
					{
						if (maze[r][c] == 5)
						{
							t_score += 25;
							diamondcnt++;
							vec_pt.addElement(new PointDisplay(charx, 16 + chary, 25));
						}
						else if (maze[r][c] == 6)
						{
							shieldflag = true;
							shieldcnt = 100;
							nobin_user_col = true;
						}
						else if (maze[r][c] == 8)
						{
							freezeflag = true;
							freezecnt = 100;
						}
						maze[r][c] = 2;
					}
				}
			}
		}
	}

	/**
	 * True when the 2x2 digger can move one cell that way without entering the frame.
	 */
	boolean open(int d)
	{
		if (d == 1)
		{
			return maze[row][col - 1] != 1 && maze[row + 1][col - 1] != 1;
		}
		else if (d == 2)
		{
			return maze[row][col + 2] != 1 && maze[row + 1][col + 2] != 1;
		}
		else if (d == 3)
		{
			return maze[row - 1][col] != 1 && maze[row - 1][col + 1] != 1;
		}
		return maze[row + 2][col] != 1 && maze[row + 2][col + 1] != 1;
	}

	/**
	 * Direction keys and 2, 4, 6, 8 steer while held; FIRE and 5 fire; the back keys pause.
	 */
	public void keyPressed(int keyCode)
	{
		if (keyCode == -7 || keyCode == KEY_POUND || keyCode == -22 || keyCode == 22)
		{
			midlet.intro.Menupage = "submenu";
			midlet.intro.mitem = 0;
			midlet.display.setCurrent(midlet.intro);
			return;
		}
		int action = getGameAction(keyCode);
		if (action == LEFT || keyCode == KEY_NUM4)
		{
			dir = 1;
		}
		else if (action == RIGHT || keyCode == KEY_NUM6)
		{
			dir = 2;
		}
		else if (action == UP || keyCode == KEY_NUM2)
		{
			dir = 3;
		}
		else if (action == DOWN || keyCode == KEY_NUM8)
		{
			dir = 4;
		}
		else if (action == FIRE || keyCode == KEY_NUM5)
		{
			// One shot at a time, from the digger's centre, the way it faces.
			if (bulx == 900 && ddir != 0 && !lifelost && !chardeadflag && !levelover)
			{
				bulx = charx + 8;
				buly = 16 + chary + 8;
				buldir = ddir;
			}
		}
	}

	public void keyReleased(int keyCode)
	{
		dir = 0;
	}
}
