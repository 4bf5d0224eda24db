package ch.veltavan.awtExt;

import ch.veltavan.log.Logger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Collection of common Swing utilities.
 */
public abstract class SwingUtil
{
    private static final Logger LOGGER = Logger.getPackageLogger(SwingUtil.class);

    /**
     * Creates a JButton with unescaped labal and mnemonic.
     * @param label the escaped label
     * @return the unescaped JButton
     */
    public static JButton createJButton(String label)
    {
        JButton button = new JButton();

        button.setText(AWTUtil.getWithoutMnemonic(label));

        // Zero means the label has no mnemonic marker; the old mnemonic is kept then, not cleared.
        char mn = AWTUtil.getMnemonic(label);
        if (mn != 0)
        {
            button.setMnemonic(mn);
        }

        return button;
    }

    /**
     * Set button text with unescaped label and mnemonic.
     * @param button the button to change the text
     * @param label the escaped label
     */
    public static void setButtonText(JButton button, String label)
    {
        button.setText(AWTUtil.getWithoutMnemonic(label));
        button.setMnemonic(AWTUtil.getMnemonic(label));
    }

    /**
     * Creates a JCheckBox with unescaped labal and mnemonic.
     * @param label the escaped label
     * @return the unescaped JCheckBox
     */
    public static JCheckBox createJCheckBox(String label)
    {
        JCheckBox button = new JCheckBox();

        button.setText(AWTUtil.getWithoutMnemonic(label));

        char mn = AWTUtil.getMnemonic(label);
        if (mn != 0)
        {
            button.setMnemonic(mn);
        }

        return button;
    }

    /**
     * Creates a JLabel from the given Text.<br>
     * The text can contain one character preceeded by a hash(#). That character is used as
     * the Mnemonic, the hash is removed from the label caption.
     * @param text the escaped text
     */
    public static JLabel createJLabel(String text)
    {
        JLabel label = new JLabel(AWTUtil.getWithoutMnemonic(text));
        // Zero is passed on without a check, so a label without a marker shows no mnemonic.
        label.setDisplayedMnemonic(AWTUtil.getMnemonic(text));
        return label;
    }

    /**
     * Creates a JLabel from the given Text.<br>
     * The text can contain one character preceeded by a hash(#). That character is used as
     * the Mnemonic, the hash is removed from the label caption.
     * @param text the escaped text
     */
    public static JLabel createJLabelFor(String text, Component focusComponent)
    {
        JLabel label = new JLabel(AWTUtil.getWithoutMnemonic(text));
        label.setDisplayedMnemonic(AWTUtil.getMnemonic(text));
        label.setLabelFor(focusComponent);
        return label;
    }

    /**
     * Creates a JLabel to display multiline text
     * @param descr the string with newlines
     * @return the JLabel
     */
    public static JLabel createDescriptionField(String descr)
    {
        // No closing tag is needed for Swing's HTML renderer. The text is not escaped, so any '<'
        // or '&' in descr is read as markup.
        String html = "<html>"+StringUtils.replace(descr, "\n", "<br>");
        return new JLabel(html);
    }

    /**
     * @param icon an image
     * @return a label, where the icon is tiled
     */
    public static JLabel createTiledLabel(Icon icon)
    {
        final int iconWidth = icon.getIconWidth();
        final int iconHeight = icon.getIconHeight();
        JLabel backlabel = new JLabel("");
        // A zero width or height would make the paint loops below never advance, so such icons
        // give a plain empty label.
        if (iconWidth > 0 && iconHeight > 0)
        {
            backlabel = new JLabel()
            {
                @Override
                public void paintComponent(Graphics g)
                {
                    // The tiles cover the parent's size rather than the label's own, and run one
                    // tile past each edge so that partial tiles fill the border.
                    int totalWidth = getParent().getSize().width;
                    int totalHeight = getParent().getSize().height;

                    for (int x = 0; x < totalWidth + iconWidth; x += iconWidth)
                    {
                        for (int y = 0; y < totalHeight + iconHeight; y += iconHeight)
                        {
                            icon.paintIcon(this, g, x, y);
                        }
                    }
                }

                @Override
                public Dimension getPreferredSize()
                {
                    // The preferred size is the current size, so the label never asks the layout
                    // for more room than it is given.
                    return new Dimension(super.getSize());
                }

                @Override
                public Dimension getMinimumSize()
                {
                    return getPreferredSize();
                }
            };
        }
        return backlabel;
    }

