/*
 * Shared constants: a preference file name and keys, an image folder name, video ids, edit-item
 * codes, comma words, ad unit ids and a support contact.
 */
package com.valdeza.letmefind.data;

public class MyConstant {

    public static final String SHARED_PREFERENCES_NAME = "com.valdeza.letmefind";

    public static final String IMAGES_DIRECTORY = "images";

    public static final String PREFS_FIRST_TIME_DRAWING = "firstTimeDrawing";
    public static final String PREFS_FIRST_TIME_SELECTING = "firstTimeSelecting";

    public static final String shortVideoId = "Jbc3VJNyyD8";
    public static final String longVideoId = "DI_7HbIC2_I";

    /**
     * The four edit-item codes run from 0 to 3 and must stay distinct.
     */
    public static final int EDIT_ITEM_PLACE = 0;
    public static final int EDIT_ITEM_ROOM = 1;
    public static final int EDIT_ITEM_CLOSET = 2;
    public static final int EDIT_ITEM_THING = 3;

    /**
     * The word for comma in four languages, all in lowercase.
     */
    public static final String[] commaStrings = new String[] {"przecinek", "comma", "komma", "coma"};

    public static final String ADS_TEST_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADS_RELEASE_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final String ANDROID_SUPPORT_EMAIL = "support@app.example";

}
