public class DataTypeMapper {

  public static DataStore
      createHandler(
          String dbType,
          boolean clipboard,
          String databaseName) {

    try {
      if (dbType.equalsIgnoreCase(strings[11])) {
        return new DatabaseConnector(clipboard, databaseName);
      } else if (dbType.equalsIgnoreCase(strings[11])) {
        return new JdbcConnection(clipboard, databaseName);
      } else if (dbType.equalsIgnoreCase(strings[10])) {
        if (clipboard) {
          return new DatabaseConnection(databaseName);
        } else {
          return new LocalDatabase( databaseName);
        }
      } else {
        return null;
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return null;
    }
  }

//=========================================================================

  public static DataStore createDefaultHandler(boolean clipboard, String databaseName) {

    try {
      String dbType = AppSettings.instance().getDatabaseType();
      return createHandler(dbType, clipboard, databaseName);
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return null;
    }
  }

//=========================================================================

  public static String appendTypeSuffix(String col, ColumnType type) {

    try {
      int typeCode = typeToCode(type);

      if (typeCode == java.sql.Types.BIGINT) {
        return col + strings[7];
      } else if (typeCode == java.sql.Types.BOOLEAN) {
        return col + strings[5];
      } else if (typeCode == java.sql.Types.SMALLINT) {
        return col + strings[1];
      } else if (typeCode == java.sql.Types.INTEGER) {
        return col + strings[6];
      } else if (typeCode == java.sql.Types.VARCHAR) {
        return col + strings[3];
      } else if (typeCode == java.sql.Types.DOUBLE) {
        return col + strings[2];
      } else if (typeCode == java.sql.Types.FLOAT) {
        return col + strings[8];
      } else {
        return col + strings[4];
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return strings[0];
    }
  }

//=========================================================================

  public static String typeSuffix(int typeCode) {

    try {
      if (typeCode == java.sql.Types.BIGINT) {
        return strings[7];
      } else if (typeCode == java.sql.Types.BOOLEAN) {
        return strings[5];
      } else if (typeCode == java.sql.Types.SMALLINT) {
        return strings[1];
      } else if (typeCode == java.sql.Types.INTEGER) {
        return strings[6];
      } else if (typeCode == java.sql.Types.VARCHAR) {
        return strings[3];
      } else if (typeCode == java.sql.Types.DOUBLE) {
        return strings[2];
      } else if (typeCode == java.sql.Types.FLOAT) {
        return strings[8];
      } else {
        return strings[4];
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return strings[0];
    }

  }

//=========================================================================

  public static int typeToCode(ColumnType type) throws Exception {

    if (type == ColumnType.Bool) {
      return java.sql.Types.BOOLEAN;
    } else if (type == ColumnType.Short) {
      return java.sql.Types.SMALLINT;
    } else if (type == ColumnType.Int) {
      return java.sql.Types.INTEGER;
    } else if (type == ColumnType.Float) {
      return java.sql.Types.FLOAT;
    } else if (type == ColumnType.Double) {
      return java.sql.Types.DOUBLE;
    } else if (type == ColumnType.Text) {
      return java.sql.Types.VARCHAR;
    } else {
      throw new Exception(strings[9]);
    }
  }

//=========================================================================

  public static ColumnType codeToType(int code) throws Exception {

    if (code == java.sql.Types.BIGINT) {
      return ColumnType.Int;
    } else if (code == java.sql.Types.BOOLEAN) {
      return ColumnType.Bool;
    } else if (code == java.sql.Types.DOUBLE) {
      return ColumnType.Double;
    } else if (code == java.sql.Types.FLOAT) {
      return ColumnType.Float;
    } else if (code == java.sql.Types.REAL) {
      return ColumnType.Float;
    } else if (code == java.sql.Types.INTEGER) {
      return ColumnType.Int;
    } else if (code == java.sql.Types.SMALLINT) {
      return ColumnType.Short;
    } else if (code == java.sql.Types.VARCHAR) {
      return ColumnType.Text;
    } else {
      return ColumnType.Text;
    }
  }

//=========================================================================

  private static final String[] strings;
  static {
    String[] as = new String[12];
    as[11] = "\u0012Z\u000ckp\u0016\r";
    as[10] = "\u0012Z";
    as[9] = ";HObu\u000f\u0005B-v\u001cHXep\u0009HXti\u001fHOlw\u0014\u0007X-{\u001fH_yv\u0008\rH#";
    as[8] = "Z:iLU";
    as[7] = "Z*eJP4<";
    as[6] = "Z!bY\\=-~";
    as[5] = "Z*cBU?)b";
    as[4] = "Z>m_Z2)~";
    as[3] = "Z>m_Z2)~";
    as[2] = "Z,cX[6-";
    as[1] = "Z;aLU6!bY";
    as[0] = "";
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
        case 0: key = 122; break;
        case 1: key = 104; break;
        case 2: key = 44; break;
        case 3: key = 13; break;
        default: key = 25; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public static int defaultTypeCode;
}
