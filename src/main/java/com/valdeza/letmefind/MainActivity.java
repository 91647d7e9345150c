/*
 * Hosts the three-tab main screen: a drill-down browser over places, rooms, closets, closet areas
 * and boxes, plus search and settings panes. Clicks in child fragments and dialogs reach it as
 * DefaultEvent objects on the EventBus. recognizeEvent either swaps the fragment in the rooms
 * container or, when a move dialog is open, swaps the fragment inside that dialog. Edits change
 * the in-memory tree in DataManager and persist it through RealmManager, usually by saving the
 * whole enclosing Place. Photo requests go through a chooser, the gallery or camera, and
 * onActivityResult, with flags that onResume acts on after the result has been handled.
 */
package com.valdeza.letmefind;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.valdeza.letmefind.area.Area;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.data.MyConstant;
import com.valdeza.letmefind.data.ParcelConstants;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.fragment.ClosetAddPhotoFragment;
import com.valdeza.letmefind.fragment.ClosetAreasEditorFragment;
import com.valdeza.letmefind.fragment.SearchFragment;
import com.valdeza.letmefind.fragment.SettingsFragment;
import com.valdeza.letmefind.fragment.SpaceFragment;
import com.valdeza.letmefind.fragment.place.ClosetsFragment;
import com.valdeza.letmefind.fragment.place.PlacesFragment;
import com.valdeza.letmefind.fragment.place.RoomsFragment;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.util.BitmapResizer;
import com.valdeza.letmefind.util.FileHelper;
import com.valdeza.letmefind.util.KeyboardHelper;
import com.valdeza.letmefind.util.MyLog;
import com.valdeza.letmefind.util.timestamp.Timestamp;
import com.valdeza.letmefind.view.dialog.AddPhotoDialog;
import com.valdeza.letmefind.view.dialog.CommonDialogs;
import com.valdeza.letmefind.view.dialog.MoveThingDialog;
import com.valdeza.letmefind.view.dialog.MyDialog;
import com.valdeza.letmefind.view.dialog.ThingEditDialog;
import com.valdeza.letmefind.view.navigation.TabNavigationView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that owns navigation, persistence calls and photo capture for the browsing screens; the
 * fragments themselves only post events and expose their current closet, room, place or box.
 */
