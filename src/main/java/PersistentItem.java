/**
 * A base for runnable items that keep their settings in a ConfigSource and move it to and from one
 * child element of a DOM parent. The element name and the default type name come from a static
 * string table built when the class loads. writeXml appends a new child holding the settings;
 * readXml clears the settings, loads them from the matching child if there is one, and then calls
 * onLoaded so subclasses can react. Both methods log any exception and then rethrow it to the
 * caller.
 */
public abstract class PersistentItem {

   /**
    * Static initialization finishes before any instance initializer runs, so the string table is
    * already filled here.
    */
   public java.lang.String typeName = strings[1];

   public ItemStatus status = ItemStatus.Pending;

   public double startValue = 0;

   public boolean visible = false;

   public java.lang.String description = "";

   public java.lang.String label = "";

   public java.lang.String hint = "";

   public int maxLength = 128;

   public ConfigSource settings = new ConfigSource();

   public boolean dirty = false;

   public java.lang.ref.WeakReference<Owner22> owner = null;

   public boolean locked = false;

   public boolean readOnly = false;

   public boolean active = true;

   public Handler handler;

   public java.lang.String tooltip = "";

   public boolean selected = false;

   public static boolean globalFlag;

   protected void onLoaded() {
   }

   public abstract boolean run(StatusReporter status);

   public void writeXml(org.w3c.dom.Element parent) throws java.lang.Exception {
     try {
       org.w3c.dom.Document doc = parent.getOwnerDocument();
       org.w3c.dom.Element e = doc.createElement(strings[0]);
       settings.write(e, false, false);
       parent.appendChild(e);
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
       throw ex;
     }
   }

   public void readXml(org.w3c.dom.Element parent) throws java.lang.Exception {
     try {
       // Clearing first means a parent without the matching child leaves the settings empty rather
       // than holding stale values.
       settings.clear();
       org.w3c.dom.Element e = Xml.findChild(parent, strings[0], false);
       if (e != null) {
         settings.read(e);
       }
       // Called whether or not a child element was found, so subclasses also see the empty case.
       onLoaded();
     } catch (java.lang.Exception ex) {
       ErrorLog.log(ex);
       throw ex;
     }
   }

   private static final java.lang.String[] strings;

   // decodes the XOR-obfuscated string table
   static {
     java.lang.String[] encoded = {
       "jXu/YwZr", "SRc"
     };
     java.lang.String[] parts = new java.lang.String[encoded.length];
     // Each character is XORed with one of five keys picked by its position mod 5, and the result
     // is interned.
     for (int i = 0; i < encoded.length; i++) {
       char[] chars = encoded[i].toCharArray();
       for (int pos = 0; pos < chars.length; pos++) {
         int key;
         switch (pos % 5) {
           case 0:
             key = 25;
             break;
           case 1:
             key = 61;
             break;
           case 2:
             key = 1;
             break;
           case 3:
             key = 91;
             break;
           default:
             key = 48;
             break;
         }
         chars[pos] = (char) (chars[pos] ^ key);
       }
       parts[i] = new java.lang.String(chars).intern();
     }
     strings = parts;
   }

   /** whether a person may edit the job's settings, and whether its window blocks the others */
   public boolean editable = false;

   public boolean modal = false;
}
