/*
 * Login answer with a token and an is_device flag. The flag stays -1 when the JSON omits it, which
 * keeps it distinct from 0 and 1.
 */
package com.zalratec.vmnovel.data.entity;

public class LoginBean extends BaseBean {
    private String token;
    /**
     * 0 phone login, 1 device login
     */
    private int is_device = -1;

    public String getToken() {
        return token;
    }

    public int is_device() {
        return is_device;
    }
}
