public class ContourLayer extends PersistentItem {
   protected double sampleWidth = 100.0;
   protected double sampleHeight = 100.0;
   protected int levelCount = 100;
   protected float levelStep = 10.0F;
   protected double fillValue = 10000.0;
   protected double minValue = Double.MAX_VALUE;
   protected double maxValue = -Double.MAX_VALUE;
   protected double rangeLimit = 200.0;
   protected boolean ready = true;
   protected int stepCount = 1;
   protected float[] contourValues;
   protected float[] contourCopy;
   protected Flags primaryGrid;
   protected float[][] primaryData;
   protected Flags xGrid;
   protected float[][] xData;
   protected Flags yGrid;
   protected float[][] yData;
   protected Flags zGrid;
   protected float[][] zData;
   protected Flags wGrid;
   protected float[][] wData;
   private static final String[] STRINGS;

   public ContourLayer() {
      this.active = true;
      this.typeName = STRINGS[11];
      this.dirty = false;
      this.maxLength = 512;
   }

   @Override
   public boolean run(StatusReporter reporter) {
      boolean debug = Debug.enabled;

      try {
         AppContext3 context = AppContext3.getInstance();
         context.getWorkspace().getCache().clear();
         this.primaryGrid = LayerFactory.loadGrid(this.sampleHeight, this.sampleWidth, STRINGS[10], false);
         this.primaryData = this.primaryGrid.getValues();
         this.xGrid = LayerFactory.loadGrid(this.sampleHeight, this.sampleWidth, Constants2.gridName(0), false);
         this.xData = this.xGrid.getValues();
         this.yGrid = LayerFactory.loadGrid(this.sampleHeight, this.sampleWidth, Constants2.gridName(1), false);
         this.yData = this.yGrid.getValues();
         this.zGrid = LayerFactory.loadGrid(this.sampleHeight, this.sampleWidth, Constants2.surfaceName(0), false);
         this.zData = this.zGrid.getValues();
         this.wGrid = LayerFactory.loadGrid(this.sampleHeight, this.sampleWidth, Constants2.surfaceName(1), false);
         this.wData = this.wGrid.getValues();
         int row = 0;

         do {
            if (row >= this.yGrid.rowCount()) {
               break;
            }

            int column = 0;

            do {
               if (column >= this.yGrid.columnCount()) {
                  break;
               }

               float lowValue = this.yData[row][column];
               float highValue = this.primaryData[row][column];
               this.minValue = Math.min(this.minValue, lowValue);
               this.maxValue = Math.max(this.maxValue, highValue);
               ++column;
            } while(!debug);

            ++row;
         } while(!debug);

         try {
            this.levelCount = 5 + (int)((this.maxValue - this.minValue) / this.levelStep);
            this.stepCount = (int)(this.rangeLimit / this.levelStep);
            this.stepCount = Math.max(1, this.stepCount);
            if (this.rangeLimit < 1.0) {
               this.ready = false;
            }
         } catch (Exception e) {
            throw e;
         }

         this.contourValues = new float[this.levelCount];
         this.contourCopy = new float[this.levelCount];
         ContourWriter writer = new ContourWriter();
         writer.name = context.getOutputPrefix() + "" + STRINGS[2];
         writer.levelStep = this.levelStep;
         writer.levelCount = this.levelCount;
         writer.schema = new FieldSchema();
         writer.schema.addField(STRINGS[0], STRINGS[5], ColumnType.Int, ColumnType.Int, 200, NullPolicy.None, 1);
         writer.schema.addField(STRINGS[0], STRINGS[7], ColumnType.Int, ColumnType.Int, 204, NullPolicy.None, 1);
         writer.schema.addField(STRINGS[0], STRINGS[3], ColumnType.Int, ColumnType.Int, 208, NullPolicy.None, 1);
         writer.schema.addField(STRINGS[0], STRINGS[4], ColumnType.Int, ColumnType.Int, 212, NullPolicy.None, 1);
         writer.schema.addField(STRINGS[0], STRINGS[9], ColumnType.Int, ColumnType.Int, 228, NullPolicy.None, 1);
         writer.schema.addField(STRINGS[0], STRINGS[1], ColumnType.Int, ColumnType.Int, 216, NullPolicy.None, 1);
         writer.schema.addField(STRINGS[0], STRINGS[6], ColumnType.Int, ColumnType.Int, 220, NullPolicy.None, 1);
         writer.schema.addField(STRINGS[0], STRINGS[8], ColumnType.Int, ColumnType.Int, 224, NullPolicy.None, 1);
         writer.begin();
         int gridRow = 0;

         do {
            if (gridRow >= this.yGrid.rowCount()) {
               break;
            }

            DataSet2 set = new DataSet2();
            int firstCoordField = set.getSchema().indexOf(STRINGS[0], STRINGS[5], ColumnType.Int);
            int secondCoordField = set.getSchema().indexOf(STRINGS[0], STRINGS[7], ColumnType.Int);
            int rowField = set.getSchema().indexOf(STRINGS[0], STRINGS[3], ColumnType.Int);
            int columnField = set.getSchema().indexOf(STRINGS[0], STRINGS[4], ColumnType.Int);
            int xField = set.getSchema().indexOf(STRINGS[0], STRINGS[1], ColumnType.Int);
            int yField = set.getSchema().indexOf(STRINGS[0], STRINGS[6], ColumnType.Int);
            int zField = set.getSchema().indexOf(STRINGS[0], STRINGS[8], ColumnType.Int);
            int primaryField = set.getSchema().indexOf(STRINGS[0], STRINGS[9], ColumnType.Int);
            int gridColumn = 0;

            do {
               if (gridColumn >= this.yGrid.columnCount()) {
                  break;
               }

               double firstCoord = this.yGrid.xCoordinate(gridRow, gridColumn);
               double secondCoord = this.yGrid.yCoordinate(gridRow, gridColumn);
               double yValue = this.yData[gridRow][gridColumn];
               double zValue = this.zData[gridRow][gridColumn];
               double wValue = this.wData[gridRow][gridColumn];
               double xValue = this.xData[gridRow][gridColumn];
               double primaryValue = this.primaryData[gridRow][gridColumn];

               for(int level = 0; level < this.levelCount; ++level) {
                  double levelValue = primaryValue - level * this.levelStep;

                  try {
                     aboveLimit:
                     {
                        if (levelValue >= xValue) {
                           this.contourValues[level] = (float)this.fillValue;
                           if (!debug) {
                              break aboveLimit;
                           }
                        }

                        this.contourValues[level] = (float)zValue;
                     }
                  } catch (Exception e) {
                     throw e;
                  }

                  try {
                     if (levelValue < yValue) {
                        this.contourValues[level] = (float)wValue;
                     }
                  } catch (Exception e) {
                     throw e;
                  }

                  if (debug) {
                     break;
                  }
               }

               for(int index = 0; index < this.levelCount; ++index) {
                  this.contourCopy[index] = this.contourValues[index];
                  if (debug) {
                     break;
                  }
               }

               Record record = set.addRecord();
               record.getFields().set(xField, xValue);
               record.getFields().set(yField, yValue);
               record.getFields().set(zField, zValue);
               record.getFields().set(rowField, gridRow);
               record.getFields().set(columnField, gridColumn);
               record.getFields().set(firstCoordField, firstCoord);
               record.getFields().set(secondCoordField, secondCoord);
               record.getFields().set(primaryField, primaryValue);
               record.getLevels().set(this.contourCopy, this.levelCount);
               ++gridColumn;
            } while(!debug);

            writer.write(set, false);
            ++gridRow;
         } while(!debug);

         return true;
      } catch (Exception e) {
         ErrorLog.log(e);
         this.description = e.getMessage();
         this.visible = true;
         return false;
      }
   }

