/*
 * Reader view that ties page moves and touch gestures to MuPDFActivity. A move to a page updates
 * d, e and f. Taps in the outer fifths turn pages, other taps call a or b on the activity, and
 * settling pages add or remove their high-quality render.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.artifex.mupdf.MuPDFActivity;
import com.artifex.mupdfdemo.MuPDFPageView;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.PageView;

public class MuPDFGestureReaderView extends MuPDFReaderView {
    final MuPDFActivity activity;
    private boolean dragged;

    public MuPDFGestureReaderView(MuPDFActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    protected void onMoveToChild(int i) {
        // Until c(activity) is non-null, nothing is updated, not even the parent's move handling.
        if (MuPDFActivity.c(activity) == null) {
            return;
        }
        super.onMoveToChild(i);
        MuPDFActivity.d(activity).setText(String.valueOf(i + 1));
        MuPDFActivity.e(activity).setText(MuPDFActivity.c(activity).countPages() + "");
        // The bar is 0-based: with 12 pages the max is 11, and index 4 sets progress 4 while the
        // text shows 5.
        MuPDFActivity.f(activity).setMax((MuPDFActivity.c(activity).countPages() - 1));

        MuPDFActivity.f(activity).setProgress(i);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        if (!dragged) {
            activity.b();
        }
        return super.onScroll(motionEvent, motionEvent1, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With integer division on a 1000-pixel-wide view, x below 200 goes back and x above 800
        // goes forward.
        if (e.getX() < super.getWidth() / 5) {
            super.moveToPrevious();
        } else if (e.getX() > super.getWidth() * 4 / 5) {
            super.moveToNext();
        } else if (!dragged) {

            if (MuPDFActivity.g(activity) != TapMode.INHIBIT) {
                MuPDFPageView pageView = (MuPDFPageView) MuPDFActivity.h(activity).getDisplayedView();
            }

            // Middle taps call a() when i(activity) is false and b() when it is true.
            if (!MuPDFActivity.i(activity)) {
                activity.a();
            } else {
                activity.b();
            }
        }

        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with dragged set to false, which the scroll and tap checks
            // read.
            dragged = false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A page leaving the settled state drops its high-quality render.
     */
    @Override
    protected void onUnsettle(View v) {
        ((PageView) v).removeHq();
    }

    @Override
    protected void onSettle(View v) {
        // When the layout has settled ask the page to render
        // in HQ
        ((PageView) v).addHq(false);
    }
}
