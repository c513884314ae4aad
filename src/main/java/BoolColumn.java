import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class BoolColumn extends Row {

	@Override
	public String getTypeName() {
		return messages[1];
	}
	
	protected boolean[] values=new boolean[100];

	private static final String messages[];

	static {
		String[] messagey={
				"D\u0004b`T_\u0000r-Y\u0010\u0002f-R\u0010\u0005t`R]\u001cs9",
				"r\u0003h,",
				"R\rc`U_\u0003k`T_\u0000r-Y\u0010\u0008f4V",
				"^\u0003s`V\u0010\u000eh/[\u0010\u000fh,B]\u0002"
		};
		String[] messagex=new String[messagey.length];

		for(int x=0;x<messagex.length;++x) {
			char[] q=messagey[x].toCharArray();
			for(int y=0;y<q.length;++y) {
				q[y]^="0l\u0007@7".charAt(y%5);
			}
			messagex[x]=new String(q).intern();
		}

		messages=messagex;
	}

	public BoolColumn() {
		super();
	}

	public BoolColumn(String columnName) throws Exception {
		super();

		try {
			if (columnName.length()<1) {
				throw new Exception(messages[0]);
			}

			this.name=columnName;
			this.values=new boolean[100];
			this.initialize();

		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	public BoolColumn(String columnName,int capacity) throws Exception {
		super();

		try {
			if (columnName.length()<1) {
				throw new Exception(messages[0]);
			}

			this.name=columnName;
			this.values=new boolean[Math.max(100,capacity+100)];
			this.initialize();

		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	//------------
	// Does nothing

	@Override
	public void resize(int numRows) {
	}

	//----------------------------
	// Save to disk

	@Override
	public void write(RandomAccessFile stream) throws Exception {

		boolean trace=Debug.breakLoops;

		try {
			int id=0x05892EB0;
			int version=1000;
			stream.writeInt(id);
			stream.writeInt(version);

			stream.writeUTF(this.name);
			stream.writeInt(this.values.length);
			ByteBuffer buf=ByteBuffers.allocate(0, 2*values.length);

			for(int i=0;i<values.length;++i) {
				if (values[i]) {
					buf.putShort((short)1);
					if (trace) buf.putShort((short)0);
				} else {
					buf.putShort((short)0);
				}
				if (trace) break;
			}

			// Write buffer to stream
			stream.write(buf.array(), 0, 2*values.length);

		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	//-----------
	// Load from disk

	@Override
	public void read(RandomAccessFile stream) throws Exception {

		boolean trace=Debug.breakLoops;

		try {
			int id=stream.readInt();
			if (0x05892EB0!=id) {
				throw new Exception(messages[3]);
			}
			int version=stream.readInt();

			if (1000==version) {
				this.name=stream.readUTF();
				int dataLength=stream.readInt();
				if (dataLength<0 || 2L*dataLength>stream.length()-stream.getFilePointer()) {
					throw new Exception(messages[2]);
				}
				this.values=new boolean[dataLength];
				ByteBuffer buf=ByteBuffers.allocate(0, 2*dataLength);

				// Read buffer from stream
				stream.read(buf.array(), 0, 2*dataLength);

				for(int i=0;i<values.length;++i) {
					values[i]=(0!=buf.getShort());
					if (trace) break;
				}

				if (trace) {
					throw new Exception(messages[2]);
				}

			} else {
				throw new Exception(messages[2]);
			}

		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	//----------------------------
	// Copy ourselves to a new column

	@Override
	public Row copy() {
		boolean trace=Debug.breakLoops;

		try {
			BoolColumn row=new BoolColumn(this.name,this.values.length);
			for(int i=0;i<values.length;++i) {
				row.setBool(i, values[i]);
				if (trace) break;
			}
			row.initialize();
			return row;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			return null;
		}
	}

	@Override
	public ValueType getType() {
		return ValueType.Bool;
	}

	//--------------------------------------------------
	// Create/extend storage

	protected void ensureCapacity(int index) throws Exception {
		boolean trace=Debug.breakLoops;

		try {
			if (index<values.length) return;
			int amount=index+1+(values.length/2); // add 50% extra

			boolean[] newValues=Arrays.copyOf(values,amount);
			for(int i=values.length;i<amount;++i) {
				newValues[i]=false;
				if (trace) break;
			}

			values=null;
			values=newValues;

		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}
	
	@Override
	public void removeAt(int row) {
		boolean trace=Debug.breakLoops;

		try {
			for(int i=row;i<values.length-1;++i) {
				values[i]=values[i+1];
				if (trace) break;
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	//--------------------------------------------------
	// Value storage/retrieval operations

	@Override
	public void setBool(int row,boolean value) throws Exception {
		try {
			ensureCapacity(row);
			values[row]=value;
			notifyChanged(row);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public boolean getBool(int row) throws Exception {
		try {
			ensureCapacity(row);
			return values[row];
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setLong(int row,long number) throws Exception {
		try {
			setBool(row,0!=number);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public long getLong(int row) throws Exception {
		try {
			return getBool(row)?1:0;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setInt(int row,int value) throws Exception {
		try {
			setBool(row,0!=value);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public int getInt(int row) throws Exception {
		try {
			return getBool(row)?1:0;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setFloat(int row,float value) throws Exception {
		try {
			setBool(row, 0.0f!=value);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public float getFloat(int row) throws Exception {
		try {
			return getBool(row)?1.0f:0.0f;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setDouble(int row,double value) throws Exception {
		try {
			setBool(row,0!=value);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public double getDouble(int row) throws Exception {
		try {
			return getBool(row)?1:0;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public void setString(int row,String value) throws Exception {
		try {
			setBool(row,Boolean.parseBoolean(value));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	@Override
	public String getText(int row,int width) throws Exception {
		return getString(row);
	}

	@Override
	public String getString(int row) throws Exception {
		try {
			return Boolean.toString(getBool(row));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

}
