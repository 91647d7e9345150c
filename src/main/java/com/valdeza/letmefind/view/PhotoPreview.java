/*
 * Shows a photo in this image view through Glide. The source is either a bundled drawable named
 * after a stock: prefix, or an image file that FileHelper resolves from a name and hands back
 * through a callback. Each loader pairs its source with transforms: centre crop for photos, centre
 * crop plus rounded corners for the rounded variant, and centre inside for placeholders.
 */
package com.valdeza.letmefind.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.styles.LetMeFindStyles;
import com.valdeza.letmefind.util.FileHelper;
import com.valdeza.letmefind.util.ResourcesHelper;

import java.io.File;

public class PhotoPreview extends AppCompatImageView {

    private Context context;
    private FileHelper fileHelper;

    public PhotoPreview(Context context) {
        super(context);
        setup(context);
    }

    public PhotoPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public PhotoPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        fileHelper = new FileHelper(context);
    }

    /**
     * Crops first and rounds afterwards, so the corners are cut on the already-cropped bitmap.
     * Glide's RoundedCorners takes its radius in pixels.
     */
    public RequestOptions getRoundedOptions(int radius) {
        RequestOptions requestOptions = new RequestOptions();

        return requestOptions.transforms(
                new CenterCrop(),
                new RoundedCorners(radius)
        );
    }

    /**
     * Sets the placeholder directly rather than through Glide. CENTER keeps the icon at its own
     * size.
     */
    public void showEmptyPhoto() {
        if (context != null) {
            setImageDrawable(ResourcesHelper.getDrawable(context, R.drawable.icon_nopicture_place));
        }

        setScaleType(ImageView.ScaleType.CENTER);
    }

    public void showSmallEmptyPhoto() {
        setDrawable(ResourcesHelper.getDrawableByName(context, "icon_nopicture_thing"), getCenterRequestOptions());
    }

    public void setPhotoUrl(String photoUrl) {
        // The prefix may appear anywhere in the string, but the name is always the text after the
        // first six characters, which is the prefix's length; "stock:lamp" gives "lamp".
        if (photoUrl.contains("stock:")) {
            String stockName = photoUrl.substring(6, photoUrl.length());
            int stockDrawableResource = ResourcesHelper.getDrawableByName(context, stockName);
            // A resource id of 0 means there is no drawable by that name, so the placeholder is
            // shown centred instead.
            if (stockDrawableResource != 0) {
                setDrawable(stockDrawableResource, getCenterCropRequestOptions());
            } else {
                setDrawable(getNoPictureDrawable(), getCenterRequestOptions());
            }
        } else {
            setImage(photoUrl, getCenterCropRequestOptions());
        }
    }

    public void setRoundedCornerPhoto(String photoUrl) {
        if (photoUrl.contains("stock:")) {
            String stockName = photoUrl.substring(6, photoUrl.length());
            int stockDrawableResource = ResourcesHelper.getDrawableByName(context, stockName);
            if (stockDrawableResource != 0) {
                // The same stock handling as setPhotoUrl, but with rounded corners. The
                // placeholder is never rounded.
                setDrawable(stockDrawableResource, getRoundedOptions(LetMeFindStyles.defaultPhotoCornerRadius));
            } else {
                setDrawable(getNoPictureDrawable(), getCenterRequestOptions());
            }
        } else {
            setImage(photoUrl, getRoundedOptions(LetMeFindStyles.defaultPhotoCornerRadius));
        }
    }

    private RequestOptions getCenterRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        return requestOptions.transforms(new CenterInside());
    }

    private RequestOptions getCenterCropRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        return requestOptions.transforms(new CenterCrop());
    }

    private int getNoPictureDrawable() {
        return ResourcesHelper.getDrawableByName(context, "icon_nopicture_place");
    }

    /**
     * The Glide load is only started inside FileHelper's callback, once the file is known, and it
     * targets this view.
     */
    private void setImage(String imageName, final RequestOptions requestOptions) {
        fileHelper.getImageFile(imageName, new FileHelper.LoadListener() {
            @Override
            public void complete(File file) {
                Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(file.getPath())
                        .into(PhotoPreview.this);
            }
        });
    }

    /**
     * drawable is a resource id. Unlike setImage, the Glide request is made straight away with no
     * file lookup.
     */
    private void setDrawable(int drawable, RequestOptions requestOptions) {
        Glide.with(context)
                .asDrawable()
                .apply(requestOptions)
                .load(drawable)
                .into(this);
    }

}
