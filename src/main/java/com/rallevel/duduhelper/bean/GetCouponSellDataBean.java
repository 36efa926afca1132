/*
 * Holds the text fields of one coupon sale record: subject, id, buyer nickname, expiry time,
 * serial number and verification time. Each field is read and written through a plain getter and
 * setter, and all are kept as strings without parsing or checks.
 */
package com.rallevel.duduhelper.bean;

public class GetCouponSellDataBean {

    private String subject;
    private String id;
    private String nickname;
    /**
     * Expiry and verification times stay as raw strings, so any date parsing or comparison is left
     * to the caller.
     */
    private String exptime;
    private String sn;
    private String verifytime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExptime() {
        return exptime;
    }

    public void setExptime(String exptime) {
        this.exptime = exptime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVerifytime() {
        return verifytime;
    }

    public void setVerifytime(String verifytime) {
        this.verifytime = verifytime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
