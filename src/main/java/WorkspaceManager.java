import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class WorkspaceManager {
	static WorkspaceManager instance;

	String lastFolder = "";
	String lastName = "";
	String lastPath = "";
	boolean ready = false;
	Exception lastError = null;

	String customDirectory = "";
	String outputDirectory = "";

	LayerList state = new LayerList();
	TaskStore taskStore = null;

	private static final String[] lookupStrings;
	static {
		folderName = decode("m09q\u0017v");
		String[] parts = new String[19];
		parts[0] = decode("A$#o\rve `\u0009ge9i\u0007\"#\"m\u0006g7m");
		parts[1] = decode("v$>j\u0011");
		parts[2] = decode(",*8u");
		parts[3] = decode(",1,r\u0009");
		parts[4] = decode("/1,r\u0009");
		parts[5] = decode("/,#q\u0017v");
		parts[6] = decode("w+#`\u000fg!");
		parts[7] = decode("/,)");
		parts[8] = decode(",6(u\u0016k+*r");
		parts[9] = decode("L*9!\u0003\"1,r\u00098e");
		parts[10] = decode("L*md\u000cv74!\rde9i\u0007\"1,r\u0009\"");
		parts[11] = decode("L*mr\u0007v1$o\u0005qe\"gBv-(!\u0016c6&!");
		parts[12] = decode("n,/");
		parts[13] = decode("A$#o\rve+h\u000cfe");
		parts[14] = decode("\",#!");
		parts[15] = decode(",)\"f");
		parts[16] = decode("h$;`");
		parts[17] = decode("V-(!\u0012p**s\u0003ob>!\u0008c7mv\u0003qe#n\u0016\"#\"t\u000cf\u007fm`Bv$>jBa$#o\rve?t\u000c\",#!\u0003\"5?n\u0001g6>!\rde$u\u0011\"*:o");
		parts[18] = decode("//,s");
		lookupStrings = parts;
	}

	/** Removes the XOR mask from a stored string; the first character is always processed. */
	private static String decode(String text) {
		char[] aChars = text.toCharArray();
		int key = 0;
		do {
			switch (key % 5) {
			case 0:
				aChars[key] = (char) (aChars[key] ^ 2);
				break;
			case 1:
				aChars[key] = (char) (aChars[key] ^ 69);
				break;
			case 2:
				aChars[key] = (char) (aChars[key] ^ 77);
				break;
			case 3:
				aChars[key] = (char) (aChars[key] ^ 1);
				break;
			default:
				aChars[key] = (char) (aChars[key] ^ 98);
				break;
			}
			key++;
		} while (key < aChars.length);
		return new String(aChars).intern();
	}

	WorkspaceManager() {
	}

	public static WorkspaceManager getInstance() {
		if (instance == null) {
			instance = new WorkspaceManager();
		}

		return instance;
	}

	public void submit(TaskHandle handle) {
		try {
			TaskStore store = getStore();
			store.submit(handle);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void cancel(TaskHandle handle) {
		try {
			TaskStore store = getStore();
			store.cancel(handle);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void attach(String name, ResultListener listener) {
		try {
			TaskStore store = getStore();
			store.attach(name, listener);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public boolean contains(TaskHandle handle) {
		try {
			return getStore().contains(handle);
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	public boolean detach(String name, ResultListener listener) {
		try {
			TaskStore pool = getStore();
			return pool.detach(name, listener);
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	public void dispose(ResultListener listener) {
		try {
			TaskStore pool = getStore();
			pool.dispose(listener);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public RecordWriter getState() {
		return state;
	}

	public TaskStore getStore() throws Exception {
		try {
			if (taskStore == null) {
				taskStore = new TaskStore(getWorkingDirectory());
			}
		} catch (Exception e) {
			throw e;
		}

		return taskStore;
	}

	public void removeAll(ArrayList<String> keys) {
		try {
			if (keys == null)
				return;

			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				remove(key);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void remove(String uniqueKey) {
		try {
			TaskStore pool = getStore();
			pool.remove(uniqueKey);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public Point2 load(String uniqueKey) {
		try {
			TaskStore pool = getStore();
			return pool.load(uniqueKey);
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public ArrayList<String> list(ListFilter filter) {
		ArrayList<String> result;
		try {
			result = getStore().list(filter);
		} catch (Exception e) {
			ErrorLog.log(e);
			result = new ArrayList<String>();
		}

		return result;
	}

	public ArrayList<String> listAll() {
		ArrayList<String> result = new ArrayList<String>();
		try {
			result = getStore().listAll();
		} catch (Exception e) {
			ErrorLog.log(e);
			result = new ArrayList<String>();
		}

		return result;
	}

	public void launch(String taskId, String taskName) throws Exception {
		String basePath = resolveIndexPath(taskId);
		String configPath = resolveMetaPath(taskId);
		File baseFile = new File(basePath);
		File configFile = new File(configPath);

		try {
			if( !baseFile.exists() ) {
				throw new Exception( lookupStrings[10] + taskId );
			}
		} catch (Exception e) {
			throw e;
		}

		try {
			if( !configFile.exists() ) {
				throw new Exception( lookupStrings[11] + taskId );
			}
		} catch (Exception e) {
			throw e;
		}

		Point2 point2 = Point2.open(basePath);
		ConfigSource configSource = new ConfigSource();
		configSource.load(configPath);

		Class<?> taskClass = Class.forName( ClassNames.resolve( taskName ) );
		Object instance = taskClass.newInstance();

		try {
			if( !( instance instanceof Task2 ) ) {
				throw new Exception( lookupStrings[9] + taskName + "" );
			}
		} catch (Exception e) {
			throw e;
		}

		Task2 task = ( Task2 )instance;
		TaskRunner taskRunner = new TaskRunner( task, configSource, point2, basePath );
		state.addLayer( taskRunner );

		taskRunner.start();
	}

	public String resolveFile(String taskId) throws Exception {
		String workingDir = getWorkingDirectory();
		String filePath = workingDir + File.separator + taskId + lookupStrings[2];
		return filePath;
	}

	public String resolveIndexPath(String taskId) throws Exception {
		String workingDir = getWorkingDirectory();
		String filePath = workingDir + File.separator + taskId + lookupStrings[3];
		return filePath;
	}

	public String resolveMetaPath(String taskId) throws Exception {
		String workingDir = getWorkingDirectory();
		return workingDir + File.separator + taskId + lookupStrings[8];
	}

	public String resolveLogPath(String taskId) throws Exception {
		String workingDir = getWorkingDirectory();
		return workingDir + File.separator + taskId + lookupStrings[15];
	}

	public void setOutputDirectory(String outputDirectory) throws Exception {
		File file = new File(outputDirectory);

		try {
			if (!file.exists()) {
				if (!file.mkdirs()) {
					throw new Exception(lookupStrings[0] + outputDirectory);
				}
			}
		} catch (Exception e) {
			throw e;
		}

		this.outputDirectory = outputDirectory;
	}

	public String getOutputDirectory() throws Exception {
		if (!outputDirectory.equals("")) {
			File outputDir = new File(outputDirectory);

			try {
				if (!outputDir.exists()) {
					if (!outputDir.mkdirs()) {
						throw new Exception(lookupStrings[0] + outputDirectory);
					}
				}
			} catch (Exception e) {
				throw e;
			}
			return outputDirectory;
		}

		AppContext context = AppContext.get();
		String dir = context.getWorkDir();

		String directory = dir + File.separator + folderName;
		File workingDir = new File(directory);

		try {
			if (!workingDir.exists()) {
				if (!workingDir.mkdirs()) {
					throw new Exception(lookupStrings[0] + directory);
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return directory;
	}

	String getWorkingDirectory() throws Exception {
		String dir;

		AppContext context = AppContext.get();
		dir = context.getWorkDir();
		if( !customDirectory.equals( "" ) ) { dir = customDirectory; }

		String directory = dir + File.separator + lookupStrings[1];
		File workingDir = new File(directory);
		try {
			if (!workingDir.exists()) {
				if (!workingDir.mkdirs()) {
					throw new Exception(lookupStrings[0] + directory);
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return directory;
	}

	public String getInputArg(String[] args) {
		if (args == null)
			return "";

		for (int i = 0; i < ( args.length - 1 ); i++) {
			String key = args[i];
			String value = args[i + 1];

			if (key.equals(lookupStrings[5])) {
				return value;
			}
		}

		return "";
	}

	public String getOutputArg(String[] args) {
		if (args == null)
			return "";

		for (int i = 0; i < ( args.length - 1 ); i++) {
			String key = args[i];
			String value = args[i + 1];

			if (key.equals(lookupStrings[7])) {
				return value;
			}
		}

		return "";
	}

	public String getNameArg(String[] args) {
		if (args == null)
			return "";

		for (int i = 0; i < ( args.length - 1 ); i++) {
			String key = args[i];
			String value = args[i + 1];

			if (key.equals(lookupStrings[4])) {
				return value;
			}
		}

		return "";
	}

	public boolean hasRequiredArgs(String[] args) {
		try
		{
			String name = getNameArg(args);
			String outputId = getOutputArg(args);

			if (name.equals("") || outputId.equals(""))
				return false;

			return true;
		}
		catch (Exception exception2)
		{
			exception2.printStackTrace();
		}
		return false;
	}

	public void runWithArgs(String[] args) {
		try
		{
			String name = getNameArg(args);
			String outputId = getOutputArg(args);
			String inputPath = getInputArg(args);

			if (inputPath.length() > 1) {
				ErrorLog.getInstance().record(inputPath);
			}

			launch(outputId, name);
		}
		catch (Exception exception1)
		{
			exception1.printStackTrace();
		}
	}

	public String launchTask(Task2 task, boolean blocking) throws Exception {
		return spawnWorker(task.getClass().getName(), task.getOptions(), blocking);
	}

	public String spawnWorker(String taskName, ConfigSource configSource, boolean blocking) throws Exception {
		Point2 point2 = new Point2();
		String taskId = point2.getId();

		String basePath = resolveIndexPath(taskId);
		String configPath = resolveMetaPath(taskId);

		Class<?> taskClass = Class.forName( ClassNames.resolve( taskName ) );
		Object instance = taskClass.newInstance();

		try {
			if( !( instance instanceof Task2 ) ) {
				throw new Exception( lookupStrings[9] + taskName + "" );
			}
		} catch (Exception e) {
			throw e;
		}

		Task2 task = ( Task2 )instance;

		try {
			point2.setName(task.getName());
			Point2.save( basePath, point2 );
			configSource.save( configPath );

			if( blocking ) {
				if( !ready ) { throw new Exception( lookupStrings[17] ); }

				String outputFile = resolveFile(taskId);

				ProcessBuilder pb = new ProcessBuilder(
					lookupStrings[16],
					lookupStrings[18],
					lastPath,
					lookupStrings[7], taskId,
					lookupStrings[4], taskName,
					lookupStrings[5], outputFile);

				pb.start();
			} else {
				launch( taskId, taskName );
			}
		} catch (Exception e) {
			throw e;
		}

		return taskId;
	}

	public void setCustomDirectory(String customDirectory) {
		this.customDirectory = customDirectory;
	}

	public String getCustomDirectory() {
		return customDirectory;
	}

	public void locateFolder(String lookupPath, String folderName) {
		try {
			ready = false;
			String stageRoot = lookupPath + File.separator + folderName;
			File workspaceFolder = new File( lookupPath );
			File jarFile = new File( stageRoot );

			if( jarFile.exists() ) {
				lastName = folderName;
				lastFolder = lookupPath;
				lastPath = stageRoot;
				ready = true;
			} else {
				File parent = workspaceFolder.getParentFile();
				File grandparent = parent.getParentFile();
				stageRoot = grandparent.getPath() + File.separator + lookupStrings[12] + File.separator + folderName;
				jarFile = new File( stageRoot );

				if( jarFile.exists() ) {
					lastName = folderName;
					lastFolder = lookupPath;
					lastPath = stageRoot;
					ready = true;
				} else {
					lastError = new Exception( lookupStrings[13] + folderName + lookupStrings[14] + lookupPath );
				}
			}
		} catch (Exception e) {
			lastError = e;
			throw e;
		}
	}

	public String newUniqueId() {
		try {
			String outputDir = getOutputDirectory();
			String uuid = UUID.randomUUID().toString();
			return FileUtil.uniqueName(outputDir, uuid);
		} catch( Exception e ) {
			ErrorLog.log( e );
			return lookupStrings[6];
		}
	}

	public static final String folderName;

	/** the grids that LayerFactory.loadGrid made, by name and cell size */
	protected final java.util.HashMap<String, Grid> cache = new java.util.HashMap<String, Grid>();

	public java.util.HashMap<String, Grid> getCache() { return cache; }
}
