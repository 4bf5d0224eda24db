/*
 * Holds localized UI strings as public static fields that Eclipse NLS fills in when the class is
 * loaded. Each field is matched by name to a key in the messages bundle, and callers read the
 * fields directly, as FileExtFilter does for its description suffix. The class is never
 * instantiated.
 */
package ch.veltavan.awtExt;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    /**
     * Base name of the bundle, resolved as properties files next to this package. Each key must
     * match a field name below.
     */
    private static final String BUNDLE_NAME = "ch.veltavan.awtExt.messages"; 

    /**
     * Button captions. The names show their use, but only FileExtFilter_Files is read in the code
     * here.
     */
    public static String ButtonPanel_abort;
    public static String ButtonPanel_add;
    public static String ButtonPanel_apply;
    public static String ButtonPanel_back;
    public static String ButtonPanel_cancel;
    public static String ButtonPanel_close;
    public static String ButtonPanel_edit;
    public static String ButtonPanel_finish;
    public static String ButtonPanel_help;
    public static String ButtonPanel_html_export;
    public static String ButtonPanel_more;
    public static String ButtonPanel_next;
    public static String ButtonPanel_no;
    public static String ButtonPanel_noall;
    public static String ButtonPanel_ok;
    public static String ButtonPanel_open;
    public static String ButtonPanel_redo;
    public static String ButtonPanel_refresh;
    public static String ButtonPanel_remove;
    public static String ButtonPanel_reset;
    public static String ButtonPanel_retry;
    public static String ButtonPanel_revert;
    public static String ButtonPanel_save;
    public static String ButtonPanel_saveas;
    public static String ButtonPanel_text_export;
    public static String ButtonPanel_undo;
    public static String ButtonPanel_upload;
    public static String ButtonPanel_yes;
    public static String ButtonPanel_yesall;
    /**
     * Appended after the extension list to build the FileExtFilter description.
     */
    public static String FileExtFilter_Files;
    
    public static String CommonDialogs_Yes;
    public static String CommonDialogs_No;
    public static String CommonDialogs_NoAll;
    public static String CommonDialogs_Ok;
    public static String CommonDialogs_Cancel;
    public static String CommonDialogs_YesAll;
    public static String CommonDialogs_Choose;
    public static String CommonDialogs_Confirm;
    public static String CommonDialogs_Cut;
    public static String CommonDialogs_Paste;
    public static String CommonDialogs_Copy;
    public static String CommonDialogs_Message;
    public static String CommonDialogs_Prompt;
    public static String CommonDialogs_Revert;
    
    
    /**
     * Runs once when the class loads, so every field is set before any read through Messages.
     * Fields whose key is missing from the bundle are handled by NLS, not by this class.
     */
    static 
    {
        // initialize resource bundles
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor means the strings can only be used through the static fields.
     */
    private Messages() 
    {
        // do not instantiate
    }
}
