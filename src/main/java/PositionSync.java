//////////////////
// Copies order rows from an event data set into a connection table,
// assigning each order an ID
public class PositionSync
{
    public DataTable connection;
    public int orderCount = 1000;

    protected IndexedList<Integer> idToRow;
    protected Counter tracker;
    protected IdSet ids;
    protected boolean simulated;
    protected IndexedList<Integer> keyToId;
    protected int nextId = 1;
    protected int[] valueCols = new int[60];
    protected int[] sourceCols = new int[60];
    protected ColumnType[] types = new ColumnType[60];
    public int idCol;
    public int orderIdCol;
    public boolean active = false;

    private static final String[] strings;

    static
    {
        String[] encoded = { "B=N\u0013", "];U\nZk", "B=V\u001d", "V", "Z&A\u001b\\", "W", "Z=M\u001d", "A2F\u000b\\z" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            do
            {
                int key;
                switch (pos % 5)
                {
                    case 0: key = 14; break;
                    case 1: key = 84; break;
                    case 2: key = 32; break;
                    case 3: key = 120; break;
                    default: key = 57; break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public PositionSync(DataTable dest, boolean simSource)
    {
        idToRow = new IndexedList<Integer>();
        tracker = new Counter(1);
        ids = new IdSet();
        keyToId = new IndexedList<Integer>();

        try {
            this.simulated = simSource;
            this.connection = dest;
            this.idCol = this.connection.addColumn(strings[0], ColumnType.Int);
            this.orderIdCol = this.connection.addColumn(strings[1], ColumnType.Int);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void syncOrders(DataSet2 events)
    {
        int loopFlag = RuntimeFlags.loopBreak;
        try {
            Table cols = events.table();

            int srcOrderIdCol = -9999;
            int srcOrderSideCol = -9999;

            if (simulated)
            {
                //In simulation mode the order ID column must already exist
                if (!cols.hasColumn(strings[1], strings[1])) return;
            }
            else
            {
                //Otherwise look up the source order ID and side columns
                srcOrderIdCol = cols.findColumn(strings[1], strings[3]);
                srcOrderSideCol = cols.findColumn(strings[1], strings[5]);
            }

            cols.findColumn(strings[4], strings[7]);
            cols.findColumn(strings[4], strings[6]);
            int srcActiveCol = -9999;
            if (events.table().hasColumn(strings[4], strings[2])) srcActiveCol = events.table().findColumn(strings[4], strings[2]);

            //Ensure the event table has the required columns
            int dstOrderIdCol = cols.ensureColumn(strings[1], strings[1], ColumnType.Int);
            int dstOrderSourceIdCol = cols.ensureColumn(strings[1], strings[0], ColumnType.Int);
	        int eolDstOrderIdCol = cols.ensureColumn(strings[4], strings[0], ColumnType.Int);

            //Map each column of the order group to a column in the connection table
	        try {
                if (valueCols.length < cols.columnCount())
                {
                    valueCols = new int[cols.columnCount() + 10];
                    sourceCols = new int[cols.columnCount() + 10];
                    types = new ColumnType[cols.columnCount() + 10];
                }
            } catch (Exception e) {
                throw e;
            }

	        int setColCount = 0;
	        int c = 0;
	        while (true)
	        {
	            if (c >= cols.columnCount()) break;
	            ColumnSpec spec = cols.column(c);
		        try {
                    if (spec.group.equalsIgnoreCase(strings[1]))
                    {
                        sourceCols[setColCount] = spec.index;
                        types[setColCount] = ColumnType.valueOf(spec.type.name());

                        valueCols[setColCount] = this.connection.addColumn(spec.name, spec.type);
                        setColCount++;
                    }
                } catch (Exception e) {
                    throw e;
                }
                c++;
			    if (loopFlag != 0) break;
            }

            //For each event, assign an ID and record new orders in the connection table
	        int i = 0;
	        while (true)
	        {
	            if (i >= events.size()) return;
		        NodeState state = events.get(i).state();

                int ownId = -9999;
                if (this.simulated)
                {
                    ownId = state.getInt(dstOrderIdCol);
                }
                if (!this.simulated || loopFlag != 0)
                {
                    int orderId = state.getInt(srcOrderIdCol);
                    int side = state.getInt(srcOrderSideCol);

                    boolean known = this.keyToId.contains(orderId, side);
                    if (known)
                    {
                        ownId = keyToId.get(orderId, side);
                    }
                    if (!known || loopFlag != 0)
                    {
                        //New key: assign the next ID
                        ownId = this.nextId;

                        this.keyToId.put(new Integer(ownId), orderId, side);
                        this.nextId++;
                    }
                    state.setInt(dstOrderIdCol, ownId);
                }

                int activeValue = 1;
                if (srcActiveCol >= 0)
                {
                    activeValue = state.getInt(srcActiveCol);
                }

                int rowId = -9999;

                //Record the entry when syncing all entries or when its active value is 1
                if (active || activeValue == 1)
                {
                    boolean existing = this.idToRow.contains(ownId);

                    // New order
                    if (!existing)
                    {
			            try {
                            rowId = ownId;
                            int rowNum = this.connection.addRow();

	                        //Copy fields in common
			                int x = 0;
			                while (true)
			                {
			                    if (x >= setColCount) break;
                                try {
                                    boolean isInt = types[x] == ColumnType.Int || types[x] == ColumnType.Short;

                                    //Integer types
                                    if (isInt)
                                    {
                                        this.connection.set(rowNum, valueCols[x], state.getInt(sourceCols[x]));
                                    }
                                    //Other types are copied as doubles
                                    if (!isInt || loopFlag != 0)
                                    {
                                        this.connection.set(rowNum, valueCols[x], state.getDouble(sourceCols[x]));
                                    }
                                } catch (Exception e) {
                                    throw e;
                                }
                                x++;
                                if (loopFlag != 0) break;
			                }

	                        this.connection.set(rowNum, this.idCol, rowId);
	                        this.connection.set(rowNum, this.orderIdCol, ownId);
                            this.idToRow.put(new Integer(rowNum), ownId);
                            this.orderCount++;
                        } catch (Exception e) {
                            throw e;
                        }
			        }

			        if (existing || loopFlag != 0)
			        {
				        //Existing order: look up its row
    			        int rowNum = this.idToRow.get(ownId);

                        rowId = this.connection.getInt(rowNum, this.idCol);

                        state.setInt(eolDstOrderIdCol, rowId);
			        }
                }

                state.setInt(eolDstOrderIdCol, rowId);
                state.setInt(dstOrderSourceIdCol, rowId);
			    i++;
                if (loopFlag != 0) return;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            return;
        }
    }
}
