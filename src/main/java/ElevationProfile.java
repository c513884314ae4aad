public class ElevationProfile
{
   public String name = "";

   public Mode anisotropy = Mode.Normal;

   public DataTable elevationTable = new ColumnTable();
   public DataTable velocityTable = new ColumnTable();

   //////////////////////////////////////////////////////////
   // DATA ENTRY AND EDITING VALUES.
   //////////////////////////////////////////////////////////

   public ElevationMode elevationMode = ElevationMode.FixedElevation;
   public double fixedElevation;
   public double fixedDepth;

   public int layerIndex;
   public boolean hasRange;
   public double topLimit = 2000.0;
   public double topOffset;

   public double surfaceTop = 2000.0;
   public double surfaceOffset = 1000.0;

   public ElevationBasis elevationBasis = ElevationBasis.FixedElevation;
   public double fixedElevationValue;
   public double fixedDepthValue;
   public double depthLimit;
   public double layerThickness = 1000.0;

   public AveragingMode averagingMode = AveragingMode.None;
   public String tieLayer = "";

   public double  sum;
   public double weightTotal = 1e-20;
   public double mean;

   ///////////////////////////////////////////////////
   // DATA FOR COMPUTATION
   ///////////////////////////////////////////////////

   protected int[] elevationColumns = new int[20];
   protected int[] velocityColumns = new int[20];

   protected int depthColumn;
   protected int capColumn;

   protected int valueColumn;
   protected int topColumn;
   protected int bottomColumn;

   protected double[] elevations = new double[20];
   protected double[] velocities = new double[20];
   protected double offsetValue;
   protected double layerCap;
   protected double referenceValue;
   protected double currentDepth;

   protected double topValue;
   protected double bottomValue;
   protected int sliceCount;
   protected int sliceIndex;

   public ChartModel getModel() { return model; }
   ChartModel model;

   private static final String[] STRINGS;

   static
   {
      String[] encoded =
      {
         "\u0016L)\u0013\u001c'I#\u000b", "\u0007O<", "\u0005\u0011l\u0016\u0011<W", "\u0011O8\u0011\u0012>", "\u0010A<", "\u0017E<\u0011\u0015sO*\u0003\u000e6T", "\u0005\u0011l\u0003\u001c T", "\u0000E/\n\u00137A>\u001c]>E-\u000b", "\u0003R%\u0008\u001c!Yl\u0008\u00182N", "\u001fA5\u0000\u000f", "l", "vSvE\u00112Y)\u0017]vD", "i\u0000",
         "vSvE\u0009<Pl\u0004\u0009sM#\u0016\u0009s\u0005bT\u001b\u007f\u0000iKL5\u0000.\u0000\u0011<W", "vSvE\u00112Y)\u0017]vD`E\u0009<Pl\u0004\u0009sM#\u0016\u0009s\u0005bT\u001b\u007f\u0000iKL5\u0000.\u0000\u0011<W", "s\u0008\"\n]7E<\u0011\u0015sL%\u0008\u0014'\u0009", "l", "\u007f\u0000(\u0000\r'Hl\u0009\u0014>I8E", "\u0000E/\n\u00137A>\u001c]>E-\u000b", "\u0000U>\u0003\u001c0E", "\u0003R%\u0008\u001c!Yl\u0008\u00182N", "\u001fA5\u0000\u000f", "l", "\u0001E<\u0009\u001c0E!\u0000\u0013'\u0000:\u0000\u0011<C%\u0011\u0004s\u0005bT\u001bsMc\u0016", "\u0012V)\u0017\u001c4El\n\u001bsT$\u0000]?A5\u0000\u000fi\u0000!\u000c\u0013s\u0005bT\u001b\u007f\u0000!\u0004\u0005s\u0005bT\u001b\u007f\u0000i\u0001]1E \n\n", "\u0017E \u0000\u00096D"
      };

      STRINGS = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++)
         STRINGS[index] = decode(encoded[index]);
   }

   // Undoes the XOR masking of the string table.
   private static String decode(String text)
   {
      char[] chars = text.toCharArray();

      for (int index = 0; index < chars.length; index++)
      {
         int key;
         switch (index % 5)
         {
            case 0:
               key = 83;
               break;
            case 1:
               key = 32;
               break;
            case 2:
               key = 76;
               break;
            case 3:
               key = 101;
               break;
            default:
               key = 125;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }

      return new String(chars).intern();
   }

   public String describe()
   {
      try
      {
         String desc = elevationMode.Description;

         if (elevationMode == ElevationMode.FixedElevation)
            return desc + STRINGS[12] + Double.toString(fixedElevation);

         if (elevationMode == ElevationMode.FixedDepth)
            return desc + STRINGS[12] + Double.toString(fixedDepth);

         if (elevationMode == ElevationMode.LayerSurface)
         {
            if (hasRange)
               return String.format(STRINGS[14], elevationMode.Description, layerIndex, (float) topLimit, (float) topOffset);
            return String.format(STRINGS[11], elevationMode.Description, layerIndex);
         }

         if (elevationMode == ElevationMode.Surface)
            return String.format(STRINGS[13], elevationMode.Description, (float) surfaceTop, (float) surfaceOffset);

         return desc;
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         return STRINGS[10];
      }
   }

   public String describeThickness()
   {
      try
      {
         return String.format(STRINGS[23], (float) layerThickness);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         return STRINGS[22];
      }
   }

   public String describeDepth()
   {
      try
      {
         String desc = elevationBasis.Description;

         if (elevationBasis == ElevationBasis.FixedElevation)
            return desc + STRINGS[12] + Double.toString(fixedElevationValue);

         if (elevationBasis != ElevationBasis.FixedDepth)
            return desc;

         if (depthLimit < 5)
            return desc + STRINGS[12] + Double.toString(fixedDepthValue) + STRINGS[15];

         return desc + STRINGS[12] + Double.toString(fixedDepthValue) + STRINGS[17] + Double.toString(this.depthLimit);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         return STRINGS[16];
      }
   }

   public ElevationProfile(ChartModel model)
   {
      try
      {
         this.model = model;

         elevationTable.addColumn(STRINGS[21], ColumnType.Text);
         elevationTable.addColumn(STRINGS[20], ColumnType.Double);
         elevationTable.addColumn(STRINGS[18], ColumnType.Double);

         velocityTable.addColumn(STRINGS[9], ColumnType.Text);
         velocityTable.addColumn(STRINGS[8], ColumnType.Double);
         velocityTable.addColumn(STRINGS[7], ColumnType.Double);

         fillElevationTable();
         fillVelocityTable();
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   public void fillVelocityTable()
   {
      int flags = ChartModel.flags;
      try
      {
         int count = this.model.layerCount();
         int nameColumn = velocityTable.columnIndex(STRINGS[9]);
         int primaryColumn = velocityTable.columnIndex(STRINGS[8]);
         int secondaryColumn = velocityTable.columnIndex(STRINGS[7]);

         velocityTable.reset(true);

         for (int i = 0; i < count; i++)
         {
            int row = velocityTable.addRow();

            EditableValue value = this.model.getLayer(i);
            String name = value.getName();
            velocityTable.setValue(row, nameColumn, name);

            DataAxis axis = value.getChannel(ChannelKind.Velocity).getAxis();
            if (axis.isValid())
            {
               velocityTable.setValue(row, primaryColumn, axis.getPrimary());
               velocityTable.setValue(row, secondaryColumn, axis.getSecondary());
            }

            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   public void fillElevationTable()
   {
      int flags = ChartModel.flags;
      try
      {
         int count = this.model.layerCount();
         int nameColumn = elevationTable.columnIndex(STRINGS[21]);
         int primaryColumn = elevationTable.columnIndex(STRINGS[20]);
         int secondaryColumn = elevationTable.columnIndex(STRINGS[18]);
         elevationTable.reset(true);

         for (int i = -1; i < count - 1; i++)
         {
            String name = "";
            DataAxis axis;

            int row = elevationTable.addRow();

            if (i == -1)
            {
               elevationTable.setValue(row, nameColumn, STRINGS[19]);
               axis = this.model.getReferenceAxis();
            }
            else
            {
               EditableValue value = this.model.getLayer(i);
               name = value.getName();
               elevationTable.setValue(row, nameColumn, name);

               axis = value.getChannel(ChannelKind.Elevation).getAxis();
            }

            elevationTable.setValue(row, primaryColumn, axis.getPrimary());
            elevationTable.setValue(row, secondaryColumn, axis.getSecondary());

            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   protected void loadColumns(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         int count = this.model.layerCount();

         try
         {
            valueColumn = table.columnIndex(this.name);
            topColumn = table.columnIndex(STRINGS[1]);
            bottomColumn = table.columnIndex(STRINGS[3]);

            capColumn = -9999;
            if (table.hasColumn(STRINGS[4]))
               capColumn = table.columnIndex(STRINGS[4]);
         }
         catch (Exception e)
         {
            throw e;
         }

         try
         {
            capColumn = -9999;
            if (table.hasColumn(STRINGS[4]))
               capColumn = table.columnIndex(STRINGS[4]);
         }
         catch (Exception e)
         {
            throw e;
         }

         try
         {
            depthColumn = -9999;
            if (table.hasColumn(STRINGS[5]))
               depthColumn = table.columnIndex(STRINGS[5]);
         }
         catch (Exception e)
         {
            throw e;
         }

         for (int i = 0; i < count; i++)
         {
            String elevationName;

            if (i == 0)
            {
               elevationName = STRINGS[0];

               if (flags != 0)
                  elevationName = this.model.columnName(i - 1, ChannelKind.Elevation);
            }
            else
               elevationName = this.model.columnName(i - 1, ChannelKind.Elevation);


            String velocityName = this.model.columnName(i, ChannelKind.Velocity);
            elevationColumns[i] = table.columnIndex(elevationName);
            velocityColumns [i] = table.columnIndex(velocityName);

            if (flags != 0)
               break;
         }

         try
         {
            if (anisotropy == Mode.AnisotropicFast)
            {
               try
               {
                  if (table.hasColumn(STRINGS[6]))
                     velocityColumns[0] = table.columnIndex(STRINGS[6]);
               }
               catch (Exception e)
               {
                  throw e;
               }
            }
         }
         catch (Exception e)
         {
            throw e;
         }

         try
         {
            if (anisotropy == Mode.AnisotropicSlow)
            {
               try
               {
                  if (table.hasColumn(STRINGS[2]))
                     velocityColumns[0] = table.columnIndex(STRINGS[2]);
               }
               catch (Exception e)
               {
                  throw e;
               }
            }
         }
         catch (Exception e)
         {
            throw e;
         }

      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   protected void loadRow(DataTable table, int row) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         int count = this.model.layerCount();

         for (int i = 0; i < count; i++)
         {
            elevations[i] = table.getDouble(row, elevationColumns[i]);
            velocities[i] = table.getDouble(row, velocityColumns[i]);

            if (flags != 0)
               break;
         }

         try
         {
            topValue = table.getDouble(row, topColumn);
            bottomValue = table.getDouble(row, bottomColumn);

            layerCap =  0;
            if (capColumn >= 0)
               layerCap =  table.getDouble(row, capColumn);
         }
         catch (Exception e)
         {
            throw e;
         }

         try
         {
            layerCap = Math.max(layerCap, 0);

            offsetValue = 0;
            if (depthColumn >= 0)
               offsetValue = table.getDouble(row, depthColumn);
         }
         catch (Exception e)
         {
            throw e;
         }

         try
         {
            offsetValue = Math.max(offsetValue, 0);

            layerCap =  0;
            if (capColumn >= 0)
               layerCap =  table.getDouble(row, capColumn);
         }
         catch (Exception e)
         {
            throw e;
         }

         layerCap = Math.max(layerCap, 0);

         currentDepth = elevations[0] - offsetValue;
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   /**
    * Finds the index of the layer that contains the given depth.
    * A depth at or above elevations[1] belongs to layer 0.
    */
   protected int findLayer(double depth) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         int count = this.model.layerCount();
         int lastIndex = count - 1;

         if (depth >= elevations[1])
            return 0;

         if (depth <= elevations[lastIndex])
            return lastIndex;

         for (int index = 1; index < count; index++)
         {
            if (depth >= elevations[index])
               return index - 1;

            if (flags != 0)
               break;
         }

         return lastIndex;
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   protected float timeToDepth(double depth) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         double upper = currentDepth;
         int bottomIndex = this.model.layerCount() - 1;
         int currentIndex;

         if (currentDepth <= elevations[bottomIndex])
            return (float) (1000.0 * (depth - currentDepth) / velocities[bottomIndex]);

         float capTime = 0;

         if (layerCap >= 1)
         {
            double layerTop = elevations[0] - layerCap;

            if (upper > layerTop)
            {
               capTime = (float) (1000.0 * (upper - layerTop) / referenceValue);
               upper = layerTop;
            }
         }

         double time = 0;

         for (currentIndex = 1; currentIndex <= bottomIndex; currentIndex++)
         {
            if (upper > elevations[currentIndex])
            {
               time += 1000.0 * (upper - elevations[currentIndex]) / velocities[currentIndex - 1];
               upper = elevations[currentIndex];
            }

            if (flags != 0)
               break;
         }

         double bottom = elevations[bottomIndex];

         return -(float) (capTime + time + 1000.0 * (bottom - depth) / velocities[bottomIndex]);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   protected float integrateVelocity(double depth) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         float correction = 0;

         if (layerCap >= 1)
         {
            double layerTop = elevations[0] - layerCap;

            if (currentDepth > layerTop)
            {
               correction = (float) (1000.0 * (currentDepth - layerTop) / referenceValue);

               if (flags != 0)
               {
                  correction = (float) (1000.0 * (currentDepth - layerTop) / velocities[0]);
               }
            }
            else
               correction = (float) (1000.0 * (currentDepth - layerTop) / velocities[0]);

            currentDepth = layerTop;
         }

         int currentIndex = findLayer(currentDepth);
         int targetIndex = findLayer(depth);

         if (currentIndex == targetIndex)
            return (float) (1000.0 * (depth - currentDepth) / velocities[targetIndex]) - correction;

         if (currentIndex > targetIndex)
         {
            float correctionA = (float) (1000.0 * (elevations[currentIndex] - currentDepth) / velocities[currentIndex]);
            float correctionB = (float) (1000.0 * (depth - elevations[targetIndex + 1]) / velocities[targetIndex]);

            float summation = 0;
            for (int index = targetIndex + 1; index < currentIndex; index++)
            {
               summation += (float) (1000.0 * (elevations[index] - elevations[index + 1]) / velocities[index]);
               if (flags != 0)
                  break;
            }

            return summation + correctionA + correctionB - correction;
         }

         float correctionC = (float) (1000.0 * (elevations[targetIndex] - depth) / velocities[targetIndex]);
         float correctionD = (float) (1000.0 * (currentDepth - elevations[currentIndex + 1]) / velocities[currentIndex]);

         float summationB = 0;
         for (int index = currentIndex + 1; index < targetIndex; index++)
         {
            summationB += (float) (1000.0 * (elevations[index] - elevations[index + 1]) / velocities[index]);
            if (flags != 0)
               break;
         }

         return -(summationB + correctionD + correctionC + correction);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   /**
    * Sets the top and bottom limits of every row of both model tables, converts them
    * into values of the profile column and normalizes the result.
    *
    * @throws Exception
    */
   public void applyElevationModel() throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         AppContext3 app = AppContext3.getInstance();

         // TOP LIMITS.

         setTop:
         {
            referenceValue = app.getReferenceValue();
            model.fillColumn(STRINGS[3], -999999.0);
            model.fillColumn(STRINGS[1], -999999.0);

            clearColumn(this.model.auxTable());
            clearColumn(this.model.mainTable());

            if (elevationMode == ElevationMode.FixedDepth)
            {
               shiftByOffset(this.model.auxTable());
               shiftByOffset(this.model.mainTable());
               if (flags == 0)
                  break setTop;

               AppContext3.counter++;
            }

            if (elevationMode == ElevationMode.Surface)
            {
               applySurfaceLimit();
               if (flags == 0)
                  break setTop;
            }

            if (elevationMode == ElevationMode.LayerSurface)
            {
               if (!hasRange)
               {
                  copyLayerValues(this.model.auxTable());
                  copyLayerValues(this.model.mainTable());
                  if (flags == 0)
                     break setTop;
               }

               applyTopLimit();
               if (flags == 0)
                  break setTop;
            }

            model.fillColumn(STRINGS[1], fixedElevation);
         }

         // BOTTOM LIMITS.

         model.getProcessor().apply(model.mainTable(), STRINGS[1]);
         model.getProcessor().apply(model.auxTable(), STRINGS[1]);

         fillByDepthTop(model.mainTable());
         fillByDepthTop(model.auxTable());

         sum = 0.0;
         weightTotal = 1e-40;

         setBottom:
         {
            if (elevationBasis == ElevationBasis.FixedElevation)
            {
               writeFixedElevation(model.auxTable());
               writeFixedElevation(model.mainTable());
               if (flags == 0)
                  break setBottom;
            }

            writeFixedDepth(model.auxTable());
            writeFixedDepth(model.mainTable());

            if (depthLimit > 3)
               model.limitColumn(STRINGS[3], -9.9999999E07, depthLimit, LimitUse.NotUsed);
         }

         //////////////////////////////////////////
         // NORMALIZATION: BY TIE OR BY MEAN.
         //////////////////////////////////////////

         model.getProcessor().apply(model.mainTable(), STRINGS[3]);
         model.getProcessor().apply(model.auxTable(), STRINGS[3]);

         computeAverage(model.auxTable());
         computeAverage(model.mainTable());

         mean = sum / weightTotal;
         if (averagingMode == AveragingMode.ZeroMean)
         {
            subtractMean(model.auxTable());
            subtractMean(model.mainTable());
         }

         if (averagingMode == AveragingMode.TieToAnother && model.mainTable().hasColumn(tieLayer))
         {
            double tieValue = model.columnAverage(tieLayer, -1e20, +1e20);
            double diff = tieValue - mean;

            shiftValues(model.mainTable(), (float) diff);
            shiftValues(model.auxTable(), (float) diff);
         }

         model.getProcessor().apply(model.auxTable(), this.name);
         model.getProcessor().apply(model.mainTable(), this.name);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void writeFixedElevation(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         loadColumns(table);

         for (int row = 0; row < table.rowCount(); row++)
         {
            table.setValue(row, bottomColumn, fixedElevationValue);

            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void writeFixedDepth(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         loadColumns(table);

         for (int row = 0; row < table.rowCount(); row++)
         {
            loadRow(table, row);
            bottomValue = table.getDouble(row, elevationColumns[0]) - fixedDepthValue;

            table.setValue(row, bottomColumn, bottomValue);

            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void computeAverage(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         loadColumns(table);
         float max  = -1e6f;
         float min  =  1e6f;
         int lessCount = 0;
         int deletedColumn = table.columnIndex(STRINGS[25]);

         for (int row = 0; row < table.rowCount(); row++)
         {
            loadRow(table, row);

            float thickness = (float) (1000.0 * (bottomValue - topValue) / layerThickness);
            float value = table.getFloat(row, valueColumn) + thickness;

            try
            {
               boolean deleted = table.getBoolean(row, deletedColumn);

               if (!deleted)
               {
                  sum += value;
                  weightTotal += 1;
               }
            }
            catch (Exception e)
            {
               throw e;
            }

            table.setValue(row, valueColumn, value);
            if (flags != 0)
               break;
         }

         String text = String.format(STRINGS[24], min, max, lessCount);
         System.out.println(text);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void shiftValues(DataTable table, float shift) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         loadColumns(table);

         for (int row = 0; row < table.rowCount(); row++)
         {
            float value = table.getFloat(row, valueColumn) + shift;

            table.setValue(row, valueColumn, value);
            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void subtractMean(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         loadColumns(table);

         for (int row = 0; row < table.rowCount(); row++)
         {
            float value = table.getFloat(row, valueColumn) - (float) mean;
            table.setValue(row, valueColumn, value);
            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void applyTopLimit() throws Exception
   {
      try
      {
         AppContext3 app = AppContext3.getInstance();
         copyLayerValues(app.getPrimaryTable());
         copyLayerValues(app.getSecondaryTable());

         double top = Math.max(topLimit, 1.0);
         model.limitColumn(STRINGS[1], -9.9999999E07, top, LimitUse.NotUsed);

         double offset = this.topOffset;
         model.offsetColumn(STRINGS[1], -offset);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void applySurfaceLimit() throws Exception
   {
      try
      {
         AppContext3 app = AppContext3.getInstance();
         resetTopToFirstElevation(app.getPrimaryTable());
         resetTopToFirstElevation(app.getSecondaryTable());

         double top = Math.max(surfaceTop, 1.0);
         model.limitColumn(STRINGS[1], -9.9999999E07, top, LimitUse.NotUsed);

         double offset = this.surfaceOffset;
         model.offsetColumn(STRINGS[1], -offset);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void resetTopToFirstElevation(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         int targetColumn = table.columnIndex(STRINGS[1]);
         int sourceColumn = table.columnIndex(STRINGS[0]);

         for (int row = 0; row < table.rowCount(); row++)
         {
            table.setValue(row, targetColumn, table.getDouble(row, sourceColumn));
            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void copyLayerValues(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         int targetColumn = table.columnIndex(STRINGS[1]);
         int sourceColumn = table.columnIndex(Constants2.layerColumnName(this.layerIndex));

         for (int row = 0; row < table.rowCount(); row++)
         {
            table.setValue(row, targetColumn, table.getDouble(row, sourceColumn));
            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void fillByDepthTop(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         loadColumns(table);

         for (int row = 0; row < table.rowCount(); row++)
         {
            loadRow(table, row);
            table.setValue(row, valueColumn, timeToDepth(topValue));
            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   public void shiftByOffset(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         loadColumns(table);

         int targetColumn = table.columnIndex(STRINGS[1]);
         int sourceColumn = table.columnIndex(Constants2.layerColumnName(0));

         for (int row = 0; row < table.rowCount(); row++)
         {
            table.setValue(row, targetColumn, table.getDouble(row, sourceColumn) - fixedDepth);

            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }

   protected void clearColumn(DataTable table) throws Exception
   {
      int flags = ChartModel.flags;
      try
      {
         int index = table.addColumn(name, ColumnType.Float);
         for (int row = 0; row < table.rowCount(); row++)
         {
            table.setValue(row, index, 0.0f);

            if (flags != 0)
               break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         throw e;
      }
   }
}
