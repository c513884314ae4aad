import java.io.EOFException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ColumnSet

{


	protected ColumnTable table;

	protected int rowColumn;
	protected int colColumn;
	protected int valueColumn;
	protected int weightColumn;
	public int pointCount;

	public int rowIndices[];
	public int colIndices[];
	public float values[];
	public float weights[];

	public double scaleX;
	public double scaleY;

	public int reserved;

	public int unusedCount;

	final DataSet owner;

	// column names and message text, stored encoded and decoded on class load
	private static final String[] texts = {
		decode( "\u0001k\u0007c<Og\u001c/(\u0002jS08\u001b" ),
		decode( "9e\u001f68" ),
		decode( "8a\u001a$5\u001b" ),
		decode( "\u001aj\u00006-\u001fk\u000178\u000b$\u0010,1\u001ai\u001dc.\npS58\u001dw\u001a,3" ),
		decode( ",k\u001f60\u0001" ),
		decode( "=k\u0004" )
	};



	private static String decode( String text )
	{
		char[] chars = text.toCharArray();
		for ( int index = 0; index < chars.length; index++ )
		{
			int mask;
			switch ( index % 5 )
			{
				case 0:
					mask = 111;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 115;
					break;
				case 3:
					mask = 67;
					break;
				default:
					mask = 93;
					break;
			}
			chars[ index ] = (char)( chars[ index ] ^ mask );
		}
		return new String( chars ).intern();
	}


	private static void checkPointCount( RandomAccessFile file, int count )
	  throws Exception
	{
		if ( count < 0 || (long)count * 16L > file.length() - file.getFilePointer() )
			throw new EOFException();
	}


	public ColumnSet( DataSet owner, double x, double y )
	{


		this.owner = owner;
		table = new BasicColumnTable();
		pointCount = 0;

		try
		{


			table = new BasicColumnTable();
			scaleX = x;
			scaleY = y;
			rowColumn = table.addColumn( texts[ 5 ], ColumnType.Int );
			colColumn = table.addColumn( texts[ 4 ], ColumnType.Int );
			valueColumn = table.addColumn( texts[ 1 ], ColumnType.Float );
			weightColumn = table.addColumn( texts[ 2 ], ColumnType.Float );


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
		}

	}


	public ColumnSet( DataSet owner, RandomAccessFile file )
	  throws Exception

	{


      this.owner = owner;
      table = new BasicColumnTable();
      pointCount = 0;
      
		try
		{


			int blockStart = file.readInt();
			try
			{
				if ( blockStart != 876332 )
					throw new Exception( texts[ 0 ] );
			}
			catch ( Exception err )
			{
				throw err;
			}

			int version = file.readInt();
			rowColumn = table.addColumn( texts[ 5 ], ColumnType.Int );
			colColumn = table.addColumn( texts[ 4 ], ColumnType.Int );
			valueColumn = table.addColumn( texts[ 1 ], ColumnType.Float );
			weightColumn = table.addColumn( texts[ 2 ], ColumnType.Float );
			if ( version == 1000 )
			{
				scaleX = file.readDouble();
				scaleY = file.readDouble();
				pointCount = file.readInt();
				checkPointCount( file, pointCount );
				for ( int index = 0; index < pointCount; index++ )
				{
					int rowIndex = table.addRow();
					table.setInt( rowIndex, rowColumn, file.readInt() );
					table.setInt( rowIndex, colColumn, file.readInt() );
					table.setFloat( rowIndex, valueColumn, file.readFloat() );
					table.setFloat( rowIndex, weightColumn, file.readFloat() );

				}


				materialize();
				return;
			}


			try
			{
				if ( version != 1001 )
					throw new Exception( texts[ 3 ] );
			}
			catch ( Exception err )
			{
				throw err;
			}

			table = null;
			scaleX = file.readDouble();
			scaleY = file.readDouble();
			pointCount = file.readInt();
			checkPointCount( file, pointCount );
			rowIndices = new int[ pointCount ];
			colIndices = new int[ pointCount ];
			values = new float[ pointCount ];
			weights = new float[ pointCount ];
			int byteCount = pointCount * 16;
			ByteBuffer buffer = Buffers.allocate( 0, byteCount );
			file.read( buffer.array(), 0, byteCount );
			for ( int index = 0; index < pointCount; index++ )
			{
				rowIndices[ index ] = buffer.getInt();
				colIndices[ index ] = buffer.getInt();
				values[ index ] = buffer.getFloat();
				weights[ index ] = buffer.getFloat();

			}


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
			throw err;
		}

	}


	public void materialize()
	{


		try
		{


			if ( table == null )
				return;
			pointCount = table.rowCount();
			if ( pointCount < 0 )
				return;
			rowIndices = new int[ pointCount ];
			colIndices = new int[ pointCount ];
			values = new float[ pointCount ];
			weights = new float[ pointCount ];
			for ( int index = 0; index < pointCount; index++ )
			{
				rowIndices[ index ] = table.getInt( index, rowColumn );
				colIndices[ index ] = table.getInt( index, colColumn );
				values[ index ] = table.getFloat( index, valueColumn );
				weights[ index ] = table.getFloat( index, weightColumn );

			}


			table = null;

		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
		}

	}


	public void writeTo( RandomAccessFile file )
	  throws Exception
	{


		try
		{


			if ( pointCount < 1 )
				return;
			int blockStart = 876332;
			int version = 1001;
			file.writeInt( blockStart );
			file.writeInt( version );
			if ( version == 1001 )
			{
				file.writeDouble( scaleX );
				file.writeDouble( scaleY );
				int byteCount = pointCount * 16;
				ByteBuffer buffer = Buffers.allocate( 0, byteCount );
				file.writeInt( pointCount );
				for ( int index = 0; index < pointCount; index++ )
				{
					buffer.putInt( rowIndices[ index ] );
					buffer.putInt( colIndices[ index ] );
					buffer.putFloat( values[ index ] );
					buffer.putFloat( weights[ index ] );

				}


				file.write( buffer.array(), 0, byteCount );
			}


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
			throw err;
		}

	}



}
