import java.util.function.BooleanSupplier;

import org.junit.Assert;

/**
 * Starts the real MIDlet once per JVM in MicroEmulator's headless host, and waits, with a bound,
 * for the states the tests expect. GT keeps repainting Intro or Game by itself.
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
			midlet = (Digger_M4) org.microemu.MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	static void waitFor(String what, BooleanSupplier cond)
	{
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				Assert.fail("timed out waiting for " + what);
			}
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}
}
