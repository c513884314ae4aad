/**
 * Writes per-record geometry and flow values into a record set, using column names from a string
 * table that is unmasked when the class loads. updateVectors chooses by the application's lookup
 * mode how to fill X and Y: from a cell id through the shape operations, or by moving the shared
 * cursor to two stored indices. applyFlowUpdate can first refill two linked value columns from the
 * first and second tables. It then stores each record's signed product of those values and flags
 * the record by its sign. Every loop stops after one record when RunFlags.singleStep, read once at
 * method entry, is set.
 */
public class FlowFieldUpdater {

  public FlowFieldUpdater() {
  }

//=========================================================================

  /**
   * X and Y values of all records of the table are
   * updated with either lookup or computation methods.
   */
  public static boolean updateVectors(DataSet2 table) {
    try {
      // Failures in either path are logged and reported as false rather than thrown.
      if (AppContext.instance().isLookupMode()) {
        return applyLookupVector(table);
      } else {
        return applyComputedVector(table);
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return false;
    }
  }

//=========================================================================

  /**
   * X and Y values of all records of the table are
   * updated with looked-up cell positions.
   */
  public static boolean applyLookupVector(DataSet2 table) {
    boolean singleStep = RunFlags.singleStep;
    try {
      AppContext app =
          AppContext.instance();

      if (table == null) return false;
      // Only the cell-id column must exist; the X and Y target columns are fetched through the
      // typed columnIndex call without a prior hasColumn check.
      if (!table.schema().hasColumn
          (strings[3], strings[11])) {

        return false;
      }

      int x_col = table.schema().columnIndex(
          strings[3], strings[10], ColumnType.Double);

      int y_col = table.schema().columnIndex(
          strings[3], strings[8], ColumnType.Double);

      int c_col =
          table.schema().indexOf(strings[3], strings[11]);

      Shape2DOps dims = app.getShapeOps();

      for (int i=0; i<table.size(); i++) {
        Record rec = table.get(i);

        int c_val =
            rec.fields().getInt(c_col);

        // Both coordinates come from the same cell id, so the X and Y of one record describe one
        // cell.
        double x_val = dims.getX(c_val);
        double y_val = dims.getY(c_val);

        rec.fields().setDouble(x_col, x_val);
        rec.fields().setDouble(y_col, y_val);
        if (singleStep) break;
      }

      return true;
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return false;
    }
  }

//=========================================================================

  /**
   * X and Y values of all records of the table are
   * updated with positions calculated by the cursor.
   */
  public static boolean applyComputedVector(DataSet2 table) {
    boolean singleStep = RunFlags.singleStep;
    try {
      AppContext app =
          AppContext.instance();

      if (table == null) return false;
      // Unlike the lookup path, this path needs both index columns; if either is missing it
      // returns false before any record is touched.
      if (!table.schema().hasColumn
          (strings[3], strings[7])) {

        return false;
      }
      if (!table.schema().hasColumn
          (strings[3], strings[9])) {

        return false;
      }

      int x_col = table.schema().columnIndex(
          strings[3], strings[10], ColumnType.Double);

      int y_col = table.schema().columnIndex(
          strings[3], strings[8], ColumnType.Double);

      int i_col =
          table.schema().indexOf(strings[3], strings[7]);
      int j_col =
          table.schema().indexOf(strings[3], strings[9]);

      Cursor2 cursor = app.getCursor();

      for (int i=0; i<table.size(); i++) {
        Record rec = table.get(i);

        int col_id =
            rec.fields().getInt(i_col);
        int row_id =
            rec.fields().getInt(j_col);

        // The cursor belongs to the application and is left at the last record's position when the
        // loop ends.
        cursor.moveTo(col_id, row_id);

        double x_val = cursor.x;
        double y_val = cursor.y;

        rec.fields().setDouble(x_col, x_val);
        rec.fields().setDouble(y_col, y_val);
        if (singleStep) break;
      }

      return true;
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return false;
    }
  }

//=========================================================================

  /**
   * Optionally refills the two linked value columns from the lookup
   * tables, then stores their signed product per record and sets the
   * record flag by the sign of that product.
   */
  public static void applyFlowUpdate(DataSet2 records, boolean lookupMode)
      throws Exception {
    boolean singleStep = RunFlags.singleStep;
    try {
      AppContext app =
          AppContext.instance();

      // Returns without error, leaving the records unchanged, when the application is not ready,
      // the set is null or either linked value column is absent.
      if (!app.isReady()) return;
      if (records == null) return;
      if (!records.schema().hasColumn
          (FlowFieldUpdater.strings[1], FlowFieldUpdater.strings[5])){

        return;
      }
      if (!records.schema().hasColumn
          (FlowFieldUpdater.strings[6], FlowFieldUpdater.strings[5])){

        return;
      }

      int first_column =
          records.schema().indexOf(FlowFieldUpdater.strings[1],
          FlowFieldUpdater.strings[5]);

      int second_column =
          records.schema().indexOf(FlowFieldUpdater.strings[6],
          FlowFieldUpdater.strings[5]);


      // -9999 marks an absent optional column; the product loop consults Balancer only when this
      // index is non-negative.
      int ac_column = -9999;

      if (records.schema().hasColumn
          (FlowFieldUpdater.strings[3], FlowFieldUpdater.strings[2])) {

        ac_column =
            records.schema().indexOf(FlowFieldUpdater.strings[3],
                FlowFieldUpdater.strings[2]);
      }

      int ls_column =
          records.schema().columnIndex(FlowFieldUpdater.strings[3],
              FlowFieldUpdater.strings[5], ColumnType.Float);

      // The refill runs before the product loop so that the products use the freshly looked-up
      // values.
      if (lookupMode) {
        DataTable first_view =
            app.getFirstTable();

        IdSet first_index =
            app.getFirstIds();

        int first_key =
            records.schema().indexOf(FlowFieldUpdater.strings[1],
                FlowFieldUpdater.strings[4]);

        int first_m_key = first_view.columnIndex(
          FlowFieldUpdater.strings[5]);

        DataTable second_view =
            app.getSecondTable();

        IdSet second_index =
            app.getSecondIds();

        int second_key =
            records.schema().indexOf(FlowFieldUpdater.strings[6],
                FlowFieldUpdater.strings[0]);

        int second_m_key = second_view.columnIndex(
          FlowFieldUpdater.strings[5]);


        for (int i=0; i<records.size(); i++) {
          Record cursor2_rec = records.get(i);

          int id_1 =
              cursor2_rec.fields().getInt(first_key);

          // The id set turns the record's key into a row position in the first table, whose value
          // column is then read.
          int loop_1 =
              first_index.indexOf(id_1);

          double value_1 =
              first_view.getDouble(loop_1, first_m_key);

          cursor2_rec.fields().setDouble(first_column, value_1);

          int id_2 =
              cursor2_rec.fields().getInt(second_key);

          int loop_2 =
              second_index.indexOf(id_2);

          double value_2 =
              second_view.getDouble(loop_2, second_m_key);

          cursor2_rec.fields().setDouble(second_column, value_2);
          if (singleStep) break;
        }
      }


      for (int i=0; i<records.size(); i++) {
        Record cursor2_rec = records.get(i);

        int balance_sgn = 1;
        if (ac_column >= 0) {
          if (Balancer.check(cursor2_rec, ac_column, 1)) {
            balance_sgn = -1;
            if (singleStep) balance_sgn = 1;
          }
        }

        int k_1 =
            cursor2_rec.fields().getInt(first_column);

        int k_2 =
            cursor2_rec.fields().getInt(second_column);


        // Worked case: values 3 and -2 with Balancer reporting true give 3 * -2 * -1 = 6, so the
        // flag is set to 1; any zero value gives 0 and flag -1.
        int k_0 = k_1 * k_2 * balance_sgn;


        if (k_0 > 0) {
          cursor2_rec.getFlags().setFlag(1);
          if (singleStep) cursor2_rec.getFlags().setFlag(-1);
        } else {
          cursor2_rec.getFlags().setFlag(-1);
        }


        // Each record's product is stored even when it is zero or negative.
        cursor2_rec.fields().setDouble(ls_column, (double) k_0);
        if (singleStep) break;
      }

    } catch (Exception ex) {
      ErrorLog.log(ex);
      // Unlike the vector methods, this one logs and then rethrows, so callers must handle the
      // failure.
      throw ex;
    }
  }

  private static final String[] strings;
  static {
    String[] as = new String[12];
    as[11] = "AYqhU";
    as[10] = "P";
    as[9] = "ZXb";
    as[8] = "Q";
    as[7] = "KXyx@f";
    as[6] = "ZRvhD~Rg";
    as[5] = "XXyl_aCl";
    as[4] = "[CtyDgY";
    as[3] = "\\EtnH";
    as[2] = "ZRch_{Rq";
    as[1] = "[X`\u007fNm";
    as[0] = "[CtyDgY";
    for (int i = 0; i < as.length; i++) {
      // Each masked literal is unmasked once here, so later lookups cost only an array read.
      as[i] = decode(as[i]);
    }
    strings = as;
  }

  // the literals above are stored XOR-masked; they are unmasked once at load time
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key depends on the position modulo 5, so the sixth character reuses the first key.
      switch (i % 5) {
        case 0: key = 8; break;
        case 1: key = 55; break;
        case 2: key = 21; break;
        case 3: key = 13; break;
        default: key = 45; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
