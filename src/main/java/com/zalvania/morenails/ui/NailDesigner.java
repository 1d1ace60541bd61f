/*
 * Runs the nail decorating screen through static state shared with the package's click listeners.
 * init must run first: it stores the activity and layouts, builds the gem type buttons and the 4x8
 * unlock grid, and detaches the gem panel. GemClickListener opens a gem's panel, and
 * UnlockClickListener calls placeGem, which adds an ImageView to the canvas and a matching
 * Decoration to the current Nail; handleDragTouch then moves that view and updates the decoration.
 * captureScreen grabs the window for saveNails and both share methods, and keeps one capture alive
 * until the next call.
 */
package com.zalvania.morenails.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalvania.morenails.DisplayState;
import com.zalvania.morenails.NailActivity;
import com.zalvania.morenails.R;
import com.zalvania.morenails.SoundManager;
import com.zalvania.morenails.model.Decoration;
import com.zalvania.morenails.model.Nail;

import java.util.List;

public final class NailDesigner {
	/**
	 * Must be the NailActivity that also implements View.OnTouchListener, since methods here cast
	 * it to both.
	 */
	static Context context;

	/** Canvases */
	static LinearLayout panelLayout;
	/**
	 * Receives the gem ImageViews that placeGem creates.
	 */
	private static RelativeLayout canvasLayout;

	/** Gem panel */
	static ScrollView scrollView;
	private static LinearLayout gemLayout;
	/**
	 * The 32 unlock-grid buttons, indexed by button id minus 1; GemClickListener swaps their lock
	 * images.
	 */
	static ImageButton[] gemButtons;

	/** Selected gem */
	static View selectedView;	
	static ImageView previewImage;

	/**
	 * Id of the gem type whose panel is open, or -1 when none is open; placeGem builds its texture
	 * name from it.
	 */
	static int selectedGem = -1;
	/**
	 * Set by GemClickListener when a panel opens and read by UnlockClickListener to decide between
	 * placing and purchasing.
	 */
	static boolean selectedUnlocked = false;	

	/** Drag offsets */
	private static int dragOffsetX, dragOffsetY;

	/** Capture */
	private static Bitmap capturedBitmap;

	/**
	 * getIdentifier returns 0 when no resource has this name and type, so callers get 0 rather
	 * than an exception.
	 */
	public static int getResourceId(String varName, String type) {
		return context.getResources().getIdentifier(varName, type, context.getPackageName());
	}