    /**
     * Filechooser to select a file to save, using a fileextension (example: "xml").
     * The returned File does not have to exist. If the file exists, it may overwrite it.
     * If the entered file does not have the given extension, it is appended.
     * @param parent the parent component
     * @param startDir the start dir
     * @param title the title for the dialog
     * @param ext the file extension the user should see (without the "."). Use null for all
     * extensions
     * @param overwriteText the text to display when prompting to overwrite
     * @param defaultFileName
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectFileToSave(Component parent,
                                        File startDir,
                                        String title,
                                        String ext,
                                        String defaultFileName,
                                        String overwriteText)
    {
        File file = null;
        JFileChooser fileChooser = new JFileChooser();

        if (startDir != null)
        {
            fileChooser.setCurrentDirectory(startDir);
        }
        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMinimumSize(myFileSelectorSize);
        fileChooser.setPreferredSize(myFileSelectorSize);
        if (ext != null)
        {
            fileChooser.setFileFilter(new FileExtFilter(ext));
        }

        if (defaultFileName != null)
        {
            // A relative default name is placed inside startDir when one is given.
            fileChooser.setSelectedFile(startDir == null ? new File(defaultFileName) : new File(startDir,defaultFileName));
        }

        do
        {
            int ret = fileChooser.showSaveDialog(parent);
            if (ret != JFileChooser.APPROVE_OPTION)
            {
                return null;
            }

            // The comparison ignores case, so "Data.XML" counts as already having the extension
            // "xml" and is kept unchanged.
            if (ext == null || fileChooser.getSelectedFile().getName().toUpperCase().endsWith("." + ext.toUpperCase()))
            {
                file = fileChooser.getSelectedFile();
            }
            else
            {
                // If the user typed "report" with ext "xml", the result is "report.xml".
                file = new File(fileChooser.getSelectedFile().getAbsolutePath() + "." + ext);
            }

            if (file == null)
            {
                return null;
            }

        }
        while(file.exists() && !CommonDialogs.confirmDialog(parent, overwriteText));

        return file;
    }

    /**
     * Filechooser to select a file to save, using a list of fileextensions (example: "xml").
     * The returned File does not have to exist. If the file exists, it may overwrite it.
     * @param parent the parent component
     * @param startDir the start dir
     * @param title the title for the dialog
     * @param extensions the file extensions the user should see
     * @param defaultFilterIndex Index of default filter. Set to a value not less than the number
     * of extensions or less than 0 to select the accept all filter.
     * @param overwriteText the text to display when prompting to overwrite
     * @param defaultFileName
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectFileToSave(Component parent,
                                        File startDir,
                                        String title,
                                        String[] extensions,
                                        int defaultFilterIndex,
                                        String defaultFileName,
                                        String overwriteText)
    {
        File file = null;
        JFileChooser fileChooser = new JFileChooser();

        if (startDir != null)
        {
            fileChooser.setCurrentDirectory(startDir);
        }
        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMinimumSize(myFileSelectorSize);
        fileChooser.setPreferredSize(myFileSelectorSize);
        if (extensions != null && extensions.length > 0)
        {
            FileExtFilter defaultFilter = null;
            for (int i = 0; i < extensions.length; i++)
            {
                final FileExtFilter filter = new FileExtFilter(extensions[i]);
                fileChooser.addChoosableFileFilter(filter);
                // An index outside 0..length-1 never matches, so the accept-all filter is
                // selected.
                if (i == defaultFilterIndex)
                {
                    defaultFilter = filter;
                }
            }
            if (defaultFilter == null)
            {
                fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
            }
            else
            {
                fileChooser.setFileFilter(defaultFilter);
            }
        }

        if (defaultFileName != null)
        {
            fileChooser.setSelectedFile(startDir == null ? new File(defaultFileName) : new File(startDir,defaultFileName));
        }

        do
        {
            int ret = fileChooser.showSaveDialog(parent);
            if (ret != JFileChooser.APPROVE_OPTION)
            {
                return null;
            }
            // No extension is appended here, so the name is returned exactly as the user typed it.
            file = fileChooser.getSelectedFile();
        }
        while(file.exists() && !CommonDialogs.confirmDialog(parent, overwriteText));

        return file;
    }

    /**
     * Filechooser to select a file, one fileextension (example: "xml").
     * @param parent the parent component
     * @param title the title for the dialog
     * @param ext the file extension the user should see
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectFileToOpen(Component parent, String title, String ext)
    {
        // The empty path makes the chooser start in its default directory with no file
        // preselected.
        File file = new File("");
        JFileChooser fileChooser = new JFileChooser(file);

        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setFileFilter(new FileExtFilter(ext));
        fileChooser.setSelectedFile(file);
        fileChooser.setMinimumSize(myFileSelectorSize);
        fileChooser.setPreferredSize(myFileSelectorSize);

        int ret = fileChooser.showOpenDialog(parent);

        if (ret == JFileChooser.APPROVE_OPTION)
        {
            file = fileChooser.getSelectedFile();
            return file;
        }
        return null;
    }

    /**
     * Filechooser to select a file, with list of fileextensions (example: "xml").
     * @param parent the parent component
     * @param title the title for the dialog
     * @param exts the array with the file extensions the user should see,
     * the first entry is used as default
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectFileToOpen(Component parent, String title, String[] exts)
    {
        File file = new File("");
        JFileChooser fileChooser = new JFileChooser(file);

        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // exts must have at least one entry, or exts[0] throws.
        fileChooser.setFileFilter(new FileExtFilter(exts[0]));
        for (int e=1; e<exts.length; e++)
        {
            fileChooser.addChoosableFileFilter(new FileExtFilter(exts[e]));
        }
        fileChooser.setSelectedFile(file);
        fileChooser.setMinimumSize(myFileSelectorSize);
        fileChooser.setPreferredSize(myFileSelectorSize);

        int ret = fileChooser.showOpenDialog(parent);

        if (ret == JFileChooser.APPROVE_OPTION)
        {
            file = fileChooser.getSelectedFile();
            return file;
        }
        return null;
    }

    /**
     * Filechooser to select a file, without an extension filter.
     * @param parent the parent component
     * @param startDir start directory
     * @param title the title for the dialog
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectFileToOpen(Component parent, File startDir, String title)
    {
        return selectFileToOpen(parent, startDir, title, true, null);
    }

    /**
     * Filechooser to select a file of certain extensions (example: "xml", "zip").
     * @param parent the parent component
     * @param startDir start directory
     * @param title the title for the dialog
     * @param useShowAllFilter should add a show all filter
     * @param extensions the extensions to accept
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectFileToOpen(Component parent, File startDir, String title,
                                        boolean useShowAllFilter, String[] extensions)
    {
        File file = new File("");
        JFileChooser fileChooser = new JFileChooser(file);

        if (startDir != null)
        {
            fileChooser.setCurrentDirectory(startDir);
        }

        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (extensions != null && extensions.length > 0)
        {
            fileChooser.setAcceptAllFileFilterUsed(useShowAllFilter);
            // All extensions are combined into one comma-joined filter, so FileExtFilter gets a
            // list such as "xml,zip".
            fileChooser.setFileFilter(new FileExtFilter(StringUtils.join(extensions,',')));
        }
        fileChooser.setSelectedFile(file);
        fileChooser.setMinimumSize(myFileSelectorSize);
        fileChooser.setPreferredSize(myFileSelectorSize);

        int ret = fileChooser.showOpenDialog(parent);

        if (ret == JFileChooser.APPROVE_OPTION)
        {
            file = fileChooser.getSelectedFile();
            return file;
        }
        return null;
    }

    /**
     * @param parent the parent component
     * @param startDir start directory
     * @param title the title for the dialog
     * @param defaultFile the default name for the first extension file
     * @param exts array of extensions,
     * the first extension is used to handle the additional file integrety check
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectFileToOpen(Component parent,
                                         final File startDir,
                                         String title,
                                         String defaultFile,
                                         final String[] exts)
    {
        // defaultFile must not be null, because the File constructor throws on null.
        File file = new File(defaultFile);
        final JFileChooser fileChooser = new JFileChooser(file);

        if (startDir != null)
        {
            fileChooser.setCurrentDirectory(startDir);
        }

        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (exts.length > 0)
        {
            fileChooser.setFileFilter(new FileExtFilter(exts[0]));
            for (int e=1; e<exts.length; e++)
            {
                fileChooser.addChoosableFileFilter(new FileExtFilter(exts[e]));
            }
        }
        fileChooser.setSelectedFile(file);
        fileChooser.setMinimumSize(myFileSelectorSize);
        fileChooser.setPreferredSize(myFileSelectorSize);

        // Entering a directory selects the file in it named after the directory with the first
        // extension. For directory "proj" and exts[0] "ivy" that is "proj/proj.ivy". Otherwise the
        // selection is cleared. Without extensions the selection is left alone.
        fileChooser.addPropertyChangeListener(evt -> {
          if (exts.length > 0 && "directoryChanged".equals(evt.getPropertyName()))
          {
              File dir = fileChooser.getCurrentDirectory();
              File chosenFile = new File(dir, dir.getName()+"."+exts[0]);
              if (chosenFile.exists())
              {
                  fileChooser.setSelectedFile(chosenFile);
              }
              else
              {
                  fileChooser.setSelectedFile(null);
              }
          }
        });
        int ret = fileChooser.showOpenDialog(parent);

        if (ret == JFileChooser.APPROVE_OPTION)
        {
            file = fileChooser.getSelectedFile();
            return file;
        }
        return null;
    }

    /**
     * Filechooser to select a directory.
     * @param parent the parent component
     * @param startDir start directory
     * @param title the title for the dialog
     * @return the selected file, or null if the dialog was canceled.
     */
    public static File selectDirToOpen(Component parent, File startDir, String title)
    {
        File file = new File("");
        JFileChooser fileChooser = new JFileChooser(file);

        if (startDir != null)
        {
            fileChooser.setCurrentDirectory(startDir);
        }

        if (title == null)
        {
            title = "choose dir";
        }

        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMinimumSize(myFileSelectorSize);
        fileChooser.setPreferredSize(myFileSelectorSize);

        int ret = fileChooser.showOpenDialog(parent);

        if (ret == JFileChooser.APPROVE_OPTION)
        {
            file = fileChooser.getSelectedFile();
            return file;
        }
        return null;
    }

