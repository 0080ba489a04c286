/*
 * Declares a single-method contract for objects that report their name as a string.
 */
package com.veldato.base.ui.dialog;

public interface Named {

    String getName();

}
