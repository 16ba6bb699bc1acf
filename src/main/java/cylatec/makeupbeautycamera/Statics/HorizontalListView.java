/*
 * Gives layouts a sideways-scrolling item row under this class name, with all behaviour inherited
 * from Gallery.
 */
package cylatec.makeupbeautycamera.Statics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Shows its adapter's items in a row that scrolls sideways; a tapped item goes to its
 * OnItemClickListener.
 */
public class HorizontalListView extends Gallery {

    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
