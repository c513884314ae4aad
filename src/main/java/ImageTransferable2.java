/*
 * Wraps a single image so it can be handed over through the AWT data transfer API, offering it
 * only as the standard image flavor.
 */
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class ImageTransferable2 implements Transferable
{
	final Defaults owner;

	public ImageTransferable2(Defaults owner, Image image)
	{
		this.owner = owner;
		this.image = image;
	}
	
	Image image;

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		// A null image makes even the image flavor fail here with UnsupportedFlavorException.
		if(flavor.equals(DataFlavor.imageFlavor) && image != null)
		{
			return image;
		}
		throw new UnsupportedFlavorException(flavor);
	}

	@Override
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}
	
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		// Checks against the advertised list, so the image flavor counts as supported even while
		// the image is null.
		DataFlavor[] flavors = getTransferDataFlavors();
		for(int i = 0; i<flavors.length; i++){
			if(flavor.equals(flavors[i])){
				return true;
			}
		}
		return false;
	}
}
