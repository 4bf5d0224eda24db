/*
 * Starts an OSGi framework with its storage in a temporary directory, installs the bundle jars
 * from the class path, then installs and starts the library's compiled classes. The test then
 * checks four things: the bundle is active, its activator class comes from the bundle's own class
 * loader, the getDefault instance reports that bundle, and a message constant is readable through
 * the bundle.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The library starts as a bundle in Equinox, with AWTUtilPlugin as its activator.
 */
class AWTUtilPluginTest
{
  @Test
  void startsAsBundleInEquinox(@TempDir Path storage) throws Exception
  {
    // The first FrameworkFactory on the class path is used, and the temporary storage gives each
    // run an empty bundle cache.
    Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
        .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
    framework.start();
    try
    {
      BundleContext context = framework.getBundleContext();
      // Dependencies are installed before the library so its imports can resolve when it starts.
      for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
      {
        if (isDependencyBundle(entry))
        {
          context.installBundle(new File(entry).toURI().toString());
        }
      }
      // A "reference:" location makes the framework read the class directory in place instead of
      // copying it.
      Bundle bundle = context.installBundle("reference:" + new File("target/classes").toURI());
      bundle.start();

      assertEquals(Bundle.ACTIVE, bundle.getState());
      Class<?> pluginClass = bundle.loadClass(AWTUtilPlugin.class.getName());
      // A different Class object proves the activator was loaded by the bundle's class loader, not
      // by the test's class path.
      assertNotSame(AWTUtilPlugin.class, pluginClass);
      Object plugin = pluginClass.getMethod("getDefault").invoke(null);
      assertEquals(bundle, pluginClass.getMethod("getBundle").invoke(plugin));
      assertEquals("OK", bundle.loadClass(Messages.class.getName()).getField("ButtonPanel_ok").get(null));
    }
    finally
    {
      // The framework is stopped even when an assertion fails, waiting at most 10000 ms.
      framework.stop();
      framework.waitForStop(10000);
    }
  }

  private static boolean isDependencyBundle(String entry) throws Exception
  {
    // The framework's own jar is skipped because it already runs as the system bundle.
    if (!entry.endsWith(".jar") || entry.contains("org.eclipse.osgi"))
    {
      return false;
    }
    try (JarFile jar = new JarFile(entry))
    {
      // A jar counts as a bundle only if it has a manifest naming a Bundle-SymbolicName.
      return jar.getManifest() != null
             && jar.getManifest().getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME) != null;
    }
  }
}
