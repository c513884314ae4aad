public class GridBase2
  extends GridBase

{


	// array of total sample count per cell
	public int counts[][] = null;

	// array of sum(f) per cell
	public float sumF[][] = null;

	// array of sum(f^2) per cell 
	public float sumFSquared[][] = null;

	// array of sum(f*g) per cell 
	public float sumFG[][] = null;

	// array of sum(g) per cell
	public float sumG[][] = null;

	// interpolation weights 
	public float weights[][] = null;

	// array to mark cells that have been filled in 
	public boolean filled[][] = null;

	// array of interpolated x values (estimate)
	public float estX[][] = null;

	// array of interpolated y values (estimate)
	public float estY[][] = null;

	// maximum count level found in any cell
	protected int maxCount = 0;

	// radius of neighborhood to include when adding data to grid
	protected int radius = 0;

	// message text, stored encoded and decoded on class load
	private static final String[] texts = {
		decode( "j\u001fo4\u0011L\u001en4\u001e_\u0004*z\u0019\u001e\u0014ox\u001aM" ),
		decode( "j\u001fo4\u0011L\u001en4\u001e_\u0004*y\u0019L\u0012*`\u001e_\u0019*!F\u001e\u001acx\u001aW\u0018d4\u0015[\u001bfg" )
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
					mask = 62;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 10;
					break;
				case 3:
					mask = 20;
					break;
				default:
					mask = 118;
					break;
			}
			chars[ index ] = (char)( chars[ index ] ^ mask );
		}
		return new String( chars ).intern();
	}



	/**
	 * Constructor: stores the given extents and grid size, and then allocates the necessary arrays
	 */


	public GridBase2( double minX, double minY, double maxX, double maxY, int rows, int cols, int radius )
	  throws Exception

	{


		try
		{


			allocate( minX, minY, maxX, maxY, rows, cols );
			this.radius = radius;
			this.radius = Math.max( this.radius, 0 );
			this.radius = Math.min( this.radius, 10 );


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
			throw err;
		}

	}


	public void interpolate()
	  throws Exception

	{


		try
		{


			int fittedCount = 0;
			int count = 0;
			for ( int rowIndex = 0; rowIndex < rows; rowIndex++ )
			{
				for ( int colIndex = 0; colIndex < cols; colIndex++ )
				{
					filled[ rowIndex ][ colIndex ] = false;
					count = counts[ rowIndex ][ colIndex ];
					if ( count >= 6 )
					{
						fittedCount++;
						filled[ rowIndex ][ colIndex ] = true;
						double sum1 = sumF[ rowIndex ][ colIndex ];
						double sum2 = sumFSquared[ rowIndex ][ colIndex ];
						double sum3 = sumFG[ rowIndex ][ colIndex ];
						double sum4 = sumG[ rowIndex ][ colIndex ];
						weights[ rowIndex ][ colIndex ] = count;
						double determinant = ( count * sum2 ) - ( sum1 * sum1 );
						if ( Math.abs( determinant ) > 0.00001 )
						{
							double eY = ( ( sum4 * sum2 ) - ( sum1 * sum3 ) ) / determinant;
							double eX = ( ( count * sum3 ) - ( sum1 * sum4 ) ) / determinant;
							estX[ rowIndex ][ colIndex ] = (float)eX;
							estY[ rowIndex ][ colIndex ] = (float)eY;

						}

					}

				}

			}


			if ( fittedCount < 1 )
				return;


			// iterate until all filled in 

			int maxRadius = 4;

			boolean workToDo = true;

			while ( workToDo == true )
			{
				workToDo = false;
				for ( int rowIndex = 0; rowIndex < rows; rowIndex++ )
				{
					for ( int colIndex = 0; colIndex < cols; colIndex++ )
					{
						if ( filled[ rowIndex ][ colIndex ] == false )
						{
							float estXAvg = (float)0.0;
							float estYAvg = (float)0.0;
							float weightAvg = (float)1e-40;

							int startN = firstRow( rowIndex, maxRadius );
							int endN = lastRow( rowIndex, maxRadius );
							int startM = firstCol( colIndex, maxRadius );
							int endM = lastCol( colIndex, maxRadius );
							int filledCount = 0;
							for ( int n = startN; n <= endN; n++ )
							{
								for ( int m = startM; m <= endM; m++ )
								{
									if ( filled[ n ][ m ] == true )
									{
										filledCount++;
										double nDelta = (double)rowIndex - (double)n;          // compute distance to neighbor cell 
										double mDelta = (double)colIndex - (double)m;
										float curWeight = (float)( 1.0 / ( 1.0 + ( nDelta * nDelta ) + ( mDelta * mDelta ) ) );       // compute inverse distance squared
										curWeight = curWeight * weights[ n ][ m ];      // adjust weight by weights from neighbor cells 
										estXAvg = estXAvg + ( curWeight * estX[ n ][ m ] );        // compute weighted average
										estYAvg = estYAvg + ( curWeight * estY[ n ][ m ] );
										weightAvg = weightAvg + curWeight;        // sum weights

									}

								}

							}


							if ( filledCount >= 1 )
							{
								filled[ rowIndex ][ colIndex ] = true;
								weights[ rowIndex ][ colIndex ] = weightAvg;
								estX[ rowIndex ][ colIndex ] = estXAvg / weightAvg;
								estY[ rowIndex ][ colIndex ] = estYAvg / weightAvg;

							}
							else
							{
								workToDo = true;        // no filled neighbor yet, needs another pass
							}

						}

					}

				}


			}


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
			throw err;
		}

	}


	public void addSample( double x, double y, float f, float g )
	  throws Exception

	{


		try
		{


			locate( x, y );                                       // compute cell in array to update 
			int startN = firstRow( cellRow, this.radius );                    // compute min N index of cells in grid to update (based on radius)
			int endN = lastRow( cellRow, this.radius );                      // compute max N index of cells in grid to update (based on radius)
			int startM = firstCol( cellCol, this.radius );                    // compute min M index of cells in grid to update (based on radius)
			int endM = lastCol( cellCol, this.radius );                      // compute max M index of cells in grid to update(based on radius)
			for ( int n = startN; n <= endN; n++ )
			{
				for ( int m = startM; m <= endM; m++ )
				{
					counts[ n ][ m ]++;                           // update sample count in current cell 
					maxCount = Math.max( maxCount, counts[ n ][ m ] );           // update max count found 
					sumF[ n ][ m ] = sumF[ n ][ m ] + f;             // x sum for linear regression in cell
					sumFSquared[ n ][ m ] = sumFSquared[ n ][ m ] + ( f * f );         // x squared sum for linear regression
					sumFG[ n ][ m ] = sumFG[ n ][ m ] + ( f * g );        // xy sum for linear regression
					sumG[ n ][ m ] = sumG[ n ][ m ] + g;             // y sum for linear regression

				}

			}


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
			throw err;
		}

	}


	protected void allocate( double minX, double minY, double maxX, double maxY, int rows, int cols )
	  throws Exception

	{


		try
		{


			this.minX = minX;
			this.minY = minY;
			this.maxX = maxX;
			this.maxY = maxY;
			this.rows = rows;
			this.cols = cols;
			long cells = (long)rows * (long)cols;
			if ( cells < 1 )
				throw new Exception( texts[ 0 ] );
			if ( cells >= 50000000 )
				throw new Exception( texts[ 1 ] );
			this.counts = new int[ rows ][ cols ];
			this.sumF = new float[ rows ][ cols ];
			this.sumFSquared = new float[ rows ][ cols ];
			this.sumFG = new float[ rows ][ cols ];
			this.sumG = new float[ rows ][ cols ];
			this.weights = new float[ rows ][ cols ];
			this.estX = new float[ rows ][ cols ];
			this.estY = new float[ rows ][ cols ];
			this.filled = new boolean[ rows ][ cols ];
			for ( int rowIndex = 0; rowIndex < this.rows; rowIndex++ )
			{
				for ( int colIndex = 0; colIndex < this.cols; colIndex++ )
				{
					this.filled[ rowIndex ][ colIndex ] = false;
					this.counts[ rowIndex ][ colIndex ] = 0;
					this.sumF[ rowIndex ][ colIndex ] = (float)1e-40;
					this.sumFSquared[ rowIndex ][ colIndex ] = (float)1e-40;
					this.sumFG[ rowIndex ][ colIndex ] = (float)1e-40;
					this.weights[ rowIndex ][ colIndex ] = (float)1e-40;
					this.sumG[ rowIndex ][ colIndex ] = (float)1e-40;

				}

			}


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
			throw err;
		}

	}



}
