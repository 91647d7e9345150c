/*
 * Shows one stored photo full screen. The caller passes a file name in the photo_name extra, and
 * FileHelper resolves it to a File through a LoadListener callback. Glide then loads that file as
 * a bitmap into the image view. Without the extra the image view stays empty, and the back button
 * only finishes the screen.
 */
package com.valdeza.letmefind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdeza.letmefind.util.FileHelper;

import java.io.File;

public class PhotoFullscreenActivity extends AppCompatActivity {

    @BindView(R.id.back_button_container)
    LinearLayout backButtonContainer;

    @BindView(R.id.image)
    ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_fullscreen);

        ButterKnife.bind(this);

        backButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both checks are needed because getExtras() returns null when the intent has no extras at
        // all.
        if (getIntent().getExtras() != null && getIntent().hasExtra("photo_name")) {
            String photoName = getIntent().getExtras().getString("photo_name");
            FileHelper fileHelper = new FileHelper(this);
            // The file arrives through a callback instead of a return value, so the image view is
            // filled only once complete runs.
            fileHelper.getImageFile(photoName, new FileHelper.LoadListener() {
                @Override
                public void complete(File file) {
                    // asBitmap decodes a single still frame, so an animated file shows only its
                    // first frame.
                    Glide.with(PhotoFullscreenActivity.this)
                            .asBitmap()
                            .load(file.getPath())
                            .into(imageView);
                }
            });
        }
    }
}
