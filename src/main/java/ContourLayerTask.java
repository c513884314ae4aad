public class ContourLayerTask extends PersistentItem {
  protected IndexedList<StepCounter> firstCells =
      new IndexedList();
  protected IndexedList<StepCounter> secondCells =
      new IndexedList();

  public ContourLayerTask() {
    locked = true;
    typeName = strings[0];
    readOnly = false;
    maxLength = 512;
    active = true;
    if (exceptionCount != 0) {
      AppContext.liveCount++;
    }
  }

  protected void fillTable(IndexedList<StepCounter> cells, DataTable table) {
    try {
      int keyCol =
        table.columnIndex(strings[6]);

      int col =
        table.addColumn(strings[5], ColumnType.Int);

      for (int i=0; i<table.rowCount(); i++) {
        int k =
            table.getInt(i, keyCol);

        int v = 0;
        if (cells.contains(k)) {
          v = cells.get(k).count;
        }
        table.setInt(i, col, v);
        if (exceptionCount != 0) break;
      }

      (AppContext3.getInstance().getColumnUpdates()).
          record(table, strings[5]);

    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

//=========================================================================

  @Override
  public boolean run(StatusReporter status) {
    try {
      firstCells.clear(); secondCells.clear(); // a run after a reset counts afresh
      AppContext app =
          AppContext.instance();

      DataTable2 cursor_table =
          app.getDataSource().getTable();

      int first_col = -9999;
      if (cursor_table.hasColumn(strings[3])) {
        first_col = cursor_table.columnIndex(strings[3]);
      }

      int second_col = -9999;
      if (cursor_table.hasColumn(strings[2])) {
        second_col = cursor_table.columnIndex(strings[2]);
      }

      int level_col = cursor_table.columnIndex(strings[1]);

      status.showInfo(strings[4]);

      for (long r=0; r<cursor_table.rowCount(); r++) {
        if (cursor_table.getValue(r, level_col) > 0.1f) {
          int k1 =
              cursor_table.cellIndex(
                  r, first_col);

          try {

            if (!firstCells.contains(k1)) {
              firstCells.put(new StepCounter(this, k1), k1);
            }
          } catch (Exception ex) {
            throw ex;
          }

          (firstCells.get(k1)).increment();

          int k2 = cursor_table.cellIndex(
              r, second_col);

          try {
            if (!secondCells.contains(k2)) {
              secondCells.put(new StepCounter(this, k2), k2);
            }
          } catch (Exception ex) {
            throw ex;
          }
          (secondCells.get(k2)).increment();

        }
        try {
          if ((r % 50000) == 0) {
            status.setProgress(
                (100.0 * r) /
                (2 * cursor_table.rowCount()));

          }
        } catch (Exception ex) {
          throw ex;
        }
        if (exceptionCount != 0) break;
      }

      fillTable(secondCells, app.getSecondTable());
      fillTable(firstCells, app.getFirstTable());
      return true;
    } catch (Exception ex) {
      try {
        ErrorLog.log(ex);
        this.description = ex.getMessage();
        visible = true;
        if (AppContext.liveCount != 0) {
          exceptionCount++;
        }
        return false;
      } catch (Exception ex_2) {
        throw ex_2;
      }
    }
  }

  public static int exceptionCount = 0;

  private static final String[] strings;
  static {
    String[] as = new String[7];
    as[6] = "{}eo$Gg";
    as[5] = "d`r~";
    as[4] = "kfqu9Agc;9@l$w$^l$o?IjahmGo$~,Ka$h\"]{g~mIg`;?Mjar;M{";
    as[3] = "{fqi.M";
    as[2] = "zlg~$^lv";
    as[1] = "|{ex(";
    as[0] = "d`r~m\\{ex(\u0008jkn#\\";
    for (int i = 0; i < as.length; i++) {
      as[i] = decode(as[i]);
    }
    strings = as;
  }

  // the literals above are stored XOR-masked; they are unmasked once at load time
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 40; break;
        case 1: key = 9; break;
        case 2: key = 4; break;
        case 3: key = 27; break;
        default: key = 77; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
