import java.nio.ByteBuffer;
import java.util.HashMap;

// Loads data tables named in a stored configuration and groups auxiliary rows
// against a key index built from the primary table.

public class DataFileReader
{
	public static String lookupKeyA;
	public static String lookupKeyB;
	public static String lookupKeyC;
	public static String lookupKeyD;
	public static String lookupKeyE;

	public static String lookupKeyF;
	public static String lookupKeyG;
	public static String lookupKeyH;
	public static String lookupKeyI;
	public static String lookupKeyJ;

	// lifecycle status
	protected boolean loaded = false;

	// data set name
	protected String path;

	// data directory ( <base>/<path> )
	protected String baseDir;

	// source path for data configuration
	protected String storePath;

	// data configuration
	protected ConfigSource store = new ConfigSource();

	// data tables by key
	public HashMap<String, DataTable> tableCache = new HashMap<String, DataTable>();

	// data files
	protected HashMap<String, CachedEntry> entryCache = new HashMap<String, CachedEntry>();

	// auxiliary rows grouped by match value
	protected IndexedList<Group> groups = new IndexedList<Group>();

	// primary row index by key values
	protected IndexedList<Integer> indexValues = new IndexedList<Integer>();

	// primary table
	protected DataTable primaryTable = null;

	// secondary table
	protected DataTable secondaryTable = null;

	// auxiliary table
	protected DataTable auxTable = null;

	// most recent error
	public String statusMessage = "";

	// primary table has a min key column
	protected boolean hasRangeColumn = false;

	// primary table has a max key column
	protected boolean hasTopColumn = false;

	// unused
	protected boolean extraFlag = false;

	// unused
	protected boolean extraFlagB  = false;

	// primary key column index
	protected int keyColumn;

	// primary min key column index
	protected int minColumn = -1;

	// primary max key column index
	protected int maxColumn = -1;

	// auxiliary key column index
	protected int valueColumn;

	// auxiliary min key column index
	protected int valueMinColumn = -1;

	// auxiliary max key column index
	protected int valueMaxColumn = -1;

	// start range column index
	protected int startIndex;

	// end range column index
	protected int endIndex;

	// step range column index
	protected int stepIndex;

	// tally of misses
	protected int missCount = 0;

	// loop control flag
	public static int loopBreakFlag;

	// embedded strings
	private static final String[] keys;
	static
	{
		String[] encoded = { "D\r,a8p", "D\r,a8p", "}\u000c'\n<|\u001c+F4h\u0016;\n)h\u0006.O}a\u00051\n3fD\u000fK%B\u0001;\n>f\u00087G3", "B\u0001;", "}\u000c'\n-{\r/K/pD6K?e\u0001bB<zD,E}B\u0001;\n>f\u00087G3", "}\u000c'\n-{\r/K/pD6K?e\u0001eY}b\u0001;Y}h\u0016'\n3f\u0010b_3`\u00157O", "N\u0016-_-", "}\u000c'\n<|\u001c+F4h\u0016;\n)h\u0006.O}a\u00051\n3fD\u000fC3B\u0001;\n>f\u00087G3", "D\u0005:a8p", "B\u0001;", "}\u000c'\n<|\u001c+F4h\u0016;\n)h\u0006.O}a\u00051\n3fD\u0009O$)\u0007-F(d\n", "D\u0005:a8p", "z\u0010-X8'\u001c/F", "'\u0010 F", "", "}\u000c'\n<|\u001c+F4h\u0016;\n)h\u0006.O}a\u00051\n3fD\u0007D9)\u0007-F(d\n", "L\n&", "}\u000c'\n<|\u001c+F4h\u0016;\n)h\u0006.O}a\u00051\n3fD\u0011^8yD!E1|\u0009,", "Z\u0010'Z", "}\u000c'\n<|\u001c+F4h\u0016;\n)h\u0006.O}a\u00051\n3fD\u0011^<{\u0010bI2e\u0011/D", "Z\u0010#X)" };

		keys = new String[encoded.length];

		for (int n = 0; n < encoded.length; n++)
		{
			keys[n] = decode(encoded[n]);
		}

		lookupKeyA = decode("");
		lookupKeyB = decode("");
		lookupKeyC = decode("");
		lookupKeyD = decode("");
		lookupKeyE = decode("");
		lookupKeyF = decode("Y\u0016+G<{\u001d");
		lookupKeyG = decode("Z\u0001!E3m\u00050S");
		lookupKeyH = decode("H\u0011:C1`\u00050S");
		lookupKeyI = decode("'\u0014#^5");
		lookupKeyJ = decode("'\u0012#F(l");
	}

