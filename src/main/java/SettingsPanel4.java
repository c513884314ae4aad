import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class SettingsPanel4 extends BoxPanel implements ItemListener, ActionListener, ProcessStep {

    protected ElevationProfile model;
    protected JComboBox<String> modeCombo;
    protected JPanel cardPanel = new JPanel();
    protected CardLayout cards = new CardLayout();
    protected JTextField rangeField;
    protected BoxPanel depthPanel;
    protected JTextField offsetField = new JTextField(strings[1]);
    protected JTextField depthField = new JTextField("");
    protected BoxPanel elevationPanel;
    protected JTextField elevationField = new JTextField(strings[4]);

    protected JTable receiverTable = new JTable();
    protected JTable binTable = new JTable();

    private static final String[] strings;

    static {
        String[] encoded = { " X0:", "<\u001cb", "\\I\":KmI?3Dz\u000c$3FaO;\"S.\u0004?yY'", "JI\"\"B.@;;Cz", "<\u001cbf", "K@7 KzE=8Y.C4v^fIr:KwI %\r.N3%O}", "JI\"\"B.N7:Ey\u000c&>O._'$LoO7", "JM&#G", "JM&#G.I>3\\oX;9D", "XI>9IgX;3Y.C4v^fIr:KwI %" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    // Reverses the XOR encoding of the embedded strings
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int pos = 0;
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }


    public SettingsPanel4(ElevationProfile dataModel)
    {
        super(Orientation.Vertical, 0, null);
        int guard = ListSelector.loopGuard;

        try {
            model = dataModel;

            addComponent(new JLabel(strings[5]), 0);
            receiverTable.setShowGrid(true);
            receiverTable.setGridColor(Color.LIGHT_GRAY);
            TableModelAdapter table = new TableModelAdapter(model.elevationTable);
            receiverTable.setModel(table);
            addComponent(new JScrollPane(receiverTable), 11);

            addComponent(new JLabel(strings[9]), 0);
            binTable.setShowGrid(true);
            binTable.setGridColor(Color.LIGHT_GRAY);
            TableModelAdapter table2 = new TableModelAdapter(model.velocityTable);
            binTable.setModel(table2);
            addComponent(new JScrollPane(binTable), 11);

            cardPanel.setLayout(cards);
            depthPanel = new BoxPanel(Orientation.Vertical, 0, null);
            elevationPanel = new BoxPanel(Orientation.Vertical, 0, null);

            offsetField = depthPanel.addTextField(strings[6], strings[1], null);

            depthField = depthPanel.addTextField(strings[3], "", null);
            depthPanel.addGap(10);

            elevationField = elevationPanel.addTextField(strings[8], "", null);
            elevationPanel.addGap(10);

            addSpace(14);

            modeCombo = addComboBox(strings[7], this);
            for(ElevationBasis e : ElevationBasis.values()) {
                modeCombo.addItem(e.Description);
                // stop early when the shared loop guard is set
                if (guard != 0)
                    break;
            }

            modeCombo.setSelectedIndex(0);
            cardPanel.add(elevationPanel, ElevationBasis.FixedElevation.Description);
            cardPanel.add(depthPanel, ElevationBasis.FixedDepth.Description);
            addComponent(cardPanel, 10);

            rangeField = addTextField(strings[2], strings[4], null);
            addSpace(14);

            ResourceLoader.ensureLoaded();

            cards.show(cardPanel, (String)modeCombo.getSelectedItem());

        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }


    @Override
    public void refresh()
    {
        try
        {
            TableModelAdapter table = new TableModelAdapter(model.elevationTable);
            receiverTable.setModel(table);
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
    }

    protected void validateInputs()
    {
        try
        {
            initialize();

            LayerFactory.checkRange(model.name, -888.0D, 888.0D);
        }
        catch(Exception e)
        {
            ErrorLog.log(e);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        try
        {
            cards.show(cardPanel, (String)modeCombo.getSelectedItem());

        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }


    @Override
    public ChangeNotifier getState()
    {
        return null;
    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    @Override
    public void initialize()
    {
        try {
            int elevationIndex = modeCombo.getSelectedIndex();
            model.elevationBasis = ElevationBasis.values()[elevationIndex];
            model.layerThickness = FieldParser.parseValue(rangeField, 200.0D, 10.0D, 999999.0D);
            model.fixedDepthValue = FieldParser.parseValue(offsetField, 200.0D, -999999.0D, 999999.0D);
            model.depthLimit = FieldParser.parseValue(depthField, 0.0D, 0.0D, 999999.0D);
            model.fixedElevationValue = FieldParser.parseValue(elevationField, 0.0D, -999999.0D, 999999.0D);
        }
        catch(Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void shutdown()
    {
        try {
            TableModelAdapter table = new TableModelAdapter(model.elevationTable);
            receiverTable.setModel(table);

            TableModelAdapter table2 = new TableModelAdapter(model.velocityTable);
            binTable.setModel(table2);

            Collections.sort(LayerFactory.listFor(strings[0]));

        }
        catch(Exception e) {
            ErrorLog.log(e);
        }
    }

}
