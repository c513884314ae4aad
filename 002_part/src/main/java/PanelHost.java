import javax.swing.JComponent;

public interface PanelHost {
	
	void addField(String name, String tip, String value, boolean bIsLink);
	
	void addComponent(JComponent component, String sName, String sDescription);
	
	void reset();
	
	void refresh();	 

	void close();
	
	JComponent createComponent(String className, String caption, String param);
	}
