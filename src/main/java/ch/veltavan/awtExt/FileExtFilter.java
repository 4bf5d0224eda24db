/*
 * Filters the files in a Swing file chooser by extension and always accepts directories, so the
 * user can still move between folders. The constructor turns a comma-separated extension list into
 * one case-insensitive pattern and a description, and accept matches each file name against that
 * pattern.
 */
package ch.veltavan.awtExt;

import java.io.File;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * A filefilter filtering for a specific file extension.
 */
public class FileExtFilter extends FileFilter
{
    protected Pattern filter;
    private String description;

    /**
     * For "txt, log" the tokens are trimmed and joined into ".*\.(txt|log)$", so "A.TXT" matches
     * and "a.txt.bak" does not.
     */
    public FileExtFilter(String extension)
    {
        this.description = extension + " " + Messages.FileExtFilter_Files;
        StringBuffer pattern = new StringBuffer(".*\\.(");
        // Allow a comma separated list of possible extensions
        StringTokenizer tokenizer = new StringTokenizer(extension, ",");
        if (tokenizer.hasMoreTokens())
            pattern.append(tokenizer.nextToken().trim());
        while (tokenizer.hasMoreTokens())
        {
            pattern.append("|");
            pattern.append(tokenizer.nextToken().trim());
        }
        pattern.append(")$");
        this.filter = Pattern.compile(pattern.toString(), Pattern.CASE_INSENSITIVE);
    }

    public boolean accept(File file)
    {
        if (file.isDirectory())
            return true;
        // matches() must match the whole name.
        return filter.matcher(file.getName()).matches();
    }

    public void setDescription(String des)
    {
        description = des;
    }

    public String getDescription()
    {
        return description;
    }
}
