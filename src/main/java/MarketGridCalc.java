public class MarketGridCalc {
  public static int stopFlag = 0;

  public MarketGridCalc() {
  }

  public static DataStore getStore() {
    return AppContext3.getInstance().getDataStore();
  }

  public static void interpolate(Flags grid, String tableName,
      String xColumn, String yColumn, String zColumn,
      double saturation) {
    try {
      DataTable data = buildTable(tableName, xColumn, yColumn, zColumn);
      int nSites = data.getRowCount();
      if (nSites < 1) return;

      double[] x = new double[nSites];
      double[] y = new double[nSites];
      double[] z = new double[nSites];
      int ix = data.findColumn(X_COLUMN);
      int iy = data.findColumn(Y_COLUMN);
      int iz = data.findColumn(Z_COLUMN);

      for (int i = 0; i < nSites; i++) {
        x[i] = data.getDouble(i, ix);
        y[i] = data.getDouble(i, iy);
        z[i] = -2000.0 *
            data.getDouble(i, iz) / saturation;
        if (stopFlag != 0) break;
      }

      double mean = 0;
      float[][] m = grid.getValues();
      int x0 = grid.getMinX();
      int y0 = grid.getMinY();

      for (int i = grid.getMinX(); i <= grid.getMaxX(); i++) {
        for (int j = grid.getMinY(); j <= grid.getMaxY(); j++) {
          double px = grid.getX(i, j);
          double py = grid.getY(i, j);

          // weights fall off with squared distance; 1e-60 keeps the divisor non-zero
          double v = 0;
          double d = 1e-60;
          for (int h = 0; h < nSites; h++) {
            double dx = x[h] - px;
            double dy = y[h] - py;

            double temp =
                1000 / (1000 + dx * dx + dy * dy);

            v += temp * temp * z[h];
            d += temp * temp;
            if (stopFlag != 0) break;
          }
          mean += v / d;
          m[i - x0][j - y0] = (float)(v / d);
          if (stopFlag != 0) break;
        }
        if (stopFlag != 0) break;
      }
      mean = mean / (grid.getSizeX() * grid.getSizeY());

      for (int i = grid.getMinX(); i <= grid.getMaxX(); i++) {
        for (int j = grid.getMinY(); j <= grid.getMaxY(); j++) {
          m[i - x0][j - y0] -= (float)mean;
          if (stopFlag != 0) break;
        }
        if (stopFlag != 0) return;
      }
    } catch (Exception x) {
      ErrorLog.log(x);
    }
  }

  public static Flags buildGrid(String tableName, String xColumn,
      String yColumn, String zColumn,
      double saturation) {
    try {
      Flags grid = AppContext3.getInstance().createGrid();
      interpolate(grid, tableName, xColumn, yColumn, zColumn, saturation);

      return grid;
    } catch (Exception x) {
      ErrorLog.log(x);
      return null;
    }
  }

  public static DataTable buildTable(String tableName, String xColumn,
      String yColumn, String zColumn) {
    try {
      if (!getStore().hasTable(tableName)) return null;

      String sql = String.format(
        strings[1],
        xColumn, yColumn, zColumn,
        tableName);

      DataTable original =
          getStore().query(tableName, sql, Constants2.defaultOptions);

      ColumnTable data = new ColumnTable();
      data.setName(strings[0]);
      int ix = data.addColumn(X_COLUMN, ColumnType.Double);
      int iy = data.addColumn(Y_COLUMN, ColumnType.Double);
      int iz = data.addColumn(Z_COLUMN, ColumnType.Double);
      int iv = data.addColumn(zColumn, ColumnType.Double);

      int sx = original.findColumn(xColumn);
      int sy = original.findColumn(yColumn);
      int sz = original.findColumn(zColumn);
      double mean = 0;
      for (int i = 0; i < original.getRowCount(); i++) {
        try {
          if (original.hasValue(i, sx)
              && original.hasValue(i, sy)
              && original.hasValue(i, sz)) {
            int r = data.addRow();
            double z = original.getDouble(i, sz);
            mean += z;
            data.setDouble(r, ix, original.getDouble(i, sx));
            data.setDouble(r, iy, original.getDouble(i, sy));
            data.setDouble(r, iz, z);
            data.setDouble(r, iv, z);
          }
        } catch (Exception xx) {
          throw xx;
        }
        if (stopFlag != 0) break;
      }

      mean = mean / (1e-10 + data.getRowCount());
      for (int i = 0; i < data.getRowCount(); i++) {
        data.setDouble(i, iz, data.getDouble(i, iz) - mean);
        if (stopFlag != 0) break;
      }

      return data;
    } catch (Exception x) {
      ErrorLog.log(x);
      return null;
    }
  }

  private static final String[] strings = {decode("%\u0015\u0000\u0018\u007f\u0006"), decode("&?%3H!ZL\u0005'U_\u001aZ+P\u0009I0Y:7ISx")};

  /** the columns of buildTable's points: x, y, and z less its mean (beside the value under its own name) */
  public static final String X_COLUMN = "Point x", Y_COLUMN = "Point y", Z_COLUMN = "Point z";

  // strings are kept XOR-scrambled with a rotating five-value key
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int pos = 0; pos < chars.length; pos++) {
      chars[pos] ^= keyAt(pos);
    }
    return new String(chars).intern();
  }

  private static int keyAt(int pos) {
    switch (pos % 5) {
      case 0:
        return 117;
      case 1:
        return 122;
      case 2:
        return 105;
      case 3:
        return 118;
    }
    return 11;
  }
}
