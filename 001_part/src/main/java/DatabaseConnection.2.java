import java.sql.DriverManager;

public class DatabaseConnection extends BaseModule {

  public DatabaseConnection(String _location) throws Exception {
    try {
      prefix = decode(0);
      location = _location;
      fullUrl = prefix + location + decode(1);
      connection = DriverManager.getConnection(fullUrl);
      connection.setAutoCommit(false);
      connected = true;
    } catch (Exception e) {
      ErrorLog.log(e);
      throw e;
    }
  }

    private static final String[] strings = {
            /* 0 */ "",
            /* 1 */ ""
    };

    // Strings are stored XOR-masked with a five-step key.
    private static String decode(int n) {
        char[] chars = strings[n].toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
                case 0: chars[i] ^= 49; break;
                case 1: chars[i] ^= 96; break;
                case 2: chars[i] ^= 45; break;
                case 3: chars[i] ^= 21; break;
                default: chars[i] ^= 70; break;
            }
        }
        return new String(chars).intern();
    }
}
