/*
 * Moves an enemy towards the player one 8-pixel cell at a time and draws it. Each nobbinFunc call
 * draws the sprite and plans a route when none is active. It then steps along that route, checks
 * for touching the player, a bag or the bullet, and rewrites the maze under its 2x2-cell
 * footprint. Routes come either from a depth-first search through maze cells equal to 2 (path_func
 * to path_func3, which differ only in direction order) or, once clear is set, from dirCalc's
 * straight line; both fill the shared row, col and dir stack indexed by top and followed through
 * pcnt. Maze, player position, score and life state all live in the Game object, which this class
 * reads and writes directly.
 */
import javax.microedition.lcdui.Graphics;

public class Nobbin {
    Game gm;
    /**
     * Current cell; the sprite covers rows nrow to nrow+1 and columns ncol to ncol+1. Directions
     * are 1 left, 2 right, 3 up, 4 down and 0 for standing still.
     */
    int nrow;
    int ncol;
    int ndir;
    /**
     * Pixel position, 8 per cell, moved nsp pixels per moving frame, so between cell boundaries it
     * runs ahead of ncol and nrow.
     */
    int nobbinx;
    int nobbiny;
    /**
     * Sub-steps taken inside the current cell; the cell is finished when this reaches nscnt.
     */
    int nomvcnt;
    int nanchor;
    boolean fg;
    boolean ndeadflag;
    /**
     * Index into dir of the route step now being followed.
     */
    int pcnt;
    /**
     * Route stack: row[i], col[i] is the i-th cell and dir[i] the direction taken out of it.
     */
    int []row = new int[375];
    int []col = new int[375];
    int []dir = new int[375];
    /**
     * Per-cell marks of directions already tried from that cell or arrived through, so the search
     * neither retries a branch nor steps straight back.
     */
    int [][] l_d = new int[24][60];
    int [][] r_d = new int[24][60];
    int [][] u_d = new int[24][60];
    int [][] d_d = new int[24][60];
    int top;
    // Backtracks of the current route search; the search gives up after 500.
    int backcnt;
    /**
     * True once a route is planned, even a failed one; cleared when the route runs out so the next
     * call plans again.
     */
    boolean findpath;
    boolean userfound;
    boolean hob_flag;
    int hobcnt;
    /**
     * Set when the tunnel search fails; the route then comes from dirCalc and every footprint cell
     * is turned into 2.
     */
    boolean clear;
    /**
     * True once the dirCalc route for clear mode has been built.
     */
    boolean pathfound;
    int fall_nomvcnt;
    int fall_nobbiny;
    /**
     * True while the shielded player stands on this exact cell; route planning is skipped then.
     */
    boolean pathcalflag;
    /**
     * Set by the bag check in nobbinFunc; selects the hob frames until a horizontal cell is
     * finished.
     */
    boolean hobbinconvert;
    /**
     * Pixels per sub-step and sub-steps per cell; 4 x 2 gives one 8-pixel cell.
     */
    int nsp;
    int nscnt;
    /**
     * Animation frame, cycling 0 to 3.
     */
    int nid;
    boolean nobbin_gun_col;
//*************************************************************
    Nobbin(int r,int c,int d,Game ga) {
      // d only holds until the first route is planned, which sets ndir from dir[0].
      gm = ga;
      nrow = r;ncol = c;ndir = d;
      nobbinx = 8*ncol;nobbiny = 8*nrow;
      top = 0;
      findpath = false;
      ndeadflag = false;
      pathcalflag = false;
      hobbinconvert = false;
      nsp = 4;
      nscnt = 2;
      nid = 0;
    }
//*************************************************************
   public void drawnobbin(Graphics g) {
     // Advances the animation frame on every fourth game tick, wrapping from 3 back to 0.
     if(gm.gc%4 == 0) {
       nid++;
       if(nid>3)
         nid = 0;
     }
     // Clips to the frame's width and height (columns 3 and 4) and draws the whole sheet shifted
     // back by the frame's offsets (columns 1 and 2), so only that frame appears at the sprite's
     // spot; y adds 16 plus any fall offset.
     g.setClip(nobbinx + gm.bgx ,16 + nobbiny + fall_nobbiny ,gm.nob_id[nid][3] ,gm.nob_id[nid][4]);
     g.drawImage(gm.char_img ,nobbinx + gm.bgx - gm.nob_id[nid][1] ,16 + nobbiny + fall_nobbiny - gm.nob_id[nid][2] ,Graphics.TOP|Graphics.LEFT);
     // Restores the full-screen clip so later drawing is not cut off.
     g.setClip(0,0,gm.W,gm.H);
   }
//********************************************************************
   public void drawhobbin_l(Graphics g) {
     if(gm.gc%4 == 0) {
       nid++;
       if(nid>3)
         nid = 0;
     }
     // Same clip-and-shift drawing as drawnobbin, using the left-facing frame table.
     g.setClip(nobbinx + gm.bgx ,16 + nobbiny + fall_nobbiny ,gm.hob_id_l[nid][3] ,gm.hob_id_l[nid][4]);
     g.drawImage(gm.char_img ,nobbinx + gm.bgx - gm.hob_id_l[nid][1] ,16 + nobbiny + fall_nobbiny - gm.hob_id_l[nid][2] ,Graphics.TOP|Graphics.LEFT);
     g.setClip(0,0,gm.W,gm.H);
   }
//********************************************************************
   public void drawhobbin_r(Graphics g) {
     if(gm.gc%4 == 0) {
       nid++;
       if(nid>3)
         nid = 0;
     }
     // Same clip-and-shift drawing, using the right-facing frame table.
     g.setClip(nobbinx + gm.bgx ,16 + nobbiny + fall_nobbiny ,gm.hob_id_r[nid][3] ,gm.hob_id_r[nid][4]);
     g.drawImage(gm.char_img ,nobbinx + gm.bgx - gm.hob_id_r[nid][1] ,16 + nobbiny + fall_nobbiny - gm.hob_id_r[nid][2] ,Graphics.TOP|Graphics.LEFT);
     g.setClip(0,0,gm.W,gm.H);
   }
//*************************************************************
   public void nobbinFunc(Graphics g, int id) {
     // Normal sprite unless clear or hobbinconvert is set; then the hob sprite faces right when
     // the player's column is greater, else left.
     if(!clear && !hobbinconvert)
       drawnobbin(g);
     else if(clear || hobbinconvert) {
       if(clear) {
          // In clear mode each of directions 1 to 4 chooses the frame the same way; with ndir 0 no
          // sprite is drawn.
          if(ndir == 1) {
            if(gm.col > ncol) {
              drawhobbin_r(g);
            }
            else {
              drawhobbin_l(g);
            }
          }
          else if(ndir == 2) {
              if(gm.col > ncol) {
              drawhobbin_r(g);
            }
            else {
              drawhobbin_l(g);
            }
          }
          else if(ndir == 3) {
            if(gm.col > ncol) {
              drawhobbin_r(g);
            }
            else {
              drawhobbin_l(g);
            }
          }
          else if(ndir == 4) {
              if(gm.col > ncol) {
              drawhobbin_r(g);
            }
            else {
              drawhobbin_l(g);
            }
          }
       }
         else if(hobbinconvert) {
          if(gm.col > ncol) {
              drawhobbin_r(g);
            }
            else {
              drawhobbin_l(g);
            }
        }
     }
       // Recomputed every call, so planning resumes as soon as the shield drops or the player
       // moves off the cell.
       if(gm.shieldflag && gm.row == nrow && gm.col == ncol)
        pathcalflag = true;
      else
        pathcalflag = false;
     // Plans a tunnel route when none is active: wipe the stack and marks, seed the current cell,
     // and let id pick the search order. Any other id leaves dir[0] at 0, so ndir becomes 0.
     if(!findpath && !pathcalflag) {
        for(int i=0; i<375; i++) {
          row[i] = 0;col[i] = 0;dir[i] = 0;
        }
        for(int i=0; i<24; i++) {
          for(int j=0; j<60; j++) {
            l_d[i][j] = 0;r_d[i][j] = 0;u_d[i][j] = 0;d_d[i][j] = 0;
          }
        }
        top=0;pcnt=0;backcnt=0;
        row[0] = nrow;col[0] = ncol;
        if(id == 0)
          path_func();
        else if(id == 1)
          path_func1();
        else if(id == 2)
          path_func2();
        else if(id == 3)
          path_func3();
        // findpath is set even after a failed search, so it is not retried each frame; the failure
        // shows up as clear instead.
        ndir = dir[0];
        findpath = true;
      }
      // Runs in the same call in which a search set clear, replacing the abandoned tunnel route
      // with dirCalc's straight line to the player.
      if(clear && !pathfound && !pathcalflag) {
        for(int i=0; i<375; i++) {
          row[i] = 0;col[i] = 0;dir[i] = 0;
        }
        for(int i=0; i<24; i++) {
          for(int j=0; j<60; j++) {
            l_d[i][j] = 0;r_d[i][j] = 0;u_d[i][j] = 0;d_d[i][j] = 0;
          }
        }
        top=0;pcnt=0;
        row[0] = nrow;col[0] = ncol;
        dirCalc(gm.col,gm.row,ncol,nrow);
        ndir = dir[0];
        pathfound = true;
      }
      // Moving left; on levels up to 3 it moves only on even game ticks, which halves its speed.
      if(ndir == 1 && !gm.lifelost && !gm.levelover && !ndeadflag && !gm.freezeflag) {
        if(gm.level <= 3) {
          if(gm.gc%2 == 0) {
            nobbinx -= nsp;nomvcnt++;
          }
        }
        else {
          nobbinx -= nsp;nomvcnt++;
        }
        // A cell is done after nscnt sub-steps, 2 x 4 = 8 pixels.
        if(nomvcnt==nscnt) {
          ncol--;nomvcnt = 0;
          // Takes the next step while any remain, but at most 52 cells (pcnt 0 to 51) are followed
          // before every route flag drops and a new route is planned next call.
          if(pcnt<top-1 && pcnt<=50) {
            pcnt++;
            ndir = dir[pcnt];
          }
          else {
            findpath = false;
            clear = false;
            pathfound = false;
          }
          // Cell-level catch: costs a life only when no shield is active and no life is already
          // being lost; zeroing every direction halts both sprites.
          if(nrow==gm.row && ncol==gm.col && !gm.shieldflag && !gm.lifelost && !gm.chardeadflag) {
            gm.lifecnt--;
            gm.dir = 0;gm.mdir = 0;gm.ddir = 0;ndir = 0;
            gm.lifelost = true;
          }
          // The hob form ends after one horizontal cell; vertical moves (3 and 4) leave it set.
          if(hobbinconvert)
            hobbinconvert = false;
          // Speed values are restored at each cell boundary.
          nsp = 4;
          nscnt = 2;
        }
      }
      else if(ndir==2 && !gm.lifelost && !gm.levelover && !ndeadflag && !gm.freezeflag) {
        if(gm.level <= 3) {
          if(gm.gc%2 == 0) {
            nobbinx += nsp;nomvcnt++;
          }
        }
        else {
          nobbinx += nsp;nomvcnt++;
        }
        if(nomvcnt==nscnt) {
          ncol++;nomvcnt = 0;
          if(pcnt<top-1 && pcnt<=50) {
            pcnt++;
            ndir = dir[pcnt];
          }
          else {
            findpath = false;
            clear = false;
            pathfound = false;
          }
          if(nrow==gm.row && ncol==gm.col && !gm.shieldflag && !gm.lifelost && !gm.chardeadflag) {
            gm.lifecnt--;
            gm.dir = 0;gm.mdir = 0;gm.ddir = 0;ndir = 0;
            gm.lifelost = true;
          }
          if(hobbinconvert)
            hobbinconvert = false;
          nsp = 4;
          nscnt = 2;
        }
      }
      else if(ndir==3 && !gm.lifelost && !gm.levelover && !ndeadflag && !gm.freezeflag) {
        if(gm.level <= 3) {
          if(gm.gc%2 == 0) {
            nobbiny -= nsp;nomvcnt++;
          }
        }
        else {
          nobbiny -= nsp;nomvcnt++;
        }
        if(nomvcnt==nscnt) {
          nrow--;nomvcnt = 0;
          if(pcnt<top-1 && pcnt<=50) {
            pcnt++;
            ndir = dir[pcnt];
          }
          else {
            findpath = false;
            clear = false;
            pathfound = false;
          }
          if(nrow==gm.row && ncol==gm.col && !gm.shieldflag && !gm.lifelost && !gm.chardeadflag) {
            gm.lifecnt--;
            gm.dir = 0;gm.mdir = 0;gm.ddir = 0;ndir = 0;
            gm.lifelost = true;
          }
          nsp = 4;
          nscnt = 2;
        }
      }
      else if(ndir==4 && !gm.lifelost && !gm.levelover && !ndeadflag && !gm.freezeflag) {
        if(gm.level <= 3) {
          if(gm.gc%2 == 0) {
            nobbiny += nsp;nomvcnt++;
          }
        }
        else {
          nobbiny += nsp;nomvcnt++;
        }
        if(nomvcnt==nscnt) {
          nrow++;nomvcnt = 0;
          if(pcnt<top-1 && pcnt<=50) {
            pcnt++;
            ndir = dir[pcnt];
          }
          else {
            findpath = false;
            clear = false;
            pathfound = false;
          }
          if(nrow==gm.row && ncol==gm.col && !gm.shieldflag && !gm.lifelost && !gm.chardeadflag) {
            gm.lifecnt--;
            gm.dir = 0;gm.mdir = 0;gm.ddir = 0;ndir = 0;
            gm.lifelost = true;
          }
          nsp = 4;
          nscnt = 2;
        }
      }
      // Pixel-level catch, tested every call: 12x12 boxes inset 2 pixels into each sprite,
      // including fall offsets. gm.nobin_user_col is never cleared in this class, so after a hit
      // this test stays off.
      if(!gm.nobin_user_col && !gm.lifelost && !gm.levelover && !gm.chardeadflag) {
        gm.nobin_user_col = gm.chkrect(g,nobbinx + gm.bgx + 2 ,16 + nobbiny + fall_nobbiny + 2 ,12 ,12 , gm.charx + 2 ,16 + gm.chary + gm.fall_chary + 2 ,12 ,12);
        if(gm.nobin_user_col) {
          gm.lifecnt--;
          gm.dir = 0;gm.mdir = 0;gm.ddir = 0;ndir = 0;
          gm.lifelost = true;
          gm.ripflg = true;
        }
      }
      // Fires when this sprite, a bag and the player share a row, with the bag one column to the
      // right of the sprite and the player one further, e.g. sprite at col 10, bag at 11, player
      // at 12. It then flags the bag and switches to the hob form.
      for(int i=0;i<gm.gunnybag.length;i++) {
        if(nrow==gm.gunnybag[i].gurow && gm.gunnybag[i].gurow==gm.row && !hobbinconvert && ncol==gm.gunnybag[i].gucol-1 && gm.gunnybag[i].gucol==gm.col-1) {
          hobbinconvert = true;
          gm.gunnybag[i].guflag=1;
          break;
        }
      }
      // Bullet hit tests a 12x12 box around the bullet point against the sprite box, without fall
      // offset. A hit scores 250, shows a 250 popup at the bullet, moves the bullet to 900,900 and
      // respawns the sprite.
      if(!gm.nobbin_bul_col) {
        gm.nobbin_bul_col = gm.chkrect(g,nobbinx + gm.bgx + 2 ,16 + nobbiny ,12 ,12 , gm.bulx - 5 ,gm.buly - 5 ,12 ,12);
        if(gm.nobbin_bul_col) {
          gm.vec_pt.addElement(new PointDisplay(gm.bulx ,gm.buly, 250));
          gm.bulx = 900;gm.buly = 900;
          gm.t_score += 250;
          // Respawn happens within this call, before the flag is cleared for the next test.
          resetNobbin();
          gm.nobbin_bul_col = false;
        }
      }
      // Falling drops one cell (8 pixels) per call. It is drawn through the fall_nobbiny offset
      // while nrow advances.
      if(ndeadflag) {
        fall_nobbiny += 8;
        fall_nomvcnt++;
        // fall_nomvcnt goes from 0 to 1 and back on every call, so nrow advances each call.
        if(fall_nomvcnt == 1) {
          nrow++;
          fall_nomvcnt = 0;
          // Lands when nrow reaches 35 or the row just under the footprint holds 0 or 1; nrow >=
          // 35 is tested first and short-circuits the maze lookup. Landing shows a 250 popup and
          // respawns, adding no score here.
          if(nrow>=35 || gm.maze[nrow+2][ncol]==0 || gm.maze[nrow+2][ncol]==1) {
            gm.vec_pt.addElement(new PointDisplay(ncol*8+gm.bgx ,16+nrow*8 ,250));
            resetNobbin();
          }
        }
      }

      // Outside clear mode, footprint cells holding 6 or 8 become 2, the value the searches treat
      // as open; other values stay.
      if(!clear) {
         if( (gm.maze[nrow][ncol] ==6) || (gm.maze[nrow][ncol] ==8) )
          gm.maze[nrow][ncol] =2;
         if( (gm.maze[nrow][ncol+1] ==6) || (gm.maze[nrow][ncol+1] ==8) )
          gm.maze[nrow][ncol+1] =2;
         if( (gm.maze[nrow+1][ncol] ==6) || (gm.maze[nrow+1][ncol] ==8) )
          gm.maze[nrow+1][ncol] =2;
         if( (gm.maze[nrow+1][ncol+1] ==6) || (gm.maze[nrow+1][ncol+1] ==8) )
          gm.maze[nrow+1][ncol+1] =2;
      }
      else if(clear) {
         // In clear mode all four footprint cells become 2 whatever they held, and each that held
         // 5 first adds one to gm.diamondcnt.
         if((gm.maze[nrow][ncol] == 5) || (gm.maze[nrow][ncol] == 6) || (gm.maze[nrow][ncol] == 8)) {
           if(gm.maze[nrow][ncol] == 5)
             gm.diamondcnt++;
           gm.maze[nrow][ncol] =2;
         }
         else
          gm.maze[nrow][ncol] =2;
          if((gm.maze[nrow][ncol+1] == 5) || (gm.maze[nrow][ncol+1] == 6) || (gm.maze[nrow][ncol+1] == 8)) {
            if(gm.maze[nrow][ncol+1] == 5)
              gm.diamondcnt++;
            gm.maze[nrow][ncol+1] =2;
          }
          else
          gm.maze[nrow][ncol+1] =2;
          if((gm.maze[nrow+1][ncol] == 5) || (gm.maze[nrow+1][ncol] == 6) || (gm.maze[nrow+1][ncol] == 8)) {
            if(gm.maze[nrow+1][ncol] == 5)
              gm.diamondcnt++;
            gm.maze[nrow+1][ncol] =2;
          }
          else
          gm.maze[nrow+1][ncol] =2;
          if((gm.maze[nrow+1][ncol+1] == 5) || (gm.maze[nrow+1][ncol+1] == 6) || (gm.maze[nrow+1][ncol+1] == 8)) {
            if(gm.maze[nrow+1][ncol+1] == 5)
              gm.diamondcnt++;
            gm.maze[nrow+1][ncol+1] =2;
          }
          else
          gm.maze[nrow+1][ncol+1] =2;
      }
   }
//**************************************************************************************************
   public void resetNobbin() {
      // Also ends any fall in progress.
      ndeadflag = false;
      // Respawn at row 6, col 2 (pixel 16,48) heading right, at the start of a cell, with route
      // and fall state cleared.
      nrow=6;ncol=2;ndir=2;
      findpath = false;
      clear = false;
      nobbinx=8*ncol;nobbiny=8*nrow;
      for(int i=0; i<375; i++) {
        row[i] = 0;col[i] = 0;dir[i] = 0;
      }
      for(int i=0; i<24; i++) {
        for(int j=0; j<60; j++) {
          l_d[i][j] = 0;r_d[i][j] = 0;u_d[i][j] = 0;d_d[i][j] = 0;
        }
      }
      // Zeroing nomvcnt and the fall values puts the sprite exactly on its cell with no pending
      // movement.
      top=0;pcnt=0;nomvcnt=0;
      fall_nobbiny = 0;fall_nomvcnt = 0;
      nobbin_gun_col = false;
   }
//*****************************************************************************************
   // Depth-first search through dug tunnels towards the player; sets clear when no path exists.
   public void path_func() {
      // Once findpath is set at the player, every pending recursive call returns without further
      // work.
      if(!findpath) {
        // On reaching the player, top is the number of steps and dir[0..top-1] holds the route.
        if(row[top] == gm.row && col[top] == gm.col)
          findpath = true;
        else if(gm.maze[row[top]+2][col[top]] == 2 && gm.maze[row[top]+2][col[top]+1] == 2 && d_d[row[top]][col[top]]== 0) {
          // Down needs both cells of row+2, the row just below the footprint, to be 2. Marking d_d
          // here and u_d at the new cell blocks both a retry and an immediate step back.
          d_d[row[top]][col[top]] = 1;
          dir[top] = 4;
          int pos = top+1;
          row[pos] = row[top]+1;col[pos] = col[top];
          u_d[row[pos]][col[pos]] = 1;
          top++;
          // The route is capped at 200 cells. Past that the search stops short of the player and the
          // partial route is followed. Backtracks are capped apart from it, since each is a
          // recursive call too.
          if(top<200)
            path_func();
        }
        else if(gm.maze[row[top]][col[top]+2] == 2 && gm.maze[row[top]+1][col[top]+2] == 2 && r_d[row[top]][col[top]]== 0) {
          // Right tests column col+2, just past the footprint; up tests row-1 and left tests
          // col-1.
          r_d[row[top]][col[top]] = 1;
          dir[top] = 2;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]+1;
          l_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func();
        }
        else if(gm.maze[row[top]-1][col[top]] == 2 && gm.maze[row[top]-1][col[top]+1] == 2 && u_d[row[top]][col[top]]== 0) {
          u_d[row[top]][col[top]] = 1;
          dir[top] = 3;
          int pos = top+1;
          row[pos] = row[top]-1;col[pos] = col[top];
          d_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func();
        }
        else if(gm.maze[row[top]][col[top]-1] == 2 && gm.maze[row[top]+1][col[top]-1] == 2 && l_d[row[top]][col[top]]== 0) {
          l_d[row[top]][col[top]] = 1;
          dir[top] = 1;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]-1;
          r_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func();
        }
        else {
          // Dead end: wipe the entry above and this cell's marks, so another branch may reach the
          // cell again, then back up one step. The previous cell keeps its mark for the direction
          // just tried, so it moves on to its next option.
          row[top+1] = 0;col[top+1] = 0;dir[top+1] = 0;
          l_d[row[top]][col[top]] = 0;r_d[row[top]][col[top]] = 0;
          u_d[row[top]][col[top]] = 0;d_d[row[top]][col[top]] = 0;
          // Each backtrack counts towards the 500 cap even though marks are wiped, which bounds
          // re-exploring the same cells.
          if(top>0 && ++backcnt<=500) {
            top--;
            path_func();
          }
          else {
            top = 0;
            // Every branch from the start failed, or the search passed 500 backtracks, so no tunnel
            // route is followed; clear switches the nobbin to digging mode.
            clear = true;
          }
        }
     }
   }
