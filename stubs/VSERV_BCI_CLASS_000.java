/*
 * Stand-in for the ad service's start and end screens, which no registry serves. It shows no ad:
 * showAtStart hands control straight back to the app's own start, _000 and then _001, and
 * showAtEnd ends the MIDlet, as the end screen would once dismissed.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000
{
	MIDlet midlet;

	VSERV_BCI_CLASS_000(MIDlet midle, Hashtable config)
	{
		midlet = midle;
	}

	public void showAtStart()
	{
		((Digger_M4) midlet).VSERV_BCI_orgApp_Start_000();
		((Digger_M4) midlet).VSERV_BCI_orgApp_Start_001();
	}

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}
