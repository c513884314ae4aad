/**
 * Export for sampled signal data.
 *
 */
public class SampleExporter extends PersistentItem
{

	/**
	 * Constructor.
	 */
  public SampleExporter()
  
  {
    
    locked = true;
    typeName = r_strings[0];
    readOnly = false;
    maxLength =512;
  }
    
  /**
 * Target start time.
 */  
  public double startTime = 0.0;

  /**
 * Target end time.
 */  
  public double endTime = 0.0;

  /**
 * Duration of a time step.
 */  
  public double step = 0.0;

  /**
 * Target name.
 */  
  public String name = "";  // target name

 /**
 * Exports sampled curve data to a ContourWriter export object.
 * @param monitor Progress indicator
 * @return True, if no error occurred
 */
  @Override
  public boolean run(StatusReporter monitor)
  {
    boolean stop = Switches.abortLoops;
    try{
    	EikonalModel model = AppContext3.getInstance().getModel();
    	int n = (int)(0.5 + (startTime - endTime)/step);
   			
    	ContourWriter writer = new ContourWriter();
    		writer.name = name;
    		writer.levelStep = (float)step;
    		writer.levelCount = n;
    	float[] samples = new float[n];
    		writer.schema  = new FieldSchema();
    		writer.schema.addField(r_strings[5], r_strings[4],
    		         ColumnType.Int,  ColumnType.Int,  200, NullPolicy.None, 1);
    		writer.schema.addField(r_strings[5], r_strings[3],
    		         ColumnType.Int, ColumnType.Int, 204, NullPolicy.None, 1);
    		writer.schema.addField(r_strings[5], r_strings[2],
    		         ColumnType.Float, ColumnType.Float, 228, NullPolicy.None, 1);
    		writer.schema.addField(r_strings[5], r_strings[1],
    		         ColumnType.Float, ColumnType.Float, 216, NullPolicy.None, 1);
    		writer.writeHeader();
    	float[][][] curves = model.getCurves();      // curves from model
    	float[][] endTimes = model.getEndTimes();    // end times from model
    	double dmin = model.getDmin();
    	double startTime = model.getStartTime();
    	for (int row=0; row<model.getRowCount(); row++)
    	{
        monitor.setProgress(100.0*row/model.getRowCount());
    	  DataSet2 dt_ = new DataSet2();
    	  int cRow   = dt_.getColumns().addColumn(r_strings[5], r_strings[4],
    	                                ColumnType.Int);
    	  int cCol   = dt_.getColumns().addColumn(r_strings[5], r_strings[3],
    					                ColumnType.Int);
    	  int cEnd = dt_.getColumns().addColumn(r_strings[5], r_strings[1],
    						          ColumnType.Float);
    	  int cStart = dt_.getColumns().addColumn(r_strings[5], r_strings[2],
    						           ColumnType.Float);
    	  for (int col=0; col<model.getColumnCount(); col++)    // saves samples for each pixel in the row 
    	  {
            Record sample = dt_.addRecord();
            model.setPosition(row, col, 0);
    			  float et = endTimes[row][col];
            
            sample.getValues().set(cRow, model.pixelRow);
            sample.getValues().set(cCol, model.pixelCol);
            sample.getValues().set(cEnd, (double)et);      // end time  
            sample.getValues().set(cStart, this.startTime);     // start time
    
            float[]y = curves[row][col];         // curve samples for this pixel
            int line = (int)(0.1 + (et - startTime)/dmin);
            if (line >= model.getLineCount())             // if above the last line
              line = model.getLineCount()-1;              // uses last line
            line = Math.max (line, 0);                    // uses first line if below
    			  float minVelocity = 1000.0f/y[line];
    			  for (int t=0; t<n; t++)
    			  {
    				  float tt = (float)this.startTime - (float)t*(float)step;
    				  boolean done = false;
            
    				  if (tt >= et)
    				  { 
    					 samples[t] = minVelocity;
    					 done = true;
    				  }
    				  if (tt <= model.getStartTime())      // uses signal of first line 
    				  { 
    					 samples[t] = 1000.0f/y[0];
    					 done = true;
    				  }
              
              if (!done)
              {
                float t_ = (float)((tt - startTime)/dmin);       // translates time to sample index t_
                int i0 = (int)(t_);                                  // floor for linear interpolation
                float u = t_ - i0;
                float v  =  (1.0f-u)*y[i0] + u*y[i0+1];
                samples[t] = 1000.0f/v;

              }
			  if (stop)
				  break;
    		  }
    		  
    			SignalBuffer signal = sample.getSignal();
		    	signal.setStep((float)step);
		    	signal.setSamples(samples, n);
			  if (stop)
				  break;
    
    	  }
    	writer.write(dt_, false);
    	if (stop)
    		return true;
    	}
    	return true;
    }
    catch(Exception ex)
	{  ErrorLog.log(ex); 
		return  false;  
	}

  }
  
  @Override
  protected void onLoaded()
  {
    
  }    
  
  private static final String[] r_strings;

  static {
    String[] encoded = new String[] {"y\u000c(\u0016\u0009\u0014\u00009\u0001\u0013QC)\u000b\u0015[\u00118", "q\r(S\u0011]\u000e)", "g\u0017-\u0001\u0011\u0014\u0017%\u001e\u0000", "w\u000c \u0006\u0008Z", "f\u000c;", "d\n4\u0016\u0009"};
    r_strings = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
      r_strings[n] = decode(encoded[n]);
  }

  // reverses the XOR masking of the stored strings
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++)
    {
      int key;
      switch (n % 5)
      {
        case 0: key = 52; break;
        case 1: key = 99; break;
        case 2: key = 76; break;
        case 3: key = 115; break;
        default: key = 101; break;
      }
      chars[n] = (char) (chars[n] ^ key);
    }
    return new String(chars).intern();
  }
      
}