//****************************************************************************************
   public void path_func1() {
      // Same search as path_func, trying right, up, left, then down.
      if(!findpath) {
        if(row[top] == gm.row && col[top] == gm.col)
          findpath = true;
        else if(gm.maze[row[top]][col[top]+2] == 2 && gm.maze[row[top]+1][col[top]+2] == 2 && r_d[row[top]][col[top]]== 0) {
          r_d[row[top]][col[top]] = 1;
          dir[top] = 2;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]+1;
          l_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func1();
        }
        else if(gm.maze[row[top]-1][col[top]] == 2 && gm.maze[row[top]-1][col[top]+1] == 2 && u_d[row[top]][col[top]]== 0) {
          u_d[row[top]][col[top]] = 1;
          dir[top] = 3;
          int pos = top+1;
          row[pos] = row[top]-1;col[pos] = col[top];
          d_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func1();
        }
        else if(gm.maze[row[top]][col[top]-1] == 2 && gm.maze[row[top]+1][col[top]-1] == 2 && l_d[row[top]][col[top]]== 0) {
          l_d[row[top]][col[top]] = 1;
          dir[top] = 1;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]-1;
          r_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func1();
        }
        else if(gm.maze[row[top]+2][col[top]] == 2 && gm.maze[row[top]+2][col[top]+1] == 2 && d_d[row[top]][col[top]]== 0) {
          d_d[row[top]][col[top]] = 1;
          dir[top] = 4;
          int pos = top+1;
          row[pos] = row[top]+1;col[pos] = col[top];
          u_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func1();
        }
        else {
          row[top+1] = 0;col[top+1] = 0;dir[top+1] = 0;
          l_d[row[top]][col[top]] = 0;r_d[row[top]][col[top]] = 0;
          u_d[row[top]][col[top]] = 0;d_d[row[top]][col[top]] = 0;
          if(top>0 && ++backcnt<=500) {
            top--;
            path_func1();
          }
          else {
            top = 0;
            clear = true;
          }
        }
     }
   }
