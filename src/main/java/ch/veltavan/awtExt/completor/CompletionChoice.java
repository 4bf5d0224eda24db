/*
 * Shows an undecorated popup next to the caret of a text component, listing the completion
 * candidates that an analyzer returns for the caret position, with an HTML help pane beside the
 * list. While the list has focus, typed keys edit the target text directly, and the candidates are
 * then fetched again for the new text, caret and prefix. The candidate array fFields and the typed
 * prefix fPrefix live on the dialog and are read by both the key handling and the inner list
 * model. Help text for the selected entry is loaded on one background thread and posted back to
 * the event thread. Instances come only from newInstance, which sets the fields, target and
 * analyzer before building the GUI, because the GUI reads all three.
 */
package ch.veltavan.awtExt.completor;

import ch.veltavan.awtExt.AWTUtil;
import ch.veltavan.log.Logger;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 *
 * A dialog to enable user to select one field (identifier, keyword,...) of
 *  all possible fields for completion.
 *
 */
@SuppressWarnings("serial")
class CompletionChoice extends JDialog
{
  private static final Logger LOGGER = Logger.getPackageLogger(CompletionChoice.class);
  /**
   * Current candidates; the list model reads this array directly on every call, so replacing it
   * and then firing a change event is how the list is refreshed.
   */
  private Object[] fFields;
  private JList<Object> fList;
  private JLabel fBottomLabel;
  private ChoiceListModel fModel;
  /**
   * Prefix typed since the popup opened or since the last recompute; its length is also the number
   * of characters that insertRest replaces to the left of the caret.
   */
  private String fPrefix = ""; //$NON-NLS-1$
  private JEditorPane fHelpPane;
  private JScrollPane fHelpScrollPane;
  private Color bgColor = new Color(239, 249, 239);
  private ICompletorCellRenderer<Object> cellRenderer;
  private IInscriptionAnalyzer fAnalyzer;
  private JTextComponent fTargetComponent;
  private JSplitPane fCompletorHelpSplitPane;
  private ExecutorService helpTextLoaderService = Executors.newSingleThreadExecutor();
  /**
   * Pending or running help lookup, kept so that a newer selection can cancel it.
   */
  private Future<?> loadHelpTextTask;
  /**
   * Entry whose help was last requested, compared by identity so that reselecting the same object
   * starts no new lookup.
   */
  private Object lastHelpTextMember;

   private CompletionChoice(Dialog owner)
   {
      super(owner);
   }

   /**
    * Builds a ready popup; it stays hidden until setVisible(true). The renderer's prefix length is
    * reset to zero first, and initPrefix then sets the real length from the analyzer.
    */
   static CompletionChoice newInstance(Object[] fields, JTextComponent target, IInscriptionAnalyzer analyzer, ICompletorCellRenderer<Object> cellRenderer)
   {
      // A dialog that holds the target owns the popup, so a modal one does not block it; else the
      // top level frame of this target component does.
      Window window = AWTUtil.getTopLevelWindow(target);
      CompletionChoice dialog = (window instanceof Dialog) ? new CompletionChoice((Dialog)window)
                                                           : new CompletionChoice(AWTUtil.getTopLevelFrame(target));
      // These three must be set before init: initGui sizes the list from fFields, and it reads the
      // visibility level name from fAnalyzer.
      dialog.fFields = fields;
      dialog.fTargetComponent = target;
      dialog.fAnalyzer = analyzer;
      cellRenderer.setPrefixLength(0);
      dialog.init(cellRenderer);
      dialog.initPrefix();
      return dialog;
   }
   private CompletionChoice(Frame owner)
   {
      super(owner);
   }

    private void init(ICompletorCellRenderer<Object> _cellRenderer)
    {
      this.cellRenderer = _cellRenderer;
      initGui();
      addWindowListener(new MyWindowActivator());
      addMyKeyListener();
      pack();
      int height = this.getHeight();
      // Clamps the packed height to 150..300, for example 120 becomes 150 and 420 becomes 300; the
      // width gets 50 extra pixels.
      height = height < 150 ? 150 : height > 300 ? 300 : height;
      setSize(this.getWidth() + 50, height);
      makeWindowResizable();
   }

