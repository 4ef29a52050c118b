/*
 * Runs a free-form collage editor: a square canvas as wide as the screen holds a background image
 * and a stack of EditableLayerView layers for photos, stickers, text art and typed text. Bottom
 * buttons fill one shared RecyclerView with asset thumbnails. A click on a thumbnail either
 * replaces the background or adds a layer, while an effect thumbnail hands one overlay bitmap to
 * every layer. The editMode field (0 canvas, 1 text panel, 2 add-photo chooser) decides how back,
 * the toolbar home button and the confirm menu item behave, and dispatchTouchEvent picks the
 * touched layer and opens text layers on a double tap. New photos pass from the image picker
 * through a uCrop screen into handleCropResult. Saving runs SaveCollageTask once storage
 * permission is granted, then shows an interstitial ad or opens SaveActivity with the saved path.
 */
package com.Valrilor.lovephotocollageeffectsart;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Valrilor.lovephotocollageeffectsart.adapter.ColorAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.FontAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapScaler;
import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.EditableLayerView;
import com.Valrilor.lovephotocollageeffectsart.view.ScreenUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import app.loader.ImagePicker;
import app.loader.LoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class FreeStyleActivity extends BasePermissionActivity 
{
    /**
     * Path returned by the last save; onAdClosed reads it after an ad so SaveActivity gets the
     * file just written. The empty string means the save failed.
     */
    private String savedPath;
    /**
     * assetNames is shared by every thumbnail loader and holds the asset paths of the list shown
     * last; fontFiles holds font asset paths with the fonts/ prefix; colorPalete is the fixed list
     * of hex colors offered for text.
     */
    private String[] assetNames,fontFiles, colorPalete;
    /**
     * Current text style as last set by applyTextStyle; addTextLayer and the confirm branch copy
     * these into the layer so it can be reopened later with the same settings.
     */
    private String textColor, fontPath, currentText;

    /**
     * toolbarOffset is 50dp in pixels, taken off touch y; screenSize is the screen width in
     * pixels, used for the square canvas and to size new layers to half of it.
     */
    private int toolbarColor, toolbarOffset, toolbarWidgetColor, screenSize;
    private String toolbarTitle;

    /**
     * Adapters of the shared selectList; each loader replaces the one in use and registers its
     * click listener again.
     */
    private EffectListAdapter effectAdapter;
    private GalleryAdapter thumbAdapter;

    private RelativeLayout photoLayer,cameraLayer,textLayer;
    private RecyclerView selectList, textList;
    private AutofitTextView textPreview;
    private EditText textInput;
    private InterstitialAd interstitialAd;
    /**
     * loading chooses between the progress icon and the confirm item in onPrepareOptionsMenu;
     * saveAfterAd tells onAdClosed whether to open SaveActivity or finish; touchedChild carries
     * from ACTION_DOWN to ACTION_UP whether any layer was hit.
     */
    private boolean loading, saveAfterAd, touchedChild;
    private ImageView backgroundView,backgroundButton,patternButton,effectButton,stickerButton,textArtButton,textButton,
    addPhotoButton,alignButton,circleButton;
    /**
     * Double-tap state: a first hit on a layer's content sets tapPending and records this time; a
     * second hit within 300 ms opens a text layer for editing.
     */
    private long lastTapTime;

    private TextView titleView;

    private boolean tapPending = false;

    /**
     * 0 is the plain canvas, 1 the text panel (textLayer), 2 the add-photo chooser (cameraLayer);
     * back, home and the confirm item act differently in each.
     */
    private int editMode = 0;

    public FreeStyleActivity()
    {
        // Palette shown by ColorAdapter; every entry must be a form Color.parseColor accepts,
        // because applyTextStyle parses the picked value directly.
        colorPalete = new String[]
        {"#ffffff", "#000000", "#e60012", "#499157", "#f44444", "#d38f23", "#0099cc", "#f9d1fa", "#c3e2cc", "#50e3c2", "#f24c4c",
        "#ffa0f5", "#3ebde0", "#f8d9f7", "#e3ac55", "#00cc9e", "#cc5200", "#8b00cc", "#cc008b", "#a3cc00"};
        // True until setupToolbar runs, so a menu prepared before then shows the loader instead of
        // the confirm item.
        loading = true;
    }

    private void loadFontList()
	{
	    try
		{
	        // Asset listing gives bare file names; the loop below adds the fonts/ prefix so each
	        // entry is a full path for Typeface.createFromAsset. Each call lists afresh, so
	        // prefixes do not pile up.
	        fontFiles = this.getAssets().list("fonts");
	    }
	    catch (IOException e) 
		{
	        e.printStackTrace();
	    }
        if(fontFiles!=null)
        {
        	for(int f=0;f<fontFiles.length;f++)
	        {
	    	   fontFiles[f]="fonts/"+fontFiles[f]; 
	        }
        	// A picked font changes only the typeface, because the empty color and text arguments
        	// leave those untouched in applyTextStyle.
        	FontAdapter fontAdapter=new FontAdapter(fontFiles, this);
		    textList.setAdapter(fontAdapter);
		    fontAdapter.setItemClickListener(new FontAdapter.FontItemListener() 
		    {
				@Override
				public void onItemClick(View itemView, String fontPath) 
				{
					applyTextStyle("", fontPath,"");
				}
	        });
        }
    }

    private void hideKeyboard()
    {
    	// Only a focused view's window token can dismiss the keyboard; with nothing focused the
    	// call is skipped.
    	View view = FreeStyleActivity.this.getCurrentFocus();
		if (view != null) 
		{
		    	InputMethodManager inputManager = (InputMethodManager) FreeStyleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		    	inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
    }

    private UCrop configureCrop(UCrop options) 
    {
        // Keeps the source image's aspect ratio and caps the cropped output at 1440 pixels on each
        // side.
        return options.useSourceImageAspectRatio().withMaxResultSize(1440, 1440);
    }

    private void addImageLayer(Bitmap photo)
    {
        // Each new layer is added last, so it sits above all existing layers; it matches the
        // canvas size and aligns top and bottom to R.id.image.
        EditableLayerView view=new EditableLayerView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoLayer.addView(view, layoutParams);

        Bitmap cropBitmap=null;
        // Fits the longer side to half the screen width and scales the other to keep the aspect
        // ratio, with integer math evaluated left to right. With screenSize 1080, a 2000x1500
        // photo becomes 540x405 (540*1500/2000 = 405), and a 1500x2000 one becomes 405x540.
        if(photo.getWidth() >= photo.getHeight())
        {
            cropBitmap = BitmapScaler.scale(photo, screenSize / 2, screenSize/2*photo.getHeight()/photo.getWidth());
        }
        else
        {
            cropBitmap = BitmapScaler.scale(photo,  screenSize/2*photo.getWidth()/photo.getHeight(),screenSize / 2);
        }
        // Photo layers are the only ones marked with setEffect here; sticker, text-art and
        // typed-text layers skip this call.
        view.setEffect(true);
        view.setBitmap(cropBitmap,true);
        // The isimage tag separates photo layers from typed-text layers (tag text) and asset
        // layers, which are tagged with their thumbnail path.
        view.setTag("isimage");
    }

    private void startCrop(File imageFile)
    {
        // The crop result goes to one fixed name in the cache directory, so each crop overwrites
        // the previous file; handleCropResult reads it back through UCrop.getOutput.
        String outputFile = new File(getCacheDir(),AppConfig.croppedFileName).toString();
        Uri sourceUri = Uri.fromFile(imageFile);
        Uri destinationUri = Uri.fromFile(new File(outputFile));

        UCrop options = UCrop.of(sourceUri, destinationUri);
        options = this.configureCrop(options);
        options = this.withJpegOptions(options);

        // Opens the crop screen for a result, which onActivityResult receives under
        // UCrop.REQUEST_CROP.
        options.start(this);
    }

    private void addToGallery(String filePath)
    {
        // Registers the saved JPEG in MediaStore by its file path so gallery apps list it;
        // saveCollage has already written the file.
        ContentValues newValues = new ContentValues();
        newValues.put(MediaStore.MediaColumns.DATA, filePath);
        newValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");  
        FreeStyleActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newValues);
    }
    
    /**
     * An empty string for any argument keeps the current value, so callers can change one
     * attribute at a time. The text branch also fills textInput, whose watcher copies it into
     * textPreview again.
     */
    private void applyTextStyle(String fontColor, String fontType, String fontText)
    {
        if(!fontText.equals(""))
        {
            textPreview.setText(fontText);
            textInput.setText(fontText);
            currentText = fontText;
        }
        
        if(!fontColor.equals(""))
        {
            // Color.parseColor throws on a value it cannot parse, so fontColor must be a color
            // string like those in colorPalete.
            textPreview.setTextColor(Color.parseColor(fontColor));
            textColor = fontColor;
        }
        
        if(!fontType.equals(""))
        {
            // fontType is an asset path, such as the fonts/ entries built in loadFontList.
            textPreview.setTypeface(Typeface.createFromAsset(getAssets(), fontType));
            fontPath = fontType;
        }
    }

    private UCrop withJpegOptions(UCrop options)
    {
        // Makes uCrop write the cropped image as JPEG.
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return options.withOptions(cropOptions);
    }

    private void applyEffectToLayers(Bitmap effect)
    {
    	// Passes the same effect bitmap, or null, to every layer; children that are not layers are
    	// skipped, and a failure on one layer is logged without stopping the rest.
    	for (int v = 0;v < photoLayer.getChildCount();v++)
		{
			try
			{
		        if (photoLayer.getChildAt(v) instanceof EditableLayerView)
		        {
					((EditableLayerView) photoLayer.getChildAt(v)).setEffectBitmap(effect);
				}
            }
			catch (Exception e) 
			{
			    Log.i("Photos to Collage", e.getMessage());
		    }
		}
    }

    private void showBackground(String filePath)
    {
        // Thumbnail paths carry a thumb_ marker; removing it names the full-size asset, which is
        // loaded downsampled toward 1440x1440. For example backgrounds/thumb_background_00001.jpg
        // loads backgrounds/background_00001.jpg.
        Bitmap background = BitmapLoader.loadSampledAsset(this, new int[]
        {1440, 1440}, filePath.replace("thumb_", ""));
        backgroundView.setImageBitmap(background);
    }
    
    private void setEditingEnabled(boolean enabled)
    {
        // Locks the toolbar buttons and the canvas while the text panel or the photo chooser is
        // open; the align and circle buttons inside the text panel are not touched.
        backgroundButton.setClickable(enabled);
        stickerButton.setClickable(enabled);
        effectButton.setClickable(enabled);
        patternButton.setClickable(enabled);
        textButton.setClickable(enabled);
        textArtButton.setClickable(enabled);
        addPhotoButton.setClickable(enabled);
        photoLayer.setClickable(enabled);
    }
    /**
     * Toolbar colors and title may come as uCrop extras on the starting intent; missing extras
     * fall back to uCrop's own color resources and the editphoto string. This must run after
     * setContentView, because setupToolbar looks up the toolbar view.
     */
    @SuppressLint("PrivateResource") private void readToolbarOptions(Intent intent)
    {
        // 50dp in pixels, the amount dispatchTouchEvent takes off touch y before testing layer
        // rectangles.
        toolbarOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : this.getResources().getString(R.string.editphoto);
        setupToolbar();
    }

    private void addTextLayer(Bitmap textBitmap)
    {
        EditableLayerView view=new EditableLayerView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoLayer.addView(view, layoutParams);
        // The layer gets the rendered snapshot plus the text, color, font, alignment and shadow
        // values that produced it, so a later double tap can put the editor back in the same
        // state.
        view.setBitmap(textBitmap,true);
        view.setTag("text");
        view.setColor(textColor);
        view.setFont(fontPath);
        view.setText(currentText);
        // The align and circle button tags hold the editor's current choices as Integers: align 1
        // center, 2 left, 3 right; circle 0 off, 1 on.
        view.setAlign((int)alignButton.getTag());
        view.setCircle((int)circleButton.getTag());
    }

    private void addTextImageLayer(String filePath)
    {
        EditableLayerView view=new EditableLayerView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoLayer.addView(view, layoutParams);
        // Text-art assets load downsampled toward 720x720 and are then fitted to half the screen
        // width, as photos are.
        Bitmap assetBitmap = BitmapLoader.loadSampledAsset(this, new int[]
        {720,720},filePath.replace("thumb_", ""));
        Bitmap artBitmap;
        if(assetBitmap.getWidth() >= assetBitmap.getHeight())
        {
            artBitmap = BitmapScaler.scale(assetBitmap, screenSize / 2, screenSize/2*assetBitmap.getHeight()/assetBitmap.getWidth());
        }
        else
        {
            artBitmap = BitmapScaler.scale(assetBitmap,  screenSize/2*assetBitmap.getWidth()/assetBitmap.getHeight(),screenSize / 2);
        }
        view.setBitmap(artBitmap,true);
        // Tagged with its thumbnail path, which names the asset the layer shows.
        view.setTag(filePath);
    }
    
    private void handleCropResult(Intent result)
    {
        // getOutput gives the destination Uri passed to UCrop.of in startCrop; null means there is
        // nothing to add.
        final Uri resultUri = UCrop.getOutput(result);

        if(resultUri != null)
		{
		    File cropFile = new File(resultUri.getPath());
		    Bitmap cropBitmap = BitmapLoader.loadSampledFile(this, new int[]
			{1440, 1440},cropFile.getAbsolutePath());
		    // The second argument scales with the screen width; on a 1080-pixel screen it is 1080
		    // / 60 = 18.
		    Bitmap cropResult = AppConfig.decorateBitmap(cropBitmap, screenSize / 60);
		    addImageLayer(cropResult);
		}
    }

    private void addOverlayLayer(String filePath)
    {
        EditableLayerView view=new EditableLayerView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoLayer.addView(view, layoutParams);

        // Stickers and snaps load downsampled toward 512x512 before being fitted to half the
        // screen width.
        Bitmap assetBitmap = BitmapLoader.loadSampledAsset(this,
                new int[]
        {512,512}, filePath.replace("thumb_", ""));
        Bitmap artBitmap;
        if(assetBitmap.getWidth() >= assetBitmap.getHeight())
        {
            artBitmap = BitmapScaler.scale(assetBitmap, screenSize / 2, screenSize/2*assetBitmap.getHeight()/assetBitmap.getWidth());
        }
        else
        {
            artBitmap = BitmapScaler.scale(assetBitmap,  screenSize/2*assetBitmap.getWidth()/assetBitmap.getHeight(),screenSize / 2);
        }
        view.setBitmap(artBitmap,true);
        view.setTag(filePath);
    }
    
    private void logCropError(Intent result)
    {
        // Only logs; the user sees no message when cropping fails.
        Log.i("Photos to Collage", UCrop.getError(result).getMessage());
    }

    private void applyEffect(String filePath)
    {
        // A path containing effect_00001 passes null to every layer instead of a bitmap. Any other
        // thumbnail is mapped to its full asset by dropping thumb_ and turning jpg into png, so
        // effects/thumb_effect_00005.jpg becomes effects/effect_00005.png.
        if(filePath.contains("effect_00001"))
        {
            applyEffectToLayers(null);
        }
        else
        {
            Bitmap effectScaled = BitmapLoader.loadSampledAsset(FreeStyleActivity.this, new int[]
            {512,512}, filePath.replace("thumb_", ""). replace("jpg","png"));
            applyEffectToLayers(effectScaled);
        }
    }
    
    private void cycleAlignment()
    {
    	// Cycles center (tag 1) to left (2) to right (3) and back to center, changing the preview
    	// gravity, icon and tag together. A tag outside 1 to 3 matches no branch and nothing
    	// changes.
    	if (alignButton.getTag().equals(1))
		{
		    textPreview.setGravity(Gravity.LEFT);
		    alignButton.setImageResource(R.drawable.icalignleft);
		    alignButton.setTag(2);
	    }
		else if (alignButton.getTag().equals(2))
		{
	        textPreview.setGravity(Gravity.RIGHT);
	        alignButton.setImageResource(R.drawable.icalignright);
	        alignButton.setTag(3);
	    }
		else if (alignButton.getTag().equals(3))
        {
            textPreview.setGravity(Gravity.CENTER);
	        alignButton.setImageResource(R.drawable.iccentertextalignment);
	        alignButton.setTag(1);
	    }
    }

    private void toggleCircleShadow()
    {
    	// Tag 0 means no shadow and 1 a white shadow offset 4 pixels right and down; each click
    	// flips between them.
    	if (circleButton.getTag().equals(0))
		{
		    circleButton.setImageResource(R.drawable.iccirclepressed);
		    circleButton.setTag(1);
		    textPreview.setShadowLayer(1.6f, 4, 4, Color.WHITE);
	    }
		else if (circleButton.getTag().equals(1))
		{
	        circleButton.setTag(0);
	        circleButton.setImageResource(R.drawable.iccircle);
	        textPreview.setShadowLayer(0, 0, 0, Color.WHITE);
	    }
    }

    private void setupInterstitialAd()
    {
        // onAdClosed is where flow goes on after an ad: to SaveActivity when the ad followed a
        // save, otherwise finishing the activity, which is the exit path from back and home.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialads));
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                if (saveAfterAd)
                {
                    // Requests the next ad before leaving, so a later save or exit can show one.
                    loadInterstitialAd();
                    Intent saveActivity = new Intent().setClass(FreeStyleActivity.this, SaveActivity.class);
                    saveActivity.setData(Uri.parse(savedPath));
                    startActivity(saveActivity);
                }
                else
                {
                    finish();
                }
            }

        });
        loadInterstitialAd();
    }

    private void loadInterstitialAd()
    {
        // With ads off no request is made, so callers find no loaded ad and take their no-ad
        // branch.
        if (AppConfig.adsEnabled)
        {
            if (AppConfig.testMode)
            {
                // In test mode the emulator and this device are registered as test devices before
                // the request.
                final String device = AppConfig.getTestDeviceId(this);
                AdRequest request = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(device)
                .build();
                interstitialAd.loadAd(request);
            }
            else
            {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private void setupThumbnailListener()
    {
        thumbAdapter.setItemClickListener(new GalleryAdapter.GalleryItemListener()
        {
			@Override
			public void onItemClick(View itemView, String filePath)
			{
			    // Clicks are ignored while the text panel or the photo chooser is open. The path
			    // is matched by substring in the order written, so the first marker found decides
			    // whether it replaces the background or adds a layer.
			    if(textLayer.getVisibility()==View.GONE&&cameraLayer.getVisibility()==View.GONE)
			    {
			        if(filePath.contains("thumb_background_"))
    				{
    				    showBackground(filePath);
    			    }
    				else if(filePath.contains("sticker_"))
    				{
    				    addOverlayLayer(filePath);
    			    }
    				else if(filePath.contains("text_"))
    				{
    				    addTextImageLayer(filePath);
    			    }
    				else if(filePath.contains("snap_"))
    				{
    				    addOverlayLayer(filePath);
    			    }
					else if(filePath.contains("pattern_"))
    				{
    				    showBackground(filePath);
    			    }
			    }
			}
        });
    }

    private void setupEffectListener()
    {
        effectAdapter.setItemClickListener(new EffectListAdapter.EffectListener()
			{
			    @Override
			    public void onItemClick(View itemView, String filePath)
				{
					if(textLayer.getVisibility()==View.GONE&&cameraLayer.getVisibility()==View.GONE)
					{
						// Only thumbnails with thumb_effect_ in their path are applied.
						if(filePath.contains("thumb_effect_"))
						{
							applyEffect(filePath);
						}
					}
			    }
			});
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setTextColor(toolbarWidgetColor);
        titleView.setText(toolbarTitle);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), AppConfig.titleFontPath));

        // mutate gives this drawable its own state, so tinting it does not recolor other users of
        // the same resource.
        Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross).mutate();
        closeIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(closeIcon);

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null)
		{
		    // The title is shown in the custom titleView instead of the action bar's own title.
		    actionBar.setDisplayShowTitleEnabled(false);
		}
		// Ends the loading state set in the constructor; the confirm item appears the next time
		// the menu is prepared.
		loading=false;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev)
	{
        // Layer hit-testing runs only on the plain canvas; the event is always passed on to super
        // afterwards, so normal view handling still happens.
        if(textLayer.getVisibility()==View.GONE&&cameraLayer.getVisibility()==View.GONE)
        {
            if(ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                touchedChild = false;
    	        int touchedX = (int) ev.getX();
    	        // Touch coordinates are in the window's frame; the toolbar offset is taken off y
    	        // so they can be compared with layer rectangles in the canvas frame.
    	        int touchedY =  (int) ev.getY() - toolbarOffset;

                // walk the layers from top to bottom; a double tap on a text layer opens it for editing
                for (int v = photoLayer.getChildCount()-1;v >=0;v--)
                {
                    // Reset for each layer; set when the touch falls inside this layer's content
                    // rectangle.
                    boolean hitContent = false;
                    try
                    {
                        if (photoLayer.getChildAt(v) instanceof EditableLayerView)
                        {
	                        EditableLayerView childView = (EditableLayerView)photoLayer.getChildAt(v);

							// The side controls count only on a focused layer. Hitting one marks
							// the touch as on a layer and stops the search without changing focus
							// or the tap state.
							if (childView.isOnLeftControl(touchedX, touchedY)&&childView.isFocusable())
							{
							    touchedChild = true;
							    break;
						    }

							if (childView.isOnRightControl(touchedX, touchedY)&&childView.isFocusable())
							{
							    touchedChild = true;
							    break;
					        }
                        
							// Content hits count for focused and unfocused layers alike.
							if (childView.getContentRect().contains(touchedX, touchedY))
							{
							    hitContent = true;
							    touchedChild = true;
						    }

							// A touch inside a layer's content moves focus to it: every other
							// layer loses focus, and this one is brought to the front. The search
							// stops at this layer, so lower layers under the same point are left
							// as they are.
							if (hitContent)
							{
							    // Skipped when the layer already has focus, so its place in the
							    // stack stays as it is.
							    if (!childView.isFocusable())
							    {
								    clearChildFocus();
								    childView.setFocusable(true);
									childView.bringToFront();
								}
							    // A second content hit within 300 ms of the first completes a
							    // double tap; after 300 ms the else branch treats it as a new
							    // first tap. The second hit need not be on the same layer as the
							    // first.
							    if (tapPending && System.currentTimeMillis() - lastTapTime <= 300)
							    {
								    tapPending = false;

									// Only layers with non-empty text open the editor; for any
									// other layer the double tap is used up and nothing opens.
									if (!childView.getText().equals(""))
									{
									    // Switches to mode 1 and marks this layer as editing; the
									    // confirm item later writes the new text into the first
									    // layer found in edit mode.
									    titleView.setText(getResources().getString(R.string.edittext));
									    editMode=1;
									    childView.setEdit(true);
									    textLayer.setVisibility(View.VISIBLE);
									    textList.setVisibility(View.GONE);
									    textInput.setVisibility(View.VISIBLE);
										// Copies the layer's saved alignment and shadow into the
										// button tags and the preview, with the same tag meanings
										// as cycleAlignment and toggleCircleShadow.
										alignButton.setTag(childView.getAlign());
											textInput.requestFocus();
					
											if (alignButton.getTag().equals(1))
											{
												textPreview.setGravity(Gravity.CENTER);
												alignButton.setImageResource(R.drawable.iccentertextalignment);
											}
											else if (alignButton.getTag().equals(2))
											{
												textPreview.setGravity(Gravity.LEFT);
												alignButton.setImageResource(R.drawable.icalignleft);
										    }
											else if(alignButton.getTag().equals(3))
											{
											textPreview.setGravity(Gravity.RIGHT);
											alignButton.setImageResource(R.drawable.icalignright);
									    }
					
					
											circleButton.setTag(childView.getCircle());

											if (circleButton.getTag().equals(0))
											{
											    circleButton.setImageResource(R.drawable.iccircle);
											    textPreview.setShadowLayer(0, 0, 0, Color.WHITE);
										    }
											else if (circleButton.getTag().equals(1))
											{
										circleButton.setImageResource(R.drawable.iccirclepressed);
										textPreview.setShadowLayer(1.6f, 4, 4, Color.WHITE);
								    		}
					
											// Loads the layer's color, font and text; the text
											// also goes into textInput, so the user edits the
											// existing wording.
											applyTextStyle(childView.getColor(), childView.getFont(), childView.getText());
					
										InputMethodManager i =(InputMethodManager)FreeStyleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
										i.showSoftInput(textInput,InputMethodManager.SHOW_IMPLICIT);
									}
								}
 							    else
							    {
								    tapPending = true;
								    lastTapTime = System.currentTimeMillis();
								}
								// Stops at the first content hit, which is the topmost layer under
								// the touch.
								break;
							}
    	   				}
                    }
                    catch(Exception e)
                    {
                        Log.i("Photos to Collage",e.getMessage());
                    }
                }
    	    }
            
			if (ev.getAction() == MotionEvent.ACTION_UP)
			{
			    // A touch that hit no layer on ACTION_DOWN takes focus from all layers when the
			    // finger lifts.
			    if(!touchedChild)
			        clearChildFocus();
			}
        }
        return super.dispatchTouchEvent( ev );
    }
    
    private void saveWithPermission()
    {
        try
        {
            // Records the save so onRequestPermissionsResult can resume it if the permission
            // dialog is shown.
            AppConfig.pendingAction=3;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                // Request code 102 is shared by the gallery, camera and save paths; pendingAction
                // tells them apart.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getString(R.string.permission_write_storage_rationale),102);
            }
            else
            {
                new SaveCollageTask().execute();
            }
        }
        catch(Exception e)
        {
            Log.i("Photos to Collage",e.getMessage());
        }

    }
    
    //save collage
    private String saveCollage()
    {
        String savedFilePath = "";
        // Renders the whole canvas, background and layers, through its drawing cache. The bitmap
        // is compressed before the finally block disables the cache, since disabling it releases
        // the cache bitmap.
        photoLayer.setDrawingCacheEnabled(true);
        photoLayer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = photoLayer.getDrawingCache();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        // The name is an eight-digit date, then the current time in milliseconds, then .jpg.
        String fileName = dateFormatter.format(new Date())+ String.valueOf(System.currentTimeMillis())+ ".jpg";
        File folder = new File(getSaveDirectory());

        if (!folder.exists())
        {
            folder.mkdirs();
        }

        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Encoded at quality 100 into memory first, then written to the file in one write.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(folder.getAbsolutePath()
                              + File.separator + fileName);
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
                fo.flush();
            }
            // Set only after the write succeeds; an exception before this point leaves the empty
            // string, which onSaveFinished reports as a failed save.
            savedFilePath = folder.getAbsolutePath() + File.separator + fileName;
            
            // A failed gallery insert is logged, but the save still counts as done, since the file
            // exists.
            try
            {
                addToGallery(savedFilePath);
            }
            catch(Exception e)
            {
                Log.i("Photos to Collage",e.getMessage());
            }
        }
        catch (Exception e)
        {
            Log.i("Photos to Collage",e.getMessage());
        }
        finally
        {
            photoLayer.setDrawingCacheEnabled(false);
        }

        return savedFilePath;
    }
    
    /**
     * Uses Pictures/<albumDirName> on mounted external storage. Otherwise it uses the app's private
     * files directory.
     */
    private String getSaveDirectory()
    {
        String saveDirName;
        // Only builds the path; saveCollage creates the folder when it is missing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            try
            {
                saveDirName = Environment.getExternalStorageDirectory()
                + File.separator
                + "Pictures"
                + File.separator + AppConfig.albumDirName;
            }
            catch(Exception e)
            {
                saveDirName = Environment.getExternalStorageDirectory()
                + File.separator
                + AppConfig.albumDirName;
            }
        }
        else
        {
            saveDirName = FreeStyleActivity.this.getFilesDir()
            + File.separator + AppConfig.albumDirName;
        }
        return saveDirName;
    }

    private void clearChildFocus()
    {
        // Unfocuses every layer; dispatchTouchEvent then focuses the chosen one, so after a new
        // selection only that layer is focused.
        for (int v = 0;v <photoLayer.getChildCount();v++)
        {
            try
            {
                if (photoLayer.getChildAt(v) instanceof EditableLayerView)
                {
                    photoLayer.getChildAt(v).setFocusable(false);
                }
            }
			catch(Exception e)
			{
			    Log.i("Photos to Collage",e.getMessage());
		    }
        }
    }
    
    private void disableChildEdits()
	{
		// Ends edit mode on every layer; used when the text panel closes without writing into a
		// layer.
		for (int v = 0;v<photoLayer.getChildCount();v++)
		{
		        try
				{
		            if (photoLayer.getChildAt(v) instanceof EditableLayerView)
		            {
						((EditableLayerView)photoLayer.getChildAt(v)).setEdit(false);
					}
		        }
				catch(Exception e)
				{
		            Log.i("Photos to Collage",e.getMessage());
	            }
			}
    }

    private void loadBackgroundThumbs()
    {
        try
        {
            // Only files with thumb_ in the name are listed, each given its folder prefix so the
            // path loads as an asset and can later be stripped of thumb_ for the full image.
            assetNames = this.getAssets().list("backgrounds");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if(assetNames != null)
        {
            List<String> thumbPaths = new ArrayList<String>();
            for (String n : assetNames)
            {
                if (n.contains("thumb_"))
                {
                    thumbPaths.add("backgrounds/" + n);
                }
            }

            assetNames = thumbPaths.toArray(new String[thumbPaths.size()]);

            // A new adapter replaces whatever the shared list showed, so its click listener has to
            // be set again.
            thumbAdapter = new GalleryAdapter(assetNames, this);
            selectList.setAdapter(thumbAdapter);
            setupThumbnailListener();
        }
    }

    private void loadPatternThumbs()
    {
        try
        {
            // Same filtering as the backgrounds list, from the patternfull folder; clicks reach
            // showBackground through the pattern_ marker.
            assetNames = this.getAssets().list("patternfull");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if(assetNames != null)
        {
            List<String> thumbPaths = new ArrayList<String>();
            for (String n : assetNames)
            {
                if (n.contains("thumb_"))
                {
                    thumbPaths.add("patternfull/" + n);
                }
            }
            assetNames = thumbPaths.toArray(new String[thumbPaths.size()]);
            thumbAdapter = new GalleryAdapter(assetNames, this);
            selectList.setAdapter(thumbAdapter);
            setupThumbnailListener();
        }
    }

    private void loadTextThumbs()
    {
        try
        {
            // Text-art thumbnails; clicks whose path contains text_ add a text-art layer.
            assetNames = this.getAssets().list("texts");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if(assetNames != null)
        {
            List<String> thumbPaths = new ArrayList<String>();
            for (String n : assetNames)
            {
                if (n.contains("thumb_"))
                {
                    thumbPaths.add("texts/" + n);
                }
            }

            assetNames = thumbPaths.toArray(new String[thumbPaths.size()]);
            thumbAdapter = new GalleryAdapter(assetNames, this);
            selectList.setAdapter(thumbAdapter);
            setupThumbnailListener();
        }
    }
    
    private void loadStickerThumbs()
    {
        try
        {
            assetNames = this.getAssets().list("stickers");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if(assetNames != null)
        {
            // Unlike the other lists, every file in stickers is offered, not only thumb_ ones.
            for(int a=0;a<assetNames.length;a++)
            {
                assetNames[a]="stickers/"+assetNames[a];
            }

            thumbAdapter = new GalleryAdapter(assetNames, this);
            selectList.setAdapter(thumbAdapter);
            setupThumbnailListener();
        }
    }

    private void loadEffectThumbs()
    {

        try
        {
            assetNames = this.getAssets().list("effects");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if(assetNames != null)
        {
            List<String> thumbPaths = new ArrayList<String>();
            for (String n : assetNames)
            {
                if (n.contains("thumb_"))
                {
                    thumbPaths.add("effects/" + n);
                }
            }

            assetNames = thumbPaths.toArray(new String[thumbPaths.size()]);
            // The effect adapter gets the list's height as measured now, at click time.
            effectAdapter = new EffectListAdapter(assetNames, this, selectList.getHeight());
            selectList.setAdapter(effectAdapter);
            setupEffectListener();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result)
    {
        super.onActivityResult(requestCode, resultCode, result);

        // Successful results go either to the crop handler or to the image picker; a picked or
        // captured file is sent to uCrop, whose result comes back here under REQUEST_CROP.
        if (resultCode == Activity.RESULT_OK)
        {
            // request code of the crop screen
            if (requestCode == UCrop.REQUEST_CROP)
            {
                handleCropResult(result);
            }
            else
            {
                ImagePicker.handleActivityResult(requestCode, resultCode, result, this, new LoadCallback()
                {
                    @Override
                    public void onFileLoaded(File imageFile, ImagePicker.ImageSource source, int requestCode)
                    {
                        // Every loaded image is cropped before it becomes a layer.
                        startCrop(imageFile);
                    }

                    @Override
                    public void onLoadFailed(Exception e, ImagePicker.ImageSource source, int requestCode)
                    {
                        //do nothing
                    }

                    @Override
                    public void onCanceled(ImagePicker.ImageSource source, int requestCode) 
                    {
                        // A cancelled camera capture's temporary file is deleted.
                        if (source ==ImagePicker.ImageSource.CAMERA)
                        {
                            // The picker's camera file is deleted so the cancelled capture leaves
                            // nothing behind.
                            File f = ImagePicker.getCameraFile(FreeStyleActivity.this);
                            if (f != null)
                            {
                                f.delete();
                            }
                        }
                    }
                });
            }
        }

        // result code of a failed crop
        if (resultCode == UCrop.RESULT_ERROR)
        {
            logCropError(result);
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freestyle);
        
        Intent intent=getIntent();
        this.readToolbarOptions(intent);
        
        saveAfterAd = false;
        // The canvas is a square with the screen's width on each side, placed below the toolbar
        // and centered.
        screenSize = ScreenUtil.getScreenWidth(this);
        photoLayer = (RelativeLayout) findViewById(R.id.rlphoto);
        RelativeLayout.LayoutParams photoLayoutParams = new RelativeLayout.LayoutParams(screenSize,
                screenSize);
        photoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        photoLayoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        photoLayer.setLayoutParams(photoLayoutParams);
        backgroundView = (ImageView) findViewById(R.id.ivphoto);
        // The first background is shown before any layer is added.
        showBackground("backgrounds/thumb_background_00001.jpg");
        // The starting intent must carry a file Uri in its data; its path is loaded downsampled
        // toward 1440x1440 and treated as a cropped photo is in handleCropResult.
        Uri sourceUri=intent.getData();
        File originalFile = new File(sourceUri.getPath());
        Bitmap tempScaled=BitmapLoader.loadSampledFile(this, new int[]{1440, 1440}, originalFile.getAbsolutePath());
        Bitmap photoScaled=AppConfig.decorateBitmap( tempScaled, screenSize / 60);
        addImageLayer(photoScaled);

        selectList = (RecyclerView) findViewById(R.id.rvselect);
        selectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Backgrounds are the list shown on start.
        loadBackgroundThumbs();

        AdView adView = (AdView) findViewById(R.id.adView);

        // The banner follows the same ads-enabled and test-mode rules as loadInterstitialAd.
        if (AppConfig.adsEnabled)
        {
            if (AppConfig.testMode)
            {
                final String deviceId = AppConfig.getTestDeviceId(this);
                AdRequest request = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(deviceId)
                .build();
                adView.loadAd(request);
            }
            else
            {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }

        backgroundButton = (ImageView) findViewById(R.id.icbackground);
        backgroundButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    loadBackgroundThumbs();
		    }
		});
        
        patternButton = (ImageView) findViewById(R.id.icpattern);
        patternButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    loadPatternThumbs();
		    }
		});
        
        effectButton = (ImageView) findViewById(R.id.iceffect);
        effectButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    loadEffectThumbs();
		    }
		});

        stickerButton = (ImageView) findViewById(R.id.icsticker);
        stickerButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    loadStickerThumbs();
		    }
		});

        textArtButton = (ImageView) findViewById(R.id.icabc);
        textArtButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v) 
			{
			    loadTextThumbs();
		    }
		});

        textButton = (ImageView) findViewById(R.id.ictext);
        textButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    // Opens the text panel for new text, resetting preview, input, alignment to center
			    // and shadow to off, locking the canvas, then applying white and a default font.
			    editMode=1;
			    titleView.setText(getResources().getString(R.string.addtext));
			    textLayer.setVisibility(View.VISIBLE);
			    textList.setVisibility(View.GONE);
			    textInput.setVisibility(View.VISIBLE);
			    textInput.requestFocus();
			    textPreview.setText("");
			    textInput.setText("");
			    alignButton.setTag(1);
			    alignButton.setImageResource(R.drawable.iccentertextalignment);
			    circleButton.setTag(0);
       		    circleButton.setImageResource(R.drawable.iccircle);
       		    textPreview.setShadowLayer(0, 0, 0, Color.WHITE);
       		    setEditingEnabled(false);
       		    applyTextStyle("#ffffff","fonts/Barrio_Regular.otf","");
       		    
                InputMethodManager i =(InputMethodManager)FreeStyleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			    i.showSoftInput(textInput,InputMethodManager.SHOW_IMPLICIT);
		    }
		});

        cameraLayer = (RelativeLayout) findViewById(R.id.rlcamera);
        addPhotoButton = (ImageView) findViewById(R.id.icadmore);
        addPhotoButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    // Mode 2 shows the gallery and camera chooser and locks the canvas until a choice,
			    // back or home.
			    editMode=2;
			    titleView.setText(getResources().getString(R.string.addmorephoto));
			    cameraLayer.setVisibility(View.VISIBLE);
			    setEditingEnabled(false);
		    }
		});

        ImageView galleryButton = (ImageView) findViewById(R.id.ivgallery);
        galleryButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    // Closes the chooser and returns to mode 0 before the picker opens; the picked
			    // image arrives in onActivityResult.
			    cameraLayer.setVisibility(View.GONE);
			    editMode=0;
			    titleView.setText(getResources().getString(R.string.editphoto));
			    setEditingEnabled(true);
			    try
				{
			    	// pendingAction 1 lets onRequestPermissionsResult open the gallery once
			    	// storage permission is granted.
			    	AppConfig.pendingAction=1;
			        if (ContextCompat.checkSelfPermission(FreeStyleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			        {
			            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
			                FreeStyleActivity.this.getString(R.string.permission_write_storage_rationale),
			                102);
			        }
			        else
			        {
			            ImagePicker.openGallery(FreeStyleActivity.this, 0);
			        }
			    }
			    catch(Exception e)
			    {
			        Log.i("Photos to Collage",e.getMessage());
				}
		    }
		});

        ImageView cameraButton = (ImageView) findViewById(R.id.ivcamera);
        cameraButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v) 
			{
			    cameraLayer.setVisibility(View.GONE);
			    editMode=0;
			    titleView.setText(getResources().getString(R.string.editphoto));
			    setEditingEnabled(true);
			    try
				{
			    	// pendingAction 2 resumes with the camera once the permission is granted.
			    	AppConfig.pendingAction=2;
			        if (ContextCompat.checkSelfPermission(FreeStyleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			        {
			            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
			                FreeStyleActivity.this.getString(R.string.permission_write_storage_rationale),
			                102);
			        }
			        else
			        {
			            ImagePicker.openCamera(FreeStyleActivity.this, 0);
			        }
			    }
			    catch(Exception e)
			    {
			        Log.i("Photos to Collage",e.getMessage());
				}
		    }
		});
        
        textLayer = (RelativeLayout) findViewById(R.id.rltext);
        textList = (RecyclerView) findViewById(R.id.rvtext);
		textPreview = (AutofitTextView) findViewById(R.id.afltext);
		textInput = (EditText) findViewById(R.id.edtext);
		
        ImageView textInputButton = (ImageView) findViewById(R.id.ivchangetext);
        textInputButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
 	            // Switches the panel from the font or color list back to typing and shows the
 	            // keyboard.
 	            textList.setVisibility(View.GONE);
			    textInput.setVisibility(View.VISIBLE);
			    textInput.requestFocus();

                InputMethodManager i =(InputMethodManager)FreeStyleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                i.showSoftInput(textInput,InputMethodManager.SHOW_IMPLICIT);
		    }
		});
		
		textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        textInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable editText) 
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
		
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Mirrors each edit into the preview, whose drawing cache becomes the text layer's
				// bitmap on confirm.
				textPreview.setText(s.toString());
			}
		});
        ImageView fontChangeButton = (ImageView) findViewById(R.id.ivchangefont);
        fontChangeButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
 	            // Swaps the typing field for the font list and hides the keyboard; a new layout
 	            // manager and adapter are built on every click.
 	            textList.setVisibility(View.VISIBLE);
			    textInput.setVisibility(View.GONE);
				hideKeyboard();
				textList.setLayoutManager(new LinearLayoutManager(
				        FreeStyleActivity.this, LinearLayoutManager.HORIZONTAL, false));
				loadFontList();
		    }
		});
        
        ImageView colorButton = (ImageView) findViewById(R.id.ivchangecolor);
        colorButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View arg0)
			{
 	            textList.setVisibility(View.VISIBLE);
			    textInput.setVisibility(View.GONE);
				hideKeyboard();
				
				textList.setLayoutManager(new LinearLayoutManager(
				        FreeStyleActivity.this, LinearLayoutManager.HORIZONTAL, false));
				// Each picked color changes only the text color, through applyTextStyle with empty
				// font and text.
				ColorAdapter colorAdapter=new ColorAdapter(colorPalete, FreeStyleActivity.this);
				textList.setAdapter(colorAdapter);
				colorAdapter.setItemClickListener(new ColorAdapter.ColorItemListener() 
				{
					@Override
					public void onItemClick(View itemView, String fontColor) 
					{
						applyTextStyle(fontColor, "","");
					}
			    });
		    }
		});
        
        alignButton = (ImageView) findViewById(R.id.ivalign);
        alignButton.setOnClickListener(new OnClickListener()
        {
			@Override 
			public void onClick(View v)
			{
			    cycleAlignment();
		    }
		});

        circleButton = (ImageView) findViewById(R.id.ivcircle);
        circleButton.setOnClickListener(new OnClickListener()
        {
			@Override public void onClick(View v)
			{
			    toggleCircleShadow();
		    }
		});

        // Creates the interstitial and requests the first ad.
        setupInterstitialAd();
    }

    @SuppressLint("PrivateResource") @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu holds a progress icon and a confirm item; onPrepareOptionsMenu shows one of
        // them depending on loading.
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);

        // Change crop & loader menu icons color to match the rest of the UI colors

        MenuItem menuItemLoader = menu.findItem(R.id.menu_loader);
        Drawable menuItemLoaderIcon = menuItemLoader.getIcon();
        if (menuItemLoaderIcon != null)
        {
            try
			{
			// The loader icon is tinted to the toolbar widget color and then started as an
			// animation; the cast requires the icon to be Animatable.
			menuItemLoaderIcon.mutate();
	        menuItemLoaderIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
	        menuItemLoader.setIcon(menuItemLoaderIcon);
			}
			catch(IllegalStateException e) 
			{
		        Log.i("Photos to Collage",e.getMessage());
			}
			((Animatable) menuItemLoader.getIcon()).start();
		}

        MenuItem menuItemCrop = menu.findItem(R.id.menu_crop);
        Drawable menuItemCropIcon = menuItemCrop.getIcon();
        if (menuItemCropIcon != null)
		{
	        // The confirm icon gets the same tint.
	        menuItemCropIcon.mutate();
	        menuItemCropIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
	        menuItemCrop.setIcon(menuItemCropIcon);
		}

        return true;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
		    // On the canvas, back sets saveAfterAd false so closing a shown ad finishes the
		    // activity; with no ad loaded it finishes at once.
		    if (editMode==0)
		    {
		        saveAfterAd = false;
			    if (interstitialAd.isLoaded())
			    {
				    interstitialAd.show();
				    return true;
			    }
			    else
			    {
				    finish();
			    }
			}
			else if (editMode==1) 
			{
	            // In the text panel, back discards the edit: layers leave edit mode and nothing is
	            // written. super is not called, so the default back handling does not close the
	            // activity.
	            disableChildEdits();
	            editMode=0;
			    textLayer.setVisibility(View.GONE);
			    titleView.setText(getResources().getString(R.string.editphoto));
			    setEditingEnabled(true);
			    return false;
			}
			else if (editMode==2) 
            {
                // In the chooser, back only closes it and unlocks the canvas.
                editMode=0;
                cameraLayer.setVisibility(View.GONE);
                titleView.setText(getResources().getString(R.string.editphoto));
                setEditingEnabled(true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        if (editMode==0)
        {
			// The confirm item saves with saveAfterAd true, so SaveActivity opens after any ad;
			// home exits the same way back does.
			if (item.getItemId() == R.id.menu_crop)
			{
			saveAfterAd = true;
			saveWithPermission();
			}
			else if (item.getItemId() ==android.R.id.home)
			{
			saveAfterAd = false;
			if (interstitialAd.isLoaded())
			{
			interstitialAd.show();
			}
			else
			{
			finish();
			}
			}
        }
        else if (editMode==1)
        {
	        if (item.getItemId() == R.id.menu_crop)
	        {
	            // The preview's current text decides the outcome; empty text ends the edit without
	            // changing any layer.
	            currentText = textPreview.getText().toString();
	    	    if(!currentText.equals(""))
				{
	    	    	textPreview.setDrawingCacheEnabled(true);
					textPreview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
					// Copies the drawing cache, because disabling it on the next line releases the
					// original bitmap.
					Bitmap textBitmap = Bitmap.createBitmap(textPreview.getDrawingCache());
					textPreview.setDrawingCacheEnabled(false);	

	                boolean updatedEditingLayer=false;
	                // Only the first layer in edit mode takes the new text and snapshot. If no
	                // layer is being edited, a new text layer is added instead. Empty text saves
	                // nothing and only ends the edit.
	                for (int v = 0;v < photoLayer.getChildCount();v++)
					{
						try
						{
	                        if (photoLayer.getChildAt(v) instanceof EditableLayerView)
	                        {
	                            // The layer opened by a double tap is in edit mode; it takes the
	                            // new text, style values and snapshot in place of its old ones.
	                            if(((EditableLayerView) photoLayer.getChildAt(v)).isEditing())
	                            {
	                                updatedEditingLayer=true;
	                                ((EditableLayerView) photoLayer.getChildAt(v)).setEdit(false);
	                                ((EditableLayerView) photoLayer.getChildAt(v)).setText(currentText);
	                                ((EditableLayerView) photoLayer.getChildAt(v)).setColor(textColor);
	                                ((EditableLayerView) photoLayer.getChildAt(v)).setFont(fontPath);
	                                ((EditableLayerView) photoLayer.getChildAt(v)).setAlign((int)alignButton.getTag());
	                                ((EditableLayerView) photoLayer.getChildAt(v)).setCircle((int)circleButton.getTag());
                                    ((EditableLayerView) photoLayer.getChildAt(v)).setBitmap(textBitmap, false);
		                            updatedEditingLayer=true;
		                            break;
	                            }
							}
                        }
						catch (Exception e) 
						{
                            Log.i("Photos to Collage", e.getMessage());
	                    }
					}

	                // No layer was in edit mode, so the text came from the text button and becomes
	                // a new layer on top.
	                if (!updatedEditingLayer)
                    {
	                    addTextLayer(textBitmap);
                    }
                }
                else
                {
                    disableChildEdits();
                }
	        }
	        else if (item.getItemId() ==android.R.id.home)
	        {
	            disableChildEdits();
	        }
	        // Whatever branch ran, the text panel closes, mode returns to 0 and the canvas is
	        // unlocked.
	        textLayer.setVisibility(View.GONE);
	        editMode=0;
	    	titleView.setText(getResources().getString(R.string.editphoto));
	        setEditingEnabled(true);
	        hideKeyboard();
        }
        else if (editMode==2)
        {
            // Any menu action in the chooser only closes it.
            cameraLayer.setVisibility(View.GONE);
       	    editMode=0;
       	    titleView.setText(getResources().getString(R.string.editphoto));
		    setEditingEnabled(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Exactly one of the confirm and loader items is visible.
        menu.findItem(R.id.menu_crop).setVisible(!loading);
        menu.findItem(R.id.menu_loader).setVisible(loading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 102:
                // A denied permission resumes nothing, and pendingAction is left as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // pendingAction 1 is gallery, 2 camera, 3 save, as set just before each
                    // permission request.
                    if(AppConfig.pendingAction==1)
                    {
                        ImagePicker.openGallery(FreeStyleActivity.this, 0);
                    }
                    else if(AppConfig.pendingAction==2)
                    {
                        ImagePicker.openCamera(FreeStyleActivity.this, 0);
                    }
                    else if(AppConfig.pendingAction==3)
                    {
                        new SaveCollageTask().execute();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the loader while saving. doInBackground saves the collage and returns its path, which
     * onSaveFinished takes on the main thread.
     */
    class SaveCollageTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            // Swaps the confirm item for the loader while the save runs, so no second save can
            // start from the menu.
            loading = true;
            FreeStyleActivity.this.invalidateOptionsMenu();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            return saveInBackground(params);
        }

        protected String saveInBackground(Void... params)
        {
            return saveCollage();
        }

        @Override
        protected void onPostExecute(String savePath)
        {
            onSaveFinished(savePath);
        }

        protected void onSaveFinished(String savePath)
        {
            // Stores the path before any ad is shown, because the ad's close callback opens
            // SaveActivity with it.
            savedPath = savePath;
            loading = false;
            FreeStyleActivity.this.invalidateOptionsMenu();
			// An empty path means saveCollage caught an error.
			if (savedPath.equals(""))
            {
                Toast.makeText(FreeStyleActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT)
                    .show();
            }
            else
            {
                // With an ad ready, SaveActivity opens from onAdClosed after the ad, since
                // saveAfterAd was set true; otherwise it opens now, after requesting an ad for
                // next time.
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
                else
                {
                    loadInterstitialAd();
                    Intent saveActivity = new Intent().setClass(FreeStyleActivity.this, SaveActivity.class);
                    saveActivity.setData(Uri.parse(savedPath));
                    startActivity(saveActivity);
                }
            }
        }
    }
}
