/*
 * Builds a " > " separated path of names from the ancestor chain that DataManager.findParentItems
 * returns, leaving out the element itself.
 */
package com.valdeza.letmefind.data;

import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Thing;

import java.util.List;

public class BreadcrumbManager {

    public static String createBreadcrumbPath(ThingElement thingElement) {
        StringBuilder stringBuilder = new StringBuilder();

        List<ThingElement> thingElements = DataManager.instance.findParentItems(thingElement.uuid);
        for (ThingElement elementInTree: thingElements) {
            String name = elementInTree.name;
            // Positions come from indexOf, so each flag refers to the first place in the list
            // equal to the element.
            boolean isLastElement = thingElements.indexOf(elementInTree) == thingElements.size() - 1;
            boolean isPenultimateElement = thingElements.indexOf(elementInTree) == thingElements.size() - 2;
            boolean isFirstElement = thingElements.indexOf(elementInTree) == 0;
            // The last entry is the element being located, so it never appears in its own path.
            if (isLastElement) continue;

            if (elementInTree instanceof Box) {
                boolean isAreaBox = ((Box) elementInTree).isAreaBox();
                // Boxes whose isAreaBox is true are left out. For a chain Place, Room, Closet, A,
                // B, T where only A reports true, the result is "Place > Room > Closet > B".
                if (!isAreaBox) {
                    String stringToAppend = isFirstElement ? name : " > " + name;
                    stringBuilder.append(stringToAppend);
                }
            } else if (isPenultimateElement && !(elementInTree instanceof Thing)) {
                String stringToAppend = isFirstElement ? name : " > " + name;
                stringBuilder.append(stringToAppend);
            } else {
                String stringToAppend = isFirstElement ? name : " > " + name;
                stringBuilder.append(stringToAppend);
            }

        }

        return stringBuilder.toString();
    }
}
