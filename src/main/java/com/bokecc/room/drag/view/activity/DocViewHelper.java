/*
 * Maps each of four permission-gated actions of BaseDragRoomActivity to a request code and the
 * permission set that action needs. An entry point runs the action at once when every permission
 * in its set is already held, and otherwise asks the system. The activity must pass the answer to
 * handlePermissionResult with the same request code, which runs the action only if
 * verifyPermissions accepts the results.
 */
package com.bokecc.room.drag.view.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission dispatcher of BaseDragRoomActivity, in the form PermissionsDispatcher generates: each
 * entry point runs the annotated method once its permissions are held, or asks for them, and
 * handlePermissionResult routes the answer to the method or its denial handler.
 */
final class DocViewHelper {
  /**
   * Request codes 0 to 3 must stay distinct, since handlePermissionResult picks its branch by code
   * alone.
   */
  private static final int REQUEST_SHOWPHOTOMENU = 0;

  private static final String[] PERMISSION_SHOWPHOTOMENU = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_STARTCAMERA = 1;

  /**
   * The request used by requestAlbumPermission asks for the two storage permissions, while the
   * photo-menu request asks for the camera.
   */
  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_STARTBLEPENSCAN = 2;

  private static final String[] PERMISSION_STARTBLEPENSCAN = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_STARTFEEDBACK = 3;

  private static final String[] PERMISSION_STARTFEEDBACK = new String[] {"android.permission.RECORD_AUDIO"};

  private DocViewHelper() {
  }

  static void show(@NonNull BaseDragRoomActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPHOTOMENU)) {
      target.showPhotoMenu();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHOTOMENU, REQUEST_SHOWPHOTOMENU);
    }
  }

  static void requestAlbumPermission(@NonNull BaseDragRoomActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }
  }

  static void scanBlePenWithPermissionCheck(@NonNull BaseDragRoomActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTBLEPENSCAN)) {
      target.startBlePenScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTBLEPENSCAN, REQUEST_STARTBLEPENSCAN);
    }
  }

  static void requestFeedbackPermission(@NonNull BaseDragRoomActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTFEEDBACK)) {
      target.startFeedBack();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTFEEDBACK, REQUEST_STARTFEEDBACK);
    }
  }

  static void handlePermissionResult(@NonNull BaseDragRoomActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPHOTOMENU:
      // If the grant fails, onCameraPermissionDenied runs only when no rationale should be shown,
      // so a denial that can still be asked again calls nothing here.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showPhotoMenu();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHOTOMENU)) {
          target.onCameraPermissionDenied();
        }
      }
      break;
      case REQUEST_STARTCAMERA:
      // A storage denial has no handler, so nothing runs at all.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startCamera();
      }
      break;
      case REQUEST_STARTBLEPENSCAN:
      // Location and audio denials call their handlers every time, whatever the rationale state.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startBlePenScan();
      } else {
        target.onBlePermissionDenied();
      }
      break;
      case REQUEST_STARTFEEDBACK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startFeedBack();
      } else {
        target.onAudioPermissionDenied();
      }
      break;
      // Codes not issued by this class are ignored.
      default:
      break;
    }
  }
}
