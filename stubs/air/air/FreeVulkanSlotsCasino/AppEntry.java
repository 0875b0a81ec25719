// Stand-in for the launcher activity that the AIR packager generates for the app; it does nothing itself.
package air.air.FreeVulkanSlotsCasino;

import android.app.Activity;

public class AppEntry extends Activity
{
}
