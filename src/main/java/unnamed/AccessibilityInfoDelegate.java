/*
 * Answers accessibility service queries by forwarding each one to the matching
 * AccessibilityInfoUtils method with the same service info, except the flags, which come from the
 * enabled check.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;

public class AccessibilityInfoDelegate extends AccessibilityInfoBase {

    @Override
    public boolean isEnabledForService(AccessibilityServiceInfo serviceInfo) {
        return AccessibilityInfoUtils.isEnabledForService(serviceInfo);
    }

    @Override
    public String getServiceId(AccessibilityServiceInfo serviceInfo) {
        return AccessibilityInfoUtils.getServiceId(serviceInfo);
    }

    @Override
    public String getServiceDescription(AccessibilityServiceInfo serviceInfo) {
        return AccessibilityInfoUtils.getServiceDescription(serviceInfo);
    }

    @Override
    public ResolveInfo getResolveInfo(AccessibilityServiceInfo serviceInfo) {
        return AccessibilityInfoUtils.getResolveInfo(serviceInfo);
    }

    @Override
    public String getSettingsClassName(AccessibilityServiceInfo serviceInfo) {
        return AccessibilityInfoUtils.getSettingsClassName(serviceInfo);
    }

    @Override
    public int getServiceFlags(AccessibilityServiceInfo serviceInfo) {
        // Flags are 1 when the service is enabled and 0 otherwise; no other bits are set.
        return isEnabledForService(serviceInfo) ? 1 : 0;
    }
}
