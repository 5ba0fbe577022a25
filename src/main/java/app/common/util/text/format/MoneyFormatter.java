/*
 * Turns nullable amounts into display strings with one fixed pattern.
 */
package app.common.util.text.format;

import java.text.DecimalFormat;

/** Amounts of money as shown on the overview. */
public final class MoneyFormatter {
    private MoneyFormatter() {
    }

    /** Two decimals with grouping, e.g. 15800.5 gives "15,800.50"; null gives "-". */
    public static String formatMoney(Number amount) {
        // DecimalFormat rounds half-even and uses the default locale's separators, so 0.125 gives
        // "0.12".
        return amount == null ? "-" : new DecimalFormat("#,##0.00").format(amount.doubleValue());
    }
}
