/*
 * Carries one cart product between the cards table and the code that uses it, alongside extra
 * order fields that Databases never reads or writes. Databases copies the six product fields into
 * columns on insert and update and sets them back, together with the row id, in getAllItems. p_id
 * is the value every Databases query matches on, so it must be set before update or delete.
 */
package com.sytevia;

/**
 * One row of the cards table plus fields for order details. Quantity, rate and price are Strings,
 * so parse them before arithmetic. id stays 0 until setId, which getAllItems calls with the
 * stored row id.
 */
public class Datas {
    /**
     * The table's row id. addItem and update do not write it, so setting it has no effect on what
     * is stored.
     */
    private int id;
    private String p_id;
    private String p_name;
    private String p_quantity;
    private String p_rate;
    private String p_shopper_price;

    /**
     * ids through fld_advance are order details kept only in memory; none of them reach the cards
     * table.
     */
    private String ids;

    private String ornum;
    private  String pay_info;

    private String p_qnt;
    private String cus_name;

    private String status;

    private String date_time;
    private String shippingAddress;
    private String inputDate;

    private String fld_advance;

    private String P_image;


    /**
     * Used by getAllItems, which fills every column through the setters.
     */
    public Datas(){}

    /**
     * Leaves id at 0 and every order field null; SQLite assigns the real row id when addItem
     * inserts the row.
     */
    public Datas(String p_id, String p_name, String p_quantity, String p_rate, String p_shopper_price, String p_image) {
        this.p_id = p_id;
        this.p_name = p_name;
        this.p_quantity = p_quantity;
        this.p_rate = p_rate;
        this.p_shopper_price = p_shopper_price;
        this.P_image = p_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getids() {
        return ids;
    }

    public void setids(String ids) {
        this.ids = ids;
    }

    public String getp_id() {
        return p_id;
    }

    public void setp_id(String p_id) {
        this.p_id = p_id;
    }

    public String getp_name() {
        return p_name;
    }

    public void setp_name(String p_name) {
        this.p_name = p_name;
    }

    public String getp_quantity() {
        return p_quantity;
    }

    public void setp_quantity(String p_quantity) {
        this.p_quantity = p_quantity;
    }

    public String getp_rate() {
        return p_rate;
    }

    public void setp_rate(String p_rate) {
        this.p_rate = p_rate;
    }

    public String getP_image() {
        return P_image;
    }

    /**
     * Stored as text in the p_image column; this class does not check or transform the value.
     */
    public void setP_image(String p_image) {
        this.P_image = p_image;
    }

    /**
     * Saved to the shopper_price column, while total_sum multiplies p_rate instead, so the two
     * prices can differ.
     */
    public String getp_shopper_price() {
        return p_shopper_price;
    }

    public void setp_shopper_price(String p_shopper_price) {
        this.p_shopper_price = p_shopper_price;
    }


    public String getornum() {
        return ornum;
    }

    public void setornum(String ornum) {
        this.ornum = ornum;
    }


    public String getpay_info() {
        return pay_info;
    }

    public void setpay_info(String pay_info) {
        this.pay_info = pay_info;
    }


    public String getp_qnt() {
        return p_qnt;
    }

    public void setp_qnt(String p_qnt) {
        this.p_qnt = p_qnt;
    }



    public String getcus_name() {
        return cus_name;
    }

    public void setcus_name(String cus_name) {
        this.cus_name = cus_name;
    }


    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getdate_time() {
        return date_time;
    }

    public void setdate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getshippingAddress() {
        return shippingAddress;
    }

    public void setshippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getinputDate() {
        return inputDate;
    }

    public void setinputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getfld_advance() {
        return fld_advance;
    }

    public void setfld_advance(String fld_advance) {
        this.fld_advance = fld_advance;
    }
}
