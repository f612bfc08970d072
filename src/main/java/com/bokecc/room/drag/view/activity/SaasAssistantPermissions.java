/*
 * Runs the runtime-permission checks for SaasAssistantRoomActivity and maps each outcome back onto
 * one of its methods. Each request method first checks whether every permission in its group is
 * already held. If so, it calls the activity's follow-up directly; otherwise it asks the system
 * with a request code that onPermissionResult later switches on. The activity has to forward its
 * permission results here for the flows to continue. Camera-and-storage success chains into
 * requestMicPermission, AV success into startPreview, and audio success into startSpeakPreview.
 */
package com.bokecc.room.drag.view.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class SaasAssistantPermissions {
  /**
   * These request codes keep the three flows apart when results come back through
   * onPermissionResult.
   */
  public static final int REQUEST_AV_PERMISSIONS = 0;
  public static final int REQUEST_AUDIO_PERMISSION = 1;
  public static final int REQUEST_CAMERA_STORAGE_PERMISSIONS = 2;

  public static final String[] AV_PERMISSIONS = new String[] {
    "android.permission.CAMERA",
    "android.permission.RECORD_AUDIO",
    "android.permission.READ_EXTERNAL_STORAGE",
  "android.permission.WRITE_EXTERNAL_STORAGE"};
  public static final String[] AUDIO_PERMISSIONS = new String[] {"android.permission.RECORD_AUDIO"};
  public static final String[] CAMERA_STORAGE_PERMISSIONS = new String[] {
    "android.permission.CAMERA",
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE"};

  public static String[] getAvPermissions() {
    return AV_PERMISSIONS;
  }

  public static void requestCameraStorage( SaasAssistantRoomActivity activity )
  {
    String[] permissions = CAMERA_STORAGE_PERMISSIONS;
    if (PermissionUtils.hasSelfPermissions(activity, permissions))
    {
      activity.requestMicPermission();
      return;
    }
    ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA_STORAGE_PERMISSIONS);
  }

  public static void requestAv( SaasAssistantRoomActivity activity ) {
    String[] permissions = AV_PERMISSIONS;
    if (PermissionUtils.hasSelfPermissions(activity, permissions))
    {
      activity.startPreview();
      return;
    }

    // Only the AV flow shows a rationale first; the system request is then deferred until
    // AvPermissionRequest.proceed runs.
    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
      activity.showRationale(new AvPermissionRequest(activity));
      return;
    }

    ActivityCompat.requestPermissions(activity, permissions, REQUEST_AV_PERMISSIONS);
  }

  public static void requestAudio( SaasAssistantRoomActivity activity )
  {
    String[] permissions = AUDIO_PERMISSIONS;
    if (PermissionUtils.hasSelfPermissions(activity, permissions))
    {
      activity.startSpeakPreview();
      return;
    }

    ActivityCompat.requestPermissions(activity, permissions, REQUEST_AUDIO_PERMISSION);
  }

  public static void onPermissionResult(SaasAssistantRoomActivity activity, int requestCode, int[] grantResults)
  {
    switch (requestCode) {
      case REQUEST_CAMERA_STORAGE_PERMISSIONS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.requestMicPermission();
        } else {
          // After a denial, a false rationale answer is taken as never-ask-again and routed to
          // onCameraPermissionNeverAsk; otherwise onCameraPermissionDenied2 is called.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_STORAGE_PERMISSIONS))
            activity.onCameraPermissionNeverAsk();
          else
            activity.onCameraPermissionDenied2();
        }
        break;
      case REQUEST_AV_PERMISSIONS:
          // A denial of the AV or audio group triggers no activity callback.
          if (PermissionUtils.verifyPermissions(grantResults)){
              activity.startPreview();
          }
        break;
      case REQUEST_AUDIO_PERMISSION:
          if (PermissionUtils.verifyPermissions(grantResults)) {
              activity.startSpeakPreview();
          }
        break;
    }
  }

  public static final class AvPermissionRequest implements PermissionRequest
  {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; proceed does nothing
     * once the activity is gone.
     */
    public final WeakReference<SaasAssistantRoomActivity> activityRef;

    public AvPermissionRequest(SaasAssistantRoomActivity activity)
    {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      SaasAssistantRoomActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      ActivityCompat.requestPermissions(activity, SaasAssistantPermissions.getAvPermissions(), SaasAssistantPermissions.REQUEST_AV_PERMISSIONS);
    }

    /**
     * Cancelling the rationale takes no action, so the AV flow simply stops there.
     */
    @Override
    public void cancel()
    {
    }
  }
}
