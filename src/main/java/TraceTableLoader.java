import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class TraceTableLoader extends PersistentItem
{
    @Override
    protected void onLoaded()
    {

    }

    public TraceTableLoader()
    {
        this.editable = true;
        this.typeName = TraceTableLoader.lookupStrings[0];
        this.readOnly = false;
        this.maxLength = 512;
    }

    @Override
    public boolean run(StatusReporter status)
    {
        try
        {
            String runName = this.settings.getString(TraceTableLoader.lookupStrings[1], TraceTableLoader.lookupStrings[10]);

            AppContext3 appContext = AppContext3.getInstance();
            String runPath = FileUtil.combine(appContext.getDataFolder(), TraceTableLoader.lookupStrings[11]);
            String fileName = runPath + "/" + runName + TraceTableLoader.lookupStrings[4];

            // See if the file exists
            boolean fileExists = FileUtil.exists(fileName);

            if (!fileExists)
            {
                this.description = TraceTableLoader.lookupStrings[14] + fileName;
                return false;
            }

            status.showInfo(TraceTableLoader.lookupStrings[7]);

            // open up the file..
            BufferedReader reader = new BufferedReader(new FileReader(fileName));
            String line = reader.readLine();
            if (line == null)
            {
                reader.close();
                JOptionPane.showMessageDialog(null, TraceTableLoader.lookupStrings[5], TraceTableLoader.lookupStrings[2], JOptionPane.ERROR_MESSAGE);
                return false;
            }

            String outputFolder = appContext.getDataFolder() + "/" + TraceTableLoader.lookupStrings[6];
            appContext.beginUpdate();
            try
            {
            FileUtil.prepareFolder(outputFolder);
            outputFolder = FileUtil.combine(appContext.getDataFolder(), TraceTableLoader.lookupStrings[6]);

            DataTable table = new ColumnTable();
            table.setName(TraceTableLoader.lookupStrings[10]);
            ArrayList<String> headers = StringUtil.tokenize(line, true);
            ColumnType[] columnTypes = new ColumnType[headers.size()];
            int index = 0;
            for (String header : headers)
            {
                // A two-character suffix on the header selects the column type
                ColumnType type = ColumnType.Float;
                String field = header;
                if (header.endsWith(TraceTableLoader.lookupStrings[3]))
                {
                    type = ColumnType.Double;
                    field = header.substring(0, header.length() - 2);
                }
                if (header.endsWith(TraceTableLoader.lookupStrings[12]))
                {
                    type = ColumnType.Float;
                    field = header.substring(0, header.length() - 2);
                }
                if (header.endsWith(TraceTableLoader.lookupStrings[9]))
                {
                    type = ColumnType.Int;
                    field = header.substring(0, header.length() - 2);
                }

                table.addColumn(field, type);
                columnTypes[index++] = type;
            }

            TileWriter tileWriter = new TileWriter(outputFolder, TraceTableLoader.lookupStrings[10],
                    table, 8);

            int total = 0;
            for (line = reader.readLine(); line != null; line = reader.readLine())
            {
                // parse the line..
                ArrayList<String> values = StringUtil.split(line, ',');
                int row = table.addRow();
                for (int col = 0; col < values.size(); col++)
                {
                    String value = values.get(col);
                    if (value != null && !value.isEmpty())
                    {
                        table.setValue(row, col, value);
                    }
                    else
                    {
                        table.setValue(row, col, TraceTableLoader.lookupStrings[13]);
                    }
                }

                // Flush the rows collected so far in batches
                if (table.getRowCount() >= 1000)
                {
                    tileWriter.write(table);
                    table.clear(false);
                }

                total++;
                if (total % 10000 == 0)
                {
                    status.showInfo(TraceTableLoader.lookupStrings[8] + Integer.toString(total));
                }
            }
            if (table.getRowCount() >= 1)
            {
                tileWriter.write(table);
                table.clear(false);
            }

            tileWriter.finish((Logger)null);

            // close the reader
            reader.close();
            }
            finally
            {
            appContext.endUpdate();
            }
            // Announce that the trace table has been reloaded
            EventBus.post(EventType.TraceTableReloaded, null, null);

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

    private static final String[] lookupStrings;

    static
    {
        // The entries are stored XOR-encoded with a repeating five-value key
        String[] encoded = new String[] { "~_\u001e>J\nY\u001e?CO\r\u00160_E_\u000b", "XX\u0011", "~_\u001e>J\nY\u001e?CO", "uI", "\u0004N\u000c+", "~E\u001a}[XL\u001c8\u000f^L\u001d1J\nK\u00161J\nD\u000c}JG]\u000b$", "^D\u00138\\", "xH\u001e9FDJ_)GO\r\u000b/NIH_)NHA\u001a", "xB\u0008.\u000fXH\u001e9\u0015\n", "uD", "^_\u001e>JY", "^L\u001d1JY", "uK", "\u0007\u0014Fd\u0016", "dB_)]KN\u001a}[KO\u00138\u000fLD\u00138\u000f" };
        lookupStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++)
            {
                int key;
                switch (pos % 5)
                {
                    case 0:
                        key = 42;
                        break;
                    case 1:
                        key = 45;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 93;
                        break;
                    default:
                        key = 47;
                        break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
            }
            lookupStrings[index] = new String(chars).intern();
        }
    }
}