	// reverses the XOR applied to the embedded strings
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();

		for (int n = 0; n < chars.length; n++)
		{
			int mask;

			switch (n % 5)
			{
				case 0:
					mask = 9;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 66;
					break;
				case 3:
					mask = 42;
					break;
				default:
					mask = 93;
					break;
			}

			chars[n] = (char)(chars[n] ^ mask);
		}

		return new String(chars).intern();
	}

	// ---->>  Public Interface (General)  <<----

	public boolean isLoaded()
	{
		return loaded;
	}

	public String getPath()
	{
		return path;
	}

	public String getBaseDir()
	{
		return baseDir;
	}

	public ConfigSource getStore()
	{
		return store;
	}

	public void save()
	{
		store.save(storePath);
	}

	// ---->>  Public Interface (Data)  <<----

	public void setValue(String sKey, String sValue)
	{
		try
		{
			sKey += lookupKeyJ;
			store.setValue(sKey, sValue);

			save();
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	public String getValue(String sKey)
	{
		try
		{
			sKey += lookupKeyJ;
			return store.getValue(sKey, keys[14]);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return keys[14];
		}
	}

	public void setFilePath(String sKey, String sValue)
	{
		try
		{
			sKey += lookupKeyI;
			store.setValue(sKey, sValue);

			save();
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	// stored file path for a key, defaulting to a file in the data directory
	public String getFilePath(String sKey)
	{
		try
		{
			String storeKey = sKey + lookupKeyI;

			if (!store.hasKey(storeKey))
			{
				String pPath = baseDir + "/" + sKey + keys[13];

				store.setValue(storeKey, pPath);
			}

			return store.getValue(storeKey, keys[14]);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return keys[14];
		}
	}

	public CachedEntry getEntry(String sKey)
	{
		try
		{
			if (!entryCache.containsKey(sKey))
			{
				CachedEntry entry20 = new CachedEntry();

				String pPath = getFilePath(sKey);

				try
				{
					if (FileUtil.exists(pPath))
					{
						entry20.load(pPath);
					}
				}
				catch (Exception ex)
				{
					throw ex;
				}

				entry20.modified = false;

				entryCache.put(sKey, entry20);
			}

			return entryCache.get(sKey);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return null;
		}
	}

	public void saveEntries()
	{
		try
		{
			getEntry(lookupKeyF).save(getFilePath(lookupKeyF));

			getEntry(lookupKeyG).save(getFilePath(lookupKeyG));

			getEntry(lookupKeyH).save(getFilePath(lookupKeyH));
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	// init
	public DataFileReader(String path0) throws Exception
	{
		try
		{
			path = path0;

			baseDir = FileUtil.combine(AppContext.getBaseDirectory(), path);

			storePath = baseDir + "/" + keys[12];

			store.load(storePath);

			loaded = true;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	// resolve range column indices of the auxiliary table
	protected boolean readRangeColumns()
	{
		try
		{
			// exit if required column does not exist
			if (!auxTable.hasColumn(keys[18]))
			{
				statusMessage = keys[17];

				return false;
			}

			// exit if required column does not exist
			if (!auxTable.hasColumn(keys[20]))
			{
				statusMessage = keys[19];

				return false;
			}

			// exit if required column does not exist
			if (!auxTable.hasColumn(keys[16]))
			{
				statusMessage = keys[15];

				return false;
			}

			startIndex = auxTable.getColumnIndex(keys[20]);
			endIndex = auxTable.getColumnIndex(keys[16]);
			stepIndex = auxTable.getColumnIndex(keys[18]);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return false;
		}

		return true;

	}

	// index primary rows and group auxiliary rows
	protected boolean buildGroups()
	{
		//--
		int loopGuard = loopBreakFlag;

		try
		{
			// reset index and associatied list
			groups.clear();
			indexValues.clear();

			// exit if primary key column does not exist
			if (!primaryTable.hasColumn(keys[9]))
			{
				statusMessage = keys[4];

				return false;
			}

			// exit if auxiliary key column does not exist
			if (!auxTable.hasColumn(keys[3]))
			{
				statusMessage = keys[10];

				return false;
			}

			// reset columns
			keyColumn = primaryTable.getColumnIndex(keys[9]);
			valueColumn = auxTable.getColumnIndex(keys[3]);
			minColumn = maxColumn = valueMinColumn = valueMaxColumn = -1;

			hasTopColumn = primaryTable.hasColumn(keys[8]);
			if (hasTopColumn)
			{
				// exit if matching auxiliary column does not exist
				if (!auxTable.hasColumn(keys[11]))
				{
					statusMessage = keys[2];

					return false;
				}

				// columns
				maxColumn = primaryTable.getColumnIndex(keys[8]);
				valueMaxColumn = auxTable.getColumnIndex(keys[11]);
			}

			try
			{
				hasRangeColumn = primaryTable.hasColumn(keys[0]);
				if (hasRangeColumn)
				{
					// exit if matching auxiliary column does not exist
					if (!auxTable.hasColumn(keys[1]))
					{
						statusMessage = keys[7];

						return false;
					}

					// columns
					minColumn = primaryTable.getColumnIndex(keys[0]);
					valueMinColumn = auxTable.getColumnIndex(keys[1]);
				}
			}
			catch (Exception ex)
			{
				throw ex;
			}

			// primary index pass
			for (int i = 0; i < primaryTable.getRowCount(); i++)
			{
				Integer row = new Integer(i);
				int minKey = -9999;
				int maxKey = -9999;

				// key value of the current row
				int key = primaryTable.getInt(i, keyColumn);

				// max key value
				if (maxColumn >= 0)
				{
					maxKey = primaryTable.getInt(i, maxColumn);
				}

				// min key value
				if (minColumn >= 0)
				{
					minKey = primaryTable.getInt(i, minColumn);
				}

				// exit if key values are not unique
				if (indexValues.containsKey(minKey, key, maxKey))
				{
					statusMessage = keys[5];

					return false;
				}

				// add unique index entry
				indexValues.put(row, minKey, key, maxKey);

				if (loopGuard != 0)
				{
					break;
				}
			}

			// reset
			int unmatchedCount = 0;
			int matchIndex = auxTable.getColumnIndex(keys[6]);

			// auxiliary index pass
			for (int j = 0; j < auxTable.getRowCount(); j++)
			{
				// current row match
				int groupKey = auxTable.getInt(j, matchIndex);

				try
				{
					if (!groups.containsKey(groupKey))
					{
						groups.put(new Group(this, groupKey), groupKey);
					}
				}
				catch (Exception ex)
				{
					throw ex;
				}

				// key values of the current row
				int maxKey = -9999;
				int key = auxTable.getInt(j, valueColumn);

				if (valueMaxColumn >= 0)
				{
					maxKey = auxTable.getInt(j, valueMaxColumn);
				}

				int minKey = -9999;

				if (valueMinColumn >= 0)
				{
					minKey = auxTable.getInt(j, valueMinColumn);
				}

				// append row if its keys match a primary row
				if (indexValues.containsKey(minKey, key, maxKey))
				{
					Group group = groups.get(groupKey);

					try
					{
						group.members.add(j);

						group.count = indexValues.get(minKey, key, maxKey);

						if (loopGuard != 0)
						{
							break;
						}
					}
					catch (Exception ex04)
					{
						throw ex04;
					}
				}
				else
				{
						// update unmatched tally
						unmatchedCount++;

						if (loopGuard != 0)
						{
							break;
						}
				}
			}

		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return false;
		}

		return true;
	}

	// count values that fall outside every range of their group
	public void checkValue(int groupKey, int value, ByteBuffer buffer, int p)
	{
		//--
		int loopGuard = loopBreakFlag;

		try
		{
			if (!groups.containsKey(groupKey))
			{
				missCount++;

				return;
			}

			Group group = groups.get(groupKey);

			for (Integer row : group.members)
			{
				int start = auxTable.getInt(row, startIndex);
				int end = auxTable.getInt(row, endIndex);
				int step = auxTable.getInt(row, stepIndex);

				try
				{
					// check range
					if ((value >= start) && (value <= end))
					{
							return;
					}
				}
				catch (Exception ex)
				{
					throw ex;
				}

				if (loopGuard != 0)
				{
					break;
				}
			}

			missCount++;

		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return;
		}

		return;
	}

	// rebuild groups from the cached tables
	public boolean refresh()
	{
		try
		{
			// reset
			missCount = 0;

			// recover supporting tables
			primaryTable = tableCache.get(lookupKeyF);
			secondaryTable = tableCache.get(lookupKeyG);
			auxTable = tableCache.get(lookupKeyH);

			if (!readRangeColumns())
			{
				// exit on incompatible table format
				return false;
			}

			if (!buildGroups())
			{
				// exit on incompatible table format
				return false;
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return false;
		}

		return true;
	}

}
