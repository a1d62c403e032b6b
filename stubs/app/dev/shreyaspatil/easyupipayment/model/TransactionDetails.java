// Stand-in for the UPI payment library (not served here): what a payment ended with.
package dev.shreyaspatil.easyupipayment.model;

public class TransactionDetails {
    public enum TransactionStatus { SUCCESS, FAILURE, SUBMITTED }

    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, String transactionRefId, String amount, TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
        this.transactionStatus = transactionStatus;
    }

    /**
     * Only the status can be read here; the library also exposes the ids, the amount and the
     * response fields.
     */
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails{transactionId=" + transactionId + ", transactionRefId=" + transactionRefId
                + ", amount=" + amount + ", transactionStatus=" + transactionStatus + "}";
    }
}
