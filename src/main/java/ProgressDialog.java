import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Timer;

/** simple progress dialog that runs its task once the timer has ticked three times */

public class ProgressDialog extends JDialog implements ActionListener, Browsable
{
    protected JProgressBar progressBar = new JProgressBar();
    protected JTextField statusField = new JTextField("");
    protected BaseSeries task;
    protected boolean finished = false;
    protected Timer pollTimer = new Timer(100, this);
    protected int tickCount = 0;
    
    public ProgressDialog(BaseSeries task, String title)
    {   
        try
        {
            this.task = task;
            getContentPane().setLayout(new BorderLayout());
            BoxPanel p = new BoxPanel(Orientation.Vertical, 3, null);
        
            p.addComponent(statusField, 0);

            p.addComponent(progressBar, 0);
            progressBar.setMinimum(0);
            progressBar.setMaximum(1000);

            getContentPane().add(p, strings[0]);
    
            pollTimer.start();

            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            pack();
            setSize(getSize().width + 300, getSize().height);
            setTitle(title);
            setLocationRelativeTo(null);
            setVisible(true);
            requestFocus();
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    @Override
    public void setProgress(double progress)
    {
        try
        {
            progress = Math.max(progress, 0);
            progress = Math.min(progress, 99.99);
            progressBar.setValue((int)(10.0 * progress));
            progressBar.paintImmediately(0,0,500,30);
        }
        catch (Exception e) { ErrorLog.log(e); }
    }
    
    public void setStatus (String status)
    {
        try
        {
            statusField.setText(status);
            statusField.paintImmediately(0,0,500,30);
        }
        catch (Exception e) { ErrorLog.log(e); }
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        try
        {
            if (e.getSource() != pollTimer) return;
            System.out.println(strings[2] + tickCount);
            tickCount++;
            if (tickCount >= 3)
            {
                pollTimer.stop();
                pollTimer = null;
                if (!finished) 
                {
                    finished = true;
                    task.run(AppContext3.getContext().getSession().getStore(), this);
                    System.out.println(strings[3]); 
                    dispose();
                    return;
                }
                System.out.println(strings[1]);
                dispose();
                return;
            }
        }
        catch (Exception ex) { ErrorLog.log(ex); }
    }
    private static final String[] strings = decode(new String[] { 
        "\u001brq*D*",
        "\u000c\u007fz~U9dt~I9s?,T67~2S=v{'",
        "\u0008ep9S=dl~U1tt~",
        "\u000cvl5\u0001>~q7R0r{",
});

    /** strings are stored masked with a repeating five-value XOR key */
    private static String[] decode(String[] masked)
    {
        final int[] key = { 88, 23, 31, 94, 33 };
        String[] result = new String[masked.length];
        for (int n = 0; n < masked.length; n++)
        {
            char[] chars = masked[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                chars[i] = (char)(chars[i] ^ key[i % 5]);
            }
            result[n] = new String(chars).intern();
        }
        return result;
    }

}