//*********************************************************************************
   public void path_func2() {
      // Same search as path_func, trying up, left, down, then right.
      if(!findpath) {
        if(row[top] == gm.row && col[top] == gm.col)
          findpath = true;
        else if(gm.maze[row[top]-1][col[top]] == 2 && gm.maze[row[top]-1][col[top]+1] == 2 && u_d[row[top]][col[top]]== 0) {
          u_d[row[top]][col[top]] = 1;
          dir[top] = 3;
          int pos = top+1;
          row[pos] = row[top]-1;col[pos] = col[top];
          d_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func2();
        }
        else if(gm.maze[row[top]][col[top]-1] == 2 && gm.maze[row[top]+1][col[top]-1] == 2 && l_d[row[top]][col[top]]== 0) {
          l_d[row[top]][col[top]] = 1;
          dir[top] = 1;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]-1;
          r_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func2();
        }
        else if(gm.maze[row[top]+2][col[top]] == 2 && gm.maze[row[top]+2][col[top]+1] == 2 && d_d[row[top]][col[top]]== 0) {
          d_d[row[top]][col[top]] = 1;
          dir[top] = 4;
          int pos = top+1;
          row[pos] = row[top]+1;col[pos] = col[top];
          u_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func2();
        }
        else if(gm.maze[row[top]][col[top]+2] == 2 && gm.maze[row[top]+1][col[top]+2] == 2 && r_d[row[top]][col[top]]== 0) {
          r_d[row[top]][col[top]] = 1;
          dir[top] = 2;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]+1;
          l_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func2();
        }
        else {
          row[top+1] = 0;col[top+1] = 0;dir[top+1] = 0;
          l_d[row[top]][col[top]] = 0;r_d[row[top]][col[top]] = 0;
          u_d[row[top]][col[top]] = 0;d_d[row[top]][col[top]] = 0;
          if(top>0 && ++backcnt<=500) {
            top--;
            path_func2();
          }
          else {
            top = 0;
            clear = true;
          }
        }
     }
   }
