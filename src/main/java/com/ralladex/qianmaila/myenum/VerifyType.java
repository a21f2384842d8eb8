/*
 * Two constants, each holding a fixed two-character type code that getType returns.
 */
package com.ralladex.qianmaila.myenum;

public enum VerifyType {
    REGISTER("01"),
    RETRIEVE_PWD("02");
    /**
     * 类型
     */
    public String type;

    VerifyType(String type) {
        this.type = type;

    }

    public String getType() {
        return type;
    }
}
