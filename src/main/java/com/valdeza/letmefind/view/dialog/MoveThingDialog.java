/*
 * Lets the user pick a new container for a thing or box and moves it there. createDialog stores
 * only the element's uuid in the arguments; onCreate resolves it through DataManager, and
 * onSaveInstanceState writes it back. onCreateView titles the dialog and opens a read-only
 * SpaceFragment at the element's current parent inside a child container. Every fragment swap
 * through changeFragmentInContainer re-checks whether the put-it-here button may show. Pressing it
 * moves the element from its old parent box's list into the box open in the current SpaceFragment,
 * then tells the MoveItemListener.
 */
package com.valdeza.letmefind.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.data.ParcelConstants;
import com.valdeza.letmefind.fragment.ClosetAreasEditorFragment;
import com.valdeza.letmefind.fragment.SpaceFragment;
import com.valdeza.letmefind.fragment.place.ClosetsFragment;
import com.valdeza.letmefind.fragment.place.PlacesFragment;
import com.valdeza.letmefind.fragment.place.RoomsFragment;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.KeyboardHelper;
import com.valdeza.letmefind.util.timestamp.Timestamp;

import java.util.List;

public class MoveThingDialog extends DialogFragment {

    /**
     * box is the inner box that received the element, or null when the element was placed directly
     * in an area box.
     */
    public interface MoveItemListener {
        void onSuccessMove(ThingElement item, Box box);
    }

    public static MoveThingDialog createDialog(ThingElement thingToMove) {
        MoveThingDialog dialog = new MoveThingDialog();
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString(ParcelConstants.THING_ID, thingToMove.uuid);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    KeyboardHelper.hideKeyboard(getActivity());
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence; savedInstanceState is only read when no arguments were set. A
        // missing key leaves thingToMove null.
        if (getArguments() != null) {
            readBundle(getArguments());
        } else if (savedInstanceState != null) {
            readBundle(savedInstanceState);
        }
    }

    private void readBundle(Bundle bundle) {
        if (bundle.containsKey(ParcelConstants.THING_ID) ) {
            String uuid = bundle.getString(ParcelConstants.THING_ID);
            thingToMove = DataManager.instance.findEverywhereThingElementForUuid(uuid);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The uuid is stored under the same key that readBundle reads.
        if (thingToMove != null) {
            outState.putString(ParcelConstants.THING_ID, thingToMove.uuid);
        }
    }

    public void setMoveItemListener(MoveItemListener moveItemListener) {
        this.moveItemListener = moveItemListener;
    }

    public MoveThingDialog() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_move_thing_dialog, container,false);
        ButterKnife.bind(this, view);

