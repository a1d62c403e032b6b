// Stand-in for the UPI payment library (a payment service, not served here). No UPI app is opened and
// no money moves: every payment ends unpaid (FAILURE), posted on the main thread. Only code among the
// tests may change `outcome`.
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

public class EasyUpiPayment {
    static TransactionDetails.TransactionStatus outcome = TransactionDetails.TransactionStatus.FAILURE;

    private final Builder builder;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder builder) {
        this.builder = builder;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        TransactionDetails details = new TransactionDetails(builder.transactionId, builder.transactionRefId, builder.amount, outcome);
        new Handler(Looper.getMainLooper()).post(() -> listener.onTransactionCompleted(details));
    }

    public static class Builder {
        private String transactionId, transactionRefId, amount;

        /**
         * The activity, payment app, payee, merchant code and description are dropped here,
         * whereas the library puts them into the UPI request it opens; only the two ids and the
         * amount are kept.
         */
        public Builder(Activity activity) {
        }

        public Builder with(PaymentApp paymentApp) {
            return this;
        }

        public Builder setPayeeVpa_2(String vpa) {
            return this;
        }

        public Builder setPayeeName_2(String name) {
            return this;
        }

        public Builder setTransactionId_2(String id) {
            transactionId = id;
            return this;
        }

        public Builder setTransactionRefId_2(String id) {
            transactionRefId = id;
            return this;
        }

        public Builder setPayeeMerchantCode_2(String code) {
            return this;
        }

        public Builder setDescription_2(String description) {
            return this;
        }

        public Builder setAmount_2(String amount) {
            this.amount = amount;
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