    @Override
    public void setVisible(boolean visible)
    {
       // Hiding skips the repositioning and the help refresh.
       if (!visible)
       {
          super.setVisible(false);
          return;
       }

       adjustSizeAndLocation();

       super.setVisible(true);
       // The proportional divider location is set only after the dialog is shown, because
       // JSplitPane ignores it until the pane is realized on screen.
       fCompletorHelpSplitPane.setDividerLocation(0.5);
       setHelpText();
    }

   private void makeWindowResizable()
   {
      this.addMouseMotionListener(new MouseMotionListener()
      {
         private int lastXposition;
         private int lastYposition;
         private boolean isVerticalResize;
         private boolean isHorizontalResize;
         private static final int MIN_WIDTH = 200;
         private static final int MIN_HEIGHT = 100;
         /**
          * When the cursor is within an n pixel area of the edges of
          * a window, the cursor changes to a resize cursor.
          */
         private static final int CURSOR_AREA = 5;

         @Override
         public void mouseDragged(MouseEvent mouseEvent)
         {
            if(this.isHorizontalResize && this.isVerticalResize)
            {
               // Uses the pointer's screen location rather than the event point, so the size
               // follows the pointer even when it leaves the dialog.
               resizeDialog(MouseInfo.getPointerInfo().getLocation());
            }
         }

         private void resizeDialog(Point point)
         {
            // Distance of the pointer past the bottom-right corner, for example dialog x 100,
            // width 300 and pointer x 450 give diffX 50 and a new width of 348.
            int diffX = point.x - (CompletionChoice.this.getX() + CompletionChoice.this.getWidth());
            int diffY = point.y - (CompletionChoice.this.getY() + CompletionChoice.this.getHeight());

            // A repeated drag event with the same offsets changes nothing.
            if(this.lastXposition != diffX || this.lastYposition != diffY)
            {
               int width = (CompletionChoice.this.getWidth() + diffX) - 2;
               int height = (CompletionChoice.this.getHeight() + diffY) - 2;

               this.lastXposition = diffX;
               this.lastYposition = diffY;

               width = width <= MIN_WIDTH ? MIN_WIDTH : width;
               height = height <= MIN_HEIGHT ? MIN_HEIGHT : height;

               CompletionChoice.this.setSize(width, height);
               CompletionChoice.this.validate();
            }
         }

         @Override
         public void mouseMoved(MouseEvent mouseEvent)
         {
            int xPos = mouseEvent.getX();
            int yPos = mouseEvent.getY();

            // Only the bottom-right corner is active: the pointer must be within CURSOR_AREA
            // pixels of both the right and the bottom edge, or no resize happens.
            boolean horizontalResize = CompletionChoice.this.getWidth() >= xPos && xPos >= CompletionChoice.this.getWidth() - CURSOR_AREA;
            boolean verticalResize = CompletionChoice.this.getHeight() >= yPos && yPos >= CompletionChoice.this.getHeight() - CURSOR_AREA;
            if(horizontalResize && verticalResize)
            {
               CompletionChoice.this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
               this.isHorizontalResize = true;
               this.isVerticalResize = true;
            }
            else
            {
               CompletionChoice.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               this.isHorizontalResize = false;
               this.isVerticalResize = false;
            }
         }
      });
   }

   private void adjustSizeAndLocation()
   {
      // Without a target there is no caret to place the popup at, so the popup keeps its current
      // location.
      if (fTargetComponent == null)
      {
         assert fTargetComponent != null : "The target JTextComponent is null. Can't show completion choice popup JWindow.";
         LOGGER.warn("The target JTextComponent is null. Can't show completion choice popup JWindow.");
         return;
      }
      Point pos;
      try
      {
         Rectangle rect = fTargetComponent.modelToView(fTargetComponent.getCaretPosition());
         pos = rect.getLocation();
      }
      catch (BadLocationException e)
      {
         // If the caret position cannot be mapped, the popup is placed relative to the component's
         // top-left corner.
         pos = new Point(0, 0);
         LOGGER.warn("Could not calculate position using 0,0"); //$NON-NLS-1$
      }
      SwingUtilities.convertPointToScreen(pos, fTargetComponent);

      // define an additional Y-Offset
      pos.y += 15;

      Dimension minSize = new Dimension(700, 250);
      // The current size and 700x250 are handed to AWTUtil as the wanted and minimum sizes
      // together with the screen point.
      AWTUtil.adjustWindowLocationAndSizeToFitScreen(this, pos, getSize(), minSize, null);
   }

