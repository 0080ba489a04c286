package functions;

import l2.b_2;

/**
 * Declares no members beyond those it inherits from b_2.
 */
public interface ClickAction extends b_2 {
}
