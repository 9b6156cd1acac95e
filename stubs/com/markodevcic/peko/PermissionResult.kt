// Stands in for com.markodevcic.peko.PermissionResult (com.markodevcic:peko), not served by any registry.
package com.markodevcic.peko

sealed class PermissionResult {
    class Granted(val grantedPermissions: Collection<String>) : PermissionResult()
    class Denied(val deniedPermissions: Collection<String>) : PermissionResult()
}
