/*
 * A serializable data holder for one shopping-cart line, filled through its setters and read back
 * through its getters with no checks or derived values. It carries a goods id and a separate item
 * id, a name, a url, an int amount and three BigDecimal prices side by side; no method relates the
 * prices to each other or to the amount.
 */
package com.valvalio.data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车条目
 */
public class CartItem implements Serializable {
    private String gdsId;
    private String url;
    private String name;
    private BigDecimal payprice;
    private String id;
    private BigDecimal discprice;
    private BigDecimal skuprice;

    public String getGdsId() {
        return gdsId;
    }

    public void setGdsId(String gdsId) {
        this.gdsId = gdsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPayprice() {
        return payprice;
    }

    public void setPayprice(BigDecimal payprice) {
        this.payprice = payprice;
    }

    /**
     * Declared among the accessors rather than with the other fields; as a primitive it reads 0
     * until setAmount is called, while the other fields start as null.
     */
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getDiscprice() {
        return discprice;
    }

    public void setDiscprice(BigDecimal discprice) {
        this.discprice = discprice;
    }

    public BigDecimal getSkuprice() {
        return skuprice;
    }

    public void setSkuprice(BigDecimal skuprice) {
        this.skuprice = skuprice;
    }

    @Override
    public String toString() {
        // Prints every field except gdsId, so the goods id never shows up in log output.
        return "CartItem [name=" + name + ", id=" + id + ", payprice=" + payprice
                + ", discprice=" + discprice + ", skuprice=" + skuprice + ", amount=" + amount
                + ", url=" + url + "]";
    }

}
