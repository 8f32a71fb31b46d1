import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LaunchTest
{
	@Test
	public void startRunsThroughTheAdStandInToLoadingAndOnToTheMenu()
	{
		final Digger_M4 m = Harness.start();
		// _000 built the screens, _001 showed the intro on its loading page.
		Harness.waitFor("the intro", () -> Harness.showing(m.intro));
		assertNotNull(m.game);
		assertEquals("loading", m.intro.Menupage);
		Harness.waitFor("the loading page to end", () -> Harness.page("intro"));
		// The skip button.
		Harness.tap(220, 312);
		Harness.waitFor("the menu", () -> Harness.page("menu"));
	}
}
