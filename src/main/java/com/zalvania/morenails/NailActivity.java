/*
 * Runs the nail-styling screen as a sequence of tool modes, starting at clip and stepping with
 * next() and previous() on NailMode until the clean step saves the result and opens the skin-tone
 * chooser. The mode field controls everything here. updateToolsLayout swaps in that mode's tool
 * panel, refreshNailViews redraws the shared Nail singleton's skin, mask, shine and decorations,
 * and onTouch reads the mode to decide what a drag means. Layout params of the buffer and cotton
 * tools are kept across mode switches, so those tools reappear where they were left. Facebook
 * session and share-call state lives in uiHelper and follows the activity lifecycle, and ads are
 * loaded on create, on some drying presses and on leaving the clean step.
 */
package com.zalvania.morenails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;

import com.zalvania.morenails.billing.BillingActivity;
import com.zalvania.morenails.billing.ProductType;
import com.zalvania.morenails.model.Nail;
import com.zalvania.morenails.util.AdLoader;
import com.zalvania.morenails.util.SkinSaver;
import com.zalvania.morenails.ui.BitSpawner;
import com.zalvania.morenails.ui.IdleCompletionListener;
import com.zalvania.morenails.ui.IdlePreparedListener;
import com.zalvania.morenails.ui.IdleVideoSizeListener;
import com.zalvania.morenails.ui.NailDesigner;
import com.zalvania.morenails.ui.NailDragger;
import com.zalvania.morenails.ui.NailDryer;
import com.zalvania.morenails.ui.PaletteMenu;
import com.zalvania.morenails.ui.SoundState;
import com.zalvania.morenails.ui.UiResetTask;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.ck;
import com.facebook.cn;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.c;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.UUID;

/**
 * Top level manipulation kind of activity
 * 
 */
public class NailActivity extends BillingActivity implements View.OnTouchListener {
	/**
	 * Every view update here reads and writes this one shared Nail, so other screens that change
	 * the singleton show up after refreshNailViews.
	 */
	private Nail nail = Nail.getInstance();

	/**
	 * Current step. updateToolsLayout, refreshNailViews and onTouch all branch on it, so it must
	 * be set before any of them run, as onCreate does.
	 */
	NailMode mode;
	ImageButton[] buttons;
	/**
	 * The paint and decorate panels are inflated once and cached, so PaletteMenu.init and
	 * NailDesigner.init run only on the first visit to their mode. Later visits re-add the same
	 * view.
	 */
	RelativeLayout paintTools;
	RelativeLayout decorateTools;
	AdView adView;
	InterstitialAd interstitial;
	/**
	 * Null until buff mode first opens. After that it holds the buffer image's params so that
	 * re-entering the mode puts the buffer back where the last drag left it.
	 */
	private LayoutParams buffParams = null;
	/**
	 * Same role as buffParams for the cotton pad in clean mode. It is filled from the first
	 * inflated view, then replaced by the params NailDragger returns.
	 */
	private LayoutParams cleanParams = null;
	/**
	 * Created in onCreate before any lifecycle method reads it. Its e field holds the pending
	 * share call that onSaveInstanceState writes and onCreate restores under the same bundle key.
	 */
	private UiLifecycleHelper uiHelper;
	private cn sessionListener = new FacebookSessionListener(this);
	private c dialogListener  = new FacebookDialogListener(this);

	/**
	 * Looks a drawable up by its name string in this app's package. For a name that does not
	 * exist, getIdentifier returns 0 rather than throwing.
	 */
	private static int resolveResourceId(Context context, String resourceName, String resourceType) {
		return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
	}

