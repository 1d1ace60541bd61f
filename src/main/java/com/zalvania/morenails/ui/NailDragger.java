/*
 * Drags a view by its RelativeLayout margins, draws the finger path on the nail's drawing view and
 * may fling nearby decorations off screen. Static fields carry the grip offset from ACTION_DOWN
 * and the previous finger point between MOVE events. UP or CANCEL ends the drag and pauses the
 * drag sound, which MOVE starts.
 */
package com.zalvania.morenails.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zalvania.morenails.DisplayState;
import com.zalvania.morenails.R;
import com.zalvania.morenails.model.Decoration;
import com.zalvania.morenails.model.Nail;

import java.util.Random;

public final class NailDragger
{
	private static MediaPlayer dragSound;
	/**
	 * Finger position minus the view's top-left margin at ACTION_DOWN, so the view keeps its grip
	 * point instead of its corner jumping to the finger.
	 */
	private static int offsetX;
	private static int offsetY;
	/**
	 * -1 marks that there is no previous point, so the first move after a release or a cancel
	 * draws no line.
	 */
	private static int lastX = -1;
	private static int lastY = -1;


	public static RelativeLayout.LayoutParams onNailTouch(
			final View view, 
			final MotionEvent event, 
			final Context context, 
			final RelativeLayout layout,
			final int right, 
			final int bottom
			) 
	{
		// Created on the first event of any kind, so MOVE can start it and UP or CANCEL can pause
		// it.
		if (dragSound == null) {
			dragSound = MediaPlayer.create(context, R.raw.cottonballaudio);
			dragSound.setOnVideoSizeChangedListener(new DragVideoSizeListener());
			dragSound.setOnPreparedListener(new DragPreparedListener());
			dragSound.setOnCompletionListener(new DragCompletionListener());                 
		}

		final int rawX = (int) event.getRawX();
		final int rawY = (int) event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			NailDragger.offsetX = rawX - layoutParams.leftMargin;
			NailDragger.offsetY = rawY - layoutParams.topMargin;
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			NailDragger.lastX = -1;
			NailDragger.lastY = -1;
			dragSound.pause();
			break;

		case MotionEvent.ACTION_MOVE: {

			if (!dragSound.isPlaying()) {
				dragSound.start();
			}

			// A new left margin is taken only inside (-width/2, screenWidth - width/2), so at
			// least half the view stays on screen: a view 200 wide on a 1080 screen may sit from
			// -99 to 979. An axis out of range keeps its old margin.
			final boolean withinX = rawX - NailDragger.offsetX > view.getWidth() * -1 / 2 && rawX - NailDragger.offsetX < DisplayState.screenWidth - view.getWidth() / 2;
			final boolean withinY = rawY - NailDragger.offsetY > view.getHeight() * -1 / 2 && rawY - NailDragger.offsetY < DisplayState.screenHeight - view.getHeight() / 2;
			final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			if (withinX) {
				layoutParams.leftMargin = rawX - NailDragger.offsetX;
			}
			if (withinY) {
				layoutParams.topMargin = rawY - NailDragger.offsetY;
			}
			// Zero while the view fits inside right and bottom, negative by the overhang
			// otherwise: right 1080, width 200 and left 950 give -70.
			layoutParams.rightMargin = Math.min(right - view.getWidth() - layoutParams.leftMargin, 0);
			layoutParams.bottomMargin = Math.min(bottom - view.getHeight() - layoutParams.topMargin, 0);
			view.setLayoutParams(layoutParams);

			if (NailDragger.lastX != -1 && NailDragger.lastY != -1 ) {
				Nail.getInstance().getDrawingView().drawLine(NailDragger.lastX, NailDragger.lastY, rawX, rawY, true);
			}

			NailDragger.lastX = rawX;
			NailDragger.lastY = rawY;

			// Decorations close to the dragged view may get knocked off the nail
			for (int i = 0; i < Nail.getInstance().getDecorations().size(); ++i) {
				final Decoration decoration = Nail.getInstance().getDecorations().get(i);
				final int centerX = rawX - NailDragger.offsetX + view.getWidth() / 2;
				final int centerY = rawY - NailDragger.offsetY + view.getHeight() / 2;
				final int decorationX = (int) (decoration.centerX + decoration.width / 2);
				final int decorationY = (int) (decoration.centerY + decoration.height / 2);
				// Square hit box reaching a fifth of the screen width each way, 216 pixels at a
				// width of 1080.
				final int range = DisplayState.screenWidth / 5;
				if (Math.abs(centerX - decorationX) < range && Math.abs(centerY - decorationY) < range) {
					final Random random = new Random();
					// Rolls of 51 to 99 pass, 49 in 100, repeated on every move while in range.
					if (random.nextInt(100) > 50) {
						for (int j = 0; j < layout.getChildCount(); ++j) {
							// The removed flag stops a second fling of the same decoration, on
							// this move or a later one.
							if (layout.getChildAt(j).getId() == decoration.decorationId && !decoration.removed) {
								final View child = layout.getChildAt(j);
								Nail.getInstance().getDecorations().get(i).removed = true;
								final int screenWidth = DisplayState.screenWidth;
								final int screenHeight = DisplayState.screenHeight;
								// Up to half a screen each way times 4 sideways, one to two screen
								// heights down, lasting 2 ms per pixel.
								final int flingX = (random.nextInt(screenWidth) - screenWidth / 2) * 4;
								final int flingY = screenHeight + random.nextInt(screenHeight);
								final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) flingX, 0.0f, (float) flingY);
								translateAnimation.setDuration((int) Math.sqrt(flingX * flingX + flingY * flingY) * 2);
								translateAnimation.setFillAfter(true);
								child.startAnimation(translateAnimation);
							}
						}
					}
				}
			}
			return layoutParams;
		}
		}
		// DOWN, UP and CANCEL return null; only MOVE returns the updated params.
		return null;
	}
}
