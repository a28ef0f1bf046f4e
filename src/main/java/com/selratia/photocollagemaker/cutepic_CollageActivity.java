/*
 * Builds and edits a photo collage or a scrapbook from the photos named in the launching intent,
 * then saves the composed picture and opens a preview of it. onCreate starts BitmapWorkerTask,
 * which decodes the photos off the main thread. Its onPostExecute then constructs the inner
 * CollageView, which turns each photo into one shape in every layout that cutepic_Collage returns
 * for that photo count, and only after that adds the main and tool tab bars. Menu and tool tabs
 * set currentState, and the showHide methods read it so that at most one option panel is visible
 * at a time. CollageView fields such as shapeLayoutList and currentCollageIndex, together with the
 * activity's shapeIndex, hold the selection that touches, dialogs and tools act on. Stickers and
 * text are separate views in rlMainSticker that are drawn over the collage on save, and the
 * pattern and sticker menus stay locked behind a rewarded video until an unlock flag is written to
 * AppDataLoaded's shared preferences.
 */
package com.selratia.photocollagemaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ahihi.libs.blur.StackBlur;
import com.selratia.filter.echo.FilterHelper;
import com.selratia.filter.echo.insta.InstaFilter;
import com.selratia.filter.echo.libs.GPUImageView;
import com.selratia.mylibs.ConfigLibs;
import com.selratia.mylibs.asyntask.IDoBackGround;
import com.bestify.AppDataLoaded;
import com.bestify.adsFragments.BannerFragment;
import com.valdetor.pipphotoeditor.valdetor_Utils;
import com.valdetor.pipphotoeditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class cutepic_CollageActivity extends cutepic_BaseAppCompat implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Upper bound passed to cutepic_UtilityBitmap.maxSizeForDimension when photos are decoded and
     * to maxSizeForSave when the size of the saved image is chosen.
     */
    private static final float UPPER_SIZE_FOR_LOAD = 1500.0f;
    /**
     * Date patterns that loadText uses to offer today's date as preset text, one numeric in
     * day/month/year order and one with the month spelled out.
     */
    String DATE_D = "dd/MM/yyyy";
    String DATE_US1 = "MMMM dd, yyyy";
    /**
     * Labels for the ratio tabs, which initView adds in this order. setRatioSize relies on the
     * same order, so tab position 9 ("16:9") sets mulX to 16 and mulY to 9. Adding or moving a
     * label needs a matching case there.
     */
    private String RATIO_STYLE[] = {"1:1", "2:1", "1:2", "3:2", "2:3", "4:3", "3:4", "4:5", "5:7", "16:9", "9:16"};
    private final String TAG = "CollageActivity";
    private Bitmap bitmapBachGround;
    private CollageView collageView;
    private TabLayout tabLayoutMenu, itemTabsTools, tabsStyle, tabsRatio;
    /**
     * Pixel height of each menu strip, set to dp(50) in onCreate. calculateOffset also subtracts
     * two of these from the screen height so that the drawing area is centred between the top and
     * bottom bars.
     */
    private int heightMenu;
    /**
     * Active menu panel. showHideFunction and showHideItemTools compare against it, so it must be
     * assigned before either of them is called.
     */
    private MenuState currentState;
    private TabLayout tabsListFont;
    private RelativeLayout mMainView;
    private RelativeLayout rlMainSticker;
    private RelativeLayout rlMainMirror;
    private LinearLayout llListText, lineColorPickLL, llSpace, llSeekbarBlur;
    private int mainWidth;
    private int mainHeight;
    private MaterialDialog dialogText;
    private EditText edtMain;
    private String filePath;
    private ImageView mViewOLdText;
    private cutepic_StickerViewEdit mCurrentView;
    private cutepic_CropImageView cropImageView;
    /**
     * Pattern groups for the pattern dialog. When the list is empty, the dialog gets no grid and
     * showDialogPattern shows a toast instead of opening it.
     */
    private List<cutepic_PatternObject> patternList;


    /**
     * Set by the Swap tool when the current layout has more than two shapes. The next tap on a
     * different shape in selectCurrentShapeCollage swaps the two photos and clears the flag.
     */
    private boolean swapMode;
    /**
     * Drawable ids of the pattern group currently shown in the dialog grid; grid positions index
     * into this array.
     */
    private int[] listsCurrentPattern;
    private int[] pallete;
    private SeekBar seekbarSize;
    /**
     * Shadow nine-patch, loaded only for scrapbooks and handed to the initScrapBook call of each
     * shape.
     */
    private NinePatchDrawable npd;
    /**
     * Delete and resize handle icons, decoded only for scrapbooks before CollageView is built;
     * they stay null in collage mode but are still passed to every shape.
     */
    private Bitmap btmDelete = null;
    private Bitmap btmScale = null;
    /**
     * Routes the padding, corner and size seek bars by view id to the matching CollageView setter.
     * Size progress is also stored in collagePaddingSize and becomes a scale through
     * calculateSize, so progress 40 gives 0.8.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_padding:
                    if (collageView != null) {
                        collageView.setPathPadding(progress);
                    }
                    break;
                case R.id.sb_round:
                    if (collageView != null) {
                        collageView.setCornerRadius(progress);
                    }
                    break;
                case R.id.sb_size:
                    if (collageView != null) {
                        collagePaddingSize = progress;
                        collageView.setCollageSize(collageView.sizeMatrix, progress);
                    }
                    break;
            }
            collageView.cascadeNumber = progress + 1;
            collageView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Set to true once a save has finished and the preview activity has been started.
     */
    private boolean isSave = false;
    private Bitmap bitmapTmp;
    /**
     * Decoded photos in shape order. Index i belongs to shape i in every layout and to
     * parameterList[i], so swaps, deletes and scrapbook reordering move all three together.
     */
    private Bitmap mBitmapList[];
    /**
     * Last size value applied. createShapeList and deleteBitmap reset it to the
     * default_ssize_value resource in collage mode.
     */
    private int collagePaddingSize = 0;
    /**
     * One cutepic_Parameter per loaded photo. It is created in BitmapWorkerTask and kept aligned
     * with mBitmapList whenever photos are swapped or reordered.
     */
    private cutepic_Parameter parameterList[];
    private int collageSize;
    private cutepic_RotationGestureDetector mRotationDetector;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView txtPercent;
    private MaterialDialog dialogEmoticon;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Read from the launching intent in BitmapWorkerTask. It switches menus, tools, touch
     * handling, drawing and deletion between scrapbook shapes that the user places freely and the
     * fixed cells of a collage.
     */
    private boolean isScrapBook = false;
    private MaterialDialog dialogPattern;
    /**
     * Asset name prefixes for the sticker tabs, in the same order as
     * cutepic_ConfigEmoticon.tabTitles. The selected one becomes styleName, and addStickerView
     * appends a 1-based number and ".png" to it.
     */
    private String[] listStyleName = new String[]{"emoticon_smile", "emoticon_new", "animal_sticker", "foods_sticker", "sticker_love", "sticker_tager"};
    private MaterialDialog materialDialogDownload;
    private Typeface type;
    private InterstitialAd mInterstitialAd;
    private cutepic_ConfirmDialogAds mConfirmDialogAds;

    /**
     * Applies the blur only when the user lets go of the bar, because each application copies the
     * background photo, scales it down and runs the blur again.
     */
    private SeekBar.OnSeekBarChangeListener onBlurChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The value is stored even when there is no background yet, so later calls through
            // showHideBlur or onActivityResult use it.
            progressBlur = seekBar.getProgress();
            // Without a picked background photo there is nothing to blur; the stored radius waits
            // until one is chosen.
            if (bitmapBachGround == null)
                return;
            // Zero or less shows the scaled photo without blur instead of blurring with radius 0.
            if (progressBlur <= 0) {
                collageView.setNoBlurBitmap(false);
            } else {
                collageView.setBlurBitmap(progressBlur, false);
            }
        }
    };
    /**
     * Layout tab last chosen. deleteBitmap sets it to the new photo count minus one when it
     * rebuilds the layout icons.
     */
    private int posStyle = 0;
    /**
     * Text colour picked in the text dialog; white until the user chooses another.
     */
    private int primaryPreselect = Color.parseColor("#FFFFFF");
    /**
     * Blur radius, 50 until the blur bar is released. setBlurBitmap passes this field to
     * StackBlur.
     */
    private int progressBlur = 50;
    /**
     * Index of the selected shape in the current layout, or -1 when nothing is selected. Touches,
     * crop, filter, delete and the scale tools all read it.
     */
    private int shapeIndex = -1;
    /**
     * Asset prefix of the sticker tab shown now, starting at listStyleName[0].
     */
    private String styleName = "";
    /**
     * Which locked menu item asked for the rewarded video: "pattern" and "sticker" come from the
     * scrapbook menu, "pattern2" and "sticker2" from the collage menu. The reward callbacks branch
     * on it, and any other value, "sticker2" included, takes their final else branch.
     */
    private String btn_name;

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * A new rewarded ad is requested as soon as one closes or fails to load, so the watch button
     * has a chance to find one ready.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    /**
     * Unlocks the menu item that asked for the video by writing 11 to its videoloadedN key.
     * checkStateClickButton shows the video dialog only while that key is 0, so later taps open
     * the pattern or sticker dialog directly. The key follows btn_name: "pattern" uses key 1,
     * "sticker" key 2, "pattern2" key 3, and anything else key 4.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (btn_name.equals("pattern")) {
            AppDataLoaded.editor_Ad.putInt("videoloaded1", 11);
            AppDataLoaded.editor_Ad.putInt("complit_video1", 0);

        } else if (btn_name.equals("sticker")) {
            AppDataLoaded.editor_Ad.putInt("videoloaded2", 11);
            AppDataLoaded.editor_Ad.putInt("complit_video2", 0);
        } else if (btn_name.equals("pattern2")) {
            AppDataLoaded.editor_Ad.putInt("videoloaded3", 11);
            AppDataLoaded.editor_Ad.putInt("complit_video3", 0);

        } else {
            AppDataLoaded.editor_Ad.putInt("videoloaded4", 11);
            AppDataLoaded.editor_Ad.putInt("complit_video4", 0);
        }
        AppDataLoaded.editor_Ad.commit();
        AppDataLoaded.editor_Ad.apply();
        // Closes the watch-video dialog that showDialog stored in this field.
        dialog.dismiss();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * When the video ends, the unlocked dialog is opened at once with the state it needs, as in
     * the unlocked branch of checkStateClickButton.
     */
    @Override
    public void onRewardedVideoCompleted() {
        if (btn_name.equals("pattern")) {
            currentState = MenuState.BACKGROUND;
            showDialogPattern();
        } else if (btn_name.equals("sticker")) {
            currentState = MenuState.ICON;
            showDialogEmotion();
        } else if (btn_name.equals("pattern2")) {
            currentState = MenuState.BACKGROUND;
            showDialogPattern();
        } else {
            currentState = MenuState.ICON;
            showDialogEmotion();

        }

    }

    /**
     * The ad unit id comes from AppDataLoaded.prefs_Ad. This is called from onCreate when a
     * connection is found, and again after every close or failed load.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(AppDataLoaded.prefs_Ad.getString("admob_revoded_video", ""), new AdRequest.Builder().build());
    }

    /**
     * Passed to the back-press confirm dialog. Both of its outcomes close the activity.
     */
    class ConfirmFinisher implements cutepic_IConfirm {

        @Override
        public void onFinish() {
            finish();

        }

        @Override
        public void onDone() {
            finish();

        }
    }

    /**
     * Forwards resume to the rewarded video ad along with the activity; any exception is printed
     * and swallowed.
     */
    @Override
    public void onResume() {
        try {
            mRewardedVideoAd.resume(this);
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the rewarded video ad along with the activity; any exception is printed and
     * swallowed.
     */
    @Override
    public void onPause() {

        try {
            mRewardedVideoAd.pause(this);
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ConfigLibs is initialised first so that its SCREENWIDTH and SCREENHEIGHT are ready when
        // mainWidth and mainHeight are read below.
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collage_cutepic_activity_collage);
        Log.w("sbg", "cutepic_CollageActivity");
        // The interstitial starts loading now so that it may be ready when the user saves.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(AppDataLoaded.prefs_Ad.getString("admob_intrestial", ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        showFragmentFBBanner(new BannerFragment());
        // Unlock flags and ad ids are read and written through this preferences file via
        // AppDataLoaded's static prefs and editor.
        AppDataLoaded.class_name = 2;
        AppDataLoaded.prefs_Ad = getSharedPreferences("admanager_photogrid", MODE_PRIVATE);
        AppDataLoaded.editor_Ad = AppDataLoaded.prefs_Ad.edit();
        // Placeholder dialog so that onRewarded has something to dismiss even if showDialog never
        // ran; showDialog replaces it.
        dialog = new Dialog(this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Rewarded ads are set up only when valdetor_Utils.checkInternet reports a connection, and
        // any exception during setup is ignored.
        if (valdetor_Utils.checkInternet(getApplication())) {
            try {
                MobileAds.initialize(this, AppDataLoaded.prefs_Ad.getString("admob_app_id", ""));
                mRewardedVideoAd.setRewardedVideoAdListener(this);
                loadRewardedVideoAd();
            } catch (Exception e) {
            }
        }
        heightMenu = dp(50);
        // The collage is laid out against the full screen size from ConfigLibs.
        mainWidth = ConfigLibs.SCREENWIDTH;
        mainHeight = ConfigLibs.SCREENHEIGHT;
        Bundle bundle = getIntent().getExtras();
        // Counts the ids in photo_id_list, or gives 1 when the key is missing.
        collageSize = getCollageSize(getIntent().getExtras());
        // Photos decode in the background. initView runs straight after execute, so collageView is
        // still null at this point, and the main and tool tab bars that act on it are only added
        // in the task's onPostExecute.
        BitmapWorkerTask bitmapWorkerTask = new BitmapWorkerTask();
        bitmapWorkerTask.execute(bundle);
        initView();
    }

    /**
     * Puts the given fragment into the banner container, replacing any fragment already there.
     */
    private void showFragmentFBBanner(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.myContainer_fbBannerr, fragment)
                .commit();
    }

    /**
     * Wires the views that exist before any photo is loaded: the save and back buttons, the
     * background colour bar, the spacing seek bars, the ratio tabs, the blur bar, and the pattern,
     * text and sticker dialogs.
     */
    private void initView() {
        pallete = getResources().getIntArray(R.array.color_items);

        findViewById(R.id.btnSaveMain).setOnClickListener(this);
        findViewById(R.id.btnbackMain).setOnClickListener(this);

        // phan style
        tabsStyle = (TabLayout) findViewById(R.id.tabsStyle);
        tabsStyle.getLayoutParams().height = heightMenu;

        // phan mau sac
        lineColorPickLL = (LinearLayout) findViewById(R.id.lineColorPickLL);

        cutepic_LineColorPicker colorPicker = (cutepic_LineColorPicker) lineColorPickLL.findViewById(R.id.lineColorPick);
        colorPicker.setColors(pallete);
        // The background colour bar starts on the second palette entry, while the text dialog's
        // bar starts on the first.
        colorPicker.setSelectedColor(pallete[1]);
        colorPicker.setOnColorChangedListener(new cutepic_OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                Log.d("CollageActivity", "Selected color " + Integer.toHexString(color));
                // Picking a colour switches the background to pattern mode, whose paint then
                // carries the plain colour instead of a pattern shader.
                setBackgroundMode();
                collageView.setPatternPaintColor(color);
            }
        });

        // phan khoang cach
        llSpace = (LinearLayout) findViewById(R.id.llSpace);

        SeekBar sbPadding = (SeekBar) findViewById(R.id.sb_padding);
        sbPadding.setOnSeekBarChangeListener(mSeekBarListener);

        SeekBar sbRound = (SeekBar) findViewById(R.id.sb_round);
        sbRound.setOnSeekBarChangeListener(mSeekBarListener);

        seekbarSize = (SeekBar) findViewById(R.id.sb_size);
        seekbarSize.setOnSeekBarChangeListener(mSeekBarListener);
        // phan tab ty le
        tabsRatio = (TabLayout) findViewById(R.id.tabsRatio);
        // All ratio tabs share one set of square layout params sized to the menu height, with a 3
        // px margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.height = lp.width = heightMenu;
        lp.setMargins(3, 3, 3, 3);
        if (tabsRatio != null) {
            // One tab per RATIO_STYLE label in array order, so a tab's position equals its index
            // in RATIO_STYLE.
            for (String text : RATIO_STYLE
                    ) {
                TabLayout.Tab tab = tabsRatio.newTab();
                View tabViewList = View.inflate(this, R.layout.collage_cutepic_custom_tab_style, null);
                RelativeLayout rlTab = (RelativeLayout) tabViewList.findViewById(R.id.tab);
                rlTab.setBackgroundColor(ContextCompat.getColor(this, com.bestify.mylibrary.R.color.colorPrimary));
                rlTab.setLayoutParams(lp);
                TextView txtRatio = new TextView(this);
                txtRatio.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
                txtRatio.setText(text);
                rlTab.addView(txtRatio);
                tab.setCustomView(tabViewList);
                tabsRatio.addTab(tab);
            }
        }
        tabsRatio.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps straight onto the cases of setRatioSize.
                setRatioSize(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        llSeekbarBlur = (LinearLayout) findViewById(R.id.llSeekbarBlur);
        SeekBar seekBarBlur = (SeekBar) llSeekbarBlur.findViewById(R.id.seekbarBlur);
        seekBarBlur.setOnSeekBarChangeListener(onBlurChangeListener);


        colorPicker.getLayoutParams().height = heightMenu;
        tabsRatio.getLayoutParams().height = heightMenu;

        // The main view is forced to the full screen size, which is the size that collageView and
        // saveBitmap are built for.
        mMainView = (RelativeLayout) findViewById(R.id.rlMainALl);
        if (mMainView != null) {
            mMainView.getLayoutParams().width = mainWidth;
            mMainView.getLayoutParams().height = mainHeight;
        }


        rlMainSticker = (RelativeLayout) findViewById(R.id.rlMainSticker);
        rlMainMirror = (RelativeLayout) findViewById(R.id.rlMainMirror);

        // The three dialogs are built once here and reused. buildDialogText needs pallete, which
        // is loaded at the top of this method.
        buildDialogPattern();
        buildDialogText();
        buildDialogEmotion();
        // Back presses show this dialog, and ConfirmFinisher closes the activity from either of
        // its buttons.
        mConfirmDialogAds = new cutepic_ConfirmDialogAds(this, true).setmIConfirm(new ConfirmFinisher());
    }

    /**
     * Builds the bottom menu: six tabs starting with PATTERN for scrapbooks, or eight starting
     * with LAYOUT for collages. The tab order must match the case numbers in
     * checkStateClickButton, which reads only the tab position.
     */
    private void addTabLayoutMenu() {
        if (isScrapBook) {
            currentState = MenuState.RATIO;
            tabLayoutMenu = (TabLayout) findViewById(R.id.tabs);

            if (tabLayoutMenu != null) {
                tabLayoutMenu.setTabTextColors(ContextCompat.getColor(this, R.color.textColorPrimary), ContextCompat.getColor(this, R.color.textColorPrimary));
                tabLayoutMenu.setSelectedTabIndicatorHeight(0);
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("PATTERN").setIcon(R.mipmap.ic_pattern_gray));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("COLOR").setIcon(R.mipmap.ic_palette_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("BLUR").setIcon(R.mipmap.ic_invert_colors_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("RATIO").setIcon(R.mipmap.ic_ratio_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("ICON").setIcon(R.mipmap.ic_emoticon_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("TEXT").setIcon(R.mipmap.ic_text_grey));
            }
        } else {
            currentState = MenuState.LAYOUT;
            tabLayoutMenu = (TabLayout) findViewById(R.id.tabs);
            tabLayoutMenu.getLayoutParams().height = heightMenu;
            if (tabLayoutMenu != null) {
                tabLayoutMenu.setTabTextColors(ContextCompat.getColor(this, R.color.textColorPrimary), ContextCompat.getColor(this, R.color.textColorPrimary));

                tabLayoutMenu.setSelectedTabIndicatorHeight(0);
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("LAYOUT").setIcon(R.mipmap.ic_collage_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("PATTERN").setIcon(R.mipmap.ic_pattern_gray));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("COLOR").setIcon(R.mipmap.ic_palette_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("BLUR").setIcon(R.mipmap.ic_invert_colors_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("SPACE").setIcon(R.mipmap.ic_tune_gray));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("RATIO").setIcon(R.mipmap.ic_ratio_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("ICON").setIcon(R.mipmap.ic_emoticon_grey));
                tabLayoutMenu.addTab(tabLayoutMenu.newTab().setText("TEXT").setIcon(R.mipmap.ic_text_grey));
            }
        }

        tabLayoutMenu.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both selecting and reselecting go through checkStateClickButton, so tapping the
                // active tab again reopens its dialog or panel.
                checkStateClickButton(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                checkStateClickButton(tab.getPosition());
            }
        });
    }

    /**
     * Shows the lock dialog that offers a rewarded video, storing it in the dialog field so
     * onRewarded dismisses this instance. Watch shows the ad only when a connection exists and the
     * ad has loaded; otherwise a toast explains why and the dialog closes. Cancel just closes it.
     */
    public void showDialog(final Activity activity) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.collage_watch_video_lock);

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button cancle = (Button) dialog.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button watch = (Button) dialog.findViewById(R.id.watch);
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (valdetor_Utils.checkInternet(getApplication())) {
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else {
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Slow Internet Connection...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Internet Not Connected...", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed on every path, including after show has started the ad.
                dialog.dismiss();


            }
        });
        dialog.show();
    }


    /**
     * Turns a main menu tab position into a state and an action. Scrapbook positions are 0
     * PATTERN, 1 COLOR, 2 BLUR, 3 RATIO, 4 ICON and 5 TEXT; the collage menu puts LAYOUT at 0 and
     * SPACE at 4, which shifts the rest. Pattern and icon tabs first check their videoloadedN flag
     * and show the watch-video dialog while it is 0.
     */
    private void checkStateClickButton(int selectedIndex) {
        if (isScrapBook) {
            switch (selectedIndex) {
                case 0:
                    // btn_name is set before showDialog so that the reward callbacks know which
                    // flag to write and which dialog to open.
                    btn_name = "pattern";

                    if (AppDataLoaded.prefs_Ad.getInt("videoloaded1", 0) == 0) {
                        showDialog(cutepic_CollageActivity.this);
                    } else {
                        currentState = MenuState.BACKGROUND;
                        showDialogPattern();
                    }
                    break;
                case 1:
                    // COLOR, RATIO, LAYOUT and SPACE only change panel visibility through
                    // showHideFunction. BLUR may also load or reapply the background through
                    // showHideBlur.
                    currentState = MenuState.COLOR;
                    showHideFunction();
                    break;
                case 2:
                    currentState = MenuState.BLUR;
                    showHideBlur();
                    break;
                case 3:

                    currentState = MenuState.RATIO;
                    showHideFunction();
                    break;
                case 4:
                    btn_name = "sticker";
                    if (AppDataLoaded.prefs_Ad.getInt("videoloaded2", 0) == 0) {
                        showDialog(cutepic_CollageActivity.this);
                    } else {
                        currentState = MenuState.ICON;
                        showDialogEmotion();

                    }
                    break;
                case 5:
                    currentState = MenuState.TEXT;
                    showDialogText();
                    break;
            }
        } else {
            switch (selectedIndex) {
                case 0:
                    currentState = MenuState.LAYOUT;
                    showHideFunction();
                    break;
                case 1:
                    btn_name = "pattern2";
                    if (AppDataLoaded.prefs_Ad.getInt("videoloaded3", 0) == 0) {
                        showDialog(cutepic_CollageActivity.this);
                    } else {
                        currentState = MenuState.BACKGROUND;
                        showDialogPattern();
                    }
                    break;
                case 2:
                    currentState = MenuState.COLOR;
                    showHideFunction();
                    break;
                case 3:
                    currentState = MenuState.BLUR;
                    showHideBlur();
                    break;
                case 4:
                    currentState = MenuState.SPACE;
                    showHideFunction();
                    break;
                case 5:
                    currentState = MenuState.RATIO;
                    showHideFunction();
                    break;
                case 6:
                    btn_name = "sticker2";
                    if (AppDataLoaded.prefs_Ad.getInt("videoloaded4", 0) == 0) {
                        showDialog(cutepic_CollageActivity.this);
                    } else {
                        currentState = MenuState.ICON;
                        showDialogEmotion();

                    }

                    break;
                case 7:
                    currentState = MenuState.TEXT;
                    showDialogText();
                    break;
            }
        }
    }

    /**
     * Builds the tool strip that replaces the main menu while a shape is selected: seven tabs for
     * scrapbooks, twelve for collages. The tab order must match the case numbers in
     * checkStateClickButtonItemTools.
     */
    private void addtabTools() {
        if (isScrapBook) {
            itemTabsTools = (TabLayout) findViewById(R.id.itemTabsTools);
            if (itemTabsTools != null) {
                itemTabsTools.setTabTextColors(ContextCompat.getColor(this, R.color.textColorPrimary), ContextCompat.getColor(this, R.color.textColorPrimary));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Filter").setIcon(R.mipmap.ic_filter_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Left").setIcon(R.mipmap.ic_rotate_left_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Right").setIcon(R.mipmap.ic_rotate_right_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("horizontal").setIcon(R.mipmap.ic_flip_h_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Vertical").setIcon(R.mipmap.ic_flip_v_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom In").setIcon(R.mipmap.ic_plus_circle_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom Out").setIcon(R.mipmap.ic_minus_circle_white));

            }
        } else {
            itemTabsTools = (TabLayout) findViewById(R.id.itemTabsTools);
            itemTabsTools.getLayoutParams().height = heightMenu;
            itemTabsTools.setSelectedTabIndicatorHeight(0);

            if (itemTabsTools != null) {
                itemTabsTools.setTabTextColors(ContextCompat.getColor(this, R.color.textColorPrimary), ContextCompat.getColor(this, R.color.textColorPrimary));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Delete").setIcon(R.mipmap.ic_delete_forever_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Swap").setIcon(R.mipmap.ic_swap_horizontal_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Fill").setIcon(R.mipmap.ic_fullscreen_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Inside").setIcon(R.mipmap.ic_fullscreen_exit_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Filter").setIcon(R.mipmap.ic_filter_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Crop").setIcon(R.mipmap.ic_crop_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Left").setIcon(R.mipmap.ic_rotate_left_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Right").setIcon(R.mipmap.ic_rotate_right_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("horizontal").setIcon(R.mipmap.ic_flip_h_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Vertical").setIcon(R.mipmap.ic_flip_v_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom In").setIcon(R.mipmap.ic_plus_circle_white));
                itemTabsTools.addTab(itemTabsTools.newTab().setText("Zoom Out").setIcon(R.mipmap.ic_minus_circle_white));
            }
        }

        itemTabsTools.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                checkStateClickButtonItemTools(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                checkStateClickButtonItemTools(tab.getPosition());
            }
        });
    }

    /**
     * Applies a tool tab to the selected shape. Transforms go through setShapeScaleMatrix with one
     * code per tab label: Fill 1, Inside 0, Left 3, Right 2, horizontal 4, Vertical 5, Zoom In 8,
     * Zoom Out 9. Scrapbook positions omit the collage-only tabs, so the same codes sit at other
     * positions. setShapeScaleMatrix does nothing while shapeIndex is -1.
     */
    private void checkStateClickButtonItemTools(int selectedIndex) {
        if (isScrapBook) {
            switch (selectedIndex) {
                case 0:
                    collageView.showDialogFilter();
                    break;
                case 1:
                    collageView.setShapeScaleMatrix(3);
                    break;
                case 2:
                    collageView.setShapeScaleMatrix(2);
                    break;
                case 3:
                    collageView.setShapeScaleMatrix(4);
                    break;
                case 4:
                    collageView.setShapeScaleMatrix(5);
                    break;
                case 5:
                    collageView.setShapeScaleMatrix(8);
                    break;
                case 6:
                    collageView.setShapeScaleMatrix(9);
                    break;

            }
        } else {
            switch (selectedIndex) {
                case 0:
                    createDeleteDialog();
                    break;
                case 1: {
                    // With exactly two shapes there is only one partner, so they swap at once.
                    // Otherwise swap mode waits for a tap on a second shape, and the shape
                    // selected now is the first.
                    if (collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr.length == 2) {
                        collageView.swapBitmaps(0, 1);
                    } else {
                        showToastCenter(getResources().getString(R.string.strSWAP));
                        swapMode = true;
                    }
                    break;
                }
                case 2:
                    collageView.setShapeScaleMatrix(1);
                    break;
                case 3:
                    collageView.setShapeScaleMatrix(0);
                    break;
                case 4:
                    collageView.showDialogFilter();
                    break;
                case 5:
                    showDialogCrop();
                    break;
                case 6:
                    collageView.setShapeScaleMatrix(3);
                    break;
                case 7:
                    collageView.setShapeScaleMatrix(2);
                    break;
                case 8:
                    collageView.setShapeScaleMatrix(4);
                    break;
                case 9:
                    collageView.setShapeScaleMatrix(5);
                    break;
                case 10:
                    collageView.setShapeScaleMatrix(8);
                    break;
                case 11:
                    collageView.setShapeScaleMatrix(9);
                    break;
            }
        }
    }


    /**
     * Pattern mode makes onDraw and saveBitmap fill the drawing area with patternPaint, which
     * holds either a tiled pattern or a plain colour.
     */
    private void setBackgroundMode() {
        collageView.backgroundMode = CollageView.BACKGROUND_PATTERN;
    }

    /**
     * Back never closes at once; it asks for confirmation through mConfirmDialogAds.
     */
    @Override
    public void onBackPressed() {
        mConfirmDialogAds.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnbackMain: {
                onBackPressed();
                break;
            }
            case R.id.btnSaveMain: {
                savePhoto();
                break;
            }
        }
    }


    /**
     * Adds one square icon tab per drawable id in iTab, each as high as the menu. Choosing a tab
     * makes that layout current. Callers pass cutepic_Collage.collageIconArray[count - 1] so the
     * icons line up with the layouts built for that photo count.
     */
    private void addTabStyle(int[] iTab) {
        if (tabsStyle != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = lp.width = heightMenu;
            lp.width = lp.width = heightMenu;
            lp.setMargins(5, 5, 5, 5);
            for (int iconRes : iTab
                    ) {
                TabLayout.Tab tab = tabsStyle.newTab();
                View tabViewList = View.inflate(this, R.layout.collage_cutepic_custom_tab_style, null);
                RelativeLayout rlTab = (RelativeLayout) tabViewList.findViewById(R.id.tab);
                rlTab.setLayoutParams(lp);
                ImageView imvTab = new ImageView(this);
                imvTab.setImageResource(iconRes);
                rlTab.addView(imvTab);
                tab.setCustomView(tabViewList);
                tabsStyle.addTab(tab);
            }

            tabsStyle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    posStyle = tab.getPosition();
                    // setCurrentCollageIndex wraps positions that are out of range and reapplies
                    // corner radius and padding to the newly shown layout.
                    collageView.setCurrentCollageIndex(posStyle);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            tabsStyle.invalidate();
        }
    }


    /**
     * Width and height terms of the chosen ratio, 1:1 until a ratio tab is picked. getRatio,
     * setBlurRect and setBlurRect2 read them.
     */
    private float mulX = 1;
    private float mulY = 1;


    /**
     * Stores the ratio terms for a tab position, then refits every layout's shapes to that ratio.
     * Each case sets both terms before calling updateShapeListForRatio, which reads them through
     * getRatio. Positions outside 0 to 10 change nothing.
     */
    private void setRatioSize(int position) {

        switch (position) {
            case 0: {
                mulX = 1.f;
                mulY = 1.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 1: {
                //2/1
                mulX = 2.f;
                mulY = 1.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 2: {
                //1/2
                mulX = 1.f;
                mulY = 2.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 3: {
                //3/2
                mulX = 3.f;
                mulY = 2.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 4: {

                //2/3
                mulX = 2.f;
                mulY = 3.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 5: {
                //4/3
                mulX = 4.f;
                mulY = 3.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 6: {
                //3/4
                mulX = 3.f;
                mulY = 4.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 7: {
                //4/5
                mulX = 4.f;
                mulY = 5.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 8: {
                //5/7
                mulX = 5.f;
                mulY = 7.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 9: {
                //16/9
                mulX = 16.f;
                mulY = 9.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
            case 10: {
                //9/16
                mulX = 9.f;
                mulY = 16.f;
                collageView.updateShapeListForRatio(mainWidth, mainHeight);

                break;
            }
        }
    }

    /**
     * Opens the text dialog and asks for the soft keyboard on edtMain once the dialog is on
     * screen.
     */
    private void showDialogText() {
        dialogText.show();
        dialogText.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtMain, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Calls all five panel toggles. Each panel belongs to a different state (RATIO, LAYOUT, COLOR,
     * SPACE, BLUR), so at most one of them ends up visible, and states such as TOOLS or SELECT
     * hide all five.
     */
    private void showHideFunction() {
        showHideRatio();
        showHideStyle();
        showHideColor();
        showHideSpace();
        showSeekBlur();
    }

    /**
     * Guarded so that a request while the dialog is already open does not call show again.
     */
    private void showDialogEmotion() {
        if (!dialogEmoticon.isShowing())
            dialogEmoticon.show();
    }

    private void showDialogPattern() {
        if (patternList.size() > 0) {
            dialogPattern.show();
        } else {
            showToastCenter("Please connect internet to load more Pattern!");
        }

    }

    /**
     * TOOLS swaps the main menu for the tool strip, and any other state does the reverse.
     * INVISIBLE keeps each strip's space in the layout, and the strip brought to front takes the
     * same place.
     */
    @SuppressLint("WrongConstant")
    private void showHideItemTools() {
        if (currentState == MenuState.TOOLS) {
            if (itemTabsTools.getVisibility() != View.VISIBLE)
                itemTabsTools.setVisibility(View.VISIBLE);
            if (tabLayoutMenu.getVisibility() != View.INVISIBLE)
                tabLayoutMenu.setVisibility(View.INVISIBLE);
            itemTabsTools.bringToFront();

        } else {

            if (tabLayoutMenu.getVisibility() != View.VISIBLE)
                tabLayoutMenu.setVisibility(View.VISIBLE);
            if (itemTabsTools.getVisibility() != View.INVISIBLE)
                itemTabsTools.setVisibility(View.INVISIBLE);
            tabLayoutMenu.bringToFront();
        }
        showHideFunction();

    }

    /**
     * Asks before deleting the selected shape. When layout 0 holds a single shape, a toast refuses
     * instead, so the collage never loses its last photo.
     */
    private void createDeleteDialog() {

        if (collageView.shapeLayoutList.get(0).shapeArr.length == 1) {
            showToastCenter(getString(R.string.strCanNotDel));
        } else {
            MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.strDeleteShape)
                    .titleColor(ContextCompat.getColor(this, com.bestify.mylibrary.R.color.colorPrimary))

                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)

                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // shapeIndex is read when OK is pressed, and deleteBitmap ignores -1
                            // or any index past the last shape.
                            collageView.deleteBitmap(shapeIndex, mainWidth, mainHeight);
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * The layout icon strip shows only in LAYOUT state.
     */
    @SuppressLint("WrongConstant")
    private void showHideStyle() {

        if (currentState == MenuState.LAYOUT) {
            if (tabsStyle.getVisibility() != View.VISIBLE)
                tabsStyle.setVisibility(View.VISIBLE);
            tabsStyle.bringToFront();
        } else {
            if (tabsStyle.getVisibility() != View.INVISIBLE)
                tabsStyle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The background colour bar shows only in COLOR state.
     */
    @SuppressLint("WrongConstant")
    private void showHideColor() {
        if (currentState == MenuState.COLOR) {
            if (lineColorPickLL.getVisibility() != View.VISIBLE)
                lineColorPickLL.setVisibility(View.VISIBLE);
            lineColorPickLL.bringToFront();
        } else {
            if (lineColorPickLL.getVisibility() != View.INVISIBLE)
                lineColorPickLL.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * The spacing, corner and size bars show only in SPACE state.
     */
    @SuppressLint("WrongConstant")
    private void showHideSpace() {

        if (currentState == MenuState.SPACE) {
            if (llSpace.getVisibility() != View.VISIBLE)
                llSpace.setVisibility(View.VISIBLE);
            llSpace.bringToFront();

        } else {

            if (llSpace.getVisibility() != View.INVISIBLE)
                llSpace.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * The ratio tabs show only in RATIO state.
     */
    @SuppressLint("WrongConstant")
    private void showHideRatio() {
        if (currentState == MenuState.RATIO) {
            if (tabsRatio.getVisibility() != View.VISIBLE)
                tabsRatio.setVisibility(View.VISIBLE);
            tabsRatio.bringToFront();
        } else {
            if (tabsRatio.getVisibility() != View.INVISIBLE)
                tabsRatio.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no blurBitmap yet, the BLUR tab calls pickPhoto and leaves the panels as they are. Once
     * a blur exists, it is reapplied unless blur mode is already on, using the unblurred copy when
     * progress is 0 or less, and then the panels are refreshed.
     */
    private void showHideBlur() {
        if (collageView.blurBitmap == null) {
            pickPhoto("/" + getString(R.string.photo_dir));
        } else {
            if (collageView.backgroundMode != CollageView.BACKGROUND_BLUR) {
                if (progressBlur <= 0) {
                    collageView.setNoBlurBitmap(false);
                } else {
                    collageView.setBlurBitmap(progressBlur, false);
                }
            }
            showHideFunction();

        }
    }


    /**
     * The blur bar shows only in BLUR state.
     */
    @SuppressLint("WrongConstant")
    private void showSeekBlur() {
        if (currentState == MenuState.BLUR) {
            if (llSeekbarBlur.getVisibility() != View.VISIBLE)
                llSeekbarBlur.setVisibility(View.VISIBLE);
            llSeekbarBlur.bringToFront();
        } else {
            if (llSeekbarBlur.getVisibility() != View.INVISIBLE)
                llSeekbarBlur.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Builds the text dialog once; OK turns the typed text into a sticker through addSaveText.
     * addFont and addText run after the custom view lookups because they use tabsListFont,
     * llListText, edtMain and type, which are set up here.
     */
    private void buildDialogText() {
        dialogText = new MaterialDialog.Builder(this)
                .title(R.string.strTitleTextDialog)
                .titleColor(ContextCompat.getColor(this, com.bestify.mylibrary.R.color.colorPrimary))
                .customView(R.layout.collage_cutepic_layout_text, false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        addSaveText();
                        dialogText.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        // Default typeface for the preset rows and for edtMain until a font tab is picked.
        type = Typeface.createFromAsset(getAssets(), "font/UVNBaiSau.TTF");
        View customView = dialogText.getCustomView();


        if (customView != null) {

            tabsListFont = (TabLayout) customView.findViewById(R.id.tabsStyle);
            edtMain = (EditText) customView.findViewById(R.id.edtMain);

            llListText = (LinearLayout) customView.findViewById(R.id.llListText);

            cutepic_LineColorPicker colorPicker = (cutepic_LineColorPicker) customView.findViewById(R.id.lineColorPick);
            colorPicker.setColors(pallete);
            colorPicker.setSelectedColor(pallete[0]);
            colorPicker.setOnColorChangedListener(new cutepic_OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    Log.d("CollageActivity", "Selected color " + Integer.toHexString(color));
                    primaryPreselect = color;
                    edtMain.setTextColor(primaryPreselect);
                    edtMain.setHintTextColor(primaryPreselect);
                }
            });
            SeekBar sbTextSize = (SeekBar) customView.findViewById(R.id.sbTextSize);
            // The bar starts at the current text size in pixels and each change sets the size in
            // pixels, so the bar value equals the text size: progress 48 gives 48 px.
            sbTextSize.setProgress((int) edtMain.getTextSize());
            sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                    edtMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });

        }
        addFont();
        addText();
    }

    /**
     * Adds one tab per font file listed in fonts_items, each showing strFont in that face.
     * Selecting a tab loads the asset into type and edtMain. Tab position indexes listsFont, so
     * the tab order equals the array order.
     */
    private void addFont() {
        tabsListFont.getLayoutParams().height = (heightMenu / 2);
        final String[] listsFont = getResources().getStringArray(R.array.fonts_items);
        if (listsFont != null)
            for (String font : listsFont
                    ) {
                TabLayout.Tab tab = tabsListFont.newTab();
                TextView txtFont = (TextView) View.inflate(this, R.layout.collage_cutepic_col_typeface, null);
                txtFont.setText(getResources().getString(R.string.strFont));
                txtFont.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + font));
                tab.setCustomView(txtFont);
                tabsListFont.addTab(tab);
            }

        tabsListFont.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (listsFont != null)
                    if (listsFont.length != 0) {
                        type = Typeface.createFromAsset(getAssets(), "font/" + listsFont[tab.getPosition()]);
                        edtMain.setTypeface(type);
                    }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Adds one row per loadText preset. Tapping a row highlights it, resets the previous row's
     * colour and fills edtMain with the preset in the current typeface. mViewOLdText holds the
     * highlighted background, and tapping that row again does nothing.
     */
    private void addText() {
        String[] lsText = loadText();
        for (int i = 0; i < lsText.length; i++) {
            View viewTextTiem = View.inflate(this, R.layout.collage_cutepic_item_text, null);
            final ImageView imvBg = (ImageView) viewTextTiem.findViewById(R.id.imgBg);
            imvBg.getLayoutParams().height = (2 * heightMenu / 3);

            TextView txtText = (TextView) viewTextTiem.findViewById(R.id.txtNumber);
            txtText.setText(lsText[i]);
            txtText.setTypeface(type);
            final int position = i;
            final String[] finalLsText = lsText;
            viewTextTiem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mViewOLdText == null) {
                        mViewOLdText = imvBg;
                    } else if (mViewOLdText == imvBg) {
                        return;
                    }
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(cutepic_CollageActivity.this, com.bestify.mylibrary.R.color.colorPrimaryDark));
                    mViewOLdText = imvBg;
                    mViewOLdText.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(cutepic_CollageActivity.this, com.bestify.mylibrary.R.color.colorPrimary));
                    edtMain.setText(finalLsText[position]);
                    edtMain.setTypeface(type);
                }
            });
            llListText.addView(viewTextTiem);

        }
    }

    /**
     * Four presets: two fixed tags plus today's date in the DATE_D and DATE_US1 formats, taken
     * when the dialog is built.
     */
    private String[] loadText() {
        Date currentTime = new Date(System.currentTimeMillis());

        return new String[]{"#Hello ", "#Brother", DateFormat.format(DATE_D, currentTime).toString(), DateFormat.format(DATE_US1, currentTime).toString()};

    }

    /**
     * Snapshots edtMain into a bitmap and adds it as a sticker. Background, cursor and selection
     * are turned off before drawing so they do not appear in the snapshot, then restored
     * afterwards. Empty text adds nothing.
     */
    private void addSaveText() {
        if (edtMain.getText().toString().length() != 0) {
            edtMain.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTranparent));
            edtMain.setCursorVisible(false);
            edtMain.setSelectAllOnFocus(false);

            edtMain.setError(null);
            edtMain.setSelected(false);
            edtMain.clearComposingText();
            // The bitmap takes the edit field's current size, so the field must already have been
            // laid out with a non-zero size.
            Bitmap utmp = Bitmap.createBitmap(edtMain.getWidth(), edtMain.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(utmp);
            edtMain.layout(0, 0, edtMain.getWidth(), edtMain.getHeight());
            edtMain.draw(canvas);
            final cutepic_StickerViewEdit mStickerView = new cutepic_StickerViewEdit(cutepic_CollageActivity.this, false);
            mStickerView.setBitmap(utmp);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlMainSticker.addView(mStickerView, lp);
            final cutepic_ItemView itemView = new cutepic_ItemView(mStickerView, utmp);
            // The new sticker becomes the only one in edit mode.
            setCurrentEdit(mStickerView);
            // Delete removes the sticker view. Edit moves edit mode to the tapped sticker and
            // clears the collage selection. Top removes the view and adds it back as the last
            // child, so it draws above the other stickers.
            mStickerView.setOperationListener(new cutepic_StickerViewEdit.OperationListener() {
                @Override
                public void onDeleteClick() {
                    rlMainSticker.removeView(itemView.view);

                }

                @Override
                public void onEdit(cutepic_StickerViewEdit stickerView) {
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                    collageView.unselectShapes();
                }

                @Override
                public void onTop(cutepic_StickerViewEdit stickerView) {
                    rlMainSticker.removeView(itemView.view);
                    rlMainSticker.addView(stickerView, lp);
                }
            });
            edtMain.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTranparent80));
            edtMain.setCursorVisible(true);
            edtMain.setSelectAllOnFocus(true);


        }

    }

    /**
     * Builds the sticker dialog once: a four-column grid of the selected group's images and one
     * tab per cutepic_ConfigEmoticon.tabTitles group, each tab showing an image picked by
     * ConfigLibs.getRandomIndex(1, 10). Tapping an image adds that sticker and closes the dialog.
     */
    private void buildDialogEmotion() {
        dialogEmoticon = new MaterialDialog.Builder(this)
                .title(R.string.strTitleEmoticonDialog)
                .titleColor(ContextCompat.getColor(this, com.bestify.mylibrary.R.color.colorPrimary))
                .customView(R.layout.collage_cutepic_layout_emoticon, false)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        styleName = listStyleName[0];
        View customView = dialogEmoticon.getCustomView();
        if (customView != null) {
            final GridView gridView = (GridView) customView.findViewById(R.id.gridPageFragment);
            // Four columns share the width left after five 2 dp gaps; on a 1080 px screen where
            // dp(2) is 6 px this gives (1080 - 30) / 4 = 262 px.
            int columnWidth = (ConfigLibs.SCREENWIDTH - dp(2) * 5) / 4;
            gridView.setNumColumns(4);
            gridView.setColumnWidth(columnWidth);
            TabLayout tabsEmoticon = (TabLayout) customView.findViewById(R.id.tabsEmoticon);
            tabsEmoticon.getLayoutParams().height = heightMenu;
            final cutepic_ResourceGridAdapter imageGridAdapter = new cutepic_ResourceGridAdapter(this, cutepic_ConfigEmoticon.tabTitles[0], columnWidth);
            gridView.setAdapter(imageGridAdapter);
            for (int[] icons : cutepic_ConfigEmoticon.tabTitles) {
                TabLayout.Tab tab = tabsEmoticon.newTab();
                ImageView imvTab = new ImageView(this);
                imvTab.setImageResource(icons[ConfigLibs.getRandomIndex(1, 10)]);
                tab.setCustomView(imvTab);
                tabsEmoticon.addTab(tab);
            }
            tabsEmoticon.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    imageGridAdapter.setListPatternAdapter(cutepic_ConfigEmoticon.tabTitles[position]);
                    imageGridAdapter.notifyDataSetChanged();
                    // styleName follows the tab so that grid positions resolve to asset names of
                    // the group now shown.
                    styleName = listStyleName[position];
                    gridView.setAdapter(imageGridAdapter);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    addStickerView(styleName, position);
                    dialogEmoticon.dismiss();
                }
            });
        }
    }

    /**
     * Loads a sticker from assets by name, resamples it and adds it in edit mode to rlMainSticker.
     * Style "animal_sticker" at position 0 reads "ecoticon/animal_sticker1.png". Any exception
     * during loading or resampling is logged and no sticker is added.
     */
    public void addStickerView(String style, int position) {
        final cutepic_StickerViewEdit mStickerView = new cutepic_StickerViewEdit(this);
        try {
            BitmapDrawable drawable = (BitmapDrawable) ConfigLibs.getDrawableFromAssets(this, "ecoticon/" + style + (position + 1) + ".png");
            Bitmap bitmap = cutepic_UtilLibs.resampleImage(drawable != null ? drawable.getBitmap() : null, Math.max(ConfigLibs.SCREENHEIGHT, ConfigLibs.SCREENHEIGHT));
            mStickerView.setBitmap(bitmap);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlMainSticker.addView(mStickerView, lp);
            final cutepic_ItemView itemView = new cutepic_ItemView(mStickerView, bitmap);
            setCurrentEdit(mStickerView);
            mStickerView.setOperationListener(new cutepic_StickerViewEdit.OperationListener() {
                @Override
                public void onDeleteClick() {
                    rlMainSticker.removeView(itemView.view);
                }

                @Override
                public void onEdit(cutepic_StickerViewEdit stickerView) {
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                    collageView.unselectShapes();
                }

                @Override
                public void onTop(cutepic_StickerViewEdit stickerView) {
                    rlMainSticker.removeView(itemView.view);
                    rlMainSticker.addView(stickerView, lp);
                }
            });
        } catch (Exception e) {
            Log.d("CollageActivity", "-- error resize bitmap  in addStickerView function");
        }
    }

    /**
     * Keeps at most one sticker in edit mode by taking edit mode off the previous one first.
     */
    private void setCurrentEdit(cutepic_StickerViewEdit stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Builds the pattern dialog once. It gets content only when patternList is non-empty: one tab
     * per group showing its thumbnail, and a grid of that group's images. Tapping an image applies
     * it as the tiled background.
     */
    private void buildDialogPattern() {
        patternList = cutepic_ConfigPattern.mPatternObjectList();
        dialogPattern = new MaterialDialog.Builder(this)
                .title(R.string.strTitlePatternDialog)
                .titleColor(ContextCompat.getColor(this, com.bestify.mylibrary.R.color.colorPrimary))
                .customView(R.layout.collage_cutepic_layout_emoticon, false)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        if (patternList.size() > 0) {
            listsCurrentPattern = patternList.get(0).getListimages();
            View customView = dialogPattern.getCustomView();
            if (customView != null) {
                final GridView gridView = (GridView) customView.findViewById(R.id.gridPageFragment);
                int columnWidth = (ConfigLibs.SCREENWIDTH - dp(2) * 5) / 4;
                gridView.setNumColumns(4);
                gridView.setColumnWidth(columnWidth);
                TabLayout tabsPattern = (TabLayout) customView.findViewById(R.id.tabsEmoticon);
                tabsPattern.setTabMode(TabLayout.MODE_FIXED);
                tabsPattern.getLayoutParams().height = heightMenu;
                final cutepic_ResourceGridAdapter resourceGridAdapter = new cutepic_ResourceGridAdapter(this, listsCurrentPattern, columnWidth);
                gridView.setAdapter(resourceGridAdapter);
                for (int i = 0; i < patternList.size(); i++) {
                    TabLayout.Tab tab = tabsPattern.newTab();
                    ImageView imvTab = new ImageView(this);
                    imvTab.setImageResource(patternList.get(i).getThumbnail());
                    tab.setCustomView(imvTab);
                    tabsPattern.addTab(tab);
                }
                tabsPattern.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // listsCurrentPattern is updated so that a grid click resolves its
                        // position against the group now shown.
                        listsCurrentPattern = patternList.get(tab.getPosition()).getListimages();
                        resourceGridAdapter.setListPatternAdapter(listsCurrentPattern);
                        resourceGridAdapter.notifyDataSetChanged();
                        gridView.setAdapter(resourceGridAdapter);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The raw pattern resource is copied to a file and decoded from there.
                        getBitmapFromFileResource(copyFile(listsCurrentPattern[position]));
                        dialogPattern.dismiss();
                    }
                });
            }
        }
    }

    // copies a raw resource into the app data folder and returns the file path
    private String copyFile(int resId) {
        // Each call writes the same temp.png in the app's data folder and overwrites the previous
        // pattern. If the raw resource cannot be opened, path is still empty when it is returned.
        String path = "";
        try (InputStream in = getResources().openRawResource(resId)) {
            path = "/data/data/" + getPackageName() + "/temp.png";
            try (OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
                return path;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            }
            return path;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return path;
        }
    }

    /**
     * Decodes the pattern file as ARGB_8888 and sets it as the tiled background shader. The resId
     * of 0 is not PATTERN_SENTINEL, so setPatternPaint takes its shader branch.
     */
    private void getBitmapFromFileResource(String path) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        setBackgroundMode();
        collageView.setPatternPaint(0, bitmap);
        dialogPattern.dismiss();
    }

    /**
     * Posts to txtPercent's thread, so it can be called from a background thread. A percent of 40
     * shows "40/100%" and sets progressBar's secondary progress to 40.
     */
    public void setPercent(final TextView txtPercent, final int percent) {
        txtPercent.post(new Runnable() {
            @Override
            public void run() {
                txtPercent.setText(percent + "/100%");
                progressBar.setSecondaryProgress(percent);
            }
        });
    }

    /**
     * Crops the selected shape starting from its loaded photo in mBitmapList, so earlier filters
     * are not carried into the crop. OK writes the result into the selected shape of the current
     * layout only.
     */
    private void showDialogCrop() {
        View customView = new MaterialDialog.Builder(this)
                .title(R.string.strCrop)
                .titleColor(ContextCompat.getColor(this, com.bestify.mylibrary.R.color.colorPrimary))
                .customView(R.layout.collage_cutepic_layout_cropview, false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        bitmapTmp = cropImageView.getCroppedImage();
                        collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr[shapeIndex].setBitmap(bitmapTmp, isScrapBook);
                        collageView.invalidate();
                    }
                })
                .show()
                .getCustomView();
        if (customView != null) {
            cropImageView = (cutepic_CropImageView) customView.findViewById(R.id.cropImageView);
            cropImageView.setImageBitmap(mBitmapList[shapeIndex]);
        }
    }

    /**
     * Shows loading, renders the collage off the main thread through saveBitmap, then opens the
     * preview. The current sticker leaves edit mode first because saveBitmap draws the sticker
     * layer as shown, and the edit handles would end up in the image.
     */
    private void savePhoto() {
        showLoading();
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancel) {
                filePath = collageView.saveBitmap(mainWidth, mainHeight);
            }

            @Override
            public void onCompleted() {
                // When online and an interstitial has loaded, the preview opens once the ad
                // closes; otherwise it opens directly, and when offline a toast is shown as well.
                if (valdetor_Utils.checkInternet(getApplicationContext())) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.w("1235", "Loded");
                        }

                        @Override
                        public void onAdClosed() {
                            isSave = true;
                            updateMedia(filePath);
                            Intent intent = new Intent(cutepic_CollageActivity.this, cutepic_PreiewActivity.class);
                            intent.putExtra("uri_main", filePath);
                            startActivity(intent);
                            dismissLoading();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        isSave = true;
                        updateMedia(filePath);
                        Log.w("3540", "" + filePath);
                        Intent intent = new Intent(cutepic_CollageActivity.this, cutepic_PreiewActivity.class);
                        intent.putExtra("uri_main", filePath);
                        startActivity(intent);
                        dismissLoading();
                    }
                } else {
                    isSave = true;
                    updateMedia(filePath);
                    Intent intent = new Intent(cutepic_CollageActivity.this, cutepic_PreiewActivity.class);
                    intent.putExtra("uri_main", filePath);
                    startActivity(intent);
                    dismissLoading();
                    Toast.makeText(getApplicationContext(), "Internet Connection Not Available...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Only GALLERY_RESULT with RESULT_OK loads a background. If reading fails, setBlurBitmap
     * finds no bitmap and shows the failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result goes only to the superclass.
        if (resultCode == RESULT_OK && requestCode == GALLERY_RESULT) {
            try {
                bitmapBachGround = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                Log.e("CollageActivity", e.getMessage());
            }
            collageView.setBlurBitmap(progressBlur, false);
        }
        Log.e("CollageActivity", "RESULT_CANLCE");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shrinks a bitmap to a third on each side with filtering, so 3000x2000 becomes about
     * 1000x667. The input is recycled, which is why callers pass a copy such as the one from
     * getNewBitmapBackground.
     */
    protected Bitmap getScaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(0.33333334f, 0.33333334f);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return scaled;
    }

    /**
     * Blurs the bitmap in place with ScriptIntrinsicBlur, returns the same object and destroys the
     * RenderScript context afterwards. The intrinsic accepts radii above 0 up to 25.
     */
    @TargetApi(17)
    protected Bitmap blurRenderScript(Bitmap bitmap, int radius) {
        RenderScript renderScript = RenderScript.create(this);
        Allocation allocation = Allocation.createFromBitmap(renderScript, bitmap);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, allocation.getElement());
        blur.setInput(allocation);
        blur.setRadius(radius);
        blur.forEach(allocation);
        allocation.copyTo(bitmap);
        renderScript.destroy();
        return bitmap;
    }

    /**
     * Returns a mutable copy of the picked background, so the recycling in getScaleBitmap leaves
     * bitmapBachGround intact for the next blur change. Returns null when no background has been
     * picked.
     */
    protected Bitmap getNewBitmapBackground() {
        return bitmapBachGround == null ? null : bitmapBachGround.copy(bitmapBachGround.getConfig(), true);
    }

    /**
     * Gives the number of photo ids in the bundle, or 1 when the key is missing.
     */
    private int getCollageSize(Bundle bundle) {
        long[] photoIds = bundle.getLongArray("photo_id_list");
        return photoIds == null ? 1 : photoIds.length;
    }

    /**
     * Custom view that holds one cutepic_ShapeLayout per offered layout, each with one shape per
     * photo. It draws the background (pattern, blur or cascade) and the shapes of the current
     * layout, routes touches to selection, drag, scale and rotation, and renders the final image
     * in saveBitmap. As an inner class it reads and writes activity fields such as shapeIndex,
     * mBitmapList, isScrapBook, mulX and mulY directly.
     */
    class CollageView extends View {
        /**
         * PATTERN fills the drawing area with patternPaint, BLUR draws blurBitmap cropped by
         * blurRectSrc, and CASCADE draws it again inside shrinking rectangles.
         */
        public static final int BACKGROUND_BLUR = 1;
        public static final int BACKGROUND_CASCADE = 2;
        public static final int BACKGROUND_PATTERN = 0;
        /**
         * Passing this id to setPatternPaint clears the shader and falls back to plain white.
         */
        public static final int PATTERN_SENTINEL = -1;
        static final float RATIO_CONSTANT = 1.25f;
        private static final int INVALID_POINTER_ID = 1;
        private final int UPPER_SIZE_LIMIT = 2048;
        Bitmap blurBitmap;
        Bitmap frameBitmap;
        RectF frameRect;
        float[] pts;
        cutepic_Shape scaleShape;
        /**
         * Filter preview icons, one tab each; the tab position is passed to
         * FilterHelper.getFilter.
         */
        private int IMGFILTER[] = {R.drawable.style_filter1, R.drawable.style_filter2, R.drawable.style_filter3,
                R.drawable.style_filter4,
                R.drawable.style_filter5, R.drawable.style_filter6, R.drawable.style_filter7,
                R.drawable.style_filter8,
                R.drawable.style_filter9, R.drawable.style_filter10, R.drawable.style_filter11,
                R.drawable.style_filter12,
                R.drawable.style_filter13, R.drawable.style_filter14, R.drawable.style_filter15,
                R.drawable.style_filter16,
                R.drawable.style_filter17, R.drawable.style_filter18};
        float MIN_ZOOM = 0.1f;
        private GPUImageView mImageViewFilter;
        private TabLayout tabFilter;
        /**
         * above, bottom, left and right are the gray bars that onDraw paints around the drawing
         * area in scrapbook mode.
         */
        RectF above = new RectF();
        int animHalfTime;
        //--------animation------------
        int animSizeSeekbarProgress;
        int animationLimit;
        int backgroundMode = BACKGROUND_PATTERN;
        RectF blurRectDst = new RectF();
        Rect blurRectSrc = new Rect();
        /**
         * 10 px outline drawn around the selected cell in collage mode.
         */
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF bottom = new RectF();
        /**
         * Number of cascade rectangles drawn; cascadeRectArray holds four.
         */
        int cascadeNumber = 4;
        /**
         * Total cascade inset in onDraw, split into cascadeNumber + 1 steps: with four rectangles
         * each step is 24 px.
         */
        float cascadeOffsetX = 120;
        float cascadeOffsetY = 120;
        RectF cascadeRectArray[] = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
        Paint circlePaint = new Paint();
        float cornerRadius = 0;
        int currentCollageIndex = 0;
        /**
         * Visible area for the chosen ratio: the origin is offsetX, offsetY and the size is xscale
         * and yscale times the view width. onDraw sets it on every pass.
         */
        RectF drawingAreaRect = new RectF();
        float finalAngle = 0;
        Matrix identityMatrix = new Matrix();
        boolean isInCircle = false;
        boolean isOnCross = false;
        RectF left = new RectF();
        private int mActivePointerId = INVALID_POINTER_ID;
        private GestureDetectorCompat mTouchDetector;
        private ScaleGestureDetector mScaleDetector;
        float mScaleFactor = 1.f;
        /**
         * Mask drawables. getMaskIndex maps a mask id to its position here, and that position is
         * the cache slot in maskBitmapArray.
         */
        int[] maskResIdList = {
                R.mipmap.ahihi_mask_butterfly, R.mipmap.ahihi_mask_cloud, R.mipmap.ahihi_mask_clover, R.mipmap.ahihi_mask_leaf,
                R.mipmap.ahihi_mask_left_foot, R.mipmap.ahihi_mask_diamond, R.mipmap.ahihi_mask_santa, R.mipmap.ahihi_mask_snowman,
                R.mipmap.ahihi_mask_paw, R.mipmap.ahihi_mask_egg, R.mipmap.ahihi_mask_twitter, R.mipmap.ahihi_mask_circle,
                R.mipmap.ahihi_mask_hexagon, R.mipmap.ahihi_mask_heart

        };


        float mLastTouchX;
        float mLastTouchY;


        /**
         * Scratch array for a shape's bitmap matrix; its MSCALE_X entry becomes mScaleFactor after
         * a selection.
         */
        float[] matrixValues = new float[9];
        boolean move = false;
        Bitmap[] maskBitmapArray;
        int offsetX;
        int offsetY;
        float paddingDistance = 0.f;
        Paint paint = new Paint();
        /**
         * Kept as a field because patternPaint's shader draws from it.
         */
        Bitmap patternBitmap;
        /**
         * Fills the whole view before each draw, and in scrapbook mode also paints the bars around
         * the drawing area.
         */
        Paint paintGray = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int previousIndex;
        RectF right = new RectF();
        int screenHeight;
        int screenWidth;
        /**
         * Layouts offered for the photo count; index i of each layout's shapeArr holds photo i.
         * smallestDistanceList has one entry per layout in the same order and feeds
         * setPathPadding.
         */
        List<cutepic_ShapeLayout> shapeLayoutList = new ArrayList();
        /**
         * Scale for the size seek bar, applied by onDraw in collage mode only.
         */
        Matrix sizeMatrix = new Matrix();
        float sizeScale = 1.f;
        ArrayList<Float> smallestDistanceList = new ArrayList();
        private float startAngle = 0.0f;
        RectF topLeft, topRight, bottomLeft, bottomRight;

        float xscale = 1;
        float yscale = 1;
        PointF zoomStart = new PointF();
        /**
         * Two-finger rotation for scrapbooks. The selected shape turns by the change in angle
         * since the last callback, tracked through finalAngle, which onTouchEvent resets to 0
         * after each event.
         */
        cutepic_RotationGestureDetector.OnRotationGestureListener rotateListener = new cutepic_RotationGestureDetector.OnRotationGestureListener() {
            public void OnRotation(cutepic_RotationGestureDetector rotateDetector) {
                if (shapeIndex >= 0) {
                    float angle = rotateDetector.getAngle();
                    scaleShape = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex];
                    scaleShape.bitmapMatrixRotate(finalAngle - angle);
                    finalAngle = angle;

                    invalidate();
                    requestLayout();
                }
            }
        };//end of override rotateListener

        /**
         * mBitmapList must already be loaded. For scrapbooks btmDelete, btmScale and npd must be
         * ready too, since createShapeList hands them to every shape.
         */
        public CollageView(Context context, int width, int height) {
            super(context);

            animHalfTime = (animationLimit / 2) + 1;
            animationLimit = 31;
            // Cache slots for decoded mask bitmaps, filled on first use by createShapeList and
            // deleteBitmap.
            maskBitmapArray = new Bitmap[maskResIdList.length];

            borderPaint.setColor(ContextCompat.getColor(cutepic_CollageActivity.this, R.color.colorLeanTop));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(10.f);
            this.screenWidth = width;
            this.screenHeight = height;
            circlePaint.setColor(Color.RED);
            identityMatrix.reset();

            // Quarter rectangles of the view, each half its width and height; on a 1080 px wide
            // view topRight spans x from 540 to 1080.
            topLeft = new RectF(0 * screenWidth, 0 * screenHeight, 0.5f * screenWidth, 0.5f * screenHeight);
            topRight = new RectF(0.5f * screenWidth, 0 * screenHeight, 1 * screenWidth, 0.5f * screenHeight);
            bottomLeft = new RectF(0 * screenWidth, 0.5f * screenHeight, 0.5f * screenWidth, 1 * screenHeight);
            bottomRight = new RectF(0.5f * screenWidth, 0.5f * screenHeight, 1 * screenWidth, 1 * screenHeight);
            Path pathTopLeft = new Path(), pathTopRight = new Path(), pathBottomLeft = new Path(), pathBottomRight = new Path();
            pathTopLeft.addRect(topLeft, Path.Direction.CCW);
            pathTopRight.addRect(topRight, Path.Direction.CCW);
            pathBottomLeft.addRect(bottomLeft, Path.Direction.CCW);
            pathBottomRight.addRect(bottomRight, Path.Direction.CCW);

            // Detectors that onTouchEvent feeds with every event: single taps select shapes,
            // pinches scale, and rotation is used only for scrapbooks.
            mTouchDetector = new GestureDetectorCompat(context, new MyGestureListener());
            mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            mRotationDetector = new cutepic_RotationGestureDetector(rotateListener);

            // Offsets are computed before createShapeList because every shape is built with them.
            calculateOffset();
            patternPaint.setColor(Color.WHITE);
            createShapeList(mBitmapList.length, width, width);
            paintGray.setColor(Color.GRAY);
        }

        /**
         * Centres the drawing area horizontally in the full width and vertically between the two
         * menu strips. With width 1080, height 1920, menu 150 and ratio 9:16, getRatio gives
         * (0.5625, 1), so offsetX = (1080 - 607.5) / 2 = 236 and offsetY = (1920 - 300 - 1080) / 2
         * + 150 = 420.
         */
        private void calculateOffset() {
            PointF ratio = getRatio();
            offsetX = (int) ((mainWidth - ratio.x * mainWidth) / 2.f);
            offsetY = (int) ((mainHeight - heightMenu * 2 - ratio.y * mainWidth) / 2.f + heightMenu);
        }

        /**
         * Copies the bitmap into ALPHA_8, keeping only the alpha channel that a mask needs, and
         * recycles the source.
         */
        private Bitmap convertToAlphaMask(Bitmap b) {
            Bitmap a = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ALPHA_8);
            Canvas c = new Canvas(a);
            c.drawBitmap(b, 0.0f, 0.0f, null);
            b.recycle();
            return a;
        }

        /**
         * Rebuilds shapeLayoutList from scratch for shapeSize photos: one cutepic_ShapeLayout per
         * collage layout, with shape i of every layout showing mBitmapList[i] and a mask when the
         * layout's maskPairList names i. The loop runs once past the last layout to apply default
         * spacing and size in collage mode, then returns.
         */
        private void createShapeList(int shapeSize, int width, int height) {
            shapeLayoutList.clear();
            smallestDistanceList.clear();
            //create diff regions for diff collages
            cutepic_Collage collage = cutepic_Collage.CreateCollage(shapeSize, width, width, isScrapBook);

            // The array length comes from layout 0's shape count, and the inner loop fills
            // shapeSize entries.
            int shapeInLayout = collage.collageLayoutList.get(0).shapeList.size();
            int nLayouts = collage.collageLayoutList.size();
            for (int layout = 0; layout <= nLayouts; layout++) {

                if (layout < nLayouts) {
                    cutepic_Shape[] shapeArr = new cutepic_Shape[shapeInLayout];
                    for (int shape = 0; shape < shapeSize; shape++) {
                        boolean isMask = false;
                        int maskId = 0;
                        List<cutepic_MaskPair> maskPairList = collage.collageLayoutList.get(layout).maskPairList;
                        if (maskPairList == null || collage.collageLayoutList.get(layout).maskPairList.isEmpty()) {

                        } else {
                            isMask = false;
                            maskId = 0;
                            // Every mask pair is checked, and the last one naming this shape wins.
                            for (int j = 0; j < maskPairList.size(); j++) {
                                cutepic_MaskPair maskPair = maskPairList.get(j);
                                if (shape == maskPair.index) {
                                    maskId = maskPair.id;
                                    isMask = true;
                                }
                            }
                        }
                        if (isMask) {
                            Bitmap maskBitmap = null;
                            int maskIndex = getMaskIndex(maskId);
                            // An unknown mask id gives -1 and the shape is built with a null mask.
                            // A known mask is decoded once and reused by later layouts.
                            if (maskIndex >= 0) {
                                if (this.maskBitmapArray == null) {
                                    this.maskBitmapArray = new Bitmap[this.maskResIdList.length];
                                }
                                if (this.maskBitmapArray[maskIndex] == null) {
                                    this.maskBitmapArray[maskIndex] = loadMaskBitmap2(maskId);
                                }
                                maskBitmap = this.maskBitmapArray[maskIndex];
                            }
                            shapeArr[shape] = new cutepic_Shape(collage.collageLayoutList.get(layout).shapeList.get(shape), mBitmapList[shape], null, offsetX, offsetY, maskBitmap, isScrapBook, shape, false, btmDelete, btmScale, screenWidth);
                            if (isScrapBook) {
                                shapeArr[shape].initScrapBook(npd);
                            }
                        } else {
                            shapeArr[shape] = new cutepic_Shape(collage.collageLayoutList.get(layout).shapeList.get(shape), mBitmapList[shape], collage.collageLayoutList.get(layout).getexceptionIndex(shape), offsetX, offsetY, isScrapBook, shape, false, btmDelete, btmScale, screenWidth);
                            if (isScrapBook) {
                                shapeArr[shape].initScrapBook(npd);
                            }
                        }

                    }
                    // The smallest distance is stored alongside its layout so that setPathPadding
                    // can scale the gap.
                    smallestDistanceList.add(smallestDistance(shapeArr));
                    cutepic_ShapeLayout shapeLayout = new cutepic_ShapeLayout(shapeArr);
                    shapeLayout.setClearIndex(collage.collageLayoutList.get(layout).getClearIndex());
                    shapeLayoutList.add(shapeLayout);
                } else {

                    if (!isScrapBook) {
                        // In collage mode the default size is applied. With one photo only the
                        // size is applied; with more, the default spacing is applied as well.
                        collagePaddingSize = getResources().getInteger(R.integer.default_ssize_value);
                        if (shapeSize == 1) {
                            if (mBitmapList.length == 1) {

                                setCollageSize(sizeMatrix, collagePaddingSize);
                            }
                        } else {
                            setPathPadding(getResources().getInteger(R.integer.default_space_value));
                            setCollageSize(sizeMatrix, collagePaddingSize);
                        }
                    }
                    return;
                }
            }
        }

        /**
         * Removes photo currIndex and rebuilds every layout for one photo fewer, keeping the
         * remaining photos in order. With three photos and index 1, bitmapLength is 2, the loop
         * copies photos 0 and 2, and at i == 3 it recycles the removed bitmaps and rebuilds. An
         * index out of range does nothing.
         */
        private void deleteBitmap(int currIndex, int width, int height) {

            cutepic_Shape[] shapeArr = shapeLayoutList.get(0).shapeArr;
            if (currIndex >= 0 && currIndex < shapeLayoutList.get(0).shapeArr.length) {
                int bitmapLength = shapeLayoutList.get(0).shapeArr.length - 1;
                Bitmap[] listBitmapOldShape = new Bitmap[bitmapLength];
                Bitmap[] listBitmap = new Bitmap[bitmapLength];
                int j = 0;
                for (int i = 0; i <= bitmapLength + 1; i++) {


                    if (i < bitmapLength + 1) {
                        if (i != currIndex) {
                            listBitmapOldShape[j] = this.shapeLayoutList.get(0).shapeArr[i].getBitmap();
                            listBitmap[j] = mBitmapList[i];
                            j++;
                        }

                    } else {
                        // The removed photo and its shape's bitmap are recycled before the shapes
                        // are rebuilt, so nothing may still draw them afterwards.
                        mBitmapList[currIndex].recycle();
                        this.shapeLayoutList.get(0).shapeArr[currIndex].getBitmap().recycle();
                        this.shapeLayoutList.clear();
                        this.smallestDistanceList.clear();
                        cutepic_Collage collage = cutepic_Collage.CreateCollage(bitmapLength, width, width, isScrapBook);
                        int shapeInLayout = collage.collageLayoutList.get(0).shapeList.size();
                        mBitmapList = listBitmap;

                        int nLayouts = collage.collageLayoutList.size();
                        for (int layout = 0; layout <= nLayouts; layout++) {
                            if (layout == nLayouts) {
                                currentCollageIndex = 0;
                                // The layout icons are replaced by the set for the new count; two
                                // photos use collageIconArray[1].
                                posStyle = bitmapLength - 1;
                                tabsStyle.setSelectedTabIndicatorHeight(posStyle);
                                tabsStyle.removeAllTabs();
                                addTabStyle(cutepic_Collage.collageIconArray[posStyle]);
                                // In collage mode the new shapes are also refitted to the current
                                // ratio.
                                if (!isScrapBook) {
                                    updateShapeListForRatio(width, height);
                                }
                                unselectShapes();
                                int shapesPerLayout = shapeLayoutList.get(0).shapeArr.length;
                                for (int k = 0; k <= shapesPerLayout; k++) {
                                    if (k < shapesPerLayout) {
                                    } else {

                                        invalidate();
                                        // With a single photo the spacing is dropped, and the
                                        // default size is restored only while the size scale is
                                        // still 1.0.
                                        if (bitmapLength == 1) {
                                            setPathPadding(0f);
                                            if (sizeScale == 1.0f && !isScrapBook) {
                                                collagePaddingSize = getResources().getInteger(R.integer.default_ssize_value);
                                                setCollageSize(sizeMatrix, collagePaddingSize);
                                            }
                                        }
                                        return;
                                    }
                                }
                            } else {

                                cutepic_Shape[] shapeArray = new cutepic_Shape[shapeInLayout];
                                for (int shape = 0; shape < listBitmapOldShape.length; shape++) {
                                    boolean isMask = false;
                                    int maskId = 0;
                                    List<cutepic_MaskPair> maskPairList = collage.collageLayoutList.get(layout).maskPairList;
                                    if (maskPairList == null || collage.collageLayoutList.get(layout).maskPairList.isEmpty()) {

                                    } else {
                                        isMask = false;
                                        maskId = 0;
                                        for (int m = 0; m < maskPairList.size(); m++) {
                                            cutepic_MaskPair maskPair = maskPairList.get(m);
                                            if (shape == maskPair.index) {
                                                maskId = maskPair.id;
                                                isMask = true;
                                            }
                                        }
                                    }

                                    if (isMask) {
                                        Bitmap maskBitmap = null;
                                        int maskIndex = getMaskIndex(maskId);
                                        if (maskIndex >= 0) {
                                            if (this.maskBitmapArray == null) {
                                                this.maskBitmapArray = new Bitmap[this.maskResIdList.length];
                                            }
                                            if (this.maskBitmapArray[maskIndex] == null) {
                                                this.maskBitmapArray[maskIndex] = loadMaskBitmap2(maskId);
                                            }
                                            maskBitmap = this.maskBitmapArray[maskIndex];
                                        }
                                        shapeArray[shape] = new cutepic_Shape(collage.collageLayoutList.get(layout).shapeList.get(shape), listBitmapOldShape[shape], null, this.offsetX, this.offsetY, maskBitmap, isScrapBook, shape, true, btmDelete, btmScale, screenWidth);
                                        if (isScrapBook) {
                                            shapeArray[shape].initScrapBook(npd);
                                        }
                                    } else {

                                        shapeArray[shape] = new cutepic_Shape(collage.collageLayoutList.get(layout).shapeList.get(shape), listBitmapOldShape[shape], collage.collageLayoutList.get(layout).getexceptionIndex(shape), this.offsetX, this.offsetY, isScrapBook, shape, true, btmDelete, btmScale, screenWidth);
                                        if (isScrapBook) {
                                            shapeArray[shape].initScrapBook(npd);
                                        }
                                    }
                                }


                                // A scrapbook keeps each remaining shape's placement: matrices
                                // below currIndex are copied across, and those above move down one
                                // slot, matching how the photos shifted.
                                if (isScrapBook) {
                                    int numberOfShapesInLayout = shapeArr.length;
                                    for (int oldIndex = 0; oldIndex < numberOfShapesInLayout; oldIndex++) {
                                        if (oldIndex < currIndex) {
                                            shapeArray[oldIndex].bitmapMatrix.set(shapeArr[oldIndex].bitmapMatrix);
                                        }
                                        if (oldIndex > currIndex) {
                                            shapeArray[oldIndex - 1].bitmapMatrix.set(shapeArr[oldIndex].bitmapMatrix);
                                        }
                                    }
                                }


                                cutepic_ShapeLayout shapeLayout = new cutepic_ShapeLayout(shapeArray);
                                shapeLayout.setClearIndex(collage.collageLayoutList.get(layout).getClearIndex());
                                this.shapeLayoutList.add(shapeLayout);
                                this.smallestDistanceList.add(smallestDistance(shapeArray));
                            }


                        }
                    }
                }
            }
        }

        /**
         * Turns a size bar value into a scale: 0 gives 1.0, 40 gives 0.8 and 100 gives 0.5.
         */
        private float calculateSize(float ssize) {
            return 1 - ssize / 200.f;
        }


        /**
         * Routes a tap, or the start of a drag with nothing selected, to the selection logic of
         * the current mode.
         */
        private void selectCurrentShape(float x, float y, boolean onClick) {
            if (isScrapBook) {
                selectCurrentShapeScrapBook(x, y, onClick);
            } else {
                selectCurrentShapeCollage(x, y, onClick);
            }
        }

        /**
         * Checks every cell of the current layout and selects the last one whose region contains
         * the point; with no hit, shapeIndex keeps its value. Tapping the already selected cell
         * (previousIndex, set on ACTION_DOWN) unselects it, and a new selection shows the tool
         * strip and takes sticker edit mode off. In swap mode a second, different cell swaps with
         * the first.
         */
        private void selectCurrentShapeCollage(float x, float y, boolean onClick) {

            int prevIndex = shapeIndex;
            for (int i = 0; i < shapeLayoutList.get(currentCollageIndex).shapeArr.length; i++) {
                if (shapeLayoutList.get(currentCollageIndex).shapeArr[i].region.contains((int) x, (int) y)) {
                    shapeIndex = i;
                }
            }
            if (swapMode) {
                if (prevIndex != shapeIndex && prevIndex > -1 && shapeIndex > -1) {
                    swapBitmaps(shapeIndex, prevIndex);
                    swapMode = false;
                }
            } else {

                if (previousIndex == shapeIndex) {
                    unselectShapes();
                } else {
                    if (shapeLayoutList.get(0).shapeArr.length > 0) {
                        currentState = MenuState.TOOLS;
                        showHideItemTools();
                        if (mCurrentView != null)
                            mCurrentView.setInEdit(false);
                    }
                }
            }
            // mScaleFactor picks up the selected shape's current horizontal scale.
            if (shapeIndex >= 0) {
                shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixgGetValues(matrixValues);
                mScaleFactor = matrixValues[Matrix.MSCALE_X];
            }
            postInvalidate();
        }

        /**
         * Hit-tests from the last shape down, since later shapes draw on top. The hit shape moves
         * to the end of the current layout's shapeArr, and mBitmapList and parameterList rotate
         * the same way, so it draws topmost and shapeIndex becomes the last index: with four
         * shapes and a hit on 1 the order becomes 0, 2, 3, 1 and shapeIndex is 3. A tap on nothing
         * or on the selected shape unselects.
         */
        private void selectCurrentShapeScrapBook(float x, float y, boolean onClick) {
            int nShape = shapeLayoutList.get(currentCollageIndex).shapeArr.length;
            int j = nShape - 1;
            boolean matchedShape = false;
            for (int i = j; i >= 0; i--) {
                if (shapeLayoutList.get(currentCollageIndex).shapeArr[i].isScrapBookSelected(x, y)) {
                    shapeIndex = i;
                    matchedShape = true;
                    break;
                }
            }
            if (previousIndex == shapeIndex) {
                unselectShapes();
            } else {
                if (!matchedShape) {
                    unselectShapes();
                } else {
                    if (shapeIndex >= 0 && shapeIndex < nShape) {
                        cutepic_Shape theShape = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex];
                        Bitmap theBmp = mBitmapList[shapeIndex];
                        cutepic_Parameter theParasm = parameterList[shapeIndex];
                        for (int i = 0; i < nShape; i++) {
                            if (i < shapeIndex) {
                            } else if (i < j) {
                                shapeLayoutList.get(currentCollageIndex).shapeArr[i] = shapeLayoutList.get(currentCollageIndex).shapeArr[i + 1];
                                mBitmapList[i] = mBitmapList[i + 1];
                                parameterList[i] = parameterList[i + 1];
                            } else {
                                shapeLayoutList.get(currentCollageIndex).shapeArr[i] = theShape;
                                mBitmapList[i] = theBmp;
                                parameterList[i] = theParasm;
                            }
                        }
                        shapeIndex = j;
                        if (shapeLayoutList.get(0).shapeArr.length > 0) {
                            currentState = MenuState.TOOLS;
                            showHideItemTools();
                            if (mCurrentView != null)
                                mCurrentView.setInEdit(false);
                        }
                    }
                }
            }
            if (shapeIndex >= 0) {
                shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixgGetValues(matrixValues);
                mScaleFactor = matrixValues[Matrix.MSCALE_X];
            }
            postInvalidate();
        }

        /**
         * Resets the matrix and scales by calculateSize(ssize) around the centre of the drawing
         * area; with offsetX 0, width 1080 and xscale 1 the pivot x is 540.
         */
        private void setCollageSize(Matrix matrix, int ssize) {
            matrix.reset();
            sizeScale = calculateSize(ssize);

            matrix.postScale(sizeScale, sizeScale, (offsetX + offsetX + mainWidth * xscale) / 2, (offsetY + offsetY + mainWidth * yscale) / 2);
            invalidate();
        }

        /**
         * The radius becomes a CornerPathEffect on the current layout's shapes only, and
         * setCurrentCollageIndex reapplies it when the layout changes.
         */
        private void setCornerRadius(float corner) {
            cornerRadius = corner;
            CornerPathEffect cornerPathEffect = new CornerPathEffect(cornerRadius);
            for (cutepic_Shape shape : shapeLayoutList.get(this.currentCollageIndex).shapeArr) {
                shape.setRadius(cornerPathEffect);
            }
            postInvalidate();

        }

        /**
         * The gap is scaled by the layout's smallest distance over 250, so one slider value looks
         * alike across layouts: padding 10 with a smallest distance of 500 passes 20 to scalePath.
         * It needs a smallestDistanceList entry for the current layout.
         */
        private void setPathPadding(float pathPadding) {
            paddingDistance = pathPadding;
            for (cutepic_Shape shape : shapeLayoutList.get(currentCollageIndex).shapeArr) {
                float distance = paddingDistance * (smallestDistanceList.get(currentCollageIndex) / 250);

                shape.scalePath(distance, this.screenWidth, this.screenWidth);

            }
            postInvalidate();
        }

        /**
         * Does nothing when no shape is selected.
         */
        private void setShapeScaleMatrix(int doFitCrop) {
            if (shapeIndex >= 0) {
                shapeLayoutList.get(this.currentCollageIndex).shapeArr[shapeIndex].setScaleMatrix(doFitCrop);
                invalidate();
            }
        }

        /**
         * Exchanges the photos of two shapes in every layout, taking layout 0's bitmaps as the
         * source. mBitmapList and parameterList swap too, so later crop and filter start from the
         * matching photo. The view ends with nothing selected.
         */
        private void swapBitmaps(int prev, int curr) {
            Bitmap currBitmap = shapeLayoutList.get(0).shapeArr[prev].getBitmap();
            Bitmap prevBitmap = shapeLayoutList.get(0).shapeArr[curr].getBitmap();
            for (int k = 0; k < shapeLayoutList.size(); k++) {
                shapeLayoutList.get(k).shapeArr[prev].setBitmap(prevBitmap, false);
                shapeLayoutList.get(k).shapeArr[curr].setBitmap(currBitmap, false);
            }

            Bitmap bit = mBitmapList[prev];
            mBitmapList[prev] = mBitmapList[curr];
            mBitmapList[curr] = bit;

            cutepic_Parameter parasmTamPrev = parameterList[prev];
            parameterList[prev] = parameterList[curr];
            parameterList[curr] = parasmTamPrev;

            unselectShapes();
        }

        /**
         * Refits every layout to the current ratio. Offsets are recomputed and a new collage is
         * generated at the ratio's size (width 1080 at 16:9 gives 1080x607), and each shape takes
         * its new outline through changeRatio. Distances, corner radius, padding and the blur crop
         * are then reapplied. Nothing changes if CreateCollage returns null.
         */
        private void updateShapeListForRatio(int width, int height) {
            int shapeCount = shapeLayoutList.get(0).shapeArr.length;
            PointF pointF = getRatio();

            calculateOffset();
            cutepic_Collage collage = cutepic_Collage.CreateCollage(shapeCount, (int) (pointF.x * width), (int) (pointF.y * width), isScrapBook);
            // Cleared here and refilled with one entry per layout before setPathPadding reads it
            // below.
            smallestDistanceList.clear();
            if (collage != null) {
                for (int layout = 0; layout < shapeLayoutList.size(); layout++) {
                    for (int j = 0; j < shapeCount; j++) {

                        if (shapeCount == 1) {
                            j = 0;
                            shapeLayoutList.get(layout).shapeArr[j].changeRatio(collage.collageLayoutList.get(layout).shapeList.get(j), null, this.offsetX, this.offsetY, isScrapBook, j, (int) (pointF.x * width), (int) (pointF.y * width));
                        } else {
                            shapeLayoutList.get(layout).shapeArr[j].changeRatio(collage.collageLayoutList.get(layout).shapeList.get(j), null, this.offsetX, this.offsetY, isScrapBook, j, ((int) (pointF.x * width)), (int) (pointF.y * width));
                        }
                    }
                    smallestDistanceList.add(smallestDistance(shapeLayoutList.get(layout).shapeArr));
                }
                setCornerRadius(cornerRadius);
                setPathPadding(paddingDistance);
                if (blurBitmap != null)
                    setBlurRect2(blurBitmap.getWidth(), blurBitmap.getHeight());
                postInvalidate();
            }
        }

        /**
         * Rises with i below animHalfTime and mirrors back as animationLimit - i from there,
         * returning animSizeSeekbarProgress plus twice that value.
         */
        private int animSize(int i) {

            if (i >= animHalfTime) {
                i = (animationLimit - i);
            }

            return animSizeSeekbarProgress + Math.round(2 * i);
        }

        /**
         * Position of a mask id in maskResIdList, or -1 when it is not listed.
         */
        private int getMaskIndex(int i) {
            for (int j = 0; j < this.maskResIdList.length; j++) {
                if (i == this.maskResIdList[j]) {
                    return j;
                }
            }
            return -1;
        }

        /**
         * Fits the ratio into a unit square with the longer side at 1. 16:9 gives yscale 9/16 =
         * 0.5625 and xscale 1; 9:16 gives yscale 1.78, which is over 1, so xscale becomes 0.5625
         * and yscale 1. The result is also stored in xscale and yscale, which onDraw,
         * setCollageSize and saveBitmap read.
         */
        private PointF getRatio() {
            yscale = 1;
            xscale = 1;
            yscale = mulY / mulX;
            if (yscale > 1) {
                xscale = 1.f / yscale;
                yscale = 1;
            }

            return new PointF(xscale, yscale);
        }

        /**
         * Decodes a mask resource and keeps only its alpha.
         */
        private Bitmap loadMaskBitmap2(int mask) {
            return convertToAlphaMask(BitmapFactory.decodeResource(getResources(), mask));
        }

        /**
         * Draws in order: gray over the whole view, the background inside the drawing area, the
         * current layout's shapes (in collage mode under sizeMatrix inside a saved layer, so the
         * clear-index shape can erase), the selection border and the frame. In scrapbook mode,
         * gray bars then cover everything outside the drawing area, hiding parts of shapes dragged
         * past it.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onDraw(Canvas canvas) {
            int realWidth = getWidth();
            int realHeight = getHeight();
            canvas.save();

            drawingAreaRect.set(offsetX, offsetY, offsetX + xscale * realWidth, offsetY + yscale * realWidth);
            canvas.drawPaint(paintGray);
            if (backgroundMode == BACKGROUND_CASCADE) {
                // With offset 120 and four rectangles each step is 24, so rectangle i is inset 24
                // * (i + 1) on every side.
                float x = cascadeOffsetX / (cascadeNumber + 1);
                float y = cascadeOffsetY / (cascadeNumber + 1);
                for (int i = 0; i < cascadeNumber; i++) {
                    cascadeRectArray[i].set(this.offsetX + x * (i + 1), this.offsetY + y * (i + 1), this.offsetX + xscale * realWidth - x * (i + 1), this.offsetY + yscale * realWidth - y * (i + 1));

                }
            }
            if (backgroundMode == BACKGROUND_PATTERN) {
                // paint background with pattern
                canvas.drawRect(drawingAreaRect, patternPaint);
            }
            if (this.blurBitmap != null && !this.blurBitmap.isRecycled() && backgroundMode == BACKGROUND_BLUR || backgroundMode == BACKGROUND_CASCADE) {
                blurRectDst.set(drawingAreaRect);
                canvas.drawBitmap(this.blurBitmap, blurRectSrc, blurRectDst, paint);
                if (backgroundMode == BACKGROUND_CASCADE) {
                    for (int i = 0; i < cascadeNumber; i++) {
                        canvas.drawBitmap(this.blurBitmap, blurRectSrc, cascadeRectArray[i], paint);
                    }
                }
            }
            //tranform for size
            if (!isScrapBook) {
                canvas.setMatrix(sizeMatrix);
            }
            int layerId = 0;
            if (!isScrapBook) {
                // The layer size is divided by sizeScale so it still covers the whole view after
                // the size matrix shrinks the canvas.
                layerId = canvas.saveLayer(0, 0, (realWidth / sizeScale), (realHeight / sizeScale), null, Canvas.ALL_SAVE_FLAG);
            }
            //draw shapes
            for (int s = 0; s < shapeLayoutList.get(currentCollageIndex).shapeArr.length; s++) {
                boolean clearPath = false;
                // The shape at the layout's clear index is drawn with clearPath set, as an eraser.
                if (s == this.shapeLayoutList.get(this.currentCollageIndex).getClearIndex()) {
                    //eraser
                    clearPath = true;
                }
                if (isScrapBook) {
                    boolean isSelected = s == shapeIndex;
                    shapeLayoutList.get(currentCollageIndex).shapeArr[s].drawShapeForScrapBook(canvas, realWidth, realHeight, isSelected);
                } else {
                    shapeLayoutList.get(currentCollageIndex).shapeArr[s].drawShape(canvas, realWidth, realHeight, layerId, clearPath);

                }

            }
            if (!isScrapBook) {
                // The border is drawn only in collage mode and only when there is more than one
                // shape.
                if (shapeIndex >= 0 && shapeLayoutList.get(0).shapeArr.length > 1) {
                    canvas.drawRect(this.shapeLayoutList.get(this.currentCollageIndex).shapeArr[shapeIndex].bounds, this.borderPaint);
                }
            }

            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                canvas.drawBitmap(frameBitmap, null, frameRect, paint);
            }
            if (isScrapBook) {
                canvas.restore();
                above.set(0, 0, canvas.getWidth(), drawingAreaRect.top);
                left.set(0, drawingAreaRect.top, drawingAreaRect.left, drawingAreaRect.bottom);
                right.set(drawingAreaRect.right, drawingAreaRect.top, canvas.getWidth(), drawingAreaRect.bottom);
                bottom.set(0, drawingAreaRect.bottom, canvas.getWidth(), canvas.getHeight());
                canvas.drawRect(above, paintGray);
                canvas.drawRect(left, paintGray);
                canvas.drawRect(right, paintGray);
                canvas.drawRect(bottom, paintGray);
            }

        }


        /**
         * Detectors see every event first. Down remembers previousIndex and, in scrapbook mode,
         * records the start point, the angle to the shape's centre and whether the finger is on
         * the rotate handle or the delete cross. Move selects the shape under the finger when none
         * is selected, then rotates and scales through the handle or translates by the finger
         * movement. Up on the delete cross opens the delete dialog.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
                /*Let the ScaleGestureDetector inspect all events.*/
            mScaleDetector.onTouchEvent(event);
            mTouchDetector.onTouchEvent(event);

            if (isScrapBook) {
                mRotationDetector.onTouchEvent(event);
            }

            float x, y;
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // previousIndex lets the selection code tell whether the tap hit the shape
                    // that was already selected.
                    previousIndex = shapeIndex;
                    x = event.getX();
                    y = event.getY();
                    mLastTouchX = x;
                    mLastTouchY = y;
                    mActivePointerId = event.getPointerId(0);

                    if (isScrapBook && shapeIndex >= 0) {
                        //rotate
                        zoomStart.set(x, y);
                        pts = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].getMappedCenter();
                        if (pts != null) {
                            // The angle is negated here in the same way as on move, so their
                            // difference turns the shape in the direction bitmapMatrixRotate
                            // expects.
                            startAngle = -cutepic_UtilityBitmap.pointToAngle(x, y, pts[0], pts[1]);
                        }

                        isInCircle = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].isInCircle(x, y);
                        isOnCross = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].isOnCross(x, y);
                        break;
                    }
                }
                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;

                    if (isOnCross) {
                        createDeleteDialog();
                    }
                    isInCircle = false;
                    isOnCross = false;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    mActivePointerId = INVALID_POINTER_ID;

                    isInCircle = false;
                    isOnCross = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Dragging is ignored while the touch began on the delete cross.
                    if (!isOnCross) {
                        try {
                            final int pointerIndex = event.findPointerIndex(this.mActivePointerId);
                            x = event.getX();
                            y = event.getY();
                            if (shapeIndex < 0) {
                                selectCurrentShape(x, y, false);
                            }
                            if (shapeIndex >= 0) {
                                if (isScrapBook && isInCircle) {

                                    //rotate
                                    pts = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].getMappedCenter();
                                    float currentAngle = -cutepic_UtilityBitmap.pointToAngle(x, y, pts[0], pts[1]);
                                    shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixRotate(startAngle - currentAngle);

                                    startAngle = currentAngle;


                                    //scale
                                    float dist = (float) Math.sqrt((x - pts[0]) * (x - pts[0]) + (y - pts[1]) * (y - pts[1]));
                                    //oldDist of fingers
                                    float oldDist = (float) Math.sqrt((zoomStart.x - pts[0]) * (zoomStart.x - pts[0]) + (zoomStart.y - pts[1]) * (zoomStart.y - pts[1]));


                                    //ratio for scale
                                    float ratio = dist / oldDist;

                                    // The scale ratio is the finger's current distance from the
                                    // centre over its distance at the last applied point: at 200
                                    // px after 100 px the ratio is 2 and the shape doubles.
                                    float mScaleFactor = shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].getScale();
                                    //ratio < 1 : zoom out | ratio > 1 : zoom in
                                    if (mScaleFactor >= MIN_ZOOM || (mScaleFactor < MIN_ZOOM && ratio > 1)) {
                                        shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixScaleScrapBook(ratio, ratio);

                                        // zoomStart moves only when a scale is applied, so a
                                        // blocked shrink keeps measuring from the last applied
                                        // point.
                                        zoomStart.set(x, y);

                                    }
                                    invalidate();
                                    return true;
                                } else {
                                    // Translates by the movement since the last event, so 30 px
                                    // right and 10 px up gives (30, -10); the last point is
                                    // updated so the next move is relative to this one.
                                    shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].bitmapMatrixTranslate(x - mLastTouchX, y - mLastTouchY);

                                    mLastTouchX = x;
                                    mLastTouchY = y;
                                    invalidate();
                                }

                            }

                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }//end of switch

            try {
                // finalAngle is reset after every event, so rotateListener measures from zero at
                // its next callback.
                finalAngle = 0f;

                //on sensing pointer up
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                // When the lifted pointer is the tracked one, tracking moves to the other finger
                // and restarts from its position, so the drag does not jump.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && pointerId == mActivePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = event.getX(newPointerIndex);
                    mLastTouchY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
            } catch (Exception ex) {
            }

            return true;
        }

        /**
         * Copies the background, shrinks it to a third and blurs it with StackBlur at the
         * activity's progressBlur radius. With a non-zero progress argument and a usable result it
         * sets the source crop for the ratio and switches to BLUR mode. isPrePare first switches
         * to CASCADE and, for collages, moves the size bar to its maximum. Without a background a
         * load-fail toast is shown.
         */
        public void setBlurBitmap(int progressBlur, boolean isPrePare) {
            Bitmap bm = getNewBitmapBackground();
            Bitmap bitmap = getScaleBitmap(bm);

            if (bitmap != null) {

                currentState = MenuState.BLUR;
                blurBitmap = StackBlur.blurNatively(bitmap, cutepic_CollageActivity.this.progressBlur, true);

                if (isPrePare) {
                    backgroundMode = BACKGROUND_CASCADE;
                    if (!isScrapBook) {
                        seekbarSize.setProgress(seekbarSize.getMax());
                    }
                }
                if (blurBitmap == null || blurBitmap.isRecycled() || progressBlur == 0) {

                } else {


                    //blur bitmap
                    if (blurBitmap != null)
                        setBlurRect2(blurBitmap.getWidth(), blurBitmap.getHeight());
                    postInvalidate();
                    backgroundMode = BACKGROUND_BLUR;
                }
                showHideFunction();

            } else {
                showToastCenter(getString(R.string.strloadFail));
            }

        }

        /**
         * Works like setBlurBitmap, but the scaled photo is used without blurring.
         */
        public void setNoBlurBitmap(boolean isPrePare) {
            Bitmap bm = getNewBitmapBackground();
            Bitmap bitmap = getScaleBitmap(bm);
            blurBitmap = bitmap;

            if (blurBitmap != null) {
                if (isPrePare) {
                    backgroundMode = BACKGROUND_CASCADE;
                    if (!isScrapBook) {
                        seekbarSize.setProgress(seekbarSize.getMax());
                    }
                }
                if (blurBitmap == null || blurBitmap.isRecycled()) {

                } else {

                    //blur bitmap
                    if (blurBitmap != null)
                        setBlurRect2(blurBitmap.getWidth(), blurBitmap.getHeight());
                    postInvalidate();
                    backgroundMode = BACKGROUND_BLUR;

                }
                showHideFunction();

            } else {
                showToastCenter(getString(R.string.strloadFail));
            }
        }

        /**
         * Opens the filter dialog for the selected shape. The preview starts from the shape's
         * loaded photo in mBitmapList, with one tab per IMGFILTER icon. OK captures the filtered
         * preview into the selected shape of the current layout, and any error is logged.
         */
        public void showDialogFilter() {


            MaterialDialog materialDialog = new MaterialDialog.Builder(cutepic_CollageActivity.this)
                    .title(R.string.strFilter)
                    .theme(Theme.LIGHT)
                    .titleColor(ContextCompat.getColor(cutepic_CollageActivity.this, com.bestify.mylibrary.R.color.colorPrimary))
                    .customView(R.layout.collage_cutepic_layout_filterdialog, false)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            try {
                                bitmapTmp = mImageViewFilter.capture();
                                shapeLayoutList.get(currentCollageIndex).shapeArr[shapeIndex].setBitmap(bitmapTmp, false);
                                invalidate();

                            } catch (Exception e) {
                                Log.e("CollageActivity", e.getMessage());
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
            // The dim is removed so the collage stays visible behind the dialog.
            materialDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            final View view = materialDialog.getCustomView();

            if (view != null) {
                mImageViewFilter = (GPUImageView) view.findViewById(R.id.imageFilter);

                initBitmapFilter(mImageViewFilter, mBitmapList[shapeIndex], mainWidth);

                tabFilter = (TabLayout) view.findViewById(R.id.tabFilter);
                tabFilter.getLayoutParams().height = heightMenu;
                addTabFilter();

            }
        }

        private void addTabFilter() {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = heightMenu;
            lp.width = heightMenu;
            for (int i = 0; i < IMGFILTER.length; i++) {
                TabLayout.Tab tab = tabFilter.newTab();
                View tabViewList = View.inflate(cutepic_CollageActivity.this, R.layout.collage_cutepic_custom_tab_style, null);
                RelativeLayout rlTab = (RelativeLayout) tabViewList.findViewById(R.id.tab);
                rlTab.setLayoutParams(lp);
                ImageView imvTab = new ImageView(cutepic_CollageActivity.this);
                rlTab.addView(imvTab);
                imvTab.setLayoutParams(lp);
                imvTab.setImageResource(IMGFILTER[i]);
                tab.setCustomView(tabViewList);
                tabFilter.addTab(tab);
            }
            tabFilter.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateFilter(mImageViewFilter, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        /**
         * Sizes the photo for the preview. A portrait photo gets height equal to width with
         * proportional width, so 1000x2000 at width 1080 becomes 540x1080. Otherwise the width is
         * 80% of the screen with proportional height, so 2000x1000 on a 1080 screen becomes
         * 864x432.
         */
        private void initBitmapFilter(GPUImageView mImageViewFilter, Bitmap bm, int width) {
            int widthTmp;
            int heightTmp;
            if (bm.getWidth() < bm.getHeight()) {
                widthTmp = width * bm.getWidth() / bm.getHeight();
                heightTmp = width;
            } else {
                widthTmp = com.selratia.mylibs.ConfigLibs.SCREENWIDTH * 8 / 10;
                heightTmp = com.selratia.mylibs.ConfigLibs.SCREENWIDTH * 8 / 10 * bm.getHeight() / bm.getWidth();
            }
            Bitmap bitmapTmp = Bitmap.createScaledBitmap(bm, widthTmp, heightTmp, true);
            mImageViewFilter.getLayoutParams().width = widthTmp;
            mImageViewFilter.getLayoutParams().height = heightTmp;
            mImageViewFilter.setImage(bitmapTmp);
        }

        /**
         * The tab position picks a filter from FilterHelper.getFilter; null keeps the current
         * filter, and any throwable is printed.
         */
        private void updateFilter(GPUImageView mImageViewFilter, int type) {
            try {
                InstaFilter instaFilter = FilterHelper.getFilter(cutepic_CollageActivity.this, type);
                if (instaFilter != null) {
                    mImageViewFilter.setFilter(instaFilter);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Sets blurRectSrc to the largest centred window of a w x h bitmap with ratio mulX:mulY.
         * For 1000x600 at 1:1, the bitmap ratio 1.67 is above 1, so the window is 600x600 starting
         * at x 200.
         */
        private void setBlurRect(float w, float h) {
            float ratioBitmap = w / h;
            float ratioView = mulX / mulY;
            float re_w;
            float re_h;
            int startX, startY;
            if (ratioBitmap > ratioView) {
                re_h = h;
                re_w = ratioView * re_h;

            } else {
                re_w = w;
                re_h = re_w / ratioView;

            }
            startX = (int) ((w - re_w)) / 2;
            startY = (int) ((h - re_h)) / 2;
            blurRectSrc.set(startX, startY, startX + (int) re_w, startY + (int) re_h);
        }

        /**
         * Computes the same centred crop by comparing heights. For 1000x600 at 16:9, 9 * 1000 / 16
         * = 562.5 is below 600, so the full width is kept with height 562 and startY (int) 37.5 /
         * 2 = 18. At 1:1, 1000 is not below 600, so the window is 600x600 at startX 200.
         */
        private void setBlurRect2(float w, float h) {
            float re_w;
            float re_h;
            int startX, startY;
            if (mulY * w / mulX < h) {
                re_h = mulY * w / mulX;
                re_w = w;

            } else {

                re_h = h;
                re_w = mulX * re_h / mulY;

            }

            startX = (int) ((w - re_w)) / 2;

            startY = (int) ((h - re_h)) / 2;

            blurRectSrc.set(startX, startY, startX + (int) re_w, startY + (int) re_h);
        }

        /**
         * Indexes past the end wrap to 0 and negative ones to the last layout, after which corner
         * radius and padding are reapplied to the layout now shown.
         */
        private void setCurrentCollageIndex(int index) {
            currentCollageIndex = (index);
            if (currentCollageIndex >= shapeLayoutList.size()) {
                currentCollageIndex = 0;
            }
            if (currentCollageIndex < 0) {
                currentCollageIndex = shapeLayoutList.size() - 1;
            }

            setCornerRadius(cornerRadius);
            setPathPadding(paddingDistance);
        }

        /**
         * Recycles any current frame bitmap and creates a square frameRect on first use; any id
         * other than 0 triggers a redraw.
         */
        public void setFrame(int frameId) {

            if (frameRect == null) {
                frameRect = new RectF(0, 0, this.screenWidth, this.screenWidth);
            }
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                frameBitmap.recycle();
                frameBitmap = null;
            }


            if (frameId != 0) {
                this.postInvalidate();
            }
        }

        /**
         * Centre-crop fit: scales so a w x h image covers the drawing area and splits the excess
         * evenly. 2000x1000 into 1080x1080 gives scale 1.08 and width 2160, so the image shifts
         * 540 px left of offsetX.
         */
        private void setMatrixCenterEx(Matrix matrix, float w, float h) {
            matrix.reset();
            float scale = Math.max(mainWidth * xscale / w, mainWidth * yscale / h);
            float excess = (mainWidth * xscale - w * scale);
            float valX = offsetX + excess / 2;
            float excessY = (mainWidth * yscale - h * scale);
            float valY = offsetY + excessY / 2;
            matrix.postScale(scale, scale);

            matrix.postTranslate(valX, valY);
        }

        /**
         * PATTERN_SENTINEL restores plain white; any other id tiles bitmapTmp in both directions
         * through a BitmapShader.
         */
        private void setPatternPaint(int resId, Bitmap bitmapTmp) {
            if (patternPaint == null) {
                patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                patternPaint.setColor(Color.WHITE);
            }

            if (resId == PATTERN_SENTINEL) {
                // paint with the color
                patternPaint.setShader(null);
                patternPaint.setColor(Color.WHITE);
            } else {
                patternBitmap = bitmapTmp;
                BitmapShader bitmapShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                patternPaint.setShader(bitmapShader);
            }
            postInvalidate();
        }

        /**
         * The shader is cleared so that the plain colour shows instead of a pattern.
         */
        private void setPatternPaintColor(int color) {
            if (patternPaint == null) {
                patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            }

            // paint with the color
            patternPaint.setShader(null);
            patternPaint.setColor(color);

            postInvalidate();
        }

        /**
         * Returns the smallest smallestDistance among the shapes; the array needs at least one
         * shape because the first one is the starting value.
         */
        public float smallestDistance(cutepic_Shape[] shapeArr) {
            float smallValue = shapeArr[0].smallestDistance();
            for (cutepic_Shape shape : shapeArr) {
                float smallValue2 = shape.smallestDistance();
                if (smallValue2 < smallValue) {
                    smallValue = smallValue2;
                }
            }
            return smallValue;
        }

        /**
         * SELECT matches no panel, so showHideItemTools brings back the main menu with all five
         * option panels hidden.
         */
        void unselectShapes() {
            currentState = MenuState.SELECT;
            showHideItemTools();
            shapeIndex = -1;
            postInvalidate();
        }

        /**
         * Renders the current layout to a PNG and returns its path, or "" when writing fails. The
         * output is the drawing area (realWidth * xscale by realWidth * yscale) times an integer
         * scale. The background is drawn under plain scaling; the shapes follow with the size
         * scale around the bitmap centre and a shift by minus the offsets, so drawing-area
         * positions land at the origin, and the sticker layer from mMainView goes on top.
         */
        @SuppressLint({"WrongConstant", "WrongThread"})
        private String saveBitmap(int realWidth, int realHeight) {
            int bitmapWidth = (int) (realWidth * xscale);
            int bitmapHeight = (int) (realWidth * yscale);


            // Integer upscale factor: the limit from maxSizeForSave divided by the longer side,
            // truncated. 2160 / 1080 gives 2 and 1500 / 1080 gives 1. A limit below the longer
            // side keeps the unscaled size.
            int scale = Math.max(1, ((int) cutepic_UtilityBitmap.maxSizeForSave(cutepic_CollageActivity.this, UPPER_SIZE_FOR_LOAD)) / (Math.max(bitmapWidth, bitmapHeight)));

            bitmapWidth *= scale;


            bitmapHeight *= scale;

            // If the scaled size is not positive, the unscaled size is used.
            if (bitmapWidth <= 0) {
                bitmapWidth = (int) (realWidth * xscale);
            }
            if (bitmapHeight <= 0) {
                bitmapHeight = (int) (realWidth * yscale);
            }
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            cutepic_ShapeLayout shapeLayout = shapeLayoutList.get(this.currentCollageIndex);
            Matrix mat = new Matrix();
            mat.reset();
            mat.preScale(scale, scale);
            canvas.setMatrix(mat);
            //draw background
            if (backgroundMode == BACKGROUND_PATTERN) {
                // paint background with pattern
                canvas.drawRect(0, 0, (int) (realWidth * xscale), (int) (realWidth * yscale), patternPaint);

            }

            int baseWidth = (int) (realWidth * xscale);
            int baseHeight = (int) (realWidth * yscale);
            if (blurBitmap == null || blurBitmap.isRecycled()) {

            } else if (backgroundMode == BACKGROUND_BLUR || backgroundMode == BACKGROUND_CASCADE) {
                if (backgroundMode == BACKGROUND_CASCADE) {
                    // The saved cascade uses a quarter of the size split into cascadeNumber + 1
                    // steps with integer division: 1080 wide with four rectangles gives 270 / 5 =
                    // 54 px per step.
                    float x = (baseWidth / 4) / (cascadeNumber + 1);
                    float y = (baseHeight / 4) / (cascadeNumber + 1);
                    for (int i = 0; i < cascadeNumber; i++) {
                        cascadeRectArray[i].set(x * (i + 1), y * (i + 1), baseWidth - x * (i + 1), baseHeight - y * (i + 1));

                    }
                }
                final RectF bitmapDstRect = new RectF(0, 0, baseWidth, baseHeight);
                if (this.blurBitmap == null || this.blurBitmap.isRecycled() == true) {

                } else {
                    canvas.drawBitmap(this.blurBitmap, this.blurRectSrc, bitmapDstRect, this.paint);
                }
                if (backgroundMode == BACKGROUND_CASCADE) {
                    for (int i = 0; i < cascadeNumber; i++) {
                        if (this.blurBitmap == null || this.blurBitmap.isRecycled() == true) {

                        } else {
                            canvas.drawBitmap(this.blurBitmap, this.blurRectSrc, cascadeRectArray[i], paint);
                        }
                    }
                }


            }
            //tranform for size

            mat.postScale(sizeScale, sizeScale, (bitmapWidth) / 2, (bitmapHeight) / 2);
            // Shapes are positioned in view coordinates, so subtracting the offsets moves the
            // drawing-area corner to the bitmap origin.
            mat.preTranslate(-offsetX, -offsetY);

            canvas.setMatrix(mat);

            // The layer bounds reach well beyond the bitmap on every side, so shapes drawn with
            // the size scale still fall inside it.
            int layerId = canvas.saveLayer(-realWidth / sizeScale, -realHeight / sizeScale, realWidth / sizeScale + offsetX, realHeight / sizeScale + offsetY, null, Canvas.ALL_SAVE_FLAG);

            //draw shapes
            for (int s = 0; s < shapeLayout.shapeArr.length; s++) {
                boolean clearPath = false;
                if (s == shapeLayout.getClearIndex()) {
                    //eraser
                    clearPath = true;
                }
                if (isScrapBook) {
                    shapeLayout.shapeArr[s].drawShapeForScrapBook(canvas, bitmapWidth, bitmapHeight, false);
                } else {
                    shapeLayout.shapeArr[s].drawShape(canvas, bitmapWidth, bitmapHeight, layerId, clearPath);
                }
            }


            // Stickers are captured by drawing the whole main view into a bitmap, which is then
            // laid over the shapes.
            if (rlMainSticker != null) {
                if (rlMainSticker.getChildCount() != 0) {
                    Bitmap bitmapSticker = Bitmap.createBitmap(mMainView.getWidth(),
                            mMainView.getHeight(), Bitmap.Config.ARGB_8888);

                    mMainView.draw(new Canvas(bitmapSticker));
                    if (!bitmapSticker.isRecycled()) {
                        canvas.drawBitmap(bitmapSticker, 0, 0, null);
                    }

                }

            }
            canvas.restoreToCount(layerId);

            // The file goes into the photo_dir folder on external storage, named with photo_dir
            // plus the current milliseconds and ".png"; createFolderLoadData is called for the
            // folder before writing.
            String path = Environment.getExternalStorageDirectory() +
                    "/" + getString(R.string.photo_dir) + "/" + getString(R.string.photo_dir) + System.currentTimeMillis() + ".png";
            Log.w("3541", "" + path);
            createFolderLoadData("/" + getString(R.string.photo_dir));
            try (OutputStream stream = new FileOutputStream(new File(path))) {
                // PNG is lossless, so the quality value has no effect. The path is returned only
                // after the stream is written and closed. An IOException closes the stream and
                // falls through to the empty string.
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                resultBitmap.recycle();
                return path;
            } catch (IOException e) {
                Log.e("CollageActivity", e.getMessage());
            }
            return "";
        }
    }

    /**
     * Pinch scaling of the selected shape. The per-event factor is clamped to between 0.1 and 5 so
     * that one event cannot collapse or blow up the shape. Collage shapes scale about the centre
     * of their bounds, and scrapbook shapes through bitmapMatrixScaleScrapBook. With nothing
     * selected the pinch is ignored.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (shapeIndex >= 0) {

                collageView.mScaleFactor = detector.getScaleFactor();
                detector.isInProgress();

                collageView.mScaleFactor = Math.max(0.1f, Math.min(collageView.mScaleFactor, 5.0f));//limit between 0.1 and 5
                collageView.scaleShape = collageView.shapeLayoutList.get(collageView.currentCollageIndex).shapeArr[shapeIndex];
                if (isScrapBook) {
                    collageView.scaleShape.bitmapMatrixScaleScrapBook(collageView.mScaleFactor, collageView.mScaleFactor);
                } else {
                    collageView.scaleShape.bitmapMatrixScale(collageView.mScaleFactor, collageView.mScaleFactor, collageView.scaleShape.bounds.centerX(), collageView.scaleShape.bounds.centerY());
                }


                collageView.invalidate();
                collageView.requestLayout();
            }
            return true;
        }
    }//end of class

    /**
     * A single tap selects the shape under the finger, unless the touch began on the delete cross,
     * which ACTION_UP handles instead.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(DEBUG_TAG, "onSingleTapConfirmed: ");

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(DEBUG_TAG, "onSingleTapUp: ");

            if (!collageView.isOnCross) {
                collageView.selectCurrentShape(e.getX(), e.getY(), true);
            }

            return true;
        }

    }

    /**
     * Decodes the photos off the main thread, then builds CollageView and the menus on the main
     * thread while a progress dialog covers the load. arraySize ends as the number of usable
     * photos, and 0 closes the activity.
     */
    private class BitmapWorkerTask extends AsyncTask<Bundle, Void, Void> {
        private int arraySize;
        private Bundle data;
        private ProgressDialog progressDialog;


        private BitmapWorkerTask() {
        }

        @Override
        protected Void doInBackground(Bundle... params) {

            data = params[0];

            // isScrapBook is set here, before onPostExecute and CollageView read it.
            isScrapBook = data.getBoolean("is_scrap_book", false);
            long[] pathIndexes = data.getLongArray("photo_id_list");
            int[] orientations = data.getIntArray("photo_orientation_list");
            arraySize = 0;


            if (pathIndexes != null) {
                arraySize = pathIndexes.length;
                mBitmapList = new Bitmap[arraySize];
                // The decode size is computed as if there were at least three photos.
                int arraySizeParam = arraySize >= 3 ? arraySize : 3;
                int maxSize = cutepic_UtilityBitmap.maxSizeForDimension(cutepic_CollageActivity.this, arraySizeParam, UPPER_SIZE_FOR_LOAD);
                int lostNumber = 0;
                for (int j = 0; j < arraySize; j++) {
                    // Orientations are read in step with the ids, so photo_orientation_list must
                    // be at least as long as photo_id_list.
                    Bitmap rawBitmap = cutepic_UtilityBitmap.getScaledBitmapFromId(cutepic_CollageActivity.this, pathIndexes[j], orientations[j], maxSize, isScrapBook);
                    if (rawBitmap != null) {
                        mBitmapList[j] = rawBitmap;
                    } else {
                        lostNumber++;
                    }
                }
                // Failed decodes are dropped by compacting the array: four ids with one failure
                // leave three bitmaps, and the layouts are built for those survivors.
                if (lostNumber > 0) {
                    int successNumber = arraySize - lostNumber;
                    Bitmap[] filterBitmap1 = new Bitmap[successNumber];
                    int k = 0;
                    for (int i = 0; i < arraySize; i++) {
                        if (mBitmapList[i] != null) {
                            filterBitmap1[k++] = mBitmapList[i];
                        }
                    }
                    arraySize = successNumber;
                    mBitmapList = filterBitmap1;
                }
            } else {
                // Without ids, a single image path gives a one-photo collage; a failed decode sets
                // arraySize to 0 so onPostExecute reports the failure.
                String path = data.getString("selected_image_path");
                if (path != null) {
                    arraySize = 1;
                    mBitmapList = new Bitmap[arraySize];
                    // 3 sizes this decode the same way as the minimum used for the id list.
                    arraySize = 3;

                    mBitmapList[0] = cutepic_UtilityBitmap.decodeFile(path, cutepic_UtilityBitmap.maxSizeForDimension(cutepic_CollageActivity.this, arraySize, UPPER_SIZE_FOR_LOAD), isScrapBook);
                    if (mBitmapList[0] == null) {
                        arraySize = 0;
                    }
                }
            }
            // One cutepic_Parameter per counted photo.
            parameterList = new cutepic_Parameter[arraySize];
            for (int i = 0; i < parameterList.length; i++) {
                parameterList[i] = new cutepic_Parameter();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(cutepic_CollageActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading");
            progressDialog.show();
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With nothing loaded, a failure toast is shown and the activity closes.
            if (arraySize <= 0) {
                showToastCenter(getResources().getString(R.string.strloadFail));
                finish();
            } else {

                if (isScrapBook) {
                    // The scrapbook menu has no LAYOUT tab, so the layout icon strip is removed;
                    // the handle icons and shadow are loaded before the view below is created.
                    tabsStyle.setVisibility(View.GONE);
                    btmDelete = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
                    btmScale = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);


                    npd = (NinePatchDrawable) ContextCompat.getDrawable(cutepic_CollageActivity.this, R.mipmap.shadow8);



                }


                // CollageView is created only now that mBitmapList is filled, since its
                // constructor builds the shapes from it.
                collageView = new CollageView(cutepic_CollageActivity.this, mainWidth, mainHeight);
                rlMainMirror.addView(collageView);


                RelativeLayout rlMainMainViewEdit = (RelativeLayout) findViewById(R.id.rlMainMainViewEdit);
                rlMainMainViewEdit.bringToFront();


                RelativeLayout rl = (RelativeLayout) findViewById(R.id.actionbarCustom);
                rl.getLayoutParams().height = heightMenu;
                rl.bringToFront();


                // The layout icons are picked by the count of photos loaded, as the layouts are.
                addTabStyle(cutepic_Collage.collageIconArray[mBitmapList.length - 1]);


                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
                appBarLayout.bringToFront();


                // The menus are added only after collageView exists, because their actions call
                // it.
                addTabLayoutMenu();


                addtabTools();
                // The starting panel is the ratio tabs for scrapbooks and the layout icons for
                // collages.
                if (isScrapBook) {
                    currentState = MenuState.RATIO;
                } else {
                    currentState = MenuState.LAYOUT;
                }

                showHideFunction();
            }


        }
    }

    /**
     * Which menu or panel is active. RATIO, LAYOUT, COLOR, SPACE and BLUR each own a panel; TOOLS
     * swaps the main menu for the tool strip; BACKGROUND, ICON and TEXT are set when their dialogs
     * open; SELECT follows unselecting a shape.
     */
    private enum MenuState {LAYOUT, BACKGROUND, COLOR, BLUR, SPACE, ICON, TEXT, RATIO, TOOLS, SELECT}
}