	public static Bitmap captureScreen() {
		// The previous capture is recycled first, so a bitmap returned by an earlier call must not
		// be used after this one.
		releaseCapture();

		// Hide design panel elements
		panelLayout.setVisibility(View.GONE);
		LinearLayout pictureBar = (LinearLayout) ((NailActivity) NailDesigner.context).findViewById(R.id.buttonsMainLayout);
		pictureBar.setVisibility(View.GONE);

		// Make capture and release resources
		View view = ((NailActivity) context).getWindow().getDecorView();
		// The decor view is drawn into its drawing cache to get the whole window as one bitmap;
		// the cache is destroyed once the crop is taken.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap wholeBitmap = view.getDrawingCache();
		Rect visibleFrame = new Rect();
		((NailActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
		// The top of the visible frame is the status bar height in pixels.
		int statusBarHeight = visibleFrame.top;
		// With a 1280-pixel screen and a 50-pixel status bar, rows 50 to 1279 give a
		// 1230-pixel-high image; the cache must be at least screenWidth by screenHeight or
		// createBitmap throws.
		Bitmap screenshot = Bitmap.createBitmap(wholeBitmap, 0, statusBarHeight, DisplayState.screenWidth, DisplayState.screenHeight - statusBarHeight);
		view.destroyDrawingCache();

		// Return design panel
		panelLayout.setVisibility(View.VISIBLE);
		pictureBar.setVisibility(View.VISIBLE);
		// Held so the next captureScreen, or shareByEmail, can recycle it.
		capturedBitmap = screenshot;
		return screenshot;
	}

	public static void placeGem(int gemId) {
		// Get texture filename and build a view for the texture image
		String filename = "gems" + String.format("%02d", selectedGem) + "_" + String.format("%02d", gemId);
		int textureId = getResourceId(filename, "drawable");
		ImageView textureImage = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// On a 720 by 1280 phone this gives margins of 248 and 481; the tablet branch gives 260
		// and 649 on an 800 by 1280 screen.
		int leftMargin = (int) (DisplayState.screenWidth / 2.9);
		int topMargin = (int) (DisplayState.screenHeight / 2.66);
		if (DisplayState.isTablet) {
			leftMargin = (int) (DisplayState.screenWidth / 3.07);
			topMargin = (int) (DisplayState.screenHeight / 1.97);
		}
		params.setMargins(leftMargin, topMargin, 0, 0);
		textureImage.setLayoutParams(params);
		textureImage.setImageResource(textureId);
		// Touches on the gem go to the activity, which must implement View.OnTouchListener or this
		// cast throws.
		textureImage.setOnTouchListener((View.OnTouchListener) context);
		// The id is the list size before the add, so the first gem gets 0 and the next 1;
		// handleDragTouch finds the decoration by this id.
		textureImage.setId(Nail.getCurrent().getDecorations().size());
		canvasLayout.addView(textureImage);

		// Store decoration in the current Nail
		Decoration decoration = new Decoration();
		decoration.decorationId = textureImage.getId();
		// centerX and centerY hold the left and top margins, not a center.
		decoration.centerX = leftMargin;
		decoration.centerY = topMargin;
		// The view is not laid out yet, so its size is measured from its image.
		textureImage.measure(0, 0);
		// In measure(0, 0) both specs are UNSPECIFIED, so the result is the image's own size.
		decoration.width = textureImage.getMeasuredWidth();
		decoration.height = textureImage.getMeasuredHeight();
		decoration.imageId = textureId;
		decoration.selected = false;
		Nail.getCurrent().getDecorations().add(decoration);
	}

	/**
	 * Initializes the nail designer for use
	 * @param activity current activity handling the nail designer
	 * @param panelLayout LinearLayout used for containing the gem and unlock buttons
	 * @param scrollView ScrollView used for displaying the gem panel
	 * @param previewImage ImageView used for displaying the currently selected gem
	 * @param gemButtonLayout LinearLayout used for putting gem buttons in
	 * @param unlockButtonLayout LinearLayout used for putting unlock buttons in
	 * @param screenLayout RelativeLayout used for layering elements in
	 */
	public static void init(Context activity, LinearLayout panelLayout, ScrollView scrollView, ImageView previewImage, LinearLayout gemButtonLayout, LinearLayout unlockButtonLayout, RelativeLayout screenLayout) {
		NailDesigner.context = activity;
		NailDesigner.scrollView = scrollView;
		NailDesigner.previewImage = previewImage;
		NailDesigner.gemLayout = gemButtonLayout;
		NailDesigner.panelLayout = panelLayout;
		NailDesigner.canvasLayout = screenLayout;
		// Sized for the 4x8 unlock grid; buildUnlockGrid fills it, so this allocation must come
		// before that call.
		gemButtons = new ImageButton[32];

		// Build gem selection buttons
		Resources res = NailDesigner.context.getResources();
		// Tablets get a fourteenth button, the house ad banner, which GemClickListener recognises
		// by id 14.
		int maxGems = res.getBoolean(R.bool.isTablet) ? 14 : 13;
		for (int i = 1; i <= maxGems; i++) {
			String imageName = "gems" + String.format("%02d", i) + "_btn";
            if (i > 13) imageName = "house_ad_banner";
			int resId = getResourceId(imageName, "drawable");
			ImageButton button = new ImageButton(NailDesigner.context);
			button.setBackgroundResource(resId);
			// Gem ids start at 1 to match the gemsNN names; unlock buttons also use ids 1 to 32,
			// and each listener reads only its own kind.
			button.setId(i);
			button.setOnClickListener(new GemClickListener());
			gemButtonLayout.addView(button);
		}

		// buildUnlockGrid also detaches scrollView from its parent, so the ScrollView passed in
		// must already be attached to one.
		buildUnlockGrid(unlockButtonLayout);
	}

	/**
	 * Handles dragging of a gem image when the user touches and moves one on the screen
	 * @param targetView the target view being dragged around
	 * @param event MotionEvent sent from the canvas
	 */
	public static void handleDragTouch(View targetView, MotionEvent event) {
		// Raw screen coordinates keep the offset correct while the view itself moves under the
		// finger.
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();

		// ACTION_MASK strips the pointer index bits; actions other than down and move are ignored.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
			// The finger's distance from the view's top-left corner, kept so the view does not
			// jump to the finger on the first move.
			dragOffsetX = X - lParams.leftMargin;
			dragOffsetY = Y - lParams.topMargin;
			break;

		case MotionEvent.ACTION_MOVE:
			// Each axis is checked on its own, and a rejected axis keeps its old margin. With
			// width 100 on a 720-pixel screen, left must stay between -75 and 695, so at least a
			// quarter of the gem stays visible.
			boolean allowHorizontal = X - dragOffsetX > (-3 * targetView.getWidth()) / 4 && X - dragOffsetX < (DisplayState.screenWidth - targetView.getWidth() / 4);
			// The vertical lower limit is also raised by the gem layout's height.
			boolean allowVertical = Y - dragOffsetY > (-3 * targetView.getHeight()) / 4 + gemLayout.getHeight() && Y - dragOffsetY < (DisplayState.screenHeight - targetView.getHeight() / 4);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
			if (allowHorizontal) layoutParams.leftMargin = X - dragOffsetX;
			if (allowVertical) layoutParams.topMargin = Y - dragOffsetY;
			// Negative right and bottom margins give the view room past the parent's edges so it
			// is not squeezed as it nears them.
			layoutParams.rightMargin = -300;
			layoutParams.bottomMargin = -300;
			targetView.setLayoutParams(layoutParams);
			// The dragged gem is drawn above the other gems.
			targetView.bringToFront();

			// Store updated values
			List<Decoration> decorations = Nail.getCurrent().getDecorations();
			// Each decoration with this view's id gets the new left and top margins.
			for (int i = 0; i < decorations.size(); i++) 				
				if (decorations.get(i).decorationId == targetView.getId()) {					
					decorations.get(i).centerX = layoutParams.leftMargin;
					decorations.get(i).centerY = layoutParams.topMargin;
				}
			break;
		}
	}

	private static void buildUnlockGrid(LinearLayout buttonLayout) {
		// Sizes come from the decoded bitmaps, in pixels.
		BitmapDrawable unlockBitmapDrawable = (BitmapDrawable) NailDesigner.context.getResources().getDrawable(R.drawable.gems01_unlock);
		int unlockBitmapHeight = unlockBitmapDrawable.getBitmap().getHeight();
		int unlockBitmapWidth = unlockBitmapDrawable.getBitmap().getWidth();
		BitmapDrawable lockBitmapDrawable = (BitmapDrawable) NailDesigner.context.getResources().getDrawable(R.drawable.lock);		
		int lockBitmapHeight = lockBitmapDrawable.getBitmap().getHeight();		
		int lockBitmapWidth = lockBitmapDrawable.getBitmap().getWidth();
		// Four buttons span the unlock image's width, so a 400-pixel image and an 80-pixel lock
		// give a 20-pixel left margin; the vertical margin divides the height by 8 rows the same
		// way.
		int extraPadding = unlockBitmapWidth / 4 - lockBitmapWidth;
		int extraPaddingVertical = unlockBitmapHeight / 8 - lockBitmapHeight;

		// Build 4x8 table
		for (int i = 0; i < 8; i++) {
			LinearLayout currLayout = new LinearLayout(NailDesigner.context);
			currLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 4; j++) {
				ImageButton button = new ImageButton(NailDesigner.context);
				// Row 0 gets ids 1 to 4 and row 7 ids 29 to 32, stored at gemButtons[id - 1].
				int currId = j + 1 + i * 4;
				button.setId(currId);
				button.setBackgroundColor(Color.TRANSPARENT);
				int resId = getResourceId("unlock", "drawable");
				gemButtons[button.getId() - 1] = button;
				button.setBackgroundResource(resId);
				button.setOnClickListener(new UnlockClickListener());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(extraPadding, extraPaddingVertical, 0, 0);
				currLayout.addView(button, params);
			}
			buttonLayout.addView(currLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// Hide the gem panel until a gem is selected
		((ViewGroup) scrollView.getParent()).removeView(scrollView);
		scrollView.setVisibility(View.GONE);
	}

	public static void shareByEmail() {
		try {
			Bitmap bitmap = captureScreen();
			// insertImage returns null when it cannot store the picture; Uri.parse then throws
			// NullPointerException, which the generic catch below handles.
			String path = MediaStore.Images.Media.insertImage(NailDesigner.context.getContentResolver(), bitmap, "GlitterNails", null);
			Uri imageUri = Uri.parse(path);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "A pic for you!");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Here's a new picture I made with More Nails Android app!");
			sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			sendIntent.setType("image/png");
			((NailActivity) NailDesigner.context).startActivity(Intent.createChooser(sendIntent, "Send mail..."));
			// The capture is recycled only on success; after a failure it stays until the next
			// captureScreen.
			releaseCapture();
		} catch (ActivityNotFoundException ex) {
			// Reached when no activity accepts the intent; this catch has to stay before the
			// general Exception one.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("There are no email clients installed")
			.setTitle(null);
			builder.setPositiveButton("OK", new NoEmailDialogListener());
			AlertDialog dialog = builder.create();
			dialog.show();

			Log.e("email", "No email clients installed");
		}
		catch (Exception ex) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Please try again later")
			.setTitle("Error!");
			builder.setPositiveButton("OK", new ErrorDialogListener());
			AlertDialog dialog = builder.create();
			dialog.show();

			ex.printStackTrace();
		}
	}

