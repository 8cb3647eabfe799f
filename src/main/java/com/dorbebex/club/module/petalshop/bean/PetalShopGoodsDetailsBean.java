/*
 * Detail record for one petal-shop good with prices, counts, status flags, two time strings and
 * rule text. Most setters store their argument unchanged; the start and end time setters instead
 * take seconds since the epoch as a long and store text formatted as yyyy-MM-dd HH:mm:ss in the
 * device's default time zone, and setRule_explain stores the output of TextConverter.convert.
 * Getters return what was stored, so times come back as formatted strings, never as the original
 * numbers.
 */
package com.dorbebex.club.module.petalshop.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.TextConverter;

/**
 * 花币商品详情
 *
 */
public class PetalShopGoodsDetailsBean {

    /**
     * result and resultMsg are public with no accessors, so code reads and writes them as plain
     * fields.
     */
    public int result;
    public String resultMsg;
    private String attachment;
    private int basePrice;
    private String name;
    private int number;
    private String starttimefrom;
    private String starttimeto;
    private String post_message;
    private int memext;
    private String price_name;
    private int exPrice;
    private int goods_statu;
    private int delta_price;
    private int virtual;
    private int hot;
    private int price;
    /**
     * real_price, now_price and price are separate ints; no setter here derives one from another.
     */
    private int real_price;
    private int now_price;
    private int is_end;
    private int is_start;
    private int people_num;
    private String rule_explain;

    /**
     * Multiplies seconds by 1000 because Date takes milliseconds, e.g. 90 becomes Date(90000); the
     * multiply is done in long, so it stays exact for any seconds value below about 9.2
     * quadrillion.
     */
    public void setStarttimefrom(long lstarttimefrom) {
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(lstarttimefrom * 1000);
        String time = sdf.format(date);
        starttimefrom = time;
    }
    /**
     * Builds a new SimpleDateFormat on each call, as setStarttimefrom does, so no formatter
     * instance is shared between calls; the same seconds value prints differently on devices in
     * different time zones.
     */
    public void setStarttimeto(long time) {
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time * 1000);
        String sd = sdf.format(date);
        this.starttimeto = sd;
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

    public int getGoods_statu() {
        return goods_statu;
    }

    public int getHot() {
        return hot;
    }

    public int getIs_end() {
        return is_end;
    }

    public int getIs_start() {
        return is_start;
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

    public int getNumber() {
        return number;
    }

    public int getPeople_num() {
        return people_num;
    }

    public String getPost_message() {
        return post_message;
    }

    public int getPrice() {
        return price;
    }

    public String getPrice_name() {
        return price_name;
    }

    public int getReal_price() {
        return real_price;
    }

    public String getRule_explain() {
        return rule_explain;
    }

    /**
     * Returns the formatted string, or null if setStarttimefrom was never called.
     */
    public String getStarttimefrom() {
        return starttimefrom;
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

    public void setGoods_statu(int goods_statu) {
        this.goods_statu = goods_statu;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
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

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public void setPost_message(String post_message) {
        this.post_message = post_message;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    public void setReal_price(int real_price) {
        this.real_price = real_price;
    }

    /**
     * Stores whatever TextConverter.convert returns, so getRule_explain gives back the converted
     * form, not the raw argument.
     */
    public void setRule_explain(String rule_explain) {
        this.rule_explain = TextConverter.convert(rule_explain);
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }
}
