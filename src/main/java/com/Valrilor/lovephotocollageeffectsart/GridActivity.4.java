package com.Valrilor.lovephotocollageeffectsart;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.util.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.util.BitmapScaler;
import com.Valrilor.lovephotocollageeffectsart.polygon.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.polygon.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;
import java.io.File;

import me.grantland.widget.AutofitTextView;

public class GridActivity extends BaseFragmentPermissionActivity {

    private static final String thumbBackgroundPrefix = "thumb_frame_";
    private static final String thumbEffectPrefix = "thumb_effect_";
    private static final String thumbStickerPrefix = "sticker_";
    private static final String thumbTextPrefix = "text_";
    private static final String thumbSnapPrefix = "snap_";
    private static final String thumbPatternPrefix = "pattern_";

    private ImageView effectButton;
    private ImageView alignButton;

    /**
     * The slot views are static and shared by the static layout methods. Each layout call replaces
     * the references with new views.
     */
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static PolygonMaskView fifthPiece;
    private static CircleMaskView clipHelper;

    private static int margin = 10;
    /**
     * With margin at 10 this is 5, and the halfMargin / 2 used in the layouts is 2 by integer
     * division, so margin + halfMargin + halfMargin / 2 comes to 17.
     */
    private static int halfMargin = margin / 2;

    private static RelativeLayout container;

    private Bitmap bitmapA;
    private Bitmap bitmapB;
    private Bitmap bitmapC;
    private Bitmap bitmapD;

    private Bitmap firstBitmap;
    private Bitmap secondBitmap;

    private TextView titleText;
    private EditText textInput;
    private EffectListAdapter effectAdapter;
    private GalleryAdapter effectItem;

    /**
     * Picks which slot a crop result goes to: 1 to 5 are firstPiece to fifthPiece and 6 is
     * clipHelper. Any other value leaves every slot untouched.
     */
    private int selectedIndex;

    private static Context context;
    private RelativeLayout bottomLayout;
    private RelativeLayout cameraLayout;

    private AutofitTextView autofitText;
    private String fontName;
    private String textColor;
    private String editedText;
    private InterstitialAd interstitialAd;

    /**
     * True while the slots show blended copies made by previewBlend rather than the loaded bitmaps
     * themselves. It decides whether the shown bitmap may be recycled before the next preview.
     */
    private Boolean bitmapApplied = false;
    private int editMode = 0;

