/*
 * Handles the buttons of the storage-permission explanation dialog that the photo gallery shows,
 * asking for write access to external storage only when the user presses the positive button; any
 * other button closes the dialog without a request.
 */
package com.ixlerel.dev1046765.app1210196;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener
{
	final Photogallery_1614485563_a903894b3f owner;

	PermissionRationaleListener(Photogallery_1614485563_a903894b3f photogallery)
	{
		owner = photogallery;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// The owner's stored request code routes the result to its onRequestPermissionsResult.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			ActivityCompat.requestPermissions(owner, new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, owner.permissionRequestCode);
		}
	}
}
