/*
 * Pairs a custom tab bar with a CardLayout panel so that each added component is a card named by
 * its key. The tabs list, selectedIndex and hoverIndex are shared state. Mouse movement over the
 * bar sets hoverIndex from each item's left/right pixel range, and a press copies it into
 * selectedIndex and shows that card. updateTooltip then shows the hovered or the selected tab's
 * label. Keys serve both as card names and as tooltip text.
 */
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TabbedPanel
extends BoxPanel
implements MouseMotionListener, MouseListener {

    /**
     * Order matches the tab bar positions; selectedIndex and hoverIndex index into this list, with
     * -1 meaning none.
     */
    public ArrayList<ToolbarItem> tabs = 
        new ArrayList<ToolbarItem>();

    protected int tabHeight = 24;
    protected int selectedIndex = -1;
    protected int hoverIndex = -1;

    protected JPanel cardPanel = new JPanel();
    protected CardLayout cardLayout = new CardLayout(); 
    protected TabBar tabBar = new TabBar(this);

    public TabbedPanel() { 
        super(Orientation.Vertical, 3, null);

        try {
            cardPanel.setLayout(cardLayout);

            // The bar is two pixels taller than tabHeight.
            tabBar.setMinimumSize(new Dimension(24, tabHeight+2));
            tabBar.setPreferredSize(new Dimension(24, tabHeight+2));
            addComponent(tabBar,0);
            addComponent(cardPanel, 10);

            tabBar.addMouseListener(this);
            tabBar.addMouseMotionListener(this);
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    public void removeTab(JComponent c) {
        try {
            // Matches by reference, not equals, and stops at the first match found from the end.
            for (int i=tabs.size()-1; i>=0; --i) {
                ToolbarItem o = tabs.get(i);
                if (o.component == c) {
                    tabs.remove(i);
                    cardPanel.remove(c);
                    // Keeps the same tab selected when an earlier one is removed: removing index 1
                    // while 3 is selected leaves 2 selected. Removing the selected tab falls back
                    // to the first.
                    if (selectedIndex > i) --selectedIndex;
                    else if (selectedIndex == i) selectedIndex = 0;
                    // When the list becomes empty, no card is shown and selectedIndex keeps its
                    // last value.
                    if (!tabs.isEmpty()) cardLayout.show(cardPanel, tabs.get(selectedIndex).label);
                    hoverIndex = -1;

                    tabBar.repaint();
                    updateTooltip();
                    break;
                }
            }
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    public void addTab(ActionType type, JComponent c, String key) {
        try {
            ToolbarItem o = new ToolbarItem(this);

            try {
                o.component = c;
                o.icon = ButtonFactory.loadIcon(type.iconName);
                o.label = key;
                o.model = type;
                tabs.add(o);

                // The key is the CardLayout name, so show() with a tab's label brings up this
                // component.
                cardPanel.add(c, key);

                // Only the first tab added is selected automatically; later tabs do not change the
                // current card.
                if (tabs.size() <= 1) {
                    cardLayout.show(cardPanel, key);
                    selectedIndex = 0;
                    hoverIndex = -1;
                    updateTooltip();
                }
            } catch (Exception x) { throw x;  }

            tabBar.repaint();
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    public void selectTab(JComponent c) {
        try {
            for (int i=tabs.size()-1; i>=0; --i) {
                ToolbarItem o = tabs.get(i);
                if (o.component == c) {
                    selectedIndex = i;
                    hoverIndex = -1;

                    tabBar.repaint();
                    cardLayout.show(cardPanel, o.label);
                    updateTooltip();
                    break;
                }
            }
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    protected void updateTooltip() {
        try {
            if (tabs.size() < 1) return;

            ToolbarItem tbi = tabs.get(selectedIndex);
            // The selected tab's label is the default tooltip, and hovering over a different tab
            // replaces it.
            if ((hoverIndex < 0) || (hoverIndex == selectedIndex)) {
                tabBar.setToolTipText(tbi.label);
                return;
            }

            ToolbarItem tb2 = tabs.get(hoverIndex);
            tabBar.setToolTipText(tb2.label);
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    @Override
    public void mouseClicked(MouseEvent e) { }

    @Override
    public void mouseEntered(MouseEvent e) {
        try { requestFocus();  } 
        catch (Exception x) { ErrorLog.log(x);  }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        try {
            hoverIndex = -1;
            updateTooltip();
        } catch (Exception x) { ErrorLog.log(x);  }
    }

     @Override
     public void mousePressed(MouseEvent e) {
        try {
            // Presses outside every tab's range do nothing, because mouseMoved left hoverIndex at
            // -1.
            if (hoverIndex < 0) return;

            selectedIndex = hoverIndex;

            updateTooltip();
            tabBar.repaint();

            cardLayout.show(
                cardPanel, 
                tabs.get(selectedIndex).label
            );
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    @Override
    public void mouseReleased(MouseEvent e) { }

     @Override
     public void mouseDragged(MouseEvent e) { }

    @Override
    public void mouseMoved(MouseEvent e) { 
        try {
            int x = e.getX();
            int n = tabs.size();
            hoverIndex = -1;

            // There is no break, so if ranges overlap the last matching tab wins; an x between
            // tabs leaves -1.
            for (int i=0; i<n; ++i) {
                ToolbarItem t = tabs.get(i);
                try {
                  if (x < t.left) continue;
                  if (x <= t.right) hoverIndex = i;
                } catch(Exception xx) { throw xx; } 
            }

            updateTooltip();
        } catch (Exception x) { ErrorLog.log(x);  }
    }
}
