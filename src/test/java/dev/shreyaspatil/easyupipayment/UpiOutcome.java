package dev.shreyaspatil.easyupipayment;

import dev.shreyaspatil.easyupipayment.model.TransactionDetails.TransactionStatus;

/** Test code's switch of the UPI stand-in: paid for one test, then unpaid again. */
public final class UpiOutcome {
    private UpiOutcome() {
    }

    public static void set(boolean paid) {
        EasyUpiPayment.outcome = paid ? TransactionStatus.SUCCESS : TransactionStatus.FAILURE;
    }
}
