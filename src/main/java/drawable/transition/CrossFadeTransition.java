package drawable.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Cross-fades from whatever the target shows now to a new drawable, using a platform
 * TransitionDrawable.
 */
public class CrossFadeTransition implements Transition {
    public final int duration;
    public final boolean crossFade;
    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }
    @Override
    public boolean transition(Object obj, ViewAdapter viewAdapter) {
        // Throws ClassCastException if obj is not a Drawable.
        Drawable drawable = (Drawable) obj;
        return applyTransition(drawable, viewAdapter);
    }
    public boolean applyTransition(Drawable drawable, ViewAdapter viewAdapter) {
        Drawable drawable2;
        Drawable currentDrawable = viewAdapter.getCurrentDrawable();
        if (currentDrawable == null) {
            // Fully transparent placeholder when nothing is shown yet
            drawable2 = new ColorDrawable(0);
        } else {
            drawable2 = currentDrawable;
        }
        // Layer 0 is the old image and layer 1 the new one; startTransition fades from the first
        // to the second.
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {drawable2, drawable});
        // With cross-fade off, the old layer stays fully drawn under the new one while it fades
        // in.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        viewAdapter.setDrawable(transitionDrawable);
        // Always reports the transition as applied.
        return true;

    }
}
