package unnamed;

import java.math.BigDecimal;

/**
 * Money amounts, which the server gives in cents.
 */
public class PriceUtil {

    /** Cents as yuan without trailing zeros: 1250 gives "12.5", 1200 gives "12", 5 gives "0.05". */
    public static String formatCents(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }
}
