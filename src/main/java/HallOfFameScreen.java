/*
 * Shows a global score list that a background thread fetches while the form reads "Connecting...".
 * When the fetch ends, the placeholder is replaced by the reply text or an error line. The static
 * request method does the HTTP work for this screen and for CompeteScreen's POST. Back returns to
 * the Intro menu.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The global score list, fetched over HTTP from the URL in the app property "Score-URL".
 */
class HallOfFameScreen extends Form implements CommandListener, Runnable
{
	Digger_M4 midlet;
	Command back;

	HallOfFameScreen(Digger_M4 midle)
	{
		super("Global Score");
		midlet = midle;
		back = new Command("Back", Command.BACK, 1);
		addCommand(back);
		setCommandListener(this);
		append("Connecting...");
		// Starting the thread here lets the form be shown at once, before any answer arrives.
		new Thread(this).start();
	}

	public void run()
	{
		String text;
		try
		{
			text = request(midlet.getAppProperty("Score-URL"), null);
		}
		catch (Exception e)
		{
			text = "Could not retrieve the global scores.";
		}
		// Removes the "Connecting..." placeholder so that only the result remains.
		deleteAll();
		append(text);
	}

	/**
	 * GETs the URL, or POSTs the form-encoded body when there is one, and returns the answer.
	 */
	static String request(String url, String body) throws IOException
	{
		HttpConnection c = (HttpConnection) Connector.open(url);
		try
		{
			if (body != null)
			{
				// Method and headers must be set before the streams are opened or the response
				// code is read.
				c.setRequestMethod(HttpConnection.POST);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = c.openOutputStream();
				os.write(body.getBytes("UTF-8"));
				// Closing the output stream first sends the body before the response code is read.
				os.close();
			}
			if (c.getResponseCode() != HttpConnection.HTTP_OK)
			{
				// Any status but 200 is an error, for example "HTTP 404", so each caller shows its
				// own failure text.
				throw new IOException("HTTP " + c.getResponseCode());
			}
			InputStream is = c.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int b;
			while ((b = is.read()) != -1)
			{
				out.write(b);
			}
			is.close();
			// The bytes are decoded only once the whole body is read, so a multi-byte UTF-8
			// character is never split.
			return new String(out.toByteArray(), "UTF-8");
		}
		finally
		{
			// Runs on return and on every exception, so the connection is closed either way.
			c.close();
		}
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == back)
		{
			midlet.intro.Menupage = "menu";
			midlet.intro.mitem = 0;
			midlet.display.setCurrent(midlet.intro);
		}
	}
}
