/*
 * Draws text from bitmap font sheets: initFontPool loads four colour sheets and sets the 12x12
 * cell, getLength measures a string for alignment, and drawHelpString draws it. Each glyph is
 * shown by clipping to one cell at the pen and drawing the whole sheet shifted so that glyph lands
 * inside it. The sheet holds three 12-pixel rows: A to O, P to Z, then digits 0 to 9 followed by
 * ':', '.' and '_'.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DiggerFont 
{
	/**
	 * Read by getLength and every drawing branch, so initFontPool must run before any text call.
	 */
	static int iWidth, iHeight;
	static int iSpacing;
	static final int FONT_ALIGN_LEFT = 1;
	static final int FONT_ALIGN_CENTER = 0;
	static final int FONT_ALIGN_RIGHT = 2;
	
	public static Image  brown;
	public static Image  white;
	public static Image  green;
	public static Image  red;
			
	/**
	 * The four loads share one try, so a failed image leaves the ones after it null.
	 */
	static void initFontPool()
	{
		iWidth = 12;
		iHeight = 12;
		iSpacing = 1;
		
		try
		{
			
			brown = Image.createImage("/diggerfont/brown.png");
			green = Image.createImage("/diggerfont/green.png");								
			red=Image.createImage("/diggerfont/red.png");
			
			white=Image.createImage("/diggerfont/white.png");	
		}
		catch (Exception e)
		{
			System.out.println("Exception while loading font images...");
		}	
	}
	
	static void drawHelpString(Graphics g, String text, int x, int y, int align,int FontYPos,Image MenuFont)
	{	
		try
		{
			// Centering moves x left by half the getLength measure, right alignment by all of it.
			if(align==FONT_ALIGN_CENTER)
			{
				x = x - getLength(text)/2;		
			}
			else if(align==FONT_ALIGN_RIGHT)
			{
				x = x - getLength(text);
			}
			// Upper-casing maps lower-case letters onto the same glyphs.
			text=text.toUpperCase();
			int length = text.length();
			
			for (int i=0;i<length;i++) 
			{
				char currentChar = text.charAt(i);
				int pos =-1;
				int FontX=0;
				int FontY=FontYPos;
						
				// 'C' gives FontX 2: the sheet is drawn 24 pixels left of x, putting its third
				// glyph inside the clip.
				if(currentChar>='A' && currentChar<='O')
				{
					FontX =(currentChar-'A');
					FontY=0;
					
					// The clip stays on the last glyph cell after this method returns, so callers
					// reset it.
					g.setClip(x,y,iWidth,iHeight);
					try
					{
					
					g.drawImage(MenuFont,(x)-(FontX*iWidth),(y)-FontY,Graphics.TOP|Graphics.LEFT);
					
					
					}
					catch(Exception e)
					{
						System.out.println("65 - 81 "+e);
						
					}	            		
						x+=(iWidth+iSpacing);
				}
								
				else if(currentChar>='P' && currentChar<='Z')
				{
					FontX =(currentChar-'P');
					FontY=12;
					g.setClip(x,y,iWidth,iHeight);
					try
					{
						g.drawImage(MenuFont,(x)-(FontX*iWidth),(y)-FontY,Graphics.TOP|Graphics.LEFT);	
					
					}
					catch(Exception e)
					{
						System.out.println("82 - 90 "+e);
						
					}	            		
					x+=(iWidth+iSpacing);							
				}	
												
				else if(currentChar>='0' && currentChar<='9')
				{
					FontX =(currentChar-'0');
					FontY=24;
					g.setClip(x,y,iWidth,iHeight);
					try
					{
						g.drawImage(MenuFont,(x)-(FontX*iWidth),(y)-FontY,Graphics.TOP|Graphics.LEFT);
										
					}
					catch(Exception e)
					{
						System.out.println("48 - 51 "+e);
					}
					x+=(iWidth+iSpacing);							
				}
								
				else if(currentChar==':')
				{
				
					// Punctuation follows the digits in the third row: ':' is column 10, '.' is 11
					// and '_' is 12.
					pos= 10+(currentChar-':');
					
					FontX =pos;
					FontY=24;
					g.setClip(x,y,iWidth,iHeight);
					try
					{
				
					g.drawImage(MenuFont,(x)-(FontX*iWidth),(y)-FontY,Graphics.TOP|Graphics.LEFT);	
					}
					catch(Exception e)
					{
						System.out.println("58 "+e);
					}
					x+=(iWidth+iSpacing);							
				}			
				
				else if(currentChar=='.')
				{
					
					pos= 11+(currentChar-'.');
					
					FontX =pos;
					FontY=24;
					g.setClip(x,y,iWidth,iHeight);
					try
					{
					
					g.drawImage(MenuFont,(x)-(FontX*iWidth),(y)-FontY,Graphics.TOP|Graphics.LEFT);
					}
					catch(Exception e)
					{
						System.out.println("46 "+e);
					}
					x+=(iWidth+iSpacing);							
				}
								
				else if(currentChar=='_')
				{
				
					pos= 12+(currentChar-'_');
					
					FontX =pos;
					FontY=24;
				
					g.setClip(x,y,iWidth,iHeight);
					try
					{
					g.drawImage(MenuFont,(x)-(FontX*iWidth),(y)-FontY,Graphics.TOP|Graphics.LEFT);
				
					
					}
					catch(Exception e)
					{
						System.out.println("95"+e);
					}
					x+=(iWidth+iSpacing);							
				}			
				
				else 
				{
					// Other characters, such as a space, draw nothing and advance 7 pixels.
					x+=6+iSpacing;
				}
								
			}
		}
		catch(Exception e)
		{
			System.out.println("1"+e);
				
		}
	}	
	
	/**
	 * Letters count 6 pixels and other characters iWidth, plus iSpacing between each pair; "AB1"
	 * gives 6+6+12+2 = 26, and an empty string gives -1.
	 */
	static int getLength(String str) 
	{
        int length = 0;        
       
        str = str.toUpperCase();
        int strlength = str.length();      
       
        for (int i=0; i < strlength; i++) {
                char currentChar = str.charAt(i);
               
                if(currentChar>='A' && currentChar<='Z')
                {                     	
                    length+=6;
                }
                else
                    length+=iWidth;                       
        }       
        length+=(strlength-1)*iSpacing;
        
        return length;
	}
	
}
