/*
 * Response body carrying two parameter values on top of Status: OPEN_APP_NUM as text and
 * CHECKIN_POWER as an int that reads 0 when never set.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;

public class FindValueByParamResponse extends Status {

    private String OPEN_APP_NUM;

    private int CHECKIN_POWER;

    public String getOPEN_APP_NUM() {
        return OPEN_APP_NUM;
    }

    public void setOPEN_APP_NUM(String OPEN_APP_NUM) {
        this.OPEN_APP_NUM = OPEN_APP_NUM;
    }

    public int getCHECKIN_POWER() {
        return CHECKIN_POWER;
    }

    public void setCHECKIN_POWER(int CHECKIN_POWER) {
        this.CHECKIN_POWER = CHECKIN_POWER;
    }
}