        // When thingToMove is null, the close and put-it-here buttons get no handlers and no space
        // fragment is shown.
        if(thingToMove != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePopup();
                }
            });

            // The title is the move_to string, a space, then the element's name.
            String titleText = getResources().getString(R.string.move_to);
            titleText += " " + thingToMove.name;
            title.setText(titleText);
            putItHereButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCurrentThingInCurrentBox();
                }
            });
            showCurrentSpaceFragment();
            AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, buttonTitle, title);
        }
        return view;
    }

    private void hidePopup() {
        dismiss();
    }

    private void showCurrentSpaceFragment() {
        Box parentBox = (Box) DataManager.instance.findParentBox(thingToMove);
        Bundle bundle = new Bundle();
        // BOX_ID is only passed when the parent is an ordinary box, so an area parent opens the
        // area itself with no inner box. PARENT_BOX_ID and CLOSET_ID are always passed.
        if(!parentBox.isAreaBox()) {
            bundle.putString(ParcelConstants.BOX_ID, parentBox.uuid);
        }
        bundle.putString(ParcelConstants.PARENT_BOX_ID, parentBox.uuid);
        bundle.putString(ParcelConstants.CLOSET_ID, DataManager.instance.findParentCloset(thingToMove.uuid).uuid);

        SpaceFragment spaceFragment = new SpaceFragment();
        spaceFragment.setReadOnlyMode();
        spaceFragment.setArguments(bundle);

        changeFragmentInContainer(spaceFragment);
    }

    /**
     * executePendingTransactions runs the replace at once, so currentFragment() already returns
     * the new fragment when showOrHidePutItHereButton checks it.
     */
    public void changeFragmentInContainer(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(hierarchyContainer, fragment).commit();
        getChildFragmentManager().executePendingTransactions();
        showOrHidePutItHereButton();
    }

    public Fragment currentFragment() {
        return getChildFragmentManager().findFragmentById(hierarchyContainer);
    }

    /**
     * Place, room and closet lists and the closet area editor are never valid drop targets. Only a
     * SpaceFragment can be rejected by position, through the checks below.
     */
    private void showOrHidePutItHereButton() {
        boolean isPlaceFragmentType =  (currentFragment() instanceof PlacesFragment) ||
                (currentFragment() instanceof RoomsFragment) ||
                (currentFragment() instanceof ClosetsFragment);
        boolean isAreaEditorFragmentType = (currentFragment() instanceof ClosetAreasEditorFragment);
        boolean isSameParentBox = false;
        if (currentFragment() instanceof SpaceFragment) {
            SpaceFragment spaceFragment = (SpaceFragment) currentFragment();
            Box currentOpenInnerBox = spaceFragment.getNotAreaBox();
            Box thingToMoveParentBox = (Box) DataManager.instance.findParentBox(thingToMove);

            if (currentOpenInnerBox == null) {
                Box currentOpenParentAreaBox = spaceFragment.getParentAreaBox();
                // Boxes are compared by reference, so the fragment must hold the same instance
                // that DataManager returns.
                if (currentOpenParentAreaBox == thingToMoveParentBox) {
                    isSameParentBox = true;
                }
            } else {
                // With an inner box open, the target is rejected if the element is among its
                // ancestors, is its parent, or is the element itself.
                List<ThingElement> parentElements = DataManager.instance.findParentItems(currentOpenInnerBox.uuid);
                // Example: when moving box A while viewing box C, which sits in B inside A, A
                // appears among C's parents. The button hides, so A cannot be put into its own
                // descendant.
                for (ThingElement parentElement : parentElements) {
                    if (parentElement.uuid.equals(thingToMove.uuid)) {
                        isSameParentBox = true;
                    }
                }
                if (currentOpenInnerBox == thingToMoveParentBox || currentOpenInnerBox == thingToMove) {
                    isSameParentBox = true;
                }
            }
        }

        boolean isEnablePlaceItHereButton = (!isPlaceFragmentType &&
                !isAreaEditorFragmentType && !isSameParentBox);
        showPutItHereButton(isEnablePlaceItHereButton);

        // The window background is reapplied on every check, but only once both the dialog and its
        // window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        }
    }

    public void showPutItHereButton(boolean show) {
        putItHereButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Filled by MoveThingDialog_ViewBinding; the window background is set from the resource id
     * instead.
     */
    @BindDrawable(R.drawable.dialog_background)
    Drawable dialogBackground;

    @BindView(R.id.close_btn)
    ImageView closeButton;

    @BindView(R.id.button_title)
    TextView buttonTitle;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.put_it_here_button)
    RelativeLayout putItHereButton;

    private MoveItemListener moveItemListener;
    private ThingElement thingToMove;
    /**
     * Layout id of the child container that holds the browsing fragment.
     */
    private int hierarchyContainer = R.id.move_hierarchy_container;

    /**
     * Does nothing unless a SpaceFragment is showing. The move time is stamped before either list
     * changes.
     */
    private void saveCurrentThingInCurrentBox() {
        if (currentFragment() instanceof SpaceFragment) {
            SpaceFragment spaceFragment = (SpaceFragment) currentFragment();
            Box innerBox = spaceFragment.getNotAreaBox();
            Box currentThingParentBox = (Box) DataManager.instance.findParentBox(thingToMove);
            Timestamp timestamp = new Timestamp();
            thingToMove.moveDateTimestamp = timestamp.timestamp();
            // With no inner box open, the element goes into the fragment's parent area box and the
            // listener gets null. Otherwise it goes into the inner box, which the listener
            // receives. The old parent is looked up before the move, and the element is added to
            // the target list before List.remove takes it out of the old parent's list.
            if (innerBox == null) {
                Box areaBox = spaceFragment.getParentAreaBox();
                if (thingToMove instanceof Thing) {
                    areaBox.things.add((Thing) thingToMove);
                } else if (thingToMove instanceof Box) {
                    areaBox.boxes.add((Box) thingToMove);
                }
                if (thingToMove instanceof Thing) {
                    currentThingParentBox.things.remove(thingToMove);
                } else if (thingToMove instanceof Box) {
                    currentThingParentBox.boxes.remove(thingToMove);
                }
                if (moveItemListener != null) {
                    moveItemListener.onSuccessMove(thingToMove, null);
                }

            } else {
                if (thingToMove instanceof Thing) {
                    innerBox.things.add((Thing) thingToMove);
                } else if (thingToMove instanceof Box) {
                    innerBox.boxes.add((Box) thingToMove);
                }
                if (thingToMove instanceof Thing) {
                    currentThingParentBox.things.remove(thingToMove);
                } else if (thingToMove instanceof Box) {
                    currentThingParentBox.boxes.remove(thingToMove);
                }
                if (moveItemListener != null) {
                    moveItemListener.onSuccessMove(thingToMove, innerBox);
                }
            }
        }
    }
}
