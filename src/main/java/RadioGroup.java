/*
 * Keeps a named group of radio buttons together with its builder and an index, adding each button
 * given to addButton except null ones.
 */
import java.util.ArrayList;

import javax.swing.JRadioButton;

public class RadioGroup
{
	final FormBuilder builder;
	public ArrayList<JRadioButton> buttons;
	public String groupName;
	public int index;
	public RadioGroup(FormBuilder builder, String name,int index)
	{
		this.builder=builder;
		buttons=new ArrayList<JRadioButton>();
		this.groupName=name;
		this.index=index;
	}
	public void addButton(JRadioButton button)
	{
		if(button!=null) buttons.add(button);
	}
}
