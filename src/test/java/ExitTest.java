import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitFromTheMenuEndsTheMidlet()
	{
		final Digger_M4 m = Harness.atMenu();
		m.intro.mitem = 0;
		// Up from the first row wraps to Exit.
		Harness.key(Harness.action(Canvas.UP));
		// Only pressed: the press ends the MIDlet, after which it has no display to release on.
		Harness.press(Harness.action(Canvas.FIRE));
		Harness.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != m);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
