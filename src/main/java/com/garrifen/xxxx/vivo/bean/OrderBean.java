/*
 * Order data for VivoSign.createPayInfo. Each field is set once by the constructor and only read
 * through getters, and each getter feeds one signed pay parameter: the title becomes productName
 * and the description becomes productDesc. The nested role bean supplies the player fields.
 */
package com.garrifen.xxxx.vivo.bean;

/**
 * 订单信息
 */
public class OrderBean {
    private String cpOrderNumber;
    private String extInfo;
    private String notifyUrl;
    private String orderAmount;
    private String orderTitle;
    private String orderDesc;
    private RoleInfoBean roleInfoBean;

    /**
     * The seven arguments share types, so their order matters: number, extInfo, notifyUrl, amount,
     * title, description, role; swapping two still compiles.
     */
    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount, String orderTitle, String orderDesc, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.orderTitle = orderTitle;
        this.orderDesc = orderDesc;
        this.roleInfoBean = roleInfoBean;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public RoleInfoBean getRoleInfoBean() {
        return roleInfoBean;
    }
}
