/*
 * MIDlet holding the display, screens and repaint thread that other classes reach through its
 * fields. startApp passes two configuration tables to agent objects, VSERV_BCI_orgApp_Start_000
 * creates the display, the intro and game canvases and the GT thread, and
 * VSERV_BCI_orgApp_Start_001 then loads the logos, restores the saved level, starts the thread and
 * shows the intro.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Digger_M4 extends MIDlet
{
	Display display;
	Intro intro;
	GT gt;
	Game game;
	TopScore topscore;
	CompeteScreen compete;
	HallOfFameScreen hallOfFame;
	Player soundIntro, soundMenu, soundDigger, soundEnd;
	String name;
	String email;
	String country;
	Image logo, mobi;
	static Hashtable vservConfigHashTable;

	
	/**
	 * Relies on _000 having created gt, display and intro; the level is restored before the
	 * repaint thread starts.
	 */
	public void VSERV_BCI_orgApp_Start_001() {
		 try{
		 logo=Image.createImage("/intro/logo.png");
		 mobi=Image.createImage("/intro/mobi.png");
		 }
		 catch(Exception e) { System.out.println("Image Not Found"+e); }
		 RMS.getLevel();
		 gt.start();
		 display.setCurrent(intro);
	}
	
	public void pauseApp()
	{
		
	}
	
	public void destroyApp(boolean unconditional) 
	{
		
	}
	
	public void VSERV_BCI_orgApp_Start_000() {
		 vservConfigHashTable = new Hashtable();
		 								 vservConfigHashTable.put("analyticsName", "GOLDMINER_others");

		 vservConfigHashTable.put("propId", "71");

		 new VservAgent(this, vservConfigHashTable).showAtStart();

		 display = Display.getDisplay(this);
		 intro = new Intro(this);
		 intro.setFullScreenMode(true);
		 gt = new GT(this);
		 game = new Game(this);
		 game.setFullScreenMode(true);
	}
	
	protected void startApp()
	{		
		 vservConfigHashTable = new Hashtable();
		 								 vservConfigHashTable.put("analyticsName", "GOLDMINER_others");

		 vservConfigHashTable.put("propId", "71");

		 new VservAgent(this, vservConfigHashTable).showAtStart();
		 
		 // A fresh table keeps the first agent's keys out of the second configuration.
		 vservConfigHashTable = new Hashtable();

		 
		 vservConfigHashTable.put("showAt", "both");

		 
		 vservConfigHashTable.put("cancelLabel", "Continue");

		 
		 vservConfigHashTable.put("appId_start", "688");

		 
		 vservConfigHashTable.put("viewMandatory_start", "true");

		 // Shows the offers at startup.
		 new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
	 }
}
