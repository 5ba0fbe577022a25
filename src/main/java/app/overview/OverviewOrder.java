/*
 * Sections of the overview tab that the user can reorder, each tied to the string resource of its
 * label. Their name() values are what SortSaveClickListener stores.
 */
package app.overview;

import com.baidu.icloud.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OverviewOrder {
    ORDER_COST(R.string.cost_monitoring),
    ORDER_ALERM(R.string.alerm_overview),
    ORDER_FUNCTIONS(R.string.common_functions);

    OverviewOrder(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * A public mutable field shared by every use of the constant.
     */
    public int labelRes;

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    public static final Companion companion = new Companion(null);
}
