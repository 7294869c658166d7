/*
 * Seek bar handler. Every progress change, whether from the user or not, calls m, a(true),
 * b(false) and a(progress) on the activity in that order.
 */
package unnamed;

import android.widget.SeekBar;

import com.artifex.mupdf.MuPDFActivity;

    public class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final MuPDFActivity activity;

        public PageSeekBarListener(MuPDFActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            MuPDFActivity.m(activity);
            MuPDFActivity.a(activity, true);
            MuPDFActivity.b(activity, false);
            activity.a(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The displayed page jumps only when the user releases the bar, using its final
            // progress.
            MuPDFActivity.h(activity).setDisplayedViewIndex(seekBar.getProgress());
        }
    }
