/*
 * Base activity that subclasses extend for shared helpers: a blocking progress dialog, posting
 * work to the main thread, starting background work, sharing images and text to other apps,
 * opening store and social pages, saving and resizing bitmaps, and launching the gallery or
 * camera. showLoading, dismissLoading and doBackGround all go through handlerDoWork, so their work
 * runs later on the main thread in the order it was posted, and that thread is where
 * mProgressDialog is read and replaced. pickPhoto and pickCamera check runtime permissions first
 * and return early if a request is needed. The permission outcome comes back in
 * onRequestPermissionsResult, which shows ErrorDialog on denial. onCreate must run before
 * asyncTaskLoader or heightBanner are used.
 */
package com.selratia.photocollagemaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selratia.mylibs.ConfigLibs;
import com.selratia.mylibs.asyntask.AsyncCallBack;
import com.selratia.mylibs.asyntask.AsyncTaskLoader;
import com.selratia.mylibs.asyntask.IDoBackGround;
import com.selratia.mylibs.asyntask.IHandler;
import com.selratia.mylibs.util.SharePref;
import com.bestify.AppDataLoaded;
import com.valdetor.pipphotoeditor.valdetor_Utils;
import com.jess.ui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class cutepic_BaseAppCompat extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * CAMERA RESULT CODE
     */
    public final int CAMERA_RESULT = 100;
    /**
     * GALLERY RESULT CODE
     */
    public final int GALLERY_RESULT = 200;
    /**
     * Request code for camera permissions.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 111;
    /**
     * Request code for storage permissions.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 222;
    /**
     * Created in onCreate and then replaced by a new loader on every doBackGround call, so the
     * field refers to the task started most recently.
     */
    public AsyncTaskLoader asyncTaskLoader;
    /**
     * Banner height in pixels, set in onCreate from 55 dp with the fraction truncated by the int
     * cast; at density 2.0 it is 110, at density 1.5 it is 82.
     */
    public int heightBanner;
    private SharePref sharePref;
    /**
     * The progress dialog currently shown, or null; it is read and replaced only inside work
     * posted through handlerDoWork.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Fragment tag used when onRequestPermissionsResult shows ErrorDialog.
     */
    private static final String FRAGMENT_DIALOG = "dialog";
    private String TAG = cutepic_BaseAppCompat.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePref = new SharePref(this);

        asyncTaskLoader = new AsyncTaskLoader();
        heightBanner = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        55, getResources()
                                .getDisplayMetrics());
    }

    /**
     * Display a loading page while processing
     */
    public void showLoading() {
        // A dialog already showing is replaced by a new one, so the indicator stays up.
        cutepic_BaseAppCompat.this.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // setCancelable(false) stops the back button from closing the dialog, so it goes
                // away only through dismissLoading or a later showLoading.
                mProgressDialog = new ProgressDialog(cutepic_BaseAppCompat.this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMessage("Processing...");
                mProgressDialog.show();
            }
        });
    }

    /**
     * Unloading page
     */
    public void dismissLoading() {
        // Posted like showLoading, so a dismiss queued after a show runs after it. Clearing the
        // field makes repeated dismiss calls do nothing.
        cutepic_BaseAppCompat.this.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * Background execution
     */
    public void doBackGround(final IDoBackGround mIDoBackGround) {
        cutepic_BaseAppCompat.this.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // A new loader is made for each call, and the field is overwritten with it before
                // execution.
                asyncTaskLoader = new AsyncTaskLoader();
                asyncTaskLoader.execute(new AsyncCallBack(null) {
                    @Override
                    public void workToDo() {
                        super.workToDo();
                        // The cancellation flag is read from the field at the moment the work
                        // runs, not from a reference captured when the callback was built.
                        mIDoBackGround.onDoBackGround(asyncTaskLoader.isCancelled());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only completion is passed on to the caller; both onCancelled overrides
                        // just call super, so mIDoBackGround gets no cancellation callback.
                        mIDoBackGround.onCompleted();
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                    }

                    @Override
                    public void onCancelled(boolean isCancel) {
                        super.onCancelled(isCancel);
                    }
                });
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity, the main thread. Every IHandler posted here runs there, first in, first out.
     */
    final Handler mIHandlerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds an IHandler because handlerDoWork is this class's only sender; the
            // what value 0 is not checked.
            IHandler dhandler = (IHandler) msg.obj;
            dhandler.doWork();
        }
    };

    /**
     * Processing
     */
    public void handlerDoWork(IHandler dHandler) {
        // Queues the work instead of running it inline, so even a call from the main thread
        // returns before doWork runs.
        mIHandlerHandler.sendMessage(mIHandlerHandler.obtainMessage(0, dHandler));
    }

    public void followFacebook() {
        // Both addresses come from ConfigLibs.DEV_FANPAGE. The web form is used by the newer-app
        // path and the browser fallback; the page-scheme form is used for older app versions.
        String facebookUrl = "https://www.facebook.com/" + ConfigLibs.DEV_FANPAGE;
        String facebookUrlScheme = "fb://page/" + ConfigLibs.DEV_FANPAGE;
        try {
            // Throws NameNotFoundException when the package is not installed, which sends control
            // to the browser fallback. If it is installed, its version code chooses between the
            // two in-app address forms.
            int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrlScheme));
                startActivity(i);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
            startActivity(i);
        }
    }

    public void followInstagram() {
        // Restricting the intent to the app package makes startActivity throw
        // ActivityNotFoundException when that package cannot handle it. The fallback then opens
        // the profile without the package and without the _u/ segment.
        Uri uri = Uri.parse("http://instagram.com/_u/" + ConfigLibs.DEV_INSTA);
        Intent myAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        myAppIntent.setPackage("com.instagram.android");

        try {
            startActivity(myAppIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + ConfigLibs.DEV_INSTA)));
        }

    }

    public void showDetailApp(String packagename) {
        try {
            // Any failure, such as no activity for the market scheme, is swallowed silently, so
            // the call may have no visible effect.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void sentToInstaShare(String shareFileNamePath, String caption) {
        PackageManager pm = getPackageManager();
        // The launch intent only serves as a check that the app is installed; it is never started.
        Intent instagram = pm.getLaunchIntentForPackage("com.instagram.android");
        if (instagram != null) {
            Intent share = new Intent();
            share.setAction("android.intent.action.SEND");
            share.setPackage("com.instagram.android");
            try {
                // insertImage copies the file into the media store with an empty title and the
                // caption as description, and returns the new content URI as a string. On
                // FileNotFoundException the share is still sent, just without a stream.
                share.putExtra(
                        "android.intent.extra.STREAM",
                        Uri.parse(MediaStore.Images.Media.insertImage(
                                getContentResolver(), shareFileNamePath, "", caption)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            share.setType("image/jpeg");
            startActivity(share);
        } else {

            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When the app is missing, its store page opens instead, as a new task.
            goToMarket.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(goToMarket);

        }
    }

    @SuppressLint("WrongConstant")
    public void sentToFaceShare(String url_file, String caption) {
        PackageManager pm = getPackageManager();
        Intent instagram = pm.getLaunchIntentForPackage("com.facebook.katana");
        if (instagram != null) {
            Intent share = new Intent();
            share.setAction("android.intent.action.SEND");
            share.setPackage("com.facebook.katana");
            // Unlike sentToInstaShare, this share also carries the app name as subject and a text
            // made of ConfigLibs.linkApp followed by this package name.
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, ConfigLibs.linkApp + getPackageName());
            try {
                share.putExtra(
                        "android.intent.extra.STREAM",
                        Uri.parse(MediaStore.Images.Media.insertImage(
                                getContentResolver(), url_file, "", caption)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            share.setType("image/jpeg");
            startActivity(share);
        } else {

            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            goToMarket.setData(Uri.parse("market://details?id=com.facebook.katana"));
            startActivity(goToMarket);

        }
    }

    public void shareImageAndText(String datafile, String subject, String desc) {
        try {
            File file = new File(datafile);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The extension is whatever follows the last dot: "a.b.png" gives "png". A name with
            // no dot gives -1 + 1 = 0, so the whole name is used, and an unknown extension leaves
            // the MIME type null.
            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            String type = mime.getMimeTypeFromExtension(ext);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        } catch (Exception e) {
            // Any exception is only logged, with an empty tag, and no share opens.
            Log.e("", "shareImageAndText error = " + e.toString());
        }
    }

    @SuppressLint("WrongConstant")
    public void shareTextLink(String subject, String link) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The shared text is the ConfigLibs.linkApp prefix followed directly by link, with no
        // separator added.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ConfigLibs.linkApp + link);
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    /**
     * Writes the bitmap as PNG to pathFile, replacing any existing file. Returns the same path on
     * success, or null when opening or writing throws. The quality value 100 is ignored for
     * lossless PNG.
     */
    public String saveBitmapToLocal(String pathFile, Bitmap scaledBitmap) {
        File fullPathFile = new File(pathFile);

        try (FileOutputStream out = new FileOutputStream(fullPathFile)) {
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return pathFile;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return null;
    }

    public void updateMedia(String imagePath) {
        // With null MIME types and a null callback, the scanner infers the type and reports
        // nothing back. Scanning lets the new file show in media queries without waiting for a
        // later system scan.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imagePath}, null, null);
    }

    /**
     * Scale the bitmap so that its longer side matches the given size.
     *
     * @param bitmap The bitmap to scale.
     * @param maxImageWidth The maximum image size.
     * @return A scaled bitmap.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxImageWidth) {
        // scale and newHeight are used only in the landscape branch below.
        float scale = (float) maxImageWidth / (float) bitmap.getWidth();
        int newHeight = (int) ((float) bitmap.getHeight() * scale);
        Bitmap bitmapScale = null;
        // The longer side becomes maxImageWidth and the other keeps the ratio with integer
        // truncation. Portrait 400x800 at 200 gives width 400*200/800 = 100, so 100x200. Landscape
        // 800x400 gives scale 0.25 and 200x100. Square 500x500 gives 200x200.
        if (bitmap.getWidth() < bitmap.getHeight()) {
            int width = bitmap.getWidth() * maxImageWidth / bitmap.getHeight();
            bitmapScale = Bitmap.createScaledBitmap(bitmap, width, maxImageWidth, true);
        } else if (bitmap.getWidth() > bitmap.getHeight()) {
            bitmapScale = Bitmap.createScaledBitmap(bitmap, maxImageWidth, newHeight, true);
        } else if (bitmap.getWidth() == bitmap.getHeight()) {
            bitmapScale = Bitmap.createScaledBitmap(bitmap, maxImageWidth, maxImageWidth, true);
        }
        // One of the three comparisons always holds, so bitmapScale is set by this point.
        assert bitmapScale != null;

        return bitmapScale;
    }

    /**
     * Crops a square from the top-left corner, with the shorter dimension as its side. 800x600
     * keeps columns 0-599 and drops the right 200; 600x800 drops the bottom 200 rows. Equal sides
     * take the else branch and keep the whole image.
     */
    public Bitmap getSquareBitmap(Bitmap srcBmp) {
        Bitmap dstBmp = null;
        if (srcBmp.getHeight() < srcBmp.getWidth()) {
            dstBmp = Bitmap.createBitmap(
                    srcBmp,
                    0,
                    0,
                    srcBmp.getHeight(),
                    srcBmp.getHeight()
            );
        } else {
            dstBmp = Bitmap.createBitmap(
                    srcBmp,
                    0,
                    0,
                    srcBmp.getWidth(),
                    srcBmp.getWidth()
            );
        }

        return dstBmp;
    }

    public int dp(float value) {
        // Rounds up rather than truncating: 3 dp at density 1.5 is 4.5 and becomes 5, where the
        // int cast used for heightBanner would give 4.
        return (int) Math.ceil(1 * value * getResources().getDisplayMetrics().density);
    }

    /**
     * Toast tool
     */
    @SuppressLint("WrongConstant")
    public void showToast(String message) {
        Toast.makeText(cutepic_BaseAppCompat.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast shown in the middle of the screen
     */
    @SuppressLint("WrongConstant")
    public void showToastCenter(String message) {
        Toast toast = Toast.makeText(cutepic_BaseAppCompat.this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Get a image uri
     */
    public Uri getUri(File photoFile) {
        // A null file gives a null URI instead of throwing.
        Uri photoURI = null;
        if (photoFile != null) {
            photoURI = Uri.fromFile(photoFile);
        }
        return photoURI;
    }

    /**
     * Select a image to load
     */
    @SuppressLint("WrongConstant")
    public void pickPhoto(String folderLoadImage) {
        // Runtime permissions are checked only from API 23 on; older versions go straight to the
        // picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCheckPermission = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            if (hasCheckPermission != PackageManager.PERMISSION_GRANTED) {
                // The picker is not opened in this call, and onRequestPermissionsResult does not
                // reopen it after a grant, so the caller must call pickPhoto again.
                requestStorePermission();
                return;
            }
        }

        // The folder is created before the picker opens, though the picker intent does not refer
        // to it.
        createFolderLoadData(folderLoadImage);

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The chosen image comes back in onActivityResult with request code GALLERY_RESULT.
        startActivityForResult(intent, GALLERY_RESULT);
    }

    public void createFolderLoadData(String folderLoadImage) {
        // The storage root string and folderLoadImage are joined with no separator, so
        // folderLoadImage must start with "/": "/Photos" gives root + "/Photos", while "Photos"
        // would merge into the root's last segment.
        File file = new File(Environment.getExternalStorageDirectory() + folderLoadImage);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Pick a image from camera
     */
    @SuppressLint("WrongConstant")
    public void pickCamera(String pathImage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasCameraPermission = checkSelfPermission("android.permission.CAMERA");
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // As in pickPhoto, the camera is not opened in this call and is not reopened after
                // a grant.
                requestCameraPermission();
                return;
            }
        }


        // EXTRA_OUTPUT tells the camera app to write the full-size photo to this file URI. The
        // result comes back with request code CAMERA_RESULT.
        File photoFile = new File(pathImage);
        Uri photoURI = getUri(photoFile);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        startActivityForResult(takePictureIntent, CAMERA_RESULT);
    }

    /**
     * Request permission to read external storage
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void requestStorePermission() {
        // The rationale flag is true after an earlier denial, so an explanation dialog comes first
        // and the system request is made only on OK. Cancel just closes the dialog and nothing is
        // requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            final Activity mActivity = this;
            new MaterialDialog.Builder(this)
                    .content(com.valdetor.pipphotoeditor.R.string.request_permission_storage)
                    .positiveText(com.valdetor.pipphotoeditor.R.string.ok)
                    .negativeText(com.valdetor.pipphotoeditor.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ActivityCompat.requestPermissions(mActivity,
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                                    REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            ActivityCompat
                    .requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                            REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Request permission to use camera
     */
    private void requestCameraPermission() {
        // Same flow as requestStorePermission, but for the camera with REQUEST_CAMERA_PERMISSION.
        // Being private, within this class only pickCamera starts it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            final Activity mActivity = this;
            new MaterialDialog.Builder(this)
                    .content(com.valdetor.pipphotoeditor.R.string.request_permission_camera)
                    .positiveText(com.valdetor.pipphotoeditor.R.string.ok)
                    .negativeText(com.valdetor.pipphotoeditor.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ActivityCompat.requestPermissions(mActivity,
                                    new String[]{"android.permission.CAMERA"},
                                    REQUEST_CAMERA_PERMISSION);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only denial is acted on: a result array that does not hold exactly one entry, or a first
        // entry not granted, shows ErrorDialog with the same text as the rationale. A grant does
        // nothing further, and other request codes go to super.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ErrorDialog.newInstance(getString(com.valdetor.pipphotoeditor.R.string.request_permission_camera))
                        .show(getFragmentManager(), FRAGMENT_DIALOG);
            }
        } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ErrorDialog.newInstance(getString(com.valdetor.pipphotoeditor.R.string.request_permission_storage))
                        .show(getFragmentManager(), FRAGMENT_DIALOG);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows an error message dialog.
     */
    public static class ErrorDialog extends DialogFragment {

        private static final String ARG_MESSAGE = "message";

        /**
         * The message goes into the arguments bundle rather than a field because the framework
         * recreates fragments through the no-argument constructor and restores only their
         * arguments.
         */
        public static ErrorDialog newInstance(String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            dialog.setArguments(args);
            return dialog;
        }

        @SuppressLint("ResourceType")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getArguments().getString(ARG_MESSAGE))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ErrorDialog.this.dismiss();
                                }
                            })
                    .create();
        }
    }

    public void nextApplicationOther() {
        try {

            // When valdetor_Utils.checkInternet returns false, only a long toast is shown.
            // Otherwise the "more_app" entry of AppDataLoaded.prefs_Ad is opened with a view
            // intent. Any exception, such as no activity for that address, is printed and
            // swallowed.
            if (valdetor_Utils.checkInternet(getApplicationContext())) {

                Uri uri = Uri.parse(
                        AppDataLoaded.prefs_Ad.getString("more_app",
                                ""));

                startActivity(new Intent(
                        Intent.ACTION_VIEW, uri));
            } else {
                Toast.makeText(getApplicationContext(),
                        "Internet Connection Not Available...",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void openLink(String mParseLink) {
        Uri uri = Uri.parse("http://" + ""
                + mParseLink);

        Intent intent = new Intent(
                Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
