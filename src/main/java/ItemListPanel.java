import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class ItemListPanel extends BoxPanel implements ActionListener, ItemListener, Listener, ListenerHost {

   public ItemListPanel(Listener listener) {
      super(Orientation.Horizontal, 3, strings[5]);
      try {
         changeSupport.addListener(listener);
         repository = AppContext3.instance().getRepository();
         repository.addListener(this);
         addComponent(selector, 100);
         selector.getItems().addListener(this);
         refreshButton = ButtonFactory.create(this, ActionType.Refresh, this);
         newButton = ButtonFactory.create(this, ActionType.FileNew, this);
         reload();
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }
   
   @Override
   public void onVersionEvent(String versionName, ChangeType what) {
      try {
         if (what != ChangeType.VersionAdded) return;
         reload();
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }
   
   
   public String getSelectedItem() {
      try {
         return selector.getSelection();
      } catch (Exception e) {
         ErrorLog.log(e);
         return null;
      }
   }
   
   public void reload() {
      try {
         ArrayList<String> items = repository.getItems();
         selector.setItems(items);
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }
   
   public void onSelectionChanged(Object sender, Object context) {
      try {
         if (sender == selector)
            changeSupport.fireChanged(this, null);
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }
   
   
   @Override
   public void itemStateChanged(ItemEvent e) {
   
   }
   
   @Override
   public void actionPerformed(ActionEvent e) {
      try {
         if (e.getSource() == refreshButton) {
            reload();
         }
         else if (e.getSource() == newButton) {
            String newItem = JOptionPane.showInputDialog(null, strings[2], strings[4], JOptionPane.PLAIN_MESSAGE);
            if (newItem == null) return;
            if (newItem.length() < 1) JOptionPane.showMessageDialog(null, strings[3], strings[1], JOptionPane.ERROR_MESSAGE);
            else if (!StringUtil.isValid(newItem, true, true)) JOptionPane.showMessageDialog(null, strings[0], strings[1], JOptionPane.ERROR_MESSAGE);
            else {
               newItem = repository.create(newItem);
               selector.select(newItem);
               changeSupport.fireChanged(this, null);
            }
         }
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }

   /////////////////////////////////////////////////////////////////////////////////
   //
   // protected:
   protected ItemRepository repository;
   protected ListSelector selector = new ListSelector();
   protected JButton refreshButton;
   protected JButton newButton;
   protected ChangeNotifier changeSupport = new ChangeNotifier();
   private static final String[] strings;

   static {
      String[] encoded = { "&Vk\u0016\u000f\u0013Sk\u0016\u000c\u0013G.^\u000e\u001eZ.Y\u000f\u001eG.Z\u0004\u0006JkD\u0012^\u001ej_\u0006\u001bJ}\u001aA\u0001NoU\u0004\u0001\u0012.\u0011LU\u001eoX\u0005R\u0019Q\u0011O", "<[y\u0016\u0017\u0017L}_\u000e\u001c", "<_cSA\u001dX.B\u0009\u0017\u001e`S\u0016RHkD\u0012\u001bQ`\u000c", "\"RkW\u0012\u0017\u001ekX\u0015\u0017L.WA\u001c_cSO", "<[y\u0016\u0017\u0017L}_\u000e\u001c", "$[|E\u0008\u001dP" };
      strings = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
         strings[n] = decode(encoded[n]);
      }
   }

   // undoes the XOR scrambling of the string table
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int pos = 0;
      do {
         int key;
         switch (pos % 5) {
            case 0: key = 114; break;
            case 1: key = 62; break;
            case 2: key = 14; break;
            case 3: key = 54; break;
            default: key = 97; break;
         }
         chars[pos] = (char) (chars[pos] ^ key);
         pos++;
      } while (pos < chars.length);
      return new String(chars).intern();
   }

}
