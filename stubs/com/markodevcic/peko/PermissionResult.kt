// Stands in for com.markodevcic.peko.PermissionResult (com.markodevcic:peko), not served by any registry.
package com.markodevcic.peko

sealed class PermissionResult {
    object Granted : PermissionResult()
    object Denied : PermissionResult()
}
