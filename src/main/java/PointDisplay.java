/*
 * Floating score: each call draws the points centred, 2 pixels higher than before, then resets the
 * clip the font leaves behind.
 */
import javax.microedition.lcdui.Graphics;

class PointDisplay
{
	int x,y,W=240,H=320;
	int point;
	int ptcnt;
	
	PointDisplay(int xx, int yy, int pt)
	{
		x=xx;
		y=yy;
		point=pt;
	}
	
	public void pointdisplayfunc(Graphics g)
	{
		ptcnt++;
		DiggerFont.drawHelpString(g, ""+point+"", x+10, y-(ptcnt*2), 0 ,0,DiggerFont.white);
			
		g.setClip(0, 0, W, H);	
	}
}
