/**
 * Holds a float sample array and a ready flag, bound to the store that creates it.
 */
public class FloatBlock
{


    public float[] samples;

    public boolean ready;

    final BlockStore owner;


    protected FloatBlock( BlockStore owner )
    {
        this.owner = owner;
    }
    
    
        
}
