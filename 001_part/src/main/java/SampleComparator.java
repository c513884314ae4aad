import java.util.Comparator;

public class SampleComparator
  implements Comparator<Sample>

{


	public int compare( Sample o1, Sample o2 )
	{


		try
		{


			if ( o1.value == o2.value )
				return (int)0;
			if ( o1.value >= o2.value )
				return (int)1;
			return (int)-1;


		}
		catch ( Exception err )
		{
			ErrorLog.report( err );
		}



		return (int)0;
	}


}
