package ch.veltavan.util;

/**
 * Stand-in for the maker's util module: keeps a memory reserve that is freed while an emergency,
 * such as showing an error, needs room to work.
 */
public class MemorySOS
{
  private static final int RESERVE_SIZE = 1024 * 1024;
  private static final MemorySOS DEFAULT = new MemorySOS();

  private byte[] reserve = new byte[RESERVE_SIZE];

  public static MemorySOS getDefault()
  {
    return DEFAULT;
  }

  public synchronized void startEmergency()
  {
    reserve = null;
  }

  public synchronized void stopEmergency()
  {
    if (reserve == null)
    {
      reserve = new byte[RESERVE_SIZE];
    }
  }
}
