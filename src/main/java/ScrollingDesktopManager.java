/*
 * Desktop manager that resizes the desktop after each internal frame is dragged or resized, so the
 * enclosing scroll pane can reach every frame. updateDesktopBounds grows the desktop to the
 * furthest right and bottom frame edges. When those edges fit inside the visible area, it falls
 * back to the visible size less 20 pixels. resizeDesktop sets the size from the visible area
 * alone. Both find the scroll pane through the desktop's viewport parent and change nothing when
 * no scroll pane encloses the desktop.
 */
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/** adjust the desktop to allow for scrolling window positions */
class ScrollingDesktopManager extends DefaultDesktopManager 
{    
    /**
     * Desktop being sized; its parent chain is searched to find the scroll pane.
     */
    private DesktopController desktop;

    public ScrollingDesktopManager(DesktopController desktop) 
    {
        this.desktop = desktop;
    }

    @Override
    public void endResizingFrame(JComponent frame) 
    {
        try
        {
            // The default manager finishes the resize first, so the frame's new bounds are
            // measured.
            super.endResizingFrame(frame);
            updateDesktopBounds();
        }
        catch (Exception e){ ErrorLog.log(e);}
    }

    @Override
    public void endDraggingFrame(JComponent frame) 
    {
        try
        {
            // The default manager finishes the drag first, so the frame's new position is
            // measured.
            super.endDraggingFrame(frame);
            updateDesktopBounds();
        }
        catch (Exception e){ ErrorLog.log(e);}
    }
    
    /** reset the desktop size inside the enclosing scroll pane */
    public void resizeDesktop()
    {
        try
        {
            JScrollPane p = findScrollPane();
            Insets paneInsets = getPaneInsets();

            if (p != null)
            {
                Dimension rect = p.getVisibleRect().getSize();
                try{
                if (p.getBorder() != null) 
                {
                    // Border insets are removed so the size matches the area actually usable
                    // inside the border.
                    rect.setSize(rect.getWidth() - paneInsets.left - paneInsets.right,
                                rect.getHeight() - paneInsets.top - paneInsets.bottom);
                }
                } catch (Exception e){throw e;}

                // A further 20 pixels come off each side; a 600x400 visible area with no border
                // gives a 580x380 desktop.
                rect.setSize(rect.getWidth() - 20, rect.getHeight() - 20);

                desktop.setDesktopSize((int)rect.getWidth(), (int)rect.getHeight());                    
                // Invalidate, then validate, so the scroll pane lays out again with the new
                // desktop size.
                p.invalidate();
                p.validate();
            }    
        } 
        catch (Exception e){ ErrorLog.log(e);}
    }

    private Insets getPaneInsets()
    {
        try
        {
            JScrollPane p = findScrollPane();
            // Without a scroll pane there is no border to measure, so zero insets leave sizes
            // unchanged.
            if (p == null) return new Insets(0,0,0,0);
            return (findScrollPane().getBorder()).getBorderInsets(p);
        }
        catch (Exception e) { ErrorLog.log(e); }
        return new Insets(0,0,0,0);
    }

    private JScrollPane findScrollPane()
    {
        try
        {
            // Only a desktop inside a JViewport inside a JScrollPane is recognized; any other
            // parent yields null.
            if (desktop.getParent() instanceof JViewport)
            {
                JViewport portal = (JViewport)desktop.getParent();
                if (portal.getParent() instanceof JScrollPane)
                {
                    return (JScrollPane)portal.getParent();
                }
            }
        }
        catch (Exception e){ ErrorLog.log(e);}

        return null;
    }

    protected void updateDesktopBounds() 
    {
        try
        {
            int x = 0, y = 0;
            JScrollPane p = findScrollPane();
            Insets paneInsets = getPaneInsets();
    
            if (p != null)
            {
                for (int i = 0; i < desktop.getAllFrames().length; i++) 
                { 
                    // Keeps the largest right edge and bottom edge over all frames.
                    if (desktop.getAllFrames()[i].getX() + desktop.getAllFrames()[i].getWidth() > x)
                    {
                        x = desktop.getAllFrames()[i].getX() + desktop.getAllFrames()[i].getWidth();
                    }
                    if (desktop.getAllFrames()[i].getY() + desktop.getAllFrames()[i].getHeight() > y)
                    {
                        y = desktop.getAllFrames()[i].getY() + desktop.getAllFrames()[i].getHeight();
                    }
                }
    
                Dimension rect = p.getVisibleRect().getSize();
                try{
                if (p.getBorder() != null) 
                {
                    rect.setSize(rect.getWidth() - paneInsets.left - paneInsets.right,
                                rect.getHeight() - paneInsets.top - paneInsets.bottom);
                }
                } catch (Exception e){throw e;}
                // With a visible width of 600, frames reaching 450 give a width of 580, while
                // frames reaching 700 keep 700, so scroll bars appear.
                if (x <= rect.getWidth()) {x = (int)rect.getWidth() - 20;}
                if (y <= rect.getHeight()){y = (int)rect.getHeight() - 20;}

                desktop.setDesktopSize(x, y);                    
                p.invalidate();
                p.validate();
            }    
        }

        catch (Exception e){ ErrorLog.log(e);}
    }
}