//**********************************************************************************
   public void path_func3() {
      // Same search as path_func, trying left, down, right, then up.
      if(!findpath) {
        if(row[top] == gm.row && col[top] == gm.col)
          findpath = true;
        else if(gm.maze[row[top]][col[top]-1] == 2 && gm.maze[row[top]+1][col[top]-1] == 2 && l_d[row[top]][col[top]]== 0) {
          l_d[row[top]][col[top]] = 1;
          dir[top] = 1;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]-1;
          r_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func3();
        }
        else if(gm.maze[row[top]+2][col[top]] == 2 && gm.maze[row[top]+2][col[top]+1] == 2 && d_d[row[top]][col[top]]== 0) {
          d_d[row[top]][col[top]] = 1;
          dir[top] = 4;
          int pos = top+1;
          row[pos] = row[top]+1;col[pos] = col[top];
          u_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func3();
        }
        else if(gm.maze[row[top]][col[top]+2] == 2 && gm.maze[row[top]+1][col[top]+2] == 2 && r_d[row[top]][col[top]]== 0) {
          r_d[row[top]][col[top]] = 1;
          dir[top] = 2;
          int pos = top+1;
          row[pos] = row[top];col[pos] = col[top]+1;
          l_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func3();
        }
        else if(gm.maze[row[top]-1][col[top]] == 2 && gm.maze[row[top]-1][col[top]+1] == 2 && u_d[row[top]][col[top]]== 0) {
          u_d[row[top]][col[top]] = 1;
          dir[top] = 3;
          int pos = top+1;
          row[pos] = row[top]-1;col[pos] = col[top];
          d_d[row[pos]][col[pos]] = 1;
          top++;
          if(top<200)
            path_func3();
        }
        else {
          row[top+1] = 0;col[top+1] = 0;dir[top+1] = 0;
          l_d[row[top]][col[top]] = 0;r_d[row[top]][col[top]] = 0;
          u_d[row[top]][col[top]] = 0;d_d[row[top]][col[top]] = 0;
          if(top>0 && ++backcnt<=500) {
            top--;
            path_func3();
          }
          else {
            top = 0;
            clear = true;
          }
        }
     }
   }
