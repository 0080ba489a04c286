/*
 * Shows a new Drawable by layering it over whatever the view currently displays inside a
 * TransitionDrawable and fading between the two. transition casts the resource and delegates to
 * applyTransition. That method reads the current drawable through the ViewAdapter, builds and
 * starts the two-layer drawable, and hands it back through the same adapter.
 */
package drawable.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition {
    /**
     * Length of the fade in milliseconds, passed to TransitionDrawable.startTransition.
     */
    public final int duration;
    /**
     * When true the old layer fades out as the new one fades in. When false the old layer stays
     * opaque beneath the new one.
     */
    public final boolean crossFade;
    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }
    @Override
    public boolean transition(Object resource, ViewAdapter viewAdapter) {
        // Throws ClassCastException if resource is not a Drawable.
        return applyTransition((Drawable) resource, viewAdapter);
    }
    public boolean applyTransition(Drawable drawable, ViewAdapter viewAdapter) {
        Drawable previous;
        Drawable currentDrawable = viewAdapter.getCurrentDrawable();
        if (currentDrawable == null) {
            // Fully transparent placeholder when nothing is shown yet
            previous = new ColorDrawable(Color.TRANSPARENT);
        } else {
            previous = currentDrawable;
        }
        // Layer 0 is the old image and layer 1 the new one; TransitionDrawable fades from the
        // first layer to the second.
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, drawable});
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        viewAdapter.setDrawable(transitionDrawable);
        // Always returns true once the adapter has received the transition drawable.
        return true;

    }
}
