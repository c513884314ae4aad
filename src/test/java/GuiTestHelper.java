import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Drives the program's windows from a test: finds them, sets their fields, clicks their buttons. */
public class GuiTestHelper
{
	/** the status of the last System.exit call since trapExit, or null */
	public static volatile Integer exitStatus;

	/** from now on the program's System.exit calls record their status and raise a SecurityException instead of ending the run */
	@SuppressWarnings("removal")
	public static void trapExit()
	{
		exitStatus = null;
		// A manager that is already installed stays in place. Only the status is cleared.
		if (System.getSecurityManager() != null)
			return;
		System.setSecurityManager(new SecurityManager()
		{
			// Every other permission passes, so only exits are affected.
			@Override public void checkPermission(Permission perm) { }

			@Override public void checkExit(int status)
			{
				boolean program = false;
				for (StackTraceElement frame : Thread.currentThread().getStackTrace())
				{
					// setDefaultCloseOperation asks checkExit only to test EXIT_ON_CLOSE.
					// Returning lets that check pass.
					if (frame.getMethodName().equals("setDefaultCloseOperation"))
						return;
					program |= frame.getClassName().equals("StartupLauncher");
				}
				// Only exits with StartupLauncher on the stack are trapped. Any other exit goes
				// ahead.
				if (!program)
					return;
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	/** runs the call on a thread of its own: a modal dialog in it does not block the test */
	public static <T> CompletableFuture<T> background(Callable<T> call)
	{
		CompletableFuture<T> result = new CompletableFuture<T>();
		Thread thread = new Thread(() -> {
			try { result.complete(call.call()); }
			catch (Throwable t) { result.completeExceptionally(t); }
		});
		// A daemon thread stuck in a dialog does not keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
		return result;
	}

	public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> test) throws Exception
	{
		// Polls every 50 ms for at most 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window)) && !modalLoopStarting())
					return type.cast(window);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " window showed");
	}

	/** a thread other than the event thread is in Dialog.show and not yet waiting: the event that starts the dialog's loop is not posted yet, and a click posted before it would run the loop inside the click's */
	static boolean modalLoopStarting()
	{
		for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
			if (!entry.getKey().getName().startsWith("AWT-EventQueue") && entry.getKey().getState() != Thread.State.WAITING
				&& java.util.Arrays.stream(entry.getValue()).anyMatch(f -> f.getClassName().equals("java.awt.Dialog") && f.getMethodName().equals("show")))
				return true;
		return false;
	}

	public static <T extends Window> T waitForWindow(Class<T> type) throws Exception
	{
		return waitForWindow(type, w -> true);
	}

	public static void waitUntil(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in time");
			Thread.sleep(50);
		}
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
	{
		for (Component child : root.getComponents())
		{
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container) child, type, test);
				if (found != null)
					return found;
			}
		}
		// A JMenu's items sit in its popup menu, not among its components, so the popup is
		// searched once the children are done.
		if (root instanceof javax.swing.JMenu)
			return find(((javax.swing.JMenu) root).getPopupMenu(), type, test);
		return null;
	}

	public static AbstractButton button(Container root, String text)
	{
		AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
		if (button == null)
			throw new AssertionError("no button " + text);
		return button;
	}

	/** clicks later on the event thread, so that a modal dialog it opens does not block the test */
	public static void click(AbstractButton button)
	{
		// doClick runs on the event thread. The caller does not wait for it.
		SwingUtilities.invokeLater(button::doClick);
	}

	public static void onEdt(Runnable action) throws Exception
	{
		// Blocks until the action has run on the event thread.
		SwingUtilities.invokeAndWait(action);
	}
}
