/*
 * Keeps a shared list of Layer objects that callers add to, remove from, and search either by the
 * name of a layer's point or by its owning task. Every access locks the synchronized list itself,
 * so a search never sees a change partway through its iteration. Failures are logged instead of
 * thrown. A search that fails or finds nothing returns null.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerList implements RecordWriter
{
    /**
     * A synchronized wrapper guards single calls only, so iteration still needs an explicit lock
     * on this object.
     */
    List<Layer> items;

   
    public LayerList()
    {
        try{items = Collections.synchronizedList(new ArrayList<Layer>());}
        catch(Exception e){ErrorLog.record(e);}
    }


    public void addLayer(Layer layer)
    {
        try
        {
            synchronized(items)
            {
                items.add(layer);
            }
        }
        catch(Exception e){ErrorLog.record(e);}
    }


    public void removeLayer(Layer layer)
    {
        try
        {
            synchronized(items)
            {
                // Removes the first element equal to the given layer; if the layer is absent, the
                // list is left unchanged.
                items.remove(layer);
            }
        }
        catch(Exception e){ErrorLog.record(e);}
    }


    // Finds an existing layer with the given name
    public Layer findByName(String name)
    {
        try
        {
            synchronized(items)
            {
                for(Layer i: items) if(i != null)
                {
                    Point2 point = i.getPoint();
                    try
                    {
                        // Layers without a point have no name to match and are skipped.
                        if(point == null) continue;
                        // The first match in insertion order wins. A null point name throws here,
                        // which ends the search with a logged error and a null result.
                        if(point.getName().equals(name))
                        {
                            return i;
                        }
                    }
                    catch(Exception e){throw e;}
                }
                return null;
            }
        }
        catch(Exception e){ErrorLog.record(e);}
        return null;
    }


    // Finds the layer that belongs to the given task
    Layer findBySource(Task2 task)
    {
        try
        {
            synchronized(items)
            {
                for(Layer t: items)
                {
                    try{if(t == null) continue;}
                    catch(Exception e){throw e;}
                    // Matches by identity, not equals, so only the very same task instance
                    // qualifies.
                    if(t.getTask() == task)
                    {
                        return t;
                    }
                }
                return null;
            }
        }
        catch(Exception e){ErrorLog.record(e);}
        return null;
    }


	@Override
	public void writeRecord(Object id, double position, String data)
		throws InterruptedException
	{

	}


	@Override
	public void writeValue(Object id, double offset)
		throws InterruptedException
	{

	}


	@Override
	public void writeText(Object id, String text)
		throws InterruptedException
	{

	}

    @Override
    public void writeObject(Object sender)
        throws InterruptedException
    {

    }
}
