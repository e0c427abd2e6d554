package com.ld.sport.http.bean;

/**
 * EventBus message asking MainActivity to move game balances back into the main wallet; the
 * same object is then sent as the (empty) body of amountIn.
 */
public class AmountInMessage {
}
