/**
 * Repaint loop that, every 50 ms, repaints the intro or game canvas if it is the current screen;
 * exceptions are printed and the loop continues.
 */
class GT extends Thread 
{
	Digger_M4 midlet;

	GT(Digger_M4 midle) 
	{
		midlet = midle;	
	}


	public void run() 
	{		
		while (true) 
		{
			try 
			{
				if(midlet.display.getCurrent()==midlet.intro)
				{
					midlet.intro.repaint();
				}		
				else if(midlet.display.getCurrent()==midlet.game)
				{
					midlet.game.repaint();
				}
			 	sleep(50);
			} 
			catch (Exception e) 
			{
			
				System.out.println("Exception caught "+e);
			}
		}		
	}
}
