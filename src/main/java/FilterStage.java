public class FilterStage extends BaseSeries
{
   protected int channelIndex;
   protected String columnName;
   protected Flags processor;
   protected double limit;

   /**
    * A channel that is missing, or any channel while BaseSeries.loopBreakFlag is set, gets index
    * -999, and apply() then returns at once.
    */
   public FilterStage(DataTable2 baseTable, String channel,
         String columnName, double limit, double length, Flags processor)
         throws Exception
   {
      try
      {
         // A missing channel gets a negative index, so processEvent()
         // ignores it.

         if (baseTable.hasColumn(channel))
         {
            channelIndex = baseTable.columnIndex(channel);

            if (BaseSeries.loopBreakFlag)
               channelIndex = -999;
         }
         else
            channelIndex = -999;

         this.columnName = columnName;
         this.processor = processor;
         // Clears earlier samples so the grid holds only events added by this stage.
         this.processor.reset();
         this.limit = limit;
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
         throw exc;
      }
   }

   @Override
   public void apply()
         throws Exception
   {
      try
      {
         // A negative index marks a disabled channel, so no sample is added.
         if (channelIndex < 0)
            return;

         float rate = EventType.getRate(eventData, channelIndex);

         // Events are only recorded for a rate of at least 7 and while the
         // elapsed value is within the limit.

         if (rate < 7 || elapsed > limit)
            return;

         // The ratio is scaled by 1000 before it is recorded.

         double ratio = elapsed / rate;
         // For example, elapsed 2 and rate 8 give a ratio of 0.25, recorded as 250.
         float time = 1000.0f * (float)ratio;

         // The sample sits at (segmentStart, segmentEnd) with weight 1, so each cell ends up with
         // the mean time of the events that land in it.
         processor.add(segmentStart, segmentEnd, time, 1.0f);
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
         throw exc;
      }
   }

   @Override
   public void finish()
         throws Exception
   {
      boolean singlePass = BaseSeries.loopBreakFlag;

      try
      {
         // Smooths over three cells. Empty cells within three cells of a sample get a value, and
         // cells farther away stay NaN.
         processor.prepare(3);

         // A new column named by columnName receives the count for each
         // interval row.

         int columnIndex = intervals.addColumn(columnName,
               ColumnType.Double);

         for (int i = 0; i < intervals.rowCount(); i++)
         {
            double start = intervals.getDouble(
                  i, intervalStartColumn);
            double end = intervals.getDouble(
                  i, intervalEndColumn);

            // NaN where the place falls outside the grid or on an empty cell.
            float count = processor.count(start, end);
            intervals.setValue(i, columnIndex, count);

            // With the flag set, only the first row is filled.
            if (singlePass)
               break;
         }

         // Listeners are told only after every value in the column is set.
         owner.getTableListener().
               columnAdded(intervals, columnName);

         // The same column is filled in for each event row.

         int eventIndex = events.addColumn(columnName, ColumnType.Double);

         for (int i = 0; i < events.rowCount(); i++)
         {
            double start = events.getDouble(i, eventStartColumn);
            double end = events.getDouble(i, eventEndColumn);

            float count = processor.count(start, end);
            events.setValue(i, eventIndex, count);

            if (singlePass)
               break;
         }

         owner.getTableListener().columnAdded(events, columnName);

         owner.updateViews();
      }
      catch (Exception exc)
      {
         ErrorLog.report(exc);
         throw exc;
      }
   }
}