	/**
	 * Decorate is the step where "next" becomes "done": the button gets the done_btn graphic and
	 * the share and save buttons appear. Any other step gets the arrow and hides both.
	 */
	private void updateNextButton(boolean decorateStep) {
		int id;
		if (decorateStep) {
			id = resolveResourceId(this, "done_btn", "drawable");
			ImageButton nextButton = (ImageButton) findViewById(R.id.next_btn);
			nextButton.setBackgroundResource(id);
			findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
		}
		else {
			id = resolveResourceId(this, "arrow_forward", "drawable");
			ImageButton nextButton = (ImageButton) findViewById(R.id.next_btn);
			nextButton.setBackgroundResource(id);
			findViewById(R.id.share_btn).setVisibility(View.GONE);
			findViewById(R.id.btnSave).setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the visible nail from the singleton and then applies the extra controls of the clip
	 * or dry mode. Any exception along the way finishes the activity instead of leaving a
	 * half-drawn screen.
	 */
	private void refreshNailViews() {
		try {
			ImageView skinImageView 					= (ImageView) findViewById(R.id.skinImageView);
			ImageView backgroundImageView 		= (ImageView) findViewById(R.id.backgroundImageView);
			ImageView shineImageView 					= (ImageView) findViewById(R.id.shineImageView);
			RelativeLayout decoratesMainLayout 	= (RelativeLayout) findViewById(R.id.decoratesMainLayout);
			LinearLayout paintLayout 					= (LinearLayout) findViewById(R.id.paintLayout);

			AdLoader loader = new AdLoader(this);
			Nail tempNail = nail;
			// Drawable names are built from the nail's state, so a skin tone of 3 picks "skin03"
			// and a mask index of 2 picks "mask02".
			String temp = "skin0" + tempNail.getSkinTone();

			skinImageView.setBackgroundResource(loader.context.getResources().getIdentifier(temp, "drawable", loader.context.getPackageName()));

			temp = "mask0" + tempNail.getMaskIndex();
			backgroundImageView.setBackgroundResource(loader.context.getResources().getIdentifier(temp, "drawable", loader.context.getPackageName()));
			// The shine overlay's opacity comes from the stored shine alpha, which buffing raises
			// step by step. The Drawable alpha range is 0 to 255.
			shineImageView.getBackground().setAlpha((int) tempNail.getShineAlpha());

			paintLayout.removeAllViews();
			// A view can have only one parent, so the nail view is detached from wherever it was
			// last shown before it is added to paintLayout. Without this, addView would throw.
			if (tempNail.getNailView().getParent() != null) {
				((ViewGroup) tempNail.getNailView().getParent()).removeAllViews();
			}
			paintLayout.addView(tempNail.getNailView());

			loader.applyDecorations(decoratesMainLayout, tempNail.getDecorations());

			if (mode.equals(NailMode.NailModeClip)) {
				int id = resolveResourceId(this, "clipbtn0" + nail.getMaskIndex() + "_off", "drawable");

				ImageButton growBtn 				= (ImageButton) findViewById(R.id.growButton);
				ImageButton clipImageButton = (ImageButton) findViewById(R.id.clipImageButton);
				clipImageButton.setBackgroundResource(id);

				// Mask indexes below 5 can still be clipped, so the clip button shows. At 5 the
				// clip button hides and the grow button takes its place. Any other index leaves
				// both visibilities as they were.
				if (nail.getMaskIndex() < 5) {
					clipImageButton.setVisibility(View.VISIBLE);
					growBtn.setVisibility(View.INVISIBLE);
				}
				else if (nail.getMaskIndex() == 5) {
					clipImageButton.setVisibility(View.INVISIBLE);
					growBtn.setVisibility(View.VISIBLE);
				}
			}
			else if (mode.equals(NailMode.NailModeDry)) {
				ImageButton nextBtn = (ImageButton) findViewById(R.id.next_btn);
				// In dry mode the next button stays hidden until the nail reports itself complete.
				if (false == nail.isComplete()) {
					nextBtn.setVisibility(View.GONE);
				}
				else {
					nextBtn.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			finish();
		}
	}

	/**
	 * Clears both tool containers, then builds the panel for the current mode. Clip, buff, dry and
	 * decorate use toolsLayout or toolsTopLayout as each needs, so views from the previous mode
	 * never stay on screen.
	 */
	private void updateToolsLayout() {
		RelativeLayout toolsLayout = (RelativeLayout) findViewById(R.id.toolsLayout);
		toolsLayout.removeAllViews();
		RelativeLayout toolsTopLayout = (RelativeLayout) findViewById(R.id.toolsTopLayout);
		// Clearing toolsTopLayout also detaches the cached paint and decorate panels, which is
		// what lets the same panel objects be added again below.
		toolsTopLayout.removeAllViews();
		
		if (mode.equals(NailMode.NailModeClip)) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout clipLayout = (RelativeLayout) inflater.inflate(R.layout.tools_clip, null);
			toolsLayout.addView(clipLayout);

			ImageButton clipImageButton = (ImageButton) findViewById(R.id.clipImageButton);
			ImageButton growBtn 				= (ImageButton) findViewById(R.id.growButton);
			clipImageButton.setOnTouchListener(this);
			growBtn.setOnTouchListener(this);

			int id = resolveResourceId(this, "clipbtn0" + nail.getMaskIndex() + "_off", "drawable");
			clipImageButton.setBackgroundResource(id);

			if (nail.getMaskIndex() < 5) {
				clipImageButton.setVisibility(View.VISIBLE);
				growBtn.setVisibility(View.INVISIBLE);
			}
			else if (nail.getMaskIndex() == 5) {
				clipImageButton.setVisibility(View.INVISIBLE);
				growBtn.setVisibility(View.VISIBLE);
			}
		}
		else if (mode.equals(NailMode.NailModeBuff)) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout buffLayout = (RelativeLayout)inflater.inflate(R.layout.tools_buff, null);
			toolsLayout.addView(buffLayout);
			ImageView buffImgView = (ImageView)findViewById(R.id.buffImgView);
			buffImgView.setOnTouchListener(this);
			// On the first buff visit, the inflated params get right and bottom margins of
			// min(free space, 0). With a 400 px wide frame, a 100 px buffer and a left margin of
			// 350, the right margin becomes -50, which lets the image run past the edge instead of
			// being squeezed. These same params object is then stored.
			if (buffParams == null) {
				RelativeLayout.LayoutParams par = (LayoutParams) buffImgView.getLayoutParams();
				par.rightMargin = Math.min(toolsTopLayout.getWidth() - par.width - par.leftMargin, 0);
				par.bottomMargin = Math.min(toolsTopLayout.getHeight() - par.height - par.topMargin, 0);
				buffParams = par;
			}
			else {
				buffImgView.setLayoutParams(buffParams);
			}
		}
		else if (mode.equals(NailMode.NailModePaint)) {
			if (paintTools == null) {
				paintTools = (RelativeLayout)getLayoutInflater().inflate(R.layout.tools_paint, null);
				toolsTopLayout.addView(paintTools);

				LinearLayout polishTopScrollLayout 					= (LinearLayout)findViewById(R.id.polishTopScrollViewLayout);
				ImageView polishPaletteImageView 						= (ImageView)findViewById(R.id.polishPaletteImageView);
				LinearLayout polishPaletteScrollViewLayout 	= (LinearLayout)findViewById(R.id.polishPaletteScrollViewLayout);
				ScrollView polishPaletteScrollView 					= (ScrollView)findViewById(R.id.polishPaletteScrollView);
				ImageButton colorPreviewButton 							= (ImageButton)findViewById(R.id.chosenSizeButton);
				LinearLayout polishScrollsLayout 						= (LinearLayout)findViewById(R.id.polishScrollsLayout);

				PaletteMenu.init(this, polishScrollsLayout, polishPaletteScrollView, polishPaletteImageView, polishTopScrollLayout, polishPaletteScrollViewLayout, colorPreviewButton);
			}
			else {
				toolsTopLayout.addView(paintTools);
			}

			// Entering paint mode switches the nail view into drawing and redraws it with the pen
			// preview. Leaving paint through back or next sets PaintModeNone again.
			nail.getNailView().setPaintMode(PaintMode.PaintModeDraw);
			nail.getNailView().refresh();
			PaletteMenu.updatePenPreview();
		}
		else if (mode.equals(NailMode.NailModeDry)) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout dryLayout = (RelativeLayout)inflater.inflate(R.layout.tools_dry, null);
			toolsLayout.addView(dryLayout);

			// Dry mode's background artwork goes into a separate container, which backClick and
			// pushNextScreen empty when leaving the step.
			RelativeLayout dryToolBackgroundLayout = (RelativeLayout)findViewById(R.id.dryToolBackground);
			dryToolBackgroundLayout.removeAllViews();
			dryToolBackgroundLayout.addView(getLayoutInflater().inflate(R.layout.tools_dry_bg, null));

			// toggle the "Next" button
			ImageButton nextBtn = (ImageButton) findViewById(R.id.next_btn);
			if (false == nail.isComplete()) {
				nextBtn.setVisibility(View.GONE);
			}
			else {
				nextBtn.setVisibility(View.VISIBLE);
			}
		}
		else if (mode.equals(NailMode.NailModeDecorate)) {
			if (decorateTools == null) {
				decorateTools = (RelativeLayout) getLayoutInflater().inflate(R.layout.tools_decorate, null);
				toolsTopLayout.addView(decorateTools);
				// The share button is registered for a context menu only on the first decorate
				// visit, together with the one-time NailDesigner setup.
				this.registerForContextMenu(findViewById(R.id.share_btn));

				LinearLayout decorateTopScrollLayout = (LinearLayout) findViewById(R.id.decorateTopScrollViewLayout);
				ImageView decoratePaletteImageView = (ImageView) findViewById(R.id.decoratePaletteImageView);
				LinearLayout decoratePaletteScrollViewLayout = (LinearLayout) findViewById(R.id.decoratePaletteScrollViewLayout);
				ScrollView decoratePaletteScrollView = (ScrollView) findViewById(R.id.decoratePaletteScrollView);
				LinearLayout decorateScrollsLayout = (LinearLayout) findViewById(R.id.decorateScrollsLayout);
				RelativeLayout decoratesMainLayout = (RelativeLayout) findViewById(R.id.decoratesMainLayout);

				NailDesigner.init(this, decorateScrollsLayout, decoratePaletteScrollView, decoratePaletteImageView, decorateTopScrollLayout, decoratePaletteScrollViewLayout, decoratesMainLayout);
			} else {
				toolsTopLayout.addView(decorateTools);
			}

			updateNextButton(true);

			// The earlier capture bitmap is recycled before a new one replaces it, so each visit
			// to decorate keeps only one snapshot of the painted nail. Bitmap.createBitmap throws
			// for a zero width or height, so the nail view must already be laid out.
			if (Nail.getInstance().getCapture() != null) {
				Nail.getInstance().getCapture().recycle();
			}
			Nail tempNail = Nail.getInstance();
			View tempView = Nail.getInstance().getNailView();
			Bitmap nailImage = Bitmap.createBitmap(tempView.getWidth(), tempView.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(nailImage);
			/*
			 * Lay out the view
			 */
			tempView.layout(0, 0, tempView.getWidth(), tempView.getHeight());
			/*
			 * Draw the nail view to the canvas
			 */
			tempView.draw(cv);

			// This snapshot is the painted nail as it stood on entering decorate.
			tempNail.setCapture(nailImage);
		}
		else if (mode.equals(NailMode.NailModeClean)) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout cleanLayout = (RelativeLayout)inflater.inflate(R.layout.tools_clean, null);
			toolsTopLayout.addView(cleanLayout);
			ImageView cottonImgView = (ImageView)findViewById(R.id.cottonImgView);
			cottonImgView.setOnTouchListener(this);
			if (cleanParams == null) {
				// The first time, the inflated view's own params object is stored. From then on
				// the stored params are applied to each newly inflated cotton view, so it keeps
				// its last place.
				cleanParams = (LayoutParams) cottonImgView.getLayoutParams();
			}
			else {
				cottonImgView.setLayoutParams(cleanParams);
			}

			// In clean mode the paint colour is transparent and the clean stroke width depends on
			// screen class. A baseSize of 800 gives a width of 50 on tablets and 100 otherwise.
			nail.getNailView().getPaint().setColor(Color.TRANSPARENT);
			float cleanerWidth = DisplayState.isTablet ? DisplayState.baseSize / 16 : DisplayState.baseSize / 8;
			nail.getNailView().getClean().setStrokeWidth(cleanerWidth);
		}
	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, and that case counts as
	 * offline.
	 */
	final boolean isOnline() {
		NetworkInfo ni = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * Sharing needs a connection: offline, an alert says so and false is returned.
	 */
	final boolean prepareForSharing() {
		if (isOnline()) {
			return true;
		}
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.offline))
				.setMessage(getResources().getString(R.string.check_connection))
				.setPositiveButton(getResources().getString(R.string.btnMessageOK), null).show();
		return false;
	}

	/**
	 * Builds a new InterstitialAd on each call, replacing the previous one in the field, and
	 * starts loading it with a default request. What happens once it loads is left to
	 * InterstitialListener.
	 */
	private void loadInterstitial() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.interstitialUnitID));
		interstitial.setAdListener(new InterstitialListener(this));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * The share image is the screen capture from NailDesigner. A lookup result of -1 sends the
	 * user to the install prompt instead of the share dialog.
	 */
	final void shareToFacebook() {
		Bitmap screenshot = NailDesigner.captureScreen();

		EnumSet<com.facebook.widget.i> features = EnumSet.of(com.facebook.widget.i.SHARE_DIALOG, com.facebook.widget.i.PHOTOS);
		int dialogVersion = com.facebook.b.s.a(this, FacebookDialog.b(features), FacebookDialog.a(features));
		boolean facebookAppInstalled = dialogVersion != -1;
		if (facebookAppInstalled) {
			com.facebook.widget.h shareDialogBuilder = new com.facebook.widget.h(this);
			FacebookDialog shareDialog = ((com.facebook.widget.h) shareDialogBuilder.b(Arrays.asList(screenshot))).a();
			UiLifecycleHelper helper = uiHelper;
			FacebookDialog.PendingCall pendingCall = shareDialog.a();
			// Only one share call is tracked at a time. If helper.e already holds one, it is
			// passed to helper.a(null) before the new pendingCall replaces it, and
			// onActivityResult later matches its result against this stored call.
			if (helper.e != null) {
				Log.i("Facebook", "Tracking new app call while one is still pending; canceling pending call.");
				helper.a(null);
			}
			helper.e = pendingCall;
		}
		else {
			new AlertDialog.Builder(this)
				.setTitle("Facebook app not installed")
				.setMessage("Please install native Facebook app for sharing")
				.setPositiveButton("Install", new InstallDialogListener(this))
				.setNegativeButton("Cancel", new NoOpDialogListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
		}
	}

	/**
	 * Records the chosen product's sku and type in the BillingActivity fields. If billing is
	 * supported and the product is a subscription or purchaseVerifier.verify accepts the sku, the
	 * method returns without a dialog. Otherwise dialog 2 is shown.
	 */
	public final void purchaseProduct(int index) {
		selectedSku = BillingActivity.products[index].sku;
		selectedType = BillingActivity.products[index].type;

		if (billingSupported && (selectedType == ProductType.SUBSCRIPTION || purchaseVerifier.verify(selectedSku, "inapp", developerPayload))) {
			return;
		}

		showDialog(2);
	}

	public final boolean isSlotLocked(int index) {
		// Any index of 8 or above is locked no matter what. Below 8, slotStatus decides.
		return index >= 8 || !slotStatus.isEnabled(index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The nail views are redrawn first on every return from another activity, for example the
		// list screen opened by startListActivity, before the Facebook handling.
		refreshNailViews();
		UiLifecycleHelper helper = uiHelper;
		c callback = dialogListener;
		Session session = Session.g();
		// Every result is passed to the active session if there is one. The share-call handling
		// below runs only when a call is stored and its c() value equals this requestCode.
		if (session != null) {
			session.a(helper.a, requestCode, resultCode, data);
		}
		if (helper.e != null && helper.e.c() == requestCode) {
			// With no data, or with a call id that does not match the stored call's b(),
			// helper.a(callback) is called. A matching id hands the result to FacebookDialog.a.
			// The stored call is cleared only on the branch where data is not null.
			if (data == null) {
				helper.a(callback);
			} else {
				UUID callId = com.facebook.b.s.a(data);
				if (callId != null && helper.e.b().equals(callId)) {
					FacebookDialog.a(helper.e, requestCode, data, callback);
				} else {
					helper.a(callback);
				}
				helper.e = null;
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every share option needs a connection. When offline, prepareForSharing shows its alert
		// and the item falls through to the superclass.
		if (prepareForSharing()) {
			switch (item.getItemId()) {
			case R.id.mail:
				NailDesigner.shareByEmail();
				return true;
			case R.id.facebook:
				shareToFacebook();
				return true;

			case R.id.instagram:
				NailDesigner.shareToInstagram();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back from clip, the first step, leaves this screen for the skin-tone chooser. Back from any
	 * other step first undoes that step's own state, then moves to mode.previous() and rebuilds
	 * the tools.
	 */
	public void backClick(View v) {
		SoundManager.getInstance().playSound(SoundManager.getInstance().backForwardSound, getBaseContext());
		if (mode.equals(NailMode.NailModeClip)) {
			Intent intent = new Intent(getBaseContext(), ChooseSkintoneActivity.class);
			startActivityForResult(intent, 0);
			finish();
		} else {
			if (mode.equals(NailMode.NailModePaint)) {
				nail.getNailView().setPaintMode(PaintMode.PaintModeNone);
			} else if (mode.equals(NailMode.NailModeDry)) {
				// Leaving dry backwards shows the next button again, stops an active dryer and
				// empties the dry background, so none of these carry into the previous step.
				findViewById(R.id.next_btn).setVisibility(View.VISIBLE);
				if (NailDryer.isDrying()) {
					NailDryer.stopDrying();
				}

				((RelativeLayout) findViewById(R.id.dryToolBackground)).removeAllViews();
			} else if (mode.equals(NailMode.NailModeDecorate)) {
				updateNextButton(false);
			}
			mode = mode.previous();
			NailsApplication application = (NailsApplication) getApplication();
			// Let's track our current screen
			application.trackScreen("Mode: " + mode);
			updateToolsLayout();
		}
	}

	/**
	 * The pen-size picker toggles between two frames: this opens it, and closeChangeSizeView and
	 * penSizeChanged close it.
	 */
	public void changePenSize(View v) {
		findViewById(R.id.penFrameClosedView).setVisibility(View.GONE);
		findViewById(R.id.penFrameOpenView).setVisibility(View.VISIBLE);
	}

	public void closeChangeSizeView(View v) {
		findViewById(R.id.penFrameClosedView).setVisibility(View.VISIBLE);
		findViewById(R.id.penFrameOpenView).setVisibility(View.GONE);
	}
	
	/**
	 * Drying is handed to NailDryer with the dryer image, the next button and the on and off
	 * drawables. The next button is passed in because it only shows once the nail is complete.
	 */
	public void dryNails(View v) {
		NailDryer.dryNails(v, this, (ImageView)findViewById(R.id.nailDryerImageView),
				(ImageButton)findViewById(R.id.next_btn),
				resolveResourceId(this, "nail_dryer_on", "drawable"),
				resolveResourceId(this, "nail_dryer_off", "drawable"));

		// Skip the interstitial ad on the first drying
		if (true == DisplayState.dryAdShown) {
			// dryAdShown is read through the DisplayState class, so the skip of the first drying
			// holds across new instances of this activity, not just this one.
			loadInterstitial();
		}
		else {
			DisplayState.dryAdShown = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Facebook setup comes first: if no active session exists, one is restored from the saved
		// bundle when possible, otherwise a new one is created and set as active. Any pending
		// share call is also read back from the bundle.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nail);

		// Facebook integration:
		uiHelper = new UiLifecycleHelper(this, sessionListener);
		UiLifecycleHelper helper = uiHelper;
		Session session = Session.g();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.a(helper.a, helper.b, savedInstanceState);
			}
			Session.a(session == null ? new Session(helper.a) : session);
		}
		if (savedInstanceState != null) {
			helper.e = (FacebookDialog.PendingCall) savedInstanceState.getParcelable("com.facebook.UiLifecycleHelper.pendingFacebookDialogCallKey");
		}

		NailsApplication application = (NailsApplication) getApplication();
		// We now have something to report!
		application.trackScreen("Mode: " + NailMode.NailModeClip);

		// Set starting tool:
		mode = NailMode.NailModeClip;
		// mode must be assigned before updateToolsLayout and refreshNailViews, since both branch
		// on it.
		updateNextButton(false);
		buttons = new ImageButton[32];
		updateToolsLayout();
		refreshNailViews();

		adView = AdLoader.loadAdView(this);
		adView.setAdListener(new NailActivityAdListener(this));
	}

	// Create the share context menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.share, menu);
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			// The AdView's children are removed and it is destroyed so the banner does not outlive
			// the activity.
			adView.removeAllViews();
			adView.destroy();
		}
		// The buffer's player was made with this activity; the next buff touch makes a new one.
		if (SoundState.player != null) {
			SoundState.player.release();
			SoundState.player = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back follows the same step-back path, sound included, as the on-screen back
			// button and is always consumed.
			backClick(null);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass call. After it, helper.d.a(helper.c_3) is
		// called, the one-argument form of the call that onResume makes with a filter.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		UiLifecycleHelper helper = uiHelper;
		helper.d.a(helper.c_3);
		if (helper.b != null) {
			Session session = Session.g();
			if (session != null) {
				session.b(helper.b);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Update state with current session:
		UiLifecycleHelper helper = uiHelper;
		Session session = Session.g();
		if (session != null) {
			// Each time the activity comes back to the front, the helper's b value is attached to
			// the active session again, after onPause called session.b with it.
			if (helper.b != null) {
				session.a(helper.b);
			}
			// Session restored with a cached token: open it
			if (SessionState.CREATED_TOKEN_LOADED.equals(session.b())) {
				session.a((ck) null);
			}
		}
		// helper.c_3 is registered for the two session-change broadcasts, the set and unset
		// actions, through helper.d.a on every resume. On every pause, onPause calls helper.d.a
		// with it alone.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.facebook.sdk.ACTIVE_SESSION_SET");
		filter.addAction("com.facebook.sdk.ACTIVE_SESSION_UNSET");
		helper.d.a(helper.c_3, filter);

		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UiLifecycleHelper helper = uiHelper;
		// Both the session and the pending share call go into the bundle. The key matches the one
		// onCreate reads, so a share in progress survives recreation of the activity.
		Session.a(Session.g(), outState);
		outState.putParcelable("com.facebook.UiLifecycleHelper.pendingFacebookDialogCallKey", helper.e);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// In clip mode, only the clip and grow buttons react, and the method returns false even
		// for them. Returning false from onTouch leaves the button's own touch handling in place.
		if (mode == NailMode.NailModeClip) {
			ImageButton clipBtn = (ImageButton) findViewById(R.id.clipImageButton);
			ImageButton growBtn = (ImageButton) findViewById(R.id.growButton);
			if (v.equals(clipBtn) || v.equals(growBtn)) {
				ImageView tempBg = (ImageView) findViewById(R.id.backgroundImageView);
				RelativeLayout bitsMainLayout = (RelativeLayout) findViewById(R.id.bitsMainLayout);
				Nail tempNail = Nail.getInstance();

				// BitSpawner's static fields are refreshed on every touch so that its scatter and
				// reset code works on this activity's current buttons and mask view.
				BitSpawner.clipButton = clipBtn;
				BitSpawner.growButton = growBtn;
				BitSpawner.appContext = this;
				BitSpawner.maskView = tempBg;
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (v == clipBtn) {
						/*
						 * Play sound
						 */
						if (!SoundManager.getInstance().playSound(SoundManager.getInstance().clipperSound, BitSpawner.appContext)) {
							SoundManager.getInstance().loadSounds(BitSpawner.appContext);
						}

						int id = BitSpawner.resolveResourceId(this, "clipbtn0" + tempNail.getMaskIndex() + "_on", "drawable");
						clipBtn.setBackgroundResource(id);
						BitSpawner.scatterBits(bitsMainLayout);
					} else if (v == growBtn) {
						/*
						 * Play sound
						 */
						if (!SoundManager.getInstance().playSound(SoundManager.getInstance().growthSound, BitSpawner.appContext)) {
							SoundManager.getInstance().loadSounds(BitSpawner.appContext);
						}
						int id = BitSpawner.resolveResourceId(this, "grow_on", "drawable");
						growBtn.setBackgroundResource(id);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Releasing the clip button moves one mask forward. The button and mask
					// drawables use index + 1 before the index is stored, so index 2 shows
					// "clipbtn03_off" and "mask03" and then becomes 3. Reaching 5 swaps in the
					// grow button.
					if (v == clipBtn) {
						int id = BitSpawner.resolveResourceId(this, "clipbtn0" + (tempNail.getMaskIndex() + 1) + "_off", "drawable");
						clipBtn.setBackgroundResource(id);
						id = BitSpawner.resolveResourceId(this, "mask0" + (tempNail.getMaskIndex() + 1), "drawable");
						tempBg.setBackgroundResource(id);
						tempNail.setMaskIndex(tempNail.getMaskIndex() + 1);
						if (tempNail.getMaskIndex() == 5) {
							clipBtn.setVisibility(View.INVISIBLE);
							growBtn.setVisibility(View.VISIBLE);
						}
					} else if (v == growBtn) {
						// The grow reset runs through a Handler after 1 ms rather than inside the
						// touch callback.
						Handler handler = new Handler();
						handler.postDelayed(new UiResetTask(), 1);
					}
				}
				return false;
			} else {
				return false;
			}
		}
		else if (mode == NailMode.NailModeBuff) {
			ImageView buffImgView = (ImageView)findViewById(R.id.buffImgView);
			if (v.equals(buffImgView)) {
				ImageView shineImageView = (ImageView) findViewById(R.id.shineImageView);
			    RelativeLayout toolsTopLayout = (RelativeLayout) findViewById(R.id.toolsTopLayout);
		        int frameWidth = toolsTopLayout.getWidth(), frameHeight = toolsTopLayout.getHeight();

				int eX, eY;
				// The buffing sound player is created on the first buff touch and kept in
				// SoundState until onDestroy releases it. Later touches reuse it.
				if (SoundState.player == null) {
					SoundState.player = MediaPlayer.create(this, R.raw.bufferaudio);
					SoundState.player.setOnVideoSizeChangedListener(new IdleVideoSizeListener());
					SoundState.player.setOnPreparedListener(new IdlePreparedListener());
		            SoundState.player.setOnCompletionListener(new IdleCompletionListener());
				}
				eX = (int)event.getRawX();
				eY = (int)event.getRawY();
				LayoutParams par = null;
				// ACTION_MASK strips the pointer index bits, so multi-touch events still match
				// these cases. Extra pointers going down or up are ignored.
				switch(event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					LayoutParams downParams = (LayoutParams) v.getLayoutParams();
					// The offset between the finger and the image's top-left corner is stored at
					// touch-down, so moves keep the same spot of the image under the finger.
					SoundState.dragOffsetX = eX - downParams.leftMargin;
					SoundState.dragOffsetY = eY - downParams.topMargin;
					break;
				}
				case MotionEvent.ACTION_POINTER_DOWN:
				    break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					SoundState.player.pause();
				    break;
				case MotionEvent.ACTION_MOVE:
					if(!SoundState.player.isPlaying()) {
						SoundState.player.start();
					}
			        // The new left margin is accepted only strictly between frameWidth - width and
			        // frameWidth - width/5. With a 400 px frame and a 100 px buffer, that is
			        // between 300 and 380, so the buffer stays at the right edge with at least a
			        // fifth of it showing. Vertically it must stay fully inside the frame.
			        boolean isXChanged = eX-SoundState.dragOffsetX > (frameWidth-v.getWidth()) && eX-SoundState.dragOffsetX < (frameWidth-v.getWidth()/5);
			        boolean isYChanged = eY-SoundState.dragOffsetY > 0 && eY-SoundState.dragOffsetY < (frameHeight-v.getHeight());
					par = (LayoutParams) v.getLayoutParams();
					if (isXChanged) {
						par.leftMargin = eX - SoundState.dragOffsetX;
					}
					if (isYChanged) {
						par.topMargin = eY - SoundState.dragOffsetY;
					}
					par.rightMargin = Math.min(frameWidth - v.getWidth() - par.leftMargin, 0);
					par.bottomMargin = Math.min(frameHeight - v.getHeight() - par.topMargin, 0);
				    v.setLayoutParams(par);

				    // Each accepted move adds 2 to the shine alpha while it is below 254. From an
				    // even start it stops at 254, and from an odd one it can reach 255.
				    if ((isXChanged || isYChanged) && (Nail.getInstance().getShineAlpha() < 254)) {
				    	Nail.getInstance().setShineAlpha(Nail.getInstance().getShineAlpha() + 2);
				    	shineImageView.getBackground().setAlpha((int) Nail.getInstance().getShineAlpha());
				    }
				    break;
				}
				// par is only set on ACTION_MOVE, so only moves update the stored buffer position.
				if (par != null) {
					buffParams = par;
				}
			}
			else {
				return false;
			}
		}
		else if (mode == NailMode.NailModeDecorate) {
			// Decorate touches go to NailDesigner for any view and are always reported as handled.
			NailDesigner.handleDragTouch(v, event);
		}
		else if (mode == NailMode.NailModeClean) {
			ImageView cottonImgView = (ImageView)findViewById(R.id.cottonImgView);
			if (v.equals(cottonImgView)) {
				RelativeLayout decoratesMainLayout = (RelativeLayout) findViewById(R.id.decoratesMainLayout);
				RelativeLayout toolsTopLayout = (RelativeLayout) findViewById(R.id.toolsTopLayout);
				// NailDragger does the cotton drag against the frame size. When it returns params,
				// they are kept so the pad keeps its place when clean mode is entered again.
				LayoutParams par = NailDragger.onNailTouch(v, event, this, decoratesMainLayout, toolsTopLayout.getWidth(), toolsTopLayout.getHeight());
				if (par != null) {
					cleanParams = par;
				}
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}

		return true;
	}

	public void penSizeChanged(View v) {
		PaletteMenu.penSizeChanged(v);
		closeChangeSizeView(null);
	}

	/**
	 * Next from clean, the last step, loads an interstitial, saves the nail through SkinSaver and
	 * returns to the skin-tone chooser. Every other step is undone as in backClick and then moves
	 * to mode.next().
	 */
	public void pushNextScreen(View v) {
		SoundManager.getInstance().playSound(SoundManager.getInstance().backForwardSound, getBaseContext());

		if (mode.equals(NailMode.NailModeClean)) {
			loadInterstitial();

			SkinSaver ns = new SkinSaver(this, Nail.getInstance());
			ns.save();
			Intent intent = new Intent(getBaseContext(), ChooseSkintoneActivity.class);
			startActivityForResult(intent, 0);
			finish();
		} else {
			if (mode.equals(NailMode.NailModePaint)) {
				nail.getNailView().setPaintMode(PaintMode.PaintModeNone);
			} else if (mode.equals(NailMode.NailModeDry)) {
				((RelativeLayout) findViewById(R.id.dryToolBackground)).removeAllViews();
				// Unlike backClick, leaving dry forward does not force the next button to show,
				// since the user could only press it once it was already visible.
				if (NailDryer.isDrying()) {
					NailDryer.stopDrying();
				}
			} else if (mode.equals(NailMode.NailModeDecorate)) {
				updateNextButton(false);
			}
			mode = mode.next();
			NailsApplication application = (NailsApplication) getApplication();
			// Let's track our current screen
			application.trackScreen("Mode: " + mode);
			updateToolsLayout();
		}
	}

	/**
	 * The save dialog layout is inflated here and the saving flow is left to NailDesigner.
	 */
	public void saveNails(View v) {
		LinearLayout saveDialog = (LinearLayout) getLayoutInflater().inflate(R.layout.save_dialog, null);
		NailDesigner.saveNails(saveDialog);
	}

	public void shareClicked(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.share);

		View popUpLayout = getLayoutInflater().inflate(R.layout.share_dialog, null);
		LinearLayout share_email = (LinearLayout)popUpLayout.findViewById(R.id.share_email);
		LinearLayout share_fb = (LinearLayout)popUpLayout.findViewById(R.id.share_facebook);
		LinearLayout share_inst = (LinearLayout)popUpLayout.findViewById(R.id.share_instagram);
		share_email.setOnClickListener(new EmailShareListener(this));
		share_fb.setOnClickListener(new FacebookShareListener(this));
		share_inst.setOnClickListener(new InstagramShareListener(this));

		// The dialog's banner is asked to load only after the dialog is shown.
		AdView adview = (AdView) popUpLayout.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		builder.setView(popUpLayout);
		builder.setNegativeButton(android.R.string.cancel, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

		adview.loadAd(adRequest);
	}

	public void startListActivity(View v) {
		SoundManager.getInstance().playSound(SoundManager.getInstance().backForwardSound, getBaseContext());

		// This activity is not finished here, so coming back from the list runs onActivityResult,
		// which redraws the nail from the shared singleton.
		Intent intent = new Intent(getBaseContext(), NailsListActivity.class);
		startActivityForResult(intent, 0);
	}
}
