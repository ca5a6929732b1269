/*
 * Checks a permission in two stages: first the runtime grant, then its app op. It returns 0 for
 * granted, -1 for denied, and -2 when the grant exists but the op's mode is not MODE_ALLOWED.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import androidx.core.app.AppOpsManagerCompat;

/**
 * 检测权限及其对应的操作权限
 */

public final class PermissionChecker2
{
	public static int checkPermissionOp(Context context, String permission, int pid, int uid, String packageName) {
		// 检测此app中有无权限
		if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
			return PackageManager.PERMISSION_DENIED;
		}
		String op = AppOpsManagerCompat.permissionToOp(permission);
		// 没有对应的操作权限时视为已授权
		if (op == null) {
			return PackageManager.PERMISSION_GRANTED;
		}
		if (packageName == null) {
			// With no package name given, the first package sharing the uid is checked; a uid with
			// no packages counts as denied.
			String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
			if ((packageNames == null) || (packageNames.length <= 0)) {
				return PackageManager.PERMISSION_DENIED;
			}
			packageName = packageNames[0];
		}
	
		if (AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName) != AppOpsManager.MODE_ALLOWED) {
			// 操作权限被拒绝
			return -2;
		}
		return PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Checks against the calling process's own pid, uid and package.
	 */
	public static int checkPermission(Context context, String permission) {
		//执行 检测是否有权限
		return checkPermissionOp(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
	}
}
