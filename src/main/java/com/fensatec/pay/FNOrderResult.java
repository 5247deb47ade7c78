package com.fensatec.pay;

/**
 * The current order and the way it is paid.
 */
public class FNOrderResult {
    private static final FNOrderResult instance = new FNOrderResult();

    public FNOrderInfo info;
    public String payMethod;

    public static FNOrderResult getInstance() {
        return instance;
    }

    @Override
    public String toString()
    {
        return "[info:" + info + ",payMethod:" + payMethod + "]";
    }
}
