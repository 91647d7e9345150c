/*
 * Lets the user type or dictate one or more names and returns them to the calling screen. onCreate
 * binds the views, then sets the heading and dictation hint from the "type" extra and the user
 * profile. It also shows the tip dialog on the first visit and builds the ad banner and a
 * SpeechRecognizer. A microphone tap checks RECORD_AUDIO and starts listening, and the
 * recognizer's listener recolors the icon and appends each recognized phrase to the text box. On
 * save the text is split on the profile's separator, when that option is on, and sent back.
 */
package com.valdeza.letmefind;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.data.MyConstant;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.DictationUtil;
import com.valdeza.letmefind.util.MyLog;
import com.valdeza.letmefind.util.ResourcesHelper;
import com.valdeza.letmefind.view.AdViewCreator;
import com.valdeza.letmefind.view.dialog.MyDialog;
import com.valdeza.letmefind.view.dialog.RecordingTipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Screen for typing or dictating one or more names. The caller must pass an int extra "type" (one of
 * MyConstant.EDIT_ITEM_*). On save, the names go back in "added_items" with RESULT_OK.
 */
public class AddRoomActivity extends BaseActivity {

    @BindView(R.id.back_button_container)
    LinearLayout cancelButton;

    @BindView(R.id.save_button)
    RelativeLayout saveButton;

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.add_new_item_info)
    TextView addNewItemInfo;

    @BindView(R.id.thing)
    RadioButton thing;

    @BindView(R.id.box)
    RadioButton box;

    @BindView(R.id.toggle)
    RadioGroup toggle;

    @BindView(R.id.add_as_container)
    RelativeLayout addAsContainer;

    @BindView(R.id.save_text)
    TextView saveText;

    @BindView(R.id.boxes_info)
    TextView boxesInfo;

    @BindView(R.id.add_as)
    TextView addAs;

    @BindView(R.id.info_button)
    ImageView infoButton;

    @BindView(R.id.dictation_info)
    TextView dictationInfo;

    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    @BindView(R.id.start_recording)
    ImageView startRecording;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_RECORD_AUDIO = 1;
    /**
     * True while a listening session is active; the microphone tap reads it to choose between
     * stopping and starting, and enableRecordingModeIcon is the only place that changes it.
     */
    private boolean startRecordingEnabled = false;
    /**
     * Null between onPause and the next configureVoiceRecognizer call; startListening assumes it
     * is non-null.
     */
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Built once in onCreate and reused for every listening session: free-form language model in
     * the device's default locale.
     */
    private Intent mSpeechRecognizerIntent;
    /**
     * Replaced together with the recognizer in configureNewSpeechRecognizer; its
     * replaceCommasInString rewrites each recognized phrase before it is appended.
     */
    private DictationUtil dictationUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);

        // Must run after setContentView so the annotated views exist; every BindView field is null
        // before this call.
        ButterKnife.bind(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel attaches no data, so the caller gets RESULT_CANCELED with a null Intent.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Both branches give four visible lines and no Enter action on the keyboard; only the
        // disabled case also adds TYPE_TEXT_FLAG_NO_SUGGESTIONS to the existing input type to turn
        // off suggestions.
        if (DataManager.instance.userProfile.autocorrectionEnabled) {
            editText.setSingleLine(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setLines(4); // change the number to make it more/less lengthy
        } else {
            editText.setSingleLine(false);
            editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setLines(4); // change the number to make it more/less lengthy
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only text makes the tap do nothing, so the screen stays open
                // and no result is set.
                if (!editText.getText().toString().trim().equals("")) {
                    Intent intent = new Intent();

                    ArrayList<String> itemsStrings = new ArrayList<>();
                    // The same profile flag also chooses which dictation hint is shown further
                    // down in onCreate.
                    if(DataManager.instance.userProfile.dictateObjectSeparateEnabled){
                        // The separator is matched literally, and any spaces around it are
                        // swallowed. With "," the text "keys , wallet,phone" gives ["keys",
                        // "wallet", "phone"].
                        String pattern =  "\\s*" + Pattern.quote(DataManager.instance.userProfile.dictateObjectsSeparator) + "\\s*";
                        // The text is trimmed before splitting, and String.split drops trailing
                        // empty pieces: with "," the text "keys, wallet, " trims to "keys,
                        // wallet," and yields ["keys", "wallet"].
                        ArrayList<String> split = new ArrayList(Arrays.asList(editText.getText().toString().trim().split(pattern)));
                        itemsStrings.addAll(split);
                    }
                    else{
                        // Without separation the whole trimmed text becomes a single name, even
                        // when it spans several lines.
                        itemsStrings.add(editText.getText().toString().trim());
                    }
                    intent.putStringArrayListExtra("added_items", itemsStrings);
                    // is_thing_type is sent only for the things screen: true when the Thing option
                    // is checked, false when Box is.
                    if (getIntent().getExtras().getInt("type") == MyConstant.EDIT_ITEM_THING) {
                        intent.putExtra("is_thing_type", thing.isChecked());
                    }

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        String stringText = "";
        String stringDict = "";
        // The type extra picks the heading and the noun phrase used in the hint; a type matching
        // none of the four leaves both strings empty. getExtras() must be non-null here and in the
        // save handler, and only the things type shows the Thing/Box toggle.
        if (getIntent().getExtras().getInt("type") == MyConstant.EDIT_ITEM_PLACE) {
            stringText = getResources().getString(R.string.add_places);
            stringDict = getResources().getString(R.string.dictation_places);
        } else if (getIntent().getExtras().getInt("type") == MyConstant.EDIT_ITEM_ROOM) {
            stringText = getResources().getString(R.string.add_rooms);
            stringDict = getResources().getString(R.string.dictation_rooms);
        } else if (getIntent().getExtras().getInt("type") == MyConstant.EDIT_ITEM_CLOSET) {
            stringText = getResources().getString(R.string.add_closets);
            stringDict = getResources().getString(R.string.dictation_closets);
        } else if (getIntent().getExtras().getInt("type") == MyConstant.EDIT_ITEM_THING) {
            stringText = getResources().getString(R.string.add_things);
            stringDict = getResources().getString(R.string.dictation_things_or_boxes);
            setupToggle();
        }

        addNewItemInfo.setText(stringText);
        if(DataManager.instance.userProfile.dictateObjectSeparateEnabled) {
            String separatorCharacter = DataManager.instance.userProfile.dictateObjectsSeparator;
            String character;
            // The hint wording depends on whether the separator is one character or longer; the
            // separator itself is passed as the third format argument.
            if (separatorCharacter.length() == 1) {
                character = getResources().getString(R.string.dictation_character_one);
            } else {
                character = getResources().getString(R.string.dictation_character_multi);
            }
            String dictationString = getResources().getString(R.string.dictation_info, stringDict, character, separatorCharacter);
            // The separator-mode hint is parsed as HTML so markup in that string resource is
            // rendered; the other hint is set as plain text.
            dictationInfo.setText(Html.fromHtml(dictationString));
        }
        else{
            String dictationString = getResources().getString(R.string.dictation_info_without_separator, stringDict);
            dictationInfo.setText(dictationString);
        }

        SharedPreferences preferences = this.getSharedPreferences(MyConstant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // firstTimeTip defaults to true and is cleared before the dialog is shown, so the tip
        // opens by itself only on the first creation of this screen; later the info button shows
        // it.
        boolean isFirstTime = preferences.getBoolean("firstTimeTip", true);
        if (isFirstTime) {
            preferences.edit().putBoolean("firstTimeTip", false).apply();
            showTipDialog();
        }

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });

        startRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while listening stops the session and resets the icon at once; otherwise
                // the permission check either starts listening directly or after the permission
                // dialog.
                if (startRecordingEnabled) {
                    enableRecordingModeIcon(false);
                    mSpeechRecognizer.stopListening();
                } else {
                    checkPermissionsAndStart();
                }
            }
        });

        configureAdView();
        // onResume also calls this, but it builds a recognizer only when none exists, so the one
        // made here is reused on the first resume.
        configureVoiceRecognizer();
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        AppFonts.setFont(this, AppFonts.Font.RUBIK_REGULAR, dictationInfo, addNewItemInfo, editText, addAs, boxesInfo);
        AppFonts.setFont(this, AppFonts.Font.RUBIK_BOLD,  saveText, thing, box);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The recognizer is released whenever the screen leaves the foreground, and onResume
        // builds a new one.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        configureVoiceRecognizer();
    }

    /**
     * Used only for the things type: preselects Thing, shows the add-as row and recolors the
     * options on change, selected one white and the other blue. The listener is attached after
     * setChecked, so the starting colors come from the layout until the user switches.
     */
    private void setupToggle() {
        thing.setChecked(true);
        addAsContainer.setVisibility(View.VISIBLE);
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (thing.isChecked()) {
                    thing.setTextColor(Color.WHITE);
                    box.setTextColor(ResourcesHelper.getColor(AddRoomActivity.this, R.color.blue));
                } else if (box.isChecked()) {
                    box.setTextColor(Color.WHITE);
                    thing.setTextColor(ResourcesHelper.getColor(AddRoomActivity.this, R.color.blue));
                }
            }
        });
    }

    /**
     * Each call creates a new dialog and shows it under the tag keyboard_tip_dialog.
     */
    private void showTipDialog() {
        MyDialog dialog = RecordingTipDialog.createDialog();
        dialog.show(getSupportFragmentManager(), "keyboard_tip_dialog");
    }

    /**
     * The banner is added to adContainer before loading starts with a default AdRequest.
     */
    private void configureAdView() {
        AdViewCreator adViewCreator = new AdViewCreator();
        AdView adView = adViewCreator.createBannerAd(this);

        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Back sets no result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_RECORD_AUDIO:
                // On a grant, a new recognizer is built and checkPermissionsAndStart runs again,
                // now reaching startListening. A denial, or an empty result array from an
                // interrupted request, closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    configureNewSpeechRecognizer();
                    checkPermissionsAndStart();

                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Starts listening at once when RECORD_AUDIO is already granted; otherwise the answer arrives
     * in onRequestPermissionsResult, which calls back here.
     */
    private void checkPermissionsAndStart() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_RECORD_AUDIO);
        } else {
            startListening();
        }
    }

    /**
     * Requires a non-null recognizer; the icon does not change here but waits for
     * onReadyForSpeech.
     */
    private void startListening() {
        MyLog.d("StartListening");
        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
    }

    /**
     * Creates a recognizer only when none exists, so repeated onResume calls reuse the current
     * one.
     */
    private void configureVoiceRecognizer() {
        if (mSpeechRecognizer == null) {
            configureNewSpeechRecognizer();
        }
    }

    /**
     * Always makes a new recognizer and DictationUtil and stores them in the fields. The listener
     * drives the icon state: red on ready, blue again at end of speech and on any error.
     */
    private void configureNewSpeechRecognizer() {
        dictationUtil = new DictationUtil();
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
                MyLog.d("ReadyForSpeech");
                enableRecordingModeIcon(true);
            }

            @Override
            public void onBeginningOfSpeech() {
                MyLog.d("BeginningOfSpeech");
            }

            @Override
            public void onRmsChanged(float v) {
                MyLog.d("RMSChanged " + v);
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
                MyLog.d("BufferReceived");
            }

            @Override
            public void onEndOfSpeech() {
                MyLog.d("EndOfSpeech");
                enableRecordingModeIcon(false);
            }

            @Override
            public void onError(int error) {
                // Network errors use a string resource and the other listed codes use fixed
                // English text. Codes not listed, such as ERROR_NO_MATCH or ERROR_SPEECH_TIMEOUT,
                // show no toast but still reset the icon.
                if (error == SpeechRecognizer.ERROR_NETWORK || error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT) {
                    Toast.makeText(AddRoomActivity.this, getResources().getString(R.string.internet_connection_issue), Toast.LENGTH_SHORT).show();
                } else if (error == SpeechRecognizer.ERROR_AUDIO) {
                    Toast.makeText(AddRoomActivity.this, "Speech recognition audio error.", Toast.LENGTH_SHORT).show();
                } else if (error == SpeechRecognizer.ERROR_CLIENT) {
                    Toast.makeText(AddRoomActivity.this, "Speech recognition client error.", Toast.LENGTH_SHORT).show();
                } else if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
                    Toast.makeText(AddRoomActivity.this, "Permissions to recording voice isn't granted.", Toast.LENGTH_SHORT).show();
                } else if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
                    Toast.makeText(AddRoomActivity.this, "Speech recognizer is busy.", Toast.LENGTH_SHORT).show();
                } else if (error == SpeechRecognizer.ERROR_SERVER) {
                    Toast.makeText(AddRoomActivity.this, "Speech recognition server error.", Toast.LENGTH_SHORT).show();
                }
                enableRecordingModeIcon(false);
                MyLog.d("OnError: " + error);
            }

            @Override
            public void onResults(Bundle bundle) {
                // Only the first entry of the match list is used; a null list leaves the text
                // unchanged.
                ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches != null) {
                    editText.setSelection(editText.getText().toString().length());
                    // appending microphone results to our existing text in the EditText
                    editText.append(dictationUtil.replaceCommasInString(matches.get(0)));
                    // The trailing space keeps phrases apart: dictating "keys" and then "wallet"
                    // gives "keys wallet ", if replaceCommasInString leaves both words unchanged.
                    editText.append(" ");
                }
                MyLog.d("OnResults");
            }

            @Override
            public void onPartialResults(Bundle bundle) {
                MyLog.d("PartialResults");
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
                MyLog.d("OnEvent: " + i);
            }
        });
    }

    /**
     * Keeps startRecordingEnabled and the icon tint in step: red while listening, blue otherwise.
     * SRC_IN makes the tint replace the icon's colors while keeping its shape.
     */
    private void enableRecordingModeIcon(boolean enable) {
        startRecordingEnabled = enable;
        startRecording.setColorFilter(ResourcesHelper.getColor(this, enable ? R.color.red : R.color.blue), PorterDuff.Mode.SRC_IN);
    }
}
