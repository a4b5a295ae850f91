package wallet;

import payment.RomaniaPaymentFragment;

/**
 * The card payment screen that NetopiaPaymentActivity hosts: payment.RomaniaPaymentFragment under the
 * name the activity uses.
 */
public class NetopiaPaymentFragment extends RomaniaPaymentFragment {
}
