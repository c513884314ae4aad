/**
 * Handling of input regions and range checking.
 */
public class RegionSelection {

	protected ResultDescriptor request;
	protected FieldSelection cache = new FieldSelection();

	protected boolean insideRegion;
	protected boolean outsideRegion;

	/**
	 * Constructor.
	 *
	 * @param request Region input to be used
	 * @exception Exception thrown by subroutine
	 */
	public RegionSelection(ResultDescriptor request)
	  throws Exception
	{
		try{
			AppContext3 context = AppContext3.getInstance();
			this.request = request;
	
			if(! this.request.checked)
			{
				throw new Exception(strings[0]);
			}
			if(this.request.count != 0)
				throw new Exception(strings[1]);
	
			insideRegion = context.getRegionSettings().isEnabled() && (request.regionMode == RangeMode.Inside);
			outsideRegion = context.getRegionSettings().isEnabled() && (request.regionMode == RangeMode.Outside);
	
			if(this.request.caption.equalsIgnoreCase(this.request.keyType))
			{
				LayerFactory.apply(Constants2.layer(0), this.request.value, request.regionMode);
			}
		
		}
		catch(Exception ex){ErrorLog.log(ex);  throw ex; }
	}
	
	private static final String[] strings;

	static {
		String[] encoded = new String[] {"\u007fkdT\u0015Bou\u0011\u0001\u000bjrT\u001dDw!\u0017\u001bN`j\u0011\u0017\u0011#h\u0000SHbo\u001a\u001c_#c\u0011SJsq\u0018\u001aNg!\u0000\u001c\u000bwi\u0011SYff\u001d\u001cE-", "j#g\u001d\u001f_fsT\u001cM#h\u0000\u0016Fp!\u0017\u0012Emn\u0000SIf!\u0015\u0003[oh\u0011\u0017\u000bwnT\u0007Cf!\u0006\u0016Ljn\u001a]"};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
			strings[n] = decode(encoded[n]);
	}

	// reverses the XOR masking of the stored strings
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++)
		{
			int key;
			switch (n % 5)
			{
				case 0: key = 43; break;
				case 1: key = 3; break;
				case 2: key = 1; break;
				case 3: key = 116; break;
				default: key = 115; break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

}
