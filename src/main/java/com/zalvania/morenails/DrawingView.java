/*
 * Offscreen bitmap canvas for finger painting on a nail: touch moves in draw mode become line
 * segments drawn straight into the bitmap, and onDraw copies that bitmap to the screen. The canvas
 * exists only after onSizeChanged, so initBackground, setColor and drawLine need the view to have
 * been laid out first. A bitmap set before sizing is kept and marks the background as done, so the
 * base coat goes only onto a fresh blank bitmap.
 */
package com.zalvania.morenails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

public final class DrawingView extends View {
	/**
	 * Previous touch point of the current stroke; -1 in both means no point yet, so the next move
	 * only records a start.
	 */
	float lastX;
	float lastY;

	private Paint paint;
	private Bitmap bitmap;
	private Canvas canvas;
	private Path path;
	private Paint bitmapPaint;
	private MaskFilter maskFilter;
	private Paint cleanPaint;
	/**
	 * True once the base coat is drawn or a saved bitmap is in place, so initBackground will not
	 * paint over it.
	 */
	private boolean backgroundAlreadySet;
	PaintMode paintMode;

	/**
	 * paint and cleanPaint are not created here and stay null until setPaint and setClean supply
	 * them.
	 */
	public DrawingView(Context context) {
		super(context);

		this.backgroundAlreadySet = false; 
		this.lastX = -1.0F;
		this.lastY = -1.0F;

		this.path = new Path();
		this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
		this.maskFilter = new BlurMaskFilter(8.0F, BlurMaskFilter.Blur.NORMAL);

		this.paintMode = PaintMode.PaintModeNone;
	}
	
	// Fills the canvas with the default background once
	public final void initBackground()	{
		
		if (!this.backgroundAlreadySet) {
			this.setColor(0xA1FF9BA1);
			this.backgroundAlreadySet = true;
		}
	}	

	// Called on entering the paint step: lays the base coat the first time, then redraws
	public final void refresh() {
		initBackground();
		invalidate();
	}

	public final void drawLine(float fX1, float fY1, float fX2, float fY2, boolean bClean) {
		
		this.path.reset();
		this.path.moveTo(fX1, fY1);
		this.path.lineTo(fX2, fY2);

		Paint pPaint = bClean ? this.cleanPaint : this.paint;
		canvas.drawPath(this.path, pPaint);
		// The shared path is emptied again, so onDraw's drawPath of it draws nothing and the
		// segment lives only in the bitmap.
		this.path.reset();	
	}
	
	public final void loadBitmap(Bitmap bmp)	{
		if(bmp != null)	{
			if(this.bitmap != null)
				this.bitmap.recycle();
	        // A mutable ARGB_8888 copy is kept because a Canvas can only draw into a mutable
	        // bitmap; the old bitmap is recycled first.
	        this.bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}
			
		// Only rebuilt when a canvas already exists; before sizing, onSizeChanged wraps this
		// bitmap and marks the background as set.
		if(this.canvas != null)
			this.canvas = new Canvas(this.bitmap);
	}
	  
	public final Bitmap getBitmap()	{
		  
		return this.bitmap;
	}
	  
	public final Paint getClean() {
		
		return this.cleanPaint;
	}
	  
	public final Paint getPaint() {
		
		return this.paint;
	}
	
	public final MaskFilter getmBlur() {
		
		return this.maskFilter;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		
		canvas.drawColor(android.graphics.Color.TRANSPARENT);
	    canvas.drawBitmap(this.bitmap, 0, 0, this.bitmapPaint);
	    canvas.drawPath(this.path, this.paint);
	}
	
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Never resized on later size changes: an existing bitmap, loaded or from an earlier call,
		// is reused and counts as already painted.
		if(this.bitmap == null)
			this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		else
			this.setBackgroundAlreadySet(true);

		this.canvas = new Canvas(this.bitmap);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		
		// Outside draw mode touches are consumed but ignored; returning true keeps the rest of
		// each gesture coming to this view.
		if(this.paintMode.equals(PaintMode.PaintModeDraw))	{
			float fX = event.getX();
			float fY = event.getY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN :
					invalidate();
		        
					break;

				case MotionEvent.ACTION_MOVE :
					// A transparent paint color draws nothing. Example: after an up, moves to
					// (12,15) then (20,18): the first only stores (12,15), the second draws from
					// there to (20,18).
					if (this.lastX != -1F && this.lastY != -1F && this.paint.getColor() != 0)
						this.drawLine(this.lastX, this.lastY, fX, fY, false);

					this.lastX = fX;
					this.lastY = fY;
					invalidate();
		        
					break;

				case MotionEvent.ACTION_UP :
					this.lastX = -1.0F;
					this.lastY = -1.0F;
					invalidate();
		        
					break;

				default :

					break;
			}
		}
		
		return true;
	}

	public final void setBackgroundAlreadySet(boolean flag) {
		
		this.backgroundAlreadySet = flag;
	}

	public final void setBitmap(Bitmap b) {
		
		this.bitmap = b;
	}

	public final void setClean(Paint p) {
		
		this.cleanPaint = p;
	}
  
	public final void setColor(int newColor) {
		
		Paint newPaint = new Paint();

		newPaint.setAntiAlias(true);
		newPaint.setDither(true);
		newPaint.setColor(newColor);
		newPaint.setStyle(android.graphics.Paint.Style.STROKE);
		newPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		newPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		// The stroke is as wide as the view and runs down its center, so one line covers the whole
		// canvas; for a 400-pixel-wide view the stroke at x=200 spans 0 to 400.
		newPaint.setStrokeWidth(this.getWidth());

		// A transparent color erases the canvas instead of painting it
		if (newColor == android.graphics.Color.TRANSPARENT)
		  newPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));

		this.path.reset();
		this.path.moveTo(getWidth() / 2, 0);
		this.path.lineTo(getWidth() / 2, getHeight());
		this.canvas.drawPath(this.path, newPaint);
		this.path.reset();
	}

	public final void setPaint(Paint p) {
		
		this.paint = p;
	}

	public final void setPaintColor(int color) {
		
		this.getPaint().setColor(color);
	}
	
	public final void setPaintMode(PaintMode mode)	{
		
		this.paintMode = mode;
	}

	public final void setPaintStrokeWidth(float w) {
		
		this.getPaint().setStrokeWidth(w);
	}

	public final void setmBlur(MaskFilter m) {
		
		this.maskFilter = m;
	}
}
