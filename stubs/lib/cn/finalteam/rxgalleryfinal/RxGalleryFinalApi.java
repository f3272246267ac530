/*
 * Plain stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal), a camera and gallery picker that
 * no registry serves: opening the camera asks the system camera app for a picture into a file, whose
 * result comes back to the fragment with TAKE_IMAGE_REQUEST_CODE.
 */
package cn.finalteam.rxgalleryfinal;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

public class RxGalleryFinalApi {

    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;

    /** Where the last picture taken is written. */
    public static File fileImagePath;

    public static void openZKCamera(Fragment fragment) {
        File dir = fragment.getContext().getExternalCacheDir() != null
                ? fragment.getContext().getExternalCacheDir() : fragment.getContext().getCacheDir();
        fileImagePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagePath));
        fragment.startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
    }
}
