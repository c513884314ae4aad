	/**
	 * Keeps per-index counters for one SampleSet: position, weight and count, with weight and
	 * count starting at zero.
	 */
	public class SampleState
	{
		final SampleSet owner;

		public int position;
		public int index;
		public double weight;
		public int count;
		
		public SampleState(SampleSet owner, int index)
		{
			this.owner = owner;
			weight = 0;
			count = 0;
			this.index = index;
		}
	}
