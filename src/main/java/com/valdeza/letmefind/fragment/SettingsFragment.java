/*
 * Settings screen for the dictation object separator, the switch that turns separating on, and
 * autocorrection. It also has buttons for feedback, sharing, the privacy policy and third-party
 * licenses. onCreateView copies the current UserProfile from DataManager into the form. It wires
 * the save button to write the edited values back into that same object and persist it through
 * RealmManager. The remaining buttons each start another activity or show a dialog, and a banner
 * ad is loaded into the ad container.
 */
package com.valdeza.letmefind.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.model.domain.UserProfile;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.KeyboardHelper;
import com.valdeza.letmefind.util.licenses.GoogleLicense;
import com.valdeza.letmefind.util.licenses.NeuQuantLicense;
import com.valdeza.letmefind.util.licenses.XcellentCreationsLicense;
import com.valdeza.letmefind.view.AdViewCreator;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.GnuLesserGeneralPublicLicense21;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.licenses.SILOpenFontLicense11;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class SettingsFragment extends Fragment {

    /**
     * Edits the profile's dictateObjectsSeparator; the value is trimmed when saved.
     */
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.separator_enable_switch)
    Switch separatorEnableSwitch;
    @BindView(R.id.autocorrection_switch)
    Switch autocorrectionSwitch;
    @BindView(R.id.save_button)
    RelativeLayout saveButton;
    @BindView(R.id.feedback_button)
    RelativeLayout feedbackButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.use_separator_text)
    TextView useSeparatorText;
    @BindView(R.id.use_correction_text)
    TextView useCorrectionText;
    @BindView(R.id.save_text)
    TextView saveText;
    @BindView(R.id.feedback_text)
    TextView feedbackText;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.license_button)
    ImageView licenseButton;
    @BindView(R.id.share_button)
    RelativeLayout shareButton;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        // With no profile, the form keeps its layout defaults and the save button gets no
        // listener, so pressing it does nothing.
        final UserProfile userProfile = DataManager.instance.userProfile;
        if (userProfile != null) {
            editText.setText(userProfile.dictateObjectsSeparator);
            separatorEnableSwitch.setChecked(userProfile.dictateObjectSeparateEnabled);
            autocorrectionSwitch.setChecked(userProfile.autocorrectionEnabled);

            // Changes in place the profile object DataManager held when the view was created, then
            // hands it to RealmManager for storage.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Surrounding whitespace is dropped, so an entry of "  ;  " is stored as ";".
                    userProfile.dictateObjectsSeparator = editText.getText().toString().trim();
                    userProfile.dictateObjectSeparateEnabled = separatorEnableSwitch.isChecked();
                    userProfile.autocorrectionEnabled = autocorrectionSwitch.isChecked();

                    RealmManager.shared.saveUserProfile(userProfile);

                    // The keyboard and toast calls need an activity. When the fragment is detached
                    // the profile is still saved, but no feedback is shown.
                    if (getActivity() != null) {
                        KeyboardHelper.hideKeyboard(getActivity());
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        licenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicensesDialog();
            }
        });

        configureAdView();

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a share message from a string resource, as text/plain with ACTION_SEND, to
                // an app the system picks for that action.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.check_out));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a web URI opens the privacy policy in an app that can show web
                // pages.
                String url = "http://www.app.example/privacy_policy/android.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Regular weight is used for the body labels and the policy link; bold is used for the
        // title and the button captions.
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, useCorrectionText, useSeparatorText, privacyPolicy);
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, title, saveText, feedbackText, shareText);

        return view;
    }

    /**
     * Adds the banner to its container before loading an ad into it.
     */
    private void configureAdView() {
        AdView adView = new AdViewCreator().createBannerAd(getActivity());
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Builds a send intent with a fixed recipient and a subject from string resources, and shows
     * it through a chooser titled from resources. Nothing happens when the fragment has no
     * activity.
     */
    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        if (getActivity() != null) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.feedback_email_title));
            getActivity().startActivity(Intent.createChooser(emailIntent, getActivity().getResources().getString(R.string.send_feedback)));
        }
    }

    private void showLicensesDialog() {
        Notices notices = new Notices();
        notices.addNotice(new Notice(
                "Home icon",
                "https://www.flaticon.com/free-icon/home-front_33590#term=place&page=1&position=27",
                "Simple Icon",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Boxes icon",
                "https://www.flaticon.com/free-icon/boxes_238105",
                "Smash Icons",
                new GnuLesserGeneralPublicLicense21()));

        notices.addNotice(new Notice(
                "Hand icon",
                "https://www.flaticon.com/free-icon/select_636047#term=hand&page=1&position=40",
                "Pixel Perfect",
                new GnuLesserGeneralPublicLicense21()));

        notices.addNotice(new Notice(
                "Rubik font",
                "https://www.fontsquirrel.com/fonts/rubik",
                "Hubert & Fischer",
                new SILOpenFontLicense11()));

        notices.addNotice(new Notice(
                "Glide",
                "https://github.com/bumptech/glide",
                "Sam Judd - @sjudd on GitHub, @samajudd on Twitter\n" +
                "Copyright 2014 Google, Inc. All rights reserved.",
                new GoogleLicense()));

        notices.addNotice(new Notice(
                "Disklrucache",
                "",
                "Copyright 2012 Jake Wharton\n" +
                "Copyright 2011 The Android Open Source Project",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Gif decoder",
                "",
                "Copyright (c) 2013 Xcellent Creations, Inc.",
                new XcellentCreationsLicense()));

        notices.addNotice(new Notice(
                "NeuQuant.java",
                "",
                "Copyright (c) 1994 Anthony Dekker\n",
                new NeuQuantLicense()));

        notices.addNotice(new Notice(
                "Butter Knife",
                "http://jakewharton.github.io/butterknife/",
                "Copyright 2013 Jake Wharton\n",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Event Bus",
                "https://github.com/greenrobot/EventBus",
                "Copyright (C) 2012-2017 Markus Junginger, greenrobot (http://greenrobot.org)",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Gson",
                "https://github.com/google/gson",
                "Copyright 2008 Google Inc.",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Swipe Layout",
                "https://github.com/daimajia/AndroidSwipeLayout",
                "Copyright (c) 2014 代码家\n",
                new MITLicense()));

        notices.addNotice(new Notice(
                "RxJava",
                "https://github.com/ReactiveX/RxJava",
                "Copyright (c) 2016-present, RxJava Contributors.",
                new ApacheSoftwareLicense20()));

        notices.addNotice(new Notice(
                "Commons IO",
                "http://www.apache.org/",
                "Copyright © 2018 The Apache Software Foundation",
                new ApacheSoftwareLicense20()));

        // The dialog is built only while the fragment is attached. setIncludeOwnLicense adds the
        // dialog library's own notice to the list, and the close button uses the cancel string.
        if (getActivity() != null) {
            new LicensesDialog.Builder(getActivity())
                    .setNotices(notices)
                    .setTitle(getResources().getString(R.string.licenses))
                    .setCloseText(getResources().getString(R.string.cancel))
                    .setIncludeOwnLicense(true)
                    .build()
                    .show();
        }
    }
}
