package functions;

import kotlin.Function;

/**
 * Declares no members beyond those it inherits from b_2.
 */
public interface StateChangeHandler extends Function {
}
