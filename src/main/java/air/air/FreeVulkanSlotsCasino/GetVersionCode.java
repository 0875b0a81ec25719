package air.air.FreeVulkanSlotsCasino;

/**
 * Facility to quickly get the version code.
 */
public class GetVersionCode
{
  /**
   * Prints the version string to standard output; arguments are ignored.
   */
  public static void main(String[] args)
  {
    System.out.println("1.0.6");
  }
}
