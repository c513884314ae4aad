import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The Eikonal 3D viewer: the output controls and map of the project's Eikonal model (EikonalOptionsPanel). */
public class TomoEikonal3DWidget extends JPanel
{
	protected final EikonalOptionsPanel options = new EikonalOptionsPanel(this, false);

	public TomoEikonal3DWidget()
	{
		super(new BorderLayout());
		add(options, BorderLayout.CENTER);
		// Values are refreshed before the map is updated, once, on construction.
		options.refreshValues();
		options.updateMap();
	}
}
