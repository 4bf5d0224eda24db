package ch.veltavan.awtExt.completor;

import javax.swing.ListCellRenderer;

/**
 * This is the contract for a generic interface for Completor cell renderers.
 * Implementations of this interfaces cares about the formatting (aka look and feel)
 * of the Completor view.
 */
public interface ICompletorCellRenderer<E> extends ListCellRenderer<E>
{
   /**
    * Sets the length of the needed prefix. The renderer also sets styles to the prefix to
    * make it visible. (e.g. bold)
    *
    * @param prefixLength The length off the prefix.
    */
   void setPrefixLength(int prefixLength);

   /**
    * Sets the context mode.
    *
    * @param contextMode The identifier of the context mode.
    */
   void setContextMode(String contextMode);

}
