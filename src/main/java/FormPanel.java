/*
 * A Swing panel that lays out its children in a GridBagLayout grid. Every add method ends in the
 * seven-argument addComponent, which builds one GridBagConstraints per child: the cell is filled
 * both ways and centred, weights are no lower than 0, spans are no lower than 1, and insets equal
 * padding on all sides. The other methods add labels, text fields, buttons or whole rows at fixed
 * columns and pick weights for them. Two static counters, LayoutState.counter and
 * ErrorLog.counter, are read and raised here, and LayoutState.counter also decides the border that
 * the titled constructor sets.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//-----------------------------------------------------------------------------
public class FormPanel extends JPanel {
    //-----------------------------------------------------------------------------
    protected int padding;
    /**
     * The constructors install this object as the panel's layout, and addComponent gives it each
     * child's constraints.
     */
    protected GridBagLayout layout;

    //-----------------------------------------------------------------------------
    public FormPanel(int aPadding, String title) {
        super();
        padding = 2;
        layout = new GridBagLayout();
        try {
            // A negative padding becomes 0.
            padding = Math.max(0, aPadding);
            // A title gives a titled border, but a nonzero LayoutState.counter replaces it with a
            // raised bevel; a null title gets the bevel directly.
            if (title != null) {
                setBorder(BorderFactory.createTitledBorder(title));
                if (LayoutState.counter != 0) {
                    setBorder(BorderFactory.createRaisedBevelBorder());
                }
            } else {
                setBorder(BorderFactory.createRaisedBevelBorder());
            }
            setLayout(layout);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public FormPanel(int aPadding) {
        // Unlike the titled constructor, this one leaves the panel's border unset.
        super();
        padding = 2;
        layout = new GridBagLayout();
        try {
            padding = Math.max(0, aPadding);
            setLayout(layout);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }
    //-----------------------------------------------------------------------------
    public JLabel addLabel(String text, int row, int column) throws Exception {
        JLabel lbl = null;
        try {
            lbl = addLabel(text, row, column, 0.0, 0.0, 1, 1);
        } catch (Exception e) {
            ErrorLog.report(e);
            // Each catch reports and rethrows, so a failure that passes through nested overloads
            // is reported once per level. For example, this overload failing inside addComponent
            // is reported three times.
            throw e;
        }
        return lbl;
    }

    //-----------------------------------------------------------------------------
    public JLabel addLabel(String text, int row, int column, double wy, double wx, int h, int w) throws Exception {
        JLabel lbl = null;
        try {
            lbl = new JLabel(text);
            addComponent(lbl, row, column, wy, wx, h, w);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return lbl;
    }

    //-----------------------------------------------------------------------------
    public JLabel addLabel(String text, int row, int column, int h, int w) throws Exception {
        // LayoutState.counter is read before the add, and addComponent may raise ErrorLog.counter
        // in between. Example: with LayoutState.counter 1 and ErrorLog.counter 0 at entry,
        // addComponent lifts ErrorLog.counter to 1, so LayoutState.counter becomes 2. With both
        // counters at 0, neither changes.
        int counter = LayoutState.counter;
        JLabel lbl = null;
        try {
            lbl = new JLabel(text);
            addComponent(lbl, row, column, 0.0, 0.0, h, w);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        if (ErrorLog.counter != 0) {
            counter++;
            LayoutState.counter = counter;
        }
        return lbl;
    }

    //-----------------------------------------------------------------------------
    public JTextField addTextField(String aText, int row, int column, double wy, double wx, int h, int w) throws Exception {
        JTextField t = null;
        try {
            t = new JTextField(aText);
            addComponent(t, row, column, wy, wx, h, w);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return t;
    }

    //-----------------------------------------------------------------------------
    public JButton addButton(String aText, ActionListener listener, int row, int column) throws Exception {
        JButton b = null;
        try {
            b = new JButton(aText);
            try {
                // A null listener gives a button with no action handler.
                if (listener != null) {
                    b.addActionListener(listener);
                }
            } catch (Exception e) {
                throw e;
            }
            // The button is placed with zero weights in a single cell.
            addComponent(b, row, column);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        return b;
    }

    //-----------------------------------------------------------------------------
    public void addComponent(Component c, int row, int column) throws Exception {
        try {
            addComponent(c, row, column, 0.0, 0.0, 1, 1);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    public void addRow(int row, Component c1, Component c2) {
        try {
            // Column 0 gets weightx 0 and the other columns 9, so spare width goes to the later
            // columns in equal shares. Failures are reported, not thrown, and components already
            // added stay on the panel.
            addComponent(c1, row, 0, 0.0, 0.0);
            addComponent(c2, row, 1, 0.0, 9.0);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public void addRow(int row, Component c1, Component c2, Component c3) {
        try {
            addComponent(c1, row, 0, 0.0, 0.0);
            addComponent(c2, row, 1, 0.0, 9.0);
            addComponent(c3, row, 2, 0.0, 9.0);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public void addRow(int row, Component c1, Component c2, Component c3, int wx1, int wx2, int wx3) {
        try {
            // Integer weights are widened to double, and negative ones become 0 in addComponent.
            addComponent(c1, row, 0, 0.0, wx1);
            addComponent(c2, row, 1, 0.0, wx2);
            addComponent(c3, row, 2, 0.0, wx3);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public void addRow(int row, Component c1, Component c2, Component c3, Component c4) {
        try {
            // All four columns get the same weight, so they share spare width equally.
            addComponent(c1, row, 0, 0.0, 9.0);
            addComponent(c2, row, 1, 0.0, 9.0);
            addComponent(c3, row, 2, 0.0, 9.0);
            addComponent(c4, row, 3, 0.0, 9.0);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public void addRow(int row, Component c1, Component c2, Component c3, Component c4, int wx1, int wx2, int wx3, int wx4) {
        try {
            addComponent(c1, row, 0, 0.0, wx1);
            addComponent(c2, row, 1, 0.0, wx2);
            addComponent(c3, row, 2, 0.0, wx3);
            addComponent(c4, row, 3, 0.0, wx4);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public void addComponent(Component c, int row, int column, double wy, double wx) throws Exception {
        try {
            addComponent(c, row, column, wy, wx, 1, 1);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    //-----------------------------------------------------------------------------
    public void addComponent(Component c, int gridy, int gridx, double aWEIGHTY, double aWEIGHTX, int aGRIDH, int aGRIDW) throws Exception {
        // The arguments run row, then column, then vertical weight before horizontal weight, then
        // height span before width span. When LayoutState.counter is nonzero at entry,
        // ErrorLog.counter goes up by one after a successful add; a failed add throws before that.
        int counter = LayoutState.counter;
        try {
            GridBagConstraints gbconstraints = new GridBagConstraints();
            gbconstraints.gridx = gridx;
            gbconstraints.gridy = gridy;
            // GridBagLayout gives a column the largest weightx of its children, so a single
            // weighted child widens its whole column.
            gbconstraints.weightx = Math.max(aWEIGHTX, 0.0);
            gbconstraints.weighty = Math.max(aWEIGHTY, 0.0);
            gbconstraints.anchor = GridBagConstraints.CENTER;
            gbconstraints.fill = GridBagConstraints.BOTH;
            gbconstraints.gridheight = Math.max(aGRIDH, 1);
            gbconstraints.gridwidth = Math.max(aGRIDW, 1);
            // padding is a protected field, so it is clamped again here in case a subclass set it
            // below 0.
            int p = Math.max(padding, 0);
            gbconstraints.insets = new Insets(p, p, p, p);
            layout.setConstraints(c, gbconstraints);
            add(c);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
        if (counter != 0) {
            ErrorLog.counter++;
        }
    }

//-----------------------------------------------------------------------------
}
