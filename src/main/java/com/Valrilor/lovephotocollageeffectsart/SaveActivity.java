/*
 * Shows a saved image and offers ways to send it to other apps. onCreate reads the image path from
 * the launching intent's data, shows a preview, and asks the package manager for every activity
 * that accepts an image send. It then reorders that list so that apps whose package names contain
 * any of a fixed set of fragments come first, and binds up to three shortcut slots to the head of
 * the list. A fourth button opens the system chooser. The toolbar colors and title come from
 * intent extras, with resource defaults.
 */
package com.Valrilor.lovephotocollageeffectsart;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.ScreenUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends AppCompatActivity {

    /**
     * onCreate stores the image's absolute file path here, and shareWithApp and the more-apps
     * button read it again when a share is tapped.
     */
    private String imagePath;
    /**
     * Starts as every activity that accepts an image send, and putPreferredAppsFirst replaces its
     * contents with the reordered list.
     */
    private List<ResolveInfo> resolvedApps;
    /**
     * Working lists used only while the app list is ordered; putPreferredAppsFirst sets both to
     * null afterwards.
     */
    private List<ResolveInfo> filteredApps;
    private List<String> packageNames;
    /**
     * Reused by the second and third slots only; the first slot uses a local variable of the same
     * name.
     */
    ResolveInfo shareTarget;
    private String toolbarTitle;
    private int toolbarColor;
    private int toolbarWidgetColor;

    /**
     * Sends the image straight to one chosen activity, skipping the chooser, by pointing an
     * explicit ACTION_SEND intent at that activity's package and class.
     */
    private void shareWithApp(ResolveInfo shareTarget) {
        ActivityInfo info = shareTarget.activityInfo;
        ComponentName componentName = new ComponentName(info.applicationInfo.packageName,
                info.name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setClassName(info.packageName, info.name);
        // The stream extra is a file Uri built from the stored absolute path.
        Uri uri = Uri.fromFile(new File(imagePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setComponent(componentName);
        startActivity(intent);
    }

    /**
     * Scans the whole query result for package names that contain the given fragment and appends
     * each match to both working lists. Calls must come before putPreferredAppsFirst, which sets
     * those lists to null.
     */
    private void collectAppsByPackage(String keyword) {
        for (int i = 0; i < resolvedApps.size(); i++) {
            ResolveInfo ri = resolvedApps.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.contains(keyword)) {
                packageNames.add(packageName);
                filteredApps.add(ri);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        Intent intent = getIntent();
        // This must come after setContentView because setupToolbar looks up the toolbar views in
        // the inflated layout.
        readIntentExtras(intent);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // No ad is requested when ads are off; in test mode the request names two test devices,
        // one fixed and one taken from AppConfig.
        if(AppConfig.adsEnabled) {
            if (AppConfig.testMode) {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(AppConfig.getTestDeviceId(this)).build();
                mAdView.loadAd(adRequest);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

        int screenWidth = ScreenUtil.getScreenWidth(this);
        int margin = ScreenUtil.dpToPx(this, 10.0F);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        final ImageView shareImage = (ImageView) findViewById(R.id.ivsharephoto);
        // The preview is a square one third of the screen width; for example, a 1080 px wide
        // screen gives 360 by 360 px, placed below the toolbar with a 10 dp top margin.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth/3);
        lp1.addRule(RelativeLayout.BELOW, R.id.toolbar);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        lp1.setMargins(0, margin, 0, 0);
        shareImage.setLayoutParams(lp1);

        // The launching intent must carry a data Uri; its path is turned into an absolute form so
        // that every later File and Uri built from imagePath uses the same path.
        imagePath = intent.getData().getPath();
        File imageFile = new File(imagePath);
        imagePath = imageFile.getAbsolutePath();
        // The preview is loaded through BitmapLoader with a 720 by 720 size bound instead of the
        // full image.
        Bitmap bitmap = BitmapLoader.loadSampledFile(this, new int[]{720, 720}, imagePath);
        shareImage.setImageBitmap(bitmap);

        TextView shareTextView = (TextView) findViewById(R.id.tvshare);
        shareTextView.setTypeface(font);

        ImageView shareImageView1,shareImageView2,shareImageView3;
        TextView shareTextView1,shareTextView2,shareTextView3;

        PackageManager packageManager = getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File shareFile = new File(imagePath);
        Uri shareUri = Uri.fromFile(shareFile);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // Flags of 0 return every activity that can handle an image send, in the order the package
        // manager gives them.
        resolvedApps = packageManager.queryIntentActivities(shareIntent, 0);
        packageNames = new ArrayList<>();
        filteredApps = new ArrayList<>();
        // Fragments are checked in this order, so matches for earlier fragments come earlier in
        // the final list.
        collectAppsByPackage("facebook.katana");
        collectAppsByPackage("instagram.android");
        collectAppsByPackage("facebook.orca");
        collectAppsByPackage("snapchat.android");
        collectAppsByPackage("whatsapp");
        collectAppsByPackage("pinterest");
        collectAppsByPackage("twitter.android");
        collectAppsByPackage("naver.line.android");
        collectAppsByPackage("viber.voip");
        collectAppsByPackage("linkedin.android");
        collectAppsByPackage("android.imoim");
        // After this the working lists are null, and resolvedApps holds the matched apps followed
        // by the rest.
        putPreferredAppsFirst();

        // The slots fill in list order, and each one only if the list is long enough; with two
        // apps, slots one and two get an icon, a label and a click handler, while slot three keeps
        // its layout defaults.
        if (resolvedApps.size() > 0) {
            shareImageView1 = (ImageView) findViewById(R.id.ivshare1);
            shareTextView1 = (TextView) findViewById(R.id.tvshare1);
            // The final local is captured by the listener, so tapping a slot shares with the app
            // that slot shows.
            final ResolveInfo shareTarget = resolvedApps.get(0);
            Drawable shareIcon = shareTarget.loadIcon(packageManager);
            shareImageView1.setImageDrawable(shareIcon);
            shareTextView1.setText(shareTarget.loadLabel(packageManager));
            shareTextView1.setTypeface(font);
            shareImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWithApp(shareTarget);
                }
            });
        }
        if (resolvedApps.size() > 1) {
            shareImageView2 = (ImageView) findViewById(R.id.ivshare2);
            shareTextView2 = (TextView) findViewById(R.id.tvshare2);
            shareTarget = resolvedApps.get(1);
            // A final copy is needed because the listener cannot capture the reassignable field.
            final ResolveInfo secondTarget = shareTarget;
            Drawable shareIcon = shareTarget.loadIcon(packageManager);
            shareImageView2.setImageDrawable(shareIcon);
            shareTextView2.setText(shareTarget.loadLabel(packageManager));
            shareTextView2.setTypeface(font);
            shareImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWithApp(secondTarget);
                }
            });
        }
        if (resolvedApps.size() > 2) {
            shareImageView3 = (ImageView) findViewById(R.id.ivshare3);
            shareTextView3 = (TextView) findViewById(R.id.tvshare3);
            shareTarget = resolvedApps.get(2);
            final ResolveInfo thirdTarget = shareTarget;
            Drawable shareIcon = shareTarget.loadIcon(packageManager);
            shareImageView3.setImageDrawable(shareIcon);
            shareTextView3.setText(shareTarget.loadLabel(packageManager));
            shareTextView3.setTypeface(font);
            shareImageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWithApp(thirdTarget);
                }
            });
        }

        ImageView shareImageView4 = (ImageView) findViewById(R.id.ivsharemore);
        TextView shareTextView4 = (TextView) findViewById(R.id.tvsharemore);
        shareTextView4.setTypeface(font);
        // This button always works, even when no app resolved, because it rebuilds the send intent
        // and lets the system chooser list every matching app.
        shareImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri uri = Uri.fromFile(new File(imagePath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                Intent chooser = Intent.createChooser(shareIntent, "Share");
                // NEW_TASK launches the chooser in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            }
        });
    }

    // Puts the preferred apps first, followed by all the others.
    private void putPreferredAppsFirst() {
        // Appends every app whose package did not match a fragment, in its original order, after
        // the matches. For example, with query results p1, p2, p3 and only p2 matching, the result
        // is p2, p1, p3.
        for (int i = 0; i < resolvedApps.size(); i++) {
            ResolveInfo ri = resolvedApps.get(i);
            if (!packageNames.contains(ri.activityInfo.packageName)) {
                filteredApps.add(ri);
            }
        }
        // resolvedApps is refilled in place with the new order so that later code sees the
        // reordered list.
        resolvedApps.clear();
        resolvedApps.addAll(filteredApps);
        packageNames.clear();
        // Setting the lists to null makes any further call to collectAppsByPackage or this method
        // fail.
        packageNames = null;
        filteredApps.clear();
        filteredApps = null;
    }

    @SuppressLint("PrivateResource")
    private void readIntentExtras(Intent intent) {
        // Colors fall back to resource defaults when the extras are absent.
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor",
                ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor",
                ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        // A null or empty title extra falls back to the savephoto string.
        toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : getResources().getString(R.string.savephoto);

        setupToolbar();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        final TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleTextView.setTextColor(toolbarWidgetColor);
        toolbarTitleTextView.setText(toolbarTitle);
        toolbarTitleTextView.setTypeface(Typeface.createFromAsset(getAssets(), AppConfig.titleFontPath));

        // mutate() gives this screen its own copy of the drawable, so the tint does not change the
        // icon elsewhere.
        final Drawable crossIcon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross).mutate();
        crossIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(crossIcon);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden because the custom TextView already shows it, which
            // keeps it from appearing twice.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's navigation cross icon, which leaves the screen through the
        // normal back handling; the superclass result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
