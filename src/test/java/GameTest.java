/*
 * Drives the running Game through Harness's key, tap and command dispatch while the game keeps
 * painting. Each test starts a new level-1 game and usually freezes the nobbins. It then edits
 * maze cells, bags or nobbin positions, and waits for a condition before asserting score, maze,
 * bag, life, level or screen state. All tests share one MIDlet and one Game object, so each
 * depends on newGame resetting it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Each test starts a new game of level 1 through the pause menu. On level 1 the digger starts at
 * row 20, col 14, at the foot of a tunnel up to the nobbins' spawn at row 6, col 2.
 */
public class GameTest
{
	static int key(int gameAction)
	{
		return Harness.action(gameAction);
	}

	/** Puts nobbin 0, with a fresh route, on that cell. */
	static Nobbin putNobbin(Game g, int row, int col)
	{
		// Only nobbin 0 is moved. The others keep their staggered entry.
		Nobbin n = g.nobbin[0];
		n.resetNobbin();
		n.nrow = row;
		n.ncol = col;
		// Pixel positions leave out bgx, which these tests rely on being 0.
		n.nobbinx = col * 8;
		n.nobbiny = row * 8;
		return n;
	}

	@Test
	public void diggingOntoAnEmeraldScores25AndLeavesTunnel()
	{
		final Game g = Harness.newGame();
		Harness.freeze(g);
		// The 2-cell-wide digger at col 14 moves one cell per 2 steps of 4 px. At col 13 it digs
		// cols 13-14, and at col 12 it digs cols 12-13 and takes this emerald.
		g.maze[20][12] = 5;
		Harness.hold(key(Canvas.LEFT), "two cells left", () -> g.col == 12);
		assertEquals(25, g.t_score);
		assertEquals(1, g.diamondcnt);
		assertEquals(2, g.maze[20][12]);
	}

	@Test
	public void aBagFallingThreeRowsBurstsAndAShorterFallLeavesTheBag()
	{
		final Game g = Harness.newGame();
		Harness.freeze(g);
		// Bags are numbered in map reading order. On level 1, index 1 is the second bag in map row
		// 0, and index 5 is the second in map row 6.
		final GunnyBag far = g.gunnybag[1], near = g.gunnybag[5];
		assertEquals(2, far.gurow);
		assertEquals(24, far.gucol);
		assertEquals(14, near.gurow);
		assertEquals(22, near.gucol);
		// Six rows of tunnel under one bag, two under the other, dirt below both.
		for (int r = 11; r >= 4; r--)
		{
			// The far bag fills rows 2-3, so rows 4-9 are tunnel and rows 10-11 are dirt. Its fall
			// ends at row 8.
			g.maze[r][24] = g.maze[r][25] = r >= 10 ? 0 : 2;
		}
		for (int r = 19; r >= 16; r--)
		{
			g.maze[r][22] = g.maze[r][23] = r >= 18 ? 0 : 2;
		}
		Harness.waitFor("the long fall", () -> far.guflag == 1);
		assertEquals(8, far.gurow);
		int item = g.maze[8][24];
		// A burst leaves a shield (6) or a freeze (8). The test accepts either.
		assertTrue("power item " + item, item == 6 || item == 8);
		// Two rows of tunnel under the near bag, which fills rows 14-15, bring it to row 16.
		// Twenty more frames then show it stays whole and still.
		Harness.waitFor("the short fall", () -> near.gurow == 16 && near.gushakecnt == 0);
		Harness.frames(20);
		assertEquals(0, near.guflag);
		assertEquals(16, near.gurow);
	}

	@Test
	public void theShotKillsANobbinFor250()
	{
		final Game g = Harness.newGame();
		Harness.freeze(g);
		// Columns 14-15 on level 1 are tunnel from row 6 down to the digger, so an upward shot
		// runs along them to this nobbin.
		Nobbin n = putNobbin(g, 10, 14);
		// Halfway across its cell, heading right.
		n.nomvcnt = 1;
		n.nobbinx += 4;
		Harness.hold(key(Canvas.UP), "facing up", () -> g.ddir == 3);
		Harness.key(key(Canvas.FIRE));
		Harness.waitFor("the hit", () -> g.t_score == 250);
		assertEquals(6, n.nrow);
		assertEquals(2, n.ncol);
		assertEquals(900, g.bulx);
		// The respawned nobbin crosses whole cells: on reaching the next one it is drawn on it.
		final int[] off = new int[2];
		g.freezeflag = false;
		Harness.waitFor("the next cell", () -> {
			// False while the nobbin is still on its spawn cell. After that, it records how far it
			// is drawn from its cell's origin.
			if (n.nrow == 6 && n.ncol == 2)
			{
				return false;
			}
			off[0] = n.nobbinx - 8 * n.ncol;
			off[1] = n.nobbiny - 8 * n.nrow;
			return true;
		});
		assertEquals(0, off[0]);
		assertEquals(0, off[1]);
	}


