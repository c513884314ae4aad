/*
 * Supplies FlexLM vendor data by extending VendorInfo. Its strings are XOR-decoded once, when the
 * class loads, into lookupStrings. The getters then read from that cache: the vendor name is entry
 * 3, and each public key pairs the vendor name with another entry chosen by key type. Seeds,
 * vendor keys, CRO keys and a fixed default strength are returned as literal arrays or values.
 */
import com.macrovision.flexlm.FlexlmConstants;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.VendorInfo;
import com.macrovision.flexlm.misc.FlexlmPublicKey;

import java.security.PublicKey;

public class FlexVendorInfo extends VendorInfo implements FlexlmConstants {

  // Encoded strings
  private static final String[] lookupStrings;

  static {
    String[] encoded = { "", "", "", "" };
    lookupStrings = new String[encoded.length];
    // Decoding happens once here, so later getters never decode again.
    for (int n = 0; n < encoded.length; n++)
      lookupStrings[n] = decode(encoded[n]);
  }

  /**
    * Decodes an encoded string by XOR with a repeating five value key.
    * 
    * @param encoded  the encoded string
    * @return String
    */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      int key;
      // The key cycles by position: characters 0 and 5 use 124, characters 1 and 6 use 114, and so
      // on. Applying the same XOR again restores the input.
      switch (n % 5) {
        case 0:
          key = 124;
          break;
        case 1:
          key = 114;
          break;
        case 2:
          key = 45;
          break;
        case 3:
          key = 103;
          break;
        default:
          key = 113;
          break;
      }
      chars[n] = (char) (chars[n] ^ key);
    }
    // Interning makes equal decoded strings share one instance.
    return new String(chars).intern();
  }

  /**
    * Constructor.
    */
  public FlexVendorInfo() throws FlexlmException {
    super();
  }

  public String getVendorName() {
    return lookupStrings[3];
  }

  public PublicKey getPublicKey(int keyType) {
    // Key types 2, 3 and 4 map to entries 2, 0 and 1; any other type returns null.
    switch (keyType) {
      case 2:
        return new FlexlmPublicKey(getVendorName(), lookupStrings[2]);
      case 3:
        return new FlexlmPublicKey(getVendorName(), lookupStrings[0]);
      case 4:
        return new FlexlmPublicKey(getVendorName(), lookupStrings[1]);
    }
      return null;
  }

  public int[] getEncryptionSeeds() {
    // Vendor encryption seeds go here
    return new int[] { 0x00000000,
                       0x00000000 };
  }

  public int[] getVendorKeys() {
    boolean toggle = RuntimeFlags.toggle;
    int[] keys = new int[] { };
    // Each call flips the shared RuntimeFlags.toggle while modeFlag is nonzero; the returned array
    // is always empty.
    if (AppContext3.modeFlag != 0)
      RuntimeFlags.toggle = !toggle;
    return keys;
  }

  public int[] getCroKeys() {
    // Vendor CRO keys go here
    return new int[] { 0x00000000,
                       0x00000000 };
  }

  public int getDefaultStrength() {
    return 3;
  }
}
