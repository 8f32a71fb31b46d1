/*
 * Stand-in for the ad service's analytics agent, which no registry serves. It shows no ad screen
 * and sends nothing: both calls do nothing.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent
{
	VservAgent(MIDlet midlet, Hashtable config)
	{
	}

	public void showAtStart()
	{
	}

	public void showAtEnd()
	{
	}
}