    /**
     * Runs the save flow. The background step does no work, so the saving itself happens on the
     * main thread in onPostExecute.
     */
    class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Panels are hidden before saving, on the main thread.
            hidePanels();
        }

        @Override
        protected String doInBackground(Void... params) {
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            onPhotoSaved(result);
        }

        // Saves the collage, then shows the interstitial if ready, otherwise opens the save screen
        protected void onPhotoSaved(String result) {
            outputPath = saveCollageToFile();
            // An empty path means the save failed, so neither the ad nor the save screen follows.
            if (outputPath.equals("")) {
                Toast.makeText(GridActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // The next ad request starts before the save screen opens, so an interstitial may
                // be ready at the next save.
                loadAd();
                Intent intent = new Intent().setClass(GridActivity.this, SaveActivity.class);
                // The save screen gets the saved file path as its data URI.
                intent.setData(Uri.parse(outputPath));
                startActivity(intent);
            }
        }
    }

    // Each of the following builds three polygon-clipped photo slots inside the container
    public static void layoutFramesOne() {
        container.setBackgroundColor(Color.WHITE);

        // The point arrays are in the piece's own coordinates, and the last point repeats the
        // first to close the outline. The last two arguments match the layout params set just
        // below.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 2) - halfMargin),
                new PointF((container.getWidth() / 2 + halfMargin / 2), (container.getHeight() / 2) - halfMargin),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)
        }, container.getWidth(), container.getHeight() / 2);
        // A ViewGroup skips its own onDraw unless this flag is cleared, so without it the piece
        // would not draw.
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
        // The position is applied after addView, which moves this half-height piece to the lower
        // half of the container.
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
        // This piece is half the container width and starts at the left edge.
        thirdPiece.setPosition(0, 0);

        // setLayerType exists only from API 11. The three pieces are rendered in software layers
        // from there on.
        if (Build.VERSION.SDK_INT >= 11) {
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
        // This piece covers the whole container. Its outline shares the space with the two
        // half-width pieces around it.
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
        // This piece starts at the horizontal middle and fills the right half.
        thirdPiece.setPosition(container.getWidth() / 2, 0);

        if (Build.VERSION.SDK_INT >= 11) {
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
        // This piece covers the whole container, and its outline runs from the mid-left edge
        // across to the right edge.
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
        // This second half-height piece is moved down to start at the vertical middle.
        thirdPiece.setPosition(0, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    // Matches the crop aspect ratio to the selected slot
    private UCrop applyCropSize(UCrop crop) {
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
            crop = crop.withAspectRatio(clipHelper.getWidth(), clipHelper.getHeight());
        }


        // The crop result is capped at 1440 pixels per side, and it is loaded afterwards at the
        // smaller 960x960 request.
        crop = crop.withMaxResultSize(1440, 1440);

        return crop;
    }

    private void onCropResult(Intent result) {
        // A missing output URI, such as from a cancelled crop, leaves every slot as it was.
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // Reset because the new slot image is an unblended bitmap. A later previewBlend must
            // not recycle it as if it were a blended copy.
            bitmapApplied = false;
            ImageView newImage = new ImageView(GridActivity.this);

            if (selectedIndex == 1) {
                if (firstPiece.getChildCount() != 0) {
                    // The bitmap currently shown in the slot is recycled before the view is
                    // removed. Only the single child at index 0 is looked at, since each slot
                    // holds one ImageView.
                    Drawable oldDrawable = ((ImageView) firstPiece.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                firstPiece.removeAllViews();
                if (firstBitmap != null) {
                    // The previous original is recycled and cleared before the new load, so only
                    // one original per slot stays in memory.
                    firstBitmap.recycle();
                    firstBitmap = null;
                }
                // The cropped file is decoded again with a requested size of 960x960 and replaces
                // the stored original for slot 1. Later blends start from this bitmap.
                firstBitmap = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(firstBitmap);
                firstPiece.addView(newImage);

                // This fits the photo so it covers the whole slot. If the slot is relatively wider
                // than the bitmap, the width matches and the height overflows; otherwise the
                // height matches and the width overflows. For example, a 500x250 slot (ratio 2.0)
                // and a 960x720 bitmap (ratio 1.33) give 500x375.
                if ((float) firstPiece.getWidth() / firstPiece.getHeight() >= (float) firstBitmap.getWidth() / firstBitmap.getHeight()) {
                    // Multiply before dividing, because integer division done first would truncate
                    // the ratio to 0 or 1.
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(firstPiece.getWidth(), (firstPiece.getWidth() * firstBitmap.getHeight()) / firstBitmap.getWidth()));
                } else {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((firstPiece.getHeight() * firstBitmap.getWidth()) / firstBitmap.getHeight(), firstPiece.getHeight()));
                }

            } else if (selectedIndex == 2) {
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
                if (clipHelper.getChildCount() != 0) {
                    Drawable oldDrawable = ((ImageView) clipHelper.getChildAt(0)).getDrawable();
                    if (oldDrawable instanceof BitmapDrawable) {
                        Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                        oldBitmap.recycle();
                    }
                }

                clipHelper.removeAllViews();
                if (bitmapD != null) {
                    bitmapD.recycle();
                    bitmapD = null;
                }
                bitmapD = BitmapLoader.loadSampledFile(GridActivity.this, new int[]{960, 960}, new File(resultUri.getPath()).getAbsolutePath());
                newImage.setImageBitmap(bitmapD);
                clipHelper.addView(newImage);

                if ((float) clipHelper.getWidth() / clipHelper.getHeight() >= (float) bitmapD.getWidth() / bitmapD.getHeight()) {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams(clipHelper.getWidth(), (clipHelper.getWidth() * bitmapD.getHeight()) / bitmapD.getWidth()));
                } else {
                    newImage.setLayoutParams(new RelativeLayout.LayoutParams((clipHelper.getHeight() * bitmapD.getWidth()) / bitmapD.getHeight(), clipHelper.getHeight()));
                }
            }
        }
    }

    // Recycles previously blended images, then shows originals (null) or blends each photo with the given bitmap
    private void previewBlend(final Bitmap blendBitmap) {
        // Only blended copies are recycled here, which happens only when bitmapApplied is true.
        // The originals in firstBitmap and the rest must stay alive because every later preview
        // starts from them.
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
        if (bitmapD != null && bitmapApplied && clipHelper.getChildCount() != 0) {
            Drawable oldDrawable = ((ImageView) clipHelper.getChildAt(0)).getDrawable();
            if (oldDrawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
                oldBitmap.recycle();
            }
        }

        // A null bitmap means no effect: each slot gets its original bitmap back, and no new
        // bitmaps are made.
        if (blendBitmap == null) {
            bitmapApplied = false;
            // Slots without a loaded bitmap are skipped, so their getChildAt(0) is never cast.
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
                ((ImageView) clipHelper.getChildAt(0)).setImageBitmap(bitmapD);
        } else {
            // Each non-null original is blended with the same bitmap, and the result replaces what
            // the slot shows. The originals themselves are not changed.
            bitmapApplied = true;
            if (firstBitmap != null)
                ((ImageView) firstPiece.getChildAt(0)).setImageBitmap(BitmapScaler.blend(GridActivity.this, firstBitmap, blendBitmap));
            if (secondBitmap != null)
                ((ImageView) secondPiece.getChildAt(0)).setImageBitmap(BitmapScaler.blend(GridActivity.this, secondBitmap, blendBitmap));
            if (bitmapA != null)
                ((ImageView) thirdPiece.getChildAt(0)).setImageBitmap(BitmapScaler.blend(GridActivity.this, bitmapA, blendBitmap));
            if (bitmapB != null)
                ((ImageView) fourthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.blend(GridActivity.this, bitmapB, blendBitmap));
            if (bitmapC != null)
                ((ImageView) fifthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.blend(GridActivity.this, bitmapC, blendBitmap));
            if (bitmapD != null)
                ((ImageView) clipHelper.getChildAt(0)).setImageBitmap(BitmapScaler.blend(GridActivity.this, bitmapD, blendBitmap));
        }
    }

    private void startCrop(File photoFile) {
        // Every crop writes to the same cache file name, so each result overwrites the previous
        // one. It is read right away in onCropResult.
        UCrop crop = UCrop.of(Uri.fromFile(photoFile), Uri.fromFile(new File(getCacheDir(), AppConfig.cacheFileName)));
        crop = applyCropSize(crop);
        // The UCrop result comes back to this activity.
        withJpegOptions(crop).start(GridActivity.this);
    }

    private void addToGallery(String fileName) {
        ContentValues value = new ContentValues();
        // The file is registered with MediaStore by its path, so galleries can list it as a JPEG.
        value.put(MediaStore.Images.Media.DATA, fileName);
        value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        ContentResolver mContentResolver = getContentResolver();
        mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
    }

    private void applyTextStyle(String colorName, String fontFamily, String text) {
        // An empty string means the value stays unchanged. That lets the caller update just the
        // text, the colour, or the font.
        if (!text.equals("")) {
            autofitText.setText(text);
            textInput.setText(text);
            editedText = text;
        }

        if (!colorName.equals("")) {
            // Color.parseColor accepts forms like "#RRGGBB" or a named colour, and throws
            // IllegalArgumentException for anything else, before any field is changed.
            int selectedColor = Color.parseColor(colorName);
            autofitText.setTextColor(selectedColor);
            textColor = colorName;
        }

        if (!fontFamily.equals("")) {
            // fontFamily is a path inside the app's assets, and it is stored only after the
            // typeface loads.
            Typeface font = Typeface.createFromAsset(getAssets(), fontFamily);
            autofitText.setTypeface(font);
            fontName = fontFamily;
        }
    }

    private void loadAd() {
        // No request is made when ads are off. Then isLoaded stays false and saving always opens
        // the save screen directly.
        if (AppConfig.adsEnabled) {
            if (AppConfig.testMode) {
                // In test mode the request registers test devices, including the one AppConfig
                // reports for this device.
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

    private void bindThumbClicks() {
        effectItem.setItemClickListener(new GalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick(View v, String itemName) {
                // Clicks are ignored while the bottom or camera panel is open, and other panels
                // are hidden before an item is applied.
                if (bottomLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {
                    hidePanels();

                    // The prefixes are tested in this order with contains, so a name holding more
                    // than one prefix uses the first match. Sticker and snap items go to the same
                    // handler.
                    if (itemName.contains(thumbBackgroundPrefix)) {
                        setBackgroundImage(itemName);
                    } else if (itemName.contains(thumbStickerPrefix)) {
                        addSmallThumbSticker(itemName);
                    } else if (itemName.contains(thumbTextPrefix)) {
                        addLargeThumbSticker(itemName);
                    } else if (itemName.contains(thumbSnapPrefix)) {
                        addSmallThumbSticker(itemName);
                    } else if (itemName.contains(thumbPatternPrefix)) {
                        setCanvasBackground(itemName);
                    }
                }
            }
        });
    }

    private void bindEffectClicks() {
        effectAdapter.setItemClickListener(new EffectListAdapter.EffectListener() {
            @Override
            public void onItemClick(View v, String itemName) {
                if (bottomLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {
                    hidePanels();

                    // Only names containing the effect prefix do anything here, and any other item
                    // is ignored.
                    if (itemName.contains(thumbEffectPrefix)) {
                        addEffectSticker(itemName);
                    }
                }
            }
        });
    }
}
