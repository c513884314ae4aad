import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ChoiceDialog
    extends JDialog
    implements ActionListener, Listener {
  public ChoiceDialog() {
    try {
      app=AppContext3.getInstance();

      getContentPane().setLayout(new BorderLayout());
      BoxPanel pan=new BoxPanel(Orientation.Vertical, 3, null);
      choices=new RadioGroupPanel(Orientation.Vertical,
        labels[5],
        Distribution.values()[0].Description,
        Distribution.values()[1].Description,
        Distribution.values()[2].Description);

      pan.addComponent(choices, 0);

      BoxPanel buttons=new BoxPanel(Orientation.Horizontal,
          3, null);
      buttons.addComponent(okButton, 0);
      buttons.addComponent(cancelButton, 0);
      buttons.addSpace(10);

      okButton.addActionListener(this);
      cancelButton.addActionListener(this);

      getContentPane().add(pan, labels[3]);
      getContentPane().add(buttons, labels[4]);

      this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
      this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      this.pack();
      setTitle(labels[0]);
      setLocationRelativeTo(null);
    } catch (Exception x) {
      ErrorLog.log(x);
    }


  }

  public void showDialog() {
    try {
      confirmed=false;
      try
      {
        Distribution dist=app.getDistribution();
        int index=Codec.toIndex(dist);
        choices.selectIndex(index);
      }
      catch(Exception x)
      {
        // keep the current selection
      }
      setVisible(true);
      requestFocus();
    } catch (Exception x) {
      ErrorLog.log(x);
    }
  }

  public void onSelectionChanged(Object sender, Object message)
  {

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      if (e.getSource() == okButton) {
        Distribution dist=Codec.fromIndex(choices.getSelectedIndex());
        app.setDistribution(dist);
        confirmed=true;
        dispose();
      }
      if (e.getSource() == cancelButton) {
        dispose();
      }
    } catch (Exception x) {
      ErrorLog.log(x);
    }
  }

  protected AppContext3 app;
  protected RadioGroupPanel choices;
  protected JButton okButton = new JButton(labels[1]);
  protected JButton cancelButton = new JButton(labels[2]);
  public boolean confirmed = false;

  private static final String[] labels = {decode("\u00072\u0008!R*9\u000e!I,5"), decode("\u000c\u0010"), decode("\u0000:\u00156E/"),
      decode("\u0000>\u0015!E1"), decode("\u00104\u000e!H"), decode("\u00072\u0008!R*9\u000e!I,5[:Fc/\u00130\u0000&(\u000f<M\"/\u001e&")};

  // strings are kept XOR-scrambled with a rotating five-value key
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int pos = 0; pos < chars.length; pos++) {
      chars[pos] ^= keyAt(pos);
    }
    return new String(chars).intern();
  }

  private static int keyAt(int pos) {
    switch (pos % 5) {
      case 0:
        return 67;
      case 1:
        return 91;
      case 2:
        return 123;
      case 3:
        return 85;
    }
    return 32;
  }
}
