import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.Timer;

/////////////////////////////////////
public class SettingsDialog extends JDialog implements ActionListener
{
    protected Timer timer = new Timer(1000, this);
    protected boolean requested = false;
    protected int ticks = 0;
    protected TaskPanel progressPanel;
    protected JButton cancelButton = new JButton(strings[0]);
    protected Owner22 worker;

    public static int instances;

    private static final String[] strings;

    static
    {
        String[] encoded = { "5\u0016J8}", "?\u0017U$j\u0002@\u0005", "%\u0015P?p", "5\u001fK?}\u0004", "<\u0015G88\u0010\u0013K\"k\u001e\u001fAe", "%\u000eD9l\u001f\u0014Bkl\u001e\u001f\u0005!w\u0014\u0009\u000b" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            do
            {
                int key;
                switch (pos % 5)
                {
                    case 0: key = 118; break;
                    case 1: key = 122; break;
                    case 2: key = 37; break;
                    case 3: key = 75; break;
                    default: key = 24; break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public SettingsDialog(Config4 conf)
    {
        try {
            this.getContentPane().setLayout(new BorderLayout());

            worker = new Owner22();

            this.progressPanel = new TaskPanel(worker);

            this.getContentPane().add(progressPanel, strings[3]);

            BoxPanel buttons = new BoxPanel(Orientation.Horizontal, 3, null);

            buttons.addSpacing(10);
            buttons.addItem(this.cancelButton, 0);
            buttons.addSpacing(10);

            this.cancelButton.setEnabled(false);
            this.cancelButton.addActionListener(this);

            this.getContentPane().add(buttons, strings[2]);

            if (conf == null) conf = AppContext3.instance().getConfig();
            this.worker.setConfig(conf);

            this.timer.start();

            this.setSize(700, 450 + conf.entryCount() * 14);
            this.setLocationRelativeTo(null);
            this.setTitle(strings[1] + AppContext3.instance().getDisplayName());
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            this.setVisible(true);
            this.requestFocus();
		} catch (Exception e) {
		    ErrorLog.log(e);
		}
    }

    public SettingsDialog(Config4 conf, String title)
    {
        try {
            this.getContentPane().setLayout(new BorderLayout());

            worker = new Owner22();

            this.progressPanel = new TaskPanel(worker);

            this.getContentPane().add(progressPanel, strings[3]);

            BoxPanel buttons = new BoxPanel(Orientation.Horizontal, 3, null);

            buttons.addSpacing(10);
            buttons.addItem(this.cancelButton, 0);
            buttons.addSpacing(10);

            this.cancelButton.setEnabled(false);
            this.cancelButton.addActionListener(this);

            this.getContentPane().add(buttons, strings[2]);

            if (conf == null) conf = AppContext3.instance().getConfig();
            this.worker.setConfig(conf);

            this.timer.start();

            this.setSize(700, 450 + conf.entryCount() * 14);
            this.setLocationRelativeTo(null);
            this.setTitle(strings[1] + title);
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            this.setVisible(true);
            this.requestFocus();
		} catch (Exception e) {
		    ErrorLog.log(e);
		}
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        try {
            if (event.getSource() == timer)
            {
                this.ticks++;

                if (this.ticks <= 1) return;

                if (!requested)
                {
                    System.out.println(strings[5]);
                    requested = true;
                    this.worker.begin();
                }
                else if (!this.worker.isAlive())
                {
                    if (this.worker.isFinished())
                    {
                        System.out.println(strings[4]);
                        this.progressPanel.refresh();
                        this.timer.stop();
                        this.cancelButton.setEnabled(true);

                        this.dispose();
                    }
                }
                else
                {
                    this.progressPanel.refresh();
                }
            }
            if (event.getSource() == this.cancelButton)
            {
                this.dispose();
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
