package functions;

import kotlin.Function;

/**
 * Declares no members beyond those it inherits from Function.
 */
public interface ValueSupplier extends Function {
}
