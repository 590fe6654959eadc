package com.jalrarex.common.photo;

import android.app.Activity;
import android.content.Intent;

/**
 * What screens call to get a photo: from the camera or the album, with or without cropping. The
 * path of the result reaches the CameraResult given here.
 */
public class CameraProxy {

	private final CameraCore cameraCore;

	public CameraProxy(Activity activity, CameraCore.CameraResult result) {
		cameraCore = new CameraCore(activity, result);
	}

	public void getPhoto2Camera(String path) {
		cameraCore.takePhoto(path, false);
	}

	public void getPhoto2CameraCrop(String path) {
		cameraCore.takePhoto(path, true);
	}

	public void getPhoto2Album() {
		cameraCore.pickPhoto(false);
	}

	public void getPhoto2AlbumCrop() {
		cameraCore.pickPhoto(true);
	}

	public void onResult(int requestCode, int resultCode, Intent data) {
		cameraCore.onResult(requestCode, resultCode, data);
	}
}
