package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Plain stand-in (not the library's code) for the Facebook Audience Network ad service, which is not
 * served: only the members this app calls. Every request is filled at once with a plain local ad,
 * and the listeners are called as for a filled request; nothing goes over the network.
 * A native ad: its parts (title, texts, images) are handed to the app, which lays them out.
 */
public class NativeAd implements Ad {
    /**
     * An ad image of the given size in pixels.
     */
    public static class Image {
        final int width;
        final int height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return loaded ? "Sponsored app" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public String getAdBody() {
        return loaded ? "An app you may like." : null;
    }

    public double getAdStarRating() {
        return loaded ? 4.0 : 0;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(120, 63) : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(64, 64) : null;
    }

    /**
     * Taps on the view count as clicks on the ad.
     */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    /**
     * Shows the image as a plain grey rectangle of its size.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            Bitmap bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            imageView.setImageBitmap(bitmap);
        }
    }
}
