package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import widget.adapters.ArrayWheelAdapter;

/**
 * Stand-in for android-wheel's WheelView (served by no registry here), written from its callers
 * (dlg/DlgRegion, dlg/DlgBankList): a vertical wheel, visibleItems rows high, that shows its
 * adapter's items with the current one in the middle band between two lines. Dragging turns it,
 * a fling keeps it turning, a tap on a row turns that row to the middle, and it always comes to
 * rest on one item. Scrolling listeners hear when it starts turning and when it has come to rest.
 * A new adapter starts at its first item. Not cyclic, the wheel stops at the first and last item.
 */
public class WheelView extends View {

    private static final int FRAME_MILLIS = 16;
    private static final int JUSTIFY_MILLIS = 200;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final int itemHeight;

    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    /** How far, in pixels, the items are moved down from their rest position. */
    private int offset;
    private boolean scrolling;
    private int lastScrollY;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            boolean stopped = turnBy(y - lastScrollY);
            lastScrollY = y;
            if (more && !stopped) {
                handler.postDelayed(this, FRAME_MILLIS);
            } else {
                scroller.forceFinished(true);
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                turnBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                handler.post(tick);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rows = (int) Math.floor((e.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
                if (rows == 0) {
                    return false;
                }
                startScrolling();
                animateBy(-rows * itemHeight - offset);
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        stopAnimation();
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // the row in the middle band is dark, the others fade out
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Moves the items by dy pixels (down when positive), changing the current item for every whole
     * row passed. Returns true when a non-cyclic wheel is held at its first or last item.
     */
    private boolean turnBy(int dy) {
        int count = itemsCount();
        offset += dy;
        int pos = currentItem - offset / itemHeight;
        boolean stopped = false;
        if (cyclic && count > 0) {
            currentItem = ((pos % count) + count) % count;
            offset %= itemHeight;
        } else {
            int last = Math.max(count - 1, 0);
            int clamped = Math.max(0, Math.min(last, pos));
            offset -= (currentItem - clamped) * itemHeight;
            currentItem = clamped;
            int limit = itemHeight / 2;
            if (currentItem == 0 && offset > limit) {
                offset = limit;
                stopped = true;
            }
            if (currentItem == last && offset < -limit) {
                offset = -limit;
                stopped = true;
            }
        }
        invalidate();
        return stopped;
    }

    /** Turns the wheel to rest on the nearest item, then tells the listeners it has stopped. */
    private void justify() {
        int distance = -offset;
        if (offset > itemHeight / 2) {
            distance = itemHeight - offset;
        } else if (offset < -itemHeight / 2) {
            distance = -itemHeight - offset;
        }
        if (distance == 0) {
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingFinished(this);
                }
            }
            return;
        }
        animateBy(distance);
    }

    private void animateBy(int distance) {
        stopAnimation();
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_MILLIS);
        handler.post(tick);
    }

    private void stopAnimation() {
        scroller.forceFinished(true);
        handler.removeCallbacks(tick);
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }
}
