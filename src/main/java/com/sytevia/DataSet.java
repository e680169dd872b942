/*
 * Holds one record of order, shop and product values as plain String fields, each read and written
 * through its own getter and setter. No method checks, converts or combines the values, so a
 * caller must parse numeric-looking ones such as amounts and quantities itself. Because every
 * field starts as null, each getter returns null until its setter has been called.
 */
package com.sytevia;

public class DataSet {

    /**
     * Unlike the int id in Datas, this id is kept as text, so copying between the two classes
     * needs a conversion.
     */
    private String id;
    private String amount;
    private String date_time;

    private String ornum;
    private String phone;
    private String status;
    private String total_amn;


    /**
     * p_qnt is a quantity held as text; parse it before doing arithmetic, since this class never
     * validates it.
     */
    private String p_qnt;

    private String shopper_price;

    private String ids;


    private String fld_namezila;

    private String biz_name;

    private String owner_name;


    public String getid() {
        return this.id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getdate_time() {
        return this.date_time;
    }

    public void setdate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getornum() {
        return this.ornum;
    }

    public void setornum(String ornum) {
        this.ornum = ornum;
    }

    public String gettotal_amn() {
        return this.total_amn;
    }

    public void settotal_amn(String total_amn) {
        this.total_amn = total_amn;
    }

    public String gettotalcoms() {
        return this.totalcoms;
    }

    public void settotalcoms(String totalcoms) {
        this.totalcoms = totalcoms;
    }

    /**
     * Declared after its accessors, which Java allows; placement has no effect on initialisation,
     * and the field is null until settotalcoms runs.
     */
    private String totalcoms;

    public String getstatus() {
        return this.status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    /**
     * Like every other field here, duesxx has no default, so callers that display it should handle
     * null.
     */
    private String duesxx;

    public String getduesxx() {
        return this.duesxx;
    }

    public void setduesxx(String duesxx) {
        this.duesxx = duesxx;
    }

    /**
     * The commission is stored exactly as given; no rounding or format is imposed by this class.
     */
    private String fld_comission;

    public String getfld_comission() {
        return this.fld_comission;
    }


    public void setfld_comission(String fld_comission) {
        this.fld_comission = fld_comission;
    }

    private String id_card_item;

    public String getid_card_item() {
        return this.id_card_item;
    }

    public void setid_card_item(String id_card_item) {
        this.id_card_item = id_card_item;
    }

    private String product_name;

    public String getproduct_name() {
        return this.product_name;
    }

    public void setproduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getp_qnt() {
        return this.p_qnt;
    }

    public void setp_qnt(String p_qnt) {
        this.p_qnt = p_qnt;
    }

    public String getshopper_price() {
        return this.shopper_price;
    }

    public void setshopper_price(String shopper_price) {
        this.shopper_price = shopper_price;
    }


    public String getamount() {
        return this.amount;
    }

    public void setamount(String amount) {
        this.amount = amount;


    }

    public String getids() {
        return this.ids;
    }

    public void setids(String ids) {
        this.ids = ids;
    }


    public String getbiz_name() {
        return this.biz_name;
    }

    public void setbiz_name(String biz_name) {
        this.biz_name = biz_name;
    }

    public String getowner_name() {
        return this.owner_name;
    }

    public void setowner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getfld_namezila() {
        return this.fld_namezila;
    }

    public void setfld_namezila(String fld_namezila) {
        this.fld_namezila = fld_namezila;
    }

    public String getphone() {
        return this.phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }


    private String addres;

    public String getaddres() {
        return this.addres;
    }

    public void setaddres(String addres) {
        this.addres = addres;
    }


    /**
     * The value is held in memory exactly as set, and the getter returns that same String
     * reference.
     */
    private String password;

    public String getpassword() {
        return this.password;
    }

    public void setpassword(String password) {
        this.password = password;
    }
}
