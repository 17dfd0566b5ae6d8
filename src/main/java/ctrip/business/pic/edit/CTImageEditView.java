package ctrip.business.pic.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.business.pic.edit.config.CTImageEditWatermarkConfig;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.business.pic.edit.tags.CTImageEditTagsHelper;
import ctrip.business.pic.edit.watermark.CTImageEditWatermarkHelper;

/**
 * The editor's canvas. It shows the image fitted into the view and, by mode, lets the finger
 * draw doodle lines (DOODLE) or mosaic strokes (MOSAIC), move a crop frame (CLIP), and holds text
 * stickers (TEXT), tags (TAG, through CTImageEditTagsHelper) and a watermark as child views.
 * saveBitmap flattens everything into a bitmap of the image's own size; doClip cuts the image to
 * the crop frame. Lines are kept in image coordinates, so they follow the image whatever the view
 * size.
 */
public class CTImageEditView extends FrameLayout {

    /**
     * What the editor page hears from the canvas.
     */
    public interface CaptureLister {
        /** A line, mosaic stroke or crop change was made (the page updates its undo button). */
        void doAction();

        /** A tap on the image outside any edit mode (the page shows or hides its bars). */
        void onTouchDown();

        /** A text sticker was added. */
        void onStickerShow();
    }

    /**
     * The image's geometry on the view.
     */
    public class ImageEditHelper {
        /** Where the image is drawn, in view coordinates. */
        public RectF getFrame() {
            return new RectF(frame);
        }
    }

    private static final int DOODLE_COLOR = Color.RED;
    private static final float DOODLE_WIDTH_DP = 4f;
    private static final float MOSAIC_WIDTH_DP = 24f;
    private static final int MOSAIC_BLOCKS = 48;
    private static final float MIN_CLIP_SIZE_DP = 48f;

    private static class Stroke {
        final Path path = new Path();
        final float width;

        Stroke(float width) {
            this.width = width;
        }
    }

    private final ImageEditHelper imageEditHelper = new ImageEditHelper();
    private final CTImageEditTagsHelper tagsHelper = new CTImageEditTagsHelper(this);
    private final CTImageEditWatermarkHelper watermarkHelper = new CTImageEditWatermarkHelper(this);

    private Bitmap bitmap;
    private Bitmap mosaicBitmap;
    private CTImageEditMode mode = CTImageEditMode.NONE;
    private CaptureLister captureLister;
    private CTImageFilterModel filterModel;

    private final RectF frame = new RectF();
    private float scale = 1f;
    private final List<Stroke> doodles = new ArrayList<>();
    private final List<Stroke> mosaics = new ArrayList<>();
    private final List<TextView> stickers = new ArrayList<>();
    private Stroke currentStroke;
    /** The sticker whose tap opened the text dialog; the dialog's text goes into it. */
    private TextView tappedSticker;

    private final RectF clipRect = new RectF();
    private Float clipRatio;
    private boolean cancelClipRect;
    private boolean clipGrid = true;
    private int clipBottomPadding;
    private float lastX;
    private float lastY;
    private int dragEdges;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint doodlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public CTImageEditView(Context context) {
        this(context, null);
    }

    public CTImageEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTImageEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        doodlePaint.setStyle(Paint.Style.STROKE);
        doodlePaint.setStrokeCap(Paint.Cap.ROUND);
        doodlePaint.setStrokeJoin(Paint.Join.ROUND);
        doodlePaint.setColor(DOODLE_COLOR);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        clipPaint.setStyle(Paint.Style.STROKE);
        clipPaint.setColor(Color.WHITE);
        clipPaint.setStrokeWidth(dp(2));
        shadePaint.setColor(0x99000000);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ImageEditHelper getImageEditHelper() {
        return imageEditHelper;
    }

    public void setCaptureLister(CaptureLister captureLister) {
        this.captureLister = captureLister;
    }

    // region image

    /**
     * Shows a new image; lines, mosaic strokes, text stickers and the crop frame of the old one
     * are dropped (the editor page sets the image saveBitmap flattened them into).
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
            mosaicBitmap.recycle();
        }
        mosaicBitmap = null;
        doodles.clear();
        mosaics.clear();
        clearAllStickerView();
        layoutImage();
        resetClip();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * True while no image has been set.
     */
    public boolean isDefaultBitmap() {
        return bitmap == null;
    }

    public CTImageFilterModel getFilterModel() {
        return filterModel;
    }

