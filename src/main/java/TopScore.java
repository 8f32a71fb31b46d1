/*
 * Name-entry form for a new top score: OK with a name stores it with the game score, saves the
 * table and returns to the intro's menu; Cancel returns there without saving.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class TopScore extends Form implements CommandListener
{
	Digger_M4 midlet;
	TextField name;
	Command ok,cancel;
	Alert al;
		
	TopScore(final Digger_M4 midle)
	{
		super("Top Score");
		
		midlet = midle;	
					
		al = new Alert("Top Score");
    	al.setString("Please enter your name.");
    	al.setType(AlertType.ERROR);
    	al.setTimeout(1000);
		
		name = new TextField("Enter your name","",8,TextField.ANY);
		
		ok = new Command("OK", Command.OK, 1);
		cancel = new Command("Cancel", Command.CANCEL, 1);
		
		append(name);
		addCommand(ok);
		addCommand(cancel);
		
		setCommandListener(this);
	}

    public void commandAction(Command c, Displayable d)
    {	    		    		
    	if(c == ok)
    	{
    		// An empty name shows the error alert for one second, then returns to this form.
    		if(name.getString().equals(""))
    		{
    			midlet.display.setCurrent(al, this);
    		}
    		else
    		{	
				// Slot 5 holds the lowest score because savescore keeps the table sorted, so the
				// new entry replaces it and savescore re-sorts it into place.
				RMS.scores[5]=midlet.game.score;	
				RMS.names[5]=name.getString();
				
				RMS.savescore(RMS.names, RMS.scores);		
							
				 name = null;
				 ok = null;
				
				midlet.display.setCurrent(midlet.intro);
				midlet.intro.Menupage="menu";
				midlet.intro.mitem=0;
			}
    	}
		else if(c == cancel)
		{
			ok = null;
			cancel = null;
			name = null;
			
			midlet.intro.Menupage="menu";
    		midlet.intro.mitem=0;
			
			midlet.display.setCurrent(midlet.intro);
		}			
    }
}
