import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenu implements ActionListener {

    protected JMenu menu = new JMenu(MainMenu.strings[8]);

    protected JMenuItem simpleModeItem;

    protected JMenuItem advancedModeItem;

    protected JMenuItem zoomOutItem;

    protected JMenuItem zoomInItem;

    protected JCheckBoxMenuItem rememberItem = new JCheckBoxMenuItem(MainMenu.strings[7]);
    protected JMenuItem launchItem;

    public MainMenu(JMenuBar menuBar) {
        try {
            int mode = AppContext.getInstance().getMode();
            menuBar.add(this.menu);
            if (mode == AppContext.MODE_SIMPLE) {
                this.zoomInItem = createItem(this.menu, strings[6]);
                this.zoomOutItem = createItem(this.menu, strings[5]);
                this.menu.addSeparator();
            }
            this.launchItem = createItem(this.menu, strings[4]);
            this.markerStyleItem = createItem(this.menu, strings[11]);
            this.spectrogramItem = createItem(this.menu, strings[13]);
            this.menu.addSeparator();
            if (mode == AppContext.MODE_SIMPLE) {
                this.advancedModeItem = createItem(this.menu, strings[3]);
            }
            if (mode == AppContext.MODE_DEFAULT) {
                this.simpleModeItem = createItem(this.menu, strings[10]);
                this.advancedModeItem = createItem(this.menu, strings[9]);
            }
            if (mode == AppContext.MODE_ADVANCED) {
                this.simpleModeItem = createItem(this.menu, strings[10]);
            }

            try {
                Preferences preferences = Preferences.userRoot();
                boolean isSelected = preferences.getBoolean(strings[2],
                        true);

                this.menu.addSeparator();
                this.rememberItem.addActionListener(this);
                this.menu.add(this.rememberItem);
                this.rememberItem.setState(isSelected);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            ErrorLog.report(e);
        }

    }

    protected JMenuItem createItem(JMenu menu, String text) {
        try {
            JMenuItem item = new JMenuItem(text);
            menu.add(item);
            item.addActionListener(this);

            return item;
        } catch (Exception e) {
            ErrorLog.report(e);
        }
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            if (event.getSource() == this.rememberItem) {
                Preferences preferences = Preferences.userRoot();
                boolean isSelected = preferences.getBoolean(strings[2],
                        true);
                preferences.putBoolean(strings[2],
                        !isSelected);
                preferences.sync();
                this.rememberItem.setState(!isSelected);
                return;
            }
            Controller2 mainController = AppContext.getInstance().getController();
            Preferences preferences = Preferences.userRoot();
            if (event.getSource() == this.simpleModeItem) {
                preferences.putInt(strings[1], AppContext.MODE_SIMPLE);
            }

            if (event.getSource() == this.advancedModeItem) {
                preferences.putInt(strings[1], AppContext.MODE_ADVANCED);
            }

            preferences.sync();
            preferences.flush();
            if (event.getSource() == this.zoomInItem) {
                mainController.zoomIn();
                return;

            }
            if (event.getSource() == this.zoomOutItem) {
                mainController.zoomOut();
                return;
            }
            if (event.getSource() == this.markerStyleItem) {
                openMarkerStyle();
            }
            if (event.getSource() == this.spectrogramItem) {
                openSpectrogram();
            }
            if (event.getSource() == this.launchItem) {
                mainController.openWidget(SystemWidget.class.getName(), strings[0], strings[0], false);
            }
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    private static final String[] strings;

    /**
     * Decoded strings (internal)
     */
    static {
        strings = new String[] {
            "\n^\u0006a\u00034",
            "*B\u001cf\u000b0D[x\u00037R8z\u0002<",
            "*B\u001cf\u000b0D[g\u00034B\u0018w\u0003+j\u0010{\u0013",
            "\u0018C\u0003t\u0008:B\u00115\u000b6C\u0010",
            "\n^\u0006a\u00034\u0009[;",
            "\u0003H\u001axF6R\u0001",
            "\u0003H\u001axF0I",
            "\u000bB\u0018p\u000b;B\u00075\u0015<S\u0001|\u0008>T",
            "\u000fN\u0010b",
            "\u0018C\u0003t\u0008:B\u00115\u000b6C\u0010",
            "\nN\u0018e\n<\u0007\u0018z\u0002<",
            "\u0014F\u0007~\u0003+\u0007\u0006a\u001f5B",
            "4F\u0007~\u0003+t\u0001l\n<\u0009\rx\n",
            "\nW\u0010v\u0012+H\u0012g\u00074"
        };

        for (int j = 0; j < strings.length; j++) {
            char[] chars = strings[j].toCharArray();

            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 102;
                    break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }

            strings[j] = new String(chars).intern();
        }
    }

    protected JMenuItem markerStyleItem;

    /** shows the marker style: its section of the project's display settings file, saved on each change */
    protected void openMarkerStyle() throws Exception {
        String path = FileUtil.combine(AppContext3.getInstance().getProjectPath(), strings[12]);
        ConfigSource settings = new ConfigSource();
        settings.load(path);
        StyleOptionsPanel panel = new StyleOptionsPanel(null);
        panel.loadSettings(settings);
        panel.getNotifier().addListener((sender, arg) -> {
            panel.saveSettings();
            settings.save(path);
        });
        AppContext.getInstance().getController().showFrame(panel, strings[11], strings[12]);
    }

    protected JMenuItem spectrogramItem;

    /** shows the spectrogram of the open project's line (its first trace) in a frame on the desktop */
    protected void openSpectrogram() throws Exception {
        DataSet2 line = new DataSet2();
        TraceLine source = AppContext3.getInstance().getDataSource();
        if (source != null)
            AppContext3.getInstance().loadData(line, 0, source.getTraceCount(), false);
        SpectrogramPanel panel = new SpectrogramPanel();
        panel.setSource(line);
        AppContext.getInstance().getController().showFrame(panel, strings[13], strings[13]);
    }
}
