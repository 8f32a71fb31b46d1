/*
 * Static persistence for the high-score table, the saved level and the life value, each kept as
 * record 1 in its own record store. Writers serialise with DataOutputStream, adding the record
 * when the store is empty and overwriting record 1 otherwise. Readers keep the current values
 * (level 1, life 100, placeholder scores) when the store has no record. All methods share the
 * static stream, byte and store fields, so calls must not overlap, and on an exception they print
 * it and close the store through close.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RMS 
{
	/**
	 * Six slots kept in descending score order by sort; TopScore writes a new entry into slot 5.
	 */
	static String[] names = {"A","B","C","D","E","F"};
	static int[] scores ={0,0,0,0,0,0};
	  
	static RecordStore rstore;	
	static RecordStore levelstore;	
	static RecordStore lifestore;	
	
	static ByteArrayOutputStream baos;
	static DataOutputStream dos; 
	static ByteArrayInputStream bais;
	static DataInputStream dis; 
	static byte[] bytes;
		
	static int varlevel=1;
	static int varlife=100;
		
	Digger_M4 midlet;
	
	/**
	 * Exchange sort, descending: slot i takes the largest remaining score and its name moves with
	 * it, so pairs stay aligned; {3,7,5} becomes {7,3,5} at i=0, then {7,5,3} at i=1.
	 */
	static void sort(String[] names, int[] scores) 
	{
		for (int i = 0; i < scores.length-1; i++)
		{
			for (int j = i+1; j < scores.length; j++)
			{
				if (scores[i] < scores[j])
				{
					int temp = scores[i];
					scores[i] = scores[j];
					scores[j] = temp;
					
					String strtemp = names[i];
					names[i] = names[j];
					names[j] = strtemp;
				}
			}
		}
	}
	
	/**
	 * Sorts the caller's arrays in place before writing, so they come back ordered; each slot is
	 * written as an int score then a UTF name, which readscore reads back in the same order.
	 */
	static void savescore(String[] names, int[] scores)
	{
		try
		{
			rstore = RecordStore.openRecordStore("rms1111", true);
			
			baos = new ByteArrayOutputStream(); 
			dos = new DataOutputStream(baos);
			
			sort(names, scores);
			
			for (int i = 0; i < names.length; i++) 
			{
				dos.writeInt(scores[i]);
				dos.writeUTF(names[i]);
			}
			
			bytes = baos.toByteArray();
			//Record Store add or update
			if (rstore.getNumRecords() > 0) 
			{
				// Only record 1 is used: the first addRecord on an empty store gets id 1, and
				// later saves overwrite it.
				rstore.setRecord(1, bytes, 0, bytes.length);
			} 
			else 
			{
				rstore.addRecord(bytes, 0, bytes.length);
			}
						
			rstore.closeRecordStore();
			dos = null;
			baos = null;
		} 
		catch (Exception e) 
		{
			System.out.println("Exception caught "+e);
			close(rstore);
		}
	}
	
	static void readscore(String[] names, int[] scores)
	{
		try 
		{
			rstore = RecordStore.openRecordStore("rms1111", true);

			if(rstore.getNumRecords() > 0)
			{
				bytes = rstore.getRecord(1);
				bais = new ByteArrayInputStream(bytes);
				dis = new DataInputStream(bais);

				// Reads names.length pairs; a record holding fewer raises EOFException and leaves
				// the arrays partly overwritten.
				for(int i = 0; i < names.length; i++)
				{
					scores[i] = dis.readInt();
					names[i] = dis.readUTF();
				}
				dis = null;
				bais = null;
			}
			rstore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Exception caught "+e);
			close(rstore);
		}
	}
	
	/**
	 * Closes a store left open when a read or write above threw. An error here, as when the open
	 * itself failed and the store is not open, is ignored.
	 */
	static void close(RecordStore store)
	{
		try
		{
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}
	
	static void savelevel()
	{
		try
		{
			levelstore = RecordStore.openRecordStore("level11111", true);
			
			baos = new ByteArrayOutputStream(); 
			dos = new DataOutputStream(baos);

			dos.writeInt(varlevel);
			
			bytes = baos.toByteArray();
			//Record Store add or update
			if (levelstore.getNumRecords() > 0) 
			{
				levelstore.setRecord(1, bytes, 0, bytes.length);
			} 
			else 
			{
				levelstore.addRecord(bytes, 0, bytes.length);
			}
						
			levelstore.closeRecordStore();
			dos = null;
			baos = null;
		} 
		catch (Exception e) 
		{
			System.out.println("Exception caught "+e);
			close(levelstore);
		}
	}
	
	static void getLevel()
	{
		try 
		{
			levelstore = RecordStore.openRecordStore("level11111", true);

			// With no record yet, varlevel keeps its current value, 1 by default.
			if(levelstore.getNumRecords() > 0)
			{
				bytes = levelstore.getRecord(1);
				bais = new ByteArrayInputStream(bytes);
				dis = new DataInputStream(bais);

				varlevel = dis.readInt();
				
				dis = null;
				bais = null;
			}
			levelstore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Exception caught "+e);
			close(levelstore);
		}
	}
	
	/**
	 * Same pattern as savelevel, applied to varlife in its own store.
	 */
	static void savelife()
	{
		try
		{
			lifestore = RecordStore.openRecordStore("life1111", true);
			
			baos = new ByteArrayOutputStream(); 
			dos = new DataOutputStream(baos);

			dos.writeInt(varlife);
			
			bytes = baos.toByteArray();
			//Record Store add or update
			if (lifestore.getNumRecords() > 0) 
			{
				lifestore.setRecord(1, bytes, 0, bytes.length);
			} 
			else 
			{
				lifestore.addRecord(bytes, 0, bytes.length);
			}
						
			lifestore.closeRecordStore();
			dos = null;
			baos = null;
		} 
		catch (Exception e) 
		{
			System.out.println("Exception caught "+e);
			close(lifestore);
		}
	}
	
	static void getlife()
	{
		try 
		{
			lifestore = RecordStore.openRecordStore("life1111", true);

			if(lifestore.getNumRecords() > 0)
			{
				bytes = lifestore.getRecord(1);
				bais = new ByteArrayInputStream(bytes);
				dis = new DataInputStream(bais);

				varlife = dis.readInt();
				
				dis = null;
				bais = null;
			}
			lifestore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Exception caught "+e);
			close(lifestore);
		}
	}
}
