import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class StartupLauncher {
    private static final String[] strings;
    
    public static JFrame launch(String s, int n, String[] array) {
        final boolean skipDialog = ImportDialog.skipDialog;
        try {
            try {
                final UIManager.LookAndFeelInfo[] installedLookAndFeels = UIManager.getInstalledLookAndFeels();
                for (int length = installedLookAndFeels.length, i = 0; i < length; ++i) {
                    final UIManager.LookAndFeelInfo lookAndFeelInfo = installedLookAndFeels[i];
                    System.out.println(lookAndFeelInfo.getName());
                    if (StartupLauncher.strings[13].equals(lookAndFeelInfo.getName())) {
                        UIManager.setLookAndFeel(lookAndFeelInfo.getClassName());
                        if (!skipDialog) {
                            break;
                        }
                    }
                    if (skipDialog) {
                        break;
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            AppContext.getInstance().initialize();
            try {
                AppContext.processorCount = Runtime.getRuntime().availableProcessors();
                System.out.println(StartupLauncher.strings[14] + AppContext.processorCount);
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            AppContext.processorCount = Math.max(AppContext.processorCount, 1);
            final HashMap properties = new HashMap();
            AppContext.getInstance().properties = properties;
            ImportDialog importDialog;
            selectDialog: {
                if (n == 1) {
                    importDialog = new ImportDialog(s, 1);
                    if (!skipDialog) {
                        break selectDialog;
                    }
                }
                importDialog = new ImportDialog(s, 2);
            }
            if (importDialog.result == ImportChoice.Cancel) {
                System.exit(0);
            }
            if (importDialog.result == ImportChoice.ImportMultiple) {
                return importMultiple();
            }
            if (importDialog.result == ImportChoice.OpenProject) {
                return openProject(null);
            }
            if (importDialog.result == ImportChoice.Synthetic2D) {
                return openSynthetic2D();
            }
            if (importDialog.result == ImportChoice.Merge) {
                return openMerge();
            }
            if (importDialog.result == ImportChoice.ImportSegy) {
                return importSegy(false);
            }
            if (importDialog.result == ImportChoice.ImportMarine2D) {
                return importMarine2D();
            }
            if (importDialog.result == ImportChoice.ImportSegyExp) {
                return importSegy(true);
            }
            if (importDialog.result == ImportChoice.ImportGLI) {
                return openGli();
            }
            if (importDialog.result == ImportChoice.ImportSei2D) {
                return openSei2DFile();
            }
            return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    protected static void printBitFlags() {
        final boolean skipDialog = ImportDialog.skipDialog;
        try {
            int flags = 0;
            int withFirst = flags | 0x1;
            System.err.println(StartupLauncher.strings[38] + withFirst);
            flags = (withFirst | 0x2);
            System.err.println(StartupLauncher.strings[38] + flags);
            System.err.println(StartupLauncher.strings[40] + (flags & 0x1));
            System.err.println(StartupLauncher.strings[37] + (flags & 0x2));
            if ((flags & 0x1) == 0x0) {
                flags |= 1;
                if (skipDialog) {
                    flags &= 0xFFFFFFFE;
                }
            }
            else {
                flags &= 0xFFFFFFFE;
            }
            System.err.println(StartupLauncher.strings[39] + flags + " " + (flags & 0x1));
            if ((flags & 0x1) == 0x0) {
                flags |= 1;
                if (skipDialog) {
                    flags &= 0xFFFFFFFE;
                }
            }
            else {
                flags &= 0xFFFFFFFE;
            }
            System.err.println(StartupLauncher.strings[39] + flags + " " + (flags & 0x1));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    protected static JFrame openMerge() {
        try {
            final Row row = new Row();
            final Config4 config = row.getConfig();
            if (config == null) {
                return null;
            }
            new SettingsDialog(config);
            return openProject(row.getProjectName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    protected static JFrame openSynthetic2D() {
        try {
            final Synthetic2DFrame frame = new Synthetic2DFrame();
            AppContext.getInstance().registerFrame(frame);
            return frame;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    protected static JFrame openGli() {
        try {
            final Dialog2 dialog2 = new Dialog2();
            if (dialog2.line == null) {
                return null;
            }
            final Config4 config = new Config4();
            config.addLine(dialog2.line);
            new SettingsDialog(config);
            return openProject(dialog2.getProjectName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    protected static JFrame openSei2DFile() {
        final boolean skipDialog = ImportDialog.skipDialog;
        try {
            final JFileChooser fc = new JFileChooser();
            FileDialogs.loadLastDirectory(fc);
            fc.setFileSelectionMode(0);
            if (fc.showOpenDialog(null) != 0) {
                return null;
            }
            FileDialogs.saveLastDirectory(fc);
            final String name = fc.getSelectedFile().getName();
            final String absolutePath = fc.getSelectedFile().getAbsolutePath();
            final DataFile dataFile = new DataFile();
            dataFile.open(absolutePath);
            if (!dataFile.isValid()) {
                JOptionPane.showMessageDialog(null, StartupLauncher.strings[15], StartupLauncher.strings[15], 0);
                return null;
            }
            final String baseName = StartupLauncher.strings[17] + StringUtil.stripExtension(name);
            int index = 1;
            String projectName = baseName + StartupLauncher.strings[18] + Integer.toString(index);
            String path = AppContext.getWorkDirectory() + java.io.File.separator + projectName;
            // pick the first numbered project name that does not exist yet
            while (FileUtil.exists(path)) {
                ++index;
                projectName = baseName + StartupLauncher.strings[18] + Integer.toString(index);
                path = AppContext.getWorkDirectory() + java.io.File.separator + projectName;
                if (skipDialog) {
                    break;
                }
            }
            final ArrayList list = new ArrayList();
            list.add(absolutePath);
            final Owner owner = new Owner();
            owner.parameters.put(StartupLauncher.strings[0], AppContext.getWorkDirectory());
            owner.parameters.put(StartupLauncher.strings[3], projectName);
            owner.parameters.put(StartupLauncher.strings[2], StartupLauncher.strings[19]);
            owner.parameters.put(StartupLauncher.strings[11], StartupLauncher.strings[16]);
            owner.parameters.put(StartupLauncher.strings[12], list);
            owner.clipEnabled = false;
            owner.clipValue = 22222.0f;
            owner.schema = new FieldSchema();
            owner.schema.setDefaults();
            final Config4 config = new Config4();
            config.addLine(owner);
            new SettingsDialog(config);
            AppContext.projectCreated = true;
            AppContext3.getInstance().setProject(projectName);
            final MainWindow mainWindow = new MainWindow(false);
            AppContext.getInstance().registerFrame((JFrame)mainWindow);
            return mainWindow;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    protected static JFrame importMultiple() {
        final boolean skipDialog = ImportDialog.skipDialog;
        try {
            final MultiImportDialog dialog = new MultiImportDialog();
            if (!dialog.approved) {
                return null;
            }
            final DataTable table = dialog.getTable();
            final int nameColumn = table.getColumnIndex(StartupLauncher.strings[41]);
            final int fileColumn = table.getColumnIndex(StartupLauncher.strings[42]);
            final Config4 config4 = new Config4();
            for (int i = 0; i < table.getRowCount(); ++i) {
                final String lineName = table.getString(i, nameColumn);
                final String filePath = table.getString(i, fileColumn);
                final ArrayList list = new ArrayList();
                list.add(filePath);
                final Owner owner = new Owner();
                owner.parameters.put(StartupLauncher.strings[0], AppContext.getWorkDirectory());
                owner.parameters.put(StartupLauncher.strings[3], lineName);
                owner.parameters.put(StartupLauncher.strings[2], dialog.getType().getCode());
                owner.parameters.put(StartupLauncher.strings[11], dialog.getFormat());
                owner.parameters.put(StartupLauncher.strings[6], dialog.getHeaderMapping());
                owner.parameters.put(StartupLauncher.strings[12], list);
                owner.clipEnabled = dialog.isClipEnabled();
                owner.clipValue = dialog.getClipValue();
                owner.firstRangeEnabled = false;
                owner.firstRangeMin = 100.0f;
                owner.firstRangeMax = 100.0f;
                owner.secondRangeEnabled = false;
                owner.secondRangeMin = 1111.0f;
                owner.secondRangeMax = 1111.0f;
                config4.addLine(owner);
                if (skipDialog) {
                    break;
                }
            }
            new SettingsDialog(config4);
            return openProject(null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    protected static JFrame importSegy(final boolean experimental) {
        try {
            final Project project = new Project();
            final ArrayList list = new ArrayList();
            buildPages: {
                if (experimental) {
                    final FileCheckPanel fileCheckPanel = new FileCheckPanel(project);
                    final FileSelectionPanel fileSelectionPanel = new FileSelectionPanel(project);
                    final AnalysisPanel analysisPanel = new AnalysisPanel(project);
                    final SettingsPanel2 settingsPanel2 = new SettingsPanel2(project);
                    list.add(new LabeledComponent(fileSelectionPanel, StartupLauncher.strings[10], StartupLauncher.strings[8]));
                    list.add(new LabeledComponent(settingsPanel2, StartupLauncher.strings[27], StartupLauncher.strings[32]));
                    list.add(new LabeledComponent(fileCheckPanel, StartupLauncher.strings[5], StartupLauncher.strings[7]));
                    list.add(new LabeledComponent(analysisPanel, StartupLauncher.strings[4], StartupLauncher.strings[1]));
                    if (!ImportDialog.skipDialog) {
                        break buildPages;
                    }
                }
                final FileCheckPanel fileCheckPanel2 = new FileCheckPanel(project);
                final FileSelectionPanel fileSelectionPanel2 = new FileSelectionPanel(project);
                final TraceAnalysisPanel traceAnalysisPanel = new TraceAnalysisPanel(project);
                final SettingsPanel2 settingsPanel3 = new SettingsPanel2(project);
                final HeaderKeyPanel headerKeyPanel = new HeaderKeyPanel(StartupLauncher.strings[35], project);
                final HeaderRangePanel headerRangePanel = new HeaderRangePanel(StartupLauncher.strings[35], project);
                final HeaderKeyPanel headerKeyPanel2 = new HeaderKeyPanel(StartupLauncher.strings[33], project);
                final HeaderRangePanel headerRangePanel2 = new HeaderRangePanel(StartupLauncher.strings[33], project);
                final HeaderRangePanel headerRangePanel3 = new HeaderRangePanel(StartupLauncher.strings[20], project);
                final ReviewPanel reviewPanel = new ReviewPanel(project);
                list.add(new LabeledComponent(fileSelectionPanel2, StartupLauncher.strings[10], StartupLauncher.strings[8]));
                list.add(new LabeledComponent(settingsPanel3, StartupLauncher.strings[27], StartupLauncher.strings[32]));
                list.add(new LabeledComponent(fileCheckPanel2, StartupLauncher.strings[5], StartupLauncher.strings[7]));
                list.add(new LabeledComponent(traceAnalysisPanel, StartupLauncher.strings[4], StartupLauncher.strings[1]));
                list.add(new LabeledComponent(reviewPanel, StartupLauncher.strings[34], StartupLauncher.strings[31]));
                list.add(new LabeledComponent(headerKeyPanel, StartupLauncher.strings[21], StartupLauncher.strings[26]));
                list.add(new LabeledComponent(headerRangePanel, StartupLauncher.strings[23], StartupLauncher.strings[30]));
                list.add(new LabeledComponent(headerKeyPanel2, StartupLauncher.strings[28], StartupLauncher.strings[24]));
                list.add(new LabeledComponent(headerRangePanel2, StartupLauncher.strings[29], StartupLauncher.strings[22]));
                list.add(new LabeledComponent(headerRangePanel3, StartupLauncher.strings[25], StartupLauncher.strings[36]));
                list.add(new LabeledComponent(new ParameterPanel3(StartupLauncher.strings[20], project), StartupLauncher.strings[43], StartupLauncher.strings[44]));
            }
            final WizardDialog wizard = new WizardDialog(list, StartupLauncher.strings[9], 1000, 800);
            wizard.showDialog();
            if (!wizard.finished) {
                return null;
            }
            project.headerEditor.stopEditing();
            final Owner owner = new Owner();
            owner.parameters.put(StartupLauncher.strings[0], AppContext.getWorkDirectory());
            owner.parameters.put(StartupLauncher.strings[3], project.name);
            owner.parameters.put(StartupLauncher.strings[2], project.type);
            owner.parameters.put(StartupLauncher.strings[11], project.format);
            owner.parameters.put(StartupLauncher.strings[6], project.headerEditor.getHeaderMapping());
            owner.parameters.put(StartupLauncher.strings[12], project.files);
            owner.firstTrace = project.firstTrace;
            owner.lastTrace = project.lastTrace;
            owner.clipEnabled = project.clipEnabled;
            owner.clipValue = project.clipValue;
            owner.traceStep = project.traceStep;
            owner.scaleX = project.scaleX;
            owner.scaleZ = project.scaleZ;
            owner.scaleY = project.scaleY;
            owner.firstRangeEnabled = project.firstRangeEnabled;
            owner.firstRangeMin = project.firstRangeMin;
            owner.firstRangeMax = project.firstRangeMax;
            owner.secondRangeEnabled = project.secondRangeEnabled;
            owner.secondRangeMin = project.secondRangeMin;
            owner.secondRangeMax = project.secondRangeMax;
            owner.offsetX = project.offsetX;
            owner.offsetY = project.offsetY;
            owner.offsetZ = project.offsetZ;
            owner.rotation = project.rotation;
            final Config4 config = new Config4();
            config.addLine(owner);
            new SettingsDialog(config, project.name);
            return openProject(project.name);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return null;
        }
    }
    
    protected static JFrame importMarine2D() {
        try {
            final Project project = new Project();
            final ArrayList list = new ArrayList();
            final FileCheckPanel fileCheckPanel = new FileCheckPanel(project);
            final FileSelectionPanel fileSelectionPanel = new FileSelectionPanel(project);
            final AnalysisPanel analysisPanel = new AnalysisPanel(project);
            list.add(new LabeledComponent(fileSelectionPanel, StartupLauncher.strings[10], StartupLauncher.strings[8]));
            list.add(new LabeledComponent(fileCheckPanel, StartupLauncher.strings[5], StartupLauncher.strings[7]));
            list.add(new LabeledComponent(analysisPanel, StartupLauncher.strings[4], StartupLauncher.strings[1]));
            final WizardDialog wizard = new WizardDialog(list, StartupLauncher.strings[9], 1000, 800);
            wizard.showDialog();
            if (!wizard.finished) {
                return null;
            }
            project.headerEditor.stopEditing();
            final MarineOwner marineOwner = new MarineOwner();
            marineOwner.parameters.put(StartupLauncher.strings[0], AppContext.getWorkDirectory());
            marineOwner.parameters.put(StartupLauncher.strings[3], project.name);
            marineOwner.parameters.put(StartupLauncher.strings[2], project.type);
            marineOwner.parameters.put(StartupLauncher.strings[11], project.format);
            marineOwner.parameters.put(StartupLauncher.strings[6], project.headerEditor.getHeaderMapping());
            marineOwner.parameters.put(StartupLauncher.strings[12], project.files);
            final Config4 config4 = new Config4();
            config4.addLine(marineOwner);
            new SettingsDialog(config4);
            return openProject(project.name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public static JFrame openProject(String s) {
        boolean readOnly = false;
        try {
            if (s == null) {
                final ProjectChooser chooser = new ProjectChooser(false);
                if (!chooser.approved) {
                    System.exit(0);
                }
                readOnly = chooser.readOnly;
                s = (String)AppContext.getInstance().properties.get(StartupLauncher.strings[3]);
            }
            AppContext3.getInstance().setProject(s);
            final MainWindow mainWindow = new MainWindow(readOnly);
            AppContext.getInstance().registerFrame((JFrame)mainWindow);
            return mainWindow;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Reverses the XOR encoding of one entry of the string table.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        // the first character is always decoded, even for strings shorter than two characters
        do {
            chars[i] ^= keyAt(i % 5);
            ++i;
        } while (i < chars.length);
        return new String(chars).intern();
    }
    
    private static char keyAt(final int position) {
        switch (position) {
            case 0:
                return 111;
            case 1:
                return 47;
            case 2:
                return 50;
            case 3:
                return 112;
            default:
                return 10;
        }
    }
    
    static {
        final String[] encoded = {
            "\u0018@@\u001bN\u0006]W\u0013~\u0000]K", "<LS\u001e*\u001bGWP~\u001dNQ\u0015yO@TP~\u0007J\u0012\u0016c\u0003JA", "\u001bVB\u0015", "\u001f]]\u001ao\u000c[|\u0011g\n", ".AS\u001cs\u001cFA", ")F^\u0015y", "\u0007JS\u0014o\u001dbS\u0000z\u0006AU", ",G]\u001fy\n\u000fF\u0018oO|w7'6\u000fT\u0019f\n\\\u0009Pl\u0006CW\u0003*\u001bGS\u0004*\u000e]WPd\u0000[\u0012#O(\u0002kPk\u001dJ\u0012\u001co\u0009[\u0012\u001f\u007f\u001b", "!N_\u0015*\u001bGWPz\u001d@X\u0015i\u001b\u000fS\u001enO[Z\u0015*\u0004F\\\u0014*\u0000I\u0012\u0019~\u001c\u000fT\u0019f\n\\", "&BB\u001fx\u001b\u000fa5MBv",
            "?]]\u001ao\u000c[", "\u0009@@\u001dk\u001b", "\u0009F^\u0015y", "!F_\u0012\u007f\u001c", "?]]\u0013o\u001c\\]\u0002yU\u000f", ";GWPl\u0006CWPc\u001c\u000f\\\u001f~ON\u0012\u0006k\u0003FVPY\nF\u00004*\u0009F^\u0015$", ".\\\u0012\u0004b\n\u000fT\u0019f\n\u000fA\u0004k\u001bJA", "<J[BN0", "0", "]k",
            ";]S\u0013o", "<@G\u0002i\n\u000fY\u0015s\u001c", ";]S\u0013oO]S\u001em\n\\\u0012\u001flO[Z\u0015*\u001dJQ\u0015c\u0019J@\u0003", "<@G\u0002i\n\u000f@\u0011d\u0008J", "'JS\u0014o\u001d\u000fY\u0015s\u001c\u000f]\u0016*\u001bGWPx\nLW\u0019|\n]A", ";]S\u0013oO]S\u001em\n", "'JS\u0014o\u001d\u000fY\u0015s\u001c\u000f]\u0016*\u001bGWPy\u0000Z@\u0013o\u001c", "<JF\u0004c\u0001HA", "=JQ\u0015c\u0019J@Pa\nVA", "=JQ\u0015c\u0019J@Px\u000eAU\u0015",
            ";]S\u0013oO]S\u001em\n\\\u0012\u001flO[Z\u0015*\u001c@G\u0002i\n\\", ",GW\u0013aO[Z\u0015*\u0006BB\u001fx\u001b\u000fA\u0015~\u001bF\\\u0017y", "(N[\u001e*\u000eAVPl\u0006CF\u0015xO\\W\u0004~\u0006AU\u0003", "=JQ\u0015c\u0019J@", "=JD\u0019o\u0018", "<@G\u0002i\n", ";]S\u0013oOAG\u001dh\n]AP~\u0000\u000fY\u0015o\u001f", "\u001cJQ\u001fd\u000b\u000fP\u0019~U\u000f", "\u0009CS\u0017yU\u000f", "\u001b@U\u0017f\nK\u0008P",
            "\u0009F@\u0003~OM[\u00040O", "#F\\\u0015", ")F^\u0015", ";]S\u0013oOI[\u0015f\u000b\\", ";GWPb\nNV\u0015xOI[\u0015f\u000b\\\u0012\u001flO[Z\u0015*\u001b]S\u0013oH\\\u0012\u0004c\u0002J\u001ePc\u0001_G\u0004*\u000eAVPe\u001a[B\u0005~ON\\\u0014*\u0000I\u0012\u0019~\u001c\u000fQ\u0018k\u0001AW\u001cy"
        };
        final String[] decoded = new String[45];
        for (int i = 0; i < decoded.length; ++i) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }
}
