package ch.veltavan.awtExt.editors;

import ch.veltavan.awtExt.AWTUtil;
import ch.veltavan.awtExt.AwtColorConstants;
import ch.veltavan.awtExt.HighlightPainterUnderliner;
import ch.veltavan.awtExt.HorizontalScrollPane;
import ch.veltavan.awtExt.ToolTipArea;
import ch.veltavan.awtExt.VerticalScrollPane;
import ch.veltavan.awtExt.helpers.IPropertyChangeFilter;
import ch.veltavan.awtExt.helpers.MenuHelper;
import ch.veltavan.awtExt.helpers.PropertyChangeForwarder;
import ch.veltavan.awtExt.helpers.TextComponentHelper;
import ch.veltavan.awtExt.icons.IconFactory;
import ch.veltavan.icons.Size;
import ch.veltavan.validation.IValidator;
import ch.veltavan.validation.ValidationError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.undo.UndoManager;

import org.apache.commons.lang3.StringUtils;

/**
 * A text component with a scrollpane around and buttons and a popup menu 
 *
 */
public class BasicIvyEditor extends JPanel implements IValidatableEditor
{
	/**
	 * Generated serial version UID 
	 */
	private static final long serialVersionUID = -8691876233420556107L;

	/**
	 * Action property key under which the target JTextComponent is stored
	 */
	public static final String TARGET_TEXT_COMPONENT = "TARGET_TEXT_COMPONENT";
	
	/* The vertical/Horizontal Box to place the buttons */ 
	private Box buttons;
	
	/**
	 * The text component to use 
	 */
	private JTextComponent txtEdit;
	
	/**
	 * The Scroll Pane around txtEdit
	 */
	private JScrollPane scrollPane;
	
	private static final Border defaultTextBorder = BorderFactory.createEmptyBorder(1, 1, 0, 2);
	/**
	 * The popup menu with Cut, Copy, Paste and other actions
	 */
	private JPopupMenu popup;
	
	/**
	 * The validator to use
	 */
	private IValidator validator;
	/**
	 * The validator thread
	 */
	private Thread validatorThread;
	
	/**
	 * The validation errors
	 */
	private List<ValidationError> validationErrors = ValidationError.EMPTY;
	
	/**
	 * Is the data mandatory ?
	 */
	private boolean mandatory = false;
	
	/**
	 * The color cache for original back ground color when there is an validation error
	 */
	private Color originalTxtEditBgColor;
	/**
	 * The error color cache for back ground color when there is an validation error
	 */
	private Color errorColor;
	
	/**
	 * Has the txtEdit an active marker ?
	 */
	private boolean displaysError = false;

	private UndoAction undoAction;
	private RedoAction redoAction;
	private UndoManager undoManager;
	
	/** 
	 * The default font of a text field, shared by all editors
	 */
	private static Font defaultFont = new JTextField().getFont();
	
