/*
 * Keeps the activity's first content child as tall as the visible window and shrinks it while a
 * soft keyboard covers the screen. A global layout listener measures the visible frame after each
 * layout pass. It changes the child's height only when the frame height differs from the last one
 * measured.
 */
package app.ui.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {
    private final View contentView;
    private final FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;

    private SoftKeyboardResizer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeContent);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * The new instance is reachable only through the layout listener it registers, which is why
     * attach returns nothing.
     */
    public static void attach(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private int computeVisibleHeight() {
        Rect visibleDisplayFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        return visibleDisplayFrame.bottom - visibleDisplayFrame.top;
    }

    private void resizeContent() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;
            // More than a quarter of the root hidden: treat it as an open soft keyboard
            if (heightDifference > (rootViewHeight / 4)) {
                contentParams.height = rootViewHeight - heightDifference;
            } else {
                contentParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
