/*
 * Static state for the nail colour picker, shared with PaletteButtonListener and
 * ColorItemListener: the views passed to init, the open palette id, the lock flag and the 24
 * swatch buttons. init must run before anything else, since every lookup uses the stored context.
 * It adds four palette buttons, builds the swatch grid and detaches the picker so it starts
 * closed. updatePenPreview copies the nail's colour and pen size into the drawing view's paint and
 * the size button image, and penSizeChanged calls it after storing a new size.
 */
package com.zalvania.morenails.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalvania.morenails.DisplayState;
import com.zalvania.morenails.DrawingView;
import com.zalvania.morenails.R;
import com.zalvania.morenails.model.Nail;

public final class PaletteMenu {
    static LinearLayout pickerContainer;
    static ScrollView colorScroll;
    private static LinearLayout colorRow;
    static View selectedView;
    /**
     * -1 when no palette is open, otherwise the palette button id 1 to 4.
     */
    static int selectedId = -1;
    static boolean unlocked = false;
    /**
     * Indexed by swatch id minus 1.
     */
    static ImageButton[] penButtons;
    private static ImageButton penSizeButton;
    static ImageView previewImage;
    static Context context;

    /**
     * Returns 0 from getIdentifier when no resource has that name and type.
     */
    public static int getResourceId(final String name, final String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void updatePenPreview() {
        // A colour id of 0 means none was chosen, so the first swatch of palette 1 is used.
        if (Nail.getInstance().getColorResId() == 0) {
            Nail.getInstance().setColorResId(getResourceId("palette1_1", "color"));
        }
        final DrawingView drawingView = Nail.getInstance().getDrawingView();
        drawingView.getPaint().setColor(context.getResources().getColor(Nail.getInstance().getColorResId()));
        Nail.getInstance().setDrawingView(drawingView);
        // Larger pen sizes make thinner strokes: a 1080 wide phone gives 216 at size 0 and 43.2 at
        // size 5, which are halved to 108 and 21.6 below.
        float strokeWidth = (float) (DisplayState.screenWidth * (0.2d - (Nail.getInstance().getPenSize() * 0.032d)));
        if (DisplayState.isTablet) {
            strokeWidth = (float) (DisplayState.screenWidth * (0.15d - (Nail.getInstance().getPenSize() * 0.027d)));
        }
        drawingView.setPaintStrokeWidth(strokeWidth / 2.0f);
        drawingView.getPaint().setMaskFilter(Nail.getInstance().getDrawingView().getmBlur());
        // Size 0 shows pen_size01 and size 5 shows pen_size06.
        final int resourceId = getResourceId("pen_size0" + (Nail.getInstance().getPenSize() + 1), "drawable");
        penSizeButton.setBackgroundResource(resourceId);
    }

    public static void init(final Context context, final LinearLayout pickerContainer,
                            final ScrollView colorScroll, final ImageView previewImage,
                            final LinearLayout colorRow, final LinearLayout swatchLayout,
                            final ImageButton penSizeButton) {
        PaletteMenu.context = context;
        PaletteMenu.colorScroll = colorScroll;
        PaletteMenu.previewImage = previewImage;
        PaletteMenu.colorRow = colorRow;
        PaletteMenu.penSizeButton = penSizeButton;
        PaletteMenu.pickerContainer = pickerContainer;
        penButtons = new ImageButton[24];
        for (int i = 1; i <= 4; i++) {
            final int resourceId = getResourceId("palette0" + i + "_btn", "drawable");
            final ImageButton imageButton = new ImageButton(PaletteMenu.context);
            imageButton.setBackgroundResource(resourceId);
            imageButton.setId(i);
            imageButton.setOnClickListener(new PaletteButtonListener());
            colorRow.addView(imageButton);
        }
        // The grid must exist before any palette tap, since PaletteButtonListener writes
        // penButtons 8 to 23.
        buildUnlockGrid(swatchLayout);
        ((ViewGroup) PaletteMenu.colorScroll.getParent()).removeView(PaletteMenu.colorScroll);
        PaletteMenu.colorScroll.setVisibility(View.GONE);
    }

    /**
     * Builds 6 rows of 4 buttons. The margins spread the lock-sized buttons over the palette01
     * bitmap: a 400x600 bitmap with a 60x60 lock gives margins of 40 and 40.
     */
    private static void buildUnlockGrid(final LinearLayout buttonLayout) {
        final BitmapDrawable paletteBitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.palette01);
        final int paletteBitmapHeight = paletteBitmapDrawable.getBitmap().getHeight();
        final int paletteBitmapWidth = paletteBitmapDrawable.getBitmap().getWidth();
        final BitmapDrawable lockBitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.lock);
        final int lockBitmapHeight = lockBitmapDrawable.getBitmap().getHeight();
        final int lockBitmapWidth = lockBitmapDrawable.getBitmap().getWidth();
        // Integer division; a margin goes negative when the lock is wider than a quarter of the
        // palette width or taller than a sixth of its height.
        final int extraPadding = paletteBitmapWidth / 4 - lockBitmapWidth;
        final int extraPaddingVertical = paletteBitmapHeight / 6 - lockBitmapHeight;
        for (int i = 0; i < 6; i++) {
            final LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 4; j++) {
                final ImageButton imageButton = new ImageButton(context);
                // Ids run 1 to 24 row by row: row 1, column 2, counting from 0, gets 7.
                imageButton.setId(j + 1 + i * 4);
                imageButton.setBackgroundColor(Color.TRANSPARENT);
                penButtons[imageButton.getId() - 1] = imageButton;
                // Every swatch starts with the unlock image until a palette tap sets swatches 9 to
                // 24.
                imageButton.setBackgroundResource(
                        getResourceId("unlock", "drawable"));
                imageButton.setOnClickListener(new ColorItemListener());
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(extraPadding, extraPaddingVertical, 0, 0);
                rowLayout.addView(imageButton, layoutParams);
            }
            buttonLayout.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Maps the size1 to size5 view ids to pen sizes 1 to 5; any other id gives 0.
     */
    public static void penSizeChanged(final View view) {
        final int id = view.getId();
        int penSize = 0;
        switch (id) {
            default: {
                penSize = 0;
                break;
            }
            case R.id.size1: {
                penSize = 1;
                break;
            }
            case R.id.size2: {
                penSize = 2;
                break;
            }
            case R.id.size3: {
                penSize = 3;
                break;
            }
            case R.id.size4: {
                penSize = 4;
                break;
            }
            case R.id.size5: {
                penSize = 5;
                break;
            }
        }
        Nail.getInstance().setPenSize(penSize);
        updatePenPreview();
    }
}
