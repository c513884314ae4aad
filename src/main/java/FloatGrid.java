import java.io.RandomAccessFile;

public class FloatGrid
{
	public int width;
	public int height;
	public float[] values;
	public float noDataValue;
	
	public double originX;
	public double originY;
	public double cellSize;
	
	final DebugFlags header;

	public FloatGrid(DebugFlags hdr)
	{
		header = hdr;
		noDataValue = -9999;
		originY = 0;
		cellSize = 1;
	}
	
	public void read(RandomAccessFile dataFile) throws Exception
	{
		try
		{
			if(dataFile.readInt() != header.typeId)
			{
				throw new Exception(strings[1]);
			}
			
			int fileType = dataFile.readInt();
			
			if(fileType == 1000)
			{
				width = dataFile.readInt();
				height = dataFile.readInt();
				originX = dataFile.readDouble();
				values = new float[header.cellCount];
				
				for(int i = 0; i < header.cellCount; ++i)
				{
					values[i] = dataFile.readFloat();
				}
				
				return;
			}
			if(fileType == 1001)
			{
				width = dataFile.readInt();
				height = dataFile.readInt();
				originX = dataFile.readDouble();
				cellSize = dataFile.readDouble();
				values = new float[header.cellCount];

				for(int i = 0; i < header.cellCount; i++)
				{
					values[i] = dataFile.readFloat();
				}
				return;
			}

			if(fileType == 1002)
			{
				width = dataFile.readInt();
				height = dataFile.readInt();
				originX = dataFile.readDouble();
				cellSize = dataFile.readDouble();
				originY = dataFile.readDouble();
				values = new float[header.cellCount];

				for(int i = 0; i < header.cellCount; i++)
				{
					values[i] = dataFile.readFloat();
				}
				return;
			}

			throw new Exception(strings[0]);
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

	public void write(RandomAccessFile dataFile) throws Exception
	{
		try
		{
			dataFile.writeInt(header.typeId);
			
			// always written in the newest layout
			int fileType = 1002;
			dataFile.writeInt(fileType);

			if(fileType == 1000)
			{
				dataFile.writeInt(width);
				dataFile.writeInt(height);
				dataFile.writeDouble(originX);
				for(int i = 0; i < values.length; i++)
				{
					dataFile.writeFloat(values[i]);
				}
			}

			if(fileType == 1001)
			{
				dataFile.writeInt(width);
				dataFile.writeInt(height);
				dataFile.writeDouble(originX);
				dataFile.writeDouble(cellSize);
				for(int i = 0; i < values.length; i++)
				{
					dataFile.writeFloat(values[i]);
				}
			}

			if(fileType == 1002)
			{
				dataFile.writeInt(width);
				dataFile.writeInt(height);
				dataFile.writeDouble(originX);
				dataFile.writeDouble(cellSize);
				dataFile.writeDouble(originY);
				for(int i = 0; i < values.length; i++)
				{
					dataFile.writeFloat(values[i]);
				}
			}
		}
		catch(Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}
	
	private static final String[] strings;
	
	static
	{
		/* string decryption */
		String[] encoded = { "QU\u0002POTT\u0003QZ@\u001b\u0016WV@\u001b\u0007@MWR\u001eK", "JT\u0005\u0005^\u0004\\\u0003L[\u0004T\u0017\u0005KLR\u0002\u0005K]K\u0014" };
		String[] str = new String[encoded.length];
		for(int i = 0; i < encoded.length; i++)
		{
			str[i] = decode(encoded[i]);
		}
		strings = str;
	}

	private static String decode(String s)
	{
		char[] ch = s.toCharArray();
		for(int i = 0; i < ch.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 36;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 113;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 63;
					break;
			}
			ch[i] = (char)(ch[i] ^ key);
		}
		return new String(ch).intern();
	}
	/* end string decryption */
}