   private void addMyKeyListener()
   {
      fList.addKeyListener(new KeyAdapter()
      {
         @Override
         public void keyTyped(KeyEvent e)
         {
            try
            {
               char ch = e.getKeyChar();
               // The Escape key arrives as character 27 in keyTyped, which matches the VK_ESCAPE
               // constant.
               if (ch == KeyEvent.VK_ESCAPE)
               {
                  closeDialogAndHandleFocus();
               }
               else if (ch == ' ' && e.isControlDown())
               {
                  // Ctrl+Space is tested before the plain space branch below. The selection is
                  // remembered across the reload, so it stays on the same entry if the new level
                  // still lists it.
                  Object sel = fList.getSelectedValue();
                  fAnalyzer.cycleVisibilityLevel();
                  initFields();
                  select(sel);
                  updateBottomLabelText();
               }
               else if (ch == '.')
               {
                  // A point is only appended when the chosen entry takes no arguments. In that
                  // case the popup stays open, and the candidates, prefix and position are
                  // recomputed for the text after the point; otherwise it closes.
                  boolean pointInserted = insertRest(true, false);
                  if (pointInserted)
                  {
                     initFields();
                     select(null);
                     initPrefix();
                     adjustSizeAndLocation();
                  }
                  else
                  {
                     closeDialogAndHandleFocus();
                  }
               }
               else if (ch == KeyEvent.VK_ENTER || ch == ' ')
               {
                  // With Ctrl held the entry replaces the name already right of the caret, up to
                  // the next '.' or '('.
                  insertRest(false, e.isControlDown());
                  closeDialogAndHandleFocus();
               }
               else if (ch == KeyEvent.VK_BACK_SPACE)
               {
                  // The target text loses its character first, so that the recomputed candidates
                  // see the shortened text.
                  deleteChar();
                  Object sel = fList.getSelectedValue();
                  if (fModel.removePrefixChar())
                  {
                     initFields();
                     select(sel);
                  }
                  else
                  {
                     // An empty prefix means the deleted character lay before the word being
                     // completed, so the prefix is fetched again from the analyzer and the popup
                     // is moved to the new caret.
                     initFields();
                     select(null);
                     initPrefix();
                     adjustSizeAndLocation();
                  }
               }
               else if (ch == 'h' && e.isAltDown())
               {
                  int dividerLocation = fCompletorHelpSplitPane.getDividerLocation();
                  int maxDividerLocation = fCompletorHelpSplitPane.getMaximumDividerLocation();
                  // At or past the maximum the divider moves to half of it, otherwise to twice the
                  // maximum; for example, with a maximum of 400 a divider at 200 goes to 800 and
                  // one at 400 goes to 200.
                  int newDividerLocation = dividerLocation >= maxDividerLocation ? maxDividerLocation / 2 : maxDividerLocation * 2;
                  fCompletorHelpSplitPane.setDividerLocation(newDividerLocation);
               }
               else if (Character.isLetterOrDigit(ch) || ch == '?' || ch == '*')
               {
                  Object sel = fList.getSelectedValue();
                  insert(ch);
                  // addPrefixChar reloads the candidates with the character already in the text;
                  // when none remain the popup closes, and the typed character stays in the
                  // target.
                  if (fModel.addPrefixChar(ch))
                  {
                     select(sel);
                  }
                  else
                  {
                     closeDialogAndHandleFocus();
                  }
               }
               else
               {
                  // Any other character is typed through to the target and ends the completion.
                  insert(ch);
                  closeDialogAndHandleFocus();
               }
            }
            catch (Throwable ex)
            {
               // Any failure while editing closes the popup rather than leaving it in a mixed
               // state.
               closeDialogAndHandleFocus();
               LOGGER.warn("Error with Completor", ex);
            }
         }

         private void select(Object sel)
         {
            try {
               // A null or vanished selection falls back to the first entry. help is refreshed
               // explicitly there, because if index 0 was already selected the list fires no
               // selection event although its contents changed.
               if (fModel.contains(sel))
               {
                  fList.setSelectedValue(sel, true);
               }
               else if (fModel.getSize() > 0)
               {
                  fList.setSelectedIndex(0);
                  fList.ensureIndexIsVisible(0);
                  setHelpText();
               }
               else
               {
                  fList.clearSelection();
               }
            }
            catch (Throwable ex)
            {
               closeDialogAndHandleFocus();
               LOGGER.warn("Error with Completor", ex);
            }
         }
      });
   }

