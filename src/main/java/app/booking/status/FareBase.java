/*
 * Shows the booking's fare range and, when present, the first cancellation policy's fixed fee,
 * each as the currency code followed directly by the amount. Amounts are integers with two implied
 * decimals: BigDecimal(BigInteger.valueOf(1250), 2) gives 12.50, which is shown right after the
 * code with no separator.
 */
package app.booking.status;

import android.view.View;

import com.syratro.syratro.model.DortaliaCancelPoliciesItem;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class FareBase extends PollingBase{

    protected void updateFareDisplay() {
        BigInteger lower = BigInteger.valueOf(booking.getEstimate().getResult().getConsumer().getFare().getLower());
        BigInteger upper = BigInteger.valueOf(booking.getEstimate().getResult().getConsumer().getFare().getUpper());
        BigDecimal lowerPrice = new BigDecimal(lower, 2);
        BigDecimal upperPrice = new BigDecimal(upper, 2);

        lowerFarePrice.setText(booking.getEstimate().getResult().getConsumer().getCurrency_code() + lowerPrice);
        upperFarePrice.setText(booking.getEstimate().getResult().getConsumer().getCurrency_code() + upperPrice);

        // A null or empty policy list hides the fee row; only element 0 is ever shown.
        if (booking.getEstimate().getResult().getConsumer().getCancellation_policies() != null
                && booking.getEstimate().getResult().getConsumer().getCancellation_policies().size() > 0) {
            BigInteger cancelPoliciesValue = BigInteger.valueOf(((DortaliaCancelPoliciesItem) booking.getEstimate().getResult().getConsumer().getCancellation_policies().get(0)).getFixed_fee());
            BigDecimal cancelPoliciesPrice = new BigDecimal(cancelPoliciesValue, 2);
            cancelPoliciesLayout.setVisibility(View.VISIBLE);
            cancelFeePrice.setText(booking.getEstimate().getResult().getConsumer().getCurrency_code() + cancelPoliciesPrice);
        } else {
            cancelPoliciesLayout.setVisibility(View.GONE);
        }
    }
}
