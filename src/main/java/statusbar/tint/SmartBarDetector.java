/*
 * Sets isMeizu from Build.BRAND, but only when Build has no public hasSmartBar method.
 */
package statusbar.tint;

import android.os.Build;

public class SmartBarDetector {
    public static boolean isMeizu;

    public static void detect(){
        try {
            Build.class.getMethod("hasSmartBar");
        } catch (NoSuchMethodException e) {
            // The bitwise OR assignment means a flag that is already true stays true across
            // repeated calls.
            isMeizu |= (Build.BRAND.contains("Meizu"));
        }
    }
}