    public void setNewFilterModel(CTImageFilterModel filterModel) {
        this.filterModel = filterModel;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetClip();
    }

    /**
     * Fits the image into the view, centred; in crop mode the space of the menu below is kept
     * free.
     */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            frame.setEmpty();
            return;
        }
        float availableHeight = getHeight() - (mode == CTImageEditMode.CLIP ? clipBottomPadding : 0);
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), availableHeight / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (availableHeight - h) / 2f;
        frame.set(left, top, left + w, top + h);
    }

    private Bitmap getMosaicBitmap() {
        if (mosaicBitmap == null && bitmap != null) {
            int blockW = Math.max(1, bitmap.getWidth() / MOSAIC_BLOCKS);
            int small = Math.max(1, bitmap.getWidth() / blockW);
            int smallH = Math.max(1, bitmap.getHeight() / blockW);
            Bitmap reduced = Bitmap.createScaledBitmap(bitmap, small, smallH, false);
            mosaicBitmap = Bitmap.createScaledBitmap(reduced, bitmap.getWidth(), bitmap.getHeight(), false);
            if (reduced != mosaicBitmap) {
                reduced.recycle();
            }
        }
        return mosaicBitmap;
    }

    /**
     * Draws the image with its mosaic strokes and lines, in image coordinates.
     */
    private void drawImage(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (!mosaics.isEmpty() && getMosaicBitmap() != null) {
            mosaicPaint.setShader(new BitmapShader(getMosaicBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            for (Stroke stroke : mosaics) {
                mosaicPaint.setStrokeWidth(stroke.width);
                canvas.drawPath(stroke.path, mosaicPaint);
            }
        }
        for (Stroke stroke : doodles) {
            doodlePaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, doodlePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || frame.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.translate(frame.left, frame.top);
        canvas.scale(scale, scale);
        drawImage(canvas);
        canvas.restore();
        if (mode == CTImageEditMode.CLIP && !cancelClipRect && !clipRect.isEmpty()) {
            canvas.drawRect(frame.left, frame.top, frame.right, clipRect.top, shadePaint);
            canvas.drawRect(frame.left, clipRect.bottom, frame.right, frame.bottom, shadePaint);
            canvas.drawRect(frame.left, clipRect.top, clipRect.left, clipRect.bottom, shadePaint);
            canvas.drawRect(clipRect.right, clipRect.top, frame.right, clipRect.bottom, shadePaint);
            canvas.drawRect(clipRect, clipPaint);
            if (clipGrid) {
                float w = clipRect.width() / 3f;
                float h = clipRect.height() / 3f;
                for (int i = 1; i < 3; i++) {
                    canvas.drawLine(clipRect.left + w * i, clipRect.top, clipRect.left + w * i, clipRect.bottom, shadePaint);
                    canvas.drawLine(clipRect.left, clipRect.top + h * i, clipRect.right, clipRect.top + h * i, shadePaint);
                }
            }
        }
    }

    /**
     * The image with everything on it, at the image's own size; null without an image.
     */
    public Bitmap saveBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawImage(canvas);
        if (getChildCount() > 0 && scale > 0) {
            canvas.scale(1f / scale, 1f / scale);
            canvas.translate(-frame.left, -frame.top);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                canvas.save();
                canvas.translate(child.getLeft() + child.getTranslationX(), child.getTop() + child.getTranslationY());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return result;
    }

    public void release() {
        if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
            mosaicBitmap.recycle();
        }
        mosaicBitmap = null;
        doodles.clear();
        mosaics.clear();
        captureLister = null;
    }

    // endregion

    // region mode

    public CTImageEditMode getMode() {
        return mode;
    }

    /**
     * Switches the edit mode; entering CLIP puts a fresh crop frame on the image.
     */
    public void setMode(CTImageEditMode mode) {
        setMode2(mode);
        if (mode == CTImageEditMode.CLIP) {
            resetClip();
        }
    }

    /**
     * Switches the edit mode without touching the crop frame.
     */
    public void setMode2(CTImageEditMode mode) {
        this.mode = mode == null ? CTImageEditMode.NONE : mode;
        layoutImage();
        invalidate();
    }

    // endregion

    // region doodle and mosaic

    public boolean isDoodleEmpty() {
        return doodles.isEmpty();
    }

    public boolean isMosaicEmpty() {
        return mosaics.isEmpty();
    }

    public void undoDoodle() {
        if (!doodles.isEmpty()) {
            doodles.remove(doodles.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            invalidate();
        }
    }

    public void cancelDoodle() {
        doodles.clear();
        invalidate();
    }

    public void cancelMosaic() {
        mosaics.clear();
        invalidate();
    }

    // endregion

    // region clip

    /**
     * @param showGrid    whether thirds lines are drawn inside the crop frame
     * @param menusHeight heights of the menus below the image; the crop mode keeps that space free
     */
    public void setClipConfig(boolean showGrid, int[] menusHeight) {
        this.clipGrid = showGrid;
        int sum = 0;
        if (menusHeight != null) {
            for (int height : menusHeight) {
                sum += height;
            }
        }
        this.clipBottomPadding = sum;
        layoutImage();
    }

    /**
     * The crop frame's width / height; null frees it.
     */
    public void setClipRatio(Float ratio) {
        this.clipRatio = ratio != null && ratio > 0 ? ratio : null;
    }

    /**
     * True hides the crop frame (a page shown only for preview).
     */
    public void setCancelClipRect(boolean cancel) {
        this.cancelClipRect = cancel;
        invalidate();
    }

    /**
     * Puts the crop frame back on the whole image (the largest centred frame of the crop ratio).
     */
    public void resetClip() {
        resetClip(0);
    }

    /**
     * Same as resetClip(); duration is the time the frame may take to get there (0 = at once).
     */
    public void resetClip(int duration) {
        layoutImage();
        if (frame.isEmpty()) {
            clipRect.setEmpty();
            return;
        }
        float w = frame.width();
        float h = frame.height();
        if (clipRatio != null) {
            if (w / h > clipRatio) {
                w = h * clipRatio;
            } else {
                h = w / clipRatio;
            }
        }
        clipRect.set(frame.centerX() - w / 2f, frame.centerY() - h / 2f, frame.centerX() + w / 2f, frame.centerY() + h / 2f);
        invalidate();
    }

    public void cancelClip() {
        resetClip();
    }

    /**
     * Cuts the image (with its lines, strokes, stickers, tags and watermark) to the crop frame;
     * those views go, as they are now part of the image.
     */
    public void doClip() {
        if (bitmap == null || clipRect.isEmpty() || scale <= 0) {
            return;
        }
        Bitmap flat = saveBitmap();
        int left = clamp(Math.round((clipRect.left - frame.left) / scale), 0, flat.getWidth() - 1);
        int top = clamp(Math.round((clipRect.top - frame.top) / scale), 0, flat.getHeight() - 1);
        int width = clamp(Math.round(clipRect.width() / scale), 1, flat.getWidth() - left);
        int height = clamp(Math.round(clipRect.height() / scale), 1, flat.getHeight() - top);
        Bitmap clipped = Bitmap.createBitmap(flat, left, top, width, height);
        clearAllStickerView();
        removeAllStickerTagView();
        watermarkHelper.removeWatermarkView();
        setImageBitmap(clipped);
        if (captureLister != null) {
            captureLister.doAction();
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // endregion

    // region stickers, tags, watermark

    /**
     * Adds a text sticker in the middle of the image; it can be dragged. An empty one shows the
     * input hint. A tap on a sticker opens the editor page's text dialog, whose text then goes
     * into that sticker.
     */
    public void addStickerText(CTImageEditText text) {
        if (text == null) {
            return;
        }
        if (tappedSticker != null && stickers.contains(tappedSticker)) {
            tappedSticker.setText(text.getText());
            tappedSticker.setTextColor(text.getColor());
            tappedSticker.setTag(text);
            tappedSticker = null;
            if (captureLister != null) {
                captureLister.doAction();
            }
            return;
        }
        final TextView sticker = new TextView(getContext());
        sticker.setText(text.getText());
        sticker.setHint(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getEditInputTextData()));
        sticker.setTextColor(text.getColor());
        sticker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        sticker.setGravity(Gravity.CENTER);
        sticker.setTag(text);
        sticker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof CTImageEditActivity) {
                    tappedSticker = sticker;
                    ((CTImageEditActivity) getContext()).onTextModeClick();
                }
            }
        });
        sticker.setOnTouchListener(new OnTouchListener() {
            private float downX;
            private float downY;
            private float startX;
            private float startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX() - v.getTranslationX();
                    downY = event.getRawY() - v.getTranslationY();
                    startX = event.getRawX();
                    startY = event.getRawY();
                    moved = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // a tap that slides a few pixels is still a tap
                    moved |= Math.abs(event.getRawX() - startX) > dp(4) || Math.abs(event.getRawY() - startY) > dp(4);
                    v.setTranslationX(event.getRawX() - downX);
                    v.setTranslationY(event.getRawY() - downY);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
                    v.performClick();
                }
                return true;
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(sticker, params);
        stickers.add(sticker);
        if (captureLister != null) {
            captureLister.onStickerShow();
            captureLister.doAction();
        }
    }

    public int getAllStickerViewSize() {
        return stickers.size();
    }

    public void removeLastStickerView() {
        if (!stickers.isEmpty()) {
            removeView(stickers.remove(stickers.size() - 1));
        }
    }

    public void clearAllStickerView() {
        for (TextView sticker : stickers) {
            removeView(sticker);
        }
        stickers.clear();
    }

    /**
     * Drops the stickers whose text is empty.
     */
    public void checkSavedNullSticker() {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            TextView sticker = stickers.get(i);
            if (sticker.getText() == null || sticker.getText().toString().trim().length() == 0) {
                removeView(sticker);
                stickers.remove(i);
            }
        }
    }

    public void addStickerTagView(ICTMultipleImagesEdit edit, List<CTAddTagModel> tagModels, CTAddTagModel tagModel, String flag) {
        tagsHelper.addStickerTagView(edit, tagModels, tagModel, flag);
    }

    public void removeAllStickerTagView() {
        tagsHelper.removeAllStickerTagView();
    }

    public void clearTagEditingState() {
        tagsHelper.clearTagEditingState();
    }

    public void addWatermark(CTImageEditWatermarkConfig config) {
        watermarkHelper.addWatermarkView(config);
    }

    // endregion

    // region touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (mode) {
            case DOODLE:
            case MOSAIC:
                return onStrokeTouch(event);
            case CLIP:
                return onClipTouch(event);
            default:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && captureLister != null) {
                    captureLister.onTouchDown();
                }
                return super.onTouchEvent(event);
        }
    }

    private boolean onStrokeTouch(MotionEvent event) {
        float x = (event.getX() - frame.left) / scale;
        float y = (event.getY() - frame.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean mosaic = mode == CTImageEditMode.MOSAIC;
                currentStroke = new Stroke(dp(mosaic ? MOSAIC_WIDTH_DP : DOODLE_WIDTH_DP) / scale);
                currentStroke.path.moveTo(x, y);
                (mosaic ? mosaics : doodles).add(currentStroke);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    currentStroke = null;
                    if (captureLister != null) {
                        captureLister.doAction();
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_BOTTOM = 8;

    /**
     * A free crop frame is resized by the edge (or corner) nearest the finger and moved from
     * inside; a frame with a fixed ratio is moved only.
     */
    private boolean onClipTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                dragEdges = 0;
                if (clipRatio == null) {
                    float slop = dp(24);
                    if (Math.abs(x - clipRect.left) < slop) dragEdges |= EDGE_LEFT;
                    if (Math.abs(x - clipRect.right) < slop) dragEdges |= EDGE_RIGHT;
                    if (Math.abs(y - clipRect.top) < slop) dragEdges |= EDGE_TOP;
                    if (Math.abs(y - clipRect.bottom) < slop) dragEdges |= EDGE_BOTTOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                float min = dp(MIN_CLIP_SIZE_DP);
                if (dragEdges == 0) {
                    dx = Math.max(frame.left - clipRect.left, Math.min(frame.right - clipRect.right, dx));
                    dy = Math.max(frame.top - clipRect.top, Math.min(frame.bottom - clipRect.bottom, dy));
                    clipRect.offset(dx, dy);
                } else {
                    if ((dragEdges & EDGE_LEFT) != 0) clipRect.left = Math.max(frame.left, Math.min(clipRect.right - min, clipRect.left + dx));
                    if ((dragEdges & EDGE_RIGHT) != 0) clipRect.right = Math.min(frame.right, Math.max(clipRect.left + min, clipRect.right + dx));
                    if ((dragEdges & EDGE_TOP) != 0) clipRect.top = Math.max(frame.top, Math.min(clipRect.bottom - min, clipRect.top + dy));
                    if ((dragEdges & EDGE_BOTTOM) != 0) clipRect.bottom = Math.min(frame.bottom, Math.max(clipRect.top + min, clipRect.bottom + dy));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (captureLister != null) {
                    captureLister.doAction();
                }
                break;
            default:
                break;
        }
        return true;
    }

    // endregion
}
