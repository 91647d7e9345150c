/*
 * Draws the rectangular areas held in wardrobe as translucent overlays and turns touches into
 * edits of them. Read-only mode paints every area alike and ignores touches. Delete mode removes
 * the touched area, and selection mode reports it to an OnAreaClickListener. Otherwise a touch
 * drags a corner of the highlighted area, moves an area, or starts a new one. ACTION_DOWN fixes
 * the gesture's kind in three flags, ACTION_MOVE acts on them and ACTION_UP clears them.
 * selectedArea, an index into wardrobe.areas, carries the highlight between gestures, and edits
 * and deletions go out through AreaListener.
 */
package com.valdeza.letmefind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.area.Area;
import com.valdeza.letmefind.area.AreaPoint;
import com.valdeza.letmefind.area.Wardrobe;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.styles.LetMeFindStyles;
import com.valdeza.letmefind.util.MyLog;
import com.valdeza.letmefind.util.ResourcesHelper;
import com.valdeza.letmefind.util.SizeHelper;
import com.valdeza.letmefind.view.dialog.CommonDialogs;

public class AreasMaskView extends View {

    private Context context;

    private AreaListener areaListener;
    private OnAreaClickListener areaClickListener;

    /**
     * Index into the selected area's areaCorners of the corner being dragged; it is only read
     * while touchedCorner is set.
     */
    private int draggingCorner = 0;
    /**
     * Latest finger position while drawing a new area; each ACTION_MOVE writes it as that area's
     * end point.
     */
    private float endX = 0;
    private float endY = 0;
    /**
     * Touch-down position. While an area is moved it stays fixed for the whole gesture, so every
     * ACTION_MOVE offset is measured from the original touch, not from the previous event.
     */
    private float startX = 0;
    private float startY = 0;

    /**
     * Gesture flags, at most one of them true after an editing ACTION_DOWN: drawingNewArea grows
     * the last area in the list, touchedCorner drags one corner, and movingArea shifts the whole
     * selected area. ACTION_UP clears all three, but only in drawing mode.
     */
    private boolean drawingNewArea = false;
    private boolean touchedCorner = false;
    private boolean movingArea = false;

    /**
     * deleteMode is tested before selection and drawing in both drawing and touch handling, so it
     * wins when one of the other two is left set beside it.
     */
    private boolean deleteMode = false;
    private boolean drawingMode = true;
    private boolean selectionMode = false;

    /**
     * Nothing in this class clears it once it is set; it stops all touch handling and draws every
     * area in a single style.
     */
    private boolean readOnlyMode = false;

    //Area drawing meta
    private Paint areaDrawingBackgroundPaint;
    private Paint areaDrawingBorderPaint;
    private Paint areaMovingBackgroundPaint;
    private Paint areaMovingBorderPaint;
    private Paint areaBackgroundPaint;
    private Paint areaBorderPaint;

    private Paint deleteBackgroundPaint;
    private Paint deleteBorderPaint;

    private Paint circlePaint;
    private Paint circleBorderPaint;

    private Paint imagePaint;
    private Paint selectionPaint;
    private Paint selectionBorderPaint;

    private Paint readOnlyBackgroundPaint;
    private Paint readOnlyBorderPaint;

    /**
     * Index into wardrobe.areas of the highlighted area, or -1 for none. drawAreas and the move
     * and corner paths index the list with it directly, so it must be kept in step whenever areas
     * are removed.
     */
    private int selectedArea = -1;

    private Bitmap movingIcon;
    private Bitmap moveIcon;
    private Bitmap deleteIcon;
    private Bitmap selectIcon;

    /**
     * Public, and its areas list is the only store of shapes here: every draw reads it and touches
     * change it in place.
     */
    public Wardrobe wardrobe = new Wardrobe();

    public AreasMaskView(Context context) {
        super(context);
        setup(context);
    }

    public AreasMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AreasMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public void setAreaListener(AreaListener areaListener) {
        this.areaListener = areaListener;
    }

    public void setAreaClickListener(OnAreaClickListener areaClickListener) {
        this.areaClickListener = areaClickListener;
    }

