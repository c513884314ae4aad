import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/** An internal frame that wraps a single component. */
public class ContentFrame extends JInternalFrame
	{	
	/** The contained view.*/
	protected JComponent content;
	
	/** Getter for the contained view.*/
	public JComponent getContent()
		{
		return content;
		}
	
	private final static String constraint;
	static 
	{
	    char[] chars=(":f`dC\u000b").toCharArray();
	    int index=0;
			do
			{
		    char x;
		    switch(index%5)
		    {
		    	case 0: x=(char)(chars[index]^121);break;
		    	case 1: x=(char)(chars[index]^3);break;
		    	case 2: x=(char)(chars[index]^14);break;
		    	case 3: x=(char)(chars[index]^16);break;
		    	default: x=(char)(chars[index]^38);break;
		    }
		    
		    chars[index]=x;
		    
		    index++;
			}
			while(index<chars.length);
			
			constraint=(new String(chars)).intern();
	}
	
	public ContentFrame(JComponent graph,String title)	
		{
		super(title,true,true,true,true);
		try
			{
			content=graph;
			setSize(800,700);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(content,constraint);
			}		
		catch(Exception e)
			{
			ErrorLog.report(e);
			}
		}
	}
