/*
 * Order-confirmation value that can be passed between Android components as a Parcelable. Two
 * constructors fill different subsets of fields and leave the rest at 0 or null. writeToParcel and
 * the private Parcel constructor move all ten fields in one fixed order, and CREATOR hands that
 * constructor to the framework so a receiver gets back an equal set of values.
 */
package com.dorbebex.club.module.petalshop.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 花币商品订单确认对象
 *
 */

@SuppressLint("ParcelCreator")
public class PetalShopConfirmOrderBean  implements Parcelable{

    //当前价格/起拍价格
    private int now_price;

    //商品每次加价
    private int delta_price;
    /**
     * None of these fields is validated; any int, negative included, survives parceling unchanged.
     */
    private int memext;
    private int price;
    private int basePrice;
    private String attachment;
    private String name;
    private String starttimeto;
    private int exPrice;
    private int virtual;
    /**
     * The framework calls createFromParcel to rebuild a bean from a Parcel and newArray to
     * allocate typed arrays of the requested size.
     */
    public static final Parcelable.Creator<PetalShopConfirmOrderBean> CREATOR = new Parcelable.Creator<PetalShopConfirmOrderBean>() {
        @Override
        public PetalShopConfirmOrderBean createFromParcel(Parcel in) {
            return new PetalShopConfirmOrderBean(in);
        }

        @Override
        public PetalShopConfirmOrderBean[] newArray(int size) {
            return new PetalShopConfirmOrderBean[size];
        }
    };

    /**
     * Writes five ints, three strings, then exPrice and virtual; the private Parcel constructor
     * must read in exactly this order, or every later field picks up the wrong value. The mode
     * flags are not used.
     */
    @Override
    public void writeToParcel(Parcel out, int mode) {
        out.writeInt(now_price);
        out.writeInt(delta_price);
        out.writeInt(memext);
        out.writeInt(price);
        out.writeInt(basePrice);
        out.writeString(attachment);
        out.writeString(name);
        out.writeString(starttimeto);
        out.writeInt(exPrice);
        out.writeInt(virtual);
    }
    /**
     * Mirrors writeToParcel, e.g. a bean written with now_price 100 and delta_price 10 reads 100
     * back into now_price and 10 into delta_price.
     */
    private PetalShopConfirmOrderBean(Parcel in){
        this.now_price=in.readInt();
        this.delta_price=in.readInt();
        this.memext=in.readInt();
        this.price=in.readInt();
        this.basePrice=in.readInt();
        this.attachment=in.readString();
        this.name=in.readString();
        this.starttimeto=in.readString();
        this.exPrice=in.readInt();
        this.virtual=in.readInt();
    }
    public PetalShopConfirmOrderBean(){
    }
    /**
     * Sets the current or starting price and the per-step increment together with memext,
     * basePrice and three strings; price, exPrice and virtual stay 0.
     */
    public PetalShopConfirmOrderBean(int now_price,int delta_price,int memext, int basePrice, String attachment,String name,String starttimeto){
        this.now_price=now_price;
        this.delta_price=delta_price;
        this.memext=memext;
        this.basePrice=basePrice;
        this.attachment=attachment;
        this.name=name;
        this.starttimeto=starttimeto;
    }
    /**
     * Sets only memext, price and two strings; now_price, delta_price, basePrice, exPrice and
     * virtual stay 0 and starttimeto stays null.
     */
    public PetalShopConfirmOrderBean(int memext, int price,String attachment,String name){
        this.memext=memext;
        this.price=price;
        this.attachment=attachment;
        this.name=name;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAttachment() {
        return attachment;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public int getDelta_price() {
        return delta_price;
    }

    public int getExPrice() {
        return exPrice;
    }

    public int getMemext() {
        return memext;
    }

    public String getName() {
        return name;
    }

    public int getNow_price() {
        return now_price;
    }

    public int getPrice() {
        return price;
    }

    public String getStarttimeto() {
        return starttimeto;
    }

    public int getVirtual() {
        return virtual;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public void setDelta_price(int delta_price) {
        this.delta_price = delta_price;
    }

    public void setExPrice(int exPrice) {
        this.exPrice = exPrice;
    }

    public void setMemext(int memext) {
        this.memext = memext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNow_price(int now_price) {
        this.now_price = now_price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStarttimeto(String starttimeto) {
        this.starttimeto = starttimeto;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }
}
