/*
 * Builds a square sticker around a content view. The content and a white border sit inset by half
 * a control, and two round controls sit on opposite corners. Touches on the sticker body go to
 * onTouchEvent, which reports every press to the listener and then either drags the sticker or, if
 * the finger stays within the touch slop, performs a click. The resize control has its own touch
 * listener that changes width and height together, and the delete control removes the sticker from
 * its parent. Both gestures measure from a press point kept in raw screen coordinates.
 */
package cylatec.makeupbeautycamera.TextStickerDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sticker on the photo: its content inside a border, a delete control (red, top left) and a
 * resize control (blue, bottom right). Dragging the sticker moves it, dragging the resize control
 * scales it, and a tap without a drag performs the sticker's click.
 */
public class DemoStickerView extends FrameLayout {

    /**
     * Called at the start of every press on the sticker body, before any drag or click is decided.
     */
    public interface OnStickerActionListener {
        /** A touch went down on the sticker. */
        void onStickerTouched();
    }

    private static final int SIZE_DP = 160;
    private static final int CONTROL_DP = 24;

    private final OnStickerActionListener listener;
    private final View border;
    private final View deleteControl;
    private final View resizeControl;
    private final int touchSlop;
    /**
     * Smallest side the resize allows. At density 2 the control is 48 px, so the sticker never
     * shrinks below 144 px.
     */
    private final int minimumSize;
    /**
     * Raw screen position of the press, shared by the body drag and the resize. Raw coordinates
     * stay fixed while the view moves under the finger.
     */
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private int startSize;
    /**
     * Once set, it stays set until the next press, so a finger that comes back inside the slop
     * still drags.
     */
    private boolean dragging;

    public DemoStickerView(Context context, View content, OnStickerActionListener listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        int control = (int) (CONTROL_DP * density);
        int size = (int) (SIZE_DP * density);
        minimumSize = control * 3;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));

        LayoutParams inset = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half-control margins put the centres of the corner controls on the border's corners.
        inset.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(content, inset);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) Math.max(1, 2 * density), Color.WHITE);
        border = new View(context);
        border.setBackground(frame);
        // Child order is content, border, delete, resize. Later children draw on top, and callers
        // reach the border and the controls by these indexes.
        addView(border, new LayoutParams(inset));

        deleteControl = addControl(Color.RED, control, Gravity.TOP | Gravity.START);
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        resizeControl = addControl(Color.BLUE, control, Gravity.BOTTOM | Gravity.END);
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Width is taken as the size because width and height are always set equal.
                    startSize = getLayoutParams().width;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The sticker grows about its centre, so its corner follows the finger.
                    int newSize = Math.max(minimumSize, startSize + (int) (event.getRawX() - downX + event.getRawY() - downY));
                    // Dragging 20 px right and 20 px down adds 40 px. A drag up and left shrinks
                    // the sticker, but never below minimumSize.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = newSize;
                    params.height = newSize;
                    setLayoutParams(params);
                }
                // Consuming every event keeps the rest of the gesture on the control, so the
                // sticker body does not also start dragging.
                return true;
            }
        });
    }

    private View addControl(int color, int size, int gravity) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        View control = new View(getContext());
        control.setBackground(dot);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the layout, so the content does not shift when the
        // controls hide.
        int visibility = hidden ? INVISIBLE : VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
        resizeControl.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The listener runs before any drag or click is decided.
                listener.onStickerTouched();
                downX = event.getRawX();
                downY = event.getRawY();
                // getX includes the translation from earlier drags, so each drag continues from
                // where the last one ended.
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With a slop of 16 px, a move of (50, 30) is about 58 px away, so it counts as a
                // drag and the sticker goes 50 px right and 30 px down.
                dragging = dragging || Math.hypot(dx, dy) > touchSlop;
                if (dragging) {
                    // Position comes from the total offset since the press, not from the last
                    // move, so errors do not build up.
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Only a touch that never passed the slop counts as a click. The click
                    // listener belongs to whoever owns the sticker.
                    performClick();
                }
                break;
        }
        // Returning true for every action keeps the whole gesture on this view after the press.
        return true;
    }
}