	/**
	 * Single-line field without scrollbars and with horizontal buttons.
	 */
	public BasicIvyEditor() {
		this(-1,false,ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}
	
	public BasicIvyEditor(int rows) {
		// A negative row count gives a JTextField without scrollbars. Two or more rows stack the
		// buttons vertically.
		this(rows,rows>=2,
				(rows>=0) ? ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED : ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
				(rows>=0) ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}
	
	/**
	 * Creates a new Editor instance which may has scrollbars
	 * @param rows number of rows ; if < 0 ==> no JTextArea
	 * @param buttonsVertical true : buttons in a vertical column ; false : buttons in a horizontal row 
	 * @param verticalScrollbarPolicy normally be one of ScrollPaneConstants.VERTICAL_SCROLLBAR_* 
	 * @param horizontalScrollbarPolicy normally be one of ScrollPaneConstants.HORIZONTAL_SCROLLBAR_*
	 */
	public BasicIvyEditor(int rows, boolean buttonsVertical,
			int verticalScrollbarPolicy, int horizontalScrollbarPolicy)
	{
		// The GUI has to exist before stopEditing, which runs an initial validation and so marks
		// an empty mandatory field.
		initGui(rows, buttonsVertical,verticalScrollbarPolicy,horizontalScrollbarPolicy);
		stopEditing();
	}
	
	public void setValidationErrors(List<ValidationError> _validationErrors)
	{
		if (_validationErrors==null) _validationErrors = ValidationError.EMPTY;
		
		// The errors are painted before the comparison, so the view is refreshed even when the
		// list equals the current one and no event fires.
		showErrors(this,_validationErrors,txtEdit);
		
		// The "validationErrors" event fires only when the new list differs from the stored one,
		// so repeated identical results do not notify listeners.
		if (!this.validationErrors.equals(_validationErrors))
		{
			List<ValidationError> oldValidationErrors = this.validationErrors;
			this.validationErrors = _validationErrors;
			firePropertyChange(VALIDATION_ERRORS_PROPERTY_NAME, oldValidationErrors, validationErrors);
		}
		
		// This is set even for an empty list, so the next document change always clears highlights
		// and the tooltip.
		displaysError = true;
	}
	
	/**
	 * Returns the current set validation errors
	 * @return the current set validation errors
	 */
	public List<ValidationError> getValidationErrors() {
		// The copy is read-only and detached from later changes to the internal list.
		return Collections.unmodifiableList(new ArrayList<ValidationError>(this.validationErrors));
	}
	
	/**
	 * Does the service have any validation errors ?
	 * @return does the service have any validation errors ?
	 */
	public boolean hasValidationErrors() {
		return !this.validationErrors.isEmpty();
	}
	
	/**
	 * Does the service have any validation warnings ?
	 * @return does the service have any validation warnings ?
	 */
	public boolean hasValidationWarnings() {
		return false;
	}
	
	public static void showErrors(BasicIvyEditor editor, List<ValidationError> validationErrors,JTextComponent target)
	{
		// With an empty or null error list, or a hidden target, the tooltip and the error
		// background are cleared, but existing highlights stay in place.
		if (validationErrors==null || validationErrors.size()==0 || !target.isVisible())
		{
			target.setToolTipText(null);
			if (editor!=null) editor.deleteErrorBackground(target);
			return;
		}
		
		
		try
		{
			// The background is only changed when an editor is given; the static form with a null
			// editor only adds underlines and a tooltip.
			if (editor!=null) editor.setErrorBackground(target);
			Highlighter highlighter = target.getHighlighter();
			if (highlighter==null)
			{
				highlighter = new DefaultHighlighter();
				target.setHighlighter(highlighter);
			}
			LayeredHighlighter.LayerPainter painter = new HighlightPainterUnderliner(Color.RED);
			
			boolean first = true;
			
			// This sorts the caller's list in place, so the order of the list passed in changes.
			Collections.sort(validationErrors);
			
			StringBuilder sb = new StringBuilder();
			
			for (ValidationError validationError : validationErrors)
			{
				if (first)
					first = false;
				else 
					sb.append('\n');
				
				// Messages are joined with line breaks to form a single tooltip; the first message
				// gets no leading break.
				sb.append(validationError.message);
								
				int start = validationError.start;
				int end = validationError.end;

				// A start at or past the end of the text is moved back one, so a marker placed at
				// the very end still underlines the last character. With text "abc" (length 3), a
				// start of 3 becomes 2. A start of 0 is never moved.
				if (start > 0 && start >= target.getText().length())
					start--;
				target.getHighlighter().addHighlight(start, end, painter );
			}
			
			target.setToolTipText(sb.toString());
			
			target.invalidate();
			if (target.getParent() != null) {
				target.getParent().validate();
			}
			
		} catch (Exception ignore) {
			// Any failure while highlighting is swallowed. Only with assertions enabled does it
			// surface.
			assert false: Messages.getString("BasicIvyEditor.Ex_in_ShowError") + ignore; //$NON-NLS-1$
		}
	}

	private void deleteErrorBackground(JTextComponent target) {
		assert target != null : "parameter target must not be null.";
		if (originalTxtEditBgColor  !=  null)
			target.setBackground(originalTxtEditBgColor);
	}
	
	private void setErrorBackground(JTextComponent target) {
		assert target != null : "parameter target must not be null.";
		if (originalTxtEditBgColor == null) {
			originalTxtEditBgColor = target.getBackground();
			errorColor = AwtColorConstants.BG_COLOR_ERROR;
		}
		target.setBackground(errorColor);
	}
	
	public String getText() {
		return txtEdit.getText();
	}
	
	public JTextComponent getTextComponent() {
		return txtEdit;
	}

	/**
	 * @return Returns the scrollPane.
	 */
	public JScrollPane getScrollPane() {
		return scrollPane;
	}
	
	/**
	 * The side buttons follow the editable state, but popup menu items do not.
	 */
	public void setEditable(boolean _editable) {
		txtEdit.setEditable(_editable);
		for (Component comp : buttons.getComponents()) {
			comp.setEnabled(_editable);
		}
	}
	
	public boolean isEditable() {
		return txtEdit.isEditable();
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setEnabled(enabled, this);
	}
	
	private void setEnabled(boolean enabled, Container cont) {
		AWTUtil.setEnabledToAll(enabled, cont);
	}
	
	/**
	 * Sets a new Font on this panel and on the editor component.
	 * @param font new font
	 */
	public void setFont(Font font) {
		super.setFont(font);
		if (txtEdit != null) {
			txtEdit.setFont(font);
		}
	}
	
	public void setText(String text) {
		assert txtEdit != null: Messages.getString("BasicIvyEditor.editorComponent_is_null"); //$NON-NLS-1$
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		txtEdit.setText(text);
		txtEdit.setCaretPosition(0);
		// Undo history is dropped, so Ctrl+Z cannot step back to text from before a programmatic
		// set.
		undoManager.discardAllEdits();
	}
	
	/**
	 * Sets the columns of the editor component if it is a JTextField or a JTextArea
	 * @param columns number of columns
	 */
	public void setColumns(int columns) {
		if (txtEdit instanceof JTextField) {
			((JTextField)txtEdit).setColumns(columns);
		} else
			if (txtEdit instanceof JTextArea) {
				((JTextArea)txtEdit).setColumns(columns);
			} else {
				assert false : 
					Messages.getString("BasicIvyEditor.unable_to_set_column") + Messages.getString("BasicIvyEditor.incorrect_jtext_instance");									                           //$NON-NLS-1$ //$NON-NLS-2$
			}
	}
	
	/**
	 * Sets a maximum input length for the editor component.
	 * Set <code>len</code> to a value less than 1 to disable the maximum length.
	 * @param len max number of characters an input string should have to be allowed as input
	 */
	public void setMaximumInputLength(int len) {
		// This requires the document to be an AbstractDocument. The filter only checks later
		// edits, so text that is already longer is kept.
		AbstractDocument doc = (AbstractDocument)getTextComponent().getDocument();
		if (len < 1) {
			doc.setDocumentFilter(null);
		} else {
			doc.setDocumentFilter(new FixedSizeFilter(len));
		}
	}
	
	/**
	 * Inserts text at the current position of the cursor
	 * @param text the text to insert
	 */
	public void insertText(String text) {
		assert txtEdit != null : 
			Messages.getString("BasicIvyEditor.editor_null") + Messages.getString("BasicIvyEditor.severe_internal_bug"); //$NON-NLS-1$ //$NON-NLS-2$
		
		TextComponentHelper.insertText(txtEdit, text);
	}
	
	public void requestFocus() {
		txtEdit.requestFocus();
	}
	
	public synchronized void startEditing() {
		// A read-only editor neither re-enables itself nor notifies listeners when it gains focus.
		if (txtEdit == null || !txtEdit.isEditable()) {
			return;
		}
		
		synchronized (lock) {
			txtEdit.setEnabled(true);
			for (Component comp : buttons.getComponents()) {
				comp.setEnabled(true);
			}
			
			Iterator<IEditorListener> iter = fListenerList.iterator();
			
			while (iter.hasNext()) {
				IEditorListener element = iter.next();
				try {
					element.editingStarted();
				} catch (Throwable th) {
					// A failing listener is skipped so the remaining listeners are still notified.
					assert false : Messages.getString("BasicIvyEditor.ex_occured") + th; //$NON-NLS-1$
				}
			}
		}
	}
	
	private ArrayList<IEditorListener> fListenerList = new ArrayList<IEditorListener>();
	
	public void addEditorListener( IEditorListener listener) {
		// A listener is only added once, however often it is registered.
		if (!fListenerList.contains(listener))
			fListenerList.add(listener);
	}
	
	public boolean removeEditorListener( IEditorListener listener) {
		if (fListenerList.contains(listener))
			return fListenerList.remove(listener);
		return false;
	}

	public synchronized void stopEditing() {
		// Read-only editors skip validation and the editingStopped notification.
		if (txtEdit == null || !txtEdit.isEditable()) {
			return;
		}
		
		synchronized (lock) {
			validateValueAndShow();	
			
			Iterator<IEditorListener> iter = fListenerList.iterator();
			
			while (iter.hasNext()) {
				IEditorListener element = iter.next();
				try {
					element.editingStopped();
				} catch (Throwable th) {
					assert false : "Exception occured: " + th; //$NON-NLS-1$
				}
			}
		}
	}
	
	private Object lock = new Object();
	
	/**
	 * Do validation and show errors if any occured
	 * @return <code>true</code> if no validation errors ccured otherwise <code>false</code>
	 */
	public boolean validateValueAndShow() {
		// A value made only of whitespace counts as missing. The mandatory error is a zero-width
		// span at 0 and returns before the validator runs, so the validator's errors are not shown
		// at the same time.
		if (mandatory)
		{
			String value = getText();
			if (value==null || value.trim().length()<=0)
			{
				setValidationErrors(ValidationError.single("You must enter a value here.", 0, 0));
				return false;
			}
		}
	    
		if (validator!=null)
		{
			List<ValidationError> errors = validator.validateValue(getText());
			setValidationErrors(errors);
			
			// A null result from the validator counts as valid, matching setValidationErrors,
			// which treats null as the empty list.
			if (errors!=null && errors.size()!=0) return false;
			else return true;
		}
		// Without a validator a value that passed the mandatory check has no errors, so an earlier
		// mandatory error is cleared.
		setValidationErrors(ValidationError.EMPTY);
		return true;
	}
	
	/**
	 * Debounces validation: each edit restarts a 1000 ms wait, so only a pause in typing triggers
	 * a check. Interrupting the previous thread during its sleep ends it without scheduling a run.
	 */
	private void validateValueAndShowLater() {
		if (validator==null) return;
		
		if (validatorThread!=null) validatorThread.interrupt();
		validatorThread = new Thread("Validator Thread")
		{
			@Override
			public void run() {
				try
				{
					Thread.sleep(1000);
					// Validation touches Swing components, so it is handed back to the event
					// dispatch thread instead of running on the sleeping thread.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run() {
							validateValueAndShow();
							validatorThread = null;
						}
					});
				} catch (InterruptedException ignore) {
				}
			}
		};
		validatorThread.start();
	}
	
	protected Box getButtonPanel() {
		return buttons;
	}
	
	protected JPopupMenu getPopup() {
		return popup;
	}
	
	private void addDirtyListener() {
		Document document = txtEdit.getDocument();
		document.addDocumentListener(new DocumentListener()
		{
			String oldValue;
			{
				oldValue = txtEdit.getText();
			}
			
			public void changedUpdate(DocumentEvent e) {
				fire();
			}
			public void insertUpdate(DocumentEvent e) {
				fire();
			}
			public void removeUpdate(DocumentEvent e) {
				fire();
			}
			
			private void fire() {
				// The event carries the text from before and after this change. It is delivered
				// straight to the text component's own listeners, from which the forwarder
				// re-fires it on this panel as "dirty".
				PropertyChangeEvent event = new PropertyChangeEvent(txtEdit, DIRTY_PROPERTY_NAME, oldValue, txtEdit.getText());
				for (PropertyChangeListener listener : txtEdit.getPropertyChangeListeners())
					listener.propertyChange(event);
				oldValue = (String) event.getNewValue();
			}
		});
		
		// The "dirty" events from the text component are re-fired on this editor, so outside
		// listeners register on the panel.
		txtEdit.addPropertyChangeListener(new PropertyChangeForwarder(this, DIRTY_PROPERTY_NAME));
	}
	
	private void addHighlighterListener() {
		txtEdit.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e) {
				doUpdate();
			}

			public void insertUpdate(DocumentEvent e) {
				doUpdate();
			}

			public void removeUpdate(DocumentEvent e) {
				doUpdate();
			}

			// This runs on every document change. It cancels a pending validation, removes the old
			// markers once, and schedules a fresh check. Changes made while the component is
			// hidden are ignored.
			private void doUpdate() {
				if (!txtEdit.isVisible()) return;
				
				if (validatorThread != null) {
					try {
						validatorThread.interrupt();
						validatorThread = null;
					} catch (Exception ex) 
					{
					}
				}

				if (displaysError) {
					txtEdit.getHighlighter().removeAllHighlights();
					txtEdit.setToolTipText(null);
					displaysError = false;
				}
				
				validateValueAndShowLater();
			}
		});	
	}
	
	/**
	 * Starts editing when the text component gains the focus
	 * and stops editing when it loses the focus.
	 */
	private class MyFocusListener implements FocusListener
	{
			/**
			 * Invoked when a component gains the keyboard focus.
			 */
			public void focusGained(FocusEvent e) {
				startEditing();
			}
			
			/**
			 * Invoked when a component loses the keyboard focus.
			 */
			public void focusLost(FocusEvent e) {
				stopEditing();
			}
	}
	
	public void makeBorder() {
		setBorder(BorderFactory.createEtchedBorder());
	}
	
	/**
	 * Initializes the GUI stuff
	 * @param rows number of rows ; if < 0 ==> no JTextArea
	 * @param buttonsVertical true : buttons in a vertical column ; false : buttons in a horizontal row
	 * @param verticalScrollbarPolicy normally be one of ScrollPaneConstants.VERTICAL_SCROLLBAR_*												 
	 * @param horizontalScrollbarPolicy normally be one of ScrollPaneConstants.HORIZONTAL_SCROLLBAR_*
	 */
	private void initGui(int rows, boolean buttonsVertical,
			int verticalScrollbarPolicy, int horizontalScrollbarPolicy)
	{
		setLayout(new GridBagLayout());

		// Zero or more rows give a multi-line JTextArea; any negative value gives a single-line
		// JTextField.
		if (rows>=0)
		{
			txtEdit = new JTextArea()
			{
				@Override
				public JToolTip createToolTip()
				{
			         JToolTip tip = new ToolTipArea();
			         tip.setComponent(this);
			         return tip;
			    }
			};
			
			txtEdit.setFont(defaultFont);
			
			JTextArea textArea = (JTextArea) txtEdit;
			
			// Without a horizontal scrollbar, long lines are word-wrapped instead of being cut
			// off.
			if (horizontalScrollbarPolicy==ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
				textArea.setLineWrap(true);
				textArea.setWrapStyleWord(true);
			}
			
			textArea.setTabSize(2);
			textArea.addKeyListener(new SmartIndentKeyListener());
			
			// Only values above 1 set the row count, so rows 0 and 1 keep the area's default
			// height.
			if (rows>1) {
				textArea.setRows(rows);
			}
		} else {
			txtEdit = new JTextField()
			{
				@Override
				public JToolTip createToolTip()
			    {
			         JToolTip tip = new ToolTipArea();
			         tip.setComponent(this);
			         return tip;
			    }
			};
		}
		
		txtEdit.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e) {
				forceUnicodeFont();
			}
			public void removeUpdate(DocumentEvent e) {
				forceUnicodeFont();
			}
			public void insertUpdate(DocumentEvent e) {
				forceUnicodeFont();
			}
		});
		
		txtEdit.setBorder(defaultTextBorder);
		
		popup = new JPopupMenu();
		MenuHelper.addCutCopyPaste(popup);
		popup.pack();
		
		MouseListener popupListener = new PopupListener();
		txtEdit.addMouseListener(popupListener);
		txtEdit.addFocusListener(focusListener);
		
		JComponent sp;
		// Both policies NEVER use a plain panel, so scrollPane stays null and getScrollPane
		// returns null.
		if (verticalScrollbarPolicy==ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER  &&  horizontalScrollbarPolicy==ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
		{
			sp = new JPanel(new BorderLayout());
			sp.add(txtEdit,BorderLayout.CENTER);
		}
		else if (verticalScrollbarPolicy==ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER  &&  horizontalScrollbarPolicy!=ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
		{
			sp = scrollPane = new HorizontalScrollPane(txtEdit,horizontalScrollbarPolicy);
		}
		else if (verticalScrollbarPolicy!=ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER  &&  horizontalScrollbarPolicy==ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
		{
			sp = scrollPane = new VerticalScrollPane(txtEdit,verticalScrollbarPolicy);
		}
		else
		{
			sp = scrollPane = new JScrollPane(txtEdit,verticalScrollbarPolicy,horizontalScrollbarPolicy);
		}
		
		sp.setBorder(BorderFactory.createLoweredBevelBorder());
		
		AWTUtil.constrain(this,sp,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,
				1.0,0,0,0,0);

		buttons = 
			buttonsVertical ? 
					Box.createVerticalBox() :
					Box.createHorizontalBox();
		AWTUtil.constrain(this,buttons,1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHEAST,0.0,0.0,0,0,0,0);
		
		// This cast only holds while the text component keeps its default Swing highlighter.
		Highlighter highlighter = txtEdit.getHighlighter();
		((DefaultHighlighter)highlighter).setDrawsLayeredHighlights(false);

		addHighlighterListener();
		addDirtyListener();
		
		undoManager = new UndoManager();
		undoAction = new UndoAction(txtEdit, undoManager);
		redoAction = new RedoAction(txtEdit, undoManager);
		// Undo and redo hold references to each other, so each can update the other's enabled
		// state.
		redoAction.setUndoAction(undoAction);
		undoAction.setRedoAction(redoAction);
		InputMap inputMap = txtEdit.getInputMap();
		// Ctrl+Z and Ctrl+Y are bound in the focused input map of the text component only.
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
		inputMap.put(key, undoAction);
		key = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);
		inputMap.put(key, redoAction);
		txtEdit.getDocument().addUndoableEditListener(new IvyUndoableEditListener(undoManager, undoAction, redoAction));
	}

	private void forceUnicodeFont() {
		String text = txtEdit.getText();
		Font currentFont = txtEdit.getFont();
		if (currentFont != null && !StringUtils.isBlank(text)) {
			// canDisplayUpTo returns -1 when every character can be rendered, otherwise the index
			// of the first one that cannot. Any index of 0 or more switches to the logical Dialog font
			// at the same size.
			if (currentFont.canDisplayUpTo(text) >= 0) {
				Font newFont = new Font(Font.DIALOG, Font.PLAIN, currentFont.getSize());
				txtEdit.setFont(newFont);
			} else {
				// The font falls back to the shared default only when that font can render the
				// whole text again.
				if ((currentFont != defaultFont) && (defaultFont.canDisplayUpTo(text) == -1)) {
					// switch back to original font if it can handle the text
					txtEdit.setFont(defaultFont);
				}
			}
		}
	}
	
	/**
	 * Adds a button to invoke the context menu
	 */
	public void addActionExtraButtonForContextMenu() {
		Action action = new AbstractAction() {
			public void actionPerformed(final ActionEvent ev) {
				// The menu opens 20 pixels below the text component's own position.
				popup.show(getTextComponent(),getTextComponent().getX(),getTextComponent().getY()+20);
			}
			
		};
		action.putValue(Action.SMALL_ICON,IconFactory.SINGLETON.getBriefcaseOut(Size.SIZE_16));
		action.putValue(Action.SHORT_DESCRIPTION,Messages.getString("BasicIvyEditor.show_context_menu"));
		final JButton contextMenuButton = new JButton(action);
		contextMenuButton.setMargin(new Insets(2,2,2,2));
		buttons.add(contextMenuButton);
	}	
	
	
	/**
	 * Adds a button to a row right to the edit component so actions can be performed
	 * @param action the action that is drawn as a button
	 * @return the new created button
	 */
	public AbstractButton addAction(Action action) {
		final JTextComponent textComponent = getTextComponent();
		// The target text component is stored on the action so its handler can find the editor it
		// belongs to.
		action.putValue(TARGET_TEXT_COMPONENT, textComponent);
		
		Object name = action.getValue(Action.NAME);
		
		JButton button = new JButton(action);
		button.setMargin(new Insets(0, 0, 0, 0));
		// Buttons show only the icon. The action name, or else its short description, becomes the
		// tooltip.
		button.setText(null);
		if (name != null && name.toString().length() > 0) {
			button.setToolTipText(name.toString());
		} else if (action.getValue(Action.SHORT_DESCRIPTION) != null) {
			button.setToolTipText(action.getValue(Action.SHORT_DESCRIPTION).toString());
		}
		buttons.add(button);
		
		JMenuItem item = new JMenuItem(action);
		// A menu item for a nameless action is labelled with the short description instead.
		if ((name == null || (name instanceof String && ((String)name).length() == 0)) &&
				action.getValue(Action.SHORT_DESCRIPTION) != null) {
			
			item.setText(action.getValue(Action.SHORT_DESCRIPTION).toString());
		}
		
		popup.add(item);
		
		
		KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
		if (keyStroke != null) {
			String key = (String) action.getValue(Action.ACTION_COMMAND_KEY);
			// Without an action command key, the class name is used as the binding key, so two
			// such actions of the same class share one binding and the later one replaces the
			// earlier one.
			if (key == null) {
				key = action.getClass().getName();
			}
			
			ActionMap actionMap = textComponent.getActionMap();
			actionMap.put(key, action);
			InputMap inputMap = textComponent.getInputMap();
			inputMap.put(keyStroke, key);
			textComponent.setActionMap(actionMap);
			textComponent.setInputMap(JComponent.WHEN_FOCUSED, inputMap);
		}
		
		return button;
	}
	
	public AbstractButton removeAction(Action action) {
		AbstractButton button = null;
		for (Component cmp : buttons.getComponents()) {
			if (cmp instanceof AbstractButton && ((AbstractButton) cmp).getAction() == action) {
				button = (AbstractButton) cmp;
				buttons.remove(cmp);
				break;
			}
		}
		
		// An action that was never added as a button returns null, and its menu items and key
		// binding are left untouched.
		if (button == null) {
			return null;
		}
		
		for (Component cmp : popup.getComponents()) {
			if (cmp instanceof JMenuItem && ((JMenuItem) cmp).getAction() == action) {
				popup.remove(cmp);
			}
		}
		
		
		KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
		if (keyStroke != null) {
			String key = (String) action.getValue(Action.ACTION_COMMAND_KEY);
			if (key == null) {
				key = action.getClass().getName();
			}
			
			ActionMap actionMap = getTextComponent().getActionMap();
			actionMap.remove(key);
			InputMap inputMap = getTextComponent().getInputMap();
			inputMap.remove(keyStroke);
			getTextComponent().setActionMap(actionMap);
			getTextComponent().setInputMap(JComponent.WHEN_FOCUSED, inputMap);
		}
		
		return button;
	}
	
	public void removeAllActions() {
		// getComponents returns an array, so removing buttons during the loop does not disturb the
		// iteration.
		for (Component button : buttons.getComponents()) {
			if (button instanceof AbstractButton) {
				removeAction(((AbstractButton) button).getAction());
			}
		}
	}
	
	private MyFocusListener focusListener = new MyFocusListener();
	public class PopupListener extends MouseAdapter
	{

		/**
		 * Both press and release are checked because which of them is the popup trigger depends on
		 * the platform.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		protected void showPopup(MouseEvent e) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
		
    private void maybeShowPopup(MouseEvent e) {
        // The popup only opens while the text is editable and the editor is enabled.
        if (e.isPopupTrigger() && txtEdit.isEditable() &&
        		isEnabled()) {
            showPopup(e);
        }
    }
	}
	
	public IValidator getValidator() {
		return validator;
	}
	public void setValidator(IValidator _validator) {
		this.validator = _validator;
	}
	public void setMandatory(boolean _mandatory) {
		this.mandatory = _mandatory;
	}
	
	public void addDocumentListener(DocumentListener listener) {
		getTextComponent().getDocument().addDocumentListener(listener);
	}

	public boolean isEmpty() {
		if (getText().trim().length()==0) return true;
		else return false;
	}
	
	/**
	 * Factory to create correctly configured PropertyChangeForwarder
	 * @param parentComponent
	 * @return a new PropertyChangeForwarder
	 */
	public static PropertyChangeForwarder createPropertyChangeForwarder(Component parentComponent) {
		// Forwards both the "dirty" and "validationErrors" properties that this editor fires.
		return new PropertyChangeForwarder(parentComponent, DIRTY_PROPERTY_NAME, VALIDATION_ERRORS_PROPERTY_NAME);
	}
	
	/**
	 * Creates a new PropertyChangeForwarder from a parent component
	 * @param parentComponent
	 * @param filter the filter to apply
	 * @return a new PropertyChangeForwarder
	 */
	public static PropertyChangeForwarder createPropertyChangeForwarder(Component parentComponent, IPropertyChangeFilter filter) {
		return new PropertyChangeForwarder(parentComponent, filter, DIRTY_PROPERTY_NAME, VALIDATION_ERRORS_PROPERTY_NAME);
	}

	public boolean validateValues() {
		return validateValueAndShow(); 
	}
	
	/**
	 * Caps the document at maxSize characters; it is installed by setMaximumInputLength.
	 */
	public class FixedSizeFilter extends DocumentFilter {
		private int maxSize;
		
		public FixedSizeFilter(int limit) {
			maxSize = limit;
		}
		
		public void insertString(DocumentFilter.FilterBypass fb, int offset,
				String str, AttributeSet attr) throws BadLocationException {
				// Plain inserts are sent through replace with a zero length, so typing and pasting
				// share the same limit check.
				replace(fb, offset, 0, str, attr);
		}

		public void replace(DocumentFilter.FilterBypass fb, int offset, int length,
				String str, AttributeSet attrs) throws BadLocationException {
				
				// The replaced length is subtracted because those characters leave the document,
				// so replacing 3 characters with 3 others never grows it.
				int newLength = fb.getDocument().getLength()
				+ str.length()
				- length;
				if (newLength <= maxSize) {
					fb.replace(offset, length, str, attrs);
				} else {
					// insert as many characters as fit, none when the document is already too long,
					// then signal the overflow
					int insLength = Math.max(0, maxSize - fb.getDocument().getLength() + length);
					// Worked example: maxSize 10, document length 8, nothing replaced and str
					// "abcd" gives newLength 12, so insLength is 10 - 8 + 0 = 2 and only "ab" is
					// inserted. The exception is thrown after that partial insert, so callers see
					// both the truncated text and the failure.
					fb.replace(offset, length, str.substring(0, insLength), attrs);
					throw new BadLocationException("New characters exceed maximum size of document, inserted as much as possible.", offset);
				}
		}
		}
}
