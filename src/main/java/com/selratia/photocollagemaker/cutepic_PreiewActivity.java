/*
 * Shows one saved image as a preview and offers ways to share it. loadContent picks the file from
 * the shared AppDataLoaded.class_name flag: code 1 reads EditActivity.path_final, code 4 reads
 * ArtifactActivity.storeImage, and any other value reads the "uri_main" intent extra. It then
 * stores that file's path in the path field, and every share action reads it later. The two
 * targeted share buttons run in the background behind a loading indicator. Back, home and the up
 * arrow all finish this screen and open StartActivity.
 */
package com.selratia.photocollagemaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.Effect.ArtifactActivity;
import com.selratia.mylibs.ConfigLibs;
import com.selratia.mylibs.asyntask.IDoBackGround;
import com.bestify.AppDataLoaded;
import com.bestify.adsFragments.NativeAdSampleFragment;
import com.valdetor.pipphotoeditor.R;
import com.valdetor.pipphotoeditor.activity.EditActivity;
import com.valdetor.pipphotoeditor.activity.StartActivity;

import java.io.File;

public class cutepic_PreiewActivity extends cutepic_BaseAppCompat implements View.OnClickListener  {
    /**
     * Holds the intent extra at first, then the path of the file actually chosen, so shares always
     * send what is displayed.
     */
    private String path = "";
    private File mFile;

    private void showFragmentFBBanner(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and loadContent, which reads ConfigLibs.SCREENWIDTH to
        // size the preview.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collage_cutepic_activity_prewiew);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Places the native ad fragment into the banner container. Replace swaps out any fragment
        // already there instead of stacking a second one.
        showFragmentFBBanner(new NativeAdSampleFragment());
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_50dp);
        }
        toolbar.setTitle(getResources().getString(R.string.strFlow));
        // The image loads after the toolbar is set up. The share buttons get their listeners
        // afterwards, so a click can only happen once path holds its final value.
        loadContent();
        ImageView btnShareInsta = findViewById(R.id.btnShareInsta);
        // The share buttons are null-checked, so a layout without one of them still works.
        if (btnShareInsta != null)
            btnShareInsta.setOnClickListener(this);
        ImageView btnShareFace = findViewById(R.id.btnShareFace);
        if (btnShareFace != null)
            btnShareFace.setOnClickListener(this);

        ImageView btnShare = findViewById(R.id.btnShare);
        if (btnShare != null)
            btnShare.setOnClickListener(this);
    }


    private void loadContent() {
        ImageView frame = findViewById(R.id.imPreview);
        Intent intent = getIntent();
        if (intent != null) {
            this.path = intent.getStringExtra("uri_main");
        }
        // Code 2 and the fallback branch both use the intent extra. Only codes 1 and 4 read a
        // static path left by another screen.
        if (AppDataLoaded.class_name == 1) {
            mFile = new File(EditActivity.path_final);
        } else if (AppDataLoaded.class_name == 2) {

            mFile = new File(this.path);
        } else if (AppDataLoaded.class_name == 4) {

            mFile = new File(ArtifactActivity.storeImage);
        } else {

            mFile = new File(this.path);
        }
        // The shares send the file shown here.
        this.path = mFile.getPath();
        // If the file is missing, the preview keeps whatever the layout gives it. The fallback
        // icon is used only when the file exists but cannot be decoded.
        if (mFile.exists()) {

            Bitmap bmFrame = BitmapFactory.decodeFile(mFile.getAbsolutePath());
            if (bmFrame != null) {
                // Small images are enlarged. For example, with a 1080 px screen and a 400 px wide
                // bitmap, dif is 680. Since 400 < 680, both sides grow by 680. A 600 px bitmap
                // gives dif 480 and is shown unscaled. Resizing happens only when the width is
                // under half the screen width.
                int dif = ConfigLibs.SCREENWIDTH - bmFrame.getWidth();
                if (bmFrame.getWidth() < dif) {
                    bmFrame = cutepic_UtilLibs.getResizedBitmap(bmFrame, bmFrame.getHeight() + dif, bmFrame.getWidth() + dif);
                }
                frame.setImageBitmap(bmFrame);
            } else {
                frame.setImageResource(R.drawable.appicon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnShareInsta:
                // The loading indicator shown here is dismissed by the task's onCompleted.
                showLoading();
                doBackGround(new ShareInstaTask());
                break;
            case R.id.btnShareFace:
                showLoading();
                doBackGround(new ShareFaceTask());
                break;
            case R.id.btnShare:
                // The generic share runs directly on the click, with no loading indicator. It
                // sends the image path along with a link built from the package name.
                shareImageAndText(path, getPackageName(), ConfigLibs.linkApp + getPackageName());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_share) {
            // The menu share sends only the app name and package link, not the previewed image.
            shareTextLink(getResources().getString(R.string.app_name), getPackageName());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void Myprivacy() {

    }

    // background share tasks

    class ShareInstaTask implements IDoBackGround {

        @Override
        public void onDoBackGround(boolean isCancel) {
            // The background task reads path from the activity at run time, so it shares the file
            // chosen in loadContent.
            sentToInstaShare(path, ConfigLibs.linkApp + getPackageName());
        }

        @Override
        public void onCompleted() {
            dismissLoading();
        }
    }

    class ShareFaceTask implements IDoBackGround {

        @Override
        public void onDoBackGround(boolean isCancel) {
            sentToFaceShare(path, ConfigLibs.linkApp + getPackageName());
        }

        @Override
        public void onCompleted() {
            dismissLoading();
        }
    }


    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it always lands on StartActivity.
        finish();
        startActivity(new Intent(this, StartActivity.class));
    }
}
