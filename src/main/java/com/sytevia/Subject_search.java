/*
 * Holds one search-result record as nineteen string fields. A single constructor fills every
 * field, and each field can be read or replaced through its own getter and setter pair. No field
 * is parsed or validated, so prices, stock and flags stay as text and any conversion is left to
 * the caller. toString joins only the shopper price, name and details.
 */
package com.sytevia;

import androidx.annotation.NonNull;

public class Subject_search {
    /**
     * Every field is assigned by the only constructor, so these null defaults are always replaced
     * by whatever argument is passed, null included.
     */
    String id = null;
    String cat = null;
    String sub_cat = null;
    String name = null;
    String code = null;
    String ecom_price = null;
    String shopper_price = null;
    String p_color = null;
    String p_size  = null;
    String view  = null;
    String images1  = null;
    String details = null;
    String Ingradients = null;
    String cat_p  = null;
    String new_p  = null;
    String fld_wholesaleprice  = null;
    String fld_warranty  = null;
    String fld_orstock  = null;
    String fld_purprice = null;

    /**
     * Arguments are stored by position in declaration order, and all nineteen are String, so
     * swapping two of them still compiles but puts each value in the wrong field. For example,
     * passing ecom_price and shopper_price reversed changes the price that toString prints.
     */
    public Subject_search(String id, String cat, String sub_cat, String name, String code, String ecom_price, String shopper_price, String p_color, String p_size, String view, String images1, String details, String ingradients, String cat_p, String new_p, String fld_wholesaleprice, String fld_warranty, String fld_orstock, String fld_purprice) {
        this.id = id;
        this.cat = cat;
        this.sub_cat = sub_cat;
        this.name = name;
        this.code = code;
        this.ecom_price = ecom_price;
        this.shopper_price = shopper_price;
        this.p_color = p_color;
        this.p_size = p_size;
        this.view = view;
        this.images1 = images1;
        this.details = details;
        // The field Ingradients differs from the parameter ingradients only in case, so no this.
        // prefix is needed. If the two names were made identical without adding this., the line
        // would assign the parameter to itself.
        Ingradients = ingradients;
        this.cat_p = cat_p;
        this.new_p = new_p;
        this.fld_wholesaleprice = fld_wholesaleprice;
        this.fld_warranty = fld_warranty;
        this.fld_orstock = fld_orstock;
        this.fld_purprice = fld_purprice;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getcat() {
        return cat;
    }

    public void setcat(String cat) {
        this.cat = cat;
    }

    public String getsub_cat() {
        return sub_cat;
    }

    public void setsub_cat(String sub_cat) {
        this.sub_cat = sub_cat;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    /**
     * The getter for code is named getAcode while its setter is setcode, so searching for one name
     * will not find the other.
     */
    public String getAcode() {
        return code;
    }

    public void setcode(String code) {
        this.code = code;
    }

    public String getecom_price() {
        return ecom_price;
    }

    public void setecom_price(String ecom_price) {
        this.ecom_price = ecom_price;
    }

    public String getshopper_price() {
        return shopper_price;
    }

    public void setshopper_price(String shopper_price) {
        this.shopper_price = shopper_price;
    }

    public String getp_color() {
        return p_color;
    }

    public void setp_color(String p_color) {
        this.p_color = p_color;
    }

    public String getp_size() {
        return p_size;
    }

    public void setp_size(String p_size) {
        this.p_size = p_size;
    }

    public String getview() {
        return view;
    }

    public void setview(String view) {
        this.view = view;
    }

    public String getimages1() {
        return images1;
    }

    public void setimages1(String images1) {
        this.images1 = images1;
    }

    public String getdetails() {
        return details;
    }

    public void setdetails(String details) {
        this.details = details;
    }

    public String getIngradients() {
        return Ingradients;
    }

    public void setIngradients(String ingradients) {
        Ingradients = ingradients;
    }

    public String getcat_p() {
        return cat_p;
    }

    public void setcat_p(String cat_p) {
        this.cat_p = cat_p;
    }

    public String getnew_p() {
        return new_p;
    }

    public void setnew_p(String new_p) {
        this.new_p = new_p;
    }

    public String getfld_wholesaleprice() {
        return fld_wholesaleprice;
    }

    public void setfld_wholesaleprice(String fld_wholesaleprice) {
        this.fld_wholesaleprice = fld_wholesaleprice;
    }

    public String getfld_warranty() {
        return fld_warranty;
    }

    public void setfld_warranty(String fld_warranty) {
        this.fld_warranty = fld_warranty;
    }

    public String getfld_orstock() {
        return fld_orstock;
    }

    public void setfld_orstock(String fld_orstock) {
        this.fld_orstock = fld_orstock;
    }

    public String getfld_purprice() {
        return fld_purprice;
    }

    public void setfld_purprice(String fld_purprice) {
        this.fld_purprice = fld_purprice;
    }

    /**
     * String concatenation turns a null field into the text "null". For example, shopper_price
     * "250", name "Soap" and details null produce "250 Soap null".
     */
    @NonNull
    @Override
    public String toString(){
        return shopper_price +" "+ name + " " + details;
    }
}