//**********************************************************************************
   // Straight-line route towards the player, one step per recursion, ignoring tunnels.
   public void dirCalc(int gmcol,int gmrow,int nncol,int nnrow) {
     // Picks one step per call: straight along a shared row or column, else along the axis with
     // the larger gap. Four quadrant blocks run in turn, and only the one matching the sprite's
     // side of the player sets ddir. Ties go vertical when the player is to the right and
     // horizontal when it is to the left.
     int col_d = Math.abs(gmcol - nncol);
     int row_d = Math.abs(gmrow - nnrow);
     // Stays 0 when both positions match, giving a 0 step.
     int ddir = 0;
     if(nncol<gmcol && nnrow==gmrow)
       ddir = 2;
     else if(nncol==gmcol && nnrow<gmrow)
       ddir = 4;
     else if(nncol < gmcol && nnrow < gmrow) {
       if(col_d > row_d)
         ddir = 2;
       else if(col_d < row_d)
         ddir = 4;
       else if(col_d == row_d)
         ddir = 4;
     }

     if(nncol>gmcol && nnrow==gmrow)
       ddir = 1;
     else if(nncol==gmcol && nnrow>gmrow)
       ddir = 3;
     else if(nncol > gmcol && nnrow > gmrow) {
       if(col_d < row_d)
         ddir = 3;
       else if(col_d > row_d)
         ddir = 1;
       else if(col_d == row_d)
         ddir = 1;
     }

     if(nncol<gmcol && nnrow==gmrow)
       ddir = 2;
     else if(nncol==gmcol && nnrow>gmrow)
       ddir = 3;
     else if(nncol < gmcol && nnrow > gmrow) {
       if(col_d > row_d)
         ddir = 2;
       else if(col_d < row_d)
         ddir = 3;
       else if(col_d == row_d)
         ddir = 3;
     }

     if(nncol>gmcol && nnrow==gmrow)
       ddir = 1;
     else if(nncol==gmcol && nnrow<gmrow)
       ddir = 4;
     else if(nncol > gmcol && nnrow < gmrow) {
       if(col_d > row_d)
         ddir = 1;
       else if(col_d < row_d)
         ddir = 4;
       else if(col_d == row_d)
         ddir = 1;
     }

     // Applies the chosen step to the local copy only; ncol and nrow are moved later by
     // nobbinFunc.
     if(ddir == 1)
        nncol--;
     else if(ddir == 2)
        nncol++;
     else if(ddir == 3)
        nnrow--;
     else if(ddir == 4)
        nnrow++;

     // Example: from col 2, row 6 to col 5, row 8, gaps 3/2 go right, the 2/2 tie goes down, 2/1
     // goes right, the 1/1 tie goes down, then the shared row goes right. That gives 2,4,2,4,2 and
     // leaves top at 4.
     dir[top] = ddir;

     // Recursion depth equals the row plus column distance; top ends as the index of the last
     // step, not one past it.
     if(gmcol != nncol || gmrow != nnrow) {
       top++;
       dirCalc(gmcol,gmrow,nncol,nnrow);
     }
    }
}
