/*
 * Plain mutable holder for a member's balance page. Amounts, usage details, banners and FAQ data
 * are Strings and isMore is a nullable Integer. Nothing is parsed or validated here, and fields
 * stay null until set.
 */
package com.alrebex.center.privatedb.bean;

public class BalanceHomeBean {

    /**
     * Identifier; the single-argument constructor sets only this.
     */
    private Long id;
    private String memberNo;

    // 可用余额
    private String available;

    // 冻结余额
    private String frozen;

    // 在途资金
    private String transitAmount;

    // 使用详情
    private String details;

    // isMore (1：显示，0：不显示)
    private Integer isMore;

    /**
     * Banner data held as one String whose format is not checked here.
     */
    private String banners;

    // 余额常见问题
    private String balanceFaqs;

    public BalanceHomeBean() {
    }

    public BalanceHomeBean(Long id){
        this.id = id;
    }

    /**
     * Arguments are positional, and six Strings follow id in a row, so swapping two of them
     * compiles and fills the wrong fields.
     */
    public BalanceHomeBean(Long id, String memberNo, String available, String frozen, String transitAmount, String details, Integer isMore, String banners, String balanceFaqs) {
        this.id = id;
        this.memberNo = memberNo;
        this.available = available;
        this.frozen = frozen;
        this.transitAmount = transitAmount;
        this.details = details;
        this.isMore = isMore;
        this.banners = banners;
        this.balanceFaqs = balanceFaqs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getFrozen() {
        return frozen;
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public String getTransitAmount() {
        return transitAmount;
    }

    public void setTransitAmount(String transitAmount) {
        this.transitAmount = transitAmount;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Returns null when unset. The field comment gives 1 and 0, but any other Integer is stored
     * and returned unchanged.
     */
    public Integer getIsMore() {
        return isMore;
    }

    public void setIsMore(Integer isMore) {
        this.isMore = isMore;
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public String getBalanceFaqs() {
        return balanceFaqs;
    }

    public void setBalanceFaqs(String balanceFaqs) {
        this.balanceFaqs = balanceFaqs;
    }
}
