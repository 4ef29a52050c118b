/*
 * Home screen that lets the user pick an edit mode, get a photo from the gallery or camera, and
 * send it through a crop step to the matching editor activity, next to a paged grid of collage
 * templates read from assets. Mode buttons write AppConfig.editMode, which openPickedImage,
 * applyCropOptions and handleCropResult read later. AppConfig.pendingAction keeps the
 * gallery-or-camera choice across a storage permission request. A picked file comes back through
 * onActivityResult and ImagePicker, goes to openPickedImage and then either straight to
 * MirrorActivity or through UCrop. The crop result returns to onActivityResult and
 * handleCropResult. Template paths are split into pages of 12 by GridPagerAdapter, and each page's
 * GridPageFragment shows three columns through ImageGridAdapter.
 */
package com.Valrilor.lovephotocollageeffectsart;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kobakei.ratethisapp.RateThisApp;
import com.yalantis.ucrop.UCrop;

import app.loader.ImagePicker;
import app.loader.LoadCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends BasePermissionActivity {

	/**
	 * Set to this activity in onCreate.
	 */
	private static Context context;

	private ImageView freestyleButton, mirrorButton, gridButton, filterButton,
			moreButton;
	/**
	 * Panel holding the gallery, camera and close buttons; while it is visible the mode buttons
	 * are made unclickable.
	 */
	private RelativeLayout cameraLayout;

	private ViewPager viewPager;
	private GridPagerAdapter pageAdapter;
	private LinearLayout dotsLayout;
	/**
	 * Static so the static ImageGridAdapter can read its width for cell sizing and hide it when a
	 * template is tapped.
	 */
	private static LinearLayout gridPanel;
	private ArrayList<String> fileList = new ArrayList<String>();

	/**
	 * Free mode (2) keeps the source aspect ratio, filter mode (4) forces 3:4, and other modes
	 * leave the aspect free; each result is capped at 1440x1440.
	 */
	private UCrop applyCropOptions(UCrop options) {
		if (AppConfig.editMode == 2)
			options = options.useSourceImageAspectRatio();
		else if (AppConfig.editMode == 4) {
			options = options.withAspectRatio(3, 4);
		}

		options = options.withMaxResultSize(1440, 1440);
		return options;
	}

	/**
	 * Mirror mode (3) skips cropping and hands the file URI straight to MirrorActivity. Other
	 * modes crop into a fixed cache file, so each crop replaces the last one, and the result
	 * returns through onActivityResult with UCrop.REQUEST_CROP.
	 */
	private void openPickedImage(File input) {
		if (AppConfig.editMode == 3) {
			Intent intent = new Intent(MainActivity.this,
					MirrorActivity.class);
			Uri uri = Uri.fromFile(input);
			intent.setData(uri);
			startActivity(intent);
		} else {
			File output = new File(getCacheDir(), AppConfig.croppedFileName);
			UCrop options = UCrop.of(Uri.fromFile(input),
					Uri.fromFile(output));
			applyJpegOutput(applyCropOptions(options)).start(MainActivity.this);
		}
	}

	/**
	 * Forces the cropped output to be written as JPEG.
	 */
	private UCrop applyJpegOutput(UCrop options) {
		UCrop.Options jpegOptions = new UCrop.Options();
		jpegOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		options = options.withOptions(jpegOptions);
		return options;
	}

	/**
	 * All five mode buttons are toggled together, so no second mode can be chosen while a photo
	 * source is being picked.
	 */
	private void setButtonsClickable(boolean isClickable) {
		gridButton.setClickable(isClickable);
		freestyleButton.setClickable(isClickable);
		mirrorButton.setClickable(isClickable);
		filterButton.setClickable(isClickable);
		moreButton.setClickable(isClickable);
	}

	/**
	 * Chooses the editor from the current editMode: 2 opens FreeStyleActivity, 3 opens
	 * MirrorActivity, 4 opens FilterActivity, and each gets the cropped URI as data. When UCrop
	 * reports no output URI, nothing is started.
	 */
	private void handleCropResult(Intent result) {
		final Uri resultUri = UCrop.getOutput(result);
		if (resultUri != null) {
			Intent intent = null;
			if (AppConfig.editMode == 2) {
				intent = new Intent(MainActivity.this,
						FreeStyleActivity.class);
			} else if (AppConfig.editMode == 3) {
				intent = new Intent(MainActivity.this,
						MirrorActivity.class);
			} else if (AppConfig.editMode == 4) {
				intent = new Intent(MainActivity.this,
						FilterActivity.class);
			}
			intent.setData(resultUri);
			startActivity(intent);
		}
	}

	private void logCropError(Intent result) {
		final Throwable cropError = UCrop.getError(result);
		Log.i("Photos to Collage", cropError.getMessage());
	}

	/**
	 * Only RESULT_OK results are routed: crop results by request code, and everything else goes to
	 * ImagePicker, which reports the loaded file through the callback. UCrop.RESULT_ERROR is
	 * checked on its own because it is not RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (resultCode == RESULT_OK) {
			if (requestCode == UCrop.REQUEST_CROP) {
				handleCropResult(result);
			} else {
				ImagePicker.handleActivityResult(requestCode, resultCode, result,
						MainActivity.this, new LoadCallback() {

							@Override
							public void onCanceled(ImagePicker.ImageSource source,
									int requestType) {
								// A cancelled camera capture removes the file ImagePicker set
								// aside for it.
								if (source == ImagePicker.ImageSource.CAMERA) {
									File photoFile = ImagePicker
											.getCameraFile(MainActivity.this);
									if (photoFile != null)
										photoFile.delete();
								}
							}

							// Load failures are ignored; the panel was already hidden and the
							// buttons re-enabled before the picker opened.
							@Override
							public void onLoadFailed(Exception e,
									ImagePicker.ImageSource source,
									int requestType) {
							}

							// The file continues with whatever editMode was set when the mode
							// button was tapped.
							@Override
							public void onFileLoaded(File imageFile,
									ImagePicker.ImageSource source, int requestType) {
								openPickedImage(imageFile);
							}
						});
			}
		}

		if (resultCode == UCrop.RESULT_ERROR) {
			logCropError(result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Ads are initialised with the app id string before the banner request below.
		MobileAds.initialize(getApplicationContext(),
				getString(R.string.appid));
		context = this;

		// Picked images are copied into an "App images" folder inside the app's external files
		// directory.
		ImagePicker.configuration(this).setImagesFolderName("App images").saveInAppExternalFilesDir().setCopyPickedImagesToFolder(true);
		// The rate dialog criteria are 5 days since install and 3 launches. onCreate records this
		// launch before the dialog check runs.
		RateThisApp.init(new RateThisApp.Config(5, 3));
		RateThisApp.onCreate(this);
		RateThisApp.showRateDialogIfNeeded(this);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The banner loads only when ads are enabled; test mode registers test device ids on the
		// request.
		if (AppConfig.adsEnabled) {
			if (AppConfig.testMode) {
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("YOUR_TEST_DEVICE_ID")
						.addTestDevice(AppConfig.getTestDeviceId(this)).build();
				mAdView.loadAd(adRequest);
			} else {
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
		}

		TextView tvAppname = (TextView) findViewById(R.id.appname);
		tvAppname.setTypeface(Typeface.createFromAsset(getAssets(),
				AppConfig.titleFontPath));

		cameraLayout = (RelativeLayout) findViewById(R.id.rlcamera);
		gridButton = (ImageView) findViewById(R.id.ivgrid);
		gridButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Grid mode shows the template pager instead of the camera panel, so a
					// template goes to GridActivity rather than through the crop flow.
					AppConfig.editMode = 1;
					gridPanel.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					Log.i("Photos to Collage", e.getMessage());
				}
			}
		});
		freestyleButton = (ImageView) findViewById(R.id.ivfreestyle);
		freestyleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Free, mirror and filter modes differ only in the editMode value they store
					// before showing the photo source panel.
					AppConfig.editMode = 2;
					cameraLayout.setVisibility(View.VISIBLE);
					setButtonsClickable(false);
				} catch (Exception e) {
					Log.i("Photos to Collage", e.getMessage());
				}
			}
		});
		mirrorButton = (ImageView) findViewById(R.id.ivmirror);
		mirrorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					AppConfig.editMode = 3;
					cameraLayout.setVisibility(View.VISIBLE);
					setButtonsClickable(false);
				} catch (Exception e) {
					Log.i("Photos to Collage", e.getMessage());
				}
			}
		});
		filterButton = (ImageView) findViewById(R.id.ivfilter);
		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					AppConfig.editMode = 4;
					cameraLayout.setVisibility(View.VISIBLE);
					setButtonsClickable(false);
				} catch (Exception e) {
					Log.i("Photos to Collage", e.getMessage());
				}
			}
		});

		ImageView ivGallery = (ImageView) findViewById(R.id.ivgallery);
		ivGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 1 means gallery and 2 means camera, remembered so onRequestPermissionsResult
					// can resume the same action after a grant.
					AppConfig.pendingAction = 1;

					// Without write permission the request goes out with code 102 and the panel
					// stays open; the picker opens from onRequestPermissionsResult once permission
					// is granted.
					if (ContextCompat.checkSelfPermission(MainActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermission(
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								getString(R.string.permission_write_storage_rationale),
								102);
					} else {
						// The panel is hidden and the buttons re-enabled before leaving, so the
						// home screen is usable again on return.
						cameraLayout.setVisibility(View.GONE);
						setButtonsClickable(true);
						ImagePicker
								.openGallery(MainActivity.this,
										0);
					}
				} catch (Exception e) {
					Log.i("Photos to Collage", e.getMessage());
				}
			}
		});

		ImageView ivCamera = (ImageView) findViewById(R.id.ivcamera);
		ivCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same flow as the gallery button, but the pending action and picker call are
					// for the camera.
					AppConfig.pendingAction = 2;

					if (ContextCompat.checkSelfPermission(MainActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermission(
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								getString(R.string.permission_write_storage_rationale),
								102);
					} else {
						cameraLayout.setVisibility(View.GONE);
						setButtonsClickable(true);
						ImagePicker
								.openCamera(MainActivity.this,
										0);
					}
				} catch (Exception e) {
					Log.i("Photos to Collage", e.getMessage());
				}
			}
		});

		ImageView ivClose = (ImageView) findViewById(R.id.ivcolose);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Closing the panel leaves editMode as it was.
					cameraLayout.setVisibility(View.GONE);
					setButtonsClickable(true);
				} catch (Exception e) {
					Log.i("Photos to Collage", e.getMessage());
				}
			}
		});

		moreButton = (ImageView) findViewById(R.id.ivmore);
		moreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Opens the developer's store listing through ACTION_VIEW, with the account id
					// taken from R.string.acc.
					Intent viewIntent = new Intent(
							Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/developer?id="
											+ getString(R.string.acc)));
					startActivity(viewIntent);

				} catch (Exception e) {
					Intent viewIntent = new Intent(
							Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/developer?id="
											+ getString(R.string.acc)));
					startActivity(viewIntent);
				}
			}
		});

		gridPanel = (LinearLayout) findViewById(R.id.llpagger);
		viewPager = (ViewPager) findViewById(R.id.viewPagger);
		dotsLayout = (LinearLayout) findViewById(R.id.llDots);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// The pager is drawn with a software layer on Honeycomb and later.
			viewPager.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		String[] listFile = null;
		try {
			listFile = getAssets().list("grids");
		} catch (IOException e) {
		}
		for (String file : listFile) {
			fileList.add("assets://grids/" + file);
		}

		pageAdapter = new GridPagerAdapter(getSupportFragmentManager(),
				fileList, getResources());

		// Keeps up to six pages on each side of the current one alive, so swiping does not rebuild
		// nearby pages.
		viewPager.setOffscreenPageLimit(6);
		viewPager.setAdapter(pageAdapter);

		// One dot per page, tagged with its page index so findViewWithTag can find it later; the
		// first dot starts selected, and each dot is 15dp square.
		for (int i = 0; i < pageAdapter.getCount(); i++) {
			ImageButton btnPagger = new ImageButton(this);
			btnPagger.setTag(i);
			btnPagger.setImageResource(R.drawable.dot_selector);
			btnPagger.setBackgroundResource(0);
			btnPagger.setPadding(5, 5, 5, 5);
			btnPagger
					.setLayoutParams(new RelativeLayout.LayoutParams(
							ScreenUtil.dpToPx(this, 15),
							ScreenUtil.dpToPx(this, 15)));
			if (i == 0) {
				btnPagger.setSelected(true);
			}
			btnPagger.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deselects every other dot, scrolls to the tapped page and selects its dot.
					// onPageSelected also fires for the scroll and sets the same state.
					if (v != null && v.getTag() != null) {
						int index = (int) v.getTag();
						for (int j = 0; j < pageAdapter.getCount(); j++) {
							if (j != index) {
								ImageView indicator = (ImageView) dotsLayout
										.findViewWithTag(j);
								indicator.setSelected(false);
							}
						}
						viewPager.setCurrentItem(index, true);
						ImageView indicatorSelected = (ImageView) dotsLayout
								.findViewWithTag(index);
						indicatorSelected.setSelected(true);
					}
				}
			});
			dotsLayout.addView(btnPagger);
		}

		// Keeps the dots in step with swipes, using the same deselect-then-select order as a dot
		// tap.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int j = 0; j < pageAdapter.getCount(); j++) {
					if (j != position) {
						ImageView indicator = (ImageView) dotsLayout
								.findViewWithTag(j);
						indicator.setSelected(false);
					}
				}
				ImageView indicatorSelected = (ImageView) dotsLayout
						.findViewWithTag(position);
				indicatorSelected.setSelected(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removes ImagePicker's temporary and camera files and drops its configuration when the
		// activity is destroyed.
		ImagePicker.clearTemporaryFiles(this);
		ImagePicker.clearCameraFile(this);
		ImagePicker.clearConfiguration(this);
		super.onDestroy();
	}

	/**
	 * Splits the template path list into pages of 12 and gives each page a fragment holding its
	 * start index and item count.
	 */
	public class GridPagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<String> gridPaths;

		private int pageCount = 0, pageSize = 0;

		public GridPagerAdapter(FragmentManager fragmentManager, ArrayList<String> list,
				Resources resources) {
			super(fragmentManager);
			this.gridPaths = list;
			setupPages();
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			// Example with 30 paths: pageCount is 3, so position 2 gets firstImage 24, and 30 % 12
			// = 6 makes it the 6-item last page. With 24 paths the remainder is 0, so the last
			// page keeps 12.
			args.putInt("firstImage", position * pageSize);
			int currentPageSize = pageSize;
			// Last Page
			if (position == pageCount - 1) {
				int i = gridPaths.size() % pageSize;
				if (i > 0) {
					currentPageSize = i;
				}
			}
			args.putInt("imageCount", currentPageSize);
			// Every page fragment receives the whole list and uses firstImage to find its window
			// in it.
			args.putSerializable("topicList", gridPaths);
			Fragment fragment = new GridPageFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		/**
		 * Rounds the page count up: 25 paths give 25 / 12 = 2, and the remainder of 1 adds a third
		 * page. A null list gives one page of size 1, and an empty list gives 0 pages.
		 */
		void setupPages() {
			if (gridPaths == null) {
				pageSize = 1;
				pageCount = 1;
			} else {
				int size = gridPaths.size();
				int pageSizeTemp = 12;

				int pageCountTemp = size / pageSizeTemp;
				if (size % pageSizeTemp != 0)
					pageCountTemp++;

				pageCount = pageCountTemp;
				pageSize = pageSizeTemp;
			}
		}
	}

	/**
	 * One page of the template pager: reads its start index from the arguments and builds the grid
	 * once its size is known.
	 */
	public static class GridPageFragment extends Fragment {

		ArrayList<String> gridPaths;
		int firstImage = 0;
		int itemsPerPage = -1;

		int pageNumber;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			View rootView = getView();
			final GridView gridView = (GridView) rootView
					.findViewById(R.id.gridView);
			// Column width and adapter must wait for the first layout pass, because before it
			// getWidth and getHeight return 0. The listener removes itself after one call, using
			// the method name that fits the API level, so the adapter is not rebuilt on every
			// layout.
			gridView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							gridView.setColumnWidth(gridView.getWidth() / 3);
							gridView.setAdapter(new ImageGridAdapter(
									getActivity(), gridPaths, firstImage,
									itemsPerPage, gridView.getHeight()));

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								gridView.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							} else {
								gridView.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					});
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle args = getArguments();
			// The "num" argument is never put by GridPagerAdapter, so pageNumber reads as 0 when
			// arguments exist.
			pageNumber = args != null ? args.getInt("num") : 0;
			if (args != null) {
				gridPaths = (ArrayList<String>) args
						.getSerializable("topicList");
				firstImage = args.getInt("firstImage");
			}
			// Matches GridPagerAdapter's page size. ImageGridAdapter derives the page's item count
			// from firstImage, this value and the list size.
			itemsPerPage = 12;
			
			// align to the first image of a page
			firstImage = (firstImage / itemsPerPage) * itemsPerPage;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Only inflates the layout; the grid inside is filled later in onActivityCreated.
			View layout = inflater.inflate(R.layout.gridview, container, false);
			return layout;
		}
	}

	/**
	 * Shows one page-sized window of the shared path list, starting at firstIndex; a tap opens
	 * GridActivity with the template's absolute index.
	 */
	public static class ImageGridAdapter extends BaseAdapter implements
			View.OnClickListener {
		private ImageLoader imageLoader;
		private int firstIndex = 0;
		private int itemsPerPage = -1;
		private int totalCount = 0;
		private ArrayList<String> imagePaths;
		private Context context;

		public ImageGridAdapter(Activity activity, ArrayList<String> gridPaths,
				int firstImage, int itemsPerPage, int parentHeight) {
			// Sets up the shared ImageLoader instance with memory and disk caching, and the same
			// stub drawable while loading, for an empty URI and on failure. This setup runs each
			// time an adapter is built.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity).defaultDisplayImageOptions(
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
							.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
							.showImageOnFail(R.drawable.ic_stub).build()).build();
			ImageLoader.getInstance().init(config);
			imageLoader = ImageLoader.getInstance();

			imagePaths = gridPaths;
			context = activity;
			firstIndex = firstImage;
			this.itemsPerPage = itemsPerPage;
			totalCount = gridPaths != null ? gridPaths.size() : 0;
		}

		public String getPath(int index) {
			return null;
		}

		@Override
		public int getCount() {
			// Example with 30 paths: firstIndex 24 gives 24 + 12 >= 30, so the count is 30 - 24 =
			// 6; firstIndex 12 gives 24 < 30, so the count is 12.
			return firstIndex + itemsPerPage >= totalCount ? totalCount
					- firstIndex : itemsPerPage;
		}

		@Override
		public Object getItem(int position) {
			return getPath(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are absolute positions in the whole path list, not positions within the page.
			return firstIndex + position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;

			// Uses the view-holder pattern: a new row stores its holder in the view's tag, and
			// recycled rows read it back from there.
			if (convertView == null) {
				LayoutInflater vi = ((Activity) context).getLayoutInflater();
				view = vi.inflate(R.layout.griditem, null);

				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.image);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (holder != null) {
				int imageCount = imagePaths.size();
				// The absolute index is clamped into 0..size-1 before the list lookup.
				int realIndex = firstIndex + position;
				if (realIndex < 0) {
					realIndex = 0;
				}
				if (realIndex >= imageCount) {
					realIndex = imageCount - 1;
				}
				
				// Cells are square, sized to a third of the pager panel's width.
				int imageWidth = gridPanel.getWidth() / 3;

				imageLoader
						.displayImage(imagePaths.get(realIndex), holder.image);
				holder.image
						.setLayoutParams(new RelativeLayout.LayoutParams(
								imageWidth, imageWidth));
				holder.image.setOnClickListener(this);
				// The absolute index stored here is what onClick sends to GridActivity.
				holder.image.setTag(realIndex);
			}
			view.setTag(holder);
			return view;
		}

		@Override
		public void onClick(View view) {
			if (view != null && view.getTag() != null) {
				// Hides the template pager and passes the tag as a string in the "GridType" extra;
				// for example, the second cell of the second page sends "13".
				gridPanel.setVisibility(View.GONE);
				Intent intent = new Intent(context, GridActivity.class);
				intent.putExtra("GridType", view.getTag().toString());
				context.startActivity(intent);
			}
		}

		class ViewHolder {
			ImageView image;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Code 102 resumes the gallery or camera pick stored in pendingAction once permission is
		// granted. After a denial the panel stays open with the buttons disabled until close is
		// tapped, and other request codes go to the base activity.
		case 102: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				cameraLayout.setVisibility(View.GONE);
				setButtonsClickable(true);
				if (AppConfig.pendingAction == 1) {
					ImagePicker
							.openGallery(MainActivity.this, 0);
				} else if (AppConfig.pendingAction == 2) {
					ImagePicker
							.openCamera(MainActivity.this, 0);
				}
			}
			break;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}
}