    /**
     * Ends the help text loader with the popup, so that no worker thread outlives it.
     */
    @Override
    public void dispose()
    {
       // shutdownNow interrupts a running help lookup, and the worker drops its result when
       // interrupted.
       helpTextLoaderService.shutdownNow();
       super.dispose();
    }

    private void closeDialogAndHandleFocus()
    {
       dispose();
       // Focus goes back to the text component so that typing continues there.
       fTargetComponent.requestFocus();
       fTargetComponent.requestFocusInWindow();
    }

   void deleteChar()
   {
      String old = fTargetComponent.getText();
      int cp = fTargetComponent.getCaretPosition();
      // At caret 0 there is nothing to delete and the text is left unchanged.
      if (cp > 0)
      {
         fTargetComponent.setText(old.substring(0, cp - 1) + old.substring(cp));
         fTargetComponent.setCaretPosition(cp - 1);
      }
   }

   private void initGui()
   {
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());

      // label stating detailed information about this popup window (like visibility level)
      fBottomLabel = new JLabel();
      fBottomLabel.setBackground(bgColor);
      fBottomLabel.setOpaque(false);
      fBottomLabel.setFont(fBottomLabel.getFont().deriveFont(9f)); // set font size.
      fBottomLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      AWTUtil.constrain(panel, fBottomLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 0, 0, 0);
      updateBottomLabelText();