    /**
     * Sets the default Button of the JFrame frame
     * @param frame the JFrame to set the default button
     * @param defaultButtonText the text of the default button
     */
    public static void setDefaultButton(JFrame frame, String defaultButtonText)
    {
        setDefaultButton(frame, findButton(frame.getContentPane(), defaultButtonText));
    }

    /**
     * Sets the default Button of the JFrame frame
     * @param frame the JFrame to set the default button
     * @param defaultButton the default button
     */
    public static void setDefaultButton(JFrame frame, JButton defaultButton)
    {
        frame.getRootPane().setDefaultButton(defaultButton);
    }

    /**
     * Sets the default Button of the Dialog dialog
     * @param dialog the Dialog to set the default button
     * @param defaultButtonText the text of the default button
     */
    public static void setDefaultButton(JDialog dialog, String defaultButtonText)
    {
        setDefaultButton(dialog, findButton(dialog.getContentPane(), defaultButtonText));
    }

    /**
     * Sets the default Button of the JDialog dialog
     * @param dialog the JDialog to set the default button
     * @param defaultButton the default button
     */
    public static void setDefaultButton(JDialog dialog, JButton defaultButton)
    {
        dialog.getRootPane().setDefaultButton(defaultButton);
    }

    /**
     * Traverses the components in the container until a button with a specific text is found.
     * @param container the container where the button should be searched
     * @param buttonText the text of the button that should be found
     * @return the found button or null
     */
    public static JButton findButton(Container container, String buttonText)
    {
        Component[] components = container.getComponents();
        for (int pos = 0; pos < components.length; pos++)
        {
            // The text must match exactly, with case, mnemonic marker and all. The search is
            // depth-first in component order, and the first match wins.
            if (components[pos] instanceof JButton && ((JButton)components[pos]).getText() != null &&
                ((JButton)components[pos]).getText().equals(buttonText))
            {
                return (JButton)components[pos];
            }
            // JButton is itself a Container, so buttons are searched for nested buttons as well.
            if (components[pos] instanceof Container)
            {
                JButton button = findButton((Container)components[pos], buttonText);
                if (button != null)
                {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * use {@link SwingUtilities#invokeLater(Runnable)}
     * only if not yet on the dispatch thread.
     * @param doRun
     */
    public static void invokeNowOrLater(Runnable doRun)
    {
        // Runs at once on the EDT, so the effect is synchronous there and deferred on other
        // threads.
        if (SwingUtilities.isEventDispatchThread())
        {
            doRun.run();
        }
        else
        {
            SwingUtilities.invokeLater(doRun);
        }
    }

    /**
     * use {@link SwingUtilities#invokeAndWait(Runnable)}
     * only if not yet on the dispatch thread.
     * @param doRun
     */
    public static void invokeNowOrWait(Runnable doRun)
    {
        try
        {
            // An interrupt is logged and the interrupt flag restored; the runnable may not have run.
            invokeNowOrWaitInterruptable(doRun);
        }
        catch (InterruptedException e)
        {
            LOGGER.error("Could not execute runnable with event dispaching thread.", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * use {@link SwingUtilities#invokeAndWait(Runnable)}
     * only if not yet on the dispatch thread.
     * @param doRun
     * @throws InterruptedException
     */
    public static void invokeNowOrWaitInterruptable(Runnable doRun) throws InterruptedException
    {
        // Calling invokeAndWait from the EDT would throw, so the runnable is run directly there.
        if (SwingUtilities.isEventDispatchThread())
        {
            doRun.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(doRun);
            }
            catch (InvocationTargetException e)
            {
                // Exceptions thrown by doRun off the EDT end up here; they are logged and passed on
                // to the caller, as on the EDT.
                LOGGER.error("Could not execute runnable with event dispaching thread.", e);
                ExceptionUtils.rethrow(e.getCause());
            }
        }
    }

    /**
     * assert that this executes on the EDT
     */
    public static void assertEventDispatchThread()
    {
        // This is checked only when assertions are enabled with -ea; otherwise it does nothing.
        assert SwingUtilities.isEventDispatchThread() : "Must be event dispatch thread";
    }

    /**
     * This size is shared by every chooser. It is mutable static state, so changing the Dimension
     * would resize all later dialogs.
     */
    private static Dimension myFileSelectorSize = new Dimension(540, 360);
}
