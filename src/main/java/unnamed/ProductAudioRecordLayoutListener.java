/*
 * Runs once, after the root layout of an audio recording fragment has been laid out, and sizes its
 * images to fit. It fits a 4:3 box inside the root layout and stores the box's height and width in
 * the fragment through the touch-down X and Y setters. It then places two images with rectangles
 * built from fixed fractions of that box. Finally it removes itself, so the sizes are not worked
 * out again on later layout passes.
 */
package unnamed;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.utils.ScreenResolutionUtils;
import com.cloud.classroom.utils.ViewAttributeUtils;

/**
 * 根据屏幕设置已经UI图标
 * 
 */
public class ProductAudioRecordLayoutListener implements OnGlobalLayoutListener
{
    final ProductAudioRecordFragment fragment;

    public ProductAudioRecordLayoutListener(ProductAudioRecordFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onGlobalLayout()
    {
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        ProductAudioRecordFragment.getRootLayout(fragment).getLocationOnScreen(location);

        // Integer sizes are cast to double before dividing, so the ratio keeps its fraction.
        if ((double) ProductAudioRecordFragment.getRootLayout(fragment).getWidth() / ProductAudioRecordFragment.getRootLayout(fragment).getHeight() >= 1.33)
        {
            // A root 1.33 or more times wider than it is tall is limited by its height. A 1600x900
            // root gives X = 900 and Y = 900 * 1.33 = 1197.
            ProductAudioRecordFragment.setTouchDownX(fragment, (float) ProductAudioRecordFragment.getRootLayout(fragment).getHeight());
            ProductAudioRecordFragment.setTouchDownY(fragment, (float) (ProductAudioRecordFragment.getTouchDownX(fragment) * 1.33));
        }
        else
        {
            // A narrower root is limited by its width. A 900x1600 root gives Y = 900 and X = 900 *
            // 0.75 = 675.
            ProductAudioRecordFragment.setTouchDownY(fragment, (float) ProductAudioRecordFragment.getRootLayout(fragment).getWidth());
            ProductAudioRecordFragment.setTouchDownX(fragment, (float) (ProductAudioRecordFragment.getTouchDownY(fragment) * 0.75));
        }

        // Every rectangle argument scales with the stored box, so the images keep their
        // proportions on any screen. The fractions are truncated to int, so a box 1197 wide gives
        // 0.47 * 1197 = 562.
        ViewAttributeUtils.setImageActualSpirit(
                ScreenResolutionUtils.getTargetRectF(0, (int) (0.04 * ProductAudioRecordFragment.getTouchDownX(fragment)), (int) (0.47 * ProductAudioRecordFragment.getTouchDownY(fragment)), (int) (0.31 * ProductAudioRecordFragment.getTouchDownX(fragment))),
                "pipe", 2130837890, ProductAudioRecordFragment.getPreviousButton(fragment));
        ViewAttributeUtils.setImageActualSpirit(ScreenResolutionUtils.getTargetRectF((int) (0.26 * ProductAudioRecordFragment.getTouchDownY(fragment)), 0,
                (int) ProductAudioRecordFragment.getTouchDownX(fragment), (int) ProductAudioRecordFragment.getTouchDownX(fragment)), "disk",
                2130837889, ProductAudioRecordFragment.getRotatingImage(fragment));

        // Unregistering here keeps this listener a one-shot; if it stayed registered it would
        // recompute and reapply the images on every layout pass.
        ProductAudioRecordFragment.getRootLayout(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
