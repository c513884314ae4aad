import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MemoryMonitorPanel extends BoxPanel
    implements ActionListener
{
	/**
	* constructor
	*/

    public MemoryMonitorPanel
	(
		int nColumns
	)
    {
        super(Orientation.Horizontal, 0, null);

		try
		{
			for(int i = 0; i < nColumns; i++ )
			{
				JLabel label = new JLabel();

				label.setBorder(
					BorderFactory.createRaisedBevelBorder());

				addComponent(label, 8);

				labels.add(label);
			}
			
			refreshTimer.start();
		}
			
		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
    }

    //---------------------------------

	@Override
	public void actionPerformed
	(
		ActionEvent ev
	)
	{
		try
		{
			if( ev.getSource() == refreshTimer)
			{
				long timeatstart = System.currentTimeMillis();

				System.gc();

			    long timesince = System.currentTimeMillis();

				long freeMem = Runtime.getRuntime().freeMemory() / 1000000;

				String text = String.format(format, freeMem);

				try
				{
					labels.get(0).setText(text);

					if(freeMem < 50L)
						labels.get(0).setForeground(Color.red);
					else
						labels.get(0).setForeground(Color.blue);
				}

				catch(Exception e)
				{
					throw e;
				}
			}
		}

		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
    }

    //---------------------------------

    protected Timer refreshTimer = new javax.swing.Timer(5000, this);
    
    protected ArrayList<JLabel> labels = new ArrayList<JLabel>();

    private static final String format = decode("z\u000eJ\u001auQ\u0019B\u0010'EF\u000fZ1\u001c1m");
    
	// strings are stored XOR-encoded with a five-value key
	
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			
			switch (i % 5)
			{
				case 0:  key = 60; break;
				case 1:  key = 124; break;
				case 2:  key = 47; break;
				case 3:  key = 127; break;
				default: key = 85; break;
			}
			
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
}
