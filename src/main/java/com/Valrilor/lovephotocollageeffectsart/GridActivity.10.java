package com.Valrilor.lovephotocollageeffectsart;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.Valrilor.lovephotocollageeffectsart.adapter.ColorAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.polygon.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.polygon.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.ScreenUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

public class GridActivity extends BaseFragmentPermissionActivity {
    private static CircleMaskView clipHelper;
    private static int margin = 10;
    private static int halfMargin = margin / 2;
    private static RelativeLayout container;
    private static Context context;
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static PolygonMaskView fifthPiece;
    private String gridType;
    private ImageView backgroundButton;
    private ImageView patternButton;
    private ImageView randomButton;
    private ImageView effectButton;
    private ImageView borderImage;
    private ImageView abcButton;
    private ImageView photoSix;
    private RecyclerView primaryRecycler;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Bitmap bitmapA;
    private Bitmap bitmapB;
    private Bitmap bitmapC;
    private Bitmap bitmapD;
    private long lastClickTime;
    private static RelativeLayout overlayLayout;
    private Boolean bitmapApplied = false;
    private RelativeLayout collageLayout;
    private RelativeLayout bottomLayout;
    private RecyclerView bottomRecycler;
    private int editMode = 0;
    private ImageView editIcon;
    private RelativeLayout cameraLayout;
    private int selectedIndex;
    private TextView titleText;
    private EditText textInput;
    private String textColor;
    private AutofitTextView autofitText;
    private String fontName;
    private ImageView alignButton;
    private ImageView circleButton;
    private Random random = new Random();
    private String[] fontFiles;
    private List<String> effectPaths;
    private EffectListAdapter effectAdapter;
    private GalleryAdapter effectItem;
    private String editedText;
    private String[] assetPaths;
    private InterstitialAd interstitialAd;
    private boolean toggled = false;
    private boolean adShown;
    private int canvasSize;
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        getIntent();
        setupToolbarTitle();
        adShown = false;
        // The collage is a square whose side is the full screen width, so the same value sets both
        // its width and height below.
        canvasSize = ScreenUtil.getScreenWidth(this);
        // margin and halfMargin are static and shared by every instance, so they are reset here
        // from density-independent values; the initial 10 and 5 apply only until the first
        // onCreate runs. For example, on a 2.0 density screen 8dp gives 16 px and 4dp gives 8 px.
        margin = ScreenUtil.dpToPx(this, 8.0f);
        halfMargin = ScreenUtil.dpToPx(this, 4.0f);
        // The pieces, clip helper, container and context are static, so they outlive this
        // activity. Clearing them here stops a new grid from reusing pieces left over from an
        // earlier one.
        context = this;
        firstBitmap = null;
        secondBitmap = null;
        bitmapA = null;
        bitmapB = null;
        bitmapC = null;
        bitmapD = null;
        firstPiece = null;
        secondPiece = null;
        thirdPiece = null;
        fourthPiece = null;
        fifthPiece = null;
        clipHelper = null;
        bitmapApplied = false;
        editIcon = new ImageView(this);
        editIcon.setImageResource(R.drawable.icreplace);
        editIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The edit icon carries the index of the piece it currently sits on as an
                    // Integer tag; without a tag the cast fails and the empty catch leaves the
                    // click doing nothing.
                    selectedIndex = (Integer) editIcon.getTag();
                    hidePanels();
                    cameraLayout.setVisibility(View.VISIBLE);
                    // editMode values: 0 normal editing, 1 text entry, 2 choosing gallery or
                    // camera. onKeyDown reads this value to decide what Back closes.
                    editMode = 2;
                    // While a chooser or text panel is open, the grid children stop taking clicks
                    // so a tap cannot start a second edit underneath.
                    setChildrenClickable(false);
                } catch (Exception e) {
                }
            }
        });
        collageLayout = (RelativeLayout) findViewById(R.id.rlphoto);
        RelativeLayout.LayoutParams collageParams = new RelativeLayout.LayoutParams(
                canvasSize, canvasSize);
        collageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        collageParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        collageLayout.setLayoutParams(collageParams);
        container = (RelativeLayout) findViewById(R.id.rlgrid);
        gridType = getIntent().getStringExtra("GridType");
        primaryRecycler = (RecyclerView) findViewById(R.id.rvselect);
        primaryRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        setupButtons();
        initTouchListener();
        loadFrames();
        loadEffectNames();
        AdView adView = (AdView) findViewById(R.id.adView);
        if (AppConfig.isAdsEnabled) {
            if (AppConfig.isTestMode) {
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
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                loadFrames();
            }
        });
        patternButton = (ImageView) findViewById(R.id.icpattern);
        patternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                loadPatterns();
            }
        });
        randomButton = (ImageView) findViewById(R.id.icrandom);
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                refreshSlotImages();
            }
        });
        effectButton = (ImageView) findViewById(R.id.iceffect);
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                showEffects();
            }
        });
        borderImage = (ImageView) findViewById(R.id.icsticker);
        borderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                loadStickers();
            }
        });
        abcButton = (ImageView) findViewById(R.id.icabc);
        abcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                loadTexts();
            }
        });
        photoSix = (ImageView) findViewById(R.id.ictext);
        photoSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                editMode = 1;
                titleText.setText(getResources().getString(R.string.addtext));
                bottomLayout.setVisibility(View.VISIBLE);
                bottomRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                autofitText.setText("");
                textInput.setText("");
                // The align button's tag holds the current alignment state and the circle button's
                // tag holds the shadow state; they are reset here so every new text starts centred
                // and without a shadow.
                alignButton.setTag(1);
                alignButton.setImageResource(R.drawable.iccentertextalignment);
                circleButton.setTag(0);
                circleButton.setImageResource(R.drawable.iccircle);
                // A zero radius clears any shadow left on the preview by an earlier text.
                autofitText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                setChildrenClickable(false);
                // Empty strings here and in the colour picker below appear to mean "keep the
                // current value", so picking a colour later leaves the font and the rest
                // unchanged.
                applyTextStyle("#ffffff", "fonts/Barrio_Regular.otf", "");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        cameraLayout = (RelativeLayout) findViewById(R.id.rlcamera);
        ((ImageView) findViewById(R.id.ivgallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayout.setVisibility(View.GONE);
                editMode = 0;
                titleText.setText(getResources().getString(R.string.editphoto));
                setChildrenClickable(true);
                try {
                    // 1 = pick from gallery
                    AppConfig.pickSource = 1;
                    if (ContextCompat.checkSelfPermission(GridActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 102 is shared by gallery, camera and save; the result
                        // handler tells them apart only through AppConfig.pickSource.
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                getString(R.string.permission_write_storage_rationale),
                                102);
                    } else {
                        // open the gallery picker
                        c.a.a.b_2.a(GridActivity.this, 0);
                    }
                } catch (Exception e) {
                    // Log.i throws on a null message, so an exception that has no message would
                    // escape this catch.
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });
        ((ImageView) findViewById(R.id.ivcamera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayout.setVisibility(View.GONE);
                editMode = 0;
                titleText.setText(getResources().getString(R.string.editphoto));
                setChildrenClickable(true);
                try {
                    // 2 = take with the camera
                    AppConfig.pickSource = 2;
                    if (ContextCompat.checkSelfPermission(GridActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                getString(R.string.permission_write_storage_rationale),
                                102);
                    } else {
                        // open the camera
                        c.a.a.b_2.b(GridActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        });
        bottomLayout = (RelativeLayout) findViewById(R.id.rltext);
        bottomRecycler = (RecyclerView) findViewById(R.id.rvtext);
        autofitText = (AutofitTextView) findViewById(R.id.afltext);
        textInput = (EditText) findViewById(R.id.edtext);
        ((ImageView) findViewById(R.id.ivchangetext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable userEdit) {
            }

            @Override
            public void beforeTextChanged(CharSequence inputText, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence inputText, int start, int before, int count) {
                // The preview mirrors the input on every keystroke, so the autofit view always
                // shows the current text, including an empty one.
                autofitText.setText(inputText.toString());
            }
        });
        ((ImageView) findViewById(R.id.ivchangefont)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();
                // Both font and colour panels reset the layout manager before replacing the
                // adapter, so each panel scrolls horizontally whichever one was open before.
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
                ColorAdapter colorAdapter = new ColorAdapter(colorPalette, GridActivity.this);
                bottomRecycler.setAdapter(colorAdapter);
                colorAdapter.setItemClickListener(new ColorAdapter.ColorItemListener() {
                    @Override
                    public void onItemClick(View view, String color) {
                        applyTextStyle(color, "", "");
                    }
                });
            }
        });
        alignButton = (ImageView) findViewById(R.id.ivalign);
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleAlignment();
            }
        });
        circleButton = (ImageView) findViewById(R.id.ivcircle);
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShadow();
            }
        });
        // Building the pieces is deferred to the first global layout because before that the
        // container has not been measured and any size read from it would be zero.
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so the grid is built only once, on the
                        // first layout pass, when the container has its real size; leaving it
                        // attached would rebuild the pieces on every later layout change.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // gridType comes from the "GridType" intent extra and is parsed on every
                        // branch; a missing extra or a non-numeric string throws here, and any
                        // value outside 0 to 59 builds no pieces at all.
                        if (Integer.parseInt(gridType) == 0) {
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
                            layoutThreeRows();
                        } else if (Integer.parseInt(gridType) == 9) {
                            layoutThreeColumns();
                        } else if (Integer.parseInt(gridType) == 10) {
                            layoutHalfWithTwoQuartersRight();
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
                            layoutStackedPanels();
                        } else if (Integer.parseInt(gridType) == 21) {
                            layoutLeftSplitPanels();
                        } else if (Integer.parseInt(gridType) == 22) {
                            layoutQuadPanels();
                        } else if (Integer.parseInt(gridType) == 23) {
                            layoutRightSplitPanels();
                        } else if (Integer.parseInt(gridType) == 24) {
                            layoutThirdsPanels();
                        } else if (Integer.parseInt(gridType) == 25) {
                            layoutSideBySidePanels();
                        } else if (Integer.parseInt(gridType) == 26) {
                            layoutThirdsSplitPanels();
                        } else if (Integer.parseInt(gridType) == 27) {
                            buildTopWideMiddleLayout();
                        } else if (Integer.parseInt(gridType) == 28) {
                            buildLeftColumnLayout();
                        } else if (Integer.parseInt(gridType) == 29) {
                            buildLeftTallRightSplitLayout();
                        } else if (Integer.parseInt(gridType) == 30) {
                            buildTopHalvesMiddleLayout();
                        } else if (Integer.parseInt(gridType) == 31) {
                            buildTopWideBottomSplitLayout();
                        } else if (Integer.parseInt(gridType) == 32) {
                            buildCenterRowLayout();
                        } else if (Integer.parseInt(gridType) == 33) {
                            buildRightTopMixLayout();
                        } else if (Integer.parseInt(gridType) == 34) {
                            applyLayoutOne();
                        } else if (Integer.parseInt(gridType) == 35) {
                            applyLayoutTwo();
                        } else if (Integer.parseInt(gridType) == 36) {
                            applyLayoutThree();
                        } else if (Integer.parseInt(gridType) == 37) {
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
                            layoutFramesOne();
                        } else if (Integer.parseInt(gridType) == 44) {
                            layoutFramesTwo();
                        } else if (Integer.parseInt(gridType) == 45) {
                            layoutFramesThree();
                        } else if (Integer.parseInt(gridType) == 46) {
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
        setupInterstitialAd();
    }

    private boolean flip;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves in layers: in mode 1 it ends text entry, in mode 2 it closes the chooser,
        // and only in mode 0 does it leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode == 0) {
                adShown = false;
                // When an interstitial is ready it is shown and the event is consumed, so the
                // activity is not finished here; leaving then depends on the ad's own handling.
                // adShown is cleared first so that handling treats this as a Back and not a save.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    return true;
                }
                finish();
            } else if (editMode == 1) {
                // The typed text is committed before the panel is hidden, so pressing Back keeps
                // the text and does not discard it.
                finishTextEditing();
                editMode = 0;
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(getResources().getString(R.string.editphoto));
                setChildrenClickable(true);
                // Returning false here still stops the default Back handling, because
                // super.onKeyDown is not reached, so the activity stays open.
                return false;
            } else if (editMode == 2) {
                editMode = 0;
                cameraLayout.setVisibility(View.GONE);
                setChildrenClickable(true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // An empty grantResults array means the request was interrupted; it is handled
                // like a denial, and nothing runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pickSource: 1 gallery, 2 camera, 3 save the collage
                    if (AppConfig.pickSource == 1) {
                        c.a.a.b_2.a(this, 0);
                    } else if (AppConfig.pickSource == 2) {
                        c.a.a.b_2.b(this, 0);
                    } else if (AppConfig.pickSource == 3) {
                        // Value 3 resumes a save that was waiting for storage permission.
                        new SaveImageTask().execute();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The background step does no work and returns an empty string; the file is actually written
     * on the main thread in onPostExecute, through onPhotoSaved.
     */
    class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // The edit panels are hidden before saving, presumably so they do not end up in the
            // saved image.
            hidePanels();
        }

        @Override
        protected String doInBackground(Void... unused) {
            String answer = "";
            return (answer);
        }

        @Override
        protected void onPostExecute(String photo) {
            onPhotoSaved(photo);
        }

        protected void onPhotoSaved(String photo) {

            // An empty path from saveCollageToFile signals failure; a null return would throw on
            // equals.
            outputPath = saveCollageToFile();
            if (outputPath.equals("")) {
                Toast.makeText(GridActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // When an interstitial is loaded, SaveActivity is not started from here; moving on
                // to it is left to the ad's own handling. outputPath is kept in a field for that
                // reason.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // The next interstitial is requested before SaveActivity opens, so one may be
                    // ready for a later save or for Back.
                    loadAd();
                    Intent intent = new Intent().setClass(GridActivity.this, SaveActivity.class);
                    // The saved file path is passed as the intent data, in the form returned by
                    // saveCollageToFile.
                    intent.setData(Uri.parse(outputPath));
                    startActivity(intent);
                }
            }
        }
    }
}
