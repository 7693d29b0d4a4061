package uicomponent.viswindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Drives the program's window in tests: starts it through main, finds its controls, and answers
 * the dialogs that an action opens.
 */
final class WindowDriver {

	final Euler4FallaciesWin window;

	private WindowDriver(Euler4FallaciesWin window) {
		this.window = window;
	}

	/** Starts the program as its main does and waits for its window to show. */
	static WindowDriver start() throws Exception {
		List<Frame> before = Arrays.asList(Frame.getFrames());
		Euler4FallaciesWin.main(new String[0]);
		for (int i = 0; i < 200; i++) {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof Euler4FallaciesWin && !before.contains(frame) && frame.isShowing()) {
					onEdt(() -> null);
					return new WindowDriver((Euler4FallaciesWin) frame);
				}
			}
			Thread.sleep(50);
		}
		throw new IllegalStateException("the window did not show");
	}

	/** Disposes the window without waiting, so that a test whose event thread is stuck still ends. */
	void close() {
		SwingUtilities.invokeLater(window::dispose);
	}

	static <T> T onEdt(Callable<T> action) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(action.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** every component of the given type under root, in tree order */
	static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}

	<T extends AbstractButton> T button(Class<T> type, String text) {
		for (T button : findAll(window.getContentPane(), type)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new IllegalArgumentException("no button " + text);
	}

	JTabbedPane tabs() {
		return findAll(window.getContentPane(), JTabbedPane.class).get(0);
	}

	/** the table whose first cell holds the given name */
	JTable table(String firstCell) {
		for (JTable table : findAll(window.getContentPane(), JTable.class)) {
			if (table.isShowing() && firstCell.equals(table.getModel().getValueAt(0, 0))) {
				return table;
			}
		}
		throw new IllegalArgumentException("no table " + firstCell);
	}

	/** Puts the inputs in the two input tables, as their editors store them. */
	void setInputs(double baseRate, double hitRate, double falseAlarmRate, int popSize) throws Exception {
		onEdt(() -> {
			JTable probabs = table("Base Rate");
			probabs.getModel().setValueAt(baseRate, 0, 1);
			probabs.getModel().setValueAt(hitRate, 1, 1);
			probabs.getModel().setValueAt(falseAlarmRate, 2, 1);
			table("Entire Population Size").getModel().setValueAt(popSize, 0, 1);
			return null;
		});
	}

	/** Clicks the given button and returns the messages of the dialogs it opened, answered with answer. */
	List<String> click(AbstractButton button, Object answer) throws Exception {
		return answeringDialogs(answer, () -> {
			button.doClick();
			return null;
		});
	}

	List<String> click(AbstractButton button) throws Exception {
		return click(button, JOptionPane.OK_OPTION);
	}

	/**
	 * Runs the action on the event thread; the message of every option pane it opens is recorded
	 * and given answer, and a file chooser is given answer when that is a file.
	 */
	static List<String> answeringDialogs(Object answer, Callable<Void> action) throws Exception {
		List<String> messages = new CopyOnWriteArrayList<String>();
		Map<Window, Boolean> answered = Collections.synchronizedMap(new IdentityHashMap<Window, Boolean>());
		Thread watcher = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && answered.put(w, true) == null) {
						List<JOptionPane> panes = findAll((JDialog) w, JOptionPane.class);
						List<JFileChooser> choosers = findAll((JDialog) w, JFileChooser.class);
						if (!choosers.isEmpty() && answer instanceof File) {
							SwingUtilities.invokeLater(() -> {
								choosers.get(0).setSelectedFile((File) answer);
								choosers.get(0).approveSelection();
							});
						} else if (!panes.isEmpty()) {
							messages.add(String.valueOf(panes.get(0).getMessage()));
							SwingUtilities.invokeLater(() -> panes.get(0).setValue(answer));
						}
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.start();
		try {
			onEdt(action);
			// a dialog that the action asked for after it ended is open once this returns
			onEdt(() -> null);
			while (Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing())) {
				Thread.sleep(20);
			}
		} finally {
			watcher.interrupt();
			watcher.join();
		}
		return messages;
	}
}
