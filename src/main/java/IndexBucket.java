/*
 * Groups integer values under an integer key; building one can advance a shared global counter.
 */
import java.util.ArrayList;

public class IndexBucket
{
	public int key;
	public ArrayList<Integer> values = new ArrayList<Integer>();
	public int count = 0;
	
	public IndexBucket(int key) {
		int counter = GlobalState.counter;
		this.key = key;
		// GlobalState.counter advances only while AppContext3.stateCounter is nonzero.
		if(AppContext3.stateCounter != 0) {
			counter++;
			GlobalState.counter = counter;
		}
	}
}
