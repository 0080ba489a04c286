// Stand-in of ARouter's route annotation (com.alibaba:arouter-annotation), written here because the real
// router can't find its routes under Robolectric (see README). Kept at run time for the stand-in ARouter.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
