/*
 * Builds a titled panel holding one radio button per label, all in a single ButtonGroup, so at
 * most one is selected at a time. Any button's action event is relayed to subscribers through the
 * ChangeNotifier. Callers then read or set the choice by its position in the label order.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioGroupPanel extends BoxPanel implements ActionListener {

    protected ChangeNotifier listeners;
    protected ArrayList<JRadioButton> buttons;
    protected ButtonGroup group;

    public ChangeNotifier getListeners() {
        return listeners;
    }

    public RadioGroupPanel(Orientation orientation, String title, String... labels) {
        super(orientation, 0, title);
        listeners = new ChangeNotifier();
        buttons = new ArrayList<>();
        group = new ButtonGroup();
        // Read once here; a nonzero value cuts the label loop after the first button.
        int guard = ListSelector.loopGuard;

        try {
            String[] labelArray = labels;
            int count = labels.length;

            for (int index = 0; index < count; ++index) {
                String label = labelArray[index];
                JRadioButton button = new JRadioButton(label);
                this.addComponent(button, 0);
                button.addActionListener(this);
                group.add(button);
                this.buttons.add(button);
                // stop early when the shared loop guard is set
                if (guard != 0) {
                    break;
                }
            }

            // With no labels, get(0) throws; the catch logs it, so the gap below is never added.
            this.buttons.get(0).setSelected(true);
            this.addGap(10);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    public void selectIndex(int index) {
        try {
            // ButtonGroup clears the previous choice; setSelected raises no action event, so
            // subscribers are not notified.
            buttons.get(index).setSelected(true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    /**
     * Scans buttons in label order; for labels A, B, C with B chosen it returns 1. It returns 0
     * both for the first button and when none is selected.
     */
    public int getSelectedIndex() {
        int guard = ListSelector.loopGuard;

        try {
            int index = 0;

            while (true) {
                if (index >= this.buttons.size()) {
                    return 0;
                }

                if (this.buttons.get(index).isSelected()) {
                    return index;
                }

                ++index;
                // When the guard is set, only index 0 is checked before falling through to return
                // 0.
                if (guard != 0) {
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            return 0;
        }

        return 0;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            listeners.fire(this, null);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }

    }

    public ChangeNotifier getChoiceNotifier() { return getListeners(); }

    public void setSelectedIndex(int index) { selectIndex(index); }

    public int getValue() { return getSelectedIndex(); }
}