	/**
	 * Fires an Intent to shares the current picture to Instagram. Any exception but
	 * ActivityNotFoundException, such as a picture the media store refuses, shows a generic retry
	 * dialog.
	 */
	public static void shareToInstagram() {
		Resources res = context.getResources();
		String hashtag = res.getString(R.string.hashtag);
		
		try {
			Bitmap bitmap = captureScreen();
			String path = MediaStore.Images.Media.insertImage(NailDesigner.context.getContentResolver(), bitmap, "GlitterNails", null);
			Uri imageUri = Uri.parse(path);
			Intent instagramIntent = new Intent(Intent.ACTION_SEND);
			instagramIntent.setType("image/*");
			instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			instagramIntent.putExtra(Intent.EXTRA_TEXT, hashtag);
			// Restricting the intent to this package makes a missing app raise
			// ActivityNotFoundException.
			instagramIntent.setPackage("com.instagram.android");
			// Unlike shareByEmail, the capture is not released here; the next captureScreen
			// recycles it.
			NailDesigner.context.startActivity(instagramIntent);							
		} catch (ActivityNotFoundException ex) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("You must have the instagram application installed")
			.setTitle(null);
			builder.setPositiveButton("OK", new NoInstagramDialogListener());
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception ex) {
			new AlertDialog.Builder(context).setMessage("Please try again later").setTitle("Error!")
				.setPositiveButton("OK", new ErrorDialogListener()).create().show();
			ex.printStackTrace();
		}
	}

	private static void releaseCapture() {
		// The null check makes this a no-op when nothing is held, as on the first capture.
		if (capturedBitmap != null) {
			capturedBitmap.recycle();
			capturedBitmap = null;
		}
	}

	/**
	 * Displays a dialog for saving the nails and handles actual saving
	 * @param view is the view used for the AlertDialog
	 */
	public static void saveNails(LinearLayout view) {
	    // When playSound returns false the sounds are loaded instead, and the camera sound is not
	    // retried.
	    if (!SoundManager.getInstance().playSound(SoundManager.getInstance().cameraSound, context)) SoundManager.getInstance().loadSounds(context);	    
	    
		// Load captured image and scale it down to save space
		int IMAGE_WIDTH = 75;
		int IMAGE_HEIGHT = 110;
		Bitmap bitmap = captureScreen();
		// Always 75 by 110 pixels whatever the screen shape, without filtering; the full capture
		// stays in capturedBitmap.
		bitmap = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, false);
		Nail.getCurrent().setPreview(bitmap);

		// Get view components
		EditText nailNameEditText = (EditText) view.findViewById(R.id.etSaveName);
		nailNameEditText.setHint(R.string.saveNailsHint);
		Button saveButton = (Button) view.findViewById(R.id.btnNailsSave);
		Button dismissButton = (Button) view.findViewById(R.id.btnNailsCancel);

		// Build the dialog
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(R.string.saveNailsMessage);
		alertDialog.setView(view);
		alertDialog.show();

		// Save button callback
		saveButton.setOnClickListener(new SaveClickListener(nailNameEditText, alertDialog));

		// Dismiss button callback
		dismissButton.setOnClickListener(new DismissClickListener(alertDialog));
	}
}
