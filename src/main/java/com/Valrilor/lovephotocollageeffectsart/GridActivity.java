/*
 * Runs the collage editor. A square area holds one of sixty slot layouts, chosen by the numeric
 * GridType extra. Each slot is filled by picking a gallery photo or camera shot, cropping it to
 * the slot's aspect ratio and loading it as a sampled bitmap. Tool strips add frame and pattern
 * backgrounds, blend effect images over every photo, and place sticker, text-image and typed-text
 * layers that can be focused and reopened by double tap. The static layout builders share static
 * state (context, container, margins and the six slot pieces); onCreate resets it, and a one-shot
 * global layout listener fills it once the container has a size. selectedIndex names the slot a
 * crop goes to, editMode (0 plain, 1 text panel, 2 photo chooser) steers Back and Done, and
 * AppConfig.pendingAction carries a gallery, camera or save request through the storage permission
 * prompt.
 */
package com.Valrilor.lovephotocollageeffectsart;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.loader.ImagePicker;
import app.loader.LoadCallback;
import com.Valrilor.lovephotocollageeffectsart.adapter.ColorAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.FontAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapScaler;
import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.view.EditableLayerView;
import com.Valrilor.lovephotocollageeffectsart.view.PolygonMaskView;
import com.Valrilor.lovephotocollageeffectsart.view.ScreenUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

/**
 * requestPermission, used for the storage prompt with request code 102, comes from
 * BaseFragmentPermissionActivity. The layout builders are static, so everything they touch is
 * static too; instance fields hold the photos, text settings and UI widgets.
 */
public class GridActivity extends BaseFragmentPermissionActivity {

    /**
     * Set to the activity in onCreate. The static layout builders pass it to every mask view they
     * create, so it must be assigned before the global layout listener fires.
     */
    private static Context context;

    /**
     * Slots one to five, rebuilt by the layout builders. A builder assigns only the slots its
     * layout uses; the others keep the null set in onCreate, and the touch handler tests each one
     * for null before hit-testing it.
     */
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static PolygonMaskView fifthPiece;

    /**
     * Only buildCollageLayout14 assigns this circular slot. It is slot 6, paired with bitmapD and
     * with edit icon tag 6.
     */
    private static CircleMaskView sixthPiece;

    /**
     * Parent of all slot pieces. Its measured width and height drive every coordinate in the
     * layout builders, which is why they run only from the one-shot global layout listener set in
     * onCreate.
     */
    private static RelativeLayout container;
    /**
     * The square, screen-wide collage area. Its drawing cache is what gets saved, and text and
     * sticker layers are added to it as EditableLayerView children.
     */
    private RelativeLayout collageLayout;

    // gap around each piece; neighbouring pieces each keep half of it
    private static int margin = 10;
    /**
     * Starts at margin / 2 = 5, but onCreate replaces both values with separate dp conversions of
     * 8 and 4.
     */
    private static int halfMargin = margin / 2;

    private Bitmap thirdBitmap;
    private Bitmap fourthBitmap;
    private Bitmap fifthBitmap;
    private Bitmap sixthBitmap;
    /**
     * Screen width, set in onCreate. The collage uses it for both sides, and stickers scale their
     * longer side to half of it.
     */
    private int canvasSize;
    private boolean openSaveAfterAd;
    /**
     * Raw GridType extra. The layout listener parses it with Integer.parseInt in every branch, so
     * it must hold a decimal string from 0 to 59 for any slot to be built.
     */
    private String gridType;
    /**
     * Typing here is mirrored into autofitText by the TextWatcher in onCreate. The styled preview,
     * not this field, is what gets captured as the layer image.
     */
    private EditText textInput;
    private EffectListAdapter EffectAdapter;
    /**
     * Path returned by the save task, or the empty string after a failure. onAdClosed reads it
     * again to open the save screen.
     */
    private String outputPath;
    private GalleryAdapter galleryAdapter;
    private String fontText;

    private ImageView photoOne;
    private ImageView photoTwo;
    private ImageView photoThree;
    private ImageView photoFour;
    private ImageView photoFive;
    private ImageView textButton;
    private ImageView photoSeven;
    private boolean layerTouched;
    private ImageView tileBg;
    private ImageView patternBg;
    private ImageView stickerButton;

    private List<String> effect;
    private String[] fonts;
    private String[] filterName;

    /**
     * Created and first loaded in setupInterstitialAd at the end of onCreate. Back and the save
     * flow show it only when isLoaded reports true.
     */
    private InterstitialAd interstitialAd;

    /**
     * Text editing panel. While it is visible, dispatchTouchEvent skips layer handling and the
     * thumbnail and effect clicks do nothing.
     */
    private RelativeLayout bottomLayout;
    private RelativeLayout mLayoutView;
    /**
     * Holds the shared edit icon and the frame background set by setBackgroundImage, and carries
     * the slot touch listener installed by initTouchListener.
     */
    private static RelativeLayout overlayLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView bottomRecyclerView;

    /**
     * Last colour string given to applyTextStyle. It is copied onto a text layer when editing
     * ends.
     */
    private String textColor;
    private String myColor;
    /**
     * Time of the first tap of a possible double tap, in milliseconds from
     * System.currentTimeMillis.
     */
    private long lastClickTime;

    /**
     * Toolbar title. It switches between the edit-photo, add-text and edit-text strings as
     * editMode changes.
     */
    private TextView titleText;

    /**
     * Picks which slot a crop result goes to: 1 to 5 are firstPiece to fifthPiece and 6 is
     * sixthPiece. Any other value leaves every slot untouched.
     */
    private int selectedIndex;

    private AutofitTextView autofitText;

    /**
     * Loaded photos for slots 1 and 2. Effects pass them to BitmapScaler.overlayBitmap and show
     * its result, without replacing these fields, so previewBlend(null) can set them back into the
     * slots.
     */
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;

    /**
     * The effect code recycles the bitmaps the slots show only while this is true.
     * applyRandomEffects and previewBlend set it true when they show effect results;
     * previewBlend(null) and onCropResult set it false.
     */
    private Boolean bitmapApplied = false;
    private Boolean imagesAreGone = false;
    private int selectedPosition = 0;

    /**
     * Twenty #rrggbb colours for the text colour picker. Each is later given to Color.parseColor,
     * which accepts that form.
     */
    private String[] colorPalette = {"#ffffff", "#000000","#e60012", "#499157", "#f44444", "#d38f23", "#0099cc", "#f9d1fa", "#c3e2cc", "#50e3c2", "#f24c4c", "#ffa0f5", "#3ebde0", "#f8d9f7","#e3ac55",
            "#00cc9e", "#cc5200", "#8b00cc", "#cc008b", "#a3cc00",};

    /**
     * One generator for the whole activity. applyRandomEffects draws one index per filled slot
     * from it.
     */
    private Random random = new Random();

    /**
     * Crop results are matched on this code in onActivityResult. Every other successful result is
     * given to ImagePicker, so this value must not equal any request code the picker uses.
     */
    private static final int CROP_REQUEST_CODE = UCrop.REQUEST_CROP;
    /**
     * A single ImageView reused for every slot, with its tag holding the slot number 1 to 6.
     * removeEditIcon must run before it is added again, because a view that already has a parent
     * cannot be added to another one.
     */
    private ImageView editIcon;
    private ImageView previewView;
    /**
     * Its tag is the shadow state: 0 off, 1 on. toggleShadow flips it, and finishTextEditing
     * stores it on the layer.
     */
    private ImageView circleButton;
    /**
     * Shows either the font list or the colour list inside the text panel. Each button attaches a
     * fresh LinearLayoutManager and adapter.
     */
    private RecyclerView bottomRecycler;
    /**
     * Gallery or camera chooser. It is shown together with editMode 2 and hidden when editMode
     * goes back to 0.
     */
    private RelativeLayout cameraLayout;

    /**
     * Set by a first tap on a layer and consumed by a second tap within 300 ms. It is one flag for
     * all layers, not one per layer.
     */
    private boolean tapPending = false;
    /**
     * Text of the layer being created or edited. addBitmapSticker copies it onto a new layer.
     */
    private String editedText;
    /**
     * Its tag holds the alignment: 1 centre, 2 left, 3 right. It is cast to int when stored on a
     * layer, so it must always hold an Integer.
     */
    private ImageView alignButton;
    /**
     * 0 is plain editing, 1 the text panel, 2 the photo source chooser. The Back key, the back
     * button and Done each branch on it.
     */
    private int editMode = 0;
    /**
     * Asset path of the current font, in the form given to Typeface.createFromAsset.
     */
    private String fontName;

    /**
     * The thumbnail click handler tests these with contains in a fixed order, so a name holding
     * two of them takes the first matching branch.
     */
    private static final String thumbBackgroundPrefix = "thumb_frame_";
    private static final String thumbEffectPrefix = "thumb_effect_";
    private static final String thumbStickerPrefix = "sticker_";
    private static final String thumbTextPrefix = "text_";
    private static final String thumbSnapPrefix = "snap_";
    private static final String thumbPatternPrefix = "pattern_";

    private ImageView effectButton;

    /**
     * Loaded photos for slots 3 to 6, that is thirdPiece, fourthPiece, fifthPiece and sixthPiece
     * in that order.
     */
    private Bitmap bitmapA;
    private Bitmap bitmapB;
    private Bitmap bitmapC;
    private Bitmap bitmapD;
    private EffectListAdapter effectAdapter;
    private GalleryAdapter assetAdapter;
    private ImageView backgroundButton;
    private ImageView patternButton;
    private ImageView randomButton;
    private ImageView abcButton;
    /**
     * Bottom strip that shows frames, patterns, stickers, texts or effects. Each loader replaces
     * its adapter.
     */
    private RecyclerView primaryRecycler;
    private String[] fontFiles;
    /**
     * Effect thumbnail paths under effects/, built once by loadEffectNames. showEffects lists
     * them, and applyRandomEffects indexes them from 1 to 25.
     */
    private List<String> effectPaths;
    /**
     * One array shared by all loaders. Each loader overwrites it, so its content matches whichever
     * strip was loaded last.
     */
    private String[] assetPaths;
    private boolean toggled = false;

    private boolean flip;
    private ImageView previewImage;
    private ImageView extraButton;


        private boolean flagSet = false;

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private ImageView fifthImage;
    private ImageView sixthImage;
    private boolean toggleFlag;
    private ImageView seventhImage;
    private Boolean optionEnabled = false;

    private RelativeLayout outPutLayout, adViewContainer, crossLayout;

    private List<String> effectFiles;