public class MainActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so this and floatingButton are null before that call.
     */
    @BindView(R.id.navigation_tabs)
    TabNavigationView tabNavigationView;
    @BindView(R.id.floating_button)
    FloatingActionButton floatingButton;

    /**
     * Request codes for startActivityForResult; the three photo codes also pick the resize limits
     * and the follow-up handling in onActivityResult.
     */
    static final int REQUEST_ADD_NEW_ITEM = 2;
    static final int REQUEST_CLOSET_IMAGE_CAPTURE = 3;
    static final int REQUEST_CLOSET_RETAKE_IMAGE_CAPTURE = 4;
    static final int REQUEST_THING_TAKE_IMAGE_CAPTURE = 5;
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult to
     * resume a pending camera launch.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Bundle key under which the fragment manager stores the rooms-container fragment reference.
     */
    private static final String FRAGMENT_SAVE_INSTANCE = "FRAGMENT_SAVE_INSTANCE";
    /**
     * Bundle key for pictureImagePath, so a camera file path survives the activity being recreated
     * while the camera app is in front.
     */
    private static final String PICTURE_IMAGE_PATH = "PICTURE_IMAGE_PATH";
    /**
     * Layout ids of the three stacked containers; the tab listener shows one and hides the other
     * two.
     */
    private int roomsContainer = R.id.rooms_container;
    private int searchContainer = R.id.search_container;
    private int settingsContainer = R.id.settings_container;
    /**
     * Created once per activity instance and held directly, so the tab listener can reach
     * searchEditText without a fragment lookup.
     */
    private SearchFragment searchFragment = new SearchFragment();
    private SettingsFragment settingsFragment = new SettingsFragment();
    /**
     * Set in onActivityResult after the first photo of a closet and consumed in onResume, where
     * the closet screen is replaced by the area editor.
     */
    private boolean showPhotoAreaAfterCapture = false;
    /**
     * Set in onActivityResult after a retaken closet photo and consumed in onResume, which asks
     * the area editor to reload its image.
     */
    private boolean refreshPhotoAfterRetake = false;
    private FileHelper fileHelper;

    /**
     * Absolute path of the file the camera app was told to write; cleared at the end of every
     * onActivityResult call.
     */
    private String pictureImagePath = "";
    /**
     * A single chooser instance reused for every photo request; showAddPhotoChooser checks isAdded
     * so it is never shown twice at once.
     */
    private MyDialog addPhotoDialog = AddPhotoDialog.createDialog();
    /**
     * Request code of the pending photo action, kept so the camera can still be started with the
     * right code after the permission prompt returns; reset to -1 when any activity result
     * arrives.
     */
    private int currentCode = -1;

    /**
     * Only the fragment in the rooms container and the pending camera file are stored. onCreate
     * adds new search and settings instances every time.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calling super first lets the fragment manager save its own state before the extra
        // entries are added to the same bundle.
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();

        fm.putFragment(outState, FRAGMENT_SAVE_INSTANCE, currentFragment(roomsContainer));
        outState.putString(PICTURE_IMAGE_PATH, pictureImagePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fileHelper = new FileHelper(this);

        // Starts the mobile ads SDK; this runs on every creation, including after a configuration
        // change.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        MyLog.d("############## current fragment is: " + currentFragment(roomsContainer));
        // With saved state the fragment manager has already restored the rooms fragment, so a
        // fresh PlacesFragment is only added on a first launch with an empty container.
        if (savedInstanceState != null) {
            getSupportFragmentManager().getFragment(savedInstanceState, FRAGMENT_SAVE_INSTANCE);
            // Restores the pending camera path so onActivityResult can still find the captured
            // file after recreation; a missing key yields an empty path.
            pictureImagePath = savedInstanceState.getString(PICTURE_IMAGE_PATH, "");
            MyLog.d("############## current fragment is: " + currentFragment(roomsContainer));
        } else if (currentFragment(roomsContainer) == null) {
            addFragment(roomsContainer, new PlacesFragment());
        }

        addFragment(searchContainer, searchFragment);
        addFragment(settingsContainer, settingsFragment);
        // Tab index 0 shows the browser, 1 search and 2 settings; switching is done purely by view
        // visibility, so the fragments in all three containers stay added and keep their state.
        tabNavigationView.setListener(new TabNavigationView.TabListener() {
            @Override
            public void onClick(int index) {
                // Hides the keyboard first so a search field left open does not cover the next
                // tab.
                KeyboardHelper.hideKeyboard(MainActivity.this);
                switch (index) {
                    case 0:
                        MainActivity.this.findViewById(roomsContainer).setVisibility(View.VISIBLE);
                        MainActivity.this.findViewById(searchContainer).setVisibility(View.GONE);
                        MainActivity.this.findViewById(settingsContainer).setVisibility(View.GONE);
                        break;
                    case 1:
                        MainActivity.this.findViewById(roomsContainer).setVisibility(View.GONE);
                        MainActivity.this.findViewById(searchContainer).setVisibility(View.VISIBLE);
                        MainActivity.this.findViewById(settingsContainer).setVisibility(View.GONE);
                        // Focuses the search field and puts the cursor after any existing text;
                        // for example, text "box" has length 3, so the selection is set to
                        // position 3.
                        searchFragment.searchEditText.requestFocus();
                        int position = searchFragment.searchEditText.getText().toString().length();
                        searchFragment.searchEditText.setSelection(position);
                        break;
                    case 2:
                        MainActivity.this.findViewById(roomsContainer).setVisibility(View.GONE);
                        MainActivity.this.findViewById(searchContainer).setVisibility(View.GONE);
                        MainActivity.this.findViewById(settingsContainer).setVisibility(View.VISIBLE);
                        break;
                }
                // The add button is hidden on the search and settings tabs, so visibility is
                // recalculated after each tab change.
                checkFloatingButtonVisibility();
            }
        });

        // The floating button opens the add screen for whichever level is shown in the rooms
        // container.
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddNewItemsActivity();
            }
        });
    }

    /**
     * Registers crash reporting with automatic upload enabled, so stored reports are sent without
     * asking the user; called from onResume, so it runs each time the activity returns to the
     * foreground.
     */
    private void checkForCrashes() {
        CrashManager.register(this, new CrashManagerListener() {
            @Override
            public boolean shouldAutoUploadCrashes() {
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop means events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * onActivityResult is delivered before onResume, so the two photo helpers below act on flags
     * that the result handler has just set, once fragment transactions can run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkForCrashes();

        checkFloatingButtonVisibility();

        showPhotoAreaAfterCapture();
        refreshPhotoAfterRetake();
    }

    /**
     * Passes the level being added through the "type" extra, chosen by the fragment now in the
     * rooms container; if none of the four list types is shown, no type extra is put. The result
     * returns to onActivityResult under REQUEST_ADD_NEW_ITEM.
     */
    private void openAddNewItemsActivity() {
        KeyboardHelper.hideKeyboard(MainActivity.this);
        Intent intent = new Intent(MainActivity.this, AddRoomActivity.class);
        if (currentFragment(roomsContainer) instanceof PlacesFragment)
            intent.putExtra("type", MyConstant.EDIT_ITEM_PLACE);
        else if (currentFragment(roomsContainer) instanceof RoomsFragment)
            intent.putExtra("type", MyConstant.EDIT_ITEM_ROOM);
        else if (currentFragment(roomsContainer) instanceof ClosetsFragment)
            intent.putExtra("type", MyConstant.EDIT_ITEM_CLOSET);
        else if (currentFragment(roomsContainer) instanceof SpaceFragment)
            intent.putExtra("type", MyConstant.EDIT_ITEM_THING);
        startActivityForResult(intent, REQUEST_ADD_NEW_ITEM);
    }

    /**
     * ThreadMode.MAIN makes the bus deliver events on the UI thread, so the handler can touch
     * fragments and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(DefaultEvent event) {
        recognizeEvent(event);
    }

    /**
     * Returns the fragment tagged "move_dialog" only if it really is a MoveThingDialog, otherwise
     * null; callers use a non-null result to send navigation into the dialog instead of the main
     * screen.
     */
    private MoveThingDialog getMoveThingDialog() {
        Fragment foundFragment = getSupportFragmentManager().findFragmentByTag("move_dialog");
        if (!(foundFragment instanceof MoveThingDialog)) {
            foundFragment = null;
        }

        return (MoveThingDialog) foundFragment;
    }

    /**
     * Dispatches each bus event by type. Navigation events build a new fragment from ids in a
     * Bundle; when a move dialog is open the fragment is set read-only and placed in the dialog.
     * Edit and delete events update DataManager, the visible list and Realm. Photo events open the
     * chooser with a request code. After any event the button and tab bar visibility are
     * recalculated.
     */
    private void recognizeEvent(DefaultEvent event) {
        switch (event.eventType) {
            case BusEvent.PLACE_CLICKED:
                // Events without a payload are ignored; the payload is cast to the type implied by
                // the event, so a mismatched object would throw ClassCastException.
                if (event.customObject != null) {
                    Place clickedPlace = (Place) event.customObject;
                    RoomsFragment roomsFragment = new RoomsFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString(ParcelConstants.PLACE_ID, clickedPlace.uuid);
                    roomsFragment.setArguments(bundle);
                    // While a move target is being chosen, browsing happens inside the dialog and
                    // the main screen stays where it was.
                    if (getMoveThingDialog() != null) {
                        roomsFragment.setReadOnlyMode();
                        MoveThingDialog moveThingDialog = getMoveThingDialog();
                        moveThingDialog.changeFragmentInContainer(roomsFragment);
                    } else {
                        replaceFragment(roomsContainer, roomsFragment);
                    }
                }
                break;

            case BusEvent.BACK_CLICKED:
                if (getMoveThingDialog() != null) {
                    processBackClickForMoveDialog(getMoveThingDialog());
                } else {
                    processBackClick();
                    checkTabNavigationVisibility();
                    checkFloatingButtonVisibility();
                }
                break;

            case BusEvent.ROOM_CLICKED:
                if (event.customObject != null) {
                    Room clickedRoom = (Room) event.customObject;
                    ClosetsFragment closetsFragment = new ClosetsFragment();

                    Bundle bundle = new Bundle();
                    // Both the place and the room ids are passed, because the closets screen later
                    // supplies its place through getPlace to back navigation and saving.
                    bundle.putString(ParcelConstants.PLACE_ID, DataManager.instance.findPlaceForRoom(clickedRoom).uuid);
                    bundle.putString(ParcelConstants.ROOM_ID, clickedRoom.uuid);
                    closetsFragment.setArguments(bundle);
                    if (getMoveThingDialog() != null) {
                        closetsFragment.setReadOnlyMode();
                        MoveThingDialog moveThingDialog = getMoveThingDialog();
                        moveThingDialog.changeFragmentInContainer(closetsFragment);
                    } else {
                        replaceFragment(roomsContainer, closetsFragment);
                    }
                }
                break;

            case BusEvent.CLOSET_CLICKED:
                if (event.customObject != null) {
                    Closet clickedCloset = (Closet) event.customObject;
                    // A closet with a photo opens the area editor; one without opens the add-photo
                    // screen first.
                    boolean wardrobeHasImage = !clickedCloset.isPhotoUrlEmpty();

                    Bundle bundle = new Bundle();
                    bundle.putString(ParcelConstants.ROOM_ID, DataManager.instance.findRoomForCloset(clickedCloset).uuid);
                    bundle.putString(ParcelConstants.CLOSET_ID, clickedCloset.uuid);
                    if (wardrobeHasImage) {
                        ClosetAreasEditorFragment closetAreasEditorFragment = new ClosetAreasEditorFragment();
                        closetAreasEditorFragment.setArguments(bundle);
                        if (getMoveThingDialog() != null) {
                            closetAreasEditorFragment.setReadOnlyMode();
                            MoveThingDialog moveThingDialog = getMoveThingDialog();
                            moveThingDialog.changeFragmentInContainer(closetAreasEditorFragment);
                        } else {
                            replaceFragment(roomsContainer, closetAreasEditorFragment);
                        }
                    } else {
                        ClosetAddPhotoFragment closetAddPhotoFragment = new ClosetAddPhotoFragment();
                        closetAddPhotoFragment.setArguments(bundle);
                        if (getMoveThingDialog() != null) {
                            closetAddPhotoFragment.setReadOnlyMode();
                            MoveThingDialog moveThingDialog = getMoveThingDialog();
                            moveThingDialog.changeFragmentInContainer(closetAddPhotoFragment);
                        } else {
                            replaceFragment(roomsContainer, closetAddPhotoFragment);
                        }
                    }
                }
                break;

            case BusEvent.AREA_CLICKED:
                if (event.customObject != null) {
                    Area area = (Area) event.customObject;
                    MyLog.d("############ " + area.uuid);
                    // The area's uuid is also the uuid of its area box, which is looked up here
                    // and used as PARENT_BOX_ID without a BOX_ID, so the space screen shows the
                    // area's own contents.
                    Box areaBox = DataManager.instance.getAreaBoxForAreaBoxUuid(area.uuid);
                    MyLog.d("############ " + areaBox);
                    MyLog.d("### " + areaBox.uuid);
                    SpaceFragment spaceFragment = new SpaceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(ParcelConstants.CLOSET_ID, DataManager.instance.findClosetForAreaBox(areaBox).uuid);
                    bundle.putString(ParcelConstants.PARENT_BOX_ID, areaBox.uuid);
                    spaceFragment.setArguments(bundle);
                    if (getMoveThingDialog() != null) {
                        spaceFragment.setReadOnlyMode();
                        MoveThingDialog moveThingDialog = getMoveThingDialog();
                        moveThingDialog.changeFragmentInContainer(spaceFragment);
                    } else {
                        replaceFragment(roomsContainer, spaceFragment);
                    }
                }
                break;

            case BusEvent.BOX_CLICKED:
                if (event.customObject != null) {
                    Box clickedBox = (Box) event.customObject;
                    // The closet is looked up from the box uuid, so the space screen receives the
                    // closet id together with the box it should open.
                    Closet parentCloset = DataManager.instance.findParentCloset(clickedBox.uuid);

                    Bundle bundle = new Bundle();
                    bundle.putString(ParcelConstants.CLOSET_ID, parentCloset.uuid);
                    bundle.putString(ParcelConstants.BOX_ID, clickedBox.uuid);

                    SpaceFragment spaceFragment = new SpaceFragment();
                    spaceFragment.setArguments(bundle);
                    if (getMoveThingDialog() != null) {
                        spaceFragment.setReadOnlyMode();
                        MoveThingDialog moveThingDialog = getMoveThingDialog();
                        moveThingDialog.changeFragmentInContainer(spaceFragment);
                    } else {
                        replaceFragment(roomsContainer, spaceFragment);
                    }
                }
                break;

            case BusEvent.THING_MOVE_CLICKED:
                if (event.customObject != null) {
                    ThingElement movedThing = (ThingElement) event.customObject;
                    final MoveThingDialog moveThingDialog = MoveThingDialog.createDialog(movedThing);
                    // The dialog is shown under the "move_dialog" tag that getMoveThingDialog
                    // searches for, which is what diverts later navigation events into it.
                    moveThingDialog.show(getSupportFragmentManager(), "move_dialog");
                    moveThingDialog.setMoveItemListener(new MoveThingDialog.MoveItemListener() {
                        @Override
                        public void onSuccessMove(ThingElement thingElement, Box destinationBox) {
                            // The visible list is only updated when the main screen shows a space;
                            // the moved item is removed, and the destination box is refreshed in
                            // case it is listed on the same screen.
                            if (currentFragment(roomsContainer) instanceof SpaceFragment) {
                                SpaceFragment spaceFragment = (SpaceFragment) currentFragment(roomsContainer);
                                spaceFragment.deleteItem(thingElement.uuid);
                                if (destinationBox != null) {
                                    spaceFragment.refreshItem(destinationBox.uuid);
                                }

                                // Persistence is per Place: the source closet's place is saved,
                                // then the item's new place is found from its new parent closet.
                                Place placeToSave = DataManager.instance.findPlaceForCloset(spaceFragment.getCloset());
                                RealmManager.shared.savePlace(placeToSave);
                                // The item may now be in another place, which is saved too.
                                Place destinationPlace = DataManager.instance.findPlaceForCloset(DataManager.instance.findParentCloset(thingElement.uuid));
                                // Reference comparison: when both closets belong to the same Place
                                // object it is saved only once.
                                if (destinationPlace != placeToSave) {
                                    RealmManager.shared.savePlace(destinationPlace);
                                }

                                // The dialog is dismissed only after the move has been saved, and
                                // the empty-list hint is re-evaluated because the list may now be
                                // empty.
                                moveThingDialog.dismiss();
                                spaceFragment.showAddInfoIfRequired();
                            }
                        }
                    });
                }
                break;

            case BusEvent.THING_EDIT:
                if (event.customObject != null) {
                    // The dialog edits the element passed in; saving is handled later when a
                    // THING_EDIT_SUCCESSFUL event comes back.
                    final ThingEditDialog thingEditDialog = ThingEditDialog.createDialog((ThingElement) event.customObject);
                    thingEditDialog.show(getSupportFragmentManager(), "edit_thing_dialog");
                    thingEditDialog.setDialogListener(new ThingEditDialog.DialogListener() {
                        @Override
                        public void performHideKeyboard() {
                            // Without a focused view there is no window token to hide the keyboard
                            // with, so nothing is done.
                            if (thingEditDialog.getDialog().getCurrentFocus() != null) {
                                KeyboardHelper.hideKeyboardForWindowToken(MainActivity.this, thingEditDialog.getDialog().getCurrentFocus().getWindowToken());
                            }
                        }
                    });
                }
                break;

            case BusEvent.BASE_PLACE_ADAPTER_EDIT:
                if (event.customObject != null) {
                    // Same edit dialog as THING_EDIT, raised from a place, room or closet list
                    // under its own tag.
                    final ThingEditDialog dialog = ThingEditDialog.createDialog((ThingElement) event.customObject);
                    dialog.show(getSupportFragmentManager(), "thing_dialog");
                    dialog.setDialogListener(new ThingEditDialog.DialogListener() {
                        @Override
                        public void performHideKeyboard() {
                            if (dialog.getDialog().getCurrentFocus() != null) {
                                KeyboardHelper.hideKeyboardForWindowToken(MainActivity.this, dialog.getDialog().getCurrentFocus().getWindowToken());
                            }
                        }
                    });
                }
                break;

            case BusEvent.BASE_PLACE_ADAPTER_DELETE:
                if (event.customObject != null) {
                    final ThingElement thingElement = (ThingElement) event.customObject;
                    CommonDialogs commonDialogs = new CommonDialogs();
                    // Deletion runs only on confirmation; the negative button leaves everything
                    // unchanged.
                    commonDialogs.createDeleteDialog(this, new CommonDialogs.CommonDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            // The type of the visible fragment decides which parent list holds the
                            // element: the global places list, the place's rooms or the room's
                            // closets. Each branch updates memory, then the list view, then Realm.
                            if (currentFragment(roomsContainer) instanceof PlacesFragment) {
                                DataManager.instance.places.remove(thingElement);
                                PlacesFragment placesFragment = (PlacesFragment) currentFragment(roomsContainer);
                                placesFragment.removeItem(thingElement.uuid);
                                placesFragment.showAddInfoIfRequired();
                                RealmManager.shared.deletePlace(MainActivity.this, thingElement.uuid);
                            } else if (currentFragment(roomsContainer) instanceof RoomsFragment) {
                                // The parent is found before removal, because the lookup goes
                                // through the element still linked in the tree.
                                Place place = DataManager.instance.findPlaceForRoom((Room) thingElement);
                                place.rooms.remove(thingElement);
                                RoomsFragment roomsFragment = (RoomsFragment) currentFragment(roomsContainer);
                                roomsFragment.removeItem(thingElement.uuid);
                                roomsFragment.showAddInfoIfRequired();
                                RealmManager.shared.deleteRoom(MainActivity.this, thingElement.uuid);
                            } else if (currentFragment(roomsContainer) instanceof ClosetsFragment) {
                                Room room = DataManager.instance.findRoomForCloset((Closet) thingElement);
                                room.closets.remove(thingElement);
                                ClosetsFragment closetsFragment = (ClosetsFragment) currentFragment(roomsContainer);
                                closetsFragment.removeItem(thingElement.uuid);
                                closetsFragment.showAddInfoIfRequired();
                                RealmManager.shared.deleteCloset(MainActivity.this, thingElement.uuid);
                            }
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
                break;

            case BusEvent.THING_DELETE_CLICKED:
                if (event.customObject != null) {
                    final ThingElement thingElement = (ThingElement) event.customObject;
                    CommonDialogs commonDialogs = new CommonDialogs();
                    commonDialogs.createDeleteDialog(this, new CommonDialogs.CommonDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            // The parent box is looked up before the element is removed from it; a
                            // box is removed from parentBox.boxes and a thing from
                            // parentBox.things, each with its own Realm delete.
                            Box parentBox = (Box) DataManager.instance.findParentBox(thingElement);
                            if (thingElement instanceof Box) {
                                RealmManager.shared.deleteBox(MainActivity.this, thingElement.uuid);
                                parentBox.boxes.remove(thingElement);
                            } else {
                                RealmManager.shared.deleteThing(MainActivity.this, thingElement.uuid);
                                parentBox.things.remove(thingElement);
                            }
                            // Thing deletion is raised from the space screen, so the
                            // rooms-container fragment is cast to SpaceFragment without a check.
                            SpaceFragment spaceFragment = ((SpaceFragment) currentFragment(roomsContainer));
                            spaceFragment.deleteItem(thingElement.uuid);
                            spaceFragment.showAddInfoIfRequired();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
                break;

            case BusEvent.THING_EDIT_SUCCESSFUL:
                if (event.customObject != null) {
                    ThingElement item = (ThingElement) event.customObject;
                    // Edits are saved through the enclosing Place: a place saves itself, a room or
                    // closet saves the place its fragment holds, and a space item saves the place
                    // found from its closet.
                    if (currentFragment(roomsContainer) instanceof PlacesFragment) {
                        RealmManager.shared.savePlace((Place) item);
                        PlacesFragment placesFragment = (PlacesFragment) currentFragment(roomsContainer);
                        placesFragment.refreshItem(item.uuid);
                        RealmManager.shared.savePlace((Place) item);
                    } else if (currentFragment(roomsContainer) instanceof RoomsFragment) {
                        RoomsFragment roomsFragment = (RoomsFragment) currentFragment(roomsContainer);
                        RealmManager.shared.savePlace(roomsFragment.getPlace());
                        roomsFragment.refreshItem(item.uuid);
                        RealmManager.shared.savePlace(roomsFragment.getPlace());
                    } else if (currentFragment(roomsContainer) instanceof ClosetsFragment) {
                        ClosetsFragment closetsFragment = (ClosetsFragment) currentFragment(roomsContainer);
                        RealmManager.shared.savePlace(closetsFragment.getPlace());
                        closetsFragment.refreshItem(item.uuid);
                        RealmManager.shared.savePlace(closetsFragment.getPlace());
                    } else if (currentFragment(roomsContainer) instanceof SpaceFragment) {
                        SpaceFragment spaceFragment = (SpaceFragment) currentFragment(roomsContainer);
                        spaceFragment.refreshItem(item.uuid);

                        // The space screen holds no place, so it is derived from the closet.
                        Place saveToRealmPlace = DataManager.instance.findPlaceForCloset(spaceFragment.getCloset());
                        RealmManager.shared.savePlace(saveToRealmPlace);
                    }
                }
                break;

            case BusEvent.SEARCH_CANCELLED:
                // Cancelling search returns to the browser tab, whose listener restores container
                // visibility.
                tabNavigationView.selectTabAt(0);
                break;

            case BusEvent.SEARCH_ITEM_CLICKED:
                if (event.customObject != null) {
                    ThingElement item = (ThingElement) event.customObject;
                    // The search hit's parent box decides the screen: when the parent is an area
                    // box only PARENT_BOX_ID is set, otherwise BOX_ID and PARENT_BOX_ID both carry
                    // the parent's uuid.
                    Box parentBox = (Box) DataManager.instance.findParentBox(item);

                    if (parentBox != null) {
                        Bundle bundle = new Bundle();
                        if (!parentBox.isAreaBox()) {
                            bundle.putString(ParcelConstants.BOX_ID, parentBox.uuid);
                        }
                        bundle.putString(ParcelConstants.PARENT_BOX_ID, parentBox.uuid);
                        bundle.putString(ParcelConstants.CLOSET_ID, DataManager.instance.findParentCloset(item.uuid).uuid);

                        SpaceFragment spaceFragment = new SpaceFragment();
                        spaceFragment.setArguments(bundle);
                        replaceFragment(roomsContainer, spaceFragment);
                    }

                    // Switches back to the browser tab even when no parent box was found, in which
                    // case the previous browser screen stays.
                    tabNavigationView.selectTabAt(0);
                }
                break;

            case BusEvent.CLOSET_ADD_AREA_PHOTO:
                // Each photo event passes its own request code, which later chooses the resize
                // limits and what the new file name is assigned to.
                showAddPhotoChooser(REQUEST_CLOSET_IMAGE_CAPTURE, null);
                break;

            case BusEvent.THING_EDIT_TAKE_PHOTO:
                showAddPhotoChooser(REQUEST_THING_TAKE_IMAGE_CAPTURE, null);
                break;

            case BusEvent.CLOSET_RETAKE_AREA_PHOTO:
                // If the retake chooser is cancelled, the area editor is switched to its second
                // drawing tab, the same step taken after a successful or cancelled retake result.
                AddPhotoDialog.AddPhotoDialogCancelListener cancelPhotoDialogListener = new AddPhotoDialog.AddPhotoDialogCancelListener() {
                    @Override
                    public void onCancel() {
                        if (currentFragment(roomsContainer) instanceof ClosetAreasEditorFragment) {
                            ClosetAreasEditorFragment closetAreasEditorFragment = (ClosetAreasEditorFragment) currentFragment(roomsContainer);
                            closetAreasEditorFragment.tabDrawingView.selectTabAt(1);
                        }
                    }
                };
                showAddPhotoChooser(REQUEST_CLOSET_RETAKE_IMAGE_CAPTURE, cancelPhotoDialogListener);
                break;

            case BusEvent.THING_EDIT_RETAKE_PHOTO:
                showAddPhotoChooser(REQUEST_THING_TAKE_IMAGE_CAPTURE, null);
                break;

            case BusEvent.NO_ITEMS_ADD_ITEM:
                openAddNewItemsActivity();
                break;

            case BusEvent.OPEN_YOUTUBE:
                openYoutubeVideo();
                break;

            default:
                // Unknown event types are only logged; the visibility checks below still run.
                MyLog.e("Unspecified event. Event type: " + event.eventType);
                break;
        }
        checkFloatingButtonVisibility();
        checkTabNavigationVisibility();
    }

    /**
     * The add button is hidden on the two closet photo screens and on the search and settings
     * tabs, and shown everywhere else.
     */
    private void checkFloatingButtonVisibility() {
        if (currentFragment(roomsContainer) instanceof ClosetAddPhotoFragment ||
                currentFragment(roomsContainer) instanceof ClosetAreasEditorFragment ||
                tabNavigationView.getSelectedTabIndex() == 1 || tabNavigationView.getSelectedTabIndex() == 2) {
            floatingButton.setVisibility(View.GONE);
        } else {
            floatingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The area editor is shown full screen without the tab bar; every other rooms-container
     * fragment gets it back.
     */
    private void checkTabNavigationVisibility() {
        if (currentFragment(roomsContainer) instanceof ClosetAreasEditorFragment) {
            tabNavigationView.setVisibility(View.GONE);
        } else {
            tabNavigationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is cleared before acting so the swap happens once; the cast assumes the add-photo
     * screen that started the capture is still shown.
     */
    private void showPhotoAreaAfterCapture() {
        if (showPhotoAreaAfterCapture) {
            showPhotoAreaAfterCapture = false;

            // The editor is opened with the same closet and room ids the add-photo screen was
            // using.
            ClosetAddPhotoFragment closetAddPhotoFragment = (ClosetAddPhotoFragment) currentFragment(roomsContainer);

            Bundle bundle = new Bundle();
            bundle.putString(ParcelConstants.CLOSET_ID, closetAddPhotoFragment.getCloset().uuid);
            bundle.putString(ParcelConstants.ROOM_ID, closetAddPhotoFragment.getRoom().uuid);
            ClosetAreasEditorFragment closetAreasEditorFragment = new ClosetAreasEditorFragment();
            closetAreasEditorFragment.setArguments(bundle);
            replaceFragment(roomsContainer, closetAreasEditorFragment);
        }
        // Runs on every resume, so the tab bar matches whatever fragment is now in the rooms
        // container.
        checkTabNavigationVisibility();
    }

    /**
     * Cleared first so the reload happens once per retake; the cast assumes the area editor is
     * still in the rooms container.
     */
    private void refreshPhotoAfterRetake() {
        if (refreshPhotoAfterRetake) {
            refreshPhotoAfterRetake = false;

            ClosetAreasEditorFragment closetAreasEditorFragment = (ClosetAreasEditorFragment) currentFragment(roomsContainer);
            closetAreasEditorFragment.refreshPhoto();
        }
    }

    /**
     * super.onBackPressed is not called, so the default finish is skipped and processBackClick
     * decides whether to leave the app or go up a level.
     */
    @Override
    public void onBackPressed() {
        processBackClick();
        checkFloatingButtonVisibility();
        checkTabNavigationVisibility();
    }

    /**
     * Handles returns from the add screen, the gallery and the camera. Photo codes first save a
     * resized copy of the image under a new name, then assign that name to the closet or pass it
     * to an open edit dialog. Add results create the new elements at the level now shown. The
     * pending camera path is cleared at the end whatever the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any arriving result ends the pending photo action.
        currentCode = -1;
        if (resultCode == RESULT_OK) {
            String imagePhotoUuid = "";
            if (requestCode == REQUEST_CLOSET_IMAGE_CAPTURE ||
                    requestCode == REQUEST_CLOSET_RETAKE_IMAGE_CAPTURE ||
                    requestCode == REQUEST_THING_TAKE_IMAGE_CAPTURE) {
                // Closet photos are kept up to 2048 by 2048, thing photos up to 600 by 800; these
                // are the limits handed to BitmapResizer.
                int maxWidth = 2048;
                int maxHeight = 2048;
                if (requestCode == REQUEST_THING_TAKE_IMAGE_CAPTURE) {
                    maxWidth = 600;
                    maxHeight = 800;
                }

                // A file at the pending path means the camera wrote the photo, and its UUID name
                // is reused as the stored name; otherwise the result is treated as a gallery pick
                // and a fresh UUID is used as the name.
                File imageFile = new File(pictureImagePath);
                if (imageFile.exists()) {
                    imagePhotoUuid = imageFile.getName();
                    saveImageFromCamera(imageFile, imagePhotoUuid, maxWidth, maxHeight);
                } else {
                    imagePhotoUuid = UUID.randomUUID().toString();
                    saveImageFromLibrary(imagePhotoUuid, data, maxWidth, maxHeight);
                }
            }

            switch (requestCode) {
                // A retake deletes the old photo file, points the closet at the new file name and
                // saves the place; the refresh itself waits for onResume through
                // refreshPhotoAfterRetake.
                case REQUEST_CLOSET_RETAKE_IMAGE_CAPTURE:
                    ClosetAreasEditorFragment closetAreasEditorFragment = (ClosetAreasEditorFragment) currentFragment(roomsContainer);
                    if (currentFragment(roomsContainer) instanceof ClosetAreasEditorFragment) {
                        Place place = DataManager.instance.findPlaceForCloset(closetAreasEditorFragment.getCloset());
                        refreshPhotoAfterRetake = true;
                        new FileHelper(MainActivity.this).deleteFile(closetAreasEditorFragment.getCloset().photoUrl);
                        closetAreasEditorFragment.getCloset().photoUrl = imagePhotoUuid;
                        closetAreasEditorFragment.tabDrawingView.selectTabAt(1);
                        RealmManager.shared.savePlace(place);
                    }
                    break;

                // The closet is checked in DataManager before its photoUrl is assigned; if it had
                // no photo yet, onResume will replace the add-photo screen with the area editor.
                case REQUEST_CLOSET_IMAGE_CAPTURE:
                    ClosetAddPhotoFragment closetAddPhotoFragment = (ClosetAddPhotoFragment) currentFragment(roomsContainer);
                    Place place = DataManager.instance.findPlaceForCloset(closetAddPhotoFragment.getCloset());
                    Closet closet = DataManager.instance.getClosetForUuid(closetAddPhotoFragment.getCloset().uuid);
                    if (closet.isPhotoUrlEmpty()) {
                        showPhotoAreaAfterCapture = true;
                    }
                    closetAddPhotoFragment.getCloset().photoUrl = imagePhotoUuid;
                    RealmManager.shared.savePlace(place);
                    break;

                case REQUEST_ADD_NEW_ITEM:
                    // Names come from the add screen as a string list under "added_items"; they
                    // are normalised in place before elements are built from them.
                    List<String> newItems = data.getStringArrayListExtra("added_items");
                    List<ThingElement> added = new ArrayList<>();
                    for (String item : newItems) {
                        // Non-blank names get an upper-case first letter and a lower-case rest:
                        // "kITCHEN shelf" becomes "Kitchen shelf". Blank names are left as they
                        // are.
                        if (!item.trim().equals("")) {
                            newItems.set(newItems.indexOf(item), item.substring(0, 1).toUpperCase() + item.substring(1).toLowerCase());
                        }
                    }

                    if (currentFragment(roomsContainer) instanceof PlacesFragment) {
                        PlacesFragment placesFragment = (PlacesFragment) currentFragment(roomsContainer);
                        for (String strItem : newItems) {
                            Place item = new Place();
                            item.name = strItem;
                            item.uuid = UUID.randomUUID().toString();
                            // A new element's position is the list size before it is added, so
                            // with 3 places the first new one gets 3 and the next 4.
                            item.position = DataManager.instance.places.size();
                            added.add(item);
                            DataManager.instance.places.add(item);
                            // Each new place is saved as soon as it is added; the list view is
                            // updated once after the loop.
                            RealmManager.shared.savePlace(item);
                        }
                        placesFragment.addItems(added);
                        placesFragment.showAddInfoIfRequired();
                    } else if (currentFragment(roomsContainer) instanceof RoomsFragment) {
                        RoomsFragment roomsFragment = (RoomsFragment) currentFragment(roomsContainer);
                        for (String strItem : newItems) {
                            Room item = new Room();
                            item.name = strItem;
                            item.uuid = UUID.randomUUID().toString();
                            item.position = roomsFragment.getPlace().rooms.size();
                            added.add(item);
                            Place roomsPlace = roomsFragment.getPlace();
                            roomsPlace.rooms.add(item);
                            // The whole place is saved after each added room, because rooms are
                            // persisted as part of their place.
                            RealmManager.shared.savePlace(roomsPlace);
                        }
                        roomsFragment.addItems(added);
                        roomsFragment.showAddInfoIfRequired();
                    } else if (currentFragment(roomsContainer) instanceof ClosetsFragment) {
                        ClosetsFragment closetsFragment = (ClosetsFragment) currentFragment(roomsContainer);
                        for (String strItem : newItems) {
                            Closet item = new Closet();
                            item.name = strItem;
                            item.uuid = UUID.randomUUID().toString();
                            item.position = closetsFragment.getRoom().closets.size();
                            added.add(item);
                            // Closets go into the room held by the fragment, and the fragment's
                            // place is saved to persist them.
                            closetsFragment.getRoom().closets.add(item);
                            RealmManager.shared.savePlace(closetsFragment.getPlace());
                        }
                        closetsFragment.addItems(added);
                        closetsFragment.showAddInfoIfRequired();
                    } else if (currentFragment(roomsContainer) instanceof SpaceFragment) {
                        SpaceFragment spaceFragment = (SpaceFragment) currentFragment(roomsContainer);
                        // A non-null box means the screen shows a nested box; otherwise items go
                        // straight into the area box.
                        Box box = spaceFragment.getNotAreaBox();
                        Box area = spaceFragment.getParentAreaBox();

                        // The add screen reports whether things or boxes were entered; without the
                        // extra, things are assumed.
                        boolean isThingType = data.getBooleanExtra("is_thing_type", true);
                        for (String strItem : newItems) {
                            Timestamp timestamp = new Timestamp();
                            Box areaBoxToSave;
                            if (isThingType) {
                                Thing item = new Thing();
                                item.name = strItem;
                                item.uuid = UUID.randomUUID().toString();
                                item.createdDateTimestamp = timestamp.timestamp();
                                if (box != null) {
                                    item.position = box.things.size();
                                    box.things.add(item);
                                    // For a nested box, the area box above it is looked up so the
                                    // owning place can be found from it.
                                    areaBoxToSave = DataManager.instance.findParentAreaBoxInCloset(box.uuid);
                                } else {
                                    item.position = area.things.size();
                                    area.things.add(item);
                                    areaBoxToSave = area;
                                }
                                added.add(item);
                            } else {
                                Box item = new Box();
                                item.name = strItem;
                                item.uuid = UUID.randomUUID().toString();
                                item.createdDateTimestamp = timestamp.timestamp();
                                if (box != null) {
                                    item.position = box.boxes.size();
                                    box.boxes.add(item);
                                    areaBoxToSave = DataManager.instance.findParentAreaBoxInCloset(box.uuid);
                                } else {
                                    item.position = area.boxes.size();
                                    area.boxes.add(item);
                                    areaBoxToSave = area;
                                }
                                added.add(item);
                            }

                            // The place that owns the area box is saved after each new element.
                            Place placeToSave = DataManager.instance.findPlaceForAreaBox(areaBoxToSave);
                            RealmManager.shared.savePlace(placeToSave);
                        }
                        // The space screen is reloaded as a whole rather than given the added
                        // list.
                        spaceFragment.refreshAllData();
                        spaceFragment.showAddInfoIfRequired();
                    }
                    break;

                default:
                    MyLog.e("Unspecified onActivityRequest request code: " + requestCode);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED &&
                requestCode == REQUEST_CLOSET_RETAKE_IMAGE_CAPTURE &&
                (currentFragment(roomsContainer) instanceof ClosetAreasEditorFragment)) {
            ((ClosetAreasEditorFragment) currentFragment(roomsContainer)).tabDrawingView.selectTabAt(1);
        }

        // Clearing the path means a later gallery result cannot be mistaken for a camera file.
        pictureImagePath = "";
    }

    /**
     * Decodes the camera file at full size, resizes it within the given limits and saves it under
     * fileName; on success the name is passed to any open thing edit dialog, on failure a toast is
     * shown.
     */
    private void saveImageFromCamera(File imageFile, final String fileName, int limitWidth, int limitHeight) {
        Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        Bitmap resizedBitmap = BitmapResizer.resize(myBitmap, limitWidth, limitHeight);

        fileHelper.saveBitmap(resizedBitmap, fileName, new FileHelper.SaveListener() {
            @Override
            public void complete() {
                setImageInEditDialog(fileName);
            }

            @Override
            public void failure() {
                showSaveErrorToast();
            }
        });
    }

    /**
     * Reads the picked image through the content resolver, resizes and saves it like the camera
     * path. Nothing is saved when the result carries no URI; an IOException is only logged.
     */
    private void saveImageFromLibrary(final String fileName, Intent data, int limitWidth, int limitHeight) {
        Bitmap selectedImage = null;
        try {
            if (data.getData() != null) {
                InputStream imageStream = getContentResolver().openInputStream(data.getData());
                selectedImage = BitmapFactory.decodeStream(imageStream);
                // The stream is closed right after decoding, since only the Bitmap is needed
                // afterwards.
                imageStream.close();
                Bitmap resizedBitmap = BitmapResizer.resize(selectedImage, limitWidth, limitHeight);

                // A null resize result is reported with the same toast as a failed save.
                if (resizedBitmap != null) {
                    fileHelper.saveBitmap(resizedBitmap, fileName, new FileHelper.SaveListener() {
                        @Override
                        public void complete() {
                            setImageInEditDialog(fileName);
                        }

                        @Override
                        public void failure() {
                            showSaveErrorToast();
                        }
                    });
                } else {
                    showSaveErrorToast();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The decoded source bitmap is recycled in every case, including after an IOException,
            // to free its pixel memory.
            if (selectedImage != null) {
                selectedImage.recycle();
            }
        }
    }

    private void showSaveErrorToast() {
        Toast.makeText(MainActivity.this, getResources().getString(R.string.save_image_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the saved file name to every ThingEditDialog the fragment manager holds; if none is
     * open, nothing happens.
     */
    private void setImageInEditDialog(String imageFileName) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof ThingEditDialog) {
                ((ThingEditDialog) fragment).setImage(imageFileName);
            }
        }
    }

    /**
     * Goes one level up in the hierarchy: places, rooms, closets, closet screen, then the space
     * screens. From places the activity finishes; on search or settings it returns to the browser
     * tab. Each new fragment is given the ids it needs, rebuilt from the current fragment and
     * DataManager.
     */
    private void processBackClick() {
        if (tabNavigationView.getSelectedTabIndex() == 0) {
            if (currentFragment(roomsContainer) instanceof PlacesFragment) {
                finish();
            } else if (currentFragment(roomsContainer) instanceof RoomsFragment) {
                // Rooms go back to the full places list, which needs no arguments.
                Fragment newFragment = new PlacesFragment();
                replaceFragment(roomsContainer, newFragment);
            } else if (currentFragment(roomsContainer) instanceof ClosetsFragment) {
                ClosetsFragment closetsFragment = (ClosetsFragment) currentFragment(roomsContainer);
                Bundle bundle = new Bundle();
                // The closets screen knows its place, so the rooms screen is reopened for that
                // place.
                bundle.putString(ParcelConstants.PLACE_ID, closetsFragment.getPlace().uuid);
                RoomsFragment newFragment = new RoomsFragment();
                newFragment.setArguments(bundle);
                replaceFragment(roomsContainer, newFragment);
            } else if (currentFragment(roomsContainer) instanceof ClosetAreasEditorFragment) {
                ClosetAreasEditorFragment closetAreasEditorFragment = (ClosetAreasEditorFragment) currentFragment(roomsContainer);
                Bundle bundle = new Bundle();
                // Both closet screens go back to the closets list of their room, with the place id
                // looked up from the room.
                bundle.putString(ParcelConstants.PLACE_ID, DataManager.instance.findPlaceForRoom(closetAreasEditorFragment.getRoom()).uuid);
                bundle.putString(ParcelConstants.ROOM_ID, closetAreasEditorFragment.getRoom().uuid);
                ClosetsFragment closetsFragment = new ClosetsFragment();
                closetsFragment.setArguments(bundle);
                replaceFragment(roomsContainer, closetsFragment);
            } else if (currentFragment(roomsContainer) instanceof ClosetAddPhotoFragment) {
                ClosetAddPhotoFragment closetAddPhotoFragment = (ClosetAddPhotoFragment) currentFragment(roomsContainer);
                Bundle bundle = new Bundle();
                bundle.putString(ParcelConstants.PLACE_ID, DataManager.instance.findPlaceForRoom(closetAddPhotoFragment.getRoom()).uuid);
                bundle.putString(ParcelConstants.ROOM_ID, closetAddPhotoFragment.getRoom().uuid);
                ClosetsFragment closetsFragment = new ClosetsFragment();
                closetsFragment.setArguments(bundle);
                replaceFragment(roomsContainer, closetsFragment);
            } else if (getSupportFragmentManager().findFragmentById(roomsContainer) instanceof SpaceFragment) {
                SpaceFragment spaceFragment = (SpaceFragment) getSupportFragmentManager().findFragmentById(roomsContainer);
                // A null box means the screen shows an area's top level; a non-null box is a
                // nested box whose parent decides the target.
                Box currentBox = spaceFragment.getNotAreaBox();
                Closet currentCloset = spaceFragment.getCloset();
                SpaceFragment fragment = new SpaceFragment();

                Bundle bundle = new Bundle();
                bundle.putString(ParcelConstants.CLOSET_ID, currentCloset.uuid);
                if (currentBox != null) {
                    // Going up from a box opens its parent; an area box goes back to the area
                    // editor, and a nested parent is passed as BOX_ID as well as PARENT_BOX_ID.
                    Box parentBox = (Box) DataManager.instance.findParentBox(currentBox);
                    if (currentBox.isAreaBox()) {
                        bundle.putString(ParcelConstants.ROOM_ID, DataManager.instance.findRoomForCloset(currentCloset).uuid);
                        ClosetAreasEditorFragment closetAreasEditorFragment = new ClosetAreasEditorFragment();
                        closetAreasEditorFragment.setArguments(bundle);
                        replaceFragment(roomsContainer, closetAreasEditorFragment);
                    } else {
                        bundle.putString(ParcelConstants.PARENT_BOX_ID, parentBox.uuid);
                        if (!parentBox.isAreaBox()) {
                            bundle.putString(ParcelConstants.BOX_ID, parentBox.uuid);
                        }

                        fragment.setArguments(bundle);
                        replaceFragment(roomsContainer, fragment);
                    }
                } else {
                    // From an area's top level, back returns to the closet screen matching whether
                    // the closet has a photo.
                    bundle.putString(ParcelConstants.ROOM_ID, DataManager.instance.findRoomForCloset(currentCloset).uuid);
                    boolean wardrobeHasImage = !currentCloset.isPhotoUrlEmpty();
                    if (wardrobeHasImage) {
                        ClosetAreasEditorFragment closetAreasEditorFragment = new ClosetAreasEditorFragment();
                        closetAreasEditorFragment.setArguments(bundle);
                        replaceFragment(roomsContainer, closetAreasEditorFragment);
                    } else {
                        ClosetAddPhotoFragment closetAddPhotoFragment = new ClosetAddPhotoFragment();
                        closetAddPhotoFragment.setArguments(bundle);
                        replaceFragment(roomsContainer, closetAddPhotoFragment);
                    }
                }
            }
        } else if (tabNavigationView.getSelectedTabIndex() == 1) {
            // Back on the search or settings tab only switches to the browser tab; the browser
            // fragment is left unchanged.
            tabNavigationView.selectTabAt(0);
        } else if (tabNavigationView.getSelectedTabIndex() == 2) {
            tabNavigationView.selectTabAt(0);
        }
    }

    /**
     * Mirrors processBackClick for the browser inside the move dialog: the same level-up rules,
     * but every new fragment is set read-only and placed in the dialog. At the places level
     * nothing is replaced and the dialog stays open.
     */
    private void processBackClickForMoveDialog(MoveThingDialog moveThingDialog) {
        Fragment currentFragment = moveThingDialog.currentFragment();

        if (currentFragment instanceof PlacesFragment) {
            PlacesFragment placesFragment = (PlacesFragment) currentFragment;
            // At the top level the existing places list is only kept read-only.
            placesFragment.setReadOnlyMode();
        } else if (currentFragment instanceof RoomsFragment) {
            PlacesFragment placesFragment = new PlacesFragment();
            placesFragment.setReadOnlyMode();
            moveThingDialog.changeFragmentInContainer(placesFragment);
        } else if (currentFragment instanceof ClosetsFragment) {
            ClosetsFragment closetsFragment = (ClosetsFragment) currentFragment;
            Bundle bundle = new Bundle();
            bundle.putString(ParcelConstants.PLACE_ID, closetsFragment.getPlace().uuid);
            RoomsFragment newFragment = new RoomsFragment();
            newFragment.setReadOnlyMode();
            newFragment.setArguments(bundle);
            moveThingDialog.changeFragmentInContainer(newFragment);
        } else if (currentFragment instanceof ClosetAreasEditorFragment) {
            ClosetAreasEditorFragment closetAreasEditorFragment = (ClosetAreasEditorFragment) currentFragment;
            Bundle bundle = new Bundle();
            bundle.putString(ParcelConstants.PLACE_ID, DataManager.instance.findPlaceForRoom(closetAreasEditorFragment.getRoom()).uuid);
            bundle.putString(ParcelConstants.ROOM_ID, closetAreasEditorFragment.getRoom().uuid);
            ClosetsFragment closetsFragment = new ClosetsFragment();
            closetsFragment.setReadOnlyMode();
            closetsFragment.setArguments(bundle);
            moveThingDialog.changeFragmentInContainer(closetsFragment);
        } else if (currentFragment instanceof ClosetAddPhotoFragment) {
            ClosetAddPhotoFragment closetAddPhotoFragment = (ClosetAddPhotoFragment) currentFragment;
            Bundle bundle = new Bundle();
            bundle.putString(ParcelConstants.PLACE_ID, DataManager.instance.findPlaceForRoom(closetAddPhotoFragment.getRoom()).uuid);
            bundle.putString(ParcelConstants.ROOM_ID, closetAddPhotoFragment.getRoom().uuid);
            ClosetsFragment closetsFragment = new ClosetsFragment();
            closetsFragment.setReadOnlyMode();
            closetsFragment.setArguments(bundle);
            moveThingDialog.changeFragmentInContainer(closetsFragment);
        } else if (currentFragment instanceof SpaceFragment) {
            SpaceFragment spaceFragment = (SpaceFragment) currentFragment;
            Box currentBox = spaceFragment.getNotAreaBox();
            Closet currentCloset = spaceFragment.getCloset();
            SpaceFragment fragment = new SpaceFragment();
            fragment.setReadOnlyMode();

            Bundle bundle = new Bundle();
            bundle.putString(ParcelConstants.CLOSET_ID, currentCloset.uuid);
            if (currentBox != null) {
                Box parentBox = (Box) DataManager.instance.findParentBox(currentBox);
                // The read-only SpaceFragment made above is used only in the nested-box branch;
                // the other branches build closet screens.
                if (currentBox.isAreaBox()) {
                    bundle.putString(ParcelConstants.ROOM_ID, DataManager.instance.findRoomForCloset(currentCloset).uuid);
                    ClosetAreasEditorFragment closetAreasEditorFragment = new ClosetAreasEditorFragment();
                    closetAreasEditorFragment.setReadOnlyMode();
                    closetAreasEditorFragment.setArguments(bundle);
                    moveThingDialog.changeFragmentInContainer(closetAreasEditorFragment);
                } else {
                    bundle.putString(ParcelConstants.PARENT_BOX_ID, parentBox.uuid);
                    if (!parentBox.isAreaBox()) {
                        bundle.putString(ParcelConstants.BOX_ID, parentBox.uuid);
                    }

                    fragment.setArguments(bundle);
                    moveThingDialog.changeFragmentInContainer(fragment);
                }
            } else {
                bundle.putString(ParcelConstants.ROOM_ID, DataManager.instance.findRoomForCloset(currentCloset).uuid);
                boolean wardrobeHasImage = !currentCloset.isPhotoUrlEmpty();
                if (wardrobeHasImage) {
                    ClosetAreasEditorFragment closetAreasEditorFragment = new ClosetAreasEditorFragment();
                    closetAreasEditorFragment.setReadOnlyMode();
                    closetAreasEditorFragment.setArguments(bundle);
                    moveThingDialog.changeFragmentInContainer(closetAreasEditorFragment);
                } else {
                    ClosetAddPhotoFragment closetAddPhotoFragment = new ClosetAddPhotoFragment();
                    closetAddPhotoFragment.setReadOnlyMode();
                    closetAddPhotoFragment.setArguments(bundle);
                    moveThingDialog.changeFragmentInContainer(closetAddPhotoFragment);
                }
            }
        }
    }


    /**
     * Shows the shared gallery-or-camera chooser unless it is already on screen. The request code
     * is captured by the listener, so the later result returns under the code of the event that
     * opened it. The cancel listener is set only when one is given.
     */
    private void showAddPhotoChooser(final int code, @Nullable AddPhotoDialog.AddPhotoDialogCancelListener addPhotoDialogCancelListener) {
        if (!addPhotoDialog.isAdded()) {
            addPhotoDialog.show(getSupportFragmentManager(), "add_photo_dialog");

            if (addPhotoDialogCancelListener != null) {
                ((AddPhotoDialog) addPhotoDialog).setAddPhotoDialogCancelListener(addPhotoDialogCancelListener);
            }

            ((AddPhotoDialog) addPhotoDialog).setAddPhotoDialogListener(new AddPhotoDialog.PhotoAddPhotoDialogListener() {
                @Override
                public void onLibraryClicked() {
                    // The next screen is started before the chooser is dismissed.
                    showLibrary(code);
                    addPhotoDialog.dismiss();
                }

                @Override
                public void onCameraClicked() {
                    showCamera(code);
                    addPhotoDialog.dismiss();
                }
            });
        }
    }

    private void showLibrary(int code) {
        currentCode = code;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, code);
    }

    private void showCamera(int code) {
        currentCode = code;
        // Without storage permission the camera is not started here; it is started from
        // onRequestPermissionsResult using the code saved in currentCode.
        if (checkPermissionREAD_EXTERNAL_STORAGE(MainActivity.this)) {
            showCameraWithCurrentCode();
        }
    }

    private void showCameraWithCurrentCode() {
        // Replacing the VM policy with an empty one turns off StrictMode's file URI exposure
        // check, so the file Uri below can be handed to the camera app.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The file is named with a bare UUID and no extension, which onActivityResult reuses as
        // the stored image name.
        String imageFileName = UUID.randomUUID().toString();
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Stored in the field so onActivityResult can find the photo, and saved in the instance
        // state in case the activity is recreated meanwhile.
        pictureImagePath = storageDir.getAbsolutePath() + "/" + imageFileName;
        File file = new File(pictureImagePath);
        Uri outputFileUri = Uri.fromFile(file);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, and onActivityResult
        // reads it from there.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Uses currentCode rather than a parameter, so the same method serves both the direct call
        // and the call after the permission prompt.
        startActivityForResult(cameraIntent, currentCode);
    }

    /**
     * Returns true when the app may read external storage now. Before Android 6.0 the permission
     * is granted at install, so it returns true. Otherwise, if not granted, it shows a rationale
     * dialog or requests the permission directly and returns false.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // When the system asks for a rationale, the explanation dialog is shown and its
                // positive button makes the request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False tells the caller to wait; the outcome arrives in
                // onRequestPermissionsResult.
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Explains why the permission is needed; only a positive button is added, and it requests the
     * given permission under the storage request code. Dismissing it makes no request.
     */
    public void showDialog(final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                context);
        // Cancelable, so back or a tap outside closes the dialog without requesting anything.
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle(getResources().getString(R.string.permission_title));
        alertBuilder.setMessage(getResources().getString(R.string.permission_necessary));
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });



        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // An empty result array means the request was interrupted, which is treated like a
                // denial and shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   showCameraWithCurrentCode();
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_permissions), Toast.LENGTH_SHORT).show();
                }
                // Returns without calling super, since this request code is handled here.
                return;
            }
            // Other request codes are passed on to the base implementation.
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Tries the YouTube app through its own URI scheme and falls back to a browser URL when no app
     * can handle it.
     */
    private void openYoutubeVideo() {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:DI_7HbIC2_I"));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + MyConstant.longVideoId));
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the app intent,
            // which triggers the web fallback.
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

}
