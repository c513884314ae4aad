//////////////////////////////////////////
// Rule that cancels a signal value (sets it to -9999) when one of its
// exit conditions holds.
public class ThresholdRule extends BaseSeries
{
    //Whether to cancel the signal when its distance from the current value
    //exceeds the threshold.
    public boolean trailing = false;

    //Whether to cancel the signal whenever the signal count is below one
    public boolean forceExit = false;

    //Whether to cancel the signal when the first signal flag is set and the signal count is below one
    public boolean exitOnFirstSignal = false;

    //Whether to cancel the signal when the second signal flag is set and the signal count is below one
    public boolean exitOnSecondSignal = false;

    protected int valueIndex;

    public int exitCount = 0;

    public ThresholdRule(DataTable2 src, String col)
    throws Exception
    {
        try {
            // The index is kept only when the column exists and guardFlag is unset; otherwise it
            // becomes -999 and apply does nothing.
            if (src.hasColumn(col))
            {
                try {
                    valueIndex = src.columnIndex(col);

                    //The index is only discarded when the guard flag is set
                    if (!BaseSeries.guardFlag) return;
                } catch (Exception e) {
                    throw e;
                }
            }
            valueIndex = -999;
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
    public void init()
    throws Exception
    {
    }

    @Override
    public void apply()
    throws Exception
    {
        try {
            //If there's no value to compare
            if (valueIndex < 0) return;
            
            //If this wasn't a real entry
            float entry = EventType.getValue(row, valueIndex);
            // Values below -200 are skipped, which includes signals already set to -9999, so none
            // is cancelled or counted twice.
            if (entry < -200) return;
                
            //Update the indicator values
            Indicators.update(level, level, scale);
                
            //If the signal count is below one
            if (Indicators.signalCount < 1)
            {
                // The flags are checked in this order, so at most one exit is counted per call;
                // with the count below one, the distance check never runs.
                if (forceExit)
                {
                    //Cancel this signal
                    EventType.setValue(row, valueIndex, -9999.0F);
                    // exitCount is never reset by this class.
                    exitCount++;
                }
                else if (exitOnFirstSignal && Indicators.firstSignal)
                {
                    //Cancel this signal
                    EventType.setValue(row, valueIndex, -9999.0F);
                    exitCount++;
                }
                else if (exitOnSecondSignal && Indicators.secondSignal)
                {
                    //Cancel this signal
                    EventType.setValue(row, valueIndex, -9999.0F);
                    exitCount++;
                }
                return;
            }

            //The distance check is optional
    	    if (!trailing) return;
    	    
            //Cancel the signal when its distance from the current value exceeds the threshold
            double offset = Math.abs(Indicators.currentValue - entry);
            // The signal is cancelled only when strictly beyond the threshold: entry 100, current
            // 105 and threshold 3 give offset 5, which is cancelled; with threshold 5 it is kept.
            double floor = Indicators.threshold();
        
            if (offset > floor)
            {
                EventType.setValue(row, valueIndex, -9999.0F);
                exitCount++;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }
}
