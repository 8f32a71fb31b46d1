/*
 * Advances and draws one bag on the Game's maze each frame through gunnybagfunc, reading and
 * writing the game's maze, digger position, nobbins, score and lives. While guflag is 0, cells
 * holding 2 below the bag start a 16-frame shake, after which it falls a row per frame and kills
 * any nobbin or digger it touches. Landing after three or more rows writes 6 or 8 into its cell
 * and sets guflag to 1. While guflag is 0, the digger or a nobbin beside it can also push it one
 * cell sideways.
 */
import javax.microedition.lcdui.Graphics;

public class GunnyBag
{
	/**
	 * The bag covers columns gucol and gucol+1, so every check below it tests both columns,
	 * starting at row gurow+2.
	 */
	int gurow,gucol,guflag,gumovecnt,gucnt,gushakecnt,gublockcnt;
	int gux,guy;
	boolean shakingfg;
	Game gm;
	
	GunnyBag(int row,int col,int flag, Game game)	
	{
		gm=game;
		gurow=row;
		gucol=col;
		guflag=flag;		
		gux=0;
		guy=0;
		gumovecnt=0;
		gucnt=0;
		gushakecnt=0;
		gublockcnt=0;	
		shakingfg = false;
	}
	
	public void gunnybagfunc(Graphics g,int id)
	{	
		int rndpwr;
		
		if(guflag==0)
		{	
			if((gm.maze[gurow+2][gucol] == 2 && gm.maze[gurow+2][gucol+1] == 2) && !shakingfg )
			{
				shakingfg = true;
			}
			if((gm.maze[gurow][gucol+1] == 2 && gm.maze[gurow+1][gucol+1] == 2 && gm.maze[gurow+2][gucol+1] == 2) && 
				 (gm.maze[gurow+2][gucol] != 5) && !shakingfg)
			{
				shakingfg = true;
			}
			if((gm.maze[gurow][gucol] == 2 && gm.maze[gurow+1][gucol] == 2 && gm.maze[gurow+2][gucol] == 2) && 
				 (gm.maze[gurow+2][gucol+1] != 5) && !shakingfg)
			{
				shakingfg = true;
			}

			if(shakingfg && gushakecnt<16)//shaking time
			{						
				gushakecnt++;										
				
				// If three rows under both columns hold 2 and the digger is off row gurow+2 and
				// column gucol, the shake is cut short and the fall starts next frame.
				if((gm.maze[gurow+2][gucol] == 2 && gm.maze[gurow+2][gucol+1] == 2) && 
					 (gm.maze[gurow+3][gucol] == 2 && gm.maze[gurow+3][gucol+1] == 2) &&
					 (gm.maze[gurow+4][gucol] == 2 && gm.maze[gurow+4][gucol+1] == 2) && 
					 (gm.row != gurow+2 && gm.col !=gucol  ))
				{
					gushakecnt = 16;					
				}			
			}
			else if(gushakecnt>= 16) //start falling
			{								
				gucnt++;
				guy+=8;				
							
				// gucnt is 1 after each increment, so every falling frame moves the bag a full row
				// and guy returns to 0.
				if(gucnt>=1)
				{
					gucnt=0;
					guy=0;
					gurow++;			
					gublockcnt++;										
										
					// Landing happens on two rows of 0 under both columns, on 1 under both, or on
					// 5 in any of columns gucol-1 to gucol+1.
					if((gm.maze[gurow+2][gucol] == 0 && gm.maze[gurow+2][gucol+1] == 0 && 
							gm.maze[gurow+3][gucol] == 0 && gm.maze[gurow+3][gucol+1] == 0) 
							|| (gm.maze[gurow+2][gucol] == 1 && gm.maze[gurow+2][gucol+1] == 1)
							|| (gm.maze[gurow+2][gucol] == 5) || (gm.maze[gurow+2][gucol+1] == 5)
							|| (gm.maze[gurow+2][gucol-1] == 5))
					{					
						// rndpwr = |nextInt % 2| + 6 is 6 or 7, and 7 writes 8. A fall of under
						// three rows resets the counters, so the bag rests and may shake again.
						if(gublockcnt>=3)									
						{						
							guflag = 1;							
							rndpwr = Math.abs((gm.rnd.nextInt())%2);
							rndpwr = rndpwr + 6;
								
							if(rndpwr == 6)
								gm.maze[gurow][gucol] = 6;
							else if(rndpwr == 7)
								gm.maze[gurow][gucol] = 8;	
								
							gublockcnt=0;												
							System.out.println(""+id+"=> "+rndpwr);							
						}								
						else if(gublockcnt <3)
						{				
							gublockcnt=0;
							gushakecnt = 0;	
						}		
				
						shakingfg = false;
					}	
					
					gm.maze[gurow][gucol+1] = 2;
					gm.maze[gurow+1][gucol] = 2;
					gm.maze[gurow+1][gucol+1] = 2;										
				}							
									
				// Each nobbin is tested only while its nobbin_gun_col is false, so a hit scores
				// 250 just once; nobbin[0] to nobbin[3] are used, so four must exist.
				if(!gm.nobbin[0].nobbin_gun_col)//for gun collision 
				{
					gm.nobbin[0].nobbin_gun_col = gm.chkrect(g, (gm.nobbin[0].nobbinx+gm.bgx), (16+gm.nobbin[0].nobbiny+gm.nobbin[0].fall_nobbiny), 16, 16, ((gucol*8)+gm.bgx+gux+2), 16+(gurow*8+guy), 12, 12);
					if(gm.nobbin[0].nobbin_gun_col)
					{
						gm.nobbin[0].ndeadflag = true;			
						gm.t_score += 250;								
					}
				}	
				if(!gm.nobbin[1].nobbin_gun_col)
				{
					gm.nobbin[1].nobbin_gun_col = gm.chkrect(g, (gm.nobbin[1].nobbinx+gm.bgx), (16+gm.nobbin[1].nobbiny+gm.nobbin[1].fall_nobbiny), 16, 16, ((gucol*8)+gm.bgx+gux+2), 16+(gurow*8+guy), 12, 12);
					if(gm.nobbin[1].nobbin_gun_col)
					{
						gm.nobbin[1].ndeadflag = true;	
						gm.t_score += 250;									
					}
				}	
				if(!gm.nobbin[2].nobbin_gun_col)
				{
					gm.nobbin[2].nobbin_gun_col = gm.chkrect(g, (gm.nobbin[2].nobbinx+gm.bgx), (16+gm.nobbin[2].nobbiny+gm.nobbin[2].fall_nobbiny), 16, 16, ((gucol*8)+gm.bgx+gux+2), 16+(gurow*8+guy), 12, 12);
					if(gm.nobbin[2].nobbin_gun_col)
					{
						gm.nobbin[2].ndeadflag = true;
						gm.t_score += 250;									
					}
				}
				if(!gm.nobbin[3].nobbin_gun_col)
				{
					gm.nobbin[3].nobbin_gun_col = gm.chkrect(g, (gm.nobbin[3].nobbinx+gm.bgx), (16+gm.nobbin[3].nobbiny+gm.nobbin[3].fall_nobbiny), 16, 16, ((gucol*8)+gm.bgx+gux+2), 16+(gurow*8+guy), 12, 12);
					if(gm.nobbin[3].nobbin_gun_col)
					{			
						gm.nobbin[3].ndeadflag = true;	
						gm.t_score += 250;							
					}
				}
				// A hit on the digger's inset 12x12 box costs one life and clears dir, mdir and
				// ddir; chardeadflag limits this to one loss.
				if(!gm.chardeadflag)
				{
					gm.chardeadflag = gm.chkrect(g, (gm.charx+2), (16+gm.chary+gm.fall_chary+2), 12, 12, ((gucol*8)+gm.bgx+gux+2), 16+(gurow*8+guy), 12, 12);			
					if(gm.chardeadflag)
					{	
						gm.chardeadflag=true;	
						gm.lifecnt--;	
						gm.dir=0;
						gm.mdir=0;
						gm.ddir = 0;									
					}							
				}							
			}				
			
			// Shake frames 1 to 15 draw the bag 2 pixels right on even counts and 2 pixels left on
			// odd ones.
			if(gushakecnt > 0 && gushakecnt <16)
			{							
				if(gushakecnt %2 == 0)
				{												
					g.drawImage(gm.bag[0], (gm.bgx+2+(gucol*8)+gux+2), (16+(gurow*8)+guy), Graphics.TOP|Graphics.LEFT);
				}
				else
				{	
					g.drawImage(gm.bag[0], (gm.bgx+2+(gucol*8)+gux-2), (16+(gurow*8)+guy), Graphics.TOP|Graphics.LEFT);					
				}						
			}
			else if(gushakecnt ==0 || gushakecnt ==16)	
			{					
				g.drawImage(gm.bag[0], (gm.bgx+2+(gucol*8)+gux), (16+(gurow*8)+guy), Graphics.TOP|Graphics.LEFT);//not shaking									
			}			
		}
		

		//collision bagg left or right
		if(guflag==0)
		{
			if(gm.dir==1) //left
			{
				// A 1 beyond the bag stops the push and blocks the digger.
				if(gm.maze[gurow][gucol-1]==1 && gm.row==gurow && gm.col==gucol+2)
				{
					gm.gublock = true;
				}
			}
			else if(gm.dir==2) //right
			{
				if(gm.maze[gurow][gucol+2]==1 && gm.row==gurow && gm.col==gucol-2)
				{
					gm.gublock = true;
				}
			}
			
			for(int i=0;i<gm.nobbin.length;i++)
			{ 
				// A nobbin push sets its speed to 4 and its count to 2, so two 4-pixel steps move
				// the bag one 8-pixel cell.
				if(gm.nobbin[i].ndir==1 && (gm.nobbin[i].nrow == gurow && gm.nobbin[i].ncol == gucol+2) && gm.maze[gurow][gucol-1]!=1)
				{										
					gm.nobbin[i].nsp=4;
					gm.nobbin[i].nscnt=2;
					gux-=gm.nobbin[i].nsp;
					gumovecnt++;	
					
					if(gumovecnt==gm.nobbin[i].nscnt)
					{						
						gucol--;
						gumovecnt=0;	
						gux=0;							
					}																
				}
				else if(gm.nobbin[i].ndir==2 && (gm.nobbin[i].nrow == gurow && gm.nobbin[i].ncol == gucol-2) && gm.maze[gurow][gucol+2]!=1)
				{					 
					gm.nobbin[i].nsp=4;
					gm.nobbin[i].nscnt=2;			
					gux+=gm.nobbin[i].nsp;
					gumovecnt++;	
					
					if(gumovecnt==gm.nobbin[i].nscnt)
					{						
						gucol++;
						gumovecnt=0;	
						gux=0;							
					}				
				}			
			}	
			// The digger pushes 2 pixels over 4 frames: gux goes -2, -4, -6, -8, then gucol drops
			// by one and gux resets.
			if(gm.dir==1 && (gm.row == gurow && gm.col == gucol+2) && gm.maze[gurow][gucol-1]!=1)
			{										
				gm.sp=2;
				gm.scnt=4;
				gux-=gm.sp;
				gumovecnt++;	
			
				if(gumovecnt==gm.scnt)
				{
					gucol--;
					gumovecnt=0;	
					gux=0;							
				}			
			}
			else if(gm.dir==2 && (gm.row == gurow && gm.col == gucol-2) && gm.maze[gurow][gucol+2]!=1)
			{		
				gm.sp=2;
				gm.scnt=4;				
				gux+=gm.sp;
				gumovecnt++;	
				
				if(gumovecnt==gm.scnt)
				{
					gucol++;
					gumovecnt=0;
					gux=0;							
				}		
			}	
			else if(gm.dir==3)
			{				
				if(gm.row == gurow+2 && gm.col == gucol)
				{
					gm.gublock = true;
				}
			}
			else if(gm.dir==4)
			{
				if((gm.row == gurow-4 || gm.row == gurow-1) && gm.col == gucol)
				{
					gm.gublock = true;
				}
			}		
			
		}		
	}
}
