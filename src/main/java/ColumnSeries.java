/**
 * Fills a Flags surface from one column of a row table and writes it back out as a new column.
 * apply adds the current row's value as a sample at (currentX, currentY), and finish smooths the
 * surface. fillTables evaluates the surface at every node and cell position, publishes both new
 * columns and redraws the view.
 */
public class ColumnSeries extends BaseSeries {
   protected int columnIndex;
   protected String columnName;
   protected Flags source;
   protected double scale;

   public ColumnSeries(DataTable2 table, String columnKey, String columnName, double scale, double extent, Flags source) throws Exception {
      boolean debug = BaseSeries.debug;

      try {
         columnFound: {
            // A key that is absent leaves columnIndex at -999. apply's columnIndex >= 0 test then
            // adds no samples for this series.
            if (table.hasColumn(columnKey)) {
               this.columnIndex = table.indexOf(columnKey);
               if (!debug) {
                  break columnFound;
               }
            }

            this.columnIndex = -999;
         }

         this.columnName = columnName;
         this.source = source;
         this.source.reset();
         this.scale = scale;
      } catch (Exception e) {
         ErrorLog.log(e);
         throw e;
      }
   }

   public Flags getSource() {
      return this.source;
   }

   @Override
   public void finish() throws Exception {
      try {
         // Smoothing uses an argument of 3. fillTables reads the surface only through valueAt, so
         // its output reflects whatever smoothing has run by then.
         this.source.smooth(3);
      } catch (Exception e) {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void fillTables() throws Exception {
      boolean debug = BaseSeries.debug;

      try {
         // The column is added before the loop so its index is known. Each row gets the surface
         // value at its stored x and y, widened from float to double.
         int nodeColumn = this.nodeTable.addColumn(this.columnName, ColumnType.Double);
         int nodeRow = 0;

         do {
            if (nodeRow >= this.nodeTable.rowCount()) {
               break;
            }

            double x = this.nodeTable.getDouble(nodeRow, this.nodeXColumn);
            double y = this.nodeTable.getDouble(nodeRow, this.nodeYColumn);
            float value = this.source.valueAt(x, y);
            this.nodeTable.setDouble(nodeRow, nodeColumn, (double)value);
            ++nodeRow;
         } while(!debug);

         // Both tables are published under the same column name, and one redraw after both updates
         // covers them.
         this.view.getColumnUpdates().update(this.nodeTable, this.columnName);
         int cellColumn = this.cellTable.addColumn(this.columnName, ColumnType.Double);
         int cellRow = 0;

         do {
            if (cellRow >= this.cellTable.rowCount()) {
               break;
            }

            double x = this.cellTable.getDouble(cellRow, this.cellXColumn);
            double y = this.cellTable.getDouble(cellRow, this.cellYColumn);
            float value = this.source.valueAt(x, y);
            this.cellTable.setDouble(cellRow, cellColumn, (double)value);
            ++cellRow;
         } while(!debug);

         this.view.getColumnUpdates().update(this.cellTable, this.columnName);
         this.view.redraw();
      } catch (Exception e) {
         ErrorLog.log(e);
         throw e;
      }
   }

   @Override
   public void apply() throws Exception {
      try {
         if (this.columnIndex >= 0) {
            float value = this.valueTable.getFloat(this.currentRow, this.columnIndex);
            // scale works as a distance cutoff: a row is kept when currentDistance is at most
            // scale. With scale 50, a distance of 50 is kept and 50.1 is dropped. Because the
            // comparison is negated, a NaN distance also passes.
            if (!(this.currentDistance > this.scale)) {
               // Negative readings are skipped, while zero and positive values are added with
               // weight 1.
               if (!(value < 0.0F)) {
                  this.source.addSample(this.currentX, this.currentY, value, 1.0F);
               }
            }
         }
      } catch (Exception e) {
         ErrorLog.log(e);
         throw e;
      }
   }
}
