/*
 * Adapts a list of drawable resource ids for an item row. Each position shows its drawable in a
 * square image, and the id itself serves as both the item and the item id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable id of a list as a thumbnail.
 */
public final class ThumbnailAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept, not copied, so later changes to it show up once the adapter is
     * notified.
     */
    private final ArrayList<Integer> drawableIds;

    public ThumbnailAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The resource id widened to long, so positions that hold the same drawable share an id.
        return drawableIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only when it is an ImageView; anything else is replaced.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 64 dp in pixels: at density 2 the thumbnail is 128 px square.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Gallery.LayoutParams, because a Gallery parent expects that type.
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setImageResource(drawableIds.get(position));
        return imageView;
    }
}
