/**
 * Checks validity of all series characteristics with respect to limit values and range values.
 *
 * Sends the index and threshold to the output if all checks pass.
 */
public class RangeValidator extends BaseSeries
{

  // public data members

  public int index;                 // index sent to the output
  public float threshold;           // threshold sent to the output
  public boolean limitReached;      // enables the limit count check
  public boolean rangeEnabled;      // validate also for user defined range
  public double rangeMin;           // lower bound of range
  public double rangeMax;           // upper bound of range

  /**
	 * Constructor. Sets initial default values.
	 *
	 * @exception Exception thrown by subroutine
	 */
  public RangeValidator()
    throws Exception
  { 
    // These -9999 values go to the output unless they are set first.
    index = -9999;
    threshold = -9999.0f;
    limitReached = false;
    rangeEnabled = false;
    rangeMin = 0.0;  rangeMax = 0.0;
  }

	/**
	 * Method for individual post constructor initializations.
	 *
	 * @exception Exception thrown by subroutine
	 */
  @Override
  public void init()
    throws Exception
  { }

	/**
	 * Validates whether all settings / compare results are OK (or not).
	 *
	 * @exception Exception thrown by subroutine
	 */
  @Override
  public void apply()
    throws Exception
  {
    // The abort flag is read once, so a change during the run is not seen; when it is set, the
    // range check below always fails.
    boolean stop = BaseSeries.abortLoops;
    try{
        boolean valid = true;  // accept state until violation detected
        
        // check limit values
        for(int i=0; i<items.size(); i++)
        {
          if(! items.get(i).passed) valid = false;
          // The break comes after the test, so the current item is still counted before the loop
          // stops.
          if(stop) break;
        }
        
        try{
          if(indexCheck && ! indexPassed)
            valid = false;
        }
        catch(Exception ex){throw ex; }
        try{
        if(valueCheck && ! valuePassed)
        valid = false;
        }
        catch(Exception ex){throw ex; }
        try{
        if(endTimeCheck && ! endTimePassed)
          valid = false;
        }
        catch(Exception ex){throw ex; }

        
        // check special limit type
        try{
        if(limitReached && limitCount >= 1)
          valid = false;
        }
        catch(Exception ex){throw ex; }
        // user defined range decides the result when enabled
 
        try{
        // When enabled, the range alone decides, so a failed check above can still end valid.
        if(rangeEnabled)
        {
          // Both bounds are inclusive; with the default 0..0 only a startTime of exactly 0 passes.
          if(startTime >= rangeMin && startTime <= rangeMax && !stop)
            valid = true;
          else
            valid = false;
        }
        }
        catch(Exception ex){
            throw ex; 
        }

        // set output signal
        try{
        if(valid)
          output.signal(source, index, threshold);
        }
        catch(Exception ex){throw ex; } 
    }
    catch(Exception e){ErrorLog.log(e);  throw e; }


  }




}