      setUndecorated(true);
      fModel = new ChoiceListModel();
      fList = new JList<Object>(fModel);
      // Shows at most ten rows, fewer when there are fewer candidates; for example 3 candidates
      // give 3 rows.
      fList.setVisibleRowCount(Math.min(10, fModel.getSize()));
      fList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      fList.setSelectedIndex(0);
      fList.setCellRenderer(cellRenderer);
      fList.setBorder(null);
      JScrollPane sp = new JScrollPane(fList,
         ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      fHelpPane = new JEditorPane();
      fHelpPane.setContentType("text/html");
      fHelpPane.setEditable(false);
      fHelpPane.setBackground(new Color(255, 255, 225));
      fHelpScrollPane = new JScrollPane(fHelpPane,
              ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    fCompletorHelpSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sp, fHelpScrollPane);
    fCompletorHelpSplitPane.setOneTouchExpandable(true);

    AWTUtil.constrain(panel,  fCompletorHelpSplitPane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 1.0, 1.0, 0, 0, 0, 0);

      fList.setBackground(bgColor);
      fList.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mouseClicked(MouseEvent e)
         {
            // A double click inserts the entry as Enter does, without Ctrl.
            if (e.getClickCount() >= 2)
            {
               insertRest(false, false);
               closeDialogAndHandleFocus();
            }
         }
      });

      fList.addListSelectionListener(new ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e)
         {
            setHelpText();
         }
      });
      panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      panel.setBackground(bgColor);
      this.getContentPane().add(panel);
   }

   private void initFields()
   {
      // The old length is taken before the array is replaced, so the change event covers every row
      // the list showed before.
      int oldLength = fFields.length;
      Object[] fields = fAnalyzer.analyze(fTargetComponent.getText(), fTargetComponent.getCaretPosition());
      if (fields != null)
      {
         fFields = fields;
      }
      else
      {
         // A null result from the analyzer is treated as no candidates, so that fFields is never
         // null for the model.
         fFields = new Object[0];
      }
      fModel.changed(oldLength);
   }

   private void initPrefix()
   {
      fPrefix = fAnalyzer.getSearchPrefix(fTargetComponent.getText(), fTargetComponent.getCaretPosition());
      // The renderer is told the prefix length so that it can style that many leading characters
      // of each entry.
      cellRenderer.setPrefixLength(fPrefix.length());
   }

   protected void setHelpText()
   {
      final Object member = fList.getSelectedValue();
      if (member == lastHelpTextMember)
      {
         return;
      }
      lastHelpTextMember = member;

      // A lookup for an earlier selection is cancelled with interruption, so that its result
      // cannot overwrite the newer help.
      if (loadHelpTextTask != null && !loadHelpTextTask.isDone())
      {
         loadHelpTextTask.cancel(true);
         loadHelpTextTask = null;
      }

      if (member == null)
      {
         fHelpPane.setText("");
         fHelpPane.setCaretPosition(0);
         return;
      }

      loadHelpTextTask = helpTextLoaderService.submit(new Runnable()
      {
         public void run()
         {
            String help = fAnalyzer.getHelpText(member);
            if (help == null)
            {
               help = "No help available.";
            }
            // Checked after the possibly slow lookup, so that a cancelled task posts nothing.
            if (Thread.currentThread().isInterrupted())
            {
               return;
            }

            final String helpText = help;
            // The pane is updated on the event thread, not on the loader thread.
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                     fHelpPane.setText(helpText);
                     fHelpPane.setCaretPosition(0);
               }
            });
         }
      });
   }

   private void updateBottomLabelText()
   {
      // Called again after Ctrl+Space, so the label shows the analyzer's current level name.
      fBottomLabel.setText("Show Help: Press ALT+h " +
                      " Visibility Level: "+fAnalyzer.getVisibilityLevelName()+
                      " - Press CTRL+Space to cycle through the visibility levels");
   }

   void insert(char ch)
   {
      String old = fTargetComponent.getText();
      int cp = fTargetComponent.getCaretPosition();
      StringBuffer sb = new StringBuffer();
      sb.append(old.substring(0, cp));
      sb.append(ch);
      // Example: text "abc" with caret 2 and ch 'x' gives "abxc" with caret 3.
      if (cp < old.length())
      {
         sb.append(old.substring(cp));
      }
      fTargetComponent.setText(sb.toString());
      fTargetComponent.setCaretPosition(cp + 1);
   }

   public boolean insertRest(boolean withNextPoint, boolean replaceExisting)
   {
      boolean pointInserted = false;

      Object field = null;
      // Without a selection the first candidate is used; with no candidates nothing is inserted
      // and false is returned.
      if (fList != null && fList.getSelectedIndex() >= 0)
      {
         field = fList.getSelectedValue();
      }
      else if (fModel != null && fModel.getSize() > 0)
      {
         field = fModel.getElementAt(0);
      }
      if (field == null)
      {
         return false;
      }
      String fieldName = fAnalyzer.toString(field);
      if (fieldName != null && fieldName.length() > 0)
      {
         // Insert the selected field name.
         String old = fTargetComponent.getText();
         int cp = fTargetComponent.getCaretPosition();
         // Start of the typed prefix, which the entry name replaces. For example, text "obj.ge",
         // caret 6 and prefix "ge" give sp 4.
         int sp = cp - fPrefix.length();
         StringBuffer sb = new StringBuffer();
         sb.append(old.substring(0, sp));
         String args = ""; //$NON-NLS-1$
         int argsStart = fieldName.indexOf('(');
         // look for the first "." or "(" right of the caret position
         int indexPoint = old.indexOf('.', cp);
         int indexBrace = old.indexOf('(', cp);
         // The nearer of the two is taken, so an argument list with a '.' in it is kept.
         int index = indexPoint >= 0 && (indexBrace < 0 || indexPoint < indexBrace) ? indexPoint : indexBrace;
         // Example: text "a.getValue()", caret 4, prefix "ge" and entry "getName()". The nearest
         // '(' right of the caret is at 10, so the result is "a.getName()" with the caret at 9,
         // and the old argument list is kept.
         if (replaceExisting && index >= 0)
         {
            if(argsStart > 0)
            {
               fieldName = fieldName.substring(0, argsStart);
            }
            sb.append(fieldName);
            sb.append(old.substring(index));
            fTargetComponent.setText(sb.toString());
            int newCaretPos = sp + fieldName.length();
            fTargetComponent.setCaretPosition(newCaretPos);
         }
         else
         {
            sb.append(fieldName);

            if (argsStart > 0)
            {
               args = fieldName.substring(argsStart);
            }
            // An argument part of two characters or less, such as "()", has no arguments to fill
            // in, so the point may be appended.
            if (args.length() <= 2) // no arguments to fill in
            {
               if (withNextPoint)
               {
                  sb.append('.');
                  pointInserted = true;
               }
            }

            // The text right of the caret is kept unchanged after the inserted name.
            sb.append(old.substring(sp + fPrefix.length()));
            fTargetComponent.setText(sb.toString());
            if (args.length() > 2)
            {
               // Example: entry "put(key, value)" at sp. Scanning from index 1 of "(key, value)"
               // stops at ',' (index 4), so the characters from sp+4 to sp+7, "key", are selected
               // for overtyping.
               int rightPos = 1;
               // select the first argument
               while (rightPos < args.length())
               {
                  char ch = args.charAt(rightPos);
                  if (!Character.isLetterOrDigit(ch) && ch != '.')
                  {
                     fTargetComponent.setCaretPosition(sp + fieldName.length() - args.length() + 1);
                     fTargetComponent.moveCaretPosition(sp + fieldName.length() - args.length() + rightPos);
                     break;
                  }
                  ++rightPos;
               }
            }
            else
            {
               int newCaretPos = sp + fieldName.length();
               if (pointInserted)
               {
                  // The caret goes after the appended point: for "obj.ge" and "getName()" the text
                  // becomes "obj.getName()." with the caret at 14.
                  newCaretPos += 1;
               }
               fTargetComponent.setCaretPosition(newCaretPos);
            }
         }
      }
      return pointInserted;
   }

   /**
    * A window adapter that keeps the focus within the popup of the Completor
    * and closes the popup as soon as the focus leaves it.
    *
    */
   public class MyWindowActivator extends WindowAdapter
   {
      @Override
      public void windowOpened(WindowEvent event)
      {
         // Focus is moved into the list when the window opens, since all key handling is attached
         // to the list.
         CompletionChoice window = (CompletionChoice) event.getWindow();
         FocusListener focusListener = new FocusAdapter()
         {
            @Override
            public void focusLost(FocusEvent e)
            {
               // Focus moving to the dialog itself is sent back to the list; focus moving anywhere
               // outside the list or help pane closes the popup.
               if (e.getOppositeComponent() == CompletionChoice.this)
               {
                  fList.requestFocus();
               }
               else if(e.getOppositeComponent() == fHelpPane || e.getOppositeComponent() == fList)
               {
                  // focus stays within the popup
               }
               else
               {
                  dispose();
               }
            }
         };
         fList.addFocusListener(focusListener);
         fHelpPane.addFocusListener(focusListener);
         window.fList.requestFocus();
      }
   }

   /**
    * Read-only view over the outer fFields and fPrefix; it holds no copy, so changed must be
    * called after each replacement of fFields.
    */
   private class ChoiceListModel implements ListModel<Object>
   {
      private List<ListDataListener> fListeners = new ArrayList<ListDataListener>(1);

      public Object getElementAt(int index)
      {
         if (index >= 0 && index < fFields.length)
         {
            return fFields[index];
         }
         else
         {
            return null;
         }
      }

      public int getSize()
      {
         return fFields.length;
      }

      public void addListDataListener(ListDataListener l)
      {
         fListeners.add(l);
      }

      public void removeListDataListener(ListDataListener l)
      {
         fListeners.remove(l);
      }

      boolean addPrefixChar(char ch)
      {
         // The character is stored in lower case, although insert put it into the target text as
         // typed.
         fPrefix += Character.toLowerCase(ch);
         cellRenderer.setPrefixLength(fPrefix.length());
         // The candidates are fetched again from the target text, so the caller must have inserted
         // the character there first.
         initFields();
         if (fFields.length > 0)
         {
            return true;
         }
         else
         {
            return false;
         }
      }

      boolean contains(Object object)
      {
         for (Object obj : fFields)
         {
            // A null argument matches no entry, so select falls back to the first row.
            if (obj.equals(object))
            {
               return true;
            }
         }
         return false;
      }

      boolean removePrefixChar()
      {
         if (fPrefix.length() > 0)
         {
            // Only the prefix is shortened here; the caller reloads the candidates.
            fPrefix = fPrefix.substring(0, fPrefix.length() - 1);
            cellRenderer.setPrefixLength(fPrefix.length());
            return true;
         }
         else
         {
            return false;
         }
      }

      private void changed(int oldLength)
      {
         for (ListDataListener listener : fListeners)
         {
            // One CONTENTS_CHANGED event over the old index range tells the JList to reread its
            // size and rows.
            listener.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, oldLength - 1));
         }
      }
   }
}
