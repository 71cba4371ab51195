// Stand-in for TedPermission's PermissionListener (com.gun0912.tedpermission), which the registry
// does not serve: told whether every permission asked for was granted, or which were denied.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
