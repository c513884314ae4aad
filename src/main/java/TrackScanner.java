public class TrackScanner extends PersistentItem
{
	public ActionContext tracks;
	public TrackContext context = new TrackContext();
	protected Action currentTrack;
	
	public TrackScanner()
	{
		boolean loopBreak = TrackScanner.abortFlag;
		locked = false;
		typeName = stringTable[0];
		readOnly = false;
		maxLength = 512;
		if(loopBreak) AppContext3.stateCounter++;
	}
	
	@Override
	protected void onLoaded() {
		try {
			typeName = settings.getString(stringTable[5], stringTable[6]);
			readOnly = settings.getBoolean(stringTable[4], false);
			locked = settings.getBoolean(stringTable[7], false);
		} catch (Exception ex) { ErrorLog.log(ex); }
	}

	protected boolean validateTracks()
	{
		boolean loopBreak = TrackScanner.abortFlag;
		try {
			if(tracks.getCount() < 1) {
				description = stringTable[2];
				visible = true;
				return false;
			}
			currentTrack = tracks.getAction(0);
			if(!currentTrack.hasInput()) {
				description = stringTable[1];
				visible = true;
				return false;
			}
			
			if(!currentTrack.isConfigured()) {
				description = stringTable[3];
				visible = true;
				return false;
			}

			context.active = true;
			
			for(int i = 0; i < tracks.getCount(); i++) 
			{
				Action sourceTrack = tracks.getAction(i);
				sourceTrack.context = context;
				sourceTrack.reset();
				if(loopBreak) break;
			}
			
			return true;
		}catch(Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
		}
		if(AppContext3.stateCounter == 0) return false;
		TrackScanner.abortFlag = !loopBreak;
		return false;
	}
	
	public static boolean abortFlag = false;
	@Override
	public boolean run(StatusReporter reporter)
	{
		boolean loopBreak = TrackScanner.abortFlag;
		try {
			if(!validateTracks()) return false;
			
			while(currentTrack.hasNext() && !dirty) 
			{
				DataSet2 output = currentTrack.next();
				
				for(int i = 1; i < tracks.getCount(); i++) 
				{
					Action driver = tracks.getAction(i);
					driver.setInput(output);
					output = driver.getOutput(0);
					if(loopBreak) break;
				}
				
				reporter.setMessage(currentTrack.getMessage());
				reporter.showWarning(currentTrack.warning);				
				if(loopBreak) break;
			}
			return true;
		}catch(Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
		}
		return false;
	}
	private static final String[] stringTable;
	static {
		String[] strings = new String[8];
		String[] encoded = { "7#m+.\u0014\"k&,G7n'<", "39gh-\u000e#q<k\u0014%g8k\u00154c,8G?m<#\u000e?erk\u0006qd$$\u0010qq<*\u0015%qh<\u000e%jh*G\"v-;G%j)?G#g)/\u0014qv:*\u00044q", "39gh-\u000b>uh\"\u0014qg%;\u0013(", "39gh-\u000e#q<k\u0014%g8k\u0001>w&/G?mh?\u00150a-8", "\u00154c,\u0004\u0009={", "\u0013(r-\u0005\u0006<g", "7#m+.\u0014\"k&,G7n'<", "\u000b>a#.\u0003" };
		for (int index = 0; index < strings.length; index++)
		{
			strings[index] = decode(encoded[index]);
		}
		stringTable = strings;
	}

	// XOR-decodes a string; the first character is decoded even when the string is shorter than two characters
	private static String decode(String encoded)
	{
		char[] d = encoded.toCharArray();
		int n = d.length;
		int k = 0;
		do
		{
			int m2;
			switch(k % 5)
			{
				case 0:
					m2 = 103; break;
				case 1:
					m2 = 81; break;
				case 2:
					m2 = 2; break;
				case 3:
					m2 = 72; break;
				default:
					m2 = 75; break;
			}
			d[k] = (char)(d[k] ^ m2);
			k++;
		} while(k < n);
		return new String(d).intern();
	}
}
