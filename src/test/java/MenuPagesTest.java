/*
 * Drives the running MIDlet's menu pages through the harness with key presses and taps, then waits
 * until the intro screen reports the expected page. It paints the intro and counts white pixels in
 * horizontal bands to check what each page drew. The font test draws straight onto an image
 * instead.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuPagesTest
{
	static final int TEXT = 0xffffff;

	@Test
	public void instructionsDrawTheirLinesAndBackReturns()
	{
		Harness.atMenu();
		// Resetting the row to 0 makes one DOWN press land on row 1, whatever row an earlier test
		// left selected.
		Harness.midlet.intro.mitem = 0;
		Harness.key(Harness.action(Canvas.DOWN));
		Harness.waitFor("the second row", () -> Harness.midlet.intro.mitem == 1);
		Harness.key(Harness.action(Canvas.FIRE));
		Harness.waitFor("instructions", () -> Harness.page("instruction"));
		int[] px = Harness.paintIntro();
		// Eleven lines, 15 px apart from y 95.
		assertTrue(Harness.count(px, TEXT, 95, 110) > 0);
		assertTrue(Harness.count(px, TEXT, 245, 260) > 0);
		// Key code 35 is the '#' key, which each page here treats as back.
		Harness.key(35);
		Harness.waitFor("the menu", () -> Harness.page("menu"));
	}

	@Test
	public void topScoreListsTheStoredScoresBestFirstInFiveRows()
	{
		// Six unsorted scores go in, and the test expects them stored best first with each name
		// kept beside its score, so ED with 900 leads.
		RMS.savescore(new String[] {"AL", "BO", "CY", "DI", "ED", "FI"}, new int[] {30, 500, 70, 10, 900, 40});
		Harness.atMenu();
		// The Top Score row of the menu.
		Harness.tap(120, 160);
		Harness.waitFor("top score", () -> Harness.page("topscore"));
		int[] px = Harness.paintIntro();
		assertArrayEquals(new int[] {900, 500, 70, 40, 30, 10}, RMS.scores);
		assertArrayEquals(new String[] {"ED", "BO", "CY", "FI", "AL", "DI"}, RMS.names);
		for (int i = 0; i < 5; i++)
		{
			assertTrue("row " + i, Harness.count(px, TEXT, 125 + i * 15, 136 + i * 15) > 0);
		}
		// The sixth band, from y 200, stays empty: only five of the six stored scores are drawn.
		assertEquals(0, Harness.count(px, TEXT, 200, 215));
		Harness.key(35);
		Harness.waitFor("the menu", () -> Harness.page("menu"));
	}

	@Test
	public void fontTextStartsAtXLeftAlignedAndEndsThereRightAligned()
	{
		Harness.start();
		Image img = Image.createImage(240, 12);
		DiggerFont.drawHelpString(img.getGraphics(), "10", 40, 0, DiggerFont.FONT_ALIGN_LEFT, 0, DiggerFont.green);
		DiggerFont.drawHelpString(img.getGraphics(), "10", 200, 0, DiggerFont.FONT_ALIGN_RIGHT, 0, DiggerFont.green);
		int[] px = new int[240];
		img.getRGB(px, 0, 240, 0, 6, 240, 1);
		// A new mutable image starts white, so text drawn left-aligned at x 40 leaves pixel 39
		// untouched and covers pixel 40.
		assertEquals(0xffffffff, px[39]);
		assertTrue(px[40] != 0xffffffff);
		assertTrue(px[199] != 0xffffffff);
		assertEquals(0xffffffff, px[200]);
	}

	@Test
	public void aboutOpensAndBackReturns()
	{
		Harness.atMenu();
		Harness.tap(120, 200);
		Harness.waitFor("about", () -> Harness.page("about"));
		assertTrue(Harness.count(Harness.paintIntro(), TEXT, 90, 120) > 0);
		Harness.key(35);
		Harness.waitFor("the menu", () -> Harness.page("menu"));
	}
}