    /**
     * Turning delete mode off does not restore drawing or selection, because both were cleared
     * when it was turned on; setDrawingMode or setSelectionMode must follow.
     */
    public void setDeleteMode(boolean enable) {
        deleteMode = enable;

        if (enable) {
            drawingMode = false;
            selectionMode = false;
        }
        invalidate();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * deleteMode is left as it is, and delete outranks drawing, so this has no visible effect
     * until delete mode is switched off.
     */
    public void setDrawingMode() {
        drawingMode = true;
        selectionMode = false;
        invalidate();
    }

    public void setSelectionMode() {
        selectionMode = true;
        drawingMode = false;
        invalidate();
    }

    public void setReadOnlyMode() {
        readOnlyMode = true;
        invalidate();
    }

    /**
     * Clears the highlight without a redraw, so the corner handles and move icon stay on screen
     * until the next invalidate.
     */
    public void resetLastEditedArea() {
        selectedArea = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Builds every paint and decodes the four icon bitmaps once, so onDraw allocates none of them.
     * Stroke widths are raw pixels. The icons' decoded sizes also set the enlarged delete targets
     * and the too-small threshold in onTouchEvent.
     */
    private void setup(Context context) {
        this.context = context;

        areaDrawingBackgroundPaint = new Paint();
        areaDrawingBackgroundPaint.setColor(Color.parseColor("#330000FF"));
        areaDrawingBackgroundPaint.setStyle(Paint.Style.FILL);
        areaDrawingBackgroundPaint.setAntiAlias(true);

        areaDrawingBorderPaint = new Paint();
        areaDrawingBorderPaint.setColor(Color.WHITE);
        areaDrawingBorderPaint.setStyle(Paint.Style.STROKE);
        areaDrawingBorderPaint.setStrokeWidth(4);
        areaDrawingBorderPaint.setAntiAlias(true);

        areaBackgroundPaint = new Paint();
        areaBackgroundPaint.setColor(Color.parseColor("#33ffffff"));
        areaBackgroundPaint.setStyle(Paint.Style.FILL);
        areaBackgroundPaint.setAntiAlias(true);

        areaBorderPaint = new Paint();
        areaBorderPaint.setColor(Color.WHITE);
        areaBorderPaint.setStyle(Paint.Style.STROKE);
        areaBorderPaint.setStrokeWidth(2);
        areaBorderPaint.setAntiAlias(true);

        areaMovingBackgroundPaint = new Paint();
        areaMovingBackgroundPaint.setColor(Color.parseColor("#33fd8a25"));
        areaMovingBackgroundPaint.setStyle(Paint.Style.FILL);
        areaMovingBackgroundPaint.setAntiAlias(true);

        areaMovingBorderPaint = new Paint();
        areaMovingBorderPaint.setColor(Color.WHITE);
        areaMovingBorderPaint.setStyle(Paint.Style.STROKE);
        areaMovingBorderPaint.setStrokeWidth(4);
        areaMovingBorderPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(ResourcesHelper.getColor(context, R.color.orange));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        circleBorderPaint = new Paint();
        circleBorderPaint.setColor(Color.WHITE);
        circleBorderPaint.setStyle(Paint.Style.STROKE);
        circleBorderPaint.setStrokeWidth(4);
        circleBorderPaint.setAntiAlias(true);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);
        imagePaint.setDither(true);

        selectionPaint = new Paint();
        selectionPaint.setAntiAlias(true);
        selectionPaint.setColor(Color.parseColor("#50000000"));
        selectionPaint.setStyle(Paint.Style.FILL);

        selectionBorderPaint = new Paint();
        selectionBorderPaint.setAntiAlias(true);
        selectionBorderPaint.setColor(ResourcesHelper.getColor(context, R.color.orange));
        selectionBorderPaint.setStyle(Paint.Style.STROKE);
        selectionBorderPaint.setStrokeWidth(4);

        deleteBackgroundPaint = new Paint();
        deleteBackgroundPaint.setAntiAlias(true);
        deleteBackgroundPaint.setColor(Color.parseColor("#33FF0000"));
        deleteBackgroundPaint.setStyle(Paint.Style.FILL);

        deleteBorderPaint = new Paint();
        deleteBorderPaint.setAntiAlias(true);
        deleteBorderPaint.setColor(Color.WHITE);
        deleteBorderPaint.setStyle(Paint.Style.STROKE);
        deleteBorderPaint.setStrokeWidth(2);

        readOnlyBackgroundPaint = new Paint();
        readOnlyBackgroundPaint.setAntiAlias(true);
        readOnlyBackgroundPaint.setColor(ResourcesHelper.getColor(context, R.color.blue));
        readOnlyBackgroundPaint.setStyle(Paint.Style.FILL);

        readOnlyBorderPaint = new Paint();
        readOnlyBorderPaint.setAntiAlias(true);
        readOnlyBorderPaint.setColor(Color.WHITE);
        readOnlyBorderPaint.setStyle(Paint.Style.STROKE);
        readOnlyBorderPaint.setStrokeWidth(2);

        moveIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_drag);
        movingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_drag_active);
        selectIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_arrow);
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_trash);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        drawAreas(canvas);
        // Corner handles appear only on the editing path, where read-only, delete and selection
        // modes are all off.
        if (!readOnlyMode && !deleteMode && !selectionMode) {
            drawCorners(canvas);
        }
    }

    /**
     * Picks one style per area in a fixed order: read-only first, then the area being moved, then
     * delete, then selection, and last drawing, where only the selected area gets the highlight
     * and move icon.
     */
    private void drawAreas(Canvas canvas) {
        Rect rect;
        for (Area area : wardrobe.areas) {
            if (readOnlyMode) {
                canvas.drawPath(area.createAreaPath(), readOnlyBackgroundPaint);
                canvas.drawPath(area.createAreaPath(), readOnlyBorderPaint);
                continue;
            }
            // movingArea is only set together with selectedArea on the same ACTION_DOWN, so this
            // get stays in range. The moving path is built from each corner's movingPoint, and
            // areaPoint stays untouched until the finger lifts.
            if (movingArea && wardrobe.areas.get(selectedArea) == area) {
                canvas.drawPath(area.createMovingAreaPath(), areaMovingBackgroundPaint);
                canvas.drawPath(area.createMovingAreaPath(), areaMovingBorderPaint);
                // The icon goes in a square whose side is its width, centred on the committed
                // rectF rather than the moving path. For a 48-pixel icon centred at (200, 300)
                // this gives (176, 276, 224, 324), and integer division drops any odd pixel.
                rect = new Rect(
                        (int) area.rectF.centerX() - movingIcon.getWidth() / 2,
                        (int) area.rectF.centerY() - movingIcon.getWidth() / 2,
                        (int) area.rectF.centerX() + movingIcon.getWidth() / 2,
                        (int) area.rectF.centerY() + movingIcon.getWidth() / 2
                );
                canvas.drawBitmap(movingIcon, null, rect, imagePaint);
            } else  if (deleteMode) {
                canvas.drawPath(area.createAreaPath(), deleteBackgroundPaint);
                canvas.drawPath(area.createAreaPath(), deleteBorderPaint);
                rect = new Rect(
                        (int) area.rectF.centerX() - deleteIcon.getWidth() / 2,
                        (int) area.rectF.centerY() - deleteIcon.getWidth() / 2,
                        (int) area.rectF.centerX() + deleteIcon.getWidth() / 2,
                        (int) area.rectF.centerY() + deleteIcon.getWidth() / 2
                );
                canvas.drawBitmap(deleteIcon, null, rect, imagePaint);
            } else if (selectionMode) {
                canvas.drawPath(area.createAreaPath(), selectionPaint);
                canvas.drawPath(area.createAreaPath(), selectionBorderPaint);
                rect = new Rect(
                        (int) area.rectF.centerX() - selectIcon.getWidth() / 2,
                        (int) area.rectF.centerY() - selectIcon.getWidth() / 2,
                        (int) area.rectF.centerX() + selectIcon.getWidth() / 2,
                        (int) area.rectF.centerY() + selectIcon.getWidth() / 2
                );
                canvas.drawBitmap(selectIcon, null, rect, imagePaint);
            } else if (drawingMode) {
                // indexOf turns the area back into its list position so it can be compared with
                // selectedArea.
                if (selectedArea == wardrobe.areas.indexOf(area)) {
                    canvas.drawPath(area.createAreaPath(), areaDrawingBackgroundPaint);
                    canvas.drawPath(area.createAreaPath(), areaDrawingBorderPaint);
                    rect = new Rect(
                            (int) area.rectF.centerX() - moveIcon.getWidth() / 2,
                            (int) area.rectF.centerY() - moveIcon.getWidth() / 2,
                            (int) area.rectF.centerX() + moveIcon.getWidth() / 2,
                            (int) area.rectF.centerY() + moveIcon.getWidth() / 2
                    );
                    canvas.drawBitmap(moveIcon, null, rect, imagePaint);
                } else {
                    canvas.drawPath(area.createAreaPath(), areaBackgroundPaint);
                    canvas.drawPath(area.createAreaPath(), areaBorderPaint);
                }
            }
        }
    }

    /**
     * Each handle is a filled circle with a white outline of the same radius, centred on the
     * corner's areaPoint. On every draw the radius comes from SizeHelper applied to the style
     * constant.
     */
    private void drawCorners(Canvas canvas) {
        for (int i = 0; i < wardrobe.areas.size(); i++) {
            for (int j = 0; j < wardrobe.areas.get(i).areaCorners.length; j++) {
                if (!movingArea && selectedArea == i) {
                    canvas.drawCircle(
                            wardrobe.areas.get(i).areaCorners[j].areaPoint.x,
                            wardrobe.areas.get(i).areaCorners[j].areaPoint.y,
                            SizeHelper.makeSize(context, LetMeFindStyles.circleCornerRadius),
                            circlePaint
                    );

                    canvas.drawCircle(
                            wardrobe.areas.get(i).areaCorners[j].areaPoint.x,
                            wardrobe.areas.get(i).areaCorners[j].areaPoint.y,
                            SizeHelper.makeSize(context, LetMeFindStyles.circleCornerRadius),
                            circleBorderPaint
                    );
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN leaves the gesture unhandled, so Android delivers none of
        // its later events here.
        if (readOnlyMode) {
            return false;
        }

        // The raw action is compared directly, so only the three single-pointer constants below
        // match. Any other action, including a second pointer, falls through and is still
        // consumed.
        final int action = event.getAction();

        int i, j;
        float offsetX, offsetY, moveX, moveY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (deleteMode) {
                    // Walks from the end of the list, so where areas overlap, the one drawn last
                    // (on top) is chosen. The break means removeArea is called for one area at
                    // most.
                    for (i = wardrobe.areas.size() - 1; i >= 0; i--) {
                        Region currentRegion = wardrobe.areas.get(i).region;
                        // Both sides must be smaller than the icon. For example, bounds from 10 to
                        // 40 against a 48-pixel icon give a target from -14 to 64, so a tap just
                        // beside a tiny area still hits it.
                        if (currentRegion.getBounds().width() < deleteIcon.getWidth()
                                && currentRegion.getBounds().height() < deleteIcon.getHeight()) {
                            // Small areas get a touch target enlarged by the delete icon size
                            int left = currentRegion.getBounds().left - deleteIcon.getWidth() / 2;
                            int right = currentRegion.getBounds().right + deleteIcon.getWidth() / 2;
                            int top = currentRegion.getBounds().top - deleteIcon.getHeight() / 2;
                            int bottom = currentRegion.getBounds().bottom + deleteIcon.getHeight() / 2;

                            Region newReg = new Region();
                            newReg.set(left, top, right, bottom);

                            if (newReg.contains((int) event.getX(), (int) event.getY())) {
                                removeArea(wardrobe.areas.get(i));
                                break;
                            }
                        } else if (wardrobe.areas.get(i).region.contains((int) event.getX(), (int) event.getY())) {
                            removeArea(wardrobe.areas.get(i));
                            break;
                        }
                    }
                    // Consumed even when nothing was hit; the actual removal may wait on a
                    // confirmation dialog in removeArea.
                    return true;
                } else if (selectionMode) {
                    // There is no break, so every area under the finger is reported in list order
                    // and selectedArea ends on the last of them.
                    for (i = 0; i < wardrobe.areas.size(); i++) {
                        if (wardrobe.areas.get(i).region.contains((int) event.getX(), (int) event.getY())) {
                            selectedArea = i;
                            MyLog.d("# area CLICKED BEFORE");
                            if (areaClickListener != null) {
                                areaClickListener.areaClicked(wardrobe.areas.get(i));
                            }
                        }
                    }
                    return true;
                }

                // The editing path runs in drawing mode and also when no mode is set. The flags
                // are reset first because ACTION_UP outside drawing mode leaves them as they were.
                movingArea = false;
                touchedCorner = false;
                drawingNewArea = false;

                // Only the selected area's corners are tested. If two corner regions overlap, the
                // higher index wins because the loop never stops early.
                for (i = 0; i < wardrobe.areas.size(); i++) {
                    for (j = 0; j < wardrobe.areas.get(i).areaCorners.length; j++) {
                        if (selectedArea == i
                                && wardrobe.areas.get(i).areaCorners[j].getCornerRegion(context).contains(
                                (int) event.getX(),
                                (int) event.getY()
                        )) {
                            touchedCorner = true;
                            draggingCorner = j;
                            drawingNewArea = false;
                        }
                    }
                }

                if (!touchedCorner) {
                    // Any area under the finger can be moved, not only the selected one; the last
                    // matching index wins and becomes the selection.
                    for (i = 0; i < wardrobe.areas.size(); i++) {
                        if (wardrobe.areas.get(i).region.contains((int) event.getX(), (int) event.getY())) {
                            selectedArea = i;
                            movingArea = true;
                            startX = event.getX();
                            startY = event.getY();
                        }
                    }
                }

                // A touch on empty space appends a new area, and ACTION_MOVE relies on it being
                // last. The listener hears of it at once with finished set to false.
                if (!movingArea && !touchedCorner) {
                    drawingNewArea = true;
                    startX = event.getX();
                    startY = event.getY();
                    Area area = new Area();
                    area.setStartPoint(new AreaPoint(startX, startY));
                    wardrobe.areas.add(area);
                    if (areaListener != null) {
                        MyLog.d("# area edited BEFORE " + selectionMode);
                        areaListener.areaEdited(area, false);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (deleteMode) {
                    break;
                }

                // Every move overwrites the end point, so the area spans from touch-down to the
                // current finger position.
                if (drawingNewArea) {
                    endX = event.getX();
                    endY = event.getY();
                    wardrobe.areas.get(wardrobe.areas.size() - 1).setEndPoint(new AreaPoint(endX, endY));
                    invalidate();
                } else if (movingArea) {
                    // Each corner's movingPoint is its areaPoint shifted by the finger's travel
                    // since touch-down. For example, a start of (100, 100) and a finger at (130,
                    // 90) give an offset of (-30, 10), so a corner at (50, 50) moves to (80, 40).
                    // The loop assumes four corners.
                    offsetX = startX - event.getX();
                    offsetY = startY - event.getY();

                    for (i = 0; i < 4; i++) {
                        moveX = (wardrobe.areas.get(selectedArea).areaCorners[i].areaPoint.x - offsetX);
                        moveY = (wardrobe.areas.get(selectedArea).areaCorners[i].areaPoint.y - offsetY);
                        wardrobe.areas.get(selectedArea).areaCorners[i].movingPoint.x = moveX;
                        wardrobe.areas.get(selectedArea).areaCorners[i].movingPoint.y = moveY;
                    }
                    invalidate();
                } else if (touchedCorner) {
                    // A corner drag writes straight into areaPoint, so it takes effect live and
                    // ACTION_UP has nothing to commit.
                    wardrobe.areas.get(selectedArea).areaCorners[draggingCorner].areaPoint.x = event.getX();
                    wardrobe.areas.get(selectedArea).areaCorners[draggingCorner].areaPoint.y = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Outside drawing mode the flags are not cleared here; the next editing
                // ACTION_DOWN resets them.
                if (!drawingMode) {
                    break;
                }

                if (movingArea) {
                    for (i = 0; i < 4; i++) {
                        // A corner is committed only when both moving coordinates are nonzero. Its
                        // movingPoint is then replaced by a fresh AreaPoint so the committed point
                        // is not shared. The listener is told the area is finished even when
                        // nothing was committed.
                        if (wardrobe.areas.get(selectedArea).areaCorners[i].movingPoint.x != 0
                                && wardrobe.areas.get(selectedArea).areaCorners[i].movingPoint.y != 0) {
                            wardrobe.areas.get(selectedArea).areaCorners[i].areaPoint =
                                    wardrobe.areas.get(selectedArea).areaCorners[i].movingPoint;
                            wardrobe.areas.get(selectedArea).areaCorners[i].movingPoint = new AreaPoint();
                        }
                    }
                    if (areaListener != null) {
                        areaListener.areaEdited(wardrobe.areas.get(selectedArea), true);
                    }
                } else if (wardrobe.areas.size() > 0 && wardrobe.areas.get(wardrobe.areas.size() - 1).isEmptyEndPoint()) {
                    // A tap without a move leaves a just-started area with no box; it is dropped.
                    wardrobe.areas.remove(wardrobe.areas.size() - 1);
                } else if (!touchedCorner) {
                    // A newly drawn area is last in the list, so it becomes the selection.
                    selectedArea = wardrobe.areas.size() - 1;
                    // The too-small check runs only when a listener is set. An area is discarded
                    // only when both sides are at most the delete icon's size: with a 48 by 48
                    // icon, 40 by 30 is removed and 40 by 60 is kept. The listener gets
                    // areaDeleted before the removal but not lastAreaDeleted.
                    if (selectedArea >= 0 && areaListener != null) {
                        if (wardrobe.areas.get(selectedArea).region.getBounds().width() <= deleteIcon.getWidth()
                                && wardrobe.areas.get(selectedArea).region.getBounds().height() <= deleteIcon.getHeight()) {
                            areaListener.areaDeleted(wardrobe.areas.get(selectedArea));
                            wardrobe.areas.remove(wardrobe.areas.get(selectedArea));
                            selectedArea = -1;
                        } else {
                            areaListener.areaEdited(wardrobe.areas.get(selectedArea), true);
                        }
                    }
                } else if (areaListener != null && wardrobe.areas.size() > 0) {
                    // A corner drag has already changed areaPoint in place, so finishing it only
                    // notifies the listener.
                    areaListener.areaEdited(wardrobe.areas.get(selectedArea), true);
                }
                // The gesture is cleared so the next ACTION_DOWN starts fresh, and the redraw
                // shows the committed state with the corner handles back.
                movingArea = false;
                drawingNewArea = false;
                touchedCorner = false;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Deletion depends on the Box that DataManager holds for the area's uuid. With no Box nothing
     * happens, and an empty Box removes the area at once. Otherwise the user must confirm in a
     * dialog, and the negative choice keeps the area.
     */
    private void removeArea(final Area area) {
        Box areaBox = DataManager.instance.getAreaBoxForAreaBoxUuid(area.uuid);
        if (areaBox != null) {
            if (!areaBox.isEmpty()) {
                CommonDialogs commonDialogs = new CommonDialogs();
                commonDialogs.createDeleteAreaDialog(context, new CommonDialogs.CommonDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        deleteAreaAndNotify(area);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
            } else {
                deleteAreaAndNotify(area);
            }
        }
    }

    /**
     * The listener is called while the area is still in the list.
     */
    private void deleteAreaAndNotify(Area area) {
        if (areaListener != null) {
            areaListener.areaDeleted(area);
        }
        // The highlighted index follows its area, and is cleared when that area goes.
        int index = wardrobe.areas.indexOf(area);
        // For example, with selectedArea at 3, removing index 1 shifts it to 2, while removing
        // index 5 leaves it at 3.
        if (index < selectedArea) {
            selectedArea--;
        } else if (index == selectedArea) {
            selectedArea = -1;
        }
        wardrobe.areas.remove(area);
        invalidate();

        // When the list becomes empty, lastAreaDeleted fires in addition to areaDeleted.
        if (wardrobe.areas.size() == 0 && areaListener != null) {
            areaListener.lastAreaDeleted();
        }
    }

    /**
     * finished is false when a new area starts on touch-down, and true once a draw, move or corner
     * drag ends.
     */
    public interface AreaListener {
        void areaEdited(Area area, boolean finished);
        void areaDeleted(Area area);
        void lastAreaDeleted();
    }

    /**
     * Called on touch-down in selection mode for each area under the finger.
     */
    public interface OnAreaClickListener {
        void areaClicked(Area area);
    }

}
