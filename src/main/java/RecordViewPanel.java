import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class RecordViewPanel
  extends BoxPanel
  implements ItemListener, Listener
{

  protected DataFile reader;
  protected JComboBox<String> modeBox;
  protected JList<String> recordList;

  public RecordViewPanel(DataFile baseFile)
  {
    super(Orientation.Vertical, 3, null);
    modeBox = new JComboBox<>();
    recordList = new JList<>();
    try
    {
      reader = baseFile;
      reader.getNotifier().addListener(this);
      BoxPanel optPanel = addBoxPanel(Orientation.Horizontal, 3, null, 0);
      optPanel.addComponent(new JLabel(strings[3]), 0);
      optPanel.addComponent(modeBox, 10);
      modeBox.addItem(strings[4]);
      modeBox.addItem(strings[6]);
      modeBox.addItem(strings[8]);
      modeBox.addItem(strings[7]);
      modeBox.setSelectedIndex(3);
      modeBox.addItemListener(this);
      recordList.setFont(new Font(strings[5], 0, 12));
      addComponent(new JScrollPane(recordList), 10);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  protected void refreshRecords()
  {
    int flag = Defaults.controlFlag;
    try
    {
      DefaultListModel listModel = new DefaultListModel();
      if (!reader.isLoaded())
      {
        recordList.setModel(listModel);
        return;
      }
      byte textHeader[] = reader.getTextHeader();
      // 40 lines of 80 characters each
      fill:
      {
        if (modeBox.getSelectedIndex() == 0)
        {
          for (int i1 = 0; i1 < 40; i1++)
          {
            listModel.addElement(new String(textHeader, i1 * 80, 80));
            if (flag != 0)
              break;
          }
          if (flag == 0)
            break fill;
        }
        String encoding = "";
        if (modeBox.getSelectedIndex() == 1)
          encoding = strings[1];
        else if (modeBox.getSelectedIndex() == 2)
          encoding = strings[0];
        else if (modeBox.getSelectedIndex() == 3)
          encoding = strings[2];
        for (int i2 = 0; i2 < 40; i2++)
        {
          listModel.addElement(new String(textHeader, i2 * 80, 80, encoding));
          if (flag != 0)
            break;
        }
      }
      recordList.setModel(listModel);
    }
    catch (Exception err)
    {
      ErrorLog.log(err);
    }
  }

  @Override
  public void onSelectionChanged(Object sender, Object data)
  {
    try
    {
      if (sender != reader)
        return;
      refreshRecords();
    }
    catch (Exception e)
    {
      ErrorLog.log(e);
    }
  }

  @Override
  public void itemStateChanged(ItemEvent e)
  {
    try
    {
      refreshRecords();
    }
    catch (Exception err)
    {
      ErrorLog.log(err);
    }
  }

  private static final String[] strings;

  // Decodes the XOR-masked string table.
  static
  {
    String[] s = new String[9];
    String s1 = "8\u0018N=\u0011I~8=\u0018";
    int k1 = -1;
    int l1 = 0;
    decode:
    do
    {
      String s2 = s1;
      char ac[] = s2.toCharArray();
      int pos = 0;
      int i = 0;
      int j1 = ac.length;
      if(j1 <= 1)
        i = 0;
      else
        i = 1;
      do
      {
        if(i == 0)
        {
          char c = ac[pos];
          char c1;
          switch(pos % 5)
          {
          default:
            c1 = ')';
            break;

          case 0: // '\0'
            c1 = 'q';
            break;

          case 1: // '\001'
            c1 = 'K';
            break;

          case 2: // '\002'
            c1 = '\001';
            break;

          case 3: // '\003'
            c1 = '\020';
            break;
          }
          ac[pos] = (char)(c ^ c1);
          pos++; i = 1;
          continue;
        }
        if(j1 <= pos)
          break;
        i = 0;
      } while(true);
      s2 = (new String(ac)).intern();
      switch(k1)
      {
      default:
        s[l1] = s2;
        s1 = "$\u0018,Qz2\u0002H";
        k1 = 0;
        l1 = 1;
        break;

      case 0: // '\0'
        s[l1] = s2;
        s1 = "8\u0009L \u001aF";
        k1 = 1;
        l1 = 2;
        break;

      case 1: // '\001'
        s[l1] = s2;
        s1 = "4%b\u007fM\u0018%f";
        k1 = 2;
        l1 = 3;
        break;

      case 2: // '\002'
        s[l1] = s2;
        s1 = "\"2rdL\u001ckeuO\u0010>md";
        k1 = 3;
        l1 = 4;
        break;

      case 3: // '\003'
        s[l1] = s2;
        s1 = "<$o\u007fZ\u0001*buM";
        k1 = 4;
        l1 = 5;
        break;

      case 4: // '\004'
        s[l1] = s2;
        s1 = "0\u0018BY`";
        k1 = 5;
        l1 = 6;
        break;

      case 5: // '\005'
        s[l1] = s2;
        s1 = "4\u0009BT`2";
        k1 = 6;
        l1 = 7;
        break;

      case 6: // '\006'
        s[l1] = s2;
        s1 = "=*uyG\\z";
        k1 = 7;
        l1 = 8;
        break;

      case 7: // '\007'
        s[l1] = s2;
        break decode;
      }
    } while(true);
    strings = s;
  }
}
