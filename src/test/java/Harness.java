import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the real MIDlet once per JVM in MicroEmulator's headless host and drives it through
 * the emulator's key, pointer and command dispatch. GT keeps repainting Intro or Game by itself,
 * so the helpers wait, with a bound, for the state they expect.
 */
class Harness
{
	static Digger_M4 midlet;

	static synchronized Digger_M4 start()
	{
		if (midlet == null)
		{
			System.setProperty("java.awt.headless", "true");
			org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Digger_M4"});
			midlet = (Digger_M4) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void waitFor(String what, BooleanSupplier cond)
	{
		long end = System.currentTimeMillis() + 60000;
		while (!cond.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				Assert.fail("timed out waiting for " + what);
			}
			try
			{
				Thread.sleep(5);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	static boolean showing(Displayable d)
	{
		return midlet.display.getCurrent() == d;
	}

	static boolean page(String name)
	{
		return showing(midlet.intro) && midlet.intro.Menupage.equals(name);
	}

	/** The key code of a game action (UP, FIRE, ...). */
	static int action(int gameAction)
	{
		return midlet.intro.getKeyCode(gameAction);
	}

	static void press(int keyCode)
	{
		display().keyPressed(keyCode);
	}

	static void release(int keyCode)
	{
		display().keyReleased(keyCode);
	}

	static void key(int keyCode)
	{
		press(keyCode);
		release(keyCode);
	}

	/** Holds the key until the condition holds, then lets it go. */
	static void hold(int keyCode, String what, BooleanSupplier cond)
	{
		press(keyCode);
		try
		{
			waitFor(what, cond);
		}
		finally
		{
			release(keyCode);
		}
	}

	static void tap(int x, int y)
	{
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	static void command(Command c, Displayable d)
	{
		display().commandAction(c, d);
	}

	/** Waits for n more game frames. */
	static void frames(int n)
	{
		final Game g = midlet.game;
		final int[] seen = {g.gc, 0};
		waitFor(n + " frames", () -> {
			if (g.gc != seen[0])
			{
				seen[0] = g.gc;
				seen[1]++;
			}
			return seen[1] >= n;
		});
	}

	/** Started, past the loading page or out of a game, and on the main menu. */
	static Digger_M4 atMenu()
	{
		start();
		if (showing(midlet.game))
		{
			key(35);
			waitFor("the pause menu", () -> page("submenu"));
		}
		if (page("submenu"))
		{
			// Its "Menu" row.
			tap(120, 172);
		}
		else if (!page("menu"))
		{
			waitFor("the end of the loading page", () -> !page("loading"));
			key(35);
		}
		waitFor("the menu", () -> page("menu"));
		return midlet;
	}

	/**
	 * A fresh game through the pause menu's "New Game", as a player reaches it: the game is
	 * entered from the menu if need be, paused with '#', and New Game is tapped.
	 */
	static Game newGame()
	{
		start();
		if (!showing(midlet.game))
		{
			atMenu();
			tap(120, 80);
			waitFor("the game", () -> showing(midlet.game));
		}
		key(35);
		waitFor("the pause menu", () -> page("submenu"));
		tap(120, 132);
		waitFor("the new game", () -> showing(midlet.game) && !midlet.game.newmap);
		frames(1);
		return midlet.game;
	}

	/** Keeps the nobbins still, as a freeze item would, so that a test's setup stays put. */
	static void freeze(Game g)
	{
		g.freezecnt = 1 << 30;
		g.freezeflag = true;
	}

	/** Paints one Intro frame off-screen and returns its pixels, 240 by 320, as 0xRRGGBB. */
	static int[] paintIntro()
	{
		Image img = Image.createImage(240, 320);
		Graphics gr = img.getGraphics();
		midlet.intro.paint(gr);
		int[] px = new int[240 * 320];
		img.getRGB(px, 0, 240, 0, 0, 240, 320);
		for (int i = 0; i < px.length; i++)
		{
			px[i] &= 0xffffff;
		}
		return px;
	}

	/** Pixels of that colour in rows y0 to y1. */
	static int count(int[] px, int rgb, int y0, int y1)
	{
		int n = 0;
		for (int i = y0 * 240; i < (y1 + 1) * 240; i++)
		{
			if (px[i] == rgb)
			{
				n++;
			}
		}
		return n;
	}
}
