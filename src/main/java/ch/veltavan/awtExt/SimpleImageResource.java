package ch.veltavan.awtExt;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * The SimpleImageResource loads all Image resources specified by classes that
 * implement the <code>getImageNames()</code> method. Every class has to have its own sub
 * class of SimpleImageResource because of the way resources are found.<br>
 */
public abstract class SimpleImageResource
{
    /**
     * Keyed by the resource file name without its extension, so "open.gif" is stored and looked up
     * as "open".
     */
    private HashMap<String, ImageIcon> images;
    /**
     * Stays null when no default image is given, so images that fail to load are stored as null
     * and callers get null.
     */
    private ImageIcon defaultImage;

    /**
     * Loads all images, using the given default image for images that could not be loaded.
     * @param defaultImage the default image to be used, when an image file could
     * not be found.
     */
    public SimpleImageResource(Image defaultImage)
    {
        images = new HashMap<>();
        if (defaultImage != null)
        {
           this.defaultImage =  new ImageIcon(defaultImage);
        }
        // This is called from the base constructor, before subclass field initializers run, so
        // getImageNames() must not depend on subclass instance fields.
        String[] filenames = getImageNames();
        for (int i = 0; i < filenames.length; i++)
        {
           loadRes(filenames[i]);
        }
    }

    /**
     * Loads all images without a default image.
     */
    public SimpleImageResource()
    {
       this(null);
    }

    /**
     * Return a the filenames of the image resources.
     * @return the names of the resources
     */
    protected abstract String[] getImageNames();

    /**
     * Return the Image with the given Name.
     * @param name the name of the Image
     * @return Image from the filename, or null if an error occured.
     */
    public Image getImage(String name)
    {
        ImageIcon icon = getImageIcon(name);
        return icon == null ? null : icon.getImage();
    }

    /**
     * Return the ImageIcon with the given Name.
     * @param name the name of the Image
     * @return ImageIcon from the filename, or null if an error occured.
     */
    public ImageIcon getImageIcon(String name)
    {
        return images.get(name);
    }

    /**
     * Return the Image with the given Name plus the given extension. If the filename can not
     * be found, the filename without extension is searched. If this file can not be found,
     * the default image is used.
     * @param name the name of the Image
     * @param extension the name of the extension to append
     * @return Image from the filename plus extension, or null if an error occured.
     */
    public Image getImageExt(String name, String extension)
    {
        // The suffixed name is tried first, e.g. name "save" and extension "big" looks up
        // "save_big", then "save".
        Image img = getImage(name + "_" + extension);
        if (img != null) return img;
        return getImage(name);
    }

    /**
     * Return the ImageIcon with the given Name plus the given extension. If the filename can not
     * be found, the filename without extension is searched. If this file can not be found,
     * the default ImageIcon is used.
     * @param name the name of the Image
     * @param extension the name of the extension to append
     * @return ImageIcon from the filename plus extension, or null if an error occured.
     */
    public ImageIcon getImageIconExt(String name, String extension)
    {
        ImageIcon icon = getImageIcon(name + "_" + extension);
        if (icon != null) return icon;
        return getImageIcon(name);
    }

    private void loadRes(String filename)
    {
        // The name must contain a dot, or lastIndexOf gives -1 and substring throws. Only the last
        // dot is cut, so "a.b.png" becomes "a.b".
        String name = filename.substring(0, filename.lastIndexOf("."));
        byte[] imageData = null;
        try
        {
           // The lookup is relative to the runtime subclass's package, so each resource user needs
           // its own subclass next to its images.
           InputStream is = this.getClass().getResourceAsStream(filename);
           if (is == null)
           {
              //resource not found
              System.err.println(this.getClass().getName() + "/" + filename + " not found.");
              // The entry is stored even when loading fails, so later lookups give the default
              // image, or null without one.
              images.put(name, defaultImage);
              return;
           }

           BufferedInputStream bis = new BufferedInputStream(is);
           ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
           imageData = new byte[1024];
           int read = 0;
           // The loop stops when read returns -1 at end of stream. The 1024-byte array is only a
           // copy buffer and is replaced by the full contents below.
           while ((read = bis.read(imageData)) > 0)
           {
              baos.write(imageData, 0, read);
           }
           bis.close();
           baos.flush();
           imageData = baos.toByteArray();
           // An empty resource would give an ImageIcon without image data, so it is treated like a
           // missing file.
           if (imageData.length == 0)
           {
              System.err.println("Warning: "+filename+" is zero-length");
              images.put(name, defaultImage);
              return;
           }
        }
        catch(IOException e)
        {
           images.put(name, defaultImage);
           System.err.println(e.toString());
           return;
        }

        // ImageIcon decodes the bytes and waits for loading to finish. A corrupt file still gives
        // a non-null icon with no usable image rather than the default.
        images.put(name, new ImageIcon(imageData));
    }
}
