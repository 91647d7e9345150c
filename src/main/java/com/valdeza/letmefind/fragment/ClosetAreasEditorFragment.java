/*
 * Editor where the user draws, selects and deletes polygon areas over a closet's photo, each
 * stored as an area Box on the Closet. Room and closet come from UUIDs in the arguments or saved
 * state. onCreateView loads the photo through FileHelper and Glide, and once the image view
 * reports its size, setAreaLayout rebuilds the AreasMaskView areas by scaling each box's
 * fractional shape points. Edits coming back from the mask view are turned into fractions again
 * and saved with RealmManager, while navigation, photo retake and video requests go out as
 * DefaultEvents. Tab 0 asks for a retake, tab 1 is drawing, tab 2 is selection, and the trash
 * button layers delete mode over them.
 */
package com.valdeza.letmefind.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.area.Area;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.data.MyConstant;
import com.valdeza.letmefind.data.ParcelConstants;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.FileHelper;
import com.valdeza.letmefind.util.ResourcesHelper;
import com.valdeza.letmefind.view.AreasMaskView;
import com.valdeza.letmefind.view.SizeAwareImageView;
import com.valdeza.letmefind.view.dialog.DrawingTipDialog;
import com.valdeza.letmefind.view.dialog.MyDialog;
import com.valdeza.letmefind.view.dialog.SelectingTipDialog;
import com.valdeza.letmefind.view.drawingNavigation.TabDrawingView;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ClosetAreasEditorFragment extends Fragment {

    @BindView(R.id.center_title) TextView centerTitle;
    @BindView(R.id.main_container) RelativeLayout mainContainer;
    @BindView(R.id.tutorial_button) ImageView tutorialButton;
    @BindView(R.id.trash_button) ImageView trashButton;
    @BindView(R.id.back_button_container) LinearLayout backButtonContainer;
    @BindView(R.id.back_button_text) TextView backButtonText;
    @BindView(R.id.tab_tools) public TabDrawingView tabDrawingView;
    @BindView(R.id.image) SizeAwareImageView imageView;
    @BindView(R.id.area_view) AreasMaskView areasMaskView;
    @BindView(R.id.youtube_button) ImageView youtubeButton;

    private Room room;
    private Closet closet;
    private FileHelper fileHelper;
    /**
     * prefs and fileHelper stay null if no activity is attached in onCreate. prefs is null-checked
     * wherever it is used, and fileHelper is only used behind a getActivity() check.
     */
    private SharedPreferences prefs;

    public Room getRoom() {
        return room;
    }

    public Closet getCloset() {
        return closet;
    }

    /**
     * Must be set before onCreateView runs, and it is not kept in the saved state.
     */
    private boolean readOnlyMode = false;

    public void setReadOnlyMode() {
        this.readOnlyMode = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // This file holds the one-time tutorial flags.
            prefs = getActivity().getSharedPreferences(MyConstant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            fileHelper = new FileHelper(getActivity());
        }

        // Arguments take precedence over saved state, as in the other closet fragments.
        if (getArguments() != null) {
            readBundle(getArguments());
        } else if (savedInstanceState != null) {
            readBundle(savedInstanceState);
        }
    }

    private void readBundle(Bundle bundle) {
        if (bundle.containsKey(ParcelConstants.ROOM_ID)) {
            String uuid = bundle.getString(ParcelConstants.ROOM_ID);
            room = DataManager.instance.getRoomForUuid(uuid);
        }
        if (bundle.containsKey(ParcelConstants.CLOSET_ID)) {
            String uuid = bundle.getString(ParcelConstants.CLOSET_ID);
            closet = DataManager.instance.getClosetForUuid(uuid);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (room != null) {
            outState.putString(ParcelConstants.ROOM_ID, room.uuid);
        }
        if (closet != null) {
            outState.putString(ParcelConstants.CLOSET_ID, closet.uuid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (prefs != null) {
            // The flag defaults to true when absent and is written false before the dialog is
            // scheduled. If the delayed dialog is then skipped, it is not offered again
            // automatically, though the tutorial button can still open it.
            if (prefs.getBoolean(MyConstant.PREFS_FIRST_TIME_DRAWING, true)) {
                prefs.edit().putBoolean(MyConstant.PREFS_FIRST_TIME_DRAWING, false).apply();

                showDrawingTutorial();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_closet_areas_editor, container, false);
        ButterKnife.bind(this, rootView);

        if (room != null && closet != null) {
            centerTitle.setText(closet.name);
            backButtonText.setText(room.name);

            // Chooses the starting tab from the closet's stored boxes, before any area has been
            // drawn into the mask view.
            selectTab();

            if (getActivity() != null) {
                fileHelper.getImageFile(closet.photoUrl, new FileHelper.LoadListener() {
                    @Override
                    public void complete(File imageFile) {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(imageFile.getPath())
                                .into(imageView);
                    }
                });
            }

            // Areas appear only after the image view is measured with a drawable in place, not at
            // this point.
            setAreaLayout();

            areasMaskView.setAreaClickListener(new AreasMaskView.OnAreaClickListener() {
                @Override
                public void areaClicked(Area area) {
                    // The clicked Area object itself is the event payload.
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.AREA_CLICKED, area));
                }
            });

            areasMaskView.setAreaListener(new AreasMaskView.AreaListener() {
                @Override
                public void areaEdited(Area area, boolean upGesture) {
                    // Until a bitmap has been loaded the edit is dropped, and nothing is saved.
                    // The drawable is assumed to be a BitmapDrawable.
                    if (imageView.getDrawable() == null || ((BitmapDrawable)imageView.getDrawable()).getBitmap() == null) {
                        return;
                    }

                    Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
                    if (bitmap == null) {
                        return;
                    }

                    // Bitmap size times the image matrix scale gives the displayed image size. For
                    // example, a 1000 px wide bitmap at scale 0.8 shows 800 px, and corners are
                    // turned into fractions of that size.
                    float[] matrixValues = new float[9];
                    imageView.getImageMatrix().getValues(matrixValues);
                    float dWidth = bitmap.getWidth() * matrixValues[Matrix.MSCALE_X];
                    float dHeight = bitmap.getHeight() * matrixValues[Matrix.MSCALE_Y];

                    // A newly drawn area has no box with its uuid yet, so this returns null and a
                    // box is created below.
                    Box box = DataManager.instance.getAreaBoxForAreaBoxUuid(area.uuid);
                    // Only the end of a gesture is saved. Intermediate moves change nothing in the
                    // stored boxes.
                    if (upGesture) {
                        if (box == null) {
                            Box newBox = new Box();
                            // Position is the current box count, so a closet with 3 boxes gives
                            // the new one position 3.
                            newBox.position = closet.boxes.size();
                            newBox.name = "";
                            newBox.calculateShapePercentagePoints(area.areaCorners, dWidth, dHeight);
                            String uuid = UUID.randomUUID().toString();
                            newBox.uuid = uuid;
                            // Box and area share the same random UUID, so later edits and deletes
                            // of this area find this box.
                            area.uuid = uuid;
                            closet.boxes.add(newBox);

                            Place place = DataManager.instance.findPlaceForCloset(closet);
                            // Saving the Place that owns the closet persists the updated box list.
                            RealmManager.shared.savePlace(place);
                        } else {
                            box.calculateShapePercentagePoints(area.areaCorners, dWidth, dHeight);

                            Place place = DataManager.instance.findPlaceForAreaBox(box);
                            RealmManager.shared.savePlace(place);
                        }

                        // The selecting tip is offered after the first saved area, using the same
                        // show-once flag pattern as the drawing tip.
                        if (prefs != null) {
                            if (prefs.getBoolean(MyConstant.PREFS_FIRST_TIME_SELECTING, true)) {
                                prefs.edit().putBoolean(MyConstant.PREFS_FIRST_TIME_SELECTING, false).apply();

                                showSelectingTutorial();
                            }
                        }
                    }
                }

                @Override
                public void areaDeleted(Area area) {
                    // Finds the first box whose uuid matches, removes it from the closet and
                    // deletes it from Realm. With no match, nothing happens.
                    for (Box box : closet.boxes) {
                        if (box.uuid.equals(area.uuid)) {
                            closet.boxes.remove(box);

                            RealmManager.shared.deleteBox(getActivity(), box.uuid);

                            // Stopping here is required because removing from the list during a
                            // for-each loop would throw ConcurrentModificationException on the
                            // next step.
                            break;
                        }
                    }
                }

                @Override
                public void lastAreaDeleted() {
                    refreshTrashButton(false);
                    tabDrawingView.selectTabAt(1);
                    areasMaskView.setDrawingMode();
                }
            });

            backButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.BACK_CLICKED));
                }
            });

            // Read-only keeps only selection mode, so tapping areas still posts AREA_CLICKED.
            if (readOnlyMode) {
                trashButton.setVisibility(View.GONE);
                tutorialButton.setVisibility(View.GONE);
                tabDrawingView.setVisibility(View.GONE);
                areasMaskView.setSelectionMode();
            } else {
                trashButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // refreshTrashButton sets the new selected state first, so isSelected on
                        // the next line reads the toggled value.
                        refreshTrashButton(!trashButton.isSelected());

                        refreshModeAfterTrashClick(trashButton.isSelected());
                    }
                });

                tabDrawingView.setListener(new TabDrawingView.TabListener() {
                    @Override
                    public void onClick(int selectedPosition) {
                        // Choosing any tab leaves delete mode.
                        refreshTrashButton(false);

                        switch (selectedPosition) {
                            case 0:
                                // Tab 0 only posts the retake request and leaves the mask mode
                                // unchanged.
                                EventBus.getDefault().post(new DefaultEvent(BusEvent.CLOSET_RETAKE_AREA_PHOTO));
                                break;
                            case 1:
                                areasMaskView.setDeleteMode(false);
                                areasMaskView.setDrawingMode();
                                areasMaskView.resetLastEditedArea();
                                break;
                            case 2:
                                areasMaskView.setDeleteMode(false);
                                areasMaskView.setSelectionMode();
                                areasMaskView.resetLastEditedArea();
                                break;
                        }
                    }
                });

                tutorialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDrawingTutorial();
                    }
                });

                youtubeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new DefaultEvent(BusEvent.OPEN_YOUTUBE));
                    }
                });
            }

            AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, backButtonText, centerTitle);
        }

        return rootView;
    }

    /**
     * When trash is turned off, the current tab is reselected and its mode restored. If tab 0 is
     * current, the mode is left as is. Turning trash on needs nothing here, because
     * refreshTrashButton already enabled delete mode.
     */
    private void refreshModeAfterTrashClick(boolean trashSelected) {
        if (!trashSelected) {
            tabDrawingView.selectTabAt(tabDrawingView.getSelectedTabIndex());
            if (tabDrawingView.getSelectedTabIndex() == 1) {
                areasMaskView.setDrawingMode();
            } else if (tabDrawingView.getSelectedTabIndex() == 2) {
                areasMaskView.setSelectionMode();
            }
        }
    }

    /**
     * Button state, mask delete mode and icon are set together so they always agree. The active
     * icon is shown while selected.
     */
    private void refreshTrashButton(boolean selected) {
        trashButton.setSelected(selected);
        areasMaskView.setDeleteMode(selected);
        if (getActivity() != null) {
            trashButton.setImageDrawable(ResourcesHelper.getDrawable(getActivity(), trashButton.isSelected() ? R.drawable.icon_trash_active : R.drawable.icon_trash_red));
        }
    }

    /**
     * Reloads the image from closet.photoUrl, for use after the closet's photo has changed.
     */
    public void refreshPhoto() {
        if (getActivity() != null) {
            fileHelper.getImageFile(closet.photoUrl, new FileHelper.LoadListener() {
                @Override
                public void complete(File imageFile) {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(imageFile.getPath())
                            .into(imageView);
                }
            });
        }
    }

    /**
     * A closet with no area boxes opens in drawing mode. One with, for example, two area boxes and
     * one other box opens in selection mode.
     */
    private void selectTab() {
        int areaBoxesCount = 0;
        for (Box box : closet.boxes) {
            if (box.isAreaBox()) {
                areaBoxesCount++;
            }
        }
        if (areaBoxesCount == 0) {
            tabDrawingView.selectTabAt(1);
            areasMaskView.setDrawingMode();
        } else {
            tabDrawingView.selectTabAt(2);
            areasMaskView.setSelectionMode();
        }
    }

    /**
     * Runs on each size report from the image view, so the mask view is resized to the displayed
     * image and centered over it, which keeps mask coordinates aligned with the picture.
     */
    private void setAreaLayout() {
        imageView.setOnSizeChangeListener(new SizeAwareImageView.OnSizeChangeListener() {
            @Override
            public void onMeasure(int width, int height, float origWidth, float origHeight) {
                // Nothing is laid out until Glide has put a drawable in the view.
                if (imageView.getDrawable() == null) {
                    return;
                }

                Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();

                if (bitmap == null) {
                    return;
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)areasMaskView.getLayoutParams();
                params.width = width;
                params.height = height;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                areasMaskView.setLayoutParams(params);

                // Areas are rebuilt from the boxes on every measure, so clearing first prevents
                // duplicate areas.
                areasMaskView.wardrobe.areas.clear();

                // Shape points are stored as fractions of the image size
                for (Box box : closet.boxes) {
                    if (box.isAreaBox()) {
                        Area area = new Area();
                        area.uuid = box.uuid;
                        for (int i = 0; i < box.shapePoints.length; i++) {
                            // For example, x 0.25 with a displayed width of 800 gives 200. This
                            // assumes areaCorners has at least as many entries as shapePoints.
                            area.areaCorners[i].areaPoint.x = (float) (box.shapePoints[i].x * width);
                            area.areaCorners[i].areaPoint.y = (float) (box.shapePoints[i].y * height);
                        }
                        areasMaskView.wardrobe.areas.add(area);
                    }
                }

                areasMaskView.invalidate();
            }
        });
    }

    /**
     * Shows the drawing tip after a 200 ms delay. The Handler is bound to the looper of the thread
     * calling this, which is the UI thread in the shown callers.
     */
    private void showDrawingTutorial() {
        if (getActivity() != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may be gone by now, as after a rotation.
                    if (getActivity() != null) {
                        MyDialog dialog = DrawingTipDialog.createDialog();
                        dialog.show(getActivity().getSupportFragmentManager(), "drawing_tip_dialog");
                    }
                }
            }, 200);
        }
    }

    /**
     * Same delayed pattern as showDrawingTutorial, for the selecting tip under its own dialog tag.
     */
    private void showSelectingTutorial() {
        if (getActivity() != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may be gone by now, as after a rotation.
                    if (getActivity() != null) {
                        MyDialog dialog = SelectingTipDialog.createDialog();
                        dialog.show(getActivity().getSupportFragmentManager(), "selecting_tip_dialog");
                    }
                }
            }, 200);
        }
    }
}
