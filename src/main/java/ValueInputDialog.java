import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ValueInputDialog extends JDialog
                              implements ActionListener, Listener
  {
  //////////////////
  // Fields
  //////////////////

  // Controls
  protected FileChooserField inputField;
  protected FileChooserField outputField;
  protected JTextField positionField = new JTextField(strings[8]);
  protected JTextField firstValueField = new JTextField(strings[12]);
  protected JTextField stepField = new JTextField(strings[12]);
  protected JLabel statusLabel = new JLabel("");

  protected JButton okButton, cancelButton;

  private static final String[] strings;

  static
    {
    String[] encoded = new String[] {
      "N\u0019\u0017EXt\u0001\u0007\u0011\u0011s\u0002R\u000b^nQ\u0013Eb_6_<\u0011|\u0018\u001e\u0000\u001f",
      "Y\u0019\u001d\nB\u007fQ\u0013\u000b\u0011s\u001f\u0002\u0010E:\u0017\u001b\u0009T4",
      "N\u0019\u0017E^o\u0005\u0002\u0010E:\u001c\u0007\u0016E:\u0013\u0017EPt\u001e\u0006\rThQ\u0014\u000c]\u007fQ\u0006\rPtQ\u0006\rT:\u0018\u001c\u0015Dn_",
      "N\u0019\u0017E^o\u0005\u0002\u0010E:\u0017\u001b\u0009T:\u0014\n\u000cBn\u0002\\",
      "S\u001f\u0002\u0010E:\u0017\u001b\u0009T",
      "H\u0014\u0005\u0017Xn\u0014R\u0004\u0011r\u0014\u0013\u0001ThQ\u0014\u000cTv\u0015",
      "\\\u0018\u0000\u0016E:\u0007\u0013\u0009D\u007f",
      "I\u001e\u0007\u0011Y",
      "+",
      "Y\u0010\u001c\u0006Tv",
      "R\u0014\u0013\u0001ThQ\u0014\u000cTv\u0015",
      "U:",
      "+",
      "Y\u0014\u001c\u0011Th",
      "I\u0005\u0017\u0015",
      "X\u0008\u0006\u0000\u00112@_W\u0002-X",
      "U\u0004\u0006\u0015DnQ\u0014\u000c]\u007f"};

    strings = new String[encoded.length];

    // Decode each entry
    for (int index=0; index<encoded.length; index++)
      {
      char[] chars = encoded[index].toCharArray();

      for (int pos=0; pos<chars.length; pos++)
        {
        int mask;

        switch (pos % 5)
          {
          case 0:
            mask = 26;
            break;
          case 1:
            mask = 113;
            break;
          case 2:
            mask = 114;
            break;
          case 3:
            mask = 101;
            break;
          default:
            mask = 49;
            break;
          }

        chars[pos] = (char)(chars[pos] ^ mask);
        }

      strings[index] = new String(chars).intern();
      }
    }



  //////////////////
  // Methods
  //////////////////

  /**
   * Constructor.
   */

  public ValueInputDialog()
    {
    try
      {
      inputField = new FileChooserField(
        false, 3, strings[4], this);

      outputField = new FileChooserField(
        false, 3, strings[16], this);
      outputField.enablePathEditing();

      BoxPanel browsePanel = BoxPanel.create(0, null);

      browsePanel.addControl(inputField, 0);
      browsePanel.addControl(outputField, 0);

      // Position, first value and step controls
      GridLayoutHelper helper = browsePanel.addGrid(3, strings[10], 0);

      helper.addRow(0, new JLabel(strings[15]), positionField);
      helper.addRow(1, new JLabel(strings[6]), firstValueField);
      helper.addRow(2, new JLabel(strings[14]), stepField);

      // Buttons
      BoxPanel commandPanel = new BoxPanel(
        Orientation.Horizontal, 3, null);

      okButton = commandPanel.addButton(strings[11], this, 0);
      cancelButton = commandPanel.addButton(strings[9], this, 0);
      commandPanel.addControl(statusLabel, 10);

      // Add components
      getContentPane().add(browsePanel, strings[13]);
      getContentPane().add(commandPanel, strings[7]);

      setModalityType(ModalityType.APPLICATION_MODAL);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      pack();
      setSize(850, getSize().height);
      setTitle(strings[5]);
      setLocationRelativeTo(null);
      setVisible(true);
      requestFocus();
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }

  public void onSelectionChanged(Object sender, Object arg)
    {
    // No response needed
    }

  /**
   *  Ensure input is valid.
   */

  public boolean validateInput()
    {
    try
      {
      String input = inputField.getPath();
      String output = outputField.getPath();

      statusLabel.setForeground(Color.RED);

      if (!FileUtil.exists(input))
        {
        // Need input
        statusLabel.setText(strings[1]);
        return false;
        }

      DataFile inputFile = new DataFile();
      inputFile.open(input);

      if (!inputFile.isValid())
        {
        // Invalid input
        statusLabel.setText(strings[0]);
        return false;
        }

      if (FileUtil.exists(output))
        {
        // Output exists
        statusLabel.setText(strings[3]);
        return false;
        }

      // If the output file is the same as the
      // input file...
      if (input.equalsIgnoreCase(output))
        {
        // Output file can't be the same
        // as input, must be different
        statusLabel.setText(strings[2]);
        return false;
        }

      // Clear status before processing
      statusLabel.setForeground(Color.BLUE);
      statusLabel.setText("");
      statusLabel.paintImmediately(0, 0, 1000, 30);

      // Process data
      inputFile.process(
        output,
        FieldParser.getInt(positionField, 1, 1, 237) - 1,
        FieldParser.getInt(firstValueField, 1, -9999999, 999999999),
        FieldParser.getInt(stepField, 1, -9999999, 999999999));

      return true;
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }

    return false;
    }



  /**
   * Handle command button click.
   *
   *  @param  event  Event info.
   */

  @Override
  public void actionPerformed(ActionEvent event)
    {
    try
      {
      // OK?
      if (event.getSource() == okButton)
        {
        // Validation success?
        if (!validateInput())
          return;

        dispose();
        }

      // Cancel?
      else if (event.getSource() == cancelButton)
        {
        dispose();
        }
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }
  }
