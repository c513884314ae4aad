/*
 * Orders samples by ascending value, and equal values compare as 0.
 */
import java.util.Comparator;

public class SampleComparator
  implements Comparator<SampleValue>

{


	public int compare( SampleValue o1, SampleValue o2 )
	{


		try
		{


			if ( o1.value == o2.value )
				return 0;
			if ( o1.value >= o2.value )
				return 1;
			return -1;


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
		}



		// This is reached only when a comparison throws, for example on a null sample; the error
		// is logged and the two samples count as equal.
		return 0;
	}


}
