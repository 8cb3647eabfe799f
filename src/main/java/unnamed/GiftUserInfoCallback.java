/*
 * Receives the default address one field at a time: address text, name and phone.
 */
package unnamed;

/**
 * A page of prizes that is told the user's default delivery address, so that its prizes open the
 * address form filled in.
 */
public interface GiftUserInfoCallback {

    void setAddress(String address);

    void setName(String name);

    void setPhone(String phone);
}
