import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class DataTable {

    public int hitRow = -9999;
    public int hitValue = -9999;
    public boolean changed = false;
    public int nearestRow = -9999;
    public int nearestValue = -9999;
    public static String defaultSeparator;
    protected boolean readOnly = false;
    public static boolean abortFlag = false;
    private static final String[] textTable;

    static {
        final String[] encoded = {
            "\u0009r\u0002yS", "\u001c|\u0002y[\u0011", "\r|\u0019\u007f", "\u001cv\u0002`", "\r|\u0019", "\u000bj\u001ei", "\u0011r\u0003i", "Qk\u0003`", "S", "&",
            "\u000b{\u000b,B\u001eq\u0002i\u0016\u0017r\u001d,X\u001037,U\u0010\u007f\u001baX", "\u000b{\u000b,B\u001eq\u0002i\u0016\u0017r\u001d,X\u00103\u0005iO_p\u0001`C\u0012}", "\u000b{\u000b,B\u001eq\u0002i\u0016\u0017r\u001d,X\u001036,U\u0010\u007f\u001baX", "'", "6w", "\u000br\u000c`S", ",r\u0018eX\u00183\u001amT\u0013vNxY_", ",r\u0018iR_g\u000fnZ\u001a3\u001ac\u0016", "(a\u0007x_\u0011tNxW\u001d\u007f\u000b,B\u00103"
        };
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        textTable = decoded;
        defaultSeparator = decode("S");
    }

    // Reverses the XOR scrambling applied to the string constants
    private static String decode(final String currentWord) {
        final char[] charArray = currentWord.toCharArray();
        for (int xorByte = 0; xorByte < charArray.length; xorByte++) {
            final int key;
            switch (xorByte % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 54;
                    break;
            }
            charArray[xorByte] = (char) (charArray[xorByte] ^ key);
        }
        return new String(charArray).intern();
    }

    public void loadFrom(final DataSource dataSource) {
        boolean abortFlag = DataTable.abortFlag;
        try {
            int i = 0;
            while (i < this.getRowCount()) {
                dataSource.appendRecord();
                i++;
                if (abortFlag) {
                    break;
                }
            }
            int j = 0;
            while (j < this.getColumnCount()) {
                final String columnName = this.getColumnName(j);
                final ValueType columnType = this.getColumnType(j);
                final int fieldIndex = dataSource.getSchema().addField(this.getTitle(), columnName, columnType);
                int k = 0;
                while (k < this.getRowCount()) {
                    final Row row = dataSource.getRecord(k).getValues();
                    try {
                        if (columnType == ValueType.Double) {
                            row.setValue(fieldIndex, this.getDouble(k, j));
                        }
                    } catch (Exception t) {
                        throw t;
                    }
                    try {
                        if (columnType == ValueType.Float) {
                            row.setValue(fieldIndex, this.getFloat(k, j));
                        }
                    } catch (Exception t2) {
                        throw t2;
                    }
                    try {
                        if (columnType == ValueType.Int) {
                            row.setValue(fieldIndex, this.getInt(k, j));
                        }
                    } catch (Exception t3) {
                        throw t3;
                    }
                    try {
                        if (columnType == ValueType.Short) {
                            row.setValue(fieldIndex, this.getInt(k, j));
                        }
                    } catch (Exception t4) {
                        throw t4;
                    }
                    try {
                        if (columnType == ValueType.Bool) {
                            row.setValue(fieldIndex, this.getBool(k, j));
                        }
                    } catch (Exception t5) {
                        throw t5;
                    }
                    try {
                        if (columnType == ValueType.Text) {
                            row.setValue(fieldIndex, this.getText(k, j));
                        }
                    } catch (Exception t6) {
                        throw t6;
                    }
                    ++k;
                    if (abortFlag) {
                        break;
                    }
                }
                ++j;
                if (abortFlag) {
                    return;
                }
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void saveTo(final DataSource dataSource) {
        boolean abortFlag = DataTable.abortFlag;
        try {
            this.setReadOnly(false);
            int i = 0;
            while (i < dataSource.getRecordCount()) {
                this.addRow();
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            final String title = this.getTitle();
            int j = 0;
            while (j < this.getColumnCount()) {
                final String columnName = this.getColumnName(j);
                dataSource.getSchema().hasField(title, columnName);
                final ValueType fieldType = dataSource.getSchema().getFieldType(title, columnName);
                final int fieldIndex = dataSource.getSchema().getFieldIndex(title, columnName);
                int k = 0;
                while (k < dataSource.getRecordCount()) {
                    if (fieldType == ValueType.Int || fieldType == ValueType.Short) {
                        this.setInt(k, j, dataSource.getRecord(k).getValues().getInt(fieldIndex));
                    } else if (fieldType == ValueType.Bool) {
                        this.setBool(k, j, dataSource.getRecord(k).getValues().getBool(fieldIndex));
                    } else {
                        this.setText(k, j, dataSource.getRecord(k).getValues().getText(fieldIndex));
                    }
                    ++k;
                    if (abortFlag) {
                        break;
                    }
                }
                ++j;
                if (abortFlag) {
                    return;
                }
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public boolean selectNearest(final double x, final double y) throws Exception {
        boolean abortFlag = DataTable.abortFlag;
        try {
            final String keyColumn = this.getTitle() + DataTable.textTable[14];
            try {
                if (!this.hasColumn(DataTable.textTable[13])) {
                    throw new Exception(DataTable.textTable[12]);
                }
            } catch (Exception t) {
                throw t;
            }
            try {
                if (!this.hasColumn(DataTable.textTable[9])) {
                    throw new Exception(DataTable.textTable[10]);
                }
            } catch (Exception t2) {
                throw t2;
            }
            try {
                if (!this.hasColumn(keyColumn)) {
                    throw new Exception(DataTable.textTable[11]);
                }
            } catch (Exception t3) {
                throw t3;
            }
            if (this.getRowCount() < 1) {
                return false;
            }
            double bestDistance = 1.0E40;
            final int xColumn = this.getColumnIndex(DataTable.textTable[13]);
            final int yColumn = this.getColumnIndex(DataTable.textTable[9]);
            final int keyColumnIndex = this.getColumnIndex(keyColumn);
            int bestRow = -9999;
            int i = 0;
            while (i < this.getRowCount()) {
                final double dx = x - this.getDouble(i, xColumn);
                final double dy = y - this.getDouble(i, yColumn);
                final double distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestRow = i;
                }
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            try {
                this.changed = (bestRow != this.hitRow);
            } catch (Exception t4) {
                throw t4;
            }
            this.hitRow = bestRow;
            this.hitValue = this.getInt(this.hitRow, keyColumnIndex);
            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public boolean locateNearest(final double x, final double y) throws Exception {
        boolean abortFlag = DataTable.abortFlag;
        try {
            this.nearestRow = -9999;
            this.nearestValue = -9999;
            final String keyColumn = this.getTitle() + DataTable.textTable[14];
            try {
                if (!this.hasColumn(DataTable.textTable[13])) {
                    throw new Exception(DataTable.textTable[12]);
                }
            } catch (Exception t) {
                throw t;
            }
            try {
                if (!this.hasColumn(DataTable.textTable[9])) {
                    throw new Exception(DataTable.textTable[10]);
                }
            } catch (Exception t2) {
                throw t2;
            }
            try {
                if (!this.hasColumn(keyColumn)) {
                    throw new Exception(DataTable.textTable[11]);
                }
            } catch (Exception t3) {
                throw t3;
            }
            if (this.getRowCount() < 1) {
                return false;
            }
            double bestDistance = 1.0E40;
            final int xColumn = this.getColumnIndex(DataTable.textTable[13]);
            final int yColumn = this.getColumnIndex(DataTable.textTable[9]);
            final int keyColumnIndex = this.getColumnIndex(keyColumn);
            int i = 0;
            while (i < this.getRowCount()) {
                final double dx = x - this.getDouble(i, xColumn);
                final double dy = y - this.getDouble(i, yColumn);
                final double distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    this.nearestRow = i;
                }
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            this.nearestValue = this.getInt(this.nearestRow, keyColumnIndex);
            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void exportFiltered(final String path, final String columnName, final double min, final double max) {
        boolean abortFlag = DataTable.abortFlag;
        BufferedWriter writer = null;
        try {
            final int columnIndex = this.getColumnIndex(columnName);
            writer = new BufferedWriter(new FileWriter(path));
            int i = 0;
            while (i < this.getColumnCount()) {
                try {
                    if (i >= 1) {
                        writer.write(DataTable.textTable[8]);
                    }
                } catch (Exception t) {
                    throw t;
                }
                writer.write(this.getColumnName(i));
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            writer.newLine();
            int j = 0;
            do {
                if (j >= this.getRowCount()) {
                    break;
                }
                final double value = this.getDouble(j, columnIndex);
                if (value >= min && value <= max) {
                    int k = 0;
                    while (k < this.getColumnCount()) {
                        try {
                            if (k >= 1) {
                                writer.write(DataTable.textTable[8]);
                            }
                        } catch (Exception t3) {
                            throw t3;
                        }
                        writer.write(this.getText(j, k));
                        ++k;
                        if (abortFlag) {
                            break;
                        }
                    }
                    writer.newLine();
                }
                ++j;
            } while (!abortFlag);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
        try {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        } catch (Exception ex2) {
            ErrorLog.log(ex2);
        }
    }

    public void loadXml(final String path) {
        boolean abortFlag = DataTable.abortFlag;
        try {
            this.beginEdit();
            this.setReadOnly(true);
            if (!FileUtil.exists(path)) {
                return;
            }
            final Element childElement = (Element) XmlUtil.load(path).getFirstChild();
            this.setTitle(childElement.getAttribute(DataTable.textTable[6]));
            this.setRowCount(Integer.parseInt(childElement.getAttribute(DataTable.textTable[2])));
            for (final Element element : XmlUtil.getChildElements(childElement, DataTable.textTable[1])) {
                final int columnIndex = this.addColumn(element.getAttribute(DataTable.textTable[6]), ValueType.typeFromDescription(element.getAttribute(DataTable.textTable[5])));
				for (final Element valueElement : XmlUtil.getChildElements(element, DataTable.textTable[3])) {
					this.setText(Integer.parseInt(valueElement.getAttribute(DataTable.textTable[4])), columnIndex, valueElement.getAttribute(DataTable.textTable[0]));
					if (abortFlag) {
						break;
					}
				}
				if (abortFlag) {
					return;
				}
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void saveXml(final String path) throws Exception {
        boolean abortFlag = DataTable.abortFlag;
        try {
            System.out.println( DataTable.textTable[18] + path);
            final Document xmlDocument = XmlUtil.newDocument();
            final Element root = xmlDocument.createElement(DataTable.textTable[15]);
            xmlDocument.appendChild(root);
            root.setAttribute(DataTable.textTable[6], this.getTitle());
            root.setAttribute(DataTable.textTable[2], Integer.toString(this.getRowCount()));
            int i = 0;
            while (i < this.getColumnCount()) {
                final Element element = root.getOwnerDocument().createElement(DataTable.textTable[1]);
                root.appendChild(element);
                element.setAttribute(DataTable.textTable[6], this.getColumnName(i));
                element.setAttribute(DataTable.textTable[5], this.getColumnType(i).Description);
                int j = 0;
                while (j < this.getRowCount()) {
                    final Element element2 = root.getOwnerDocument().createElement(DataTable.textTable[3]);
                    element.appendChild(element2);
                    element2.setAttribute(DataTable.textTable[4], Integer.toString(j));
                    element2.setAttribute(DataTable.textTable[0], this.getText(j, i));
                    ++j;
                    if (abortFlag) {
                        break;
                    }
                }
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            System.out.println(DataTable.textTable[16] + path);
            XmlUtil.save(xmlDocument, path);
            System.out.println(DataTable.textTable[17] + path);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void saveCsv(final String path) {
        boolean abortFlag = DataTable.abortFlag;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(path));
            int i = 0;
            while (i < this.getColumnCount()) {
                try {
                    if (i >= 1) {
                        writer.write(DataTable.textTable[8]);
                    }
                } catch (Exception t) {
                    throw t;
                }
                writer.write(this.getColumnName(i));
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            writer.newLine();
            int j = 0;
            while (j < this.getRowCount()) {
                int k = 0;
				while (k < this.getColumnCount()) {
					try {
						if (k >= 1) {
							writer.write(DataTable.textTable[8]);
						}
					} catch (Exception t2) {
						throw t2;
					}
					writer.write(this.getText(j, k));
					++k;
					if (abortFlag) {
						break;
					}
				}
				writer.newLine();
				++j;
				if (abortFlag) {
					break;
				}
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
        try {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        } catch (Exception ex2) {
            ErrorLog.log(ex2);
        }
    }

    public void saveAligned(final String path) {
        boolean abortFlag = DataTable.abortFlag;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(path));
            int width = 11;
            int i = 0;
            while (i < this.getColumnCount()) {
                width = Math.max(width, this.getColumnName(i).length());
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            final int cellWidth = width + 2;
            final StringBuilder sb = new StringBuilder();
            int j = 0;
            while (j < this.getColumnCount()) {
                final int end = (j + 1) * cellWidth;
                sb.append(this.getColumnName(j));
                while (sb.length() < end) {
                    sb.append(" ");
                    if (abortFlag) {
                        break;
                    }
                }
                ++j;
                if (abortFlag) {
                    break;
                }
            }
            writer.write(sb.toString());
            writer.newLine();
            int k = 0;
            while (k < this.getRowCount()) {
                final StringBuilder sb2 = new StringBuilder();
                int l = 0;
				while (l < this.getColumnCount()) {
					final int end = (l + 1) * cellWidth;
					sb2.append(this.getText(k, l));
					while (sb2.length() < end) {
						sb2.append(" ");
						if (abortFlag) {
							break;
						}
					}
					++l;
					if (abortFlag) {
						break;
					}
				}
				writer.write(sb2.toString());
				writer.newLine();
				++k;
				if (abortFlag) {
					break;
				}
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
        try {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        } catch (Exception ex2) {
            ErrorLog.log(ex2);
        }
    }

    public int appendRows(final DataTable dataTable) {
        boolean abortFlag = DataTable.abortFlag;
        try {
            final int rowCount = this.getRowCount();
            final int[] columnMap = new int[dataTable.getColumnCount()];
            int i = 0;
            while (i < dataTable.getColumnCount()) {
                columnMap[i] = this.addColumn(dataTable.getColumnName(i), dataTable.getColumnType(i));
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            int j = 0;
            while (j < dataTable.getRowCount()) {
                final int newRow = this.addRow();
                int k = 0;
                while (k < dataTable.getColumnCount()) {
                    final ValueType columnType = dataTable.getColumnType(k);
                    try {
                        if (columnType == ValueType.Bool) {
                            this.setBool(newRow, columnMap[k], dataTable.getBool(j, k));
                        }
                    } catch (Exception t) {
                        throw t;
                    }
                    try {
                        if (columnType == ValueType.Double) {
                            this.setDouble(newRow, columnMap[k], dataTable.getDouble(j, k));
                        }
                    } catch (Exception t2) {
                        throw t2;
                    }
                    try {
                        if (columnType == ValueType.Float) {
                            this.setFloat(newRow, columnMap[k], dataTable.getFloat(j, k));
                        }
                    } catch (Exception t3) {
                        throw t3;
                    }
                    try {
                        if (columnType == ValueType.Int) {
                            this.setInt(newRow, columnMap[k], dataTable.getInt(j, k));
                        }
                    } catch (Exception t4) {
                        throw t4;
                    }
                    try {
                        if (columnType == ValueType.Short) {
                            this.setInt(newRow, columnMap[k], dataTable.getInt(j, k));
                        }
                    } catch (Exception t5) {
                        throw t5;
                    }
                    try {
                        if (columnType == ValueType.Text) {
                            this.setText(newRow, columnMap[k], dataTable.getText(j, k));
                        }
                    } catch (Exception t6) {
                        throw t6;
                    }
                    ++k;
                    if (abortFlag) {
                        break;
                    }
                }
                ++j;
                if (abortFlag) {
                    return rowCount;
                }
            }
            return rowCount;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return this.getRowCount();
        }
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public abstract void readFile(final String path) throws Exception;

    public abstract void writeFile(final String path) throws Exception;

    public void saveNamed(final String prefix) throws Exception {
        try {
            this.saveXml(prefix + "" + this.getTitle() + DataTable.textTable[7]);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public abstract DataHandle getSource() throws Exception;

    public abstract String getTitle() throws Exception;

    public abstract void setTitle(final String title);

    public abstract void clearRows();

    public abstract void finishEdit();

    public abstract int getColumnLength(final int column) throws Exception;

    public boolean isNumeric(final int row, final int column) {
        try {
            if (column < 0) {
                return false;
            }
            final String text = this.getText(row, column);
            if (text.length() < 1) {
                return false;
            }
            try {
                Double.parseDouble(text);
                return true;
            } catch (Exception ex2) {
                return false;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    public boolean isColumnUniform(final String columnName) throws Exception {
        boolean abortFlag = DataTable.abortFlag;
        try {
            if (this.getRowCount() < 1) {
                return true;
            }
            final int columnIndex = this.getColumnIndex(columnName);
            final int firstValue = this.getInt(0, columnIndex);
            int i = 1;
            while (i < this.getRowCount()) {
                if (firstValue != this.getInt(i, columnIndex)) {
                    return false;
                }
                ++i;
                if (abortFlag) {
                    break;
                }
            }
            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public abstract void setReadOnly(final boolean readOnly) throws Exception;

    public abstract void setSelectedRow(final int selectedRow, final int selectedColumn) throws Exception;

    public abstract void setBool(final int row, final int column, final boolean value) throws Exception;

    public abstract boolean getBool(final int row, final int column) throws Exception;

    public abstract void setInt(final int row, final int column, final int value) throws Exception;

    public abstract int getInt(final int row, final int column) throws Exception;

    public abstract void setFloat(final int row, final int column, final float value) throws Exception;

    public abstract float getFloat(final int row, final int column) throws Exception;

    public abstract void setDouble(final int row, final int column, final double value) throws Exception;

    public abstract double getDouble(final int row, final int column) throws Exception;

    public abstract void setText(final int row, final int column, final String value) throws Exception;

    public abstract String getText(final int row, final int column) throws Exception;

    public abstract String formatCell(final int row, final int column, final int width) throws Exception;

    public abstract void renameColumn(final String oldName, final String newName) throws Exception;

    public abstract int getColumnCount();

    public abstract boolean hasColumn(final String name) throws Exception;

    public abstract int addColumn(final String name, final ValueType type) throws Exception;

    public abstract ArrayList<String> getColumnNames() throws Exception;

    public abstract String getColumnName(final int column) throws Exception;

    public abstract ValueType getColumnType(final int column) throws Exception;

    public abstract int getColumnIndex(final String name) throws Exception;

    public abstract void setRowValue(final int row, final double value) throws Exception;

    public abstract void beginEdit() throws Exception;

    public abstract void setColumnFrom(final String name, final ColumnDefinition definition) throws Exception;

    public abstract void setRowCount(final int rowCount) throws Exception;

    public abstract int getRowCount();

    public abstract void removeRow(final int row) throws Exception;

    public abstract void removeColumn(final int column) throws Exception;

    public abstract int addRow() throws Exception;

    // The members that 001 callers use, on the ones above
    protected String path = "";

    public int rowCount() { return getRowCount(); }
    public int size() { return getRowCount(); }
    public int newRow() throws Exception { return addRow(); }
    public int columnIndex(String name) throws Exception { return getColumnIndex(name); }
    public int findColumn(String name) throws Exception { return getColumnIndex(name); }
    public int columnOf(String name) throws Exception { return getColumnIndex(name); }
    public int indexOf(String name) throws Exception { return getColumnIndex(name); }
    public int getFieldIndex(String name) throws Exception { return getColumnIndex(name); }
    public int getFieldCount() { return getColumnCount(); }
    public String getFieldName(int column) throws Exception { return getColumnName(column); }
    public String getName() throws Exception { return getTitle(); }
    public void setName(String name) { setTitle(name); }
    public void setPath(String path) { this.path = path; }
    public double getValue(int row, int column) throws Exception { return getDouble(row, column); }
    public float getValue(long row, int column) throws Exception { return getFloat((int) row, column); }
    public double value(int row, int column) throws Exception { return getDouble(row, column); }
    public double value(long row, int column) throws Exception { return getDouble((int) row, column); }
    public String getString(int row, int column) throws Exception { return getText(row, column); }
    public boolean getBoolean(int row, int column) throws Exception { return getBool(row, column); }
    public boolean hasValue(int row, int column) throws Exception { return getText(row, column).length() > 0; }
    public void setValue(int row, int column, String value) throws Exception { setText(row, column, value); }
    public void setValue(int row, int column, double value) throws Exception { setDouble(row, column, value); }
    public void setValue(int row, int column, float value) throws Exception { setFloat(row, column, value); }
    public void setValue(int row, int column, int value) throws Exception { setInt(row, column, value); }
    public void setValue(long row, int column, int value) throws Exception { setInt((int) row, column, value); }
    public void set(int row, int column, double value) throws Exception { setDouble(row, column, value); }
    public void set(int row, int column, int value) throws Exception { setInt(row, column, value); }
    public void setFloat(long row, int column, float value) throws Exception { setFloat((int) row, column, value); }
    public void setInt(long row, int column, int value) throws Exception { setInt((int) row, column, value); }
    public void clear(boolean flag) { clearRows(); }
    public void reset(boolean flag) { clearRows(); }
    public void commit() { finishEdit(); }
    public void flush() { finishEdit(); }
    public void writeTo(String path) throws Exception { writeFile(path); }

    /** the int key in a cell; -9999 where the column is missing (negative) */
    public int cellIndex(long row, int column) throws Exception {
        return column < 0 ? -9999 : getInt((int) row, column);
    }

    public void fillColumn(int column, double value) throws Exception {
        for (int row = 0; row < getRowCount(); row++) setDouble(row, column, value);
    }

    public int addColumn(String name, ColumnType type) throws Exception {
        return addColumn(name, type == ColumnType.FloatIBM ? ValueType.Float : ValueType.valueOf(type.name()));
    }

    public ColumnType getColumnKind(int column) throws Exception {
        return ColumnType.valueOf(getColumnType(column).name());
    }

    /** writes the table (binary) into the folder, named by its title */
    public void save(String folder) throws Exception {
        writeFile(new java.io.File(folder, getTitle() + ColumnTable.SUFFIX).getPath());
    }
}
