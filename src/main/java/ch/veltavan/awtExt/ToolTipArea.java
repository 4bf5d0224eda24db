package ch.veltavan.awtExt;

import java.util.StringTokenizer;

import javax.swing.JToolTip;

/**
 * ToolTipArea allows you to create multiline JToolTips
 *
 */
public class ToolTipArea extends JToolTip
{
  /* (non-Javadoc)
 * @see javax.swing.JToolTip#setTipText(java.lang.String)
 */
@Override
public void setTipText(String tipText)
  {
    if (tipText != null && tipText.length() > 0)
    {
        StringBuilder toolTipTextBuilder = new StringBuilder();
        // Consecutive newlines count as one separator, so blank lines are dropped.
        StringTokenizer st = new StringTokenizer(tipText, "\n");
        int lineCount = 0;
        String line;
        while (st.hasMoreTokens())
        {
          line = st.nextToken();
          if (lineCount == 0)
            toolTipTextBuilder.append("<html><body>");
          else
            toolTipTextBuilder.append("<br>");
          // A '\r' left over from CRLF input is turned into a space, and the line text is
          // HTML-escaped so that it shows as written.
          toolTipTextBuilder.append(line.replace('\r', ' ').replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
          lineCount++;
        }
        super.setTipText(toolTipTextBuilder.toString());
    }
    else
    {
      super.setTipText(null);
      // Empty or null text clears the tip and hides it. Nothing here makes it visible again.
      setVisible(false);
    }
  }
}
