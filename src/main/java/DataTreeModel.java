/*
 * Presents a ChartModel to Swing as a TreeModel. The root shows one SummaryNode at index 0,
 * followed by the chart's items. Each EditableValue expands into one child per channel, which is
 * the view of that channel's binding. SeriesBinding, CellLabeler, SummaryNode and unknown nodes
 * are leaves. getChild, getChildCount and getIndexOfChild must agree on this shifted-by-one layout
 * so a tree view can map indices both ways. Listeners are stored, but none of these methods fires
 * events, and valueForPathChanged ignores edits.
 */
import java.util.ArrayList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class DataTreeModel implements TreeModel {
    ChartModel root;
    ArrayList<TreeModelListener> listeners = new ArrayList();
    /**
     * A single node built once from the root, so getChild returns the same instance at index 0
     * every time.
     */
    SummaryNode summaryMarker;

    public DataTreeModel(ChartModel root) {
        try {
            this.root = root;
            this.summaryMarker = new SummaryNode(this.root);
        }
        catch (Exception localException) {
            // A failure here is only logged; root is already set, but summaryMarker stays null, so
            // index 0 under the root then yields null.
            ErrorLog.log(localException);
        }
    }

    public ChartModel getRootNode() {
        return this.root;
    }

    @Override
    public Object getRoot() {
        return this.root;
    }

    @Override
    public Object getChild(Object parent, int paramInt) {
        if ((parent instanceof ChartModel)) {
            if (paramInt == 0) {
                 return this.summaryMarker;
            }

            // Positions under a ChartModel are shifted by one for the summary, so child index 3
            // maps to item 2.
            return ((ChartModel)parent).getChildAt(paramInt - 1);
        }

        if ((parent instanceof EditableValue)) {
                EditableValue vec = (EditableValue)parent;
                // Children follow the order of getChannels(), and the node returned is the
                // binding's view rather than the binding itself.
                return vec.getBinding(vec.getChannels()[paramInt]).getView();
            }

        if ((parent instanceof SeriesBinding)) {
            return null;
        }

        return null;
    }

    @Override
    public int getChildCount(Object parent) {
        if ((parent instanceof ChartModel)) {
            // The +1 counts the summary node at index 0.
            return ((ChartModel)parent).getItemCount() + 1;
        }

        if ((parent instanceof EditableValue)) {
            return ((EditableValue)parent).getChannels().length;
        }

        if ((parent instanceof SeriesBinding)) {
            return 0;
        }

        if ((parent instanceof CellLabeler)) {
            return 0;
        }

        return 0;
    }

    @Override
    public boolean isLeaf(Object parent) {
        if ((parent instanceof SummaryNode)) {
            return true;
        }

        if ((parent instanceof ChartModel)) {
            if (((ChartModel)parent).getItemCount() == 0) {
                return true;
            }

            return false;
        }

        if ((parent instanceof EditableValue)) {
            return false;
        }

        if ((parent instanceof SeriesBinding)) {
            return true;
        }

        if ((parent instanceof CellLabeler)) {
            return true;
        }

        return true;
    }

    @Override
    public void valueForPathChanged(TreePath paramTreePath, Object paramObject) {
    }

    @Override
    public int getIndexOfChild(Object parent, Object paramObject2) {
        int i = ChartModel.flag;
        // Any SummaryNode is reported at index 0 whatever the parent, matching getChild's layout.
        if ((paramObject2 instanceof SummaryNode)) {
            return 0;
        }

        if ((parent instanceof ChartModel)) {

            ChartModel localChartModel = (ChartModel)parent;
            int k = localChartModel.getItemCount();
            for (int l = 0; l < k; l++) {
                if (paramObject2 == localChartModel.getChildAt(l)) {
                    // Compares by identity; the +1 undoes the summary offset, so item 0 is child
                    // 1.
                    return l + 1;
                }
                if (i != 0)
                    break;
            }

            // -1 is the TreeModel answer for a node that is not a child of parent.
            return -1;
        }

        if ((parent instanceof EditableValue)) {

            EditableValue localEditableValue = (EditableValue)parent;
            ChannelKind[] arrayOfChannelKind = localEditableValue.getChannels();
            int l = arrayOfChannelKind.length;

            for (int i1 = 0; i1 < l; i1++) {
                ChannelKind localChannelKind = arrayOfChannelKind[i1];

                // Either the binding or its view matches, and the channel's position is the index,
                // mirroring getChild, which hands out views.
                if (localEditableValue.getBinding(localChannelKind) == paramObject2) {
                    return i1;
                }
                if (localEditableValue.getBinding(localChannelKind).getView() == paramObject2) {
                    return i1;
                }
                if (i != 0)
                    break;
            }

            return -1;
        }

        if ((parent instanceof SeriesBinding)) {
            return -1;
        }

        return -1;
    }

    @Override
    public void addTreeModelListener(TreeModelListener paramTreeModelListener) {
        // Duplicates are kept, so a listener added twice needs two removals.
        this.listeners.add(paramTreeModelListener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener paramTreeModelListener) {
        this.listeners.remove(paramTreeModelListener);
    }
}
