/*
 * An abstract class with no members; it cannot be instantiated directly.
 */
package com.veldato.rcrx.xsd.ui.dialog;

public abstract class AbstractDialogHelper {}
