/*
 * Defines a transition that applies a loaded resource to a view only through ViewAdapter's
 * drawable getter and setter.
 */
package drawable.transition;

import android.graphics.drawable.Drawable;

public interface Transition {
    boolean transition(Object resource, ViewAdapter viewAdapter);
    interface ViewAdapter {
        void setDrawable(Drawable drawable);
        Drawable getCurrentDrawable();
    }
}
