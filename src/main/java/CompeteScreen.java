/*
 * Collects the player's name, email and country in three text fields prefilled from the MIDlet's
 * stored values. Submit copies the edits back to the MIDlet and starts a background thread. That
 * thread form-encodes the fields with the last game's score and posts them through
 * HallOfFameScreen.request, then appends the server's answer or a failure line. Back returns to
 * the Intro menu page.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Sends the player's name, email and country with the last score to the URL in the app property
 * "Score-URL", and shows the answer.
 */
class CompeteScreen extends Form implements CommandListener, Runnable
{
	Digger_M4 midlet;
	TextField name, email, country;
	Command submit, back;

	CompeteScreen(Digger_M4 midle)
	{
		super("Compete");
		midlet = midle;
		// MIDP's TextField rejects initial text longer than its maximum size, so a stored name
		// over 8 characters makes this constructor throw IllegalArgumentException.
		name = new TextField("Name", midlet.name, 8, TextField.ANY);
		email = new TextField("Email", midlet.email, 64, TextField.EMAILADDR);
		country = new TextField("Country", midlet.country, 32, TextField.ANY);
		submit = new Command("Submit", Command.OK, 1);
		back = new Command("Back", Command.BACK, 1);
		append(name);
		append(email);
		append(country);
		addCommand(submit);
		addCommand(back);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == submit)
		{
			// Kept on the MIDlet so the next CompeteScreen is prefilled, and because run reads the
			// values from there rather than from the fields.
			midlet.name = name.getString();
			midlet.email = email.getString();
			midlet.country = country.getString();
			// With Submit gone, a second send cannot start while this one runs.
			removeCommand(submit);
			append("Sending...");
			// HTTP can block for a long time, so it runs off the event thread that calls
			// commandAction.
			new Thread(this).start();
		}
		else if (c == back)
		{
			midlet.intro.Menupage = "menu";
			midlet.intro.mitem = 0;
			midlet.display.setCurrent(midlet.intro);
		}
	}

	public void run()
	{
		String answer;
		try
		{
			// Text fields go through encode, so "Al B" is sent as "Al%20B". The score is sent as a
			// plain decimal integer.
			answer = HallOfFameScreen.request(midlet.getAppProperty("Score-URL"), "name=" + encode(midlet.name)
					+ "&email=" + encode(midlet.email) + "&country=" + encode(midlet.country) + "&score=" + midlet.game.score);
		}
		catch (Exception e)
		{
			answer = "Could not send the score.";
		}
		append(answer);
	}

	/**
	 * Form encoding: letters and digits stay, every other UTF-8 byte becomes %XX.
	 */
	static String encode(String s) throws java.io.UnsupportedEncodingException
	{
		byte b[] = s.getBytes("UTF-8");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
		{
			// Bytes are signed, so 0xC3 would be -61; masking gives 195, which keeps ch >> 4 a
			// valid index from 0 to 15.
			int ch = b[i] & 0xff;
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9'))
			{
				sb.append((char) ch);
			}
			else
			{
				// High nibble, then low: a space (0x20) becomes "%20".
				sb.append('%').append("0123456789ABCDEF".charAt(ch >> 4)).append("0123456789ABCDEF".charAt(ch & 15));
			}
		}
		return sb.toString();
	}
}