	@Test
	public void aCatchCostsALifeAndTheLastLeadsThroughTheLossToTheTopScoreForm()
	{
		final Digger_M4 m = Harness.start();
		final Game g = Harness.newGame();
		Harness.freeze(g);
		// Row 14 lies in the digger's tunnel above it. Once unfrozen, the nobbin reaches the
		// digger, a catch costs one life, and the count goes from 3 to 2.
		putNobbin(g, 14, 14);
		g.freezeflag = false;
		Harness.waitFor("the catch", () -> g.lifelost);
		assertEquals(2, g.lifecnt);
		Harness.waitFor("the digger back on its start", () -> !g.lifelost && g.row == 20 && g.col == 14);

		g.lifecnt = 1;
		// The last life and a high score make the loss lead to the name-entry form instead of the
		// menu.
		g.t_score = 5000;
		putNobbin(g, 14, 14);
		Harness.waitFor("the loss", () -> Harness.page("gameunsuccess"));
		Harness.waitFor("the name entry", () -> m.topscore != null && Harness.showing(m.topscore));
		assertEquals(1, g.gameend);
		assertEquals(5000, g.score);
		TopScore ts = m.topscore;
		Harness.command(ts.ok, ts);
		// OK with an empty name shows the alert first, then returns to the form.
		Harness.waitFor("the empty-name alert", () -> Harness.showing(ts.al));
		Harness.waitFor("the form again", () -> Harness.showing(ts));
		ts.name.setString("ACE");
		Harness.command(ts.ok, ts);
		Harness.waitFor("the menu", () -> Harness.page("menu"));
		RMS.readscore(RMS.names, RMS.scores);
		assertEquals("ACE", RMS.names[0]);
		assertEquals(5000, RMS.scores[0]);
	}

	@Test
	public void theLastEmeraldLeadsToTheNextLevelAndSavesIt()
	{
		final Digger_M4 m = Harness.start();
		final Game g = Harness.newGame();
		Harness.freeze(g);
		g.maze[20][12] = 5;
		for (int r = 0; r < 24; r++)
		{
			for (int c = 0; c < 30; c++)
			{
				if (g.maze[r][c] == 5 && !(r == 20 && c == 12))
				{
					g.maze[r][c] = 2;
				}
			}
		}
		// Only the emerald at (20,12) is left and the count is one short, so taking it meets
		// diamondtotal and ends the level.
		g.diamondcnt = g.diamondtotal - 1;
		Harness.hold(key(Canvas.LEFT), "the last emerald", () -> g.diamondcnt == g.diamondtotal);
		Harness.waitFor("the level banner", () -> Harness.page("levelchange"));
		assertEquals(2, g.level);
		// Clearing the value first shows that getLevel reloads 2 from the store.
		RMS.varlevel = 0;
		RMS.getLevel();
		assertEquals(2, RMS.varlevel);
		Harness.waitFor("level 2", () -> Harness.showing(g) && !g.newmap);
		assertEquals(0, g.diamondcnt);
		// Level 2's map holds 24 '5' blocks, one emerald each.
		assertEquals(24, g.diamondtotal);
	}

