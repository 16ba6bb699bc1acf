/*
 * Wraps a new ImageView as the sticker's content and lets callers change its picture.
 */
package cylatec.makeupbeautycamera.TextStickerDemo;

import android.content.Context;
import android.widget.ImageView;

/**
 * A sticker that shows a picture.
 */
public class StickerImageView extends DemoStickerView {
    private final ImageView imageView;

    public StickerImageView(Context context, OnStickerActionListener listener) {
        this(context, new ImageView(context), listener);
    }

    /**
     * The public constructor creates the ImageView in its call to this one. That way the same
     * instance is both handed to the superclass and kept here, since no statement may come before
     * super.
     */
    private StickerImageView(Context context, ImageView imageView, OnStickerActionListener listener) {
        super(context, imageView, listener);
        this.imageView = imageView;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
