import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The ranks and sound settings in RMS. Record k+1 holds element k of the load array: records
 * 1-25 the rank table row by row, 26 the volume and 27 the sound flag.
 */
class Storage {
	static final String storeName = "ranks";
	static final int recordCount = 27;
	/**
	 * commit writes every element, so all 27 must be set first; a null one throws
	 * NullPointerException, which commit does not catch.
	 */
	String[] values = new String[recordCount];

	/**
	 * An element is null where the store has no such record.
	 */
	public String[] load()
	{
		String[] loaded = new String[recordCount];
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			for (int i = 0; i < recordCount; i++)
			{
				try {
					byte[] data = store.getRecord(i + 1);
					if (data != null)
						loaded[i] = new String(data);
				} catch (InvalidRecordIDException e) {}
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {}
		return loaded;
	}

	public void setRecord (String value, int recordId)
	{
		values[recordId - 1] = value;
	}

	/**
	 * Replaces the records that exist and adds the missing ones in ID order.
	 */
	public void commit()
	{
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			for (int i = 0; i < recordCount; i++)
			{
				byte[] data = values[i].getBytes();
				// IDs below the next ID are taken to exist; in a new store the next ID is 1, so
				// all 27 are added as 1..27.
				if (i + 1 < store.getNextRecordID())
					store.setRecord(i + 1, data, 0, data.length);
				else
					store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {}
	}
}
