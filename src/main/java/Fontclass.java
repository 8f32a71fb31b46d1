import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu text drawn with the phone's own fonts: MenuFont1 for body lines, MenuFont2 for headings.
 */
public class Fontclass
{
	static Font MenuFont1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static Font MenuFont2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	/**
	 * Same parameters as DiggerFont.drawHelpString. The text is always centred on x with its top
	 * at y, in white so that it reads on the dark menu backdrop.
	 */
	static void drawMenuString(Graphics g, String text, int x, int y, int align, int FontYPos, Font MenuFont)
	{
		g.setFont(MenuFont);
		g.setColor(0xffffff);
		g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
	}
}
