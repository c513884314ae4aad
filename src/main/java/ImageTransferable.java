/*
 * Wraps one AWT Image for clipboard or drag-and-drop transfer. The image is offered only under the
 * standard image flavor, and every other flavor, or a null image, is refused.
 */
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class ImageTransferable implements Transferable
{
    Image image;
    final Owner owner;

    public ImageTransferable(Owner panel, Image image)
    {
        owner = panel;
        this.image = image;
    }

    @Override
    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException
    {
        try
        {
            // A null image makes even the image flavor unsupported, so callers get
            // UnsupportedFlavorException instead of a null result.
            if(flavor.equals(DataFlavor.imageFlavor) && image != null)
            {
                return image;
            }
            throw new UnsupportedFlavorException(flavor);
        }
        catch(UnsupportedFlavorException e){throw e;}
    }

    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        // A new array is built on each call, so a caller can change it without affecting later
        // calls.
        return new DataFlavor[] {DataFlavor.imageFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        int _f = Flags2.flag;
        // Membership is checked against the same list given to callers, so both methods always
        // agree on what is supported.
        DataFlavor[] flavors = getTransferDataFlavors();
        for(int i = 0; i < flavors.length; i++)
        {
            if(flavor.equals(flavors[i])) return true;
            if(_f != 0)
            {
                AppContext3.counter++;
                break;
            }
        }
        return false;
    }
}