   @Override
   protected void onLoaded() {
   }

   // Decodes the string table: each character is XORed with a rotating five-value key
   static {
      String[] decoded = new String[12];
      int slot = 0;
      String encoded = "\u0011\u001ad;k'\u0007";
      int state = -1;

      nextString:
      while(true) {
         int current = state;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         boolean checkDone = length > 1;

         while(true) {
            if (!checkDone) {
               int key;
               switch(index % 5) {
               case 0:
                  key = 82;
                  break;
               case 1:
                  key = 117;
                  break;
               case 2:
                  key = 10;
                  break;
               case 3:
                  key = 79;
                  break;
               default:
                  key = 4;
               }

               chars[index] = (char)(chars[index] ^ key);
               ++index;
               checkDone = true;
               continue;
            }

            if (length <= index) {
               String value = (new String(chars)).intern();
               switch(current) {
               case 0:
                  decoded[slot] = value;
                  slot = 2;
                  encoded = "1\u001ad;k'\u0007yaw5\u000c";
                  state = 1;
                  continue nextString;
               case 1:
                  decoded[slot] = value;
                  slot = 3;
                  encoded = "\u0000\u001a}";
                  state = 2;
                  continue nextString;
               case 2:
                  decoded[slot] = value;
                  slot = 4;
                  encoded = "\u0011\u001af:i<";
                  state = 3;
                  continue nextString;
               case 3:
                  decoded[slot] = value;
                  slot = 5;
                  encoded = "\n";
                  state = 4;
                  continue nextString;
               case 4:
                  decoded[slot] = value;
                  slot = 6;
                  encoded = "\u0010\u0014y*";
                  state = 5;
                  continue nextString;
               case 5:
                  decoded[slot] = value;
                  slot = 7;
                  encoded = "\u000b";
                  state = 6;
                  continue nextString;
               case 6:
                  decoded[slot] = value;
                  slot = 8;
                  encoded = "\u0004\u0010f g;\u0001s";
                  state = 7;
                  continue nextString;
               case 7:
                  decoded[slot] = value;
                  slot = 9;
                  encoded = "\u0017\u0019o9e&\u001ce!";
                  state = 8;
                  continue nextString;
               case 8:
                  decoded[slot] = value;
                  slot = 10;
                  encoded = "\u0017\u0019o9e&\u001ce!";
                  state = 9;
                  continue nextString;
               case 9:
                  decoded[slot] = value;
                  slot = 11;
                  encoded = "\u0011\u001ad;k'\u0007*#e+\u0010x<";
                  state = 10;
                  continue nextString;
               case 10:
                  decoded[slot] = value;
                  STRINGS = decoded;
                  break nextString;
               default:
                  decoded[slot] = value;
                  slot = 1;
                  encoded = "\u0006\u001az";
                  state = 0;
                  continue nextString;
               }
            }

            checkDone = false;
         }
      }
   }
}
