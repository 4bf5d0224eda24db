/*
 * Adds code completion to a text component as a key listener. Typing '.' schedules a completion
 * pass after 200 ms on one shared daemon thread, which hands it to the Swing event thread;
 * Ctrl+Space posts one at once. Each typed key first cancels any pending pass and disposes any
 * open CompletionChoice. A pass asks the analyzer for candidates, sets the renderer's context
 * mode, then either inserts a lone candidate directly or shows the choice popup.
 */
package ch.veltavan.awtExt.completor;

import ch.veltavan.log.Logger;
import ch.veltavan.util.Pair;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class Completer extends KeyAdapter
{
	private static final Logger LOGGER = Logger.getClassLogger(Completer.class);
	private JTextComponent fTextComponent;
	private IInscriptionAnalyzer fAnalyzer;
	private CompletionChoice completionChoice;
	private char fObservedChar = '.';
	private ICompletorCellRenderer<Object> fCellRenderer;
	/**
	 * Matches in or out with optional digits, optionally followed by a dot and anything: "in",
	 * "out2" and "in.name" match, "panel.x" does not.
	 */
	private static Pattern processDataPattern = Pattern.compile("(in[0-9]*)|(out[0-9]*)|(in[0-9]*\\..*)|(out[0-9]*\\..*)");
	
	/**
	 * One shared daemon thread serves all Completer instances; it only posts work to the Swing event
	 * thread, and does not keep the JVM alive.
	 */
	private static ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r);
		thread.setDaemon(true);
		return thread;
	});
	private ScheduledFuture<?> scheduledFuture = null;
	private Runnable scheduledRunnable = new Runnable()
	{
		public void run()
		{
			// The executor thread must not touch Swing components, so the pass is forwarded to the
			// event thread.
			SwingUtilities.invokeLater(completionRunnable);	
		}
	};
	
	private Runnable completionRunnable = new Runnable()
	{
		public void run()
		{
			// Empty hook that runs first in every pass, for subclasses to override.
			afterDelay();

			final String text = fTextComponent.getText();
			final int caretPosition = fTextComponent.getCaretPosition();

			Object[] completions = fAnalyzer.analyze(text, caretPosition);
			// Null from the analyzer ends the pass with no popup.
			if (completions == null)
			{
				return;
			}

			try
			{
				if (completionChoice != null)
				{
					completionChoice.dispose();
				}

				setContextMode();
				completionChoice = CompletionChoice.newInstance(completions, fTextComponent, fAnalyzer, fCellRenderer);
				if (completionChoice != null)
				{

					// With text "in." and caret 3, the previous character is '.', so even a single
					// candidate is shown in the popup instead of being inserted.
					boolean noPointBeforeCaret = true;
					if (caretPosition >= 1)
					{
						noPointBeforeCaret = text.charAt(caretPosition - 1) != '.';
					}
					if ((completions.length == 1) && noPointBeforeCaret)
					{
						completionChoice.insertRest(false, false);
					}
					else
					{
						completionChoice.setFocusableWindowState(true);
						completionChoice.setVisible(true);
						completionChoice.requestFocusInWindow();
					}
				}
			}
			catch (Throwable ex)
			{
				LOGGER.debug("Unexpected exception in completor", ex);
				
				// Dropping the reference keeps the next keystroke from disposing a broken popup
				// again.
				if (completionChoice != null)
				{
					completionChoice.dispose();
					completionChoice = null;
				}
			}
		}
	};

	public Completer(JTextComponent textComponent, IInscriptionAnalyzer inscriptionAnalyzer, ICompletorCellRenderer<Object> cellRenderer)
	{
		fTextComponent = textComponent;
		fAnalyzer = inscriptionAnalyzer;
		fCellRenderer = cellRenderer;
	}
	
	public void afterDelay()
	{
		
	}

	public synchronized void keyTyped(KeyEvent e)
	{
		if ((e != null) && (e.getSource() != null) && (e.getSource() instanceof JTextComponent))
		{
			if (scheduledFuture != null)
			{
				// cancel(false) only stops a pass that has not started; one already forwarded to
				// the event thread still runs.
				scheduledFuture.cancel(false);
				scheduledFuture = null;
			}
			if (completionChoice != null)
			{
				completionChoice.dispose();
				completionChoice = null;
			}

			if (e.getKeyChar() == fObservedChar)
			{
				scheduledFuture = scheduledExecutor.schedule(scheduledRunnable, 200, TimeUnit.MILLISECONDS);
			}

			// With Ctrl held, the space key still reports ' ' as its key char, which this check
			// relies on.
			if (e.isControlDown() && (e.getKeyChar() == ' '))
			{
				SwingUtilities.invokeLater(completionRunnable);
			}
		}
	}

	private void setContextMode()
	{
		// Sets the mode from the right part of the extracted script: "PROCESS_DATA" when it
		// matches processDataPattern or is empty, otherwise "PANEL"; null leaves the mode
		// unchanged.
		Pair<String, String> extracts = fAnalyzer.extractScript(fTextComponent.getText(), fTextComponent.getCaretPosition());

		if ((extracts != null) && (extracts.getRight() != null))
		{
			if (!processDataPattern.matcher(extracts.getRight()).matches() && (extracts.getRight().length() > 0))
			{
				fCellRenderer.setContextMode("PANEL");
			}
			else
			{
				fCellRenderer.setContextMode("PROCESS_DATA");
			}
		}
	}
}
