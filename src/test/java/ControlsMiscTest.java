/*
 * Checks smaller controls one at a time: a menu button's popup built from items and groups, a menu
 * entry and a flag label, an image clipboard payload, the options panel's two listeners, a
 * case-insensitive style registry, a base control's change path, and a listener list that keeps
 * notifying after a failure. Swing parts run on the event thread, and the menu button is shown in
 * a frame before a mouse press opens its popup.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

/** A menu button's popup, label styles, controls that tell their listeners, and the licence vendor data that grants nothing. */
public class ControlsMiscTest extends GuiTestHelper
{
	@Test
	void aMenuButtonTellsThePopupItemChosenAndDropsBlanks() throws Exception
	{
		ArrayList<String> chosen = new ArrayList<String>();
		MenuListener2 listener = (button, item) -> chosen.add(item);
		JFrame frame = new JFrame();
		MenuButton button = new MenuButton(null, "Views", listener);
		onEdt(() -> {
			// Blank names are dropped: the empty item and the group with an empty name never reach
			// the popup.
			button.addItem("");
			button.addItem("Section");
			button.addGroupItem("Maps", "Shots");
			button.addGroupItem("", "Receivers");
			frame.add(button);
			frame.setSize(300, 200);
			frame.setVisible(true);
		});
		// The popup is opened from the button, so the test waits until the button is on screen
		// before pressing it.
		waitUntil(button::isShowing);
		onEdt(() -> {
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			// The popup lives in the frame's layered pane and holds two entries, the Section item
			// and the Maps group with its single item Shots.
			JMenu group = find(frame.getLayeredPane(), JMenu.class, m -> true);
			assertEquals("Maps", group.getText());
			assertEquals(1, group.getItemCount());
			assertEquals(2, group.getParent().getComponentCount());
			// Choosing an item tells the listener its text exactly once.
			find(frame.getLayeredPane(), JMenuItem.class, m -> m.getText().equals("Section")).doClick();
			assertEquals(1, chosen.size());
			assertEquals("Section", chosen.get(0));
			frame.dispose();
		});
	}

	@Test
	void aMenuEntryShowsItsLabel() throws Exception
	{
		onEdt(() -> {
			MenuEntry entry = new MenuEntry("section", "Section");
			assertEquals("Section", entry.getText());
			assertEquals("section", entry.key);
		});
	}

	@Test
	void aFlagLabelShowsItsFlagAndNoneShowsNone()
	{
		FlagLabel label = new FlagLabel();
		label.setFlag(FlagColor.RedFlag);
		assertNotNull(label.getIcon());
		label.setFlag(FlagColor.None);
		assertNull(label.getIcon());
	}

	@Test
	void anImageGoesToTheClipboardAsAnImageOnly() throws Exception
	{
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ImageTransferable transfer = new ImageTransferable(null, image);
		assertTrue(transfer.isDataFlavorSupported(DataFlavor.imageFlavor));
		assertFalse(transfer.isDataFlavorSupported(DataFlavor.stringFlavor));
		// The very image passed in is handed back, and a request for text throws
		// UnsupportedFlavorException.
		assertSame(image, transfer.getTransferData(DataFlavor.imageFlavor));
		assertThrows(UnsupportedFlavorException.class, () -> transfer.getTransferData(DataFlavor.stringFlavor));
	}

	@Test
	void theOptionsPanelTellsItsBoxesAndItsLayerChoice() throws Exception
	{
		ArrayList<Object> told = new ArrayList<Object>();
		onEdt(() -> {
			// The first listener gets action events, recorded by their source; the second gets the
			// chosen chart item as its argument, so the record reads box then item.
			OptionsPanel options = new OptionsPanel(null, e -> told.add(e.getSource()), (sender, arg) -> told.add(arg));
			assertEquals("Left layer", options.primaryCheckBox.getText());
			options.secondaryCheckBox.doClick();
			options.chartPanel.setItems(new ArrayList<String>(Arrays.asList("Shots", "Receivers")));
			options.chartPanel.select("Receivers");
			assertEquals(Arrays.asList(options.secondaryCheckBox, "Receivers"), told);
		});
	}

	@Test
	void theStyleRegistryKeepsPrefixedNamesOnceAndOneStyleEach()
	{
		StyleRegistry registry = new StyleRegistry();
		// Names match ignoring case, so "LABEL TOPS" adds nothing; "Tops" without the Label prefix
		// is not kept, and remove in another case still removes.
		registry.add("Label tops");
		registry.add("LABEL TOPS");
		registry.add("Tops");
		assertTrue(registry.contains("label tops"));
		assertFalse(registry.contains("Tops"));
		registry.remove("Label Tops");
		assertFalse(registry.contains("Label tops"));
		// After the removal, setStyle creates the entry again, and getOrCreate in another case
		// finds that same single entry.
		registry.setStyle("Label tops", Color.blue, 12, MarkerShape.Plus);
		LabelStyle style = registry.getOrCreate("label TOPS");
		assertEquals(1, registry.entryCount());
		assertEquals(MarkerShape.Plus, style.shape);
		assertEquals(12, style.size);
	}

	@Test
	void aBaseControlRefreshesAndTellsItsListenersOnAChange() throws Exception
	{
		int[] refreshed = { 0 };
		BaseControl control = new BaseControl(null, "", "", -5, 20)
		{
			@Override public JComponent createComponent() { return null; }

			@Override public void refresh() { refreshed[0]++; }
		};
		// A blank name and title fall back to "control" and "Control", and the width of -5 is
		// raised to 0.
		assertEquals("control", control.getName());
		assertEquals("Control", control.getTitle());
		assertEquals(0, control.getWidth());
		assertEquals("This control holds no value of that kind", assertThrows(Exception.class, control::getValue).getMessage());
		ArrayList<Object> told = new ArrayList<Object>();
		ValueListener2 listener = (sender, value) -> told.add(sender);
		control.addListener(listener);
		// onChange calls refresh once and tells each listener, with the control as sender.
		control.onChange("new");
		assertEquals(1, refreshed[0]);
		assertEquals(1, told.size());
		assertSame(control, told.get(0));
	}

	@Test
	void aWeakListenerListTellsEveryListenerWhenOneThrowsOrAddsAnother()
	{
		WeakListenerList list = new WeakListenerList();
		ArrayList<Object> told = new ArrayList<Object>();
		// adder registers another listener while the list is notifying, and thrower throws during
		// the same round.
		ValueListener added = value -> told.add("added"), adder = value -> list.addListener(added);
		ValueListener thrower = value -> { throw new IllegalStateException("broken"); }, last = told::add;
		list.addListener(adder);
		list.addListener(thrower);
		list.addListener(last);
		list.notifyListeners("new");
		// Only "new" is recorded: the thrower does not stop last from being told, and the listener
		// added during the round is not called in it.
		assertEquals(Arrays.asList("new"), told);
	}

	@Test
	void theVendorInfoHoldsNoNameAndNoKeys() throws Exception
	{
		FlexVendorInfo info = new FlexVendorInfo();
		assertEquals("", info.getVendorName());
		assertEquals(0, info.getPublicKey(2).getEncoded().length);
		assertNull(info.getPublicKey(1));
		assertEquals(0, info.getVendorKeys().length);
		assertArrayEquals(new int[2], info.getEncryptionSeeds());
		assertArrayEquals(new int[2], info.getCroKeys());
		assertEquals(3, info.getDefaultStrength());
	}
}