    /**
     * Builds the screen and wires every control, then waits until the container has been measured
     * before building the slots.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_grid);
        // titleText is assigned here, and several click handlers below write to it.
        setupToolbarTitle();
        // Starts false, so an ad closed before any save finishes the activity.
        openSaveAfterAd = false;
        // The collage is a square whose side is the screen width reported by ScreenUtil.
        // canvasSize also sets sticker sizes later.
        canvasSize = ScreenUtil.getScreenWidth(this);
        // margin and halfMargin are static, so rewriting them here makes every layout builder use
        // density-scaled gaps instead of the raw 10 and 5 px.
        margin = ScreenUtil.dpToPx(this, 8.0f);
        halfMargin = ScreenUtil.dpToPx(this, 4.0f);
        // The static layout builders read this field when the global layout listener fires.
        context = this;
        // Every slot starts with no loaded photo, so the effect code skips all six until a crop
        // fills one.
        firstBitmap = null;
        secondBitmap = null;
        bitmapA = null;
        bitmapB = null;
        bitmapC = null;
        bitmapD = null;
        // The static piece fields outlive an activity instance, so all six are cleared here. A
        // layout then sets only the slots it uses, and the touch handler skips the null rest.
        firstPiece = null;
        secondPiece = null;
        thirdPiece = null;
        fourthPiece = null;
        fifthPiece = null;
        sixthPiece = null;
        // No effect results are on screen yet, so the effect code must not recycle anything.
        bitmapApplied = false;
        // Built once in code and moved between slots by the touch listener, which also sets its
        // layout params.
        editIcon = new ImageView(this);
        editIcon.setImageResource(R.drawable.icreplace);
        editIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Tapping the edit icon on a filled slot opens the photo chooser again for that slot.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The slot number stored by the touch listener becomes the crop target. If the
                    // tag is absent, unboxing null throws and the empty catch leaves the state
                    // unchanged.
                    selectedIndex = (Integer) editIcon.getTag();
                    removeEditIcon();
                    // Shows the chooser and makes the tool buttons unclickable until a source is
                    // picked or the chooser is closed.
                    cameraLayout.setVisibility(View.VISIBLE);
                    editMode = 2;
                    setChildrenClickable(false);
                } catch (Exception e) {
                }
            }
        });
        collageLayout = (RelativeLayout) findViewById(R.id.rlphoto);
        // Forces the collage area to a canvasSize square, centred below the toolbar, whatever size
        // the XML gives it.
        RelativeLayout.LayoutParams collageParams = new RelativeLayout.LayoutParams(
                canvasSize, canvasSize);
        collageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        collageParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        collageLayout.setLayoutParams(collageParams);
        // The slot container. The layout listener near the end of onCreate waits until it has a
        // size.
        container = (RelativeLayout) findViewById(R.id.rlgrid);
        // A missing extra leaves this null, and parseInt in the layout listener then throws
        // NumberFormatException.
        gridType = getIntent().getStringExtra("GridType");
        primaryRecycler = (RecyclerView) findViewById(R.id.rvselect);
        // Horizontal strip for the thumbnails of every tool.
        primaryRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        // Wires the back and Done buttons. Their handlers use interstitialAd, which exists once
        // onCreate has finished.
        setupButtons();
        // Assigns overlayLayout and its slot touch handler. removeEditIcon works on overlayLayout.
        initTouchListener();
        // The frames strip is the one shown first.
        loadFrames();
        // Fills effectPaths, which both the effect strip and the random effect button need.
        loadEffectNames();
        // Banner ad. It is requested only when AppConfig.adsEnabled is set, and test mode adds
        // test devices to the request.
        AdView adView = (AdView) findViewById(R.id.adView);
        if (AppConfig.adsEnabled) {
            if (AppConfig.testMode) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice(AppConfig.getTestDeviceId(this))
                        .build();
                adView.loadAd(adRequest);
            } else {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
        backgroundButton = (ImageView) findViewById(R.id.icbackground);
        // Each tool button first removes the edit icon, so the icon does not stay over a slot
        // while another strip is shown.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEditIcon();
                loadFrames();
            }
        });
        patternButton = (ImageView) findViewById(R.id.icpattern);
        patternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEditIcon();
                loadPatterns();
            }
        });
        randomButton = (ImageView) findViewById(R.id.icrandom);
        // Applies a separately chosen random effect to every filled slot at once.
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEditIcon();
                applyRandomEffects();
            }
        });
        effectButton = (ImageView) findViewById(R.id.iceffect);
        // Shows the effect strip; a tap there blends one effect into all filled slots.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEditIcon();
                showEffects();
            }
        });
        stickerButton = (ImageView) findViewById(R.id.icsticker);
        // Shows every file in the stickers folder as a thumbnail.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEditIcon();
                loadStickers();
            }
        });
        abcButton = (ImageView) findViewById(R.id.icabc);
        // Shows the ready-made text images, which are added as image layers, unlike the typed text
        // of the next button.
        abcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEditIcon();
                loadTexts();
            }
        });
        textButton = (ImageView) findViewById(R.id.ictext);
        // Starts a new typed text layer from empty.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEditIcon();
                // Enters text mode 1, with an empty preview and input, centre alignment (tag 1)
                // and no shadow (tag 0).
                editMode = 1;
                titleText.setText(getResources().getString(R.string.addtext));
                bottomLayout.setVisibility(View.VISIBLE);
                bottomRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                // Both the preview and the input are cleared; the TextWatcher then copies the
                // empty input into the preview again.
                autofitText.setText("");
                textInput.setText("");
                // Tag 1 is centre, matching the icon set on the next line and the gravity
                // cycleAlignment expects.
                alignButton.setTag(1);
                alignButton.setImageResource(R.drawable.iccentertextalignment);
                circleButton.setTag(0);
                circleButton.setImageResource(R.drawable.iccircle);
                // A zero radius turns the preview shadow off, matching circleButton tag 0.
                autofitText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                // The tool buttons stay unclickable until the text is committed or abandoned.
                setChildrenClickable(false);
                // Sets the default white colour and default font asset; the empty text argument
                // leaves the cleared text alone.
                applyTextStyle("#ffffff", "fonts/Barrio_Regular.otf", "");
                // Requests the soft keyboard for the focused input field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        cameraLayout = (RelativeLayout) findViewById(R.id.rlcamera);
        ((ImageView) findViewById(R.id.ivgallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking the gallery closes the chooser and restores editMode 0 before the picker
                // opens, so the screen is in its plain state when the result comes back.
                cameraLayout.setVisibility(View.GONE);
                editMode = 0;
                titleText.setText(getResources().getString(R.string.editphoto));
                setChildrenClickable(true);
                try {
                    // 1 = pick from gallery
                    AppConfig.pendingAction = 1;
                    // The storage permission is checked before each pick. If it is missing, the
                    // pick resumes in onRequestPermissionsResult only when the user grants it.
                    if (ContextCompat.checkSelfPermission(GridActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 102 is shared by gallery, camera and save; the result
                        // handler tells them apart only through AppConfig.pendingAction.
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                getString(R.string.permission_write_storage_rationale),
                                102);
                    } else {
                        // open the gallery picker
                        ImagePicker.openGallery(GridActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });
        ((ImageView) findViewById(R.id.ivcamera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the gallery button, with pending action 2, so a granted
                // permission opens the camera.
                cameraLayout.setVisibility(View.GONE);
                editMode = 0;
                titleText.setText(getResources().getString(R.string.editphoto));
                setChildrenClickable(true);
                try {
                    // 2 = take with the camera
                    AppConfig.pendingAction = 2;
                    // Same storage check and request code 102 as the gallery path.
                    if (ContextCompat.checkSelfPermission(GridActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                getString(R.string.permission_write_storage_rationale),
                                102);
                    } else {
                        // open the camera
                        ImagePicker.openCamera(GridActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });
        // Parts of the text panel: the panel, its font or colour list, the live preview and the
        // input field.
        bottomLayout = (RelativeLayout) findViewById(R.id.rltext);
        bottomRecycler = (RecyclerView) findViewById(R.id.rvtext);
        // autofitText is the styled preview that finishTextEditing captures as the layer bitmap.
        autofitText = (AutofitTextView) findViewById(R.id.afltext);
        textInput = (EditText) findViewById(R.id.edtext);
        ((ImageView) findViewById(R.id.ivchangetext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the panel from a list back to the input field and opens the keyboard
                // again.
                bottomRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // The input field keeps one fixed font; only the preview takes the chosen font.
        textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        // Copies every change of the input into the preview.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable userEdit) {
            }

            @Override
            public void beforeTextChanged(CharSequence inputText, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence inputText, int start, int before, int count) {
                // onTextChanged receives the whole new text, so the preview text is replaced, not
                // appended to.
                autofitText.setText(inputText.toString());
            }
        });
        ((ImageView) findViewById(R.id.ivchangefont)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the input and the keyboard, then fills the list with fonts from the
                // assets.
                bottomRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();
                // A new layout manager each time, because the same list also serves the colour
                // picker.
                bottomRecycler.setLayoutManager(new LinearLayoutManager(GridActivity.this, LinearLayoutManager.HORIZONTAL, false));
                loadFonts();
            }
        });
        ((ImageView) findViewById(R.id.ivchangecolor)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();
                bottomRecycler.setLayoutManager(new LinearLayoutManager(GridActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // The palette is shown in the shared list; a tap sends the chosen hex string back
                // through the listener.
                ColorAdapter colorAdapter = new ColorAdapter(colorPalette, GridActivity.this);
                bottomRecycler.setAdapter(colorAdapter);
                colorAdapter.setItemClickListener(new ColorAdapter.ColorItemListener() {
                    @Override
                    public void onItemClick(View view, String color) {
                        // Only the colour changes; the empty font and text arguments leave the
                        // rest as they are.
                        applyTextStyle(color, "", "");
                    }
                });
            }
        });
        alignButton = (ImageView) findViewById(R.id.ivalign);
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the preview alignment and the tag read when the text is committed.
                cycleAlignment();
            }
        });
        circleButton = (ImageView) findViewById(R.id.ivcircle);
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the preview's white shadow on or off.
                toggleShadow();
            }
        });
        // Slot building is deferred: getWidth and getHeight return 0 until the container has been
        // laid out, and every builder divides those values.
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the layout is built
                        // once. API 16 renamed the removal method, hence the two branches.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Each value from 0 to 59 picks one builder. Any other number builds
                        // nothing and leaves all slots null.
                        if (Integer.parseInt(gridType) == 0) {
                            // Value 0 builds one slot, 1 and 2 two slots, 3 to 6 three slots, and
                            // 7 four slots.
                            layoutOneCell();
                        } else if (Integer.parseInt(gridType) == 1) {
                            layoutTwoRows();
                        } else if (Integer.parseInt(gridType) == 2) {
                            layoutTwoColumns();
                        } else if (Integer.parseInt(gridType) == 3) {
                            layoutLeftPlusTwoRight();
                        } else if (Integer.parseInt(gridType) == 4) {
                            layoutRightPlusTwoLeft();
                        } else if (Integer.parseInt(gridType) == 5) {
                            layoutTopTwoBottomOne();
                        } else if (Integer.parseInt(gridType) == 6) {
                            layoutTopOneBottomTwo();
                        } else if (Integer.parseInt(gridType) == 7) {
                            layoutFourCells();
                        } else if (Integer.parseInt(gridType) == 8) {
                            // 8 and 9 build three equal bands; each value from 10 to 21 builds
                            // four slots.
                            layoutThreeRows();
                        } else if (Integer.parseInt(gridType) == 9) {
                            layoutThreeColumns();
                        } else if (Integer.parseInt(gridType) == 10) {
                            layoutHalfWithThreeRowsRight();
                        } else if (Integer.parseInt(gridType) == 11) {
                            layoutHalfWithThreeRowsLeft();
                        } else if (Integer.parseInt(gridType) == 12) {
                            layoutFullTopThreeBottom();
                        } else if (Integer.parseInt(gridType) == 13) {
                            layoutThreeTopFullBottom();
                        } else if (Integer.parseInt(gridType) == 14) {
                            layoutColumnsWithMiddleStack();
                        } else if (Integer.parseInt(gridType) == 15) {
                            layoutRowsWithMiddleSplit();
                        } else if (Integer.parseInt(gridType) == 16) {
                            layoutWideTopLeft();
                        } else if (Integer.parseInt(gridType) == 17) {
                            layoutFourPieces();
                        } else if (Integer.parseInt(gridType) == 18) {
                            layoutLeftTallRightSplit();
                        } else if (Integer.parseInt(gridType) == 19) {
                            layoutLeftSplitRightTall();
                        } else if (Integer.parseInt(gridType) == 20) {
                            layoutTopSplitPanels();
                        } else if (Integer.parseInt(gridType) == 21) {
                            layoutBottomSplitPanels();
                        } else if (Integer.parseInt(gridType) == 22) {
                            // Each value from 22 to 36 builds five slots on a grid of halves and
                            // thirds.
                            layoutHalvesLeftThirdsRight();
                        } else if (Integer.parseInt(gridType) == 23) {
                            layoutThirdsLeftHalvesRight();
                        } else if (Integer.parseInt(gridType) == 24) {
                            layoutHalvesTopThirdsBottom();
                        } else if (Integer.parseInt(gridType) == 25) {
                            layoutThirdsTopHalvesBottom();
                        } else if (Integer.parseInt(gridType) == 26) {
                            layoutThirdsSplitPanels();
                        } else if (Integer.parseInt(gridType) == 27) {
                            buildWideMiddleLayout();
                        } else if (Integer.parseInt(gridType) == 28) {
                            buildRightColumnLayout();
                        } else if (Integer.parseInt(gridType) == 29) {
                            buildLeftTallRightSplitLayout();
                        } else if (Integer.parseInt(gridType) == 30) {
                            buildTopHalvesMiddleLayout();
                        } else if (Integer.parseInt(gridType) == 31) {
                            buildTopWideBottomSplitLayout();
                        } else if (Integer.parseInt(gridType) == 32) {
                            buildPinwheelLayout();
                        } else if (Integer.parseInt(gridType) == 33) {
                            buildStaggeredRowsLayout();
                        } else if (Integer.parseInt(gridType) == 34) {
                            applyLayoutOne();
                        } else if (Integer.parseInt(gridType) == 35) {
                            applyLayoutTwo();
                        } else if (Integer.parseInt(gridType) == 36) {
                            applyLayoutThree();
                        } else if (Integer.parseInt(gridType) == 37) {
                            // 37 to 42 use slanted edges or triangles and build two to four slots
                            // each.
                            applyLayoutFour();
                        } else if (Integer.parseInt(gridType) == 38) {
                            applyLayoutFive();
                        } else if (Integer.parseInt(gridType) == 39) {
                            applyLayoutSix();
                        } else if (Integer.parseInt(gridType) == 40) {
                            applyLayoutSeven();
                        } else if (Integer.parseInt(gridType) == 41) {
                            applyLayoutEight();
                        } else if (Integer.parseInt(gridType) == 42) {
                            applyLayoutNine();
                        } else if (Integer.parseInt(gridType) == 43) {
                            // 43 to 45 build three triangle-based slots each.
                            layoutFramesOne();
                        } else if (Integer.parseInt(gridType) == 44) {
                            layoutFramesTwo();
                        } else if (Integer.parseInt(gridType) == 45) {
                            layoutFramesThree();
                        } else if (Integer.parseInt(gridType) == 46) {
                            // 46 to 56 build two or three slanted slots each; 57 and 58 build one
                            // polygon and 59 one circle.
                            buildCollageLayout01();
                        } else if (Integer.parseInt(gridType) == 47) {
                            buildCollageLayout02();
                        } else if (Integer.parseInt(gridType) == 48) {
                            buildCollageLayout03();
                        } else if (Integer.parseInt(gridType) == 49) {
                            buildCollageLayout04();
                        } else if (Integer.parseInt(gridType) == 50) {
                            buildCollageLayout05();
                        } else if (Integer.parseInt(gridType) == 51) {
                            buildCollageLayout06();
                        } else if (Integer.parseInt(gridType) == 52) {
                            buildCollageLayout07();
                        } else if (Integer.parseInt(gridType) == 53) {
                            buildCollageLayout08();
                        } else if (Integer.parseInt(gridType) == 54) {
                            buildCollageLayout09();
                        } else if (Integer.parseInt(gridType) == 55) {
                            buildCollageLayout10();
                        } else if (Integer.parseInt(gridType) == 56) {
                            buildCollageLayout11();
                        } else if (Integer.parseInt(gridType) == 57) {
                            buildCollageLayout12();
                        } else if (Integer.parseInt(gridType) == 58) {
                            buildCollageLayout13();
                        } else if (Integer.parseInt(gridType) == 59) {
                            buildCollageLayout14();
                        }
                    }
                });
        // Created last; the Back key, the back button and the save task all test isLoaded on it.
        setupInterstitialAd();
    }

    /**
     * Routes Back by editMode; any other key goes straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode == 0) {
                openSaveAfterAd = false;
                // When an interstitial is ready it is shown and the event is consumed, so the
                // activity is not finished here; leaving then depends on the ad's own handling.
                // openSaveAfterAd is cleared first so that handling treats this as a Back and not a
                // save.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    return true;
                }
                finish();
            } else if (editMode == 1) {
                // Back in the text panel commits the text, as Done does. The toolbar back button
                // in the same mode discards it instead.
                finishTextEditing();
                editMode = 0;
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(getResources().getString(R.string.editphoto));
                setChildrenClickable(true);
                // These branches return without calling super.onKeyDown.
                return false;
            } else if (editMode == 2) {
                // Back from the chooser only hides it and makes the tools clickable again.
                editMode = 0;
                cameraLayout.setVisibility(View.GONE);
                setChildrenClickable(true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Completes whatever was waiting for the storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // A denial, or the empty result array of an interrupted request, drops the pending
                // action without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingAction: 1 gallery, 2 camera, 3 save the collage
                    if (AppConfig.pendingAction == 1) {
                        ImagePicker.openGallery(this, 0);
                    } else if (AppConfig.pendingAction == 2) {
                        ImagePicker.openCamera(this, 0);
                    } else if (AppConfig.pendingAction == 3) {
                        // Saving resumes directly; Done already set openSaveAfterAd before asking
                        // for the permission.
                        new SaveImageTask().execute();
                    }
                }
                break;
            }
            // Request codes other than 102 go to the base class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The background step writes the file and returns its path, or an empty string on failure;
     * onPostExecute hands that path to onPhotoSaved on the main thread.
     */
    class SaveImageTask extends AsyncTask<Void, Void, String> {

