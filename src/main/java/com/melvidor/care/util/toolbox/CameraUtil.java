package com.melvidor.care.util.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.Date;

/**
 * Gets an image from the camera or the gallery. An instance keeps the files the camera and the
 * crop write to across a recreated activity (saveInstanceState / restoreInstance), crops the
 * picked image to a square unless made with cropping off, and hands the result to
 * OnImageCroppedListener.onDone: a file URI of the image, or null when the user cancelled.
 */
public class CameraUtil {
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_CROP = 2;
    private static final int CROP_SIZE = 816;
    private static final String KEY_CROP = "com.melvidor.care.CameraUtil.CROP";
    private static final String KEY_CAMERA_PATH = "com.melvidor.care.CameraUtil.CAMERA_PATH";
    private static final String KEY_CROP_PATH = "com.melvidor.care.CameraUtil.CROP_PATH";

    public interface OnImageCroppedListener {
        void onDone(Uri uri);
    }

    private final boolean mCrop;
    private String mCameraPath;
    private String mCropPath;

    public CameraUtil() {
        this(true);
    }

    public CameraUtil(boolean crop) {
        mCrop = crop;
    }

    public void saveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_CROP, mCrop);
        outState.putString(KEY_CAMERA_PATH, mCameraPath);
        outState.putString(KEY_CROP_PATH, mCropPath);
    }

    public static CameraUtil restoreInstance(Bundle savedInstanceState) {
        CameraUtil cameraUtil = new CameraUtil(savedInstanceState.getBoolean(KEY_CROP, true));
        cameraUtil.mCameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        cameraUtil.mCropPath = savedInstanceState.getString(KEY_CROP_PATH);
        return cameraUtil;
    }

    /**
     * Lets the user take a photo or pick one; the result comes back through onResult.
     */
    public void openImageIntent(Activity activity) {
        mCameraPath = newImagePath();
        activity.startActivityForResult(imageChooser(activity, mCameraPath), REQUEST_IMAGE);
    }

    /**
     * Lets the user pick an image from the gallery, under request code 1.
     */
    public void openGalleryIntent(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_IMAGE);
    }

    /**
     * Camera or gallery; a photo is written to dir/fileName.
     */
    public static void openImageIntent(Activity activity, int requestCode, String dir, String fileName) {
        activity.startActivityForResult(imageChooser(activity, dir + File.separator + fileName), requestCode);
    }

    /**
     * Camera only; the photo is written to dir/fileName.
     */
    public static void openCameraIntent(Activity activity, int requestCode, String dir, String fileName) {
        activity.startActivityForResult(cameraIntent(activity, dir + File.separator + fileName), requestCode);
    }

    /**
     * The picked image, or capturedUri where the camera wrote the photo; null when cancelled.
     */
    public static Uri processCameraIntentResult(int resultCode, Intent data, Uri capturedUri) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return capturedUri;
    }

    /**
     * Handles the results of the requests this instance made; other request codes are left alone.
     */
    public void onResult(Activity activity, OnImageCroppedListener listener, int requestCode,
            int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            Uri capturedUri = mCameraPath != null ? Uri.fromFile(new File(mCameraPath)) : null;
            Uri image = processCameraIntentResult(resultCode, data, capturedUri);
            if (image == null || !mCrop) {
                listener.onDone(image);
                return;
            }
            Intent crop = cropIntent(activity, image);
            // Without an app that crops, the picked image is used as it is.
            if (crop.resolveActivity(activity.getPackageManager()) == null) {
                listener.onDone(image);
                return;
            }
            activity.startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            listener.onDone(resultCode == Activity.RESULT_OK && mCropPath != null
                    ? Uri.fromFile(new File(mCropPath)) : null);
        }
    }

    private static String newImagePath() {
        return FileUtil.getExternalStorageDirectory() + File.separator + new Date().getTime() + ".jpg";
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    private static Intent cameraIntent(Activity activity, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriFromFile(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static Intent imageChooser(Activity activity, String cameraPath) {
        Intent chooser = Intent.createChooser(galleryIntent(), null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(activity, cameraPath)});
        return chooser;
    }

    private Intent cropIntent(Activity activity, Uri image) {
        mCropPath = newImagePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Other apps get our own files through the file provider, never as file URIs.
        Uri input = "file".equals(image.getScheme()) ? FileUtil.getUriFromFile(activity, image.getPath()) : image;
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriFromFile(activity, mCropPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