	@Test
	public void aNobbinWalledOffFromTheDiggerTurnsToDiggingAndTheLevelStillEnds()
	{
		final Game g = Harness.newGame();
		Harness.freeze(g);
		// Dirt everywhere but a 3x3 loop of tunnel at the spawn and the digger's own cells.
		for (int r = 2; r < 22; r++)
		{
			for (int c = 2; c < 28; c++)
			{
				// && binds tighter than ||, so the tunnel is rows 6-8 × cols 2-4 plus rows 20-21 ×
				// cols 14-15.
				g.maze[r][c] = r >= 6 && r < 9 && c < 5 || r >= 20 && c >= 14 && c < 16 ? 2 : 0;
			}
		}
		g.maze[20][12] = 5;
		g.diamondcnt = g.diamondtotal - 1;
		Nobbin n = putNobbin(g, 6, 2);
		Harness.frames(5);
		assertTrue(n.clear);
		Harness.hold(key(Canvas.LEFT), "the last emerald", () -> g.diamondcnt == g.diamondtotal);
		Harness.waitFor("the level banner", () -> Harness.page("levelchange"));
		Harness.waitFor("level 2", () -> Harness.showing(g) && !g.newmap);
	}

	@Test
	public void pauseLeadsToTheSubmenuAndContinueBackToTheSameGame()
	{
		final Game g = Harness.newGame();
		Harness.freeze(g);
		g.t_score = 1234;
		g.maze[20][10] = 2;
		// 35 is '#', KEY_POUND, which Game treats as pause.
		Harness.key(35);
		Harness.waitFor("the pause menu", () -> Harness.page("submenu"));
		assertEquals(0, Harness.midlet.intro.mitem);
		Harness.key(key(Canvas.FIRE));
		Harness.waitFor("the game", () -> Harness.showing(g));
		Harness.frames(2);
		assertEquals(1234, g.t_score);
		// The dug cell and score survive the pause, so the level was not laid out again.
		assertEquals(2, g.maze[20][10]);
	}

	@Test
	public void newGameStartsWithThreeLives()
	{
		Game g = Harness.newGame();
		g.lifecnt = 1;
		g.t_score = 77;
		// newGame reuses the same Game object and must reset its lives, score and level.
		assertSame(g, Harness.newGame());
		assertEquals(3, g.lifecnt);
		assertEquals(0, g.t_score);
		assertEquals(1, g.level);
	}

	@Test
	public void theFrameAndABagAgainstItStopTheDigger()
	{
		final Game g = Harness.newGame();
		Harness.freeze(g);
		Harness.hold(key(Canvas.DOWN), "facing down", () -> g.ddir == 4);
		Harness.frames(3);
		assertEquals(20, g.row);
		// Row 22 is frame, so open(4) refuses the move while ddir still turns to 4. chary stays at
		// 160, which is 20 × 8.
		assertEquals(160, g.chary);
		// A bag beside the digger is pushed cell for cell until the frame stops both.
		final GunnyBag b = g.gunnybag[2];
		// Placed in the two cells left of the digger, so a left move pushes it.
		b.gurow = 20;
		b.gucol = 12;
		Harness.press(key(Canvas.LEFT));
		try
		{
			Harness.waitFor("bag at the frame", () -> b.gucol == 2 && g.col == 4);
			Harness.frames(4);
			assertEquals(4, g.col);
			assertEquals(2, b.gucol);
			assertEquals(0, b.gux);
		}
		finally
		{
			// A key left held would keep dir set for later tests.
			Harness.release(key(Canvas.LEFT));
		}
	}

	@Test
	public void theShieldKeepsNobbinsOffAndTheFreezeStopsThem()
	{
		final Game g = Harness.newGame();
		Harness.freeze(g);
		g.maze[20][16] = 6;
		// One cell right digs cols 15-16 and picks up the shield.
		Harness.hold(key(Canvas.RIGHT), "the shield", () -> g.shieldflag);
		putNobbin(g, g.row, g.col);
		Harness.frames(10);
		assertFalse(g.lifelost);
		assertEquals(3, g.lifecnt);

		// Clears Harness.freeze so the flag can be seen rising again from the item.
		g.freezeflag = false;
		g.freezecnt = 0;
		g.maze[20][g.col - 1] = 8;
		Harness.hold(key(Canvas.LEFT), "the freeze", () -> g.freezeflag);
		int[] at = new int[8];
		for (int i = 0; i < 4; i++)
		{
			at[2 * i] = g.nobbin[i].nobbinx;
			at[2 * i + 1] = g.nobbin[i].nobbiny;
		}
		// The item's freeze lasts 100 frames, so every nobbin must stay put through these 10.
		Harness.frames(10);
		for (int i = 0; i < 4; i++)
		{
			assertEquals(at[2 * i], g.nobbin[i].nobbinx);
			assertEquals(at[2 * i + 1], g.nobbin[i].nobbiny);
		}
	}
}
