/*
 * Keeps the whole inventory in memory as one shared instance: places hold rooms, rooms hold
 * closets, closets hold boxes, and boxes nest further boxes and things. Every lookup walks that
 * tree with nested loops, matching on uuid, and returns the first hit or null. findParentItems
 * builds the chain from a place down to an element, and the parent-box and area-box searches read
 * their answers from that chain. Name search collects into one list kept on the instance and
 * reused across calls.
 */
package com.valdeza.letmefind.data;

import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.model.domain.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

    /**
     * This runs during class initialization while instance is still null, so getInstance creates
     * the single DataManager here. Later reads of the field return that same object.
     */
    public static DataManager instance = getInstance();

    public List<Place> places = new ArrayList<>();
    /**
     * Result buffer for findElementsForName; each search clears and refills it instead of
     * replacing it.
     */
    private List<ThingElement> findElements = new ArrayList<>();

    public UserProfile userProfile;

    private static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private DataManager() {

    }

    /**
     * Looks only at closets directly inside rooms; an unknown uuid gives null.
     */
    public Closet getClosetForUuid(String uuid) {
        for (Place place: places) {
            for (Room room: place.rooms) {
                for (Closet closet: room.closets) {
                    if (closet.uuid.equals(uuid)) {
                        return closet;
                    }
                }
            }
        }
        return null;
    }

    public Room getRoomForUuid(String uuid) {
        for (Place place: places) {
            for (Room room: place.rooms) {
                if (room.uuid.equals(uuid)) {
                    return room;
                }
            }
        }
        return null;
    }

    public Place getPlaceForUuid(String uuid) {
        for (Place place: places) {
            if (place.uuid.equals(uuid)) {
                return place;
            }
        }
        return null;
    }

    /**
     * Only boxes placed directly in a closet are matched, so a nested box uuid gives null.
     */
    public Box getAreaBoxForAreaBoxUuid(String uuidAreaBox) {
        for (Place place : places) {
            for (Room room : place.rooms) {
                for (Closet closet : room.closets) {
                    for (Box box : closet.boxes) {
                        if (box.uuid.equals(uuidAreaBox)) {
                            return box;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Places, rooms, closets and their area boxes are checked first. Other boxes and things are
     * then searched through the closet that holds them. An unknown uuid gives null.
     */
    public ThingElement findEverywhereThingElementForUuid(String thingElementUuid) {
        for (Place place: places) {
            if (place.uuid.equals(thingElementUuid)) {
                return place;
            }
            for (Room room: place.rooms) {
                if (room.uuid.equals(thingElementUuid)) {
                    return room;
                }
                for (Closet closet: room.closets) {
                    if (closet.uuid.equals(thingElementUuid)) {
                        return closet;
                    }
                    for (Box box : closet.boxes) {
                        if (box.uuid.equals(thingElementUuid)) {
                            return box;
                        }
                    }
                }
            }
        }
        // Anything not found above lives inside a closet's boxes, so the owning closet is located
        // first and then only its boxes are searched.
        Closet parentCloset = DataManager.instance.findParentCloset(thingElementUuid);
        if (parentCloset == null) {
            return null;
        }
        return DataManager.instance.findThingElementForUuid(parentCloset, thingElementUuid);
    }

    /**
     * Searches depth-first, in list order, through the closet's boxes. The top-level boxes
     * themselves are never matched, only what they contain.
     */
    public ThingElement findThingElementForUuid(Closet parentCloset, String thingElementUuid) {
        for (Box box : parentCloset.boxes)  {
            ThingElement returnedThingElement = findThingElementInBox(box, thingElementUuid);
            if (returnedThingElement != null) {
                return returnedThingElement;
            }
        }
        return null;
    }

    /**
     * Things directly in insideBox are checked before its child boxes. Each child box is compared
     * before its own contents are searched.
     */
    private ThingElement findThingElementInBox(Box insideBox, String thingElementUuid) {
        for (Thing thing : insideBox.things) {
            if (thing.uuid.equals(thingElementUuid)) {
                return thing;
            }
        }
        for (Box box : insideBox.boxes) {
            if (box.uuid.equals(thingElementUuid)) {
                return box;
            }
            ThingElement returnedThingElement = findThingElementInBox(box, thingElementUuid);
            if (returnedThingElement != null) {
                return returnedThingElement;
            }
        }
        return null;
    }

    /**
     * Scans the chain from the place downwards and returns the first box whose isAreaBox is true,
     * or null if there is none.
     */
    public Box findParentAreaBoxInCloset(String uuidThing) {
        List<ThingElement> parentThingElements = findParentItems(uuidThing);
        for (ThingElement thingElement : parentThingElements) {
            if (thingElement instanceof Box) {
                Box box = (Box) thingElement;
                if (box.isAreaBox()) {
                    return box;
                }
            }
        }
        return null;
    }


    /**
     * A uuid matching a top-level box returns that box, and a deeper box returns its direct
     * parent. Things are not compared here, so a thing uuid gives null.
     */
    public ThingElement findParentBoxInCloset(Closet closet, String uuidThing) {
        for (Box box : closet.boxes) {
            if (box.uuid.equals(uuidThing)) {
                return box;
            }
            ThingElement parentBox = findParentBox(box, uuidThing);
            if (parentBox != null) {
                return parentBox;
            }
        }
        return null;
    }

    /**
     * Returns the box whose child list holds a box with uuidThing, searching depth-first.
     */
    private ThingElement findParentBox(Box box, String uuidThing) {
        //return null if it's not in those boxes
        for (Box insideBox : box.boxes) {
            if (insideBox.uuid.equals(uuidThing)) {
                return box;
            }
            ThingElement insideBoxResult = findParentBox(insideBox, uuidThing);
            if (insideBoxResult != null) {
                return insideBoxResult;
            }
        }
        return null;
    }

    /**
     * Only element names are lowercased, so the query must already be lowercase to match names
     * that contain capitals. The returned list is the shared buffer, so its contents change on the
     * next call.
     */
    public List<ThingElement> findElementsForName(String name) {
        findElements.clear();
        for (Place place: places) {
            for (Room room: place.rooms) {
                for (Closet closet: room.closets) {
                    for (Box box: closet.boxes) {
                        findThingElementForName(box, name);
                    }
                }
            }
        }
        return findElements;
    }

    /**
     * Matches things and child boxes at every depth. The closet-level box passed in is never
     * itself matched by name.
     */
    private void findThingElementForName(Box box, String name) {
        for (Thing thing: box.things) {
            if (thing.name.toLowerCase().contains(name)) {
                findElements.add(thing);
            }
        }
        for (Box childBox: box.boxes) {
            if (childBox.name.toLowerCase().contains(name)) {
                findElements.add(childBox);
            }
            findThingElementForName(childBox, name);
        }
    }

    /**
     * The uuid of a top-level box, or of any thing or box below one, gives the closet holding that
     * box.
     */
    public Closet findParentCloset(String uuid) {
        for (Place place: places) {
            for (Room room: place.rooms) {
                for (Closet closet: room.closets) {
                    for (Box box: closet.boxes) {
                        if (box.uuid.equals(uuid)) {
                            return closet;
                        }
                        ThingElement recurrentlyFoundElement = findParentClosetRecurrently(box, uuid);
                        if (recurrentlyFoundElement != null) {
                            return closet;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * findParentCloset only tests the result for null. On a box match the result is the parent
     * box; on a thing match it is the thing itself.
     */
    private ThingElement findParentClosetRecurrently(Box box, String uuid) {
        for (Thing thing: box.things) {
            if (thing.uuid.equals(uuid)) {
                return thing;
            }
        }
        for (Box childBox: box.boxes) {
            if (childBox.uuid.equals(uuid)) {
                return box;
            }
            ThingElement childBoxReturnedElement = findParentClosetRecurrently(childBox, uuid);
            if (childBoxReturnedElement != null) {
                return childBoxReturnedElement;
            }
        }
        return null;
    }

    /**
     * Takes the second-to-last entry of the chain, which is the element's direct container. For
     * Place, Room, Closet, A, B, T it returns B, and an empty chain gives null.
     */
    public ThingElement findParentBox(ThingElement elementToFind) {
        List<ThingElement> parentElements = findParentItems(elementToFind.uuid);
        if (parentElements.size() != 0) {
            return parentElements.get(parentElements.size() - 2);
        } else {
            return null;
        }
    }

    /**
     * Once the element is found in a closet, the chain starts with its place, room and closet. For
     * each top-level box, the element's direct parent under it is found and then walked upward to
     * that top-level box. For box A holding box B holding thing T, this collects B, then A. The
     * boxes are appended in reverse and followed by the element, giving Place, Room, Closet, A, B,
     * T. An element in no closet gives an empty list.
     */
    public List<ThingElement> findParentItems(String uuid) {
        List<ThingElement> parentElements= new ArrayList<>();
        for (Place place: places) {
            for (Room room: place.rooms) {
                for (Closet closet: room.closets) {
                    ThingElement thingElement = findThingElementForUuid(closet, uuid);
                    if (thingElement != null) {
                        parentElements.add(place);
                        parentElements.add(room);
                        parentElements.add(closet);
                        for (Box box : closet.boxes) {
                            Box foundBox = null;
                            if (thingElement instanceof Thing) {
                                Thing thing = (Thing) thingElement;
                                foundBox = findParentBoxForThing(box, thing);
                            } else if (thingElement instanceof Box) {
                                Box boxToFind = (Box) thingElement;
                                foundBox = findParentBox(box, boxToFind);
                            }
                            if (foundBox != null) {
                                List<Box> foundBoxes = new ArrayList<>();
                                foundBoxes.add(foundBox);
                                // Each pass replaces foundBox with its parent under the current
                                // top-level box, until foundBox is one of the closet's own boxes.
                                while (!closet.boxes.contains(foundBox)) {
                                    Box nextFoundBox = findParentBox(box, foundBox);
                                    if (nextFoundBox != null) {
                                        foundBox = nextFoundBox;
                                        foundBoxes.add(nextFoundBox);
                                    }
                                }
                                // The boxes were collected innermost first, so reversing them
                                // orders the chain from the outer box to the inner one.
                                for (int i = foundBoxes.size() - 1; i >= 0; i--) {
                                    parentElements.add(foundBoxes.get(i));
                                }
                                if (box != thingElement) {
                                    parentElements.add(thingElement);
                                    return parentElements;
                                }
                            }
                        }
                    }
                }
            }
        }
        return parentElements;
    }

    /**
     * Returns the direct parent of boxToFind among the boxes under box, matching by uuid. Returns
     * null when boxToFind is not below box.
     */
    private Box findParentBox(Box box, Box boxToFind) {
        //return null if it's not in those boxes
        for (Box insideBox : box.boxes) {
            if (insideBox.uuid.equals(boxToFind.uuid)) {
                return box;
            }
        }
        // For each child, its own children are compared first, and a match returns that child as
        // the parent. Only then does the search recurse deeper.
        for (Box insideBox : box.boxes) {
            for (Box deeperInsideBox : insideBox.boxes) {
                if (deeperInsideBox.uuid.equals(boxToFind.uuid)) {
                    return insideBox;
                }
            }
            Box returnedBox = findParentBox(insideBox, boxToFind);
            if (returnedBox != null) {
                return returnedBox;
            }
        }
        return null;
    }

    /**
     * Returns box itself when the thing lies directly in it. Otherwise it returns the nearest
     * containing box found depth-first, or null.
     */
    private Box findParentBoxForThing(Box box, Thing thingToFind) {
        //return null if it's not in those boxes
        for (Thing thing : box.things) {
            if (thing.uuid.equals(thingToFind.uuid)) {
                return box;
            }
        }
        for (Box insideBox : box.boxes) {
            for (Thing thing: insideBox.things) {
                if (thing.uuid.equals(thingToFind.uuid)) {
                    return insideBox;
                }
            }
            Box returnedBox = findParentBoxForThing(insideBox, thingToFind);
            if (returnedBox != null) {
                return returnedBox;
            }
        }
        return null;
    }

    /**
     * Rooms are compared by uuid, not by reference, so another object with the same uuid still
     * finds its place.
     */
    public Place findPlaceForRoom(Room room) {
        for (Place place : places) {
            for (Room localRoom : place.rooms) {
                if (localRoom.uuid.equals(room.uuid)) {
                    return place;
                }
            }
        }
        return null;
    }

    public Place findPlaceForCloset(Closet closet) {
        for (Place place : places) {
            for (Room room : place.rooms) {
                for (Closet localCloset : room.closets) {
                    if (localCloset.uuid.equals(closet.uuid)) {
                        return place;
                    }
                }
            }
        }
        return null;
    }

    /**
     * As in findClosetForAreaBox below, only boxes lying directly in a closet are compared.
     */
    public Place findPlaceForAreaBox(Box areaBox) {
        for (Place place : places) {
            for (Room room : place.rooms) {
                for (Closet closet : room.closets) {
                    for (Box box : closet.boxes) {
                        if (box.uuid.equals(areaBox.uuid)) {
                            return place;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the room that directly holds a closet with the same uuid, or null.
     */
    public Room findRoomForCloset(Closet closet) {
        for (Place place : places) {
            for (Room room : place.rooms) {
                for (Closet localCloset : room.closets) {
                    if (localCloset.uuid.equals(closet.uuid)) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    public Closet findClosetForAreaBox(Box areaBox) {
        for (Place place : places) {
            for (Room room : place.rooms) {
                for (Closet closet : room.closets) {
                    for (Box box : closet.boxes) {
                        if (box.uuid.equals(areaBox.uuid)) {
                            return closet;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same result as findParentAreaBoxInCloset: the first box on the chain whose isAreaBox is
     * true.
     */
    public Box findAreaBoxForUuid(String uuid) {
        List<ThingElement> thingElements = DataManager.instance.findParentItems(uuid);
        for (ThingElement thingElement : thingElements) {
            if (thingElement instanceof Box) {
                Box box = (Box) thingElement;
                if (box.isAreaBox()) {
                    return box;
                }
            }
        }
        return null;
    }

}