        /**
         * Runs on the main thread before the capture starts.
         */
        @Override
        protected void onPreExecute() {
            removeEditIcon();
        }

        @Override
        protected String doInBackground(Void... unused) {
            return saveCollageToFile();
        }

        @Override
        protected void onPostExecute(String photo) {
            onPhotoSaved(photo);
        }

        /**
         * outputPath is stored before anything else, because when an ad is shown the save screen
         * opens later from onAdClosed, which reads this field.
         */
        protected void onPhotoSaved(String photo) {

            outputPath = photo;
            if (outputPath.equals("")) {
                Toast.makeText(GridActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // With a loaded interstitial the save screen waits for the ad to close. Otherwise
                // a new ad load starts and the save screen opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    loadAd();
                    Intent intent = new Intent().setClass(GridActivity.this, SaveActivity.class);
                    // SaveActivity receives the saved file path as the intent data.
                    intent.setData(Uri.parse(outputPath));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Sees every touch before the views do, so it can select, focus and double-tap text and
     * sticker layers. It always passes the event on through super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Skipped while the text panel or the chooser is open.
        if (bottomLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // layerTouched is reset on every down and set when the touch lands on a layer. The
                // ACTION_UP branch below reads it to choose between hiding the panels and clearing
                // focus from every layer.
                layerTouched = false;
                // Converts the touch to collageLayout coordinates using offsets from AppConfig,
                // the space in which the layer tests below receive points.
                int x = (int) ev.getX() - AppConfig.getViewOffsetX(collageLayout);
                int y = (int) ev.getY() - AppConfig.getViewOffsetY(collageLayout);

                // Children are walked from last to first so that the topmost layer wins. The loop
                // breaks after a handle hit or a content hit.
                for (int i = (collageLayout.getChildCount()) - 1; i >= 0; i--) {
                    try {
                        // Only EditableLayerView children are layers; other children are stepped
                        // over.
                        if (collageLayout.getChildAt(i) instanceof EditableLayerView) {
                            EditableLayerView layer = (EditableLayerView) collageLayout.getChildAt(i);
                            // A hit on a control of the focused layer only marks the touch as on a
                            // layer; focus and order stay as they are.
                            if (layer.isOnRightControl(x, y) && layer.isFocusable()) {
                                layerTouched = true;
                                break;
                            }
                            if (layer.isOnLeftControl(x, y) && layer.isFocusable()) {
                                layerTouched = true;
                                break;
                            }
                            // A hit in the content area makes this the only focused layer and
                            // raises it above the others.
                            if (layer.getContentRect().contains(x, y)) {
                                layerTouched = true;
                                if (!layer.isFocusable()) {
                                    // Every layer loses focus first, so exactly one is focused
                                    // afterwards.
                                    disableChildFocus();
                                    layer.setFocusable(true);
                                    layer.bringToFront();
                                }
                                // Double tap test: a first tap at 1000 ms and a second at 1250 ms
                                // gives 250 ≤ 300 and opens the editor. A second tap at 1400 ms
                                // gives 400, which instead starts a new pair.
                                if (tapPending && (System.currentTimeMillis() - lastClickTime) <= 300) {
                                    tapPending = false;
                                    // A layer with empty text does not open the editor.
                                    if (!layer.getText().equals("")) {
                                        titleText.setText(getResources().getString(R.string.edittext));
                                        editMode = 1;
                                        // Marks this layer as the one finishTextEditing updates
                                        // instead of adding a new layer.
                                        layer.setEdit(true);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        bottomRecycler.setVisibility(View.GONE);
                                        textInput.setVisibility(View.VISIBLE);
                                        // The panel's alignment and shadow tags are loaded from
                                        // the layer, so committing keeps the layer's settings
                                        // unless the user changes them.
                                        alignButton.setTag(layer.getAlign());
                                        textInput.requestFocus();
                                        if (alignButton.getTag().equals(1)) {
                                            autofitText.setGravity(Gravity.CENTER);
                                            alignButton.setImageResource(R.drawable.iccentertextalignment);
                                        } else if (alignButton.getTag().equals(2)) {
                                            autofitText.setGravity(Gravity.LEFT);
                                            alignButton.setImageResource(R.drawable.icalignleft);
                                        } else if (alignButton.getTag().equals(3)) {
                                            autofitText.setGravity(Gravity.RIGHT);
                                            alignButton.setImageResource(R.drawable.icalignright);
                                        }
                                        // Shadow tag 1 gives the preview radius 1.6 with offset
                                        // (4, 4); tag 0 gives radius 0.
                                        circleButton.setTag(layer.getCircle());
                                        if (circleButton.getTag().equals(0)) {
                                            circleButton.setImageResource(R.drawable.iccircle);
                                            autofitText.setShadowLayer(0, 0, 0, Color.WHITE);
                                        } else if (circleButton.getTag().equals(1)) {
                                            circleButton.setImageResource(R.drawable.iccirclepressed);
                                            autofitText.setShadowLayer(1.6f, 4, 4, Color.WHITE);
                                        }
                                        // Restores colour, font and text in one call; setting the
                                        // input text also refills the preview through the
                                        // TextWatcher.
                                        applyTextStyle(layer.getColor(), layer.getFont(), layer.getText());
                                        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                } else {
                                    // A first tap, or a tap after more than 300 ms, starts a new
                                    // double-tap window.
                                    tapPending = true;
                                    lastClickTime = System.currentTimeMillis();
                                }
                                // Stops after the topmost content hit, so layers underneath are
                                // not examined.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failing child is logged and the walk goes on with the next one.
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (layerTouched) {
                    removeEditIcon();
                } else {
                    disableChildFocus();
                }

            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Wires the toolbar back and Done buttons; both branch on editMode.
     */
    public void setupButtons() {
        ImageView doneButton = (ImageView) findViewById(R.id.ivdone);
        final ImageView backButton = (ImageView) findViewById(R.id.ivback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 0, back leaves the screen, through the interstitial when one is loaded;
                // the ad's close callback then finishes because openSaveAfterAd is false.
                if (editMode == 0) {
                    openSaveAfterAd = false;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        finish();
                    }
                } else if (editMode == 1) {
                    // Back abandons the text: the layer marked for editing keeps its old content.
                    disableChildEdit();
                    bottomLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                    // Closes the keyboard opened by the text panel.
                    hideKeyboard();
                } else if (editMode == 2) {
                    // Closes the chooser and returns to plain editing.
                    cameraLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                }

            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode == 0) {
                    // openSaveAfterAd is set before saving, while Back clears it. The flag records
                    // which button led to the ad.
                    openSaveAfterAd = true;
                    checkStoragePermissionAndSave();
                } else if (editMode == 1) {
                    // Done commits the text, then closes the panel and the keyboard.
                    finishTextEditing();
                    bottomLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                    hideKeyboard();
                } else if (editMode == 2) {
                    cameraLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                }

            }
        });

    }

    // Commits the typed text: updates the layer being edited, or adds it as a new layer.
    private void finishTextEditing() {
        // The preview's text is what gets committed; the TextWatcher keeps it equal to the input.
        editedText = autofitText.getText().toString();
        // Empty text adds or changes nothing and only ends the edit; the callers still close
        // the panel.
        if (!editedText.equals("")) {
            // The drawing cache is switched on only for this capture and off again right after.
            autofitText.setDrawingCacheEnabled(true);
            autofitText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The captured image is a picture of the styled preview, so it carries the chosen
            // font, colour, alignment and shadow.
            Bitmap bitmap = Bitmap.createBitmap(autofitText.getDrawingCache());
            autofitText.setDrawingCacheEnabled(false);
            // Set when an existing layer is updated; otherwise a new layer is added below.
            boolean editExists = false;

            // Looks for the layer opened by double tap; only the first one found in edit state is
            // updated.
            for (int i = 0; i < collageLayout.getChildCount(); i++) {
                try {
                    if (collageLayout.getChildAt(i) instanceof EditableLayerView && ((EditableLayerView) collageLayout.getChildAt(i)).isEditing()) {
                        editExists = true;
                        ((EditableLayerView) collageLayout.getChildAt(i)).setEdit(false);
                        ((EditableLayerView) collageLayout.getChildAt(i)).setText(editedText);
                        ((EditableLayerView) collageLayout.getChildAt(i)).setColor(textColor);
                        ((EditableLayerView) collageLayout.getChildAt(i)).setFont(fontName);
                        ((EditableLayerView) collageLayout.getChildAt(i)).setAlign((int) alignButton.getTag());
                        ((EditableLayerView) collageLayout.getChildAt(i)).setCircle((int) circleButton.getTag());
                        ((EditableLayerView) collageLayout.getChildAt(i)).setBitmap(bitmap, false);

                        editExists = true;
                        break;
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }

            // No layer in edit state means this is new text from the text button.
            if (!editExists) {
                addBitmapSticker(bitmap);
            }
        } else {
            // Empty text only clears every edit mark, so an emptied existing layer keeps its old
            // content.
            disableChildEdit();
        }
    }

    /**
     * Routes picker results to the cropper and crop results into the selected slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

        super.onActivityResult(requestCode, resultCode, resultIntent);


        // Any result code other than RESULT_OK or UCrop.RESULT_ERROR does nothing here.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == CROP_REQUEST_CODE) onCropResult(resultIntent);
            else {
                // ImagePicker decodes gallery and camera results and reports back through this
                // callback.
                ImagePicker.handleActivityResult(requestCode, resultCode, resultIntent, this, new LoadCallback() {
                    @Override
                    public void onFileLoaded(File file, ImagePicker.ImageSource source, int requestCode) {
                        // A picked or captured file goes straight to the cropper, shaped to the
                        // selected slot.
                        startCrop(file);
                    }
                    // onLoadFailed has an empty body, so a failed load leaves the slot as it was.
                    @Override
                    public void onLoadFailed(Exception e, ImagePicker.ImageSource source, int requestCode) {
                    }
                    @Override
                    public void onCanceled(ImagePicker.ImageSource source, int requestCode) {
                        if(source== ImagePicker.ImageSource.CAMERA) {
                            File photoFile = ImagePicker.getCameraFile(GridActivity.this);
                            // A cancelled camera shot's temporary file is deleted. This runs only
                            // for the camera source, not for gallery picks.
                            if(photoFile!=null) photoFile.delete();
                        }
                    }
                });
            }

        }
        // cropping failed
        if(resultCode == UCrop.RESULT_ERROR) {
            // The crop error check is separate from the RESULT_OK branch, so a crop error is
            // logged whatever the request code is.
            logCropError(resultIntent);
        }
    }

    /**
     * Detaches the shared edit icon. It can be called when the icon is not shown: removeView does
     * nothing for a view that is not a child, and the try absorbs a null overlayLayout.
     */
    public void removeEditIcon() {
        try {
            overlayLayout.removeView(editIcon);
        } catch (Exception e) {
        }
    }

    // A touch inside a collage slot either opens the photo picker (empty slot) or shows the edit icon at its centre
    private void initTouchListener() {
        // The listener sits on overlayLayout, so touch coordinates are in that layout's space;
        // each piece is tested together with its own edge offsets.
        overlayLayout = (RelativeLayout) findViewById(R.id.rltop);
        overlayLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every slot is tested on its own with no early return, so where boxes overlap a
                // later slot can override the selectedIndex and icon set by an earlier one.
                if (firstPiece != null && firstPiece.containsPoint(firstPiece.getXEdge(),
                        firstPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    removeEditIcon();
                    // An empty slot, with no ImageView child yet, opens the chooser at once and
                    // becomes the crop target.
                    if (firstPiece.getChildCount() == 0) {
                        selectedIndex = 1;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        // A filled slot gets the 40 dp icon centred on it. With xEdge 540, width
                        // 540 and a 120 px icon, leftMargin = 540 + 270 − 60 = 750.
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params1.leftMargin = firstPiece.getXEdge() + firstPiece.getWidth() / 2 - iconSize / 2;
                        params1.topMargin = firstPiece.getYEdge() + firstPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params1);
                        // The tag tells the icon's click handler which slot to refill.
                        editIcon.setTag(1);
                        // The icon is added to overlayLayout, the same view that receives these
                        // touches, so its margins use that view's coordinates.
                        overlayLayout.addView(editIcon);
                    }
                    // Raises the touched piece above its siblings in the container.
                    firstPiece.bringToFront();
                }

                // Same steps for slot 2.
                if (secondPiece != null && secondPiece.containsPoint(secondPiece.getXEdge(),
                        secondPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    removeEditIcon();
                    if (secondPiece.getChildCount() == 0) {
                        selectedIndex = 2;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params2.leftMargin = secondPiece.getXEdge() + secondPiece.getWidth() / 2 - iconSize / 2;
                        params2.topMargin = secondPiece.getYEdge() + secondPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params2);
                        editIcon.setTag(2);
                        overlayLayout.addView(editIcon);
                    }
                    secondPiece.bringToFront();
                }

                // Same steps for slot 3.
                if (thirdPiece != null && thirdPiece.containsPoint(thirdPiece.getXEdge(),
                        thirdPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    removeEditIcon();
                    if (thirdPiece.getChildCount() == 0) {
                        selectedIndex = 3;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params3.leftMargin = thirdPiece.getXEdge() + thirdPiece.getWidth() / 2 - iconSize / 2;
                        params3.topMargin = thirdPiece.getYEdge() + thirdPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params3);
                        editIcon.setTag(3);
                        overlayLayout.addView(editIcon);
                    }
                    thirdPiece.bringToFront();
                }

                // Same steps for slot 4.
                if (fourthPiece != null && fourthPiece.containsPoint(fourthPiece.getXEdge(),
                        fourthPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    removeEditIcon();
                    if (fourthPiece.getChildCount() == 0) {
                        selectedIndex = 4;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params4.leftMargin = fourthPiece.getXEdge() + fourthPiece.getWidth() / 2 - iconSize / 2;
                        params4.topMargin = fourthPiece.getYEdge() + fourthPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params4);
                        editIcon.setTag(4);
                        overlayLayout.addView(editIcon);
                    }
                    fourthPiece.bringToFront();
                }

                // Same steps for slot 5.
                if (fifthPiece != null && fifthPiece.containsPoint(fifthPiece.getXEdge(),
                        fifthPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    removeEditIcon();
                    if (fifthPiece.getChildCount() == 0) {
                        selectedIndex = 5;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params5.leftMargin = fifthPiece.getXEdge() + fifthPiece.getWidth() / 2 - iconSize / 2;
                        params5.topMargin = fifthPiece.getYEdge() + fifthPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params5);
                        editIcon.setTag(5);
                        overlayLayout.addView(editIcon);
                    }
                    fifthPiece.bringToFront();
                }

                // Slot 6 is the circular piece, built only by layout 59.
                if (sixthPiece != null && sixthPiece.containsPoint(sixthPiece.getXEdge(),
                        sixthPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    removeEditIcon();
                    if (sixthPiece.getChildCount() == 0) {
                        selectedIndex = 6;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params6.leftMargin = sixthPiece.getXEdge() + sixthPiece.getWidth() / 2 - iconSize / 2;
                        params6.topMargin = sixthPiece.getYEdge() + sixthPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params6);
                        editIcon.setTag(6);
                        overlayLayout.addView(editIcon);
                    }
                    sixthPiece.bringToFront();
                }
                // Returning false lets the overlay's own onTouchEvent handle the event after this
                // listener.
                return false;
            }
        });
    }

    /**
     * Applies the shared title font from the assets.
     */
    private void setupToolbarTitle() {
        titleText = (TextView) findViewById(R.id.toolbar_title);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), AppConfig.titleFontPath));
    }

    /**
     * Marks save as the pending action, then saves at once or asks for the storage permission; the
     * grant path in onRequestPermissionsResult starts the same task.
     */
    private void checkStoragePermissionAndSave() {
        try {
            AppConfig.pendingAction = 3;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.permission_write_storage_rationale),
                        102);
            } else {
                new GridActivity.SaveImageTask().execute();
            }
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
        }
    }

    /**
     * Called from SaveImageTask.doInBackground. Renders collageLayout through its drawing cache
     * and writes it as a quality-100 JPEG.
     */
    private String saveCollageToFile() {
        collageLayout.setDrawingCacheEnabled(true);
        collageLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Everything drawn inside collageLayout, including its text and sticker layers, is part of
        // this bitmap.
        Bitmap collageBitmap = collageLayout.getDrawingCache();

        // The name is the date as yyyyMMdd, followed directly by the epoch milliseconds and .jpg.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String fileName = (new StringBuilder(format.format(new Date()))).append(String.valueOf(System.currentTimeMillis())).append(".jpg").toString();
        File albumDir = new File(getSaveDirectory());
        // If mkdirs fails, createNewFile below throws and the method returns the empty path.
        if (!albumDir.exists()) albumDir.mkdirs();

        String savedFilePath = "";
        try {
            // The JPEG is compressed fully in memory and then written in one call.
            ByteArrayOutputStream bytesOutput = new ByteArrayOutputStream();
            collageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesOutput);
            File outputFile = new File(albumDir.getAbsolutePath() + File.separator + fileName);
            outputFile.createNewFile();
            // try-with-resources closes the stream even when the write throws.
            try (FileOutputStream fileOutput = new FileOutputStream(outputFile)) {
                fileOutput.write(bytesOutput.toByteArray());
                fileOutput.flush();
            }
            // The path is set only after the write, so any earlier failure returns the empty
            // string.
            savedFilePath = albumDir.getAbsolutePath() + File.separator + fileName;
            try {
                // Registering the file with the gallery can fail without affecting the result: the
                // error is logged and the saved path is still returned.
                addToGallery(savedFilePath);
            } catch (Exception exc) {
                Log.i("Photos to Collage", exc.getMessage());
            }
            collageLayout.setDrawingCacheEnabled(false);
            return savedFilePath;
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
        } catch (Throwable t) {
            // Errors that are not Exceptions, such as an OutOfMemoryError during compress, also
            // end here with the current path.
            collageLayout.setDrawingCacheEnabled(false);
            return savedFilePath;
        }
        // Reached after an Exception in the try block; savedFilePath is still empty unless the
        // exception came after the write.
        return savedFilePath;
    }

    /**
     * Chooses the album folder: Pictures on external storage when it is mounted, otherwise the
     * app's internal files directory.
     */
    private String getSaveDirectory() {
        String directoryPath = "";
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            try {
                // Pictures/AppConfig.albumDirName under the external storage root.
                directoryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + AppConfig.albumDirName;
            } catch (Exception e) {
                // Fallback without the Pictures level.
                directoryPath = Environment.getExternalStorageDirectory() + File.separator + AppConfig.albumDirName;
            }
        } else {
            // Unmounted external storage falls back to app-private storage, which needs no storage
            // permission.
            directoryPath = getFilesDir() + File.separator + AppConfig.albumDirName;
        }
        return directoryPath;
    }

    // Recycles previously applied bitmaps, then applies a random effect to every filled slot
    private void applyRandomEffects() {
        // Child 0 of each piece is the photo ImageView added by onCropResult. What it shows is
        // recycled only while bitmapApplied says it is an effect result.
        if (firstBitmap != null) {
            if (bitmapApplied == true && firstPiece.getChildCount() != 0) {
                Drawable firstDrawable = ((ImageView) firstPiece.getChildAt(0)).getDrawable();
                if (firstDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) firstDrawable).getBitmap().recycle();
            }
        }
        if (secondBitmap != null) {
            if (bitmapApplied == true && secondPiece.getChildCount() != 0) {
                Drawable secondDrawable = ((ImageView) secondPiece.getChildAt(0)).getDrawable();
                if (secondDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) secondDrawable).getBitmap().recycle();
            }
        }
        // bitmapA to bitmapD belong to thirdPiece to sixthPiece.
        if (bitmapA != null) {
            if (bitmapApplied == true && thirdPiece.getChildCount() != 0) {
                Drawable thirdDrawable = ((ImageView) thirdPiece.getChildAt(0)).getDrawable();
                if (thirdDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) thirdDrawable).getBitmap().recycle();
            }
        }
        if (bitmapB != null) {
            if (bitmapApplied == true && fourthPiece.getChildCount() != 0) {
                Drawable fourthDrawable = ((ImageView) fourthPiece.getChildAt(0)).getDrawable();
                if (fourthDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) fourthDrawable).getBitmap().recycle();
            }
        }
        if (bitmapC != null) {
            if (bitmapApplied == true && fifthPiece.getChildCount() != 0) {
                Drawable fifthDrawable = ((ImageView) fifthPiece.getChildAt(0)).getDrawable();
                if (fifthDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) fifthDrawable).getBitmap().recycle();
            }
        }
        if (bitmapD != null) {
            if (bitmapApplied == true && sixthPiece.getChildCount() != 0) {
                Drawable clipDrawable = ((ImageView) sixthPiece.getChildAt(0)).getDrawable();
                if (clipDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) clipDrawable).getBitmap().recycle();
            }
        }
        // From here the slots show effect results, so the next effect call may recycle them.
        bitmapApplied = true;
        // nextInt(25) + 1 yields indices 1 to 25, so index 0 is never drawn and effectPaths needs
        // at least 26 entries. A thumbnail path such as effects/thumb_effect_x.jpg becomes
        // effects/effect_x.png.
        if (firstBitmap != null) {
            ((ImageView) firstPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(
                    this,
                    firstBitmap,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        // Each slot draws its own index, so slots may end up with different effects.
        if (secondBitmap != null) {
            ((ImageView) secondPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(
                    this,
                    secondBitmap,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (bitmapA != null) {
            ((ImageView) thirdPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(
                    this,
                    bitmapA,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (bitmapB != null) {
            ((ImageView) fourthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(
                    this,
                    bitmapB,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (bitmapC != null) {
            ((ImageView) fifthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(
                    this,
                    bitmapC,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        // Slot 6, the circular piece, takes part in the same way.
        if (bitmapD != null) {
            ((ImageView) sixthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(
                    this,
                    bitmapD,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
    }

    /**
     * Removes focus from every text and sticker layer in collageLayout.
     */
    private void disableChildFocus(){
        for (int i = 0; i < collageLayout.getChildCount(); i++) {
            if (collageLayout.getChildAt(i) instanceof EditableLayerView) {
                try {
                    collageLayout.getChildAt(i).setFocusable(false);
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        }
    }

    /**
     * Clears the edit mark on every layer, so none is treated as the one being edited.
     */
    private void disableChildEdit(){
        for (int i = 0; i < collageLayout.getChildCount(); i++) {
            if (collageLayout.getChildAt(i) instanceof EditableLayerView) {
                try {
                    ((EditableLayerView) collageLayout.getChildAt(i)).setEdit(false);
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        }
    }

    /**
     * Lists the frames asset folder and keeps only names containing thumb_, prefixed with frames/,
     * as thumbnails.
     */
    private void loadFrames(){
        try {
            // On an IOException the list keeps whatever assetPaths already held.
            assetPaths = (getAssets().list("frames"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            List<String> list = new ArrayList<String>();
            for (String str: assetPaths) {
                // A name without thumb_ is left out of the strip.
                if (str.contains("thumb_")) list.add("frames/"+str);
            }
            assetPaths = list.toArray(new String[list.size()]);
            assetAdapter = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(assetAdapter);
            // The click listener is attached to the adapter just created; a listener on an older
            // adapter would not fire for this list.
            bindThumbClicks();
        }
    }

    /**
     * Every file in pattern is listed with no thumb_ filter; the click handler acts only on names
     * containing pattern_.
     */
    private void loadPatterns(){
        try {
            assetPaths = (getAssets().list("pattern"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            for (int i=0; i < assetPaths.length; i++) {
                // Prefixing makes each entry a path relative to the assets root.
                assetPaths[i]= ("pattern/"+assetPaths[i]);
            }
            assetAdapter = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(assetAdapter);
            bindThumbClicks();
        }
    }

    /**
     * Same as loadFrames for the texts folder; these thumbnails are added as large image layers.
     */
    private void loadTexts(){
        try {
            assetPaths = (getAssets().list("texts"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            List<String> list = new ArrayList<String>();
            for (String str: assetPaths) {
                if (str.contains("thumb_")) list.add("texts/"+str);
            }
            assetPaths = list.toArray(new String[list.size()]);
            assetAdapter = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(assetAdapter);
            bindThumbClicks();
        }
    }

    /**
     * Every file in stickers is listed; only names containing sticker_ or snap_ are acted on by a
     * click.
     */
    private void loadStickers(){
        try {
            assetPaths = (getAssets().list("stickers"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            for (int i=0; i < assetPaths.length; i++) {
                assetPaths[i]= ("stickers/"+assetPaths[i]);
            }
            assetAdapter = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(assetAdapter);
            bindThumbClicks();
        }
    }

    /**
     * Shows the effect thumbnails from effectPaths, which loadEffectNames must already have
     * filled.
     */
    private void showEffects(){
        assetPaths = effectPaths.toArray(new String[effectPaths.size()]);
        // The strip's height is passed to the adapter; getHeight returns 0 if the strip has not
        // been laid out yet.
        effectAdapter = new EffectListAdapter(assetPaths, this, primaryRecycler.getHeight());
        primaryRecycler.setAdapter(effectAdapter);
        bindEffectClicks();
    }

    /**
     * Keeps only names containing thumb_, prefixed with effects/, for the effect strip and the
     * random effect button.
     */
    private void loadEffectNames() {
        try {
            assetPaths = (getAssets().list("effects"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            effectPaths = new ArrayList<>();
            for (String str: assetPaths) {
                // The matching full-size effect is later reached by dropping thumb_ and switching
                // jpg to png.
                if (str.contains("thumb_")) effectPaths.add("effects/"+str);
            }
        }
    }

    /**
     * Lists the fonts folder into the text panel's list; a tap changes only the preview's font.
     */
    private void loadFonts() {
        try {
            fontFiles = (getAssets().list("fonts"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(fontFiles!=null){
            for (int i=0; i < fontFiles.length; i++) {
                fontFiles[i]= ("fonts/"+fontFiles[i]);
            }
            FontAdapter fontAdapter = new FontAdapter(fontFiles, this);
            bottomRecycler.setAdapter(fontAdapter);
            fontAdapter.setItemClickListener(new FontAdapter.FontItemListener() {
                @Override
                public void onItemClick(View view, String font) {
                    // Font only: the empty colour and text arguments leave those unchanged.
                    applyTextStyle("",font,"");
                }
            });
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token.
     */
    private void hideKeyboard(){
        // Without a focused view there is no token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Matches the crop aspect ratio to the selected slot
    private UCrop applyCropSize(UCrop crop) {
        // The crop frame takes the slot's width-to-height ratio; a 540 × 1080 piece gives 1:2, so
        // the cropped photo matches the slot shape.
        if (selectedIndex == 1) {
            crop = crop.withAspectRatio(firstPiece.getWidth(), firstPiece.getHeight());
        } else if (selectedIndex == 2) {
            crop = crop.withAspectRatio(secondPiece.getWidth(), secondPiece.getHeight());
        } else if (selectedIndex == 3) {
            crop = crop.withAspectRatio(thirdPiece.getWidth(), thirdPiece.getHeight());
        } else if (selectedIndex == 4) {
            crop = crop.withAspectRatio(fourthPiece.getWidth(), fourthPiece.getHeight());
        } else if (selectedIndex == 5) {
            crop = crop.withAspectRatio(fifthPiece.getWidth(), fifthPiece.getHeight());
        } else if (selectedIndex == 6) {
            crop = crop.withAspectRatio(sixthPiece.getWidth(), sixthPiece.getHeight());
        }


        // Caps the crop output at 1440 px on each side.
        crop = crop.withMaxResultSize(1440, 1440);

        return crop;
    }

    /**
     * Puts the cropped photo into the slot named by selectedIndex.
     */
    private void onCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        // No output URI means nothing changes.
        if (resultUri != null) {
            // After this, later effect calls treat every displayed image as a loaded photo and do
            // not recycle it.
            bitmapApplied = false;
            // A new ImageView for the photo; for a selectedIndex outside 1 to 6 it is never
            // attached.
            ImageView newImage = new ImageView(GridActivity.this);

            if (selectedIndex == 1) {
                // The shown bitmap is recycled whether it is an effect result or the photo itself;
                // recycling the photo again below has no further effect.
                if (firstPiece.getChildCount() != 0) {
                    Drawable oldDrawable = ((ImageView) firstPiece.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                // The old ImageView is dropped, so child 0 is the new one after addView.
                firstPiece.removeAllViews();
                if (firstBitmap != null) {
                    firstBitmap.recycle();
                    firstBitmap = null;
                }
                // The crop output is a file URI, so its path is read directly;
                // BitmapLoader.loadSampledFile gets a 960 × 960 bound.
                firstBitmap = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(firstBitmap);
                // Must be attached before the cover sizing below reads the piece and bitmap sizes.
                firstPiece.addView(newImage);

                // Cover sizing: if the slot is relatively wider than the photo, the widths match
                // and the height overflows. Slot 1080 × 540 (2.0) with photo 720 × 960 (0.75)
                // gives width 1080 and height 1080 × 960 / 720 = 1440.
                if ((float) firstPiece.getWidth() / firstPiece.getHeight() >= (float) firstBitmap.getWidth() / firstBitmap.getHeight()) {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(firstPiece.getWidth(), (firstPiece.getWidth() * firstBitmap.getHeight()) / firstBitmap.getWidth()));
                } else {
                    // Otherwise the heights match: slot 540 × 1080 (0.5) with photo 960 × 720
                    // (1.33) gives height 1080 and width 1080 × 960 / 720 = 1440.
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((firstPiece.getHeight() * firstBitmap.getWidth()) / firstBitmap.getHeight(), firstPiece.getHeight()));
                }

            } else if (selectedIndex == 2) {
                // Slot 2 repeats the same steps with secondBitmap.
                if (secondPiece.getChildCount() != 0) {
                    Drawable oldDrawable = ((ImageView) secondPiece.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                secondPiece.removeAllViews();
                if (secondBitmap != null) {
                    secondBitmap.recycle();
                    secondBitmap = null;
                }
                secondBitmap = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(secondBitmap);
                secondPiece.addView(newImage);

                if ((float) secondPiece.getWidth() / secondPiece.getHeight() >= (float) secondBitmap.getWidth() / secondBitmap.getHeight()) {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(secondPiece.getWidth(), (secondPiece.getWidth() * secondBitmap.getHeight()) / secondBitmap.getWidth()));
                } else {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((secondPiece.getHeight() * secondBitmap.getWidth()) / secondBitmap.getHeight(), secondPiece.getHeight()));
                }
            } else if (selectedIndex == 3) {
                // Slot 3 repeats them with bitmapA.
                if (thirdPiece.getChildCount() != 0) {
                    Drawable oldDrawable = ((ImageView) thirdPiece.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                thirdPiece.removeAllViews();
                if (bitmapA != null) {
                    bitmapA.recycle();
                    bitmapA = null;
                }
                bitmapA = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(bitmapA);
                thirdPiece.addView(newImage);

                if ((float) thirdPiece.getWidth() / thirdPiece.getHeight() >= (float) bitmapA.getWidth() / bitmapA.getHeight()) {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(thirdPiece.getWidth(), (thirdPiece.getWidth() * bitmapA.getHeight()) / bitmapA.getWidth()));
                } else {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((thirdPiece.getHeight() * bitmapA.getWidth()) / bitmapA.getHeight(), thirdPiece.getHeight()));
                }
            } else if (selectedIndex == 4) {
                // Slot 4 repeats them with bitmapB.
                if (fourthPiece.getChildCount() != 0) {
                    Drawable oldDrawable = ((ImageView) fourthPiece.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                fourthPiece.removeAllViews();
                if (bitmapB != null) {
                    bitmapB.recycle();
                    bitmapB = null;
                }
                bitmapB = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(bitmapB);
                fourthPiece.addView(newImage);

                if ((float) fourthPiece.getWidth() / fourthPiece.getHeight() >= (float) bitmapB.getWidth() / bitmapB.getHeight()) {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(fourthPiece.getWidth(), (fourthPiece.getWidth() * bitmapB.getHeight()) / bitmapB.getWidth()));
                } else {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((fourthPiece.getHeight() * bitmapB.getWidth()) / bitmapB.getHeight(), fourthPiece.getHeight()));
                }
            } else if (selectedIndex == 5) {
                // Slot 5 repeats them with bitmapC.
                if (fifthPiece.getChildCount() != 0) {
                    Drawable oldDrawable = ((ImageView) fifthPiece.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                fifthPiece.removeAllViews();
                if (bitmapC != null) {
                    bitmapC.recycle();
                    bitmapC = null;
                }
                bitmapC = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(bitmapC);
                fifthPiece.addView(newImage);

                if ((float) fifthPiece.getWidth() / fifthPiece.getHeight() >= (float) bitmapC.getWidth() / bitmapC.getHeight()) {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(fifthPiece.getWidth(), (fifthPiece.getWidth() * bitmapC.getHeight()) / bitmapC.getWidth()));
                } else {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((fifthPiece.getHeight() * bitmapC.getWidth()) / bitmapC.getHeight(), fifthPiece.getHeight()));
                }
            } else if (selectedIndex == 6) {
                // Slot 6, the circular piece, repeats them with bitmapD.
                if (sixthPiece.getChildCount() != 0) {
                    Drawable oldDrawable = ((ImageView) sixthPiece.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                sixthPiece.removeAllViews();
                if (bitmapD != null) {
                    bitmapD.recycle();
                    bitmapD = null;
                }
                bitmapD = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(bitmapD);
                sixthPiece.addView(newImage);

                if ((float) sixthPiece.getWidth() / sixthPiece.getHeight() >= (float) bitmapD.getWidth() / bitmapD.getHeight()) {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(sixthPiece.getWidth(), (sixthPiece.getWidth() * bitmapD.getHeight()) / bitmapD.getWidth()));
                } else {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((sixthPiece.getHeight() * bitmapD.getWidth()) / bitmapD.getHeight(), sixthPiece.getHeight()));
                }
            }
        }
    }

    // Recycles previously blended images, then shows originals (null) or blends each photo with the given bitmap
    private void previewBlend(final Bitmap blendBitmap) {
        // What the slots show is recycled only while bitmapApplied says it is an effect result, so
        // the stored photos are left alone.
        if (firstBitmap != null && bitmapApplied && firstPiece.getChildCount() != 0) {
            Drawable oldDrawable = ((ImageView) firstPiece.getChildAt(0)).getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                oldBitmap.recycle();
            }
        }
        if (secondBitmap != null && bitmapApplied && secondPiece.getChildCount() != 0) {
            Drawable oldDrawable = ((ImageView) secondPiece.getChildAt(0)).getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                oldBitmap.recycle();
            }
        }
        if (bitmapA != null && bitmapApplied && thirdPiece.getChildCount() != 0) {
            Drawable oldDrawable = ((ImageView) thirdPiece.getChildAt(0)).getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                oldBitmap.recycle();
            }
        }
        if (bitmapB != null && bitmapApplied && fourthPiece.getChildCount() != 0) {
            Drawable oldDrawable = ((ImageView) fourthPiece.getChildAt(0)).getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                oldBitmap.recycle();
            }
        }
        if (bitmapC != null && bitmapApplied && fifthPiece.getChildCount() != 0) {
            Drawable oldDrawable = ((ImageView) fifthPiece.getChildAt(0)).getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                oldBitmap.recycle();
            }
        }
        if (bitmapD != null && bitmapApplied && sixthPiece.getChildCount() != 0) {
            Drawable oldDrawable = ((ImageView) sixthPiece.getChildAt(0)).getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                oldBitmap.recycle();
            }
        }

        // null is the no-effect choice: the stored photos go back into every filled slot.
        if (blendBitmap == null) {
            bitmapApplied = false;
            if (firstBitmap != null)
                ((ImageView) firstPiece.getChildAt(0)).setImageBitmap(firstBitmap);
            if (secondBitmap != null)
                ((ImageView) secondPiece.getChildAt(0)).setImageBitmap(secondBitmap);
            if (bitmapA != null)
                ((ImageView) thirdPiece.getChildAt(0)).setImageBitmap(bitmapA);
            if (bitmapB != null)
                ((ImageView) fourthPiece.getChildAt(0)).setImageBitmap(bitmapB);
            if (bitmapC != null)
                ((ImageView) fifthPiece.getChildAt(0)).setImageBitmap(bitmapC);
            if (bitmapD != null)
                ((ImageView) sixthPiece.getChildAt(0)).setImageBitmap(bitmapD);
        } else {
            // The same blend bitmap is passed for every slot; each view shows what
            // BitmapScaler.overlayBitmap returns.
            bitmapApplied = true;
            if (firstBitmap != null)
                ((ImageView) firstPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(GridActivity.this, firstBitmap, blendBitmap));
            if (secondBitmap != null)
                ((ImageView) secondPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(GridActivity.this, secondBitmap, blendBitmap));
            if (bitmapA != null)
                ((ImageView) thirdPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(GridActivity.this, bitmapA, blendBitmap));
            if (bitmapB != null)
                ((ImageView) fourthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(GridActivity.this, bitmapB, blendBitmap));
            if (bitmapC != null)
                ((ImageView) fifthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(GridActivity.this, bitmapC, blendBitmap));
            if (bitmapD != null)
                ((ImageView) sixthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.overlayBitmap(GridActivity.this, bitmapD, blendBitmap));
        }
    }

    /**
     * Crops into a cache file named by AppConfig.croppedFileName, so every crop writes to the same
     * file.
     */
    private void startCrop(File photoFile) {
        UCrop crop = UCrop.of(Uri.fromFile(photoFile), Uri.fromFile(new File(getCacheDir(), AppConfig.croppedFileName)));
        crop = applyCropSize(crop);
        // The result comes back in onActivityResult under UCrop.REQUEST_CROP.
        withJpegOptions(crop).start(GridActivity.this);
    }

    /**
     * Registers the saved file in the MediaStore by its path and JPEG type, so gallery apps can
     * list it.
     */
    private void addToGallery(String fileName) {
        ContentValues value = new ContentValues();
        value.put(MediaStore.Images.Media.DATA, fileName);
        value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
    }

    /**
     * Empty arguments mean no change, so callers can update one attribute at a time: ("#f44444",
     * "", "") changes only the colour.
     */
    private void applyTextStyle(String colorName, String fontFamily, String text) {
        if (!text.equals("")) {
            autofitText.setText(text);
            // The input also gets the text, so further typing starts from it; its watcher sets the
            // preview again.
            textInput.setText(text);
            editedText = text;
        }

        if (!colorName.equals("")) {
            // parseColor throws IllegalArgumentException for a string it cannot parse; the palette
            // entries use the #rrggbb form it accepts.
            int selectedColor = Color.parseColor(colorName);
            autofitText.setTextColor(selectedColor);
            textColor = colorName;
        }

        if (!fontFamily.equals("")) {
            // A typeface is created from the asset on each call.
            Typeface font = Typeface.createFromAsset(getAssets(), fontFamily);
            autofitText.setTypeface(font);
            fontName = fontFamily;
        }
    }

    /**
     * Starts loading the next interstitial when ads are enabled.
     */
    private void loadAd() {
        if (AppConfig.adsEnabled) {
            // Test mode adds test devices to the request.
            if (AppConfig.testMode) {
                AdRequest request = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .addTestDevice(AppConfig.getTestDeviceId(this))
                        .build();
                interstitialAd.loadAd(request);

            } else {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Dispatches a thumbnail tap by substrings of its asset path.
     */
    private void bindThumbClicks() {
        assetAdapter.setItemClickListener(new GalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick(View v, String itemName) {
                // A tap acts only in plain editing, with both panels closed.
                if (bottomLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {
                    removeEditIcon();

                    // Frame thumbnails set the overlay background, sticker and snap names add
                    // small image layers, text names add large ones, and pattern names tile the
                    // container.
                    if (itemName.contains(thumbBackgroundPrefix)) {
                        setBackgroundImage(itemName);
                    } else if (itemName.contains(thumbStickerPrefix)) {
                        // sticker_ is tested before text_, so a name containing both becomes a
                        // small sticker.
                        addSmallThumbSticker(itemName);
                    } else if (itemName.contains(thumbTextPrefix)) {
                        // Text images are loaded with a 720 px bound instead of 512.
                        addLargeThumbSticker(itemName);
                    } else if (itemName.contains(thumbSnapPrefix)) {
                        addSmallThumbSticker(itemName);
                    } else if (itemName.contains(thumbPatternPrefix)) {
                        // Patterns tile the container behind the slots.
                        setCanvasBackground(itemName);
                    }
                }
            }
        });
    }

    /**
     * Applies a tapped effect to all filled slots.
     */
    private void bindEffectClicks() {
        effectAdapter.setItemClickListener(new EffectListAdapter.EffectListener() {
            @Override
            public void onItemClick(View v, String itemName) {
                if (bottomLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {
                    removeEditIcon();

                    // Only names containing thumb_effect_ are applied.
                    if (itemName.contains(thumbEffectPrefix)) {
                        applyEffect(itemName);
                    }
                }
            }
        });
    }

        /**
         * Cycles centre → left → right → centre, moving the tag 1 → 2 → 3 → 1 and updating the
         * icon and the preview gravity.
         */
        private void cycleAlignment() {
        if (alignButton.getTag().equals(1)) {
            autofitText.setGravity(Gravity.LEFT);
            alignButton.setImageResource(R.drawable.icalignleft);
            alignButton.setTag(2);
        }
        else if (alignButton.getTag().equals(2)) {
            autofitText.setGravity(Gravity.RIGHT);
            alignButton.setImageResource(R.drawable.icalignright);
            alignButton.setTag(3);
        }
        else if (alignButton.getTag().equals(3)) {
            autofitText.setGravity(Gravity.CENTER);
            alignButton.setImageResource(R.drawable.iccentertextalignment);
            alignButton.setTag(1);
        }
    }

        /**
         * Flips the preview's white shadow: tag 0 becomes 1 with radius 1.6 and offset (4, 4); tag
         * 1 becomes 0 with radius 0.
         */
        private void toggleShadow() {
        if (circleButton.getTag().equals(0)) {
            circleButton.setImageResource(R.drawable.iccirclepressed);
            circleButton.setTag(1);
            autofitText.setShadowLayer(1.6f, 4, 4, Color.WHITE);
        }
        else if (circleButton.getTag().equals(1)) {
            circleButton.setTag(0);
            circleButton.setImageResource(R.drawable.iccircle);
            autofitText.setShadowLayer(0.0f, 0, 0,Color.WHITE);
        }
    }

        /**
         * When the ad closes, there are two outcomes. If openSaveAfterAd is set, a new ad is loaded
         * and the save screen opens with outputPath as its data. Otherwise the activity finishes.
         * outputPath must be set before openSaveAfterAd becomes true, because Uri.parse does not
         * accept null.
         */
        private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(GridActivity.this);
        // The ad unit id comes from a string resource.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialads));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                if (openSaveAfterAd) {
                    loadAd();
                    Intent intent = new Intent().setClass(GridActivity.this, SaveActivity.class);
                    intent.setData(Uri.parse(outputPath));
                    startActivity(intent);
                }
                else {
                    finish();
                }
            }
        });
        // The first load starts right away, so an ad may be ready by the first Back or save.
        loadAd();
    }

    /**
     * Asks the cropper to write its output as JPEG.
     */
    private UCrop withJpegOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    /**
     * Logs the error the cropper put into the result intent.
     */
    private void logCropError(Intent intent) {
        Throwable cropError = UCrop.getError(intent);
        Log.i("Photos to Collage", cropError.getMessage());
    }

            /**
             * Adds a captured text image as a new layer in collageLayout, carrying the text
             * settings so a double tap can reopen it.
             */
            private void addBitmapSticker(Bitmap bitmap) {
        EditableLayerView editableLayerView = new EditableLayerView(this);
        // The layer fills collageLayout, with its top and bottom aligned to the view R.id.image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        collageLayout.addView(editableLayerView, params);
        // New layers get the true flag; finishTextEditing passes false when it replaces an
        // existing layer's bitmap.
        editableLayerView.setBitmap(bitmap, true);
        // The "text" tag marks typed-text layers; image layers are tagged with their asset path.
        editableLayerView.setTag("text");
        editableLayerView.setColor(textColor);
        editableLayerView.setFont(fontName);
        editableLayerView.setText(editedText);
        // The int casts need Integer tags, which the text button and the double-tap path set
        // before the panel opens.
        editableLayerView.setAlign((int) alignButton.getTag());
        editableLayerView.setCircle((int) circleButton.getTag());
    }

        /**
         * Sets a frame image as the background of overlayLayout, or clears it.
         */
        private void setBackgroundImage(String path) {
        // The old frame bitmap is recycled before being replaced; only a BitmapDrawable is
        // touched.
        if (overlayLayout.getBackground() != null) {
            Drawable background = overlayLayout.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }
        // A path containing 00000 clears the background instead of loading an image.
        if (!path.contains("00000")) {
            // The full image path is the thumbnail path without thumb_, loaded with a 1440 px
            // bound.
            Bitmap image = BitmapLoader.loadSampledAsset(this, new int[]{1440, 1440 }, path.replace("thumb_", ""));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), image);
            // setBackground arrived in API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                overlayLayout.setBackgroundDrawable(bitmapDrawable);
            }
            else {
                overlayLayout.setBackground(bitmapDrawable);
            }
        }
        else {
            // Same version split for clearing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                overlayLayout.setBackgroundDrawable(null);
            }
            else {
                overlayLayout.setBackground(null);
            }
        }
    }

    /**
     * Turns the tool buttons and the collage area on or off as a group while a panel is open.
     */
    private void setChildrenClickable(boolean clickable) {
        backgroundButton.setClickable(clickable);
        patternButton.setClickable(clickable);
        effectButton.setClickable(clickable);
        stickerButton.setClickable(clickable);
        textButton.setClickable(clickable);
        abcButton.setClickable(clickable);
        collageLayout.setClickable(clickable);
    }

    /**
     * Tiles a pattern across the slot container, recycling the previous bitmap background.
     */
    private void setCanvasBackground(String path) {
        // The white ColorDrawable from a layout builder is not a BitmapDrawable, so it is replaced
        // without recycling.
        if (container.getBackground() != null) {
            Drawable background = container.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }
        // Loaded with a 300 px bound; REPEAT on both axes fills the container with copies.
        Bitmap pattern = BitmapLoader.loadSampledAsset(this, new int[]{300, 300}, path);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), pattern);
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackgroundDrawable(bitmapDrawable);
        }
        else {
            container.setBackground(bitmapDrawable);
        }
    }

    /**
     * Adds an image layer whose longer side is canvasSize / 2.
     */
    private void addLargeThumbSticker(String path) {
        EditableLayerView editableLayerView = new EditableLayerView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        collageLayout.addView(editableLayerView, params);
        // The full image is the thumbnail path without thumb_; a path without thumb_ is used as it
        // is.
        Bitmap imgLarge = BitmapLoader.loadSampledAsset(this, new int[]{720, 720}, path.replace("thumb_", ""));
        Bitmap scaled;
        // Landscape or square: with canvasSize 1080, a 720 × 360 image becomes 540 wide and 360 ×
        // 540 / 720 = 270 tall.
        if (imgLarge.getWidth() >= imgLarge.getHeight()) {
            scaled = BitmapScaler.scale(imgLarge, canvasSize / 2,
                    imgLarge.getHeight() * (canvasSize / 2) / imgLarge.getWidth());
        }
        else {
            // Portrait: a 360 × 720 image becomes 270 × 540.
            scaled = BitmapScaler.scale(imgLarge, imgLarge.getWidth() * (canvasSize / 2) / imgLarge.getHeight(),
                    canvasSize / 2);
        }
        editableLayerView.setBitmap(scaled, true);
        // The tag is the asset path, unlike typed-text layers tagged "text".
        editableLayerView.setTag(path);
    }

    /**
     * Same as addLargeThumbSticker, but loads the image with a 512 px bound.
     */
    private void addSmallThumbSticker(String path) {
        EditableLayerView editableLayerView = new EditableLayerView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        collageLayout.addView(editableLayerView, params);
        // Scaled afterwards to canvasSize / 2 on the longer side, as in the large version.
        Bitmap imgSmall = BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, path.replace("thumb_", ""));
        Bitmap scaled;
        if (imgSmall.getWidth() >= imgSmall.getHeight()) {
            scaled = BitmapScaler.scale(imgSmall, canvasSize / 2,
                    imgSmall.getHeight() * (canvasSize / 2) / imgSmall.getWidth());
        }
        else {
            scaled = BitmapScaler.scale(imgSmall, imgSmall.getWidth() * (canvasSize / 2) / imgSmall.getHeight(),
                    canvasSize / 2);
        }
        editableLayerView.setBitmap(scaled, true);
        editableLayerView.setTag(path);
    }

        /**
         * A name containing effect_00001 puts the stored photos back; any other effect is loaded
         * as PNG and blended into all filled slots.
         */
        private void applyEffect(String path) {
        if (path.contains("effect_00001")) {
            previewBlend(null);
        }
        else {
            // thumb_ is removed and jpg replaced by png to reach the full effect image.
            previewBlend(BitmapLoader.loadSampledAsset(this, new int[]{512,512}, path.replace("thumb_", "").replace("jpg", "png")));
        }
    }

    // Each layout splits the container into polygon cells; outer edges are inset by the
    // full margin, edges shared between cells by half of it.
    public static void layoutOneCell() {
        // The examples in the builders below take a 1080 × 1080 container with margin 24 and
        // halfMargin 12 px. White is set as the container colour, which a pattern from
        // setCanvasBackground can later replace.
        container.setBackgroundColor(Color.WHITE);
        // One slot with the full margin on all four sides: with the example sizes, the rectangle
        // runs from (24, 24) to (1056, 1056). The closing point repeats the first.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight());
        // Mask views hold the photo ImageView as a child, so they are ViewGroups, which skip
        // onDraw unless willNotDraw is cleared.
        firstPiece.setWillNotDraw(false);
        // The box matches the whole container, so this piece needs no setPosition call.
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);
        // setLayerType exists only from API 11, hence the version check in every builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 1: two full-width bands, firstPiece on top and secondPiece below.
     */
    public static void layoutTwoRows() {
        container.setBackgroundColor(Color.WHITE);
        // Top band: with the example sizes it spans y 24 to 528; its lower edge is inset only by
        // halfMargin because it borders the other band.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);
        // Bottom band in local coordinates: y 12 to 516, which becomes 552 to 1056 once placed at
        // H/2 = 540, leaving a 24 px gap after the top band's 528.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        // setPosition is given the container's vertical midpoint, where this band's box starts.
        secondPiece.setPosition(0, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 2: two full-height columns, firstPiece left and secondPiece right.
     */
    public static void layoutTwoColumns() {
        container.setBackgroundColor(Color.WHITE);
        // Left column: x 24 to 528 in the example, with halfMargin on the shared right edge.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(firstPiece);
        // Right column: local x 12 to 516, placed at W/2 = 540, so it covers 552 to 1056.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 3: a full-height left half in firstPiece beside two stacked right quarters,
     * secondPiece above thirdPiece.
     */
    public static void layoutLeftPlusTwoRight() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));

        container.addView(firstPiece);
        // Top-right quarter: the outer top and right edges get the full margin, the shared left
        // and bottom edges halfMargin.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);
        // Bottom-right quarter: halfMargin on its shared top and left edges. Placed at (540, 540),
        // it covers x 552 to 1056 and y 552 to 1056 in the example.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 4: two stacked left quarters, firstPiece above thirdPiece, beside a full-height right
     * half in secondPiece.
     */
    public static void layoutRightPlusTwoLeft() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);

        // thirdPiece is added before secondPiece, so it comes earlier in the container's child
        // order; the touch handler still tests slots by number.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 2);
        // Right half: local x 12 to 516 and y 24 to 1056, placed at (540, 0).
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 5: firstPiece top-left, thirdPiece top-right and a full-width bottom band in
     * secondPiece.
     */
    public static void layoutTopTwoBottomOne() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);
        // Top-right quarter, placed at (W/2, 0).
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, 0);
        // Bottom band: full width, placed at (0, H/2), with halfMargin only on its top edge.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 6: a full-width top band in firstPiece over two bottom quarters, secondPiece left and
     * thirdPiece right.
     */
    public static void layoutTopOneBottomTwo(){
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);
        // Bottom-left quarter: full margin on the left and bottom, halfMargin on the shared top
        // and right edges.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        // Bottom-right quarter, placed at (W/2, H/2).
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 7: a 2 × 2 grid with firstPiece top-left, fourthPiece top-right, secondPiece
     * bottom-left and thirdPiece bottom-right, so slot numbers do not follow reading order.
     */
    public static void layoutFourCells() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);
        // Top-right cell, built second and placed at (W/2, 0).
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, 0);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        // Each quarter box is W/2 × H/2. With an odd width such as 1081, the right boxes start at
        // x 540 and are 540 wide, so column 1080 lies outside every box.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 8: three full-width bands of height H/3, slots 1 to 3 from top to bottom.
     */
    public static void layoutThreeRows() {
        container.setBackgroundColor(Color.WHITE);

        // Top band: y 24 to 348 for a 1080 height, since H/3 = 360.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth(),
                container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);

        // Middle band: halfMargin above and below, because it borders a band on each side; local y
        // 12 to 348 becomes 372 to 708.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        // Bottom band: local y 12 to 336, placed at 2H/3 = 720, so it spans 732 to 1056.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        // With integer division, H = 1000 gives H/3 = 333 and H * 2 / 3 = 666, so this box covers
        // rows 666 to 998 and row 999 lies outside every box.
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 9: three full-height columns of width W/3, slots 1 to 3 from left to right.
     */
    public static void layoutThreeColumns() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                        new PointF(margin, container.getHeight() - margin),
                        new PointF(margin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(firstPiece);

        // Middle column: halfMargin on both side edges, full margin at top and bottom.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        // Right column placed at W * 2 / 3, which is 720 for W = 1080.
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 10: a full-height left half in firstPiece and a right column of three cells,
     * secondPiece, thirdPiece and fourthPiece from top to bottom.
     */
    public static void layoutHalfWithThreeRowsRight() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, container.getHeight() - margin),
                        new PointF(margin, container.getHeight() - margin),
                        new PointF(margin, margin)},
                container.getWidth() / 2,
                container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 2) - margin, margin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        // Middle-right cell: halfMargin on its top, bottom and left, full margin only on the
        // right; placed at (W/2, H/3).
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 3);

        // Bottom-right cell, placed at (W/2, 2H/3) = (540, 720) in the example.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - margin),
                        new PointF(halfMargin, (container.getHeight() / 3) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, container.getHeight() * 2 / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 11: the left column holds firstPiece, thirdPiece and fourthPiece from top to bottom;
     * secondPiece is the full-height right half.
     */
    public static void layoutHalfWithThreeRowsLeft() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(firstPiece);

        // Middle-left cell, placed at (0, H/3).
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 3);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                        new PointF(margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, container.getHeight() * 2 / 3);

        // Right half, built last and so added last to the container.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 2) - margin, margin),
                        new PointF((container.getWidth() / 2) - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 2,
                container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 12: a full-width top half in firstPiece over three bottom cells, secondPiece,
     * thirdPiece and fourthPiece from left to right.
     */
    public static void layoutFullTopThreeBottom() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth(),
                container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        // Bottom-left cell: W/3 = 360 px wide in the example, with its polygon from x 24 to 348.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);

        // Bottom-middle cell, placed at (W/3, H/2).
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 3, container.getHeight() / 2);

        // Bottom-right cell, placed at (2W/3, H/2), with the full margin on its right and bottom.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - margin, halfMargin),
                        new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() * 2 / 3, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 13: three top cells, firstPiece, thirdPiece and fourthPiece from left to right, over a
     * full-width bottom half in secondPiece.
     */
    public static void layoutThreeTopFullBottom() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        // Top-middle cell, placed at (W/3, 0).
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 3, 0);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() * 2 / 3, 0);

        // Bottom half: local y 12 to 516, placed at 540.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 14: the left column (firstPiece) and right column (thirdPiece) run full height, and
     * the middle column is split into secondPiece on top and fourthPiece below.
     */
    public static void layoutColumnsWithMiddleStack() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                        new PointF(margin, container.getHeight() - margin),
                        new PointF(margin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(firstPiece);

        // Middle top cell: halfMargin on both sides and on the bottom.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        // Middle bottom cell, placed at (W/3, H/2).
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 3, container.getHeight() / 2);


        // Right column, placed at (2W/3, 0), with the full margin on its right edge.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 15: a full-width top band (firstPiece), a middle band cut at W/2 into secondPiece and
     * fourthPiece, and a full-width bottom band (thirdPiece).
     */
    public static void layoutRowsWithMiddleSplit() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth(),
                container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);

        // Middle-left cell: its box is W wide, but the polygon stops at x W/2 − halfMargin.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);


        // Middle-right cell: its box is also W wide and placed at (W/2, H/3); the polygon runs
        // from local x halfMargin to W/2 − margin, that is 552 to 1056 in the example.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, container.getHeight() / 3);


        // Bottom band, placed at (0, 2H/3).
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 16: two rows with uneven splits. The top row is firstPiece (2W/3) then thirdPiece
     * (W/3); the bottom row is secondPiece (W/3) then fourthPiece (2W/3).
     */
    public static void layoutWideTopLeft() {
        container.setBackgroundColor(Color.WHITE);

        // Wide top-left cell: with W = 1080 its polygon runs from x 24 to 708, since 2W/3 = 720.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() * 2 / 3) - halfMargin, margin),
                        new PointF((container.getWidth() * 2 / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth() * 2 / 3,
                container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        // Narrow top-right cell, placed at (720, 0) in the example.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        // Narrow bottom-left cell: its box is W × H/2, but the polygon ends at x W/3 − halfMargin.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);


        // Wide bottom-right cell, starting at x = W/3.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() * 2 / 3) - margin, halfMargin),
                        new PointF((container.getWidth() * 2 / 3) - margin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() * 2 / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 3, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 17: the slots are firstPiece top-left, thirdPiece bottom-left, secondPiece top-right
     * and fourthPiece bottom-right.
     */
    public static void layoutFourPieces() {

        //white background behind the pieces
        container.setBackgroundColor(Color.WHITE);

        //top left uses two -thirds of the area
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() * 2) / 3 - halfMargin),
                new PointF(margin, (container.getHeight() * 2) / 3 - halfMargin),
                new PointF(margin, margin)
        }, (container.getWidth() / 2), (container.getHeight() * 2) / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() * 2) / 3));
        container.addView(firstPiece);

        //bottom left uses one-third of the area
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, (container.getWidth() / 2), (container.getHeight() / 3));
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() / 3)));
        container.addView(thirdPiece);
        // With H = 1080, the lower-left box starts at 720 and is 360 tall.
        thirdPiece.setPosition(0, (container.getHeight() * 2) / 3);

        //top right uses one-third of the area
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, margin)
        }, (container.getWidth() / 2), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition((container.getWidth() / 2), 0);

        //bottom right uses two-thirds of the area
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, ((container.getHeight() * 2) / 3) - margin),
                new PointF(halfMargin, ((container.getHeight() * 2) / 3) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, (container.getHeight() * 2) / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() * 2) / 3));
        container.addView(fourthPiece);
        // Starts at H/3 = 360 and is 720 tall, so it reaches the bottom edge.
        fourthPiece.setPosition((container.getWidth() / 2), container.getHeight() / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 18: firstPiece and secondPiece are full-height left and middle columns, and the right
     * column is split into thirdPiece above fourthPiece.
     */
    public static void layoutLeftTallRightSplit() {

        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight());

        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(firstPiece);

        // Middle column: halfMargin on both side edges.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight());

        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - margin, margin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition((container.getWidth() * 2) / 3, 0);

        // Lower-right cell, placed at (2W/3, H/2).
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() * 2) / 3, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 19: the left column is split into firstPiece above fourthPiece; secondPiece and
     * thirdPiece are the full-height middle and right columns.
     */
    public static void layoutLeftSplitRightTall() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        // Lower-left cell, placed at (0, H/2).
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, container.getHeight() / 2);

        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight());

        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        // Right column, placed at (2W/3, 0), with the full margin on its right.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - margin, margin),
                new PointF((container.getWidth() / 3) - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight());

        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition((container.getWidth() * 2) / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 20: a top row split at W/2 into firstPiece and fourthPiece, then two full-width bands,
     * secondPiece in the middle and thirdPiece at the bottom.
     */
    public static void layoutTopSplitPanels() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(firstPiece);

        // Top-right cell, placed at (W/2, 0).
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, 0);


        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);


        // Bottom band: its lower edge gets the full margin.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, (container.getHeight() * 2) / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Same frame as layoutTopSplitPanels, but with full-width bands on top and in the middle, and
     * the bottom row split in half.
     */
    public static void layoutBottomSplitPanels() {
        container.setBackgroundColor(Color.WHITE);

        // Value 21 slots: firstPiece is the top band, secondPiece the middle band, thirdPiece the
        // bottom-left cell and fourthPiece the bottom-right cell.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);


        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() , container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, (container.getHeight() * 2) / 3);


        // Bottom-right cell, placed at (W/2, 2H/3), with halfMargin on its top and left edges.
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, (container.getHeight() * 2) / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Value 22: the left column is halved into firstPiece and fifthPiece; the right column is cut
     * into thirds, secondPiece, thirdPiece and fourthPiece from top to bottom.
     */
    public static void layoutHalvesLeftThirdsRight() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);


        // Lower-left half, placed at (0, H/2); this is slot 5, whose photo is bitmapC.
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition(0, container.getHeight() / 2);

        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        // Middle-right cell: halfMargin on every side except the right.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 3);

        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, (container.getHeight() * 2) / 3);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Mirror of layoutHalvesLeftThirdsRight: thirds in the left column, and two halves in the right
     * column.
     */
    public static void layoutThirdsLeftHalvesRight() {
        container.setBackgroundColor(Color.WHITE);

        // Value 23 slots: firstPiece, thirdPiece and fourthPiece run down the left column;
        // secondPiece and fifthPiece are the right halves.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(firstPiece);


        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 3);

        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, (container.getHeight() * 2) / 3);


        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        // Lower-right half, placed at (W/2, H/2).
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void layoutHalvesTopThirdsBottom() {
        container.setBackgroundColor(Color.WHITE);

        // Top-left half.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);

        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth() / 2, 0);

        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);


        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 3, (container.getHeight() / 2));


        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() * 2) / 3, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Inverse of layoutHalvesTopThirdsBottom: thirds on top and halves on the bottom.
     */
    public static void layoutThirdsTopHalvesBottom() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);


        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 3, 0);

        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - margin, margin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() * 2) / 3, 0);


        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);


        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth() / 2, (container.getHeight() / 2));


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void layoutThirdsSplitPanels() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, (container.getHeight() / 2));


        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);


        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - margin, margin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition((container.getWidth() * 2) / 3, 0);


        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() * 2) / 3, container.getHeight() / 2);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    public static void buildWideMiddleLayout() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() / 2), (container.getHeight() / 3));
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() / 3)));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 2 - margin, margin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, (container.getWidth() / 2), container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 2), 0);

        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 2), container.getHeight() * 2 / 3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    public static void buildRightColumnLayout() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - halfMargin),
                        new PointF(margin, container.getHeight() / 2 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() / 3), (container.getHeight() / 2));
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - margin),
                        new PointF(margin, container.getHeight() / 2 - margin),
                        new PointF(margin, halfMargin),//start point
                }, (container.getWidth() / 3), container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, (container.getHeight() / 2));

        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, container.getWidth() / 3, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition((container.getWidth() / 3), 0);

        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - margin),
                        new PointF(halfMargin, container.getHeight() / 2 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 3), container.getHeight() / 2);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - margin, margin),
                        new PointF(container.getWidth() / 3 - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin),//start point
                }, container.getWidth() / 3, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition((container.getWidth() * 2 / 3), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    public static void buildLeftTallRightSplitLayout() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight())));
        container.addView(firstPiece);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, (container.getWidth() / 3), (container.getHeight() / 2));
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(secondPiece);
        secondPiece.setPosition((container.getWidth() / 3), 0);
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, (container.getWidth() / 3), (container.getHeight() / 2));
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 3), (container.getHeight() / 2));
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - margin, margin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, (container.getWidth() / 3), (container.getHeight() / 2));
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(thirdPiece);
        thirdPiece.setPosition((container.getWidth() * 2 / 3), 0);
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, (container.getWidth() / 3), container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() * 2 / 3), (container.getHeight() / 2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildTopHalvesMiddleLayout() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() / 2), (container.getHeight() / 3));
        firstPiece.setWillNotDraw(false);


        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() / 3)));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 2 - margin, margin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, (container.getWidth() / 2), (container.getHeight() / 3));
        fourthPiece.setWillNotDraw(false);


        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 2), 0);

        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);


        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);


        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 2), container.getHeight() / 3);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth(), container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);


        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    public static void buildTopWideBottomSplitLayout() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin), //start point
                }, container.getWidth(), container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);

        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);

        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);

        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 2), container.getHeight() / 3);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);

        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);

        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 2), container.getHeight() * 2 / 3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    public static void buildPinwheelLayout() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() * 2 / 3), (container.getHeight() / 3));
        firstPiece.setWillNotDraw(false);

        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() * 2 / 3), (container.getHeight() / 3)));
        container.addView(firstPiece);
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - margin, margin),
                        new PointF(container.getWidth() / 3 - margin, container.getHeight() * 2 / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() * 2 / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, (container.getWidth() / 3), (container.getHeight() * 2 / 3));
        secondPiece.setWillNotDraw(false);

        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() * 2 / 3)));
        container.addView(secondPiece);
        secondPiece.setPosition((container.getWidth() * 2 / 3), 0);
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);

        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 3), container.getHeight() * 2 / 3);
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() * 2 / 3 - margin),
                        new PointF(margin, container.getHeight() * 2 / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        thirdPiece.setWillNotDraw(false);

        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 3);
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);

        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 3), container.getHeight() / 3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildStaggeredRowsLayout() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(firstPiece);
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - margin, margin),
                        new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, container.getWidth() / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() * 2 / 3), 0);
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 3), container.getHeight() * 2 / 3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyLayoutOne() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth() / 3, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, margin) }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        // Moves the piece right by one third, past the first cell.
        fourthPiece.setPosition(container.getWidth() / 3, 0);

        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, halfMargin) }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() * 2 / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() * 2 / 3 - halfMargin, container.getHeight() / 3 - margin),
                new PointF(margin, container.getHeight() / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        fifthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, halfMargin) }, container.getWidth() / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth()*2/3, container.getHeight() * 2 / 3);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyLayoutTwo() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth() / 3, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, container.getHeight() / 3);

        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - margin, margin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(halfMargin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        fifthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, halfMargin) }, container.getWidth() / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth()*2/3, container.getHeight() * 2 / 3);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyLayoutThree() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(margin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - margin),
                new PointF(margin, container.getHeight() / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth() / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, container.getHeight() * 2 / 3);

        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - margin, margin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        fifthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() * 2 / 3 - margin),
                new PointF(halfMargin, container.getHeight() * 2 / 3 - margin),
                new PointF(halfMargin, halfMargin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth() *2/3, container.getHeight() / 3);


        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyLayoutFour()
    {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - container.getHeight() / 3 + halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth(), container.getHeight() * 2 / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() * 2 / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyLayoutFive()
    {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin) }, container.getWidth() / 2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(container.getWidth()/2 - container.getWidth()/3 + halfMargin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(container.getWidth()/2 - container.getWidth()/3 + halfMargin, margin) }, container.getWidth() * 2 / 3, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyLayoutSix()
    {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin + halfMargin + halfMargin/2, margin), new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - halfMargin/2),
                new PointF(margin + halfMargin + halfMargin/2, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2),
                new PointF(container.getWidth() / 2 - margin, margin + halfMargin + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(container.getWidth()/2, halfMargin + halfMargin/2),
                new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + halfMargin/2, container.getHeight()/2 - margin),
                new PointF(container.getWidth()/2, halfMargin + halfMargin/2)}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight()/2);

        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin + halfMargin + halfMargin/2), new PointF(container.getWidth() / 2 - halfMargin - halfMargin/2, container.getHeight() / 2),
                new PointF(margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(margin, margin + halfMargin + halfMargin/2)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, 0);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void applyLayoutSeven()
    {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin + halfMargin + halfMargin/2, margin), new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - halfMargin/2),
                new PointF(margin + halfMargin + halfMargin/2, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, container.getHeight()/2 + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, margin + halfMargin + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin), new PointF(halfMargin, container.getHeight()/2) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin + halfMargin + halfMargin/2), new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 + halfMargin/2),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() - margin), new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, 0);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    public static void applyLayoutEight()
    {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, margin),
                new PointF(container.getWidth()/2 - halfMargin/2, container.getHeight()/2 - halfMargin),
                new PointF(margin, container.getHeight()/2 - halfMargin),
                new PointF(margin, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2),
                new PointF(container.getWidth() / 2 - margin, margin + halfMargin + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth()/2 - halfMargin/2, halfMargin),
                new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, container.getHeight()/2 - margin),
                new PointF(margin, container.getHeight()/2 - margin),
                new PointF(margin, halfMargin)}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight()/2);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    public static void applyLayoutNine()
    {
        container.setBackgroundColor(Color.WHITE);
        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin - halfMargin/2),
                new PointF(halfMargin, margin) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(container.getWidth() / 2, halfMargin/2),
                new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, container.getHeight() / 2 - margin),
                new PointF(margin + halfMargin + halfMargin/2, container.getHeight() / 2 - margin),
                new PointF(container.getWidth()/2, halfMargin/2)}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight()/2);


        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin - halfMargin/2),
                new PointF(margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(margin, margin) }, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, 0);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    // Each of the following builds three polygon-clipped photo slots inside the container
    public static void layoutFramesOne() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 2) - halfMargin),
                new PointF((container.getWidth() / 2 + halfMargin / 2), (container.getHeight() / 2) - halfMargin),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)
        }, container.getWidth(), container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF((container.getWidth() / 2 + halfMargin / 2), halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 2) - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), (container.getHeight() / 2) - margin),
                new PointF((container.getWidth() / 2 + halfMargin / 2), halfMargin)
        }, container.getWidth(), container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);

        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF((container.getWidth() / 2) - halfMargin - (halfMargin / 2), container.getHeight() / 2),
                new PointF(margin, container.getHeight() - margin - halfMargin - halfMargin / 2),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))
        }, container.getWidth() / 2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void layoutFramesTwo() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF((container.getWidth() / 2) - halfMargin - (halfMargin / 2), container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))
        }, container.getWidth() / 2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(firstPiece);


        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(container.getWidth() / 2, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)
        }, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0, 0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF((container.getWidth() / 2) - margin, margin + halfMargin + (halfMargin / 2)),
                new PointF((container.getWidth() / 2) - margin, container.getHeight() - margin),
                new PointF(halfMargin + (halfMargin / 2), container.getHeight() - margin),
                new PointF((container.getWidth() / 2) - margin, margin + halfMargin + (halfMargin / 2))
        }, container.getWidth() / 2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void layoutFramesThree() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin - (halfMargin / 2)),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight() / 2),
                new PointF(container.getWidth() - margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight() / 2)
        }, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0, 0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin + (halfMargin / 2))
        }, container.getWidth(), container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    // Each layout fills the container with polygon-masked pieces; software layers are used so the masks clip correctly.
    public static void buildCollageLayout01() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth()/2 - halfMargin, margin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()/4 - halfMargin / 2),
                new PointF(container.getWidth()/4 - halfMargin - (halfMargin / 2), container.getHeight()/2),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()*3/4 + halfMargin / 2),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)}, container.getWidth()/2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, margin),
                new PointF(container.getWidth()/2 - margin, margin),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight()*3/4 + halfMargin / 2),
                new PointF(container.getWidth()/4 + halfMargin + (halfMargin / 2), container.getHeight()/2),
                new PointF(halfMargin, container.getHeight()/4 - halfMargin / 2),
                new PointF(halfMargin, margin)}, container.getWidth()/2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth()/2,0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/4, halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - halfMargin - (halfMargin / 2), container.getHeight()/4),
                new PointF(container.getWidth()/4, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(halfMargin + (halfMargin / 2), container.getHeight()/4),
                new PointF(container.getWidth()/4, halfMargin + (halfMargin / 2))}, container.getWidth()/2, container.getHeight()/2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()/2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth()/4, container.getHeight()/4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout02() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(margin, container.getHeight() - halfMargin - margin - (halfMargin / 2)),
                new PointF(margin, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, container.getHeight() - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight() - margin),
                new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout03() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, halfMargin + margin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout04() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, container.getHeight() - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight() - margin),
                new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - halfMargin - (halfMargin / 2), container.getHeight()/2),
                new PointF(margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout05() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2),
                new PointF(container.getWidth()/2 - margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2)}, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2,0);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout06() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(0,container.getHeight()/2);

        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - halfMargin - (halfMargin / 2), container.getHeight()/2),
                new PointF(margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout07() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(margin, container.getHeight() - halfMargin - margin - (halfMargin / 2)),
                new PointF(margin, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2),
                new PointF(container.getWidth()/2 - margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2)}, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2,0);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(0,container.getHeight()/2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout08() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth()/2 - halfMargin, margin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()/2 - halfMargin),
                new PointF(margin, container.getHeight()/2 - halfMargin),
                new PointF(margin, margin)}, container.getWidth()/2, container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()/2));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, margin),
                new PointF(container.getWidth()/2 - margin, margin),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin),
                new PointF(halfMargin, container.getHeight()/2 - halfMargin),
                new PointF(halfMargin, margin)}, container.getWidth()/2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth()/2,0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, halfMargin),
                new PointF(container.getWidth()/2, halfMargin),
                new PointF(container.getWidth() - margin - margin, container.getHeight()/2 - margin),
                new PointF(margin, container.getHeight()/2 - margin),
                new PointF(margin, halfMargin)}, container.getWidth(), container.getHeight()/2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,container.getHeight()/2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout09() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight()/2 - halfMargin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin),
                new PointF(margin + halfMargin, margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth()/2 - margin, halfMargin),
                new PointF(container.getWidth()/2 - margin, container.getHeight()/2 - margin),
                new PointF(halfMargin, container.getHeight()/2 - margin),
                new PointF(halfMargin, halfMargin)}, container.getWidth()/2, container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth()/2,container.getHeight()/2);

        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + margin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()/2 + halfMargin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2,
                container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout10() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(margin, container.getHeight()/2 - halfMargin),
                new PointF(margin, margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, container.getHeight()/2 + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin, container.getHeight()/2 + halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(container.getWidth() - margin, halfMargin)}, container.getWidth(), container.getHeight()/2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,container.getHeight()/2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout11() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + halfMargin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin + halfMargin)}, container.getWidth()/2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin, margin),
                new PointF(container.getWidth()/2 - halfMargin, margin),
                new PointF(container.getWidth() - margin - halfMargin, container.getHeight() - margin),
                new PointF(container.getWidth()/2 + halfMargin, container.getHeight() - margin),
                new PointF(margin + halfMargin, margin)}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, margin),
                new PointF(container.getWidth()/2 - margin, margin),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin - halfMargin),
                new PointF(halfMargin, margin)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth()/2, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout12() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, margin),
                new PointF(container.getWidth() - margin, container.getHeight()/2),
                new PointF(container.getWidth()/2, container.getHeight() - margin),
                new PointF(margin, container.getHeight()/2),
                new PointF(container.getWidth()/2, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout13() {

        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, margin),
                new PointF(container.getWidth()*4/5, container.getHeight() - margin),
                new PointF(margin, container.getHeight()/3),
                new PointF(container.getWidth() - margin, container.getHeight()/3),
                new PointF(container.getWidth()/5, container.getHeight() - margin),
                new PointF(container.getWidth()/2, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout14() {

        container.setBackgroundColor(Color.WHITE);

        sixthPiece = new CircleMaskView(context, container.getWidth(), container.getHeight());
        sixthPiece.setWillNotDraw(false);
        sixthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(sixthPiece);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sixthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }
}
