// Stand-in for the UPI payment library (not served here): the payment apps the app offers.
package dev.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    PAYTM, GOOGLE_PAY, AMAZON_PAY, BHIM_UPI
}
