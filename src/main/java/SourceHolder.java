/**
 *  Holds a source value; its string form is empty
 **/

public class SourceHolder
{


	EditableValue source;


	public SourceHolder( EditableValue source )
	{
		this.source = source;
	}


	public EditableValue getSource()
	{
		return source;
	}


	public String toString()
	{
		return "";
	}



}
