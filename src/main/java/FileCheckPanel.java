import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class FileCheckPanel
  extends BoxPanel
  implements ProcessStep, Listener
{

  protected Project dataHolder;
  protected FileSet fileList;
  protected JLabel statusLabel;
  protected double totalSize;

  public FileCheckPanel(Project dataHolder)
  {
    super(Orientation.Vertical, 3, null);
    fileList = new FileSet(strings[2]);
    statusLabel = new JLabel(" ");
    totalSize = 0.0D;
    try
    {
      this.dataHolder = dataHolder;
      addComponent(fileList, 10);
      addComponent(statusLabel, 0);
      fileList.getNotifier().addListener(this);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void onSelectionChanged(Object sender, Object arg1)
  {
    try
    {
      isReady();
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public ChangeNotifier getState()
  {
    return null;
  }

  protected void collectValidFiles()
  {
    int flag = Project.controlFlag;
    try
    {
      totalSize = 0.0D;
      ArrayList SValid = new ArrayList();
      Iterator iter = fileList.getFiles().iterator();
      while (iter.hasNext())
      {
        String fileName = (String)iter.next();
        DataFile df = new DataFile();
        df.load(fileName);
        if (df.isLoaded())
        {
          SValid.add(fileName);
          totalSize += df.getSize();
          if (flag == 0)
            continue;
        }
        JOptionPane.showMessageDialog(null, fileName + strings[3], " ", 0);
        if (flag != 0)
          break;
      }
      fileList.setFiles(SValid, false);
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public boolean isReady()
  {
    try
    {
      collectValidFiles();
      if (fileList.getFiles().size() < 1)
      {
        statusLabel.setForeground(Color.red);
        statusLabel.setText(strings[1]);
        return false;
      }
      statusLabel.setForeground(Color.blue);
      statusLabel.setText(strings[0]);
      return true;
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
    return false;
  }

  @Override
  public void initialize()
  {
    try
    {
      dataHolder.files = fileList.getFiles();
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  @Override
  public void shutdown()
  {
    try
    {
      isReady();
    }
    catch (Exception ex)
    {
      ErrorLog.log(ex);
    }
  }

  private static final String[] strings;

  // Decodes the XOR-masked string table.
  static
  {
    String[] s = new String[4];
    String s1 = "$H]~GPFQaG\u0003\u0000OdN\u001c\u0000Zh\u0002\u0019MHbP\u0004E\\#";
    int l = -1;
    int i1 = 0;
    decode:
    do
    {
      String s2 = s1;
      char ac[] = s2.toCharArray();
      int pos = 0;
      int j = 0;
      int k = ac.length;
      if(k <= 1)
        j = 0;
      else
        j = 1;
      do
      {
        if(j == 0)
        {
          char c = ac[pos];
          char c1;
          switch(pos % 5)
          {
          default:
            c1 = '"';
            break;

          case 0: // '\0'
            c1 = 'p';
            break;

          case 1: // '\001'
            c1 = ' ';
            break;

          case 2: // '\002'
            c1 = '8';
            break;

          case 3: // '\003'
            c1 = '\r';
            break;
          }
          ac[pos] = (char)(c ^ c1);
          pos++; j = 1;
          continue;
        }
        if(k <= pos)
          break;
        j = 0;
      } while(true);
      s2 = (new String(ac)).intern();
      switch(l)
      {
      default:
        s[i1] = s2;
        s1 = "1D\\-C\u0004\u0000ThC\u0003T\u0018bL\u0015\u0000kHe]y\u0018kK\u001cE\u0016";
        l = 0;
        i1 = 1;
        break;

      case 0: // '\0'
        s[i1] = s2;
        s1 = "#e\u007f {PFQaG\u0003";
        l = 1;
        i1 = 2;
        break;

      case 1: // '\001'
        s[i1] = s2;
        s1 = "PIK-L\u001fT\u0018l\u0002#e\u007f {PFQaGJ\u0000Qy\u0002\u0019S\u0018aG\u0016T\u0018bW\u0004\u000e";
        l = 2;
        i1 = 3;
        break;

      case 2: // '\002'
        s[i1] = s2;
        break decode;
      }
    } while(true);
    strings = s;
  }
}
