/*
 * An empty abstract class with no members; only subclasses can be instantiated.
 */
package com.veldato.rcrx.xsd.ui.activity;

public abstract class AbstractActivityBase {}
