// Stand-in for the Play Billing library: the products of a details query.
package billingtasks;

import java.util.List;

import billingapi.ProductEntry;
import compat.TypedHolder;

public final class QueryParams {
    public final List<ProductEntry> products;

    @SuppressWarnings("unchecked")
    public QueryParams(TypedHolder holder) {
        this.products = (List<ProductEntry>) holder.value;
    }
}
