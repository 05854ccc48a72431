/*
 * Stand-in for the registration library, a licence and sign-in service that is not rebuilt. Its
 * server always refuses: no copy is registered. It checks the MIDlet against its list and keeps
 * the date of the first start, from which the demo days are counted.
 */
package GlomoReg;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GlomoRegistrator
{
	private static final String storeName = "GlomoRegFirstStart";
	private static final long dayLength = 24L * 60 * 60 * 1000;
	private long firstStart = System.currentTimeMillis();

	/**
	 * Each entry is "name, iconFile, MidletClass". Returns "" when an entry names the running
	 * MIDlet's class and an icon file that the suite holds; otherwise the running MIDlet's class
	 * name.
	 */
	public static String CheckMidletsSecutiry(MIDlet m, String[] list)
	{
		String running = m.getClass().getName();
		for (int i = 0; i < list.length; i++)
		{
			String entry = list[i];
			int first = entry.indexOf(',');
			int second = entry.indexOf(',', first + 1);
			if (first < 0 || second < 0)
				continue;
			String icon = entry.substring(first + 1, second).trim();
			String midletClass = entry.substring(second + 1).trim();
			if (midletClass.equals(running) && m.getClass().getResourceAsStream("/" + icon) != null)
				return "";
		}
		return running;
	}

	public GlomoRegistrator(MIDlet m)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() == 0)
			{
				byte[] data = Long.toString(firstStart).getBytes();
				store.addRecord(data, 0, data.length);
			}
			else
				firstStart = Long.parseLong(new String(store.getRecord(1)));
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
		}
	}

	/** Whole days since the first start. */
	public int getDemoModeElapsed()
	{
		return (int)((System.currentTimeMillis() - firstStart) / dayLength);
	}

	public boolean isRegistered()
	{
		return false;
	}
}
