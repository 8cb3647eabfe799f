/*
 * Callback that receives a recipient's name, phone and address as three separate strings.
 */
package com.dorbebex.club.module.petalshop;

public interface AddressListener {
    void setRealName(String name);
    void setRealPhone(String phone);
    void setRealAddress(String address);
}
