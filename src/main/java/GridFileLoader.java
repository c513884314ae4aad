import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

public class GridFileLoader extends PersistentItem
{
        public GridFileLoader()
        {
                locked = true;

                typeName = stringTable[0];

                readOnly = false;

                maxLength = 512;
        }

        public String columnName = stringTable[1];

        public String filePath = "";

        public double offset = 0;

        @Override
        protected void onLoaded()
        {
        }

        protected DataSet2 currentTable;

        protected int keyColumn;
        protected int valueColumn;

        protected void selectTable(int easting, int northing) throws Exception
        {
                try
                {
                        currentTable = null;

                        AppContext3 ct = AppContext3.getInstance();

                        for (int i = 0; i < dataTable.getRowCount(); ++i)
                        {
                                int tableEasting = dataTable.getInt(i, rowCol);

                                int tableNorthing = dataTable.getInt(i, colCol);

                                if ((tableEasting == northing) && (tableNorthing == easting))
                                {
                                        int dataId = dataTable.getInt(i, tableIdCol);

                                        currentTable = new DataSet2();

                                        ct.loadDataSet(currentTable, dataId, false);

                                        keyColumn = currentTable.getSchema().findColumn(stringTable[4], stringTable[3]);

                                        valueColumn = currentTable.getSchema().findColumn(stringTable[4], stringTable[2]);

                                        break;
                                }
                        }
                }
                catch (Exception Ex)
                {
                        ErrorLog.log(Ex);

                        throw Ex;
                }
        }

        protected void addToGrid(int depth, float value) throws Exception
        {
                try
                {
                        if (currentTable == null) return;

                        float adjustValue = value + (float) offset;

                        for (int i = 0; i < currentTable.getRecordCount(); ++i)
                        {
                                if (currentTable.getRecord(i).getValues().getInt(keyColumn) == depth)
                                {
                                        int recordId = currentTable.getRecord(i).getValues().getInt(valueColumn);

                                        grid.setFloat(recordId, gridIndex, adjustValue);

                                        return;
                                }
                        }
                }
                catch (Exception Ex)
                {
                        ErrorLog.log(Ex);

                        throw Ex;
                }
        }

        protected int rowCol;
        protected int colCol;
        protected int tableIdCol;
        protected DataTable dataTable;

        protected DataTable2 grid;
        protected int gridIndex;

        @Override
        public boolean run(StatusReporter ui)
        {
                try
                {
                        if (!FileUtil.exists(filePath)) return false;

                        AppContext3 ct = AppContext3.getInstance();

                        dataTable = ct.getIndexTable();

                        rowCol = dataTable.getColumnIndex(stringTable[9]);

                        colCol = dataTable.getColumnIndex(stringTable[6]);

                        tableIdCol = dataTable.getColumnIndex(stringTable[5]);

                        grid = ct.getGrids().getActive();

                        gridIndex = grid.addColumn(this.columnName, ColumnType.Float);

                        ui.setMessage(stringTable[7]);

                        for (int i = 0; i < grid.getRowCount(); ++i)
                        {
                                grid.setFloat(i, gridIndex, -9999);

                                if (i % 10000 == 0) ui.setProgress((100.0 * i) / grid.getRowCount());
                        }

                        ui.setProgress(0);

                        ui.setMessage(stringTable[8]);

                        BufferedReader reader = new BufferedReader(new FileReader(filePath));

                        String line = reader.readLine();

                        int lastEasting = -9999;
                        int lastNorthing = -9999;
                        int distance = 1;

                        while (line != null && !dirty)
                        {
                                if (line.startsWith("#") == false)
                                {
                                        ArrayList words = StringUtil.split(line);

                                        if (words.size() >= 1)
                                        {
                                                if (((String) words.get(0)).equalsIgnoreCase("value"))
                                                {
                                                        if (words.size() == 2)
                                                        {
                                                                addToGrid(distance, Float.parseFloat((String) words.get(1)));
                                                        }

                                                        distance += 1;
                                                }

                                                if (words.size() == 3 && ((String) words.get(0)).equalsIgnoreCase("location"))
                                                {
                                                        distance = 1;

                                                        selectTable(Integer.parseInt((String) words.get(1)), Integer.parseInt((String) words.get(2)));
                                                }
                                        }
                                }

                                line = reader.readLine();
                        }

                        reader.close();

                        grid.commit();

                        return true;
                }
                catch (Exception ex)
                {
                        ErrorLog.log(ex);

                        this.description = ex.getMessage();

                        this.visible = true;

                        return false;
                }
        }

        private static final String[] stringTable;

        static
        {
                String[] table = new String[10];
                String[] array = table;
                int index = 0;
                String current = "|)\r<&]2\u0008=&R6\u00147tO";
                int state = -1;
                decoding:
                while (true)
                {
                        // Each entry is XOR-decoded with a repeating five-value key
                        char[] chars = current.toCharArray();
                        for (int i = 0; i < chars.length; ++i)
                        {
                                int mask;
                                switch (i % 5)
                                {
                                        case 0:
                                                mask = 59;
                                                break;
                                        case 1:
                                                mask = 91;
                                                break;
                                        case 2:
                                                mask = 100;
                                                break;
                                        case 3:
                                                mask = 88;
                                                break;
                                        default:
                                                mask = 6;
                                                break;
                                }
                                chars[i] = (char) (chars[i] ^ mask);
                        }
                        current = new String(chars).intern();
                        switch (state)
                        {
                                case 0:
                                        array[index] = current;
                                        array = table;
                                        index = 2;
                                        current = "r5\u0000=~";
                                        state = 1;
                                        break;
                                case 1:
                                        array[index] = current;
                                        array = table;
                                        index = 3;
                                        current = "w>\u0012=j";
                                        state = 2;
                                        break;
                                case 2:
                                        array[index] = current;
                                        array = table;
                                        index = 4;
                                        current = "u4\u0000=";
                                        state = 3;
                                        break;
                                case 3:
                                        array[index] = current;
                                        array = table;
                                        index = 5;
                                        current = "r?";
                                        state = 4;
                                        break;
                                case 4:
                                        array[index] = current;
                                        array = table;
                                        index = 6;
                                        current = "x4\u0008-kU";
                                        state = 5;
                                        break;
                                case 5:
                                        array[index] = current;
                                        array = table;
                                        index = 7;
                                        current = "x7\u00019tR5\u0003xrS>D6cL{\u00077jN6\n";
                                        state = 6;
                                        break;
                                case 6:
                                        array[index] = current;
                                        array = table;
                                        index = 8;
                                        current = "i>\u0005<oU<D,n^{\u0003*o_{\u00021j^";
                                        state = 7;
                                        break;
                                case 7:
                                        array[index] = current;
                                        array = table;
                                        index = 9;
                                        current = "i4\u0013";
                                        state = 8;
                                        break;
                                case 8:
                                        array[index] = current;
                                        break decoding;
                                default:
                                        array[index] = current;
                                        array = table;
                                        index = 1;
                                        current = "w4\u0005<c_";
                                        state = 0;
                                        break;
                        }
                }
                stringTable = table;
        }
}
